/*
 * Menu screen that opens the retailer list, retailer creation, transfer list and transaction list
 * screens, one per TextView.
 */
package com.syrovio.vls.distributor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syrovio.vls.ArtActivity;
import com.syrovio.vls.R;

public class DistributorHome extends ArtActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_distributor_home);
        openOnClick(R.id.tv_retailer_list, RetailerList.class);
        openOnClick(R.id.tv_create_retailer, AccountCreation.class);
        openOnClick(R.id.tv_transfer_list, DistributorTransferList.class);
        openOnClick(R.id.tv_transaction_list, DisTransactionListActivity.class);
    }

    /**
     * The listener keeps the screen class. Home is not finished, so it stays beneath each screen
     * it opens.
     */
    private void openOnClick(int viewId, final Class<?> screen) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DistributorHome.this, screen));
            }
        });
    }
}
