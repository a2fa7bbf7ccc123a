/*
 * Dialog fragment that shows a chapter's book name, chapter number and title, length, price and
 * the user's balance, with a checkbox preset from the stored "is_buy" flag. newInstance puts these
 * values into the fragment arguments and onCreateView reads them back by the same keys. Either
 * button reports to the registered listener whether it was the confirm button and whether the
 * checkbox is ticked; the dialog does not dismiss itself on these clicks.
 */
package com.caldatix.dushuwu.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldatix.dushuwu.R;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;

/**
 * 阅读界面，购买章节弹窗
 */

public class ReadViewBookDialog extends DialogFragment implements View.OnClickListener {
    private TextView tvBookName;
    private TextView tvChapterName;
    private TextView tvCharNumber;
    private TextView tvPrice;
    private TextView tvHaveMoney;
    private Button btnOk;
    private Button btnCancle;
    private OnBtnClickListener onBtnClickListener;
    private CheckBox cb_auto;


    public ReadViewBookDialog() {
    }

    /**
     * The key strings here must match the ones onCreateView reads.
     */
    public static ReadViewBookDialog newInstance(String bookName, int chapter,
                                                 String chapterName, int length, double price, double myMoney) {
        Bundle args = new Bundle();
        args.putString("bookName", bookName);
        args.putInt("chapter", chapter);
        args.putString("chapterName", chapterName);
        args.putInt("length", length);
        args.putDouble("price", price);
        args.putDouble("myMoney", myMoney);
        ReadViewBookDialog fragment = new ReadViewBookDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both buttons report the current checkbox state; with no listener set, a click does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                if (onBtnClickListener != null) {
                    onBtnClickListener.Click(true, cb_auto.isChecked());
                }
                break;
            case R.id.btnCancle:
                if (onBtnClickListener != null) {
                    onBtnClickListener.Click(false, cb_auto.isChecked());
                }
                break;
        }
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ReadViewBookDialog setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each lookup below needs its id in dialog_buy_vip_book; a missing button id would fail at
        // setOnClickListener.
        View view = inflater.inflate(R.layout.dialog_buy_vip_book, container);
        tvBookName = ((TextView) view.findViewById(R.id.tvBookName));
        tvChapterName = ((TextView) view.findViewById(R.id.tvChapterName));
        tvCharNumber = ((TextView) view.findViewById(R.id.tvCharNumber));
        tvPrice = ((TextView) view.findViewById(R.id.tvPrice));
        tvHaveMoney = ((TextView) view.findViewById(R.id.tvHaveMoney));
        cb_auto = (CheckBox) view.findViewById(R.id.cb_auto);
        btnOk = (Button) view.findViewById(R.id.btnOk);
        btnCancle = ((Button) view.findViewById(R.id.btnCancle));
        btnOk.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        tvBookName.setText(getArguments().getString("bookName") + "\t-");
        // E.g. chapter 12 titled "X" shows as "第12章  X".
        tvChapterName.setText("第" + getArguments().getInt("chapter") + "章  " + getArguments().getString("chapterName"));
        tvCharNumber.setText("" + getArguments().getInt("length"));
        // Doubles are shown through string concatenation, so a price of 3 appears as "3.0".
        tvPrice.setText("" + getArguments().getDouble("price"));
        tvHaveMoney.setText("" + getArguments().getDouble("myMoney"));
        if (SharedPreferencesUtil.getInstance().getBoolean("is_buy")) {
            cb_auto.setChecked(true);
        } else {
            cb_auto.setChecked(false);
        }
        return view;
    }


    public interface OnBtnClickListener {
        void Click(boolean isOk, boolean isCheck);
    }
}
