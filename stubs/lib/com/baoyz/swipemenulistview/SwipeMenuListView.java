/* Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by any
 * registry): working replacement written from this app's callers. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A ListView whose rows can be swiped sideways to reveal a menu of buttons made by a
 * SwipeMenuCreator. Released past half the menu's width the row stays open; touching anywhere
 * but its menu closes it. A tap on a menu button calls the OnMenuItemClickListener with the row
 * position, the row's menu and the button's index; unless the listener returns true the row then
 * closes. getAdapter() returns a wrapper whose items are the given adapter's.
 */
public class SwipeMenuListView extends ListView {

    /** Swipe to the left; the menu appears at the right edge. */
    public static final int DIRECTION_LEFT = 1;
    /** Swipe to the right; the menu appears at the left edge. */
    public static final int DIRECTION_RIGHT = -1;

    private static final int ANIMATION_MILLIS = 200;

    /**
     * A tap on a menu button. Return true to keep the row open.
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private int mDirection = DIRECTION_LEFT;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;
    private boolean mSwiping;
    private boolean mBlockGesture;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    /**
     * This click listener and the swipe direction are the only swipe-menu hooks this stub offers;
     * the library also has listeners for swipe start and end and for menu open and close, and open
     * and close interpolators, none of which exist here.
     */
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        closeOpenRow(false);
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Opens the menu of the row at position, if that row is on screen.
     */
    public void smoothOpenMenu(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (!(child instanceof SwipeRow)) {
            return;
        }
        SwipeRow row = (SwipeRow) child;
        if (mOpenRow != null && mOpenRow != row) {
            closeOpenRow(true);
        }
        if (row.hasMenu()) {
            row.animateTo(row.openOffset());
            mOpenRow = row;
        }
    }

    private void closeOpenRow(boolean animate) {
        if (mOpenRow != null) {
            if (animate) {
                mOpenRow.animateTo(0);
            } else {
                mOpenRow.setOffset(0);
            }
            mOpenRow = null;
        }
    }

    private SwipeRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                SwipeRow row = rowAt(ev.getX(), ev.getY());
                if (mOpenRow != null && (row != mOpenRow || !row.isInMenu(ev.getX()))) {
                    // A touch outside the open menu only closes it.
                    closeOpenRow(true);
                    mBlockGesture = true;
                    return true;
                }
                mBlockGesture = false;
                mSwiping = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchRow = row;
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                if (mBlockGesture) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mSwiping && mTouchRow != null && mTouchRow.hasMenu() && mOpenRow == null
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    // The list and the row drop their press and long-press state.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mSwiping) {
                    mTouchRow.setOffset(dx);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mBlockGesture) {
                    mBlockGesture = false;
                    return true;
                }
                if (mSwiping) {
                    mSwiping = false;
                    SwipeRow row = mTouchRow;
                    if (Math.abs(row.getOffset()) > row.menuWidth() / 2f) {
                        row.animateTo(row.openOffset());
                        mOpenRow = row;
                    } else {
                        row.animateTo(0);
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            default:
                if (mBlockGesture || mSwiping) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    private void onMenuButtonClick(SwipeRow row, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            if (mOpenRow == row) {
                closeOpenRow(true);
            } else {
                row.animateTo(0);
            }
        }
    }

    /**
     * A row: the adapter's view on top of its menu buttons.
     */
    private class SwipeRow extends FrameLayout {

        final SwipeMenu menu;
        final LinearLayout menuView;
        View contentView;
        int position;

        SwipeRow(Context context) {
            super(context);
            // Unlike the library, which stores the row's item view type on the menu before calling
            // the creator so that menus can differ by view type, this stub gives the creator a
            // menu with no view type and builds it once for each new row.
            menu = new SwipeMenu(context);
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(createButton(context, items.get(i), i),
                        new LinearLayout.LayoutParams(items.get(i).getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(INVISIBLE);
            addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    (mDirection == DIRECTION_LEFT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL));
        }

        private View createButton(Context context, SwipeMenuItem item, final int index) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            if (item.getBackground() != null) {
                button.setBackgroundDrawable(item.getBackground());
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuButtonClick(SwipeRow.this, index);
                }
            });
            return button;
        }

        void setContentView(View content) {
            if (content == contentView) {
                return;
            }
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = content;
            ViewGroup.LayoutParams source = content.getLayoutParams();
            int height = source != null ? source.height : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
                height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        boolean hasMenu() {
            return menuWidth() > 0 && contentView != null;
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        /** The content's offset when open: the menu width, to the swipe side. */
        float openOffset() {
            return mDirection == DIRECTION_LEFT ? -menuWidth() : menuWidth();
        }

        float getOffset() {
            return contentView == null ? 0 : contentView.getTranslationX();
        }

        /** Moves the content sideways, kept between closed and fully open. */
        void setOffset(float offset) {
            if (contentView == null) {
                return;
            }
            float open = openOffset();
            offset = open < 0 ? Math.max(open, Math.min(0, offset)) : Math.min(open, Math.max(0, offset));
            contentView.animate().cancel();
            contentView.setTranslationX(offset);
            menuView.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }

        void animateTo(final float offset) {
            if (contentView == null) {
                return;
            }
            menuView.setVisibility(VISIBLE);
            contentView.animate().translationX(offset).setDuration(ANIMATION_MILLIS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (offset == 0) {
                        menuView.setVisibility(INVISIBLE);
                    }
                }
            }).start();
        }

        /** True when x falls on the revealed menu of this open row. */
        boolean isInMenu(float x) {
            float offset = getOffset();
            if (offset < 0) {
                return x >= getWidth() + offset;
            } else if (offset > 0) {
                return x <= offset;
            }
            return false;
        }
    }

    /**
     * Wraps each row of the given adapter in a SwipeRow; everything else is the given adapter's.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            View oldContent = null;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                oldContent = row.contentView;
            } else {
                row = new SwipeRow(getContext());
            }
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.setContentView(mAdapter.getView(position, oldContent, parent));
            row.setOffset(0);
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
