/*
 * Runs the book reading screen. It loads a book's catalog from the server through the presenter,
 * or from the local database when the OFFICELINE extra is set, then hands it to a PageWidget. For
 * each chapter it decides whether to show a cached file, download the text, buy the chapter or ask
 * the user to log in. The PageWidget reports back through onChapterChanged and
 * onLoadChapterFailure, which prefetch neighbouring chapters or start the purchase or login flow.
 * The presenter delivers results to getBookCatalog, getUserMember and getStory. The state these
 * paths share is mChapterList (0-based index = chapter number − 1), currentChapter (1-based),
 * memberBean and firstChapterChange.
 */
package com.caldatix.dushuwu.ui.readingbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.bean.StoryBookBean;
import com.caldatix.dushuwu.db.DBUtil;
import com.caldatix.dushuwu.db.entity.Book;
import com.caldatix.dushuwu.db.entity.Chapter;
import com.caldatix.dushuwu.manager.CacheManager;
import com.caldatix.dushuwu.manager.SettingManager;
import com.caldatix.dushuwu.manager.ThemeManager;
import com.caldatix.dushuwu.ui.bookcity.bean.BookVerticaRecycleBean;
import com.caldatix.dushuwu.ui.bookreward.RewardTheBookActivity;
import com.caldatix.dushuwu.ui.chapterdownload.ChaptetListDownloadActivity;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.readingbook.SettingDialogFragment;
import com.caldatix.dushuwu.ui.readingbook.callback.OnReadStateChangeListener;
import com.caldatix.dushuwu.ui.readingbook.contract.ReadingBookContract;
import com.caldatix.dushuwu.ui.readingbook.model.ReadingBookModel;
import com.caldatix.dushuwu.ui.readingbook.presenter.ReadingBookPresenter;
import com.caldatix.dushuwu.ui.readingbook.readview.PageWidget;
import com.caldatix.dushuwu.ui.setting.pay.PayActivity;
import com.caldatix.dushuwu.utils.NetworkUtils;
import com.caldatix.dushuwu.utils.SPUtils;
import com.caldatix.dushuwu.utils.ScreenUtils;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;
import com.caldatix.dushuwu.widget.ReadViewBookDialog;
import com.caldatix.dushuwu.widget.VerificationPhone;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReadingBookActivity extends BaseActivity<ReadingBookPresenter, ReadingBookModel>
        implements View.OnClickListener, OnReadStateChangeListener, ReadingBookContract.View, Animation.AnimationListener {


    /**
     * Request code for the chapter download screen; on its return the only effect is the catalog
     * refresh that onActivityResult does for every code.
     */
    private static final int DOWN_LOAD = 1;
    /**
     * Request code for the recharge screen; on its return onActivityResult requests member info
     * again, so the coin balance shown in purchase dialogs is current.
     */
    private static final int PAY = 2;
    @Bind(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvBookReadSource)
    TextView tvBookReadSource;

    @Bind(R.id.llBookReadTop)
    RelativeLayout llBookReadTop;

    @Bind(R.id.tvBookReadSettings)
    TextView tvBookReadSettings;
    @Bind(R.id.tvBookReadDownload)
    TextView tvBookReadDownload;
    @Bind(R.id.chapterlist_reverse_btn)
    Button chapterlistReverseBtn;
    @Bind(R.id.tvBookReadToc)
    TextView tvBookReadToc;
    @Bind(R.id.tvBookReadReward)
    TextView tvBookReadReward;
    @Bind(R.id.llBookReadBottom)
    LinearLayout llBookReadBottom;
    @Bind(R.id.rl_bookread_root)
    FrameLayout rlBookreadRoot;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.lv_catalog)
    ListView lvCatalog;
    @Bind(R.id.btn_download_section)
    Button btnDownloadSection;
    @Bind(R.id.nav_view)
    LinearLayout navView;
    @Bind(R.id.ll_inverted_positive)
    LinearLayout llInvertedPositive;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Built in initPagerWidget once the catalog is ready; code that calls jumpToChapter or
     * setTheme depends on initBook having run first.
     */
    private PageWidget mPageWidget;
    /**
     * Catalog in server order, and the one list that chapter indexes refer to; the reversed view
     * in chapterListBeen is only for display.
     */
    private List<BookReadBean> mChapterList = new ArrayList<BookReadBean>();
    private CommonAdapter commonAdapter;
    private String bookName;
    private String bookImage;
    private String bid;

    /**
     * Null until getUserMember runs; VIP checks treat null as "not a VIP member", and
     * showNormalDialog waits until it is set.
     */
    private MemberBean memberBean;

    /**
     * Whether the top and bottom menus are showing; initAnim and onAnimationEnd read it to pick
     * the animation and button clickability.
     */
    private boolean isShow = false;
    // 当前阅读主题
    private int curTheme = -1;
    // 当前章节
    private int currentChapter = 1;
    private SettingDialogFragment settingDialogFragment;
    /**
     * Written to history only when no stored history exists yet; it starts empty, so the history
     * then holds just this book.
     */
    private ArrayList<BookVerticaRecycleBean> bookList = new ArrayList<>();
    private boolean isFirstRead = true;


    //自定义动画
    private Animation topIn;
    private Animation topOut;
    private Animation bottonIn;
    private Animation bottonOut;
    /**
     * True while the catalog drawer lists chapters in reverse; the item click handler uses it to
     * map a row back to an index in mChapterList.
     */
    private boolean isReservice = false;
    private List<BookReadBean> chapterListBeen;
    /**
     * Stays false until the PageWidget reports its first chapter; while it is false, failure and
     * cancel paths fall back to chapter 1 or close the screen rather than leaving an empty reader.
     */
    private boolean firstChapterChange = false;
    /**
     * Id of the chapter last requested by downLoadStory; a request for the same id right after it
     * is skipped.
     */
    private String current_download_chapter = "";
    private VerificationPhone verificationPhone;
    /**
     * Set when a logged-out user reaches a paid chapter; if login is then abandoned,
     * onActivityResult opens chapter 1 instead of that chapter.
     */
    private boolean isNotLoginAndReadVip = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Below KitKat the legacy fullscreen window flag hides the status bar; from KitKat on,
        // immersive system UI flags are applied after super.onCreate instead.
        if (!isKITKAT()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        if (isKITKAT()) {
            hideSystemUI();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_readiong;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, this);
    }

    @Override
    public void initView() {
        // The first-read flag is written false right after the guide is shown, so the guide
        // appears only once, whether or not the user dismisses it.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_first_read", true)) {
            final Dialog dialog = new Dialog(this, R.style.edit_AlertDialog_style);
            dialog.setContentView(R.layout.tour_guide);
            dialog.show();
            View view = dialog.findViewById(R.id.tour_guide);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            isFirstRead = false;
            SharedPreferencesUtil.getInstance().putBoolean("is_first_read", isFirstRead);
        }
        // Extras read: book_id, book_name, book_ (1-based chapter, default 1) and message (cover
        // image). getExtras() is dereferenced directly, so the intent must carry extras.
        bid = getIntent().getStringExtra("book_id");
        bookName = getIntent().getExtras().getString("book_name");
        tvBookReadSource.setText(bookName);
        currentChapter = getIntent().getIntExtra("book_", 1);
        bookImage = getIntent().getStringExtra("message");
        // 当前阅读模式，夜间？日间？
        curTheme = SettingManager.getInstance().getReadTheme();
        ThemeManager.setReaderTheme(curTheme, rlBookreadRoot);
        // Order matters: initListView creates commonAdapter, and in the offline case initData
        // calls initBook synchronously, and initBook uses that adapter.
        initAnimation();
        initListern();
        initListView();
        initData();

    }

    private void initAnimation() {
        topOut = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_top_out);
        topIn = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_top_in);
        bottonOut = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_bottom_out);
        bottonIn = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_bottom_in);

        topOut.setAnimationListener(this);
        topIn.setAnimationListener(this);
        bottonOut.setAnimationListener(this);
        bottonIn.setAnimationListener(this);
    }

    private void initListern() {
        // The drawer is locked closed, so a swipe cannot open the catalog; it opens only through
        // the table-of-contents button, which calls openDrawer directly.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ivBack.setOnClickListener(this);
        tvBookReadToc.setOnClickListener(this);
        tvBookReadSettings.setOnClickListener(this);
        tvBookReadDownload.setOnClickListener(this);
        // These buttons are clickable only while the menus show; onAnimationEnd switches their
        // clickability after each animation.
        tvBookReadReward.setOnClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initListView() {
        commonAdapter = new CommonAdapter<BookReadBean>(mContext, R.layout.chapter_view_item) {
            @Override
            public void convert(ViewHolder holder, BookReadBean bookReadBean, int position, View convertView) {
                //是否下载
                ImageView iv_download = (ImageView) holder.getView(R.id.iv_download);
                // Maps a row to a chapter number. While the button reads "倒序" the list is in
                // server order. Example with 10 chapters at row 2: normal order gives chapter 3,
                // reversed order gives 10 − 2 = 8. The download icon is then shown for the chapter
                // whose file is cached.
                int chapter;
                if (chapterlistReverseBtn.getText().toString().equals("倒序")) {
                    chapter = position + 1;
                } else {
                    chapter = getCount() - position;
                }

                if (CacheManager.getInstance().isSaveChapterFile(bid, chapter)) {
                    iv_download.setVisibility(View.VISIBLE);
                } else {
                    iv_download.setVisibility(View.GONE);
                }
                holder.setText(R.id.textView, "第 " + bookReadBean.getSortid() + " 章  " + bookReadBean.getTitle());
                ImageView vipImage = (ImageView) holder.getView(R.id.img_chapter_vip);
                TextView current = (TextView) holder.getView(R.id.text_chapter_current_notice);
                if (bookReadBean.getId().equals("")) {
                    current.setVisibility(View.VISIBLE);
                } else {
                    current.setVisibility(View.GONE);
                }
                // Only isfree "1" hides the VIP badge; any other value shows it.
                if (bookReadBean.getIsfree().equals("1")) {
                    vipImage.setVisibility(View.GONE);
                } else {
                    vipImage.setVisibility(View.VISIBLE);
                }

            }
        };
        lvCatalog.setAdapter(commonAdapter);
        lvCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Relocks the drawer, hides the menus, then turns the row into a server-order
                // index. Example: reversed with 10 chapters, row 0 becomes index 10 − 1 = 9, which
                // is chapter 10. Passing true clears the saved reading progress.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                commonAdapter.notifyDataSetChanged();
                isShow = false;
                initAnim();
                if (!isReservice) {
                    gotoChapter(position, true);
                } else {
                    gotoChapter(mChapterList.size() - (position + 1), true);
                }
            }
        });
    }

    private void initData() {
        // Online path: the catalog arrives later in getBookCatalog, which then calls initBook.
        // Offline path: the catalog JSON that loadChapter or getStory stored with the Book is read
        // back, and the book is built right away.
        if (!getIntent().getExtras().getBoolean("OFFICELINE", false)) {
            Logger.e("请求书籍目录中...");
            Map<String, Object> paramsMap = new ArrayMap<>();
            paramsMap.put("version", "1.0.0");
            paramsMap.put("ac", "read");
            paramsMap.put("bid", bid);
            // The sign is computed from the map after the other three entries are in it.
            paramsMap.put("sign", AppConstant.getFormRequest(paramsMap));
            mPresenter.getBookCatalog(paramsMap);
            updateMemberInfo();
        } else {
            Book book = DBUtil.getBookFromID(bid);
            String mChapterListStr = book.getCatalog();
            Gson gson = new Gson();
            List<BookReadBean> list = gson.fromJson(mChapterListStr, new TypeToken<List<BookReadBean>>() {
            }.getType());
            // Gson returns null for a null or empty catalog string; the list then stays empty.
            if (list != null) {
                mChapterList.addAll(list);
            }
            initBook();
            // Offline reading still fetches member info when a connection exists, so VIP and
            // purchase checks have memberBean.
            if (NetworkUtils.isConnected(getApplicationContext())) {
                updateMemberInfo();
            }
        }
    }

    /**
     * position is a 0-based index into mChapterList; example: position 4 checks and opens chapter
     * 5. A cached chapter opens at once. Logged in: a VIP member, a free chapter or a bought
     * chapter is downloaded; an unbought paid chapter is bought automatically when is_buy is set,
     * otherwise a purchase dialog is shown. Logged out: free chapters load, and paid ones prompt
     * login.
     */
    private void gotoChapter(int position, boolean removeProgress) {
        Logger.e("即将跳转到章节:" + (position + 1));
        if (removeProgress) {
            Logger.e("已清空阅读记录");
            SettingManager.getInstance().removeReadProgress(bid);
        }
        if (CacheManager.getInstance().isSaveChapterFile(bid, position + 1)) {
            Logger.e("章节已下载，直接跳转...");
            currentChapter = position + 1;
            mPageWidget.jumpToChapter(position + 1);
        } else {
            if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                // If the user is logged in and not a VIP, and isfree is neither "0" nor "1",
                // neither branch runs and nothing is opened.
                if ((memberBean != null && memberBean.getVipdate() > 0) || mChapterList.get(position).getIsfree().equals("1") || (mChapterList.get(position).getIsfree().equals("0") && mChapterList.get(position).getIsbuy() == 1)) {

                    Logger.e("检测到用户已登录并且章节为免费，或者章节收费且已经购买或为年卡会员,直接下载章节...");
                    loadChapter(position);
                } else if (mChapterList.get(position).getIsfree().equals("0") && SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                    if (mChapterList.get(position).getIsbuy() == 0) {
                        Logger.e("检测到用户已登录且章节收费而没有购买,去购买...");
                        if (SharedPreferencesUtil.getInstance().getBoolean("is_buy")) {
                            Logger.e("用户已经开启自动购买vip章节...");
                            buyChapter(mChapterList.get(position), true);
                        } else {
                            Logger.e("询问用户是否愿意购买...");
                            showNormalDialog(mChapterList.get(position));
                        }
                    }
                }
            } else {
                if (mChapterList.get(position).getIsfree().equals("1")) {
                    loadChapter(position);
                } else {
                    Logger.e("用户没登录，赶紧去登录呗...");
                    isNotLoginAndReadVip = true;
                    // When no chapter has been shown yet, "关闭" on the prompt closes the screen
                    // instead of leaving an empty reader.
                    if (!firstChapterChange) {
                        askUserLogin("该章节需要登录后才可以查看哦", true);
                    } else {
                        askUserLogin("该章节需要登录后才可以查看哦", false);
                    }
                }
            }
        }
    }

    /**
     * On status 200 the method saves the Book (with the whole catalog as JSON) and the Chapter
     * row, stores the text file under chapter position + 1, then jumps. 303 opens the purchase
     * dialog, 308 means too few coins and offers a recharge, and 206 asks for phone verification.
     */
    private void loadChapter(final int position) {
        Logger.e("加载章节：" + (position - 1));
        if (NetworkUtils.isAvailable(SampleApplicationLike.getInstance().getApplication().getApplicationContext())) {
            // Set before the request; the success callback reads the field, so it jumps to the
            // most recently requested chapter. The text is cached under its own chapter.
            currentChapter = position + 1;
            Map<String, Object> paramsMap = new ArrayMap<>();
            paramsMap.put("version", "1.0.0");
            paramsMap.put("ac", "story");
            paramsMap.put("id", mChapterList.get(position).getId());
            paramsMap.put("sign", AppConstant.getFormRequest(paramsMap));
            Observable<BaseRespose> observable = Api.getDefault().getStory(paramsMap).compose(RxSchedulers.<BaseRespose>io_main());
            mRxManager.add(observable.subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {
                @Override
                public void onError(Throwable e) {
                    // Overrides the subscriber's error handling and only shows a toast;
                    // currentChapter keeps the value set before the request.
                    ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "网络异常!", Toast.LENGTH_SHORT);
                }

                @Override
                protected void _onNext(BaseRespose response) {
                    Logger.e("成功:" + response.getStatus());
                    if (response.getStatus().equals("200")) {
                        Object json = response.getMessage();
                        Gson gson = new Gson();
                        String object = gson.toJson(json);
                        StoryBookBean beans = gson.fromJson(object, StoryBookBean.class);
                        if (beans != null) {
                            Book book = new Book();//书籍信息
                            book.setBookName(bookName);
                            book.setBid(bid);
                            book.setBookImg(bookImage);
                            Gson gson1 = new Gson();
                            String chapterList = gson1.toJson(mChapterList);
                            book.setCatalog(chapterList);
                            Chapter chapter = new Chapter();//章节信息
                            chapter.setChapterId(beans.getId());
                            // bid and sortid are parsed as longs, so a non-numeric value throws
                            // NumberFormatException here.
                            chapter.setBid(Long.valueOf(bid));
                            chapter.setChapterName(beans.getTitle());
                            chapter.setSordId(Long.valueOf(beans.getSortid()));
                            DBUtil.saveBook(book, chapter);
                            CacheManager.getInstance().saveChapterFile(bid, position + 1, beans);
                        }
                        Logger.e("下载章节成功，跳转页面:----" + currentChapter);
                        mPageWidget.jumpToChapter(currentChapter);
                    } else if (response.getStatus().equals("303")) {
                        showNormalDialog(mChapterList.get(position));

                    } else if (response.getStatus().equals("308")) {
                        askUserMakeMoney();
                    } else if (response.getStatus().equals("206")) {
                        // Uses the same lock and lazy creation as verificationMember, so both
                        // paths share one VerificationPhone. A third-party login skips
                        // verification. A successful verification clears the field so the next 206
                        // builds a new one, and cancelling closes the screen.
                        synchronized (ReadingBookActivity.this) {
                            if (SharedPreferencesUtil.getInstance().getBoolean("THIRD_LOGIN")) {
                                return;
                            }
                            if (verificationPhone == null) {
                                verificationPhone = new VerificationPhone(ReadingBookActivity.this);
                            }
                        }
                        verificationPhone.setVerifyPhoneListern(new VerificationPhone.VerifyPhoneListern() {
                            @Override
                            public void verifysuccess() {
                                verificationPhone = null;
                            }

                            @Override
                            public void verifyCancle() {
                                finish();
                            }
                        });
                    }
                }
            }));
        } else {
            //网络不可用
            ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "网络没连接!", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Needs memberBean for the coin balance. If it is not loaded yet, the method asks for it
     * and reschedules itself every 500 ms until it is.
     */
    private void showNormalDialog(final BookReadBean bean) {
        // Attaches the book id to crash reports raised from here on.
        CrashReport.putUserData(this, "bid", bid);
        if (memberBean == null) {
            // While is_login is false, updateMemberInfo sends nothing, so memberBean stays null
            // and this retries every 500 ms.
            updateMemberInfo();
            mRxManager.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            showNormalDialog(bean);
                        }
                    }));
        } else {
            // Null catalog fields default to 0; a non-numeric string throws NumberFormatException.
            // Example: price "0.5" becomes 0.5.
            Integer sortid;
            if (bean.getSortid() != null) {
                sortid = Integer.valueOf(bean.getSortid());
            } else {
                sortid = 0;
            }
            Integer charnum;
            if (bean.getCharnum() != null) {
                charnum = Integer.valueOf(bean.getCharnum());
            } else {
                charnum = 0;
            }
            Double price;
            if (bean.getPrice() != null) {
                price = Double.valueOf(bean.getPrice());
            } else {
                price = 0.0;
            }
            final ReadViewBookDialog dialog = ReadViewBookDialog.newInstance(bookName, sortid, bean.getTitle(), charnum, price, Double.valueOf(memberBean.getGold()));
            dialog.setOnBtnClickListener(new ReadViewBookDialog.OnBtnClickListener() {
                @Override
                public void Click(boolean isOk, boolean isCheck) {
                    // On confirm, the checkbox state is sent to the server only when it differs
                    // from the stored is_buy. On cancel, a reader that has shown nothing yet opens
                    // chapter 1 and keeps its saved progress.
                    if (isOk) {
                        //确认购买
                        Logger.e("确认购买...");
                        buyChapter(bean, true);
                        dialog.dismiss();
                        if (isCheck != SharedPreferencesUtil.getInstance().getBoolean("is_buy")) {
                            setTixxing(isCheck);
                        }
                    } else {
                        Logger.e("取消购买...");
                        dialog.dismiss();
                        if (!firstChapterChange) {
                            Logger.e("当前没有加载任何章节，跳转到第一章");
                            gotoChapter(0, false);
                        }
                    }
                }
            });
            dialog.show(getFragmentManager(), "");
        }
    }


    /**
     * Maps the auto-buy checkbox to a tixing code: checked gives "2", unchecked gives "1".
     * getUserMember reads "2" back as is_buy true.
     */
    private void setTixxing(final boolean isCheck) {
        final String tixing;
        if (isCheck) {
            tixing = "2";
        } else {
            tixing = "1";
        }
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("version", "1.0.0");
        paramsMap.put("ac", "memberedit");
        paramsMap.put("tixing", tixing);
        paramsMap.put("sign", AppConstant.getFormRequest(paramsMap));
        Observable<BaseRespose> observable = Api.getDefault().MemberEdit(paramsMap).compose(RxSchedulers.<BaseRespose>io_main());
        mRxManager.add(observable.subscribe(new RxGetdataRxSubscriber<BaseRespose>(this, false) {

            @Override
            protected void _onNext(BaseRespose baseRespose) {
                if (baseRespose.getStatus().equals("200")) {
                    String cookie = "" + SPUtils.get(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "save_cookies", "");
                    // Changes only the last four characters of the saved cookie: every occurrence
                    // of the first of them becomes the tixing code. Example: a tail "1x1y" with
                    // tixing "2" becomes "2x2y". A cookie shorter than four characters makes
                    // substring throw.
                    String newCookie = cookie.substring(0, cookie.length() - 4) + cookie.substring(cookie.length() - 4, cookie.length()).replace(cookie.substring(cookie.length() - 4, cookie.length()).substring(0, 1), tixing);
                    SPUtils.put(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "save_cookies", newCookie);
                    if (isCheck) {
                        SharedPreferencesUtil.getInstance().putBoolean("is_buy", true);
                    } else {
                        SharedPreferencesUtil.getInstance().putBoolean("is_buy", false);
                    }
                }
            }

        }));
    }

    /**
     * With isGo true a bought chapter is opened through gotoChapter, which now sees isbuy 1 and
     * loads it. With isGo false the chapter is only prefetched through downLoadStory. Statuses 200
     * and 306 are handled alike, and 308 offers a recharge.
     */
    private void buyChapter(final BookReadBean bean, final boolean isGo) {
        Map<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("version", "1.0.0");
        paramsMap.put("ac", "cost");
        paramsMap.put("id", bean.getId());
        paramsMap.put("sign", AppConstant.getFormRequest(paramsMap));
        Observable<BaseRespose> observable = Api.getDefault().payCostChapter(paramsMap).compose(RxSchedulers.<BaseRespose>io_main());
        // A plain Subscriber: a network error fails like a refused purchase.
        mRxManager.add(observable.subscribe(new Subscriber<BaseRespose>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "章节购买失败!", Toast.LENGTH_SHORT);
                if (!firstChapterChange) {
                    gotoChapter(0, false);
                }
            }

            @Override
            public void onNext(BaseRespose baseRespose) {
                if (baseRespose.getStatus().equals("200")) {
                    Logger.e("章节购买成功...");
                    // Assumes sortid equals the chapter's 1-based position in mChapterList.
                    // Example: sortid "7" updates index 6. currentChapter is overwritten even when
                    // isGo is false.
                    currentChapter = Integer.valueOf(bean.getSortid());
                    // This local bean shadows the parameter; the entry marked bought is the one at
                    // sortid − 1.
                    BookReadBean bean = mChapterList.get(currentChapter - 1);
                    bean.setIsbuy(1);
                    mChapterList.set(currentChapter - 1, bean);
                    if (isGo) {
                        gotoChapter(currentChapter - 1, false);
                    } else {
                        downLoadStory(currentChapter - 1, currentChapter);
                    }
                } else if (baseRespose.getStatus().equals("306")) {
                    currentChapter = Integer.valueOf(bean.getSortid());
                    BookReadBean bean = mChapterList.get(currentChapter - 1);
                    bean.setIsbuy(1);
                    mChapterList.set(currentChapter - 1, bean);
                    if (isGo) {
                        gotoChapter(currentChapter - 1, false);
                    } else {
                        downLoadStory(currentChapter - 1, currentChapter);
                    }
                } else if (baseRespose.getStatus().equals("308")) {
                    askUserMakeMoney();
                } else {
                    ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "章节购买失败!", Toast.LENGTH_SHORT);
                    if (!firstChapterChange) {
                        Logger.e("当前没有加载任何章节，跳转到第一章");
                        gotoChapter(0, false);
                    }
                }
                // Runs after every response, so the coin balance held in memberBean follows each
                // purchase attempt.
                updateMemberInfo();
            }
        }));
    }


    /**
     * 获取书籍目录数据
     *
     * @param message
     */
    @Override
    public void getBookCatalog(final List<BookReadBean> message) {
        Logger.e("已获取书籍目录...");
        // onActivityResult passes mChapterList itself; without this identity check, clear() would
        // empty the list before it is copied from.
        if (mChapterList != message) {
            mChapterList.clear();
            mChapterList.addAll(message);
        }
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            // When logged in, initBook waits until memberBean is loaded. It requests member info
            // and retries every second, so the VIP checks in the first chapter decisions see the
            // member data.
            if (memberBean == null) {
                mRxManager.add(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e.toString());
                            }

                            @Override
                            public void onNext(Long aLong) {
                                updateMemberInfo();
                                getBookCatalog(message);
                            }
                        }));
            } else {
                initBook();
            }
        } else {
            initBook();
        }

    }

    /**
     * Without the book_remove_reading_history extra, PageWidget.init restores the saved position.
     * With it, the background is set and currentChapter (from the book_ extra) is opened with its
     * progress cleared. Each call builds a new PageWidget.
     */
    public void initBook() {
        commonAdapter.setDatas(mChapterList);
        initPagerWidget();
        //不需要清除阅读记录时按记录初始化，否则清除记录后跳转到指定章节
        if (!getIntent().getBooleanExtra("book_remove_reading_history", false)) {
            Logger.e("不需要清除阅读记录，初始化当前章节...");
            mPageWidget.init(curTheme);
        } else {
            Logger.e("清除阅读记录，跳转到" + currentChapter + "章");
            mPageWidget.getPagefactory().setBgBitmap(ThemeManager.getThemeDrawable(curTheme));
            gotoChapter(currentChapter - 1, true);
        }
    }


    /**
     * 已登录时获取会员信息
     */
    private void updateMemberInfo() {
        // Does nothing when logged out; the result arrives in getUserMember.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            Map<String, Object> member = new ArrayMap<>();
            member.put("version", "1.0.0");
            member.put("ac", "member");
            member.put("sign", AppConstant.getFormRequest(member));
            mPresenter.getUserMember(member);
        }
    }

    private void initPagerWidget() {
        mPageWidget = new PageWidget(getApplicationContext(), bid, mChapterList, this);
        if (SharedPreferencesUtil.getInstance().getBoolean("isNight", false)) {
            mPageWidget.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.chapter_content_night), ContextCompat.getColor(getApplicationContext(), R.color.chapter_content_night));
        }
        // Clearing first keeps a single PageWidget in the frame when initBook runs again.
        flReadWidget.removeAllViews();
        flReadWidget.addView(mPageWidget);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initAnim() {
        // Both bars are made visible before either animation so that both can play. Showing also
        // brings back the system bars, and hiding returns to immersive mode.
        llBookReadTop.setVisibility(View.VISIBLE);
        llBookReadBottom.setVisibility(View.VISIBLE);
        if (isShow) {
            showSystemUI();
            llBookReadTop.startAnimation(topIn);
            llBookReadBottom.startAnimation(bottonIn);
        } else {
            hideSystemUI();
            llBookReadTop.startAnimation(topOut);
            llBookReadBottom.startAnimation(bottonOut);
        }
    }

    @Override
    public void onChapterChanged(int chapter) {
        // chapter is 1-based. The first report hides the loading progress bar.
        if (!firstChapterChange) {
            firstChapterChange = true;
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
        currentChapter = chapter;
        Logger.e("章节跳转成功:" + chapter);
        // Prefetches the next chapter, which sits at index currentChapter. Example: chapter 3 of
        // 10 checks index 3 and file 4, then calls downLoadStory(3, 4) if that chapter is free or
        // the user is a VIP. At the last chapter currentChapter equals size and nothing is
        // prefetched.
        if ((currentChapter < mChapterList.size() && !CacheManager.getInstance().isSaveChapterFile(bid, currentChapter + 1) && mChapterList.get(currentChapter).getIsfree().equals("1")) || (currentChapter < mChapterList.size() && memberBean != null && memberBean.getVipdate() > 0 && !CacheManager.getInstance().isSaveChapterFile(bid, currentChapter + 1))) {
            Logger.e("免费章节缓存下一章");
            downLoadStory(chapter, chapter + 1);
        } else if ((currentChapter < mChapterList.size() && !CacheManager.getInstance().isSaveChapterFile(bid, currentChapter + 1) && mChapterList.get(currentChapter).getIsfree().equals("0"))) {
            if (mChapterList.get(currentChapter).getIsbuy() == 1) {
                Logger.e("下一章节为收费章节已经购买，直接缓存");
                downLoadStory(chapter, chapter + 1);
            } else {
                // An unbought paid next chapter is bought in the background only when the member's
                // tixing is "2"; passing false means it is cached rather than opened.
                if (memberBean != null) {
                    if (memberBean.getTixing().equals("2")) {
                        Logger.e("下一章节为收费章节没有购买，去购买");
                        buyChapter(mChapterList.get(currentChapter), false);
                    }
                }
            }
        }


        // Prefetches the previous chapter. Example: chapter 3 checks index 1 and file 2, then
        // calls downLoadStory(1, 2). Chapter 1 is skipped because it has no previous chapter.
        if (currentChapter != 1 && ((!CacheManager.getInstance().isSaveChapterFile(bid, currentChapter - 1) && mChapterList.get(currentChapter - 2).getIsfree().equals("1")) || (memberBean != null && memberBean.getVipdate() > 0 && !CacheManager.getInstance().isSaveChapterFile(bid, currentChapter - 1)))) {
            Logger.e("免费章节缓存上一章");
            downLoadStory(chapter - 2, chapter - 1);
        }


    }

    @Override
    public void onPageChanged(int chapter, int page) {
        Logger.e("onPageChanged:" + chapter + "，page：" + page);
    }

    /**
     * chapter is the 1-based number PageWidget could not show. If the network is down, only a
     * toast appears.
     */
    @Override
    public void onLoadChapterFailure(int chapter) {

        Logger.e("onLoadChapterFailure:" + chapter);
        if (NetworkUtils.isAvailable(SampleApplicationLike.getInstance().getApplication().getApplicationContext())) {
            currentChapter = chapter;
            if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                // Branch order: an unbought paid chapter without auto-buy and without VIP gets a
                // purchase dialog; with auto-buy on, the chapter is bought and opened; a bought
                // chapter or a VIP member opens it. Any other state opens it only when no chapter
                // has been shown yet.
                if (mChapterList.get(chapter - 1).getIsfree().equals("0") && mChapterList.get(currentChapter - 1).getIsbuy() == 0 && !SharedPreferencesUtil.getInstance().getBoolean("is_buy") && (memberBean == null || memberBean.getVipdate() < 1)) {
                    if (mChapterList.get(currentChapter - 1).getIsfree().equals("0")) {

                        Logger.e("询问用户是否购买");
                        showNormalDialog(mChapterList.get(chapter - 1));
                    }
                } else if (SharedPreferencesUtil.getInstance().getBoolean("is_buy") && mChapterList.get(chapter - 1).getIsfree().equals("0")) {
                    Logger.e("自动购买");
                    buyChapter(mChapterList.get(chapter - 1), true);
                } else if (mChapterList.get(chapter - 1).getIsbuy() == 1 || (memberBean != null && memberBean.getVipdate() > 0)) {
                    Logger.e("收费章节已经购买了，跳转");
                    gotoChapter(currentChapter - 1, false);
                } else {
                    if (!firstChapterChange) {
                        gotoChapter(currentChapter - 1, false);
                    }
                    Logger.e("存在未判断的状态：" + String.valueOf(mChapterList.get(chapter - 1)));
                }
            } else {
                Logger.e("未登录");
                // A logged-out user gets free chapters; a paid chapter prompts login, and the
                // prompt closes the screen if nothing has been shown.
                if (mChapterList.get(chapter - 1).getIsfree().equals("1")) {
                    gotoChapter(currentChapter - 1, false);
                } else {
                    if (!firstChapterChange) {
                        askUserLogin("该章节需要登录后才可以查看哦", true);
                    } else {
                        askUserLogin("该章节需要登录后才可以查看哦", false);
                    }
                }

            }
        } else {
            //网络不可用
            ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "网络异常!", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCenterClick() {
        // A tap in the middle of the page toggles the menus.
        isShow = !isShow;
        initAnim();
    }

    @Override
    public void onFlip() {
        // Turning a page hides the menus if they are showing.
        if (isShow) {
            isShow = false;
            initAnim();
        }
    }

    @Override
    public void getUserMember(BaseRespose<MemberBean> bean) {
        memberBean = bean.getMessage();
        // Copies the server's auto-buy setting into is_buy, so tixing "2" turns automatic
        // purchases on.
        if (memberBean.getTixing().equals("2")) {
            SharedPreferencesUtil.getInstance().putBoolean("is_buy", true);
        } else {
            SharedPreferencesUtil.getInstance().putBoolean("is_buy", false);
        }
    }

    @Override
    public void verificationMember() {
        // Creates the verification dialog lazily under the activity lock; the loadChapter 206 path
        // shares the same field.
        synchronized (this) {
            if (verificationPhone == null) {
                verificationPhone = new VerificationPhone(this);
            }
        }
        verificationPhone.setVerifyPhoneListern(new VerificationPhone.VerifyPhoneListern() {
            @Override
            public void verifysuccess() {
                verificationPhone = null;
            }

            @Override
            public void verifyCancle() {
                finish();
            }
        });
    }

    /**
     * Callback for downLoadStory. On status 200 the parsing and the database and file writes run
     * on a new thread, and the text is saved under the 1-based chapter passed in. On 303 the
     * message is cast to a String and shown.
     */
    @Override
    public void getStory(final BaseRespose message, final int chapter) {
        if (message.getStatus().equals("200")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Object json = message.getMessage();
                    Gson gson = new Gson();
                    String object = gson.toJson(json);
                    StoryBookBean beans = gson.fromJson(object, StoryBookBean.class);
                    if (beans != null) {
                        Book book = new Book();//书籍信息
                        book.setBookName(bookName);
                        book.setBid(bid);
                        book.setBookImg(bookImage);
                        Gson gson1 = new Gson();
                        String chapterList = gson1.toJson(mChapterList);
                        book.setCatalog(chapterList);
                        Chapter c = new Chapter();//章节信息
                        c.setChapterId(beans.getId());
                        c.setBid(Long.valueOf(bid));
                        c.setChapterName(beans.getTitle());
                        c.setSordId(Long.valueOf(beans.getSortid()));
                        DBUtil.saveBook(book, c);
                        CacheManager.getInstance().saveChapterFile(bid, chapter, beans);
                    }
                }
            }).start();

        } else {
            if (message.getStatus().equals("303")) {
                String price = (String) message.getMessage();
                ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), price, Toast.LENGTH_SHORT);
            }
        }
    }

    @OnClick({R.id.chapterlist_reverse_btn, R.id.btn_download_section, R.id.ll_inverted_positive})
    public void onViewClicked(View view) {
        //章节目录的正序倒序
        switch (view.getId()) {
            // The button text holds the state: "正序" means the list is reversed and will switch
            // back to server order. The adapter's row-to-chapter mapping reads the same text, so
            // text and isReservice change together.
            case R.id.chapterlist_reverse_btn:
                if (chapterlistReverseBtn.getText().toString().equals("正序")) {
                    chapterlistReverseBtn.setText("倒序");
                    isReservice = false;
                    commonAdapter.setDatas(mChapterList);
                    commonAdapter.notifyDataSetChanged();
                } else {
                    chapterlistReverseBtn.setText("正序");
                    sequenceChapter();
                }
                break;
            // Opens the same chapter download screen as the toolbar download button.
            case R.id.btn_download_section:
                Bundle bundle = new Bundle();
                bundle.putString("bid", bid);
                bundle.putString("img", bookImage);
                startActivityForResult(ChaptetListDownloadActivity.class, bundle, DOWN_LOAD);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new reversed copy, e.g. [1,2,3] becomes [3,2,1]. mChapterList keeps server order,
     * so indexes passed to gotoChapter stay valid.
     */
    private void sequenceChapter() {
        chapterListBeen = new ArrayList<>();
        for (int i = mChapterList.size() - 1; i >= 0; i--) {
            chapterListBeen.add(mChapterList.get(i));
        }
        commonAdapter.setDatas(chapterListBeen);
        commonAdapter.notifyDataSetChanged();
        isReservice = true;
    }

    private void initSetting() {
        // A new dialog is created on every open and given the current theme under "commomTag".
        settingDialogFragment = new SettingDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("commomTag", curTheme);
        settingDialogFragment.setArguments(bundle);
        settingDialogFragment.show(getSupportFragmentManager(),
                "settingDialogFragment");
        settingDialogFragment
                .setOnSeekBarChangeListener(new SettingDialogFragment.OnSeekBarChangeListener() {
                    @Override
                    public void onSeekbarLightness(SeekBar seekBar, int progress,
                                                   boolean fromUser) {
                        // 调节亮度
                        ScreenUtils.setScreenBrightness(progress, (Activity) mContext);
                        SettingManager.getInstance().saveReadBrightness(progress);
                    }

                    @Override
                    public void onSeekbarFontSize(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // 调整字体大小
                        seekBar.setProgress(progress);
                        // Font size in dp is 12 + 1.7 × progress, converted to pixels; for example
                        // progress 10 gives 29 dp. Only brightness is saved here.
                        mPageWidget.setFontSize(ScreenUtils
                                .dpToPxInt(12 + 1.7F * progress));
                    }

                    @Override
                    public void onChangTheme(boolean isNight, int position) {
                        changedMode(isNight, position);
                    }
                });
    }

    /**
     * 切换模式
     */
    private void changedMode(boolean isNight, int position) {
        // Stores the night flag, then switches the app-wide night mode.
        SharedPreferencesUtil.getInstance().putBoolean("isNight", isNight);
        if (isNight) {
            AppCompatDelegate
                    .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate
                    .setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // A negative position keeps the saved theme. In night mode the page uses theme 5 while
        // curTheme keeps the chosen theme for the root background. Example: day mode with position
        // 2 uses theme 2 for both.
        if (position >= 0) {
            curTheme = position;
        } else {
            curTheme = SettingManager.getInstance().getReadTheme();
        }

        mPageWidget.setTheme(isNight ? 5 : curTheme);// 皮肤
        mPageWidget.setTextColor(ContextCompat.getColor(mContext, isNight ? R.color.chapter_content_night : R.color.chapter_content_day), ContextCompat.getColor(mContext, isNight ? R.color.chapter_title_night : R.color.chapter_title_day));
        ThemeManager.setReaderTheme(curTheme, rlBookreadRoot);
    }

    /**
     * 需要缓存章节
     *
     * @param chapter
     */
    private void downLoadStory(int index, int chapter) {
        if (!current_download_chapter.equals(mChapterList.get(index).getId())) {
            current_download_chapter = mChapterList.get(index).getId();
            Map<String, Object> paramsMap = new ArrayMap<>();
            paramsMap.put("version", "1.0.0");
            paramsMap.put("ac", "story");
            paramsMap.put("id", current_download_chapter);
            paramsMap.put("sign", AppConstant.getFormRequest(paramsMap));
            mPresenter.getStory(paramsMap, chapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the catalog on every return so download icons match the newly cached files.
        commonAdapter.notifyDataSetChanged();
        // Code 123 comes from the chapter login prompt. After a login, a reader that has shown
        // nothing reruns the catalog step with the same list; otherwise the current chapter is
        // reopened. Without a login, only an empty reader opens a chapter: chapter 1 after a
        // paid-chapter prompt, or else the current one.
        if (requestCode == 123) {
            Logger.e("登录结果返回:" + resultCode);
            if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                updateMemberInfo();
                if (!firstChapterChange) {
                    getBookCatalog(mChapterList);
                } else {
                    // currentChapter is a chapter number in either catalog order.
                    gotoChapter(currentChapter - 1, true);
                }
            } else {
                if (!firstChapterChange) {
                    if (isNotLoginAndReadVip) {
                        gotoChapter(0, true);
                    } else {
                        gotoChapter(currentChapter - 1, true);
                    }
                }
            }
        }
        // Code 22 comes from the exit login prompt; the screen closes whatever the login result.
        if (requestCode == 22) {
            finish();
        }
        if (requestCode == PAY) {
            updateMemberInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Reading history is saved only for logged-in users. Any exception, such as an empty
        // catalog failing the title lookup, is caught so super.onDestroy still runs.
        try {
            if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                saveReadHistory();
            }
        } catch (Exception e) {

        }

        super.onDestroy();

    }

    /**
     * Keeps a JSON list under "book_hestory" with the newest entry first. An entry with the same
     * book name is removed and a fresh one inserted at index 0. Example: reading B with [A,B,C]
     * gives [B,A,C]. If several entries share the name, only the last match is removed.
     */
    private void saveReadHistory() {
        String str = SharedPreferencesUtil.getInstance().getString("book_hestory");
        if (!TextUtils.isEmpty(str)) {
            int i = 0;
            boolean needRemove = false;
            Gson gson = new Gson();
            List<BookVerticaRecycleBean> list = gson.fromJson(str, new TypeToken<List<BookVerticaRecycleBean>>() {
            }.getType());
            for (int j = 0; j < list.size(); j++) {
                if (!TextUtils.isEmpty(list.get(j).getBookName()) && list.get(j).getBookName().equals(bookName)) {
                    i = j;
                    needRemove = true;
                }
            }
            if (needRemove) {
                list.remove(i);
            }
            // The stored chapter title comes from index currentChapter − 1, so currentChapter must
            // be within the catalog.
            BookVerticaRecycleBean bean = new BookVerticaRecycleBean(bookImage, bookName, bid, currentChapter, mChapterList.get(currentChapter - 1).getTitle(), System.currentTimeMillis());
            list.add(0, bean);
            Gson gsonSave = new Gson();
            String strSave = gsonSave.toJson(list);
            SharedPreferencesUtil.getInstance().putString("book_hestory", strSave);
            Logger.e("saveReadHistory" + strSave);
        } else {
            BookVerticaRecycleBean bean = new BookVerticaRecycleBean(bookImage, bookName, bid, currentChapter, mChapterList.get(currentChapter - 1).getTitle(), System.currentTimeMillis());
            bookList.add(0, bean);
            Gson gsonSave = new Gson();
            String strSave = gsonSave.toJson(bookList);
            SharedPreferencesUtil.getInstance().putString("book_hestory", strSave);
        }
    }

    @Override
    public void onBackPressed() {
        // A logged-out user is asked to log in; either answer of that prompt ends up closing the
        // screen.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            super.onBackPressed();
        } else {
            askUserLogin();
        }
    }

    /**
     * Shown for status 308. Recharge opens the pay screen with memberBean, and its result
     * refreshes member info. Cancel closes the reader.
     */
    private void askUserMakeMoney() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(
                R.drawable.app_icon);
        normalDialog.setTitle("是否充值");
        normalDialog.setMessage("书币不足，是否充值");
        normalDialog.setPositiveButton("去充值",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("member", memberBean);
                        startActivityForResult(PayActivity.class, bundle, PAY);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Callers pass finish true when no chapter has been shown yet, so "关闭" does not leave an empty
     * reader. The login result returns under code 123.
     */
    private void askUserLogin(String message, final boolean finish) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(
                R.drawable.app_icon);
        normalDialog.setTitle("您尚未登录");
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivityForResult(LoginLeadActivity.class, 123);
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finish) {
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Prompt on leaving the screen. "关闭" closes the screen directly, and "确定" closes it through
     * the code 22 result.
     */
    private void askUserLogin() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setIcon(
                R.drawable.app_icon);
        normalDialog.setTitle("是否登录");
        normalDialog.setMessage("登录后可保存阅读记录");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivityForResult(LoginLeadActivity.class, 22);
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后，菜单显示时按钮才可点击
        if (isShow) {
            ivBack.setClickable(true);
            tvBookReadToc.setClickable(true);
            tvBookReadSettings.setClickable(true);
            tvBookReadDownload.setClickable(true);
            tvBookReadReward.setClickable(true);
        } else {
            ivBack.setClickable(false);
            tvBookReadToc.setClickable(false);
            tvBookReadSettings.setClickable(false);
            tvBookReadDownload.setClickable(false);
            tvBookReadReward.setClickable(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // The back icon behaves like the back key: logged-out users see the login prompt
                // first.
                if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                    finish();
                } else {
                    askUserLogin();
                }
                break;
            case R.id.tvBookReadToc:
                drawerLayout.openDrawer(GravityCompat.START);
                // Refreshes the rows when the drawer opens so download icons and badges are
                // current.
                commonAdapter.notifyDataSetChanged();
                break;
            case R.id.tvBookReadSettings:
                initSetting();
                break;
            case R.id.tvBookReadDownload:
                Bundle bundle1 = new Bundle();
                bundle1.putString("bid", bid);
                bundle1.putString("img", bookImage);
                startActivityForResult(ChaptetListDownloadActivity.class, bundle1, DOWN_LOAD);
                break;
            case R.id.tvBookReadReward:
                // Rewarding requires login; the prompt passes false, so closing it keeps the
                // reader open.
                if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bid", bid);
                    startActivity(RewardTheBookActivity.class, bundle);
                } else {
                    askUserLogin("您需要登录后才可对作者进行打赏哦", false);
                }
                break;
            default:
                break;
        }
    }

    private void hideSystemUI() {
        if (isKITKAT()) {
            // Immersive mode keeps the status and navigation bars hidden until the user swipes
            // from a screen edge, and the layout flags keep the content sized as if the bars were
            // absent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    // This snippet shows the system bars. It does this by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        if (isKITKAT()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * KitKat is API 19, the first level with the immersive system UI flags used here.
     */
    private boolean isKITKAT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


}
