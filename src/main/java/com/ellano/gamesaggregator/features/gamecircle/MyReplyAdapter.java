/*
 * Binds each ReplyInfo.Data reply to a v2_adapter_my_reply row: avatar, an optional post
 * thumbnail, nickname, formatted time, "@" reply target, reply text and post text. Tapping the row
 * opens the post in NoteDetailActivity when cirid is positive. Otherwise it opens the replied
 * comment in ReplyActivity when pinglunid is positive, and otherwise it does nothing. Tapping the
 * target name opens that user's homepage.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belrovio.utils.DateUtil;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.ReplyInfo;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyReplyAdapter extends BaseQuickAdapter<ReplyInfo.Data> {

    public MyReplyAdapter(Context context) {
        super(context);
    }

    public MyReplyAdapter(Context context, List<ReplyInfo.Data> data) {
        super(context, data);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.v2_adapter_my_reply;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ReplyInfo.Data item) {

        CircleImageView imageView = (CircleImageView) holder.getView(R.id.iv_avatar);
        ImageLoaderUtil.loadImage(item.getAvatar(), imageView);

        ImageView ivPosition = (ImageView) holder.getView(R.id.iv_post_thumb);
        // Both branches set the visibility, so a recycled row never keeps the thumbnail state of
        // the item it showed before. A null tupian hides the thumbnail.
        if (item.getTupian() != null) {
            ivPosition.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImage(item.getTupian(), ivPosition);
        } else {
            ivPosition.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_time, DateUtil.getStandardDate(item.getUpdatetime()))
                .setText(R.id.tv_target, "@" + item.getReplyTarget())
                .setText(R.id.tv_content, item.getCommet())
                .setText(R.id.tv_post_content, item.getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cirid takes precedence: a row with cirid 5 and pinglunid 9 opens post 5.
                if (item.getCirid() > 0) {
                    NoteDetailActivity.launch(mContext, "MyReplyAdapter", item.getCirid());
                } else if (item.getPinglunid() > 0) {
                    ReplyActivity.launch(mContext, item.getPinglunid());
                }
            }
        });

        holder.setOnClickListener(R.id.tv_target, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageActivity.launch(mContext, item.getTargetUserid());
            }
        });

    }
}
