// Stands in for baoyz swipemenulistview's SwipeMenuCreator: fills the menu of a list item.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
