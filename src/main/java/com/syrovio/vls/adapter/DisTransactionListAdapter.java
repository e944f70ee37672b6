/*
 * Feeds a RecyclerView from a list of string maps, one row per map. Each row fills four TextViews
 * from DATETIME, AMOUNT and the keys held in numberKey and balanceKey. The list is kept by
 * reference, so its size at binding time decides the row count. Subclasses change the two key
 * fields to show other columns in the same row layout.
 */
package com.syrovio.vls.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovio.vls.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DisTransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<HashMap<String, String>> outTransactionItems;
    String numberKey = "MOBILENO", balanceKey = "BALANCE";

    public DisTransactionListAdapter(Context con, ArrayList<HashMap<String, String>> items) {
        this.context = con;
        this.outTransactionItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_transaction_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        HashMap<String, String> item = outTransactionItems.get(position);
        // A key missing from the map gives null, which TextView shows as empty text.
        viewHolder.tv_datetime.setText(item.get("DATETIME"));
        viewHolder.tv_number.setText(item.get(numberKey));
        viewHolder.tv_amount.setText(item.get("AMOUNT"));
        viewHolder.tv_balance.setText(item.get(balanceKey));
    }

    @Override
    public int getItemCount() {
        return outTransactionItems.size();
    }

    /**
     * Finds the four cells once per inflated row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_datetime, tv_number, tv_amount, tv_balance;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_datetime = itemView.findViewById(R.id.tv_datetime);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_balance = itemView.findViewById(R.id.tv_balance);
        }
    }
}
