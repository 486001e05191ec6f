/*
 * Robolectric tests that drive the app's user centre against the stub server: wallet and income,
 * withdrawals, parking history, rent-out records, parking cards, VIP, coupons, the WeChat
 * mini-program row, a new user's empty screens and the coupon picker when paying a bill. Each test
 * builds its own AppDriver, signs in through logIn or userCentre, and reaches list rows through
 * row and incomePage. The clock moves only through later and waitForDialog, which run the paused
 * main looper, or through StubServer.advanceMinutes on the server side. Menu taps, text links,
 * installed payment apps and served web pages are simulated by menu, clickLink, install and get.
 */
package com.ixrovel.remote;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.ownlocks.ownparking.SharedWebPagesActivity;
import com.ixrovel.remote.rent.pay.CarPortCompletePayActivity;
import com.ixrovel.remote.rent.pay.SelectCouponListActivity;
import com.ixrovel.remote.search.map.MapBubbleLayout;
import com.ixrovel.remote.search.prepay.PayFailDialog;
import com.ixrovel.remote.usercenter.coupon.CouponQuestionActivity;
import com.ixrovel.remote.usercenter.coupon.MyCouponListActivity;
import com.ixrovel.remote.usercenter.historyorder.ExtraOrderActivity;
import com.ixrovel.remote.usercenter.historyorder.ExtraOrderProtocolActivity;
import com.ixrovel.remote.usercenter.historyorder.HistoryOrderActivity;
import com.ixrovel.remote.usercenter.historyorder.PaymentDetailHistoryExActivity;
import com.ixrovel.remote.usercenter.income.ExtractActivity;
import com.ixrovel.remote.usercenter.income.ExtractProcActivity;
import com.ixrovel.remote.usercenter.income.ExtractProcErrorActivity;
import com.ixrovel.remote.usercenter.income.ExtractSuccessActivity;
import com.ixrovel.remote.usercenter.income.LockCostDialog;
import com.ixrovel.remote.usercenter.income.RentIncomeActivity;
import com.ixrovel.remote.usercenter.income.WithdrawInstructionDialog;
import com.ixrovel.remote.usercenter.parkingcard.BuyCardActivity;
import com.ixrovel.remote.usercenter.parkingcard.CardPaymentRecordsActivity;
import com.ixrovel.remote.usercenter.parkingcard.CardPaymentRecordsDetailActivity;
import com.ixrovel.remote.usercenter.parkingcard.SelectAreasActivity;
import com.ixrovel.remote.usercenter.parkingcard.UserParkingCardActivity;
import com.ixrovel.remote.usercenter.rentable.RentableMonthRecordsActivity;
import com.ixrovel.remote.usercenter.rentable.RentableRecordsActivity;
import com.ixrovel.remote.usercenter.vip.VipAreasActivity;
import com.ixrovel.remote.usercenter.vip.VipBuyActivity;
import com.ixrovel.remote.usercenter.vip.VipDetailActivity;
import com.ixrovel.remote.usercenter.vip.VipEmptyFragment;
import com.ixrovel.remote.usercenter.vip.VipListActivity;
import com.ixrovel.remote.usercenter.vip.VipPayActivity;
import com.ixrovel.remote.usercenter.vip.VipServiceActivity;
import com.ixrovel.stubs.device.FakeLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import stubserver.StubServer;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Money, records, cards, VIP and coupons: the jobs of the user centre tab. */
public class MoneyJobsTest extends AppTest {

    /**
     * Each call makes a new AppDriver, so every test starts from its own session on the home page.
     */
    private static AppDriver logIn(String phone, String password) {
        AppDriver d = new AppDriver();
        d.logIn(phone, password);
        d.front(HomePageActivity.class);
        return d;
    }

