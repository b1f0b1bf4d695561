/*
 * Payment-method dialog. getData fetches an order by id and shows its amount, the user picks the
 * weixin or the zhifubao option, and submit builds a payment URL from the order fields and opens
 * it in PaymentWebActivity. The current choice lives in the two select buttons' Boolean tags: the
 * constructor sets them, setSelectImg switches them, and submit reads them back. Submit does
 * nothing until getData's callback has stored an order.
 */
package com.ellano.gamesaggregator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.utils.LogUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.OrderInfo;
import com.ellano.gamesaggregator.features.duokai.activity.PaymentWebActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.NetParams;
import com.ellano.gamesaggregator.network.RequestUtil;
import com.belrovio.utils.ToastUtil;

import java.text.DecimalFormat;

public class PaymentSelectDialog extends Dialog implements View.OnClickListener{

    @Bind(R.id.dialog_pay_submit_btn)
    TextView           mSubmitBtn;
    @Bind(R.id.dialog_weixin_select_rlyt)
    RelativeLayout     mWeixinPaySelect;
    @Bind(R.id.dialog_zhifubao_select_rlyt)
    RelativeLayout     mZhifubaoPaySelect;
    @Bind(R.id.dialog_pay_total_tv)
    TextView           mPayTotal;
    @Bind(R.id.dialog_weixin_select_btn)
    ImageButton        mWeixinSelectBtn;
    @Bind(R.id.dialog_zhifubao_select_btn)
    ImageButton        mZhifubaoSelectBtn;
    private OrderInfo mInfoData;

    /**
     * ButterKnife.bind must run after setContentView so the annotated views exist. The true tag
     * makes weixin the starting selection.
     */
    public PaymentSelectDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_select_payment);
        ButterKnife.bind(this);
        mWeixinSelectBtn.setTag(true);
        mZhifubaoSelectBtn.setTag(false);
    }

    /**
     * 更新支付方式view
     */
    private void setSelectImg(boolean isWeixin , boolean isZhifubao ,int isSelectRec ,int norSelectRec) {
        mWeixinSelectBtn.setTag(isWeixin);
        mZhifubaoSelectBtn.setTag(isZhifubao);
        mWeixinSelectBtn.setImageResource(isSelectRec);
        mZhifubaoSelectBtn.setImageResource(norSelectRec);
    }

    /**
     * 获取网络数据
     * @param id
     */
    public void getData(int id) {
        // A response is used only when both the order and its inner data are present, so
        // mInfoData.getData() is non-null whenever mInfoData is set.
        NetHelper.PaymentOrder(getContext(), id, null, new IResponse<OrderInfo>() {
            @Override
            public void onData(OrderInfo data) {
                if (data != null && data.getData() != null) {
                    mInfoData = data;
                    DecimalFormat df = new DecimalFormat("0.00");
                    try {
                        // The amount is treated as cents. For example, "1999" parses to 1999,
                        // which divided by 100 gives 19.99, and the two-decimal pattern formats
                        // that as 19.99.
                        String amountStr =  df.format(Float.valueOf(data.getData().getAmount()) / 100);
                        mPayTotal.setText("支付金额："+ "￥"+amountStr);
                    }catch (NumberFormatException e) {
                        // If float parsing throws NumberFormatException, a second attempt parses
                        // the amount as a double. A failure there is only logged, and the total
                        // text stays unchanged.
                        try {
                            String amountStr = df.format(Double.valueOf(data.getData().getAmount()) / 100);
                            mPayTotal.setText("支付金额："+ "￥"+amountStr);
                        } catch (NumberFormatException e2) {
                            LogUtil.e(getClass().getSimpleName(),"异常信息,e = "+e2);
                        }
                    }catch (Exception e) {
                        // Any other exception is logged and also leaves the total text unchanged.
                        LogUtil.e(getClass().getSimpleName(),"异常信息,e = "+e);
                    }
                }
            }
        }, null);
    }

    @OnClick({

            R.id.dialog_weixin_select_rlyt,
            R.id.dialog_zhifubao_select_rlyt,
            R.id.dialog_pay_submit_btn,
            R.id.dialog_weixin_select_btn,
            R.id.dialog_zhifubao_select_btn,
            R.id.dialog_close

    })
    @Override
    public void onClick(View view) {

        // Each option's row and icon button share a case, so tapping either one switches the
        // selection.
        switch (view.getId()) {

            case R.id.dialog_weixin_select_rlyt ://微信选择
            case R.id.dialog_weixin_select_btn ://微信选择按钮

                setSelectImg(true, false, R.drawable.ic_zhifu_select, R.drawable.ic_zhifu_nor);
                break;
            case R.id.dialog_zhifubao_select_rlyt ://支付宝选择
            case R.id.dialog_zhifubao_select_btn ://支付宝选择按钮

                setSelectImg(false, true, R.drawable.ic_zhifu_nor, R.drawable.ic_zhifu_select);
                break;
            case R.id.dialog_pay_submit_btn ://支付情况点击

                // Without a loaded order a submit tap is ignored and the dialog stays open.
                if (mInfoData != null ) {

                    // Every order field, including the sign, becomes a parameter that
                    // RequestUtil.combinationUrl joins to the fixed payment page address. Both
                    // payment choices open the same URL and differ only in the title passed to the
                    // activity.
                    NetParams params = new NetParams();
                    params.add("appId",mInfoData.getData().getAppId());
                    params.add("userId",mInfoData.getData().getUserId());
                    params.add("goodsName",mInfoData.getData().getGoodsName());
                    params.add("goodsId",mInfoData.getData().getGoodsId());
                    params.add("goodsDesc",mInfoData.getData().getGoodsDesc());
                    params.add("amount",mInfoData.getData().getAmount());
                    params.add("spid",mInfoData.getData().getSpid());
                    params.add("returnUrl",mInfoData.getData().getReturnUrl());
                    params.add("notifyUrl",mInfoData.getData().getNotifyUrl());
                    params.add("ext",mInfoData.getData().getExt());
                    params.add("sign",mInfoData.getData().getSign());

                    String payUrl = "https://www.payment.example/External/pay.html";
                    String url = RequestUtil.combinationUrl(payUrl, params);

                    // The cast unboxes the Boolean tag. The constructor sets that tag, so it is
                    // not null here.
                    if ((boolean)mWeixinSelectBtn.getTag() ) {//选择微信支付

                        ToastUtil.showAppToast(getContext(), "选择微信支付");
                        PaymentWebActivity.launch(getContext(), "微信支付", url);
                    }else {//选择支付宝支付

                        ToastUtil.showAppToast(getContext(), "选择支付宝支付");
                        PaymentWebActivity.launch(getContext(), "支付宝支付", url);
                    }
                    dismiss();
                }
                break;
            case R.id.dialog_close ://关闭支付dialog

                dismiss();
                break;

        }
    }
}
