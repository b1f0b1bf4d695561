/*
 * Shows one comment with its paged list of replies, and lets the user reply to the comment or to a
 * single reply, delete their own replies, and insert emoji from a panel sized like the soft
 * keyboard. onCreate binds the views, builds the header and adapters, then calls _getData, which
 * loads the comment detail and only after that the first page of replies. Pull-to-refresh repeats
 * this from page 1, and load-more fetches the page held in mPage. The reply target lives in
 * mReplyCommentId, mReplyUserId and mReplyContent: tapping a reply points them at that reply, and
 * _resetEditText points them back at the comment itself. Touches outside the send bar, the back
 * key and sending all close the keyboard or collapse the emoji panel.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;
import cn.nekocode.emojix.Emojix;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.DateUtil;
import com.belrovio.utils.SystemUtils;
import com.belrovio.utils.ToastUtil;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.AddCommentInfo;
import com.ellano.gamesaggregator.beans.CommentDetailInfo;
import com.ellano.gamesaggregator.beans.ReplyCommentInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.AnimateHelper;
import com.ellano.gamesaggregator.utils.EmojiUtils;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;
import com.ellano.gamesaggregator.utils.PreferencesUtils;
import com.ellano.gamesaggregator.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReplyActivity extends BaseV2Activity {

    /**
     * Intent extra under which launch stores the comment id; _initView reads it back with -1 as
     * the default.
     */
    private static final String REPLY_KEY = "ReplyKey";

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, ReplyActivity.class);
        intent.putExtra(REPLY_KEY, id);
        context.startActivity(intent);
    }

    @Bind(R.id.tv_bar_title)
    TextView mTvBarTitle;
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.rv_reply_list)
    RecyclerView mRvReplyList;
    CircleImageView mIvAvatar;
    TextView mTvNickname;
    ImageView mIvVipIcon;
    TextView mTvTime;
    TextView mTvContent;
    @Bind(R.id.iv_choose_emo)
    ImageView mIvChooseEmo;
    @Bind(R.id.et_comment_content)
    EditText mEtCommentContent;
    @Bind(R.id.btn_send_comment)
    Button mBtnSendComment;
    @Bind(R.id.ll_send_comment_layout)
    LinearLayout mLlSendCommentLayout;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.emoji_layout)
    RecyclerView mEmojiLayout;

    private int mCommentId;
    private ReplyCommentAdapter mCommentAdapter;
    /**
     * Next reply page to request. It starts at 1, is reset to 1 on refresh and grows by one after
     * each page arrives, so after the first load it is 2 and load-more asks for page 2.
     */
    private int mPage = 1;
    /**
     * Detail of the comment being replied to; null until the detail request returns, which the
     * header clicks and _toggleEmojiView check for.
     */
    private CommentDetailInfo.Data mData;
    /**
     * Parent id sent with a new reply: mCommentId after _resetEditText, or the id of a tapped
     * reply.
     */
    private int mReplyCommentId = 0;
    private BaseDialog mDialog;
    /**
     * Adapter position of the reply picked for deletion, read only when the dialog option is
     * clicked.
     */
    private int mDelPos = -1;
    private int mReplyUserId;
    private String mReplyContent;
    private EmojiAdapter mEmojiAdapter;
    /**
     * Height given to the emoji panel, loaded from preferences; a value of 0 or less means it has
     * not been measured yet.
     */
    private int mKeyboardHeight = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_reply);
        // Binding must follow setContentView so the ids resolve, and precede _initView, which uses
        // the bound fields.
        ButterKnife.bind(this);
        _initView();
        // The loading state is shown before _getData starts, so it covers the first request.
        initRefreshView();
        _getData();
    }

    private void _initView() {
        AppUtil.applyKitKatTranslucency(ReplyActivity.this, getResources().getColor(R.color.colorTitleBg));
        initToolBar(mToolBar, false, "");
        mTvBarTitle.setText("回复");
        mCommentId = getIntent().getIntExtra(REPLY_KEY, -1);
        mCommentAdapter = new ReplyCommentAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, mRvReplyList, mCommentAdapter);
        // Must run after mCommentAdapter is created because the header is added to that adapter.
        _addReplyHead();
        mCommentAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ReplyCommentInfo.Data data = mCommentAdapter.getItem(position);
                // Tapping your own reply offers deletion. Another user's reply becomes the target
                // only while the input is empty, so text already typed keeps its current target.
                if (data.getUserid() == User.getInstance().getUserId()) {
                    mDelPos = position;
                    _showDialog();
                } else if (TextUtils.isEmpty(mEtCommentContent.getText())) {
                    mReplyContent = data.getContent();
                    mReplyCommentId = data.getId();
                    mReplyUserId = data.getUserid();
                    // _sendComment later strips the leading '@' from this hint to get the target's
                    // nickname.
                    mEtCommentContent.setHint("@" + data.getNickname());
                    AppUtil.setEditFocusable(ReplyActivity.this, mEtCommentContent);
                }
            }
        });

        // 表情列表
        mKeyboardHeight = PreferencesUtils.getKeyboardHeight(this);
        mEmojiAdapter = new EmojiAdapter(this, EmojiUtils.createPeopleEmojis());
        // Emoji grid with 8 columns.
        RecyclerViewHelper.initRecyclerViewG(this, mEmojiLayout, mEmojiAdapter, 8);
        mEmojiAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Editable text = mEtCommentContent.getText();
                // Inserts the tapped emoji text at the cursor position of the input box.
                text.insert(mEtCommentContent.getSelectionStart(), mEmojiAdapter.getItem(position));
            }
        });

    }

    private void initRefreshView() {
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.showLoading();
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
                // Resetting to page 1 makes _getData reload the detail and the first page of
                // replies.
                mPage = 1;
                _getData();
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                _getMoreData();
            }
        });
    }

    private void _addReplyHead() {
        // Inflated without a parent and added as the list header, so it scrolls with the replies;
        // the photo grid, collect and comment-count views are hidden here.
        View head = LayoutInflater.from(this).inflate(R.layout.v2_head_note_detial, null);
        mIvAvatar = (CircleImageView) head.findViewById(R.id.iv_avatar);
        mTvNickname = (TextView) head.findViewById(R.id.tv_nickname);
        mTvTime = (TextView) head.findViewById(R.id.tv_time);
        mTvContent = (TextView) head.findViewById(R.id.tv_content);
        // 隐藏图片、收藏和评论
        head.findViewById(R.id.rv_grid_photo).setVisibility(View.GONE);
        head.findViewById(R.id.tv_collect_num).setVisibility(View.GONE);
        head.findViewById(R.id.tv_comment_num).setVisibility(View.GONE);
        mIvVipIcon = (ImageView) head.findViewById(R.id.iv_vip_icon);
        head.findViewById(R.id.iv_collect).setVisibility(View.GONE);
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the detail has loaded do nothing, since mData is still null.
                if (mData != null)
                    HomepageActivity.launch(ReplyActivity.this, mData.getUserid());
            }
        });
        mTvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null)
                    HomepageActivity.launch(ReplyActivity.this, mData.getUserid());
            }
        });
        mCommentAdapter.addHeaderView(head);
    }

    private void _disableEditTouch() {
        // When the comment belongs to the current user, the input cannot take focus, and
        // _toggleEmojiView then ignores the emoji button.
        if (mData.getUserid() == User.getInstance().getUserId()) {
            mEtCommentContent.setFocusable(false);
            mEtCommentContent.setFocusableInTouchMode(false);
        }
    }

    /**
     * The reply request is made inside the detail callback, so mData is set before the reply
     * callback reads getHuinum.
     */
    private void _getData() {
        // 获取评论详情
        NetHelper.getCommentDetail(mCommentId, new IResponse<CommentDetailInfo>() {
            @Override
            public void onData(CommentDetailInfo data) {
                Log.w("TTAG", data.toString());
                mData = data.getData();
                _disableEditTouch();
                // Runs after mData is assigned because _resetEditText reads the comment author's
                // id from it.
                _resetEditText();
                ImageLoaderUtil.loadImage(mData.getAvatar(), mIvAvatar,
                        R.drawable.img_gamne_defaultimage);
                mTvNickname.setText(mData.getNickname());
                mTvTime.setText(DateUtil.getStandardDate(mData.getUpdatetime()));
                mTvContent.setText(mData.getCommet());
                // 获取回复此评论的数据
                NetHelper.getReplyComment(mCommentId, mPage, new IResponse<ReplyCommentInfo>() {
                    @Override
                    public void onData(ReplyCommentInfo data) {
                        Log.w("TTAG", data.toString());
                        // updateItems is used for this first page, while _getMoreData appends
                        // later pages with addItems.
                        mCommentAdapter.updateItems(data.getData());
                        mPage++;
                        Log.e("TTAG", "" + mData.getHuinum());
                        // getHuinum is the total reply count. With a total of 25 and 20 items
                        // loaded, load-more stays enabled; once 25 are reached, onLoadAll stops
                        // further loading.
                        if (mCommentAdapter.getItemCount() >= mData.getHuinum()) {
                            nestRefreshLayout.onLoadAll();
                        } else {
                            nestRefreshLayout.onLoadFinished();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        nestRefreshLayout.onLoadFinished();
                        Log.e("TTAG", msg);
                    }
                }, null);
            }
        }, null);
    }

    /**
     * Uses mPage as advanced by earlier loads and reads mData, so it depends on _getData having
     * succeeded first.
     */
    private void _getMoreData() {
        // 获取回复此评论的数据
        NetHelper.getReplyComment(mCommentId, mPage, new IResponse<ReplyCommentInfo>() {
            @Override
            public void onData(ReplyCommentInfo data) {
                Log.w("TTAG", "_getMoreData " + data.getData().size());
                mCommentAdapter.loadComplete();
                mCommentAdapter.addItems(data.getData());
                mPage++;
                // On this success path, onLoadAll is called only when the count reaches the total.
                if (mCommentAdapter.getItemCount() >= mData.getHuinum()) {
                    nestRefreshLayout.onLoadAll();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                nestRefreshLayout.onLoadFinished();
                Log.e("TTAG", msg);
            }
        }, null);
    }

    @OnClick({R.id.iv_choose_emo, R.id.et_comment_content, R.id.btn_send_comment, R.id.iv_back})
    public void onClick(View view) {
        // Switches on the ids wired in the binder; the input box click only collapses the emoji
        // panel so the keyboard can take its place.
        switch (view.getId()) {
            case R.id.iv_choose_emo:
                _toggleEmojiView();
                break;
            case R.id.et_comment_content:
                _showEmojiLayout(false);
                break;
            case R.id.btn_send_comment:
                _sendComment();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void _sendComment() {
        // Empty input shows a toast and sends nothing; the keyboard is still closed below.
        if (TextUtils.isEmpty(mEtCommentContent.getText().toString())) {
            ToastUtil.showToast(this, "内容为空");
        } else {
            // The text is captured in a final local because the input is cleared right after the
            // request is issued, before the response arrives.
            final String content = mEtCommentContent.getText().toString();
            // 发送评论
            NetHelper.sendReplyComment(mData.getId(), mReplyCommentId, content, mReplyUserId, new IResponse<AddCommentInfo>() {
                @Override
                public void onData(AddCommentInfo data) {
                    Log.w("TTAG", data.toString());
                    // 添加数据到列表
                    ReplyCommentInfo.Data info = new ReplyCommentInfo.Data();
                    info.setId(data.getData().getId());
                    info.setContent(content);
                    info.setUpdatetime(TimeUtils.timeStamp());
                    info.setTouxiang(data.getData().getTouxiang());
                    info.setNickname(data.getData().getNickname());
                    info.setUserid(User.getInstance().getUserId());
                    // Only a reply to another reply carries the target's id, nickname, user id and
                    // content; a reply to the comment itself has mReplyCommentId equal to
                    // mCommentId and leaves them unset.
                    if (mCommentId != mReplyCommentId) {
                        info.setFuji(mReplyCommentId);
                        // The hint still reads '@' plus the nickname set on the item tap, because
                        // only _resetEditText, called below, sets it back; substring(1) drops the
                        // '@'.
                        info.setDxnickname(mEtCommentContent.getHint().toString().substring(1));
                        info.setPinguserid(mReplyUserId);
                        info.setDxcontent(mReplyContent);
                    }
                    // The new reply is placed at position 0, at the top of the list.
                    mCommentAdapter.addItem(info, 0);
                    // 更新回复数
                    mData.setHuinum(mData.getHuinum() + 1);
                    // The total was raised by one so that this count check stays consistent with
                    // the added item.
                    if (mCommentAdapter.getItemCount() >= mData.getHuinum()) {
                        nestRefreshLayout.onLoadAll();
                    }
                    _disableEditTouch();
                    _resetEditText();
                }
            }, new UiNetwork(this));
            mEtCommentContent.setText("");
        }
        // Runs in both branches, so pressing send always clears focus and closes the keyboard.
        _closeSoftInput();
    }

    // 重置输入框显示
    private void _resetEditText() {
        // Points the reply target back at the comment itself and its author, and clears any quoted
        // reply content and typed text.
        mReplyCommentId = mCommentId;
        mReplyUserId = mData.getUserid();
        mReplyContent = null;
        mEtCommentContent.setHint("评论");
        mEtCommentContent.setText("");
    }

    private void _showDialog() {
        // The dialog is built once and reused. Its listener reads mDelPos when an option is
        // clicked, so it deletes whichever reply was tapped last.
        if (mDialog == null) {
            String[] items = {"删除"};
            mDialog = DialogHelper.createBottomDialog(this, null, items, new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.w("ReplyActivity", "" + mCommentAdapter.getItem(mDelPos).getId());
                    NetHelper.delReplyComment(mCommentAdapter.getItem(mDelPos).getId(), new IResponse<StatusInfo>() {
                        @Override
                        public void onData(StatusInfo data) {
                            // The item is removed from the list only after the server reports
                            // success.
                            mCommentAdapter.removeItem(mDelPos);
                        }
                    }, new UiNetwork(ReplyActivity.this));
                    mDialog.dismiss();
                }
            });
        } else {
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the cached dialog so it does not outlive the activity's window.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    private void _toggleEmojiView() {
        // Proceeds unless the loaded comment belongs to the current user and the input has been
        // made unfocusable by _disableEditTouch.
        if (mEtCommentContent.isFocusable() || mData == null
                || mData.getUserid() != User.getInstance().getUserId()) {
            // With a known keyboard height, the button toggles: a visible panel is collapsed and
            // the keyboard shown, otherwise the panel opens.
            if (mKeyboardHeight > 0) {
                if (mEmojiLayout.getHeight() > 0) {
                    _showEmojiLayout(false);
                    AppUtil.showKeyBoard(this, mEtCommentContent);
                } else {
                    _showEmojiLayout(true);
                }
            } else {
                // 还未获取过键盘高度
                if (AppUtil.isKeyBoardShow(this)) {
                    // The keyboard is up, so its height can be measured now, saved for later
                    // launches, and used at once for the panel.
                    mKeyboardHeight = SystemUtils.getKeyboardHeight(this);
                    PreferencesUtils.putKeyboardHeight(this, mKeyboardHeight);
                    _showEmojiLayout(true);
                } else {
                    // The keyboard is not up: focusing the input brings it up, and its height is
                    // measured 300 ms later. The panel is not opened on this path, so a later tap
                    // opens it with the saved height.
                    AppUtil.setEditFocusable(this, mEtCommentContent);
                    // 获取软键盘高度
                    mEtCommentContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mKeyboardHeight = SystemUtils.getKeyboardHeight(ReplyActivity.this);
                            PreferencesUtils.putKeyboardHeight(ReplyActivity.this, mKeyboardHeight);
                        }
                    }, 300);
                }
            }
        }
    }

    private void _showEmojiLayout(boolean isShow) {
        if (isShow) {
            // When the keyboard is up, it is hidden and kept hidden through the window's soft
            // input mode, and the panel takes the keyboard's height directly so the layout keeps
            // the same space.
            if (AppUtil.isKeyBoardShow(this)) {
                AppUtil.hideSoftInput(this, mEtCommentContent);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mEmojiLayout.getLayoutParams().height = mKeyboardHeight;
            } else {
                // Without a keyboard on screen, the panel grows from 0 to mKeyboardHeight through
                // AnimateHelper.
                AnimateHelper.doClipViewHeight(mEmojiLayout, 0, mKeyboardHeight, 0);
            }
            // Focus stays on the input so emoji taps insert at its cursor.
            mEtCommentContent.requestFocus();
        } else {
            mEmojiLayout.getLayoutParams().height = 0;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        boolean ret;
        // A touch that should dismiss input is consumed here and never reaches the views beneath
        // it.
        if (_isHideSoftInput(view, (int) ev.getX(), (int) ev.getY())) {
            _closeSoftInput();
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    // 是否要隐藏软键盘和表情 layout
    private boolean _isHideSoftInput(View view, int x, int y) {
        // True only when an EditText has focus and the touch lies left of, right of or above the
        // send bar. With the bar's top at 1500, a tap at y 100 closes input; a tap inside the bar
        // does not.
        return null != view && view instanceof EditText &&
                (x < mLlSendCommentLayout.getLeft() || x > mLlSendCommentLayout.getRight() ||
                        y < mLlSendCommentLayout.getTop());
    }

    // 用 Emojix 包装 Context
    @Override
    protected void attachBaseContext(Context newBase) {
        // Every view this activity inflates gets the Emojix-wrapped context.
        super.attachBaseContext(Emojix.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an open emoji panel over 200 ms; only a press with the
        // panel closed leaves the screen.
        if (mEmojiLayout.getHeight() > 0) {
            AnimateHelper.doClipViewHeight(mEmojiLayout, mKeyboardHeight, 0, 200);
        } else {
            super.onBackPressed();
        }
    }

    // 隐藏输入法窗口
    private void _closeSoftInput() {
        mEtCommentContent.clearFocus();
        AppUtil.closeSoftInput(this);
        // The panel is collapsed only if it currently has height, so calling this with the panel
        // closed starts no animation.
        if (mEmojiLayout.getHeight() > 0) {
            AnimateHelper.doClipViewHeight(mEmojiLayout, mKeyboardHeight, 0, 200);
        }
    }
}
