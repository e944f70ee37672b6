/*
 * Holds a title and a message and shows them in an AlertDialog whose single OK button just closes
 * it.
 */
package com.syrovio.vls;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SuccessDialog {

    Activity activity;
    String title = "Success", message;

    public SuccessDialog(Activity activity, ArrayList<HashMap<String, String>> resultMap) {
        this.activity = activity;
        // Takes MESSAGE from the last map, so the list must not be empty (get(-1) throws
        // IndexOutOfBoundsException); a missing key gives a null message.
        this.message = resultMap.get(resultMap.size() - 1).get("MESSAGE");
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
