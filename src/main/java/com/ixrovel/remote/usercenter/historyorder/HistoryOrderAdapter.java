/*
 * Turns ParkingRecord objects into rows of the history list. The adapter reads the list instance
 * the activity passes in, and the activity appends to that list and then calls
 * notifyDataSetChanged. getView reuses a recycled row when one is given and fills in the date,
 * place, amount and order id.
 */
package com.ixrovel.remote.usercenter.historyorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.ParkingRecord;
import com.ixrovel.remote.util.DecimalFormatUtil;
import com.ixrovel.remote.util.StringUtil;

import java.util.ArrayList;

public class HistoryOrderAdapter extends BaseAdapter {
    private static final String TAG = "HistoryOrderAdapter";
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * This is the caller's list, not a copy, so changes made by HistoryOrderActivity show up after
     * it notifies the adapter.
     */
    public ArrayList<ParkingRecord> HOLists;
    /**
     * These four fields only hold the views of the row bound last. Each getView call assigns them
     * again.
     */
    private TextView orderDate;
    private TextView orderArea;
    private TextView orderMoney;
    private TextView orderId;

    public HistoryOrderAdapter(Context context,
                               ArrayList<ParkingRecord> HOLists) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.HOLists = HOLists;
    }

    @Override
    public int getCount() {
        return HOLists.size();
    }

    @Override
    public Object getItem(int position) {
        return HOLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id. No record field is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = layoutInflater.inflate(R.layout.item_history_order, null);
        }
        ParkingRecord hoInfo = HOLists.get(position);
        orderDate = (TextView) convertView.findViewById(R.id.tv_historyorder_date);
        orderArea = (TextView) convertView.findViewById(R.id.tv_historyorder_area);
        orderMoney = (TextView) convertView.findViewById(R.id.tv_historyorder_money);
        orderId = (TextView) convertView.findViewById(R.id.tv_orderid);
        String areaCode = hoInfo.areaCode;
        String areaName = hoInfo.areaName;
        String storey = hoInfo.storey;
        String fee = hoInfo.fee;
        String id = hoInfo.orderId;
        // Keeps the part of startTime before the first space. For example, "yyyy-MM-dd HH:mm"
        // becomes "yyyy-MM-dd".
        String startTimeDate = hoInfo.startTime.split(" ")[0];
        orderDate.setText(startTimeDate);
        storey = StringUtil.setStoreyString(storey);

        // For orderType "1" only the area name is shown. Every other type adds the storey text
        // from StringUtil.setStoreyString and the area code.
        if(TextUtils.equals(hoInfo.orderType,"1")){
            orderArea.setText(areaName);
        }else{
            orderArea.setText(areaName + storey + areaCode);
        }

        // The fee goes through DecimalFormatUtil.strHoldTwoNum and is shown with a leading "-" and
        // the unit 元.
        orderMoney.setText("-" + DecimalFormatUtil.strHoldTwoNum(fee) + "元");
        orderId.setText(id);
        return convertView;
    }
}
