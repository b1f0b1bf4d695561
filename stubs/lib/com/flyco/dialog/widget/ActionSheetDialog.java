/* Stand-in for the FlycoDialog library (com.flyco.dialog, not served by any registry): working
 * replacement written from this app's callers. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Bottom sheet: an optional title, the items as a list and a separate "取消" button; it slides
 * up from the bottom. A tap on an item calls the OnOperItemClickL with its position (as position
 * and id); the dialog stays open until the listener dismisses it. "取消" or a tap outside closes it.
 */
public class ActionSheetDialog extends BaseDialog {

    private final String[] mItems;
    private String mTitle = "提示";
    private boolean mTitleShow = true;
    private int mItemTextColor = Color.parseColor("#44A2FF");
    private OnOperItemClickL mListener;

    private TextView mTitleView;
    private ListView mListView;
    private TextView mCancelView;
    private ItemAdapter mAdapter;

    /**
     * @param items      the item texts, top to bottom
     * @param animateView unused: the sheet always slides up from the bottom of the screen
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        mItems = items != null ? items : new String[0];
    }

    public ActionSheetDialog title(String title) {
        mTitle = title;
        return this;
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        mTitleShow = show;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private GradientDrawable roundedWhite() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(5));
        return drawable;
    }

    @Override
    protected View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), dp(10), dp(10), dp(10));

        LinearLayout sheet = new LinearLayout(mContext);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundDrawable(roundedWhite());

        mTitleView = new TextView(mContext);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.parseColor("#8F8F8F"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setPadding(dp(10), dp(12), dp(10), dp(12));
        sheet.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mListView = new ListView(mContext);
        mListView.setDividerHeight(1);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mAdapter = new ItemAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(mListView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(sheet, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mContext);
        mCancelView = cancel;
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        cancel.setBackgroundDrawable(roundedWhite());
        cancel.setMinHeight(dp(48));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(7);
        root.addView(cancel, cancelParams);
        return root;
    }

    @Override
    protected void onBindViews() {
        mTitleView.setText(mTitle);
        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        // In this stub the cancel button takes the same colour as the items, so itemTextColor
        // recolours it too; FlycoDialog's ActionSheetDialog keeps a separate cancel text colour,
        // with its own setter, that itemTextColor does not change.
        mCancelView.setTextColor(mItemTextColor);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation createShowAnimation() {
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
    }

    @Override
    protected int getWindowGravity() {
        return Gravity.BOTTOM;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.length;
        }

        @Override
        public String getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setMinHeight(dp(48));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            view.setTextColor(mItemTextColor);
            view.setText(mItems[position]);
            return view;
        }
    }
}
