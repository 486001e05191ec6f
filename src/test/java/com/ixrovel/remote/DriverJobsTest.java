package com.ixrovel.remote;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonParser;
import com.ixrovel.remote.base.model.OperStateModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.rent.pay.CarPortCompletePayActivity;
import com.ixrovel.remote.rent.proof.CarPortCompleteActivity;
import com.ixrovel.remote.rent.proof.CarPortProofExActivity;
import com.ixrovel.remote.rent.proof.WXShareActivity;
import com.ixrovel.remote.search.locks.AreaMapsExActivity;
import com.ixrovel.remote.search.locks.NormalLocksActivity;
import com.ixrovel.remote.search.map.MapBubbleLayout;
import com.ixrovel.remote.search.map.UnBillActivity;
import com.ixrovel.remote.search.monthlyplateno.DirectMonthlyDetailActivity;
import com.ixrovel.remote.search.monthlyplateno.MonthlyDetailActivity;
import com.ixrovel.remote.search.plateno.PlateNumInputActivity;
import com.ixrovel.remote.search.prepay.PrePayActivity;
import com.ixrovel.remote.usercenter.parkingcard.BuyCardActivity;
import com.ixrovel.remote.usercenter.vip.VipBuyActivity;
import com.ixrovel.remote.util.PasswordUtil;
import com.ixrovel.remote.util.WebConfig;
import com.ixrovel.stubs.device.FakeLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Driver jobs: finding a space on the map, renting it, using its lock (or the rotary garage),
 * paying the bill, the exit voucher and an unpaid bill, from LaunchActivity against the stubs.
 */
@Config(shadows = DriverJobsTest.BeijingGeocoder.class)
public class DriverJobsTest extends AppTest {

    /** The phone's geocoder: every point lies in 北京市. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("北京市");
            a.setLatitude(lat);
            a.setLongitude(lon);
            return Collections.singletonList(a);
        }
    }

    /** The areas near me on the map, by type, after a search and back at my location. */
    @Test
    public void findParkingAreasOnTheMap() {
        here();
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        d.click(R.id.rb_parking);
        later(d, 2000);
        // close up, only the area I stand in: its bubble with its 3 free spaces
        assertEquals("[3]", AppDriver.texts(bubble(d)).toString());
        assertEquals(0, markers(d).size());

        // no charging area this close: the map says so and stays empty
        ViewPager types = d.view(R.id.viewpager_switch);
        types.setCurrentItem(2);
        later(d, 1000);
        assertEquals("更多车位正在筹备中，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(bubble(d));
        types.setCurrentItem(1);
        later(d, 1000);

        // zoomed out the cooperating area a street away shows as a marker too
        zoomOut(d);
        assertEquals("[3]", AppDriver.texts(bubble(d)).toString());
        assertEquals(1, markers(d).size());

        // a place searched by name, after a look at another app: the map goes there
        d.click(R.id.layout_search);
        d.awayAndBack();
        d.type(R.id.edit_search_word, "王府");
        later(d, 500);
        // while the next answer is awaited, the old rows are gone
        d.type(R.id.edit_search_word, "王府井");
        assertEquals(View.GONE, d.view(R.id.layout_search).getVisibility());
        later(d, 500);
        ListView found = d.view(R.id.list_search);
        assertEquals("[王府井步行街, 北京市东城区王府井大街]", AppDriver.texts(found).toString());
        found.performItemClick(found.getChildAt(0), 0, 0);
        d.settle();
        d.front(HomePageActivity.class);
        later(d, 1000);
        assertEquals(39.9146, camera(d).latitude, 1e-6);
        assertEquals(116.4108, camera(d).longitude, 1e-6);

        // locate: back to where I am
        d.click(R.id.iv_map_locate);
        later(d, 1000);
        assertEquals(39.915, camera(d).latitude, 1e-6);
        assertEquals(116.404, camera(d).longitude, 1e-6);
    }

    /** Between two areas the bubble marks the nearer one: a street east, not one further south. */
    @Test
    public void theNearestAreaGetsTheBubble() {
        here(39.925, 116.404);
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        d.click(R.id.rb_parking);
        later(d, 2000);
        zoomOut(d);
        d.click(bubble(d));
        later(d, 1000);
        d.front(NormalLocksActivity.class);
        assertTrue(d.texts().contains("科技大厦停车场"));
    }

    /** An area's free spaces, its map, and the rows that lead to VIP and parking cards. */
    @Test
    public void browseFreeSpacesOfAnArea() {
        here();
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        d.click(R.id.rb_parking);
        later(d, 2000);
        zoomOut(d);
        d.click(markers(d).get(0));
        later(d, 1000);
        d.front(NormalLocksActivity.class);
        d.rotate();
        List<String> shown = d.texts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("科技大厦停车场", "开通VIP", "购买停车卡",
                "地面1F-05", "地面1F-06", "5.00元/首1小时", "4.00元/小时（超过1小时）")));

