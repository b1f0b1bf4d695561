package com.ellano.gamesaggregator.network;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belrovio.utils.AppUtil;
import com.belrovio.utils.Base64;
import com.belrovio.utils.Md5Factory;
import com.belrovio.utils.PhoneStateUtil;
import com.google.gson.Gson;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.AboutInfo;
import com.ellano.gamesaggregator.beans.AddCommentInfo;
import com.ellano.gamesaggregator.beans.AddFollowInfo;
import com.ellano.gamesaggregator.beans.AvatarInfo;
import com.ellano.gamesaggregator.beans.BannerInfo;
import com.ellano.gamesaggregator.beans.CircleCommentInfo;
import com.ellano.gamesaggregator.beans.CircleUserInfo;
import com.ellano.gamesaggregator.beans.CollectionDataInfo;
import com.ellano.gamesaggregator.beans.CollectionInfo;
import com.ellano.gamesaggregator.beans.CommentDetailInfo;
import com.ellano.gamesaggregator.beans.CommentInfo;
import com.ellano.gamesaggregator.beans.CountInfo;
import com.ellano.gamesaggregator.beans.DownTagInfo;
import com.ellano.gamesaggregator.beans.GFInfo;
import com.ellano.gamesaggregator.beans.GameDetailInfo;
import com.ellano.gamesaggregator.beans.GameInfo;
import com.ellano.gamesaggregator.beans.LastestVersionInfo;
import com.ellano.gamesaggregator.beans.LoginInfo;
import com.ellano.gamesaggregator.beans.LogoutInfo;
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.NoteInfo;
import com.ellano.gamesaggregator.beans.OrderInfo;
import com.ellano.gamesaggregator.beans.PackageListInfo;
import com.ellano.gamesaggregator.beans.PackageUrlInfo;
import com.ellano.gamesaggregator.beans.PaymentResultsInfo;
import com.ellano.gamesaggregator.beans.RegisterInfo;
import com.ellano.gamesaggregator.beans.ReplyCommentInfo;
import com.ellano.gamesaggregator.beans.ReplyInfo;
import com.ellano.gamesaggregator.beans.ResourceInfo;
import com.ellano.gamesaggregator.beans.ResourceTagInfo;
import com.ellano.gamesaggregator.beans.SearchHotInfo;
import com.ellano.gamesaggregator.beans.ServerTabInfo;
import com.ellano.gamesaggregator.beans.ShareInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.beans.StrategyDetailInfo;
import com.ellano.gamesaggregator.beans.StrategyInfo;
import com.ellano.gamesaggregator.beans.SynchAppResult;
import com.ellano.gamesaggregator.beans.TagInfo;
import com.ellano.gamesaggregator.beans.VideoInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCArticleInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCCircleListInfo;
import com.ellano.gamesaggregator.beans.gamecircle.GCLanmuListInfo;
import com.ellano.gamesaggregator.beans.gamecircle.MuliUploadInfo;
import com.ellano.gamesaggregator.beans.gamecircle.ZanNumInfo;
import com.ellano.gamesaggregator.beans.v3.BaoGetPackNameListBean;
import com.ellano.gamesaggregator.beans.v3.ResourceGetListBean;
import com.ellano.gamesaggregator.beans.v3.ThemeGetThemeListBean;
import com.ellano.gamesaggregator.broadcast.ConcernBroadcast;
import com.ellano.gamesaggregator.broadcast.MyGamesSupport;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
import com.ellano.gamesaggregator.customview.NetworkUI;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.GameDao;
import com.ellano.gamesaggregator.database.dao.MyConcernDao;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.network.upload.UploadAvatarRequest;
import com.ellano.gamesaggregator.network.upload.UploadMutiFileRequest;

import java.util.List;

