/*
 * Shows the games listed under one label passed in at launch, in a staggered multi-column list
 * with a tag cloud above it for narrowing the query. onCreate binds views, builds two UiNetwork
 * error handlers, wires the refresh layout, tag cloud and list, then requests the tag list and
 * page 1 of games. mCurTag and mCurPage are the shared query state: tag clicks reset the page to 1
 * and change the tag, load-more increments the page, and failures or empty pages step it back.
 * Each game card lets the user follow or unfollow the game and updates its count in place.
 */
package com.ellano.gamesaggregator.features.resource;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DensityUtil;
import com.belrovio.utils.ToastUtil;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.AddFollowInfo;
import com.ellano.gamesaggregator.beans.DownTagInfo;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.customview.GameDetailTitleBar;
import com.ellano.gamesaggregator.customview.MyExpandViewSupport;
import com.ellano.gamesaggregator.customview.MyMultiColumnListView;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;
import com.ellano.gamesaggregator.customview.MyTagView;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.database.dao.GameDao;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.home.AutoHeightSupport;
import com.ellano.gamesaggregator.features.home.AutoItem;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.OnRetryListener;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;
import com.ellano.gamesaggregator.utils.TagViewHelper;

import java.util.ArrayList;
import java.util.List;

public class LabelListActivity extends BaseActivity {

    @Bind(R.id.detail_titlebar)
    GameDetailTitleBar titleBar;
    @Bind(R.id.tag_cloud)
    MyTagContainerLayout tagCloud;
    @Bind(R.id.tag_pull)
    ImageView tagPull;
    @Bind(R.id.linear_cloud)
    RelativeLayout linearCloud;
    @Bind(R.id.gamelist)
    MyMultiColumnListView bestgamesMulitListView;
    @Bind(R.id.empty)
    LinearLayout emptyView;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefreshLayout;
    @Bind(R.id.root)
    LinearLayout linearLayout;

    /**
     * Created once, on the first tag response, so that tagPull can expand or collapse the tag
     * cloud using LINE_HEIGHT.
     */
    private  MyExpandViewSupport expandViewSupport;
    private List<AutoItem<Game>> gameList; //可以取消关注，用这个存储游戏列表
    /**
     * Read from R.dimen.tag_line_height in initTagView, which runs before getTagsData builds
     * expandViewSupport with it.
     */
    private static int LINE_HEIGHT; //控件默认高度
    private DownTagInfo tagInfo = new DownTagInfo();  //标签所有类容

    /**
     * Starts the screen for one label. The label travels in the "label" extra, which onCreate
     * reads as both the title and the default query.
     */
    public static void launch(Context context, String label) {
        Intent intent = new Intent(context, LabelListActivity.class);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }

    private String mLabel;
    /**
     * Tracks which tag in tagCloud is selected. getCurrent gates tag clicks, so re-tapping the
     * current tag does nothing.
     */
    private TagViewHelper helper;
    /**
     * Tag used for the next page request. It is set back to mLabel when the catch-all tag is
     * chosen.
     */
    private String mCurTag = null;
    /**
     * 1-based page of the current query, sent with a page size of 20.
     */
    private int mCurPage = 1;

    private BestGameAdapter bestGameAdapter = null;
    private int normalH; //卡片基础高度

