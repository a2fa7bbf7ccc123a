/*
 * Shows the reading history as a list and reopens a book in the reader when a row is tapped.
 * initView reads a JSON array from shared preferences and parses it into book beans with Gson. It
 * gives that list to an adapter that draws the cover, title, chapter and read time for each row.
 * The same list supplies the extras for the reader intent on a click. The clean button is hidden,
 * so only the back button acts.
 */
package com.caldatix.dushuwu.ui.setting.history;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.app.niuyue.common.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.ui.bookcity.bean.BookVerticaRecycleBean;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.utils.ImageLoadUtils;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.utils.TimeUtil;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

public class HistoryActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_clean)
    ImageView imgClean;
    @Bind(R.id.list_history)
    ListView listHistory;

    private List<BookVerticaRecycleBean> list;
    private CommonAdapter<BookVerticaRecycleBean> commonAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_history;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        String history_data = SharedPreferencesUtil.getInstance().getString("book_hestory");
        // When no history is saved, list stays null, and that null is what the adapter is given
        // below.
        if (!TextUtils.isEmpty(history_data)) {
            Logger.e(history_data);
            Gson gson = new Gson();
            // The TypeToken carries the generic List type, which a plain class literal could not
            // give Gson.
            list = gson.fromJson
                    (history_data, new TypeToken<List<BookVerticaRecycleBean>>() {
                    }.getType());
            Logger.e(""+list);
        }
        commonAdapter=new CommonAdapter<BookVerticaRecycleBean>(this,R.layout.home_list_book_history_item) {
            @Override
            public void convert(ViewHolder holder, BookVerticaRecycleBean t, int position, View convertView) {
                ImageLoadUtils.baseLoad(t.getImageBook(),(ImageView)holder.getView(R.id.book_img));
                holder.setText(R.id.book_name,t.getBookName());
                // Example: chapter 3 named Prologue shows as 浏览第3章, then a tab, then Prologue.
                holder.setText(R.id.tvReadProgress,"浏览第"+t.getChapter()+"章\t"+t.getChapterName());
                // The read time is divided by 1000 before it is formatted as month-day and
                // hour:minute:second.
                holder.setText(R.id.tvReadTime, TimeUtil.formatData("MM-dd HH:mm:ss",t.getReadingTime()/1000));
            }
        };
        listHistory.setAdapter(commonAdapter);
        commonAdapter.setDatas(list);
        listHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, ReadingBookActivity.class);
                // position indexes the same list that was given to the adapter, so the row and the
                // extras match; the cover image is sent under the key message.
                intent.putExtra("book_id", list.get(position).getBid());
                intent.putExtra("book_name", list.get(position).getBookName());
                intent.putExtra("message", list.get(position).getImageBook());
                    startActivity(intent);
            }
        });
        // Because it is hidden here, only img_back clicks reach onViewClicked in practice.
        imgClean.setVisibility(View.GONE);
    }


    @OnClick({R.id.img_back, R.id.img_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
        }
    }
}
