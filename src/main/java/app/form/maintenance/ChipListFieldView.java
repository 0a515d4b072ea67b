/*
 * Shows a form field's selected values as closable chips and opens a picker dialog to change them,
 * acting as the view side of a presenter pair. Chips are laid out one at a time. Each chip is
 * added, measured after layout via post, and kept only while a quarter of the screen width
 * remains; after that a "+N more" chip stands in for the rest until it is tapped. Closing a chip
 * deletes its value from the model and re-renders when the chip count no longer matches the value
 * count. chipValues and selectedValues are rebuilt on every render and must stay in step with the
 * chip group's children.
 */
package app.form.maintenance;

import app.notification.UserRepository2;
import app.ui.binding.ChipListFieldBinding;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.app.TalneRoApp;
import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;
import com.google.android.material.chip.Chip;

import dialogs.ChipPickerDialog;
import formutils.FormFieldFactory;
import models.ChipListFieldModel;
import formmodel.FormFieldModel;
import filters.AssetFilter;
import helpers.ViewHelper;
import presenters.ChipListFieldPresenter;
import views.ChipListFieldMvpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ChipListFieldView extends FormFieldView implements ChipListFieldMvpView,
    ChipPickerDialog.OptionsListener, ChipPickerDialog.SelectionListener, View.OnClickListener {

  private ChipListFieldBinding binding;
  private Context context;
  ChipListFieldModel fieldModel;
  private boolean editable;
  /**
   * Created anew on each accepted click; the options and progress callbacks forward to whichever
   * dialog is current.
   */
  ChipPickerDialog chipPickerDialog;
  /**
   * Maps each chip's view id to the id of the value it shows; removeValue reads it to find which
   * model value a closed chip stands for.
   */
  private Map chipValues = new HashMap();
  /**
   * Ids already rendered as chips in the current pass; addChip uses it to skip duplicate values.
   */
  private Set selectedValues = new HashSet();
  ChipListFieldPresenter presenter;
  /**
   * Time of the last accepted click in elapsedRealtime milliseconds, used to ignore repeat taps
   * within one second.
   */
  private long lastClickTime = 0L;

  public ChipListFieldView(Context context, ChipListFieldModel chipListFieldModel, String fieldTag,
      UserRepository2 userPrefsRepository) {
    super(context, chipListFieldModel, fieldTag);

    this.context = context;
    editable = chipListFieldModel.isEditable();
    fieldModel = chipListFieldModel;
    // The values list must exist before chips are rendered, since rendering calls size() and get()
    // on it.
    ensureValuesList();
    // Injection must run before attachView below, which dereferences the presenter field.
    TalneRoApp.from(getContext()).getAppComponent().chipListFieldComponent()
        .create(chipListFieldModel.getFieldId(), chipListFieldModel.getFieldName(), fieldTag, userPrefsRepository,
                chipListFieldModel.getSourceType(), this.fieldModel.getSourceParams())
        .inject(this);
    // setupView inflates the binding that initChips and every later render rely on, so it must
    // come first.
    setupView(context);
    initChips();
    presenter.attachView(this);
  }

  private void ensureValuesList() {
    if (fieldModel.getValues() == null) {
      fieldModel.setValues(new ArrayList());
    }
  }

  private void initChips() {
    bindModel(fieldModel);
  }

  /**
   * Refreshes the label with its required marker, the enabled state, the dimming and the
   * visibility from the model; disabled fields are drawn at 40% opacity and hidden ones take no
   * space.
   */
  private void updateViews() {
    ViewHelper.setText(binding.label.text,
        FormFieldFactory.buildLabel(fieldModel.getLabel(), fieldModel.isRequired(), getContext()));
    binding.fieldLayout.setEnabled(fieldModel.isEnabled());

    if (fieldModel.isEnabled()) {
      binding.fieldLayout.setAlpha(1.0f);
    } else {
      binding.fieldLayout.setAlpha(0.4f);
    }
    binding.fieldLayout.setVisibility(fieldModel.isHidden() ? View.GONE : View.VISIBLE);
  }

  private void setupView(Context context) {
    setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
    binding = ChipListFieldBinding.inflate(LayoutInflater.from(context), this, true);
    updateViews();
    binding.addIcon.setOnClickListener(this);
    binding.inputLayout.setOnClickListener(this);
    binding.contentLayout.setOnClickListener(this);
    // The "+N more" chip expands the list instead of opening the picker.
    binding.moreChip.setOnClickListener(v -> showAllChips(v));
  }

  /**
   * Replaces the model, drops all chips and starts the chip-by-chip render from the first value
   * with zero width used.
   */
  private void bindModel(ChipListFieldModel chipListFieldModel) {
    fieldModel = chipListFieldModel;
    clearChips();
    renderNextChip(new AtomicInteger(0), 0);
  }

  // Keeps the chip only while at least 25% of the screen width is left; otherwise shows a "+N" chip instead.
  private void placeChipIfFits(int currentChipTotalWidth, Chip currentChip, AtomicInteger itemIndex) {
    // Width used so far plus this chip and one gap; the chip's width is known here because this
    // runs in a post after layout.
    int totalWidth = currentChipTotalWidth + currentChip.getWidth()
        + binding.chipGroup.getChipSpacingHorizontal();
    if (remainingWidthPercent(totalWidth) < 25) {
      binding.chipGroup.removeView(currentChip);
      // itemIndex was already advanced past this chip, so size minus index counts the values after
      // it, and the +1 adds the removed chip back: with 5 values and the third chip not fitting,
      // the index is 3 and the label reads 3.
      int remainingItems = fieldModel.getValues().size() - itemIndex.get();
      ViewHelper.setText(binding.moreChip, String.format("%d %s",
          remainingItems + 1, context.getString(R.string.chip_list_more)));
      binding.moreChip.setVisibility(View.VISIBLE);
      return;
    }
    // Reached only when the chip fits; rendering continues with the updated running width.
    renderNextChip(itemIndex, totalWidth);
  }

  private void onChipClosed(Chip chip, View view) {
    ViewHelper.trackClick(view);
    // The value must be removed while chipValues still maps this chip's id, so removeValue runs
    // before the map entry is dropped.
    removeValue(chip.getId());
    binding.chipGroup.removeView(chip);
    chipValues.remove(Integer.valueOf(chip.getId()));
    // One value and one chip left means nothing is hidden, so the more chip is hidden. Any other
    // mismatch between value count and chip count re-renders, so values hidden behind the more
    // chip can use the freed space.
    if (fieldModel.getValues().size() == 1 && binding.chipGroup.getChildCount() == 1) {
      binding.moreChip.setVisibility(View.GONE);
    } else if (fieldModel.getValues().size() != binding.chipGroup.getChildCount()) {
      bindModel(fieldModel);
    }
  }

  /**
   * Removes only the first model value whose id matches the closed chip's mapped value id, then
   * tells the form the value changed even if nothing matched.
   */
  private void removeValue(int chipId) {
    ListIterator iterator = fieldModel.getValues().listIterator();
    while (iterator.hasNext()) {
      AssetFilter filter = (AssetFilter) iterator.next();
      if (chipValues != null && chipValues.get(chipId) != null && filter.getId().equals(chipValues.get(chipId))) {
        iterator.remove();
        break;
      }
    }
    notifyValueChanged();
  }

  /**
   * Renders one value per call; the AtomicInteger is shared with the posted callbacks so the
   * position carries across them. Rendering stops when the list is empty or every value has been
   * used.
   */
  private void renderNextChip(AtomicInteger itemIndex, int currentChipTotalWidth) {
    if (fieldModel.getValues().isEmpty() || itemIndex.get() == fieldModel.getValues().size()) {
      return;
    }
    AssetFilter filterItem = (AssetFilter) fieldModel.getValues().get(itemIndex.getAndIncrement());
    Chip chip = addChip(filterItem);
    if (chip != null) {
      chip.post(() -> placeChipIfFits(currentChipTotalWidth, chip, itemIndex));
    } else {
      renderNextChip(itemIndex, currentChipTotalWidth);
    }
  }

  /**
   * Shows every value with no width limit; clearChips also hides the more chip.
   */
  private void showAllChips(View view) {
    ViewHelper.trackClick(view);
    clearChips();
    for (AssetFilter assetFilter : (List<AssetFilter>) fieldModel.getValues()) {
      addChip(assetFilter);
    }
  }

  /**
   * Resets the duplicate set and the id map together with the chip views, so a fresh render starts
   * with no stale entries.
   */
  private void clearChips() {
    selectedValues.clear();
    chipValues.clear();
    binding.chipGroup.removeAllViews();
    binding.moreChip.setVisibility(View.GONE);
  }

  /**
   * Percent of the full screen width left after dx pixels, using integer division: for a
   * 1080-pixel screen and dx 850, (230 * 100) / 1080 gives 21, which is below the 25 threshold.
   */
  private int remainingWidthPercent(int dx) {
    DisplayMetrics metrics = new DisplayMetrics();
    ((WindowManager) context.getSystemService("window")).getDefaultDisplay()
        .getMetrics(metrics);
    int screenWidth = metrics.widthPixels;
    return ((screenWidth - dx) * 100) / screenWidth;
  }

  @Override
  public void showErrorMessage(int errorCode) {
  }

  @Override
  protected void onModelUpdated(FormFieldModel formFieldModel) {
    // Reacts only to chip-list models; values are prepared before the chips are rebuilt from them.
    if (formFieldModel instanceof ChipListFieldModel) {
      ChipListFieldModel chipListFieldModel = (ChipListFieldModel) formFieldModel;
      chipListFieldModel.prepareValues();
      bindModel(chipListFieldModel);
      updateViews();
    }
  }

  @Override
  public void showProgress() {
    ChipPickerDialog chipPickerDialog2 = chipPickerDialog;
    if (chipPickerDialog2 != null) {
      chipPickerDialog2.showProgress();
    }
  }

  @Override
  public void hideKeyboard() {

  }

  @Override
  public void onValuesUpdated(ChipListFieldModel chipListFieldModel) {
    // Update from the presenter: it rebinds first, then notifies, so listeners see the new values.
    bindModel(chipListFieldModel);
    notifyValueChanged();
  }

  @Override
  public void showOptions(List list) {
    // Relies on onClick having created the dialog; the field is null before the first accepted
    // click.
    chipPickerDialog.showOptions(list);
  }

  @Override
  public void showSnackbar(int i2, int i3, String str) {

  }

  @Override
  public void showEmptyOptions() {
    chipPickerDialog.showEmptyOptions();
  }

  @Override
  public void showErrorText(String str) {

  }

  @Override
  public FormFieldModel getFormFieldModel() {
    return fieldModel;
  }

  @Override
  public void onSearchQuery(String str) {
    // Search text typed in the picker goes to the presenter, whose results return via showOptions
    // or showEmptyOptions.
    presenter.search(str);
  }

  @Override
  public void showToast(int i2, int i3, int i4) {

  }

  @Override
  public void hideProgress() {
    ChipPickerDialog chipPickerDialog2 = chipPickerDialog;
    if (chipPickerDialog2 != null) {
      chipPickerDialog2.hideProgress();
    }
  }

  @Override
  public void onClick(View v) {
    ViewHelper.trackClick(v);
    long currentTime = SystemClock.elapsedRealtime();
    // Opens the picker only when the field is enabled and more than 1000 ms have passed since the
    // last accepted click, so a quick double tap creates one dialog.
    if (currentTime - lastClickTime > 1000 && fieldModel.isEnabled()) {
      lastClickTime = currentTime;
      // This view is both the options and the selection listener; the context must be an
      // AppCompatActivity for the fragment manager cast.
      chipPickerDialog = new ChipPickerDialog(fieldModel, this, this, editable);
      chipPickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(),
          chipPickerDialog.getTag());
    }
  }

  @Override
  public void setError(@Nullable String error) {
    // A null or empty error clears the message and restores the normal background.
    if (!TextUtils.isEmpty(error)) {
      ViewHelper.setText(binding.error.text, error);
      binding.error.text.setVisibility(View.VISIBLE);
      binding.inputLayout.setBackgroundResource(R.drawable.edittext_text_error_background);
      return;
    }
    ViewHelper.setText(binding.error.text, "");
    binding.error.text.setVisibility(View.GONE);
    binding.inputLayout.setBackgroundResource(R.drawable.edittext_text_background);
  }

  public Chip addChip(AssetFilter assetFilter) {
    // Returns null without adding anything when the value id was already rendered in this pass,
    // which renderNextChip treats as a skip.
    if (selectedValues.contains(assetFilter.getId())) {
      return null;
    }
    Chip chip = (Chip) ((LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chip_list_field_chip, binding.chipGroup, false);
    // The close icon appears only on enabled fields, so disabled fields can't remove values.
    chip.setCloseIconVisible(fieldModel.isEnabled());
    chip.setCheckable(false);
    chip.setClickable(true);
    // Tapping a chip opens the picker, the same as tapping the field.
    chip.setOnClickListener(this);
    String chipLabel = assetFilter.getName().trim();
    ViewHelper.setText(chip,
        chipLabel.length() > 30 ? chipLabel.substring(0, 30) + "..." : chipLabel);
    chip.setTextSize(2, 13.0f);
    chip.setOnCloseIconClickListener(v -> onChipClosed(chip, v));
    binding.chipGroup.addView(chip);
    // Both records are written for every added chip; removeValue and the duplicate check read
    // them.
    chipValues.put(chip.getId(), assetFilter.getId());
    selectedValues.add(assetFilter.getId());
    return chip;
  }
}
