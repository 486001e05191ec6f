/*
 * Shows the individual sharing entries behind the month chosen on the month list. The month item
 * arrives as a Serializable Intent extra. Each onResume clears the list, reads that extra, sends a
 * query whose range comes from the item's mOffset and mCount, and shows a loading state. mResponse
 * hides the loading state and, on success, rebuilds the list through addRecords. addRecords
 * formats each entry and notifies the adapter, which shares the same list.
 */
package com.ixrovel.remote.usercenter.rentable;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.RentableRecord;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryRentableRecordsRequest;
import com.ixrovel.remote.response.QueryRentableRecordsResponse;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentableRecordsActivity extends BaseActivity {

    /**
     * The key under which the month list puts its RentableMonthItem, so both screens must use this
     * constant.
     */
    public static final String KEY_MONTH_DATA = "com.ixrovel.ddtc.activity.settings.RentableRecordsActivity.monthdata";

    /**
     * Read from the Intent on every onResume. Its offset and count become the query range.
     */
    RentableMonthRecordsActivity.RentableMonthItem mMonthItem;

    RentableRecordsRecylerAdapter mAdapter;

    /**
     * Shared with mAdapter by reference; it is only cleared and appended to.
     */
    List<RentableRecordItem> mRentableRecordItemList = new ArrayList<>();

    QueryRentableRecordsRequest mRequest;

    @Bind(R.id.layout_title)
    RentableRecordsTitlelayout mTitleLayout;

    @Bind(R.id.recyclerview_rentable)
    RecyclerView mRentableRecordsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentable_records);

        initViews();

        initListeners();

    }

    private void initViews() {
        ButterKnife.bind(this);

        mRentableRecordsView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .build());

    }

    private void initListeners() {
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });

        mRentableRecordsView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RentableRecordsRecylerAdapter(this, mRentableRecordItemList);
        mRentableRecordsView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Empties the visible list before the query so old entries do not stay on screen.
        mRentableRecordItemList.clear();
        mAdapter.notifyDataSetChanged();

        // The caller must put a RentableMonthItem under KEY_MONTH_DATA.
        mMonthItem = (RentableMonthRecordsActivity.RentableMonthItem) getIntent().getSerializableExtra(KEY_MONTH_DATA);

        //sending query request
        mRequest = new QueryRentableRecordsRequest(this,
                UserInfoModel.getInstance().getToken(this),
                null, String.valueOf(mMonthItem.mOffset), String.valueOf(mMonthItem.mCount));
        // The request carries a null third argument and the month's offset and count as decimal
        // strings, so offset 3 and count 5 are sent as "3" and "5". The result arrives through
        // mResponse.
        mRequest.get(mResponse);

        // Loading is shown after dispatch, and mResponse hides it on every outcome.
        sendLoadingMsg();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    IDataStatusChangedListener<QueryRentableRecordsResponse> mResponse = new IDataStatusChangedListener<QueryRentableRecordsResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<QueryRentableRecordsResponse> data, QueryRentableRecordsResponse response, int dataStatus, Throwable e) {
            hideLoading();

            // Success means a non-null response whose errNo is "200". Anything else, including a
            // null response, goes to errProc.
            if (response != null && TextUtils.equals(response.errNo, "200")) {
                mRentableRecordItemList.clear();
                addRecords(response.rentableRecords);
            } else {
                errProc(response);
            }

        }
    };


    /**
     * Appends one display item per RentableRecord, then refreshes the adapter once. Each time
     * keeps only the part before its last colon, so "10:05:59" becomes "10:05", and the two times
     * are joined with " - ". Both startTime and endTime must contain a colon, because substring(0,
     * -1) throws. The duration is parsed as a float and divided by 3600, so "7200" gives "2.00"
     * plus the unit suffix.
     */
    void addRecords(List<RentableRecord> records){

        for(RentableRecord record : records) {
            RentableRecordItem item = new RentableRecordItem();
            item.mDate = record.startTime.substring(0, record.startTime.lastIndexOf(":")) +
                    " - " + record.endTime.substring(0, record.endTime.lastIndexOf(":"));
            item.mDur = String.format("%.2f小时", Float.parseFloat(record.duration) / 3600);
            mRentableRecordItemList.add(item);

        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Displays mRentableRecords as one row per item, reading the list it was given. The activity's
     * clear and append changes appear after notifyDataSetChanged.
     */
    static class RentableRecordsRecylerAdapter extends RecyclerView.Adapter<RentableRecordsRecylerAdapter.RentableRecordsViewHolder>{

        private List<RentableRecordItem> mRentableRecords;

        private Context mContext;

        public RentableRecordsRecylerAdapter(Context context, List<RentableRecordItem> rentableRecords) {
            mRentableRecords = rentableRecords;
            mContext = context;
        }

        @Override
        public int getItemCount() {
            return mRentableRecords.size();
        }

        @Override
        public RentableRecordsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RentableRecordsViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_item_rentable_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RentableRecordsViewHolder holder, int position) {

            holder.bind(mRentableRecords.get(position));

        }

        class RentableRecordsViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.text_dur)
            TextView mDurText;

            @Bind(R.id.text_date)
            TextView mDateText;


            public RentableRecordsViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Detail rows are made non-clickable, and no click listener is attached to them.
                itemView.setClickable(false);

            }

            public void bind(RentableRecordItem data){

                itemView.setTag(data);
                mDateText.setText(data.mDate);
                mDurText.setText(data.mDur);
            }

        }

    }

    /**
     * A display-only pair of strings, both filled in by addRecords.
     */
    public static class RentableRecordItem implements Serializable {
        public String mDur;
        public String mDate;
    }

}
