/*
 * initView reads the Book and shows its name in the toolbar. It fills a CommonAdapter with
 * DBUtil.getChapterList for the book's bid and starts ReadingBookActivity on a tap. Tapping the
 * toolbar finishes the screen.
 */
package com.caldatix.dushuwu.ui.bookshif;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niuyue.common.base.BaseActivity;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.db.DBUtil;
import com.caldatix.dushuwu.db.entity.Book;
import com.caldatix.dushuwu.db.entity.Chapter;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;

/**
 * The downloaded chapters of the Book in the "data" extra, in chapter order. A tap opens that
 * chapter in the reader offline, from the catalog stored with the book.
 */
public class BookDownLoadListActivity extends BaseActivity {
    private Book book;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_download_list;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The extra is required, because the next line reads the book's name from it.
        book = (Book) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.text_toolbar_title)).setText(book.getBookName());
        findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final CommonAdapter<Chapter> adapter = new CommonAdapter<Chapter>(this, R.layout.item_download_chapter) {
            @Override
            public void convert(ViewHolder holder, Chapter chapter, int position, View convertView) {
                // A chapter whose sordId is 3 is labelled "第 3 章  " followed by its name.
                holder.setText(R.id.tv_chapter_name, "第 " + chapter.getSordId() + " 章  " + chapter.getChapterName());
            }
        };
        ListView listView = (ListView) findViewById(R.id.list_download_chapter);
        listView.setAdapter(adapter);
        adapter.setDatas(DBUtil.getChapterList(book.getBid()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reader receives the book's id, its name, its cover image under "message" and
                // OFFICELINE set to true. The adapter's item at the tapped position supplies the
                // chapter.
                Intent intent = new Intent(mContext, ReadingBookActivity.class);
                intent.putExtra("book_id", book.getBid());
                intent.putExtra("book_name", book.getBookName());
                intent.putExtra("message", book.getBookImg());
                intent.putExtra("OFFICELINE", true);
                // sordId is the 1-based chapter number; clearing the saved progress makes the
                // reader open that chapter instead of the last read position.
                intent.putExtra("book_", (int) adapter.getItem(position).getSordId());
                intent.putExtra("book_remove_reading_history", true);
                startActivity(intent);
            }
        });
    }
}
