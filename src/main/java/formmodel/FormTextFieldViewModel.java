/*
 * Holds what a text field's view needs besides the value: how many lines it shows, the Android
 * input type and filters, and whether the text is HTML. Until the setters change them, the
 * defaults make a plain one-line field.
 */
package formmodel;

import android.text.InputFilter;
import android.text.InputType;

/** A text field: one line by default; a description field is several lines of HTML. */
public class FormTextFieldViewModel extends FormFieldModel {
    private int minLines = 1;
    private int maxLines = 1;
    /**
     * TYPE_CLASS_TEXT alone sets no variation flags; the setter takes any InputType combination.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * Null until setInputFilters is called.
     */
    private InputFilter[] inputFilters;
    private boolean htmlInput;

    public FormTextFieldViewModel(String id, String name, String label, String value, String type,
                                  boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }

    public int getMinLines() { return minLines; }
    public void setMinLines(int minLines) { this.minLines = minLines; }
    public int getMaxLines() { return maxLines; }
    public void setMaxLines(int maxLines) { this.maxLines = maxLines; }
    public int getInputType() { return inputType; }
    public void setInputType(int inputType) { this.inputType = inputType; }
    public InputFilter[] getInputFilters() { return inputFilters; }
    public void setInputFilters(InputFilter[] inputFilters) { this.inputFilters = inputFilters; }
    public boolean isHtmlInput() { return htmlInput; }
    public void setHtmlInput(boolean htmlInput) { this.htmlInput = htmlInput; }
}
