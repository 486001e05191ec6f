/*
 * Lets the user pick one of a parking area's cards and pay for it through one of two payment
 * channels. Each resume either continues a pending payment result query or loads the area's cards.
 * The cards fill a swipeable pager with a row of position dots, and the selected page decides the
 * card and the price on the pay button. Paying needs the agreement box ticked, the channel's app
 * installed and a loaded card. PayCardUtil then handles the order and reports back through
 * onPayResult and onQueryResult, and its query is cancelled in onPause and restarted from
 * onResume.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.ixrovel.remote.entity.AreaParkingCard;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.ownlocks.ownparking.SharedWebPagesActivity;
import com.ixrovel.remote.rent.pay.OrderOvertimeDialog;
import com.ixrovel.remote.request.CancelParkingCardOrder;
import com.ixrovel.remote.request.QueryParkingCardInAreaRequest;
import com.ixrovel.remote.response.CancelParkingCardOrderResponse;
import com.ixrovel.remote.response.OrderParkingCardResponse;
import com.ixrovel.remote.response.QueryParkingCardInAreaResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.search.prepay.PayCardUtil;
import com.ixrovel.remote.search.prepay.PayFailDialog;
import com.ixrovel.remote.util.AppUtil;
import com.ixrovel.remote.util.DensityUtils;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.util.List;

/**
 * Description:购买停车卡
 */
public class BuyCardActivity extends BaseExActivity implements PayCardUtil.PayListener {

    /**
     * These fields are filled by the generated view binder, so they must stay non-private, and
     * they are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_area_name)
    TextView mTvAreaName;
    @Bind(R.id.rl_click)
    RelativeLayout mRlClick;
    @Bind(R.id.iv_click)
    ImageView mIvClick;
    @Bind(R.id.tv_card_mes)
    TextView mTvCardMes;
    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.vp_point)
    LinearLayout mLlPointGroup;
    @Bind(R.id.rl_weixin)
    RelativeLayout mRlWeiXin;
    @Bind(R.id.tv_weixin)
    TextView mTvWeiXin;
    @Bind(R.id.iv_radio_pay_weixin)
    ImageView mIvRadioPayWeiXin;
    @Bind(R.id.rl_alipay)
    RelativeLayout mRlAliPay;
    @Bind(R.id.tv_ali)
    TextView mTvAli;
    @Bind(R.id.iv_radio_pay_alipay)
    ImageView mIvRadioPayAliPay;

    @Bind(R.id.ll_checkbox)
    LinearLayout mLlCheckbox;
    @Bind(R.id.iv_checkbox)
    ImageView mIvCheckbox;
    @Bind(R.id.tv_agreement_detail)
    TextView mTvAgreementDetail;
    @Bind(R.id.btn_pay)
    Button mBtnPay;

    /**
     * These are local codes for the selected channel. pay turns them into the strings "weixin" and
     * "alipay" handed to PayCardUtil, and updatePay uses them to recolour the two rows.
     */
    private static final int PAY_WEIXIN = 0;
    private static final int PAY_ALIPAY = 1;

    /**
     * Tracks whether the card description is expanded. It starts true, so the text begins visible
     * and the first tap on the toggle row hides it.
     */
    private boolean isShow = true;
    /**
     * 是否选中
     */
    private boolean isChecked = false;

    /**
     * Created once, on the first successful card load; being non-null is what stops later loads
     * from rebuilding the pager.
     */
    private MyPageAdapter mViewAdapter;

    /**
     * Index of the dot currently drawn dark. It starts at 0 because initPointGroup darkens the
     * first dot.
     */
    private int lastPosition = 0;//上一个界面的坐标
    /**
     * Gap on each side of a dot, set in initData to 5dp converted to pixels.
     */
    private int dpHeng;//dpHeng小圆点
    /**
     * 停车场名字
     */
    private String mAreaName;
    /**
     * 停车场ID
     */
    private String mAreaId;
    /**
     * 停车卡ID
     */
    private String mCardId;

