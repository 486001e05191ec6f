/*
 * Drives the account, sign-in and settings flows of the app under Robolectric, starting from
 * LaunchActivity, through an AppDriver, against a stub server that holds the accounts. The helpers
 * build on one another: startAtLogin accepts the agreement, userCentre logs in and switches tab,
 * and account opens the account screen. restart destroys every activity and starts again, so only
 * what the app stored on the device and what the server holds carry over. call sends one of the
 * app's own requests outside the UI, playing another device or the server-side part of a job.
 * StubServer.setUnreachable and StubServer.issuedCode set and read the stub's state between steps.
 */
package com.ixrovel.remote;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.request.RefreshCircleUserReq;
import com.ixrovel.remote.circle.response.RefreshCircleUserResp;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.ForgetPwdActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.login.NoOfflineDialog;
import com.ixrovel.remote.login.RegisterActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.ownlocks.OpOtherLockDialog;
import com.ixrovel.remote.request.FindbackPwdRequest;
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.request.RentLockRequest;
import com.ixrovel.remote.request.VerificationCodeRequest;
import com.ixrovel.remote.usercenter.aboutus.AboutUsExActivity;
import com.ixrovel.remote.usercenter.aboutus.PrivacyPolicyActivity;
import com.ixrovel.remote.usercenter.aboutus.ProtocolActivity;
import com.ixrovel.remote.usercenter.account.AccountExActivity;
import com.ixrovel.remote.usercenter.account.ChangePhoneActivity;
import com.ixrovel.remote.usercenter.account.ChangePwdActivity;
import com.ixrovel.remote.usercenter.coupon.CouponQuestionActivity;
import com.ixrovel.remote.usercenter.coupon.MyCouponListActivity;
import com.ixrovel.remote.usercenter.homepage.RentHelpActivity;
import com.ixrovel.remote.usercenter.locksnew.request.BindLockV2Request;
import com.ixrovel.remote.usercenter.setting.RemindSettingActivity;
import com.ixrovel.remote.util.PasswordUtil;
import com.ixrovel.remote.util.PrivacyProtocol;
import com.ixrovel.stubs.device.FakeLock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and app jobs, each from LaunchActivity against stubs/server. */
public class AccountJobsTest extends AppTest {

    /**
     * An account the login tests expect the stub server to accept; PHONE + "M" is taken as the
     * same account's user id.
     */
    private static final String PHONE = "13800138000";
    private static final String PASSWD = "abc12345";

    /** Starts the app with no stored login and agrees to the user agreement. */
    private static AppDriver startAtLogin() {
        // With nothing stored, the launch screen routes to LoginActivity; front(Class) throws an
        // AssertionError when another activity is in front.
        AppDriver d = new AppDriver();
        d.start(LaunchActivity.class);
        d.front(LoginActivity.class);
        // dialog() is null unless a dialog is showing, so the agreement dialog must be up here or
        // findViewById fails.
        d.click(d.dialog().findViewById(R.id.button_agree));
        return d;
    }

    /**
     * Does not check the outcome: click settles, so the answer has arrived, and callers assert the
     * toast or the screen in front.
     */
    private static void logIn(AppDriver d, String user, String passwd) {
        d.type(R.id.edit_username, user);
        d.type(R.id.edit_passwd, passwd);
        d.click(R.id.button_login);
    }

    /** Starts the app with no stored login, logs in and opens the user centre tab. */
    private static AppDriver userCentre() {
        AppDriver d = startAtLogin();
        logIn(d, PHONE, PASSWD);
        d.front(HomePageActivity.class);
        // Switches a tab of the home page; no activity is started.
        d.click(R.id.rb_settings);
        return d;
    }

    /** ... and its account screen. */
    private static AppDriver account() {
        AppDriver d = userCentre();
        d.click(R.id.layout_account);
        d.front(AccountExActivity.class);
        return d;
    }

    /** The app closed and started again over its stored login. */
    private static AppDriver restart(AppDriver old) {
        // Every activity is destroyed top first, but the login kept in UserInfoModel outlives
        // them, which is what the sign-in tests rely on.
        old.quit();
        AppDriver d = new AppDriver();
        // start settles before returning, so the launch screen has already routed on and front()
        // shows where it went.
        d.start(LaunchActivity.class);
        return d;
    }

