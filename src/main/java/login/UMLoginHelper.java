/*
 * Wraps the Umeng share API for third-party login from one Activity. login() starts an
 * authorization. On success it builds a platform-specific info object from the returned map, then
 * asks the same API for the user's profile and merges both into a UMLoginInfo for the
 * OnLoginUIListener. Errors and cancels at either stage go to onOauthVerifyError or
 * onOauthVerifyCancel. An optional Dialog is shown while authorizing and closed when that stage
 * ends. The hosting Activity must forward onActivityResult here so the API receives the platform
 * replies.
 */
package login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

//四方登录授权助手
public class UMLoginHelper {

    /**
     * 授权验证回调接口
     */
    public interface OnLoginUIListener {
        /**
         * 授权验证完成成，同时获取平台用户信息
         */
        void onOauthVerifyComplete(UMLoginInfo loginInfo);

        /**
         * 授权验证错误
         */
        void onOauthVerifyError();

        /**
         * 授权取消
         */
        void onOauthVerifyCancel();
    }

    public interface OnLogoutUIListener {
        /**
         * 删除授权完成
         */
        void onDeleteOauthComplete();

        /**
         * 删除授权失败
         */
        void onDeleteOauthError();

        /**
         * 删除授权取消
         */
        void onDeleteOauthCancel();
    }

    private UMShareAPI umShareAPI;
    private OnLoginUIListener onLoginUIListener;
    private OnLogoutUIListener onLogoutUIListener;
    private Activity activity;
    /**
     * Optional progress dialog; while it is null, every show and close step is skipped.
     */
    private Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses directly, while the login callbacks close it through
     * SocializeUtils.safeCloseDialog.
     */
    public void setDialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public UMLoginHelper(Activity activity) {
        this.activity = activity;
        // One API instance is taken per helper, bound to the activity given here.
        umShareAPI = UMShareAPI.get(activity);
    }

