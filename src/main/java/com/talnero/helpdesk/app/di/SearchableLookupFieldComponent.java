package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.data.common.FSCommonApi;

import java.util.Map;

import app.form.maintenance.SearchableLookupFieldAccessor;
import app.notification.UserRepository2;
import dagger.Subcomponent;
import presenters.SearchableLookupFieldPresenter;
import ui.factory.SearchInjector;

/** A lookup field of the forms: its presenter searches the field's choices. */
@Subcomponent
public interface SearchableLookupFieldComponent {

    FSCommonApi commonApi();

    @Subcomponent.Factory
    interface Factory {
        SearchableLookupFieldComponent create();

        /** The injector of one lookup field, searching the choices of that field; its members are set through its accessor. */
        default SearchInjector create(String fieldId, String fieldName, String module, UserRepository2 screen,
                                      Map<String, String> sourceParams) {
            SearchableLookupFieldPresenter presenter = new SearchableLookupFieldPresenter(create().commonApi(), fieldId, fieldName, sourceParams);
            return view -> {
                SearchableLookupFieldAccessor.setPresenter(view, presenter);
                SearchableLookupFieldAccessor.setEventBus(view, ro.c_2.c());
            };
        }
    }
}
