/*
 * Shows a book's chapter catalog in a list and lets the user flip between ascending and descending
 * order or open a chapter in the reader. initView reads the book's extras, asks the presenter for
 * the catalog and installs an empty ascending adapter. The presenter later calls getBookCatalog
 * with the chapters, which become the shared list that both order methods read. The toggle
 * button's label is the only record of the current order, so click handling and catalog delivery
 * both branch on it. verificationMember is the view callback that may bring up phone verification.
 */
package com.caldatix.dushuwu.ui.bookdetail;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.manager.CacheManager;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.ui.readingbook.contract.ReadingBookContract;
import com.caldatix.dushuwu.ui.readingbook.model.ReadingBookModel;
import com.caldatix.dushuwu.ui.readingbook.presenter.ReadingBookPresenter;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;
import com.caldatix.dushuwu.widget.VerificationPhone;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChapterListActivity extends BaseActivity<ReadingBookPresenter, ReadingBookModel> implements ReadingBookContract.View {

    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.chapterlist_refresh_btn)
    ImageView chapterlistRefreshBtn;
    @Bind(R.id.chapterlist_reverse_btn)
    Button chapterlistReverseBtn;
    private String bookName;
    private String bid;
    private String des;
    private String litpic;
    private VerificationPhone verificationPhone;
    /**
     * Holds chapters in the order the catalog arrived. It starts empty so the adapter has a list
     * before the reply, and getBookCatalog replaces it rather than filling it.
     */
    private List<BookReadBean> chapterListBeanList = new ArrayList<>();
    private CommonAdapter<BookReadBean> commonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chapter_list;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel, this);
    }

    @Override
    public void initView() {
        // Each extra is cast to String, so a caller must put these four keys as strings; a missing
        // key comes back as null.
        bookName = (String) getIntent().getSerializableExtra("bookName");
        bid = (String) getIntent().getSerializableExtra("bid");
        des = (String) getIntent().getSerializableExtra("des");
        litpic = (String) getIntent().getSerializableExtra("litpic");
        textToolbarTitle.setText(bookName);
        // getBookCatalog uses commonAdapter, so the catalog reply must arrive after
        // sequenceChapter below has created it.
        initData();
        sequenceChapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("book_id", bid);
                bundle.putSerializable("message", litpic);
                bundle.putSerializable("book_name", bookName);
                bundle.putSerializable("current——chapter", "" + position);
            }
        });
    }

    private void initData() {
        Map mapData = new ArrayMap<String, String>();
        // The sign is computed over the map as filled so far (version, ac, bid) and put last, so
        // it never covers itself; any new parameter must be put before the sign line to be
        // included.
        mapData.put("version", "1.0.0");
        mapData.put("ac", "read");
        mapData.put("bid", bid);
        mapData.put("sign", AppConstant.getFormRequest(mapData));
        mPresenter.getBookCatalog(mapData);
    }

    private void sequenceChapter() {
        // Builds a fresh adapter on every call, and this is how ascending order is restored: the
        // new adapter gets the unreversed chapterListBeanList.
        commonAdapter = new CommonAdapter<BookReadBean>(this, R.layout.chapter_view_item) {
            @Override
            public void convert(ViewHolder holder, final BookReadBean chapterListBean, int position, View convertView) {
                // Row text reads "第 N 章  title", that is "chapter N" followed by the title, with
                // sortid as N.
                holder.setText(R.id.textView, "第 " + chapterListBean.getSortid() + " 章  " + chapterListBean.getTitle());
                ImageView vipImage = holder.getView(R.id.img_chapter_vip);
                ImageView downloadedImage = holder.getView(R.id.img_chapter_downloaded);
                // Only an isfree value of exactly "1" hides the VIP mark; any other string shows
                // it.
                if (chapterListBean.getIsfree().equals("1")) {
                    vipImage.setVisibility(View.GONE);
                } else {
                    vipImage.setVisibility(View.VISIBLE);
                }
                // sortid is parsed as an integer for the cache lookup, so a non-numeric sortid
                // throws NumberFormatException here and in the click handler below. For example,
                // sortid "12" checks whether chapter 12 of this bid has been saved.
                if (CacheManager.getInstance().isSaveChapterFile(bid, Integer.valueOf(chapterListBean.getSortid()))) {
                    downloadedImage.setVisibility(View.VISIBLE);
                } else {
                    downloadedImage.setVisibility(View.GONE);
                }
                // The row's own click listener is what opens the reader. It passes the chapter's
                // sortid under "book_" and a true "book_remove_reading_history" flag, along with
                // the book id, the name and litpic under "message".
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("book_remove_reading_history", true);
                        bundle.putSerializable("book_name", bookName);
                        bundle.putSerializable("book_id", bid);
                        bundle.putSerializable("message", litpic);
                        bundle.putInt("book_", Integer.valueOf(chapterListBean.getSortid()));
                        startActivity(ReadingBookActivity.class, bundle);
                    }
                });
            }
        };
        listView.setAdapter(commonAdapter);
        commonAdapter.setDatas(chapterListBeanList);
        // Scrolls back to the first row so each order switch starts at the top.
        listView.setSelection(0);
    }

    @OnClick({R.id.chapterlist_reverse_btn, R.id.img_toolbar_back, R.id.chapterlist_refresh_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chapterlist_reverse_btn:
                // "正序" (ascending) on the button means the list is currently descending, so a
                // click switches to ascending and relabels the button "倒序" (descending). The label
                // always names the order the next click will produce.
                if (chapterlistReverseBtn.getText().toString().equals("正序")) {
                    chapterlistReverseBtn.setText("倒序");
                    sequenceChapter();
                } else {
                    chapterlistReverseBtn.setText("正序");
                    reverseChapter();
                }
                break;
            case R.id.img_toolbar_back:
                finish();
                break;
            case R.id.chapterlist_refresh_btn:
                break;
        }
    }

    private void reverseChapter() {
        // The rows are copied into a new list so that chapterListBeanList keeps the received order
        // for the next ascending switch. Before the catalog arrives the list is empty.
        List<BookReadBean> chapterListBeen = new ArrayList<>();
        for (int i = chapterListBeanList.size() - 1; i >= 0; i--) {
            chapterListBeen.add(chapterListBeanList.get(i));
        }
        commonAdapter.setDatas(chapterListBeen);
        listView.setSelection(0);
    }

    @Override
    public void getStory(BaseRespose message, int chapter) {

    }

    @Override
    public void getBookCatalog(List<BookReadBean> message) {
        // Displays the catalog in the order the toggle label shows, without changing the label.
        this.chapterListBeanList = message;
        // For example, with chapters 1 to 50 received and the label "正序", chapter 50 is shown
        // first; with "倒序", chapters appear as received, 1 first.
        if (chapterlistReverseBtn.getText().toString().equals("正序")) {
            reverseChapter();
        } else {
            commonAdapter.setDatas(message);
        }
    }

    @Override
    public void verificationMember() {
        synchronized (this) {
            if (SharedPreferencesUtil.getInstance().getBoolean("THIRD_LOGIN")) {
                return;
            } else {
                // The check and the creation run inside a block synchronized on the activity, so
                // overlapping calls create at most one VerificationPhone; a true THIRD_LOGIN
                // preference skips verification entirely.
                if (verificationPhone == null) verificationPhone = new VerificationPhone(this);
            }
        }
        // The listener is set again on each call and replaces the previous one. On success the
        // field is cleared so a later call builds a new instance, while cancelling closes this
        // screen.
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

    @Override
    public void getUserMember(BaseRespose bean) {

    }
}
