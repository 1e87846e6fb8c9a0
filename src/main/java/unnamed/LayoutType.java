/*
 * Plain enum without fields; callers choose between the two constants.
 */
package unnamed;

/** How CategoryPostsActivity lays out its posts: two columns or one. */
public enum LayoutType {
    GRID, LINEAR
}
