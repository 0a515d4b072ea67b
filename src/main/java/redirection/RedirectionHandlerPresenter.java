package redirection;

import android.net.Uri;

import javax.inject.Inject;

/**
 * Reads the redirect an organisation sign-in ends with (com.example.supportapp://login): the
 * one-time code and the email it was issued for, or the error the sign-in page reports.
 */
public class RedirectionHandlerPresenter {
    static final String SCHEME = "com.example.supportapp";
    static final String HOST = "login";

    @Inject
    public RedirectionHandlerPresenter() {
    }

    public boolean isLoginRedirect(Uri data) {
        return data != null && SCHEME.equals(data.getScheme()) && HOST.equals(data.getHost());
    }

    public String getCode(Uri data) {
        return data.getQueryParameter("code");
    }

    public String getEmail(Uri data) {
        String email = data.getQueryParameter("email");
        return email != null ? email : "";
    }

    public String getError(Uri data) {
        return data.getQueryParameter("error");
    }
}
