/*
 * Stand-in for the app's backend: accounts and session (endpoints.md section 2, E1-E8):
 * login by phone or user id with the MD5 password, register with the SMS code the server
 * issued, verification codes, find back / change password, change phone, refresh user info,
 * app upgrade record.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import stubserver.StubServer.Call;
import stubserver.StubServer.Err;
import stubserver.StubServer.Handler;

class AccountApi {

    static void register(Map<String, Handler> r) {
        r.put("/user/login", new Handler() {
            public JsonObject handle(Call c) {
                String id = c.need("userid");
                State.User u = c.st.users.get(id);
                if (u == null) {
                    u = c.st.userByPhone(id);
                }
                if (u == null) {
                    throw new Err("404", "手机号不存在");
                }
                if (!u.passwd.equalsIgnoreCase(c.p("passwd", ""))) {
                    throw new Err("401", "密码错误");
                }
                u.pushId = c.p("pushId");
                u.model = c.p("model");
                c.st.issueToken(u);
                return State.o("userInfo", c.st.userInfo(u));
            }
        });
        r.put("/user/register", new Handler() {
            public JsonObject handle(Call c) {
                String phone = c.need("phonenum");
                String userid = c.p("userid", phone + "M");
                if (c.st.userByPhone(phone) != null) {
                    throw new Err("405", "手机号已存在");
                }
                if (c.st.users.containsKey(userid)) {
                    throw new Err("400", "用户名已存在");
                }
                checkCode(c.st, phone, "register", c.p("code"));
                State.User u = new State.User();
                u.userid = userid;
                u.phonenum = phone;
                u.passwd = c.need("passwd");
                u.userType = "0";
                u.model = c.p("model");
                c.st.users.put(userid, u);
                c.st.issueToken(u);
                return State.o("userInfo", c.st.userInfo(u));
            }
        });
        r.put("/user/verificationCode", new Handler() {
            public JsonObject handle(Call c) {
                String phone = c.need("phonenum");
                String effect = c.need("effect");
                boolean exists = c.st.userByPhone(phone) != null;
                if (("register".equals(effect) || "changePhoneNum".equals(effect)) && exists) {
                    throw new Err("405", "手机号已存在");
                }
                if ("findbackPasswd".equals(effect) && !exists) {
                    throw new Err("404", "手机号不存在");
                }
                if (!"register".equals(effect) && !"changePhoneNum".equals(effect) && !"findbackPasswd".equals(effect)) {
                    throw new Err("422", "无效的 effect");
                }
                // The code is only kept in state for checkCode; this stub sends no SMS, unlike the
                // backend, whose code reaches the user as an SMS.
                String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
                c.st.codes.put(phone, new String[]{code, effect});
                return null;
            }
        });
        r.put("/user/findbackPasswd", new Handler() {
            public JsonObject handle(Call c) {
                String phone = c.need("phonenum");
                State.User u = c.st.userByPhone(phone);
                if (u == null) {
                    throw new Err("404", "手机号不存在");
                }
                checkCode(c.st, phone, "findbackPasswd", c.p("code"));
                u.passwd = c.need("newpasswd");
                u.token = null;
                return null;
            }
        });
        r.put("/user/change", new Handler() {
            public JsonObject handle(Call c) {
                State.User u = c.user();
                JsonObject pw;
                try {
                    pw = JsonParser.parseString(c.need("passwd")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Err("422", "密码格式错误");
                }
                if (!u.passwd.equalsIgnoreCase(String.valueOf(State.str(pw, "oldpasswd")))) {
                    throw new Err("401", "原密码错误");
                }
                String np = State.str(pw, "newpasswd");
                if (np == null || np.isEmpty()) {
                    throw new Err("422", "缺少新密码");
                }
                u.passwd = np;
                u.token = null;
                return null;
            }
        });
        r.put("/user/changePhoneNum", new Handler() {
            public JsonObject handle(Call c) {
                State.User u = c.user();
                String phone = c.need("phoneNum");
                if (c.st.userByPhone(phone) != null) {
                    throw new Err("405", "手机号已存在");
                }
                checkCode(c.st, phone, "changePhoneNum", c.p("code"));
                for (State.Lock l : c.st.creditedTo(u)) {
                    for (JsonObject p : l.credits) {
                        if (u.phonenum.equals(State.str(p, "userId"))) {
                            p.addProperty("userId", phone);
                        }
                    }
                }
                u.phonenum = phone;
                u.token = null;
                return null;
            }
        });
        r.put("/user/refreshUserInfo", new Handler() {
            public JsonObject handle(Call c) {
                return State.o("userInfo", c.st.userInfo(c.user()));
            }
        });
        r.put("/app/upgrade", new Handler() {
            public JsonObject handle(Call c) {
                State.Upgrade up = c.st.data.upgrade;
                // the app opens "https://" + url, so the url carries no scheme
                String page = c.st.baseUrl.replaceFirst("^https?://", "") + "/" + up.page;
                return State.o("version", up.version, "url", page);
            }
        });
    }

    /** The code must be the last one issued for this phone and purpose; it is used up. */
    static void checkCode(State st, String phone, String effect, String code) {
        String[] issued = st.codes.get(phone);
        if (issued == null || !issued[1].equals(effect) || !issued[0].equals(code == null ? "" : code.trim())) {
            throw new Err("403", "验证码错误");
        }
        issued[1] = "used";
    }
}
