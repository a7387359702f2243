/*
 * Adapter that shows stored messages as rows of content and time. setItems replaces the list with
 * a copy and refreshes, while addItem and remove only change the list, so callers must call
 * notifyDataSetChanged for those edits to appear.
 */
package com.velleto.okgo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velleto.okgo.R;
import com.velleto.okgo.beans.greendao.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面的播报消息列表
 */
public class MainMsgListAdapter extends BaseAdapter {
    private Context context;
    private List<Message> mItems = new ArrayList<>();

    public MainMsgListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换全部消息并刷新列表
     */
    public void setItems(List<Message> items) {
        // Copying means later changes to the caller's list do not affect the adapter.
        mItems = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void addItem(int index, Message msg) {
        mItems.add(index, msg);
    }

    public void remove(int position) {
        mItems.remove(position);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Message getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the old row is
        // refilled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_msg, parent, false);
        }
        Message msg = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(msg.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(msg.getTimeStr());
        return convertView;
    }
}