    /** Types into the password field of the PasswordFragment placed at fragmentId. */
    private static void typePwd(AppDriver d, int fragmentId, String text) {
        // Several PasswordFragments on one screen share the id edit_passwd, so the search starts
        // at the fragment's own view to reach the right field.
        EditText e = d.<View>view(fragmentId).findViewById(R.id.edit_passwd);
        e.setText(text);
    }

    /** Clicks the visible view showing exactly this text. */
    private static void clickText(AppDriver d, String text) {
        // Only the front activity's window is searched, so text shown in a dialog is not found
        // here.
        View v = find(d.front().getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        d.click(v);
    }

    /**
     * Depth-first, parent before children; the first TextView whose whole text equals the argument
     * wins, so a later view with the same text is never reached.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Lets a Bluetooth operation run to its end (the lock answers after a delay). */
    private static void ble(AppDriver d) {
        // idleFor moves the main looper's clock on by 5 s and runs everything posted within that
        // time, including the delayed answer; settle then handles any network calls or activity
        // changes it caused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        d.settle();
    }

    /**
     * Returns the latest toast ever shown, so an assertion only means something when the step
     * before it raises a new toast.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String webUrl(AppDriver d, int webViewId) {
        return shadowOf(d.<WebView>view(webViewId)).getLastLoadedUrl();
    }

    /** Sends one of the app's requests (as the app on another device, or a step of another job). */
    @SuppressWarnings("unchecked")
    private static <T extends BaseResponse> T call(BaseRequest<T> req) {
        // Slot 0 holds the response, which may be null; slot 1 is set on every callback, so the
        // wait can tell 'answered with null' apart from 'not answered yet'. An array is used
        // because the anonymous listener can only capture effectively final locals.
        final Object[] got = new Object[2];
        req.get(new IDataStatusChangedListener<T>() {
            @Override
            public void onDataStatusChanged(BaseRequest<T> data, T response, int status, Throwable e) {
                got[0] = response;
                got[1] = Boolean.TRUE;
            }
        });
        // The condition turns true only after the listener has run, so the response is read only
        // once it is there.
        waitFor(() -> got[1] != null);
        return (T) got[0];
    }

    private static String token() {
        return UserInfoModel.getInstance().getToken(RuntimeEnvironment.getApplication());
    }

    /**
     * Asserts a 200 status before reading, so a missing page fails here rather than as an empty
     * body.
     */
    private static byte[] fetch(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, con.getResponseCode());
        InputStream in = con.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // With a 4096-byte buffer, read returns -1 at the end of the stream and never 0, so the
        // loop copies every byte.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void signInWithStoredLogin() {
        AppDriver d = startAtLogin();
        logIn(d, PHONE, PASSWD);
        d.front(HomePageActivity.class);
        // the next start signs in with the stored login, without the login screen
        d = restart(d);
        d.front(HomePageActivity.class);

        // the password is reset on another phone: the stored one is refused and wiped
        Context app = RuntimeEnvironment.getApplication();
        // The server must answer "200" to the code request first; the code it issued is then read
        // back from the stub rather than typed by a user.
        assertEquals("200", call(new VerificationCodeRequest(app, PHONE, "findbackPasswd")).errNo);
        assertEquals("200", call(new FindbackPwdRequest(app, PHONE, StubServer.issuedCode(PHONE),
                PasswordUtil.Md5("other123"))).errNo);
        // On this start the stored password no longer matches, so the app falls back to the login
        // screen and empties the stored password.
        d = restart(d);
        d.front(LoginActivity.class);
        assertEquals("", UserInfoModel.getInstance().getPasswd(app));
    }

    @Test
    public void offlineWithOwnLocks() {
        AppDriver d = startAtLogin();
        logIn(d, PHONE, PASSWD);
        d.front(HomePageActivity.class);
        // no server: the stored own lock (offline use allowed) still opens the home page
        StubServer.setUnreachable(true);
        d = restart(d);
        d.front(HomePageActivity.class);

        // a second lock, one that forbids offline use, is bound and stored at the next start
        StubServer.setUnreachable(false);
        // The lock is bound to the signed-in account through the server alone; the app learns of
        // it only on the next start.
        assertEquals("200", call(new BindLockV2Request(d.app(), token(), "北京市", "DD10A0B0C0D003", "654321")).errNo);
        d = restart(d);
        d.front(HomePageActivity.class);

        StubServer.setUnreachable(true);
        d = restart(d);
        // With the server away again, the newly stored lock keeps the app on the launch screen
        // behind a NoOfflineDialog.
        d.front(LaunchActivity.class);
        Dialog dlg = d.dialog();
        assertTrue(dlg instanceof NoOfflineDialog);
        // retry while the server is still away: asked again
        d.click(dlg.findViewById(R.id.button_confirm));
        Dialog again = d.dialog();
        assertTrue(again instanceof NoOfflineDialog);
        d.click(again.findViewById(R.id.button_cancel));
        d.front(LoginActivity.class);
    }

