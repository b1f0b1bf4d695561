/* Stand-in for the multi-image-selector library (me.nereo.multi_image_selector, not served by
 * any registry): working replacement written from this app's callers. */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builder that opens the image picker (MultiImageSelectorActivity). The chosen file paths come
 * back to the activity's onActivityResult as a String ArrayList under EXTRA_RESULT.
 */
public class MultiImageSelector {

    /** Result extra: ArrayList<String> of the chosen image paths. */
    public static final String EXTRA_RESULT = "select_result";

    private boolean mShowCamera = true;
    private int mMaxCount = 9;
    private boolean mMulti;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    /**
     * Whether the first cell of the grid takes a photo with the camera.
     */
    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    /**
     * Most images that may be chosen in multi mode.
     */
    public MultiImageSelector count(int count) {
        mMaxCount = count;
        return this;
    }

    /**
     * Several images may be chosen and confirmed with "完成"; otherwise the first tap returns.
     */
    public MultiImageSelector multi() {
        mMulti = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, mShowCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, mMaxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mMulti);
        activity.startActivityForResult(intent, requestCode);
    }
}
