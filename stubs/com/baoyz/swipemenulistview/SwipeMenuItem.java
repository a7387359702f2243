// Stand-in for the swipe-menu list library's SwipeMenuItem: one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.widget.TextView;

public class SwipeMenuItem {
    final TextView view;
    int width;

    public SwipeMenuItem(Context context) {
        view = new TextView(context);
        view.setGravity(android.view.Gravity.CENTER);
    }

    /** A colour resource. */
    public void setBackground(int colorRes) {
        view.setBackgroundColor(view.getContext().getResources().getColor(colorRes));
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        view.setText(title);
    }

    public void setTitleSize(int sp) {
        view.setTextSize(sp);
    }

    public void setTitleColor(int color) {
        view.setTextColor(color);
    }
}
