package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.ui.user.change.fragment.ChangeListFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;
import filtering.AssetFilter;

/** Home's changes section, opened on a given list view or (null) on the saved one. */
@Subcomponent(modules = ChangeModule.class)
public interface ChangeListComponent {

    void inject(ChangeListFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        ChangeListComponent create(@BindsInstance @Nullable AssetFilter pendingFilter);
    }
}
