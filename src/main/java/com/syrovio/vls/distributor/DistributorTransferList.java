/*
 * Loads the distributor's transfer records from the TransferList web call on a background task and
 * shows them in a vertical RecyclerView through DistributorListAdapter. Each TR element in the XML
 * reply is turned into a map of DATETIME, RETAILERID, AMOUNT and CURBAL and added to
 * getTransferList. That list is written on the worker thread and read in onPostExecute on the UI
 * thread after the work finishes. When nothing was parsed, the list instead carries a "No Record
 * Found" message into a failure dialog.
 */
package com.syrovio.vls.distributor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrovio.vls.ArtActivity;
import com.syrovio.vls.FailDialog;
import com.syrovio.vls.R;
import com.syrovio.vls.adapter.DistributorListAdapter;
import com.syrovio.vls.utils.ArtProgressDialog;
import com.syrovio.vls.utils.NativeUtils;
import com.syrovio.vls.utils.NetworkConnectivity;
import com.syrovio.vls.utils.PostData;
import com.syrovio.vls.utils.XMLParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DistributorTransferList extends ArtActivity {

    RecyclerView rv_transfer_list;
    DistributorListAdapter distributorListAdapter;

    private AsyncTask<String, Integer, Boolean> async_task;
    XMLParser parser = new XMLParser();
    ArrayList<HashMap<String, String>> getTransferList = new ArrayList<>();

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_distributor_trasnfer_list);
        initView();
    }

    private void initView() {
        rv_transfer_list = findViewById(R.id.rv_transfer_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_transfer_list.setLayoutManager(linearLayoutManager);

        // The task starts only when the connectivity check passes; otherwise a no-internet screen
        // is opened and the list stays unset.
        if (NetworkConnectivity.checkNow(this)) {
            async_task = new loadTransferList().execute();
        } else {
            NativeUtils.callNoInternetActivity(this);
        }

    }

    private class loadTransferList extends AsyncTask<String, Integer, Boolean> implements DialogInterface.OnCancelListener {

        String response;
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {
            PostData postData = new PostData(getApplicationContext());
            try {
                // The URL joins the stored app_domain with the service path and the stored uid,
                // pwd and rid, which are appended without encoding.
                response = postData.postData(NativeUtils.getShdPrefByKey(DistributorTransferList.this, "app_domain") +
                        "GPRSService.asmx/TransferList?uid=" + NativeUtils.getShdPrefByKey(DistributorTransferList.this, "uid") +
                        "&pwd=" + NativeUtils.getShdPrefByKey(DistributorTransferList.this, "pwd") +
                        "&rid=" + NativeUtils.getShdPrefByKey(DistributorTransferList.this, "rid"));

                // A reply equal to "failed" leaves the list untouched and skips parsing.
                if (!response.equals("failed")) {
                    // Clearing first means the rows come only from this reply.
                    getTransferList.clear();
                    Document doc = parser.getDomElement(response); // getting DOM element
                    NodeList nl = doc.getElementsByTagName("TR");

                    // One map per TR element, in document order; for example, two TR elements give
                    // two rows.
                    for (int i = 0; i < nl.getLength(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        Element e = (Element) nl.item(i);
                        map.put("DATETIME", parser.getValue(e, "DATETIME"));
                        map.put("RETAILERID", parser.getValue(e, "RETAILERID"));
                        map.put("AMOUNT", parser.getValue(e, "AMOUNT"));
                        map.put("CURBAL", parser.getValue(e, "CURBAL"));
                        getTransferList.add(map);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns true on every path; onPostExecute chooses its outcome from the list's
            // contents instead.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // The progress dialog is dismissed before either the list or the failure dialog
            // appears.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A non-empty list means at least one TR element was parsed, so it is handed to a new
            // adapter.
            if (!getTransferList.isEmpty()) {
                distributorListAdapter = new DistributorListAdapter(DistributorTransferList.this, getTransferList);
                rv_transfer_list.setAdapter(distributorListAdapter);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("MESSAGE", "No Record Found");
                // The emptied list is reused to hold one MESSAGE entry for FailDialog.
                getTransferList.add(map);
                new FailDialog(DistributorTransferList.this, getTransferList).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before doInBackground starts.
            progressDialog = ArtProgressDialog.show(DistributorTransferList.this, false);
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {

        }
    }

}
