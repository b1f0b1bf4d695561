/*
 * Lets the user compose a post for a game circle, made of text, up to nine photos from the camera
 * or gallery, and a chosen game, then submits it. onCreate binds the views and reads the launching
 * game name and id. It also fetches the user's followed games from the network and merges them
 * with locally stored ones for a wheel picker. Photos live in PhotoGridAdapter, whose last item is
 * an add-photo placeholder, so the item count minus one is the photo count. The post button's
 * selected state acts as its enabled flag. It is recomputed on text changes, game selection and
 * activity results, and tapping the button submits only while it is selected.
 */
package com.ellano.gamesaggregator.features.gamecircle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nekocode.emojix.Emojix;

import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
import com.ellano.gamesaggregator.database.dao.LocalGameDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.dialog.WheelDialog;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.network.UiNetwork;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.FileUtils;

public class PostActivity extends BaseV2Activity {

	private static final String POST_KEY = "PostKey";
	private static final String K_DEF_GAMEID="def_gameid_key";
	/**
	 * The three request codes differ so onActivityResult can tell which launched screen is
	 * returning.
	 */
	private static final int REQUEST_IMAGE = 10086;
	private static final int REQUEST_CAMERA = 10087;
	private static final int REQUEST_BIG_PHOTO = 10088;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;
	@Bind(R.id.et_content)
	EditText mEtContent;
	@Bind(R.id.tv_choose_circle)
	TextView mTvChooseCircle;
	@Bind(R.id.tv_post)
	TextView mTvPost;
	@Bind(R.id.rv_grid_photo)
	RecyclerView mRvGridPhoto;
	@Bind(R.id.iv_back)
	ImageView mIvBack;

	private PhotoGridAdapter mGridAdapter;
	/**
	 * Holds the game titles shown in the picker, kept index-aligned with mData.getData().
	 */
	private ArrayList<String> mGameList;
	private BaseDialog mDialog;
	private File mCameraFile; // 拍照图片文件
	private String mTargetGame;// 需要发帖的游戏名
	private boolean mIsSelectGame = false;
	private MyConcernInfo mData;
	/**
	 * Stays -1 when no id extra is given; it is the id sent with the post.
	 */
	private int mSpecialId = -1;

