/*
 * Builds the book-city recommend page as a RecyclerView of exactly seven fixed sections, all
 * filled from one NewRecommendBean. The position decides the section: 0 is an auto-playing banner,
 * 1, 3 and 5 are vertical lists, 2 and 4 are horizontal rows, and 6 is the finished-books list.
 * getItemViewType maps position to a type, onCreateViewHolder picks the holder class for that
 * type, and onBindViewHolder sets each section's title and inner adapter by position. Tapping a
 * banner page or a finished book opens the book detail screen with the book's bid, which requires
 * the context to be a BaseActivity.
 */
package com.caldatix.dushuwu.ui.bookcity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niuyue.common.base.BaseActivity;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;

public class DemoAdapter extends RecyclerView.Adapter {
    /**
     * Type values are compared against both getItemViewType results and onCreateViewHolder cases,
     * so they must stay distinct.
     */
    private static final int BANNER = 0;
    private static final int HORIZE = 2;
    private static final int LIST = 1;
    private static final int VIST = 3;
    private Context context;
    private NewRecommendBean bean;

    public DemoAdapter(Context context, NewRecommendBean bean) {
        this.context = context;
        this.bean = bean;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        switch (position) {
            case 0:
                type = BANNER;
                break;
            case 1:
            case 3:
            case 5:
                type = LIST;
                break;
            case 2:
            case 4:
                type = HORIZE;
                break;
            case 6:
                type = VIST;
                break;
            // getItemCount is fixed at 7, so positions 0 to 6 are all handled above; the inherited
            // default returns 0, which would equal BANNER.
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case BANNER:
                // Only the banner has its own layout; the other three types share
                // item_recommend_list and differ by holder class and how they are bound.
                view = LayoutInflater.from(context).inflate(R.layout.item_recommend_banner, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;
            case LIST:
                view = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false);
                viewHolder = new ListViewHolder(view);
                break;
            case HORIZE:
                view = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false);
                viewHolder = new HorizeViewHolder(view);
                break;
            case VIST:
                view = LayoutInflater.from(context).inflate(R.layout.item_recommend_list, parent, false);
                viewHolder = new VistViewHolder(view);
                break;

        }
        // A type not listed in the switch leaves the holder null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BannerViewHolder) {
            final BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            //设置轮播
            bannerViewHolder.pagerView.setPlayDelay(3000);
            bannerViewHolder.pagerView.setAnimationDurtion(500);
            //设置数据
            HomeBannerAdapter adapter = new HomeBannerAdapter(context);
            adapter.setList(bean.getAppIndexBannerList());
            bannerViewHolder.pagerView.setAdapter(adapter);
            //设置item点击监听
            bannerViewHolder.pagerView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bid", bean.getAppIndexBannerList().get(position).getBid());
                    ((BaseActivity) context).startActivity(BookDetailActivity.class, bundle);
                }
            });
            //设置circle型号
            bannerViewHolder.pagerView.setHintView(new ColorPointHintView(context, Color.WHITE, Color.GRAY));
        }
        if (holder instanceof ListViewHolder) {
            final ListViewHolder listViewHolder = (ListViewHolder) holder;
            listViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            HotListAdapter adapter = null;
            // Position picks both title and data: 1 uses the hot list, 3 the free list, 5 the VIP
            // list.
            if (position == 1) {
                listViewHolder.title.setText("热门推荐");
                adapter = new HotListAdapter(bean.getAppIndexHotList(), context);
            } else if (position == 3) {
                listViewHolder.title.setText("新书推荐");
                adapter = new HotListAdapter(bean.getAppIndexFreeList(), context);
            } else if (position == 5) {
                listViewHolder.title.setText("VIP推荐");
                adapter = new HotListAdapter(bean.getAppIndexVipList(), context);
            }
            // Any other position would leave the adapter null; only 1, 3 and 5 ever map to this
            // holder.
            listViewHolder.recyclerView.setAdapter(adapter);
        }

        if (holder instanceof HorizeViewHolder) {
            HorizeViewHolder horizeViewHolder = (HorizeViewHolder) holder;
            BookVerticaSortAdapter adapter = null;
            // Position 2 shows the god list and 4 the editor list; both use
            // BookVerticaSortAdapter.
            if (position == 2) {
                horizeViewHolder.title.setText("大神推荐");
                adapter = new BookVerticaSortAdapter(bean.getAppIndexGodList(), context);
            } else if (position == 4) {
                horizeViewHolder.title.setText("编辑推荐");
                adapter = new BookVerticaSortAdapter(bean.getAppIndexEditorList(), context);
            }
            // A horizontal LinearLayoutManager makes these two sections scroll sideways, unlike
            // the vertical lists.
            horizeViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            horizeViewHolder.recyclerView.setAdapter(adapter);
        }


        if (holder instanceof VistViewHolder) {
            VistViewHolder vistViewHolder = (VistViewHolder) holder;
            vistViewHolder.title.setText("完本推荐");
            vistViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The finished-books list uses an inline adapter that reads
            // bean.getAppIndexFinishList() on every call rather than copying it.
            vistViewHolder.recyclerView.setAdapter(new RecyclerView.Adapter() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new FinishHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_book_list_item, parent, false));
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                    // Each row is a FinishHolder created just above, so this cast holds for every
                    // bind.
                    FinishHolder finishHolder = (FinishHolder) holder;
                    finishHolder.text_book_auther.setText(bean.getAppIndexFinishList().get(position).getAuthor());
                    finishHolder.text_book_name.setText(bean.getAppIndexFinishList().get(position).getBookname());
                    finishHolder.text_book_intro.setText(bean.getAppIndexFinishList().get(position).getDescription());
                    // The cover image is loaded asynchronously through ImageLoadUtils into the
                    // row's ImageView.
                    ImageLoadUtils.baseLoad(bean.getAppIndexFinishList().get(position).getLitpic(), finishHolder.img_book_cover);
                    finishHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // position here is the row index inside the finished list, captured as
                            // final for the click handler.
                            bundle.putSerializable("bid", bean.getAppIndexFinishList().get(position).getBid());
                            ((BaseActivity) context).startActivity(BookDetailActivity.class, bundle);
                        }
                    });
                }

                @Override
                public int getItemCount() {
                    // The row count follows the current size of the finished list at each query.
                    return bean.getAppIndexFinishList().size();
                }

                class FinishHolder extends RecyclerView.ViewHolder {
                    View itemView;
                    TextView text_book_name;
                    TextView text_book_auther;
                    TextView text_book_intro;
                    ImageView img_book_cover;

                    public FinishHolder(View itemView) {
                        super(itemView);
                        this.itemView = itemView;
                        text_book_auther = (TextView) itemView.findViewById(R.id.text_book_auther);
                        text_book_name = (TextView) itemView.findViewById(R.id.text_book_name);
                        text_book_intro = (TextView) itemView.findViewById(R.id.text_book_intro);
                        img_book_cover = (ImageView) itemView.findViewById(R.id.img_book_cover);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The page always has seven sections, matching the positions handled in getItemViewType.
        return 7;
    }

    /**
     * Holds the RollPagerView that plays the banner pages.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        RollPagerView pagerView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            pagerView = (RollPagerView) itemView.findViewById(R.id.roll_view_pager);
        }
    }

    /**
     * Holder for the vertical sections; title and inner list are looked up once when the holder is
     * created.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView title;

        public ListViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Same views as ListViewHolder; kept as its own class so onBindViewHolder can tell the
     * horizontal sections apart by type.
     */
    class HorizeViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView title;

        public HorizeViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holder for the finished-books section at position 6.
     */
    class VistViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView title;

        public VistViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }
}
