/*
 * Lists the parking card payments for one order and opens the detail screen for a tapped payment.
 * onCreate binds the views, reads the order ID from the launching intent and gives the list a
 * vertical layout. Each onResume queries the server with the user's token and that order ID while
 * a loading indicator is shown. When the reply's errNo is "200", the list is replaced with the
 * returned records and a new adapter is attached. Each row shows the area, floor, time range and
 * amount, and a tap passes the serialized record to CardPaymentRecordsDetailActivity.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.ParkingCardPaymentRecord;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryParkingCardPaymentRecordsRequest;
import com.ixrovel.remote.response.QueryParkingCardPaymentRecordsResponse;
import com.ixrovel.remote.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CardPaymentRecordsActivity extends BaseExActivity {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private RecordsConsumptionRecylerAdapter mAdapter;
    /**
     * Starts empty, so the list has nothing to show before the first reply. A successful query
     * replaces this reference with the reply's list rather than adding to it.
     */
    private List<ParkingCardPaymentRecord> mParkingCardPaymentRecords = new ArrayList<ParkingCardPaymentRecord>();
    /**
     * Set from the "orderId" intent extra and sent unchanged with every query; it is null if the
     * launcher did not supply it.
     */
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_parkingcard_payment_records);
        // Binding must follow setContentView so the @Bind fields resolve, and it must come before
        // initToolBar and initRecycler, which use those fields.
        ButterKnife.bind(this);
        initToolBar();
        initData();
        initRecycler();
    }

    private void initToolBar() {
        mToolbar.setTitle("消费记录");
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);      // 设置返回按钮
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("orderId");
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not only on creation, so returning from the detail
        // screen fetches the records again.
        queryParkingCardPaymentRecords();
    }

    // 查询停车卡消费记录
    private void queryParkingCardPaymentRecords() {
        String token = UserInfoModel.getInstance().getToken(this);
        QueryParkingCardPaymentRecordsRequest request = new QueryParkingCardPaymentRecordsRequest(this, token, mOrderId);
        request.get(new IDataStatusChangedListener<QueryParkingCardPaymentRecordsResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryParkingCardPaymentRecordsResponse> data,
                                            QueryParkingCardPaymentRecordsResponse response, int currentStatus, Throwable error) {
                // The indicator is hidden on every outcome, including errors; it was shown by
                // sendLoadingMsg right after the request was dispatched.
                hideLoading();
                if (null != response) {
                    // Only errNo equal to the string "200" counts as success; any other code, and
                    // a null reply, go to errProc.
                    if (TextUtils.equals(response.errNo, "200")) {

                        mParkingCardPaymentRecords = response.paymentRecords;
                        setDatas();
                    } else {
                        errProc(response);
                    }
                } else {
                    errProc(response);
                }
            }
        });
        // This runs after get() returns, so the loading message is sent while the request is in
        // flight and hideLoading in the callback ends it.
        sendLoadingMsg();
    }

    void setDatas(){
        // A fresh adapter is built on each successful query instead of updating the old one, so
        // the list always reflects the latest records.
        mAdapter = new RecordsConsumptionRecylerAdapter(this, mParkingCardPaymentRecords);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The adapter keeps its own reference to the list, but onBindViewHolder reads the activity's
     * field instead. Both are the same list, because setDatas builds a new adapter right after
     * each replacement.
     */
    class RecordsConsumptionRecylerAdapter extends RecyclerView.Adapter<RecordsConsumptionRecylerAdapter.RecordsConsumptionViewHolder> {

        private final Context mContext;
        private final List<ParkingCardPaymentRecord> mRecordsConsumption;

        public RecordsConsumptionRecylerAdapter(Context context, List<ParkingCardPaymentRecord> RecordsConsumption) {
            mContext = context;
            mRecordsConsumption = RecordsConsumption;
        }

        @Override
        public int getItemCount() {
            return mRecordsConsumption.size();
        }

        @Override
        public RecordsConsumptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordsConsumptionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_parkingcard_payment_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordsConsumptionViewHolder holder, int position) {
            final ParkingCardPaymentRecord record = mParkingCardPaymentRecords.get(position);
            // The formatted storey and the area code are joined with no separator between them.
            String areaStory = StringUtil.setStoreyString(record.getStorey()) + record.getAreaCode();
            holder.mTvAreaName.setText(record.getAreaInfo().areaName);
            holder.mTvAreaStroy.setText(areaStory);
            // usedMoney is treated as an amount in hundredths: "250" parses to 250.0, and dividing
            // by 100.0 gives 2.5, so the row shows "-2.5元". "1000" shows "-10.0元".
            holder.mTvFee.setText("-" + Float.parseFloat(record.getUsedMoney())/100.0 + "元");

            // Every "-" becomes "." and the text is cut at the last ":", which drops the seconds:
            // "YYYY-MM-DD hh:mm:ss" becomes "YYYY.MM.DD hh:mm". The index is taken from the
            // original string, which works because the replacement keeps the length unchanged.
            String time = record.getStartTime().replace("-",".").substring(0,record.getStartTime().lastIndexOf(":"))
                    + " - " + record.getEndTime().replace("-",".").substring(0,record.getEndTime().lastIndexOf(":"));

            holder.mTvConsumptionTime.setText(time);

            // record is final, so each row's listener keeps its own record even though holders are
            // reused for other positions.
            holder.mLlTotal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CardPaymentRecordsActivity.this, CardPaymentRecordsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The key "record" must match the getSerializableExtra call in
                    // CardPaymentRecordsDetailActivity.
                    bundle.putSerializable("record", record);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        class RecordsConsumptionViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tv_area_name)
            TextView mTvAreaName;
            @Bind(R.id.tv_area_stroy)
            TextView mTvAreaStroy;
            @Bind(R.id.tv_consumption_time)
            TextView mTvConsumptionTime;
            @Bind(R.id.tv_fee)
            TextView mTvFee;
            @Bind(R.id.ll_total)
            LinearLayout mLlTotal;

            public RecordsConsumptionViewHolder(View itemView) {
                super(itemView);
                // This runs the generated holder binder, which fills the five @Bind fields from
                // the inflated row view.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
