/*
 * Stand-in for the app's backend: its whole state in memory (accounts, tokens, SMS codes, areas,
 * spaces/locks, rentals, payments, cards, VIP, income, circle), seeded from
 * stubs/server/data.json, plus the builders of the JSON entities the app parses (field names as
 * in the app's entity classes, values as strings).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    // ---- model (Gson reads data.json into these; transient fields are live state only)

    static class Data {
        Upgrade upgrade;
        String lockFeature = "Y";
        String reorderRemindDays = "7";
        int rotaryMoveSeconds;
        String rotaryMaxOperTime = "120";
        String rotaryQueryInterval = "3";
        int shareRewardPerHour = 20;
        Map<String, String> shareContent;
        List<User> users = new ArrayList<User>();
        List<Area> areas = new ArrayList<Area>();
        List<Lock> locks = new ArrayList<Lock>();
        List<Order> orders = new ArrayList<Order>();
        List<VipGroup> vipGroups = new ArrayList<VipGroup>();
        List<CUser> circleUsers = new ArrayList<CUser>();
        List<Topic> topics = new ArrayList<Topic>();
        List<Notice> notices = new ArrayList<Notice>();
        List<Fresh> fresh = new ArrayList<Fresh>();
    }

    static class Upgrade {
        String version;
        String page;
    }

    static class User {
        String userid, phonenum, passwd, userType = "1", circleUserId, pushId, model;
        int balance;
        JsonObject incomeAccount;
        List<Coupon> coupons = new ArrayList<Coupon>();
        List<UserCard> cards = new ArrayList<UserCard>();
        List<Vip> vips = new ArrayList<Vip>();
        List<JsonObject> withdraws = new ArrayList<JsonObject>();
        List<JsonObject> rewards = new ArrayList<JsonObject>();
        transient String token;
        /** Barred from renting by an operator (rentLock answers 470). */
        transient boolean forbidden;
    }

    static class Coupon {
        String couponId, amount, feeThreshold = "0", effTime, expTime;
        boolean used;
        JsonObject usage;
    }

    static class UserCard {
        String orderId, cardId, areaId, effTime, expTime;
        int totalBalance, usedBalance;
        List<CardUse> uses = new ArrayList<CardUse>();
    }

    static class CardUse {
        String parkingOrderId;
        int usedMoney;
    }

    static class Vip {
        String areaId, ruleId, plateNo, effTime, expTime, type, spot;
    }

    static class Area {
        String areaId, areaName, areaCoType = "0", type = "coop", usage = "normal", latitude, longitude,
                address, cityName, province, zoneCode, servicePhone, dinnerType = "0",
                dayStart = "07:00", dayEnd = "19:00";
        int dayRate, nightRate, overtimeRate, prepayment, freeMinutes;
        List<String> maps = new ArrayList<String>();
        List<JsonObject> steps = new ArrayList<JsonObject>();
        List<JsonObject> cards = new ArrayList<JsonObject>();
    }

    static class Period {
        String start, end;
    }

    static class Lock {
        String lockid, bindCode, owner, areaId = "-1", areaName, areaCode = "", storey = "1",
                lockType = "normal", instructionPrefix, btPairCode = "000000", offlineFlag = "Y",
                partnerId, partnerName, rentableFlag = "N", shareState = "none", zoneCode, cityName,
                feature, memberType = "none", saleTime;
        int cost, rentDays;
        boolean member;
        List<JsonObject> idleRanges = new ArrayList<JsonObject>();
        List<Period> rentables = new ArrayList<Period>();
        List<JsonObject> credits = new ArrayList<JsonObject>();
        List<JsonObject> keys = new ArrayList<JsonObject>();
        // live state
        transient boolean published;
        transient String idleStart, idleEnd, publishedAt;
        transient String state = "rise";
        transient String rotary = "unused", rotaryOper;
        transient long rotaryOperAt;
    }

    static class Order {
        String orderId, userid, phone, lockId, plateNo, state, start, end, paymentChannel,
                monthlyFlag = "n", couponId, orderType = "0", idleEnd;
        int prepayment, prepaid, orderMoney, fee, reduction, couponFee, accountFee, cardFee, paymentFee;
        JsonArray detailedFees;
        transient boolean shared;
    }

    /** A payment request: balance ones succeed at once, Alipay/WeChat ones stay UNPAY. */
    static class Trade {
        String tradeNo, userid, kind, ref, channel, status;
        int amount;
    }

    static class VipGroup {
        String groupId, groupName, cityName;
        List<VipArea> areas = new ArrayList<VipArea>();
    }

    static class VipArea {
        String areaId;
        List<Spot> spots = new ArrayList<Spot>();
    }

    static class Spot {
        String ruleId, ruleName, fee, monthlyFee, totalCount, availableCount, effTime, expTime;
        List<JsonObject> timeRanges = new ArrayList<JsonObject>();
    }

    /** A pending VIP or parking-card order (paid only through Alipay/WeChat, so it stays pending). */
    static class PendingOrder {
        String orderId, userid, kind, areaId, ruleId, cardId, plateNo, startTime, endTime, tradeNo;
        boolean cancelled;
    }

    static class CUser {
        String circleUserId, userid, nickname, avatar, gender = "secrecy";
        List<String> tags = new ArrayList<String>();
        Boolean canCreateTopic;
    }

    static class Comment {
        String commentId, user, replyTo, text, createTime;
    }

    static class Topic {
        String topicId, user, text, createTime;
        List<String> images = new ArrayList<String>();
        List<String> likes = new ArrayList<String>();
        List<Comment> comments = new ArrayList<Comment>();
        transient boolean deleted;
    }

    static class Notice {
        String notificationId, user, type, title, titleImage, createTime, webUrl;
        int browseCount;
        List<JsonObject> contents = new ArrayList<JsonObject>();
        List<String> likes = new ArrayList<String>();
        List<Comment> comments = new ArrayList<Comment>();
    }

    static class Fresh {
        String to, freshType, operType, operTime, from, topicId, commentId, notificationId;
        boolean isNew;
    }

    // ---- the state

    Data data;
    String baseUrl = "http://127.0.0.1/ddServer";
    long offsetMs;
    int seq = 100000;
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, Area> areas = new LinkedHashMap<String, Area>();
    final Map<String, Lock> locks = new LinkedHashMap<String, Lock>();
    final List<Order> orders = new ArrayList<Order>();
    final Map<String, Trade> trades = new LinkedHashMap<String, Trade>();
    final Map<String, PendingOrder> pending = new LinkedHashMap<String, PendingOrder>();
    final Map<String, String[]> codes = new HashMap<String, String[]>();
    final Map<String, CUser> cusers = new LinkedHashMap<String, CUser>();
    final List<Topic> topics = new ArrayList<Topic>();
    final List<Notice> notices = new ArrayList<Notice>();
    final List<Fresh> fresh = new ArrayList<Fresh>();
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    final List<JsonObject> feedbacks = new ArrayList<JsonObject>();
    final List<JsonObject> lockReports = new ArrayList<JsonObject>();

    static State load(File file) throws IOException {
        Reader r = new InputStreamReader(new FileInputStream(file), StubServer.UTF8);
        Data d;
        try {
            d = GSON.fromJson(r, Data.class);
        } finally {
            r.close();
        }
        State s = new State();
        s.data = d;
        for (User u : d.users) {
            s.users.put(u.userid, u);
        }
        for (Area a : d.areas) {
            s.areas.put(a.areaId, a);
        }
        long today = s.startOfDay(s.now());
        for (Lock l : d.locks) {
            s.locks.put(l.lockid, l);
            if (l.feature == null) {
                l.feature = d.lockFeature;
            }
            if ("Y".equals(l.rentableFlag)) {
                l.shareState = "approved";
            }
            if (l.rentDays > 0) {
                // an operator's space, published from today 00:00 until rentDays days later
                l.published = true;
                l.idleStart = fmtM(today);
                l.idleEnd = fmtM(today + l.rentDays * 86400000L + 86340000L);
                l.publishedAt = fmt(today);
            }
        }
        s.orders.addAll(d.orders);
        for (CUser c : d.circleUsers) {
            s.cusers.put(c.circleUserId, c);
        }
        for (Topic t : d.topics) {
            for (Comment c : t.comments) {
                c.createTime = c.createTime == null ? t.createTime : c.createTime;
            }
        }
        s.topics.addAll(d.topics);
        s.notices.addAll(d.notices);
        s.fresh.addAll(d.fresh);
        return s;
    }

    // ---- time (wall clock via new Date(), plus an offset tests can move)

    long now() {
        return new Date().getTime() + offsetMs;
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String fmtM(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** Parses the date formats the app sends or the data file holds; -1 if none fits. */
    static long parse(String s) {
        if (s == null) {
            return -1;
        }
        s = s.trim();
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyyMMddHHmmss", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p);
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (ParseException e) {
                // next
            }
        }
        return -1;
    }

    long startOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A new id; six digits, so it never meets the data file's ids. */
    String next(String prefix) {
        return prefix + (++seq);
    }

    static String randomHex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) {
            b.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return b.toString();
    }

    // ---- accounts and tokens

    /** A new token: random part + the yyyyMMdd one year from now (the app checks the date). */
    String issueToken(User u) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.add(Calendar.YEAR, 1);
        u.token = randomHex(24) + new SimpleDateFormat("yyyyMMdd").format(c.getTime());
        return u.token;
    }

    User userByToken(String token) {
        if (token == null || token.length() < 8) {
            return null;
        }
        for (User u : users.values()) {
            if (token.equals(u.token)) {
                long until = parse(token.substring(token.length() - 8, token.length() - 4) + "-"
                        + token.substring(token.length() - 4, token.length() - 2) + "-"
                        + token.substring(token.length() - 2));
                return until >= startOfDay(now()) ? u : null;
            }
        }
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phonenum.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String lastCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    // ---- lookups

    Lock lock(String id) {
        return id == null ? null : locks.get(id.trim().toUpperCase());
    }

    Area area(String id) {
        return id == null ? null : areas.get(id);
    }

    Order order(String id) {
        for (Order o : orders) {
            if (o.orderId.equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The rental that holds the space now (reserved or in use), or null. */
    Order occupant(Lock l) {
        for (Order o : orders) {
            if (o.lockId.equals(l.lockid) && ("prepay".equals(o.state) || "renting".equals(o.state))) {
                return o;
            }
        }
        return null;
    }

    Order orderOf(User u, String... states) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userid.equals(u.userid)) {
                for (String s : states) {
                    if (s.equals(o.state)) {
                        return o;
                    }
                }
            }
        }
        return null;
    }

    /** A space drivers can rent now: published, in its window, not taken. */
    boolean isFree(Lock l) {
        long now = now();
        return l.published && !"-1".equals(l.areaId) && parse(l.idleStart) <= now
                && now < parse(l.idleEnd) && occupant(l) == null;
    }

    List<Lock> locksIn(String areaId) {
        List<Lock> out = new ArrayList<Lock>();
        for (Lock l : locks.values()) {
            if (l.areaId.equals(areaId)) {
                out.add(l);
            }
        }
        return out;
    }

    List<Lock> ownedBy(User u) {
        List<Lock> out = new ArrayList<Lock>();
        for (Lock l : locks.values()) {
            if (u.userid.equals(l.owner)) {
                out.add(l);
            }
        }
        return out;
    }

    List<Lock> creditedTo(User u) {
        List<Lock> out = new ArrayList<Lock>();
        for (Lock l : locks.values()) {
            for (JsonObject p : l.credits) {
                if (u.phonenum.equals(str(p, "userId")) || u.userid.equals(str(p, "userId"))) {
                    out.add(l);
                    break;
                }
            }
        }
        return out;
    }

    /** The user's VIP that covers the area at the given time, or null. */
    Vip vipAt(User u, String areaId, long at) {
        for (Vip v : u.vips) {
            if (v.areaId.equals(areaId) && parse(v.effTime) <= at && at <= parse(v.expTime)) {
                return v;
            }
        }
        return null;
    }

    Spot spot(String areaId, String ruleId) {
        for (VipGroup g : data.vipGroups) {
            for (VipArea a : g.areas) {
                if (a.areaId.equals(areaId)) {
                    for (Spot s : a.spots) {
                        if (ruleId == null || s.ruleId.equals(ruleId)) {
                            return s;
                        }
                    }
                }
            }
        }
        return null;
    }

    int cardBalance(User u, String areaId) {
        int sum = 0;
        long now = now();
        for (UserCard c : u.cards) {
            if (c.areaId.equals(areaId) && parse(c.expTime) >= now) {
                sum += c.totalBalance - c.usedBalance;
            }
        }
        return sum;
    }

    CUser circleUserOf(User u) {
        if (u.circleUserId == null || !cusers.containsKey(u.circleUserId)) {
            CUser c = new CUser();
            c.circleUserId = "CU" + u.userid;
            c.userid = u.userid;
            c.nickname = u.phonenum.substring(0, 3) + "****" + u.phonenum.substring(u.phonenum.length() - 4);
            c.avatar = "avatar-" + u.userid;
            c.tags.add("业主");
            cusers.put(c.circleUserId, c);
            u.circleUserId = c.circleUserId;
        }
        return cusers.get(u.circleUserId);
    }

    // ---- JSON helpers: every scalar goes out as a string, except booleans

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], el(kv[i + 1]));
            }
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof String || v instanceof Number) {
            return new JsonPrimitive(String.valueOf(v));
        }
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<?> items) {
        return (JsonArray) el(items);
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static String yuan(int fen) {
        return String.format("%.2f", fen / 100f);
    }

    String imgUrl(String ref) {
        if (ref == null || ref.startsWith("http")) {
            return ref;
        }
        if (ref.startsWith("up:")) {
            return baseUrl + "/upload/" + ref.substring(3) + ".png";
        }
        return baseUrl + "/img/" + ref + ".png";
    }

    // ---- entity builders

    JsonObject userInfo(User u) {
        List<JsonObject> own = new ArrayList<JsonObject>();
        for (Lock l : ownedBy(u)) {
            own.add(lockInfo(l));
        }
        List<JsonObject> credit = new ArrayList<JsonObject>();
        for (Lock l : creditedTo(u)) {
            credit.add(lockInfo(l));
        }
        List<JsonObject> rent = new ArrayList<JsonObject>();
        Order renting = orderOf(u, "renting");
        if (renting != null) {
            JsonObject li = lockInfo(lock(renting.lockId));
            li.add("currParkingRecord", parkingRecord(renting));
            rent.add(li);
        }
        List<JsonObject> monthly = new ArrayList<JsonObject>();
        List<String> seen = new ArrayList<String>();
        for (Vip v : u.vips) {
            Area a = area(v.areaId);
            if (a != null && vipAt(u, v.areaId, now()) != null && !seen.contains(a.areaId)) {
                seen.add(a.areaId);
                monthly.add(o("areaId", a.areaId, "areaName", a.areaName, "areaMaps", areaMaps(a)));
            }
        }
        Order unpaid = orderOf(u, "unpaid");
        return o("userid", u.userid, "phonenum", u.phonenum, "token", u.token, "userType", u.userType,
                "lockInfos", own, "creditLockInfos", credit, "rentLockInfos", rent,
                "accountInfos", accountInfos(u.balance, u),
                "monthlyAreas", monthly,
                "unpayOrder", unpaid == null ? null : o("lockId", unpaid.lockId),
                "incomeAccount", u.incomeAccount);
    }

    JsonArray accountInfos(int outlay, User u) {
        return arr(java.util.Arrays.asList(
                o("accountType", "outlay", "amount", outlay, "unitType", "0"),
                o("accountType", "income", "amount", withdrawable(u), "unitType", "0")));
    }

    JsonObject lockInfo(Lock l) {
        Area a = area(l.areaId);
        Order occ = occupant(l);
        JsonObject li = o("lockid", l.lockid, "userid", l.owner, "storey", l.storey,
                "areaId", l.areaId, "areaName", a != null ? a.areaName : (l.areaName == null ? "" : l.areaName),
                "areaCode", l.areaCode, "areaCoType", a != null ? a.areaCoType : "0",
                "latitude", a != null ? a.latitude : "0", "longitude", a != null ? a.longitude : "0",
                "state", l.state, "btPairCode", l.btPairCode, "btMac", mac(l.lockid), "bindCode", l.bindCode,
                "creditCount", l.credits.size(), "alarmFlag", "N", "holdLockFlag", "N",
                "offlineFlag", l.offlineFlag, "beeFlag", "N", "instructionPrefix", l.instructionPrefix,
                "lockType", l.lockType, "rentableFlag", l.rentableFlag,
                "cityInfo", cityInfo(l),
                "idleRanges", idleRanges(l),
                "partnerInfo", o("partnerId", l.partnerId, "partnerName", l.partnerName),
                "lockRentableStatus", o("rentable", l.published ? "rentable" : "unrentable",
                        "idleStartTime", l.published ? l.idleStart : "", "idleEndTime", l.published ? l.idleEnd : ""),
                "rotaryLockStatus", o("lockId", l.lockid, "status", l.rotary));
        if (a != null) {
            li.add("rentLockInfo", rentLockInfo(l));
        }
        if (occ != null && "renting".equals(occ.state)) {
            li.add("renterInfo", o("phoneNum", occ.phone, "startTime", fmtM(parse(occ.start))));
        }
        return li;
    }

    static String mac(String lockId) {
        String hex = lockId.length() > 2 ? lockId.substring(2) : lockId;
        StringBuilder b = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            b.append(i == 0 ? "" : ":").append(hex, i, i + 2);
        }
        return b.toString();
    }

    JsonObject cityInfo(Lock l) {
        Area a = area(l.areaId);
        if (a != null) {
            return o("cityName", a.cityName, "province", a.province, "zoneCode", a.zoneCode);
        }
        return o("cityName", l.cityName == null ? "" : l.cityName, "province", "", "zoneCode", l.zoneCode == null ? "" : l.zoneCode);
    }

    JsonArray idleRanges(Lock l) {
        JsonArray a = new JsonArray();
        for (JsonObject r : l.idleRanges) {
            JsonObject c = r.deepCopy();
            c.addProperty("lockId", l.lockid);
            a.add(c);
        }
        return a;
    }

    JsonObject rentLockInfo(Lock l) {
        Area a = area(l.areaId);
        return o("lockId", l.lockid, "idleStartTime", l.idleStart == null ? "" : l.idleStart,
                "idleEndTime", l.idleEnd == null ? "" : l.idleEnd,
                "daytimeRate", yuan(a.dayRate), "nighttimeRate", yuan(a.nightRate), "overtimeRate", yuan(a.overtimeRate),
                "areaCode", l.areaCode, "storey", l.storey, "areaCoType", a.areaCoType, "dinnerType", a.dinnerType,
                "stepFeeRates", a.steps, "areaMaps", areaMaps(a), "lockType", l.lockType);
    }

    JsonArray areaMaps(Area a) {
        JsonArray out = new JsonArray();
        for (String m : a.maps) {
            out.add(o("name", m, "url", imgUrl(m)));
        }
        return out;
    }

    JsonObject areaInfo(Area a) {
        return o("areaId", a.areaId, "areaName", a.areaName,
                "cityInfo", o("cityName", a.cityName, "province", a.province, "zoneCode", a.zoneCode));
    }

    JsonObject parkingRecord(Order r) {
        Lock l = lock(r.lockId);
        Area a = l == null ? null : area(l.areaId);
        long start = parse(r.start);
        long end = r.end == null ? now() : parse(r.end);
        return o("orderId", r.orderId, "orderType", r.orderType, "lockId", r.lockId,
                "storey", l == null ? "" : l.storey, "areaCode", l == null ? "" : l.areaCode,
                "areaName", a == null ? "" : a.areaName, "areaCoType", a == null ? "0" : a.areaCoType,
                "plateNo", r.plateNo, "startTime", r.start, "endTime", r.end == null ? "" : r.end,
                "duration", Math.max(0, (end - start) / 60000), "monthlyFlag", r.monthlyFlag,
                "fee", r.fee, "couponFee", r.couponFee, "accountFee", r.accountFee, "paymentFee", r.paymentFee,
                "paymentChannel", r.paymentChannel == null ? "" : r.paymentChannel,
                "lockIdleEndTime", l == null || l.idleEnd == null ? "" : l.idleEnd,
                "detailedFees", r.detailedFees == null ? new JsonArray() : r.detailedFees);
    }

    /** Coupon status from the state: used, expired ("invalid") or unused. */
    JsonObject coupon(Coupon c) {
        String status = c.used ? "used" : parse(c.expTime) < now() ? "invalid" : "unused";
        return o("couponId", c.couponId, "amount", c.amount, "feeThreshold", c.feeThreshold,
                "effTime", c.effTime, "expTime", c.expTime, "status", status, "usage", c.usage);
    }

    JsonObject monthlyType(Vip v) {
        Area a = area(v.areaId);
        return o("areaId", v.areaId, "areaName", a == null ? "" : a.areaName, "ruleId", v.ruleId,
                "plateNo", v.plateNo, "effTime", v.effTime, "expTime", v.expTime, "type", v.type);
    }

    JsonObject memberSpot(String areaId, Spot s) {
        return o("areaId", areaId, "effTime", s.effTime, "expTime", s.expTime, "totalCount", s.totalCount,
                "availableCount", s.availableCount, "fee", s.fee, "monthlyFee", s.monthlyFee,
                "memberInfo", o("ruleId", s.ruleId, "ruleName", s.ruleName, "timeRanges", s.timeRanges));
    }

    /** A VIP group with its areas (optionally one area / one rule only). */
    JsonObject memberGroup(VipGroup g, String areaId, String ruleId) {
        List<JsonObject> areaInfos = new ArrayList<JsonObject>();
        for (VipArea va : g.areas) {
            if (areaId != null && !areaId.equals(va.areaId)) {
                continue;
            }
            List<JsonObject> spots = new ArrayList<JsonObject>();
            for (Spot s : va.spots) {
                if (ruleId == null || ruleId.equals(s.ruleId)) {
                    spots.add(memberSpot(va.areaId, s));
                }
            }
            Area a = area(va.areaId);
            areaInfos.add(o("areaName", a.areaName, "areaId", a.areaId, "cityName", a.cityName, "memberSpotInfos", spots));
        }
        return o("cityName", g.cityName, "groupName", g.groupName, "groupId", g.groupId, "memberAreaInfos", areaInfos);
    }

    // ---- owner income, all derived from the state

    /** Rentals of the user's own spaces in the given states. */
    List<Order> rentalsOfOwner(User u, String state) {
        List<Order> out = new ArrayList<Order>();
        for (Order o : orders) {
            Lock l = lock(o.lockId);
            if (l != null && u.userid.equals(l.owner) && state.equals(o.state)) {
                out.add(o);
            }
        }
        return out;
    }

    int totalIncome(User u) {
        int sum = 0;
        for (Order o : rentalsOfOwner(u, "paid")) {
            sum += o.fee;
        }
        return sum;
    }

    int rewardMoney(User u) {
        int sum = 0;
        for (JsonObject r : u.rewards) {
            sum += Integer.parseInt(str(r, "money"));
        }
        return sum;
    }

    /** Income + rewards − withdrawals that did not fail. */
    int withdrawable(User u) {
        int sum = totalIncome(u) + rewardMoney(u);
        for (JsonObject w : u.withdraws) {
            if (!"error".equals(str(w, "status"))) {
                sum -= Integer.parseInt(str(w, "money"));
            }
        }
        return sum;
    }

    // ---- circle

    JsonObject circleUser(String id) {
        CUser c = cusers.get(id);
        if (c == null) {
            return null;
        }
        return o("circleUserId", c.circleUserId, "nickname", c.nickname, "avatar", imgUrl(c.avatar),
                "tags", c.tags, "gender", c.gender);
    }

    JsonObject comment(Comment c, String topicId, String notificationId) {
        return o("commentId", c.commentId, "topicId", topicId, "notificationId", notificationId,
                "commentUser", circleUser(c.user), "replyUser", c.replyTo == null ? null : circleUser(c.replyTo),
                "text", c.text, "createTime", c.createTime);
    }

    JsonObject topic(Topic t, String viewer) {
        List<String> thumbs = new ArrayList<String>();
        List<String> originals = new ArrayList<String>();
        for (String i : t.images) {
            thumbs.add(imgUrl(i) + "?thumb=1");
            originals.add(imgUrl(i));
        }
        List<JsonObject> likeUsers = new ArrayList<JsonObject>();
        for (String id : t.likes) {
            likeUsers.add(circleUser(id));
        }
        // a topic carries its first comments; the detail screen pages the rest (queryTopicComments)
        List<JsonObject> comments = new ArrayList<JsonObject>();
        for (Comment c : t.comments.subList(0, Math.min(3, t.comments.size()))) {
            comments.add(comment(c, t.topicId, null));
        }
        return o("topicId", t.topicId, "isLike", String.valueOf(t.likes.contains(viewer)),
                "commentCount", t.comments.size(), "likeCount", t.likes.size(), "createTime", t.createTime,
                "text", t.text, "images", thumbs, "originalImages", originals, "likeUsers", likeUsers,
                "comments", comments, "user", circleUser(t.user));
    }

    JsonObject noticeTitle(Notice n, String viewer) {
        return o("notificationId", n.notificationId, "titleImage", imgUrl(n.titleImage), "type", n.type,
                "title", n.title, "createTime", n.createTime, "isLike", n.likes.contains(viewer),
                "user", circleUser(n.user));
    }

    Topic topic(String id) {
        for (Topic t : topics) {
            if (t.topicId.equals(id) && !t.deleted) {
                return t;
            }
        }
        return null;
    }

    Notice notice(String id) {
        for (Notice n : notices) {
            if (n.notificationId.equals(id)) {
                return n;
            }
        }
        return null;
    }
}
