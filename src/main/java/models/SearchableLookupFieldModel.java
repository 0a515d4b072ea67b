package models;

import java.util.List;
import java.util.Map;

import filter.AssetFilter;
import formmodel.FormSearchableLookupAutoCompleteFieldViewModel;

/**
 * A lookup field: its value is picked from the choices the server finds for the typed text, among
 * the choices its included ids allow and its excluded ids don't; the source params narrow the
 * server's search. Its value is the picked choice's id.
 */
public class SearchableLookupFieldModel extends FormSearchableLookupAutoCompleteFieldViewModel {
    private final Map<String, String> sourceParams;
    private List<String> includedIds;
    private List<String> excludedIds;

    public SearchableLookupFieldModel(String id, String name, String label, String type, boolean required, boolean editable,
                                      Map<String, String> sourceParams) {
        super(id, name, label, type, required, editable, null);
        this.sourceParams = sourceParams;
        setTokenLimit(1);
    }

    public Map<String, String> getSourceParams() {
        return sourceParams;
    }

    public List<String> getIncludedIds() {
        return includedIds;
    }

    public void setIncludedIds(List<String> includedIds) {
        this.includedIds = includedIds;
    }

    public List<String> getExcludedIds() {
        return excludedIds;
    }

    public void setExcludedIds(List<String> excludedIds) {
        this.excludedIds = excludedIds;
    }

    @Override
    public String getValue() {
        List picked = getSelectedObjects();
        return picked == null || picked.isEmpty() ? null : ((AssetFilter) picked.get(0)).getId();
    }
}
