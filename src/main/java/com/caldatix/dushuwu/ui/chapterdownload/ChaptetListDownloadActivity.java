/*
 * Shows a book's chapter catalog as a checkable list, totals the price of the chosen chapters
 * against the member's balance and rank discount, and downloads them. initView builds the adapter
 * and sends two presenter requests whose results come back through getBookCatalog(List) and
 * getUserMember(BaseRespose). Because the catalog can arrive before the member data, the catalog
 * callback waits and retries until bean is set. Row clicks and tvAllSelect maintain
 * selectDownloadList, and calculateMoney turns it into price, needPayList, the button text and the
 * enoughMoney flag that buttonDownLoadClick reads. downloadChapter first buys any unpaid chapters
 * through batchcost, whose success callback calls it again, then fetches the selection one chapter
 * at a time and stores each chapter in the database and the chapter-file cache.
 */
package com.caldatix.dushuwu.ui.chapterdownload;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.google.gson.Gson;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.bean.StoryBookBean;
import com.caldatix.dushuwu.db.DBUtil;
import com.caldatix.dushuwu.db.entity.Book;
import com.caldatix.dushuwu.db.entity.Chapter;
import com.caldatix.dushuwu.manager.CacheManager;
import com.caldatix.dushuwu.ui.chapterdownload.contract.ChaptetListDownloadContract;
import com.caldatix.dushuwu.ui.chapterdownload.model.ChaptetListDownloadModel;
import com.caldatix.dushuwu.ui.chapterdownload.presenter.ChaptetListDownloadPresenter;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.setting.pay.PayActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChaptetListDownloadActivity extends BaseActivity<ChaptetListDownloadPresenter, ChaptetListDownloadModel> implements ChaptetListDownloadContract.View {
    @Bind(R.id.rcChapterList)
    RecyclerView rcChapterList;
    @Bind(R.id.tvSelecCount)
    TextView tvSelecCount;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvGold)
    TextView tvGold;
    @Bind(R.id.buttonDownLoad)
    Button buttonDownLoad;
    @Bind(R.id.tvAllSelect)
    TextView tvAllSelect;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Built over bookReadBeanArrayList in initView; its convert reads each chapter's price,
     * purchase and selection flags.
     */
    private CommonRecycleViewAdapter adapter;

    /**
     * Member data from the latest member response; it stays null until that arrives, and for a
     * logged-out user no request is sent, so it remains null.
     */
    private MemberBean bean;

    /**
     * Backing list handed to the adapter; tvAllSelect walks it, and each saved chapter stores it
     * as JSON in the book's catalog.
     */
    private ArrayList<BookReadBean> bookReadBeanArrayList = new ArrayList<>();
    /**
     * Chapters the user has ticked; row clicks and tvAllSelect fill it, and it is cleared when a
     * download run ends or fails.
     */
    private ArrayList<BookReadBean> selectDownloadList = new ArrayList<>();
    /**
     * Member balance, converted to double from the member's gold value and compared with price in
     * calculateMoney.
     */
    private double memberGold;
    private boolean enoughMoney = false;  //充值的书币是否足够下载
    /**
     * Undiscounted sum of the prices in needPayList, recomputed from zero on each priced pass of
     * calculateMoney.
     */
    private double price = 0; //总价格
    /**
     * When non-empty, downloadChapter sends a purchase request instead of downloading.
     */
    private ArrayList<BookReadBean> needPayList = new ArrayList<>(); //需要付费的章节

    @Override
    public int getLayoutId() {
        return R.layout.activity_chaptet_list_download;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, this);
    }

    @Override
    public void initView() {
        rcChapterList.setLayoutManager(new LinearLayoutManager(this));
        // Row views are recycled, so convert sets every label, visibility, checkbox state and
        // listener on each bind instead of relying on what the view held before.
        adapter = new CommonRecycleViewAdapter<BookReadBean>(this, R.layout.item_book_download_item, bookReadBeanArrayList) {
            @Override
            public void convert(ViewHolderHelper helper, final BookReadBean bookReadBean) {
                final TextView tvIsFree = helper.getView(R.id.tvIsFree);
                final CheckBox checkbox = helper.getView(R.id.checkbox);
                // A chapter with sortid 12 and title T shows as "第12章", a tab, then T.
                helper.setText(R.id.tvBookName, "第" + bookReadBean.getSortid() + "章\t" + bookReadBean.getTitle());
                // Integer.valueOf throws NumberFormatException if isfree is not numeric; only
                // paid, unbought chapters get the red price label.
                if (Integer.valueOf(bookReadBean.getIsfree()) == 0) {          //  1是免费 0收费
                    if (bookReadBean.getIsbuy() == 1){ //是否已购  0未购 1已购 当 isFree = 0时才有效
                        tvIsFree.setText("已购");
                        tvIsFree.setTextColor(Color.GRAY);
                    }else {
                        tvIsFree.setTextColor(Color.RED);
                        tvIsFree.setText(bookReadBean.getPrice() + "书币");
                    }

                } else {
                    helper.setText(R.id.tvIsFree, "免费");
                    tvIsFree.setTextColor(Color.GRAY);
                }

                //当前章节是否已经下载
                if (CacheManager.getInstance().isSaveChapterFile(getIntent().getExtras().getString("bid"),
                        helper.getLayoutPosition() + 1)) {
                    // The cache lookup uses the "bid" extra and the row position plus one, so row
                    // 0 checks chapter file 1. Cached rows hide the checkbox and have their click
                    // listener set to null, because a recycled view would otherwise keep the
                    // listener from an earlier bind.
                    helper.getView(R.id.tvAlread).setVisibility(View.VISIBLE);
                    checkbox.setVisibility(View.GONE);
                    helper.getConvertView().setOnClickListener(null);
                } else {
                    helper.getView(R.id.tvAlread).setVisibility(View.GONE);
                    checkbox.setVisibility(View.VISIBLE);
                    // The checkbox is restored from the isSelect flag because a recycled checkbox
                    // keeps the checked state of the chapter it showed before.
                    if (bookReadBean.getIsSelect() == 0) { //是否已选中 0未选中 1选中
                        checkbox.setChecked(false);
                    } else {
                        checkbox.setChecked(true);
                    }
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click flips the checkbox and keeps the isSelect flag and
                            // selectDownloadList in step with it, so both the later rebind and the
                            // price calculation see the same choice.
                            checkbox.setChecked(!checkbox.isChecked());
                            if (checkbox.isChecked()) {
                                bookReadBean.setIsSelect(1);
                                selectDownloadList.add(bookReadBean);
                            } else {
                                bookReadBean.setIsSelect(0);
                                selectDownloadList.remove(bookReadBean);
                            }
                            calculateMoney(); //计算钱
                        }
                    });
                }
            }
        };
        rcChapterList.setAdapter(adapter);
        // The two requests go out together and their callbacks can arrive in either order;
        // getBookCatalog(List) handles the case where the catalog comes first.
        getBookCatalog();  //获取章节列表
        getUserMember(); //获取用户书币

    }

    /**
     * 获取小说的单章节目录
     */
    private void getBookCatalog() {
        // The sign entry is computed from the entries already in the map, so it is added after all
        // the others.
        Map<String, Object> params = new ArrayMap<>();
        params.put("version", "1.0.0");
        params.put("ac", "read");
        params.put("bid", getIntent().getExtras().getString("bid"));
        params.put("sign", AppConstant.getFormRequest(params));
        mPresenter.getBookCatalog(params);
    }

    /**
     * 获取用户金币
     */
    private void getUserMember() {
        // Sends no request unless the "is_login" preference is true, so bean stays null for
        // logged-out users.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("version", "1.0.0");
            params.put("ac", "member");
            params.put("sign", AppConstant.getFormRequest(params));
            Logger.e(params.toString());
            mPresenter.getUserMember(params);
        }
    }

    /**
     * 计算所选章节需要的书币
     */
    private void calculateMoney() {
        // Has three outcomes: an empty selection, a member with vipdate above zero who downloads
        // for free, and a priced total. If bean is null and the selection is not empty, no branch
        // matches, so the labels and enoughMoney keep their previous values.
        if (selectDownloadList.size() == 0) { //没有选择章节
            buttonDownLoad.setBackgroundColor(Color.GRAY);
            buttonDownLoad.setClickable(false);
            buttonDownLoad.setText("请选择要下载的章节");
            tvSelecCount.setText("0" + "章");
            tvPrice.setText("0" + "读书币");
        } else if (bean != null && bean.getVipdate() > 0  ) {
            tvSelecCount.setText(selectDownloadList.size() + "章");
            tvPrice.setText("0" + "读书币");
            buttonDownLoad.setBackgroundColor(getResources().getColor(R.color.main_yellow));
            buttonDownLoad.setClickable(true);
            buttonDownLoad.setText("年卡会员免费下载");
            enoughMoney = true;
        } else if (bean != null) {
            // Both the total and needPayList are rebuilt from the current selection, so a chapter
            // that was unticked drops out of them.
            price = 0;
            needPayList.clear();

            buttonDownLoad.setBackgroundColor(getResources().getColor(R.color.main_yellow));
            buttonDownLoad.setClickable(true);

            //需要付钱的章节
            for (BookReadBean bookReadBean : selectDownloadList) {
                // Example: three selected chapters, priced 10, 10 and 10, where one is free and
                // one is already bought; only one is unbought, so price becomes 10 and needPayList
                // holds that one chapter.
                if (!bookReadBean.getIsfree().equals("1") && bookReadBean.getIsbuy() != 1) {//是收费且没有购买
                    price = price + Double.valueOf(bookReadBean.getPrice());
                    needPayList.add(bookReadBean);
                }
            }

            //价格折扣
            double zhekou = 0;
            // Integer.valueOf throws on a non-numeric rank. Ranks -1, 0 and 1 give a factor of 1,
            // and ranks 2 to 6 step the factor down by 0.05, from 0.95 to 0.75.
            switch (Integer.valueOf(bean.getRank())) {
                case -1: //折扣
                case 0:
                    zhekou = 1;
                    break;
                case 1:
                    zhekou = 1;
                    break;
                case 2:
                    zhekou = 0.95;
                    break;
                case 3:
                    zhekou = 0.90;
                    break;
                case 4:
                    zhekou = 0.85;
                    break;
                case 5:
                    zhekou = 0.80;
                    break;
                case 6:
                    zhekou = 0.75;
                    break;
            }
            DecimalFormat df = new DecimalFormat("######0.00");  //保留两位小数
            tvSelecCount.setText(selectDownloadList.size() + "章");
            // With price 30 and rank 3 (factor 0.90), the label reads "30.0x0.9折 =27.00读书币"; with
            // a factor of 1 it reads "30.0读书币".
            tvPrice.setText(price + (zhekou < 1 ? "x" + zhekou + "折" + " =" + df.format(price * zhekou) + "读书币" : "读书币"));
            // The balance is compared with price, the total before the discount factor is applied.
            if (memberGold < price) {
                buttonDownLoad.setText("读书币不足，前往充值");
                enoughMoney = false;
            } else {
                buttonDownLoad.setText("点击开始缓存");
                enoughMoney = true;
            }
        }

    }


    /**
     * 获取小说目录 回调
     */
    @Override
    public void getBookCatalog(final List<BookReadBean> message) {
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            if (bean == null) { //防止页面还未拿到用户信息就返回回调
                // Waits 500 ms, asks for the member again and reruns this callback with the same
                // list; this repeats every 500 ms until a member response has set bean. The retry
                // runs on the main thread.
                mRxManager.add(Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                getUserMember(); //重新获取用户信息
                                getBookCatalog(message); //递归回调
                            }
                        }));
            } else {
                // The selection is recalculated only once both the catalog and the member data are
                // present.
                adapter.replaceAll(message);
                calculateMoney(); //计算费用
            }
        } else { //未登录
            adapter.replaceAll(message);
            calculateMoney(); //计算费用
        }
    }

    /**
     * 获取用户等级,金币信息 回调
     */
    @Override
    public void getUserMember(BaseRespose<MemberBean> memberBean) {
        // Also stores the balance that calculateMoney compares against.
        bean = memberBean.getMessage();
        memberGold = Double.valueOf(bean.getGold());
        tvGold.setText(memberGold + "读书币");
    }

    @OnClick(R.id.buttonDownLoad)
    public void buttonDownLoadClick() {
        // If enoughMoney is false, a logged-in user with member data is sent to the pay screen, a
        // logged-out user is sent to login, and a logged-in user without member data gets no
        // response.
        if (enoughMoney) {
            downloadChapter(); //下载章节
        } else {
            if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("member", bean);
                    startActivity(PayActivity.class, bundle);
                }

            } else {
                startActivity(LoginLeadActivity.class);
            }
        }
    }

    /**
     * Counts responses in the current download run; it is reset to 1 at the start of each run.
     */
    private int downIndex = 1;

    /**
     * 下载 章节
     */
    private void downloadChapter() {

        // After a successful batchcost clears needPayList, the second call from batchcost reaches
        // this branch and downloads the whole selection.
        if (needPayList.size() == 0) {

            //下载 并缓存
            downIndex = 1;

            buttonDownLoad.setText("正在下载(" + downIndex + "/" + selectDownloadList.size() + ")");
            // concatMap waits for each chapter request to finish before starting the next, so
            // responses arrive in selection order and each one advances downIndex once.
            mRxManager.add(Observable.from(selectDownloadList)
                    .concatMap(new Func1<BookReadBean, Observable<BaseRespose>>() {
                        @Override
                        public Observable<BaseRespose> call(BookReadBean bookReadBean) {
                            Map<String, Object> params = new ArrayMap<>();
                            params.put("version", "1.0.0");
                            params.put("ac", "story");
                            params.put("id", bookReadBean.getId());
                            params.put("sign", AppConstant.getFormRequest(params));
                            return Api.getDefault().getStory(params).compose(RxSchedulers.<BaseRespose>io_main());
                        }
                    })
                    .subscribe(new Action1<BaseRespose>() {
                        @Override
                        public void call(BaseRespose response) {
                            // Every response advances downIndex; only status 200 is saved. The
                            // selection is cleared once the counter reaches the selection size.
                            if (response.getStatus().equals("200")) {
                                // The message arrives as an untyped object, so it is converted to
                                // JSON and read back with Gson to get a StoryBookBean.
                                Object message = response.getMessage();
                                Gson gson = new Gson();
                                String json = gson.toJson(message);
                                StoryBookBean beans = gson.fromJson(json, StoryBookBean.class);
                                if (beans != null) {
                                    //保存书籍信息
                                    Book book = new Book();
                                    book.setBookName(beans.getBookname());
                                    book.setBid(beans.getBid());
                                    // The cover image comes from the "img" extra of the launching
                                    // intent, not from the response.
                                    book.setBookImg(getIntent().getExtras().getString("img"));
                                    Gson bookdDataGson = new Gson();
                                    book.setCatalog(bookdDataGson.toJson(bookReadBeanArrayList));

                                    //保存章节内容
                                    Chapter c = new Chapter();
                                    c.setChapterId(beans.getId());
                                    // Long.valueOf throws if the bid or sortid in the response is
                                    // not numeric.
                                    c.setBid(Long.valueOf(beans.getBid()));
                                    c.setChapterName(beans.getTitle());
                                    c.setSordId(Long.valueOf(beans.getSortid()));
                                    DBUtil.saveBook(book, c);

                                    // Stores the chapter file under the "bid" extra and the
                                    // chapter's sortid, which is the key that convert and
                                    // tvAllSelect check to mark a chapter as downloaded.
                                    CacheManager.getInstance().saveChapterFile(getIntent().getExtras().getString("bid"),
                                            Integer.valueOf(beans.getSortid()), beans);
                                }
                            }
                            // With three selected chapters, the first response shows 1/3, and the
                            // third finds downIndex equal to 3, clears the selection and lets
                            // calculateMoney reset the button.
                            buttonDownLoad.setText("正在下载(" + downIndex + "/" + selectDownloadList.size() + ")");
                            adapter.notifyDataSetChanged(); //刷新界面
                            if (downIndex == selectDownloadList.size()) {

                                selectDownloadList.clear();
                                buttonDownLoad.setText("请选择下载的章节");
                                calculateMoney();

                            }
                            downIndex++;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request ends the run: what came is kept, and the catalog is
                            // reloaded for a new selection.
                            ToastUitl.showShort(ChaptetListDownloadActivity.this, "章节下载失败!");
                            selectDownloadList.clear();
                            calculateMoney();
                            getBookCatalog();
                        }
                    }));

        } else {
            //需要付费
            StringBuffer sb = new StringBuffer();
            // Unpaid ids 12 and 15 produce "12,15"; the subSequence call drops the trailing comma,
            // and the branch always has at least one id.
            for (BookReadBean bookReadBean : needPayList) {
                sb.append(bookReadBean.getId());
                sb.append(",");
            }
            String ids = sb.subSequence(0, sb.length() - 1).toString();

            Map<String, Object> params = new ArrayMap<>();
            params.put("version", "1.0.0");
            params.put("ac", "batchcost");
            params.put("bid", getIntent().getExtras().getString("bid"));
            params.put("id", ids);
            params.put("sign", AppConstant.getFormRequest(params));
            Logger.e(params.toString());
            mPresenter.batchcost(params);
        }
    }


    @Override
    public void batchcost(BaseRespose<String> message) {
        // On status 200, needPayList is emptied before downloadChapter runs, so the second call
        // downloads instead of buying again; the catalog and balance are then refreshed to show
        // the purchase. Statuses other than 200, 306 and 308 are ignored.
        if (message.getStatus().equals("200")) {
            needPayList.clear();
            downloadChapter(); //下载章节
            getBookCatalog(); //重新从服务器获取章节目录列表
            getUserMember(); //更新用户余额
        } else if (message.getStatus().equals("306")) {
            //306 不做处理
        } else if (message.getStatus().equals("308")) {
            askUserMakeMoney();              //用户余额不足
        }

    }

    /**
     * Request code for the pay screen opened from the dialog; onActivityResult does not check it.
     */
    private final static int PAY = 1;

    /**
     * 询问用户 是否去充值
     */
    private void askUserMakeMoney() {
        // Shows nothing when no member data is present, because the pay screen is opened with
        // bean.
        if (bean != null) {
            final AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(ChaptetListDownloadActivity.this);
            normalDialog.setIcon(R.drawable.app_icon);
            normalDialog.setTitle("是否充值");
            normalDialog.setMessage("书币不足，是否充值");
            normalDialog.setPositiveButton("去充值",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("member", bean);
                            startActivityForResult(PayActivity.class, bundle, PAY);
                        }
                    });
            normalDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining to top up closes the whole download screen, not just the
                            // dialog.
                            finish();
                        }
                    });
            // 显示
            normalDialog.show();
        }
    }


    @OnClick(R.id.text_toolbar_title)
    public void back() {
        finish();
    }


    @OnClick(R.id.tvAllSelect)
    public void tvAllSelect() {
        // Toggling on ticks every chapter but adds only those whose file (looked up by sortid) is
        // not cached yet; toggling off unticks all of them. calculateMoney then overwrites the
        // count and price labels set here.
        selectDownloadList.clear();
        tvAllSelect.setSelected(!tvAllSelect.isSelected());
        if (tvAllSelect.isSelected()) { //已选择
            tvAllSelect.setText("取消");
        } else { //未选择
            tvAllSelect.setText("全部");
            tvSelecCount.setText(selectDownloadList.size() + "章");
            tvPrice.setText(price + "读书币");
        }

        for (BookReadBean bookReadBean : bookReadBeanArrayList) {
            if (tvAllSelect.isSelected()) { //已选择
                bookReadBean.setIsSelect(1);

                // This cache lookup uses the chapter's sortid, while convert uses the row position
                // plus one.
                if (!CacheManager.getInstance().isSaveChapterFile(getIntent().getExtras().getString("bid"),
                        Integer.valueOf(bookReadBean.getSortid()))) {
                    bookReadBean.setIsSelect(1);
                    selectDownloadList.add(bookReadBean);
                }

            } else { //未选择
                bookReadBean.setIsSelect(0);
                selectDownloadList.clear();
            }
        }
        adapter.notifyDataSetChanged();
        calculateMoney();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen, including the pay screen, triggers a balance refresh; for a
        // logged-out user this does nothing.
        getUserMember();
    }
}
