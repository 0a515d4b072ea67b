package vendor.idsession.callbacks;

import vendor.idsession.exceptions.FreshidSdkException;

/** Stand-in for the sign-in service's logout callback. */
public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(FreshidSdkException e);
}
