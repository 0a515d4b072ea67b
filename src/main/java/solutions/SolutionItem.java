package solutions;

/** A solution article found by a search: its id and title. */
public class SolutionItem {
    private final long id;
    private final String title;

    public SolutionItem(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
