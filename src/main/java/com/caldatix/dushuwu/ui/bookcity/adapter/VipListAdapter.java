/*
 * Feeds a ListView with RecommendBean.AppIndexVipListBean items using the same two layouts: cards
 * for the first three rows and compact category lines after that. getView inflates a row only when
 * no recycled convertView is offered, stores a holder with its child views in the view's tag, and
 * on reuse reads the holder back so findViewById runs once per row view. getViewTypeCount and
 * getItemViewType together make the list recycle views per type, so a reused view's tag holder
 * always matches its branch. Rows get no click handling here.
 */
package com.caldatix.dushuwu.ui.bookcity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.bean.RecommendBean;
import com.caldatix.dushuwu.utils.ImageLoadUtils;

import java.util.List;

public class VipListAdapter extends BaseAdapter {
    /**
     * Kept as passed in; must be non-null because getCount and getItem read it directly.
     */
    private List<RecommendBean.AppIndexVipListBean> contents;
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;

    public VipListAdapter(List<RecommendBean.AppIndexVipListBean> contents) {
        this.contents = contents;
    }


    @Override
    public int getCount() {
        // An empty list gives zero rows.
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return contents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items move.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderOne oneViewHolder;
        ViewHolderTwo twoViewHolder;
        // Read first because the switch picks both the layout and the holder class from it.
        int type = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The cast is needed because getItem returns Object.
        RecommendBean.AppIndexVipListBean bean = (RecommendBean.AppIndexVipListBean) getItem(
                position);
        switch (type) {
            case TYPE_ONE:
                // A null convertView means no recycled row is available, so the layout is inflated
                // and its children looked up once.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_two_column_item, parent, false);
                    oneViewHolder = new ViewHolderOne();
                    oneViewHolder.bookName = (TextView) convertView.findViewById(R.id.book_name);
                    oneViewHolder.author = (TextView) convertView.findViewById(R.id.author);
                    oneViewHolder.introduce = (TextView) convertView.findViewById(R.id.introduce);
                    oneViewHolder.bookImg = (ImageView) convertView.findViewById(R.id.book_img);
                    // The tag carries the holder so a later reuse of this row view can skip the
                    // lookups.
                    convertView.setTag(oneViewHolder);
                } else {
                    // Safe to cast because the list only offers a convertView of the same view
                    // type.
                    oneViewHolder = (ViewHolderOne) convertView.getTag();
                }
                oneViewHolder.bookName.setText(bean.getBookname());
                oneViewHolder.author.setText(bean.getAuthor());
                oneViewHolder.introduce.setText("" + bean.getDescription());
                // Loads the cover from the litpic address into the image view.
                ImageLoadUtils.baseLoad(bean.getLitpic(), oneViewHolder.bookImg);
                break;
            case TYPE_TWO:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.layout_shelf_vertical_sort_item, parent, false);
                    twoViewHolder = new ViewHolderTwo();
                    twoViewHolder.cateName = (TextView) convertView.findViewById(R.id.text_mark);
                    twoViewHolder.bookName = (TextView) convertView.findViewById(R.id.text_contents);
                    convertView.setTag(twoViewHolder);
                } else {
                    twoViewHolder = (ViewHolderTwo) convertView.getTag();
                }
                twoViewHolder.cateName.setText(bean.getCatname());
                // A book "A" by "B" shows as "A：B".
                twoViewHolder.bookName.setText(bean.getBookname() + "：" + bean.getAuthor());
                break;
        }


        // Returns either the reused or the newly inflated view, now filled for this position.
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 and 1), since the ListView keeps one
        // recycle pool per type.
        return 2;
    }

    /*根据position，添加item的类型*/
    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2 return TYPE_ONE and every later position TYPE_TWO, matching the two
        // cases in getView.
        return position < 3 ? TYPE_ONE : TYPE_TWO;
    }

    /*两种item布局各自的ViewHolder，viewHolderOne多了一个图片展示。*/
    static class ViewHolderOne {
        TextView bookName;
        TextView author;
        TextView introduce;
        ImageView bookImg;
    }

    /**
     * Holds only the two text views of the compact row, with no image.
     */
    static class ViewHolderTwo {
        TextView cateName;
        TextView bookName;
    }
}
