/*
 * Lists rentable-sharing totals, one row per month, and opens a detail screen when a row with
 * entries is tapped. onCreate binds the views and wires an adapter to the list
 * mRentableMonthItems. Each onResume empties that list and sends a summary query with the user's
 * token and the arguments 0 and 6. The mResponse callback either switches to the empty-state
 * layout or folds each MonthRecord into one RentableMonthItem through procMonthRecord. Because the
 * adapter holds the same list object, every change to the list must be followed by a notify call.
 */
package com.ixrovel.remote.usercenter.rentable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MonthRecord;
import com.ixrovel.remote.entity.RentableLockMonthRecords;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryRentableSumRecordsRequest;
import com.ixrovel.remote.response.QueryRentableSumRecordsResponse;
import com.ixrovel.remote.util.LogUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentableMonthRecordsActivity extends BaseActivity {

    @Bind(R.id.layout_title)
    RentableRecordsTitlelayout mTitleLayout;

    @Bind(R.id.recyclerview_rentable_month)
    RecyclerView mRentableMonthRecordsRecyclerView;

    @Bind(R.id.layout_no_rentable)
    RelativeLayout mNoRentableLayout;

    /**
     * Created in initListeners, so onResume depends on onCreate having run first. It wraps
     * mRentableMonthItems itself, not a copy.
     */
    private RentableRecyclerViewAdapter mAdapter;

    /**
     * The single list that both this activity and mAdapter read. It is cleared and refilled in
     * place and never reassigned, so the adapter keeps seeing the updates.
     */
    private List<RentableMonthItem> mRentableMonthItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rentable_month_records);

        initViews();
        initListeners();
    }

    void initViews() {
        // This must run before anything touches the @Bind fields, because initListeners uses
        // mTitleLayout and the recycler view right afterwards.
        ButterKnife.bind(this);
        mRentableMonthRecordsRecyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .build());
    }

    void initListeners() {
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });

        mRentableMonthRecordsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RentableRecyclerViewAdapter(this,
                mRentableMonthItems, new RentableRecyclerViewAdapter.OnRentableRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, RentableMonthItem data) {
                // A month with a zero count opens nothing. Any other month passes the whole item,
                // offset and count included, to the detail screen as a Serializable extra.
                if (data.mCount != 0) {
                    Intent intent = new Intent(RentableMonthRecordsActivity.this, RentableRecordsActivity.class);
                    intent.putExtra(RentableRecordsActivity.KEY_MONTH_DATA, data);
                    startActivity(intent);
                }
            }
        });

        mRentableMonthRecordsRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing and notifying before the query keeps old rows off screen while the new result
        // loads, and it means that returning from the detail screen always fetches again.
        mRentableMonthItems.clear();
        mAdapter.notifyDataSetChanged();

        //sending query request
        mRequest = new QueryRentableSumRecordsRequest(this, UserInfoModel.getInstance().getToken(this), 0, 6);
        // The result arrives through mResponse, which refills the list.
        mRequest.get(mResponse);

    }


    /**
     * Holds the latest request and is replaced on every onResume.
     */
    QueryRentableSumRecordsRequest mRequest;

    IDataStatusChangedListener<QueryRentableSumRecordsResponse> mResponse = new IDataStatusChangedListener<QueryRentableSumRecordsResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<QueryRentableSumRecordsResponse> data, QueryRentableSumRecordsResponse response, int dataStatus, Throwable e) {

            // The loading indicator is hidden on every outcome, success or failure.
            hideLoading();

            // Only a non-null response whose errNo equals the string "200" counts as success.
            // Anything else, including a null response, goes to errProc.
            if (response != null && TextUtils.equals(response.errNo, "200")) {
                // A null or empty records list shows the empty-state layout and hides the list,
                // which stays as onResume cleared it.
                if (response.records == null || response.records.isEmpty()) {
                    mNoRentableLayout.setVisibility(View.VISIBLE);
                    mRentableMonthRecordsRecyclerView.setVisibility(View.GONE);
                } else {
                    mNoRentableLayout.setVisibility(View.GONE);
                    mRentableMonthRecordsRecyclerView.setVisibility(View.VISIBLE);
                    // Clearing again here removes rows left by an earlier response before
                    // procMonthRecord appends.
                    mRentableMonthItems.clear();
                    procMonthRecord(response.records);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                errProc(response);
            }
        }
    };

    /**
     * Turns each MonthRecord into one row, appended in the order given. Per month it sums
     * totalShareTime as a float and totalShareCount as an int over the inner records. It sets
     * mOffset to the running total of the counts of all earlier months. Example: months with
     * counts 3, 0 and 5 get offsets 0, 3 and 3.
     */
    private void procMonthRecord(List<MonthRecord> records) {
        if (records != null) {
            int offsetSum = 0;
            for (MonthRecord record : records) {
                RentableMonthItem item = new RentableMonthItem();
                Float durSum = 0.f;
                int countSum = 0;

                for (RentableLockMonthRecords rentableLockMonthRecords : record.records) {
                    // A value that fails to parse is logged and skipped. If totalShareTime parses
                    // but totalShareCount does not, the time is still added, but mDate is not
                    // taken from that entry.
                    try {
                        durSum += Float.valueOf(rentableLockMonthRecords.totalShareTime);
                        countSum += Integer.valueOf(rentableLockMonthRecords.totalShareCount);
                        // The last inner record that parses fully sets mDate. If no record does,
                        // mDate stays null.
                        item.mDate = rentableLockMonthRecords.month;
                    }catch (Exception e) {
                        LogUtil.e(this.getClass().toString(), e.toString());
                    }
                }
                // Divides the summed value by 3600 and formats it with two decimals and a unit
                // suffix. For example, a sum of 5400 becomes "1.50" followed by the suffix.
                item.mDur = String.format("%.2f小时", durSum / 3600);
                item.mCount = countSum;
                // The offset counts the entries in all earlier months; the detail screen sends it,
                // together with mCount, as its query range.
                item.mOffset = offsetSum;
                offsetSum += countSum;
                mRentableMonthItems.add(item);

            }
        }
    }

    /**
     * Renders mRentableMonthItems as one row per item. It reads the list it was given at
     * construction, so in-place changes by the activity show after notifyDataSetChanged.
     */
    static class RentableRecyclerViewAdapter extends RecyclerView.Adapter<RentableRecyclerViewAdapter.RentableViewHolder> {

        private List<RentableMonthItem> mRentableMonthItems;

        private Context mContext;

        private OnRentableRecyclerItemClickListener
                mOnRentableRecyclerItemClickListener;

        public RentableRecyclerViewAdapter(Context context,
                                           List<RentableMonthItem> rentableMonthItems,
                                           OnRentableRecyclerItemClickListener onRentableRecyclerItemClickListener) {
            mRentableMonthItems = rentableMonthItems;
            mContext = context;
            mOnRentableRecyclerItemClickListener = onRentableRecyclerItemClickListener;
        }

        @Override
        public RentableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing the parent with attachToRoot false lets the row take the parent's layout
            // params while RecyclerView does the attaching.
            return new RentableViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.recycler_item_rentable_month_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RentableViewHolder holder, int position) {
            holder.bind(mRentableMonthItems.get(position));
        }

        @Override
        public int getItemCount() {
            return mRentableMonthItems.size();
        }

        class RentableViewHolder extends RecyclerView.ViewHolder {


            @Bind(R.id.text_date)
            TextView mDateText;


            @Bind(R.id.text_dur)
            TextView mDurText;

            @Bind(R.id.image_indicator)
            ImageView mAssImage;

            public RentableViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The listener is set once per holder and takes the item from the view tag that
                // bind sets. After recycling, it therefore follows whichever item the holder
                // currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row is ignored when its duration text is exactly "0". The activity's
                        // listener also skips items whose count is 0.
                        if (!TextUtils.equals(mDurText.getText().toString(), "0")) {
                            RentableMonthItem item = (RentableMonthItem) v.getTag();
                            mOnRentableRecyclerItemClickListener.onItemClick(v, item);
                        }
                    }
                });

            }

            public void bind(RentableMonthItem data) {

                // The tag has to be set here, because the click listener reads the item back from
                // it.
                itemView.setTag(data);
                mDateText.setText(data.mDate);
                mDurText.setText(data.mDur);
                // The indicator shows only for months with entries, which are the same rows the
                // activity's listener will open.
                if (data.mCount == 0) {
                    mAssImage.setVisibility(View.GONE);
                } else {
                    mAssImage.setVisibility(View.VISIBLE);
                }
            }

        }

        interface OnRentableRecyclerItemClickListener {
            void onItemClick(View v, RentableMonthItem item);
        }

    }

    /**
     * Serializable so it can travel as an Intent extra to RentableRecordsActivity. mOffset and
     * mCount give the range that screen queries, while mDur and mDate are display text.
     */
    public static class RentableMonthItem implements Serializable {
        public String mDur;
        public String mDate;
        public int mOffset;
        public int mCount;
    }

}
