package draftholder;

import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;
import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;

/** Holds the asset form's data from the screen that opens the form to the form, outside the intent. */
public final class DraftHolder {
    private static final DraftHolder INSTANCE = new DraftHolder();

    private AssetMainPropertiesResponse mainProperties;
    private AssetPropertiesResponse properties;

    private DraftHolder() {
    }

    public static DraftHolder getInstance() {
        return INSTANCE;
    }

    public AssetMainPropertiesResponse getMainProperties() {
        return mainProperties;
    }

    public void setMainProperties(AssetMainPropertiesResponse mainProperties) {
        this.mainProperties = mainProperties;
    }

    public AssetPropertiesResponse getProperties() {
        return properties;
    }

    public void setProperties(AssetPropertiesResponse properties) {
        this.properties = properties;
    }
}
