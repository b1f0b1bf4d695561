/*
 * Title bar with a round avatar on the left, whose backdrop image marks VIP state and which can
 * toggle a drawer, an add button on the right, and a title that can open a VIP recharge dialog.
 * initLayout inflates titlebar_duokai and wires the views during the superclass constructor;
 * callers then attach behaviour through the setters. Tapping the title calls
 * NetHelper.UserValidate; when that call returns a nonzero code, it shows a recharge dialog,
 * reused across taps, that scales in from the title's position.
 */
package com.ellano.gamesaggregator.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.LogoutInfo;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.dialog.VIPRechargeDialog;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class DuokaiTitleBar extends BaseTitleBar{
    private CircleImageView leftView;
    private ImageView leftViewBg;
    private LinearLayout rightView;
    private View.OnClickListener onPostClickListener;

    /**
     * Set only after the superclass constructor returns, so it is still null while initLayout
     * runs, and nothing reached from initLayout may use it.
     */
    private Context mContext;
    public DuokaiTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titlebar_duokai, this, true);

        leftView = (CircleImageView) findViewById(R.id.titlebar_back);
        leftViewBg = (ImageView) findViewById(R.id.title_icon_bg);
        rightView = (LinearLayout) findViewById(R.id.iv_add);
        // The listener is installed once and reads onPostClickListener on each tap, so
        // setOnAddClickListener can be called at any time; taps before that do nothing.
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onPostClickListener) {
                    onPostClickListener.onClick(v);
                }
            }
        });

        // Shows the avatar as soon as the bar is built; calling it again refreshes the avatar for
        // the current login state.
        setLeftImgResou();
    }

    public void setLeftViewState(boolean isVip){
        if(isVip) {
            leftViewBg.setImageResource(R.drawable.ic_duokai_hy);
        }else{
            leftViewBg.setImageResource(R.drawable.ic_duokai_hy_nor);
        }
    }

    public void setLeftImgResou(){
        if (leftView != null) {
            if (User.getInstance().isLogin()) {
                ImageLoaderUtil.loadImage(User.getInstance().getIconUrl(), leftView, R.drawable.ic_headpic);
            } else {
                leftView.setImageResource(R.drawable.ic_headpic);
            }
        }
    }

    public void setTitletCompoundDrawable(int res) {
        if(titleTextView != null) {
            Drawable drawable = mContext.getResources().getDrawable(res);
            // setCompoundDrawables draws the drawable within its bounds, so the bounds are first
            // set to its minimum size; the drawable is placed to the right of the title.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleTextView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setOnAddClickListener(OnClickListener listener) {
        onPostClickListener = listener;
    }

    public void setLeftClick(final DrawerLayout layout){
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout.isDrawerOpen(Gravity.START)) {
                    layout.closeDrawer(Gravity.START);
                } else {
                    layout.openDrawer(Gravity.START);
                }
            }
        });
    }

    public void setVIPOnClick(){
        if(titleTextView != null){
            titleTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isNeedLogin();
                }
            });
        }
    }

    private void isNeedLogin(){
        // The returned code decides whether the recharge dialog opens; the callback only shows a
        // message.
        int type = NetHelper.UserValidate(mContext, new IResponse<LogoutInfo>() {
            @Override
            public void onData(LogoutInfo data) {
                if (data != null) {
                    // Any reply other than the text true becomes a toast: the reply is split on
                    // the full-width colon and the last piece is shown, so error：message shows
                    // message. Text without that colon is shown whole, and an empty reply splits
                    // into no pieces, so nothing is shown.
                    if (!data.getData().equals("true")) {
                        String[] array = TextUtils.split(data.getData(), "：");
                        if (array.length > 0) {
                            ToastUtil.showAppToast(mContext, array[array.length - 1]);
                        }
                    }
                }

            }
        }, new UiNetwork(getContext()) {
            @Override
            public void showNetError() {
                super.showNetError();
            }
        });

        if(type != 0){
            showDiaolog();
        }
    }

    public void showDiaolog(){
        // Created on first use and reused afterwards.
        if(dialog == null) {
            dialog = new VIPRechargeDialog(mContext);
        }
        dialog.show();
        dialog.getPaymentResults(titleTextView.getY());
        if(dialog.getDialogLlyt() != null) {
            // Grows from 10% to full size over 500 ms. It pivots at the horizontal centre and,
            // vertically, at the title's height relative to the layout's top: with the title at y
            // 20 and the layout at y 300, the pivot lies 280 px above the layout.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.ABSOLUTE, -(dialog.getDialogLlyt().getY()-(titleTextView.getY())));
            scaleAnimation.setDuration(500);
            dialog.getDialogLlyt().setAnimation(scaleAnimation);
        }
    }

    private VIPRechargeDialog dialog;
}
