/*
 * Shows a paged list of circle posts, either across all games or for one game set through setInfo,
 * with like, comment preview, delete and open actions on each post. onActivityCreated binds views,
 * wires the title bar, adapter, pull-to-refresh and broadcast receiver, then loads page 1. getData
 * picks the all-games or per-game request from position, and each reply goes through _onData or
 * doGetError. The fragment keeps the loaded posts in info, and mCurPage tracks the requested page,
 * stepping back when a page fails or comes back empty. The adapter keeps its own list holding the
 * same post objects, so edits to a post show after a refresh, but a removal must be made in both
 * lists.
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
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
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
import java.util.List;

public class GCRecommendFragment extends BaseFragment {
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
     * Kept across view recreation: onCreateView inflates only once and returns this same view
     * afterwards.
     */
    View mainView;

    int position = 0;//0-推荐，1-分游戏
    /**
     * Game id sent with per-game list requests, new posts and the resource screen; the all-games
     * request does not use it.
     */
    int gid;
    int ztid;
    String title;
    /**
     * Page most recently requested, starting at 1; each request asks for 10 posts per page.
     */
    int mCurPage = 1;
    MyRecyAdapter myRecyAdapter;
    /**
     * Reply to the last page-1 request, with later pages appended to its data list; null until the
     * first reply and replaced on each refresh.
     */
    GCCircleListInfo info;

    /**
     * Must be called before the view is created, because initLayout and the first load read these
     * values in onActivityCreated.
     */
    public void setInfo(int position, int gid, String title, int ztid) {
        this.position = position;
        this.gid = gid;
        this.ztid = ztid;
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        // Reuses an existing view so a fragment shown again keeps its inflated layout;
        // attachToRoot is false because the container adds the returned view itself.
        if (mainView == null) {
            mainView = LayoutInflater.from(getActivity()).inflate(R.layout.v2_frag_gcrecommend, container, false);
        }
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here and is undone in onDestroyView, which is why network callbacks
        // check view fields for null.
        ButterKnife.bind(this, mainView);

        initLayout();
        initRefreshView();
        initBroadcast();

        // Only this first load passes true, so a NetworkUI over root shows loading and network
        // errors with a retry.
        getData(mCurPage, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reloads page 1 without the loading overlay, replacing the list; the request method resets
     * mCurPage to 1.
     */
    public void update() {
        getData(1, false);
    }

    /**
     * Applies a new comment to the post with this id: adds one to its comment count and replaces
     * its latest-comment preview fields. Does nothing if no list is loaded or no post matches, and
     * only the first match is changed. The adapter list shares the post objects, so a refresh is
     * enough to redraw it.
     */
    public void updateComment(int id, String avater, String nickname, String comment, String updatetime) {
        if (info == null || info.getData() == null) {
            return;
        }
        for (GCCircleListInfo.Data data : info.getData()) {
            if (data.getId() == id) {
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
        // Only the per-game list (position not 0) shows the back button and a title; the all-games
        // list keeps the title bar's default text.
        titlebar.setBackShow(position != 0);
        if (position != 0) {
            titlebar.setTitleText(title);
        }
        titlebar.setOnPostClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a logged-in user; otherwise the login screen opens instead.
                if (!User.getInstance().isLogin()) {
                    LoginActivity.launch(getContext(), null);
                } else {
                    PostActivity.launch(getContext(), title, gid);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecyAdapter = new MyRecyAdapter();
        myRecyAdapter.setGameName(title);
        recyclerView.setAdapter(myRecyAdapter);

        if (position == 0)//全部圈子 则都显示来自
        {
            // The all-games list hides the per-game header with the member count and resource
            // button.
            llHeader.setVisibility(View.GONE);
            myRecyAdapter.setIsShowFrom(true);
        }

        myRecyAdapter.setOnEmptyListener(new GCAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                // Called after a deletion leaves the adapter list empty, swapping the list for the
                // empty view.
                GCRecommendFragment.this.recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                llHeader.setVisibility(View.GONE);
            }

            @Override
            public void onDel(GCCircleListInfo.Data posdata) {
                // Keeps info in step with the adapter after a deletion. Without this, the next
                // page append would bring the post back, since addNewDatas copies info's whole
                // list. The break right after remove stops the loop before the iterator moves over
                // the changed list.
                for (GCCircleListInfo.Data data : info.getData()) {
                    if (data.getId() == posdata.getId()) {
                        info.getData().remove(data);
                        break;
                    }
                }
            }
        });
    }

    private void initRefreshView() {
        nestRefreshLayout.setEmptyView(emptyView);

        nestRefreshLayout.setOnLoadingListener(new MyOnPullListener() {
            @Override
            public void onRefresh(MyAbsRefreshLayout listLoader) {
                // Pull-down always restarts from page 1 without the loading overlay.
                mCurPage = 1;
                getData(mCurPage, false);
            }

            @Override
            public void onLoading(MyAbsRefreshLayout listLoader) {
                // Nothing is loaded yet, so there is no next page to fetch; the layout is told
                // everything is loaded.
                if (info == null || info.getData() == null || info.getData().isEmpty()) {
                    if (nestRefreshLayout != null)
                        nestRefreshLayout.onLoadAll();
                    CommonUtils.showNoMore();
                    return;
                }

                // Advances before the request; _onData or doGetError step it back if that page is
                // empty or fails. Example: with pages 1 and 2 shown, mCurPage becomes 3, and an
                // empty reply returns it to 2.
                mCurPage++;
                getData(mCurPage, false);
            }
        });
    }

    private void initBroadcast() {
        // One receiver is registered for each view created; onDestroyView unregisters through the
        // same singleton.
        UpdateCirclePagerBroadcast.getInstance().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Another screen asked the list to refresh, so page 1 is reloaded without the
                // overlay.
                if (intent.getAction().equals("action.cicle_update.pager")) {
                    getData(1, false);
                } else if (intent.getAction().equals("action.circle_update.zan")) {
                    // Like updates are matched by game name against title, so a fragment without a
                    // title ignores them, as does a fragment for another game.
                    if (title == null)
                        return;
                    String gamename = intent.getStringExtra("gamename");
                    if (!gamename.equals(title))
                        return;
                    // -1 is used when the extra is missing, which then matches no post unless one
                    // has that id.
                    int id = intent.getIntExtra("id", -1);
                    final boolean iszan = intent.getBooleanExtra("iszan", false);

                    if (info != null && info.getData() != null) {
                        for (final GCCircleListInfo.Data data : info.getData()) {
                            if (data.getId() == id) {
                                final GCCircleListInfo.Data fd = data;
                                // Fetches the current like count from the server instead of
                                // adjusting the stored one, then applies the liked flag from the
                                // broadcast. The post object is shared with the adapter, so one
                                // refresh redraws it.
                                NetHelper.getZanNumber(id, data.getUpdatetime(), new IResponse<ZanNumInfo>() {
                                    @Override
                                    public void onData(ZanNumInfo zanData) {
                                        fd.setIsPoint(iszan);
                                        fd.setPointNum(zanData.getData().getPointnum());
                                        myRecyAdapter.notifyDataSetChanged();
                                    }
                                }, null);
                                break;
                            }
                        }
                    }

                } else if (intent.getAction().equals("action.circle_update.comment")) {
                    // The comment broadcast carries the new comment's preview fields, which
                    // updateComment applies to the matching post.
                    String gamename = intent.getStringExtra("gamename");
                    int id = intent.getIntExtra("id", -1);
                    String avater = intent.getStringExtra("avater");
                    String nickname = intent.getStringExtra("nickname");
                    String comment = intent.getStringExtra("comment");
                    String updatetime = intent.getStringExtra("updatetime");
                    updateComment(id, avater, nickname, comment, updatetime);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending list request for this game, then clears the bound views and the
        // receiver; replies that still arrive find null views and return early.
        NetHelper.cancelCircleList(gid);
        ButterKnife.unbind(this);
        UpdateCirclePagerBroadcast.getInstance().unregister();
    }

    /**
     * Handles a successful reply for page. It updates the header from the reply's info block when
     * present and shows the list. It then either replaces info (page 1) or appends the reply's
     * posts to it (later pages), and pushes info's whole list to the adapter. A page-1 reply with
     * no posts shows the empty view; a later page with no posts steps mCurPage back and marks the
     * list fully loaded.
     */
    private void _onData(final int page, GCCircleListInfo data) {
        // The view was destroyed before the reply arrived, so the bound fields are null.
        if (recyclerView == null) {
            return;
        }
        Log.e("circle", "pager=" + mCurPage + ", info=" + data);
        if (nestRefreshLayout != null)
            nestRefreshLayout.onLoadFinished();

        if (data != null && data.getInfo() != null) {
            // Each level of the usernum block may be missing, so each level is checked before the
            // count is shown.
            if (data.getInfo().getUsernum() != null && data.getInfo().getUsernum().getNum() != null && tvUsernum != null) {
                tvUsernum.setText("" + data.getInfo().getUsernum().getNum());
            }
            if (data.getInfo().getHave_resource() != null) {
                int have_res = data.getInfo().getHave_resource().getHave_resource();
                if (tvGetResource != null) {
                    // The resource button appears only when have_resource is 1; any other value
                    // hides it.
                    tvGetResource.setVisibility(have_res == 1 ? View.VISIBLE : View.GONE);
                }
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The header is only for the per-game list; the all-games list keeps it hidden.
        if (position != 0) {
            llHeader.setVisibility(View.VISIBLE);
        }

        if (page == 1) {
            // Page 1 replaces everything loaded so far, even with null when the reply has no body.
            info = data;

            if (data == null || data.getData() == null || data.getData().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                llHeader.setVisibility(View.GONE);
                return;
            }
        } else {
            if (data == null || data.getData() == null || data.getData().isEmpty()) {
                mCurPage--;
                CommonUtils.showNoMore();
                nestRefreshLayout.onLoadAll();
                return;
            }
            // Appends to the list kept from page 1, so info holds every loaded post in page order.
            if (info != null && info.getData() != null)
                info.getData().addAll(data.getData());
        }
        // The adapter copies info's list into its own list rather than keeping a reference to it.
        myRecyAdapter.addNewDatas(info.getData());
        // Index of the first post in this reply. Example: 20 posts were held and 10 arrive, so the
        // total is 30 and the list scrolls to index 20; on page 1 with 10 posts it scrolls to 0.
        int startPos = info.getData().size() - data.getData().size();
        recyclerView.smoothScrollToPosition(startPos);
    }

    /**
     * Requests one page of 10 posts across all games. The NetworkUI is built only when
     * isshowloading is true. It shows loading and error states over root, and its retry calls
     * getData with the value of mCurPage at retry time.
     */
    private void getAllData(final int page, final boolean isshowloading) {
        mCurPage = page;
        NetHelper.getCircleAllList(page, 10, new IResponse<GCCircleListInfo>() {
            @Override
            public void onData(GCCircleListInfo data) {
                _onData(page, data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The error ends the spinner and, for pages after 1, steps mCurPage back before
                // the no-more notice is shown.
                doGetError(page);
                CommonUtils.showNoMore();
            }
        }, isshowloading ? new NetworkUI(root, false, new OnRetryListener() {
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
        } : null);
    }

    /**
     * Same flow as getAllData, but requests posts for gid. An error shows the no-more notice only
     * when its message starts with the fixed prefix checked below.
     */
    private void getGameData(final int page, final boolean isshowloading) {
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
        }, isshowloading ? new NetworkUI(root, false, new OnRetryListener() {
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
        } : null);
    }

    /**
     * Chooses the request by position: 0 loads all games, and any other value loads the game in
     * gid.
     */
    public void getData(int page, boolean isshowloading) {
        if (position == 0) {
            getAllData(page, isshowloading);
        } else {
            getGameData(page, isshowloading);
        }
    }

    /**
     * Undoes a failed request: ends the refresh or load-more spinner and, for pages after 1, moves
     * mCurPage back so the next load-more asks for the same page again. On page 1 mCurPage stays
     * at 1.
     */
    private void doGetError(int page) {
        if (recyclerView == null) {
            return;
        }
        if (nestRefreshLayout != null)
            nestRefreshLayout.onLoadFinished();
        if (page != 1) {
            mCurPage--;
        }
    }

    @OnClick(R.id.tv_get_resource)
    public void onClick() {
        // Opens the resource screen for this game; ztid is only passed through from setInfo.
        ResourceActivity.launch(getActivity(), title, gid, ztid);
    }

    /**
     * Looks up each item view once per holder, so binding does not search the view tree again.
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
            personView = (GCPersonView) itemView.findViewById(R.id.personview);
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

    class MyRecyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        /**
         * Built on the first delete tap and then reused; delData tells it which post the latest
         * tap was for.
         */
        private BaseDialog mDialog;
        private GCCircleListInfo.Data delData;
        /**
         * When true, each post shows its origin; the all-games list turns it on.
         */
        private boolean isShowFrom = false;
        /**
         * Delete icons stay hidden unless setIsShowDel(true) is called.
         */
        private boolean isShowDel = false;
        /**
         * Game name passed to the post detail screen; here it is the fragment's title.
         */
        private String gameName;

        private GCAdapter.OnEmptyListener onEmptyListener;

        /**
         * The adapter's own list: addNewDatas copies into it, while setNewDatas replaces it with
         * the caller's list.
         */
        List<GCCircleListInfo.Data> datas = new ArrayList<>();

        public MyRecyAdapter() {

        }

        public List getDatas() {
            return datas;
        }

        public void setIsShowFrom(boolean isshow) {
            isShowFrom = isshow;
        }

        public void setIsShowDel(boolean isShowDel) {
            this.isShowDel = isShowDel;
        }

        public void setOnEmptyListener(GCAdapter.OnEmptyListener onEmptyListener) {
            this.onEmptyListener = onEmptyListener;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.v2_item_circle, parent, false);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // Resets the height on each bind, so a recycled item view never keeps a fixed height
            // set on it earlier.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            final GCCircleListInfo.Data data = datas.get(position);
            // Tags on clickable views carry the post, letting the shared listeners below find
            // which post was tapped.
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

            if (data.getContent() != null)
                holder.contentView.setContent(data.getContent());
            else
                holder.contentView.setContent("");

            if (data.getTupian() != null) {
                // Null or empty entries are skipped, so fewer than nine images can show even when
                // nine or more are listed.
                List<String> imgs = new ArrayList<>();
                // at most 9 images are shown
                int len = data.getTupian().size() > 9 ? 9 : data.getTupian().size();
                for (int index = 0; index < len; index++) {
                    String pic = data.getTupian().get(index);
                    if (pic != null && !pic.equals(""))
                        imgs.add(pic);
                }
                holder.contentView.setImages(imgs);
            } else {
                // Passes null rather than an empty list when the post has no image list.
                holder.contentView.setImages(null);
            }

            // The selected state draws the like icon as liked.
            holder.cbCollect.setSelected(data.iszan());
            holder.cbCollect.setTag(data);
            holder.cbCollect.setOnClickListener(cbCollectClick);

            // A zero count shows no text rather than 0.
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

            // The latest-comment box shows only when the post has a comment; Emojix then renders
            // emoji in its text.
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
                // The stored time is a Unix timestamp held as text. It must parse as an int for
                // Integer.valueOf, and only hours and minutes are shown.
                String strDate = DateUtil.formatUnixTimeStamp("HH:mm", Integer.valueOf(data.getCircluUpdatetime()));
                holder.comment_tv_time.setText(strDate);
            } else {
                holder.comment_tv_time.setText("");
            }
            if (data.getCircleAvatar() != null) {
                // The default image is also used directly when the post has no commenter avatar.
                ImageLoaderUtil.loadImage(data.getCircleAvatar(), holder.comment_civ_avater, R.drawable.img_gamne_defaultimage);
            } else {
                holder.comment_civ_avater.setImageResource(R.drawable.img_gamne_defaultimage);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        View.OnClickListener iconClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj instanceof GCCircleListInfo.Data) {
                    GCCircleListInfo.Data data = (GCCircleListInfo.Data) obj;
                    // Opens the poster's home page using the user id from the tagged post.
                    HomepageActivity.launch(getActivity(), data.getUserid());
                }
            }
        };

        View.OnClickListener deleteClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field because the dialog and its listener are built once and must
                // act on the post from the latest tap.
                delData = (GCCircleListInfo.Data) v.getTag();
                if (mDialog == null) {
                    final String[] items = {"删除"};
                    mDialog = DialogHelper.createBottomDialog(getActivity(), null, items, new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // Position 0 is the dialog's only item.
                            if (position == 0) {
                                final GCCircleListInfo.Data posdata = delData;

                                // The server delete runs first; the local lists change only after
                                // it succeeds.
                                NetHelper.delCircle(posdata.getId(), new IResponse<StatusInfo>() {
                                    @Override
                                    public void onData(StatusInfo info) {

                                        // Removes the first post with the same id; the break ends
                                        // the loop right after the removal, so the iterator is not
                                        // advanced over a changed list.
                                        for (GCCircleListInfo.Data data : datas) {
                                            if (data.getId() == posdata.getId()) {
                                                datas.remove(data);
                                                break;
                                            }
                                        }
                                        notifyDataSetChanged();
                                        // The fragment then drops the post from info, and shows
                                        // the empty view once nothing is left.
                                        if (onEmptyListener != null)
                                            onEmptyListener.onDel(posdata);
                                        if (datas.isEmpty()) {
                                            if (onEmptyListener != null)
                                                onEmptyListener.onEmpty();
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        // Any failure shows the same fixed message about deleting
                                        // only one's own posts, whatever the code.
                                        ToastUtil.showAppToast(getActivity(), "只能删除自己发布的帖子");
                                    }
                                }, null);
                            }
                            // Dismissed right away; the delete reply arrives later.
                            mDialog.dismiss();
                        }
                    });
                }
                mDialog.show();
            }
        };

        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object obj = v.getTag();
                if (obj instanceof GCCircleListInfo.Data) {
                    GCCircleListInfo.Data data = (GCCircleListInfo.Data) obj;
                    // Opens the post's detail screen with gameName and the post id.
                    NoteDetailActivity.launch(getActivity(), gameName, data.getId());
                }
            }
        };
        View.OnClickListener cbCollectClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Object obj = v.getTag();
                if (obj instanceof GCCircleListInfo.Data) {
                    final GCCircleListInfo.Data data = (GCCircleListInfo.Data) obj;
                    if (!User.getInstance().isLogin()) {
                        LoginActivity.launch(getActivity(), null);
                    } else {
                        // Sends 2 to take back a like and 1 to add one, based on the flag before
                        // the tap. The flag flips only after the server accepts and the new count
                        // has been fetched.
                        NetHelper.praiseNote(data.getId(), data.iszan() ? 2 : 1, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo status) {
                                NetHelper.getZanNumber(data.getId(), data.getUpdatetime(), new IResponse<ZanNumInfo>() {
                                    @Override
                                    public void onData(ZanNumInfo zanData) {
                                        // Finds the like icon through the tapped view's parent,
                                        // then flips the flag, stores the fresh count and redraws.
                                        // The 500 ms heart animation and the toast follow the new
                                        // state.
                                        ImageView cbCollect = (ImageView) ((View) v.getParent()).findViewById(R.id.cb_collect);
                                        data.setIsPoint(!data.iszan());
                                        cbCollect.setSelected(data.iszan());
                                        data.setPointNum(zanData.getData().getPointnum());
                                        notifyDataSetChanged();
                                        AnimateHelper.doHeartBeat(cbCollect, 500);
                                        ToastUtil.showAppToast(getActivity(),data.iszan()?"赞":"取消赞");
                                    }
                                }, null);
                            }

                            @Override
                            public void onError(int code, String msg) {
                                // The flag has not flipped yet, so it still tells which action
                                // failed.
                                ToastUtil.showAppToast(getActivity(), data.iszan() ? "取消点赞失败" : "点赞失败");
                            }
                        }, new UiNetwork(getActivity()));
                    }
                }
            }
        };

        /**
         * Uses the caller's list directly, so later changes to that list show up here, though
         * notify must still be called after them.
         */
        public void setNewDatas(List<GCCircleListInfo.Data> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        /**
         * Copies the given list into the adapter's own list, so removing a post here leaves the
         * caller's list untouched. A null list clears the adapter.
         */
        public void addNewDatas(List<GCCircleListInfo.Data> datas) {
            if (this.datas == null)
                this.datas = new ArrayList<>();
            this.datas.clear();
            if (datas != null)
                this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
