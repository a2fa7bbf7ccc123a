/*
 * Builds the bookshelf grid from two saved lists, both merged into list: default books from the
 * default_book preference come first, then user books from add_book. defaultCount marks where the
 * user books begin. That boundary decides the cell badge, which entries a long press may delete
 * and which entries are written back to add_book. Tapping opens the reader for followed books and
 * the detail screen otherwise. READBOOKTAG events update list and rebuild the adapter from it, so
 * list stays the source the grid is drawn from.
 */
package com.caldatix.dushuwu.ui.bookshif;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.app.niuyue.common.base.BaseFragment;
import com.app.niuyue.common.commonutils.JsonUtils;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.OnItemClickListener;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.ui.bookcity.bean.BookVerticaRecycleBean;
import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 小说展示
 */

public class BookShifTopFragment extends BaseFragment {

    @Bind(R.id.pullLoadMoreRecyclerView)
    RecyclerView pullLoadMoreRecyclerView;

    @Bind(R.id.ll_image_empty)
    LinearLayout llImageEmpty;
    /**
     * May be null, which initView treats as no default books.
     */
    private List<NewRecommendBean.BookBean> defaultBookList;

    private CommonRecycleViewAdapter<BookVerticaRecycleBean> commonRecycleViewAdapter;

    /**
     * Positions here match adapter positions, which the long-press deletion relies on when
     * removing the same index from both.
     */
    private List<BookVerticaRecycleBean> list = new ArrayList<BookVerticaRecycleBean>();
    /** How many entries at the head of list are default books. */
    private int defaultCount;


