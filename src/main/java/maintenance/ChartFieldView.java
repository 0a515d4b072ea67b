package maintenance;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;

import formmodel.FormFieldModel;

/** A form field that shows a chart from a report's API URL and query; ChartInjector injects it. */
public abstract class ChartFieldView extends FormFieldView {
    protected ChartFieldView(Context context, FormFieldModel model, String module) {
        super(context, model, module);
    }
}
