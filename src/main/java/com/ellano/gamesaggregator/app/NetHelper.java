package com.ellano.gamesaggregator.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrovio.utils.PhoneStateUtil;
import com.google.gson.Gson;
import com.ellano.gamesaggregator.beans.AboutInfo;
import com.ellano.gamesaggregator.beans.AddCommentInfo;
import com.ellano.gamesaggregator.beans.AddFollowInfo;
import com.ellano.gamesaggregator.beans.AvatarInfo;
import com.ellano.gamesaggregator.beans.CircleCommentInfo;
import com.ellano.gamesaggregator.beans.CircleUserInfo;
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
import com.ellano.gamesaggregator.beans.MyConcernInfo;
import com.ellano.gamesaggregator.beans.NoteInfo;
import com.ellano.gamesaggregator.beans.PackageListInfo;
import com.ellano.gamesaggregator.beans.PackageUrlInfo;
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
import com.ellano.gamesaggregator.broadcast.ConcernBroadcast;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
import com.ellano.gamesaggregator.customviews.NetworkUI;
import com.ellano.gamesaggregator.database.dao.GameDao;
import com.ellano.gamesaggregator.database.dao.MyConcernDao;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetParams;
import com.ellano.gamesaggregator.network.RequestExecute;
import com.ellano.gamesaggregator.network.RequestUtil;
import com.ellano.gamesaggregator.network.UiNetwork;
import com.ellano.gamesaggregator.network.VolleyHelper;
import com.ellano.gamesaggregator.network.upload.UploadAvatarRequest;
import com.ellano.gamesaggregator.network.upload.UploadMutiFileRequest;

import java.util.List;

import login.UMLoginInfo;

import org.json.JSONObject;

public class NetHelper {

    private static final String baseUrl = "http://j.example";

    private static final VolleyHelper volleyHelper = new VolleyHelper(YgApplication.getAppContext());

    public static VolleyHelper getVolleyHelper() {
        return volleyHelper;
    }

    public static void GetCode(int type, String mobile, IResponse<StatusInfo> response) {
        NetParams param = NetParams.createParam("User.GetCode", false);

        param.add("mobile", mobile);
        param.add("type", type);
        new RequestExecute(volleyHelper, param, response, null).start();
    }

    public static void SetPassword(String mobile, String newpwd, String code, IResponse<StatusInfo> response) {
        NetParams param = NetParams.createParam("User.ForgotPassword", false);

        param.add("mobile", mobile);
        param.add("new_password", newpwd);
        param.add("code", code);

        new RequestExecute(volleyHelper, param, response, null).start();
    }

