package model;

/** An associated asset (asset.AssociatedCI) under the name the association screen imports. */
public class AssociatedCI extends asset.AssociatedCI {
    public AssociatedCI(long id, String name) {
        super(id, name);
    }
}
