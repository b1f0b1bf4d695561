/*
 * Binds reply comments to rows of a quick-adapter list: avatar, nickname, content, relative time,
 * an optional quoted comment being answered, and a like button. convert fills each recycled row
 * from one ReplyCommentInfo.Data, and _handlePraise wires the like toggle. The toggle calls
 * NetHelper.praiseRelpy and, on success, updates the item bean and the row's views in place rather
 * than reloading the list. The mIsPraiseNow flag is shared by all rows, so only one like request
 * at a time can be in flight for the whole adapter.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrovio.utils.DateUtil;
import com.belrovio.utils.ToastUtil;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.ReplyCommentInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.AnimateHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReplyCommentAdapter extends BaseQuickAdapter<ReplyCommentInfo.Data>
{
    /**
     * True while a like or unlike request is pending. Both onData and onError clear it. Because it
     * lives on the adapter, a pending request blocks taps on every row, not only on the row that
     * was tapped.
     */
    private boolean mIsPraiseNow = false;

    public ReplyCommentAdapter(Context context) {
        super(context);
    }

    public ReplyCommentAdapter(Context context, List<ReplyCommentInfo.Data> data) {
        super(context, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.v2_adapter_reply_comment;
    }

    /**
     * Runs on each bind of a recycled row, so both branches set every view they touch. Skipping
     * one would leave the previous item's avatar, reply line or like state showing.
     */
    @Override
    protected void convert(BaseViewHolder holder, final ReplyCommentInfo.Data item) {
        // 头像
        if (!TextUtils.isEmpty(item.getTouxiang())) {
            CircleImageView mIvIcon = holder.getView(R.id.iv_avatar);
            ImageLoaderUtil.loadImage(item.getTouxiang(), mIvIcon, R.drawable.img_gamne_defaultimage);
        } else {
            holder.setImageResource(R.id.iv_avatar, R.drawable.img_gamne_defaultimage);
        }
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageActivity.launch(mContext, item.getUserid());
            }
        });

        // 点赞
        _handlePraise(holder, item);

        // The quoted line shows only when the reply has a nonempty getDxnickname and a nonzero
        // getFuji. Otherwise it is hidden, which matters when a recycled row had made it visible
        // for an earlier item.
        if (TextUtils.isEmpty(item.getDxnickname()) || item.getFuji() == 0) {
            holder.setText(R.id.tv_content, item.getContent())
                    .setVisible(R.id.tv_reply_comment, false);
        } else {
            holder.setText(R.id.tv_content, item.getContent());

            // Concatenating the Spanned from Html.fromHtml turns it into plain text, so tags are
            // removed and no styling survives. For nickname "Ann" and content "hi", the string is
            // "@Ann:hi".
            String dxCotent = "@" + item.getDxnickname() + ":" + Html.fromHtml(item.getDxcontent());
            _handleSpanString((TextView) holder.getView(R.id.tv_reply_comment), dxCotent, 0, item.getDxnickname().length(),
                    new ClickSpannable(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HomepageActivity.launch(mContext, item.getPinguserid());
                        }
                    })
            );
        }

        holder.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_time, DateUtil.getStandardDate(item.getUpdatetime()));
    }

    private void _handleSpanString(TextView textView, String data, int start, int length, ClickSpannable clickableSpan) {
        textView.setVisibility(View.VISIBLE);
        SpannableString pp = new SpannableString(data);
        pp.setSpan(clickableSpan, start, start + length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(pp);
        textView.setMovementMethod(ClickableMovementMethod.getInstance());
        textView.setClickable(false);
        textView.setLinksClickable(false);
        textView.setLongClickable(false);
    }

    /**
     * Shows the count and selected state from item. Its click listener sends action 1 (like) when
     * getIszan is 0 and action 2 (unlike) otherwise, and mirrors the server's answer into item and
     * the captured views.
     */
    private void _handlePraise(BaseViewHolder holder, final ReplyCommentInfo.Data item) {
        final TextView tvNum = (TextView) holder.getView(R.id.tv_collect_num);
        final ImageView ivCollect = (ImageView) holder.getView(R.id.iv_collect);
        if (item.getZannum() > 0) {
            tvNum.setText(""+item.getZannum());
        } else {
            tvNum.setText("");
        }
        if (item.getIszan() == 0) {
            ivCollect.setSelected(false);
        } else {
            ivCollect.setSelected(true);
        }
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsPraiseNow) return;
                mIsPraiseNow = true;
                if (item.getIszan() == 0) {
                    NetHelper.praiseRelpy(item.getId(), 1, new IResponse<StatusInfo>() {
                        @Override
                        public void onData(StatusInfo data) {
                            // The bean is updated as well as the views, so a later rebind shows
                            // the new state. For example, 4 likes become 5, the icon is selected
                            // and beats for 500 ms, and getIszan becomes 1, so the next tap
                            // unlikes.
                            item.setZannum(item.getZannum() + 1);
                            tvNum.setText(""+item.getZannum());
                            ivCollect.setSelected(true);
                            AnimateHelper.doHeartBeat(ivCollect, 500);
                            mIsPraiseNow = false;
                            item.setIszan(1);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            Log.e("TTAG", msg);
                            super.onError(code, msg);
                            ToastUtil.showToast(mContext, "点赞失败");
                            mIsPraiseNow = false;
                        }

                    }, new UiNetwork(mContext));
                } else {
                    NetHelper.praiseRelpy(item.getId(), 2, new IResponse<StatusInfo>() {
                        @Override
                        public void onData(StatusInfo data) {
                            // For example, 1 like drops to 0, which blanks the label as the
                            // initial bind does. getIszan returns to 0, so the next tap likes
                            // again.
                            item.setZannum(item.getZannum() - 1);
                            if (item.getZannum() > 0) {
                                tvNum.setText(""+item.getZannum());
                            } else {
                                tvNum.setText("");
                            }
                            ivCollect.setSelected(false);
                            mIsPraiseNow = false;
                            item.setIszan(0);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            Log.e("TTAG", msg);
                            ToastUtil.showToast(mContext, "点赞失败");
                            mIsPraiseNow = false;
                        }

                    }, new UiNetwork(mContext));
                }
            }
        });
    }

}
