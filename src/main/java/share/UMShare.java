/*
 * share builds one ShareAction per call with the platform, the texts and the inner listener,
 * adding a UMImage only when an image URL is given. The inner listener shows the progress dialog
 * on start and closes it on result, error or cancel. It then forwards each event to the listener
 * set through setUMShareListener, or shows a short toast when none is set. The host activity must
 * pass its onActivityResult calls here so that the platform app's reply reaches UMShareAPI.
 */
package share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

/**
 * 友盟分享助手：向一个平台分享标题、文字、链接和图片，结果交给分享监听（未设置时弹出提示）。
 * 分享期间显示进度框，结果回来或页面回到前台时关闭。
 */
public class UMShare {

    private final Activity activity;
    private final ProgressDialog dialog;
    /**
     * May be set or replaced at any time; the inner listener reads it when each event arrives, not
     * when share was called.
     */
    private UMShareListener umShareListener;

    public UMShare(Activity activity) {
        this.activity = activity;
        // One dialog per helper, reused by every share.
        this.dialog = new ProgressDialog(activity);
        this.dialog.setMessage("正在分享...");
    }

    public void setUMShareListener(UMShareListener listener) {
        this.umShareListener = listener;
    }

    /**
     * 分享到指定平台；title、text、targetUrl、imageUrl 可为 null。
     */
    public void share(SHARE_MEDIA platform, String title, String text, String targetUrl, String imageUrl) {
        // The inner listener, not umShareListener, goes to the ShareAction, so the dialog is shown
        // and closed even when no outside listener is set.
        ShareAction action = new ShareAction(activity)
                .setPlatform(platform)
                .withTitle(title)
                .withText(text)
                .withTargetUrl(targetUrl)
                .setCallback(listener);
        // A null URL skips withMedia, and the share goes out without a picture.
        if (imageUrl != null) {
            action.withMedia(new UMImage(activity, imageUrl));
        }
        action.share();
    }

    /**
     * 关闭分享进度框（页面回到前台时调用）。
     */
    public void setDialogDismiss() {
        // Goes through SocializeUtils, which is also used by the inner listener after every
        // result, error or cancel.
        SocializeUtils.safeCloseDialog(dialog);
    }

    /**
     * 平台应用返回的结果交给友盟处理。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Declared last, but as a field initializer it is assigned before the constructor body runs,
     * so share never sees it null.
     */
    private final UMShareListener listener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            SocializeUtils.safeShowDialog(dialog);
            if (umShareListener != null) {
                umShareListener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Closed before forwarding, so the outside listener runs with the dialog already gone.
            setDialogDismiss();
            if (umShareListener != null) {
                umShareListener.onResult(share_media);
            } else {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            setDialogDismiss();
            if (umShareListener != null) {
                umShareListener.onError(share_media, throwable);
            } else {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            setDialogDismiss();
            if (umShareListener != null) {
                umShareListener.onCancel(share_media);
            } else {
                Toast.makeText(activity, "分享取消了", Toast.LENGTH_SHORT).show();
            }
        }
    };
}
