/*
 * Backs a ListView over a fixed title array and uses positions as item ids. getView reads the
 * static RanFragment.mPosition each time it runs, so a new selection shows only when rows are
 * drawn again, for example after notifyDataSetChanged.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.ui.bookcity.fragment.rank.RanFragment;

/**
 * The rank titles in RanFragment's side list. The row at RanFragment.mPosition is drawn selected:
 * white background, orange text and a bar on its left.
 */
public class RankAdapter extends BaseAdapter {
    private Context ctx;
    private String[] titles;

    public RankAdapter(Context ctx, String[] titles) {
        this.ctx = ctx;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a row is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_rank_title, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.rank_title);
        View indicator = convertView.findViewById(R.id.rank_indicator);
        // Text colour, indicator and background are set in both states because a recycled row may
        // still carry the other state's look.
        boolean selected = position == RanFragment.mPosition;
        title.setText(titles[position]);
        title.setTextColor(selected ? Color.parseColor("#FF9800") : Color.parseColor("#333333"));
        indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F2F2F2"));
        return convertView;
    }
}
