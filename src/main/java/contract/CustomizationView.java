package contract;

import com.talnero.helpdesk.domain.common.model.GenericListItemFieldCustomizationSetting;

import screenmodels.Module;

/** The list-fields screen: each module's chosen fields, and the save of a new choice. */
public interface CustomizationView {
    void showFieldCustomization(GenericListItemFieldCustomizationSetting genericListItemFieldCustomizationSetting);

    void onFieldCustomizationSaved(Module moduleBeingCustomized);

    void closeView();
}
