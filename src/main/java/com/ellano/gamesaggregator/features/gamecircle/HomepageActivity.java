/*
 * Shows a user's homepage. launch passes a user id in the intent, and onCreate binds the views and
 * requests that user's profile. From the reply, _handleData fills the avatar, nickname, id label,
 * gender icon and tag. It also fills a note row from circle pictures or text, and a second row of
 * thumbnails. Tapping the note or game row opens the matching screen for the same user id.
 * onDestroy calls NetHelper.cancelUserHomepage before tearing down, and a network failure offers a
 * retry that repeats the request.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.emojix.Emojix;

import com.belrovio.utils.AppUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.CircleUserInfo;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.features.me.TALoveActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.OnRetryListener;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HomepageActivity extends BaseV2Activity {
    private static final String HOMEPAGE_KEY = "HomepageKey";
    @Bind(R.id.root123) RelativeLayout root;
    @Bind(R.id.tv_bar_title) TextView mTvBarTitle;
    @Bind(R.id.tool_bar) Toolbar mToolBar;
    @Bind(R.id.iv_me_label) TextView mIvMeLabel;
    @Bind(R.id.iv_avatar) CircleImageView mIvAvatar;
    @Bind(R.id.tv_nickname) TextView mTvNickname;
    @Bind(R.id.tv_user_id) TextView mTvUserId;
    @Bind(R.id.iv_gender) ImageView mIvGender;
    @Bind(R.id.tv_note_content) TextView mTvNoteContent;
    @Bind(R.id.iv_back) ImageView mIvBack;
    @Bind({R.id.iv_circle_photo_1, R.id.iv_circle_photo_2, R.id.iv_circle_photo_3})
    List<ImageView> mIvCirclePhotos;
    @Bind({R.id.iv_love_photo_1, R.id.iv_love_photo_2, R.id.iv_love_photo_3})
    List<ImageView> mIvLovePhotos;
    @Bind(R.id.ll_game_layout) LinearLayout mLlGameLayout;
    @Bind(R.id.ll_note_layout) LinearLayout mLlNoteLayout;
    
    /**
     * Read from the intent in _getData, then used for the id label and passed on by onClick. It is
     * -1 when the extra is missing.
     */
    private int mUserId;
    
    public static void launch(Context context, int userId) {
        Intent intent = new Intent(context, HomepageActivity.class);
        intent.putExtra(HOMEPAGE_KEY, userId);
        Log.e("TTAG", "userId " + userId);
        context.startActivity(intent);
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks up every bound view in that
     * layout and fails on any missing one.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_homepage);
        ButterKnife.bind(this);
        AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        initToolBar(mToolBar, false, "");
        mTvBarTitle.setText("个人主页");
        // Wrapped before _handleData sets any text, so the note content shown later goes through
        // Emojix.
        Emojix.wrapView(mTvNoteContent);
        _getData();
    }

    @Override protected void onDestroy() {
        NetHelper.cancelUserHomepage();
        super.onDestroy();
    }

    private void _getData() {
        // Re-read on every call, retries included, so the id always comes from the launching
        // intent.
        mUserId = getIntent().getIntExtra(HOMEPAGE_KEY, -1);
        NetHelper.userHomepage(mUserId, new IResponse<CircleUserInfo>() {
            @Override public void onData(CircleUserInfo data) {
                // A reply without a data object leaves the screen as laid out.
                if (data.getData() != null) {
                    Log.w("TTAG", data.toString());
                    _handleData(data.getData());
                }
            }
        }, new NetworkUI(root, false, new OnRetryListener() {
            @Override public void onRetry() {
                _getData();
            }
        }));
    }

    private void _handleData(final CircleUserInfo.Data info) {
        if (info.getAvatar() != null)
            ImageLoaderUtil.loadImage(info.getAvatar(), mIvAvatar, R.drawable.img_me_default_pic);
        mTvNickname.setText(info.getNickname());
        mTvUserId.setText("游狗ID:" + mUserId);
        // Only "1" and "2" pick a gender icon. Any other value, null included, keeps whatever
        // image the layout set.
        if ("1".equals(info.getGender())) mIvGender.setImageResource(R.drawable.ic_me_sexist_m);
        else if ("2".equals(info.getGender()))
            mIvGender.setImageResource(R.drawable.ic_me_sexist_f);
        mIvMeLabel.setText(info.getTag());

        // Circle pictures take priority over text. When both are present only the pictures show,
        // and the text view keeps its layout visibility.
        if (info.getCirtu() != null && info.getCirtu().size() > 0) {//如果有圈子图片
            mLlNoteLayout.setVisibility(View.VISIBLE);
            ButterKnife.apply(mIvCirclePhotos, new ButterKnife.Action<ImageView>() {
                @Override
                public void apply(@NonNull ImageView view, int index) {
                    // Slots beyond the picture count are left untouched, and pictures past the
                    // third are never shown. For example, two URLs make slots 0 and 1 visible and
                    // leave slot 2 as laid out.
                    if (index < info.getCirtu().size()) {
                        view.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.loadImage(info.getCirtu().get(index), view);
                    }
                }
            });
        } else if (info.getContent() != null && info.getContent().size() > 0) {//如果有圈子内容
            mLlNoteLayout.setVisibility(View.VISIBLE);
            mTvNoteContent.setVisibility(View.VISIBLE);
            mTvNoteContent.setText(info.getContent().get(0));
        } else {
            mLlNoteLayout.setVisibility(View.GONE);
        }
        // A non-null but empty thumbnail list still shows the row, with no photos made visible.
        if (info.getThumb() != null) {
            mLlGameLayout.setVisibility(View.VISIBLE);
            ButterKnife.apply(mIvLovePhotos, new ButterKnife.Action<ImageView>() {
                @Override
                public void apply(@NonNull ImageView view, int index) {
                    if (index < info.getThumb().size()) {
                        view.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.loadImage(info.getThumb().get(index), view);
                    }
                }
            });
        } else {
            mLlGameLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_note_layout, R.id.ll_game_layout, R.id.iv_back}) public void onClick(
            View view) {
        switch (view.getId()) {
            case R.id.ll_note_layout:
                CircleNotesActivity.launch(this, mUserId);
                break;
            case R.id.ll_game_layout:
                TALoveActivity.launch(this, mUserId);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK closes this screen as well; any other result is ignored
        // here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