    /**
     * 联合登录
     * @param umLoginInfo
     * @param response
     */
    public static void OAuthLogin(final UMLoginInfo umLoginInfo, final IResponse<LoginInfo> response) {
        NetParams params = NetParams.createParam("OAuth.OAuthLogin", false);
        params.add("token", umLoginInfo.getAccess_token());
        params.add("openid", umLoginInfo.getOpenid());
        params.add("expires_in", umLoginInfo.getExpires_in());
        params.add("nickname", umLoginInfo.getNickname());
        params.add("type", umLoginInfo.getType().value());
        params.add("avatar", umLoginInfo.getAvatar());
        params.add("gender", umLoginInfo.getGender().value());
        params.add("signature", umLoginInfo.getSignature());
        new RequestExecute(volleyHelper, params, new IResponse<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                if (data != null && data.getData() != null) {
                    User.getInstance().setLoginInfo(data.getData());
                    User.getInstance().setNickname(data.getData().getNickname());
                    if(data.getData().getAvatar() == null || data.getData().getAvatar().isEmpty()){
                        User.getInstance().setIconUrl(umLoginInfo.getAvatar());
                    }else{
                        User.getInstance().setIconUrl(data.getData().getAvatar());
                    }
                    User.getInstance().setLogintime(System.currentTimeMillis()+"");

                    if(umLoginInfo.getType().equals(UMLoginInfo.Type.QQ)){
                        User.getInstance().setType(User.Type.qq.ordinal());
                    }else if(umLoginInfo.getType().equals(UMLoginInfo.Type.SINA)){
                        User.getInstance().setType(User.Type.sina.ordinal());
                    }else if(umLoginInfo.getType().equals(UMLoginInfo.Type.DEVICE)){
                        User.getInstance().setType(User.Type.device.ordinal());
                    }
                    UserDao.getInstance().createOrUpdateUser(User.getInstance());
                    if (response != null){
                        response.onData(data);
                    }
                } else if (response != null) {
                    response.onError(400, "登录失败,获取不到用户数据");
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

    public static void PhoneLogin(final String mobile, String pwd, final IResponse<LoginInfo> response) {
        NetParams params = NetParams.createParam("User.UserLogin", false);
        params.add("mobile", mobile);
        params.add("password", pwd);
        new RequestExecute(volleyHelper, params, response, null).start();
    }

    public static void Register(String mobile, String pwd, String code, IResponse<RegisterInfo> response) {
        NetParams param = NetParams.createParam("User.UserReg", false);
        param.add("mobile", mobile);
        param.add("password", pwd);
        param.add("code", code);
        new RequestExecute(volleyHelper, param, response, null).start();
    }

    /**
     * 编辑用户昵称
     * @param nickname
     * @param response
     */
    public static void ChangeNickName(String nickname, IResponse<StatusInfo> response) {
        NetParams params = NetParams.createParam("User.EditUser", true);
        params.add("nickname", nickname);
        volleyHelper.addGetRequest(params, response, null);
    }

    /**
     * 更改手机号码
     * @param phone
     * @param response
     */
    public static void ChangePhone(String phone, IResponse<StatusInfo> response) {
        NetParams params = NetParams.createParam("User.SetMobile", true);
        params.add("mobile", phone);
        volleyHelper.addGetRequest(params, response, null);
    }

    /**
     * 编辑用户密码
     * @param oldpw
     * @param newpw
     * @param response
     */
    public static void ChangePassword(String oldpw, String newpw, IResponse<StatusInfo> response) {
        NetParams params = NetParams.createParam("User.SetPassword", true);
        params.add("old_password", oldpw);
        params.add("new_password", newpw);
        params.add("new_password_confirm", newpw);
        volleyHelper.addPostRequest("https://games.example/apps/v2/", null, params, response, null);
    }

    /**
     * 下载标签
     * @param response
     */
    public static void GetDownTag(IResponse<DownTagInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Tag.GetDownTag", false);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 游戏列表
     * @param typeid
     * @param keyword
     * @param page
     * @param response
     * @param ui
     */
    public static void GetGameList(String typeid, String keyword, int page, int pagenum, IResponse<GameInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Game.GetList", true);
        if (typeid != null) {
            params.add("tag", typeid);
        }
        if (keyword != null) {
            params.add("keywords", keyword);
        }
        params.add("page", page);
        params.add("pagenum", pagenum);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 添加游戏到游戏收藏
     * @param id   游戏id
     * @param type 收藏类型
     */
    public static void AddCollection(int id, int type, IResponse<CountInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Collection.AddCollection", true);
        params.add("id", id);
        params.add("type", type);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 删除收藏的游戏
     * @param id
     * @param response
     */
    public static void DelCollection(int id, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Collection.DelCollection", true);
        params.add("id", id);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 获取用户收藏的列表
     * @param response
     * @param ui
     */
    public static void GetCollectionList(IResponse<CollectionInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Collection.GetList", true);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 添加关注
     * @param appid
     * @param response
     */
    public static void AddFollow(final int appid, final int ztid, final String title, final long addtime,final IResponse<AddFollowInfo> response, UiNetwork ui) {
        NetParams param = NetParams.createParam("Follow.AddFollow", true);
        param.add("id", appid);
        param.add("title",title);
        response.setOnPreListener(new IResponse.OnPreListener<AddFollowInfo>() {
            @Override
            public void onPre(AddFollowInfo data) {
                StringBuffer buffer = new StringBuffer();
                if (data.getData() == null || data.getData().getZiyuan() == null) {
                } else {
                    AddFollowInfo.Data.Ziyuan zy = data.getData().getZiyuan();
                    boolean isNeedAdd = zy.getHave_resource() == 1;
                    if (isNeedAdd)
                        buffer.append("资源,");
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
                    if (buffer.charAt(buffer.length() - 1) == ',')
                        labels = buffer.substring(0, buffer.length() - 1).toString();
                    else
                        labels = (buffer.toString());
                }

                int friendnum = data.getData() == null ? 0 : data.getData().getHaoyou();

                Log.e("cao","labels=" + labels + ", friend=" + friendnum);

                MyConcernDao.getInstance().createOrUpdate(appid, true,friendnum, labels, addtime);
                GameDao.getInstance().updatePointNum(appid, true);
                ConcernBroadcast.getInstance();
                ConcernBroadcast.sendAddFllow(appid, ztid, title);
                UpdateCirclePagerBroadcast.getInstance().sendUpdateCirclePager("");
            }
        });
        new RequestExecute(volleyHelper, param, response, ui).start();
    }

    /**
     * 取消关注
     * @param appid
     * @param response
     */
    public static void DelFollow(Context context, final int appid, final int ztid, final String title, final long addtime,final IResponse<StatusInfo> response) {
        NetParams param = NetParams.createParam("Follow.DelFollow", true);
        param.add("id", appid);
        response.setOnPreListener(new IResponse.OnPreListener<StatusInfo>() {
            @Override
            public void onPre(StatusInfo data) {
                MyConcernDao.getInstance().createOrUpdate(appid, false, 0,"",addtime);
                GameDao.getInstance().updatePointNum(appid, false);
                ConcernBroadcast.getInstance();
                ConcernBroadcast.sendCancelFllow(appid, ztid, title);
                UpdateCirclePagerBroadcast.getInstance().sendUpdateCirclePager("");
            }
        });
        new RequestExecute(volleyHelper, param, response, new UiNetwork(context)).start();
    }


    /**
     * 获取关注的列表
     * @param response
     * @param ui
     */
    public static void GetFollowList(Context context, boolean isneedLogin, IResponse<MyConcernInfo> response, UiNetwork ui) {
        NetParams param = NetParams.createParam("Follow.GetList", true);
        response.setOnPreListener(new IResponse.OnPreListener<MyConcernInfo>() {
            @Override
            public void onPre(MyConcernInfo data) {
                MyConcernDao.getInstance().createOrUpdateBatch(data);
                GameDao.getInstance().createOrUpdateBatch2(data);
            }
        });
        if (isneedLogin) {
            new RequestExecute(volleyHelper, param, response, ui).start();
        } else {
            volleyHelper.addGetRequest(param, response, ui);
        }
    }

    /**
     * 获取游戏的详细信息
     * @param appid
     * @param response
     */
    public static void GetGameDetail(int appid, View root, IResponse<GameDetailInfo> response) {
        NetParams param = NetParams.createParam("Game.GetDetail", true);
        param.add("id", appid);
        new RequestExecute(volleyHelper, param, response, new NetworkUI(root, false)).start();
    }

    /**
     * 获取热门搜索
     * @param response
     * @param ui
     */
    public static void GetHotSearch(IResponse<SearchHotInfo> response, UiNetwork ui) {
        NetParams param = NetParams.createParam("Game.GetSearch", false);
        new RequestExecute(volleyHelper, param, response, ui).start();
    }

    /**
     * 返回数据列表
     * @param appid
     * @param response
     */
    public static void GetResourceList(int appid, IResponse<ResourceInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Resource.GetList", false);
        params.add("id", appid);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 攻略、新闻列表
     * @param appid
     * @param tags
     * @param page
     * @param response
     */
    public static void GetNewsList(int appid, String tags, int page, IResponse<StrategyInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("News.Getlist", false);
        params.add("id", appid);
        if (tags != null)
            params.add("tags", tags);
        params.add("page", page);

        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 获取攻略详情
     * @param id
     * @param response
     */
    public static void GetNews(int id, IResponse<StrategyDetailInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("News.GetDetail", true);
        params.add("id", id);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 获取视频列表
     * @param appid
     * @param tags
     * @param page
     * @param response
     * @param ui
     */
    public static void GetVoideList(int appid, String tags, int page, IResponse<VideoInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Vedio.GetList", false);
        params.add("id", appid);
        if (tags != null) {
            params.add("tags", tags);
        }
        params.add("page", page);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 获取攻略或资源栏目的标签
     * @param appid
     * @param typeid
     * @param response
     * @param ui
     */
    public static void GetNewsTagList(int appid, int typeid, IResponse<TagInfo> response, UiNetwork ui) {
        NetParams param = NetParams.createParam("Tag.GetNewsTag", false);
        param.add("id", appid);
        param.add("typeid", typeid);
        new RequestExecute(volleyHelper, param, response, ui).start();
    }

    /**
     * 获取视频标签
     * @param id  游戏id
     * @param type  媒体类型
     * @param response
     * @param ui
     */
    public static void GetVoideTagList(int id, int type, IResponse<TagInfo> response, UiNetwork ui) {
        NetParams param = NetParams.createParam("Tag.GetVedioTag", false);
        param.add("id", id);
        param.add("type", type);
        new RequestExecute(volleyHelper, param, response, ui).start();
    }

    /**
     * 获取游戏的评论列表
     * @param gid
     * @param page
     * @param response
     * @param ui
     */
    public static void GetCommentList(int gid, int page, IResponse<CommentInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Comment.GetList", false);
        params.add("page", page);
        params.add("id", gid);

        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 添加一条评论
     * @param content
     * @param gid
     * @param response
     * @param ui
     */
    public static void AddComment(String content, int gid, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Comment.AddComment", true);
        params.add("content", content);
        params.add("id", gid);

        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 获取资源下的菜单
     * @param ztid
     * @param response
     * @param ui
     */
    public static void GetResourceTags(int ztid, IResponse<ResourceTagInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Resource.GetTag", false);
        params.add("id", ztid);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    public static void SynchroFollow(int type, List<String> packages, IResponse<SynchAppResult> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Follow.SynchroFollow", true);
        StringBuffer buffer = new StringBuffer();
        for (String name : packages) {
            buffer.append(name);
            buffer.append(",");
        }
        params.add("packages", buffer.toString());
        params.add("type", type);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    public static void MateAllApp(List<String> packages, IResponse<MyConcernInfo> response) {
        NetParams params = NetParams.createParam("Bao.GetList", false);
        StringBuffer buffer = new StringBuffer();
        for (String name : packages) {
            buffer.append(name);
            buffer.append(",");
        }
        params.add("packages", buffer.toString());
        volleyHelper.addGetRequest(params, response, null);
    }

    public static void GetServerTab(int id, IResponse<ServerTabInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Package.GetList", false);
        if (id != -1)
            params.add("id", id);
        params.add("type", 2);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    public static void GetGiftQuery(int id, IResponse<ServerTabInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Package.GetList", false);
        if (id != -1)
            params.add("id", id);
        params.add("type", 1);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 礼包、号码列表
     * @param id
     * @param type
     * @param response
     * @param ui
     */
    public static void getPackageList(int id, int type, IResponse<PackageListInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Package.GetList", false);
        params.add("id", id);
        params.add("type", type);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    public static void getPackageUrl(int type, IResponse<PackageUrlInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Package.GetUrl", false);
        params.add("type", type);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 增加访问次数
     * @param id
     * @param type
     * @param response
     */
    public static void AddCount(int id, int type, IResponse<StatusInfo> response) {
        NetParams params = NetParams.createParam("Count.AddCount", true);
        params.add("id", id);
        params.add("type", type);
        volleyHelper.addGetRequest(params, response, null);
    }

    public static void Feedback(String content, String contact, IResponse<StatusInfo> response) {
        NetParams params = NetParams.createParam("Feedback.AddFeed", false);
        params.add("content", content);
        params.add("contact", contact);
        volleyHelper.addGetRequest(params, response, null);
    }

    public static void GetGFUrl(IResponse<GFInfo> response) {
        NetParams params = NetParams.createParam("Aboutus.GetGfurl", false);
        volleyHelper.addGetRequest(params, response, null);
    }

    /**
     * 获取分享的内容
     * @param type
     * @param id
     * @param response
     */
    public static void GetShare(int type, int id, IResponse<ShareInfo> response) {
        NetParams params = NetParams.createParam("Aboutus.GetShare", false);
        if (type != -1)
            params.add("type", type);
        if (id != -1)
            params.add("id", id);
        volleyHelper.addGetRequest(params, response, null);
    }


    public static void GetLastestVersion(IResponse<LastestVersionInfo> response) {
        NetParams params = NetParams.createParam("Edition.GetEdit", false);
        volleyHelper.addGetRequest(params, response, null);
    }

    /**
     * 上传头像
     * @param response
     */
    public static void UploadAvatar(final IResponse<AvatarInfo> response) {
        NetParams params = NetParams.createParam("User.UploadAvatar", true);
        String url = RequestUtil.combinationUrl(baseUrl + "/demo/", params);

        UploadAvatarRequest request = new UploadAvatarRequest(UploadAvatarRequest.Method.POST, url, null, new Response.Listener<JSONObject>() {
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

    /**
     * 获取关于我们的信息
     * @param response
     */
    public static void GetAbout(IResponse<AboutInfo> response) {
        NetParams params = NetParams.createParam("Aboutus.GetList", false);
        volleyHelper.addGetRequest(params, response, null);
    }

    public static void baoAddsbnum() {
        String model = android.os.Build.MODEL;

        WindowManager wm = (WindowManager) YgApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        String resolution = displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;

        String devid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());

        NetParams params = NetParams.createParam("Bao.Addsbsum", true);
        params.add("jixing", model);
        params.add("sbnum", devid);
        params.add("fbnum", resolution);
        volleyHelper.addGetRequest(params, null, null);
    }

    public enum type {
        special_article,
        res_url,
        down_url
    }

    ;

    public static void reportAbnormal(String url, type t, int gid, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Abnormal.GetUrl", false);
        params.add("url", url);
        params.add("type", t.ordinal());
        if (gid > 0) {
            params.add("id", gid);
        }
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 获取圈子栏目列表
     * @param response
     */
    public static void getCircleLanmuList(IResponse<GCLanmuListInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circle.CircleLanmuList", true);
        params.add("pagenum", 99);
        volleyHelper.addGetRequest("Circle.CircleLanmuList", params, response, ui);
    }

    public static void cancelCircleLanmuList() {
        volleyHelper.getRequestQueue().cancelAll("Circle.CircleLanmuList");
    }

    /**
     * 获取圈子信息列表
     * @param gid  游戏id
     * @param page  页码
     * @param response
     * @param ui
     */
    public static void getCircleList(int gid, int page, int pagenum, IResponse<GCCircleListInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.CircleList", true);
        params.add("relation", gid);
        params.add("page", page);
        params.add("pagenum", pagenum);
        volleyHelper.addGetRequest("Bao.CircleList" + gid, params, response, ui);
    }

    public static void cancelCircleList(int gid) {
        volleyHelper.getRequestQueue().cancelAll("Bao.CircleList" + gid);
    }

    /**
     * 获取用户的动态的列表
     * @param userId
     * @param page
     * @param response
     * @param ui
     */
    public static void getCircleNoteList(int userId, int page, int pagenum, IResponse<GCCircleListInfo> response, UiNetwork ui) {
        NetParams params;
        if ((userId == User.getInstance().getUserId()) || (userId == -1)) {
            params = NetParams.createParam("Circle.UserCirList", true);
        } else {
            params = NetParams.createParam("Bao.UserCirList", true);
            params.add("anuserid", userId);
        }
        params.add("page", page);
        params.add("pagenum", pagenum);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 发布用户贴子并上传多张图片
     * @param content
     * @param ztid
     * @param response
     * @param ui
     */
    public static void postCircleArticle(String content, int ztid, final List<String> files, final IResponse<StatusInfo> response, final UiNetwork ui) {
        if (ui != null)
            ui.showLoading();

        NetParams netParams = NetParams.createParam("Circle.Add", true);
        netParams.add("content", content);
        netParams.add("relation", ztid);

        volleyHelper.addGetRequest(netParams, new IResponse<GCArticleInfo>() {
            @Override
            public void onData(GCArticleInfo data) {
                if (files == null) {
                    response.onData(data);
                    if (ui != null) {
                        ui.showNormal();
                    }
                } else if (data != null && data.getData() != null && !data.getData().isEmpty()) {

                    NetParams params = NetParams.createParam("Circle.Shangchuan", true);
                    params.add("id", data.getData());

                    String url = RequestUtil.combinationUrl(baseUrl + "/demo/", params);

                    UploadMutiFileRequest request = new UploadMutiFileRequest(url, files, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Gson gson = new Gson();
                            MuliUploadInfo info = gson.fromJson(jsonObject.toString(), MuliUploadInfo.class);
                            if (info != null) {
                                if (info.getRet() == 200) {
                                    response.onData(info);
                                    if (ui != null) {
                                        ui.showNormal();
                                    }
                                } else {
                                    response.onError(info.getRet(), info.getMsg());
                                    if (ui != null) {
                                        ui.showOtherError(info.getRet(), info.getMsg());
                                    }
                                }
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            String report = "网络异常 ";
                            if (volleyError.getMessage() != null) {
                                report = report + ", msg=" + volleyError.getMessage();
                            }
                            if (volleyError.networkResponse != null) {
                                byte[] bytes = volleyError.networkResponse.data;
                                if (bytes != null) {
                                    String data = new String(bytes);
                                    report = report + ", data=" + data;
                                }
                            }
                            response.onError(400, "图片上传失败：" + report);
                            if (ui != null) {
                                ui.showOtherError(400, "图片上传失败：" + report);
                            }
                        }
                    });
                    volleyHelper.getRequestQueue().add(request);
                } else {
                    Log.e("network", "data == null || data.getData() == null");
                    if (ui != null) {
                        ui.closeLoading("发帖失败");
                    }
                    response.onError(400, "发帖失败");
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (ui != null) {
                    ui.closeLoading("发帖失败");
                }
                response.onError(400, "发帖失败 [" + code + "]" + msg);
            }
        }, null);


    }

    /**
     * 我的评论的列表
     * @param page
     * @param response
     * @param ui
     */
    public static void getMyReply(int page, IResponse<ReplyInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circlu.CircluMyList", true);
        params.add("page", page);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    /**
     * 获取评论列表
     * @param cirid
     * @param huifuid
     * @param page
     * @param response
     * @param ui
     */
    public static void getNoteComment(int cirid, int huifuid, int page, IResponse<CircleCommentInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.CircluList", true);
        if (cirid != 0)
            params.add("cirid", cirid);
        if (huifuid != 0)
            params.add("huifuid", huifuid);
        params.add("page", page);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 回复的列表
     * @param huifuid
     * @param response
     * @param ui
     */
    public static void getReplyComment(int huifuid, int page, IResponse<ReplyCommentInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.CircluhuiList", true);
        params.add("pinglunid", huifuid);
        params.add("page", page);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 获取帖子的详情
     * @param id
     * @param response
     * @param ui
     */
    public static void getNoteDetail(int id, IResponse<NoteInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.CircleDetail", true);
        params.add("id", id);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 获取评论的详情
     * @param id
     * @param response
     * @param ui
     */
    public static void getCommentDetail(int id, IResponse<CommentDetailInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.PinglunDetail", true);
        params.add("id", id);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 发布评论
     * @param cirid
     * @param huifuid
     * @param content
     * @param huifuuserid
     * @param response
     * @param ui
     */
    public static void sendComment(int cirid, int huifuid, String content, int huifuuserid, IResponse<AddCommentInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circlu.Add", true);
        if (cirid != 0)
            params.add("cirid", cirid);
        if (huifuid != 0)
            params.add("huifuid", huifuid);
        if (huifuuserid != 0)
            params.add("huifuuserid", huifuuserid);
        params.add("content", content);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 发布回复
     * @param commentId
     * @param huifuid
     * @param content
     * @param huifuuserid
     * @param response
     * @param ui
     */
    public static void sendReplyComment(int commentId, int huifuid, String content, int huifuuserid, IResponse<AddCommentInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circlu.Addhuifu", true);
        params.add("pinglunid", commentId);
        if (huifuid != 0 && huifuid != commentId)
            params.add("huifuid", huifuid);
        params.add("pinguserid", huifuuserid);
        params.add("content", content);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 评论删除
     * @param id
     * @param response
     * @param ui
     */
    public static void delNoteComment(int id, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circlu.Pingdel", true);
        params.add("id", id);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 回复删除
     * @param id
     * @param response
     * @param ui
     */
    public static void delReplyComment(int id, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circlu.Huidel", true);
        params.add("id", id);
        volleyHelper.addGetRequest(params, response, ui);

    }

    /**
     * 评论点赞
     * @param id
     * @param type
     * @param response
     * @param ui
     */
    public static void praiseComment(int id, int type, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circlu.PointAdd", true);
        params.add("id", id);
        params.add("type", type);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 回复点赞
     * @param id
     * @param type
     * @param response
     * @param ui
     */
    public static void praiseRelpy(int id, int type, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circlu.PointHui", true);
        params.add("id", id);
        params.add("type", type);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 帖子点赞
     * @param id
     * @param type
     * @param response
     * @param ui
     */
    public static void praiseNote(int id, int type, IResponse<StatusInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Circle.AddFollow", true);
        params.add("id", id);
        params.add("type", type);
        new RequestExecute(volleyHelper, params, response, ui).start();
    }

    public static void userHomepage(int userId, IResponse<CircleUserInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.UserDeatil", false);
        params.add("userid", userId);
        volleyHelper.addGetRequest("Bao.UserDeatil", params, response, ui);
    }

    public static void cancelUserHomepage() {
        volleyHelper.getRequestQueue().cancelAll("Bao.UserDeatil");
    }

    public static void getTaLove(int userid, IResponse<MyConcernInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.GetFollowList", false);
        params.add("userid", userid);
        volleyHelper.addGetRequest(params, response, ui);
    }

    public static void getZanNumber(int id, int updatetime, IResponse<ZanNumInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.Cirpointnum", false);
        params.add("id", id);
        params.add("updatetime", updatetime);
        volleyHelper.addGetRequest(params, response, ui);
    }

    /**
     * 发现的列表
     * @param page
     * @param pagenum
     * @param response
     * @param ui
     */
    public static void getCircleAllList(int page, int pagenum, IResponse<GCCircleListInfo> response, UiNetwork ui) {
        NetParams params = NetParams.createParam("Bao.CircleAllList", true);
        params.add("page", page);
        params.add("pagenum", pagenum);
        new RequestExecute(volleyHelper, params, response, ui).start();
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
