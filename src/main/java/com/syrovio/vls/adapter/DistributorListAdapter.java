/*
 * Same rows as its parent, but RETAILERID fills the number cell and CURBAL fills the balance cell.
 */
package com.syrovio.vls.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class DistributorListAdapter extends DisTransactionListAdapter {

    public DistributorListAdapter(Context con, ArrayList<HashMap<String, String>> items) {
        super(con, items);
        numberKey = "RETAILERID";
        balanceKey = "CURBAL";
    }
}
