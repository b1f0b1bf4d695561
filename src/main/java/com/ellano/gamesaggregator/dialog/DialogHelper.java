package com.ellano.gamesaggregator.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.app.AppUpgrade;
import com.ellano.gamesaggregator.beans.ShareInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.database.bean.Game;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.Configure;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import share.UMShare;

/**
 * 对话框助手: the app's shared dialogs. show* methods show the dialog at once; create* methods
 * return it for the caller to show. Question dialogs close before they call the listener of the
 * pressed button; a null listener only closes.
 */
public class DialogHelper {

    /**
     * The "checking for updates" dialog while it is up, so the update question can replace it.
     */
    private static Dialog checkingDialog;

    /**
     * A yes/no question. Backing out of it counts as "no".
     */
    public static void showYesNoDialog(Context context, String message,
                                       View.OnClickListener yesListener, View.OnClickListener noListener) {
        Dialog dialog = createQuestionDialog(context, "提示", message, "确定", "取消", yesListener, noListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Offers the new version. It cannot be backed out of: a forced update must get an answer, and
     * the cancel listener decides what "later" means.
     */
    public static void showUpdateDialog(Context context, View.OnClickListener updateListener,
                                        View.OnClickListener cancelListener) {
        dismissCheckingDialog();
        Dialog dialog = createQuestionDialog(context, "版本更新", "发现新版本，是否立即更新？", "立即更新", "以后再说",
                updateListener, cancelListener);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Checks for a new version with a waiting dialog up. A newer version brings up the update
     * question in its place; the latest version is reported with a toast.
     */
    public static void showCheckUpdateDialog(final Context context, AppUpgrade appUpgrade) {
        dismissCheckingDialog();
        final Dialog dialog = createLoadingDialog(context, "正在检查更新...");
        checkingDialog = dialog;
        dialog.show();
        appUpgrade.checkVersion(new AppUpgrade.OnCheckVersionListener() {
            @Override
            public void onCheckFinish() {
                dismiss(dialog);
            }

            @Override
            public void onLastest() {
                dismiss(dialog);
                ToastUtil.showAppToast(context, "已是最新版本");
            }
        });
    }

    /**
     * The waiting dialog shown while a request runs. Back closes it; the request goes on.
     */
    public static Dialog createNetLoadingDialog(Context context) {
        return createLoadingDialog(context, "加载中...");
    }

    /**
     * A waiting dialog with this message.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.BaseDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows a sheet of items at the bottom of the screen, with a cancel button; a null title shows
     * none. The listener gets the tapped item and dismisses the sheet itself; callers keep the sheet
     * and show it again later.
     */
    public static BaseDialog createBottomDialog(Context context, String title, String[] items,
                                                OnOperItemClickL listener) {
        ActionSheetDialog dialog = new ActionSheetDialog(context, items, null);
        if (title == null) {
            dialog.isTitleShow(false);
        } else {
            dialog.title(title);
        }
        dialog.itemTextColor(context.getResources().getColor(R.color.colorTheme));
        dialog.setOnOperItemClickL(listener);
        dialog.show();
        return dialog;
    }

    /**
     * Share to a platform. The title, text and link come from the server (Abouts.GetShare: type 1
     * a game, 2 an article, -1 the app itself; id the game or article, -1 none); thumb is the
     * picture, or null. A platform picked before the content arrives is shared when it does.
     * Picking a platform closes the dialog; UMShare reports the result.
     */
    public static AlertDialog ShareDialog(final Activity activity, final UMShare umShare, int type, int id,
                                          final String thumb) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setView(view)
                .setNegativeButton("取消", null)
                .create();

        final ShareInfo.Data[] content = new ShareInfo.Data[1];
        final SHARE_MEDIA[] pending = new SHARE_MEDIA[1];
        NetHelper.GetShare(type, id, new IResponse<ShareInfo>() {
            @Override
            public void onData(ShareInfo data) {
                content[0] = data.getData();
                if (content[0] == null) {
                    onError(data.getRet(), data.getMsg());
                } else if (pending[0] != null) {
                    umShare.share(pending[0], content[0].getTitle(), content[0].getContent(), content[0].getUrl(), thumb);
                    pending[0] = null;
                }
            }

            @Override
            public void onError(int code, String msg) {
                pending[0] = null;
                ToastUtil.showAppToast(activity, "获取分享内容失败[" + msg + "]");
            }
        });

        View.OnClickListener onPlatformClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHARE_MEDIA platform = platformOf(v.getId());
                dialog.dismiss();
                if (content[0] != null) {
                    umShare.share(platform, content[0].getTitle(), content[0].getContent(), content[0].getUrl(), thumb);
                } else {
                    pending[0] = platform;
                    ToastUtil.showAppToast(activity, "正在获取分享内容，请稍候");
                }
            }
        };
        view.findViewById(R.id.share_weixin).setOnClickListener(onPlatformClick);
        view.findViewById(R.id.share_weixin_circle).setOnClickListener(onPlatformClick);
        view.findViewById(R.id.share_qq).setOnClickListener(onPlatformClick);
        view.findViewById(R.id.share_qzone).setOnClickListener(onPlatformClick);
        view.findViewById(R.id.share_sina).setOnClickListener(onPlatformClick);
        dialog.show();
        return dialog;
    }

