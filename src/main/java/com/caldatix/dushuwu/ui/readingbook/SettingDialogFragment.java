/*
 * Reading settings dialog with a brightness bar, a font-size bar and a grid of theme swatches,
 * each started from values read from SettingManager. initView loads the saved values into the bars
 * and fills the grid. Only after that does it attach this class as both bars' change listener, so
 * the initial setProgress calls are never forwarded. User drags and grid taps are passed on to the
 * single OnSeekBarChangeListener set by the host; the dialog itself writes no setting back.
 */
package com.caldatix.dushuwu.ui.readingbook;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.app.niuyue.common.base.BaseBottomDialog;
import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.bean.ReadTheme;
import com.caldatix.dushuwu.manager.SettingManager;
import com.caldatix.dushuwu.manager.ThemeManager;
import com.caldatix.dushuwu.utils.ScreenUtils;
import com.caldatix.dushuwu.utils.ViewHolder;
import com.caldatix.dushuwu.widget.CommonAdapter;

import java.util.List;

public class SettingDialogFragment extends BaseBottomDialog implements SeekBar
        .OnSeekBarChangeListener {
    @Bind(R.id.ivBrightnessMinus)
    ImageView ivBrightnessMinus;
    @Bind(R.id.seekbarLightness)
    SeekBar seekbarLightness;
    @Bind(R.id.ivBrightnessPlus)
    ImageView ivBrightnessPlus;
    @Bind(R.id.tvFontsizeMinus)
    TextView tvFontsizeMinus;
    @Bind(R.id.seekbarFontSize)
    SeekBar seekbarFontSize;
    @Bind(R.id.tvFontsizePlus)
    TextView tvFontsizePlus;
    @Bind(R.id.gvTheme)
    GridView gvTheme;

    private List<ReadTheme> themes;
    private CommonAdapter<ReadTheme> commonAdapter;
    private int curTheme = -1;//打开时的主题
    /**
     * Index into themes whose swatch shows the ivSelected mark; it starts at the saved theme and
     * follows grid taps.
     */
    private int selected = 0;//当前选中主题

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_dialog;
    }

    @Override
    public void initView() {
        curTheme = SettingManager.getInstance().getReadTheme();
        selected = curTheme;
        // 初始化 亮度SeekBar
        seekbarLightness.setMax(100);
        seekbarLightness.setProgress(SettingManager.getInstance().getReadBrightness());
        int fontsize = SettingManager.getInstance().getReadFontSize();
        int fontSizeDp = ScreenUtils.pxToDpInt(fontsize);
        // Maps the saved size onto steps of 1.7 dp above 12 dp, truncating: 20 dp gives (20 - 12)
        // / 1.7 = 4.7, so step 4, and 12 dp gives step 0.
        int index = (int) ((fontSizeDp - 12) / 1.7f);
        // 初始化 FontSize SeekBar
        seekbarFontSize.setMax(10);
        seekbarFontSize.setProgress(index);
        initGridView();
        initSettingChange();
    }

    private void initSettingChange() {
        //亮度调节监听
        seekbarLightness.setOnSeekBarChangeListener(this);
        //字体大小调整监听
        seekbarFontSize.setOnSeekBarChangeListener(this);
    }


    private void initGridView() {
        themes = ThemeManager.getReaderThemeData();
        commonAdapter = new CommonAdapter<ReadTheme>(mContext, R.layout.item_read_theme) {
            @Override
            public void convert(ViewHolder holder, ReadTheme readTheme, final int position, View
                    convertView) {
                // Each swatch is painted with its own theme, and the mark is set both ways on
                // every bind because GridView recycles item views.
                ThemeManager.setReaderTheme(readTheme.theme, holder.<ImageView>getView(R.id
                        .ivThemeBg));
                if (selected == position) {
                    holder.setVisible(R.id.ivSelected, true);
                } else {
                    holder.setVisible(R.id.ivSelected, false);
                }
            }
        };
        gvTheme.setAdapter(commonAdapter);
        commonAdapter.setDatas(themes);
        gvTheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected = position;
                // Redraws every item so the mark moves from the old selection to the tapped one.
                commonAdapter.notifyDataSetChanged();
                if (onSeekBarChangeListener != null) {
                    // Only the last theme in the list is reported with isSetting true; with five
                    // themes, taps on 0 to 3 send false and a tap on 4 sends true.
                    if (position < themes.size() - 1) {
                        //修改配色方案
                        onSeekBarChangeListener.onChangTheme(false, position);
                    } else {
                        //设置Theme
                        onSeekBarChangeListener.onChangTheme(true, position);
                    }
                }
            }
        });
    }

    /**
     * Only changes made by the user reach the host; programmatic setProgress calls arrive with
     * fromUser false and are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //调节字体大小
        if (seekBar.getId() == seekbarFontSize.getId() && fromUser) {
            // Matches the bar's maximum of 10 set in initView.
            if (progress >= 0 && progress <= 10) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onSeekbarFontSize(seekBar, progress, fromUser);
                }
            }
        }
        //调节亮度
        else if (seekBar.getId() == seekbarLightness.getId() && fromUser) {
            // Brightness drags are dropped while automatic brightness is on, though the bar itself
            // still moves.
            if (!SettingManager.getInstance().isAutoBrightness()) {
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onSeekbarLightness(seekBar, progress, fromUser);
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Host callback; every forward checks it for null, so the dialog works with no listener set.
     */
    public OnSeekBarChangeListener onSeekBarChangeListener;

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    public interface OnSeekBarChangeListener {

        void onSeekbarLightness(SeekBar seekBar, int progress, boolean fromUser);

        void onSeekbarFontSize(SeekBar seekBar, int progress, boolean fromUser);

        void onChangTheme(boolean isSetting, int pos);
    }
}
