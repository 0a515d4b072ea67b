package formmodel;

import java.util.List;
import java.util.Map;

import filters.AssetFilter;

/** The chip list field under the form model package the change form names. */
public class ChipListFieldModel extends models.ChipListFieldModel {
    public ChipListFieldModel(String id, String name, String label, String type, boolean required, boolean editable,
                              List<AssetFilter> options, String sourceType, Map sourceParams) {
        super(id, name, label, type, required, editable, options, sourceType, sourceParams);
    }
}
