/*
 * Maps a form field model to its view through an instanceof chain and builds field labels. Every
 * label helper ends in createLabel: a null label becomes empty, and a required label gets " *"
 * with the asterisk coloured red. The others return that label as it is or as plain text.
 * createSubtitle adds the description on a new line.
 */
package formfactory;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.FragmentManager;

import com.talnero.helpdesk.ui.common.form.fields.FormCheckboxFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormDateTimeFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormDynamicFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormNestedFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormOptionDropDownFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;
import com.talnero.helpdesk.ui.common.form.fields.FormWebFieldView;
import com.talnero.helpdesk.ui.common.form.fields.HtmlContentFormField;
import com.talnero.helpdesk.ui.common.form.fields.NestedDateFieldView;
import com.talnero.helpdesk.ui.common.form.fields.WorkspaceOptionChooserField;

import nestedfield.FormNestedFieldViewModel;
import formmodel.FormCheckboxFieldViewModel;
import formmodel.FormContentFieldViewModel;
import formmodel.FormDateTimeFieldViewModel;
import formmodel.FormDynamicFieldViewModel;
import formmodel.FormFieldModel;
import formmodel.FormOptionDropDownFieldViewModel;
import formmodel.FormTextFieldViewModel;
import formmodel.FormWebFieldViewModel;
import model.FormNestedDateFieldViewModel;
import models.SearchableLookupFieldModel;
import app.form.maintenance.SearchableLookupFieldView;
import app.notification.UserRepository2;

/**
 * Builds the view of a form field from its model, and the field labels (a required field's label
 * ends in a red asterisk).
 */
public class FormFieldFactory {

    /**
     * The view for the model's kind, or null for a kind no view shows. The module names the form
     * (ticket, change, ...); the listener is the screen, for fields that call it back.
     */
    public static FormFieldView create(Context context, FragmentManager fragmentManager, FormFieldModel model,
                                       String module, Object listener) {
        // The first matching branch wins, so a model class that extends a later-tested one takes
        // the earlier branch. Only the lookup view gets the listener, and only when it is a
        // UserRepository2; otherwise it gets null.
        if (model instanceof SearchableLookupFieldModel) {
            return new SearchableLookupFieldView(context, model, module, listener instanceof UserRepository2 ? (UserRepository2) listener : null);
        } else if (model instanceof FormDynamicFieldViewModel) {
            return new FormDynamicFieldView(context, model, module, fragmentManager);
        } else if (model instanceof FormOptionDropDownFieldViewModel && "workspace_id".equals(model.getName())) {
            return new WorkspaceOptionChooserField(context, model, module, fragmentManager);
        } else if (model instanceof FormOptionDropDownFieldViewModel) {
            return new FormOptionDropDownFieldView(context, model, module, fragmentManager);
        } else if (model instanceof FormNestedFieldViewModel) {
            return new FormNestedFieldView(context, model, module, fragmentManager);
        } else if (model instanceof FormCheckboxFieldViewModel) {
            return new FormCheckboxFieldView(context, model, module);
        } else if (model instanceof FormTextFieldViewModel) {
            return new FormTextFieldView(context, model, module);
        } else if (model instanceof FormDateTimeFieldViewModel) {
            return new FormDateTimeFieldView(context, model, module, fragmentManager);
        } else if (model instanceof FormWebFieldViewModel) {
            return new FormWebFieldView(context, model, module);
        } else if (model instanceof FormNestedDateFieldViewModel) {
            return new NestedDateFieldView(context, model, module, fragmentManager);
        } else if (model instanceof FormContentFieldViewModel) {
            return new HtmlContentFormField(context, model, module);
        }
        // The screen gets null for any model that no branch matches.
        return null;
    }

    public static FormFieldView createFieldView(Context context, FragmentManager fragmentManager, FormFieldModel model,
                                                String module, Object listener) {
        // This is the same as create.
        return create(context, fragmentManager, model, module, listener);
    }

    public static CharSequence createLabel(String label, boolean required, Context context) {
        String text = label != null ? label : "";
        if (!required) {
            return text;
        }
        // The label "Name" becomes "Name *". The span from 5 to 6 covers only the asterisk, and
        // exclusive edges mean text inserted at either edge stays uncoloured.
        SpannableString spannable = new SpannableString(text + " *");
        spannable.setSpan(new ForegroundColorSpan(Color.RED), text.length() + 1, text.length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** The label as plain text, " *" added for a required field. */
    public static String getLabel(String label, boolean required, Context context) {
        // toString() drops the red span, leaving "Name *".
        return createLabel(label, required, context).toString();
    }

    public static CharSequence formatLabel(String label, boolean required, Context context) {
        return createLabel(label, required, context);
    }

    public static CharSequence buildLabel(String label, boolean required, Context context) {
        return createLabel(label, required, context);
    }

    public static CharSequence buildFieldLabel(String label, boolean required, Context context) {
        return createLabel(label, required, context);
    }

    /** The label with the field's description, when it has one, on a line below. */
    public static CharSequence createSubtitle(String label, String description, Context context) {
        String text = label != null ? label : "";
        // A null or empty description leaves the label alone, so "Name" with "Your full name"
        // gives "Name\nYour full name".
        return description == null || description.isEmpty() ? text : text + "\n" + description;
    }
}
