/*
 * Shows a membership purchase dialog with a yearly and a monthly offer. getPaymentResults fetches
 * current prices and status, formats them, caches them in shared preferences and fills the text
 * views through setPrice. When the reply is null or the network fails, setDefaultData restores the
 * cached values or built-in defaults instead. Tapping either offer calls getData, which requests
 * an order, opens a payment web page built from its fields and dismisses the dialog. The close
 * button plays a shrink animation toward the point passed to getPaymentResults before dismissing,
 * so that method should run before close is tapped.
 */
package com.ellano.gamesaggregator.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.utils.DensityUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.AboutInfo;
import com.ellano.gamesaggregator.beans.OrderInfo;
import com.ellano.gamesaggregator.beans.PaymentResultsInfo;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.features.duokai.activity.PaymentWebActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.NetParams;
import com.ellano.gamesaggregator.network.RequestUtil;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.belrovio.utils.SPUtils;
import com.belrovio.utils.ToastUtil;

public class VIPRechargeDialog extends Dialog implements View.OnClickListener {

    @Bind(R.id.dialog_llyt)
    LinearLayout dialogLlyt;
    @Bind(R.id.dialog_vip_close)
    ImageButton mClose_ibn;
    @Bind(R.id.dialog_vip_forever_price_tv)
    TextView mPrice_Forever_tv;
    @Bind(R.id.dialog_vip_forever_old_price)
    TextView mPrice_old_Forever_tv;

    @Bind(R.id.dialog_vip_price_tv)
    TextView mPrice_month_tv;
    @Bind(R.id.dialog_vip_old_price_tv)
    TextView mPrice_old_month_tv;

    @Bind(R.id.dialog_vip_forever_btn)
    TextView mForeverBtn;
    @Bind(R.id.dialog_month_btn)
    TextView mMonthBtn;
    @Bind(R.id.about_iv)
    TextView mAboutTv;

    @Bind(R.id.dialog_vip_forever_tv)
    TextView mForeverContentTv;
    @Bind(R.id.dialog_vip_tv)
    TextView mMonthContentTv;
    @Bind(R.id.dialog_qq_service_tv)
    TextView mQQServiceTv;

    /**
     * Preference keys for the cached price string, joined with "@@", and the cached plan labels,
     * joined with "##". setDefaultData splits on the same separators.
     */
    public static final String PRICE_NUM = "price_num";
    public static final String VIP_CHOOSE = "vip_choose";
    private Context mContext;
    /**
     * Vertical coordinate given to getPaymentResults and used only to place the close animation's
     * pivot. It stays 0 if getPaymentResults was never called.
     */
    float instance;
    private String mChannelName;

