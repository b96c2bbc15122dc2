/*
 * Keeps at most one loading dialog in a single static field. show first closes any dialog still
 * open, so two calls in a row never stack two spinners. The dialog cannot be cancelled with the
 * back key, so it stays until dismissDialog_ios is called. That method clears the field so the old
 * dialog can be released.
 */
package com.velrodex.peisu.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * One loading dialog at a time; show replaces any dialog still open.
 */
public class LoadingDialogUtils {
    private static Dialog dialog;

    public static void show(Context context) {
        dismissDialog_ios();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog_ios() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
