/*
 * Binds CircleCommentInfo.Data comments to rows and lets the user like or unlike a comment.
 * convert fills the avatar, falling back to a default drawable, along with nickname, time and
 * text. It shows a reply-count link to ReplyActivity when there are replies and passes the like
 * controls to _handlePraise. _handlePraise shows the item's like count and state. On a tap it
 * sends a like (1) or unlike (2) request and updates the item and views only after the server
 * answers. The shared mIsPraiseNow flag allows only one such request at a time across all rows.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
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
import com.ellano.gamesaggregator.beans.CircleCommentInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.AnimateHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NoteCommentAdapter extends BaseQuickAdapter<CircleCommentInfo.Data> {

    /**
     * Set when a like or unlike request starts and cleared in both onData and onError. While it is
     * set, taps on any row's like icon are ignored.
     */
    private boolean mIsPraiseNow = false;

    public NoteCommentAdapter(Context context) {
        super(context);
    }

    public NoteCommentAdapter(Context context, List<CircleCommentInfo.Data> data) {
        super(context, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.v2_adapter_comment;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CircleCommentInfo.Data item) {

        // A null or empty avatar URL goes straight to the default drawable without starting a
        // load.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_avatar);
            ImageLoaderUtil.loadImage(item.getAvatar(), imageView, R.drawable.img_gamne_defaultimage);
        } else {
            holder.setImageResource(R.id.iv_avatar, R.drawable.img_gamne_defaultimage);
        }

        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageActivity.launch(mContext, item.getUserid());
            }
        });

        _handlePraise(holder, item);

        final TextView tvReplyNum = (TextView) holder.getView(R.id.tv_reply_num);
        // The replies link appears only for a positive count, so 3 shows "3条回复>". Otherwise it is
        // hidden, and both branches set visibility for recycled rows.
        if (item.getHuifunum() > 0) {
            tvReplyNum.setVisibility(View.VISIBLE);
            tvReplyNum.setText(item.getHuifunum() + "条回复>");
        } else {
            tvReplyNum.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_content, item.getCommet());
        holder.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_time, DateUtil.getStandardDate(item.getUpdatetime()));

        tvReplyNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyActivity.launch(mContext, item.getId());
            }
        });
    }

    private void _handlePraise(final BaseViewHolder holder, final CircleCommentInfo.Data item) {
        final TextView tvNum = (TextView) holder.getView(R.id.tv_collect_num);
        final ImageView ivCollect = (ImageView) holder.getView(R.id.iv_collect);

        // A count of zero or less is shown as blank text rather than "0".
        if (item.getPointnum() > 0) {
            tvNum.setText("" + item.getPointnum());
        } else {
            tvNum.setText("");
        }

        // Any nonzero iszan counts as liked.
        if (item.getIszan() == 0) {
            ivCollect.setSelected(false);
        } else {
            ivCollect.setSelected(true);
        }

        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsPraiseNow) {
                    mIsPraiseNow = true;
                    // The request type follows the item's current state: 1 likes an unliked
                    // comment and 2 unlikes a liked one.
                    if (item.getIszan() == 0) {
                        NetHelper.praiseComment(item.getId(), 1, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo data) {
                                Log.w("TTAG", data.toString());
                                // The item itself is changed, so a later rebind of this row keeps
                                // the new state; for example, 4 likes become 5 with iszan set to
                                // 1.
                                item.setPointnum(item.getPointnum() + 1);
                                tvNum.setText(item.getPointnum() + "");
                                item.setIszan(1);
                                ivCollect.setSelected(true);
                                AnimateHelper.doHeartBeat(ivCollect, 500);
                                mIsPraiseNow = false;
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                ToastUtil.showToast(mContext, "点赞失败");
                                // Clearing the flag here lets a later tap retry after a failure.
                                // The item and views are left unchanged.
                                mIsPraiseNow = false;
                            }
                        }, new UiNetwork(mContext));
                    } else {
                        NetHelper.praiseComment(item.getId(), 2, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo data) {
                                Log.w("TTAG", data.toString());
                                // An unlike subtracts one, so 1 becomes 0, which is shown as
                                // blank, matching the initial display rule.
                                item.setPointnum(item.getPointnum() - 1);
                                if (item.getPointnum() > 0) {
                                    tvNum.setText("" + item.getPointnum());
                                } else {
                                    tvNum.setText("");
                                }
                                item.setIszan(0);
                                ivCollect.setSelected(false);
                                mIsPraiseNow = false;
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                ToastUtil.showToast(mContext, "点赞失败");
                                mIsPraiseNow = false;
                            }
                        }, new UiNetwork(mContext));
                    }
                }
            }
        });

    }
}
