/*
 * Drives the app end to end under Robolectric as a lock owner: logging in, binding and placing
 * locks, raising and dropping them against FakeLock devices, sharing a lock, pairing a remote and
 * a cigarette lighter, renting a space out and registering a new user. Each test builds its own
 * AppDriver, acts through view ids, and checks toasts, dialog texts and the FakeLock's state.
 * StubServer is called to approve an application, move its clock forward and hand out a
 * registration code. The private helpers chain common screen sequences, and later and ble advance
 * the main looper's clock so that scans, timeouts and polls fire without real waiting. Whether a
 * Bluetooth step succeeds depends on whether a FakeLock was installed before the tap.
 */
package com.ixrovel.remote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.ownlocks.FinishInfoActivity;
import com.ixrovel.remote.ownlocks.SelectLockActivity;
import com.ixrovel.remote.ownlocks.SelectLocksPopupWindow;
import com.ixrovel.remote.ownlocks.ownparking.LearnCigaretteLighterActivity;
import com.ixrovel.remote.ownlocks.ownparking.RentableRemindActivity;
import com.ixrovel.remote.usercenter.locks.LockAuthActivity;
import com.ixrovel.remote.usercenter.locksnew.CompleteParkingActivity;
import com.ixrovel.remote.usercenter.locksnew.LockAddActivity;
import com.ixrovel.stubs.device.FakeLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Owning and sharing a lock, as the data file's owner 13800138000. */
public class OwnerJobsTest extends AppTest {

    /**
     * Returns a driver already on HomePageActivity, so every test that calls it starts from the
     * home page after a successful login.
     */
    private AppDriver logIn(String phone, String passwd) {
        AppDriver d = new AppDriver();
        d.logIn(phone, passwd);
        d.front(HomePageActivity.class);
        return d;
    }

    /** Settings tab, 我的车位, "+", a city from the list, then the lock's codes. */
    private void bind(AppDriver d, String lockCode, String bindCode) {
        // Performs the taps only and asserts nothing, so each caller checks the toast or the next
        // screen itself.
        d.click(R.id.rb_settings);
        d.click(R.id.layout_lock);
        // The add action is an options-menu item, so it is fired through the activity's shadow
        // rather than by a view click. The settle call lets the next screen come up.
        shadowOf(d.front()).clickMenuItem(R.id.action_add);
        d.settle();
        d.click(R.id.rl_select_city);
        ListView cities = d.view(R.id.lv_city);
        // Clicks position 0 with a null view and an id of 0, so only the position reaches the
        // list's listener.
        cities.performItemClick(null, 0, 0);    // 北京市
        d.settle();
        d.type(R.id.et_lock_code, lockCode);
        d.type(R.id.et_bind_code, bindCode);
        d.click(R.id.btn_sure);
    }

    /** On CompleteParkingActivity: the community found by a search, a floor and the space code. */
    private void place(AppDriver d, String search, int floor, String areaCode) {
        // Takes the first search result as the wanted community. The floor is a spinner position,
        // not a floor number: the later texts show position 3 as 地下1层 and position 4 as 地下2层.
        d.click(R.id.rl_community);
        d.type(R.id.et_search, search);
        // Lets the search results fill the RecyclerView; without it, getChildAt(0) may find no
        // row.
        d.settle();
        RecyclerView found = d.view(R.id.rv);
        d.click(found.getChildAt(0));
        ((Spinner) d.view(R.id.sp_storey)).setSelection(floor);
        d.type(R.id.et_area_code, areaCode);
        d.click(R.id.btn_sure);
    }

