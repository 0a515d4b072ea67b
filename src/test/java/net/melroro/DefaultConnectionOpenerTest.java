/*
 * Opens an https connection to the server's domain_detail endpoint and expects 200 with redirect
 * following off, then expects an http URI to throw IllegalArgumentException.
 */
package net.melroro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import helpdeskserver.HelpdeskServer;

import java.net.HttpURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The library's connection opener: https only, no redirects followed. */
@RunWith(RobolectricTestRunner.class)
public class DefaultConnectionOpenerTest {

    @Test
    public void opensHttpsAndRefusesPlainHttp() throws Exception {
        HttpURLConnection connection = DefaultConnectionOpener.INSTANCE.openConnection2(
                Uri.parse("https://" + HelpdeskServer.domain() + "/mobile/domain_detail?domain=" + HelpdeskServer.domain()));
        assertEquals(200, connection.getResponseCode());
        // HttpURLConnection follows redirects by default, so false shows the opener switched it
        // off.
        assertEquals(false, connection.getInstanceFollowRedirects());

        assertThrows(IllegalArgumentException.class, () -> DefaultConnectionOpener.INSTANCE.openConnection2(
                Uri.parse("http://" + HelpdeskServer.domain() + "/mobile/domain_detail")));
    }
}
