/* Stand-in for the FlycoDialog library (com.flyco.dialog, not served by any registry): working
 * replacement written from this app's callers. */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

/**
 * Base of the dialogs: a title-less, full-width dialog on a transparent, dimmed window whose
 * content view comes from the subclass and plays the subclass's entrance animation on each show
 * (its length set by innerAnimDuration).
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    private long mInnerAnimDuration = 350;
    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Length of the entrance animation in ms.
     */
    public BaseDialog innerAnimDuration(long duration) {
        mInnerAnimDuration = duration;
        return this;
    }

    /**
     * Builds the dialog's content view (once).
     */
    protected abstract View onCreateView();

    /**
     * Brings the content view up to the current settings; runs before each show.
     */
    protected abstract void onBindViews();

    /**
     * The entrance animation, or null for none.
     */
    protected abstract Animation createShowAnimation();

    /**
     * Gravity of the dialog window.
     */
    protected abstract int getWindowGravity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(getWindowGravity());
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onBindViews();
        Animation animation = createShowAnimation();
        if (animation != null && mContentView != null) {
            animation.setDuration(mInnerAnimDuration);
            mContentView.startAnimation(animation);
        }
    }
}