    /**
     * The layout must be set before ButterKnife.bind, because bind looks up the views inside it.
     * The two original-price views get a strike-through paint flag so they read as crossed-out
     * prices.
     */
    public VIPRechargeDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_vip_recharge);
        ButterKnife.bind(this);
        mPrice_old_Forever_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        mPrice_old_month_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置删除线
        // The channel name is read once here and sent with every order request in getData.
        mChannelName = YgApplication.getmChannelName();
    }


    /**
     * Writes the current and original yearly prices, the current and original monthly prices, then
     * the yearly and monthly descriptions. Any view that is null is skipped.
     */
    public void setPrice(String forever, String foreverPriceOld, String month, String monthPriceOld, String color, String used) {

        if (mPrice_Forever_tv != null) {
            mPrice_Forever_tv.setText(forever);
        }
        if (mPrice_old_Forever_tv != null) {
            mPrice_old_Forever_tv.setText(foreverPriceOld);
        }
        if (mPrice_month_tv != null) {
            mPrice_month_tv.setText(month);
        }
        if (mPrice_old_month_tv != null) {
            mPrice_old_month_tv.setText(monthPriceOld);
        }
        if (mForeverContentTv != null) {
            mForeverContentTv.setText("" + color);
        }
        if (mMonthContentTv != null) {
            mMonthContentTv.setText("" + used);
        }
    }

    public LinearLayout getDialogLlyt() {
        return dialogLlyt;
    }

    public void getPaymentResults(float instance) {
        this.instance = instance;

        // Last stored membership status, or 0 if none was stored. It is compared with the fresh
        // status to detect a change after payment.
        final int isVipCode = (int) SPUtils.get(YgApplication.getAppContext(), "isVipCode", 0);

        NetHelper.PaymentResults(new IResponse<PaymentResultsInfo>() {
            @Override
            public void onData(PaymentResultsInfo data) {
                String forever = null, month = null, foreverPriceOld = null, monthPriceOld = null, color = null, used = null;
                if (data != null) {
                    data.getData().getPrompt();
                    // On a status change, broadcasts the "refresh_data" action so listeners can
                    // reload. It then stores the new status, so the broadcast fires once per
                    // change.
                    if (isVipCode != data.getData().getStatus()) {//此处判断支付后状态的改变
                        Intent intent = new Intent();
                        intent.setAction("refresh_data");
                        getContext().sendBroadcast(intent);
                        SPUtils.put(YgApplication.getAppContext(), "isVipCode", data.getData().getStatus());
                    }
                    // Prices arrive in hundredths. 6600 divides evenly and shows as ￥66, while 880
                    // leaves 80 and goes through float division to show ￥8.8.
                    if (data.getData().getP_year() % 100 == 0) {
                        forever = "￥" + data.getData().getP_year() / 100;
                    } else {
                        forever = "￥" + (float) data.getData().getP_year() / (float) 100;
                    }

                    if (data.getData().getP_month() % 100 == 0) {
                        month = "￥" + data.getData().getP_month() / 100;
                    } else {
                        month = "￥" + (float) data.getData().getP_month() / (float) 100;
                    }
                    // Original prices are shown as received, with no division by 100.
                    foreverPriceOld = "￥" + data.getData().getF_cost();
                    monthPriceOld = "￥" + data.getData().getM_cost();
                    color = data.getData().getC_year();
                    used = data.getData().getC_month();
                    //保存此处的数据
                    SPUtils.put(getContext(), PRICE_NUM, forever + "@@" + foreverPriceOld + "@@" + month + "@@" + monthPriceOld);
                    SPUtils.put(getContext(), VIP_CHOOSE, color + "##" + used);
                    //价格
                    // 年  原年   月   原月
                    setPrice(forever, foreverPriceOld, month, monthPriceOld, color, used);

                } else {
                    setDefaultData();
                }
            }
        }, new UiNetwork(mContext) {
            @Override
            public void showNetError() {
                // Fills the views with the fallback values before the base class shows its error.
                setDefaultData();
                super.showNetError();
            }
        });
    }

    //网络出错或没有数据时使用上次保存的数据，没有就用默认值
    private void setDefaultData() {

        // Both cached strings must be non-empty for the cache to be used. Otherwise the built-in
        // defaults are shown.
        String numPrice = (String) SPUtils.get(getContext(), PRICE_NUM, "");
        String vipChoose = (String) SPUtils.get(getContext(), VIP_CHOOSE, "");
        if (TextUtils.isEmpty(numPrice) || TextUtils.isEmpty(vipChoose)) {
            setPrice("￥66", "￥300", "￥8.8", "￥25", "包年会员", "包月会员");
        } else {
            // Example: "￥66@@￥300@@￥8.8@@￥25" splits into four prices. A saved string with fewer
            // pieces, or labels with no "##", makes an index read throw, and the catch then
            // applies the built-in defaults.
            String[] price = numPrice.split("@@");
            String[] vip = vipChoose.split("##");
            if (price != null && numPrice.length() > 0) {
                try {
                    String foreverNew = price[0], foreverOld = price[1], monthNew = price[2], monthOld = price[3];
                    String Invalid = vip[0], byTime = vip[1];
                    setPrice(foreverNew, foreverOld, monthNew, monthOld, Invalid, byTime);
                } catch (Exception e) {
                    setPrice("￥66", "￥300", "￥8.8", "￥25", "包年会员", "包月会员");
                }
            } else {
                setPrice("￥66", "￥300", "￥8.8", "￥25", "包年会员", "包月会员");
            }
        }
    }

    @OnClick({R.id.dialog_vip_forever_btn, R.id.dialog_month_btn, R.id.dialog_vip_close, R.id.about_iv, R.id.dialog_qq_service_tv})
    @Override
    public void onClick(View view) {
        // Tells the bound views apart by id. Each branch either starts a request, opens another
        // screen, or closes the dialog.
        switch (view.getId()) {
            case R.id.about_iv:

                // Loads the info content and opens it in a common web screen with its title. A
                // reply whose data is null opens nothing.
                NetHelper.BaoInstructions(new IResponse<AboutInfo>() {
                    @Override
                    public void onData(AboutInfo data) {

                        if (data.getData() != null) {
                            CommonWebActivity.launchAbout(getContext(), data.getData().getTitle(), data.getData().getContent(), false);
                        }
                    }
                }, new UiNetwork(getContext()) {
                    @Override
                    public void showNetError() {
                        super.showNetError();
                    }
                });


                break;
            case R.id.dialog_vip_forever_btn:
                // Product id 3 is requested for the yearly button and 1 for the monthly button. A
                // count call with a button-specific second argument follows the order request.
                getData(3);
                NetHelper.DataCountAddCount(2, 3, "");
                break;

            case R.id.dialog_month_btn:
                getData(1);
                NetHelper.DataCountAddCount(2, 4, "");
                break;

            case R.id.dialog_qq_service_tv:
                // Opens a chat deep link. If no installed app handles the scheme, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(qqUrl)));
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showAppToast(mContext, "未找到QQ");
                }
                break;

            case R.id.dialog_vip_close:
                // Pivot x is the layout's horizontal center. Pivot y is absolute in the layout's
                // own coordinates, which puts it at instance minus 15dp in the parent. Example: Y
                // 400, instance 100 and 15dp as 30px give a pivot of -330, which is 70 in the
                // parent's coordinates.
                ScaleAnimation vipMAnimation = new ScaleAnimation(1f, 0.1f, 1f, 0.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, -(dialogLlyt.getY() - instance + DensityUtil.dp2px(mContext, 15)));

                vipMAnimation.setDuration(500);//设置动画持续时间
                dialogLlyt.startAnimation(vipMAnimation);
                // The dialog is dismissed only when the 500 ms animation ends, so the shrink is
                // visible before the window goes away.
                vipMAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        VIPRechargeDialog.this.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
        }
    }

    /**
     * Requests an order for the given product id and channel. On a non-null reply, copies eleven
     * order fields into query parameters appended to the payment page URL and launches the payment
     * web screen. The dialog is dismissed after every reply and on a network error.
     */
    public void getData(int id) {
        NetHelper.PaymentOrder(mContext, id, mChannelName, new IResponse<OrderInfo>() {
            @Override
            public void onData(OrderInfo data) {
                if (data != null) {
                    NetParams params = new NetParams();
                    params.add("appId", data.getData().getAppId());
                    params.add("userId", data.getData().getUserId());
                    params.add("goodsName", data.getData().getGoodsName());
                    params.add("goodsId", data.getData().getGoodsId());
                    params.add("goodsDesc", data.getData().getGoodsDesc());
                    params.add("amount", data.getData().getAmount());
                    params.add("spid", data.getData().getSpid());
                    params.add("returnUrl", data.getData().getReturnUrl());
                    params.add("notifyUrl", data.getData().getNotifyUrl());
                    params.add("ext", data.getData().getExt());
                    params.add("sign", data.getData().getSign());
                    String url = RequestUtil.combinationUrl("https://pay.example/External/pay.html", params);
                    PaymentWebActivity.launch(getContext(), "支付", url);
                }
                // Dismisses even when the reply is null, so a failed order never leaves the dialog
                // open.
                VIPRechargeDialog.this.dismiss();
            }
        }, new UiNetwork(getContext()) {
            @Override
            public void showNetError() {
                super.showNetError();
                VIPRechargeDialog.this.dismiss();
            }
        });
    }
}