    private static SHARE_MEDIA platformOf(int viewId) {
        if (viewId == R.id.share_weixin_circle) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (viewId == R.id.share_qq) {
            return SHARE_MEDIA.QQ;
        } else if (viewId == R.id.share_qzone) {
            return SHARE_MEDIA.QZONE;
        } else if (viewId == R.id.share_sina) {
            return SHARE_MEDIA.SINA;
        }
        return SHARE_MEDIA.WEIXIN;
    }

    /**
     * Writes a comment on the game (Comment.AddComment). After the server took it the dialog
     * closes and onSuccess runs, so the caller can reload its comments. With no game loaded yet
     * there is nothing to comment on.
     */
    public static void commentDialog(final Activity activity, final Game game, final View.OnClickListener onSuccess) {
        if (game == null) {
            ToastUtil.showAppToast(activity, "游戏信息还在加载，请稍后再试");
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.BaseDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_title)).setText("评论：" + (game.getTitle() == null ? "" : game.getTitle()));
        final EditText edit = (EditText) view.findViewById(R.id.dialog_edit);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final View sendButton = view.findViewById(R.id.dialog_ok);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showAppToast(activity, "评论内容不能为空");
                    return;
                }
                // No second request while one is on its way.
                sendButton.setEnabled(false);
                NetHelper.AddComment(content, game.getId(), new IResponse<StatusInfo>() {
                    @Override
                    public void onData(StatusInfo data) {
                        ToastUtil.showAppToast(activity, "评论成功");
                        dialog.dismiss();
                        if (onSuccess != null) {
                            onSuccess.onClick(sendButton);
                        }
                    }
                }, new NetHelper.LoadingUi(activity) {
                    @Override
                    public void closeLoading(String message) {
                        super.closeLoading(message);
                        sendButton.setEnabled(true);
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Asks where the new avatar comes from. The camera writes its picture to Configure.AvatarPath
     * and answers cameraCode; the gallery answers photoCode with the picked image as the result's
     * data. Both answers go to the activity's onActivityResult.
     */
    public static void changeHeaderDialog(final Activity activity, final int cameraCode, final int photoCode) {
        final Dialog dialog = new Dialog(activity, R.style.BaseDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.v2_dialog_choose_photo, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(true);
        view.findViewById(R.id.tv_take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    ToastUtil.showAppToast(activity, activity.getString(R.string.mis_msg_no_camera));
                    return;
                }
                File file = new File(Configure.AvatarPath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                activity.startActivityForResult(intent, cameraCode);
            }
        });
        view.findViewById(R.id.tv_choose_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    activity.startActivityForResult(intent, photoCode);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showAppToast(activity, "没有可用的相册");
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static Dialog createQuestionDialog(Context context, String title, String message, String okText,
                                               String cancelText, final View.OnClickListener okListener,
                                               final View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.BaseDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yes_no, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(message);
        TextView okView = (TextView) view.findViewById(R.id.dialog_ok);
        final TextView cancelView = (TextView) view.findViewById(R.id.dialog_cancel);
        okView.setText(okText);
        cancelView.setText(cancelText);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (cancelListener != null) {
                    cancelListener.onClick(cancelView);
                }
            }
        });
        return dialog;
    }

    private static void dismissCheckingDialog() {
        if (checkingDialog != null) {
            dismiss(checkingDialog);
        }
    }

    private static void dismiss(Dialog dialog) {
        if (dialog == checkingDialog) {
            checkingDialog = null;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
