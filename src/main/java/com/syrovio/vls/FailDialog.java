/*
 * SuccessDialog titled "Failed"; show() reads title later, so setting it after super takes effect.
 */
package com.syrovio.vls;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public class FailDialog extends SuccessDialog {

    public FailDialog(Activity activity, ArrayList<HashMap<String, String>> resultMap) {
        super(activity, resultMap);
        title = "Failed";
    }
}
