/*
 * Shows a profile screen with a header (nickname and round avatar) and entries that open the
 * circle, reply, concern, collection, download and preferences screens. The header follows a
 * cached login state. onResume compares that state with User.getInstance().isLogin() and redraws
 * only when the two differ. Most entries check login again on each click and send a logged-out
 * user to LoginActivity.
 */
package com.ellano.gamesaggregator.features.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.features.authentication.MyIdentityActivity;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.gamecircle.CircleNotesActivity;
import com.ellano.gamesaggregator.features.gamecircle.MyReplyActivity;
import com.ellano.gamesaggregator.features.mydownload.MyDownloadActivity;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

public class MeFragment extends BaseFragment {

	/**
	 * The generated binder fills these when onCreateView binds the layout, and onDestroyView sets
	 * them back to null, so they are usable only while the view exists.
	 */
	@Bind(R.id.me_login_container) RelativeLayout meLoginContainer;
	@Bind(R.id.me_login_header) ImageView meLoginHeader;
	@Bind(R.id.me_login_click) TextView meLoginClick;
	@Bind(R.id.me_login_next) ImageView meLoginNext;
	@Bind(R.id.me_login_autograph) TextView meLoginAutograph;
	@Bind(R.id.me_circle) TextView meCircle;
	@Bind(R.id.me_zan) TextView meZan;
	@Bind(R.id.me_comment) TextView meComment;
	@Bind(R.id.me_concerns) TextView meConcerns;
	@Bind(R.id.me_collect) TextView meCollect;
	@Bind(R.id.me_gifts) TextView meGifts;
	@Bind(R.id.me_downloads) TextView meDownloads;
	@Bind(R.id.me_preferences) TextView mePreferences;

	/**
	 * Reached through the generated binder's debounced listeners; the clicked view's id selects
	 * the case.
	 */
	@OnClick({
			R.id.me_login_container,
			R.id.me_circle,
			R.id.me_comment,
			R.id.me_concerns,
			R.id.me_zan,
			R.id.me_collect,
			R.id.me_preferences,
			R.id.me_gifts,
			R.id.me_downloads})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.me_login_container:
				// Uses the cached state rather than asking User directly, so the header click
				// opens whatever matches what the header last showed.
				engineLogin();
				break;
			case R.id.me_circle:
				// The circle, comment, concern and collect entries need a logged-in user and send
				// a logged-out one to LoginActivity instead.
				if(!User.getInstance().isLogin()) {
					LoginActivity.launch(getActivity(),null);
				} else {
					CircleNotesActivity.launch(getActivity(),User.getInstance().getUserId());
				}
				break;
			case R.id.me_comment:
				if(!User.getInstance().isLogin()) {
					LoginActivity.launch(getActivity(),null);
				} else {
					Intent intent=new Intent(getContext(),MyReplyActivity.class);
					intent.putExtra("gamename","");
					startActivity(intent);
				}
				break;
			case R.id.me_concerns:
				if(!User.getInstance().isLogin()) {
					LoginActivity.launch(getActivity(),null);
				} else {
					MyConcernActivity.launch(getActivity());
				}
				break;
			case R.id.me_collect:
				if(!User.getInstance().isLogin()) {
					LoginActivity.launch(getActivity(),null);
				} else {
					MyCollectActivity.launch(getActivity());
				}
				break;
			case R.id.me_downloads:
				MyDownloadActivity.launch(getActivity());
				break;
			case R.id.me_preferences:
				PreferencesActivity.launch(getActivity());
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to container
		// itself.
		View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me, container, false);
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// The next view starts from the layout's own text and picture.
		state = STATE.unlogin;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws only when the login state changes. For example, the first resume after logging
		// in finds state unlogin and isLogin true, moves to logined and writes the nickname and
		// avatar. A second resume with nothing changed matches neither branch.
		if (state == STATE.unlogin && User.getInstance().isLogin()) {
			state = STATE.logined;
			refreshUser();
		} else if (state == STATE.logined && !User.getInstance().isLogin()) {
			state = STATE.unlogin;
			refreshUser();
		}

		// A one-shot flag on User. It is cleared before the header is rewritten, so each update is
		// applied once even when state did not change.
		if (User.getInstance().isNeedRefresh()) {
			User.getInstance().setIsNeedRefresh(false);
			meLoginClick.setText(User.getInstance().getNickname());
			ImageLoaderUtil.loadRoundedImage(User.getInstance().getIconUrl(), meLoginHeader, R.drawable.img_me_default_pic);
		}
	}

	/**
	 * Starts as unlogin to match the layout's placeholder header; only onResume and onDestroyView
	 * change it.
	 */
	private STATE state = STATE.unlogin;

	private void engineLogin() {
		if (state == STATE.unlogin) {
			LoginActivity.launch(getActivity(), null);
		} else {
			MyIdentityActivity.launch(getActivity());
		}
	}

	/**
	 * Draws the header from state alone, so callers set state first. The logged-out branch
	 * restores the placeholder text and default picture.
	 */
	private void refreshUser() {
		if (state == STATE.logined) {
			meLoginClick.setText(User.getInstance().getNickname());
			ImageLoaderUtil.loadRoundedImage(User.getInstance().getIconUrl(), meLoginHeader, R.drawable.img_me_default_pic);
		} else if (state == STATE.unlogin) {
			meLoginClick.setText("请登录");
			meLoginHeader.setImageResource(R.drawable.img_me_default_pic);
		}
	}

	private enum STATE {
		unlogin,
		logined
	}

}
