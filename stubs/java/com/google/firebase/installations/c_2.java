package com.google.firebase.installations;

/**
 * Stand-in for FirebaseInstallations' entry point under the shrunk name the code uses
 * (com.google.firebase.installations.c_2): p() is getInstance(). Hands on to firebase-installations.
 */
public final class c_2 {
    private c_2() {
    }

    public static FirebaseInstallations p() {
        return FirebaseInstallations.getInstance();
    }
}
