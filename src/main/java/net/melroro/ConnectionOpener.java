package net.melroro;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * DefaultConnectionOpener implements this and accepts only https Uris.
 */
public interface ConnectionOpener {

  /**
   * Opens a connection to the supplied Uri.
   *
   * @throws IOException when a connection cannot be established.
   */
  HttpURLConnection openConnection2(Uri url) throws IOException;
}
