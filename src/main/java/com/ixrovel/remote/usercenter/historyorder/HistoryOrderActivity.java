/*
 * Lists the user's parking order history, ten records per page, in a pull-to-refresh list.
 * updateUI asks for the page that starts at startNum, and the response listener appends the
 * records, moves startNum forward and refreshes the adapter. A footer pull fetches the next page.
 * A header pull resets the offset and clears both lists, then reloads. A tapped row opens either
 * the normal payment detail screen or the extra order screen, chosen by the record's orderType.
 */
package com.ixrovel.remote.usercenter.historyorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.view.PullToRefreshView;
import com.ixrovel.remote.entity.ParkingRecord;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.HistoryOrderRequest;
import com.ixrovel.remote.response.ParkingRecordResponse;
import com.ixrovel.remote.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener , PullToRefreshView.OnFooterRefreshListener {
    private static final String TAG = "HistoryOrderActivity";
    private ImageView mImageBack;
    private ListView mHistoryListView;
    /**
     * This is the same list instance the adapter shows, so adding to it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private ArrayList<ParkingRecord> mHistoryList; // 停车历史订单
    private HistoryOrderAdapter mHistoryAdapter;
    private PullToRefreshView mLayoutListContainerHistory;
    /**
     * The offset of the next page. It grows by the number of records each successful response
     * returns, and a header refresh sets it back to 0.
     */
    private int startNum = 0;
    private static final int countNum = 10;
    private HistoryOrderRequest mHistoryOrderRequest;

    // 保存所有的停车记录
    private List<ParkingRecord> mParkingRecordList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        initView();
        initListener();
        // Loads the first page, starting at offset 0.
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        mImageBack = (ImageView) findViewById(R.id.image_back);
        mHistoryList = new ArrayList<>();
        mLayoutListContainerHistory = (PullToRefreshView) findViewById(R.id.layout_list_container_history);
        mLayoutListContainerHistory.setOnHeaderRefreshListener(this);
        mLayoutListContainerHistory.setOnFooterRefreshListener(this);
        mHistoryListView = (ListView) findViewById(R.id.history_listview);
        mHistoryAdapter = new HistoryOrderAdapter(this, mHistoryList);
        mHistoryListView.setAdapter(mHistoryAdapter);
    }

    private void initListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.i(TAG,"单击："+position);
                // The click position is used directly as an index, which relies on this list
                // having the same order as the adapter's list.
                ParkingRecord parkingRecord=mParkingRecordList.get(position);

                // Only orderType "0" counts as a normal order. Any other value, null included,
                // opens the extra order screen.
                if(TextUtils.equals(parkingRecord.orderType,"0")){
                    gotoNormalOrder(parkingRecord);
                }else{
                    gotoExtraOrder(parkingRecord);
                }

            }
        });
    }

    void gotoNormalOrder(ParkingRecord record){
        Intent intent = new Intent(HistoryOrderActivity.this,
                PaymentDetailHistoryExActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PaymentDetailHistoryExActivity.KEY_RECORD,record);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    void gotoExtraOrder(ParkingRecord record){
        Intent intent = new Intent(this, ExtraOrderActivity.class);
        intent.putExtra(ExtraOrderActivity.KEY_ORDERID, record.orderId);
        startActivity(intent);
    }

    /**
     * Each call builds a fresh request for countNum records from the current startNum and shows
     * the loading indicator. The listener hides it again.
     */
    private void updateUI() {
        mHistoryOrderRequest = new HistoryOrderRequest(this,startNum, countNum);
        mHistoryOrderRequest.get(mHistoryOrderListener);
        sendLoadingMsg();
    }



    private IDataStatusChangedListener<ParkingRecordResponse> mHistoryOrderListener =
            new IDataStatusChangedListener<ParkingRecordResponse>() {
                @Override
                public void onDataStatusChanged(BaseRequest<ParkingRecordResponse> data,
                                                ParkingRecordResponse response, int dataStatus, Throwable e) {
                    // The loading indicator is hidden first, whatever the outcome.
                    hideLoading();
                    // A null response is taken to mean no network and leaves the lists unchanged.
                    if (null == response) {
                        Toast.makeText(HistoryOrderActivity.this,
                                "未检测到网络，请连接网络后重试", Toast.LENGTH_SHORT).show();
                    } else if ("200".equalsIgnoreCase(response.errNo)) {
                        mParkingRecordList.addAll(response.parkingRecords);
                        // For example, with startNum at 0 and 10 records returned, startNum
                        // becomes 10, so the next footer pull asks for records from offset 10.
                        startNum += response.parkingRecords.size();
                        mHistoryList.addAll(response.parkingRecords);
                        mHistoryAdapter.notifyDataSetChanged();
                    } else if ("430".equalsIgnoreCase(response.errNo)) {
                        if (startNum == 0) {
                            Toast.makeText(HistoryOrderActivity.this, "无停车历史记录", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HistoryOrderActivity.this, "无更多停车历史记录", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other error code goes to the base class's errProc.
                        errProc(response);
                    }
                }
            };

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The refresh indicator is closed at once, and the request then runs on the view's message
        // queue. The new page arrives later through mHistoryOrderListener.
        mLayoutListContainerHistory.post(new Runnable() {
            @Override
            public void run() {
                mLayoutListContainerHistory.onFooterRefreshComplete();
                updateUI();
            }
        });
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        mLayoutListContainerHistory.post(new Runnable() {
            @Override
            public void run() {
                mLayoutListContainerHistory.onHeaderRefreshComplete();
                // The offset and both lists are reset before the request, so the first page
                // replaces the old rows instead of being appended to them.
                startNum = 0;
                mHistoryList.clear();
                mParkingRecordList.clear();
                updateUI();
            }
        });
    }
}
