/*
 * Screen that lists the distributor's retailers. On create it checks connectivity and either
 * starts a background fetch or opens the no-internet screen. The fetch posts RetailerList with the
 * credentials saved at login and turns each TR element of the reply into a map of four fields.
 * These maps go into getRetailerList, which the UI thread then hands to the adapter, or to a
 * failure dialog when the list is empty.
 */
package com.syrovio.vls.distributor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrovio.vls.ArtActivity;
import com.syrovio.vls.FailDialog;
import com.syrovio.vls.R;
import com.syrovio.vls.adapter.RetailerListAdapter;
import com.syrovio.vls.utils.NativeUtils;
import com.syrovio.vls.utils.NetworkConnectivity;
import com.syrovio.vls.utils.PostData;
import com.syrovio.vls.utils.XMLParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RetailerList extends ArtActivity {

    RecyclerView rv_retailer_list;

    XMLParser parser = new XMLParser();
    /**
     * Shared by the task's two halves: doInBackground fills it before onPostExecute reads it.
     */
    ArrayList<HashMap<String, String>> getRetailerList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_retailer_list);
        rv_retailer_list = findViewById(R.id.rv_retailer_list);
        rv_retailer_list.setLayoutManager(new LinearLayoutManager(this));

        if (NetworkConnectivity.checkNow(this)) {
            new loadRetailerList().execute();
        } else {
            NativeUtils.callNoInternetActivity(this);
        }
    }

    private class loadRetailerList extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String response = new PostData(getApplicationContext()).postData(NativeUtils.getShdPrefByKey(RetailerList.this, "app_domain") +
                        "GPRSService.asmx/RetailerList?uid=" + NativeUtils.getShdPrefByKey(RetailerList.this, "uid") +
                        "&pwd=" + NativeUtils.getShdPrefByKey(RetailerList.this, "pwd") +
                        "&rid=" + NativeUtils.getShdPrefByKey(RetailerList.this, "rid"));

                if (!response.equals("failed")) {
                    // getElementsByTagName finds TR at any depth; a table with no TR elements
                    // gives no rows.
                    NodeList nl = parser.getDomElement(response).getElementsByTagName("TR");
                    for (int i = 0; i < nl.getLength(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        Element e = (Element) nl.item(i);
                        map.put("RETAILERID", parser.getValue(e, "RETAILERID"));
                        map.put("RETAILERNAME", parser.getValue(e, "RETAILERNAME"));
                        map.put("MAINBAL", parser.getValue(e, "MAINBAL"));
                        map.put("OUTSTANDING", parser.getValue(e, "OUTSTANDING"));
                        getRetailerList.add(map);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always true. onPostExecute decides by whether any row was parsed, so network, status
            // and parse errors all end as an empty list.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            if (!getRetailerList.isEmpty()) {
                rv_retailer_list.setAdapter(new RetailerListAdapter(RetailerList.this, getRetailerList));
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("MESSAGE", "No Record Found");
                // The message map goes into the same list because the dialog reads MESSAGE from
                // the list's last entry; an empty list becomes [{MESSAGE=No Record Found}].
                getRetailerList.add(map);
                new FailDialog(RetailerList.this, getRetailerList).show();
            }
        }
    }
}
