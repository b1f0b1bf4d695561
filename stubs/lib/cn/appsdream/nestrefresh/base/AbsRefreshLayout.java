/* Stand-in for the NestRefresh library (cn.appsdream.nestrefresh, not served by any registry):
 * working replacement written from this app's callers. */
package cn.appsdream.nestrefresh.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.widget.ListViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A layout around one scrolling view (ListView, GridView, RecyclerView, ScrollView, WebView...)
 * that offers pull-to-refresh and pull-to-load-more.
 * <p>
 * Pulling the content down while it is at its top shows the header; released past the header's
 * height, the layout holds the header in the refreshing state and calls
 * {@link OnPullListener#onRefresh}. Pulling up while the content is at its end does the same with
 * the footer and {@link OnPullListener#onLoading}. {@link #onLoadFinished()} (or a data change in
 * the content's adapter) ends a running refresh or load; {@link #onLoadAll()} also stops further
 * loading until the next refresh.
 * <p>
 * The header and footer are views implementing {@link LoaderDecor}, given by the subclass. The
 * content is the first other child.
 */
public abstract class AbsRefreshLayout extends ViewGroup {

    /**
     * A header or footer that shows the pull state.
     */
    public interface LoaderDecor {
        /** Idle: nothing pulled. */
        int STATE_NORMAL = 0;
        /** Pulled far enough: releasing starts the refresh or load. */
        int STATE_READY = 1;
        /** Refreshing or loading. */
        int STATE_REFRESHING = 2;
        /** Everything is loaded: no further load. */
        int STATE_ALL = 3;
        /** The refresh or load just finished. */
        int STATE_SUCCESS = 4;

        /**
         * The current pull distance in pixels.
         */
        void scrollRate(int distance);

        void setState(int state);
    }

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    /** A finger move of d pixels moves the content d * DRAG_RATE. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MILLIS = 200;
    private static final int DEFAULT_DECOR_DP = 50;

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;

    private OnPullListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = true;
    private boolean mLoadAll;

    private int mState = IDLE;
    /** True while the listener's onRefresh/onLoading runs. */
    private boolean mInListener;
    private float mOffset;
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private float mInitialDownY;
    private float mLastY;
    /** 1 while pulling down (refresh), -1 while pulling up (load), 0 when not dragging. */
    private int mDragDirection;

    private Adapter mObservedListAdapter;
    private RecyclerView.Adapter mObservedRecyclerAdapter;

    private final DataSetObserver mListObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onContentChanged();
        }

        @Override
        public void onInvalidated() {
            onContentChanged();
        }
    };

    private final RecyclerView.AdapterDataObserver mRecyclerObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onContentChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onContentChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onContentChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onContentChanged();
        }
    };

    private final Runnable mUpdateEmptyView = new Runnable() {
        @Override
        public void run() {
            updateEmptyView();
        }
    };

    public AbsRefreshLayout(Context context) {
        this(context, null);
    }

    public AbsRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the header; it must implement LoaderDecor.
     */
    protected void setHeaderView(View header) {
        mHeaderView = replaceDecor(mHeaderView, header);
    }

    /**
     * Sets the footer; it must implement LoaderDecor.
     */
    protected void setFooterView(View footer) {
        mFooterView = replaceDecor(mFooterView, footer);
    }

    private View replaceDecor(View old, View decor) {
        if (old != null) {
            removeView(old);
        }
        addView(decor, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        decor(decor).setState(LoaderDecor.STATE_NORMAL);
        return decor;
    }

    public void setOnLoadingListener(OnPullListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /**
     * The view shown instead of the content while the content's adapter is empty. For an
     * AdapterView content this is the AdapterView's own empty view.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        View content = getContentView();
        if (content instanceof AdapterView) {
            ((AdapterView<?>) content).setEmptyView(emptyView);
        }
        observeContentAdapter();
        updateEmptyView();
    }

    /**
     * Shows the header in the refreshing state without calling the listener, for a first load the
     * caller starts itself. It ends like a refresh.
     */
    public void showLoading() {
        observeContentAdapter();
        mLoadAll = false;
        mState = REFRESHING;
        setDecorState(mHeaderView, LoaderDecor.STATE_REFRESHING);
        animateOffsetTo(decorHeight(mHeaderView));
    }

    /**
     * Ends a running refresh or load and slides the header or footer away.
     */
    public void onLoadFinished() {
        finish(false);
    }

    /**
     * Ends a running refresh or load and marks everything loaded: pulling up loads nothing more
     * until the next refresh.
     */
    public void onLoadAll() {
        finish(true);
    }

    private void finish(boolean all) {
        if (all) {
            mLoadAll = true;
        }
        if (mState == REFRESHING) {
            setDecorState(mHeaderView, LoaderDecor.STATE_SUCCESS);
        }
        setDecorState(mFooterView, mLoadAll ? LoaderDecor.STATE_ALL
                : mState == LOADING ? LoaderDecor.STATE_SUCCESS : LoaderDecor.STATE_NORMAL);
        mState = IDLE;
        if (mDragDirection == 0) {
            animateOffsetTo(0);
        }
        observeContentAdapter();
        updateEmptyView();
    }

    private void startRefresh() {
        mLoadAll = false;
        mState = REFRESHING;
        setDecorState(mHeaderView, LoaderDecor.STATE_REFRESHING);
        setDecorState(mFooterView, LoaderDecor.STATE_NORMAL);
        animateOffsetTo(decorHeight(mHeaderView));
        observeContentAdapter();
        if (mListener != null) {
            mInListener = true;
            try {
                mListener.onRefresh(this);
            } finally {
                mInListener = false;
            }
        }
    }

    private void startLoading() {
        mState = LOADING;
        setDecorState(mFooterView, LoaderDecor.STATE_REFRESHING);
        animateOffsetTo(-decorHeight(mFooterView));
        observeContentAdapter();
        if (mListener != null) {
            mInListener = true;
            try {
                mListener.onLoading(this);
            } finally {
                mInListener = false;
            }
        }
    }

    /**
     * A data change of the content's adapter: the new data has arrived, so a running refresh or
     * load is over. Changes the listener makes while starting the round (e.g. clearing the list
     * before a reload) do not end it.
     */
    private void onContentChanged() {
        if (mState != IDLE && !mInListener) {
            finish(false);
        } else {
            updateEmptyView();
        }
    }

    /**
     * The scrolling child: the first child that is neither header nor footer, or null.
     */
    protected View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    /**
     * Watches the content's current adapter for data changes. Returns true when the adapter is
     * another one than before.
     */
    private boolean observeContentAdapter() {
        View content = getContentView();
        boolean changed = false;
        Adapter listAdapter = content instanceof AdapterView ? ((AdapterView<?>) content).getAdapter() : null;
        if (listAdapter != mObservedListAdapter) {
            if (mObservedListAdapter != null) {
                mObservedListAdapter.unregisterDataSetObserver(mListObserver);
            }
            mObservedListAdapter = listAdapter;
            if (listAdapter != null) {
                listAdapter.registerDataSetObserver(mListObserver);
            }
            changed = true;
        }
        RecyclerView.Adapter recyclerAdapter = content instanceof RecyclerView ? ((RecyclerView) content).getAdapter() : null;
        if (recyclerAdapter != mObservedRecyclerAdapter) {
            if (mObservedRecyclerAdapter != null) {
                mObservedRecyclerAdapter.unregisterAdapterDataObserver(mRecyclerObserver);
            }
            mObservedRecyclerAdapter = recyclerAdapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.registerAdapterDataObserver(mRecyclerObserver);
            }
            changed = true;
        }
        return changed;
    }

    /**
     * A RecyclerView content is hidden behind the empty view while its adapter has no items (an
     * AdapterView does this itself). Before it has an adapter nothing is changed.
     */
    private void updateEmptyView() {
        View content = getContentView();
        if (mEmptyView == null || !(content instanceof RecyclerView)) {
            return;
        }
        RecyclerView.Adapter adapter = ((RecyclerView) content).getAdapter();
        if (adapter == null) {
            return;
        }
        boolean empty = adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        content.setVisibility(empty ? GONE : VISIBLE);
    }

    private boolean canChildScrollUp() {
        return canChildScroll(-1);
    }

    private boolean canChildScrollDown() {
        return canChildScroll(1);
    }

    private boolean canChildScroll(int direction) {
        View content = getContentView();
        if (content == null || content.getVisibility() != VISIBLE) {
            return false;
        }
        if (content instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) content, direction);
        }
        return content.canScrollVertically(direction);
    }

    private boolean canRefresh() {
        return mPullRefreshEnable && mState == IDLE && mHeaderView != null;
    }

    private boolean canLoad() {
        return mPullLoadEnable && !mLoadAll && mState == IDLE && mFooterView != null;
    }

    /**
     * Starts a drag when the finger moved past the touch slop in a direction the content cannot
     * scroll any further.
     */
    private boolean tryStartDrag(float y) {
        float dy = y - mInitialDownY;
        if (dy > mTouchSlop && canRefresh() && !canChildScrollUp()) {
            mDragDirection = 1;
        } else if (dy < -mTouchSlop && canLoad() && !canChildScrollDown()) {
            mDragDirection = -1;
        } else {
            return false;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mLastY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mLastY = mInitialDownY;
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    tryStartDrag(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
            default:
                break;
        }
        return mDragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialDownY = ev.getY();
                mLastY = mInitialDownY;
                mDragDirection = 0;
                // Taken so that a pull on an empty area (no child took the touch) still arrives.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (mDragDirection == 0) {
                    if (!tryStartDrag(y)) {
                        return true;
                    }
                }
                float offset = mOffset + (y - mLastY) * DRAG_RATE;
                mLastY = y;
                if (mDragDirection > 0) {
                    offset = Math.max(0, Math.min(offset, maxPull()));
                    applyOffset(offset);
                    setDecorState(mHeaderView, offset >= decorHeight(mHeaderView)
                            ? LoaderDecor.STATE_READY : LoaderDecor.STATE_NORMAL);
                } else {
                    offset = Math.min(0, Math.max(offset, -maxPull()));
                    applyOffset(offset);
                    setDecorState(mFooterView, -offset >= decorHeight(mFooterView)
                            ? LoaderDecor.STATE_READY : LoaderDecor.STATE_NORMAL);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int direction = mDragDirection;
                mDragDirection = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (direction > 0 && released && mOffset >= decorHeight(mHeaderView)) {
                    startRefresh();
                } else if (direction < 0 && released && -mOffset >= decorHeight(mFooterView)) {
                    startLoading();
                } else if (direction != 0) {
                    setDecorState(direction > 0 ? mHeaderView : mFooterView, LoaderDecor.STATE_NORMAL);
                    animateOffsetTo(0);
                }
                return true;
            }
            default:
                return true;
        }
    }

    private float maxPull() {
        return Math.max(getHeight() / 2f, 3f * decorHeight(mHeaderView));
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_MILLIS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
                if (mState == IDLE && mOffset == 0) {
                    setDecorState(mHeaderView, LoaderDecor.STATE_NORMAL);
                    if (!mLoadAll) {
                        setDecorState(mFooterView, LoaderDecor.STATE_NORMAL);
                    }
                }
            }
        });
        mAnimator.start();
    }

    /**
     * Moves content, header and footer by offset pixels (down when positive).
     */
    private void applyOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        int distance = (int) Math.abs(offset);
        if (offset >= 0 && mHeaderView != null) {
            decor(mHeaderView).scrollRate(distance);
        }
        if (offset <= 0 && mFooterView != null) {
            decor(mFooterView).scrollRate(distance);
        }
    }

    private int decorHeight(View decorView) {
        int height = decorView == null ? 0 : decorView.getMeasuredHeight();
        if (height <= 0) {
            height = (int) (DEFAULT_DECOR_DP * getResources().getDisplayMetrics().density + 0.5f);
        }
        return height;
    }

    private static LoaderDecor decor(View view) {
        return (LoaderDecor) view;
    }

    private static void setDecorState(View view, int state) {
        if (view != null) {
            decor(view).setState(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()),
                widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
        int decorWidthSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int decorHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeaderView != null) {
            mHeaderView.measure(decorWidthSpec, decorHeightSpec);
        }
        if (mFooterView != null) {
            mFooterView.measure(decorWidthSpec, decorHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(),
                    left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(),
                    bottom + mFooterView.getMeasuredHeight());
        }
        if (observeContentAdapter()) {
            // A new adapter: its items decide the empty view (after this layout pass).
            post(mUpdateEmptyView);
        }
        // Keeps a held header or footer at its (possibly newly measured) height.
        if (mAnimator == null && mDragDirection == 0) {
            if (mState == REFRESHING) {
                applyOffset(decorHeight(mHeaderView));
            } else if (mState == LOADING) {
                applyOffset(-decorHeight(mFooterView));
            } else {
                applyOffset(mOffset);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mUpdateEmptyView);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }
}