import login.UMLoginInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetHelper {
	private static final VolleyHelper volleyHelper = new VolleyHelper(YgApplication.getAppContext());
	private static final RequestQueue requestQueue = Volley.newRequestQueue(YgApplication.getAppContext());

	public static VolleyHelper getVolleyHelper() {
		return volleyHelper;
	}

	public static void GetCode(int type, String mobile, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("User.GetCode", false);
		params.add("mobile", mobile);
		params.add("type", type);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, null).start();
	}

	public static void SetPassword(String mobile, String newpwd, String code, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("User.ForgotPassword", false);
		params.add("mobile", mobile);
		params.add("password", newpwd);
		params.add("code", code);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, null).start();
	}

	public static void OAuthLogin(Context context, final UMLoginInfo umLoginInfo, final IResponse<LoginInfo> response) {
		NetParams params = NetParams.createParam("OAuth.OAuthLogin", false);
		params.add("token", umLoginInfo.getAccess_token());
		params.add("openid", umLoginInfo.getOpenid());
		params.add("expires_in", umLoginInfo.getExpires_in());
		params.add("nickname", umLoginInfo.getNickname());
		params.add("type", umLoginInfo.getType().value());
		params.add("avatar", umLoginInfo.getAvatar());
		params.add("gender", umLoginInfo.getGender().value());
		params.add("signature", umLoginInfo.getSignature());

		final String devid = PhoneStateUtil.getIMEI(YgApplication.getAppContext());
		if (!TextUtils.isEmpty(devid)) {
			String merge = devid + "SPID_SALT_PLACEHOLDER";
			String spid = Md5Factory.makeMD5(merge);
			params.add("spid", spid);
		}

		params.withSortSign();
		new RequestExecute(volleyHelper, params, new IResponse<LoginInfo>() {

			@Override
			public void onData(LoginInfo data) {
				if (data != null && data.getData() != null) {
					User.getInstance().setLoginInfo(data.getData());
					User.getInstance().setNickname(data.getData().getNickname());
					if (data.getData().getAvatar() != null && !data.getData().getAvatar().isEmpty()) {
						User.getInstance().setIconUrl(data.getData().getAvatar());
					} else {
						User.getInstance().setIconUrl(umLoginInfo.getAvatar());
					}
					User.getInstance().setLogintime("" + System.currentTimeMillis());
					if (umLoginInfo.getType().equals(UMLoginInfo.Type.QQ)) {
						User.getInstance().setType(User.Type.qq.ordinal());
					} else if (umLoginInfo.getType().equals(UMLoginInfo.Type.SINA)) {
						User.getInstance().setType(User.Type.sina.ordinal());
					} else if (umLoginInfo.getType().equals(UMLoginInfo.Type.DEVICE)) {
						User.getInstance().setType(User.Type.device.ordinal());
					} else if (umLoginInfo.getType().equals(UMLoginInfo.Type.WEIXIN)) {
						User.getInstance().setType(User.Type.weixin.ordinal());
					}

					UserDao.getInstance().createOrUpdateUser(User.getInstance());

					if (response != null) {
						response.onData(data);
					}
				} else {
					if (response != null) {
						response.onError(400, "登录失败,获取不到用户数据");
					}
				}
			}

			@Override
			public void onError(int code, String msg) {
				if (response != null) {
					response.onError(code, msg);
				}
			}
		}, null).start();
	}

	public static void PhoneLogin(String mobile, String pwd, IResponse<LoginInfo> response) {
		NetParams params = NetParams.createParam("User.UserLogin", false);
		params.add("mobile", mobile);
		params.add("password", pwd);

		String devid = PhoneStateUtil.getIMEI(YgApplication.getAppContext());
		if (!TextUtils.isEmpty(devid)) {
			String merge = devid + "SPID_SALT_PLACEHOLDER";
			String spid = Md5Factory.makeMD5(merge);
			params.add("spid", spid);
		}

		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, null).start();
	}

	public static void Register(String mobile, String pwd, String code, IResponse<RegisterInfo> response) {
		NetParams params = NetParams.createParam("User.UserReg", false);
		params.add("mobile", mobile);
		params.add("password", pwd);
		params.add("code", code);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, null).start();
	}

	public static void ChangeNickName(String nickname, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("Usercheck.EditUser", true);
		params.add("nickname", nickname);
		params.withSortSign();

		volleyHelper.addGetRequest(params, response, null);
	}

	public static void ChangePhone(String phone, String code, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("Usercheck.SetMobile", true);
		params.add("mobile", phone);
		params.add("code", code);
		params.withSortSign();

		volleyHelper.addGetRequest(params, response, null);
	}

	public static void ChangePassword(String oldpw, String newpw, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("Usercheck.SetPassword", true);
		params.add("old_password", oldpw);
		params.add("new_password", newpw);
		params.add("new_password_confirm", newpw);
		params.withSortSign();

		volleyHelper.addPostRequest("https://games.example/apps/v2/", null, params, response, null);
	}

	public static void GetDownTag(IResponse<DownTagInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Tag.GetDownTag", false);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetGameList(String typeid, String keyword, int page, int pagenum, IResponse<GameInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Game.GetList", true);
		if (typeid != null)
			params.add("tag", typeid);
		if (keyword != null)
			params.add("keywords", keyword);
		params.add("page", page);
		params.add("pagenum", pagenum);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void AddCollection(int id, int type, IResponse<CountInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Collection.AddCollection", true);
		params.add("id", id);
		params.add("type", type);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void DelCollection(int id, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Collection.DelCollection", true);
		params.add("id", id);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetCollectionList(IResponse<CollectionInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Collection.GetList", true);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}



	public static void AddFollow(final int appid, final int ztid,final String title,final long addtime, IResponse<AddFollowInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Follow.AddFollow", true);
		params.add("id", appid);
		params.add("title", title);
		params.withSortSign();
		response.setOnPreListener(new IResponse.OnPreListener<AddFollowInfo>() {
			@Override
			public void onPre(AddFollowInfo data) {

				StringBuffer buffer = new StringBuffer();
				if (data.getData() != null && data.getData().getZiyuan() != null) {
					AddFollowInfo.Data.Ziyuan zy = data.getData().getZiyuan();
					boolean hasZy = zy.getHave_resource() == 1;
					if (hasZy) {
						buffer.append("资源,");
					}
					if (zy.getPack() != null) {
						buffer.append(zy.getPack().getName());
						buffer.append(",");
					}
					if (zy.getService() != null) {
						buffer.append(zy.getService().getName());
						buffer.append(",");
					}
					for (int i = 0; i < zy.getLanmu().size(); i++) {
						buffer.append(data.getData().getZiyuan().getLanmu().get(i).getName());
						buffer.append(",");
					}
				}
				String labels = "";
				if (!"".equals(buffer.toString())) {
					if (buffer.charAt(buffer.length() - 1) == ',') {
						labels = buffer.substring(0, buffer.length() - 1).toString();
					} else {
						labels = buffer.toString();
					}
				}
				int friendnum = data.getData() != null ? data.getData().getHaoyou() : 0;
				Log.e("cao", "labels=" + labels + ", friend=" + friendnum);

				MyConcernDao.getInstance().createOrUpdate(appid, true, friendnum, labels, addtime);

				GameDao.getInstance().updatePointNum(appid, true);

				ConcernBroadcast.getInstance().sendAddFllow(appid, ztid, title);

				UpdateCirclePagerBroadcast.getInstance().sendUpdateCirclePager("");
			}
		});
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void DelFollow(Context context, final int appid,final int ztid,final String title, final long addtime, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("Follow.DelFollow", true);
		params.add("id", appid);
		params.withSortSign();
		response.setOnPreListener(new IResponse.OnPreListener<StatusInfo>() {
			@Override
			public void onPre(StatusInfo data) {
				MyConcernDao.getInstance().createOrUpdate(appid, false, 0, "", addtime);
				GameDao.getInstance().updatePointNum(appid, false);

				ConcernBroadcast.getInstance().sendCancelFllow(appid, ztid, title);

				UpdateCirclePagerBroadcast.getInstance().sendUpdateCirclePager("");
			}
		});
		new RequestExecute(volleyHelper, params, response, new UiNetwork(context)).start();
	}

	public static void GetBaoMyGameList(Context context, boolean isneedLogin, final IResponse<MyConcernInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.MyGame", true);
		List<String> packages = MyGamesSupport.getLocalUserApps(YgApplication.getAppContext());
		StringBuffer buffer = new StringBuffer();
		for (String name : packages) {
			buffer.append(name);
			buffer.append(",");
		}
		String result = "";
		if (buffer.length() > 0)
			result = buffer.substring(0, buffer.toString().length() - 1);
		params.add("packages", result);
		params.withSortSign();

		response.setOnPreListener(new IResponse.OnPreListener<MyConcernInfo>() {
			@Override
			public void onPre(MyConcernInfo data) {
				MyConcernDao.getInstance().createOrUpdateBatch(data);
				GameDao.getInstance().createOrUpdateBatch2(data);
			}
		});

		if (isneedLogin)
			new RequestExecute(volleyHelper, params, response, ui).start();
		else
			volleyHelper.addGetRequest(params, response, ui);
	}

	public static void GetGameDetail(int appid, View root, IResponse<GameDetailInfo> response) {
		NetParams params = NetParams.createParam("Game.GetDetail", true);
		params.add("id", appid);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, new NetworkUI(root, false)).start();
	}

	public static void GetResourceList(int appid, IResponse<ResourceInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Resource.GetList", false);
		params.add("id", appid);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetNewsList(int appid, final String tags, final int page, final IResponse<StrategyInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("News.Getlist", false);
		params.add("id", appid);
		if (tags != null) {
			params.add("tags", tags);
		}
		params.add("page", page);
		params.withSortSign();

		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetNews(int id, IResponse<StrategyDetailInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("News.GetDetail", true);
		params.add("id", id);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetVoideList(int appid, final String tags, final int page, final IResponse<VideoInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Vedio.GetList", false);
		params.add("id", appid);
		if (tags != null) {
			params.add("tags", tags);
		}
		params.add("page", page);
		params.withSortSign();

		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetNewsTagList(int appid, int typeid, IResponse<TagInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Tag.GetNewsTag", false);
		params.add("id", appid);
		params.add("typeid", typeid);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetVoideTagList(int id, int type, IResponse<TagInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Tag.Contentlist", false);
		params.add("id", id);
		params.add("type", type);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetCommentList(int gid, int page, IResponse<CommentInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Comment.GetList", false);
		params.add("page", page);
		params.add("id", gid);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void AddComment(String content, int gid, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Comment.AddComment", true);
		params.add("content", content);
		params.add("id", gid);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void GetResourceTags(int ztid, IResponse<ResourceTagInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Resource.GetTag", false);
		params.add("id", ztid);
		params.withSortSign();

		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void SynchroFollow(int type, List<String> packages, IResponse<SynchAppResult> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Follow.SynchroFollow", true);
		StringBuffer buffer = new StringBuffer();
		for (String name : packages) {
			buffer.append(name);
			buffer.append(",");
		}
		String result = buffer.length() > 0 ? buffer.substring(0, buffer.toString().length() - 1) : "";
		params.add("packages", result);
		params.add("type", type);
		params.withSortSign();

		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void MateAllApp(List<String> packages, IResponse<MyConcernInfo> response) {
		NetParams params = NetParams.createParam("Bao.GetPackNameList", false);
		StringBuffer buffer = new StringBuffer();
		for (String name : packages) {
			buffer.append(name);
			buffer.append(",");
		}
		String result = buffer.length() > 0 ? buffer.substring(0, buffer.toString().length() - 1) : "";
		params.add("packages", result);
		String deviceid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());
		params.add("sbnum", deviceid);
		params.withSortSign();

		volleyHelper.addGetRequest(params, response, null);
	}

	public static void GetServerTab(int id, IResponse<ServerTabInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Package.GetList", false);
		if (id != -1)
			params.add("id", id);
		params.add("type", 2);
		params.withSortSign();

		new RequestExecute(volleyHelper, params, response, ui).start();
	}
	

	public static void GetGiftQuery(int id, IResponse<ServerTabInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Package.GetList", false);
		if (id != -1)
			params.add("id", id);
		params.add("type", 1);
		params.withSortSign();

		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void getPackageList(int id, int type, IResponse<PackageListInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Package.GetList", false);
		params.add("id", id);
		params.add("type", type);
		params.withSortSign();

		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void getPackageUrl(int type, IResponse<PackageUrlInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Package.GetUrl", false);
		params.add("type", type);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void AddCount(int id, int type, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("Count.AddCount", true);
		params.add("id", id);
		params.add("type", type);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, null);
	}

	public static void Feedback(String content, String contact, IResponse<StatusInfo> response) {
		NetParams params = NetParams.createParam("Feedback.AddFeed", false);
		params.add("content", content);
		params.add("contact", contact);

		WindowManager wm = (WindowManager) YgApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		String resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
		String deviceid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());
		params.add("jixing", Build.MODEL);
		params.add("sbnum", deviceid);
		params.add("fbnum", resolution);
		params.withSortSign();

		volleyHelper.addGetRequest(params, response, null);
	}

	public static void GetGFUrl(IResponse<GFInfo> response) {
		NetParams params = NetParams.createParam("Abouts.GetGfurl", false);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, null);
	}

	public static void GetShare(int type, int id, IResponse<ShareInfo> response) {
		NetParams params = NetParams.createParam("Abouts.GetShare", false);
		if (type != -1) {
			params.add("type", type);
		}
		if (id != -1) {
			params.add("id", id);
		}
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, null);
	}

	public static void GetLastestVersion(IResponse<LastestVersionInfo> response) {
		NetParams params = NetParams.createParam("Edition.GetEdit", false);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, null);
	}

	public static void UploadAvatar(final IResponse<AvatarInfo> response) {
		NetParams params = NetParams.createParam("Usercheck.UploadAvatar", true);
		params.withSortSign();
		String url = RequestUtil.combinationUrl("https://api.gamehub.example/apps/v2/", params);
		UploadAvatarRequest request = new UploadAvatarRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {

				Gson gson = new Gson();
				AvatarInfo avatarInfo = gson.fromJson(jsonObject.toString(), AvatarInfo.class);
				response.onData(avatarInfo);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				response.onError(400, "网络异常");
			}
		});
		volleyHelper.getRequestQueue().add(request);
	}

	public static void GetAbout(IResponse<AboutInfo> response) {
		NetParams params = NetParams.createParam("Abouts.GetList", false);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, null);
	}

	public static void baoAddsbnum() {
		String jixing = Build.MODEL;

		WindowManager wm = (WindowManager) YgApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		String resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
		String deviceid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());

		NetParams params = NetParams.createParam("UserDevice.AddUserDevce", true);
		params.add("jixing", jixing);
		params.add("sbnum", deviceid);
		params.add("fbnum", resolution);
		params.withSortSign();

		volleyHelper.addGetRequest(params, null, null);
	}

	public static enum type {
		special_article, res_url, down_url
	};

	public static void reportAbnormal(String url, type reportType, int gid, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Abnormal.GetUrl", false);
		params.add("url", url);
		params.add("type", reportType.ordinal());
		if (gid > 0)
			params.add("id", gid);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void getCircleLanmuList(IResponse<GCLanmuListInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Circle.CircleColumnList", true);
		params.add("pagenum", 99);
		params.withSortSign();
		volleyHelper.addGetRequest("Circle.CircleColumnList", params, response, ui);
	}

	public static void cancelCircleLanmuList() {
		volleyHelper.getRequestQueue().cancelAll("Circle.CircleColumnList");
	}

	public static void getCircleList(int gid, int page, int pagenum, IResponse<GCCircleListInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.CircleList", true);
		params.add("relation", gid);
		params.add("page", page);
		params.add("pagenum", pagenum);
		params.withSortSign();
		volleyHelper.addGetRequest("Bao.CircleList" + gid, params, response, ui);
	}

	public static void cancelCircleList(int gid) {
		volleyHelper.getRequestQueue().cancelAll("Bao.CircleList" + gid);
	}

	public static void getCircleNoteList(int userId, int page, int pagenum, IResponse<GCCircleListInfo> response, UiNetwork ui) {
		NetParams params;
		if (userId == User.getInstance().getUserId() || userId == -1) {
			params = NetParams.createParam("Circle.UserCirList", true);
		} else {
			params = NetParams.createParam("Bao.OtherCircleList", true);
			params.add("anuserid", userId);
		}
		params.add("page", page);
		params.add("pagenum", pagenum);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void postCircleArticle(String content, final int ztid, final List<String> files, final IResponse<StatusInfo> response, final UiNetwork ui) {
		if (ui != null)
			ui.showLoading();

		NetParams params = NetParams.createParam("Circle.CirAdd", true);
		params.add("content", content);
		params.add("relation", ztid);
		params.withSortSign();
		volleyHelper.addGetRequest(params, new IResponse<GCArticleInfo>() {
			@Override
			public void onData(final GCArticleInfo data) {

				if (files == null || files.size() == 0) {
					response.onData(data);
					if (ui != null)
						ui.showNormal();
				} else if (data == null || data.getData() == null || data.getData().isEmpty()) {
					Log.e("network", "data == null || data.getData() == null");
					if (ui != null)
						ui.closeLoading("发帖失败");
					response.onError(400, "发帖失败");
				} else {
					// the post is created first, its images are uploaded under the returned id
					NetParams param = NetParams.createParam("Circle.UploadImg", true);
					param.add("id", data.getData());
					NetParams.getSign(param);
					String url = RequestUtil.combinationUrl("https://api.gamehub.example/apps/v2/", param);

					UploadMutiFileRequest request = new UploadMutiFileRequest(url, files, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							Gson gson = new Gson();
							MuliUploadInfo info = gson.fromJson(jsonObject.toString(), MuliUploadInfo.class);
							if (info != null) {
								if (info.getRet() == 200) {
									response.onData(info);
									if (ui != null)
										ui.showNormal();
								} else {
									response.onError(info.getRet(), info.getMsg());
									if (ui != null)
										ui.showOtherError(info.getRet(), info.getMsg());
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							// drop the post whose images failed to upload
							NetHelper.delCircle(Integer.valueOf(data.getData()), null, null);
							String report = "网络异常 ";
							if (volleyError.getMessage() != null)
								report += ", " + "msg=" + volleyError.getMessage();
							byte[] bytes;
							if (volleyError.networkResponse != null && (bytes = volleyError.networkResponse.data) != null) {
								String s = new String(bytes);
								report += ", " + "data=" + s;
							}
							response.onError(400, "图片上传失败：" + report);
							if (ui != null)
								ui.showOtherError(400, "图片上传失败：" + report);
						}
					});
					volleyHelper.getRequestQueue().add(request);
				}
			}

			@Override
			public void onError(int ret, String msg) {
				if (ui != null) {
					ui.closeLoading("发帖失败");
				}
				response.onError(400, "发帖失败 [" + ret + "]" + msg);
				if (ui != null)
					ui.showOtherError(400, "发帖失败 [" + ret + "]" + msg);

			}
		}, null);
	}

	public static void getMyReply(int page, IResponse<ReplyInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Circlu.CircluMyList", true);
		params.add("page", page);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void getNoteComment(int cirid, int huifuid, int page, IResponse<CircleCommentInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.CircluList", true);
		if (cirid != 0)
			params.add("cirid", cirid);
		if (huifuid != 0)
			params.add("huifuid", huifuid);
		params.add("page", page);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void getReplyComment(int huifuid, int page, IResponse<ReplyCommentInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.CircluReplyList", true);
		params.add("pinglunid", huifuid);
		params.add("page", page);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void getNoteDetail(int id, IResponse<NoteInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.CircleDetail", true);
		params.add("id", id);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void getCommentDetail(int id, IResponse<CommentDetailInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.CircluDetail", true);
		params.add("id", id);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void sendComment(int cirid, int huifuid, String content, int huifuuserid, IResponse<AddCommentInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Circlu.AddCirclu", true);
		if (cirid != 0)
			params.add("cirid", cirid);
		if (huifuid != 0)
			params.add("huifuid", huifuid);
		if (huifuuserid != 0)
			params.add("huifuuserid", huifuuserid);
		params.add("content", content);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void sendReplyComment(int commentId, int huifuid, String content, int huifuuserid, IResponse<AddCommentInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("CircluReply.AddCircluReply", true);
		params.add("pinglunid", commentId);
		if (huifuid != 0 && huifuid != commentId)
			params.add("huifuid", huifuid);
		params.add("pinguserid", huifuuserid);
		params.add("content", content);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void delNoteComment(int id, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Circlu.DelCirclu", true);
		params.add("id", id);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void delReplyComment(int id, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("CircluReply.DelReply", true);
		params.add("id", id);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void praiseComment(int id, int type, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Circlu.PointCirclu", true);
		params.add("id", id);
		params.add("type", type);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void praiseRelpy(int id, int type, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("CircluReply.PointReply", true);
		params.add("id", id);
		params.add("type", type);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void praiseNote(int id, int type, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Circle.CirPoint", true);
		params.add("id", id);
		params.add("type", type);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void userHomepage(int userId, IResponse<CircleUserInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.UserDetail", false);
		params.add("userid", userId);
		params.withSortSign();
		volleyHelper.addGetRequest("Bao.UserDetail", params, response, ui);
	}

	public static void cancelUserHomepage() {
		volleyHelper.getRequestQueue().cancelAll("Bao.UserDetail");
	}

	public static void getTaLove(int userid, IResponse<MyConcernInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.GetFollowList", false);
		params.add("userid", userid);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void getZanNumber(int id, int updatetime, IResponse<ZanNumInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("CirPointcircle.CirPointNum", false);
		params.add("id", id);
		params.add("updatetime", updatetime);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void getCircleAllList(int page, int pagenum, IResponse<GCCircleListInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.CircleAllList", true);
		params.add("page", page);
		params.add("pagenum", pagenum);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void delCircle(int id, IResponse<StatusInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Circle.DelCircle", true);
		params.add("id", id);
		params.withSortSign();
		volleyHelper.addGetRequest(params, response, ui);
	}

	public static void GetHotSearch(IResponse<SearchHotInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Game.GetSearch", false);
		params.withSortSign();
		new RequestExecute(volleyHelper, params, response, ui).start();
	}

	public static void BaoGetPackNameList(final IResponse<BaoGetPackNameListBean> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.GetPackNameList", true);

		List<String> packages = MyGamesSupport.getLocalUserApps(YgApplication.getAppContext());
		StringBuffer buffer = new StringBuffer();
		for (String name : packages) {
			buffer.append(name);
			buffer.append(",");
		}
		String result = "";
		if (buffer.length() > 0)
			result = buffer.substring(0, buffer.toString().length() - 1);
		params.add("packages", result);
		String jixing = Build.MODEL;

		WindowManager wm = (WindowManager) YgApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);

		String resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
		String deviceid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());
		params.add("jixing", jixing);
		params.add("sbnum", deviceid);
		params.add("fbnum", resolution);

		params.withSortSign();
		String url = RequestUtil.combinationUrl("https://api.gamehub.example/apps/v2/", params);
		// the response is parsed by hand instead of through the generic helpers
		JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				try {
					JSONArray jsonArray = json.getJSONArray("data");
					if (jsonArray.length() == 0) {
						response.onError(400, "数据为空");
					} else {
						BaoGetPackNameListBean bean = new BaoGetPackNameListBean();
						bean.setRet(200);
						bean.setMsg("success");
						for (int i = 0; i < jsonArray.length(); i++) {
							BaoGetPackNameListBean.Data data = new BaoGetPackNameListBean.Data();
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);
							data.setId(jsonObject.getString("id"));
							data.setTitle(jsonObject.getString("title"));
							data.setPackagename(jsonObject.getString("packagename"));
							data.setThumb(jsonObject.getString("thumb"));
							data.setZspicture(jsonObject.getString("zspicture"));
							data.setUpdatetime(jsonObject.getString("updatetime"));

							String specialIdstr = jsonObject.getString("specialId");
							if (specialIdstr == null || specialIdstr.equals("null") || specialIdstr.isEmpty()) {
								Log.e("error", "专题id为空");
								data.setSpecialId(0);
							} else {
								data.setSpecialId(Integer.valueOf(specialIdstr));
							}
							data.setHave_resource(jsonObject.getInt("have_resource"));

							JSONArray columnArray = jsonObject.getJSONArray("column");
							if (columnArray != null) {
								for (int j = 0; j < columnArray.length(); j++) {
									JSONObject jsonObject1 = (JSONObject) columnArray.get(j);
									if (jsonObject1 != null) {
										BaoGetPackNameListBean.Data.Column column = new BaoGetPackNameListBean.Data.Column();
										column.setTypeid(jsonObject1.getString("typeid"));
										column.setName(jsonObject1.getString("name"));
										column.setTemplate(jsonObject1.getString("template"));
										data.addColumn(column);
									}
								}
							}
							if (!jsonObject.isNull("pack")) {
								JSONObject packJsonObject = jsonObject.getJSONObject("pack");
								if (packJsonObject != null) {
									BaoGetPackNameListBean.Data.Pack pack = new BaoGetPackNameListBean.Data.Pack();
									pack.setZtid(packJsonObject.getString("ztid"));
									pack.setName(packJsonObject.getString("name"));
									data.setPack(pack);
								}
							}
							bean.addData(data);
						}
						response.onData(bean);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					response.onError(400, "数据解析异常");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				response.onError(400, "网络异常");
			}
		});
		requestQueue.add(request);
	}

	public static void ThemeGetThemeList(boolean isNews, int page, IResponse<ThemeGetThemeListBean> response, UiNetwork ui) {
		int catid = isNews ? 10 : 11;
		NetParams params = NetParams.createParam("Theme.GetThemeList", false);
		params.add("catid", catid);
		params.add("page", page);
		params.withSortSign();

		volleyHelper.addGetRequestV2(params, response, ui);
	}

	public static void ResourceGetList(int gameId, IResponse<ResourceGetListBean> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Resource.GetList", false);
		params.add("id", gameId);
		params.withSortSign();

		volleyHelper.addGetRequestV2(params, response, ui);
	}

	public static void PaymentOrder(Context context, int type, String channelName, IResponse<OrderInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Payment.Order", false);
		params.add("userId", User.getInstance().getUserId());
		params.add("type", type);
		params.add("sign", NetParams.getSign(params));
		String deviceId = PhoneStateUtil.getIMEI(YgApplication.getAppContext());
		if (TextUtils.isEmpty(deviceId)) {
			if (!User.getInstance().isLogin()) {
				LoginActivity.launch(context, null);
				return;
			}
		} else {
			String imei = Base64.encode(deviceId);
			String spid = Md5Factory.makeMD5(deviceId + "SPID_SALT_PLACEHOLDER");
			params.add("spid", spid);
			params.add("imei", imei);
		}
		String p = TextUtils.isEmpty(channelName)?"yougouduokai":channelName;
		params.add("partner", p);

		params.withSortSign();

		volleyHelper.addGetRequestV2(params, response, ui);

	}

	public static void PaymentNotice(String goodsId, String sign, String invoice, String status, IResponse<ResourceGetListBean> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Payment.Notice", false);
		params.add("userid", User.getInstance().getUserId());
		params.add("goodsId", goodsId);
		params.put("invoice", invoice);
		params.put("status", status);
		params.withSortSign();

		volleyHelper.addGetRequestV2(params, response, ui);
	}

	public static void PaymentInvoice(IResponse<ResourceGetListBean> response, UiNetwork ui) {
		String spid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());

		NetParams params = NetParams.createParam("Payment.Invoice", false);
		params.add("userid", User.getInstance().getUserId());
		params.put("spid", spid);
		params.withSortSign();

		volleyHelper.addGetRequestV2(params, response, ui);
	}

	public static void PaymentResults(IResponse<PaymentResultsInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Payment.Results", false);
		params.add("userId", User.getInstance().getUserId());
		String deviceId = PhoneStateUtil.getIMEI(YgApplication.getAppContext());
		if (!TextUtils.isEmpty(deviceId)) {
			String spid = Md5Factory.makeMD5(deviceId + "SPID_SALT_PLACEHOLDER");
			params.put("spid", spid);
		}
		String channelName = YgApplication.getmChannelName();
		if (TextUtils.isEmpty(channelName)) {
			channelName = "weixin";
		}
		params.add("partner", channelName);

		params.withSortSign();

		volleyHelper.addGetRequestV2(params, response, ui);
	}

	public static void PosterGetBanner(IResponse<BannerInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Poster.GetBanner", false);
		params.add("num", 3);
		params.withSortSign();

		volleyHelper.addGetRequestV2(params, response, ui);
	}

	public static void BaoInstructions(IResponse<AboutInfo> response, UiNetwork ui) {
		NetParams params = NetParams.createParam("Bao.Instructions", false);
		params.withSortSign();
		volleyHelper.addGetRequestV2(params, response, ui);
	}

	public static void DataCountAddCount(int count_type, int click_type, String ad_name) {
		// device id falls back from IMEI to ANDROID_ID to build properties
		String spid = PhoneStateUtil.getIMEI(YgApplication.getAppContext());
		if (TextUtils.isEmpty(spid)) {
			spid = Settings.Secure.getString(YgApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(spid)) {
				spid = Build.CPU_ABI + Build.BOARD + Build.PRODUCT;
			}
		}
		spid = Md5Factory.makeMD5(spid + "SPID_SALT_PLACEHOLDER");

		NetParams params = NetParams.createParam("DataCount.AddCount", false);
		String mobile_type = AppUtil.getSystemModel();
		String pingpai = AppUtil.getDeviceBrand();

		params.add("spid", spid);
		params.add("count_type", count_type);
		params.add("click_type", click_type);
		params.add("ad_name", ad_name);
		params.add("mobile_type", pingpai + " " + mobile_type);
		params.withSortSign();

		volleyHelper.addGetRequestV2(params, new IResponse<CollectionDataInfo>() {

			@Override
			public void onData(CollectionDataInfo data) {
				String flag = "true";
				if (data != null) {
					flag = data.getData();
				}

				if ("true".equals(flag)) {
				}
			}
		}, null);
	}

	public static void OpenCountAddCount(String packageName) {
		String spid = PhoneStateUtil.getIMEI(YgApplication.getAppContext());
		if (TextUtils.isEmpty(spid)) {
			spid = Settings.Secure.getString(YgApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(spid)) {
				spid = Build.CPU_ABI + Build.BOARD + Build.PRODUCT;
			}
		}
		spid = Md5Factory.makeMD5(spid + "SPID_SALT_PLACEHOLDER");

		NetParams params = NetParams.createParam("OpenCount.AddCount", false);
		String mobile_type = AppUtil.getSystemModel();
		String pingpai = AppUtil.getDeviceBrand();

		params.add("spid", spid);
		params.add("pname", packageName);
		params.add("mobile_type", pingpai + " " + mobile_type);
		params.withSortSign();

		volleyHelper.addGetRequestV2(params, new IResponse<CollectionDataInfo>() {

			@Override
			public void onData(CollectionDataInfo data) {
				String flag = "true";
				if (data != null) {
					flag = data.getData();
				}

				if ("true".equals(flag)) {
				}
			}
		}, null);
	}

	// returns 1 when validating a logged-in user, 2 when a device id is available, 0 when login was launched
	public static int UserValidate(Context context, IResponse<LogoutInfo> response, UiNetwork ui) {
		int status = 0;
		if (User.getInstance().isLogin()) {
			NetParams params = NetParams.createParam("User.Validate", true);
			params.withSortSign();
			volleyHelper.addGetRequestV2(params, response, ui);
			status = 1;
		} else {
			String deviceId = PhoneStateUtil.getIMEI(YgApplication.getAppContext());
			if (TextUtils.isEmpty(deviceId)) {
				LoginActivity.launch(context, null);
				status = 0;
			} else {
				status = 2;
			}
		}
		return status;
	}

	public static void BaoDisplay(IResponse<LogoutInfo> response) {
		NetParams params = NetParams.createParam("Bao.Display", true);
		params.withSortSign();
		volleyHelper.addGetRequestV2(params, response, null);
	}

	public static class LoadingUi extends UiNetwork {

		Dialog dialog;

		public LoadingUi(Context context) {
			super(context);
		}

		@Override
		public void showLoading() {
			if (dialog == null) {
				dialog = DialogHelper.createNetLoadingDialog(context);
				dialog.show();
			}

		}

		@Override
		public void closeLoading(String msg) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}
}
