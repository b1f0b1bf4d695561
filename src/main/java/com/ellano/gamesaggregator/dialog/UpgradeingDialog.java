/*
 * Non-cancelable progress dialog for an upgrade. The content view is inflated once in the
 * constructor, and show wraps it in a new AlertDialog on each call. Callers update the text and
 * progress widgets through the getters, and dismiss closes the most recently shown dialog.
 */
package com.ellano.gamesaggregator.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;

public class UpgradeingDialog {

    Context context;
    AlertDialog dialog;
    View v;

    TextView tvContent;
    ProgressBar progress;
    TextView tvSpeed;
    TextView tvTxtProg;
    TextView tvSize;

    /**
     * All widgets are looked up here, so the getters return usable views even before show is
     * called.
     */
    public UpgradeingDialog(Context context) {
        this.context = context;

        v = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, null);

        tvContent = (TextView) v.findViewById(R.id.tv_content);
        tvSpeed = (TextView) v.findViewById(R.id.tv_speed);
        tvTxtProg = (TextView) v.findViewById(R.id.tv_txt_prog);
        tvSize = (TextView) v.findViewById(R.id.tv_size);
        progress = (ProgressBar) v.findViewById(R.id.progress);
    }

    /**
     * Does nothing if show has never been called.
     */
    public void dismiss(){
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        // The dialog cannot be closed by back or an outside tap; only dismiss closes it.
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // v may still be attached to an earlier dialog's window. A view that has a parent cannot
        // be added again, so it is detached first.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        window.setContentView(v);
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvSpeed() {
        return tvSpeed;
    }

    public TextView getTvTxtProg() {
        return tvTxtProg;
    }

    public TextView getTvSize() {
        return tvSize;
    }

    public ProgressBar getProgress() {
        return progress;
    }
}
