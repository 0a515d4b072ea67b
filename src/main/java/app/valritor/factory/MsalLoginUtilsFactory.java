/*
 * Factory that turns a Context provider into a MsalLoginUtils: get() pulls the Context and passes
 * it to the static provideMsalLoginUtils, which builds a new instance on each call, so nothing is
 * cached here.
 */
package app.valritor.factory;

import javax.inject.Provider;

import android.content.Context;

import com.talnero.helpdesk.app.valritor.MsalLoginUtils;

public final class MsalLoginUtilsFactory implements dagger.internal.Factory {
    private final Provider contextProvider;

    public MsalLoginUtilsFactory(Provider provider) {
        this.contextProvider = provider;
    }

    public static MsalLoginUtilsFactory create(Provider provider) {
        return new MsalLoginUtilsFactory(provider);
    }

    public static MsalLoginUtils provideMsalLoginUtils(Context context) {
        return new MsalLoginUtils(context);
    }

    @Override
    public MsalLoginUtils get() {
        return provideMsalLoginUtils((Context) this.contextProvider.get());
    }
}
