/*
 * Exercises the app's request layer and input checks without screens: requests go through the
 * app's HTTP client to the stub server and report to a listener, and the test waits for it with
 * AppTest.waitFor. Seen records one callback and also serves as the wait condition, which turns
 * true once the callback has run. login() fills the UserInfoModel singleton before each
 * LoginRequest, which is built from it. The remaining tests pin CheckErrorUtil's toasts and one
 * DateUtil format case.
 */
package com.ixrovel.remote;

import android.os.Looper;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.circle.request.HasRefreshInfoReq;
import com.ixrovel.remote.circle.response.HasFreshInfoResp;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.LoginRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.util.CheckErrorUtil;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.PasswordUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The core as the app joins it: requests through the HTTP client to stubs/server, input rules. */
public class CoreTest extends AppTest {

    /** What one request's listener saw. */
    static class Seen<T extends com.ixrovel.remote.net.http.response.BaseResponse>
            implements IDataStatusChangedListener<T>, Callable<Boolean> {
        T response;
        /**
         * -1 means no callback has arrived yet; thread records which thread delivered it, so
         * delivery on the main looper can be checked.
         */
        int status = -1;
        Throwable error;
        Thread thread;

        @Override
        public void onDataStatusChanged(BaseRequest<T> data, T resp, int dataStatus, Throwable e) {
            response = resp;
            status = dataStatus;
            error = e;
            thread = Thread.currentThread();
        }

        @Override
        public Boolean call() {
            // Keyed on thread rather than response because a failure can arrive with a null
            // response.
            return thread != null;
        }
    }

    private Seen<LoginResponse> login(String user, String password) {
        UserInfoModel us = UserInfoModel.getInstance();
        // reset clears any stored user before the new name and PasswordUtil.Md5 of the password
        // are set, so values from a previous call do not carry over.
        us.reset(RuntimeEnvironment.getApplication());
        us.setUserName(RuntimeEnvironment.getApplication(), user);
        us.setPasswd(RuntimeEnvironment.getApplication(), PasswordUtil.Md5(password));
        Seen<LoginResponse> seen = new Seen<LoginResponse>();
        new LoginRequest(RuntimeEnvironment.getApplication(), us).get(seen);
        // waitFor idles the main looper, where the answer is delivered.
        waitFor(seen);
        return seen;
    }

    @Test
    public void loginRequestAnswersOnTheMainLooper() {
        Seen<LoginResponse> ok = login("13800138000", "abc12345");
        assertSame(Looper.getMainLooper().getThread(), ok.thread);
        assertEquals(BaseRequest.DATA_STATUS_SUCCESS, ok.status);
        assertEquals("13800138000", ok.response.userInfo.phonenum);
        String token = ok.response.userInfo.token;
        // The token's last eight characters, read as yyyyMMdd, must compare after today's date as
        // a string; yyyyMMdd sorts the same as the dates, so "20991231" passes against any earlier
        // day.
        assertTrue("token ends in a future yyyyMMdd",
                token.substring(token.length() - 8).compareTo(
                        new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())) > 0);

        Seen<LoginResponse> wrong = login("13800138000", "wrong-password");
        assertEquals(BaseRequest.DATA_STATUS_FAILURE, wrong.status);
        // 401 answers a wrong password; 404 below answers an unknown number.
        assertEquals("401", wrong.response.errNo);

        assertEquals("404", login("13900000000", "abc12345").response.errNo);
    }

    @Test
    public void requestToAClosedPortEndsInFailure() throws Exception {
        // Port 0 asks the OS for a free port; closing the socket leaves a port that refuses
        // connections.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        String saved = System.getProperty("remote.server");
        // the circle host is read per request, so this one request goes to the closed port
        System.setProperty("remote.server", "http://127.0.0.1:" + port);
        Seen<HasFreshInfoResp> seen = new Seen<HasFreshInfoResp>();
        try {
            new HasRefreshInfoReq(RuntimeEnvironment.getApplication(), "token").get(seen);
        } finally {
            // Restored right after get() so later requests, including other tests', go back to the
            // stub server.
            System.setProperty("remote.server", saved);
        }
        waitFor(seen);
        assertEquals(BaseRequest.DATA_STATUS_FAILURE, seen.status);
        assertNull(seen.response);
        // A refused connection yields the failure status, no response and a non-null error.
        assertNotNull(seen.error);
    }

    @Test
    public void inputRulesOfLoginAndRegister() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // LoginActivity: a user name (phone or user id) and a password must be given
        assertFalse(CheckErrorUtil.checkUserName(c, "", true));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A trailing letter still passes, so the user-name check accepts more than digits.
        assertTrue(CheckErrorUtil.checkUserName(c, "13800138000M", true));
        assertFalse(CheckErrorUtil.checkPasswd(c, "", true));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // RegisterActivity: a mobile number and a code
        assertFalse(CheckErrorUtil.checkPhoneNum(c, "12345", true));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(CheckErrorUtil.checkPhoneNum(c, "13800138000", true));
        assertFalse(CheckErrorUtil.checkCode(c, ""));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // LaunchActivity checks stored values silently
        ShadowToast.reset();
        assertFalse(CheckErrorUtil.checkPhoneNum(c, "", false));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void chinaDateOfATimeWithoutSecondsIsEmpty() {
        assertEquals("2027年01月31日", DateUtil.format2ChinaDate("2027-01-31 23:59:59"));
        // A time without seconds yields an empty string rather than an exception.
        assertEquals("", DateUtil.format2ChinaDate("2027-01-31 23:59"));
    }
}
