package fragment;

/** A page of the search screen: it searches for the query that the screen hands it. */
public interface SearchFragment {
    void search(String query);
}
