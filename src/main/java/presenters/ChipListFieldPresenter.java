/*
 * Filters the options of the attached view's chip list model by the typed text and shows the
 * matches or an empty state. attachView must run before search, which reads the view's form field
 * model.
 */
package presenters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.notification.UserRepository2;
import filters.AssetFilter;
import models.ChipListFieldModel;
import views.ChipListFieldMvpView;

/** Finds the options of a chip list field whose name holds the typed text (all of them for no text). */
public class ChipListFieldPresenter {
    private final String fieldId;
    private final String fieldName;
    private final String fieldTag;
    private final UserRepository2 userRepository;
    private final String sourceType;
    private final Map sourceParams;
    private ChipListFieldMvpView view;

    public ChipListFieldPresenter(String fieldId, String fieldName, String fieldTag, UserRepository2 userRepository,
                                  String sourceType, Map sourceParams) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.fieldTag = fieldTag;
        this.userRepository = userRepository;
        this.sourceType = sourceType;
        this.sourceParams = sourceParams;
    }

    public void attachView(ChipListFieldMvpView view) {
        this.view = view;
    }

    public void search(String query) {
        // Null counts as empty text, and every name contains the empty string, so every option
        // matches. Trimming and lowering in Locale.ROOT make "  Lap" match "Laptop".
        String typed = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<AssetFilter> matching = new ArrayList<>();
        // Assumes the view's model is a ChipListFieldModel; any other model throws
        // ClassCastException.
        for (AssetFilter option : ((ChipListFieldModel) view.getFormFieldModel()).getOptions()) {
            if (option.getName().toLowerCase(Locale.ROOT).contains(typed)) {
                matching.add(option);
            }
        }
        if (matching.isEmpty()) {
            view.showEmptyOptions();
        } else {
            view.showOptions(matching);
        }
    }
}