    @Test
    public void offlineWithRentedLock() {
        AppDriver d = startAtLogin();
        // This account starts with no stored lock, so an offline start has nothing to open the
        // home page from.
        logIn(d, "13800138001", "vip12345");
        // no server and no stored lock: the login screen
        StubServer.setUnreachable(true);
        d = restart(d);
        d.front(LoginActivity.class);

        // a space is rented (no prepayment in this area) and stored at the next start
        StubServer.setUnreachable(false);
        // Both the rent and the balance payment must return "200" before the restart picks up the
        // rented lock.
        assertEquals("200", call(new RentLockRequest(d.app(), "DD20A0B0C0D005", "京C66666")).errNo);
        assertEquals("200", call(new PaymentRequest(d.app(), PaymentRequest.METHOD_PAY.balance,
                PaymentRequest.TYPE_PAY.prepay, null, true)).errNo);
        d = restart(d);
        d.front(HomePageActivity.class);

        StubServer.setUnreachable(true);
        d = restart(d);
        d.front(HomePageActivity.class);
        // Offline, the rented lock comes from local storage; the assertion checks that the first
        // stored entry is the space rented above.
        assertEquals("DD20A0B0C0D005", UserInfoModel.getInstance().getRentLockInfos(d.app()).get(0).getLockId());
    }

    @Test
    public void expiredTokenAsksToAgreeAndLogInAgain() {
        AppDriver d = startAtLogin();
        logIn(d, PHONE, PASSWD);
        d.click(R.id.rb_settings);
        d.click(R.id.layout_setting);
        d.click(R.id.privacy_protocol_hint);
        // the day the stored token names (its last 8 characters) passes while the user reads
        String token = token();
        // 86400000 ms is 24 hours, so this is the previous day as eight digits in year-month-day
        // order.
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
        // Keeps all but the last 8 characters and appends that day; for a 40-character token, the
        // first 32 are kept.
        UserInfoModel.getInstance().setToken(d.app(), token.substring(0, token.length() - 8) + yesterday);
        // Leaving the privacy page makes the app check the token; finding it expired, it wipes the
        // stored password and asks for the agreement again.
        d.click(R.id.button_back);
        d.front(PrivacyProtocol.class);
        assertEquals("", UserInfoModel.getInstance().getPasswd(d.app()));
        d.click(d.dialog().findViewById(R.id.button_agree));
        d.front(LoginActivity.class);
    }

    @Test
    public void agreement() {
        AppDriver d = new AppDriver();
        d.start(LaunchActivity.class);
        d.front(LoginActivity.class);
        // The agreement dialog's body text carries the policy link as a ClickableSpan.
        TextView body = d.dialog().findViewById(R.id.text_rule_content);
        // the 《用户协议和隐私政策》 link opens the policy page
        ClickableSpan[] links = ((Spanned) body.getText()).getSpans(0, body.length(), ClickableSpan.class);
        // The span is called directly, as a tap on it would be, so settle is needed by hand to let
        // the started activity come to the front.
        links[0].onClick(body);
        d.settle();
        d.front(PrivacyPolicyActivity.class);
        assertEquals("http://www.parking.example/privacy_policy_remote.html", webUrl(d, R.id.webViewProtocol));
        d.click(R.id.button_back);
        d.front(LoginActivity.class);
        // rejecting closes the app
        d.click(d.dialog().findViewById(R.id.button_disagree));
        // Disagreeing finishes the login screen; with nothing below it the driver's stack is
        // empty, so front() is null.
        assertNull(d.front());
    }

