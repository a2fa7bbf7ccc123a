/*
 * Wraps a single list and keeps the RecyclerView in step with it: every DataIO edit changes the
 * list first and then sends the matching notify call. Single items and ranges get insert, remove
 * and change calls, while removeAll, clear and replaceAll get a full refresh. Each holder's row is
 * built once in onCreateViewHolder, with click handlers that look up the item by the holder's
 * current position, and convert fills it on every bind.
 */
package com.app.niuyue.myrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one item layout over a list; subclasses fill each row in convert. Given a list, the
 * adapter works on that very list, so the caller's own changes show after notifyDataSetChanged.
 * Item clicks reach the listener set with setOnItemClickListener; they are wired when the row is
 * created, so a listener set on the row inside convert replaces them.
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> implements DataIO<T> {
    private final Context mContext;
    private final int mLayoutId;
    /**
     * Shared by reference with the caller when one is passed in, and getAll returns it too, so
     * edits made through those references send no notify calls.
     */
    private final List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        final ViewHolderHelper holder = new ViewHolderHelper(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Read at click time rather than captured at creation, because the holder is
                    // reused for other positions and items shift as rows are added or removed.
                    int position = holder.getAdapterPosition();
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    // The listener's result decides whether the long press is consumed; with no
                    // listener it is not.
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void add(T data) {
        // Appending is insertion at the current size: with 3 items, the new one lands at index 3
        // and notifyItemInserted(3) follows.
        addAt(mDatas.size(), data);
    }

    @Override
    public void addAt(int index, T data) {
        mDatas.add(index, data);
        notifyItemInserted(index);
    }

    @Override
    public void addAll(List<T> listData) {
        addAllAt(mDatas.size(), listData);
    }

    @Override
    public void addAllAt(int index, List<T> listData) {
        mDatas.addAll(index, listData);
        // Notified as one range: inserting 2 items at index 1 into a list of 4 reports positions 1
        // and 2 as new and moves the old items 1 to 3 to positions 3 to 5.
        notifyItemRangeInserted(index, listData.size());
    }

    @Override
    public void remove(T data) {
        int index = mDatas.indexOf(data);
        // An item that is not in the list is ignored.
        if (index >= 0) {
            removeAt(index);
        }
    }

    @Override
    public void removeAt(int index) {
        mDatas.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void removeAll(List<T> listData) {
        // removeAll may drop items from scattered places, so the whole list is redrawn.
        mDatas.removeAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public void replace(T oldData, T newData) {
        replaceAt(mDatas.indexOf(oldData), newData);
    }

    @Override
    public void replaceAt(int index, T data) {
        mDatas.set(index, data);
        notifyItemChanged(index);
    }

    /**
     * Refills the adapter's own list in place, so a list given to the constructor holds the new
     * items afterwards.
     */
    @Override
    public void replaceAll(List<T> newListData) {
        // Passing getAll() back in would otherwise clear the very list being copied and leave it
        // empty.
        if (newListData != mDatas) {
            mDatas.clear();
            mDatas.addAll(newListData);
        }
        notifyDataSetChanged();
    }

    @Override
    public T get(int index) {
        return mDatas.get(index);
    }

    @Override
    public List<T> getAll() {
        return mDatas;
    }

    @Override
    public int getSize() {
        return mDatas.size();
    }

    @Override
    public boolean contains(T data) {
        return mDatas.contains(data);
    }
}
