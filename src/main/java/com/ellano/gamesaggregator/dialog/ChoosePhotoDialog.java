/*
 * Bottom-anchored, undimmed dialog fragment offering three actions: take a photo, pick images from
 * the gallery, or cancel. Callers set it up through the chained setters (request codes, camera
 * output file, selection limit) before showing it. The take-photo and choose-photos buttons start
 * their activity and then dismiss the dialog. Both launches go through the host activity, so
 * results arrive in the activity's onActivityResult under the codes passed to setRequestCode.
 */
package com.ellano.gamesaggregator.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ellano.gamesaggregator.R;

import java.io.File;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ChoosePhotoDialog extends DialogFragment{
    /**
     * Both request codes stay -1 until setRequestCode is called, and startActivityForResult
     * returns no result for a negative code.
     */
    private int mChoosePhotosCode = -1;
    private int mOpenCameraCode = -1;
    private int mLimitCount = 1;//最多选择1张
    /**
     * Output file for the camera capture; it must already exist when the take-photo button is
     * tapped, otherwise _openCamera only shows a toast.
     */
    private File mFile;

    public static ChoosePhotoDialog build() {
        return new ChoosePhotoDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Title removal has to be requested before the dialog's content is set, which is why this
        // comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0 leaves the screen behind the dialog undimmed, and the transparent
        // background lets only the inflated layout show.
        lp.dimAmount = 0f;
        window.setAttributes(lp);
        View view = inflater.inflate(R.layout.v2_dialog_choose_photo, container);
        view.findViewById(R.id.tv_take_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _openCamera();
                dismiss();
            }
        });

        view.findViewById(R.id.tv_choose_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector is started from the host activity, so its result goes to the
                // activity with mChoosePhotosCode rather than to this fragment. Its built-in
                // camera tile is turned off because the separate take-photo button covers that.
                MultiImageSelector selector = MultiImageSelector.create(getActivity());
                selector.showCamera(false);
                selector.count(mLimitCount);
                selector.multi();
                selector.start(getActivity(), mChoosePhotosCode);
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TTAG","tv_cancel");
                ChoosePhotoDialog.this.dismiss();
            }
        });
        return view;
    }

    /**
     * The first code is used for the gallery selector and the second for the camera intent.
     * Returns this so the call can be chained after build().
     */
    public ChoosePhotoDialog setRequestCode(int chooseCode, int openCode) {
        mChoosePhotosCode = chooseCode;
        mOpenCameraCode = openCode;
        return this;
    }

    public ChoosePhotoDialog setCameraFile(File file) {
        mFile = file;
        return this;
    }

    /**
     * Passed to the selector's count, which caps how many images the multi-select screen accepts.
     */
    public ChoosePhotoDialog setLimitCount(int count) {
        mLimitCount = count;
        return this;
    }

    /**
     * Starts the capture activity only when some app can handle ACTION_IMAGE_CAPTURE and mFile
     * exists. The photo is written to mFile's file Uri, and the result reaches the host activity
     * under mOpenCameraCode. If either check fails, a toast is shown and nothing is launched.
     */
    private void _openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            if (mFile != null && mFile.exists()) {
                Uri path = Uri.fromFile(mFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
                getActivity().startActivityForResult(intent, mOpenCameraCode);
            } else {
                Toast.makeText(getActivity(), R.string.mis_error_image_not_exist, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.mis_msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }
}
