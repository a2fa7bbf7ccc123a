/*
 * Shows a list of NewRecommendBean.BookBean items in a RecyclerView using two row layouts: a card
 * with cover, name, author and description, and a compact line with category and "name：author".
 * getItemViewType picks the layout from the position alone, onCreateViewHolder inflates the
 * matching layout into ViewHolderOne or ViewHolderTwo, and onBindViewHolder fills the row from the
 * same list entry. Every row gets a click listener that opens BookDetailActivity with the book's
 * bid in a Bundle. The list and context are kept as passed in, so getItemCount and each bind read
 * the caller's current list.
 */
package com.caldatix.dushuwu.ui.bookcity.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niuyue.common.base.BaseActivity;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;

import java.util.List;

public class HotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, and must not be null because getItemCount reads
     * its size.
     */
    private List<NewRecommendBean.BookBean> contents;


    /**
     * Used only in onClick, where it is cast to BaseActivity, so it must be a BaseActivity or a
     * click throws ClassCastException.
     */
    private Context context;
    /**
     * View type values returned by getItemViewType and tested in onCreateViewHolder.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;

    public HotListAdapter(List<NewRecommendBean.BookBean> contents, Context context) {
        this.contents = contents;
        this.context = context;
    }

    //在onCreateViewHolder中返回VH的实例。
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself while the parent's layout
        // params still apply; any viewType other than TYPE_ONE gets the compact layout.
        return viewType == TYPE_ONE ? new ViewHolderOne(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_two_column_item, parent, false)) : new ViewHolderTwo(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_shelf_vertical_sort_item, parent, false)
        );

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click opens the book at the position this holder was bound to.
        View.OnClickListener toActivity = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The book id goes into the Bundle under the key "bid", taken from the entry at
                // the position passed to this bind call.
                bundle.putSerializable("bid", contents.get(position).getBid());
                ((BaseActivity) context).startActivity(BookDetailActivity.class,bundle);
            }
        };
        // Branching on the holder class works because onCreateViewHolder maps each view type to
        // exactly one holder class.
        if (holder instanceof ViewHolderOne) {
                    ViewHolderOne oneViewHolder = (ViewHolderOne) holder;
                    oneViewHolder.bookName.setText(contents.get(position).getBookname());
                    oneViewHolder.author.setText(contents.get(position).getAuthor());
                    // Concatenating with an empty string converts the description to a String
                    // before it reaches setText.
                    oneViewHolder.introduce.setText("" + contents.get(position).getDescription());
                    ImageLoadUtils.baseLoad(contents.get(position).getLitpic(), oneViewHolder.bookImg);
                    oneViewHolder.itemView.setOnClickListener(toActivity);
                } else {
                    ViewHolderTwo twoViewHolder = (ViewHolderTwo) holder;
                    twoViewHolder.cateName.setText(contents.get(position).getCatname());
                    // For a book named "A" by author "B" the line reads "A：B", joined by a
                    // full-width colon.
                    twoViewHolder.bookName.setText(contents.get(position).getBookname() + "：" + contents.get(position).getAuthor());
                    twoViewHolder.itemView.setOnClickListener(toActivity);

            }
    }

    /*根据position，添加item的类型*/
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get the card layout and position 3 onward the compact one, so a
        // two-item list shows only cards.
        return position < 3 ? TYPE_ONE : TYPE_TWO;
    }


    @Override
    public int getItemCount() {
        return contents.size();
    }

    //通过传入的不同布局创建ViewHolder
    class ViewHolderOne extends RecyclerView.ViewHolder {
        TextView bookName;
        TextView author;
        TextView introduce;
        ImageView bookImg;
        /**
         * Holds the same root view that super(itemView) already stores, under the same name.
         */
        View      itemView;

        public ViewHolderOne(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Each lookup returns null if the id is absent from layout_two_column_item, which
            // would fail later in onBindViewHolder.
            bookName = (TextView) itemView.findViewById(R.id.book_name);
            author = (TextView) itemView.findViewById(R.id.author);
            introduce = (TextView) itemView.findViewById(R.id.introduce);
            bookImg = (ImageView) itemView.findViewById(R.id.book_img);

        }
    }

    //通过传入的不同布局创建ViewHolder
    class ViewHolderTwo extends RecyclerView.ViewHolder {
        TextView cateName;
        TextView bookName;
        View     itemView;


        public ViewHolderTwo(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // text_mark shows the category name and text_contents the "name：author" line.
            cateName = (TextView) itemView.findViewById(R.id.text_mark);
            bookName = (TextView) itemView.findViewById(R.id.text_contents);

        }
    }

}
