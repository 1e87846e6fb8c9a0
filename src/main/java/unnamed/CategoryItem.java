/*
 * Gson fills these fields by name from the categories endpoint and from the embedded wp:term
 * lists; there are no setters.
 */
package unnamed;

/** A WordPress category; parent 0 is top-level. */
public class CategoryItem {

    private int id;
    private String name;
    private int parent;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }
}
