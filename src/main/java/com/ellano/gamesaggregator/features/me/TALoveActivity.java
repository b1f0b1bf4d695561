/*
 * Shows the games another user follows, identified by the user id passed in the launching intent.
 * onCreate reads that id, builds the list adapter, sets up pull-to-refresh and then fetches the
 * list; each refresh fetches it again. The response rows get their labels built locally before
 * being handed to the adapter, and those labels decide where a tap leads: rows without labels open
 * the game detail, others the resource page. Rows reuse the home screen's game row drawing and add
 * a circle button.
 */
package com.ellano.gamesaggregator.features.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.appsdream.nestrefresh.base.AbsRefreshLayout;
import cn.appsdream.nestrefresh.base.OnPullListener;
import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.belrovio.common_adapter.ViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.database.dao.MyConcernDao;
import com.ellano.gamesaggregator.features.gamecircle.GameCircleActivity;
import com.ellano.gamesaggregator.features.gamedetail.GameDetailActivity;
import com.ellano.gamesaggregator.features.home.HomeActivity;
import com.ellano.gamesaggregator.features.resource.ResourceActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

public class TALoveActivity extends BaseActivity {

    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.mygames_container)
    ListView mygamesContainer;
    @Bind(R.id.empty)
    LinearLayout empty;
    @Bind(R.id.nest_refresh)
    NestRefreshLayout nestRefresh;

    MyConcernInfo myConcernInfo;
    MyAdapter adapter;
    int userid;

    /**
     * Request code used with startActivityForResult in launch.
     */
    public static final int JUMP = 1;

    /**
     * The context is cast to Activity to start this screen for a result with JUMP, so callers must
     * pass an Activity; the user id goes under the key getIntentData reads.
     */
    public static void launch(Context context, int userid) {
        Intent intent = new Intent(context, TALoveActivity.class);
        intent.putExtra("userid", userid);
        ((Activity) context).startActivityForResult(intent, JUMP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_ac_talove);
        ButterKnife.bind(this);

        // Must run before getData so the request carries the passed user id rather than the
        // default 0.
        getIntentData();
        initLayout();
        initRefreshView();
        getData();
    }

    private void initLayout() {
        adapter = new MyAdapter(this, R.layout.v2_item_localgame);
        mygamesContainer.setAdapter(adapter);
        mygamesContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyConcernInfo.Data data = (MyConcernInfo.Data) parent.getAdapter().getItem(position);
                // A null or empty labels string counts as unlabeled; labels are filled in getData
                // from MyConcernDao.buildLabels.
                if(data.getLabels()==null||data.getLabels().length()<1){
                    GameDetailActivity.launch(TALoveActivity.this, data.getId(), data.getZtid(),false);
                }else{
                    ResourceActivity.launch(TALoveActivity.this,data.getTitle(),data.getId(),data.getZtid());
                }
            }
        });
    }

    private void initRefreshView() {
        // Only pull-to-refresh is used, so onLoading below is left empty; empty is shown by the
        // refresh layout when there are no rows.
        nestRefresh.setPullLoadEnable(false);
        nestRefresh.setEmptyView(empty);
        nestRefresh.setOnLoadingListener(new OnPullListener() {
            @Override
            public void onRefresh(AbsRefreshLayout listLoader) {
                getData();
            }

            @Override
            public void onLoading(AbsRefreshLayout listLoader) {

            }
        });
    }

    private void getIntentData() {
        // Defaults to 0 when the extra is absent.
        userid = getIntent().getIntExtra("userid", 0);
    }

    private void getData() {
        NetHelper.getTaLove(userid, new IResponse<MyConcernInfo>() {
            @Override
            public void onData(MyConcernInfo data) {
                if (nestRefresh != null) {
                    // Ends the refresh indicator whether or not the response has data, so a pull
                    // does not stay spinning after a reply.
                    nestRefresh.onLoadFinished();
                }
                // When the response has no data list, the adapter keeps its current rows.
                if (data.getData() != null) {
                    myConcernInfo = data;
                    for (int i = 0; i < myConcernInfo.getData().size(); i++) {
                        MyConcernInfo.Data d = myConcernInfo.getData().get(i);
                        // Labels are built for each row before the adapter sees the list, since
                        // the item click reads them.
                        d.setLabels(MyConcernDao.buildLabels(d));
                    }
                    adapter.setDatas(myConcernInfo.getData());
                }
            }
        }, null);
    }

    @OnClick(R.id.titlebar_back)
    public void onClick() {
        finish();
    }

    class MyAdapter extends HomeActivity.MyGameAdapter {
        public MyAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final MyConcernInfo.Data data) {
            // Draws the row as the home screen's adapter does, then adds the circle button that
            // opens this game's circle.
            super.convert(holder, data);
            holder.setOnClickListener(R.id.tv_circle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameCircleActivity.launch(TALoveActivity.this, data.getId(), data.getZtid(), data.getTitle());
                }
            });
        }
    }
}
