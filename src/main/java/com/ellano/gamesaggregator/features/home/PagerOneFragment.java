/*
 * Shows a pull-to-refresh, paged list of theme articles fetched from the network, and each row
 * opens its URL in a web screen. newInstance stores a type in the arguments, and onViewCreated
 * reads it back so that only the test type == 1 is passed to NetHelper.ThemeGetThemeList. mCurPage
 * is shared by the pull callbacks and the response handlers: refresh resets it to 1, which also
 * clears the list, and load-more increments it. An empty or failed response steps it back down,
 * never below 1. The root view and the adapter are created once per fragment instance, so a
 * recreated view keeps its rows instead of fetching again.
 */
package com.ellano.gamesaggregator.features.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.belrovio.utils.DateUtil;
import com.belrovio.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.v3.ThemeGetThemeListBean;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PagerOneFragment extends Fragment {
    private final int DEF = R.drawable.img_content_default;
    private DisplayImageOptions options = ImageLoaderUtil.createDisplayOptions(DEF);
    /**
     * Overwritten from the "type" argument in onViewCreated; only whether it equals 1 reaches the
     * request.
     */
    private int type = 1;
    /**
     * 1-based index of the page last requested; the response handlers keep it at 1 or more.
     */
    private int mCurPage = 1;
    RecyclerView recyclerView;
    NestRefreshLayout nestRefreshLayout;
    LinearLayout emptyView;
    MyRecyAdapter recyAdapter;
    /**
     * Cached root view, kept while this fragment instance lives, so view lookups and the layout
     * manager are set up once.
     */
    View inflate=null;

    /**
     * onViewCreated reads "type" via getArguments(), so the fragment needs to be created through
     * this method or given the same bundle.
     */
    public static PagerOneFragment newInstance(int type) {
        PagerOneFragment demoFragment = new PagerOneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        demoFragment.setArguments(bundle);
        return demoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so the loaded rows outlive destruction and
        // recreation of the view.
        recyAdapter = new MyRecyAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflate == null) {
            // Inflated with a null parent, so the layout root's own layout params are not resolved
            // against container.
            inflate = inflater.inflate(R.layout.fragment_pagerone, null);
            recyclerView = (RecyclerView) inflate.findViewById(R.id.rcylistview);
            nestRefreshLayout = (NestRefreshLayout) inflate.findViewById(R.id.nest_refresh);
            emptyView = (LinearLayout) inflate.findViewById(R.id.empty);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        recyclerView.setAdapter(recyAdapter);
        type = getArguments().getInt("type");
        initRefreshView();
        // Fetches only when nothing is loaded yet, so a returning view keeps its rows and page
        // number.
        if (recyAdapter.getItemCount() == 0)
            getData();
    }

    /**
     * Requests page mCurPage and appends the result; on page 1 the list is emptied first, so a
     * refresh replaces rows instead of appending to them.
     */
    public void getData() {
        if (mCurPage == 1) {
            recyAdapter.getDatas().clear();
            recyAdapter.notifyDataSetChanged();
        }
        NetHelper.ThemeGetThemeList(type == 1, mCurPage, new IResponse<ThemeGetThemeListBean>() {
            @Override
            public void onData(ThemeGetThemeListBean data) {
                // Stops the refresh or load-more indicator whatever the response holds.
                nestRefreshLayout.onLoadFinished();
                if (data == null || data.getData().isEmpty()) {
                    // Rolls back the increment made by onLoading: a load-more from page 3 asks for
                    // 4, gets nothing and returns to 3, so the next pull asks for 4 again. From
                    // page 1 the result would be 0, which is clamped back to 1.
                    mCurPage--;
                    if (mCurPage <= 0)
                        mCurPage = 1;
                    ToastUtil.showAppToast(getActivity(), "没有更多了");
                } else {
                    recyAdapter.addNewDatas(data.getData());
                    if (mCurPage != 1) {
                        // Index of the first newly added row: with 20 rows before and 10 new ones,
                        // 30 - 10 = 20. Page 1 skips the scroll because it starts at the top.
                        int startPos = recyAdapter.getDatas().size() - data.getData().size();
                        recyclerView.smoothScrollToPosition(startPos);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                nestRefreshLayout.onLoadFinished();
                // Same rollback as an empty page, so a failed load-more can be retried with the
                // same page number.
                mCurPage--;
                if (mCurPage <= 0)
                    mCurPage = 1;
                ToastUtil.showAppToast(getActivity(), "没有更多了");
            }
        }, null);
    }


    /**
     * Holds the rows; the list only grows through addNewDatas until getData clears it for page 1.
     */
    class MyRecyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        List<ThemeGetThemeListBean.Data> datas = new ArrayList<>();

        /**
         * Returns the live list (raw type) so getData can clear it in place.
         */
        public List getDatas() {
            return datas;
        }

        public MyRecyAdapter() {

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_listview, null);
            MyViewHolder viewHolder = new MyViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final ThemeGetThemeListBean.Data data = datas.get(position);
            holder.game_title.setText(data.getName());
            ImageLoaderUtil.loadImage(data.getThumb(), holder.user_photo);
            holder.arc_title.setText(data.getTitle());
            holder.arc_content.setText(data.getDescription());
            // updatetime is parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException during binding.
            holder.date.setText(DateUtil.formatUnixTimeStamp("yyyy-MM-dd", Long.valueOf(data.getUpdatetime())));
            // The container is shown whenever the thumbs list is non-null. All three slots are
            // reset to INVISIBLE first because holders are recycled and may still show a previous
            // row's images. The first up to three thumbs are then loaded: two thumbs show image1
            // and image2 while image3 keeps its space hidden. Any thumbs past the third are
            // ignored.
            if (data.getThumbs() != null) {
                holder.imagecontainer.setVisibility(View.VISIBLE);
                holder.imageView1.setVisibility(View.INVISIBLE);
                holder.imageView2.setVisibility(View.INVISIBLE);
                holder.imageView3.setVisibility(View.INVISIBLE);
                if (data.getThumbs().size() >= 1) {
                    holder.imageView1.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImage(data.getThumbs().get(0).getUrl(), holder.imageView1);
                }

                if (data.getThumbs().size() >= 2) {
                    holder.imageView2.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImage(data.getThumbs().get(1).getUrl(), holder.imageView2);
                }
                if (data.getThumbs().size() >= 3) {
                    holder.imageView3.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImage(data.getThumbs().get(2).getUrl(), holder.imageView3);
                }
            } else {
                holder.imagecontainer.setVisibility(View.GONE);
            }
            // Set on every bind so the listener captures this row's data rather than the row the
            // holder showed before.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebActivity.launch(getActivity(), data.getTitle(), data.getUrl(), true);
                }
            });

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Replaces the list reference itself, so getDatas then returns the caller's list.
         */
        public void setNewDatas(List<ThemeGetThemeListBean.Data> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void addNewDatas(List<ThemeGetThemeListBean.Data> datas) {
            // Guards against a null list left by setNewDatas(null).
            if (this.datas == null)
                this.datas = new ArrayList<>();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the row's child views so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView game_title;
        public CircleImageView user_photo;
        public TextView arc_title;
        public TextView arc_content;
        public TextView date;
        public LinearLayout imagecontainer;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = (LinearLayout) itemView.findViewById(R.id.root);
            game_title = (TextView) itemView.findViewById(R.id.item_listview_game_title);
            user_photo = (CircleImageView) itemView.findViewById(R.id.item_listview_user_photo);
            arc_title = (TextView) itemView.findViewById(R.id.item_listview_arct_itle);
            arc_content = (TextView) itemView.findViewById(R.id.item_listview_arc_content);
            date = (TextView) itemView.findViewById(R.id.item_listview_date);
            imagecontainer = (LinearLayout) itemView.findViewById(R.id.imagecontainer);
            imageView1 = (ImageView) itemView.findViewById(R.id.image1);
            imageView2 = (ImageView) itemView.findViewById(R.id.image2);
            imageView3 = (ImageView) itemView.findViewById(R.id.image3);
        }
    }

    /**
     * Runs on every onViewCreated and registers a new listener each time, replacing the earlier
     * one.
     */
    private void initRefreshView() {
        nestRefreshLayout.setEmptyView(emptyView);
        nestRefreshLayout.setOnLoadingListener(new OnPullListener() {

            @Override
            public void onRefresh(final AbsRefreshLayout listLoader) {
                // Resetting to 1 makes getData clear the list before requesting.
                mCurPage = 1;
                getData();
            }

            @Override
            public void onLoading(final AbsRefreshLayout listLoader) {
                // Incremented before the request; the response handlers undo it if the page comes
                // back empty or fails.
                mCurPage++;
                getData();
            }
        });
    }
}
