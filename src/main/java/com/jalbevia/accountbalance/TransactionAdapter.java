/*
 * An ArrayAdapter that draws each Transaction as a row from transaction_list_layout, showing its
 * date, description, amount and label text. It reads rows from the list passed to the constructor,
 * so each getView call shows that list's current contents at that position.
 */
package com.jalbevia.accountbalance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TransactionAdapter extends ArrayAdapter<Transaction> {
	private List<Transaction> transList;
	private Context context;
	
	public TransactionAdapter(List<Transaction> tList, Context ctx) {
		super(ctx, R.layout.transaction_list_layout, tList);
		this.transList = tList;
		this.context = ctx;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater transInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call, and convertView is not reused.
		View transListView = transInflater.inflate(R.layout.transaction_list_layout, parent, false);

		TextView transDate = transListView.findViewById(R.id.txtTransDate);
		TextView transDesc = transListView.findViewById(R.id.txtTransDesc);
		TextView transAmount = transListView.findViewById(R.id.txtTransAmount);
		TextView transType = transListView.findViewById(R.id.txtTransText);

		// Fill the row with the transaction at this position
		Transaction trans = transList.get(position);
		transDate.setText(trans.getTransDate());
		transDesc.setText(trans.getTransDesc());
		// Two decimals in the device's default locale. For example, 7.5 shows as 7.50, or 7,50
		// where the comma is the decimal mark.
		transAmount.setText(String.format("%.2f", trans.getTransAmount()));
		transType.setText(trans.getTransText());
		
		return transListView;
	}
}
