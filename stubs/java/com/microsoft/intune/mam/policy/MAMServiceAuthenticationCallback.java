package com.microsoft.intune.mam.policy;

/**
 * Stand-in for the Intune App SDK (device-management wrapper), which no registry serves.
 * How the SDK asks the app for an access token.
 */
public interface MAMServiceAuthenticationCallback {

    String acquireToken(String upn, String aadId, String resourceId);
}
