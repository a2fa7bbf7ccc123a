/*
 * Lets the user tip a book with one of six gifts. Tapping a gift icon sets SELECT_TYPE, which
 * indexes the parallel arrays moneys, names and praises to refresh the price, label and message.
 * The count typed into etGoldCount recomputes the total. On start it asks the presenter for the
 * user's wallet and page 1 of the book's gift list. Scrolling to the end fetches further pages,
 * and a successful gift reloads from page 1. Each request map carries version, ac and a sign
 * computed from the entries already put, so sign is always added last.
 */
package com.caldatix.dushuwu.ui.bookreward;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.bean.PresenListBean;
import com.caldatix.dushuwu.ui.bookreward.contract.RewardTheBookContract;
import com.caldatix.dushuwu.ui.bookreward.model.RewardTheBookModel;
import com.caldatix.dushuwu.ui.bookreward.presenter.RewardTheBookPresenter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as the click listener for the back and gift icons and as the TextWatcher of etGoldCount,
 * besides being the View the presenter reports to.
 */
public class RewardTheBookActivity extends BaseActivity<RewardTheBookPresenter, RewardTheBookModel> implements View.OnClickListener, TextWatcher, RewardTheBookContract.View {

    @Bind(R.id.imageView1)
    ImageView imageView1;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.imageView2)
    ImageView imageView2;
    @Bind(R.id.imageView3)
    ImageView imageView3;
    @Bind(R.id.imageView4)
    ImageView imageView4;
    @Bind(R.id.imageView5)
    ImageView imageView5;
    @Bind(R.id.imageView6)
    ImageView imageView6;
    @Bind(R.id.tvGoldName)
    TextView tvGoldName;
    @Bind(R.id.tvGoldTake)
    TextView tvGoldTake;
    @Bind(R.id.etGoldCount)
    EditText etGoldCount;
    @Bind(R.id.tvGoldNameAndCount)
    TextView tvGoldNameAndCount;
    @Bind(R.id.tvGoldCount)
    TextView tvGoldCount;
    @Bind(R.id.etPraise)
    TextView etPraise;
    @Bind(R.id.tvGoldNumber)
    TextView tvGoldNumber;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Renders list, the same ArrayList instance declared below, so changes to list show up after
     * notifyDataSetChanged.
     */
    private CommonRecycleViewAdapter<PresenListBean.PresentlistBean> adapter;
    private ArrayList<PresenListBean.PresentlistBean> list = new ArrayList<>();

    /**
     * Page of the gift list to request. The scroll listener increments it and present resets it to
     * 1. presentList treats page 1 as replace and any other page as append.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Blocks further page requests until presentList has delivered the one in flight.
     */
    private boolean isLoadingMore = false;

    /**
     * Index 0 to 5 into moneys, names and praises; the gift type sent to the server is this value
     * plus one.
     */
    private int SELECT_TYPE = 0;
    /**
     * Price of one gift, by index; for example, index 2 costs 5888 per gift.
     */
    private int[] moneys = new int[]{100, 1000, 5888, 10000, 58888, 99999};
    private String[] names = new String[]{"饭团", "汤圆", "麻团", "粽子", "米线", "一桶浆山"};
    private String[] praises = new String[]{"捏一个饭团，羞羞的塞到作者嘴里", "柔糯汤圆，满口留香！作者菌嗷嗷码字去了！",
            "麻团滚一滚，作者要加更！", "写的太棒了！粽子送给作者菌，半夜饿了啃一啃！",
            "吃上一碗浓香的米线，作者码字灵感如尿崩！", "送给作者君“一桶浆山”，祝作者君称霸文坛！"};
    /**
     * Number of gifts to send; afterTextChanged never lets it drop below 1.
     */
    private long currentTake = 1;//当前打赏数量

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_the_book;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, this);
    }

    @Override
    public void initView() {


        imageView1.setSelected(true);

        imgBack.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        etGoldCount.addTextChangedListener(this);

        //recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonRecycleViewAdapter<PresenListBean.PresentlistBean>(this, R.layout.item_presentlist, list) {
            @Override
            public void convert(ViewHolderHelper helper, PresenListBean.PresentlistBean presentlistBean) {
                // A null uname shows a fixed anonymous label; any other name is followed by a
                // colon.
                helper.setText(R.id.tvName, presentlistBean.getUname() == null ?
                        "匿名用户" : presentlistBean.getUname() + "：");
                helper.setText(R.id.tvCount, presentlistBean.getTitle());
                ImageView ivGift = (ImageView) helper.getView(R.id.ivGift);
                // Types 1 to 6 pick the six gift icons. Any other type sets no image, so a
                // recycled row keeps the icon it last showed.
                switch (presentlistBean.getType()) {
                    case 1:
                        ivGift.setImageResource(R.mipmap.gift_1);
                        break;
                    case 2:
                        ivGift.setImageResource(R.mipmap.gift_2);
                        break;
                    case 3:
                        ivGift.setImageResource(R.mipmap.gift_3);
                        break;
                    case 4:
                        ivGift.setImageResource(R.mipmap.gift_4);
                        break;
                    case 5:
                        ivGift.setImageResource(R.mipmap.gift_5);
                        break;
                    case 6:
                        ivGift.setImageResource(R.mipmap.gift_6);
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        //滑动监听，以实现上拉加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast relies on the LinearLayoutManager set above.
                int lastVisibleItem = ((LinearLayoutManager) recyclerView
                        .getLayoutManager()).findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager()
                        .getItemCount();
                // Triggers when the last row is visible and the user is scrolling down. With 20
                // rows loaded, position 19 is at least 19, so page 2 is requested once.
                if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                    if (!isLoadingMore) {
                        page = page + 1;//让page进行自增
                        getPresent();
                        isLoadingMore = true;
                    }
                }

            }
        });

        // updateSelect fills the texts for SELECT_TYPE 0 before either network request starts.
        updateSelect();
        getUserMember();
        getPresent();
    }

    @Override
    public void onClick(View v) {
        // Back returns before updateSelect so a finishing screen is not refreshed. An unlisted id
        // leaves SELECT_TYPE as it was.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                return;
            case R.id.imageView1:
                SELECT_TYPE = 0;
                break;
            case R.id.imageView2:
                SELECT_TYPE = 1;
                break;
            case R.id.imageView3:
                SELECT_TYPE = 2;
                break;
            case R.id.imageView4:
                SELECT_TYPE = 3;
                break;
            case R.id.imageView5:
                SELECT_TYPE = 4;
                break;
            case R.id.imageView6:
                SELECT_TYPE = 5;
                break;
        }


        updateSelect();
    }

    /**
     * Clears all six icons before selecting one, so exactly one is selected afterwards. It then
     * refreshes the name, unit price and message for SELECT_TYPE and rewrites the count field.
     */
    private void updateSelect() {
        imageView1.setSelected(false);
        imageView2.setSelected(false);
        imageView3.setSelected(false);
        imageView4.setSelected(false);
        imageView5.setSelected(false);
        imageView6.setSelected(false);

        switch (SELECT_TYPE) {
            case 0:
                imageView1.setSelected(true);
                break;
            case 1:
                imageView2.setSelected(true);
                break;
            case 2:
                imageView3.setSelected(true);
                break;
            case 3:
                imageView4.setSelected(true);
                break;
            case 4:
                imageView5.setSelected(true);
                break;
            case 5:
                imageView6.setSelected(true);
                break;
        }
        etPraise.setText(praises[SELECT_TYPE]);
        tvGoldName.setText(names[SELECT_TYPE]);
        tvGoldTake.setText("(" + moneys[SELECT_TYPE] + "书币/个)");
        updateMoneyTake(false);
    }

    /**
     * isAuto is true only when the text watcher calls this. Skipping setText then avoids writing
     * back into the field the user is typing in. Example: SELECT_TYPE 2 and currentTake 3 show
     * 3个麻团= and 5888 × 3 = 17664, computed as a long.
     */
    private void updateMoneyTake(boolean isAuto) {
        if (!isAuto) {
            // This setText fires afterTextChanged again, which parses the same number and calls
            // back with isAuto true, so the chain stops after one round.
            etGoldCount.setText("" + currentTake);
        }
        tvGoldNameAndCount.setText(currentTake + "个" + names[SELECT_TYPE] + "=");
        tvGoldCount.setText("" + moneys[SELECT_TYPE] * currentTake);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            // Expects digits only, since Long.valueOf throws on any other text. An empty field or
            // 0 both give 1, while 12 gives 12. An emptied field stays empty even though the total
            // is computed for 1.
            long value = Long.valueOf(s.toString());
            if (value != 0)
                currentTake = Long.valueOf(s.toString());
            else
                currentTake = 1;
        } else {
            currentTake = 1;
        }
        updateMoneyTake(true);
    }

    @OnClick(R.id.btnOk)
    public void ok() {
        // The request map is sent as the signed form of a gift. num carries currentTake and type
        // carries SELECT_TYPE + 1, so the first icon sends type 1, matching the icon types in the
        // gift list.
        Map<String, Object> map = new ArrayMap<>();
        map.put("version", "1.0.0");
        map.put("ac", "present");
        // bid comes from the launching Intent's extras under the same key getPresent reads.
        map.put("bid", getIntent().getExtras().getString("bid"));
        map.put("num", currentTake);
        map.put("type", (SELECT_TYPE + 1));
        // The sign is computed over the entries put so far, so anything added after this line is
        // not covered by it.
        map.put("sign", AppConstant.getFormRequest(map));
        Logger.e(map.toString());

        mPresenter.present(map);

    }

    /**
     * 获取用户钱包
     */
    private void getUserMember() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("version", "1.0.0");
        map.put("ac", "member");
        map.put("sign", AppConstant.getFormRequest(map));
        Logger.e(map.toString());
        mPresenter.getUserMember(map);
    }

    /**
     * 获取打赏列表
     */
    private void getPresent() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("version", "1.0.0");
        map.put("ac", "presentList");
        map.put("bid", getIntent().getExtras().getString("bid"));
        // page and pagesize must be in the map before the sign is computed below.
        map.put("page", page);
        map.put("pagesize", pagesize);
        map.put("sign", AppConstant.getFormRequest(map));
        Logger.e(map.toString());

        mPresenter.presentList(map);
    }

    @Override
    public void present(BaseRespose baseRespose) {
        // Back to page 1, so the reload replaces the list and the new gift appears at its start.
        page = 1;
        getPresent();
        // The message of this response is cast to String for display.
        Toast.makeText(this, (String) baseRespose.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getUserMember(BaseRespose<MemberBean> memberBean) {
        MemberBean bean = memberBean.getMessage();
        tvGoldNumber.setText(bean.getGold());
    }

    @Override
    public void presentList(BaseRespose<PresenListBean> baseRespose) {
        // Cleared first so the next scroll to the end can request again, whichever page this was.
        isLoadingMore = false;
        // Page 1 replaces the list contents, and any later page appends to them.
        if (page == 1) {
            list.clear();
            list.addAll(baseRespose.getMessage().getPresentlist());
            adapter.notifyDataSetChanged();
        } else {
            list.addAll(baseRespose.getMessage().getPresentlist());
            adapter.notifyDataSetChanged();
        }
    }

}
