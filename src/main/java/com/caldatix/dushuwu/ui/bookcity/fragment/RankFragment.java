/*
 * Shows one book ranking in a vertical list, chosen by the title string passed in its arguments.
 * initView checks connectivity to switch between the list and an error panel, then initData sends
 * a signed request through the presenter. The answer arrives in getRecommendList, which hides the
 * spinner, fills an adapter from the sublist matching the title and makes taps open the book's
 * detail screen. Tapping the error panel runs initView again, repeating the check and the request.
 */
package com.caldatix.dushuwu.ui.bookcity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseFragment;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.OnItemClickListener;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.ui.bookcity.contract.RecommendContract;
import com.caldatix.dushuwu.ui.bookcity.model.RecommendModel;
import com.caldatix.dushuwu.ui.bookcity.presenter.RecommendPresenter;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;
import com.caldatix.dushuwu.utils.NetworkUtils;
import com.caldatix.dushuwu.widget.MyProgressDialog;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class RankFragment  extends BaseFragment<RecommendPresenter,RecommendModel> implements RecommendContract.View {
    @Bind(R.id.network_error)
    LinearLayout networkError;
    @Bind(R.id.listview)
    RecyclerView mListView;
    @Bind(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Also serves as the argument key under which the parent fragment passes the ranking title.
     */
    public static final String TAG = "MyFragment";
    private MyProgressDialog dialog;
    /**
     * Ranking title read from the arguments in initView; getRecommendList compares it against four
     * fixed titles to choose which list to show.
     */
    private String rankTitle;
    @Override
    protected int getLayoutResource() {
        return R.layout.rank_child_fragment;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this fragment as its view, plus the model and host activity;
        // initData's request goes through this presenter.
        mPresenter.setVM(this, mModel,mActivity);
    }


    @Override
    protected void initView() {
        //设置垂直
        mListView.setLayoutManager(new LinearLayoutManager(mActivity));
        //网络判断，加载数据
        boolean netWorkState = NetworkUtils
                .isAvailable(SampleApplicationLike.getInstance().getApplication().getBaseContext());
        // Only visibility depends on the check; initData still runs when offline, leaving the list
        // hidden behind the error panel.
        if (netWorkState) {
            networkError.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
            networkError.setVisibility(View.VISIBLE);
        }
        initData();
        rankTitle = getArguments().getString(TAG);

    }
    private void initData() {

        Map<String, Object> recommendMap = new ArrayMap<>();
        recommendMap.put("version", "1.0.0");
        recommendMap.put("ac", "index");
        // The sign is computed while the map holds only version and ac, so it covers those two
        // entries and not itself; adding another parameter before this line changes the signature.
        recommendMap.put("sign", AppConstant.getFormRequest(recommendMap));
        Logger.e(recommendMap.toString());
        mPresenter.getRecommendList(recommendMap);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * 点击网络错误视图时重新加载
     */
    @OnClick(R.id.network_error)
    public void onViewClicked() {
        initView();
    }
    @Override
    public void getRecommendList(final NewRecommendBean data) {
        // The spinner is hidden whenever a response arrives, even if the title matches no list.
        progress_bar.setVisibility(View.GONE);

        CommonRecycleViewAdapter adapter=new CommonRecycleViewAdapter<NewRecommendBean.BookBean>(mActivity,R.layout.layout_book_list_item) {
            @Override
            public void convert(ViewHolderHelper helper, NewRecommendBean.BookBean bookBean) {
                //基本信息
                helper.setText(R.id.text_book_auther,bookBean.getAuthor());
                helper.setText(R.id.text_book_name,bookBean.getBookname());
                helper.setText(R.id.text_book_intro,bookBean.getDescription());
                ImageView iamgeView = helper.getView(R.id.img_book_cover);
                ImageLoadUtils.baseLoad(bookBean.getLitpic(),iamgeView);
                TextView textView=helper.getView(R.id.rank_text);
                // Badge numbering is one-based for the top three rows: position 0 shows "1", 1
                // shows "2", 2 shows "3". The else branch hides the badge again because
                // RecyclerView reuses row views, and a reused row would otherwise keep its old
                // number.
                if (helper.getLayoutPosition()<3){
                    textView.setText(helper.getLayoutPosition()+1+"");
                    textView.setVisibility(View.VISIBLE);
                }else {
                    textView.setVisibility(View.GONE);
                }
            }
        };
        // Each branch fills the adapter from one sublist and reads the clicked book's bid from
        // that same sublist by position, so rows and clicks stay aligned; a title matching none of
        // the four leaves the adapter empty and without a click listener.
        if (rankTitle.equals("新书榜")){
             adapter.addAll(data.getAppIndexFreeList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    Bundle b = new Bundle();
                    // Passes the book's bid to BookDetailActivity under the key "bid".
                    b.putSerializable("bid", data.getAppIndexFreeList().get(position).getBid());
                    startActivity(BookDetailActivity.class,b);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }else if (rankTitle.equals("大神榜")){
            adapter.addAll(data.getAppIndexGodList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    Bundle b = new Bundle();
                    b.putSerializable("bid", data.getAppIndexGodList().get(position).getBid());
                    startActivity(BookDetailActivity.class,b);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    return false;
                }
            });
        }else if (rankTitle.equals("热门榜")){
            adapter.addAll(data.getAppIndexHotList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    Bundle b = new Bundle();
                        b.putSerializable("bid", data.getAppIndexHotList().get(position).getBid());
                    startActivity(BookDetailActivity.class,b);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    return false;
                }
            });
        }else if (rankTitle.equals("完本榜")){
            adapter.addAll(data.getAppIndexFinishList());
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                    Bundle b = new Bundle();
                    b.putSerializable("bid", data.getAppIndexFinishList().get(position).getBid());
                    startActivity(BookDetailActivity.class,b);
                }

                @Override
                public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                    return false;
                }
            });
        }
        // Each response builds a new adapter and swaps it in, so repeated reloads replace the rows
        // rather than append to them.
        mListView.setAdapter(adapter);



    }
}
