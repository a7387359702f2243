// Stand-in for the swipe-menu list library's SwipeMenuListView: a row swiped left shows its menu at the right,
// swiped right hides it; tapping a menu item calls the listener, and its false answer closes the menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator creator;
    private OnMenuItemClickListener listener;
    private float downX;
    private int downPos;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /** Each row of the adapter is put in a Row that also holds its menu. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new BaseAdapter() {
            public int getCount() {
                return adapter.getCount();
            }

            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                Row row = convertView instanceof Row ? (Row) convertView : new Row();
                View item = adapter.getView(position, row.getChildCount() > 1 ? row.getChildAt(1) : null, row);
                if (row.getChildCount() > 1 && row.getChildAt(1) != item) row.removeViewAt(1);
                if (item.getParent() == null) row.addView(item);
                row.position = position;
                row.open(false);
                return row;
            }

            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }
        });
    }

    /** A horizontal swipe (down to up) opens or closes the menu of the row it started on, instead of a click. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The menu snaps open or shut when the finger lifts, with no drag or animation, unlike the
        // library, whose row follows the finger.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downPos = pointToPosition((int) ev.getX(), (int) ev.getY());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downPos != INVALID_POSITION
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            View row = getChildAt(downPos - getFirstVisiblePosition());
            // Only this row changes, so other open menus stay open, whereas the library closes an
            // open menu when another row is touched.
            if (row instanceof Row) ((Row) row).open(ev.getX() < downX);
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class Row extends FrameLayout {
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView = new LinearLayout(getContext());
        int position, menuWidth;

        Row() {
            super(SwipeMenuListView.this.getContext());
            if (creator != null) creator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                int index = i;
                item.view.setOnClickListener(v -> {
                    if (listener == null || !listener.onMenuItemClick(position, menu, index)) open(false);
                });
                menuView.addView(item.view, item.width, LayoutParams.MATCH_PARENT);
                menuWidth += item.width;
            }
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        void open(boolean open) {
            menuView.setVisibility(open ? VISIBLE : GONE);
            if (getChildCount() > 1) getChildAt(1).setTranslationX(open ? -menuWidth : 0);
        }
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
