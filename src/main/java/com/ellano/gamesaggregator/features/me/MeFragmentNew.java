/*
 * A grid-style profile screen with a round avatar and login text at the top, and a GridView of
 * five fixed entries built in onCreateView. Each entry is an Item drawn by the inner adapter. Taps
 * on the avatar or the text go through engineLogin. Grid taps are dispatched by position, and the
 * circle, comment and collect entries require a logged-in user. onResume compares the cached state
 * with User.getInstance().isLogin() and redraws the header only when they differ.
 */
package com.ellano.gamesaggregator.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.common_adapter.CommonAdapter;
import com.belrovio.common_adapter.ViewHolder;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.features.authentication.MyIdentityActivity;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.gamecircle.CircleNotesActivity;
import com.ellano.gamesaggregator.features.gamecircle.MyReplyActivity;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MeFragmentNew extends BaseFragment {
    @Bind(R.id.civ_avater)
    CircleImageView      civAvater;
    @Bind(R.id.gv_setting)
    GridView             gvSetting;
    @Bind(R.id.tv_login)
    TextView             tvLogin;

    /**
     * One grid cell: a drawable resource, a title, and a count shown as a badge when it is above
     * zero.
     */
    public static class Item {
        public int    resid;
        public String title;
        public int    indicator;//未读个数
        public Item(int resid, String title, int indicator) {
            this.resid = resid;
            this.title = title;
            this.indicator = indicator;
        }
    }

    /**
     * Replaced by a fresh adapter and item list each time the view is created.
     */
    _Adapter _adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me_new, container, false);
        ButterKnife.bind(this, root);
        // The login text and the avatar share one action: either tap opens login or the identity
        // screen, depending on the cached state.
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                engineLogin();
            }
        });
        civAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                engineLogin();
            }
        });
        _adapter = new _Adapter(getActivity(), R.layout.inc_setting);
        // Every badge starts at 0, so no indicator shows. The order of these adds fixes the
        // positions the item-click switch below relies on, so reordering the list means changing
        // the switch too.
        List<Item> datas = new ArrayList<>();
        datas.add(new Item(R.drawable.ic_me_gamecenter, "手游圈", 0));
        datas.add(new Item(R.drawable.ic_me_comment, "评论", 0));
        datas.add(new Item(R.drawable.ic_me_collect, "收藏", 0));
        datas.add(new Item(R.drawable.ic_me_download, "下载", 0));
        datas.add(new Item(R.drawable.ic_me_setting, "设置", 0));
        _adapter.setDatas(datas);
        gvSetting.setAdapter(_adapter);
        gvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // position is the index in datas, from 0 for the first entry to 4 for the last;
                // any other value matches no case and does nothing.
                switch (position) {
                    case 0:
                        // 手游圈
                        if (!User.getInstance().isLogin()) {
                            LoginActivity.launch(getActivity(), null);
                        } else {
                            CircleNotesActivity.launch(getActivity(), User.getInstance().getUserId());
                        }
                        break;
                    case 1:
                        // 评论
                        if (!User.getInstance().isLogin()) {
                            LoginActivity.launch(getActivity(), null);
                        } else {
                            // Opens the reply screen with an empty game name extra, as MeFragment
                            // does.
                            Intent intent = new Intent(getContext(), MyReplyActivity.class);
                            intent.putExtra("gamename", "");
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        // 收藏
                        if (!User.getInstance().isLogin()) {
                            LoginActivity.launch(getActivity(), null);
                        } else {
                            MyCollectActivity.launch(getActivity());
                        }
                        break;
                    case 3:
                        // 下载
                        MyDownloadActivity.launch(getActivity());
                        break;
                    case 4:
                        // 设置
                        PreferencesActivity.launch(getActivity());
                        break;
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the header only on a login change. For example, a resume after logout finds
        // state logined and isLogin false, moves to unlogin and restores the placeholder.
        if (state == STATE.unlogin && User.getInstance().isLogin()) {
            state = STATE.logined;
            refreshUser();
        } else if (state == STATE.logined && !User.getInstance().isLogin()) {
            state = STATE.unlogin;
            refreshUser();
        }
        // Consumes the User refresh flag once, writing the nickname and icon even when state did
        // not change. This path passes img_me_default_pic to the loader, while refreshUser passes
        // btn_me_head_default.
        if (User.getInstance().isNeedRefresh()) {
            User.getInstance().setIsNeedRefresh(false);
            tvLogin.setText(User.getInstance().getNickname());
            ImageLoaderUtil.loadImage(User.getInstance().getIconUrl(), civAvater, R.drawable.img_me_default_pic);
        }
    }

    private STATE state = STATE.unlogin;

    /**
     * Reads the cached state, which reflects the last onResume, rather than asking User.
     */
    private void engineLogin() {
        if (state == STATE.unlogin) {
            LoginActivity.launch(getActivity(), null);
        } else {
            MyIdentityActivity.launch(getActivity());
        }
    }

    /**
     * The header text and avatar depend only on state, so callers update state before calling
     * this.
     */
    private void refreshUser() {
        if (state == STATE.logined) {
            tvLogin.setText(User.getInstance().getNickname());
            ImageLoaderUtil.loadImage(User.getInstance().getIconUrl(), civAvater, R.drawable.btn_me_head_default);
        } else if (state == STATE.unlogin) {
            tvLogin.setText("点击登录");
            civAvater.setImageResource(R.drawable.btn_me_head_default);
        }
    }

    private class _Adapter extends CommonAdapter<Item> {
        public _Adapter(final Context context, final int layoutId) {
            super(context, layoutId);
        }
        @Override
        public void convert(final ViewHolder holder, final Item o) {
            holder.setImageResource(R.id.item_app_icon, o.resid);
            holder.setText(R.id.item_app_name, o.title);
            // A count of 0 or below hides the badge, and 1 to 99 shows the number. Above 99, the
            // code writes 99 back into the item and shows "99+", so 150 becomes "99+" while 7
            // stays "7".
            if (o.indicator > 0) {
                holder.setVisible(R.id.indicator, true);
                if (o.indicator > 99) {
                    o.indicator = 99;
                    holder.setText(R.id.indicator, o.indicator + "+");
                } else {
                    holder.setText(R.id.indicator, "" + o.indicator);
                }
            } else {
                holder.setVisible(R.id.indicator, false);
            }
        }
    }

    private enum STATE {
        unlogin,
        logined
    }
}
