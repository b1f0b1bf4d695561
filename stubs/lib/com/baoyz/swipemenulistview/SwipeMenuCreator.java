/* Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by any
 * registry): working replacement written from this app's callers. */
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row; called once for each row view the list makes.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
