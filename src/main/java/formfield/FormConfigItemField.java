package formfield;

import java.util.List;

/** A form's configuration items field: the items (asset.Asset) picked. */
public interface FormConfigItemField {
    List getSelectedAssets();

    boolean getFieldAttribute();
}
