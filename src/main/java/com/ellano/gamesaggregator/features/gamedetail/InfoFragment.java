/*
 * Builds the information tab of a game's detail page from the inherited info, titleBar and
 * bodyView. The root view is a DetailScrollView wired to the title bar and body so that its header
 * can collapse. With game data present, the fragment fills the brief text, adds one image per
 * screenshot, and loads a list of games sharing the same tags into a "guess" gallery. The brief
 * text is measured once at full height and then held at 300 px; MyTurnListener animates it between
 * that height and the measured one when the text or arrow is tapped.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.utils.DensityUtil;
import com.belrovio.utils.MyAniUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.List;

public class InfoFragment extends BaseDetailFragment {

    @Bind(R.id.detail_info_gallery)
    LinearLayout detailInfoGallery;
    @Bind(R.id.detail_info_open)
    ImageView detailInfoOpen;
    @Bind(R.id.detail_info_brief)
    TextView detailInfoBrief;
    @Bind(R.id.detail_info_guess)
    TextView detailInfoGuess;
    @Bind(R.id.detail_info_guess_gallery)
    LinearLayout detailInfoGuessGallery;

    /**
     * Pixels; set by the first layout pass, before the text is shrunk, and read by every expand
     * and collapse animation.
     */
    private int maxHeight;//文字能完全显示的高，用于控制上拉、下拉的高度

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private MyTurnListener myTurnListener;

    private LayoutInflater layoutInflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a DetailScrollView, as initViews casts it without a check.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frag_detail_info, container, false);
        ButterKnife.bind(this, root);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initViews(View root) {
        layoutInflater = LayoutInflater.from(getActivity());

        DetailScrollView scrollView = (DetailScrollView) root;

        String title = "";

        if (info != null && info.getData() != null) {
            title = info.getData().getTitle();
        }

        // The host view is wired even without data, with an empty title, so touch handling never
        // meets null references.
        scrollView.setHostView(titleBar, bodyView, title);

        if (info == null || info.getData() == null) {
            return;
        }

        // Results arrive asynchronously and are appended in list order.
        NetHelper.GetGameList(info.getData().getTags(), null, 1, 20, new IResponse<GameInfo>() {

            @Override
            public void onData(GameInfo data) {
                for (Game e : data.getData()) {
                    // The game being shown is left out of its own suggestions.
                    if (e.getId() != info.getData().getId()) {
                        addGuessGalleryView(e);
                    }
                }
            }
        }, null);

        initBrief();

        List<Game.Images> images = info.getData().getImages();
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                addGalleryView(images.get(i).getUrl());
            }
        }
    }

    private void initBrief() {
        // The content is HTML, so markup is rendered rather than shown as tags.
        detailInfoBrief.setText(Html.fromHtml(info.getData().getContent()));

        myTurnListener = new MyTurnListener();
        detailInfoOpen.setOnClickListener(myTurnListener);
        detailInfoBrief.setOnClickListener(myTurnListener);

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Captures the unclamped text height; this must happen before the setHeight below,
                // or the expand target would be 300.
                maxHeight = detailInfoBrief.getHeight();

                // Removal and shrinking are posted rather than done inside the callback, so the
                // observer is not changed while it dispatches; removeOnGlobalLayoutListener needs
                // API 16.
                new Handler().post(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void run() {
                        detailInfoBrief.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

                        // This 300 matches MyTurnListener.minHeight; change both together or the
                        // first animation jumps.
                        detailInfoBrief.setHeight(300);
                    }
                });
            }
        };

        detailInfoBrief.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void addGalleryView(String url) {
        ImageView imageView = new ImageView(getActivity());
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);

        // 4 dp converted to pixels: 4 dp at the sides, 8 dp above and below.
        int padding = DensityUtil.dp2px(getActivity(), 4);
        imageView.setPadding(padding, padding * 2, padding, padding * 2);

        ImageLoaderUtil.loadImage(url, imageView, R.drawable.img_content_default);

        detailInfoGallery.addView(imageView);
    }

    private void addGuessGalleryView(final Game data) {
        if (data != null) {
            try {
                // Inflated with no parent, so layout params come from the gallery when it is
                // added.
                View view = layoutInflater.inflate(R.layout.item_guessapp, null, false);
                if (view == null) {
                    return;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current activity is finished, so opening a suggestion replaces this
                        // page instead of stacking on it.
                        GameDetailActivity.launch(getActivity(), data.getId(), data.getZtid(), false);
                        getActivity().finish();
                    }
                });

                ImageView icon = (ImageView) view.findViewById(R.id.i_guess_ico);
                TextView textView = (TextView) view.findViewById(R.id.i_guess_name);

                ImageLoaderUtil.loadRoundedImage(data.getThumb(), icon);

                textView.setText(data.getTitle());

                detailInfoGuessGallery.addView(view);

            } catch (Exception e) {
                // Any failure while building one item skips that item only; the rest of the list
                // is still added.
                e.printStackTrace();
            }
        }
    }

    private class MyTurnListener implements View.OnClickListener {

        private static final int durationMillis = 300;

        private boolean isExpand = false;
        /**
         * Collapsed height in pixels; it must equal the height set in initBrief.
         */
        private int minHeight = 300;

        @Override
        public void onClick(View v) {
            isExpand = !isExpand;

            detailInfoOpen.clearAnimation();

            final int startHeight;
            final int tmpHeight;

            // isExpand is already flipped, so false means collapse: from maxHeight down by
            // (maxHeight - minHeight). With maxHeight 800 that is 800 to 300.
            if (!isExpand) {
                startHeight = maxHeight;
                tmpHeight = ((maxHeight - minHeight) * -1);

                detailInfoOpen.startAnimation(MyAniUtil.createRotateAnimationDown(durationMillis));
            } else {
                startHeight = minHeight;
                tmpHeight = (maxHeight - minHeight);

                detailInfoOpen.startAnimation(MyAniUtil.createRotateAnimationUp(durationMillis));
            }

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Linear in interpolatedTime: collapsing from 800 by -500, at 0.5 the height
                    // is 800 - 250 = 550.
                    int tmp = startHeight + (int) (tmpHeight * interpolatedTime);
                    detailInfoBrief.setHeight(tmp);
                }
            };
            animation.setDuration(durationMillis);
            detailInfoBrief.startAnimation(animation);
        }
    }
}
