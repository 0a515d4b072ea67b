package com.microsoft.intune.mam.policy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * No device-management service runs on this host: registering an account only records it as
 * pending, and no enrollment result ever arrives, so the app's own wait and error paths run.
 */
public class MAMEnrollmentManager {

    /** The enrollment states the app reads. */
    public enum a_2 {
        AUTHORIZATION_NEEDED(2),
        NOT_LICENSED(3),
        ENROLLMENT_SUCCEEDED(4),
        PENDING(7),
        COMPANY_PORTAL_REQUIRED(8),
        WRONG_USER(9);

        private final int code;

        a_2(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final Map<String, a_2> statuses = new HashMap<>();

    private MAMServiceAuthenticationCallback authenticationCallback;

    public synchronized void registerAccountForMAM(String upn, String aadId, String tenantId, String authority) {
        statuses.put(upn + "/" + aadId, a_2.PENDING);
    }

    public synchronized void unregisterAccountForMAM(String upn, String aadId) {
        statuses.remove(upn + "/" + aadId);
    }

    public synchronized a_2 getRegisteredAccountStatus(String upn, String aadId) {
        return statuses.get(upn + "/" + aadId);
    }

    public void registerAuthenticationCallback(MAMServiceAuthenticationCallback callback) {
        authenticationCallback = callback;
    }
}
