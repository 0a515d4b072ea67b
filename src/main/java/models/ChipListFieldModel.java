package models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import filters.AssetFilter;
import formmodel.FormFieldModel;

/**
 * A field that takes several of its options, shown as chips. The chosen options are its values;
 * the options come with the form, and the source type and parameters say where they come from.
 */
public class ChipListFieldModel extends FormFieldModel {
    private final List<AssetFilter> options;
    private final String sourceType;
    private final Map sourceParams;

    public ChipListFieldModel(String id, String name, String label, String type, boolean required, boolean editable,
                              List<AssetFilter> options, String sourceType, Map sourceParams) {
        super(id, name, label, null, type, required, editable);
        this.options = options == null ? new ArrayList<>() : options;
        this.sourceType = sourceType;
        this.sourceParams = sourceParams;
        setValues(new ArrayList());
    }

    public List<AssetFilter> getOptions() {
        return options;
    }

    public String getSourceType() {
        return sourceType;
    }

    public Map getSourceParams() {
        return sourceParams;
    }

    /** A model without values gets an empty list, and its value is the chosen options' ids, comma separated. */
    public void prepareValues() {
        if (getValues() == null) {
            setValues(new ArrayList());
        }
        List<String> ids = new ArrayList<>();
        for (Object value : getValues()) {
            ids.add(((AssetFilter) value).getId());
        }
        setValue(ids.isEmpty() ? null : String.join(",", ids));
    }
}