    /** A toolbar menu item of the lock page, as the user taps it. */
    private void menu(AppDriver d, int id) {
        // Asserts the item is visible first, so a test fails here when the current lock or the
        // user's role hides it. performIdentifierAction then runs the same handler as a tap.
        Toolbar toolbar = d.view(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        d.settle();
    }

    /** Lets a Bluetooth operation run: scan, connection, the lock's reply and the server report. */
    private void ble(AppDriver d) {
        // Five seconds of looper time covers the whole exchange in one step. Tests that wait for a
        // scan to time out call later with a longer span instead.
        later(d, 5000);
    }

    private static String toast() {
        // ShadowToast keeps the latest toast, so a check after an action that shows none reads an
        // older text.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindLockAndPlaceIt() {
        AppDriver d = logIn("13800138000", "abc12345");
        // The 13-character lock code is rejected by its length before the bind code is looked at.
        bind(d, "dd10a0b0c0d02", "123456");
        assertEquals("请输入14位的地锁编号", toast());
        // Typed in lower case; the assertion shows the field stores it upper-cased.
        d.type(R.id.et_lock_code, "dd10a0b0c0d002");
        assertEquals("DD10A0B0C0D002", d.<EditText>view(R.id.et_lock_code).getText().toString());
        d.type(R.id.et_bind_code, "654321");
        // A wrong bind code keeps LockAddActivity in front and shows an error toast.
        d.click(R.id.btn_sure);
        d.front(LockAddActivity.class);
        assertEquals("绑定码错误", toast());

        d.type(R.id.et_bind_code, "123456");
        d.click(R.id.btn_sure);
        d.front(CompleteParkingActivity.class);
        // Submitting before any community is chosen gives the choose-community toast.
        d.click(R.id.btn_sure);
        assertEquals("请选择所在小区", toast());
        place(d, "阳光", 3, "B-020");
        assertEquals("车位信息已完善", toast());
        // back on the home page's lock tab, where the new lock can be chosen
        d.front(HomePageActivity.class);
        menu(d, R.id.action_change);
        // The popup's toString is the failure message. The row text joins community, floor label
        // and area code with no spaces: spinner position 3 gives "阳光花园小区地下1层B-020".
        assertTrue(d.front(SelectLocksPopupWindow.class).toString(), d.texts().contains("阳光花园小区地下1层B-020"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)    // text measured as drawn
    public void raiseAndDropOwnLock() {
        AppDriver d = logIn("13800138000", "abc12345");
        // the page fits the screen: the rise / drop row leaves the lock's hint uncovered
        ViewGroup normal = d.view(R.id.layout_lock_normal);
        View hint = normal.getChildAt(normal.getChildCount() - 1);
        // Compares on-screen rectangles: the hint's bottom must not lie below the top of the
        // rise/drop row.
        assertTrue(AppDriver.onScreen(hint).bottom <= AppDriver.onScreen(d.view(R.id.rl_lock_rise_drop)).top);
        // Bluetooth is off: the app asks to turn it on
        d.click(R.id.btn_drop);
        // No FakeLock is installed yet, so this drop ends in the Bluetooth-off dialog.
        ble(d);
        Dialog off = d.dialog();
        assertTrue(AppDriver.texts(off.getWindow().getDecorView()).contains("蓝牙未打开"));
        // The lock is installed before the dialog is confirmed, so the retry below reaches lock
        // DD10A0B0C0D001.
        FakeLock lock = FakeLock.install(RuntimeEnvironment.getApplication(), "DD10A0B0C0D001", "K7Q2");
        d.click(off.findViewById(R.id.button_confirm));

        d.click(R.id.btn_drop);
        ble(d);
        assertFalse(lock.isRaised());
        assertEquals("车位锁操作成功", toast());
        // the only lock rises without a question
        d.click(R.id.btn_rise);
        ble(d);
        assertTrue(lock.isRaised());
        assertEquals("车位锁操作成功", toast());
    }

    @Test
    public void switchLocksAndConfirmRise() {
        // Both locks are installed before login, but only the second one's state is checked.
        FakeLock.install(RuntimeEnvironment.getApplication(), "DD10A0B0C0D001", "K7Q2");
        FakeLock second = FakeLock.install(RuntimeEnvironment.getApplication(), "DD10A0B0C0D002", "M3X9");
        AppDriver d = logIn("13800138000", "abc12345");
        bind(d, "DD10A0B0C0D002", "123456");
        place(d, "阳光", 3, "B-020");

        menu(d, R.id.action_change);
        ListView locks = d.view(R.id.listview_locks);
        // The address's position in d.texts() is used as the row index, so this relies on the
        // popup listing one text per row, in row order.
        d.click(locks.getChildAt(d.texts().indexOf("阳光花园小区地下1层B-020")));
        d.front(HomePageActivity.class);
        // The home page now shows the chosen lock's area code.
        assertTrue(d.texts().contains("B-020"));

        d.click(R.id.btn_drop);
        ble(d);
        assertFalse(second.isRaised());
        // with two locks, raising asks which one first; "don't ask again" is kept
        d.click(R.id.btn_rise);
        Dialog ask = d.dialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).toString(),
                AppDriver.texts(ask.getWindow().getDecorView()).contains("阳光花园小区地下1层 B-020号"));
        // The box is ticked before confirming, which is why the second rise below runs without a
        // dialog.
        d.click(ask.findViewById(R.id.checkbox_no_more));
        d.click(ask.findViewById(R.id.button_confirm));
        ble(d);
        assertTrue(second.isRaised());

        d.click(R.id.btn_drop);
        ble(d);
        // No dialog is handled here, so ble runs straight after the tap.
        d.click(R.id.btn_rise);
        ble(d);
        assertTrue(second.isRaised());
        // the same choice shows in the reminder settings
        d.click(R.id.rb_settings);
        d.click(R.id.layout_setting);
        // The "don't ask again" choice shows as this switch being on.
        assertTrue(d.<CompoundButton>view(R.id.switch_remind_up_lock).isChecked());
    }

    @Test
    public void operateSharedLock() {
        AppDriver d = logIn("13800138000", "abc12345");
        // The title opens LockAuthActivity, where share adds the friend.
        d.click(R.id.ll_title);
        share(d, "小王", "13800138001");
        // Installed after sharing, because only the friend's Bluetooth drop needs the lock.
        FakeLock lock = FakeLock.install(RuntimeEnvironment.getApplication(), "DD10A0B0C0D001", "K7Q2");
        // Logs out on the same driver, so the friend logs in on the login screen that logOut
        // leaves in front.
        logOut(d);
        d.type(R.id.edit_username, "13800138001");
        d.type(R.id.edit_passwd, "vip12345");
        d.click(R.id.button_login);
        d.front(HomePageActivity.class);
        d.click(R.id.rb_lock);
        // The friend sees the owner's space B-018 on the lock tab.
        assertTrue(d.texts().contains("B-018"));
        menu(d, R.id.rental_remind);
        // The rent-out item is visible to the friend, but tapping it is refused with a toast.
        assertEquals("您是被授权用户，没有出租车位权限", toast());
        d.click(R.id.btn_drop);
        ble(d);
        assertFalse(lock.isRaised());
    }

    @Test
    public void parkInOwnRotarySpace() {
        // Set before login so a location is known from the start.
        here();
        AppDriver d = logIn("13800138000", "abc12345");
        // Lock 004 uses bind code 135790; spinner position 4 places it on 地下2层.
        bind(d, "DD10A0B0C0D004", "135790");
        place(d, "阳光", 4, "R-101");
        menu(d, R.id.action_change);
        ListView locks = d.view(R.id.listview_locks);
        d.click(locks.getChildAt(d.texts().indexOf("阳光花园小区地下2层R-101")));
        // no schedule yet: nothing to rent out today
        d.click(R.id.btn_rotary_rent);
        assertEquals("今天没有设置出租时段", toast());

        Button inOut = d.view(R.id.btn_rotary_parking);
        // The button's label switches between 停车 when the car is out and 取车 when it is in.
        assertEquals("停车", inOut.getText().toString());
        // location off: the garage is not asked; once it is on, the next tap asks it
        shadowOf((LocationManager) d.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        d.click(inOut);
        assertEquals("使用立体车位需要获取您的位置，请开启定位服务",
                ((TextView) d.dialog().findViewById(android.R.id.message)).getText().toString());
        d.dialog().dismiss();
        // Restores the location, then three seconds of looper time pass before the button is
        // tapped again.
        here();
        later(d, 3000);
        d.click(inOut);
        // Right after the tap, the label ends with 进入立体车库, a pending state that lasts until the
        // garage reports.
        assertTrue(inOut.getText().toString(), inOut.getText().toString().endsWith("进入立体车库"));
        later(d, 4000);   // the garage reports the car in at the next poll
        assertEquals("取车", inOut.getText().toString());
        d.click(inOut);
        // Taking the car out returns the label to 停车 after the next poll.
        later(d, 4000);
        assertEquals("停车", inOut.getText().toString());
    }

    @Test
    public void applyToRentOut() {
        AppDriver d = logIn("13800138000", "abc12345");
        bind(d, "DD10A0B0C0D002", "123456");
        place(d, "阳光", 3, "B-020");
        menu(d, R.id.action_change);
        ListView locks = d.view(R.id.listview_locks);
        d.click(locks.getChildAt(d.texts().indexOf("阳光花园小区地下1层B-020")));
        // the space is not rentable yet: the application form, filled from the lock
        menu(d, R.id.rental_remind);
        d.front(FinishInfoActivity.class);
        // The floor spinner is filled from the lock's placement: position 3 gives 地下1层.
        assertEquals("地下1层", ((Spinner) d.view(R.id.spinner_updown)).getSelectedItem());
        // Cleared so that the required-field toast can be checked.
        d.type(R.id.edittext_areacode, "");
        d.click(R.id.button_confirm);
        assertEquals("请输入车位编号", toast());
        d.type(R.id.edittext_areacode, "B-020");
        d.click(R.id.button_confirm);
        assertEquals("已提交成功，请等待审核", toast());
        d.front(HomePageActivity.class);
        // under review: the form is shown locked
        menu(d, R.id.rental_remind);
        // While the application is under review, the form shows the result text and disables the
        // area-code field.
        assertTrue(d.texts().contains(d.app().getString(R.string.text_finish_result)));
        assertFalse(d.view(R.id.edittext_areacode).isEnabled());
        d.front().onBackPressed();
        d.settle();

        // approved by the operator: the space now has a rent-out schedule
        StubServer.approveShareLock("DD10A0B0C0D002");
        d.click(R.id.rb_settings);
        d.click(R.id.rb_lock);
        menu(d, R.id.rental_remind);
        d.front(RentableRemindActivity.class);
        assertTrue(d.texts().contains("阳光花园小区"));
    }

    @Test
    public void publishAndStopRentingOut() {
        FakeLock.install(RuntimeEnvironment.getApplication(), "DD10A0B0C0D001", "K7Q2");
        AppDriver d = logIn("13800138000", "abc12345");
        // rent out every day, weekends too
        menu(d, R.id.rental_remind);
        d.click(R.id.switch_sat);
        d.click(R.id.switch_sun);
        d.front().onBackPressed();
        d.settle();
        d.front(HomePageActivity.class);

        // raising the lock offers to rent the space out until a chosen time
        d.click(R.id.btn_rise);
        ble(d);
        Dialog picker = d.dialog();
        // Yesterday as the end day is rejected with the change-end-time toast.
        pickDay(picker, -1);
        d.click(picker.findViewById(R.id.btn_set));
        assertEquals("请修改出租截止时间", toast());
        // Two days ahead is accepted. Calendar.add rolls over month ends: two days after the 30th
        // of a 30-day month is the 2nd of the next month.
        pickDay(picker, 2);
        d.click(picker.findViewById(R.id.btn_set));
        assertEquals("出租成功", toast());
        // while rented out the lock cannot be raised or dropped
        assertFalse(d.view(R.id.rl_lock_rise_drop).isShown());
        Button stop = d.view(R.id.btn_lock_renting_and_norent);
        assertEquals("停止出租", stop.getText().toString());

        // Moves the stub's clock 180 minutes so the closing dialog has a charge to show; its text
        // must contain 0.60.
        StubServer.advanceMinutes(180);
        d.click(stop);
        d.click(d.dialog().findViewById(R.id.button_confirm));
        assertEquals("下架成功", toast());
        assertTrue(AppDriver.texts(d.dialog().getWindow().getDecorView()).toString(),
                AppDriver.texts(d.dialog().getWindow().getDecorView()).toString().contains("0.60"));
        // Once the listing ends, the rise/drop row and the normal lock layout are shown again.
        assertTrue(d.view(R.id.rl_lock_rise_drop).isShown());
        assertTrue(d.view(R.id.layout_lock_normal).isShown());
    }

    @Test
    public void shareLockWithFriend() {
        AppDriver d = logIn("13800138000", "abc12345");
        d.click(R.id.ll_title);
        d.front(LockAuthActivity.class);
        // Searched from the decor view, so the tap goes to the visible copy of the button.
        d.click(shown(d.front().getWindow().getDecorView(), R.id.button_autho));
        Dialog add = d.dialog();
        // Empty name and phone fields are refused before any lookup.
        d.click(add.findViewById(R.id.button_confirm));
        assertEquals("输入信息不能为空", toast());
        ((EditText) add.findViewById(R.id.edittext_name)).setText("小王");
        ((EditText) add.findViewById(R.id.edittext_phone)).setText("13900000099");
        // An unknown phone number is refused with the no-such-user toast.
        d.click(add.findViewById(R.id.button_confirm));
        assertEquals("该用户不存在", toast());
        ((EditText) add.findViewById(R.id.edittext_phone)).setText("13800138001");
        d.click(add.findViewById(R.id.button_confirm));
        assertEquals("添加授权人成功！", toast());
        // A successful add both lists the number and raises the counter to 1.
        assertTrue(d.texts().contains("13800138001"));
        assertTrue(d.texts().contains("已授权1名小伙伴使用"));

        RecyclerView people = (RecyclerView) shown(d.front().getWindow().getDecorView(), R.id.recyclerview);
        // Tapping a row opens a dialog whose delete item removes the friend and sets the counter
        // back to 0.
        d.click(people.getChildAt(0));
        d.click(d.dialog().findViewById(R.id.tv_delete));
        assertEquals("删除授权人成功！", toast());
        assertFalse(d.texts().contains("13800138001"));
        assertTrue(d.texts().contains("已授权0名小伙伴使用"));
    }

    @Test
    public void pairAndRemoveRemote() {
        // another lock is near, not this one
        FakeLock.install(RuntimeEnvironment.getApplication(), "DD10A0B0C0D003", "R5T1");
        AppDriver d = logIn("13800138000", "abc12345");
        d.click(R.id.ll_title);
        d.front(LockAuthActivity.class);
        ((ViewPager) d.view(R.id.viewpager)).setCurrentItem(1);
        d.settle();
        View root = d.front().getWindow().getDecorView();
        d.click(shown(root, R.id.button_remote));
        Dialog pair = d.dialog();
        d.click(pair.findViewById(R.id.button_remote));
        later(d, 16000);    // the scan gives up
        assertEquals("请确定车位锁在您的身旁", toast());

        // With the right lock present, the same button now pairs.
        FakeLock lock = FakeLock.install(RuntimeEnvironment.getApplication(), "DD10A0B0C0D001", "K7Q2");
        d.click(pair.findViewById(R.id.button_remote));
        ble(d);
        // Pairing stores exactly one key on the fake lock.
        assertEquals(1, lock.getKeys().size());
        d.click(pair.findViewById(R.id.button_finish));
        assertTrue(d.texts().contains("遥控器01"));

        RecyclerView keys = (RecyclerView) shown(root, R.id.recyclerview);
        d.click(keys.getChildAt(0));
        d.click(d.dialog().findViewById(R.id.tv_delete));
        // Deleting a remote also goes over Bluetooth, so ble must run before the toast and the key
        // list are checked.
        ble(d);
        assertEquals("删除遥控器成功", toast());
        assertTrue(lock.getKeys().isEmpty());
        assertFalse(d.texts().contains("遥控器01"));
    }

    @Test
    public void pairCigaretteLighter() {
        AppDriver d = logIn("13800138000", "abc12345");
        menu(d, R.id.action_cigarettelighter);
        d.front(LearnCigaretteLighterActivity.class);
        d.click(R.id.button_learn_cigarettelighter);
        // With no lighter installed, the learn button only asks for Bluetooth.
        assertEquals("请开启蓝牙", toast());

        // The lighter is known by its Bluetooth address, and it records which lock it paired with.
        FakeLock lighter = FakeLock.installCigaretteLighter(RuntimeEnvironment.getApplication(), "11:22:33:44:55:66");
        d.click(R.id.button_learn_cigarettelighter);
        later(d, 4000);     // found, then paired 3 s later
        ble(d);
        assertEquals("DD10A0B0C0D001", lighter.getPairedLockName());
        assertEquals("点烟器配对成功", toast());
        // Three more seconds let the activity close, leaving the home page in front.
        later(d, 3000);
        d.front(HomePageActivity.class);
    }

    @Test
    public void mySpaces() {
        AppDriver d = logIn("13800138000", "abc12345");
        // Binds lock 002 but leaves it unplaced, so the list below has a lock without an area.
        bind(d, "DD10A0B0C0D002", "123456");
        d.click(R.id.iv_icon_back);    // placed later
        d.front().onBackPressed();
        d.settle();
        // The tab round trip brings the settings tab back before the my-spaces entry is opened.
        d.click(R.id.rb_lock);
        d.click(R.id.rb_settings);
        d.click(R.id.layout_lock);
        RecyclerView list = d.view(R.id.layout_recycler);
        assertEquals(3, list.getChildCount());    // two own locks and the header of shared ones
        // the lock without an area is placed first
        d.click(list.getChildAt(1));
        d.front(CompleteParkingActivity.class);
        place(d, "阳光", 3, "B-020");
        // After placing, SelectLockActivity is in front again, so list still refers to its
        // RecyclerView.
        d.front(SelectLockActivity.class);
        // a placed lock opens its management
        d.click(list.getChildAt(0));
        d.front(LockAuthActivity.class);
        assertTrue(d.texts().contains("B-018"));
    }

    @Test
    public void buyLockAndIntro() {
        // a new user, without a lock
        AppDriver d = new AppDriver();
        d.start(LaunchActivity.class);
        // The agreement dialog has to be accepted before the register button is reachable.
        d.click(d.dialog().findViewById(R.id.button_agree));
        d.click(R.id.button_register);
        d.type(R.id.edit_phonenum, "13912345678");
        d.click(R.id.button_code);
        // StubServer supplies the code it issued for this number, so no SMS is needed.
        d.type(R.id.edit_code, StubServer.issuedCode("13912345678"));
        d.type(R.id.edit_passwd, "new12345");
        d.click(R.id.button_register);
        d.front(HomePageActivity.class);

        ViewPager intro = d.view(R.id.viewpager);
        // A user without a lock sees the four-page intro pager.
        assertEquals(4, intro.getAdapter().getCount());
        d.click(R.id.textview_purchaselock);
        // d.outside collects intents that leave the app; the last one is the purchase link.
        Intent web = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the shop link's prefix is checked.
        assertTrue(web.getDataString().startsWith("https://item.taobao.com/"));
        d.click(R.id.textview_addlock);
        d.front(LockAddActivity.class);
    }

    /** Shares the lock on LockAuthActivity with a friend. */
    private void share(AppDriver d, String name, String phone) {
        // Asserts nothing. The back press leaves LockAuthActivity, so the caller is on the
        // previous screen afterwards.
        d.click(shown(d.front().getWindow().getDecorView(), R.id.button_autho));
        Dialog add = d.dialog();
        ((EditText) add.findViewById(R.id.edittext_name)).setText(name);
        ((EditText) add.findViewById(R.id.edittext_phone)).setText(phone);
        d.click(add.findViewById(R.id.button_confirm));
        d.front().onBackPressed();
        d.settle();
    }

    /** Settings tab, account, log out: the login screen. */
    private void logOut(AppDriver d) {
        d.click(R.id.rb_settings);
        d.click(R.id.layout_account);
        d.click(R.id.button_logout);
        d.front(LoginActivity.class);
    }

    /** The shown view with the id under root (a screen can hold two fragments of the same layout). */
    private static View shown(View root, int id) {
        // Depth-first, in child order. isShown needs every ancestor to be visible, so a copy
        // inside a hidden fragment never matches and the next branch is tried.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = shown(g.getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        // Null when no shown view has the id. A caller that then clicks would fail there.
        return null;
    }

    /** The phone is at the areas' place (Android's last known location). */
    private static void here() {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.915);
        l.setLongitude(116.404);
        // Stamped with the current time so that the location counts as recent.
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Sets the rent-out end picker to a day counted from today (its time stays). */
    private static void pickDay(Dialog picker, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    private static void later(AppDriver d, long ms) {
        // idleFor advances the main looper's clock by ms and runs every task due in that span.
        // settle then lets the screens catch up.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        d.settle();
    }
}