        d.click(R.id.title_bar_right);
        d.front(AreaMapsExActivity.class);
        d.rotate();
        assertTrue(d.texts().contains("A1002-1F"));
        d.front().onBackPressed();
        d.settle();
        d.click(R.id.rl_open_vip);
        d.front(VipBuyActivity.class);
        assertTrue(d.texts().contains("科技大厦VIP"));
        d.front().onBackPressed();
        d.settle();
        d.click(R.id.rl_open_card);
        d.front(BuyCardActivity.class);
        assertTrue(d.texts().contains("科技大厦停车场"));
        d.front().onBackPressed();
        d.settle();
        RecyclerView rows = d.view(R.id.recyclerview);
        d.click(rows.getChildAt(2));
        d.front(PlateNumInputActivity.class);
    }

    /** With a prepayment: Alipay answers unpaid, the space stays reserved until I cancel. */
    @Test
    public void rentAndPrepayUnpaidThenCancel() {
        here();
        AppDriver d = new AppDriver();
        register(d, "13912345678");
        d.click(nearestArea(d).getChildAt(1));
        d.front(PlateNumInputActivity.class);
        d.type(R.id.editPlateNo, "京A123");
        d.click(R.id.buttonCommit);
        assertEquals("车牌号不正确", ShadowToast.getTextOfLatestToast());
        d.type(R.id.editPlateNo, "京a12345");
        d.click(R.id.buttonCommit);
        d.front(PrePayActivity.class);
        assertTrue(d.texts().contains("¥10.00"));

        // Alipay: the payment app comes and goes, nothing is paid
        shadowOf(d.app().getPackageManager()).installPackage(pkg("com.eg.android.AlipayGphone"));
        d.click(R.id.fragment_pay_alipay);
        d.click(R.id.button_confirm);
        assertTrue(dialogTexts(d).toString(), dialogTexts(d).get(1).endsWith("超时后车位计费标准为10.00元/小时"));
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.awayAndBack();
        seconds(d, 12);
        assertTrue(dialogTexts(d).contains("支付未完成"));
        d.click(d.dialog().findViewById(R.id.button_confirm));

        // back cancels the reservation: the space is free again
        d.front().onBackPressed();
        d.settle();
        d.front(NormalLocksActivity.class);
        assertTrue(d.texts().contains("地面A-001"));
    }

    /** From my balance (no prepayment due): cancelled once, then confirmed: the space is mine. */
    @Test
    public void rentWithoutPrepayment() {
        here();
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        d.click(nearestArea(d).getChildAt(1));
        d.type(R.id.editPlateNo, "京A12345");
        d.click(R.id.buttonCommit);
        d.click(d.dialog().findViewById(R.id.button_cancel));
        d.front(NormalLocksActivity.class);

        // the plate is offered again
        d.click(((RecyclerView) d.view(R.id.recyclerview)).getChildAt(1));
        assertEquals("京A12345", ((TextView) d.view(R.id.editPlateNo)).getText().toString());
        d.click(R.id.buttonCommit);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(HomePageActivity.class);
        d.click(R.id.rb_parking);
        assertTrue(d.texts().containsAll(Arrays.asList("停车位订单", "阳光花园小区", "地面A-001")));
    }

    /** Refused: a space someone took meanwhile, a reservation left too long, a barred driver. */
    @Test
    public void rentRefused() throws Exception {
        here();
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        RecyclerView rows = nearestArea(d);
        otherDriverRents("DD20A0B0C0D001");
        d.click(rows.getChildAt(1));
        d.type(R.id.editPlateNo, "京A12345");
        d.click(R.id.buttonCommit);
        assertTrue(dialogTexts(d).contains("车位已被租用"));
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(NormalLocksActivity.class);
        assertFalse(d.texts().contains("地面A-001"));

        d.click(((RecyclerView) d.view(R.id.recyclerview)).getChildAt(1));
        d.click(R.id.buttonCommit);
        StubServer.advanceMinutes(20);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        assertTrue(dialogTexts(d).contains("订单超时"));
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(HomePageActivity.class);

        StubServer.forbidUser("13800138000");
        d.click(nearestArea(d).getChildAt(1));
        d.click(R.id.buttonCommit);
        assertTrue(dialogTexts(d).contains("禁止使用"));
        d.click(d.dialog().findViewById(R.id.text_call_number));
        assertEquals("tel:4000000000", d.outside.get(d.outside.size() - 1).getDataString());
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(HomePageActivity.class);
    }

    /** The VIP driver is shown his member space at once and parks there with his plate. */
    @Test
    public void parkOnMyMemberSpace() {
        here();
        AppDriver d = new AppDriver();
        d.logIn("13800138001", "vip12345");
        d.front(DirectMonthlyDetailActivity.class);
        assertTrue(d.texts().containsAll(Arrays.asList("阳光花园小区", "地下1层V-004")));
        d.click(R.id.textview_select_others);
        RecyclerView rows = d.view(R.id.recyclerview);
        assertTrue(d.texts().containsAll(Arrays.asList("地下1层V-004", "地面A-001", "地面A-002")));
        d.click(rows.getChildAt(1));
        d.front(MonthlyDetailActivity.class);
        d.type(R.id.edit_plateno, "京C666");
        d.click(R.id.button_confirm);
        assertEquals("请输入正确的车牌号", ShadowToast.getTextOfLatestToast());
        d.type(R.id.edit_plateno, "京C66666");
        d.click(R.id.button_confirm);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(HomePageActivity.class);
        d.click(R.id.rb_parking);
        assertTrue(d.texts().containsAll(Arrays.asList("停车位订单", "地下1层V-004")));

        // leaving: the VIP covers the parking, the bill settles itself
        StubServer.advanceMinutes(120);
        shadowOf(d.front()).clickMenuItem(R.id.action_bill);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(CarPortCompleteActivity.class);
        assertEquals("京C66666", text(d, R.id.textview_plateno));
        assertEquals(View.VISIBLE, d.view(R.id.image_vip_proof).getVisibility());
    }

    /** Far from the lock nothing moves (report it); beside it the lock drops, then rises to pay. */
    @Test
    public void dropAndRaiseMyRentedLock() {
        AppDriver d = renting(1);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        d.click(R.id.button_drop);
        seconds(d, 16);
        assertTrue(dialogTexts(d).contains("您可能离车位太远了"));
        d.click(d.dialog().findViewById(R.id.button_report));
        assertTrue(dialogTexts(d).contains("请用钥匙打开保护盖，插拔电源重启车位锁。"));
        d.click(d.dialog().findViewById(R.id.button_got));

        FakeLock lock = FakeLock.install(d.app(), "DD20A0B0C0D001", "S101");
        d.click(R.id.button_drop);
        seconds(d, 2);
        assertEquals("降下车位锁成功", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isRaised());

        d.click(R.id.button_bill);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        seconds(d, 2);
        assertTrue(lock.isRaised());
        d.front(CarPortCompletePayActivity.class);
    }

    /** A rotary space: park the car in, take it out (each with its countdown), then pay. */
    @Test
    public void parkInAndTakeOutOfARotarySpace() {
        AppDriver d = renting(3);
        assertTrue(d.texts().contains("地上2层R-003"));
        Button inOut = d.view(R.id.btn_in_or_out);
        assertEquals("停车", inOut.getText().toString());
        // the garage is asked to take the car: the button counts down the 2 minutes it may take
        inOut.performClick();
        waitFor(() -> inOut.getText().toString().startsWith("请在"));
        assertEquals("请在01:59分钟内进入立体车库", inOut.getText().toString());
        seconds(d, 3);
        assertEquals("取车", inOut.getText().toString());

        inOut.performClick();
        waitFor(() -> inOut.getText().toString().startsWith("请在"));
        assertEquals("请在01:59分钟内驶出立体车库", inOut.getText().toString());
        seconds(d, 3);
        d.front(CarPortCompletePayActivity.class);
    }

    /**
     * Without a location fix: the garage is not asked, the app asks for location access;
     * once it is on, the next tap asks the garage.
     */
    @Test
    public void rotarySpaceNeedsMyLocation() {
        AppDriver d = renting(3);
        shadowOf((LocationManager) d.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        Button inOut = d.view(R.id.btn_in_or_out);
        d.click(inOut);
        assertEquals("使用立体车位需要获取您的位置，请开启定位服务",
                ((TextView) d.dialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("停车", inOut.getText().toString());

        d.dialog().dismiss();
        here();
        seconds(d, 3);
        inOut.performClick();
        waitFor(() -> inOut.getText().toString().startsWith("请在"));
    }

    /** The server's bill for four hours, less my coupon; Alipay leaves it unpaid, my deposit pays it. */
    @Test
    public void payTheBill() {
        AppDriver d = renting(1);
        FakeLock.install(d.app(), "DD20A0B0C0D001", "S101");
        // four hours: even at the night rate more than the coupon
        StubServer.advanceMinutes(240);
        d.click(R.id.button_bill);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        seconds(d, 2);
        d.front(CarPortCompletePayActivity.class);
        // the server's fee, less my 5.00 coupon
        String fee = text(d, R.id.textview_totalfee);
        assertEquals(String.format("%.2f元", fee(fee) - 5), text(d, R.id.textview_actualfee));

        shadowOf(d.app().getPackageManager()).installPackage(pkg("com.eg.android.AlipayGphone"));
        d.click(R.id.fragment_pay_alipay);
        d.click(R.id.button_confirm);
        d.awayAndBack();
        seconds(d, 12);
        assertTrue(dialogTexts(d).contains("支付未完成"));
        d.click(d.dialog().findViewById(R.id.button_confirm));

        // paid from the deposit and balance: the voucher shows the parking and its fee
        d.click(R.id.layout_outley);
        assertEquals("0.00元", text(d, R.id.textview_actualfee));
        d.click(R.id.button_confirm);
        d.front(CarPortCompleteActivity.class);
        assertEquals(fee, text(d, R.id.textview_money));
        assertEquals("京A12345", text(d, R.id.textview_plateno));
    }

    /** At the office car park, where my parking card (and coupon) cover the bill. */
    @Test
    public void parkingCardCoversTheBill() {
        here();
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        d.click(R.id.rb_parking);
        later(d, 2000);
        zoomOut(d);
        d.click(markers(d).get(0));
        later(d, 1000);
        d.click(((RecyclerView) d.view(R.id.recyclerview)).getChildAt(1));
        d.type(R.id.editPlateNo, "京A12345");
        d.click(R.id.buttonCommit);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.click(R.id.rb_parking);
        StubServer.advanceMinutes(120);
        shadowOf(d.front()).clickMenuItem(R.id.action_bill);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        // two hours by the step rates: 5.00 + 3 x 2.00, less the coupon, the card pays the rest
        assertEquals("11.00元", text(d, R.id.textview_totalfee));
        assertEquals("-6.00元", text(d, R.id.tv_parkingcardfee));
        assertEquals("0.00元", text(d, R.id.textview_actualfee));
        d.click(R.id.button_confirm);
        d.front(CarPortCompleteActivity.class);
        assertEquals("11.00元", text(d, R.id.textview_money));
    }

    /** The voucher after paying; shared to WeChat; later found again from the map's menu. */
    @Test
    public void exitVoucherAndShare() {
        AppDriver d = renting(1);
        shadowOf(d.front()).clickMenuItem(R.id.action_bill);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.click(R.id.button_confirm);
        d.front(CarPortCompleteActivity.class);
        assertTrue(d.texts().containsAll(Arrays.asList("停车凭证", "京A12345", "阳光花园小区", "地面A-001", "0.00元")));

        // the bonus offer: share to a WeChat friend (the phone needs WeChat for it)
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(WXShareActivity.class);
        d.click(R.id.button_share_friend);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        shadowOf(d.app().getPackageManager()).installPackage(pkg("com.tencent.mm"));
        d.click(R.id.button_share_friend);
        d.front(CarPortCompleteActivity.class);

        // closed, the voucher is still at hand from the map's menu
        d.click(R.id.title_bar_right);
        d.click(R.id.rb_parking);
        d.click(withText(d.front().getWindow().getDecorView(), "停车记录"));
        d.front(CarPortProofExActivity.class);
        assertTrue(d.texts().containsAll(Arrays.asList("京A12345", "阳光花园小区", "地面A-001", "0.00元")));
    }

    /** A bill left unpaid (the driver then signs in on a new phone) is settled from the home page. */
    @Test
    public void settleAnUnpaidBill() {
        AppDriver d = renting(1);
        StubServer.advanceMinutes(60);
        shadowOf(d.front()).clickMenuItem(R.id.action_bill);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(CarPortCompletePayActivity.class);
        String fee = text(d, R.id.textview_totalfee);

        d = newPhone(d);
        d.logIn("13800138000", "abc12345");
        d.click(R.id.rb_parking);
        assertTrue(dialogTexts(d).contains("您有未支付的订单，请先结账。"));
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.front(UnBillActivity.class);
        assertEquals(fee, text(d, R.id.textview_totalfee));
        d.click(R.id.layout_outley);
        d.click(R.id.button_confirm);
        d.front(HomePageActivity.class);

        // settled: the parking tab shows the map again
        d.click(R.id.rb_parking);
        assertNull(d.dialog());
        assertTrue(d.texts().contains("星辰泊位"));
    }

    // ---- the driver's steps

    /** The phone stands in the middle of the area 阳光花园小区. */
    private static void here() {
        here(39.915, 116.404);
    }

    private static void here(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** A new driver signs up (nothing in the account) and lands on the home page. */
    private static void register(AppDriver d, String phone) {
        d.start(LaunchActivity.class);
        d.click(d.dialog().findViewById(R.id.button_agree));
        d.click(R.id.button_register);
        d.type(R.id.edit_phonenum, phone);
        d.click(R.id.button_code);
        d.type(R.id.edit_code, StubServer.issuedCode(phone));
        d.type(R.id.edit_passwd, "new12345");
        d.click(R.id.button_register);
        d.front(HomePageActivity.class);
    }

    /** From the home page: the parking tab, then the nearest area's bubble: its free spaces. */
    private static RecyclerView nearestArea(AppDriver d) {
        d.click(R.id.rb_parking);
        later(d, 2000);
        d.click(bubble(d));
        later(d, 1000);
        return d.view(R.id.recyclerview);
    }

    /** Logs in, rents the nearest area's space in row `row` from the balance, opens its order. */
    private static AppDriver renting(int row) {
        here();
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        d.click(nearestArea(d).getChildAt(row));
        d.type(R.id.editPlateNo, "京A12345");
        d.click(R.id.buttonCommit);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        d.click(R.id.rb_parking);
        return d;
    }

    /** The app closed; the same driver starts it on a phone that holds nothing of it yet. */
    private static AppDriver newPhone(AppDriver old) {
        old.quit();
        old.app().getSharedPreferences(WebConfig.PREFNAME, Context.MODE_PRIVATE).edit().clear().commit();
        old.app().getSharedPreferences(com.ixrovel.utilsdk.PrefUtil.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        ReflectionHelpers.setStaticField(UserInfoModel.class, "mInstance", null);
        ReflectionHelpers.setStaticField(OperStateModel.class, "mInstance", null);
        return new AppDriver();
    }

    /** The user waits a while (timers run, answers come back). */
    private static void later(AppDriver d, long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        d.settle();
    }

    /** The user waits while the app polls. */
    private static void seconds(AppDriver d, int n) {
        for (int i = 0; i < n; i++) {
            later(d, 1000);
        }
    }

    // ---- what the driver sees

    /** Texts of the dialog in front. */
    private static List<String> dialogTexts(AppDriver d) {
        return AppDriver.texts(d.dialog().getWindow().getDecorView());
    }

    private static String text(AppDriver d, int id) {
        return ((TextView) d.view(id)).getText().toString();
    }

    /** "12.10元" as 12.10 */
    private static double fee(String yuan) {
        return Double.parseDouble(yuan.replace("元", ""));
    }

    /** The visible view under root showing exactly that text. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The areas' markers (clickable pins) on the map, the nearest area's bubble aside. */
    private static List<View> markers(AppDriver d) {
        MapView map = d.view(R.id.mapview);
        List<View> out = new ArrayList<View>();
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i).hasOnClickListeners() && !(map.getChildAt(i) instanceof MapBubbleLayout)) {
                out.add(map.getChildAt(i));
            }
        }
        return out;
    }

    /** The nearest area's bubble, or null. */
    private static MapBubbleLayout bubble(AppDriver d) {
        MapView map = d.view(R.id.mapview);
        for (int i = 0; i < map.getChildCount(); i++) {
            if (map.getChildAt(i) instanceof MapBubbleLayout) {
                return (MapBubbleLayout) map.getChildAt(i);
            }
        }
        return null;
    }

    /** Where the map looks. */
    private static LatLng camera(AppDriver d) {
        return ((MapView) d.view(R.id.mapview)).getMap().getMapStatus().target;
    }

    /** Another driver, on his own phone, rents the space. */
    private static void otherDriverRents(String lockId) throws Exception {
        String base = System.getProperty(StubServer.PROPERTY);
        String login = fetch(base + "/user/login?userid=13800138001&passwd=" + PasswordUtil.Md5("vip12345"));
        String token = JsonParser.parseString(login).getAsJsonObject().getAsJsonObject("userInfo").get("token").getAsString();
        fetch(base + "/user/rentLock?token=" + token + "&lockId=" + lockId + "&plateNo=" + URLEncoder.encode("京C66666", "UTF-8"));
    }

    private static String fetch(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = all.next();
        in.close();
        return body;
    }

    /** Five pinches on the map: zoom level 18 down to 13, about 3 km around the centre. */
    private static void zoomOut(AppDriver d) {
        for (int i = 0; i < 5; i++) {
            pinch(d.view(R.id.mapview), 0.95f, 0.42f);
        }
        later(d, 1000);
    }

    /** Two fingers on the view's diagonal move from a fraction `from` of it apart to `to` apart. */
    private static void pinch(View v, float from, float to) {
        float diag = (float) Math.hypot(v.getWidth(), v.getHeight());
        long t0 = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(touch(v, t0, t0, MotionEvent.ACTION_DOWN, diag * from, 1));
        v.dispatchTouchEvent(touch(v, t0, t0 + 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), diag * from, 2));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(touch(v, t0, t0 + 10 + 20 * i, MotionEvent.ACTION_MOVE,
                    diag * (from + (to - from) * i / 10), 2));
        }
        v.dispatchTouchEvent(touch(v, t0, t0 + 230, MotionEvent.ACTION_POINTER_UP
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), diag * to, 2));
        v.dispatchTouchEvent(touch(v, t0, t0 + 240, MotionEvent.ACTION_UP, diag * to, 1));
    }

    private static MotionEvent touch(View v, long down, long at, int action, float span, int fingers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        float dx = span / 2 * v.getWidth() / (float) Math.hypot(v.getWidth(), v.getHeight());
        float dy = span / 2 * v.getHeight() / (float) Math.hypot(v.getWidth(), v.getHeight());
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = v.getWidth() / 2f + (i == 0 ? -dx : dx);
            coords[i].y = v.getHeight() / 2f + (i == 0 ? -dy : dy);
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, at, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** An app on the phone (Alipay, WeChat); not the genuine one, so its SDK hands it nothing. */
    private static PackageInfo pkg(String name) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.signatures = new Signature[] {new Signature("00")};
        return p;
    }
}
