/*
 * Fetches the distributor's transaction history from the DisTransactionList web call on a
 * background task and lists it in a vertical RecyclerView through DisTransactionListAdapter. Each
 * TR element of the XML reply becomes one map of DATETIME, MOBILENO, AMOUNT and BALANCE. The
 * shared getTransactionList is filled on the worker thread and read in onPostExecute on the UI
 * thread, which runs only after doInBackground returns. An empty result turns into a single
 * MESSAGE entry shown in a failure dialog. A result is empty when the reply has no TR elements,
 * the reply is "failed", or the request throws.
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
import com.syrovio.vls.adapter.DisTransactionListAdapter;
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

public class DisTransactionListActivity extends ArtActivity {

    RecyclerView rv_transaction_list;
    DisTransactionListAdapter disTransactionListAdapter;
    String count = "";

    private AsyncTask<String, Integer, Boolean> async_task;
    XMLParser parser = new XMLParser();
    ArrayList<HashMap<String, String>> getTransactionList = new ArrayList<>();

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_transaction);
        initView();
    }

    private void initView() {
        rv_transaction_list = findViewById(R.id.rv_transaction_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_transaction_list.setLayoutManager(linearLayoutManager);

        // Count stays an empty string when the intent carries no extras, so execute never receives
        // null from a missing bundle.
        if (getIntent().getExtras() != null) {
            count = getIntent().getExtras().getString("Count");
        }

        if (NetworkConnectivity.checkNow(this)) {
            // Count is handed to the task as params[0].
            async_task = new loadTransactionList().execute(count);
        } else {
            NativeUtils.callNoInternetActivity(this);
        }

    }

    private class loadTransactionList extends AsyncTask<String, Integer, Boolean> implements DialogInterface.OnCancelListener {

        String response;
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {
            PostData postData = new PostData(getApplicationContext());
            try {
                // The base comes from the stored app_domain, followed by the stored uid, pwd and
                // rid appended as they are, plus a fixed Nos value of 900.
                response = postData.postData(NativeUtils.getShdPrefByKey(DisTransactionListActivity.this, "app_domain") +
                        "GPRSService.asmx/DisTransactionList?uid=" + NativeUtils.getShdPrefByKey(DisTransactionListActivity.this, "uid") +
                        "&pwd=" + NativeUtils.getShdPrefByKey(DisTransactionListActivity.this, "pwd") +
                        "&rid=" + NativeUtils.getShdPrefByKey(DisTransactionListActivity.this, "rid") +
                        "&Nos=900");

                if (!response.equals("failed")) {
                    // The list is cleared before parsing so the rows reflect this reply only; a
                    // "failed" reply skips this whole block.
                    getTransactionList.clear();
                    Document doc = parser.getDomElement(response); // getting DOM element
                    NodeList nl = doc.getElementsByTagName("TR");

                    // Each TR element yields one row, so a reply with three TR elements gives a
                    // three-row list in document order.
                    for (int i = 0; i < nl.getLength(); i++) {
                        HashMap<String, String> map = new HashMap<>();
                        Element e = (Element) nl.item(i);
                        map.put("DATETIME", parser.getValue(e, "DATETIME"));
                        map.put("MOBILENO", parser.getValue(e, "MOBILENO"));
                        map.put("AMOUNT", parser.getValue(e, "AMOUNT"));
                        map.put("BALANCE", parser.getValue(e, "BALANCE"));
                        getTransactionList.add(map);
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always true; the screen decides between list and dialog by checking whether
            // getTransactionList is empty, not by this flag.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Sets a new adapter only when at least one TR element was parsed.
            if (!getTransactionList.isEmpty()) {
                disTransactionListAdapter = new DisTransactionListAdapter(DisTransactionListActivity.this, getTransactionList);
                rv_transaction_list.setAdapter(disTransactionListAdapter);
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("MESSAGE", "No Record Found");
                // The same list is reused to carry the message, so after this it holds exactly one
                // MESSAGE row for FailDialog.
                getTransactionList.add(map);
                new FailDialog(DisTransactionListActivity.this, getTransactionList).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ArtProgressDialog.show(DisTransactionListActivity.this, false);
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {

        }
    }

}
