package unnamed;

/**
 * A WordPress category. A parent of 0 marks a top-level category.
 */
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