    /**
     * 删除微信授权
     */
    public void deleteWXOauth() {
        // Removes the WeChat authorization with empty callbacks, so no listener hears the outcome.
        if (umShareAPI != null)
            umShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {

                }
            });
    }

    public void setOnLoginUIListener(OnLoginUIListener onUIListener) {
        this.onLoginUIListener = onUIListener;
    }

    public void setOnLogoutUIListener(OnLogoutUIListener onUIListener) {
        this.onLogoutUIListener = onUIListener;
    }

    public UMShareAPI getUmShareAPI() {
        return umShareAPI;
    }

    /**
     * 因为用来做回调组件，所以必须重载Activity中的onActivityResult函数，来实现四方接口的数据回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to UMShareAPI so it can reach the pending authorization and profile
        // callbacks.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 授权（同时获取用户四方信息）
     *
     * @param platform SHARE_MEDIA.QQ(QQ)，SHARE_MEDIA.SINA（微博），SHARE_MEDIA.WEIXIN（微信）
     */
    public void login(SHARE_MEDIA platform) {
        // Stage one returns tokens; onComplete then starts a profile request, and the listener's
        // success call happens only when that second stage completes.
        umShareAPI.doOauthVerify(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (dialog != null) {
                    SocializeUtils.safeShowDialog(dialog);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (dialog != null) {
                    SocializeUtils.safeCloseDialog(dialog);
                }
                // Only QQ, SINA and WEIXIN are handled; any other platform closes the dialog and
                // calls no listener method.
                if (share_media == SHARE_MEDIA.QQ) {
                    getQQUserInfo(new QqInfo(map));
                } else if (share_media == SHARE_MEDIA.SINA) {
                    getSinaUserInfo(new SinaInfo(map));
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    getWeiXinUserInfo(new WeiXinInfo(map));
                }
                if (dialog != null) {
                    SocializeUtils.safeCloseDialog(dialog);
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (dialog != null) {
                    SocializeUtils.safeCloseDialog(dialog);
                }
                // Profile-stage failures call this same method, so the listener cannot tell which
                // stage failed.
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyError();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (dialog != null) {
                    SocializeUtils.safeCloseDialog(dialog);
                }
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyCancel();
                }
            }
        });
    }

    /**
     * Deletes the authorization for the given platform; its callbacks are empty, so the logout
     * listener is never told.
     */
    private void logout(SHARE_MEDIA platform) {
        umShareAPI.deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    private void getQQUserInfo(QqInfo qqInfo) {
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (onLoginUIListener != null) {
                    // The profile map is merged into the QqInfo built from the authorization map,
                    // so tokens and profile end up in one object; this happens only when a
                    // listener is set.
                    qqInfo.setUserInfo(map);
                    UMLoginInfo umLoginInfo = new UMLoginInfo();
                    umLoginInfo.setAccess_token(qqInfo.access_token);
                    umLoginInfo.setOpenid(qqInfo.openid);
                    // expirs_in holds the authorization map's expires_in value.
                    umLoginInfo.setExpires_in(qqInfo.expirs_in);
                    umLoginInfo.setNickname(qqInfo.screen_name);
                    umLoginInfo.setType(UMLoginInfo.Type.QQ);
                    umLoginInfo.setAvatar(qqInfo.profile_image_url);
                    // Gender becomes MALE only when the text equals 男 (ignoring case), and FOWLE
                    // otherwise; a missing gender key leaves the field null, and equalsIgnoreCase
                    // then throws NullPointerException.
                    umLoginInfo.setGender(qqInfo.gender.equalsIgnoreCase("男") ? UMLoginInfo.Gender.MALE : UMLoginInfo.Gender.FOWLE);
                    umLoginInfo.setSignature(qqInfo.msg);
                    onLoginUIListener.onOauthVerifyComplete(umLoginInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyError();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyCancel();
                }
            }
        });
    }

    private void getSinaUserInfo(SinaInfo sinaInfo) {
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // 只输出键名，不把令牌等值写进日志
                for (Map.Entry<String, String> e : map.entrySet()) {
                    Log.e("123456", e.getKey() + "\n");
                }
                if (onLoginUIListener != null) {
                    // For Weibo, token, uid, expiry, name and icon all come from the authorization
                    // map; only gender is read from this profile map.
                    UMLoginInfo umLoginInfo = new UMLoginInfo();
                    umLoginInfo.setAccess_token(sinaInfo.getAccess_token());
                    // The openid is the SinaInfo uid, which was filled from the unionid key.
                    umLoginInfo.setOpenid(sinaInfo.getUid());
                    umLoginInfo.setExpires_in(sinaInfo.getExpires_in());
                    umLoginInfo.setNickname(sinaInfo.getUserName());
                    umLoginInfo.setType(UMLoginInfo.Type.SINA);
                    umLoginInfo.setAvatar(sinaInfo.getUSER_ICON());
                    // The literal comes first, so a missing gender gives FOWLE instead of an
                    // exception.
                    umLoginInfo.setGender("男".equalsIgnoreCase(map.get("gender")) ? UMLoginInfo.Gender.MALE : UMLoginInfo.Gender.FOWLE);
                    onLoginUIListener.onOauthVerifyComplete(umLoginInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyError();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyCancel();
                }
            }
        });
    }

    private void getWeiXinUserInfo(WeiXinInfo weiXinInfo) {
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (onLoginUIListener != null) {
                    // Profile fields are merged into the WeiXinInfo before the result is built.
                    weiXinInfo.setUserInfo(map);
                    UMLoginInfo umLoginInfo = new UMLoginInfo();
                    umLoginInfo.setAccess_token(weiXinInfo.access_token);
                    // WeChat's expiry comes from the expiration key, while QQ and Weibo use
                    // expires_in.
                    umLoginInfo.setExpires_in(weiXinInfo.expiration);
                    umLoginInfo.setOpenid(weiXinInfo.openid);
                    umLoginInfo.setNickname(weiXinInfo.screen_name);
                    umLoginInfo.setType(UMLoginInfo.Type.WEIXIN);
                    // As for QQ, a missing gender key makes this call throw NullPointerException.
                    umLoginInfo.setGender(weiXinInfo.gender.equalsIgnoreCase("男") ? UMLoginInfo.Gender.MALE : UMLoginInfo.Gender.FOWLE);
                    umLoginInfo.setSignature(weiXinInfo.msg);
                    umLoginInfo.setAvatar(weiXinInfo.iconurl);
                    onLoginUIListener.onOauthVerifyComplete(umLoginInfo);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyError();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                if (onLoginUIListener != null) {
                    onLoginUIListener.onOauthVerifyCancel();
                }
            }
        });
    }
}
