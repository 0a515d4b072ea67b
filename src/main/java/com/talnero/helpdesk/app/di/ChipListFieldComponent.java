package com.talnero.helpdesk.app.di;

import java.util.Map;

import app.form.maintenance.ChipListFieldAccessor;
import app.form.maintenance.ChipListFieldView;
import app.notification.UserRepository2;
import presenters.ChipListFieldPresenter;

/** The chip list field of the forms: its presenter, for the field and the screen it is on. */
public interface ChipListFieldComponent {

    void inject(ChipListFieldView view);

    /** Made by hand: the field's own values are all the presenter takes. */
    interface Factory {
        default ChipListFieldComponent create(String fieldId, String fieldName, String fieldTag, UserRepository2 userRepository,
                                              String sourceType, Map sourceParams) {
            ChipListFieldPresenter presenter = new ChipListFieldPresenter(fieldId, fieldName, fieldTag, userRepository, sourceType, sourceParams);
            return view -> ChipListFieldAccessor.setPresenter(view, presenter);
        }
    }
}
