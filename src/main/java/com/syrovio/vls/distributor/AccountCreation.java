/*
 * Collects eight retailer-account fields from a form, checks that none is empty, then sends them
 * with stored credentials to the RegisterCustomer web call on a background task. The click handler
 * copies the field text into activity fields, and the background task later reads those same
 * fields, so what was checked is what gets sent. The task reports success only when the XML
 * reply's first AIR element has RESULT equal to SUCCESS. A reply of "failed", a reply with no AIR
 * element, or an IOException all end as failure. Network availability is checked before the task
 * starts; without it a no-internet screen is opened instead.
 */
package com.syrovio.vls.distributor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.vls.ArtActivity;
import com.syrovio.vls.FailDialog;
import com.syrovio.vls.R;
import com.syrovio.vls.SuccessDialog;
import com.syrovio.vls.utils.ArtProgressDialog;
import com.syrovio.vls.utils.NativeUtils;
import com.syrovio.vls.utils.NetworkConnectivity;
import com.syrovio.vls.utils.PostData;
import com.syrovio.vls.utils.XMLParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AccountCreation extends ArtActivity{

    EditText et_shop_name, et_retailer_id, et_contact_number, et_transaction_number, et_flatcommison, et_user_name, et_user_password, et_user_tran_password;
    TextView tv_continue;
    String retailerId = "", shop_name = "", contact_number = "", transaction_number = "", flatcommsion = "", user_name = "", tran_password = "", user_password = "";

    private AsyncTask<String, Integer, Boolean> async_task;
    XMLParser parser = new XMLParser();
    ArrayList<HashMap<String, String>> resultMap = new ArrayList<>();

    /**
     * The superclass overload that takes the layout id is called instead of
     * super.onCreate(Bundle), so lint's missing-super-call check is suppressed here.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_account_creation);
        initView();
    }

    private void initView() {
        et_shop_name = findViewById(R.id.et_shop_name);
        et_retailer_id = findViewById(R.id.et_retailer_id);
        et_contact_number = findViewById(R.id.et_contact_number);
        et_transaction_number = findViewById(R.id.et_transaction_number);
        et_flatcommison = findViewById(R.id.et_flatcommison);
        tv_continue = findViewById(R.id.tv_continue);
        et_user_name = findViewById(R.id.et_user_name);
        et_user_password = findViewById(R.id.et_user_password);
        et_user_tran_password = findViewById(R.id.et_user_tran_password);

        // Fields are checked in a fixed order, with retailer id first, and only the first empty
        // one gets an error before the handler returns. For example, with retailer id filled and
        // shop name empty, the error appears on shop name and no request is sent. Only an exact
        // empty string fails, so a single space passes.
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shop_name = et_shop_name.getText().toString();
                retailerId = et_retailer_id.getText().toString();
                contact_number = et_contact_number.getText().toString();
                transaction_number = et_transaction_number.getText().toString();
                flatcommsion = et_flatcommison.getText().toString();
                user_name = et_user_name.getText().toString();
                user_password = et_user_password.getText().toString();
                tran_password = et_user_tran_password.getText().toString();

                if (retailerId.equals("")) {
                    et_retailer_id.setError("Please enter RetailerID");
                    return;
                } else if (shop_name.equals("")) {
                    et_shop_name.setError("Please enter Shop Name");
                    return;
                } else if (contact_number.equals("")) {
                    et_contact_number.setError("Please enter Contact Number");
                    return;
                } else if (transaction_number.equals("")) {
                    et_transaction_number.setError("Please Enter Transaction Number");
                    return;
                } else if (flatcommsion.equals("")) {
                    et_flatcommison.setError("Please enter FlaTCommssion");
                    return;
                } else if (user_name.equals("")) {
                    et_user_name.setError("Please enter UserName");
                    return;
                } else if (user_password.equals("")) {
                    et_user_password.setError("Please enter UserPassword");
                    return;
                } else if (tran_password.equals("")) {
                    et_user_tran_password.setError("Please enter TranPassword");
                    return;
                } else {
                    // Reached only when all eight fields are non-empty.
                    callRetailerCreation();
                }

            }
        });

    }

    /**
     * Turns null into an empty value, then form-encodes it as UTF-8, so a value like "Shop & Co"
     * becomes "Shop+%26+Co" and its ampersand cannot start a new query parameter.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    protected void callRetailerCreation() {
        if (NetworkConnectivity.checkNow(getApplicationContext())) {
            // The task runs with no arguments; it reads the form values from the activity fields
            // captured by the click handler.
            async_task = new callAccountCreation().execute();
        } else {
            NativeUtils.callNoInternetActivity(this);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, which runs on a
     * worker thread, so the progress dialog is shown before the request and dismissed after it.
     */
    private class callAccountCreation extends AsyncTask<String, Integer, Boolean> implements DialogInterface.OnCancelListener {

        String response;
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... params) {
            PostData postData = new PostData(getApplicationContext());
            try {
                // The stored app_domain is the base of the URL and is not encoded. The stored uid,
                // pwd and rid and every form value are encoded before being appended as query
                // parameters.
                response = postData.postData(NativeUtils.getShdPrefByKey(AccountCreation.this, "app_domain") +
                        "GPRSService.asmx/RegisterCustomer?uid=" + encodeParam(NativeUtils.getShdPrefByKey(AccountCreation.this, "uid")) +
                        "&pwd=" + encodeParam(NativeUtils.getShdPrefByKey(AccountCreation.this, "pwd")) + "&RID=" + encodeParam(NativeUtils.getShdPrefByKey(AccountCreation.this, "rid"))
                        + "&RetailerID=" + encodeParam(retailerId) + "&Cperson=" + encodeParam(shop_name) + "&ContactNo=" + encodeParam(contact_number) + "&TransactionNo=" + encodeParam(transaction_number) + "&FComm=" + encodeParam(flatcommsion)
                        + "&UserName=" + encodeParam(user_name) + "&Password=" + encodeParam(user_password) + "&TranPassword=" + encodeParam(tran_password));

                // A reply equal to "failed" skips parsing and falls through to the final false.
                if (!response.equals("failed")) {
                    Document doc = parser.getDomElement(response); // getting DOM element
                    NodeList nl = doc.getElementsByTagName("AIR");

                    // Only the first AIR element is inspected, and its RESULT must match "SUCCESS"
                    // exactly, case included.
                    if (nl.getLength() > 0) {
                        Element resultNode = (Element) nl.item(0);
                        String status = parser.getValue(resultNode, "RESULT");

                        if (status.equals("SUCCESS")) {
                            return true;
                        } else
                            return false;
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached for a "failed" reply, a reply without any AIR element, or a caught
            // IOException.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // The progress dialog is dismissed before the result dialog opens, so the two never
            // overlap.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The result is wrapped as a one-entry MESSAGE map and appended to the resultMap
            // field, which is the list handed to the dialog.
            HashMap<String, String> map = new HashMap<>();
            map.put("MESSAGE", bool ? "Success" : "Failed");
            resultMap.add(map);
            if (bool) new SuccessDialog(AccountCreation.this, resultMap).show();
            else new FailDialog(AccountCreation.this, resultMap).show();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress dialog is up for the
            // whole request.
            progressDialog = ArtProgressDialog.show(AccountCreation.this, false);

        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {

        }
    }
}
