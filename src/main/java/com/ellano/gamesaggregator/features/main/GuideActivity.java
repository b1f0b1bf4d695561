/*
 * Shows a three-image onboarding pager and then forwards to MainActivity. onCreate checks
 * Configure's first-startup flag: on a later start it calls enterMainPager, and on the first start
 * it calls NetHelper.baoAddsbnum and clears the flag. On the last page the user continues by
 * tapping the button or the image, or by dragging past the end. The drag case is detected from the
 * page-change callbacks, which share isLastPage and isDragPage.
 */
package com.ellano.gamesaggregator.features.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.Configure;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {
    /**
     * Drawables in page order; the adapter's count is this array's length.
     */
    int[] res = {R.drawable.splash_v2_1, R.drawable.splash_v2_2, R.drawable.splash_v2_3};
    ViewPager viewPager;
    _Adapter adapter;
    List<ImageView> viewList = new ArrayList<ImageView>(res.length);
    private TextView mGuidBtn;

    /**
     * Set by onPageSelected and read together with isDragPage in onPageScrolled to detect a drag
     * beyond the last page.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        if (!Configure.isFirstStartup()) {
            enterMainPager();
        } else {
            NetHelper.baoAddsbnum();
            Configure.setFirstStartup(false);
        }
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature and full-screen flags are applied before setContentView, which Android
        // requires for requestWindowFeature.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_guide);
        // Looked up before createImageView(2), because that call attaches the button's click
        // listener.
        mGuidBtn = (TextView) findViewById(R.id.guide_btn);
        viewList.add(createImageView(0));
        viewList.add(createImageView(1));
        viewList.add(createImageView(2));

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new _Adapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging on the last page there is no next page to reveal, so a pixel
                // offset of 0 means the user pulled past the end.
                if (isLastPage && isDragPage && positionOffsetPixels == 0) {
                    enterMainPager();
                }
                // Page 2 is the last of the three images, so the button appears only there.
                if (position == 2) {
                    mGuidBtn.setVisibility(View.VISIBLE);
                } else {
                    mGuidBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                isLastPage = (position == viewList.size() - 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 1 equals ViewPager.SCROLL_STATE_DRAGGING, so only a finger drag counts, not
                // settling or idle.
                isDragPage = (state == 1);
            }
        });
    }

    private ImageView createImageView(int position) {
        ImageView image = new ImageView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        image.setLayoutParams(params);
        // FIT_XY stretches each image to fill the pager without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(res[position]);
        // Only the last page's image and the button lead on to the main screen.
        if (position == 2) {
            mGuidBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterMainPager();
                }
            });
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterMainPager();
                }
            });
        }
        return image;
    }

    private void enterMainPager() {
        MainActivity.launch(this);
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class _Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return res.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view prebuilt for this position; destroyItem removes the same instance,
            // so it can be added again when the page comes back.
            ImageView image = viewList.get(position);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }

    }
}