    private boolean mChecked = true;

    /**
     * Holds the latest list from the server and is replaced on every successful load, even after
     * the pager exists, while the adapter keeps the list it was built with.
     */
    private List<AreaParkingCard> parkingCards;

    /**
     * Defaults to the weixin channel until a payment row is tapped.
     */
    private int mPayType = PAY_WEIXIN;

    /**
     * The card the pay button refers to: the first card after loading, then whichever page is
     * selected. pay does nothing while it is null.
     */
    private AreaParkingCard mAreaParkingCard;

    /**
     * Created in initData with this activity as both context and listener, so its results arrive
     * in onPayResult and onQueryResult.
     */
    private PayCardUtil mPayCardUtil;//支付部分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_buy_card);
        // Binding must come before the init calls, since each of them reads bound views.
        ButterKnife.bind(this);
        initToolBar();
        // initData creates mPayCardUtil, which onResume and onPause use after onCreate returns.
        initData();
        initListeners();

    }

    private void initToolBar() {
        mToolbar.setTitle("购买停车卡");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);
        // The back arrow behaves like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        // The caller supplies the area name for the header and the area id used by the card query.
        mAreaName = getIntent().getStringExtra("areaName");
        mAreaId = getIntent().getStringExtra("areaId");

        mTvAreaName.setText(mAreaName);
        dpHeng = DensityUtils.dp2px(getApplicationContext(), 5.0f);
        //支付部分
        mPayCardUtil = new PayCardUtil(this, this);

    }

    private void initListeners() {
        // Toggles the card description and flips the arrow icon; isShow records which state is
        // showing.
        mRlClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    mTvCardMes.setVisibility(View.GONE);
                    mIvClick.setBackgroundResource(R.drawable.icon_card_tips_down);
                    isShow = false;
                } else {
                    isShow = true;
                    mTvCardMes.setVisibility(View.VISIBLE);
                    mIvClick.setBackgroundResource(R.drawable.icon_card_tips_up);
                }
            }
        });
        // Ticking the agreement box recolours the pay button. The colour is only a hint; the pay
        // button's own handler checks isChecked.
        mLlCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked) {
                    mIvCheckbox.setBackgroundResource(R.drawable.icon_card_agree);
                    mBtnPay.setBackgroundResource(R.drawable.shape_btn_orange);
                    isChecked = true;
                } else {
                    isChecked = false;
                    mIvCheckbox.setBackgroundResource(R.drawable.icon_card_disagree);
                    mBtnPay.setBackgroundResource(R.drawable.shape_btn_gray);
                }
            }
        });
        // Opens the purchase agreement page in the shared web page activity, passing its address
        // and title as extras.
        mTvAgreementDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCardActivity.this, SharedWebPagesActivity.class);
                String url = "https://public.cardshop.example/ddServerOffline/parkingCardProtocol.html";
                intent.putExtra("url", url);
                intent.putExtra("title", "停车卡购买协议");
                startActivity(intent);
            }
        });
        // Choosing a row only records the channel and redraws the selection; nothing is charged
        // until the pay button is tapped.
        mRlWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = PAY_WEIXIN;
                updatePay();
            }
        });
        mRlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = PAY_ALIPAY;
                updatePay();
            }
        });
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the agreement box is unticked.
                if (isChecked) {
                    pay();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        //支付部分
        mPayCardUtil.cancel();//取消支付结果查询
        super.onPause();
    }

    /**
     * 支付
     */
    public void pay() {

        // Both branches follow the same steps: check by package name that the channel's app is
        // installed, show a toast if it is not, and otherwise start the order. The order uses the
        // area id from the selected card's areaInfo rather than mAreaId, and nothing happens while
        // no card is loaded.
        if (mPayType == PAY_WEIXIN) {
            boolean wxExit = AppUtil.checkApkExist(this, "com.tencent.mm");
            if (!wxExit) {
                ToastUtil.showToast(this, R.string.text_toast_no_wx);
            } else {
                //调后台接口获取预付款信息，然后拉起第三方
                if (mAreaParkingCard != null && mAreaParkingCard.areaInfo != null) {
                    // The loading indicator shown here is hidden in onPayResult.
                    showLoading();
                    mPayCardUtil.pay(mAreaParkingCard.areaInfo.areaId, mAreaParkingCard.parkingCard.getCardId(), "weixin");
                }
            }
        } else {
            boolean alipayExit = AppUtil.checkApkExist(this, "com.eg.android.AlipayGphone");
            if (!alipayExit) {
                ToastUtil.showToast(this, R.string.text_toast_no_alipay);
            } else {
                //调后台接口获取预付款信息，然后拉起第三方
                if (mAreaParkingCard != null && mAreaParkingCard.areaInfo != null) {
                    showLoading();
                    mPayCardUtil.pay(mAreaParkingCard.areaInfo.areaId, mAreaParkingCard.parkingCard.getCardId(), "alipay");
                }
            }
        }
    }

    @Override
    public void onPayResult(int result, OrderParkingCardResponse response) {
        hideLoading();
        // Result codes from PayCardUtil are checked one by one; a code that matches none of them
        // only hides the loading indicator.
        if (result == PayCardUtil.PAY_RESULT_BALANCE_OK) {
            ToastUtil.showToast(this, "调起支付成功");
        } else if (result == PayCardUtil.PAY_RESULT_FAILED) {
            // On failure a dialog is shown whose confirm button checks the payment result again
            // rather than starting a new order.
            final OrderOvertimeDialog dialog = new OrderOvertimeDialog(this);
            dialog.setPayText(R.string.text_order_lost_out);
            dialog.setConfirmButtonText(R.string.text_order_lost_confirm_out);
            dialog.show();
            dialog.setClicklistener(new OrderOvertimeDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialog.dismiss();
                    refreshPayResult();
                }
            });
        } else if (result == PayCardUtil.PAY_RESULT_NORECORD) {
            ToastUtil.showToast(this, "您的订单已过期或不存在");
        } else if (result == PayCardUtil.PAY_RESULT_COUNPON_INVALID) {
            ToastUtil.showToast(this, "停车券无效，请重新选择");
        } else if (result == PayCardUtil.PAY_RESULT_NOTUSED) {
            ToastUtil.showToast(this, "您未租用此车位");
        } else if (result == PayCardUtil.PAY_RESULT_NEEDREFRESH) {
            // This case queries the result again straight away, without a dialog.
            ToastUtil.showToast(this, "需要重新尝试");
            refreshPayResult();
        } else if (result == PayCardUtil.PAY_RESULT_UNKOWN) {
            errProc(response);
        }
    }

    @Override
    public void onQueryResult(int result, QueryPaymentResultResponse response) {
        hideLoading();
        // Only a confirmed payment closes the screen; every other outcome leaves it open so the
        // user can try again.
        if (result == PayCardUtil.QUERY_RESULT_OK) {
            ToastUtil.showToast(this, "支付成功");
            finish();
        } else if (result == PayCardUtil.QUERY_RESULT_INVALID) {
            //显示没有此订单提示
            ToastUtil.showToast(this, "支付结果查询失败，无此订单，请重新支付");
        } else if (result == PayCardUtil.QUERY_RESULT_FAILED) {
            // A failed result offers the choice between cancelling the order and checking again.
            showPayFailDialog();
        } else if (result == PayCardUtil.QUERY_RESULT_UNKONWN) {
            //显示服务器或网络错误
            errProc(response);
        }
    }

    private void showPayFailDialog() {
        final PayFailDialog dialog = new PayFailDialog(BuyCardActivity.this);
        dialog.setClicklistener(new PayFailDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // Confirm means the user wants to pay again, so the current order is cancelled
                // using the order id PayCardUtil kept from the last payment.
                LogUtil.i(getClass().toString(), "重新支付");
                //取消当前停车卡订单
                cancelParkingCardOrder();
                dialog.dismiss();
            }

            @Override
            public void doCancel() {
                // Cancel means the user says payment went through, so PayCardUtil's check flag is
                // switched back on before querying again.
                LogUtil.i(getClass().toString(), "已经完成支付");
                dialog.dismiss();
                //重新查询支付状态
                mPayCardUtil.setNeedToCheckResult(true);
                refreshPayResult();
            }
        });
    }

    /**
     * 取消停车卡订单
     */
    private void cancelParkingCardOrder() {
        // Sends the user's token and the id of the order PayCardUtil created. The callback only
        // logs and hides the loading indicator, whatever the outcome.
        CancelParkingCardOrder req = new CancelParkingCardOrder(this, UserInfoModel.getInstance().getToken(this), mPayCardUtil.getOrderId());
        req.get(new IDataStatusChangedListener<CancelParkingCardOrderResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<CancelParkingCardOrderResponse> data, CancelParkingCardOrderResponse response, int dataStatus, Throwable e) {
                try {
                    LogUtil.e(getClass().toString(), "");
                    hideLoading();
                } catch (Exception e2) {
                }
            }
        });
        sendLoadingMsg();
    }

    /**
     * Asks PayCardUtil to query the last payment and shows loading only when that returns true.
     * The same value tells onResume whether a query took over or the card list should be loaded
     * instead.
     */
    private Boolean refreshPayResult() {
        Boolean result = mPayCardUtil.query();
        if (result) {
            sendLoadingMsg();
        }
        return result;
    }

    private void updatePay() {
        // The selected row gets dark text and a filled radio icon; the other row gets light text
        // and an empty icon.
        if (mPayType == PAY_WEIXIN) {
            mTvWeiXin.setTextColor(getResources().getColor(R.color.color_complete_pay_black));
            mIvRadioPayWeiXin.setImageResource(R.drawable.radio_pay_selected);
            mTvAli.setTextColor(getResources().getColor(R.color.color_light_grey));
            mIvRadioPayAliPay.setImageResource(R.drawable.radio_pay_noselected);
        } else {
            mTvWeiXin.setTextColor(getResources().getColor(R.color.color_light_grey));
            mIvRadioPayWeiXin.setImageResource(R.drawable.radio_pay_noselected);
            mTvAli.setTextColor(getResources().getColor(R.color.color_complete_pay_black));
            mIvRadioPayAliPay.setImageResource(R.drawable.radio_pay_selected);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A payment check takes priority: whenever one starts, the card list is not reloaded on
        // this resume.
        if (!refreshPayResult()) {
            QueryParkingCardInArea();
        }
    }

    /**
     * 查询停车卡
     */
    private void QueryParkingCardInArea() {

        // Loading is shown before the request and hidden first thing in the callback.
        sendLoadingMsg();
        QueryParkingCardInAreaRequest request = new QueryParkingCardInAreaRequest(this, UserInfoModel.getInstance().getToken(this), mAreaId);
        request.get(new IDataStatusChangedListener<QueryParkingCardInAreaResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryParkingCardInAreaResponse> data, QueryParkingCardInAreaResponse response, int dataStatus, Throwable e) {
                hideLoading();
                // Success means errNo equals "200"; a null response counts as failure and also
                // goes to errProc.
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    parkingCards = ((QueryParkingCardInAreaResponse) response).parkingCards;
                    // The pager is built only once, so later successful loads update parkingCards
                    // but not the pages, and an empty list leaves the screen without pages.
                    if (parkingCards != null && parkingCards.size() > 0&&mViewAdapter==null) {
                        mAreaParkingCard = parkingCards.get(0);
                        // The price is in hundredths and always shown with two decimals here: 1999
                        // becomes 19.99 and 5000 becomes 50.00. A price that is not a decimal
                        // integer makes Integer.valueOf throw.
                        mBtnPay.setText("支付" + String.format("%.2f元", Integer.valueOf(mAreaParkingCard.parkingCard.getPrice()) / 100f));
                        initVp();
                        initPointGroup(parkingCards.size());
                    }
                } else {
                    errProc(response);
                }
            }
        });
    }

    private void initVp() {

        // The adapter holds its own reference to the list it is given.
        mViewAdapter = new MyPageAdapter(this, parkingCards);
        vp.setAdapter(mViewAdapter);
        // Keeps up to five pages on each side of the current one attached.
        vp.setOffscreenPageLimit(5);
        // Page changes move the dark dot and switch both mAreaParkingCard and the button price.
        vp.setOnPageChangeListener(new MyOnPageChangeListener());
        vp.setPageTransformer(true, new ZoomOutPageTransformer());
    }

    //把小圆点加到linearlayout里，size要加的小圆点的个数
    private void initPointGroup(int size) {
        // Clearing first keeps the dot count equal to size if this runs again.
        mLlPointGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = dpHeng;//小圆点左边距
            params.rightMargin = dpHeng;//小圆点右边距
            params.bottomMargin = 0;//小圆点底部边距
            iv.setLayoutParams(params);

            // The first dot starts dark to match lastPosition = 0 and the pager's first page.
            if (i == 0) {
                iv.setBackgroundResource(R.drawable.vp_bg_dark_gray);
            } else {
                iv.setBackgroundResource(R.drawable.vp_bg_light_gray);
            }
            mLlPointGroup.addView(iv);//加小圆点
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The new page's dot is darkened before the old one is lightened, then lastPosition
            // follows. Dot index equals page index, because both were built from the same list
            // size.
            mLlPointGroup.getChildAt(position).setBackgroundResource(R.drawable.vp_bg_dark_gray);
            mLlPointGroup.getChildAt(lastPosition).setBackgroundResource(R.drawable.vp_bg_light_gray);
            lastPosition = position;
            // The card is read from the adapter's list, the one the pages were built from, not
            // from the newer parkingCards field.
            mAreaParkingCard = mViewAdapter.parkingCards.get(position);
            mBtnPay.setText("支付" + String.format("%.2f元", Integer.valueOf(mAreaParkingCard.parkingCard.getPrice()) / 100f));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the pager's pages and drops the reference before the base class tears down.
        if (vp != null) {
            vp.removeAllViews();
            vp = null;
        }
        super.onDestroy();
    }

    /**
     * Each page is a freshly inflated card view; no view is recycled.
     */
    public class MyPageAdapter extends PagerAdapter {
        private Context context;
        private List<AreaParkingCard> parkingCards;

        public MyPageAdapter(Context context, List<AreaParkingCard> parkingCards) {
            this.context = context;
            this.parkingCards = parkingCards;
        }

        @Override
        public int getCount() {
            // The list is non-null here because the activity only builds the adapter from a
            // non-empty list.
            return parkingCards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and attached below, so the container supplies
            // default layout params.
            View view = LayoutInflater.from(context).inflate(R.layout.vp_parking_card, null);
            TextView tvExplain = (TextView) view.findViewById(R.id.tv_explain);
            TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);

            AreaParkingCard areaParkingCard = parkingCards.get(position);
            if (areaParkingCard.parkingCard != null) {
                // Amounts are hundredths: whole amounts show without decimals, others with two, so
                // 5000 shows as "50元" and 1999 as "19.99元". Entries without parkingCard keep the
                // layout's default text.
                int preferential = Integer.valueOf(areaParkingCard.parkingCard.getPreferential());
                int price = Integer.valueOf(areaParkingCard.parkingCard.getPrice());
                tvExplain.setText("赠送" + (preferential % 100 == 0 ? String.valueOf(preferential / 100) : String.format("%.2f", preferential / 100f)) + "元停车卡");
                tvMoney.setText((price % 100 == 0 ? String.valueOf(price / 100) : String.format("%.2f", price / 100f)) + "元");
            }
            // The view must be added to the container and returned as its own key for
            // isViewFromObject to match it.
            container.addView(view);
            return view;
        }
    }
}
