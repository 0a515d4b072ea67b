/*
 * Supplies the two settings presenters that SettingsScreensComponent injects. Both presenters take
 * the app context and the settings interactor from the enclosing graph. The detail presenter also
 * gets a delegate-approval check built in this module. That check runs on the IO dispatcher and
 * reads the account through two bootstrap-account use cases, which both wrap the same
 * authenticated-user interactor.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.settings.usecase.IsDelegateApprovalEnabledUseCase_Factory;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;

import account.GetBootstrapAccountUseCase;
import account.GetRequesterBootStrapAccountUseCase;
import dagger.Module;
import dagger.Provides;
import kotlinx.coroutines.Dispatchers;
import presentation.CustomizationPresenter;
import presentation.SettingsDetailPresenter;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** The settings screens' presenters, with the delegate-approvals check on the account's features. */
@Module
public abstract class SettingsModule {

    /**
     * This method has no scope, so each injection point gets a new presenter over the graph's
     * shared settings interactor.
     */
    @Provides
    static CustomizationPresenter customizationPresenter(Context context, SettingsInteractor settingsInteractor) {
        return new CustomizationPresenter(context, settingsInteractor);
    }

    @Provides
    static SettingsDetailPresenter settingsDetailPresenter(Context context, SettingsInteractor settingsInteractor, UserInteractor userInteractor,
                                                           AuthenticatedUserInteractor authenticatedUserInteractor) {
        // The approval check is built here with its factory's newInstance rather than injected.
        // Each detail presenter therefore gets its own check and its own pair of account use
        // cases.
        return new SettingsDetailPresenter(context, settingsInteractor, userInteractor,
                IsDelegateApprovalEnabledUseCase_Factory.newInstance(Dispatchers.getIO(), userInteractor,
                        new GetBootstrapAccountUseCase(authenticatedUserInteractor), new GetRequesterBootStrapAccountUseCase(authenticatedUserInteractor)));
    }
}
