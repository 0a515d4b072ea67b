package com.talnero.helpdesk.domain.user.helper;

import Bl.Completable;

import appvariant.AppVariantConfigurationManager;

/** The app variant configuration's sign-out step in the form the interactors chain. */
public final class AppVariantConfigurationManagerExtensionKt {
    private AppVariantConfigurationManagerExtensionKt() {
    }

    public static Completable onAppLogoutCompletable(AppVariantConfigurationManager manager) {
        return Completable.m(manager::onAppLogout);
    }
}
