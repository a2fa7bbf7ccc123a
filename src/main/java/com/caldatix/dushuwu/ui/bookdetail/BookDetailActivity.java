/*
 * Shows one book's detail screen and drives its network requests and bookshelf bookkeeping.
 * initView reads the book id from the intent, asks the presenter for the detail and sets up the
 * comment list; the presenter answers through getBookDetail, getChapterList and feedbackList. A
 * 200 detail response fills the views and only then sends the chapter-list request, the first
 * comment page and the shelf check, so those steps can rely on bookDetailBean and bookname. Shelf
 * state lives in SharedPreferences under bookid_list (a JSON list of book names), add_book,
 * default_book and list_change, while the follow button's label serves as the in-memory followed
 * flag. Comments are fetched in pages of 20 as the list reaches its end.
 */
package com.caldatix.dushuwu.ui.bookdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.app.niuyue.common.commonwidget.NoScrollListview;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.bean.BookDetailBean;
import com.caldatix.dushuwu.bean.ChapterListBean;
import com.caldatix.dushuwu.bean.FeedBackListBean;
import com.caldatix.dushuwu.ui.bookcity.bean.BookVerticaRecycleBean;
import com.caldatix.dushuwu.ui.bookdetail.contract.BookDetailContract;
import com.caldatix.dushuwu.ui.bookdetail.model.BookDetailModel;
import com.caldatix.dushuwu.ui.bookdetail.presenter.BookDetailPresenter;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;
import com.caldatix.dushuwu.utils.NetworkUtils;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.utils.TimeUtil;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookDetailActivity extends BaseActivity<BookDetailPresenter, BookDetailModel> implements
        BookDetailContract.View {


    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.book_chapter_list)
    LinearLayout bookChapterList;
    @Bind(R.id.book_name)
    TextView bookName;
    @Bind(R.id.author_name)
    TextView authorName;
    @Bind(R.id.book_info)
    TextView bookInfo;
    @Bind(R.id.img_book_progress)
    TextView imgBookProgress;
    @Bind(R.id.img_book_finish)
    TextView imgBookFinish;
    @Bind(R.id.book_sort)
    TextView bookSort;
    @Bind(R.id.img_header_bg)
    ImageView imgHeaderBg;
    @Bind(R.id.imgView)
    ImageView imgView;
    @Bind(R.id.book_des)
    TextView bookDes;
    @Bind(R.id.follow_button)
    TextView followButton;
    @Bind(R.id.read_button)
    TextView readButton;
    @Bind(R.id.new_chapter)
    TextView newChapter;
    @Bind(R.id.lv_comment)
    NoScrollListview lvComment;
    @Bind(R.id.tv_write_comment)
    TextView tvWriteComment;
    @Bind(R.id.update_time)
    TextView updateTime;
    @Bind(R.id.llNewChapter)
    LinearLayout llNewChapter;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Book id from the launching intent; sent in every request and handed on to the chapter,
     * reading and comment screens.
     */
    private String bid;
    /**
     * Set only by a 200 detail response and null until then, which is why the follow and read
     * branches check it.
     */
    private BookDetailBean bookDetailBean;
    private String litpic;
    private String description;
    private String bookname;
    private List<ChapterListBean> chapterListBeen;
    /**
     * Names of followed books, mirrored to the bookid_list preference; initBookinfo replaces it
     * with the stored list and an add prepends to it.
     */
    private List<String> list = new ArrayList<>();
    private CommonAdapter<FeedBackListBean.FeedlistBean> commonAdapter;
    /**
     * Comment paging: page is the next page to request, and loadMore is true only after a full
     * page of pagesize came back.
     */
    private int pagesize=20;
    private int page=1;
    private boolean  loadMore=false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, this);
    }


    @Override
    public void initView() {
        // initData sends bid, so it is read before the request is built.
        bid = getIntent().getStringExtra("bid");
        initData();
        initListView();

    }
    /**
     * Matches exactly 11 digits starting 13x to 19x, e.g. "13812345678".
     */
    public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    private void initListView() {
        commonAdapter = new CommonAdapter<FeedBackListBean.FeedlistBean>(mContext, R.layout.item_comment_list) {
            // The author cell shows the masked name while the title and content cells show the
            // entry's fields unchanged.
            public void convert(ViewHolder holder, FeedBackListBean.FeedlistBean feedlistBean, int position, View convertView) {
                String title;
                // A user name of 11 digits starting 13 to 19 is masked, keeping the first three
                // and last four digits: "13812345678" becomes "138****5678". Any other name is
                // shown as it is.
                if (isMobileNO(feedlistBean.getUname())) {
                  title=feedlistBean.getUname().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");

                }else {
                    title=feedlistBean.getUname();
                }
                holder.setText(R.id.tv_comment_title, feedlistBean.getTitle());
                holder.setText(R.id.tv_comment_content, feedlistBean.getContent());
                holder.setText(R.id.tv_comment_author, title);

            }

        };
        lvComment.setAdapter(commonAdapter);
        lvComment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row is in view; totalItemCount > 0 keeps an empty list from
                // requesting. onScroll keeps firing while the end stays visible, so loadMore is
                // cleared before the request and only feedbackList sets it again, giving one
                // request per page.
                if(firstVisibleItem+visibleItemCount==totalItemCount&&totalItemCount>0) {
                    if(loadMore){
                        loadMore=false;
                        initFeedbackList();
                    }

                }
            }
        });
    }

    private void initData() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("version", "1.0.0");
        map.put("ac", "book");
        map.put("bid", bid);
        // sign is put after version, ac and bid, so getFormRequest is handed the map without the
        // sign entry.
        map.put("sign", AppConstant.getFormRequest(map));
        Logger.e(map.toString());
        mPresenter.getBookDetail(map);
    }

    /**
     * Five views share this handler, which branches on the view id; the chapter-list branch takes
     * the title from the bookName view.
     */
    @OnClick({R.id.book_chapter_list, R.id.follow_button, R.id.read_button, R.id.toolbar,R.id.tv_write_comment})
    public void onViewClicked(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.book_chapter_list:
                bundle = new Bundle();
                bundle.putSerializable("bookName", bookName.getText().toString());
                bundle.putSerializable("bid", bid);
                bundle.putSerializable("litpic", litpic);
                bundle.putSerializable("des", description);
                startActivity(ChapterListActivity.class, bundle);
                break;
            case R.id.follow_button:
                // Adding needs the is_login flag; without it the login lead screen opens instead.
                if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
                    // Only the 加入书架 label allows an add, and a loaded detail is needed for the
                    // cover, name and id that go into the shelf entry.
                    if (followButton.getText().toString().equals("加入书架")) {
                        if (bookDetailBean != null) {
                            BookVerticaRecycleBean bookVerticaRecycleBean = new BookVerticaRecycleBean(litpic, bookname, description, bid);
                            bookVerticaRecycleBean.setAlreadFollow(true);
                            mRxManager.post("READBOOKTAG", bookVerticaRecycleBean);
                            // The shelf page hears the event only once it has been opened, so
                            // the added book is saved here. A default book is not: the open shelf
                            // marks it in place.
                            String defaultBook = SharedPreferencesUtil.getInstance().getString("default_book");
                            // A substring test on the stored default_book JSON: for bid "42" it
                            // looks for "bid":"42". A null value or no match means the book is
                            // saved under add_book.
                            if (defaultBook == null || !defaultBook.contains("\"bid\":\"" + bid + "\"")) {
                                /**
                                 * 用户添加书单  缓存到本地bean
                                 */
                                String json = SharedPreferencesUtil.getInstance().getString("add_book");
                                Gson gson = new Gson();
                                List<BookVerticaRecycleBean> userBookList;
                                // With nothing stored, a new one-item list is made; otherwise the
                                // stored JSON list is parsed and the book is appended. Either way
                                // the whole list is written back.
                                if(TextUtils.isEmpty(json)){
                                    userBookList = new ArrayList<>();
                                    userBookList.add(bookVerticaRecycleBean);
                                }else {

                                    userBookList = gson.fromJson(json, new TypeToken<List<BookVerticaRecycleBean>> () {}.getType());
                                    userBookList.add(bookVerticaRecycleBean);
                                }

                                String str = gson.toJson(userBookList);
                                SharedPreferencesUtil.getInstance().putString("add_book",str);
                            }
                            // The newest name goes first; list holds what initBookinfo last
                            // loaded, so the rewritten bookid_list keeps the earlier names.
                            list.add(0, bookname);
                            Gson gson = new Gson();
                            String jsonArray = gson.toJson(list);
                            SharedPreferencesUtil.getInstance().putString("bookid_list", jsonArray);
                            SharedPreferencesUtil.getInstance().putBoolean("is_add_book", true);
                            ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "添加图书成功!", Toast.LENGTH_SHORT);
                            // Setting the followed label and disabling the button keeps a second
                            // tap from adding the book again on this screen.
                            followButton.setText("已经追书");
                            followButton.setEnabled(false);
                        }
                    }
                } else {
                    startActivity(LoginLeadActivity.class);
                }
                break;
            case R.id.read_button:
                // Reading needs both a connection and a loaded detail; when either is missing, the
                // same no-network toast is shown.
                if (NetworkUtils.isConnected(getApplicationContext()) && bookDetailBean != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("book_name", bookDetailBean.getBookname());
                    bundle.putSerializable("book_id", bid);
                    bundle.putSerializable("message", litpic);
                    startActivity(ReadingBookActivity.class, bundle);
                } else {
                    Toast.makeText(
                            SampleApplicationLike.getInstance().getApplication()
                                    .getApplicationContext(), "没有网络", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.toolbar:
                finish();
                break;
            // 评论
            case R.id.tv_write_comment:
                // The comment screen receives the book id under book_id.
                startActivity( new Intent(mContext,CommentActivity.class)
                        .putExtra("book_id",bid));
                break;

        }
    }


    @Override
    public void getBookDetail(BaseRespose respose) {
        // The content is revealed on any response, including a non-200 one.
        if (scrollView.getVisibility() == View.INVISIBLE) {
            scrollView.setVisibility(View.VISIBLE);
        }
        if (respose.getStatus().equals("200")) {

            Object message = respose.getMessage();
            Gson gson = new Gson();
            // message is an untyped object, so it is written back to JSON and parsed again as
            // BookDetailBean to get typed fields.
            String json = gson.toJson(message);
            this.bookDetailBean = gson.fromJson(json, BookDetailBean.class);
            Logger.i(this.bookDetailBean.getDescription());
            bookInfo.setText(this.bookDetailBean.getCharnum() + "字 | " + this.bookDetailBean.getClick() + "点击");
            // Status "0" shows 连载中; any other value shows 已完结.
            if (this.bookDetailBean.getStatus().equals("0")) {
                imgBookFinish.setText("连载中");
            } else {
                imgBookFinish.setText("已完结");
            }
            // Eight leading spaces indent the first line of the description.
            bookDes.setText("        " + this.bookDetailBean.getDescription());
            // litpic and bookname are kept for the shelf, reading and chapter screens; bookname
            // must be set before initBookinfo below compares against it.
            litpic = this.bookDetailBean.getLitpic();
            bookname = this.bookDetailBean.getBookname();
            ImageLoadUtils.blur(this.bookDetailBean.getLitpic(), imgHeaderBg);
            ImageLoadUtils.baseLoad(this.bookDetailBean.getLitpic(), imgView);
            this.bookName.setText(this.bookDetailBean.getBookname());
            this.authorName.setText(this.bookDetailBean.getAuthor());
            bookSort.setText(this.bookDetailBean.getCatname());
            Map<String, Object> map = new ArrayMap<>();
            map.put("version", "1.0.0");
            map.put("ac", "read");
            map.put("bid", bid);
            map.put("sign", AppConstant.getFormRequest(map));
            Logger.e(map.toString());
            // Sent only after bookDetailBean is set, since getChapterList reads its update time.
            mPresenter.getChapterList(map);
            initFeedbackList();
            initBookinfo();
        }

    }

    /**
     * Sends the current page; page only advances in feedbackList, so calling this again before a
     * reply asks for the same page.
     */
    private void initFeedbackList() {
        Map<String, Object> feedbackList = new ArrayMap<>();
        feedbackList.put("version", "1.0.0");
        feedbackList.put("ac", "feedbackList");
        feedbackList.put("bid", bid);
        feedbackList.put("pagesize",pagesize);
        feedbackList.put("page",page);
        feedbackList.put("sign", AppConstant.getFormRequest(feedbackList));
        Logger.e(feedbackList.toString());
        mPresenter.feedbackList(feedbackList);
    }

    private void initBookinfo() {
        // list_change holds a book name. When it names this book, the name is taken off
        // bookid_list and the key is removed, so the change applies once. For example, a stored
        // ["A","B"] with list_change "A" on book A leaves ["B"] and the 加入书架 label.
        String listChangeName = SharedPreferencesUtil.getInstance().getString("list_change");
        if (!TextUtils.isEmpty(listChangeName)) {
            if (listChangeName.equals(bookname)) {
                // The name is removed from the stored list, so the other shelf entries stay.
                Gson gson1 = new Gson();
                String storedJson = SharedPreferencesUtil.getInstance().getString("bookid_list");
                if (!TextUtils.isEmpty(storedJson)) {
                    // The stored list is loaded first so that removing the name keeps the other
                    // entries; with nothing stored, list keeps its in-memory contents.
                    list = gson1.fromJson(storedJson, new TypeToken<List<String>>() {
                    }.getType());
                }
                list.remove(listChangeName);
                String jsonArray = gson1.toJson(list);
                SharedPreferencesUtil.getInstance().putString("bookid_list", jsonArray);
                followButton.setText("加入书架");
                SharedPreferencesUtil.getInstance().remove("list_change");
            }

        }
        // Reloads the possibly just-rewritten list; an exact name match switches the label to
        // 已经追书, and that label then disables the button below.
        String bookIdListJson = SharedPreferencesUtil.getInstance().getString("bookid_list");
        if (!TextUtils.isEmpty(bookIdListJson)) {
            Gson gson = new Gson();
            list = gson.fromJson(bookIdListJson, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(bookname)) {
                    followButton.setText("已经追书");
                }
            }

        }
        if (followButton.getText().toString().equals("已经追书")) {
            followButton.setEnabled(false);
        }
    }

    @Override
    public void getChapterList(List<ChapterListBean> chapterListBeen) {
        this.chapterListBeen = chapterListBeen;
        // update_time is parsed as a long, so a non-numeric value throws NumberFormatException;
        // bookDetailBean is already set here because this request is sent only from getBookDetail.
        String update_time = TimeUtil.formatData(TimeUtil.dateFormatYMDofChinese, Long.parseLong(bookDetailBean.getUpdate_time()));
        updateTime.setText(update_time);

        // Expects at least one chapter: the count is the list size and the title comes from the
        // last entry. For example, 120 chapters give 第120章 followed by the 120th title; an empty
        // list would throw on get(-1).
        newChapter.setText("第" + chapterListBeen.size() + "章  " + chapterListBeen.get(chapterListBeen.size() - 1).getTitle());
    }

    @Override
    public void feedbackList(List<FeedBackListBean.FeedlistBean> feedlistBeen) {
        // Each page is appended to the adapter, and only a full page of pagesize sets loadMore and
        // advances page. For example, 20 rows make page 2 the next request, while 13 rows end the
        // paging.
        commonAdapter.addDatas(feedlistBeen);
        if(feedlistBeen!=null&&feedlistBeen.size()==pagesize)
        {   loadMore=true;
        page++;

        }


    }

    @OnClick(R.id.llNewChapter)
    public void gotoLastChapter() {
        // newChapter is filled only by getChapterList, so non-empty text means chapterListBeen is
        // set and holds at least one chapter.
        if (!TextUtils.isEmpty(newChapter.getText())) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("book_remove_reading_history", true);
            bundle.putSerializable("book_name", bookname);
            bundle.putSerializable("message", litpic);
            bundle.putSerializable("book_id", bid);
            // The last chapter's sortid string is parsed to an int, so a non-numeric sortid throws
            // NumberFormatException.
            bundle.putInt("book_", Integer.valueOf(chapterListBeen.get(chapterListBeen.size() - 1).getSortid()));
            startActivity(ReadingBookActivity.class, bundle);
        }

    }
}
