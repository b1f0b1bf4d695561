/*
 * Shows every comment of a CommentInfo that the caller passes in through the intent. launch stores
 * the object as a serializable extra under "commentinfo", and getIntentData reads it back.
 * onCreate hands its data list straight to a CommonAdapter, so no network request is made here.
 */
package com.ellano.gamesaggregator.features.gamedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.belrovio.utils.DateUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.CommentInfo;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class AllCommentActivity extends BaseActivity {
    public static void launch(Context context, CommentInfo commentInfo) {
        Intent intent = new Intent(context, AllCommentActivity.class);
        intent.putExtra("commentinfo", commentInfo);
        context.startActivity(intent);
    }

    private void getIntentData() {
        commentInfo = (CommentInfo) getIntent().getSerializableExtra("commentinfo");
    }

    @Bind(R.id.listview)
    ListView listview;
    private CommentInfo commentInfo;
    private _Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_commentlist);
        // Binding must run before initView, which uses listview, and getIntentData must run before
        // initData, which reads commentInfo. The extra must be present, or initData meets a null
        // commentInfo.
        ButterKnife.bind(this);
        getIntentData();
        initView();
    initData();
    }

    private void initView() {
        adapter = new _Adapter(this, R.layout.item_comment);
        listview.setAdapter(adapter);
    }

    private void initData() {
        adapter.setDatas(commentInfo.getData());
    }

    private class _Adapter extends CommonAdapter<CommentInfo.Data> {

        public _Adapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, CommentInfo.Data data) {
            ImageLoaderUtil.loadImage(data.getAvatar(), (ImageView) holder.getView(R.id.i_comment_ico));
            holder.setText(R.id.user, data.getNickname());
            holder.setText(R.id.content, data.getContent());
            // getAddtime is parsed with Integer.valueOf as Unix seconds, so a non-numeric value
            // throws NumberFormatException while the row binds.
            holder.setText(R.id.date, DateUtil.formatUnixTimeStamp("yyyy-MM-dd HH:mm:ss", Integer.valueOf(data.getAddtime())));

        }
    }


}
