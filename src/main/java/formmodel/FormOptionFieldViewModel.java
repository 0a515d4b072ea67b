package formmodel;

import java.util.ArrayList;
import java.util.List;

import filter.AssetFilter;

/**
 * A field whose value is one of a list of options (label and value). Business rules may narrow
 * the list to allowed options or hide some; the option config and source say where a lookup's
 * options come from.
 */
public class FormOptionFieldViewModel extends FormFieldModel {
    private List<AssetFilter> options;
    private List<AssetFilter> allowedOptions;
    private List<AssetFilter> hiddenOptions;
    private String optionConfig;
    private String optionSource;

    public FormOptionFieldViewModel(String id, String name, String label, String value, String type,
                                    boolean required, boolean editable, List options) {
        super(id, name, label, value, type, required, editable);
        this.options = options != null ? new ArrayList<>(options) : new ArrayList<>();
    }

    public List<AssetFilter> getOptions() { return options; }
    public List<AssetFilter> getChoices() { return options; }
    public void setOptions(List options) { this.options = options; }
    public List<AssetFilter> getAllowedOptions() { return allowedOptions; }
    public void setAllowedOptions(List allowedOptions) { this.allowedOptions = allowedOptions; }
    public List<AssetFilter> getHiddenOptions() { return hiddenOptions; }
    public void setHiddenOptions(List hiddenOptions) { this.hiddenOptions = hiddenOptions; }
    public String getOptionConfig() { return optionConfig; }
    public void setOptionConfig(String optionConfig) { this.optionConfig = optionConfig; }
    public String getOptionSource() { return optionSource; }
    public void setOptionSource(String optionSource) { this.optionSource = optionSource; }

    /** The label of the chosen option, or null when nothing is chosen. */
    public String getSelectedLabel() {
        if (options != null && getValue() != null) {
            for (AssetFilter option : options) {
                if (getValue().equals(option.getValue())) {
                    return option.getLabel();
                }
            }
        }
        return null;
    }
}
