/*
 * Binds each game-circle post into a list row: the author header, the text with up to nine images,
 * a like toggle with its count, a comment count and a preview of one comment. Clicks lead to other
 * screens. The row opens note detail, the avatar opens a homepage, and the comment count opens
 * detail after a login check. The delete icon opens one bottom dialog shared by all rows. Values
 * set through the setters are read at bind time, so they only affect rows bound afterwards. A
 * delete removes the post from mDatas once the server succeeds and reports it through
 * OnEmptyListener.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nekocode.emojix.Emojix;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DateUtil;
import com.belrovio.utils.ToastUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCCircleListInfo;
import com.ellano.gamesaggregator.beans.gamecircle.ZanNumInfo;
import com.ellano.gamesaggregator.customview.gamecircle.GCContentView;
import com.ellano.gamesaggregator.customview.gamecircle.GCPersonView;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.AnimateHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class GCAdapter extends CommonAdapter<GCCircleListInfo.Data> {

    /**
     * Passed to GCPersonView.setIsShowFrom on every bind to decide whether the post's source line
     * is shown.
     */
    private boolean isShowFrom = false;

    /**
     * Read on every convert to decide whether each row's delete icon is visible.
     */
    private boolean isShowDel  = false;

    /**
     * Optional; while null, deletions and an emptied list are not reported.
     */
    private OnEmptyListener onEmptyListener;

    /**
     * Created on the first delete click and reused for all rows, so its item callback cannot
     * capture one row's data and reads mDelData instead.
     */
    private BaseDialog mDialog;

    // 删除对话框所针对的帖子
    private GCCircleListInfo.Data mDelData;

    /**
     * Passed to NoteDetailActivity when a row or its comment count is opened; stays null until
     * setGameName is called.
     */
    private String gameName;

    public GCAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public GCAdapter(Context context, List<GCCircleListInfo.Data> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    //是否显示　来自
    public void setIsShowFrom(boolean isshow) {
        this.isShowFrom = isshow;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setIsShowDel(boolean isShowDel) {
        this.isShowDel = isShowDel;
    }

    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    /**
     * Rows are recycled, so every view value and listener is set again on each call, including the
     * blank-text branches, which keeps a previous post's values from showing.
     */
    @Override
    public void convert(ViewHolder holder, final GCCircleListInfo.Data data) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoteDetailActivity.launch(mContext, gameName, data.getId());
            }
        });

        // 人
        GCPersonView personView = (GCPersonView) holder.getView(R.id.personview);
        personView.setName(data.getNickname());
        personView.setAvater(data.getAvatar());
        personView.setCreateTimestamp(data.getUpdatetime());
        personView.setIsShowFrom(isShowFrom);
        personView.setFrom(data.getLaiyuan());
        personView.updateTime();
        personView.setVipVisibility(data.getMember_status());
        personView.getCivAvater().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomepageActivity.launch(mContext, data.getUserid());
            }
        });
        // GONE rather than INVISIBLE frees the icon's space when deleting is off.
        personView.getDelete().setVisibility(isShowDel ? View.VISIBLE : View.GONE);
        personView.getDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording the clicked post before show lets the shared dialog act on the row
                // clicked last, not on the row that created the dialog.
                mDelData = data;
                if (mDialog == null) {
                    String[] items = new String[]{"删除"};
                    mDialog = DialogHelper.createBottomDialog(mContext, null, items, new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                            if (i == 0) {
                                // A final local copy makes the response remove the post chosen
                                // now, even if another row's click overwrites mDelData before the
                                // response arrives.
                                final GCCircleListInfo.Data posdata = mDelData;
                                NetHelper.delCircle(posdata.getId(), new IResponse<StatusInfo>() {
                                    @Override
                                    public void onData(StatusInfo info) {
                                        // Posts are matched by id, not by reference; the break
                                        // right after remove stops the for-each iterator from
                                        // advancing after a structural change, which would throw
                                        // ConcurrentModificationException.
                                        for (GCCircleListInfo.Data item : mDatas) {
                                            if (item.getId() == posdata.getId()) {
                                                mDatas.remove(item);
                                                break;
                                            }
                                        }
                                        notifyDataSetChanged();
                                        if (onEmptyListener != null) {
                                            // onDel fires before onEmpty, so a listener sees the
                                            // removal first.
                                            onEmptyListener.onDel(posdata);
                                        }
                                        if (mDatas.isEmpty() && onEmptyListener != null) {
                                            onEmptyListener.onEmpty();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        // Every failure shows the same toast, whatever code and
                                        // msg are.
                                        ToastUtil.showAppToast(mContext, "只能删除自己发布的帖子");
                                    }
                                }, null);
                            }
                            // Runs for any item index, right after the request starts; the
                            // response arrives later.
                            mDialog.dismiss();
                        }
                    });
                }
                mDialog.show();
            }
        });

        // 内容
        GCContentView contentView = (GCContentView) holder.getView(R.id.contentview);
        if (data.getContent() != null) {
            contentView.setContent(data.getContent());
        } else {
            contentView.setContent("");
        }
        if (data.getTupian() != null) {
            List<String> imgs = new ArrayList<>();
            int len;
            // Caps images at nine, so a list of 12 uses its first 9. Null and empty URLs inside
            // that range are dropped, so nine entries with two empty ones show 7.
            if (data.getTupian().size() > 9) {
                len = 9;
            } else {
                len = data.getTupian().size();
            }
            for (int i = 0; i < len; i++) {
                String pic = data.getTupian().get(i);
                if (pic != null && !pic.equals("")) {
                    imgs.add(pic);
                }
            }
            contentView.setImages(imgs);
        } else {
            contentView.setImages(null);
        }

        final ImageView cbCollect = (ImageView) holder.getView(R.id.cb_collect);
        cbCollect.setSelected(data.iszan());
        // A zero count shows blank text instead of "0".
        if (data.getPointNum() == 0) {
            holder.setText(R.id.cb_collect_text, "");
        } else {
            holder.setText(R.id.cb_collect_text, data.getPointNum() + "");
        }
        cbCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!User.getInstance().isLogin()) {
                    LoginActivity.launch(mContext, null);
                } else {
                    // The action code comes from the current like state: 2 when the post is
                    // already liked, 1 when it is not.
                    NetHelper.praiseNote(data.getId(), data.iszan() ? 2 : 1, new IResponse<StatusInfo>() {
                        @Override
                        public void onData(StatusInfo status) {
                            // After the toggle succeeds, the count is fetched again from the
                            // server rather than changed locally; the like flag flips only when
                            // this second call returns data.
                            NetHelper.getZanNumber(data.getId(), data.getUpdatetime(), new IResponse<ZanNumInfo>() {
                                @Override
                                public void onData(ZanNumInfo zanData) {
                                    data.setIsPoint(!data.iszan());
                                    cbCollect.setSelected(data.iszan());
                                    data.setPointNum(zanData.getData().getPointnum());
                                    // Rebinds the rows so the new count text appears; the selected
                                    // state is also set directly on cbCollect just above.
                                    notifyDataSetChanged();
                                    AnimateHelper.doHeartBeat(cbCollect, 500);
                                    ToastUtil.showAppToast(mContext, data.iszan() ? "赞" : "取消赞");
                                }

                            }, null);
                        }

                        @Override
                        public void onError(int code, String msg) {
                            // The message is chosen from the unchanged flag: not liked means the
                            // like failed, liked means the unlike failed.
                            ToastUtil.showAppToast(mContext, !data.iszan() ? "点赞失败" : "取消点赞失败");
                        }
                    }, new UiNetwork(mContext));

                }
            }
        });

        // 评论
        TextView tvComment = (TextView) holder.getView(R.id.tv_comment_text);
        // Same blank-for-zero rule as the like count.
        if (data.getCirclu_num() == 0) {
            holder.setText(R.id.tv_comment_text, "");
        } else {
            tvComment.setText("" + data.getCirclu_num());
        }
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!User.getInstance().isLogin()) {
                    LoginActivity.launch(mContext, null);
                } else {
                    // Uses the overload with a trailing true, unlike the plain row click, and
                    // boxes the id with Integer.valueOf.
                    NoteDetailActivity.launch(mContext, gameName, Integer.valueOf(data.getId()), true);
                }
            }
        });
        // Only the preview block is hidden when there is no comment; the name, time and avatar
        // below are still reset, so recycled rows drop their old values.
        holder.setVisible(R.id.ll_comment, data.getComment() != null);
        if (data.getComment() != null) {
            holder.setText(R.id.comment_tv_content, data.getComment());
            Emojix.wrapView(holder.getView(R.id.comment_tv_content));
        }
        if (data.getCircluNickname() != null) {
            holder.setText(R.id.comment_tv_name, data.getCircluNickname());
        } else {
            holder.setText(R.id.comment_tv_name, "");
        }
        if (data.getCircluUpdatetime() != null) {
            // The stored string is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException; only the hour and minute are shown.
            String strDate = DateUtil.formatUnixTimeStamp("HH:mm", Integer.valueOf(data.getCircluUpdatetime()));
            holder.setText(R.id.comment_tv_time, strDate);
        } else {
            holder.setText(R.id.comment_tv_time, "");
        }
        if (data.getCircleAvatar() != null) {
            // Without an avatar URL the default drawable is set directly, so a recycled row never
            // keeps the previous commenter's picture.
            ImageLoaderUtil.loadImage(data.getCircleAvatar(), (ImageView) holder.getView(R.id.comment_civ_avater), R.drawable.img_gamne_defaultimage);
        } else {
            ((ImageView) holder.getView(R.id.comment_civ_avater)).setImageResource(R.drawable.img_gamne_defaultimage);
        }
    }


    /**
     * 空回调
     */
    public interface OnEmptyListener {
        /**
         * Called after a successful delete leaves the adapter's list empty.
         */
        void onEmpty();

        /**
         * Called after each successful delete with the removed post, before any onEmpty call.
         */
        void onDel(GCCircleListInfo.Data data);
    }
}