	/**
	 * gameName may be empty, in which case the user must pick a circle in the wheel dialog before
	 * posting.
	 */
	public static void launch(Context context, String gameName,int gid) {
		Intent intent = new Intent(context, PostActivity.class);
		intent.putExtra(POST_KEY, gameName);
		intent.putExtra(K_DEF_GAMEID, gid);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_activity_post);
		// Binding must come before _initView, which reads the bound fields.
		ButterKnife.bind(this);
		_initView();
		_getData();
	}

	private void _getData() {
		NetHelper.GetBaoMyGameList(this, true, new IResponse<MyConcernInfo>() {
			@Override
			public void onData(MyConcernInfo data) {
				mData = data;
				if (mData == null) {
					mData = new MyConcernInfo();
				}
				if (mData.getData() == null) {
					mData.setData(new ArrayList<MyConcernInfo.Data>());
				}
				// 网络列表 + 数据库列表 排重加入 mGameList
				List<MyConcernInfo.Data> list = LocalGameDao.getInstance()
						.queryForAll();
				// Network titles go in first and in order, so mGameList index i matches
				// mData.getData() index i. The local loop appends to both lists together, keeping
				// the alignment that onItemSelected relies on.
				mGameList = new ArrayList<>();
				for (MyConcernInfo.Data info : mData.getData()) {
					mGameList.add(info.getTitle());
				}
				boolean ishad;
				// Example: network titles [A, B] and local titles [B, C] give mGameList [A, B, C],
				// and C is also appended to mData. Because mGameList grows inside the loop, a
				// title repeated in the local list is added only once.
				for (MyConcernInfo.Data info : list) {
					ishad = false;
					for (String item : mGameList) {
						if (item.equals(info.getTitle())) {
							ishad = true;
							break;
						}
					}
					if (!ishad) {
						mGameList.add(info.getTitle());
						mData.getData().add(info);
					}
				}
			}
		}, new UiNetwork(this));
	}

	private void _initView() {
		mTargetGame = getIntent().getStringExtra(POST_KEY);
		mSpecialId=getIntent().getIntExtra(K_DEF_GAMEID,-1);

		AppUtil.applyKitKatTranslucency(this,
				getResources().getColor(R.color.colorTitleBg));
		initToolBar(mToolbar, false, "");

		mGridAdapter = new PhotoGridAdapter(this);
		RecyclerViewHelper.initRecyclerViewG(this, mRvGridPhoto, mGridAdapter,
				4);
		mGridAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The placeholder sits at index equal to the photo count. Taps on it open the
				// dialog only below nine photos; with 9 photos it sits at 9 and is ignored.
				if ("AddPhotoItem".equals(mGridAdapter.getItem(position))) {
					if (position < 9) {
						_showDialog();
					}
				} else {
					// 大图浏览
					ArrayList<String> list = new ArrayList<>(mGridAdapter
							.getData().subList(0, mGridAdapter.getItemCount() - 1));
					// The list excludes the placeholder, so position is also the photo's index in
					// it.
					BigPhotoActivity.launch(PostActivity.this, list, position,
							REQUEST_BIG_PHOTO);
				}
			}
		});
		mEtContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A chosen game plus non-empty text selects the button. Having no game, or having
				// empty text with no photos, clears it. Empty text with photos leaves the state
				// unchanged.
				if (mIsSelectGame && s.length() > 0) {
					mTvPost.setSelected(true);
				} else if ((s.length() == 0 && mGridAdapter.getItemCount() <= 1)
						|| !mIsSelectGame) {
					mTvPost.setSelected(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// A game passed in at launch counts as already chosen.
		if (!TextUtils.isEmpty(mTargetGame)) {
			mTvChooseCircle.setText(mTargetGame);
			mIsSelectGame = true;
		}

	}

	// 打开相机
	private void _openCamera() {
		try {
			// If file creation fails, mCameraFile keeps its previous value, which may be null. A
			// null or missing file leads to the error toast below instead of the camera.
			mCameraFile = FileUtils.createTmpFile(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent captureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity returns null when no app can handle the capture intent.
		if (captureIntent.resolveActivity(getPackageManager()) != null) {
			if (mCameraFile != null && mCameraFile.exists()) {
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(mCameraFile));
				startActivityForResult(captureIntent, REQUEST_CAMERA);
			} else {
				Toast.makeText(this, R.string.mis_error_image_not_exist,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.mis_msg_no_camera,
					Toast.LENGTH_SHORT).show();
		}
	}

	// 打开相册
	private void _openPhotoSelector() {
		MultiImageSelector selector = MultiImageSelector.create();
		selector.showCamera(false);
		// Limits the pick to the remaining slots: 3 photos give an item count of 4, so 9 - 4 + 1 =
		// 6.
		selector.count(9 - mGridAdapter.getItemCount() + 1);
		selector.multi();
		selector.start(PostActivity.this, REQUEST_IMAGE);
	}

	// 显示选择 拍照 和 相册
	private void _showDialog() {
		// The dialog is built once and reused; later calls only show it. Index 0 opens the camera
		// and index 1 opens the gallery, and either choice dismisses it.
		if (mDialog == null) {
			String[] arrStatus = { "拍照", "从相册选取" };
			mDialog = DialogHelper.createBottomDialog(this, null, arrStatus,
					new OnOperItemClickL() {
						@Override
						public void onOperItemClick(AdapterView<?> adapterView,
								View view, int i, long l) {
							if (i == 0) {
								// 拍照
								_openCamera();
							} else if (i == 1) {
								// 从相册选取
								_openPhotoSelector();
							}
							mDialog.dismiss();
						}
					});
		} else {
			mDialog.show();
		}
	}

	WheelDialog dialog;
	@OnClick({ R.id.iv_back, R.id.tv_post, R.id.tv_choose_circle })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;

//		发帖
		case R.id.tv_post:
			// Does nothing unless the button is selected, which needs a game and content.
			if (mTvPost.isSelected()) {
				// Drops the trailing placeholder so only photo paths are sent.
				List<String> list=new ArrayList<>(mGridAdapter.getData().subList(0, mGridAdapter.getItemCount() - 1));
				NetHelper.postCircleArticle(mEtContent.getText().toString(), mSpecialId, list,
						new IResponse<StatusInfo>() {
							@Override
							public void onData(StatusInfo data) {
								Log.w("TTAG",data.toString());
								// On success, notifies the circle pager for this game and closes.
								// On error, shows the message and stays open.
								UpdateCirclePagerBroadcast.getInstance().sendUpdateCirclePager(mTargetGame);
								finish();
							}
							@Override
							public void onError(int code, String msg) {
								ToastUtil.showAppToast(PostActivity.this, msg);
							}
						}, new NetHelper.LoadingUi(this));
			}
			break;
		case R.id.tv_choose_circle:
			// mGameList stays null until the _getData response arrives.
			if (mGameList != null) {
				if (dialog == null) {
					dialog = WheelDialog.build(mGameList);
					dialog.setTitle("我的游戏");
				}
				// The current game is preselected each time the dialog opens.
				dialog
						.setSelectedItem(mTargetGame)
						.setSelectedListener(
								new WheelDialog.OnItemSelectedListener() {
									@Override
									public void onItemSelected(int selectedIndex,
																														 String item) {
										mTargetGame = item;
										// selectedIndex maps straight into mData because the two
										// lists are index-aligned.
										mSpecialId=mData.getData().get(selectedIndex).getId();
										mTvChooseCircle.setText(item);
										mIsSelectGame = true;
										// Posting needs text or at least one photo besides the
										// game.
										if (mEtContent.getText().length() > 0
												|| mGridAdapter.getItemCount() > 1) {
											mTvPost.setSelected(true);
										}
									}
								}).show(getSupportFragmentManager(), "");
			} else {
				ToastUtil.showAppToast(this, "请先关注游戏");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
			ArrayList<String> list = data
					.getStringArrayListExtra("select_result");
			// New paths are inserted before the placeholder so it stays last.
			mGridAdapter.addItems(list, mGridAdapter.getItemCount() - 1);
		} else if (requestCode == REQUEST_CAMERA) {
			// 发送广播通知图片增加了
			if (resultCode == Activity.RESULT_OK) {
				// The media scanner broadcast makes the new photo visible to other apps before its
				// path joins the grid.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.fromFile(mCameraFile)));
				mGridAdapter.addItem(mCameraFile.getAbsolutePath(),
						mGridAdapter.getItemCount() - 1);
			} else {
				// On cancel, the unused temp file is removed and forgotten.
				if (mCameraFile != null && mCameraFile.exists()) {
					mCameraFile.delete();
					mCameraFile = null;
				}
			}
		} else if (requestCode == REQUEST_BIG_PHOTO
				&& resultCode == Activity.RESULT_OK) {
			ArrayList<String> list = data
					.getStringArrayListExtra("ResultKey");
			// The viewer returns the photos that remain, which replace the grid's items.
			mGridAdapter.updateItems(list);
		} else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
//			登录页面回调
			if ("Bao.MyGame".equals(data.getStringExtra("port"))) {
				// Login returned for the game-list request, so the list is fetched again.
				_getData();
			}
		} else if (requestCode == 1) {
			// Request 1 without RESULT_OK ends the screen.
			ToastUtil.showAppToast(this, "登录失败");
			finish();
		}

		// Unlike the text watcher, a chosen game plus photos is enough to select the button here.
		if (mGridAdapter.getItemCount() > 1 && mIsSelectGame) {
			mTvPost.setSelected(true);
		} else if ((mEtContent.length() == 0 && mGridAdapter.getItemCount() <= 1)
				|| !mIsSelectGame) {
			mTvPost.setSelected(false);
		}
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by Emojix before the activity attaches it.
		super.attachBaseContext(Emojix.wrap(newBase));
	}
}
