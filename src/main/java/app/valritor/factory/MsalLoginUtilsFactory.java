package app.valritor.factory;

import Yl.a_2;

import android.content.Context;

import com.talnero.helpdesk.app.valritor.MsalLoginUtils;

/**
 * Creates MsalLoginUtils from an Android Context supplied by a provider.
 */
public final class MsalLoginUtilsFactory implements dagger.internal.Factory {
    private final a_2 contextProvider;

    public MsalLoginUtilsFactory(a_2 provider) {
        this.contextProvider = provider;
    }

    public static MsalLoginUtilsFactory create(a_2 provider) {
        return new MsalLoginUtilsFactory(provider);
    }

    public static MsalLoginUtils provideMsalLoginUtils(Context context) {
        return new MsalLoginUtils(context);
    }

    @Override
    public MsalLoginUtils get() {
        // The provider must yield a Context, otherwise the cast fails. Every call builds a new
        // MsalLoginUtils.
        return provideMsalLoginUtils((Context) this.contextProvider.get());
    }
}
