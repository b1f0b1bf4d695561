/*
 * A side-menu view that inflates its own layout, binds the menu rows and routes each row tap to a
 * screen. Login state is read from the User singleton on every tap, and rows for personal content
 * send a logged-out user to LoginActivity instead. The host supplies the drawer and title bar
 * through setDrawableLayout and pushes VIP data in through setVipStatus and setLeftLayoutState.
 * Until those references are supplied, the VIP upgrade tap does nothing. The avatar and name are
 * read once at construction and need setLeftLayoutIconResou to refresh them after login changes.
 */
package com.ellano.gamesaggregator.features.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.PaymentResultsInfo;
import com.ellano.gamesaggregator.customview.DuokaiTitleBar;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.features.authentication.MyIdentityActivity;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.gamecircle.CircleNotesActivity;
import com.ellano.gamesaggregator.features.gamecircle.GCRecommendActivity;
import com.ellano.gamesaggregator.features.gamecircle.MyReplyActivity;
import com.ellano.gamesaggregator.features.home.HomeActivity;
import com.ellano.gamesaggregator.features.me.MyCollectActivity;
import com.ellano.gamesaggregator.features.me.PreferencesActivity;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeftLayout extends LinearLayout {
    /**
     * The context given to the constructor; every startActivity or launch call below goes through
     * it.
     */
    private Context mContext;
    /**
     * Stays null until setDrawableLayout is called, and setDrawerStates skips its work while it is
     * null.
     */
    private DrawerLayout drawerLayout;
    @Bind(R.id.left_icon)
    CircleImageView mIconIv;
    @Bind(R.id.left_icon_bg)
    ImageView mIconBg;
    @Bind(R.id.left_name)
    TextView mNameTv;
    @Bind(R.id.left_user_llyt)
    LinearLayout mUserllyt;
    @Bind(R.id.left_vip_up_tv)
    TextView mVipUpTv;
    @Bind(R.id.left_vip_level_tv)
    TextView mVipLevelTv;
    @Bind(R.id.left_vip_explain)
    TextView mVipExplainTv;
    @Bind(R.id.left_mycircle_llyt)
    LinearLayout mMyCircleLlyt;
    @Bind(R.id.left_comment_llyt)
    LinearLayout mCommentLlyt;
    @Bind(R.id.left_collect_llyt)
    LinearLayout mCollectLlyt;
    @Bind(R.id.left_download)
    LinearLayout mDownLoadLlyt;
    @Bind(R.id.left_setting_llyt)
    LinearLayout mSettingLlyt;
    @Bind(R.id.left_recommend_llyt)
    LinearLayout mRecommendLlyt;
    @Bind(R.id.left_circle_llyt)
    LinearLayout mCircleLlyt;
    private DuokaiTitleBar titleBar;

    public LeftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with attachToRoot true makes the menu's views children of this LinearLayout,
        // which ButterKnife.bind then searches. Binding must therefore come after inflation, and
        // the icon setup must come after binding because it writes to mIconIv and mNameTv.
        LayoutInflater.from(context).inflate(R.layout.homepage_leftmenu, this, true);
        ButterKnife.bind(this);
        setLeftLayoutIconResou();
    }

    /**
     * Expects data and data.getData() to be non-null. Appending an empty string turns a null
     * prompt into the text "null". A privilege of "A$$B" is shown as two lines, A and B, and a
     * null privilege leaves the previous explanation in place.
     */
    public void setVipStatus(PaymentResultsInfo data) {
        mVipLevelTv.setText(data.getData().getPrompt() + "");
        if (data.getData().getPrivilege() != null) {
            String privilege = data.getData().getPrivilege();
            if (privilege.contains("$$")) {
                privilege = privilege.replace("$$", "\n");
            }
            mVipExplainTv.setText(privilege);
        }
        // Status 2 stops the upgrade label from responding to taps and strips its compound
        // drawables; any other status makes it clickable again.
        if (data.getData().getStatus() == 2) {
            mVipUpTv.setClickable(false);
            mVipUpTv.setCompoundDrawables(null, null, null, null);
        } else {
            mVipUpTv.setClickable(true);
        }
    }

    /**
     * Switches only the image behind the avatar between the member and non-member drawables; the
     * avatar itself is untouched.
     */
    public void setLeftLayoutState(boolean isVip) {
        if (isVip) {
            mIconBg.setImageResource(R.drawable.ic_duokai_hy);
        } else {
            mIconBg.setImageResource(R.drawable.ic_duokai_hy_nor);
        }
    }

    public void setLeftLayoutIconResou() {
        // When logged in, the avatar URL is loaded into mIconIv with the default head drawable
        // passed along and the nickname is shown. When logged out, the default image and a fixed
        // prompt label are shown.
        if (User.getInstance().isLogin()) {
            ImageLoaderUtil.loadImage(User.getInstance().getIconUrl(), mIconIv, R.drawable.btn_me_head_default);
            mNameTv.setText(User.getInstance().getNickname());
        } else {
            mIconIv.setImageResource(R.drawable.btn_me_head_default);
            mNameTv.setText("点击登陆");
        }
    }

    /**
     * Either reference may be null, because the upgrade tap checks each one before using it.
     */
    public void setDrawableLayout(DrawerLayout layout, DuokaiTitleBar titleBar) {
        drawerLayout = layout;
        this.titleBar = titleBar;
    }

    @OnClick(R.id.left_user_llyt)
    public void onUserLogin() {
        if (User.getInstance().isLogin()) {
            MyIdentityActivity.launch(mContext);
        } else {
            LoginActivity.launch(mContext,null);
        }
    }

    @OnClick(R.id.left_vip_up_tv)
    public void onLeftVipUpClick() {
        // Toggles the drawer rather than only closing it, then shows the title bar's dialog when a
        // title bar was supplied.
        setDrawerStates();
        if (titleBar != null)
            titleBar.showDiaolog();
    }

    @OnClick(R.id.left_mycircle_llyt)
    public void onMyCircleClick() {
        // Same gate as the comment and collect rows: a logged-out tap goes to LoginActivity, and
        // this code does not open the target screen afterwards.
        if (!User.getInstance().isLogin()) {
            LoginActivity.launch(mContext,null);
        } else {
            CircleNotesActivity.launch(mContext, User.getInstance().getUserId());
        }
    }

    @OnClick(R.id.left_comment_llyt)
    public void onCommentClick() {
        if (!User.getInstance().isLogin()) {
            LoginActivity.launch(mContext,null);
        } else {
            Intent intent = new Intent(getContext(), MyReplyActivity.class);
            // The reply screen is started with an empty game name extra.
            intent.putExtra("gamename", "");
            mContext.startActivity(intent);
        }
    }

    @OnClick(R.id.left_collect_llyt)
    public void onCollectClick() {
        if (!User.getInstance().isLogin()) {
            LoginActivity.launch(mContext,null);
        } else {
            MyCollectActivity.launch(mContext);
        }
    }

    @OnClick(R.id.left_download)
    public void onDownLoadClick() {
        // Downloads and settings open without a login check.
        MyDownloadActivity.launch(mContext);
    }

    @OnClick(R.id.left_setting_llyt)
    public void onSettingClick() {
        PreferencesActivity.launch(mContext);
    }

    @OnClick(R.id.left_recommend_llyt)
    public void onRecommendClick() {
        // Starts HomeActivity with no intent flags, so under the default launch mode each tap can
        // add another instance to the back stack.
        Intent intent = new Intent(mContext, HomeActivity.class);
        mContext.startActivity(intent);
    }

    @OnClick(R.id.left_circle_llyt)
    public void onCircleClick() {
        Intent intent = new Intent(mContext, GCRecommendActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 设置DrawerLayout打开/关闭状态
     */
    private synchronized void setDrawerStates() {
        // Gravity.START targets the drawer on the layout-direction start edge, which is the left
        // edge in left-to-right locales. The synchronized modifier locks on this view.
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }

    }
}
