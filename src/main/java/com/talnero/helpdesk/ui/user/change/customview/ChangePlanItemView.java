/*
 * Builds a vertical row for one ChangePlanItem: its name and its description, then an edit button
 * if editable and a clear button if removable. A tap on the row goes to onPlanSelected, on edit to
 * onEditPlanRequested, and on clear to onPlanConfirmRequested. A tap on a button reaches only that
 * button's callback.
 */
package com.talnero.helpdesk.ui.user.change.customview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.R;

import changemodel.ChangePlanItem;
import helpers.HtmlUtils;

/** One plan of a change's planning: its title and text, with an edit and a clear button where allowed. */
public class ChangePlanItemView extends LinearLayout {

    /** What the plan's row asks of its screen. */
    public interface Listener {
        void onEditPlanRequested(@Nullable String changeDisplayId, ChangePlanItem plan);

        void onPlanConfirmRequested(ChangePlanItem plan);

        void onPlanRemoved(ChangePlanItem plan);

        void onPlanSelected(ChangePlanItem plan);
    }

    private final TextView title;
    private final TextView description;
    /**
     * Set by update. The click lambdas read this field at tap time, so after update they report
     * the new plan rather than the one given at construction.
     */
    private ChangePlanItem plan;

    public ChangePlanItemView(Context context, ChangePlanItem plan, boolean editable, boolean removable, Listener listener) {
        super(context);
        setOrientation(VERTICAL);
        // The bottom padding is 24 raw pixels and is not scaled by density.
        setPadding(0, 0, 0, 24);
        title = new TextView(context);
        description = new TextView(context);
        addView(title);
        addView(description);
        setOnClickListener(v -> listener.onPlanSelected(this.plan));
        if (editable) {
            Button edit = new Button(context);
            edit.setId(R.id.btn_edit_plan);
            edit.setText(R.string.change_planning_edit);
            edit.setOnClickListener(v -> listener.onEditPlanRequested(null, this.plan));
            addView(edit);
        }
        if (removable) {
            Button clear = new Button(context);
            clear.setText(R.string.change_planning_clear);
            clear.setOnClickListener(v -> listener.onPlanConfirmRequested(this.plan));
            addView(clear);
        }
        update(plan);
    }

    public void update(ChangePlanItem plan) {
        this.plan = plan;
        title.setText(plan.getName());
        // A null or empty description shows as "-"; any other is converted from HTML to plain text
        // and trimmed.
        description.setText(TextUtils.isEmpty(plan.getDescription()) ? "-" : HtmlUtils.toPlainText(plan.getDescription()).toString().trim());
    }
}
