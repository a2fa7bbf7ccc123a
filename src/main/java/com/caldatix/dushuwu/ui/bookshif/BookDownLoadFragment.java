/*
 * Shows downloaded books from the local database in a three-column grid and lets the user open or
 * delete them. The grid is refilled from DBUtil.getBookList() on every resume and after each
 * successful deletion. Tapping a cell passes that Book to BookDownLoadListActivity. A long press
 * asks for confirmation, then deletes the book's files, its database record and its saved reading
 * progress, in that order.
 */
package com.caldatix.dushuwu.ui.bookshif;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.app.niuyue.common.base.BaseFragment;
import com.app.niuyue.common.commonutils.ToastUitl;
import com.app.niuyue.myrecyclerview.CommonRecycleViewAdapter;
import com.app.niuyue.myrecyclerview.OnItemClickListener;
import com.app.niuyue.myrecyclerview.helper.ViewHolderHelper;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.app.SampleApplicationLike;
import com.caldatix.dushuwu.db.DBUtil;
import com.caldatix.dushuwu.db.entity.Book;
import com.caldatix.dushuwu.manager.SettingManager;
import com.caldatix.dushuwu.utils.FileUtils;
import com.caldatix.dushuwu.utils.ImageLoadUtils;

public class BookDownLoadFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Declared raw, so items come back as Object and are cast to Book in the click handlers.
     */
    private CommonRecycleViewAdapter commonRecycleViewAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_book_download;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        RecyclerView.LayoutManager manager = new GridLayoutManager(mActivity,3);
        commonRecycleViewAdapter = new CommonRecycleViewAdapter<Book>(mActivity, R.layout.bookship_top_item) {
            @Override
            public void convert(ViewHolderHelper helper, Book book) {
                // Cover and title are the only fields each cell shows.
                ImageLoadUtils.baseLoad(book.getBookImg(), (ImageView) helper.getView(R.id.book_img));
                helper.setText(R.id.book_name,book.getBookName());
            }

            @Override
            public void onBindViewHolder(ViewHolderHelper holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(commonRecycleViewAdapter);

        commonRecycleViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(mActivity, BookDownLoadListActivity.class);
                // The Book itself travels as the extra under key data, so Book has to be
                // Serializable or Parcelable for this putExtra overload to apply.
                intent.putExtra("data",(Book) commonRecycleViewAdapter.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {

                // The bid is read when the press happens and handed to the dialog, which deletes
                // by id rather than by position.
                final String bid = ((Book)commonRecycleViewAdapter.get(position)).getBid();
                // The reading progress goes only once the deletion is confirmed.
                deleteBook(bid);
                return true;
            }
        });
    }
    /**
     * Clearing before addAll replaces the grid's contents instead of appending, so repeated
     * resumes do not duplicate books. The adapter must already exist, so initView has to run
     * before the first onResume.
     */
    private void initDB(){

        commonRecycleViewAdapter.clear();
        commonRecycleViewAdapter.addAll(DBUtil.getBookList());
    }

    @Override
    public void onResume() {
        super.onResume();
        initDB();
    }

    /**
     * 删除已下载
     */
    private void deleteBook(final String bid) {

        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(mActivity);
        normalDialog.setIcon(R.drawable.app_icon);
        normalDialog.setTitle("是否删除");
        normalDialog.setMessage("删除已经下载的章节");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // File deletion runs first and gates the rest: when it reports failure the
                        // database record and reading progress stay, so the book remains in the
                        // grid and only a toast is shown.
                        if (FileUtils.deleteBook(bid)) {
                            dialog.dismiss();
                            DBUtil.deleteBook(bid);
                            SettingManager.getInstance().removeReadProgress(bid);
                            // Reloading from the database drops the deleted book from the grid.
                            initDB();
                        }else {
                            // Uses the application context rather than mActivity for the toast.
                            ToastUitl.show(SampleApplicationLike.getInstance().getApplication().getApplicationContext(), "删除失败", Toast.LENGTH_SHORT);
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();
    };
}
