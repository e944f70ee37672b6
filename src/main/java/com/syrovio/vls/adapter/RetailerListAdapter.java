/*
 * Shows retailer rows, each a map of string fields, in a RecyclerView and opens an action dialog
 * when a row is tapped. Binding copies four keys of each row into that row's text views. A tap
 * stores the row's RETAILERID in the shared selectedId field and then builds the dialog. The
 * dialog's transfer action reads that field and starts PaymentTransfer with it as the "retID"
 * extra.
 */
package com.syrovio.vls.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrovio.vls.R;
import com.syrovio.vls.distributor.PaymentTransfer;

import java.util.ArrayList;
import java.util.HashMap;

public class RetailerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    Dialog alert;
    ArrayList<HashMap<String, String>> outRetailerItems = new ArrayList<>();
    String selectedId = "";

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException; the
     * activity is used both to inflate rows and to start the next screen. The list reference is
     * kept, not copied.
     */
    public RetailerListAdapter(Context con, ArrayList<HashMap<String, String>> items) {
        this.activity = (Activity) con;
        this.outRetailerItems = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_retailer_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RetailerListAdapter.ViewHolder viewHolder = (ViewHolder) holder;
        // Each value comes from HashMap.get on the row map, so a row without one of these keys
        // gives null for that field.
        viewHolder.tv_retailer_id.setText(outRetailerItems.get(position).get("RETAILERID"));
        viewHolder.tv_retailer_name.setText(outRetailerItems.get(position).get("RETAILERNAME"));
        viewHolder.tv_dist_mainbal.setText(outRetailerItems.get(position).get("MAINBAL"));
        viewHolder.tv_outstanding.setText(outRetailerItems.get(position).get("OUTSTANDING"));
    }

    @Override
    public int getItemCount() {
        return outRetailerItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id belongs to a slot rather than to a
        // particular retailer.
        return position;
    }

    /**
     * Looks up the row's views once per holder and attaches the click handler that drives the
     * dialog.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_retailer_id, tv_retailer_name, tv_dist_mainbal,tv_dist_splbal,tv_outstanding;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_retailer_id = itemView.findViewById(R.id.tv_retailer_id);
            tv_retailer_name = itemView.findViewById(R.id.tv_retailer_name);
            tv_dist_mainbal = itemView.findViewById(R.id.tv_dist_mainbal);
            tv_outstanding = itemView.findViewById(R.id.tv_outstanding);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time rather than captured at bind time,
                    // so the id matches the row's current place even after the list has shifted.
                    selectedId = outRetailerItems.get(getAdapterPosition()).get("RETAILERID");
                    showAlertDialog();
                }
            });

        }
    }

    /**
     * A new Dialog is built on every call and replaces the one held in alert, so the listeners
     * below always close the dialog that is showing.
     */
    public void showAlertDialog() {
        alert = new Dialog(activity);
        // requestWindowFeature must come before setContentView; calling it afterwards makes the
        // framework throw.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.dialog_retailer_list);
        alert.setTitle("");
        // Applied after the content is set, this widens the dialog to the full screen width while
        // its height follows its content.
        alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        alert.show();

        TextView tv_transfer = alert.findViewById(R.id.tv_transfer);
        TextView tv_profile = alert.findViewById(R.id.tv_profile);
        TextView tv_status = alert.findViewById(R.id.tv_status);

        tv_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first keeps the dialog's window from outliving the activity switch.
                alert.dismiss();
                Intent in = new Intent(activity, PaymentTransfer.class);
                // selectedId holds the id from the most recently tapped row, set just before this
                // dialog was opened.
                in.putExtra("retID", selectedId);
                activity.startActivity(in);
            }
        });
        tv_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
}
