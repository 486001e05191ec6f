/*
 * Shows the user's parking cards in a paged, pull-to-refresh list and lets the user start buying a
 * card. onResume and a swipe both empty the shared card list and reload it from offset zero.
 * Scrolling to the end fetches the next ten cards, using the list size as the offset. Each query
 * bumps a sequence counter, so only the latest response is applied. Buying first fetches the
 * available areas and hands them to SelectAreasActivity, and tapping a card opens its payment
 * records by order id.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.UserParkingCard;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.ownlocks.ownparking.SharedWebPagesActivity;
import com.ixrovel.remote.request.QueryParkingCardAreasRequest;
import com.ixrovel.remote.request.QueryUserParkingCardsRequest;
import com.ixrovel.remote.response.QueryParkingCardAreasResponse;
import com.ixrovel.remote.response.QueryUserParkingCardsResponse;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserParkingCardActivity extends BaseExActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rl_buy_card)
    RelativeLayout mRlBuyCard;
    @Bind(R.id.btn_buy_card)
    Button mBtnBuyCard;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.layout_swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created at the end of initRecycler. The refresh and scroll listeners and onResume all
     * dereference it, so initRecycler must run before any of them fire.
     */
    private CardRecylerAdapter mAdapter;
    /**
     * The adapter holds this same list reference, so every clear or addAll here has to be followed
     * by notifyDataSetChanged.
     */
    private List<UserParkingCard> mUserParkingCards = new ArrayList<>();
    /**
     * Marks that the outstanding query came from a swipe, so its response knows to stop the
     * refresh spinner.
     */
    private Boolean mIsSwipe = false;
    /**
     * Set when a query starts and cleared only by the current response. It keeps the scroll
     * listener from requesting the same page twice.
     */
    private boolean mIsLoading = false;
    private int mQuerySeq = 0;

    /**
     * ButterKnife.bind must follow setContentView so the ids exist, and precede the init calls
     * that use the bound fields. No query is sent here, because onResume always follows and loads
     * the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_parkingcard);
        ButterKnife.bind(this);

        initToolBar();
        initData();
        initRecycler();

    }

    /**
     * The navigation arrow behaves exactly like the system back action.
     */
    private void initToolBar() {
        mToolbar.setTitle("停车卡");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_parkingcard_rules, menu);
        return true;
    }

    /**
     * Only the rules item is handled, opening SharedWebPagesActivity with url and title extras.
     * Every item, handled or not, still returns the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_rules: {
                Intent intent = new Intent(UserParkingCardActivity.this, SharedWebPagesActivity.class);
                String url = "https://public.parking.example/serverOffline/parkingCardUseProtocol.html";
                intent.putExtra("url",url);
                intent.putExtra("title","使用规则");
                startActivity(intent);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        mRlBuyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSelectArea();
            }
        });
        mBtnBuyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSelectArea();
            }
        });

    }

    /**
     * Both buy controls route here. The first page of areas (offset "0", ten items) is fetched
     * before the picker opens, and the loading indicator stays up until the callback runs.
     */
    private void goToSelectArea(){
        sendLoadingMsg();
        QueryParkingCardAreasRequest req = new QueryParkingCardAreasRequest(this, UserInfoModel.getInstance().getToken(this),"0", "10");
        req.get(new IDataStatusChangedListener<QueryParkingCardAreasResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryParkingCardAreasResponse> data, QueryParkingCardAreasResponse response, int dataStatus, Throwable e) {
                hideLoading();
                // errNo "200" marks success. A null response or any other code goes to errProc.
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    // An empty area list means no cards are left to buy, so a toast replaces
                    // navigation.
                    if (response.areaInfos.size() > 0) {
                        Intent intent = new Intent(UserParkingCardActivity.this, SelectAreasActivity.class);
                        // The list travels as a Serializable extra under this key, which the
                        // receiving screen has to read by the same string.
                        intent.putExtra("com.ixrovel.ddtc.usercenter.parkingcard.areas", (Serializable) response.areaInfos);
                        startActivity(intent);
                    }
                    else {
                        ToastUtil.showToast(UserParkingCardActivity.this, "本期停车卡已经被抢光");
                    }
                }
                else {
                    errProc(response);
                }
            }
        });
    }

    private void initRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clearing the list makes the next query's offset 0, and notifying first blanks the screen
        // at once instead of showing stale rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsSwipe = true;
                mUserParkingCards.clear();
                mAdapter.notifyDataSetChanged();
                queryUserParkingCards();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mLastVisibleItem = 0;
            private int mFirstVisibleItem = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Next page only when scrolling stops, the last row is visible, the first visible
                // row isn't 0, and nothing is loading. For example, with 20 cards and row 19
                // visible, 19 + 1 == 20 triggers a query at offset 20. A list that fits on screen
                // keeps first visible at 0 and never triggers here.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mLastVisibleItem + 1 == mAdapter.getItemCount() && mFirstVisibleItem != 0
                        && !mIsLoading) {
                    queryUserParkingCards();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // Positions are refreshed on every scroll step, so the idle check uses the latest
                // ones.
                mFirstVisibleItem = lm.findFirstVisibleItemPosition();

                mLastVisibleItem =  lm.findLastVisibleItemPosition();
            }
        });

        mAdapter = new CardRecylerAdapter(this, mUserParkingCards);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Runs on each return to the front as well as after onCreate. Every time, the list is emptied
     * and refetched from offset 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUserParkingCards.clear();
        mAdapter.notifyDataSetChanged();
        queryUserParkingCards();
    }

    /**
     * Paging offset is the current card count and the page size is ten. For example, 10 loaded
     * cards send offset "10". sendLoadingMsg here is matched by hideLoading on every path of the
     * callback.
     */
    private void queryUserParkingCards() {
        sendLoadingMsg();
        mIsLoading = true;
        // Each call captures its own number. If a swipe (seq 2) starts while the resume query (seq
        // 1) is pending, the seq 1 response fails the check below.
        final int seq = ++mQuerySeq;
        QueryUserParkingCardsRequest request = new QueryUserParkingCardsRequest(this,
                UserInfoModel.getInstance().getToken(this), String.valueOf(mUserParkingCards.size()), "10");
        request.get(new IDataStatusChangedListener<QueryUserParkingCardsResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserParkingCardsResponse> data, QueryUserParkingCardsResponse response, int dataStatus, Throwable e) {
                // A response from a query that a later one has replaced is dropped.
                if (seq != mQuerySeq) {
                    // The indicator raised for the replaced query is still hidden, but mIsLoading
                    // and the list are left for the newer query to settle.
                    hideLoading();
                    return;
                }
                mIsLoading = false;
                // Reset on every current response, failure too, so the spinner never stays on.
                if (mIsSwipe) {
                    mIsSwipe = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();
                // A missing card list counts as failure, even with errNo "200".
                if (response != null && response.parkingCards != null && TextUtils.equals(response.errNo, "200")) {
                    // Pages are appended; only refresh and resume empty the list first.
                    mUserParkingCards.addAll(response.parkingCards);
                    mAdapter.notifyDataSetChanged();
                }
                else {
                    errProc(response);
                }
            }
        });

    }

    /**
     * Displays the activity's shared card list directly, so its item count always matches what the
     * activity has loaded so far.
     */
    class CardRecylerAdapter extends RecyclerView.Adapter<CardRecylerAdapter.CardViewHolder> {


        private final Context mContext;
        private final List<UserParkingCard> mParkingCards;

        public CardRecylerAdapter(Context context, List<UserParkingCard> ParkingCards) {
            mContext = context;
            mParkingCards = ParkingCards;
        }

        @Override
        public int getItemCount() {
            return mParkingCards.size();
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ac_user_parkingcard_item, parent, false);
            return new CardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, final int position) {
            final UserParkingCard card = mParkingCards.get(position);
            // Holders are reused, so the empty-text branch is needed to clear text left from an
            // earlier row.
            if (card.areaInfo != null){
                holder.mTvAreaName.setText(card.areaInfo.areaName);
            }
            else {
                holder.mTvAreaName.setText("");
            }

            // The expiry string is converted by formatExpTime and then rendered as a Chinese-style
            // date.
            if (card.getExpTime() != null && !card.getExpTime().isEmpty()) {
                holder.mTvDate.setText("有效期："+ DateUtil.format2ChinaDate(DateUtil.formatExpTime(card.getExpTime())));
            }
            else {
                holder.mTvDate.setText("");
            }

            // Balances are parsed from strings and treated as cents. For example, total "1500"
            // minus used "500" gives 1000, shown as "10.00元".
            Float money = Float.parseFloat(card.getTotalBalance()) - Float.parseFloat(card.getUsedBalance());
            holder.mTvMoney.setText(String.format("%.2f元", (double)money/100));
            // Anything above 0.0001 counts as money left. Zero or less is shown in grey.
            if (money > 0.0001) {
                // Cards with a remaining balance alternate red and yellow by row parity, matching
                // the row background below.
                if (position % 2 == 0) {
                    holder.mTvMoney.setTextColor(getResources().getColor(R.color.card_money_red));
                }
                else {
                    holder.mTvMoney.setTextColor(getResources().getColor(R.color.card_money_yellow));
                }

            }
            else {
                holder.mTvMoney.setTextColor(getResources().getColor(R.color.color_light_grey));
            }

            // Even rows get the red background and arrow, odd rows the yellow ones.
            if (position % 2 == 0) {
                holder.mLlItem.setBackgroundResource(R.drawable.bg_layer_red);
                holder.mIvArrow.setImageResource(R.drawable.icon_card_red_btn);
            }
            else {
                holder.mLlItem.setBackgroundResource(R.drawable.bg_layer_yellow);
                holder.mIvArrow.setImageResource(R.drawable.icon_card_yellow_btn);
            }
            // The card's orderId is passed under the "orderId" extra to
            // CardPaymentRecordsActivity.
            holder.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String orderId = card.getOrderId();
                    Intent intent = new Intent(UserParkingCardActivity.this, CardPaymentRecordsActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                }
            });
        }

        /**
         * Binds its views from the inflated row in the constructor, so the fields are ready before
         * onBindViewHolder first runs.
         */
        class CardViewHolder extends RecyclerView.ViewHolder{
            @Bind(R.id.ll_item)
            LinearLayout mLlItem;
            @Bind(R.id.tv_area_name)
            TextView mTvAreaName;
            @Bind(R.id.tv_date)
            TextView mTvDate;
            @Bind(R.id.tv_money)
            TextView mTvMoney;
            @Bind(R.id.iv_arrow)
            ImageView mIvArrow;
            public CardViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
