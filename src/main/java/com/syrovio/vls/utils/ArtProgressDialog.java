/*
 * Shows a "Please wait..." ProgressDialog at once and returns it, so the caller must dismiss it;
 * cancelable decides whether Back can close it.
 */
package com.syrovio.vls.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ArtProgressDialog {

    public static ProgressDialog show(Context context, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
