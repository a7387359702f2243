// Stand-in for the multi-choice adapter library's base adapter: a long press starts a selection action mode,
// clicks then toggle items (by id), an empty selection ends it; the selection survives through save(Bundle).
// Subclasses give the rows (BaseAdapter) and onCreateActionMode / onActionItemClicked.
package com.manuelpeinado.multichoiceadapter;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class MultiChoiceBaseAdapter extends BaseAdapter
        implements ActionMode.Callback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String KEY = "mca__selection";
    private final Set<Long> checked = new LinkedHashSet<>();
    private AdapterView<?> adapterView;
    private AdapterView.OnItemClickListener itemClickListener;
    private ActionMode actionMode;

    protected MultiChoiceBaseAdapter(Bundle savedInstanceState) {
        long[] ids = savedInstanceState == null ? null : savedInstanceState.getLongArray(KEY);
        for (int i = 0; ids != null && i < ids.length; i++) checked.add(ids[i]);
    }

    public void setAdapterView(AdapterView<? super BaseAdapter> view) {
        adapterView = view;
        view.setAdapter(this);
        view.setOnItemClickListener(this);
        view.setOnItemLongClickListener(this);
        if (!checked.isEmpty()) view.post(this::startActionMode);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void save(Bundle outState) {
        long[] ids = new long[checked.size()];
        int i = 0;
        for (long id : checked) ids[i++] = id;
        outState.putLongArray(KEY, ids);
    }

    public Set<Long> getCheckedItems() {
        return checked;
    }

    public boolean isChecked(long id) {
        return checked.contains(id);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (actionMode != null) toggle(id);
        else if (itemClickListener != null) itemClickListener.onItemClick(parent, view, position, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        toggle(id);
        return true;
    }

    private void toggle(long id) {
        if (!checked.remove(id)) checked.add(id);
        if (checked.isEmpty() && actionMode != null) actionMode.finish();
        else if (actionMode == null) startActionMode();
        else actionMode.setTitle("已选择" + checked.size() + "项");
        notifyDataSetChanged();
    }

    private void startActionMode() {
        actionMode = adapterView.startActionMode(this);
        if (actionMode != null) actionMode.setTitle("已选择" + checked.size() + "项");
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        actionMode = null;
        checked.clear();
        notifyDataSetChanged();
    }
}
