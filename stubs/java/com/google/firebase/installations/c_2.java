package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for FirebaseInstallations' entry point under the shrunk name the code uses
 * (com.google.firebase.installations.c_2): p() is getInstance(). Part of the device's push service
 * stand-in (README): the served client registers with Google's servers, so getId() hands this
 * install's id, one for the life of the process.
 */
public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    private final String id = "installation-" + UUID.randomUUID();

    private c_2() {
    }

    public static c_2 p() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
