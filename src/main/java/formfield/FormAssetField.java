package formfield;

import choice.AssetFilter;

import java.util.List;

/** A form field whose value is picked from searched choices; the choices picked. */
public interface FormAssetField {
    List<AssetFilter> getSelectedChoices();
}
