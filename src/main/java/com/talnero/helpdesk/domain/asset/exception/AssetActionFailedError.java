package com.talnero.helpdesk.domain.asset.exception;

/** The server answered an asset action (associate, edit, audit, ...) with a failure flag. */
public class AssetActionFailedError extends RuntimeException {
    public AssetActionFailedError() {
        super("The asset action failed");
    }
}
