/* Stand-in for the NestRefresh library (cn.appsdream.nestrefresh, not served by any registry):
 * working replacement written from this app's callers. */
package cn.appsdream.nestrefresh.normalstyle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;

/**
 * The pull layout with a plain header and footer: a small spinner and a line of text that follows
 * the pull state ("下拉刷新", "释放立即刷新", "正在刷新..." and the load-more counterparts).
 */
public class NestRefreshLayout extends AbsRefreshLayout {

    public NestRefreshLayout(Context context) {
        this(context, null);
    }

    public NestRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeaderView(new TextDecor(context, new String[]{
                "下拉刷新", "释放立即刷新", "正在刷新...", "", "刷新完成"}));
        setFooterView(new TextDecor(context, new String[]{
                "上拉加载更多", "释放加载更多", "正在加载...", "没有更多了", "加载完成"}));
    }

    /**
     * Spinner plus text; texts[state] is shown for each LoaderDecor state.
     */
    private static class TextDecor extends LinearLayout implements LoaderDecor {

        private final String[] mTexts;
        private final ProgressBar mProgress;
        private final TextView mText;

        TextDecor(Context context, String[] texts) {
            super(context);
            mTexts = texts;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    context.getResources().getDisplayMetrics());
            setMinimumHeight(height);
            int size = height / 2;
            mProgress = new ProgressBar(context);
            mProgress.setIndeterminate(true);
            mProgress.setVisibility(GONE);
            LayoutParams progressParams = new LayoutParams(size, size);
            progressParams.rightMargin = size / 3;
            addView(mProgress, progressParams);
            mText = new TextView(context);
            mText.setTextColor(Color.GRAY);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setState(STATE_NORMAL);
        }

        @Override
        public void scrollRate(int distance) {
        }

        @Override
        public void setState(int state) {
            if (state < 0 || state >= mTexts.length) {
                return;
            }
            mText.setText(mTexts[state]);
            mProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        }
    }
}
