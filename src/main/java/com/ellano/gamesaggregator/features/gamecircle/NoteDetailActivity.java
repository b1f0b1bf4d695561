/*
 * Shows one post with a header, its photos, its like state and a paged comment list, and lets the
 * user add, view or delete comments and toggle a like. onCreate binds the views, reads the note
 * id, game name and soft-input flag from the Intent, and sets up the adapters and pull listeners.
 * It then fetches the note. The note callback builds the header once and fills it, and only after
 * that requests the first comment page, so mData is set before comment totals are compared. mPage
 * is shared by refresh and load-more. Comment and like changes update mData locally and are
 * broadcast keyed by game name and note id. An emoji panel, sized to the saved keyboard height,
 * takes the keyboard's place.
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
import com.ellano.gamesaggregator.beans.CircleCommentInfo;
import com.ellano.gamesaggregator.beans.NoteInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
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

/**
 * 贴子详情界面
 */
public class NoteDetailActivity extends BaseV2Activity {

    /**
     * These are the Intent extra keys. launch writes them and _initView reads them; the game name
     * uses the literal "gamename" in both places.
     */
    private static final String NOTE_KEY = "NoteKey";
    private static final String SOFTINPUT_KEY = "SoftInputKey";

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.emoji_layout)
    RecyclerView mEmojiLayout;
    @Bind(R.id.rv_comment_list)
    RecyclerView mRvCommentList;
    @Bind(R.id.iv_choose_emo)
    ImageView mIvChooseEmo;
    @Bind(R.id.et_comment_content)
    EditText mEtCommentContent;
    @Bind(R.id.btn_send_comment)
    Button mBtnSendComment;
    @Bind(R.id.ll_send_comment_layout)
    LinearLayout mLlSendCommentLayout;
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    @Bind(R.id.root)
    LinearLayout root;

    private NoteCommentAdapter mCommentAdapter;
    private NotePhotoAdapter mGridAdapter;
    private EmojiAdapter mEmojiAdapter;

    /**
     * These header views are found in _addNoteHead, not bound by ButterKnife, and stay null until
     * the first note loads. A null mIvAvatar tells _getData that the header has not been added
     * yet.
     */
    CircleImageView mIvAvatar;
    TextView mTvNickname;
    TextView mTvTime;
    TextView mTvContent;
    RecyclerView mRvGridPhoto;
    TextView mTvCollectNum;
    TextView mTvCommentNum;
    ImageView mIvVipIcon;
    ImageView mIvCollect;

    private BaseDialog mDialog;

    /**
     * mData is null until the note request succeeds. mIsPraiseNow blocks a second like request
     * while one is pending. mPage is the next comment page to fetch and starts at 1. mSelectPos
     * starts at -1 and holds the comment chosen for the dialog. If mKeyboardHeight is 0 or less,
     * _toggleEmojiView treats the keyboard height as unknown.
     */
    private NoteInfo.Data mData;
    private boolean mIsPraiseNow = false;
    private int mPage = 1;
    private int mNoteId;
    private int mSelectPos = -1;
    private boolean mIsOpenSoftInput = false;
    private int mKeyboardHeight = -1;
    private String gamename;

    /**
     * Starts the screen without the soft-input extra, so _initView reads false for it.
     */
    public static void launch(Context context, String  gamename,int noteId) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra(NOTE_KEY, noteId);
        intent.putExtra("gamename", gamename);
        context.startActivity(intent);
    }

    /**
     * Adds SOFTINPUT_KEY to the launch. When it is true, the first successful note load focuses
     * the comment input.
     */
    public static void launch(Context context, String  gamename,int noteId, boolean openSoftInput) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        intent.putExtra(NOTE_KEY, noteId);
        intent.putExtra(SOFTINPUT_KEY, openSoftInput);
        intent.putExtra("gamename", gamename);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before _initView uses them, and _getData needs
        // the mNoteId that _initView sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_note_detail);
        ButterKnife.bind(this);
        _initView();
        initRefreshView();
        _getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the like lock whenever any started activity returns, whatever the request or
        // result code.
        mIsPraiseNow = false;
    }

    private void _initView() {
        AppUtil.applyKitKatTranslucency(this, getResources().getColor(R.color.colorTitleBg));
        initToolBar(mToolBar, false, "");
        // Falls back to -1 when the extra is missing, and that value is still sent as the note id.
        mNoteId = getIntent().getIntExtra(NOTE_KEY, -1);
        gamename = getIntent().getStringExtra("gamename");
        mIsOpenSoftInput = getIntent().getBooleanExtra(SOFTINPUT_KEY, false);

        mCommentAdapter = new NoteCommentAdapter(this);
        RecyclerViewHelper.initRecyclerViewV(this, mRvCommentList, false, mCommentAdapter);

        mCommentAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A comment whose user id matches the current user opens the view/delete dialog.
                // Anyone else's comment goes straight to the reply screen for that comment id.
                if (User.getInstance().getUserId() == mCommentAdapter.getItem(position).getUserid()) {
                    // 是一样的 显示弹出框
                    mSelectPos = position;
                    _showDialog();
                } else {
                    // 不是一样的 跳转回复界面
                    ReplyActivity.launch(NoteDetailActivity.this, mCommentAdapter.getItem(position).getId());
                }
            }
        });

        // The saved height from preferences is used to size the emoji panel and its open and close
        // animations.
        mKeyboardHeight = PreferencesUtils.getKeyboardHeight(this);
        mEmojiAdapter = new EmojiAdapter(this, EmojiUtils.createPeopleEmojis());
        // The emoji grid has eight columns.
        RecyclerViewHelper.initRecyclerViewG(this, mEmojiLayout, mEmojiAdapter, 8);


        mEmojiAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Editable editable = mEtCommentContent.getText();
                // The emoji is inserted at the selection start. If text is selected, that text is
                // kept and the emoji goes before it.
                editable.insert(mEtCommentContent.getSelectionStart(), mEmojiAdapter.getItem(position));
            }
        });
    }

    private void initRefreshView() {
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
                // Pulling down resets paging to page 1 and reloads the note itself, not only the
                // comments.
                mPage = 1;
                _getData();
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                // Load-more uses the current mPage, which each successful page has already moved
                // past the last page loaded.
                _getMoreData();
            }
        });
    }


    private void _addNoteHead() {
        // The header is inflated with no parent and given to the comment adapter, so it scrolls
        // with the comments.
        View mView = LayoutInflater.from(this).inflate(R.layout.v2_head_note_detial, null);
        mIvAvatar = (CircleImageView) mView.findViewById(R.id.iv_avatar);
        mTvNickname = (TextView) mView.findViewById(R.id.tv_nickname);
        mTvTime = (TextView) mView.findViewById(R.id.tv_time);
        mTvContent = (TextView) mView.findViewById(R.id.tv_content);
        mRvGridPhoto = (RecyclerView) mView.findViewById(R.id.rv_grid_photo);
        mTvCollectNum = (TextView) mView.findViewById(R.id.tv_collect_num);
        mTvCommentNum = (TextView) mView.findViewById(R.id.tv_comment_num);
        mIvVipIcon = (ImageView) mView.findViewById(R.id.iv_vip_icon);
        mIvCollect = (ImageView) mView.findViewById(R.id.iv_collect);





        // Tapping the comment count focuses the input, using the same call that opens the keyboard
        // after launch.
        mTvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.setEditFocusable(NoteDetailActivity.this, mEtCommentContent);
            }
        });


        // The avatar and the nickname both open the author's homepage, and do nothing until mData
        // has loaded.
        mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    HomepageActivity.launch(NoteDetailActivity.this, mData.getUserid());
                }
            }
        });
        mTvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    HomepageActivity.launch(NoteDetailActivity.this, mData.getUserid());
                }
            }
        });
        mCommentAdapter.addHeaderView(mView);
    }



    private void _getData() {


        // Runs on the first load and on every pull-to-refresh.
        NetHelper.getNoteDetail(mNoteId, new IResponse<NoteInfo>() {
            @Override
            public void onData(NoteInfo data) {
                Log.w("TTAG", data.toString());
                mData = data.getData();
                // The header is built only once; later refreshes fill in the same views again.
                if (mIvAvatar == null) {
                    _addNoteHead();
                }

                ImageLoaderUtil.loadImage(mData.getTouxiang(), mIvAvatar,R.drawable.img_gamne_defaultimage);
                // Only a member status of 1 makes the VIP icon visible.
                if (mData.getMember_status() == 1) {
                    mIvVipIcon.setVisibility(View.VISIBLE);
                }

                mTvNickname.setText(mData.getNickname());
                mTvTime.setText(DateUtil.getStandardDate(mData.getUpdatetime()));
                mTvContent.setText(mData.getContent());
                // 处理点赞情况
                _handlePraise();
                // A count of 0 shows a blank label rather than "0".
                mTvCommentNum.setText(mData.getPinglunnum() == 0 ? "" : String.valueOf(mData.getPinglunnum()));
                // 添加帖子图片
                if (mData.getTupian() != null && mData.getTupian().size() > 0) {
                    Log.w("TTAG", mData.getTupian().size() + " - " + mData.getTupian());
                    mGridAdapter = new NotePhotoAdapter(NoteDetailActivity.this);
                    // The layout depends on the number of photos. Three or more use a 3-column
                    // grid; one or two use a horizontal list. For example, 2 photos take the
                    // horizontal branch. The outer check already guarantees a size above 0.
                    if (mData.getTupian().size() > 2)
                        RecyclerViewHelper.initRecyclerViewGInScroll(NoteDetailActivity.this, mRvGridPhoto, false, mGridAdapter, 3);
                    else if (mData.getTupian().size() > 0)
                        RecyclerViewHelper.initRecyclerViewH(NoteDetailActivity.this, mRvGridPhoto, mGridAdapter);
                    mGridAdapter.updateItems(mData.getTupian());
                }
                // 获取评论
                NetHelper.getNoteComment(mNoteId, 0, mPage, new IResponse<CircleCommentInfo>() {
                    @Override
                    public void onData(CircleCommentInfo data) {
                        Log.w("TTAG", "onData " + data.getData().size());
                        Log.i("TTAG", "onData " + data.getData().toString());
                        // This first page goes through updateItems, while _getMoreData appends
                        // later pages with addItems.
                        mCommentAdapter.updateItems(data.getData());
                        mPage++;
                        // Compares the number of comments loaded with the note's comment total.
                        // For example, 10 loaded of 10 marks everything as loaded and stops
                        // load-more; 10 of 25 just ends this load.
                        if(mCommentAdapter.getData().size() >= mData.getPinglunnum()) {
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

                // The soft-input request from launch is acted on once, after the first successful
                // load. It is then cleared so that refreshes do not reopen the keyboard.
                if (mIsOpenSoftInput) {
                    AppUtil.setEditFocusable(NoteDetailActivity.this, mEtCommentContent);
                    mIsOpenSoftInput = false;
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                Log.e("TTAG", msg);
                nestRefreshLayout.onLoadFinished();
            }
        }, null);
    }

    private void _getMoreData() {
        NetHelper.getNoteComment(mNoteId, 0, mPage, new IResponse<CircleCommentInfo>() {
            @Override
            public void onData(CircleCommentInfo data) {
                Log.w("TTAG", "_getMoreData " + data.getData().size());
                // The new page is appended after loadComplete. mPage advances only on success, so
                // a failed page is asked for again with the same number.
                mCommentAdapter.loadComplete();
                mCommentAdapter.addItems(data.getData());
                mPage++;
                // Uses the same total check as the first page; for example, 20 loaded of 20 marks
                // everything as loaded.
                if(mCommentAdapter.getData().size() >= mData.getPinglunnum()) {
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
    private void _sendComment() {
        // Empty text shows a toast and sends nothing. Both branches close the keyboard and the
        // emoji panel at the end.
        if (TextUtils.isEmpty(mEtCommentContent.getText().toString())) {
            ToastUtil.showToast(this, "内容为空");
        } else {

            // The text is captured so the success callback can build the local comment from what
            // was sent, even though the field is cleared before the response arrives.
            final String content = mEtCommentContent.getText().toString();
            NetHelper.sendComment(mNoteId, 0, content, 0, new IResponse<AddCommentInfo>() {
                @Override
                public void onData(AddCommentInfo data) {
                    // The comment is built locally from the server's id, avatar and nickname, plus
                    // the sent text and the current time, instead of reloading the list.
                    CircleCommentInfo.Data commentInfo = new CircleCommentInfo.Data();
                    commentInfo.setId(data.getData().getId());
                    commentInfo.setCommet(content);
                    commentInfo.setUpdatetime(TimeUtils.timeStamp());
                    commentInfo.setAvatar(data.getData().getTouxiang());
                    commentInfo.setNickname(data.getData().getNickname());
                    // Both ids are set to the current user, so the item-click check treats the new
                    // comment as the user's own.
                    commentInfo.setHuifuuserid(User.getInstance().getUserId());
                    commentInfo.setUserid(User.getInstance().getUserId());

                    // The comment is inserted at position 0 so the newest appears first, and the
                    // note's total is raised by one to match.
                    mCommentAdapter.addItem(commentInfo, 0);
                    mData.setPinglunnum(mData.getPinglunnum() + 1);
                    mTvCommentNum.setText(mData.getPinglunnum() + "");
                    // For example, 5 loaded of 5 before sending becomes 6 of 6, which is still all
                    // loaded.
                    if(mCommentAdapter.getData().size() >= mData.getPinglunnum()) {
                        nestRefreshLayout.onLoadAll();
                    }
                    Log.w("TTAG", data.toString());

                    // Tells other screens, keyed by game name and note id, about the new comment's
                    // author, text and time.
                    UpdateCirclePagerBroadcast.getInstance().sendUpdateCircleComment(gamename, mNoteId, commentInfo.getAvatar(),commentInfo.getNickname(),
                            commentInfo.getCommet(),commentInfo.getUpdatetime());
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    nestRefreshLayout.onLoadFinished();
                }
            }, new UiNetwork(this));
            mEtCommentContent.setText("");
        }
        _closeSoftInput();
    }

    /**
     * Clears focus on the input and closes the keyboard. If the emoji panel is open, its height is
     * clipped from mKeyboardHeight to 0 over 200.
     */
    private void _closeSoftInput() {
        mEtCommentContent.clearFocus();
        AppUtil.closeSoftInput(this);
        if (mEmojiLayout.getHeight() > 0) {
            AnimateHelper.doClipViewHeight(mEmojiLayout, mKeyboardHeight, 0, 200);
        }
    }

    /**
     * Sets the like count (blank at 0) and the selected state from mData, then installs the toggle
     * listener. If iszan is 0, a tap sends action 1 to like; otherwise it sends action 2 to
     * unlike. Each refresh installs the listener again.
     */
    private void _handlePraise() {
        if (mData.getDianzannum() > 0)
            mTvCollectNum.setText(mData.getDianzannum()+"");
        else
            mTvCollectNum.setText("");
        if (mData.getIszan() == 0)
            mIvCollect.setSelected(false);
        else
            mIvCollect.setSelected(true);
        mIvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TTAG", mIsPraiseNow+"");
                // The lock is set before the request and cleared on success, on error, and in
                // onActivityResult.
                if (!mIsPraiseNow) {
                    mIsPraiseNow = true;
                    if (mData.getIszan() == 0) {
                        NetHelper.praiseNote(mNoteId, 1, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo data) {
                                Log.w("TTAG", data.toString());
                                mData.setIszan(1);
                                // The local count, the selected state and the heart animation
                                // change only after the server replies. The broadcast marks the
                                // note as liked for other screens.
                                mData.setDianzannum(mData.getDianzannum() + 1);
                                mTvCollectNum.setText(mData.getDianzannum()+"");
                                mIvCollect.setSelected(true);
                                AnimateHelper.doHeartBeat(mIvCollect,500);
                                mIsPraiseNow = false;
                                UpdateCirclePagerBroadcast.getInstance().sendUpdateCircleZan(gamename,mNoteId,true);


                            }
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                ToastUtil.showToast(NoteDetailActivity.this, "点赞失败");
                                mIsPraiseNow = false;

                            }
                        }, new UiNetwork(NoteDetailActivity.this));
                    } else {
                        NetHelper.praiseNote(mNoteId, 2, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo data) {
                                Log.w("TTAG", data.toString());
                                mData.setIszan(0);
                                // When unliking, 1 like becomes 0 and the label goes blank.
                                mData.setDianzannum(mData.getDianzannum() - 1);
                                if (mData.getDianzannum() > 0)
                                    mTvCollectNum.setText(mData.getDianzannum()+"");
                                else
                                    mTvCollectNum.setText("");
                                mIvCollect.setSelected(false);
                                mIsPraiseNow = false;
                                UpdateCirclePagerBroadcast.getInstance().sendUpdateCircleZan(gamename,mNoteId,false);
                            }
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                ToastUtil.showToast(NoteDetailActivity.this, "点赞失败");
                                mIsPraiseNow = false;
                            }
                        }, new UiNetwork(NoteDetailActivity.this));
                    }
                }
            }
        });
    }

    /**
     * The bottom dialog is built once and reused. mSelectPos is read when an option is picked, so
     * the dialog acts on the comment chosen by the latest item click.
     */
    private void _showDialog() {
        if (mDialog == null) {
            final String[] items = new String[] { "查看", "删除"};
            mDialog = DialogHelper.createBottomDialog(this, null, items, new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("TTAG", items[position]);
                    // Option 0 opens the reply screen for the selected comment. Option 1 deletes
                    // it on the server, then removes it locally and lowers the total, blanking the
                    // label at 0.
                    if (position == 0) {
                        ReplyActivity.launch(NoteDetailActivity.this, mCommentAdapter.getItem(mSelectPos).getId());
                    } else if (position == 1) {
                        NetHelper.delNoteComment(mCommentAdapter.getItem(mSelectPos).getId(), new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo data) {
                                Log.w("TTAG", data.toString());
                                mCommentAdapter.removeItem(mSelectPos);
                                mData.setPinglunnum(mData.getPinglunnum() - 1);
                                mTvCommentNum.setText(mData.getPinglunnum() == 0 ? "" : String.valueOf(mData.getPinglunnum()));
                            }
                        }, new UiNetwork(NoteDetailActivity.this));
                    }
                    // The dialog is dismissed right after any option, before the delete response
                    // arrives.
                    mDialog.dismiss();
                }
            });
        } else {
            // When the dialog already exists, it is only shown again.
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the dialog so that it is not kept past the activity.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * With a known keyboard height, this switches between the emoji panel and the keyboard. If the
     * height is unknown and the keyboard is up, it measures and saves the height now and opens the
     * panel. Otherwise it focuses the input to raise the keyboard, then measures and saves the
     * height 300 ms later, so this tap only opens the keyboard.
     */
    private void _toggleEmojiView() {
        if (mKeyboardHeight > 0) {
            if (mEmojiLayout.getHeight() > 0) {
                _showEmojiLayout(false);
                AppUtil.showKeyBoard(this, mEtCommentContent);
            } else {
                _showEmojiLayout(true);
            }
        } else {
            // 不知道键盘的高度
            if (AppUtil.isKeyBoardShow(this)) {
                mKeyboardHeight = SystemUtils.getKeyboardHeight(this);
                PreferencesUtils.putKeyboardHeight(this, mKeyboardHeight);
                _showEmojiLayout(true);
            } else {
                AppUtil.setEditFocusable(this, mEtCommentContent);
                mEtCommentContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mKeyboardHeight = SystemUtils.getKeyboardHeight(NoteDetailActivity.this);
                        PreferencesUtils.putKeyboardHeight(NoteDetailActivity.this, mKeyboardHeight);
                    }
                }, 300);
            }
        }
    }

    /**
     * To show the panel while the keyboard is up, it hides the keyboard, keeps it hidden through
     * the window's soft-input mode, and sets the panel height directly to mKeyboardHeight. Without
     * the keyboard, it animates the panel open from 0 with duration 0. Hiding just sets the height
     * to 0.
     */
    private void _showEmojiLayout(boolean isShow) {
        if (isShow) {
            // 如果键盘显示 先关闭
            if (AppUtil.isKeyBoardShow(this)) {
                AppUtil.hideSoftInput(this, mEtCommentContent);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                mEmojiLayout.getLayoutParams().height = mKeyboardHeight;
            } else {
                AnimateHelper.doClipViewHeight(mEmojiLayout, 0, mKeyboardHeight, 0);
            }
            // Focus stays on the input so that emojis are inserted at its cursor.
            mEtCommentContent.requestFocus();
        } else {
            // 物理隐藏
            mEmojiLayout.getLayoutParams().height = 0;
        }
    }

    /**
     * One handler covers four views; a tap on the input hides the emoji panel.
     */
    @OnClick({R.id.iv_choose_emo, R.id.btn_send_comment, R.id.iv_back, R.id.et_comment_content})
    public void onClick(View view) {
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

    /**
     * 拦截键盘事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before child views get the touch. When the focused input is hit outside the rule
        // below, it closes the keyboard and panel and consumes the event, so that tap reaches no
        // other view.
        View view = getCurrentFocus();
        if (_isHideSoftInput(view, (int)ev.getX(), (int)ev.getY())) {
            _closeSoftInput();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns true only for a focused EditText touched left of, right of, or above the send bar's
     * bounds. Touches inside the bar or below its top edge go through.
     */
    private boolean _isHideSoftInput(View view, int eventX, int eventY) {
        if (view != null && (view instanceof EditText)) {
            // 如果事件在评论以上时隐藏键盘
            return eventX < mLlSendCommentLayout.getLeft() || eventX > mLlSendCommentLayout.getRight()
                    || eventY < mLlSendCommentLayout.getTop();
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Emojix so that this activity's views render emoji through
        // that library.
        super.attachBaseContext(Emojix.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel; only with the panel closed does it leave the
        // screen.
        if (mEmojiLayout.getHeight() > 0) {
            AnimateHelper.doClipViewHeight(mEmojiLayout, mKeyboardHeight, 0, 200);
        } else {
            super.onBackPressed();
        }
    }
}
