/*
 * Comments tab of the game detail screen. onCreateView inflates a layout whose root is a
 * DetailScrollView, binds the views and links the scroll view to the host title bar and body. It
 * then starts two requests. The first fetches the comment list for appid, shows at most three rows
 * and offers a link to AllCommentActivity. The second fetches games with the same tags and appends
 * them as tiles to commentGuessGallery. Both callbacks write into fields and views whenever their
 * response arrives.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DateUtil;
import com.belrovio.utils.ListViewUtils;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.CommentInfo;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class CommentFragment extends BaseDetailFragment {
    @Bind(R.id.comment_list)
    ListView commentList;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.comment_all)
    TextView commentAll;
    @Bind(R.id.comment_guess)
    TextView commentGuess;
    @Bind(R.id.comment_guess_gallery)
    LinearLayout commentGuessGallery;
    private int appid;
    private CommentInfo commentInfo;
    private _Adapter adapter;
    private LayoutInflater layoutInflater;


    /**
     * Passes commentInfo, which holds every fetched comment rather than just the preview. It stays
     * null until the comment response arrives.
     */
    @OnClick(R.id.comment_all)
    public void onClick() {
        AllCommentActivity.launch(getActivity(), commentInfo);
    }

    /**
     * Must be set before onCreateView, since getData sends appid with the first request.
     */
    public void setAppid(int appid) {
        this.appid = appid;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frag_detail_comment, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        getData();
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);

    }

    private void initView(View view) {
        layoutInflater = LayoutInflater.from(getActivity());
        adapter = new _Adapter(getActivity(), R.layout.item_comment);
        commentList.setAdapter(adapter);
        commentList.setEmptyView(empty);
        // The inflated root is cast straight to DetailScrollView, so frag_detail_comment must have
        // that view at its root. The title falls back to "" when info or its data is unset.
        DetailScrollView scrollView = (DetailScrollView) view;
        String title = "";
        if (info != null && info.getData() != null) {
            title = info.getData().getTitle();
        }
        scrollView.setHostView(titleBar, bodyView, title);


    }

    public void getData() {

        NetHelper.GetCommentList(appid, 1, new IResponse<CommentInfo>() {
            @Override
            public void onData(CommentInfo data) {
                commentInfo = data;
                int size;
                // Caps the preview at three. For example, 5 comments show 3 rows and 2 show 2,
                // while 0 leave the list empty, so the empty view appears and comment_all is
                // hidden.
                if (commentInfo.getData().size() >= 3) {
                    size = 3;
                } else {
                    size = commentInfo.getData().size();
                }
                adapter.setDatas(commentInfo.getData().subList(0, size));
                // These null checks cover a response that arrives after onDestroyView, when
                // ButterKnife.unbind has cleared the bound fields.
                if (commentList != null) {
                    ListViewUtils.setListViewHeightBasedOnChildren(commentList);
                }

                if (commentAll != null) {
                    if (data.getData().isEmpty()) {
                        commentAll.setVisibility(View.GONE);
                    } else {
                        commentAll.setVisibility(View.VISIBLE);
                    }
                }

            }
        }, null);
        //猜你喜欢
        if (info != null && info.getData() != null) {
            // Page 1, up to 20 games sharing the current game's tags. The entry whose id equals
            // the game being shown is skipped.
            NetHelper.GetGameList(info.getData().getTags(), null, 1, 20, new IResponse<GameInfo>() {
                @Override
                public void onData(GameInfo data) {
                    if (data != null) {
                        for (final Game e : data.getData()) {
                            if (e.getId() == info.getData().getId()) {
                                continue;
                            }
                            addGuessGalleryView(e);
                        }
                    }

                }
            }, null);
        }
    }

    /**
     * Inflates one tile without a parent and appends it to commentGuessGallery. Any exception
     * while building it is printed and that tile is skipped.
     */
    private void addGuessGalleryView(final Game data) {
        if (data != null) {
            try {
                View view = layoutInflater.inflate(R.layout.item_guessapp, null, false);
                if (view != null) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GameDetailActivity.launch(getActivity(), data.getId(), data.getZtid(), false);
                            // Finishing replaces this detail screen with the chosen game's detail
                            // screen instead of stacking it on top.
                            getActivity().finish();
                        }
                    });
                    ImageView icon = (ImageView) view.findViewById(R.id.i_guess_ico);
                    TextView title = (TextView) view.findViewById(R.id.i_guess_name);
                    ImageLoaderUtil.loadRoundedImage(data.getThumb(), icon);
                    title.setText(data.getTitle());
                    commentGuessGallery.addView(view);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private class _Adapter extends CommonAdapter<CommentInfo.Data> {

        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CommentInfo.Data data) {
            // The listener runs on every row bind, not once per load. Each call passes the
            // adapter's current count, which is at most 3 here.
            if (onGetCommentListListener != null) {
                onGetCommentListListener.onUi(getCount());
            }
            ImageLoaderUtil.loadImage(data.getAvatar(), (ImageView) holder.getView(R.id.i_comment_ico));
            holder.setText(R.id.user, data.getNickname());
            holder.setText(R.id.content, data.getContent());
            holder.setText(R.id.date, DateUtil.formatUnixTimeStamp("yyyy-MM-dd HH:mm:ss", Integer.valueOf(data.getAddtime())));
        }
    }

    private OnGetCommentListListener onGetCommentListListener;

    public void setOnGetCommentListListener(OnGetCommentListListener onGetCommentListListener) {
        this.onGetCommentListListener = onGetCommentListListener;
    }

    public interface OnGetCommentListListener {
        void onUi(int size);
    }
}
