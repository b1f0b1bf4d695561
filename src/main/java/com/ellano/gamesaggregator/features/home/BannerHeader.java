/*
 * Builds one banner page for a game. It inflates a header layout into itself, shows the game's
 * thumbnail and title, and hides the gift entry when the game has no pack. It wires the database,
 * gift and circle entries to open other screens with the game's id and special id. When the
 * special id is nonzero it requests a resource list and fills up to four text slots with titles,
 * turning those that carry a URL into links to a web page.
 */
package com.ellano.gamesaggregator.features.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.v3.BaoGetPackNameListBean;
import com.ellano.gamesaggregator.beans.v3.ResourceGetListBean;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.features.gamecircle.GameCircleActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.util.List;

public class BannerHeader extends LinearLayout implements View.OnClickListener {
    View rootView;

    TextView zx1, zx2, zx3, zx4;
    View database, gift, circle, video;
    ImageView header_game_logo;
    TextView head_game_title;
    BaoGetPackNameListBean.Data mData;
    Context context;

    public BannerHeader(Context context, BaoGetPackNameListBean.Data data) {
        super(context);
        this.context = context;
        mData = data;
        init(context);
    }

    /**
     * Order matters: findView must run first, because bindView, initViews and loadInfoData all
     * dereference the view fields it sets.
     */
    public void init(Context context) {
        findView(context);
        bindView();
        initViews();
        loadInfoData();
    }

    private void loadInfoData() {
        final TextView[] zxs = new TextView[]{zx1, zx2, zx3, zx4};
        // With a special id of 0 no request is made, and the four slots keep whatever text and
        // visibility the layout gives them.
        if (mData.getSpecialId() != 0) {
            NetHelper.ResourceGetList(mData.getSpecialId(), new IResponse<ResourceGetListBean>() {
                @Override
                public void onData(ResourceGetListBean data) {
                    List<ResourceGetListBean.DataX.Data> res = data.getData().getData();
                    if (res != null) {
                        // The loop is capped at four, the number of slots in zxs; a shorter list
                        // fills only the first slots and leaves the rest untouched.
                        for (int i = 0; i < (res.size() >= 4 ? 4 : res.size()); i++) {
                            final ResourceGetListBean.DataX.Data item = res.get(i);
                            // A null entry is skipped but still uses up its slot index, so a null
                            // at position 1 leaves zx2 unchanged.
                            if (item != null) {
                                zxs[i].setVisibility(VISIBLE);
                                zxs[i].setText(item.getTitle());
                                // Only items with a non-empty URL get the link colour and a click
                                // handler that opens the title and URL in CommonWebActivity; the
                                // others are shown in black with no handler set here.
                                if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                                    zxs[i].setTextColor(0xFF134C87);
                                    zxs[i].setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CommonWebActivity.launch(BannerHeader.this.context, item.getTitle(), item.getUrl(), true);
                                        }
                                    });
                                } else {
                                    zxs[i].setTextColor(Color.BLACK);
                                }
                            }
                        }
                    }
                }
            }, null);
        }
    }

    public void initViews() {
        ImageLoaderUtil.loadRoundedImage(mData.getThumb(), header_game_logo);
        head_game_title.setText(mData.getTitle());
        if (mData.getPack() == null) {
            gift.setVisibility(View.GONE);
        } else {
            gift.setVisibility(View.VISIBLE);
        }
    }

    private void findView(Context context) {
        // Inflating with attachToRoot true adds the layout as a child of this LinearLayout, and
        // the returned rootView is this object itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_demoheader, this, true);
        zx1 = (TextView) rootView.findViewById(R.id.tv_changshang);
        zx2 = (TextView) rootView.findViewById(R.id.tv_qqqun);
        zx3 = (TextView) rootView.findViewById(R.id.tv_tieba);
        zx4 = (TextView) rootView.findViewById(R.id.tv_guanwei);
        database = rootView.findViewById(R.id.header_database);
        gift = rootView.findViewById(R.id.header_gift);
        circle = rootView.findViewById(R.id.header_circle);
        video = rootView.findViewById(R.id.header_video);
        header_game_logo = (ImageView) rootView.findViewById(R.id.header_game_logo);
        head_game_title = (TextView) rootView.findViewById(R.id.head_game_title);
    }

    private void bindView() {
        database.setOnClickListener(this);
        gift.setOnClickListener(this);
        circle.setOnClickListener(this);
        video.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_database:
                ResourceActivity.launch(context,mData.getTitle(),Integer.valueOf(mData.getId()),Integer.valueOf(mData.getSpecialId()));
                break;
            case R.id.header_gift:
                ResourceActivity.launch(context,mData.getTitle(),Integer.valueOf(mData.getId()),Integer.valueOf(mData.getSpecialId()), true);
                break;
            case R.id.header_circle:
                GameCircleActivity.launch(context,Integer.valueOf(mData.getId()),Integer.valueOf(mData.getSpecialId()),mData.getTitle());
                break;
            default:
                break;
        }
    }

}
