/*
 * Robolectric tests that drive the app through its screens against the in-memory GPRSService. The
 * service is started fresh for each test on port 8080, with account dist/1234, RID D001 and a
 * balance of 2000. The helpers click views and then drain the main looper, and they follow started
 * intents by building the next activity, so each step's request and dialog finish before the next
 * assertion. The tests cover login, retailer creation, transfers with the three lists, and the
 * offline path.
 */
package com.syrovio.vls;

import static android.content.Context.CONNECTIVITY_SERVICE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syrovio.vls.distributor.DistributorHome;
import com.syrovio.vls.utils.NativeUtils;

import gprs.GPRSService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = GPRSService.start(8080, "dist", "1234", "D001", "2000");
        // AsyncTask now runs doInBackground inline, while onPostExecute still waits on the main
        // looper, which click() drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    static void click(View view) {
        view.performClick();
        // Idling runs queued main-thread work such as onPostExecute, so any dialogs exist once
        // click returns.
        shadowOf(getMainLooper()).idle();
    }

    static Activity open(Activity from, int id) throws Exception {
        // An id of 0 skips the click and takes an activity that an earlier step already started.
        if (id != 0) {
            click(from.findViewById(id));
        }
        // Takes the next unread intent started from this activity, then creates, starts and
        // resumes the activity it names.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static String dialog() {
        // Reads the message of the latest AlertDialog shown in any activity.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static boolean waiting() {
        // True while any ProgressDialog is still showing; the failure paths assert that none is
        // left open.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /**
     * Joins cells first to 3 of the first row, each followed by "|"; a first of 1 skips the date
     * cell.
     */
    static String row(Activity list, int listId, int first) {
        ViewGroup cells = (ViewGroup) ((ViewGroup) list.findViewById(listId)).getChildAt(0);
        String text = "";
        for (int i = first; i < 4; i++) {
            text += ((TextView) cells.getChildAt(i)).getText() + "|";
        }
        return text;
    }

    static Activity login(String pwd) {
        Activity login = Robolectric.setupActivity(LoginActivity.class);
        view(login, R.id.et_user_id).setText("dist");
        view(login, R.id.et_password).setText(pwd);
        click(view(login, R.id.tv_login));
        return login;
    }

    static Activity register(Activity home, String id) throws Exception {
        Activity form = open(home, R.id.tv_create_retailer);
        for (int field : new int[]{R.id.et_retailer_id, R.id.et_shop_name, R.id.et_contact_number, R.id.et_transaction_number,
                R.id.et_flatcommison, R.id.et_user_name, R.id.et_user_password, R.id.et_user_tran_password}) {
            // All eight fields get the same text, so the retailer's name and contact number also
            // equal id.
            view(form, field).setText(id);
        }
        click(view(form, R.id.tv_continue));
        return form;
    }

    @Test
    public void loginChecksFieldsAndPassword() throws Exception {
        assertEquals("Please enter Password", view(login(""), R.id.et_password).getError());
        login("wrong");
        assertEquals("Invalid User ID or Password", dialog());
        // A correct login starts DistributorHome and saves the RID from the reply.
        Activity home = open(login("1234"), 0);
        assertEquals(DistributorHome.class, home.getClass());
        assertEquals("D001", NativeUtils.getShdPrefByKey(home, "rid"));
    }

    @Test
    public void accountCreationRefusesEmptyIdAndExistingRetailer() throws Exception {
        Activity home = open(login("1234"), 0);
        assertEquals("Please enter RetailerID", view(register(home, ""), R.id.et_retailer_id).getError());
        register(home, "R1");
        assertEquals("Success", dialog());
        // Registering the same ID again is rejected by the service.
        register(home, "R1");
        assertEquals("Failed", dialog());
        // Once the server is stopped the request cannot reach it, which also ends in Failed.
        server.stop(0);
        register(home, "R2");
        assertEquals("Failed", dialog());
        assertFalse(waiting());
    }

    @Test
    public void transfersMoveBalanceAndShowInEveryList() throws Exception {
        Activity home = open(login("1234"), 0);
        for (int list : new int[]{R.id.tv_retailer_list, R.id.tv_transfer_list, R.id.tv_transaction_list}) {
            open(home, list);
            assertEquals("No Record Found", dialog());
        }
        register(home, "R1");
        register(home, "R2");
        Activity retailers = open(home, R.id.tv_retailer_list);
        ViewGroup rows = (ViewGroup) retailers.findViewById(R.id.rv_retailer_list);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        // Clicking row 0 opens a dialog whose transfer button starts PaymentTransfer, which
        // open(retailers, 0) then picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_transfer).performClick();
        Activity payment = open(retailers, 0);
        click(view(payment, R.id.tv_transfer));
        assertEquals("Please enter Amount", view(payment, R.id.et_amount).getError());
        // With 2000 held, 2001 exceeds the balance and fails, while 300 and 200 succeed and leave
        // 1500.
        for (String[] step : new String[][]{{"2001", "Transfer Failed"}, {"300", "Transfer Successful"}, {"200", "Transfer Successful"}}) {
            view(payment, R.id.et_amount).setText(step[0]);
            click(view(payment, R.id.tv_transfer));
            assertEquals(step[1], dialog());
        }
        // R1 received 300 + 200 = 500; its name is R1 because register filled every field with the
        // ID.
        assertEquals("R1|R1|500|500|", row(open(home, R.id.tv_retailer_list), R.id.rv_retailer_list, 0));
        // Newest transfer first: 200 to R1, whose balance is now 500.
        assertEquals("R1|200|500|", row(open(home, R.id.tv_transfer_list), R.id.rv_transfer_list, 1));
        // Contact number R1, amount 200, and the distributor's remaining 2000 - 300 - 200 = 1500.
        assertEquals("R1|200|1500|", row(open(home, R.id.tv_transaction_list), R.id.rv_transaction_list, 1));
        server.stop(0);
        open(home, R.id.tv_transfer_list);
        open(home, R.id.tv_transaction_list);
        assertFalse(waiting());
    }

    @Test
    public void screenWithoutConnectionOpensNoInternetActivity() throws Exception {
        Activity home = open(login("1234"), 0);
        shadowOf((ConnectivityManager) home.getSystemService(CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The inner open builds the transfer list, which finds no network at start-up; the outer
        // open takes the activity that the transfer list started.
        assertEquals(NoInternetActivity.class, open(open(home, R.id.tv_transfer_list), 0).getClass());
    }
}
