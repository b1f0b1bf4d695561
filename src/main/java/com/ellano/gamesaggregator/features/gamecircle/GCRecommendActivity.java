/*
 * Shows a paged feed of circle posts, either across all games (position 0) or for one game (gid),
 * with pull-to-refresh and load-more. onCreate binds views, sets up the title bar, adapter,
 * refresh listener and broadcast receiver, then requests page 1. getData sends each request to the
 * all-games or single-game request method; results go through _onData, which builds the info list
 * across pages and hands a copy to the adapter. Failures go through doGetError. Both share
 * mCurPage, which is advanced before a request and stepped back when a later page fails or comes
 * back empty. Broadcasts from other screens reload the list or patch like and comment state on
 * posts already held in info.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.emojix.Emojix;

import com.belrovio.utils.DateUtil;
import com.belrovio.utils.ToastUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCCircleListInfo;
import com.ellano.gamesaggregator.beans.gamecircle.ZanNumInfo;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
import com.ellano.gamesaggregator.customview.CircleTitleBar;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.customview.gamecircle.GCContentView;
import com.ellano.gamesaggregator.customview.gamecircle.GCPersonView;
import com.ellano.gamesaggregator.customview.refresh_loadmore.MyAbsRefreshLayout;
import com.ellano.gamesaggregator.customview.refresh_loadmore.MyNestRefreshLayout;
import com.ellano.gamesaggregator.customview.refresh_loadmore.MyOnPullListener;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.OnRetryListener;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.AnimateHelper;
import com.ellano.gamesaggregator.utils.CommonUtils;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GCRecommendActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    CircleTitleBar titlebar;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_usernum)
    TextView tvUsernum;
    @Bind(R.id.tv_get_resource)
    TextView tvGetResource;
    @Bind(R.id.rcylistview)
    RecyclerView recyclerView;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    MyNestRefreshLayout nestRefreshLayout;
    /**
     * Holds every page loaded so far. Page 1 replaces it and later pages append to its data list.
     * The adapter displays a copy of that list, not the list itself.
     */
    GCCircleListInfo info;
    /**
     * Zero selects the all-games feed with a fixed title and no header. Any other value selects
     * the single-game feed for gid.
     */
    int position = 0;
    int gid;
    String title;
    /**
     * Used only when it is passed on to ResourceActivity from the resource button.
     */
    int ztid;
    MyRecyAdapter myRecyAdapter;
    /**
     * Must be called before onCreate for these values to shape the layout and the first request.
     * If it is never called, position stays 0 and the all-games feed loads.
     */
    public void setInfo(int position, int gid, String title,int ztid)
    {
        this.position = position;
        this.gid = gid;
        this.ztid = ztid;
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_frag_gcrecommend);
        // Binding has to come before initLayout and the later steps, since they all use the bound
        // view fields.
        ButterKnife.bind(this);
        initLayout();
        initRefreshView();
        initBroadcast();
        // The first load passes true, so the loading and error screen with retry appears over
        // root. Refreshes, load-more and broadcast reloads pass false and load silently.
        getData(mCurPage,true);
    }

    /**
     * Reloads page 1 without the loading screen. The request method resets mCurPage to 1, and
     * _onData replaces info.
     */
    public void update(){
        getData(1,false);
    }
    /**
     * Applies a comment posted elsewhere to the matching post: its comment count rises by one, and
     * the shown latest comment, author, avatar and time are replaced. The adapter's copy holds the
     * same Data objects as info, so a single notify redraws the row. Only the first post with that
     * id changes, and nothing happens before a page has loaded.
     */
    public void updateComment(int id, String avater, String nickname, String comment, String updatetime)
    {
        if (info == null || info.getData() == null) {
            return;
        }
        for (GCCircleListInfo.Data data : info.getData()) {
            if(data.getId() == id)
            {
                data.setCirclu_num(data.getCirclu_num() + 1);
                data.setCircleAvatar(avater);
                data.setCircluNickname(nickname);
                data.setComment(comment);
                data.setCircluUpdatetime(updatetime);
                myRecyAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    private void initLayout() {
        // A game feed shows the title passed to setInfo; the all-games feed uses a fixed title.
        if (position != 0) {
            titlebar.setTitleText(title);
        } else {
            titlebar.setTitleText("手游圈");
        }
        titlebar.setOnPostClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a logged-in user. Anyone logged out is sent to the login screen
                // instead.
                if (!User.getInstance().isLogin()) {
                    LoginActivity.launch(GCRecommendActivity.this, null);
                } else {
                    PostActivity.launch(GCRecommendActivity.this, title, gid);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myRecyAdapter = new MyRecyAdapter();
        myRecyAdapter.setGameName(title);
        recyclerView.setAdapter(myRecyAdapter);
        // In all-games mode the header is hidden and each row shows the game the post came from.
        if (position == 0) {
            llHeader.setVisibility(View.GONE);
            myRecyAdapter.setIsShowFrom(true);
        }
        // The adapter deletes a post only from its own copy of the list. onDel removes it from
        // info as well; otherwise the next addNewDatas, which refills the adapter from info, would
        // bring the post back.
        myRecyAdapter.setOnEmptyListener(new GCAdapter.OnEmptyListener() {
            @Override
            public void onDel(GCCircleListInfo.Data data) {
                for (GCCircleListInfo.Data item : info.getData()) {
                    if (item.getId() == data.getId()) {
                        info.getData().remove(item);
                        break;
                    }
                }
            }

            @Override
            public void onEmpty() {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                llHeader.setVisibility(View.GONE);
            }
        });
    }

    private void initRefreshView() {
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout listLoader) {
                // Pull-to-refresh always restarts at page 1, which replaces info rather than
                // appending to it.
                mCurPage = 1;
                getData(mCurPage, false);
            }

            @Override
            public void onLoading(MyAbsRefreshLayout listLoader) {
                // When nothing has loaded yet, load-more marks the list as fully loaded without
                // sending a request.
                if (info == null || info.getData() == null || info.getData().isEmpty()) {
                    if (nestRefreshLayout != null) {
                        nestRefreshLayout.onLoadAll();
                    }
                    CommonUtils.showNoMore();
                    return;
                }
                // The page number is advanced before the request and stepped back if the request
                // fails or returns nothing. Example: after page 2, a pull sets it to 3; if that
                // fails, doGetError restores 2, so the next pull asks for page 3 again.
                ++mCurPage;
                getData(mCurPage, false);
            }
        });
    }

    /**
     * Listens for list refresh, like and comment updates sent from other screens.
     */
    private void initBroadcast() {
        UpdateCirclePagerBroadcast.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Handles three actions: a full reload of page 1, a like change, and a new
                // comment.
                if (intent.getAction().equals("action.cicle_update.pager")) {
                    getData(1, false);
                } else if (intent.getAction().equals("action.circle_update.zan"))
                {
                    // Like updates apply only when title is set and equals the broadcast's
                    // gamename extra.
                    if(title != null && intent.getStringExtra("gamename").equals(title)) {
                        final int id = intent.getIntExtra("id", -1);
                        final boolean iszan = intent.getBooleanExtra("iszan",false);
                        if (info != null && info.getData() != null) {
                            for (GCCircleListInfo.Data data : info.getData()) {
                                if (data.getId() == id) {
                                    final GCCircleListInfo.Data fd = data;
                                    // The like count is fetched fresh from the server instead of
                                    // being read from the broadcast. The like flag from the extra
                                    // is applied only when that fetch returns.
                                    NetHelper.getZanNumber(id, data.getUpdatetime(), new IResponse<ZanNumInfo>() {
                                        @Override
                                        public void onData(ZanNumInfo zanData) {
                                            fd.setIsPoint(iszan);
                                            fd.setPointNum(zanData.getData().getPointnum());
                                            myRecyAdapter.notifyDataSetChanged();
                                        }
                                    }, null);
                                    // Stops at the first post with the matching id.
                                    break;
                                }
                            }
                        }
                    }
                }
                else if (intent.getAction().equals("action.circle_update.comment"))
                {
                    intent.getStringExtra("gamename");
                    int id = intent.getIntExtra("id", -1);
                    String avater = intent.getStringExtra("avater");
                    String nickname = intent.getStringExtra("nickname");
                    String comment = intent.getStringExtra("comment");
                    String updatetime = intent.getStringExtra("updatetime");
                    // Comment updates are not filtered by game name, so any feed holding a post
                    // with this id applies the change.
                    updateComment(id, avater, nickname, comment, updatetime);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending list requests for gid. Views are then unbound, so any callback that
        // still arrives finds null view fields, and the callbacks check for that.
        NetHelper.cancelCircleList(gid);
        ButterKnife.unbind(this);
        UpdateCirclePagerBroadcast.getInstance().unregister();
    }

    @OnClick(R.id.tv_get_resource)
    public void onClick() {
        ResourceActivity.launch(this, title, gid,ztid);
    }

    /**
     * The 1-based page number of the most recent request. Refresh, load-more, retry and error
     * rollback all read and change it.
     */
    int mCurPage = 1;

    /**
     * Merges one page response into info and redraws the list. It returns at once after onDestroy,
     * because unbinding has set recyclerView to null.
     */
    private void _onData(int page, GCCircleListInfo data) {
        if (recyclerView == null) {
            return;
        }
        Log.e("circle", "pager=" + mCurPage + ", info=" + data);
        if (nestRefreshLayout != null) {
            nestRefreshLayout.onLoadFinished();
        }
        // Header details are refreshed from any page that carries an info part. The resource
        // button is visible only when the flag equals 1.
        if (data != null && data.getInfo() != null) {
            if (data.getInfo().getUsernum() != null && data.getInfo().getUsernum().getNum() != null && tvUsernum != null) {
                tvUsernum.setText("" + data.getInfo().getUsernum().getNum());
            }
            if (data.getInfo().getHave_resource() != null) {
                int have_res = data.getInfo().getHave_resource().getHave_resource();
                if (tvGetResource != null) {
                    tvGetResource.setVisibility(have_res == 1 ? View.VISIBLE : View.GONE);
                }
            }
        }
        // The list is made visible first; the empty cases below switch it back to the empty view.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The header exists only in single-game mode.
        if (position != 0) {
            llHeader.setVisibility(View.VISIBLE);
        }
        if (page == 1) {
            // Page 1 replaces info even when the response is null or empty, and in that case the
            // empty view is shown instead.
            info = data;
            if (data == null || data.getData() == null || data.getData().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                llHeader.setVisibility(View.GONE);
                return;
            }
        } else {
            // An empty later page undoes the page advance and marks the list fully loaded.
            // Example: if page 3 comes back empty, mCurPage returns to 2.
            if (data == null || data.getData() == null || data.getData().isEmpty()) {
                --mCurPage;
                CommonUtils.showNoMore();
                nestRefreshLayout.onLoadAll();
                return;
            }
            if (info != null && info.getData() != null) {
                info.getData().addAll(data.getData());
            }
        }
        // The adapter receives a copy of the whole accumulated list, not just the new page.
        myRecyAdapter.addNewDatas(info.getData());
        // Scrolls to the first item of the newly loaded page. Example: 10 items were shown and 10
        // more arrived, so 20 - 10 = 10. On page 1, info is the response itself, so the result is
        // 0.
        int startPos = info.getData().size() - data.getData().size();
        recyclerView.smoothScrollToPosition(startPos);
    }

    /**
     * Requests one page of the all-games feed, 10 posts per page. mCurPage is set to the requested
     * page so that retry and rollback refer to it.
     */
    private void getAllData(final int page,final boolean isshowloading)
    {
        mCurPage = page;
        NetHelper.getCircleAllList(page, 10, new IResponse<GCCircleListInfo>() {
            @Override
            public void onData(GCCircleListInfo data) {
                _onData(page, data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                doGetError(page);
                // On failure this path also shows the no-more notice, after the refresh spinner
                // has been stopped and the page counter restored.
                CommonUtils.showNoMore();
            }
        }, !isshowloading ? null : new NetworkUI(root, false, new OnRetryListener() {
            @Override
            public void onRetry() {
                getData(mCurPage, isshowloading);
            }
        }) {
            @Override
            public void showOtherError(int code, String msg) {
                super.showOtherError(code, msg);
                // Error screens also stop the spinner and roll back the page counter for this
                // request.
                doGetError(page);
            }

            @Override
            public void showNetError() {
                super.showNetError();
                doGetError(page);
            }
        });
    }

    /**
     * Same flow as getAllData, but for the feed of game gid. On error, the no-more notice appears
     * only when the server message starts with one specific prefix.
     */
    private void getGameData(final int page,final boolean isshowloading)
    {
        mCurPage = page;
        NetHelper.getCircleList(gid, page, 10, new IResponse<GCCircleListInfo>() {
            @Override
            public void onData(GCCircleListInfo data) {
                _onData(page, data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                doGetError(page);
                if (msg.startsWith("非法请求：该用户还未")) {
                    CommonUtils.showNoMore();
                }
            }
        }, !isshowloading ? null : new NetworkUI(root, false, new OnRetryListener() {
            @Override
            public void onRetry() {
                getData(mCurPage, isshowloading);
            }
        }) {
            @Override
            public void showOtherError(int code, String msg) {
                super.showOtherError(code, msg);
                doGetError(page);
            }

            @Override
            public void showNetError() {
                super.showNetError();
                doGetError(page);
            }
        });
    }

    /**
     * Chooses the data source by position: 0 uses the all-games feed, and any other value uses the
     * gid feed.
     */
    public void getData(final int page,final boolean isshowloading) {
        if (position == 0) {
            getAllData(page,isshowloading);
        } else {
            getGameData(page,isshowloading);
        }
    }

    /**
     * Stops the refresh spinner. The page counter is rolled back only for pages after 1, so a
     * failed first page leaves it at 1. Nothing happens once the views are unbound.
     */
    private void doGetError(int page) {
        if (recyclerView == null) {
            return;
        }
        if (nestRefreshLayout != null) {
            nestRefreshLayout.onLoadFinished();
        }
        if (page != 1) {
            --mCurPage;
        }
    }

    /**
     * Keeps its own datas list, which addNewDatas refills by copying. Each click listener is a
     * single instance shared by every row, and it finds its post through the Data stored as the
     * clicked view's tag.
     */
    class MyRecyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        private String gameName;
        public MyRecyAdapter() {
        }

        private boolean isShowFrom = false;
        /**
         * The delete icon on each row stays hidden unless setIsShowDel(true) is called.
         */
        private boolean isShowDel = false;
        private BaseDialog mDialog;
        /**
         * The post whose delete icon was tapped most recently. The dialog is built only once, and
         * its listener reads this field at the moment an option is chosen.
         */
        private GCCircleListInfo.Data delData;
        private GCAdapter.OnEmptyListener onEmptyListener;

        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row's Data, set in onBindViewHolder; a view with any other tag is
                // ignored.
                Object obj = v.getTag();
                if (obj instanceof GCCircleListInfo.Data) {
                    GCCircleListInfo.Data data = (GCCircleListInfo.Data) obj;
                    NoteDetailActivity.launch(GCRecommendActivity.this, gameName, data.getId());
                }
            }
        };
        View.OnClickListener iconClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj instanceof GCCircleListInfo.Data) {
                    GCCircleListInfo.Data data = (GCCircleListInfo.Data) obj;
                    HomepageActivity.launch(GCRecommendActivity.this, data.getUserid());
                }
            }
        };

        View.OnClickListener deleteClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field rather than captured, because the dialog listener is created
                // only on the first tap and would otherwise keep the first row's post.
                delData = (GCCircleListInfo.Data) v.getTag();
                if (mDialog == null) {
                    String[] items = new String[]{"删除"};
                    mDialog = DialogHelper.createBottomDialog(GCRecommendActivity.this, null, items, new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Only option index 0 deletes. The dialog is dismissed whichever
                            // option is chosen.
                            if (position == 0) {
                                // Copied to a local so that tapping another row's delete icon
                                // before the response arrives does not change which post gets
                                // removed.
                                final GCCircleListInfo.Data posdata = delData;
                                NetHelper.delCircle(posdata.getId(), new IResponse<StatusInfo>() {
                                    @Override
                                    public void onData(StatusInfo info) {
                                        // Removes the post from the adapter's own list. onDel then
                                        // removes it from the activity's info list, and onEmpty
                                        // runs when nothing is left.
                                        for (GCCircleListInfo.Data item : datas) {
                                            if (item.getId() == posdata.getId()) {
                                                datas.remove(item);
                                                break;
                                            }
                                        }
                                        notifyDataSetChanged();
                                        if (onEmptyListener != null) {
                                            onEmptyListener.onDel(posdata);
                                        }
                                        if (datas.isEmpty() && onEmptyListener != null) {
                                            onEmptyListener.onEmpty();
                                        }
                                    }
                                    @Override
                                    public void onError(int code, String msg) {
                                        // Every failure shows the same message, whatever the error
                                        // code.
                                        ToastUtil.showAppToast(GCRecommendActivity.this, "只能删除自己发布的帖子");
                                    }
                                }, null);
                            }
                            mDialog.dismiss();
                        }
                    });
                }
                mDialog.show();
            }
        };


        View.OnClickListener cbCollectClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Object obj = v.getTag();
                if (obj instanceof GCCircleListInfo.Data) {
                    final GCCircleListInfo.Data data = (GCCircleListInfo.Data) obj;
                    if (!User.getInstance().isLogin()) {
                        LoginActivity.launch(GCRecommendActivity.this, null);
                    } else {
                        // Sends 1 to like a post that is not yet liked, and 2 to remove an
                        // existing like.
                        NetHelper.praiseNote(data.getId(), !data.iszan() ? 1 : 2, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo status) {
                                NetHelper.getZanNumber(data.getId(), data.getUpdatetime(), new IResponse<ZanNumInfo>() {
                                    @Override
                                    public void onData(ZanNumInfo zanData) {
                                        // The icon is found through the tapped view's parent, so
                                        // the animation plays on the icon in that same row.
                                        ImageView cbCollect = (ImageView) ((View) v.getParent()).findViewById(R.id.cb_collect);
                                        // The local like flag flips only after both server calls
                                        // succeed, and the toast text is chosen from the new
                                        // state.
                                        data.setIsPoint(!data.iszan());
                                        cbCollect.setSelected(data.iszan());
                                        data.setPointNum(zanData.getData().getPointnum());
                                        MyRecyAdapter.this.notifyDataSetChanged();
                                        AnimateHelper.doHeartBeat(cbCollect, 500);
                                        ToastUtil.showAppToast(GCRecommendActivity.this, data.iszan() ? "赞" : "取消赞");
                                    }
                                }, null);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // The failure text is chosen from the unchanged state, because the
                                // flag flips only on success.
                                ToastUtil.showAppToast(GCRecommendActivity.this, !data.iszan() ? "点赞失败" : "取消点赞失败");
                            }
                        }, new UiNetwork(GCRecommendActivity.this));
                    }
                }
            }
        };

        public void setIsShowFrom(boolean isshow) {
            this.isShowFrom = isshow;
        }

        public void setIsShowDel(boolean isShowDel) {
            this.isShowDel = isShowDel;
        }

        /**
         * Returns the adapter's live list, not a copy.
         */
        public List getDatas() {
            return datas;
        }

        public void setOnEmptyListener(GCAdapter.OnEmptyListener onEmptyListener) {
            this.onEmptyListener = onEmptyListener;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(GCRecommendActivity.this).inflate(R.layout.v2_item_circle, parent, false);
            final MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each bind resets the row height so a recycled row is sized by its content.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            GCCircleListInfo.Data data = datas.get(position);
            // Every clickable view gets the row's Data as its tag, so the shared listeners can
            // tell which post was tapped.
            holder.v_circle_item.setTag(data);
            holder.v_circle_item.setOnClickListener(itemClick);
            holder.personView.setName(data.getNickname());
            holder.personView.setAvater(data.getAvatar());
            holder.personView.setCreateTimestamp(data.getUpdatetime());
            holder.personView.setIsShowFrom(isShowFrom);
            holder.personView.setFrom(data.getLaiyuan());
            holder.personView.updateTime();
            holder.personView.setVipVisibility(data.getMember_status());
            holder.personView.getCivAvater().setTag(data);
            holder.personView.getCivAvater().setOnClickListener(iconClick);
            holder.personView.getDelete().setVisibility(isShowDel ? View.VISIBLE : View.GONE);
            holder.personView.getDelete().setTag(data);
            holder.personView.getDelete().setOnClickListener(deleteClick);
            if (data.getContent() != null) {
                holder.contentView.setContent(data.getContent());
            } else {
                holder.contentView.setContent("");
            }
            if (data.getTupian() != null) {
                List<String> imgs = new ArrayList<>();
                // show at most 9 images
                int len = data.getTupian().size() > 9 ? 9 : data.getTupian().size();
                for (int index = 0; index < len; ++index) {
                    String pic = data.getTupian().get(index);
                    if (pic != null && !pic.equals("")) {
                        imgs.add(pic);
                    }
                }
                holder.contentView.setImages(imgs);
            } else {
                holder.contentView.setImages(null);
            }
            holder.cbCollect.setSelected(data.iszan());
            holder.cbCollect.setTag(data);
            holder.cbCollect.setOnClickListener(cbCollectClick);
            // A like count of zero shows an empty label rather than "0"; the comment count below
            // follows the same rule.
            if (data.getPointNum() == 0) {
                holder.cb_collect_text.setText("");
            } else {
                holder.cb_collect_text.setText("" + data.getPointNum());
            }
            if (data.getCirclu_num() == 0) {
                holder.tv_comment_text.setText("");
            } else {
                holder.tv_comment_text.setText("" + data.getCirclu_num());
            }
            // The latest-comment block is hidden when the post has no comment.
            holder.ll_comment.setVisibility(data.getComment() == null ? View.GONE : View.VISIBLE);
            if (data.getComment() != null) {
                holder.comment_tv_content.setText(data.getComment());
                Emojix.wrapView(holder.comment_tv_content);
            }
            if (data.getCircluNickname() != null) {
                holder.comment_tv_name.setText(data.getCircluNickname());
            } else {
                holder.comment_tv_name.setText("");
            }
            if (data.getCircluUpdatetime() != null) {
                // The string is read as a Unix timestamp in seconds and shown as hour and minute
                // only. Integer.valueOf throws NumberFormatException on text that is not numeric.
                String strDate = DateUtil.formatUnixTimeStamp("HH:mm",
                        Integer.valueOf(data.getCircluUpdatetime()).intValue());
                holder.comment_tv_time.setText(strDate);
            } else {
                holder.comment_tv_time.setText("");
            }
            // Falls back to the default image when there is no avatar, and it also serves as the
            // placeholder while loading.
            if (data.getCircleAvatar() != null) {
                ImageLoaderUtil.loadImage(data.getCircleAvatar(), holder.comment_civ_avater, R.drawable.img_gamne_defaultimage);
            } else {
                holder.comment_civ_avater.setImageResource(R.drawable.img_gamne_defaultimage);
            }
        }

        /**
         * Starts empty, so the list shows no rows before the first page arrives.
         */
        List<GCCircleListInfo.Data> datas = new ArrayList<>();

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Unlike addNewDatas, this keeps the caller's list object itself, so later changes to that
         * list show up here.
         */
        public void setNewDatas(List<GCCircleListInfo.Data> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        /**
         * Replaces the contents with a copy of the given list; a null argument just clears the
         * list.
         */
        public void addNewDatas(List<GCCircleListInfo.Data> datas) {
            if (this.datas == null) {
                this.datas = new ArrayList<>();
            }
            this.datas.clear();
            if (datas != null) {
                this.datas.addAll(datas);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up each row's views once, when the row is inflated, so binding does not search the
     * layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View v_circle_item;
        GCPersonView personView;
        GCContentView contentView;
        ImageView cbCollect;
        TextView cb_collect_text;
        TextView tv_comment_text;
        LinearLayout ll_comment;

        TextView comment_tv_content;
        TextView comment_tv_name;
        TextView comment_tv_time;
        ImageView comment_civ_avater;

        public MyViewHolder(View itemView) {
            super(itemView);
            v_circle_item = itemView.findViewById(R.id.v2_circle_root);
            personView = (GCPersonView)itemView.findViewById(R.id.personview);
            contentView = (GCContentView) itemView.findViewById(R.id.contentview);
            cbCollect = (ImageView) itemView.findViewById(R.id.cb_collect);
            cb_collect_text = (TextView) itemView.findViewById(R.id.cb_collect_text);
            tv_comment_text = (TextView) itemView.findViewById(R.id.tv_comment_text);
            ll_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);

            comment_tv_content = (TextView) itemView.findViewById(R.id.comment_tv_content);
            comment_tv_name = (TextView) itemView.findViewById(R.id.comment_tv_name);
            comment_tv_time = (TextView) itemView.findViewById(R.id.comment_tv_time);
            comment_civ_avater = (ImageView) itemView.findViewById(R.id.comment_civ_avater);
        }
    }
}
