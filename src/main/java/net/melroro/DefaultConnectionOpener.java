/*
 * Opens HTTP connections through one shared ConnectionOpener instance. openConnection2 first
 * passes the Uri, and a test that its scheme equals https, to f_2. It then opens the URL with a 15
 * s connect timeout, a 10 s read timeout and redirects turned off, and returns the connection
 * before it has connected.
 */
package net.melroro;

import Qn.f_2;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public final class DefaultConnectionOpener implements ConnectionOpener {
  public static final DefaultConnectionOpener INSTANCE = new DefaultConnectionOpener();

  /**
   * TimeUnit gives 15 * 1000 = 15000 ms, and the read timeout gives 10000 ms, so the int casts
   * lose nothing.
   */
  private static final int CONNECT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15);
  private static final int READ_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(10);

  private DefaultConnectionOpener() {}

  @Override
  public HttpURLConnection openConnection2(Uri url) throws IOException {
    f_2.e(url, "url must not be null");
    f_2.a(
        "https".equals(url.getScheme()), "only https connections are permitted");
    // openConnection does not connect yet, which is why the timeouts and redirect setting can
    // still be applied below.
    HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
    conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
    conn.setReadTimeout(READ_TIMEOUT_MS);
    // Redirects are not followed automatically.
    conn.setInstanceFollowRedirects(false);
    return conn;
  }
}
