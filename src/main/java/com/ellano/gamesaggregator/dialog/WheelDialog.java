/*
 * Shows a wheel picker of strings in a dialog fragment and reports the confirmed index and item to
 * a listener. build stores the list in the fragment arguments. setTitle, setSelectedItem and
 * setSelectedListener chain on the instance and must be called before the view is created, because
 * onCreateView reads them once. Scrolling updates the shared index and item, and the OK button
 * passes them on and dismisses.
 */
package com.ellano.gamesaggregator.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.WheelView;

import java.util.ArrayList;

public class WheelDialog extends DialogFragment {

    private static final String DIALOG_KEY = "DialogKey";
    private String mSelectedItem;

    private int mIndex;
    private OnItemSelectedListener mSelectedListener;

    private String mTitleStr = "我的游戏";

    /**
     * Items go into the arguments bundle, which the fragment keeps when it is re-created. The
     * title, selection and listener fields are not kept.
     */
    public static WheelDialog build(ArrayList<String> items) {
        WheelDialog fragment = new WheelDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(DIALOG_KEY, items);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed and the window background made transparent so only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final ArrayList<String> items = getArguments().getStringArrayList(DIALOG_KEY);
        View view = inflater.inflate(R.layout.v2_dialog_circle_wheel, container);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wv_circle);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        wheelView.setItems(items);
        // Example: with items A, B, C and preset "B", the wheel starts at index 1. A preset "Z" is
        // not found, indexOf gives -1, and the wheel starts at 0.
        if (!TextUtils.isEmpty(mSelectedItem)) {
            mIndex = items.indexOf(mSelectedItem);
            if (mIndex < 0) mIndex = 0;
        } else {
            mIndex = 0;
        }
        wheelView.setSeletion(mIndex);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                mIndex = items.indexOf(item);
                mSelectedItem = item;
            }
        });
        tvTitle.setText(mTitleStr);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedListener != null) {
                    // Keeps the item in step with the index. With preset "Z" and no scroll, mIndex
                    // is 0, so the listener receives 0 and "A". The list must not be empty,
                    // because items.get runs here.
                    if (!items.get(mIndex).equals(mSelectedItem)) {
                        mSelectedItem = items.get(mIndex);
                    }
                    mSelectedListener.onItemSelected(mIndex, mSelectedItem);
                }
                // The dialog is dismissed whether or not a listener was set.
                dismiss();
            }
        });
        return view;
    }

    public WheelDialog setTitle(String title) {
        mTitleStr = title;
        return this;
    }


    public WheelDialog setSelectedItem(String item) {
        mSelectedItem = item;
        return this;
    }

    public WheelDialog setSelectedListener(OnItemSelectedListener selectedListener) {
        mSelectedListener = selectedListener;
        return this;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }
}