    /** Signed in, on the home page's user centre tab. */
    private static AppDriver userCentre(String phone, String password) {
        // The rb_settings radio button is the user centre tab, where the balances, counts and rows
        // the tests tap are shown.
        AppDriver d = logIn(phone, password);
        d.click(R.id.rb_settings);
        return d;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so i must
     * be a row already on screen or itemView throws a NullPointerException.
     */
    private static View row(AppDriver d, int recycler, int i) {
        RecyclerView r = d.view(recycler);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The rows of one income page (0 withdrawals, 1 income) of the income screen. */
    private static RecyclerView incomePage(AppDriver d, int page) {
        // The casts require the pager's adapter to be a FragmentPagerAdapter and the page's layout
        // to hold R.id.recyclerview; getView() is null until that page's fragment has made its
        // view.
        ViewPager pager = d.view(R.id.viewpager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
                .findViewById(R.id.recyclerview);
    }

    /** Wallet, income summary, withdrawals with lock costs, income records. */
    @Test
    public void walletAndIncome() {
        // The stub account 13800138000 has 100.00 withdrawable and a 50.00 prepayment; the user
        // centre prints the full-width ￥ sign, while the income summary below prints ¥, so the
        // expected strings differ in that character.
        AppDriver d = userCentre("13800138000", "abc12345");
        assertEquals("￥100.00", text(d.view(R.id.tv_income)));
        assertEquals("￥50.00", text(d.view(R.id.tv_prepay)));

        d.click(R.id.rl_income);
        d.front(RentIncomeActivity.class);
        // The 110.00 total is the sum of the two income rows checked below, 50.00 + 60.00;
        // withdrawals are listed newest first: the rejected 100.00, the done 10.00 and the 399.00
        // lock cost.
        assertEquals("[¥, 100.00, 可提现金额, ¥, 110.00, 收入总额]", AppDriver.texts(d.view(R.id.layout_summary)).toString());
        RecyclerView withdrawals = incomePage(d, 0);
        assertEquals("[提现至银行卡, 2024-06-01, -100.00元, 信息有误, 提现至银行卡, 2024-05-20, -10.00元, "
                + "车位锁成本回收, 2024-04-20, -399.00元]",
                AppDriver.texts(withdrawals).toString());
        RecyclerView incomes = incomePage(d, 1);
        // Kept in a variable because the same rows must come back unchanged after the refresh and
        // the load-more below.
        String income = "[出租收益, 2024-05-10 09:00 - 2024-05-10 19:00, +50.00元, "
                + "出租收益, 2024-05-01 08:00 - 2024-05-01 18:00, +60.00元]";
        assertEquals(income, AppDriver.texts(incomes).toString());

        // pulled down to refresh, then scrolled to the end for more: the same rows, the spinner gone
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) incomes.getParent();
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // listener is read from SwipeRefreshLayout's private mListener field and called by hand;
        // the assertion after settle checks that the app itself turns the spinner off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        d.settle();
        assertFalse(swipe.isRefreshing());
        // setScrollState is private in RecyclerView; calling it with DRAGGING then IDLE fires the
        // scroll listeners' state changes as a finished drag would, without moving any row.
        for (int state : new int[] {RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE}) {
            ReflectionHelpers.callInstanceMethod(incomes, "setScrollState", ClassParameter.from(int.class, state));
        }
        d.settle();
        assertEquals(income, AppDriver.texts(incomes).toString());
        assertFalse(swipe.isRefreshing());

        // the lock cost explained, the done withdrawal in full
        d.click(withdrawals.findViewHolderForAdapterPosition(2).itemView);
        // Row 2, the 399.00 lock-cost row, opens a dialog rather than a screen.
        assertTrue(d.dialog() instanceof LockCostDialog);
        d.click(d.dialog().findViewById(R.id.button_know));
        // Row 1 is the done 10.00 withdrawal; its screen shows the masked card number with name,
        // card and bank joined by newlines in one TextView.
        d.click(withdrawals.findViewHolderForAdapterPosition(1).itemView);
        d.front(ExtractSuccessActivity.class);
        assertEquals("10.00元", text(d.view(R.id.textview_money)));
        assertEquals("姓名：张三\n银行卡号：6222 **** **** 2222\n开户行号：工商银行", text(d.view(R.id.textview_account)));
    }

    /** Withdraw exactly the 100 yuan withdrawable, after the form's own checks, resubmitting a rejected withdrawal. */
    @Test
    public void withdrawToBankCard() {
        AppDriver d = userCentre("13800138000", "abc12345");
        d.click(R.id.rl_income);
        menu(d, R.id.action_extract);
        d.front(ExtractActivity.class);
        // After rotation the container must still hold exactly one child, so the form fragment is
        // not added a second time when the activity is recreated.
        d.rotate();
        assertEquals(1, ((ViewGroup) d.view(R.id.layout_fragment_containter)).getChildCount());
        // The amount starts filled with the whole withdrawable sum.
        assertEquals("100.00", text(d.view(R.id.edit_money)));

        // The account fields are still empty here, so the form's own check answers with a toast.
        d.click(R.id.button_confirm);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        d.front().onBackPressed();
        d.settle();

        // the rejected withdrawal comes back as a form to correct and resubmit
        d.click(incomePage(d, 0).findViewHolderForAdapterPosition(0).itemView);
        // Row 0 is the rejected 100.00 withdrawal; its form comes back filled with the stored card
        // number, shown in groups of four.
        d.front(ExtractProcErrorActivity.class);
        assertEquals("您的银行卡信息有误，请核对后重新填写", text(d.view(R.id.textview_withdraw)));
        assertEquals("6222 0000 1111 222", text(d.view(R.id.edit_accountid)));
        // The amounts bracket the limits: 99.99 is under the 100 minimum and 100.01 is over the
        // 100.00 withdrawable, so only exactly 100.00, filled in by textview_total_extract, gets
        // through.
        d.type(R.id.edit_accountid, "6222000011113333");
        d.type(R.id.edit_money, "99.99");
        d.click(R.id.button_confirm);
        assertEquals("最低提现金额为100元，请重新输入", ShadowToast.getTextOfLatestToast());
        d.type(R.id.edit_money, "100.01");
        d.click(R.id.button_confirm);
        assertEquals("输入金额超过可提现金额", ShadowToast.getTextOfLatestToast());
        d.click(R.id.textview_total_extract);
        d.click(R.id.button_confirm);
        assertEquals("您的申请已经提交，请等待工作人员审核", text(d.view(R.id.textview_withdraw)));

        // back on the income screen: nothing left to withdraw, the request is being processed
        d.front().onBackPressed();
        d.settle();
        d.front(RentIncomeActivity.class);
        // The withdrawable sum drops from 100.00 to 0.00 while the 110.00 income total stays.
        assertEquals("[¥, 0.00, 可提现金额, ¥, 110.00, 收入总额]", AppDriver.texts(d.view(R.id.layout_summary)).toString());
        RecyclerView withdrawals = incomePage(d, 0);
        List<String> row = AppDriver.texts(withdrawals.findViewHolderForAdapterPosition(0).itemView);
        // Only the title, amount and status are compared; index 1, the date text, is left out of
        // the check.
        assertEquals("[提现至银行卡, -100.00元, 处理中]", Arrays.asList(row.get(0), row.get(2), row.get(3)).toString());
        // With a request still in process the extract menu item shows an instruction dialog
        // instead of opening the form.
        menu(d, R.id.action_extract);
        assertTrue(d.dialog() instanceof WithdrawInstructionDialog);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.click(withdrawals.findViewHolderForAdapterPosition(0).itemView);
        d.front(ExtractProcActivity.class);
        // The processing request shows the corrected card 6222000011113333 masked down to its last
        // four digits.
        assertEquals("6222 **** **** 3333", text(d.view(R.id.edit_accountid)));

        // the phone turned on the income screen
        d.front().onBackPressed();
        d.settle();
        // After rotation the income screen still lists the withdrawal rows.
        d.rotate();
        assertTrue(d.texts().contains("提现至银行卡"));
    }

    /** Parking history, a normal order's detail page and an append order's pages. */
    @Test
    public void parkingHistoryAndOrderDetails() throws Exception {
        AppDriver d = userCentre("13800138000", "abc12345");
        d.click(R.id.layout_parking);
        // front returns the activity typed, so onFooterRefresh can be called on it directly in
        // place of a pull-up gesture.
        HistoryOrderActivity history = d.front(HistoryOrderActivity.class);
        ListView list = d.view(R.id.history_listview);
        // Rows run newest first, each as place, amount, date and order id; O5 shows only the area,
        // with no space.
        assertEquals("[科技大厦停车场地面1F-05, -15.00元, 2024-06-05, O4, 阳光花园小区地面A-001, -12.00元, 2024-06-01, O3, "
                + "阳光花园小区, -8.00元, 2024-05-20, O5]", AppDriver.texts(list).toString());
        // pulled up for more: there is none
        history.onFooterRefresh(d.view(R.id.layout_list_container_history));
        // After the empty load-more the toast says there is no more and the list still counts its
        // three rows.
        d.settle();
        assertEquals("无更多停车历史记录", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        d.settle();
        d.front(PaymentDetailHistoryExActivity.class);
        // The expected URL is built from the token of the current session, so it matches whatever
        // token this test's login produced.
        assertTrue(shadowOf((WebView) d.view(R.id.webview)).getLastLoadedUrl().endsWith("/html/orderDetail.html?token="
                + UserInfoModel.getInstance().getToken(d.app()) + "&orderId=O4"));
        d.front().onBackPressed();
        d.settle();

        // Row 2 is order O5, which opens the append-order screen rather than the normal detail
        // page.
        list.performItemClick(list.getChildAt(2), 2, 2);
        d.settle();
        d.front(ExtraOrderActivity.class);
        // The shadowed WebView only records the URL it was given, so the page body is fetched from
        // the stub server with get to check its content.
        String page = get(shadowOf((WebView) d.view(R.id.webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("订单详情 O5") && page.contains("车牌：京B88888") && page.contains("余额：8.00元"));
        menu(d, R.id.action_protocol);
        d.front(ExtraOrderProtocolActivity.class);
        page = get(shadowOf((WebView) d.view(R.id.webview)).getLastLoadedUrl());
        assertTrue(page, page.contains("阳光花园小区"));
    }

    /** Rent-out records by month, then that month's rentals. */
    @Test
    public void rentOutRecords() {
        AppDriver d = userCentre("13800138000", "abc12345");
        d.click(R.id.layout_rentablerecords);
        d.front(RentableMonthRecordsActivity.class);
        // The month's 24.00 hours are the two rentals listed next, 08:00 to 20:00 and 07:00 to
        // 19:00, 12.00 hours each.
        assertEquals("[2024-05, 24.00小时]", AppDriver.texts(d.view(R.id.recyclerview_rentable_month)).toString());
        d.click(row(d, R.id.recyclerview_rentable_month, 0));
        d.front(RentableRecordsActivity.class);
        assertEquals("[2024-05-10 08:00 - 2024-05-10 20:00, 12.00小时, 2024-05-01 07:00 - 2024-05-01 19:00, 12.00小时]",
                AppDriver.texts(d.view(R.id.recyclerview_rentable)).toString());
    }

    /** My parking card and its use, buying one: areas, search, agreement, Alipay that stays unpaid. */
    @Test
    public void buyAndUseParkingCards() {
        AppDriver d = userCentre("13800138000", "abc12345");
        // The user centre counts one parking card, the 40.00 card listed on the next screen.
        assertEquals("1", text(d.view(R.id.tv_card)));
        d.click(R.id.rl_card);
        d.front(UserParkingCardActivity.class);
        assertEquals("[科技大厦停车场, 有效期：2099年12月31日, 40.00元]", AppDriver.texts(d.view(R.id.recyclerview)).toString());
        menu(d, R.id.action_rules);
        assertEquals("使用规则", ((Toolbar) d.front(SharedWebPagesActivity.class).findViewById(R.id.toolbar)).getTitle());
        d.front().onBackPressed();
        d.settle();

        // what the card paid for
        d.click(row(d, R.id.recyclerview, 0).findViewById(R.id.ll_item));
        d.front(CardPaymentRecordsActivity.class);
        // The card records print the amount with one decimal, -15.0元, while the history list shows
        // the same order O4 as -15.00元.
        assertEquals("[科技大厦停车场, 地面1F-05, 2024.06.05 09:00 - 2024.06.05 12:00, -15.0元]",
                AppDriver.texts(d.view(R.id.recyclerview)).toString());
        d.click(row(d, R.id.recyclerview, 0).findViewById(R.id.ll_total));
        d.front(CardPaymentRecordsDetailActivity.class);
        assertTrue(shadowOf((WebView) d.view(R.id.webview)).getLastLoadedUrl().endsWith("&orderId=O4"));
        // Two backs, from the detail page and then from the records, return to the card list whose
        // buy button is tapped next.
        d.front().onBackPressed();
        d.settle();
        d.front().onBackPressed();
        d.settle();

        // the areas selling cards, searched by name
        d.click(R.id.btn_buy_card);
        d.front(SelectAreasActivity.class);
        assertEquals("[阳光花园小区, 科技大厦停车场]", AppDriver.texts(d.view(R.id.recyclerview)).toString());
        d.type(R.id.edit_areaname, "幸福里");
        d.settle();
        // No area matches 幸福里, so the no-result layout shows; 科技 then narrows the list to one
        // area.
        assertEquals(View.VISIBLE, d.view(R.id.ll_no_preferential).getVisibility());
        d.type(R.id.edit_areaname, "科技");
        d.settle();
        assertEquals("[科技大厦停车场]", AppDriver.texts(d.view(R.id.recyclerview)).toString());
        d.click(row(d, R.id.recyclerview, 0));
        d.front(BuyCardActivity.class);
        assertEquals("[50元, 赠送5元停车卡]", AppDriver.texts(d.view(R.id.vp)).toString());
        assertEquals("支付50.00元", text(d.view(R.id.btn_pay)));
        d.click(R.id.tv_agreement_detail);
        assertEquals("停车卡购买协议", ((Toolbar) d.front(SharedWebPagesActivity.class).findViewById(R.id.toolbar)).getTitle());
        d.front().onBackPressed();
        d.settle();

        // paying needs the agreement, then the payment app
        d.click(R.id.rl_alipay);
        d.click(R.id.btn_pay);
        // Nothing has toasted earlier in this test, so a null latest toast means paying without
        // the agreement ticked shows no toast at all.
        assertNull(ShadowToast.getLatestToast());
        d.click(R.id.ll_checkbox);
        d.click(R.id.btn_pay);
        // With the agreement ticked, the missing Alipay package is reported; the same tap is
        // repeated once the package is installed.
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());
        install("com.eg.android.AlipayGphone");
        d.click(R.id.btn_pay);
        d.awayAndBack();
        PayFailDialog unpaid = waitForDialog(d, PayFailDialog.class);
        // 重新支付: the unpaid order is dropped
        d.click(unpaid.findViewById(R.id.button_confirm));
        d.front(BuyCardActivity.class).onBackPressed();
        d.settle();
        d.front(UserParkingCardActivity.class);
        // Still one card after the unpaid purchase: the dropped order added none.
        assertEquals(1, ((RecyclerView) d.view(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** My VIP cards, buying a member spot (areas, packages, plate, protocol), Alipay that stays unpaid, renewal. */
    @Test
    public void buyOrRenewVip() {
        AppDriver d = userCentre("13800138000", "abc12345");
        assertEquals("0", text(d.view(R.id.tv_vip)));
        d.click(R.id.rl_vip);
        d.front(VipListActivity.class);
        d.rotate();
        // The one VIP card, for 阳光花园小区, ran out at the end of March and offers 续费, while the user
        // centre counts 0.
        assertEquals("[阳光花园小区, 续费, 有效期：2024-01-01 - 2024-03-31, 详情]",
                AppDriver.texts(d.view(R.id.recyclerview)).toString());
        d.click(row(d, R.id.recyclerview, 0).findViewById(R.id.layout_dur));
        d.front(VipDetailActivity.class);
        assertEquals("车牌号：京B88888\n有效期：2024-01-01 - 2024-03-31", text(d.view(R.id.textview_vip_detail)));
        d.front().onBackPressed();
        d.settle();

        // a new member spot: the area I have none in, searched by name
        d.click(R.id.button_buy_vip);
        d.front(VipAreasActivity.class);
        // Only the area without a VIP card is offered.
        assertEquals("[科技大厦停车场]", AppDriver.texts(d.view(R.id.recyclerview)).toString());
        d.type(R.id.edit_areaname, "幸福里");
        assertEquals("目前没有可用的小区", ShadowToast.getTextOfLatestToast());
        d.type(R.id.edit_areaname, "科技");
        d.settle();
        d.click(row(d, R.id.recyclerview, 0));
        d.front(VipBuyActivity.class);
        d.rotate();
        assertEquals("科技大厦VIP", text(d.view(R.id.textview_areaname)));
        assertEquals("去支付400.00元", text(d.view(R.id.button_confirm)));
        // The checks run in order: first the plate, then the service agreement.
        d.click(R.id.button_confirm);
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        d.type(R.id.edit_plateno, "京B88888");
        d.click(R.id.button_confirm);
        assertEquals("请仔细查看服务协议并同意", ShadowToast.getTextOfLatestToast());
        clickLink(d, R.id.textview_userservice);
        d.front(VipServiceActivity.class).onBackPressed();
        d.settle();
        d.click(R.id.checkbox_protocol);
        d.click(R.id.button_confirm);

        d.front(VipPayActivity.class);
        d.click(R.id.fragment_pay_alipay);
        d.click(R.id.textview_confirm);
        d.awayAndBack();
        PayFailDialog unpaid = waitForDialog(d, PayFailDialog.class);
        d.click(unpaid.findViewById(R.id.button_confirm));
        // back in the app later, the settled payment is not asked about again
        d.awayAndBack();
        // Three seconds of looper time after coming back must not bring the unpaid dialog up again
        // for the payment already answered.
        later(d);
        assertFalse(d.dialog() instanceof PayFailDialog);
        // the order is cancelled: a new one can be placed at once
        d.click(R.id.textview_confirm);
        d.awayAndBack();
        d.click(waitForDialog(d, PayFailDialog.class).findViewById(R.id.button_confirm));
        d.click(R.id.textview_cancel);
        // Two backs, from the buy screen and then from the area list, return to the VIP list whose
        // row 0 is renewed next.
        d.front(VipBuyActivity.class).onBackPressed();
        d.settle();
        d.front(VipAreasActivity.class).onBackPressed();
        d.settle();

        // renewing the expired one starts after the current month
        d.click(row(d, R.id.recyclerview, 0).findViewById(R.id.button_renew));
        d.front(VipBuyActivity.class);
        assertEquals("阳光花园VIP", text(d.view(R.id.textview_areaname)));
        assertEquals("京B88888", text(d.view(R.id.edit_plateno)));
        // The renewal keeps the card's plate and costs 300.00 for 阳光花园, against 400.00 for a new
        // 科技大厦 card.
        assertEquals("去支付300.00元", text(d.view(R.id.button_confirm)));
    }

    /** My coupons of the last 30 days, used one stamped, and their rules. */
    @Test
    public void myCoupons() {
        AppDriver d = userCentre("13800138000", "abc12345");
        // The count is 1 although two coupons are listed: the second is stamped used.
        assertEquals("1", text(d.view(R.id.tv_ticket)));
        d.click(R.id.rl_ticket);
        d.front(MyCouponListActivity.class);
        ListView list = d.view(R.id.listview_shareparking);
        assertEquals("[¥, 5.00, 停车券, 通用停车券, 有效期至2099-12-31, ¥, 3.00, 停车券, 通用停车券, 有效期至2099-12-31]",
                AppDriver.texts(list).toString());
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.image_state).getVisibility());
        ImageView used = list.getChildAt(1).findViewById(R.id.image_state);
        // The used coupon's stamp is checked through the drawable's resource id, while the usable
        // one's stamp view stays invisible.
        assertEquals(R.drawable.coupon_used, shadowOf(used.getDrawable()).getCreatedFromResId());
        d.click(R.id.title_bar_right);
        d.front(CouponQuestionActivity.class);
    }

    /** The mini-program row goes through WeChat's SDK; with no WeChat on the phone nothing opens. */
    @Test
    public void weChatMiniProgram() {
        AppDriver d = userCentre("13800138000", "abc12345");
        // The size of the outside list is taken before the tap; an equal size after it means no
        // intent left the app.
        int outside = d.outside.size();
        d.click(R.id.layout_jump);
        d.front(HomePageActivity.class);
        assertEquals(outside, d.outside.size());
        assertNull(d.dialog());
    }

    /** A new user's empty states: no parking history, rent-outs, VIP or coupons yet. */
    @Test
    public void newUserHasNoRecordsVipOrCoupons() {
        AppDriver d = new AppDriver();
        d.start(LaunchActivity.class);
        d.click(d.dialog().findViewById(R.id.button_agree));
        d.click(R.id.button_register);
        String phone = "13912340000";
        d.type(R.id.edit_phonenum, phone);
        d.click(R.id.button_code);
        d.type(R.id.edit_code, StubServer.issuedCode(phone));
        d.type(R.id.edit_passwd, "new12345");
        d.click(R.id.button_register);
        d.front(HomePageActivity.class);
        d.click(R.id.rb_settings);

        d.click(R.id.layout_parking);
        d.front(HistoryOrderActivity.class);
        // An empty history is reported by toast on the history screen.
        assertEquals("无停车历史记录", ShadowToast.getTextOfLatestToast());
        d.front().onBackPressed();
        d.settle();

        d.click(R.id.layout_rentablerecords);
        d.front(RentableMonthRecordsActivity.class);
        assertEquals(View.VISIBLE, d.view(R.id.layout_no_rentable).getVisibility());
        d.front().onBackPressed();
        d.settle();

        d.click(R.id.rl_ticket);
        // With no coupons the tap only toasts, and the home page stays in front.
        assertEquals("您没有可以使用的停车券", ShadowToast.getTextOfLatestToast());
        d.front(HomePageActivity.class);

        d.click(R.id.rl_vip);
        assertTrue(d.front(VipListActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof VipEmptyFragment);
        d.click(R.id.button_buy_vip);
        d.front(VipAreasActivity.class);
        // A user with no VIP card is offered both areas.
        assertEquals("[阳光花园小区, 科技大厦停车场]", AppDriver.texts(d.view(R.id.recyclerview)).toString());
    }

    /** The coupon picker when paying a parking bill offers my usable coupon, already chosen. */
    @Test
    public void pickACouponToPayABill() {
        // The parking map needs a last known GPS fix before its tab opens; setTime stamps it with
        // the current time.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.915);
        here.setLongitude(116.404);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Bluetooth is switched on so the lock command sent while billing can run.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // rent a space of the nearest area, park three hours (at night rates too the bill tops the 5 yuan coupon), raise the lock and settle up
        AppDriver d = logIn("13800138000", "abc12345");
        d.click(R.id.rb_parking);
        later(d);
        MapView map = d.view(R.id.mapview);
        // Every MapBubbleLayout child of the map is tapped, which opens the nearest area's free
        // spaces.
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof MapBubbleLayout) {
                d.click(map.getChildAt(i));
            }
        }
        d.click(row(d, R.id.recyclerview, 1));
        d.type(R.id.editPlateNo, "京A12345");
        d.click(R.id.buttonCommit);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.click(R.id.rb_parking);
        // 180 minutes on the server clock give a bill above the 5.00 coupon, so the coupon line is
        // not cut down to the fee.
        StubServer.advanceMinutes(180);
        // The fake lock is installed after renting, so the raise sent while billing finds it.
        FakeLock.install(d.app(), "DD20A0B0C0D001", "S101");
        d.click(R.id.button_bill);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        later(d);
        d.front(CarPortCompletePayActivity.class);
        // The usable coupon is already applied before the picker is opened.
        assertEquals("-5.00元", text(d.view(R.id.textview_couponfee)));

        d.click(R.id.layout_coupon);
        d.front(SelectCouponListActivity.class);
        ListView list = d.view(R.id.listview_shareparking);
        assertEquals("[¥, 5.00, 停车券, 通用停车券, 有效期至2099-12-31]", AppDriver.texts(list).toString());
        // The picker marks the chosen coupon by its selected background.
        assertTrue(list.getChildAt(0).findViewById(R.id.layout_coupon_background).isSelected());
        list.performItemClick(list.getChildAt(0), 0, 0);
        d.settle();
        d.front(CarPortCompletePayActivity.class);
        // Picking the same coupon again leaves the discount at -5.00.
        assertEquals("-5.00元", text(d.view(R.id.textview_couponfee)));
    }

    /** Waits (the app's clock moving on) until a dialog of the class shows. */
    private static <T extends Dialog> T waitForDialog(AppDriver d, Class<T> cls) {
        // At most 30 rounds of 3 s, 90 s of looper time in all; cls.cast returns null if no dialog
        // shows by then and throws ClassCastException if a dialog of another class is in front.
        for (int i = 0; i < 30 && !cls.isInstance(d.dialog()); i++) {
            later(d);
        }
        return cls.cast(d.dialog());
    }

    private static void later(AppDriver d) {
        // idleFor runs every main-looper task due within the next 3 s of the paused clock before
        // the driver settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        d.settle();
    }

    /** A payment app on the phone. */
    private static void install(String packageName) {
        // Only the package name is set, with no signature or activities; Robolectric's package
        // manager then lists the package as installed.
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Taps the link in a text. */
    private static void clickLink(AppDriver d, int id) {
        TextView text = d.view(id);
        // The text must be Spanned and hold at least one ClickableSpan; the first is clicked
        // directly, with no touch event, and an empty span array throws
        // ArrayIndexOutOfBoundsException.
        Spanned s = (Spanned) text.getText();
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(text);
        d.settle();
    }

    /** A page the app's WebView was given, as the server serves it. */
    private static String get(String url) throws Exception {
        java.io.InputStream in = new java.net.URL(url).openStream();
        try {
            // With the \A delimiter the Scanner returns the whole stream as one token; an empty
            // body throws NoSuchElementException, and finally closes the stream on either path.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    private static void menu(AppDriver d, int item) {
        // The menu item is clicked through the activity's shadow, then the driver settles so the
        // screen it opens is in front.
        shadowOf(d.front()).clickMenuItem(item);
        d.settle();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }
}
