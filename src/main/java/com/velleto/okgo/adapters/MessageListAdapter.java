/*
 * Multi-choice adapter over a message list, with items keyed by their database id so checked state
 * follows the message rather than its position. Entering the action mode adds one delete action
 * and tells the listener. Clicking it deletes every checked message from the store and the list,
 * then finishes the mode, which reports false to the listener.
 */
package com.velleto.okgo.adapters;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.manuelpeinado.multichoiceadapter.MultiChoiceBaseAdapter;
import com.velleto.okgo.R;
import com.velleto.okgo.beans.MessageModel;
import com.velleto.okgo.beans.greendao.Message;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 消息列表：长按进入多选模式，可删除选中的消息
 */
public class MessageListAdapter extends MultiChoiceBaseAdapter {
    private List<Message> mMessages;
    private OnActionModeChangeListener mOnActionModeChangeListener;

    public MessageListAdapter(Bundle savedInstanceState, List<Message> messages) {
        super(savedInstanceState);
        // The caller's list is kept as is, so deletions in onActionItemClicked also remove items
        // from that list.
        mMessages = messages;
    }

    public void setOnActionModeChangeListener(OnActionModeChangeListener listener) {
        mOnActionModeChangeListener = listener;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Message getItem(int position) {
        return mMessages.get(position);
    }

    /**
     * 消息的数据库 id，多选按它记录选中项
     */
    @Override
    public long getItemId(int position) {
        return mMessages.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        }
        Message msg = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(msg.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(msg.getTimeStr());
        // The activated state shows whether this message is checked.
        convertView.setActivated(isChecked(msg.getId()));
        return convertView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add("删除");
        if (mOnActionModeChangeListener != null) mOnActionModeChangeListener.onActionModeChanged(true);
        // Returning true lets the action mode start.
        return true;
    }

    /**
     * 删除选中的消息（数据库和列表）
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only one menu item exists, so any click here is the delete.
        Set<Long> checked = getCheckedItems();
        for (Iterator<Message> it = mMessages.iterator(); it.hasNext(); ) {
            Message msg = it.next();
            if (checked.contains(msg.getId())) {
                MessageModel.getInstance().delete(msg.getId());
                // Removing through the iterator avoids ConcurrentModificationException while
                // looping.
                it.remove();
            }
        }
        // Finishing the mode leads to onDestroyActionMode, which reports false to the listener.
        mode.finish();
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        if (mOnActionModeChangeListener != null) mOnActionModeChangeListener.onActionModeChanged(false);
    }

    public interface OnActionModeChangeListener {
        void onActionModeChanged(boolean isActionModeShowing);
    }
}
