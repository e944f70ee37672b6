/*
 * Screen with only the no-internet layout, opened by NativeUtils.callNoInternetActivity.
 */
package com.syrovio.vls;

import android.os.Bundle;

public class NoInternetActivity extends ArtActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_no_internet);
    }
}
