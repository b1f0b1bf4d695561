/*
 * Full-screen pager over a list of image paths, with two modes chosen by whether a request code
 * arrives in the extras. A plain launch gives a no-title, full-screen window with a hidden toolbar
 * and a row of page dots. A for-result launch shows the toolbar and a delete menu, and when it
 * finishes it returns the list under RESULT_KEY. mCurIndex holds the shown position: the page
 * listener updates it, and the title and deletion read it.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.DensityUtil;
import com.ellano.gamesaggregator.R;

import java.util.ArrayList;

public class BigPhotoActivity extends BaseV2Activity {

    /**
     * Extra keys for the path list, the starting index and the request code, which is also kept in
     * the extras so onCreate can pick the mode.
     */
    private static final String BIG_PHOTO_KEY = "BigPhotoKey";
    private static final String PHOTO_INDEX_KEY = "PhotoIndexKey";
    private static final String REQUEST_KEY = "RequestKey";

    /**
     * Public so the calling activity can read the returned list from the result intent.
     */
    public static final String RESULT_KEY = "ResultKey";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.vp_big_photos)
    PhotoViewPager mVpBigPhotos;
    @Bind(R.id.dots)
    LinearLayout dots;

    private int mCurIndex;
    private PhotoPagerAdapter mPagerAdapter;
    private ArrayList<String> mImageList;
    private int mRequestCode;

    /**
     * The context is cast to Activity for the fade transition, so passing a non-activity context
     * throws ClassCastException after the start request.
     */
    public static void launch(Context context, ArrayList<String> imageList, int currIndex) {
        Intent intent = new Intent(context, BigPhotoActivity.class);
        intent.putStringArrayListExtra(BIG_PHOTO_KEY, imageList);
        intent.putExtra(PHOTO_INDEX_KEY, currIndex);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * onCreate treats -1 as "no request", and the toolbar and delete menu appear only for codes
     * above 0. With a code of 0 the window is not full-screen and the toolbar and menu are hidden,
     * yet finish still returns a result.
     */
    public static void launch(Activity context, ArrayList<String> imageList, int currIndex, int requestCode) {
        Intent intent = new Intent(context, BigPhotoActivity.class);
        intent.putStringArrayListExtra(BIG_PHOTO_KEY, imageList);
        intent.putExtra(PHOTO_INDEX_KEY, currIndex);
        intent.putExtra(REQUEST_KEY, requestCode);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mImageList = getIntent().getStringArrayListExtra(BIG_PHOTO_KEY);
        mCurIndex = getIntent().getIntExtra(PHOTO_INDEX_KEY, 0);
        mRequestCode = getIntent().getIntExtra(REQUEST_KEY, -1);
        // requestWindowFeature must run before super.onCreate and setContentView, which is why the
        // extras are read first.
        if (mRequestCode == -1) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_big_photo);
        ButterKnife.bind(this);

        _initView();
    }

    private void _initView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is one-based: index 2 in a list of 5 reads "3/5". The list extra is required,
        // since its size is read here.
        getSupportActionBar().setTitle((mCurIndex + 1) + "/" + mImageList.size());
        if (mRequestCode > 0) {
            AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
            mToolbar.setVisibility(View.VISIBLE);
            mPagerAdapter = new PhotoPagerAdapter(BigPhotoActivity.this, mImageList, true);
        } else {
            mToolbar.setVisibility(View.GONE);
            mPagerAdapter = new PhotoPagerAdapter(BigPhotoActivity.this, mImageList, false);
        }
        mVpBigPhotos.setAdapter(mPagerAdapter);
        mVpBigPhotos.setCurrentItem(mCurIndex);
        mVpBigPhotos.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots exist only in plain mode. The old dot is deselected before mCurIndex moves
                // and the new one is selected after. getChildAt returns null when no dots were
                // built, which happens with a single image.
                if (mRequestCode == -1) {
                    ImageView curv = (ImageView) dots.getChildAt(mCurIndex);
                    if (curv != null) {
                        curv.setSelected(false);
                    }
                }
                mCurIndex = position;
                mToolbar.setTitle((mCurIndex + 1) + "/" + mImageList.size());
                if (mRequestCode == -1) {
                    ImageView newv = (ImageView) dots.getChildAt(position);
                    if (newv != null) {
                        newv.setSelected(true);
                    }
                }
            }
        });
        // The off-screen limit equals the list size, so every page stays attached while swiping.
        mVpBigPhotos.setOffscreenPageLimit(mImageList.size());

        // Dots are built only in plain mode with two or more images. Each is a 7dp square with 5dp
        // margins using the selector drawable, and the dot at the starting index is marked
        // selected.
        if (mRequestCode == -1&&mImageList.size() > 1) {
            int dotwh = DensityUtil.dp2px(this, 7f);
            int margin = DensityUtil.dp2px(this, 5f);
            for (int i = 0; i < mImageList.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotwh, dotwh);
                params.setMargins(margin, margin, margin, margin);
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.selector_dot);
                dots.addView(imageView);

            }
            dots.getChildAt(mCurIndex).setSelected(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete item is inflated only in result mode. Returning true lets the menu show in
        // either mode.
        if (mRequestCode > 0) {
            getMenuInflater().inflate(R.menu.menu_delete, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion removes the page at mCurIndex. If nothing is left, the activity finishes and
        // returns the list. If the last page was removed, mCurIndex now equals the count: deleting
        // the fifth of five leaves mCurIndex 4 with count 4, so the title uses mCurIndex itself
        // rather than mCurIndex + 1.
        if (item.getItemId() == R.id.menu_del) {
            mPagerAdapter.removeItem(mCurIndex);
            if (mPagerAdapter.getCount() == 0) {
                finish();
            }
            if (mCurIndex == mPagerAdapter.getCount()) {
                mVpBigPhotos.setCurrentItem(mCurIndex, true);
                mToolbar.setTitle(mCurIndex + "/" + mImageList.size());
            } else {
                mVpBigPhotos.setCurrentItem(mCurIndex, true);
                mToolbar.setTitle((mCurIndex + 1) + "/" + mImageList.size());
            }
        }
        // Delegating for every item keeps the home button mapped to back in BaseV2Activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Only launches that carried a request code set a result. The fade transition is applied
        // after super.finish for the closing animation.
        if (mRequestCode != -1) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(RESULT_KEY, mImageList);
            setResult(RESULT_OK, intent);
        }
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
