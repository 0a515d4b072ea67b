/*
 * Injection contract for ManageAccountsActivity, obtained through the create method of its nested
 * Factory.
 */
package component;

import com.talnero.helpdesk.ui.user.settings.activity.ManageAccountsActivity;

public interface ManageAccountsInjector {

    void injectManageAccounts(ManageAccountsActivity manageAccountsActivity);

    interface Factory {

        ManageAccountsInjector create();
    }
}
