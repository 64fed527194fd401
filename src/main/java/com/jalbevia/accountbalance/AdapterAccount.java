/*
 * Feeds a list of Account objects to a ListView, one row per account showing its id, name and
 * current balance in local currency. Rows are reused through a view holder kept in each row's tag,
 * so findViewById runs only when a row is first inflated. The adapter keeps the list it is given,
 * not a copy, so clear() works on the caller's list itself.
 */
package com.jalbevia.accountbalance;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterAccount extends BaseAdapter {

    private ArrayList<Account> _listData;
    private LayoutInflater _layoutInflater;
    private static final String TAG = "AccountBalance";

    public AdapterAccount(Context context, ArrayList<Account> listData) {

        this._listData = listData;
        _layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return _listData.size();
    }

    @Override
    public Object getItem(int position) {
        return _listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than the account.
        return position;
    }

    public void clear() {
        _listData.clear();
    }

    /**
     * Adds the current balance of every row; an empty list gives 0.
     */
    public float getTotal() {
        float total = 0;
        for (int i = 0; i < _listData.size(); i++) {
            Account item = (Account) getItem(i);
            total += item.getCurrentBalance();
        }
        return total;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountViewHolder holder;
        try {
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder attached as the tag.
            if (convertView == null) {
                holder = new AccountViewHolder();
                convertView = _layoutInflater.inflate(R.layout.account_row_layout, null);
                holder.accountId = convertView.findViewById(R.id.textId);
                holder.accountName = convertView.findViewById(R.id.textAccountName);
                holder.accountAmount = convertView.findViewById(R.id.textBalance);
                convertView.setTag(holder);
            } else {
                holder = (AccountViewHolder) convertView.getTag();
            }

            Account account = _listData.get(position);

            if (account != null) {
                //Grab UI locale
                Locale currentLocale = convertView.getResources().getConfiguration().locale;
                NumberFormat currencyFormat = null;

                if (currentLocale != null) {
                    //Get formatted value
                    currencyFormat = NumberFormat.getCurrencyInstance(currentLocale);
                } else {
                    currencyFormat = NumberFormat.getCurrencyInstance();
                }

                holder.accountId.setText(String.valueOf(account.getID()));
                holder.accountName.setText(_listData.get(position).getAccountName());
                holder.accountAmount.setText(currencyFormat.format(account.getCurrentBalance()));

            }
            // The bank icon is restyled on every call, also for rows whose account is null.
            ImageButton imgBankButton = convertView.findViewById(R.id.btnBank);

            imgBankButton.setBackgroundColor(Color.TRANSPARENT);
            imgBankButton.setColorFilter(Color.parseColor("#008A00"));
            convertView.refreshDrawableState();

        } catch (Exception ex) {
            // An error while building the row is logged and the view is returned as it stands.
            Log.e(TAG, "Exception: " + Log.getStackTraceString(ex));
        }

        return convertView;
    }

    /**
     * Caches the three text views of one row.
     */
    static class AccountViewHolder {
        TextView accountId;
        TextView accountAmount;
        TextView accountName;
    }
}