    @Override
    protected int getLayoutResource() {
        return R.layout.bookshif_top_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {


        String strDefaultBook = SharedPreferencesUtil.getInstance().getString("default_book");
        // default_book is expected to hold a JSON array of BookBean objects.
        defaultBookList = (List<NewRecommendBean.BookBean>) JsonUtils.fromJson(strDefaultBook, new TypeToken<List<NewRecommendBean.BookBean>>() {
        }.getType());
         /**
         * 展示默认书单
                 */
                pullLoadMoreRecyclerView.setVisibility(View.VISIBLE);
                // The grid is shown and the empty placeholder hidden regardless of how many books
                // load.
                llImageEmpty.setVisibility(View.GONE);
        initRxBusListern();
        if (defaultBookList != null) {
            for (int i = 0; i < defaultBookList.size(); i++) {
                // Each default book is converted to the shelf's item type using its cover, name,
                // description and bid.
                BookVerticaRecycleBean bean = new BookVerticaRecycleBean(defaultBookList.get(i).getLitpic(),
                        defaultBookList.get(i).getBookname(), defaultBookList.get(i).getDescription(),defaultBookList.get(i).getBid()
                );
                list.add(bean);
            }
        }
        // Recorded before user books are appended. With 4 default books and 2 saved user books,
        // list holds 6 entries and defaultCount is 4, so positions 4 and 5 are the deletable ones.
        defaultCount = list.size();

        /**
         * 用户添加书单
         */
        String   str = SharedPreferencesUtil.getInstance().getString("add_book");
        // With add_book empty or missing, the shelf holds only default books.
        if(!TextUtils.isEmpty(str)){
            Gson gson = new Gson();
            List<BookVerticaRecycleBean> userBookList = gson.fromJson(str, new TypeToken<List<BookVerticaRecycleBean>>() {}.getType());
            list.addAll(userBookList);
        }

        initBookList();
    }


    /**
     * Creates a fresh layout manager and adapter on each call and loads all of list into it.
     * Because READBOOKTAG events call it too, each event replaces the adapter rather than updating
     * it.
     */
    private void initBookList() {


        //表格展示
        RecyclerView.LayoutManager manager = new GridLayoutManager(mActivity, 3);
        pullLoadMoreRecyclerView.setLayoutManager(manager);

        commonRecycleViewAdapter = new CommonRecycleViewAdapter<BookVerticaRecycleBean>(mActivity, R.layout.bookship_top_item) {
            @Override
            public void convert(final ViewHolderHelper helper, BookVerticaRecycleBean bookVerticaRecycleBean) {

                ImageLoadUtils.baseLoad(bookVerticaRecycleBean.getImageBook(), (ImageView) helper.getView(R.id.book_img));
                helper.setText(R.id.book_name,bookVerticaRecycleBean.getBookName());
                // Marks the default books' cells, which are the positions the long-press handler
                // will not delete.
                if(helper.getPosition()<defaultCount){
                    helper.getView(R.id.shelf_book).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.shelf_book).setVisibility(View.GONE);
                }

            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                super.onBindViewHolder(holder, position);
            }

        };

        pullLoadMoreRecyclerView.setAdapter(commonRecycleViewAdapter);
        commonRecycleViewAdapter.addAll(list);
        commonRecycleViewAdapter.setOnItemClickListener(new OnItemClickListener<BookVerticaRecycleBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BookVerticaRecycleBean bean, int position) {

                // Followed books go straight to the reader with id, name and cover image; others
                // open the detail screen with only the bid.
                if (bean.isAlreadFollow()) {

                    Intent intent = new Intent(getActivity(), ReadingBookActivity.class);
                    intent.putExtra("book_id", bean.getBid());
                    intent.putExtra("book_name", bean.getBookName());
                    intent.putExtra("message", bean.getImageBook());
                    startActivity(intent);

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("bid",bean.getBid());
                    startActivity(BookDetailActivity.class,bundle);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, final BookVerticaRecycleBean bean, final int position) {

                // Default books come first and cannot be deleted. The long press is consumed either
                // way.
                if (position>=defaultCount){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  //先得到构造器
                    builder.setMessage("确认删除吗?");
                    builder.setTitle("提示");

                    //添加按钮
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The deleted book's name is saved under list_change before the entry
                            // is removed.
                            SharedPreferencesUtil.getInstance().putString("list_change",bean.getBookName());
                            // Removing the same index from list and the adapter keeps their
                            // positions aligned for later presses and for the saved slice below.
                            list.remove(position);
                            commonRecycleViewAdapter.removeAt(position);
                            commonRecycleViewAdapter.notifyDataSetChanged();

                            List<BookVerticaRecycleBean> userBookList = new ArrayList<>();

                            // Only entries after the default books are saved as user books.
                            if(list.size()>defaultCount){
                                // For example, 5 entries with defaultCount 3 save entries 3 and 4;
                                // with only the 3 defaults left, nothing is saved.
                                userBookList.addAll(list.subList(defaultCount, list.size()));
                            }
                            if(userBookList.size()==0){
                                // Writes null when no user books remain, so add_book no longer
                                // holds the removed entries.
                                SharedPreferencesUtil.getInstance().putString("add_book",null);
                            }else{

                                Gson gson = new Gson();
                                String str = gson.toJson(userBookList);
                                SharedPreferencesUtil.getInstance().putString("add_book",str);
                            }

                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });

    }


    /**
     * Handles READBOOKTAG. A book whose bid is already shown replaces that entry; a new one is
     * appended (the detail screen has saved it to add_book).
     */
    private void initRxBusListern() {

        mRxManager.on("READBOOKTAG", new Action1<BookVerticaRecycleBean>() {
            @Override
            public void call(BookVerticaRecycleBean bean) {

                if (bean != null) {

                    int index=0;
                    boolean isHave = false;
                    for(int i=0;i<list.size();i++){
                       // There is no break, so if the bid appears more than once the last match is
                       // the one replaced; with matches at 1 and 4, index ends as 4.
                       if(bean.getBid().equals(list.get(i).getBid())) {
                           index=i;
                           isHave=true;
                       }
                    }
                    if (isHave) {
                        // Replacing in place keeps the position, so a matched default book stays
                        // within the first defaultCount entries and stays undeletable.
                        list.set(index,bean);
                    } else {
                        // An appended book lands after the defaults and so counts as a user book.
                        list.add(bean);
                    }
                }
                // Runs even for a null event, rebuilding the grid from the unchanged list.
                initBookList();
            }
        });
    }

}
