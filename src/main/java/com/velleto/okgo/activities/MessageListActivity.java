/*
 * Lists the messages that MessageModel loads ordered by date. A MessageListAdapter drives the
 * ListView, hides the toolbar while its action mode is showing, and saves its state across
 * recreation. onCreate uses mListView and mToolbar after super.onCreate, so the views must already
 * be bound by the time super.onCreate returns.
 */
package com.velleto.okgo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velleto.okgo.R;
import com.velleto.okgo.adapters.MessageListAdapter;
import com.velleto.okgo.beans.MessageModel;
import com.velleto.okgo.beans.greendao.Message;
import com.velleto.okgo.common.SuperActivity;
import com.velleto.okgo.widgets.Toolbar;

import java.util.List;

public class MessageListActivity extends SuperActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.list_view)
    ListView mListView;

    private MessageListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        List<Message> msgs = MessageModel.getInstance().loadAllOrderByDate();
        // savedInstanceState is null on first launch; on recreation it carries what mAdapter.save
        // wrote in onSaveInstanceState.
        mAdapter = new MessageListAdapter(savedInstanceState, msgs);
        mAdapter.setAdapterView(mListView);
        mAdapter.setOnActionModeChangeListener(new MessageListAdapter.OnActionModeChangeListener() {

            @Override
            public void onActionModeChanged(boolean isActionModeShowing) {
                // The toolbar is removed from layout while the adapter reports action mode and is
                // shown again when action mode ends.
                mToolbar.setVisibility(isActionModeShowing ? View.GONE : View.VISIBLE);
            }

        });

        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }

        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void init() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initListeners() {
        // The toolbar's return button closes this screen.
        mToolbar.setOnToolbarClickListener(new Toolbar.SimpleOnToolbarClickListener() {

            @Override
            public void onReturnClicked(View v) {
                finish();
            }

        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mAdapter.save(outState);
    }

}