    /**
     * Error handler for first-page loads, shown over nestRefreshLayout with a retry action.
     * loadBestGameUiMore handles load-more pages.
     */
    private UiNetwork loadBestGameUi;
    private UiNetwork loadBestGameUiMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_label_list);
        // Must run before any view field is used, including by the TagViewHelper below that wraps
        // tagCloud.
        ButterKnife.bind(this);
        // Base card height: 250 dp in pixels, e.g. 500 px at density 2. Each card adds its random
        // extra height to this.
        normalH = DensityUtil.dp2px(this, 250);

        helper = new TagViewHelper(tagCloud);
        //标签初始化
        mLabel = getIntent().getStringExtra("label");

        mCurTag = mLabel;
        titleBar.setTitleText(mLabel);
        titleBar.setBackgroundColor(0xff01c9ae); //默认标题背景颜色
        loadBestGameUi = new NetworkUI(nestRefreshLayout, false, new OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts from the label itself, refetching the tags and reloading with the
                // first-page handler.
                mCurTag = mLabel;
                getTagsData();
                getBestGamesData(mLabel, loadBestGameUi);
            }
        }) {
            @Override
            public void showNetError() {
                super.showNetError();
                // A failed request undoes the page advance made by onLoading, clamped so that a
                // failed first load stays at 1. Page 3 failing goes back to 2; page 1 goes to 0,
                // then to 1. onLoadFinished ends the loading indicator.
                mCurPage--;
                if (mCurPage < 1) {
                    mCurPage = 1;
                }
                nestRefreshLayout.onLoadFinished();
            }

            @Override
            public void showOtherError(int code, String msg) {
                super.showOtherError(code, msg);
                mCurPage--;
                if (mCurPage < 1) {
                    mCurPage = 1;
                }
                nestRefreshLayout.onLoadFinished();
            }

            @Override
            public void showTokenError(String msg) {
                super.showTokenError(msg);
                mCurPage--;
                if (mCurPage < 1) {
                    mCurPage = 1;
                }
                nestRefreshLayout.onLoadFinished();
            }
        };
        // Same page rollback as above, for load-more requests, but without the retry view.
        loadBestGameUiMore = new UiNetwork(this) {
            @Override
            public void showNetError() {
                super.showNetError();
                mCurPage--;
                if (mCurPage < 1) {
                    mCurPage = 1;
                }
                nestRefreshLayout.onLoadFinished();
            }

            @Override
            public void showOtherError(int code, String msg) {
                super.showOtherError(code, msg);
                mCurPage--;
                if (mCurPage < 1) {
                    mCurPage = 1;
                }
                nestRefreshLayout.onLoadFinished();
            }

            @Override
            public void showTokenError(String msg) {
                super.showTokenError(msg);
                mCurPage--;
                if (mCurPage < 1) {
                    mCurPage = 1;
                }
                nestRefreshLayout.onLoadFinished();
            }
        };
        // Views are configured before the first requests so that responses find the adapter and
        // tag cloud ready.
        initRefreshView();
        initTagView();
        initBestGamesView();
        getTagsData();
        getBestGamesData(mLabel, loadBestGameUi);
    }


    private void initBestGamesView() {

        bestGameAdapter = new BestGameAdapter(this, R.layout.cardview_bestgame);
        bestgamesMulitListView.setAdapter(bestGameAdapter);
        bestgamesMulitListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            public void onItemClick(PLA_AdapterView<?> parent, View view,
                                    int position, long id) {
                // Items are AutoItem wrappers; the wrapped Game supplies the id and ztid the
                // detail screen needs.
                AutoItem<Game> data = (AutoItem<Game>) parent.getAdapter().getItem(position);
                GameDetailActivity.launch(LabelListActivity.this, data.getSrc().getId(), data.getSrc().getZtid(), false);
            }
        });
    }


    private void initRefreshView() {
        // Only pull-up loading is used. Pull-down refresh is off, so onRefresh stays empty.
        nestRefreshLayout.setPullRefreshEnable(false);
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {

            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {
                // Advance first so that getBestGamesData requests the next page. Error and
                // empty-page paths step it back.
                mCurPage++;
                getBestGamesData(mCurTag, loadBestGameUiMore);
            }
        });
    }


    private void initTagView() {


        final Resources res = getResources();
        LINE_HEIGHT = (int) res.getDimension(R.dimen.tag_line_height);

        // The catch-all entry sits at index 0, ahead of server tags, both in tagInfo and in the
        // cloud.
        tagInfo.addData(new DownTagInfo.Data("all","全部"));
        tagCloud.addTag("全部");
        tagCloud.setOnTagClickListener(new MyTagView.OnTagClickListener() {

            @Override
            public void onTagClick(int position, String text) {
                // Ignore taps on the already selected tag. A new tag restarts at page 1, so the
                // response replaces the list through the mCurPage == 1 branch.
                if (helper.getCurrent() != position) {
                    mCurPage = 1;
                    mCurTag = text;
                    helper.select(position, text);
                    // The catch-all tag maps back to the launch label, since its text is not a
                    // query term.
                    if (text.equalsIgnoreCase("全部")) {
                        mCurTag = mLabel;
                        getBestGamesData(mLabel, loadBestGameUi);
                    } else {
                        getBestGamesData(mCurTag, loadBestGameUi);
                    }

                }
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });

    }

    private void getTagsData() {
        NetHelper.GetDownTag(new IResponse<DownTagInfo>() {
            @Override
            public void onData(DownTagInfo data) {
                // tagInfo starts with only the catch-all entry, so a size of 1 means the server
                // tags are not added yet. On a retry the size is larger, so the tags are not added
                // twice.
                if (tagInfo.getData().size() <= 1) {
                    tagInfo.getData().addAll(data.getData());
                    for(DownTagInfo.Data tag : data.getData()) {
                        tagCloud.addTag(tag.getName());
                    }
                }
                //标签加载
                helper.select(0, tagInfo.getData().get(0).getName());

                if (expandViewSupport ==null){ //防止重复设置
                    expandViewSupport = new MyExpandViewSupport(tagCloud,tagPull,LINE_HEIGHT);
                }

            }
        }, null);
    }

    private void getBestGamesData(String text, UiNetwork ui) {

        // Requests 20 games for the given tag at mCurPage. The ui handler shows errors and,
        // through the overrides in onCreate, rolls back the page.
        NetHelper.GetGameList(text, null, mCurPage, 20, new IResponse<GameInfo>() {
            @Override
            public void onData(GameInfo data) {
                if (gameList == null) {
                    gameList = new ArrayList<AutoItem<Game>>();
                }

                // An empty page past the first means the end was reached: undo the page advance
                // and keep the list. An empty first page clears the list so the empty view shows.
                if (data.getData() == null || data.getData().isEmpty()) {
                    if (mCurPage > 1){
                        mCurPage--;
                    }else{
                        gameList.clear();
                        bestGameAdapter.setDatas(gameList);
                    }

                    // Tells the refresh layout there is nothing more to load.
                    nestRefreshLayout.onLoadAll();
                    return;

                }

                // Games are stored locally before being shown.
                GameDao.getInstance().createOrUpdateBatch(data);
                // Wraps each game with an extra height for the staggered cards; convert adds it to
                // normalH.
                List<AutoItem<Game>> newdata = new AutoHeightSupport<Game>(data.getData(), 3).randomHeights(100);
                // Page 1 (a new tag or the first load) replaces the list; later pages append to
                // it.
                if (mCurPage == 1){
                    gameList = newdata;
                }else{
                    gameList.addAll(newdata);
                }
                bestGameAdapter.setDatas(gameList);
                nestRefreshLayout.onLoadFinished();

            }
        }, ui);

    }


    private class BestGameAdapter extends CommonAdapter<AutoItem<Game>> {

        /**
         * Follow icon size: 18 dp in pixels.
         */
        final int followWH = DensityUtil.dp2px(LabelListActivity.this, 18);

        public BestGameAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        private void setFollowUi(TextView textView, boolean isfollow) {
            int iconRes = isfollow ? R.drawable.ic_home_follow_press : R.drawable.ic_home_follow_nor;
            Drawable drawable = LabelListActivity.this.getResources().getDrawable(iconRes);
            // setCompoundDrawables draws using the drawable's bounds, so they must be set first.
            // Here they make an 18 dp square to the left of the text.
            drawable.setBounds(0, 0, followWH, followWH);
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        public void convert(final ViewHolder holder, final AutoItem<Game> data) {
            // Rows without a game are left untouched.
            if (data == null || data.getSrc() == null) {
                return;
            }
            LinearLayout linearLayout = (LinearLayout) holder.getConvertView();
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            // Card height varies per item: e.g. normalH of 500 px plus an extra 40 gives a 540 px
            // card.
            params.height = normalH + data.getHeight();
            linearLayout.setLayoutParams(params);

            ImageLoaderUtil.loadImage(data.getSrc().getZspicture(), (ImageView) holder.getView(R.id.iv_bigbg), R.drawable.img_content_default);
            // Keeps the count consistent with the follow flag: a followed game shows at least 1,
            // and an unfollowed one never shows below 0.
            if (data.getSrc().is_point() && data.getSrc().getPoints_num() <= 0) {
                data.getSrc().setPoints_num(1);
            } else if (!data.getSrc().is_point() && data.getSrc().getPoints_num() < 0) {
                data.getSrc().setPoints_num(0);
            }
            holder.setText(R.id.tv_love, "" + data.getSrc().getPoints_num());
            holder.setText(R.id.tv_gamename, data.getSrc().getTitle());
            setFollowUi((TextView) holder.getView(R.id.tv_love), data.getSrc().is_point());
            holder.setOnClickListener(R.id.tv_love, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Game game = data.getSrc();
                    // The tap toggles: followed games are unfollowed, others are followed. The
                    // timestamp is sent in seconds.
                    if (game.is_point()) {
                        NetHelper.DelFollow(LabelListActivity.this, game.getId(), game.getZtid(), game.getTitle(), System.currentTimeMillis() / 1000, new IResponse<StatusInfo>() {
                            @Override
                            public void onData(StatusInfo data) {
                                // On success the icon, count and flag are updated in place without
                                // reloading the list.
                                setFollowUi((TextView) holder.getView(R.id.tv_love), false);
                                game.setPoints_num(game.getPoints_num() - 1);
                                game.setIs_point(false);
                                holder.setText(R.id.tv_love, "" + (game.getPoints_num()));
                                ToastUtil.showAppToast(LabelListActivity.this, "已取消关注");
                            }
                        });
                    } else {
                        NetHelper.AddFollow(game.getId(), game.getZtid(), game.getTitle(), System.currentTimeMillis() / 1000, new IResponse<AddFollowInfo>() {
                            @Override
                            public void onData(AddFollowInfo adata) {
                                int num = game.getPoints_num() + 1;
                                setFollowUi((TextView) holder.getView(R.id.tv_love), true);
                                holder.setText(R.id.tv_love, "" + num);
                                game.setPoints_num(num);
                                game.setIs_point(true);
                                ToastUtil.showAppToast(LabelListActivity.this, "关注成功");
                            }
                        }, new UiNetwork(LabelListActivity.this) {
                            @Override
                            public void showOtherError(int code, String msg) {
                                // A server reply that the game is already followed is treated as a
                                // successful follow, so the card moves to the followed state with
                                // its count plus one. Other errors go to the default handler.
                                if (msg.contains("已关注过")) {
                                    setFollowUi((TextView) holder.getView(R.id.tv_love), true);
                                    game.setPoints_num(game.getPoints_num() + 1);
                                    game.setIs_point(true);
                                    holder.setText(R.id.tv_love, "" + game.getPoints_num());
                                    Log.d("服务", "已经关注过了");
                                } else {
                                    super.showOtherError(code, msg);
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
