/*
 * Each row's BookBean supplies its title and its cover URL, which ImageLoadUtils loads into the
 * holder's image view; the holder finds both views once, when it is created. The click listener is
 * replaced on every bind and captures that row's book, so a recycled row opens the book it now
 * shows. The listener passes the bid in a Bundle under "bid".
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

/**
 * Cover-and-title items for the horizontal strips of the home page (大神推荐, 编辑推荐). A tap
 * opens the book's detail screen; the context must be the hosting BaseActivity.
 */
public class BookVerticaSortAdapter extends RecyclerView.Adapter<BookVerticaSortAdapter.BookHolder> {
    private List<NewRecommendBean.BookBean> list;
    private Context context;

    /**
     * The list is kept by reference, not copied, and a null list shows no items.
     */
    public BookVerticaSortAdapter(List<NewRecommendBean.BookBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves the attaching to the RecyclerView.
        return new BookHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vertical_sort_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        // final lets the anonymous click listener capture this row's book.
        final NewRecommendBean.BookBean book = list.get(position);
        holder.bookName.setText(book.getBookname());
        ImageLoadUtils.baseLoad(book.getLitpic(), holder.bookImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("bid", book.getBid());
                ((BaseActivity) context).startActivity(BookDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        ImageView bookImg;
        TextView bookName;

        BookHolder(View itemView) {
            super(itemView);
            bookImg = (ImageView) itemView.findViewById(R.id.book_img);
            bookName = (TextView) itemView.findViewById(R.id.book_name);
        }
    }
}
