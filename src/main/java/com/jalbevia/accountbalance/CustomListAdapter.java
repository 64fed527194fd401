/*
 * Binds a caller-owned list of Transaction objects to list rows. getView inflates a row only when
 * the ListView has no recycled view, and caches the row's text views in a ViewHolder stored as the
 * view's tag. It then fills the fields, formatting the date and amount for the current locale.
 * Text colour comes from the transaction type, and the cleared button's tint comes from the
 * cleared flag. clear() only empties the list; the ListView redraws after notifyDataSetChanged is
 * called on the adapter.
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

import androidx.core.content.ContextCompat;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CustomListAdapter extends BaseAdapter {

    private static final String TAG = "AccountBalance";

    /**
     * The caller's list is kept by reference, so changes made outside the adapter appear on the
     * next getView.
     */
    private ArrayList<Transaction> _listData;
    private LayoutInflater _layoutInflater;

    public CustomListAdapter(Context context, ArrayList<Transaction> listData) {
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
        // The row id is just the position, so ids shift when items are removed or reordered.
        return position;
    }

    public void clear() {
        _listData.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Stored dates are parsed from this compact year-month-day form, such as an eight-digit
        // string, before being reformatted.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");

        try {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in the tag, so findViewById runs once
            // per row view, not once per bind.
            if (convertView == null) {
                holder = new ViewHolder();
                // Passing a null parent means the layout params on the row's root are not resolved
                // against the ListView.
                convertView = _layoutInflater.inflate(R.layout.list_row_layout, null);
                holder.transId = convertView.findViewById(R.id.textId);
                holder.transDate = convertView.findViewById(R.id.textTransDate);
                holder.transDesc = convertView.findViewById(R.id.textTransDesc);
                holder.transAmount = convertView.findViewById(R.id.textTransAmount);
                holder.transText = convertView.findViewById(R.id.textTransText);
                holder.transType = convertView.findViewById(R.id.textTransType);
                holder.transCleared = convertView.findViewById(R.id.textCleared);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Transaction item = _listData.get(position);

           if (null != item) {

               // If the configuration gives no locale, the currency and date formats fall back to
               // the default locale.
               Locale cLocale = convertView.getResources().getConfiguration().locale;
               DateFormat tdf;
               NumberFormat nf;
               if (null != cLocale) {
                   nf = NumberFormat.getCurrencyInstance(cLocale);
                   tdf = DateFormat.getDateInstance(DateFormat.SHORT, cLocale);
               }
               else {
                   nf = NumberFormat.getCurrencyInstance();
                   tdf = DateFormat.getDateInstance(DateFormat.SHORT);
               }

                holder.transId.setText(String.valueOf(item.getID()));
                // The raw stored string is set first so that it stays visible if parsing below
                // fails.
                holder.transDate.setText((_listData.get(position).getTransDate()));

                try {
                    // A parse failure is only logged, leaving the raw text in place; on success
                    // the date is shown in the locale's SHORT style.
                    Date tDate = df.parse(_listData.get(position).getTransDate());
                    holder.transDate.setText(tdf.format(tDate));
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
                }

                holder.transDesc.setText(item.getTransDesc());
                // The float amount is formatted as currency; in a US locale, 12.5 becomes
                // "$12.50".
                holder.transAmount.setText(nf.format(item.getTransAmount()));
                holder.transText.setText(item.getTransText());
                holder.transType.setText(item.getTransType());
                holder.transCleared.setText(item.getCleared());

                // Both branches set a colour because rows are reused; without the else, a recycled
                // row could keep red text from an earlier "-" item.
                if (item.getTransType().equals("-")) {
                    holder.transText.setTextColor(Color.RED);
                }
                else {
                    holder.transText.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.colorPrimary));
                }

                // An alpha of 0 makes the ID fully transparent, so it stays in the row but cannot
                // be seen.
                holder.transId.setTextColor(Color.argb(0, 0, 0, 100));
            }

            // Unlike the text views, the buttons are looked up again on every bind rather than
            // cached in the holder.
            ImageButton editButton = convertView.findViewById(R.id.btnEdit);
            editButton.setBackgroundColor(Color.TRANSPARENT);
            editButton.setColorFilter(Color.parseColor("#DAA520"));

            ImageButton deleteButton = convertView.findViewById(R.id.btnDelete);
            deleteButton.setBackgroundColor(Color.TRANSPARENT);
            deleteButton.setColorFilter(Color.RED);

            ImageButton clearedButton = convertView.findViewById(R.id.btnClear);
            clearedButton.setBackgroundColor(Color.TRANSPARENT);
            String cleared = item.getCleared();

            // Only the exact value "Y" gives the green tint; "N" or any other value gives light
            // grey.
            if (null != clearedButton) {
                if (cleared.equals("Y")) {
                    clearedButton.setColorFilter(Color.parseColor("#32CD32"));
                }
                else {
                    clearedButton.setColorFilter(Color.LTGRAY);

                }
            }

            convertView.refreshDrawableState();

        } catch (Exception e) {
            // Any exception is logged, and the view is returned as it stands.
            Log.e(TAG, "Exception: " + Log.getStackTraceString(e));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView transId;
        TextView transDate;
        TextView transDesc;
        TextView transAmount;
        TextView transText;
        TextView transType;
        TextView transCleared;
    }
}
