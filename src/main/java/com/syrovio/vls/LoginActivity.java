/*
 * Login screen. A click checks that both fields are filled and that a network is connected, then a
 * background task posts Login to the app_domain resource with the URL-encoded user ID and
 * password. A SUCCESS reply stores the domain, the credentials and the returned RID in
 * preferences, where the other screens read them, and opens DistributorHome. Any other outcome
 * shows one failure dialog.
 */
package com.syrovio.vls;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syrovio.vls.distributor.DistributorHome;
import com.syrovio.vls.utils.NativeUtils;
import com.syrovio.vls.utils.NetworkConnectivity;
import com.syrovio.vls.utils.PostData;
import com.syrovio.vls.utils.XMLParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;

public class LoginActivity extends ArtActivity {

    EditText et_user_id, et_password;
    /**
     * uid and pwd are set on the UI thread before execute(), rid by the task; onPostExecute reads
     * all three.
     */
    String uid = "", pwd = "", rid = "";
    XMLParser parser = new XMLParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login);
        et_user_id = findViewById(R.id.et_user_id);
        et_password = findViewById(R.id.et_password);

        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uid = et_user_id.getText().toString();
                pwd = et_password.getText().toString();

                // Only the first empty field gets an error, since the chain stops at the first
                // match.
                if (uid.equals("")) {
                    et_user_id.setError("Please enter User ID");
                } else if (pwd.equals("")) {
                    et_password.setError("Please enter Password");
                } else if (NetworkConnectivity.checkNow(getApplicationContext())) {
                    new callLogin().execute();
                } else {
                    NativeUtils.callNoInternetActivity(LoginActivity.this);
                }
            }
        });
    }

    private class callLogin extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                String response = new PostData(getApplicationContext()).postData(getString(R.string.app_domain) +
                        "GPRSService.asmx/Login?uid=" + URLEncoder.encode(uid, "UTF-8") + "&pwd=" + URLEncoder.encode(pwd, "UTF-8"));

                // "failed" is the value PostData returns for a non-200 status.
                if (!response.equals("failed")) {
                    Element resultNode = parser.getDomElement(response).getDocumentElement();
                    // rid is set even when the login fails, but it is saved only when RESULT is
                    // SUCCESS.
                    rid = parser.getValue(resultNode, "RID");
                    // A reply without a RESULT tag reads as "" and so counts as failure.
                    return parser.getValue(resultNode, "RESULT").equals("SUCCESS");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached when the status was not 200, or when an IOException was caught, which
            // includes a wrapped parse error.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            if (bool) {
                // Later screens build their request URLs from these four stored values.
                NativeUtils.setShdPrefByKey(LoginActivity.this, "app_domain", getString(R.string.app_domain));
                NativeUtils.setShdPrefByKey(LoginActivity.this, "uid", uid);
                NativeUtils.setShdPrefByKey(LoginActivity.this, "pwd", pwd);
                NativeUtils.setShdPrefByKey(LoginActivity.this, "rid", rid);
                startActivity(new Intent(LoginActivity.this, DistributorHome.class));
            } else {
                // Network and parse errors also end here, so every failure shows this same
                // message.
                HashMap<String, String> map = new HashMap<>();
                map.put("MESSAGE", "Invalid User ID or Password");
                ArrayList<HashMap<String, String>> resultMap = new ArrayList<>();
                resultMap.add(map);
                new FailDialog(LoginActivity.this, resultMap).show();
            }
        }
    }
}
