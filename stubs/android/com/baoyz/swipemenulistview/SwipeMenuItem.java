// Stands in for baoyz swipemenulistview's SwipeMenuItem: one entry of an item menu.
// The plain menu dialog shows titles only, so the styling setters keep nothing.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private String title;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBackground(Drawable background) {
    }

    public void setWidth(int width) {
    }

    public void setTitleSize(int titleSize) {
    }

    public void setTitleColor(int titleColor) {
    }
}
