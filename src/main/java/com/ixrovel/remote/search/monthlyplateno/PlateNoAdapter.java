/*
 * List adapter that shows plate-number strings, one row per list entry, and uses the row position
 * as the item id.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovel.remote.R;

import java.util.List;

public class PlateNoAdapter extends BaseAdapter {
    private List<String> mPlateNoList;
    private Context mContext;

    public PlateNoAdapter(Context context, List<String> models) {
        mContext = context;
        // Keeps the caller's list reference rather than a copy, so later changes appear after
        // notifyDataSetChanged; the list must not be null, since getCount calls size on it.
        this.mPlateNoList = models;
    }

    @Override
    public int getCount() {
        return mPlateNoList.size();
    }

    @Override
    public Object getItem(int i) {
        return mPlateNoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new item_map_plate_no row with no parent and puts the string at
        // position i into its text_plateno_name view.
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_map_plate_no, null);
        TextView mPlateNo = (TextView) mView.findViewById(R.id.text_plateno_name);
        mPlateNo.setText(mPlateNoList.get(i));

        return mView;
    }


}
