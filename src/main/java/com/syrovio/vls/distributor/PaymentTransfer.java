/*
 * Screen that sends an amount to the retailer whose ID arrives in the intent extra retID. A click
 * checks the amount field and connectivity. A background task then posts PaymentTransfer to the
 * stored domain, with the uid, pwd and rid that LoginActivity saved. The task's boolean picks a
 * success or a failure dialog on the UI thread, and any network or parse error counts as failure.
 */
package com.syrovio.vls.distributor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovio.vls.ArtActivity;
import com.syrovio.vls.FailDialog;
import com.syrovio.vls.R;
import com.syrovio.vls.SuccessDialog;
import com.syrovio.vls.utils.NativeUtils;
import com.syrovio.vls.utils.NetworkConnectivity;
import com.syrovio.vls.utils.PostData;
import com.syrovio.vls.utils.XMLParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;

public class PaymentTransfer extends ArtActivity {

    EditText et_amount;
    String retailerId = "", amount = "";
    XMLParser parser = new XMLParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_payment_transfer);
        et_amount = findViewById(R.id.et_amount);
        retailerId = getIntent().getStringExtra("retID");
        ((TextView) findViewById(R.id.tv_retailer_id)).setText(retailerId);

        findViewById(R.id.tv_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amount = et_amount.getText().toString();
                // Only emptiness is checked here; any other text is sent as typed and left to the
                // service to judge.
                if (amount.equals("")) {
                    et_amount.setError("Please enter Amount");
                } else if (NetworkConnectivity.checkNow(getApplicationContext())) {
                    new callPaymentTransfer().execute();
                } else {
                    NativeUtils.callNoInternetActivity(PaymentTransfer.this);
                }
            }
        });
    }

    /**
     * Runs one request off the UI thread, reading retailerId and amount as they were set before
     * execute().
     */
    private class callPaymentTransfer extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The stored credentials are put into the URL as saved; only RetailerID and Amount
                // are URL-encoded.
                String response = new PostData(getApplicationContext()).postData(NativeUtils.getShdPrefByKey(PaymentTransfer.this, "app_domain") +
                        "GPRSService.asmx/PaymentTransfer?uid=" + NativeUtils.getShdPrefByKey(PaymentTransfer.this, "uid") +
                        "&pwd=" + NativeUtils.getShdPrefByKey(PaymentTransfer.this, "pwd") +
                        "&rid=" + NativeUtils.getShdPrefByKey(PaymentTransfer.this, "rid") +
                        "&RetailerID=" + URLEncoder.encode(retailerId, "UTF-8") + "&Amount=" + URLEncoder.encode(amount, "UTF-8"));

                // PostData returns "failed" for any non-200 status. A missing RESULT tag reads as
                // "", which is not SUCCESS.
                if (!response.equals("failed")) {
                    Element resultNode = parser.getDomElement(response).getDocumentElement();
                    return parser.getValue(resultNode, "RESULT").equals("SUCCESS");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            // FailDialog extends SuccessDialog, so both branches of the ternary below share one
            // show().
            HashMap<String, String> map = new HashMap<>();
            map.put("MESSAGE", bool ? "Transfer Successful" : "Transfer Failed");
            ArrayList<HashMap<String, String>> resultMap = new ArrayList<>();
            resultMap.add(map);
            (bool ? new SuccessDialog(PaymentTransfer.this, resultMap) : new FailDialog(PaymentTransfer.this, resultMap)).show();
        }
    }
}
