/*
 * Shows the signed-in user's avatar, nickname and phone from the User singleton and lets the user
 * change each one, change the password or log out. Taps reach onClick, which opens an
 * avatar-source dialog or a change screen under a request code. onActivityResult refreshes labels
 * from User when those screens return, and for avatar picks it chains a square crop. After the
 * crop, setPicToView saves the bitmap, shows it and uploads it. Fields are bound in onCreate and
 * cleared in onDestroy.
 */
package com.ellano.gamesaggregator.features.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.AvatarInfo;
import com.ellano.gamesaggregator.broadcast.UpdateCircleLanmuBroadcast;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
import com.ellano.gamesaggregator.customview.LeftTitleBar;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.me.ChangeNickNameActivity;
import com.ellano.gamesaggregator.features.me.ChangePasswordActivity;
import com.ellano.gamesaggregator.features.me.ChangePhoneActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.Configure;
import com.ellano.gamesaggregator.utils.ImageLoaderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyIdentityActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    LeftTitleBar titleBar;
    @Bind(R.id.myidentity_header)
    ImageView myidentityHeader;
    @Bind(R.id.layout_header)
    LinearLayout layoutHeader;
    @Bind(R.id.myidentity_nickname)
    TextView myidentityNickname;
    @Bind(R.id.layout_nickname)
    LinearLayout layoutNickname;
    @Bind(R.id.myidentity_phone)
    TextView myidentityPhone;
    @Bind(R.id.layout_phone)
    LinearLayout layoutPhone;
    @Bind(R.id.layout_modify)
    LinearLayout layoutModify;
    @Bind(R.id.myidentity_logout)
    TextView myidentityLogout;
    @Bind(R.id.mobile_title)
    TextView mobileTitle;

    /**
     * Despite the RESULT_ prefix, these are request codes: they go to startActivityForResult and
     * are matched against requestCode in onActivityResult, so the values must stay distinct.
     */
    private static final int REQUESTCODE_CUTTING = 22;
    private static final int RESULT_AVATAR_CAMERA = 1;
    private static final int RESULT_AVATAR_PHOTO = 2;
    private static final int RESULT_NICKNAME = 3;
    /**
     * A password change has no label to refresh; on RESULT_OK it only sets the refresh flag and
     * falls through to the default case.
     */
    private static final int RESULT_PASSWORD = 4;
    private static final int RESULT_MOBILE = 5;

    /**
     * The context is cast to MainActivity, so any other Context fails here; request code 1 lets
     * MainActivity receive the logout result.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyIdentityActivity.class);
        ((MainActivity) context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_myidentity);
        // Binding must follow setContentView so the ids resolve, and initViews must follow binding
        // because it reads the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled children leave everything untouched; every OK result, crops included, marks
        // User for refresh.
        if (resultCode == RESULT_OK) {
            User.getInstance().setIsNeedRefresh(true);
            // The labels are re-read from User, which relies on the child screen having already
            // updated the singleton.
            if (requestCode == RESULT_NICKNAME) {
                myidentityNickname.setText(User.getInstance().getNickname());
            } else if (requestCode == RESULT_MOBILE) {
                myidentityPhone.setText(User.getInstance().getMobile());
            } else {
                switch (requestCode) {
                    case RESULT_AVATAR_CAMERA:
                        // The camera result is read from the file at Configure.AvatarPath, not
                        // from the Intent; saveAvatar later overwrites that same file with the
                        // cropped image.
                        startPhotoZoom(Uri.fromFile(new File(Configure.AvatarPath)));
                        break;
                    case RESULT_AVATAR_PHOTO:
                        //获取相册中图片的路径
                        try {
                            // A gallery result with no Intent makes data.getData() throw; the
                            // exception is logged and no crop starts.
                            startPhotoZoom(data.getData());
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        break;
                    case REQUESTCODE_CUTTING:// 取得裁剪后的图片
                        // A crop result without an Intent is ignored, leaving the old avatar
                        // shown.
                        if (data != null) {
                            setPicToView(data);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void initViews() {
        ImageLoaderUtil.loadImage(User.getInstance().getIconUrl(), myidentityHeader, R.drawable.img_me_default_pic);
        myidentityNickname.setText(User.getInstance().getNickname());
        myidentityPhone.setText(User.getInstance().getMobile());
        // Account type is compared with enum ordinals, so the stored int must follow the enum's
        // order. Only mobile accounts see the password row. Mobile accounts get a disabled, greyed
        // phone row. Device accounts cannot log out.
        if (User.getInstance().getType() != User.Type.mobile.ordinal()) {
            layoutModify.setVisibility(View.GONE);
        }
        if (User.getInstance().getType() == User.Type.mobile.ordinal()) {
            layoutPhone.setEnabled(false);
            mobileTitle.setTextColor(Color.LTGRAY);
            myidentityPhone.setTextColor(Color.LTGRAY);
        }
        if (User.getInstance().getType() == User.Type.device.ordinal()) {
            myidentityLogout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layout_header, R.id.layout_nickname, R.id.layout_phone, R.id.layout_modify, R.id.myidentity_logout})
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.layout_header:
                // Both request codes go to the dialog so that camera and gallery results come back
                // through onActivityResult.
                DialogHelper.changeHeaderDialog(this, RESULT_AVATAR_CAMERA, RESULT_AVATAR_PHOTO);
                break;
            case R.id.layout_nickname:
                ChangeNickNameActivity.launch(this, RESULT_NICKNAME);
                break;
            case R.id.layout_phone:
                ChangePhoneActivity.launch(this, RESULT_MOBILE);
                break;
            case R.id.layout_modify:
                ChangePasswordActivity.launch(this, RESULT_PASSWORD);
                break;
            case R.id.myidentity_logout:
                // Logout clears the user first, then broadcasts refreshes, and only then returns
                // RESULT_OK to MainActivity and closes.
                User.getInstance().recycleUser();
                UpdateCircleLanmuBroadcast.getInstance().sendUpdateCircle();
                YgApplication.getLocalBroadcastManager().sendBroadcast(new Intent("yg.action.REFRESHALL"));
                UpdateCirclePagerBroadcast.getInstance().sendUpdateCirclePager("");
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a 1:1 crop scaled to 72x72 pixels; return-data true makes it
        // return the bitmap in the "data" extra that setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 72);
        intent.putExtra("outputY", 72);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        // Without extras nothing is saved, shown or uploaded.
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(null, photo);
            // The bitmap is written to disk before the upload starts; the upload call itself is
            // given no image argument.
            saveAvatar(photo);
            myidentityHeader.setImageDrawable(drawable);
            NetHelper.UploadAvatar(new IResponse<AvatarInfo>() {
                @Override
                public void onData(AvatarInfo data) {
                    // Only ret 200 counts as success; the new URL is then stored in User and
                    // persisted through UserDao, while any other ret only shows a failure toast.
                    if (data.getRet() == 200) {
                        ToastUtil.showAppToast(MyIdentityActivity.this, "头像上传成功");
                        User.getInstance().setIconUrl(data.getData().getUrl());
                        UserDao.getInstance().createOrUpdateUser(User.getInstance());
                    } else {
                        ToastUtil.showAppToast(MyIdentityActivity.this, "头像上传失败");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // Transport errors show the message passed to onError.
                    ToastUtil.showAppToast(MyIdentityActivity.this, msg);
                }
            });
        }
    }

    public void saveAvatar(Bitmap mBitmap) {
        // Overwrites the file at Configure.AvatarPath with the bitmap in PNG format.
        File f = new File(Configure.AvatarPath);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file cannot be opened, the error is logged and nothing is written.
        if (fOut == null) {
            return;
        }
        // PNG is lossless, so the quality value of 100 has no effect.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Flush and close are wrapped separately, so a failed flush still reaches close.
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
