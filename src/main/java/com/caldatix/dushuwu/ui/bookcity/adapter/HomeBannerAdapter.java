/*
 * Feeds the home banner's RollPagerView with one page per recommended book. setList stores the
 * book list and notifies the pager; getCount reports its size, or zero while no list is set, so
 * getView is only asked for positions within the list. Each page is inflated fresh and shows the
 * book's name, author and description, with the cover loaded twice: blurred as the background and
 * plain as the thumbnail.
 */
package com.caldatix.dushuwu.ui.bookcity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.utils.ImageLoadUtils;

import java.util.List;

public class HomeBannerAdapter extends StaticPagerAdapter {
    private Context context;
    private List<NewRecommendBean.BookBean> list;

    public HomeBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Pages are asked only for positions below getCount, so list is set and the index is in
        // range here.
        NewRecommendBean.BookBean item = list.get(position);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_book_viewpager_item,container ,false);
        TextView text_book_name = (TextView) view.findViewById(R.id.text_book_name);
        TextView text_book_auther = (TextView) view.findViewById(R.id.text_book_auther);
        TextView text_book_intro = (TextView) view.findViewById(R.id.text_book_intro);
        ImageView img_book_cover = (ImageView) view.findViewById(R.id.img_book_cover);
        ImageView rlImageView = (ImageView)  view.findViewById(R.id.rl_image);
        text_book_name.setText(item.getBookname());
        text_book_auther.setText(item.getAuthor());
        text_book_intro.setText(item.getDescription());
        // The same cover URL feeds both images: blurred into the background view and unchanged
        // into the cover view.
        ImageLoadUtils.blur(item.getLitpic(),rlImageView);
        ImageLoadUtils.baseLoad(item.getLitpic(),img_book_cover);
        return view;

    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager shows nothing until setList is called.
        return list != null ? list.size():0;
    }

    public void setList(List<NewRecommendBean.BookBean> list) {
        this.list = list;
        // Notifying makes the pager rebuild its pages from the new list.
        notifyDataSetChanged();
    }
}
