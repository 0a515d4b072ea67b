/*
 * Carries the search screen's first-tab type through a parcel as the enum constant's name, and
 * rebuilds it with valueOf.
 */
package args;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the search screen opens on: the type of its first tab.
 */
public final class SearchArgs implements Parcelable {

    public enum SearchType {
        TICKETS,
        ARCHIVED_TICKETS,
        CUSTOMERS,
        ASSETS,
        CHANGE,
        SOLUTIONS,
        SERVICE_CATALOGS
    }

    private final SearchType searchType;

    public SearchArgs(SearchType searchType) {
        this.searchType = searchType;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // searchType must be non-null, since name() is called on it here.
        dest.writeString(searchType.name());
    }

    public static final Creator<SearchArgs> CREATOR = new Creator<SearchArgs>() {
        @Override
        public SearchArgs createFromParcel(Parcel source) {
            // valueOf throws on a name that is not a constant, so renaming a constant breaks
            // parcels that were written with the old name.
            return new SearchArgs(SearchType.valueOf(source.readString()));
        }

        @Override
        public SearchArgs[] newArray(int size) {
            return new SearchArgs[size];
        }
    };
}
