/*
 * Lets the user write a comment on one book and browse that book's existing comments page by page.
 * initView takes the book id, installs the list adapter with its scroll listener, then loads page
 * one. Each page reply appends rows; when the page was full, it arms loadMore and advances page so
 * the scroll listener can fetch the next one. Submitting checks both inputs, posts a signed
 * request and, on success, clears the inputs without touching the list.
 */
package com.caldatix.dushuwu.ui.bookdetail;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.app.niuyue.common.basebean.BaseRespose;
import com.app.niuyue.common.baserx.RxGetdataRxSubscriber;
import com.app.niuyue.common.baserx.RxSchedulers;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.app.niuyue.common.commonwidget.NoScrollListview;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.api.Api;
import com.caldatix.dushuwu.app.AppConstant;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.bean.FeedBackListBean;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class CommentActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.text_toolbar_title)
    TextView textToolbarTitle;
    @Bind(R.id.et_comment_title)
    EditText etCommentTitle;
    @Bind(R.id.et_comment_content)
    EditText etCommentContent;
    @Bind(R.id.btn_Submit_Comment)
    Button btnSubmitComment;
    @Bind(R.id.lv_comment_list)
    NoScrollListview lvCommentList;
    private String bid;
    private String neirongStr;
    /**
     * page and pagesize are sent with every list request. loadMore is the gate the scroll listener
     * checks, and it stays false until a full page has arrived.
     */
    private int pagesize = 20;
    private int page = 1;
    private boolean loadMore = false;
    private CommonAdapter<FeedBackListBean.FeedlistBean> commonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The starting intent must carry extras; a missing "book_id" key leaves bid null, and it
        // is then sent as null in every request.
        bid = getIntent().getExtras().getString("book_id");
        initListview();
        initFeedbackList();
    }

    private void initListview() {
        commonAdapter = new CommonAdapter<FeedBackListBean.FeedlistBean>(mContext, R.layout.item_comment_list) {
            @Override
            public void convert(ViewHolder holder, FeedBackListBean.FeedlistBean feedlistBean, int position, View convertView) {
                holder.setText(R.id.tv_comment_title,feedlistBean.getTitle());
                holder.setText(R.id.tv_comment_content,feedlistBean.getContent());
                holder.setText(R.id.tv_comment_author,feedlistBean.getUname());
            }
        };
        lvCommentList.setAdapter(commonAdapter);
        lvCommentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, the list holds at least one page, and the
                // previous page was full. loadMore is cleared first so further scroll events do
                // not request the same page again while the request is in flight.
                if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount >= pagesize && loadMore) {
                    loadMore=false;
                    initFeedbackList();
                }

            }
        });


    }

    @OnClick({R.id.img_back, R.id.btn_Submit_Comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_Submit_Comment:
                submitComment();
                break;
        }
    }

    private void submitComment() {
        // The title is checked before the content, so when both are blank only the title prompt
        // ("please enter a comment title") appears.
        if (TextUtils.isEmpty(etCommentTitle.getText())) {
            ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "请输入评论标题");
            return;
        } else if (TextUtils.isEmpty(etCommentContent.getText())) {
            ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "请输入评论内容");
            return;
        } else {
            Map submitComment = new ArrayMap<String, String>();
            submitComment.put("version", "1.0.0");
            submitComment.put("ac", "feedback");
            submitComment.put("bid", bid);
            submitComment.put("title", etCommentTitle.getText().toString());
            submitComment.put("content", etCommentContent.getText().toString());
            // The sign is computed from the five fields already in the map and added last, so it
            // excludes itself.
            submitComment.put("sign", AppConstant.getFormRequest(submitComment));
            mRxManager.add(Api.getDefault().submitComment(submitComment).compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxGetdataRxSubscriber<BaseRespose>(mContext, true) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            // The toast reports that the comment was sent and awaits review. The
                            // new comment is not added to the list; only the inputs are cleared.
                            ToastUitl.showShort(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "评论成功,等待系统审核!");
                            etCommentTitle.setText("");
                            etCommentContent.setText("");
                        }
                    }));
            return;
        }
    }

    private void initFeedbackList() {
        Map  map = new ArrayMap<String, String>();
        map.put("version", "1.0.0");
        map.put("ac", "feedbackList");
        map.put("bid", bid);
        // pagesize and page go into the raw Map as Integer values, so the sign computed below
        // covers them as well.
        map.put("pagesize", pagesize);
        map.put("page", page);
        map.put("sign", AppConstant.getFormRequest(map));
        Logger.e(map.toString());
        mRxManager.add(Api.getDefault().feedbackList(map).compose(RxSchedulers.<BaseRespose<FeedBackListBean>>io_main())
                .subscribe(new RxGetdataRxSubscriber<BaseRespose<FeedBackListBean>>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose<FeedBackListBean> feedBackListBeanBaseRespose) {
                        // Rows are appended and never replaced, so pages build up in order.
                        commonAdapter.addDatas(feedBackListBeanBaseRespose.getMessage().getFeedlist());
                        // For example, if page 1 returns 20 rows, loadMore becomes true and page
                        // becomes 2. If page 2 then returns 7 rows, or an empty list, loadMore
                        // stays false and no further request is made.
                        if (feedBackListBeanBaseRespose.getMessage().getFeedlist().size() == pagesize) {
                            loadMore = true;
                            page++;
                        }

                    }
                })
        );
    }
}
