/*
 * Fills in default choices on a loaded form: each option field with no value and a non-null option
 * list takes the id of its first default option. It changes the models in the map in place and
 * returns the same map.
 */
package formdefaults;

import android.content.Context;

import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;

import java.util.Map;

import filter.AssetFilter;
import formmodel.FormFieldModel;
import formmodel.FormOptionFieldViewModel;

/** Gives each choice field of a loaded form that has no value its default choice, if it has one. */
public final class FormDefaultsApplier {
    /**
     * Only the static method is used; no instances are made.
     */
    private FormDefaultsApplier() {
    }

    public static Map apply(Map fields, FSCommonInteractor commonInteractor, Context context) {
        for (Object field : fields.values()) {
            if (field instanceof FormOptionFieldViewModel && ((FormFieldModel) field).getValue() == null
                    && ((FormOptionFieldViewModel) field).getOptions() != null) {
                for (AssetFilter option : ((FormOptionFieldViewModel) field).getOptions()) {
                    // The loop stops at the first default, so a field with several defaults gets
                    // the earliest.
                    if (option.isDefault()) {
                        ((FormFieldModel) field).setValue(option.getId());
                        break;
                    }
                }
            }
        }
        return fields;
    }
}
