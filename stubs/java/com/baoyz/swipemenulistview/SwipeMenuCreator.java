// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served by the registry):
// fills the menu of each row view the list creates.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