    @Test
    public void logIn() {
        AppDriver d = startAtLogin();
        // Empty fields are checked in order, phone first and password second, each with its own
        // toast.
        d.click(R.id.button_login);
        assertEquals("请输入手机号", toast());
        d.type(R.id.edit_username, PHONE);
        d.click(R.id.button_login);
        assertEquals("请输入密码", toast());
        // An unknown number is refused with a toast, and the login screen stays in front.
        logIn(d, "13999999999", PASSWD);
        assertEquals("手机号不存在", toast());
        d.front(LoginActivity.class);
        // the user id works as well as the phone number
        logIn(d, PHONE + "M", PASSWD);
        d.front(HomePageActivity.class);
    }

    @Test
    public void register() {
        AppDriver d = startAtLogin();
        d.click(R.id.button_register);
        d.front(RegisterActivity.class);
        d.type(R.id.edit_phonenum, PHONE);
        d.click(R.id.button_code);
        assertEquals("手机号已存在", toast());

        String phone = "13912345678";
        d.type(R.id.edit_phonenum, phone);
        d.click(R.id.button_code);
        assertEquals("验证码已发送", toast());
        String code = StubServer.issuedCode(phone);
        // Types a code that is sure to differ from the issued one: "111111" if the stub issued
        // "000000", otherwise "000000".
        d.type(R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        d.type(R.id.edit_passwd, "new12345");
        d.click(R.id.button_register);
        assertEquals("验证码错误", toast());
        d.front(RegisterActivity.class);

        d.type(R.id.edit_code, code);
        d.click(R.id.button_register);
        d.front(HomePageActivity.class);
        // The new account's user id is its phone number followed by "M", the same form that logIn
        // accepts for PHONE.
        assertEquals(phone + "M", UserInfoModel.getInstance().getUserId(d.app()));
    }

    @Test
    public void resetPassword() {
        AppDriver d = startAtLogin();
        d.click(R.id.text_forget_pwd);
        d.front(ForgetPwdActivity.class);
        d.type(R.id.edit_phonenum, "13999999999");
        d.click(R.id.button_code);
        assertEquals("用户不存在", toast());
        d.type(R.id.edit_phonenum, PHONE);
        d.click(R.id.button_code);
        assertEquals("验证码已发送", toast());
        d.type(R.id.edit_code, StubServer.issuedCode(PHONE));
        // The two fields differ by one character, so the app rejects them before sending anything
        // to the server.
        typePwd(d, R.id.fragment_pwd_forget, "reset123");
        typePwd(d, R.id.fragment_confirm_pwd_forget, "reset124");
        // The confirm button is found by its caption rather than by id.
        clickText(d, "确定");
        assertEquals("两次输入的密码不一致", toast());
        typePwd(d, R.id.fragment_confirm_pwd_forget, "reset123");
        clickText(d, "确定");
        assertEquals("密码找回成功", toast());
        d.front(LoginActivity.class);
        // The old password is refused after the reset, and only the new one reaches the home page.
        logIn(d, PHONE, PASSWD);
        assertEquals("密码错误", toast());
        logIn(d, PHONE, "reset123");
        d.front(HomePageActivity.class);
    }

    @Test
    public void changePassword() {
        AppDriver d = account();
        d.click(R.id.layout_change_pwd);
        d.front(ChangePwdActivity.class);
        typePwd(d, R.id.fragment_ori_pwd, "wrong123");
        typePwd(d, R.id.fragment_new_pwd, "next1234");
        // Wrong old password and mismatched confirmation together: the mismatch toast comes first,
        // so that check runs before the server sees the old password.
        typePwd(d, R.id.fragment_confirm_pwd, "next1235");
        clickText(d, "确认修改");
        assertEquals("两次输入的密码不一致", toast());
        typePwd(d, R.id.fragment_confirm_pwd, "next1234");
        clickText(d, "确认修改");
        assertEquals("密码错误", toast());
        typePwd(d, R.id.fragment_ori_pwd, PASSWD);
        clickText(d, "确认修改");
        assertEquals("密码修改成功", toast());
        // After the success toast, another settle lets the app finish moving to the login screen.
        d.settle();
        d.front(LoginActivity.class);
        // After the change the login screen asks for the agreement again, as it does on a start
        // with nothing stored.
        d.click(d.dialog().findViewById(R.id.button_agree));
        logIn(d, PHONE, PASSWD);
        assertEquals("密码错误", toast());
        logIn(d, PHONE, "next1234");
        d.front(HomePageActivity.class);
    }

    @Test
    public void changePhone() {
        AppDriver d = account();
        d.click(R.id.layout_change_phone);
        d.front(ChangePhoneActivity.class);
        // This number belongs to the other test account, so the stub refuses to send a code to it.
        d.type(R.id.edit_newphonenum, "13800138001");
        d.click(R.id.button_phone_code);
        assertEquals("手机号已存在", toast());
        String phone = "13712345678";
        d.type(R.id.edit_newphonenum, phone);
        d.click(R.id.button_phone_code);
        assertEquals("验证码已发送", toast());
        d.type(R.id.edit_phone_code, StubServer.issuedCode(phone));
        typePwd(d, R.id.fragment_phone_pwd, "wrong123");
        d.click(R.id.button_change_phone);
        assertEquals("密码错误", toast());
        typePwd(d, R.id.fragment_phone_pwd, PASSWD);
        d.click(R.id.button_change_phone);
        d.front(LoginActivity.class);
        d.click(d.dialog().findViewById(R.id.button_agree));
        logIn(d, PHONE, PASSWD);
        // After the change the old number is unknown, while the same password works with the new
        // one.
        assertEquals("手机号不存在", toast());
        logIn(d, phone, PASSWD);
        d.front(HomePageActivity.class);
    }

    @Test
    public void editProfile() throws IOException {
        AppDriver d = account();
        View nick = d.view(R.id.layout_nickname);
        View gender = d.view(R.id.layout_gender);
        // The starting nickname is the one the stub server holds for this account.
        assertEquals("阳光车主", d.<TextView>view(R.id.text_nickname).getText().toString());

        d.click(nick);
        // Confirming an empty nickname raises a toast and leaves the dialog open, which the next
        // step relies on.
        d.click(d.dialog().findViewById(R.id.text_confirm));
        assertEquals("请输入昵称", toast());
        ((EditText) d.dialog().findViewById(R.id.edit_nick)).setText("老王");
        d.click(d.dialog().findViewById(R.id.text_confirm));
        // The nickname and gender rows reuse the id text_nick_value, so each value is read inside
        // its own row.
        assertEquals("老王", ((TextView) nick.findViewById(R.id.text_nick_value)).getText().toString());

        d.click(gender);
        d.click(d.dialog().findViewById(R.id.text_women));
        assertEquals("女", ((TextView) gender.findViewById(R.id.text_nick_value)).getText().toString());

        // a photo taken with the camera becomes the avatar
        d.click(R.id.image_avatar);
        d.click(d.dialog().findViewById(R.id.text_take));
        // The camera intent names no activity of the app, so the driver records it in outside
        // instead of starting it; the last entry is that intent.
        Intent camera = d.outside.get(d.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the file the camera would have written, at the path the app asked for in
        // EXTRA_OUTPUT.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The four PNG signature bytes followed by zeros, 64 bytes in all, so the upload can be
        // compared byte for byte.
        byte[] png = Arrays.copyOf(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, 64);
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        out.write(png);
        out.close();
        // The result goes to the front activity against the same intent, as if the camera had
        // returned, and settle waits for the upload.
        shadowOf(d.front()).receiveResult(camera, Activity.RESULT_OK, null);
        d.settle();

        // the server now holds all three, as the screen reads them back on its next start (E74)
        RefreshCircleUserResp me = call(new RefreshCircleUserReq(d.app(), token()));
        assertEquals("老王", me.user.nickname);
        assertEquals("women", me.user.gender);
        // The avatar URL returned by the server must serve exactly the bytes written above.
        assertArrayEquals(png, fetch(me.user.avatar));
    }

    @Test
    public void logOut() {
        AppDriver d = account();
        // Logging out goes straight to the login screen, and the following restart shows that
        // nothing stored lets the app skip it.
        d.click(R.id.button_logout);
        d.front(LoginActivity.class);
        // the stored login is gone: the next start asks for it again
        d = restart(d);
        d.front(LoginActivity.class);
    }

    @Test
    public void checkForNewVersion() {
        AppDriver d = userCentre();
        d.click(R.id.layout_aboutus);
        d.front(AboutUsExActivity.class);
        d.click(R.id.layout_update);
        // The update check shows an AlertDialog, so its positive button can be fetched by
        // constant.
        AlertDialog ask = (AlertDialog) d.dialog();
        assertTrue(AppDriver.texts(ask.getWindow().getDecorView()).contains("有新版本，是否更新？"));
        d.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent browser = d.outside.get(d.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The expected page is the stub server's base URL with http switched to https, plus the
        // download path.
        String page = System.getProperty(StubServer.PROPERTY).replaceFirst("^http://", "https://") + "/html/download.html";
        assertEquals(page, browser.getDataString());

        // with that version installed: already the newest
        shadowOf(d.app().getPackageManager()).getInternalMutablePackageInfo(d.app().getPackageName()).versionName = "1.1.0";
        d.click(R.id.layout_update);
        assertEquals("已是最新版本", toast());
    }

    @Test
    public void helpPages() throws IOException {
        AppDriver d = userCentre();
        d.click(R.id.layout_aboutus);
        d.click(R.id.layout_intro);
        d.front(RentHelpActivity.class);
        // The help page is a fixed external address, checked only as the URL loaded, never
        // fetched.
        assertEquals("http://www.carpark-help.example/help3.3/help.html", webUrl(d, R.id.webView_rent_help));
        d.click(R.id.button_back);
        d.click(R.id.textview_protocol);
        d.front(ProtocolActivity.class);
        assertEquals("http://www.parking.example/privacy_policy_remote.html", webUrl(d, R.id.webViewProtocol));
        d.click(R.id.button_back);
        // Back is pressed on the about screen directly rather than through a view, so settle is
        // called by hand.
        d.front(AboutUsExActivity.class).onBackPressed();
        d.settle();

        // the coupon rules are the app's own page, on its server
        d.click(R.id.rl_ticket);
        d.front(MyCouponListActivity.class);
        d.click(R.id.title_bar_right);
        d.front(CouponQuestionActivity.class);
        String url = webUrl(d, R.id.webview_coupon_question);
        // Unlike the download page, this URL keeps the stub server's own scheme, and it is fetched
        // to check the page body.
        assertEquals(System.getProperty(StubServer.PROPERTY) + "/html/coupon_intro.html", url);
        assertTrue(new String(fetch(url), "UTF-8").contains("停车券使用说明"));
    }

    @Test
    public void reminderSettings() {
        AppDriver d = startAtLogin();
        logIn(d, PHONE, PASSWD);
        // a second lock, so that raising asks which lock is meant
        assertEquals("200", call(new BindLockV2Request(d.app(), token(), "北京市", "DD10A0B0C0D003", "654321")).errNo);
        // Each lock id gets a simulated lock the app can reach over Bluetooth; only the first is
        // kept, to check its state.
        FakeLock lock = FakeLock.install(d.app(), "DD10A0B0C0D001", "K7Q2");
        FakeLock.install(d.app(), "DD10A0B0C0D003", "R5T1");
        d = restart(d);
        d.front(HomePageActivity.class);
        d.click(R.id.btn_rise);
        // With two locks and the settings untouched, raising asks which lock is meant.
        assertTrue(d.dialog() instanceof OpOtherLockDialog);
        d.dialog().dismiss();

        d.click(R.id.rb_settings);
        d.click(R.id.layout_setting);
        d.front(RemindSettingActivity.class);
        // Switches change state on click even without a listener, which click(View) accepts for
        // CompoundButtons.
        d.click(R.id.switch_remind_up_lock);
        d.click(R.id.switch_remind_offline_connect);
        d.click(R.id.privacy_protocol_hint);
        d.front(PrivacyPolicyActivity.class);
        d.click(R.id.button_back);
        d.front(RemindSettingActivity.class).onBackPressed();
        d.settle();

        // raising no longer asks; both switches stay as set
        d.click(R.id.rb_lock);
        // The lock is lowered first, so the raise that follows changes its state and can be seen.
        d.click(R.id.btn_drop);
        ble(d);
        assertFalse(lock.isRaised());
        d.click(R.id.btn_rise);
        // After the settings change, raising asks nothing and acts on the lock at once.
        assertFalse(d.dialog() instanceof OpOtherLockDialog);
        ble(d);
        assertTrue(lock.isRaised());
        d.click(R.id.rb_settings);
        d.click(R.id.layout_setting);
        // On reopening the settings screen both switches read checked, so the state set before
        // leaving was kept.
        assertTrue(d.<CompoundButton>view(R.id.switch_remind_up_lock).isChecked());
        assertTrue(d.<CompoundButton>view(R.id.switch_remind_offline_connect).isChecked());
    }
}
