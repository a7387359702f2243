/*
 * RecyclerView adapter base that holds the item list and wires click and long-click handling on
 * each bound row. Its onBindViewHolder sets listeners that call the overridable onItemClick or
 * onItemLongClick hook and then any registered listener. It then hands the row's item to the
 * subclass's three-argument onBindViewHolder. None of the list methods notify the RecyclerView, so
 * callers must trigger a refresh after changing items.
 */
package com.velleto.okgo.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperRVAdapter<DATA, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    /**
     * Starts empty, so getItemCount and addItems work before any setItems.
     */
    protected List<DATA> items = new ArrayList<>();
    protected Context context;

    public SuperRVAdapter(Context context) {
        this.context = context;
    }

    public SuperRVAdapter(Context context, List<DATA> items) {
        this.context = context;
        // Keeps the caller's list object itself, so changes made on either side are shared.
        this.items = items;
    }

    /**
     * set items （replace items）
     *
     * @param items List
     */
    public void setItems(List<DATA> items) {
        // A null argument leaves the current list in place rather than clearing it. A non-null
        // list is stored, not copied.
        if (items != null)
            this.items = items;
    }

    /**
     * add items
     *
     * @param items List
     */
    public void addItems(List<DATA> items) {
        // Appends to the current list, which may be the caller's own list from setItems or the
        // constructor.
        if (items != null)
            this.items.addAll(items);
    }

    /**
     * add one item
     *
     * @param item item
     */
    public void addItem(DATA item) {
        // Null items are dropped without notice.
        if (item != null)
            this.items.add(item);
    }

    public DATA getItem(int position){
        // Throws IndexOutOfBoundsException for a position outside 0 to size-1.
        return items.get(position);
    }

    /**
     * get all items
     *
     * @return List
     */
    public List<DATA> getAllItems() {
        // Returns the live list, not a copy.
        return items;
    }

    /**
     * clear
     */
    public void clear(){
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Listeners are set again on every bind. They read getAdapterPosition() when clicked rather
     * than the bound position, so a row that moved since binding reports its current index. A row
     * being removed reports RecyclerView.NO_POSITION, which is -1.
     */
    @Override public void onBindViewHolder(final VH holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, holder.getAdapterPosition());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, holder.getAdapterPosition());
                if (mOnItemLongClickListener != null){
                    mOnItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        // The item is looked up by the bind position, which is current at bind time.
        onBindViewHolder(holder,items.get(position), position);
    }

    public abstract void onBindViewHolder(VH holder, DATA item, int position);

    protected void onItemClick(View view, int position) {
    }

    protected void onItemLongClick(View view, int position){}

    // ------------------------- Click Listener -------------------------

    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Only one listener is kept; setting another replaces it, and null removes it.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener){
        this.mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int position);
    }
}
