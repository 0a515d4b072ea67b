package formmodels;

import java.util.List;
import java.util.Map;

import filters.AssetFilter;
import models.ChipListFieldModel;

/** A field of the catalog item form that takes several of its choices. */
public class ChipFieldModel extends ChipListFieldModel {
    public ChipFieldModel(String id, String name, String label, String type, boolean required, boolean editable,
                          List<AssetFilter> options, String sourceType, Map sourceParams) {
        super(id, name, label, type, required, editable, options, sourceType, sourceParams);
    }
}
