/*
 * Shows a nested choice field as up to three cascading drop-downs, one for each entry in the
 * model's levels list, each placed in its own frame of the three-frame layout. Level 1 lists the
 * top choices. Level 2 lists the children of the level-1 value, and level 3 lists the children of
 * the level-2 value within those. Each list first goes through filterChoices to apply the allowed
 * and hidden rules. A drop-down's listener stores its value on its NestedFieldLevel, clears and
 * hides every deeper level, builds the next level and then notifies this view's own listener. A
 * model update tears down all three frames and rebuilds them.
 */
package com.talnero.helpdesk.ui.common.form.fields;

import app.ui.binding.ThreeFrameBinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import formmodel.FormFieldModel;
import formmodel.FormNestedDateFieldConfig;
import nestedfield.FormNestedFieldViewModel;
import nestedfield.NestedFieldChoice;
import nestedfield.NestedFieldLevel;

import choicelookup.ChoiceMapper;

import validation.FormFieldValidator;

import screenmodels.AssetFilter;

import no.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FormNestedFieldView extends FormFieldView {

    /**
     * The form model cast by readModel; it supplies the levels, the choice tree and the allowed
     * and hidden rules, and must be set before any level is read or built.
     */
    private FormNestedFieldViewModel nestedModel;

    /**
     * Each level's drop-down is null while that level is not shown; showError and the listeners
     * rely on that to know which levels exist.
     */
    private FormOptionDropDownFieldView level1View;

    private FormOptionDropDownFieldView level2View;

    private FormOptionDropDownFieldView level3View;

    /**
     * Passed to every drop-down so it can open its option chooser.
     */
    private FragmentManager fragmentManager;

    private ThreeFrameBinding binding;

    /**
     * Runs when a top-level value is picked. It stores the value, then empties levels 2 and 3
     * (view, frame, value and visibility), because their options depended on the old value.
     * bindLevel1Selection then builds level 2, and level 3 too when level 2 ends up with a
     * non-empty value. Nothing happens when the model has no first level.
     */
    private FormFieldValueListener level1ValueListener = new FormFieldValueListener() {
        @Override
        public void onValueChanged(FormFieldModel formFieldModel) {
            NestedFieldLevel nestedFieldLevelForLevel1 = FormNestedFieldView.this.getNestedFieldLevelForLevel1();
            if (nestedFieldLevelForLevel1 != null) {
                nestedFieldLevelForLevel1.setValue(formFieldModel.getValue());
                FormNestedFieldView.this.level2View = null;
                FormNestedFieldView.this.binding.secondFrame.removeAllViews();
                NestedFieldLevel nestedFieldLevelForLevel2 = FormNestedFieldView.this.getNestedFieldLevelForLevel2();
                if (nestedFieldLevelForLevel2 != null) {
                    nestedFieldLevelForLevel2.setValue(null);
                    nestedFieldLevelForLevel2.setVisible(false);
                }
                FormNestedFieldView.this.level3View = null;
                FormNestedFieldView.this.binding.thirdFrame.removeAllViews();
                NestedFieldLevel nestedFieldLevelForLevel3 = FormNestedFieldView.this.getNestedFieldLevelForLevel3();
                if (nestedFieldLevelForLevel3 != null) {
                    nestedFieldLevelForLevel3.setValue(null);
                    nestedFieldLevelForLevel3.setVisible(false);
                }
                FormNestedFieldView.this.bindLevel1Selection();
                FormNestedFieldView.this.notifyValueChanged();
            }
        }
    };

    /**
     * Same cascade one step down: it stores the level-2 value, clears level 3 and rebuilds it from
     * the level-1 and level-2 values. Level 1 is untouched.
     */
    private FormFieldValueListener level2ValueListener = new FormFieldValueListener() {
        @Override
        public void onValueChanged(FormFieldModel formFieldModel) {
            NestedFieldLevel nestedFieldLevelForLevel2 = FormNestedFieldView.this.getNestedFieldLevelForLevel2();
            if (nestedFieldLevelForLevel2 != null) {
                nestedFieldLevelForLevel2.setValue(formFieldModel.getValue());
                FormNestedFieldView.this.level3View = null;
                FormNestedFieldView.this.binding.thirdFrame.removeAllViews();
                NestedFieldLevel nestedFieldLevelForLevel3 = FormNestedFieldView.this.getNestedFieldLevelForLevel3();
                if (nestedFieldLevelForLevel3 != null) {
                    nestedFieldLevelForLevel3.setValue(null);
                    nestedFieldLevelForLevel3.setVisible(false);
                }
                FormNestedFieldView.this.bindLevel3Options();
                FormNestedFieldView.this.notifyValueChanged();
            }
        }
    };

    /**
     * The deepest level has nothing below it, so the listener only stores the value and notifies.
     */
    private FormFieldValueListener level3ValueListener = new FormFieldValueListener() {
        @Override
        public void onValueChanged(FormFieldModel formFieldModel) {
            NestedFieldLevel nestedFieldLevelForLevel3 = FormNestedFieldView.this.getNestedFieldLevelForLevel3();
            if (nestedFieldLevelForLevel3 != null) {
                nestedFieldLevelForLevel3.setValue(formFieldModel.getValue());
                FormNestedFieldView.this.notifyValueChanged();
            }
        }
    };

    // Applies the allowed and hidden choice rules, then maps the remaining choices to options.
    private List filterChoices(List list, String str, String str2) {
        // Example at the top level: choices [placeholder, A, B, C], allowed [A, B] and hidden [B]
        // (with no children) give [placeholder, A] before mapping. With hidden [A, B], only the
        // placeholder is left, so the result is empty.
        List arrayList2;
        // A null or empty input returns null, not an empty list; callers check for both.
        if (list != null && list.size() > 0) {
            List arrayList = new ArrayList(list);
            // A non-empty allowed list replaces the input entirely. Only a leading placeholder
            // choice from the input is kept in front of it.
            if (this.nestedModel.getAllowedChoices() != null && !this.nestedModel.getAllowedChoices().isEmpty()) {
                arrayList.clear();
                if (list.size() > 0 && ChoiceMapper.isPlaceholderChoice((NestedFieldChoice) list.get(0))) {
                    arrayList.add((NestedFieldChoice) list.get(0));
                }
                List allowed = this.nestedModel.getAllowedChoices();
                // The allowed rules form a tree like the choices, so they are narrowed by the same
                // parent values (the level-1 value, then the level-2 value) to reach the current
                // level.
                if (str != null) {
                    allowed = ChoiceMapper.getChildChoices(allowed, str);
                    if (str2 != null) {
                        allowed = ChoiceMapper.getChildChoices(allowed, str2);
                    }
                }
                if (allowed != null) {
                    arrayList.addAll(allowed);
                }
            }
            if (this.nestedModel.getHiddenChoices() != null && !this.nestedModel.getHiddenChoices().isEmpty()) {
                List hidden = this.nestedModel.getHiddenChoices();
                // Hidden rules are narrowed the same way, by the same parent values.
                if (str != null) {
                    hidden = ChoiceMapper.getChildChoices(hidden, str);
                    if (str2 != null) {
                        hidden = ChoiceMapper.getChildChoices(hidden, str2);
                    }
                }
                if (hidden != null) {
                    for (NestedFieldChoice hiddenChoice : (List<NestedFieldChoice>) hidden) {
                        // Only hidden entries without children remove anything. A hidden entry
                        // that has children just leads to deeper hidden choices and leaves the
                        // choice itself in the list.
                        if (hiddenChoice.getChildren() == null || hiddenChoice.getChildren().isEmpty()) {
                            // Matches are collected first and removed after the loop, because
                            // removing from arrayList while iterating over it would throw
                            // ConcurrentModificationException.
                            List matches = new ArrayList();
                            for (NestedFieldChoice choice : (List<NestedFieldChoice>) arrayList) {
                                if (StringUtils.areEqual(choice.getValue(), hiddenChoice.getValue())) {
                                    matches.add(choice);
                                }
                            }
                            arrayList.removeAll(matches);
                        }
                    }
                }
            }
            // A list left with only the placeholder becomes empty, so bindLevel2 and bindLevel3
            // skip building that level.
            if (arrayList.size() == 1 && ChoiceMapper.isPlaceholderChoice((NestedFieldChoice) arrayList.get(0))) {
                arrayList.clear();
            }
            arrayList2 = new ArrayList();
            // Null entries are skipped; every other choice becomes an AssetFilter built from its
            // label and value.
            for (NestedFieldChoice choice : (List<NestedFieldChoice>) arrayList) {
                if (choice != null) {
                    arrayList2.add(new AssetFilter(choice.getLabel(), choice.getValue(), -1));
                }
            }
        } else {
            arrayList2 = null;
        }
        return arrayList2;
    }

    /**
     * A non-null message goes only to the deepest drop-down that exists (level 3, then 2, then 1).
     * A null message clears the error on every drop-down.
     */
    private void showError(String str) {
        if (str != null) {
            FormOptionDropDownFieldView formOptionDropDownFieldView = this.level3View;
            if (formOptionDropDownFieldView != null) {
                formOptionDropDownFieldView.setError(str);
                return;
            }
            FormOptionDropDownFieldView formOptionDropDownFieldView2 = this.level2View;
            if (formOptionDropDownFieldView2 != null) {
                formOptionDropDownFieldView2.setError(str);
                return;
            }
            FormOptionDropDownFieldView formOptionDropDownFieldView3 = this.level1View;
            if (formOptionDropDownFieldView3 != null) {
                formOptionDropDownFieldView3.setError(str);
                return;
            }
            return;
        }
        FormOptionDropDownFieldView formOptionDropDownFieldView4 = this.level3View;
        if (formOptionDropDownFieldView4 != null) {
            formOptionDropDownFieldView4.setError(null);
        }
        FormOptionDropDownFieldView formOptionDropDownFieldView5 = this.level2View;
        if (formOptionDropDownFieldView5 != null) {
            formOptionDropDownFieldView5.setError(null);
        }
        FormOptionDropDownFieldView formOptionDropDownFieldView6 = this.level1View;
        if (formOptionDropDownFieldView6 != null) {
            formOptionDropDownFieldView6.setError(null);
        }
    }

    /**
     * readModel must run first, so that resetLevels and the binding steps read the new model's
     * levels; resetLevels then removes every old drop-down before new ones are added.
     */
    private void reinitialize() {
        readModel();
        resetLevels();
        bindNestedFields();
    }

    /**
     * Throws ClassCastException unless the form model is a FormNestedFieldViewModel, so a wrong
     * model fails at construction or update, not later.
     */
    private void readModel() {
        FormFieldModel formFieldModel = this.formFieldModel;
        if (formFieldModel instanceof FormNestedFieldViewModel) {
            this.nestedModel = (FormNestedFieldViewModel) formFieldModel;
            return;
        }
        throw new ClassCastException("To construct FormNestedFieldView field, you need to pass FormNestedFieldViewModel");
    }

    private void bindNestedFields() {
        bindLevel1();
        bindLevel1Selection();
    }

    /**
     * Builds level 2 only when level 1 has a non-empty value, then tries level 3. An empty level 1
     * leaves both deeper frames empty.
     */
    private void bindLevel1Selection() {
        NestedFieldLevel nestedFieldLevelForLevel1 = getNestedFieldLevelForLevel1();
        if (nestedFieldLevelForLevel1 != null && !TextUtils.isEmpty(nestedFieldLevelForLevel1.getValue())) {
            bindLevel2(nestedFieldLevelForLevel1.getValue());
            bindLevel3Options();
        }
    }

    /**
     * Level 3 needs non-empty values on both level 1 and level 2, because its options are the
     * grandchildren of the level-1 value.
     */
    private void bindLevel3Options() {
        NestedFieldLevel nestedFieldLevelForLevel1 = getNestedFieldLevelForLevel1();
        NestedFieldLevel nestedFieldLevelForLevel2 = getNestedFieldLevelForLevel2();
        if (nestedFieldLevelForLevel1 != null && nestedFieldLevelForLevel2 != null && !TextUtils.isEmpty(nestedFieldLevelForLevel1.getValue()) && !TextUtils.isEmpty(nestedFieldLevelForLevel2.getValue())) {
            bindLevel3(nestedFieldLevelForLevel1.getValue(), nestedFieldLevelForLevel2.getValue());
        }
    }

    /**
     * Level 1 uses the top choices without narrowing. It is added to its frame even when
     * filterChoices returns null or an empty list, and it is the only drop-down given the module
     * string, since levels 2 and 3 get null.
     */
    private void bindLevel1() {
        NestedFieldLevel nestedFieldLevelForLevel1 = getNestedFieldLevelForLevel1();
        if (nestedFieldLevelForLevel1 != null) {
            FormNestedDateFieldConfig formNestedDateFieldConfig = new FormNestedDateFieldConfig(this.nestedModel.getType(), nestedFieldLevelForLevel1.getName(), nestedFieldLevelForLevel1.getLabel(), nestedFieldLevelForLevel1.getValue(), null, this.nestedModel.isRequired(), this.nestedModel.isEnabled(), this.nestedModel.isHidden(), new FormFieldValidator(), filterChoices(this.nestedModel.getChoices(), null, null), this.nestedModel.getSectionId(), this.nestedModel.getHint());
            FormOptionDropDownFieldView formOptionDropDownFieldView = new FormOptionDropDownFieldView(getContext(), formNestedDateFieldConfig, this.module, this.fragmentManager);
            this.level1View = formOptionDropDownFieldView;
            formOptionDropDownFieldView.setOnFormFieldValueChangeListener(this.level1ValueListener);
            this.binding.firstFrame.addView(this.level1View);
            // Copies back the value the drop-down settled on. This can differ from the stored
            // level value, because the drop-down checks the value against its options and can fall
            // back to the first option.
            nestedFieldLevelForLevel1.setValue(this.level1View.getFormFieldModel().getValue());
            nestedFieldLevelForLevel1.setVisible(true);
        }
    }

    /**
     * Levels are read by position (index 0, 1 and 2 for levels 1 to 3). A null list or one that is
     * too short means the level does not exist, and the getter returns null.
     */
    @Nullable
    private NestedFieldLevel getNestedFieldLevelForLevel1() {
        if (this.nestedModel.getLevels() != null && this.nestedModel.getLevels().size() >= 1) {
            return (NestedFieldLevel) this.nestedModel.getLevels().get(0);
        }
        return null;
    }

    /**
     * Hides every level and removes all drop-downs but keeps each level's stored value, so
     * rebuilding after a model update can restore the earlier selections.
     */
    private void resetLevels() {
        this.level1View = null;
        this.binding.firstFrame.removeAllViews();
        NestedFieldLevel nestedFieldLevelForLevel1 = getNestedFieldLevelForLevel1();
        if (nestedFieldLevelForLevel1 != null) {
            nestedFieldLevelForLevel1.setVisible(false);
        }
        this.level2View = null;
        this.binding.secondFrame.removeAllViews();
        NestedFieldLevel nestedFieldLevelForLevel2 = getNestedFieldLevelForLevel2();
        if (nestedFieldLevelForLevel2 != null) {
            nestedFieldLevelForLevel2.setVisible(false);
        }
        this.level3View = null;
        this.binding.thirdFrame.removeAllViews();
        NestedFieldLevel nestedFieldLevelForLevel3 = getNestedFieldLevelForLevel3();
        if (nestedFieldLevelForLevel3 != null) {
            nestedFieldLevelForLevel3.setVisible(false);
        }
    }

    /**
     * Takes the children of the level-1 value, then the children of the level-2 value among those,
     * and filters them with both parent values. Nothing is built when either step gives no entries
     * or filtering leaves none.
     */
    private void bindLevel3(String str, String str2) {
        NestedFieldLevel nestedFieldLevelForLevel3 = getNestedFieldLevelForLevel3();
        if (nestedFieldLevelForLevel3 != null) {
            List childChoices = ChoiceMapper.getChildChoices(this.nestedModel.getChoices(), str);
            if (childChoices != null && childChoices.size() > 0) {
                List options = filterChoices(ChoiceMapper.getChildChoices(childChoices, str2), str, str2);
                if (options != null && options.size() > 0) {
                    FormNestedDateFieldConfig formNestedDateFieldConfig = new FormNestedDateFieldConfig(this.nestedModel.getType(), nestedFieldLevelForLevel3.getName(), nestedFieldLevelForLevel3.getLabel(), nestedFieldLevelForLevel3.getValue(), null, this.nestedModel.isRequired(), this.nestedModel.isEnabled(), this.nestedModel.isHidden(), new FormFieldValidator(), options, this.nestedModel.getSectionId(), this.nestedModel.getHint());
                    FormOptionDropDownFieldView formOptionDropDownFieldView = new FormOptionDropDownFieldView(getContext(), formNestedDateFieldConfig, null, this.fragmentManager);
                    this.level3View = formOptionDropDownFieldView;
                    formOptionDropDownFieldView.setOnFormFieldValueChangeListener(this.level3ValueListener);
                    this.binding.thirdFrame.addView(this.level3View);
                    nestedFieldLevelForLevel3.setValue(this.level3View.getFormFieldModel().getValue());
                    nestedFieldLevelForLevel3.setVisible(true);
                }
            }
        }
    }

    @Nullable
    private NestedFieldLevel getNestedFieldLevelForLevel2() {
        if (this.nestedModel.getLevels() != null && this.nestedModel.getLevels().size() >= 2) {
            return (NestedFieldLevel) this.nestedModel.getLevels().get(1);
        }
        return null;
    }

    @Nullable
    private NestedFieldLevel getNestedFieldLevelForLevel3() {
        if (this.nestedModel.getLevels() != null && this.nestedModel.getLevels().size() >= 3) {
            return (NestedFieldLevel) this.nestedModel.getLevels().get(2);
        }
        return null;
    }

    /**
     * Options are the children of the level-1 value, filtered with that value as parent. When none
     * remain, no drop-down is created and the level stays hidden.
     */
    private void bindLevel2(String str) {
        NestedFieldLevel nestedFieldLevelForLevel2 = getNestedFieldLevelForLevel2();
        if (nestedFieldLevelForLevel2 != null) {
            List options = filterChoices(ChoiceMapper.getChildChoices(this.nestedModel.getChoices(), str), str, null);
            if (options != null && options.size() > 0) {
                FormNestedDateFieldConfig formNestedDateFieldConfig = new FormNestedDateFieldConfig(this.nestedModel.getType(), nestedFieldLevelForLevel2.getName(), nestedFieldLevelForLevel2.getLabel(), nestedFieldLevelForLevel2.getValue(), null, this.nestedModel.isRequired(), this.nestedModel.isEnabled(), this.nestedModel.isHidden(), new FormFieldValidator(), options, this.nestedModel.getSectionId(), this.nestedModel.getHint());
                FormOptionDropDownFieldView formOptionDropDownFieldView = new FormOptionDropDownFieldView(getContext(), formNestedDateFieldConfig, null, this.fragmentManager);
                this.level2View = formOptionDropDownFieldView;
                formOptionDropDownFieldView.setOnFormFieldValueChangeListener(this.level2ValueListener);
                this.binding.secondFrame.addView(this.level2View);
                nestedFieldLevelForLevel2.setValue(this.level2View.getFormFieldModel().getValue());
                nestedFieldLevelForLevel2.setVisible(true);
            }
        }
    }

    private void inflateLayout(Context context) {
        // Match the parent's width and wrap the content's height.
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        // The binding must exist before resetLevels runs, because resetLevels empties its three
        // frames.
        this.binding = ThreeFrameBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    protected void onModelUpdated(FormFieldModel formFieldModel) {
        reinitialize();
    }

    /**
     * Unlike reinitialize, inflates the layout between readModel and resetLevels, since the frames
     * do not exist before inflation.
     */
    public FormNestedFieldView(Context context, FormFieldModel formFieldModel, String str, FragmentManager fragmentManager) {
        super(context, formFieldModel, str);
        this.fragmentManager = fragmentManager;
        readModel();
        inflateLayout(context);
        resetLevels();
        bindNestedFields();
    }

    @Override
    public void setError(@Nullable String str) {
        showError(str);
    }
}
