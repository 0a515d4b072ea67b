/*
 * A form field for a validity period picked as whole years plus months, kept in the field model as
 * one month count in text form. Tapping the years or months text opens a bottom-sheet option
 * chooser. A pick recombines the picked part with the other part read from the model, writes the
 * total back and notifies listeners. Model updates from outside are split back into year and month
 * labels through the same option lists. The constructor fixes the order: model type check, option
 * lists, layout binding, reset, display from the model, then click listeners.
 */
package com.talnero.helpdesk.ui.user.asset.form.fields;

import formfield.FormFieldFactory;

import formmodel.FormValidityFieldViewModel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.talnero.helpdesk.ui.common.fragment.OptionChooserBottomSheetDialogFragment;

import formmodel.FormFieldModel;

import optionchooser.OptionSelectedListener;

import screen.ScreenUtils;

import choice.ChoiceMapper;

import filter.AssetFilter;

import viewhelper.ViewHelper;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class FormValidityFieldView
    extends FormFieldView
    implements View.OnClickListener
{
    /**
     * Log tag for the parse failures logged in parseMonths.
     */
    private static final String TAG = FormValidityFieldView.class.getCanonicalName();

    @BindView(R.id.vg_field_holder)
    ViewGroup vgFieldHolder;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.tv_years)
    TextView tvYears;

    @BindView(R.id.tv_months)
    TextView tvMonths;

    @BindView(R.id.tv_error)
    TextView tvError;

    protected FragmentManager fragmentManager;

    /**
     * Raw lists of AssetFilter built once in loadOptions, each entry pairing a plural label with
     * the string value from the matching array entry.
     */
    private List yearOptions;

    private List monthOptions;

    // Validity stored as a total number of months
    private int totalMonths;

    public FormValidityFieldView(
        Context context,
        FormFieldModel fieldModel,
        String sectionName,
        FragmentManager fragmentManager
    ) {
        super(context, fieldModel, sectionName);
        this.fragmentManager = fragmentManager;
        // Checked first, so a model of the wrong type fails before any layout is inflated.
        checkModelType();
        // Options must exist before refreshViews looks up labels in them, and the layout must be
        // bound before resetViews touches the views.
        loadOptions(context);
        initLayout(context);
        resetViews();
        refreshViews();
        bindClickListeners();
    }

    private void checkModelType() {
        if (!(formFieldModel instanceof FormValidityFieldViewModel)) {
            throw new ClassCastException(
                "To construct FormValidityFieldView field, you need to pass FormValidityFieldViewModel"
            );
        }
    }

    private void resetViews() {
        ViewHelper.setText(tvLabel, "");

        vgFieldHolder.setEnabled(true);

        ViewHelper.setText(tvYears, "");
        tvYears.setEnabled(true);

        ViewHelper.setText(tvMonths, "");
        tvMonths.setEnabled(true);

        ViewHelper.setText(tvError, "");
        tvError.setVisibility(GONE);
    }

    private void refreshViews() {
        updateLabel();
        updateEnabledState();
        updateDisplayedValues();
    }

    private void bindClickListeners() {
        tvYears.setOnClickListener(this);
        tvMonths.setOnClickListener(this);
    }

    private void updateLabel() {
        ViewHelper.setText(tvLabel, FormFieldFactory.buildLabel(
            formFieldModel.getFieldName(),
            formFieldModel.isRequired(),
            getContext()
        ));
    }

    /**
     * Example: 2 years and 5 months gives 2 * 12 + 5 = 29, stored in the model as "29" before
     * listeners are told of the change.
     */
    private void storeSelectedMonths(int year, int months) {
        totalMonths = year * 12 + months;
        formFieldModel.setValue(String.valueOf(totalMonths));
        notifyValueChanged();
    }

    private void initLayout(Context context) {
        this.setLayoutParams(new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        // Inflates into this view itself, then ButterKnife fills the @BindView fields; every later
        // view access depends on this running first.
        inflate(context, R.layout.layout_form_field_view_asset_validity, this);
        ButterKnife.bind(this, this);
    }

    private void updateEnabledState() {
        vgFieldHolder.setEnabled(formFieldModel.isEnabled());
        tvYears.setEnabled(formFieldModel.isEnabled());
        tvMonths.setEnabled(formFieldModel.isEnabled());
    }

    /**
     * Null clears the message and restores the normal background, while any non-null text, even an
     * empty one, shows the error state.
     */
    private void applyError(String errorText) {
        if (errorText != null) {
            ViewHelper.setText(tvError, errorText);
            tvError.setVisibility(VISIBLE);
            vgFieldHolder.setBackgroundResource(R.drawable.bg_form_field_with_error);
        } else {
            ViewHelper.setText(tvError, "");
            tvError.setVisibility(GONE);
            vgFieldHolder.setBackgroundResource(R.drawable.bg_edit_text);
        }
    }

    @Override
    protected void onModelUpdated(FormFieldModel model) {
        refreshFromModel();
    }

    /**
     * Label and enabled state refresh on every update, but the displayed values are rebuilt and
     * listeners notified only when the parsed model value differs from the last known total.
     */
    private void refreshFromModel() {
        updateLabel();
        updateEnabledState();
        int newValue = parseMonths(formFieldModel.getValue());
        if (totalMonths != newValue) {
            updateDisplayedValues();
            notifyValueChanged();
        }
    }

    private void updateDisplayedValues() {
        // Writing the parsed value back normalizes the model, so a null or unparsable value
        // becomes "0".
        totalMonths = parseMonths(formFieldModel.getValue());
        formFieldModel.setValue(String.valueOf(totalMonths));

        // Checking the years
        int yearsInTotal = totalMonths / 12;
        // Example: 29 months gives 29 / 12 = 2 years here and 29 % 12 = 5 months below; a number
        // with no matching option shows an empty label.
        AssetFilter yearOption = ChoiceMapper.findByValue(yearOptions, String.valueOf(yearsInTotal));
        String yearLabel = yearOption != null ? yearOption.getLabel() : "";

        ViewHelper.setText(tvYears, yearLabel);

        // Checking the months
        int monthsInTotal = totalMonths % 12;
        AssetFilter monthOption = ChoiceMapper.findByValue(monthOptions, String.valueOf(monthsInTotal));
        String monthLabel = monthOption != null ? monthOption.getLabel() : "";

        ViewHelper.setText(tvMonths, monthLabel);
    }

    /**
     * Returns 0 for any value Integer.parseInt rejects, including null and empty text, after
     * logging the exception; year option values go through it as well.
     */
    private int parseMonths(String value) {
        int monthCount = 0;
        try {
            monthCount = Integer.parseInt(value);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return monthCount;
    }

    private void onMonthPicked(AssetFilter pickedMonthOption) {
        int pickedMonths = parseMonths(pickedMonthOption.getValue());
        // Years come from the model's current value rather than totalMonths. Example: with the
        // model at "29" and 7 months picked, 29 / 12 = 2 and the stored total is 2 * 12 + 7 = 31.
        int currentYears = parseMonths(formFieldModel.getValue()) / 12;

        AssetFilter monthOption = ChoiceMapper.findByValue(monthOptions, String.valueOf(pickedMonths));
        String monthLabel = monthOption != null ? monthOption.getLabel() : "";

        ViewHelper.setText(tvMonths, monthLabel);

        storeSelectedMonths(currentYears, pickedMonths);
    }

    private void onYearPicked(AssetFilter pickedYearOption) {
        int pickedYears = parseMonths(pickedYearOption.getValue());
        // Example: with the model at "29" the months stay 29 % 12 = 5, so picking 3 years stores 3
        // * 12 + 5 = 41.
        int currentMonths = parseMonths(formFieldModel.getValue()) % 12;

        AssetFilter yearOption = ChoiceMapper.findByValue(yearOptions, String.valueOf(pickedYears));
        String yearLabel = yearOption != null ? yearOption.getLabel() : "";

        ViewHelper.setText(tvYears, yearLabel);
        storeSelectedMonths(pickedYears, currentMonths);
    }

    private void loadOptions(Context context) {
        yearOptions = new ArrayList();
        String _years [] = context.getResources().getStringArray(R.array.all_years);
        for (int _idx=0; _idx < _years.length; _idx++) {
            // The label's plural quantity is the position in the array, while the stored value is
            // the array entry at that position.
            String yearLabel = context.getResources().getQuantityString(R.plurals.form_label_year_count, _idx, _idx);
            String yearValue = _years[_idx];
            yearOptions.add(new AssetFilter(yearLabel, yearValue));
        }

        monthOptions = new ArrayList();
        String _months [] = context.getResources().getStringArray(R.array.all_months);
        for (int _idx=0; _idx < _months.length; _idx++) {
            String monthLabel = context.getResources().getQuantityString(R.plurals.form_label_month_count, _idx, _idx);
            String monthValue = _months[_idx];
            monthOptions.add(new AssetFilter(monthLabel, monthValue));
        }
    }

    @Override
    public void setError(@Nullable String errorMessage) {
        applyError(errorMessage);
    }

    /**
     * Any chooser already shown under the same tag is removed in the same transaction that shows
     * the new one, so repeated taps replace it instead of stacking another.
     */
    protected void showOptionChooser(String title, List options, OptionSelectedListener optionSelectedListener) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("FRAGMENT_TAG_OPTION_CHOOSER");

        if (fragment != null) {
            ft.remove(fragment);
        }

        OptionChooserBottomSheetDialogFragment.newInstance(
            title,
            options,
            optionSelectedListener,
            null,
            false,
            false
        ).show(ft, "FRAGMENT_TAG_OPTION_CHOOSER");
    }

    @Override
    public void onClick(View clickedView) {
        // Debounces the tap and hides the keyboard before choosing which chooser to open.
        ViewHelper.debounceClick(clickedView);
        ScreenUtils.hideKeyboard(getContext(), clickedView);

        int id = clickedView.getId();
        if (id == R.id.tv_years) {
            // A year pick goes to onYearPicked, and the months chooser below routes its pick to
            // onMonthPicked.
            showOptionChooser(getContext().getString(R.string.year), yearOptions, this::onYearPicked);
        } else if (id == R.id.tv_months) {
            showOptionChooser(getContext().getString(R.string.month), monthOptions, this::onMonthPicked);
        }
    }
}
