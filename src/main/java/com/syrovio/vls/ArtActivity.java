/*
 * Base activity whose onCreate overload inflates whatever layout the subclass passes in.
 */
package com.syrovio.vls;

import android.app.Activity;
import android.os.Bundle;

public class ArtActivity extends Activity {

    protected void onCreate(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }
}
