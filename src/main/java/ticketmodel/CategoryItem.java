package ticketmodel;

/** A ticket's category (model.CategoryItem) under the name the ticket overview imports. */
public class CategoryItem extends model.CategoryItem {
    public CategoryItem(String id, String name) {
        super(id, name);
    }
}
