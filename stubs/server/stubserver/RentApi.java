/*
 * Stand-in for the app's backend: finding and renting a space (endpoints.md section 3, E9-E27):
 * areas by position and type with free-space counts, spaces of an area, monthly/member spaces,
 * renting with a prepayment from the area's rates, cancelling, rotary garage moves, the bill
 * (day/night or step rates, overtime, VIP, coupons, parking card, balance), payments (balance
 * settles at once; Alipay/WeChat stay unpaid), payment results, parking records, sharing,
 * lock and feedback reports.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubserver.State.Area;
import stubserver.State.Lock;
import stubserver.State.Order;
import stubserver.State.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Err;
import stubserver.StubServer.Handler;

class RentApi {

    static void register(Map<String, Handler> r) {
        r.put("/user/queryAreas", new Handler() {
            public JsonObject handle(Call c) {
                final double lat, lon, len;
                try {
                    lat = Double.parseDouble(c.need("latitude"));
                    lon = Double.parseDouble(c.need("longitude"));
                } catch (NumberFormatException e) {
                    throw new Err("423", "无效的经纬度");
                }
                try {
                    len = Double.parseDouble(c.need("length"));
                } catch (NumberFormatException e) {
                    throw new Err("424", "无效的距离");
                }
                if (len <= 0) {
                    throw new Err("424", "无效的距离");
                }
                String type = c.p("areaType", "all");
                String usage = c.p("usage", "normal");
                List<Area> found = new ArrayList<Area>();
                for (Area a : c.st.areas.values()) {
                    if (("all".equals(type) || type.equals(a.type)) && usage.equals(a.usage)
                            && km(lat, lon, a) <= len) {
                        found.add(a);
                    }
                }
                if (found.isEmpty()) {
                    throw new Err("415", "更多车位正在筹备中，敬请期待");
                }
                Collections.sort(found, new Comparator<Area>() {
                    public int compare(Area x, Area y) {
                        return Double.compare(km(lat, lon, x), km(lat, lon, y));
                    }
                });
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (Area a : found) {
                    int free = 0;
                    for (Lock l : c.st.locksIn(a.areaId)) {
                        if (!l.member && c.st.isFree(l)) {
                            free++;
                        }
                    }
                    int high = "1".equals(a.dinnerType) ? stepHourly(a) : Math.max(a.dayRate, a.nightRate);
                    int low = "1".equals(a.dinnerType) ? stepHourly(a) : Math.min(a.dayRate, a.nightRate);
                    out.add(State.o("areaId", a.areaId, "areaName", a.areaName, "areaCoType", a.areaCoType,
                            "longitude", a.longitude, "latitude", a.latitude, "address", a.address,
                            "lockNum", free, "highestRate", State.yuan(high), "lowestRate", State.yuan(low),
                            "areaMaps", c.st.areaMaps(a)));
                }
                return State.o("areaLockInfos", out);
            }
        });
        r.put("/user/queryLocksInArea", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                List<JsonObject> locks = page(freeSpaces(c.st, c.need("areaId")), c);
                if (locks.isEmpty()) {
                    throw new Err("415", "无更多可用车位");
                }
                return State.o("locks", locks);
            }
        });
        r.put("/user/queryParkingCardInArea", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                Area a = c.st.area(c.need("areaId"));
                List<JsonObject> out = new ArrayList<JsonObject>();
                if (a != null) {
                    for (JsonObject card : a.cards) {
                        out.add(State.o("parkingCard", card, "areaInfo", c.st.areaInfo(a)));
                    }
                }
                return State.o("parkingCards", out);
            }
        });
        r.put("/user/queryUserMonthlyType", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                String areaId = c.p("areaId");
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (State.Vip v : u.vips) {
                    if (areaId == null || areaId.equals(v.areaId)) {
                        out.add(c.st.monthlyType(v));
                    }
                }
                return State.o("monthlyTypes", out);
            }
        });
        r.put("/user/queryLocksInAreaMonthly", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Area a = c.st.area(c.need("areaId"));
                if (a == null) {
                    throw new Err("412", "无效的区域");
                }
                long now = c.st.now();
                State.Vip vip = c.st.vipAt(u, a.areaId, now);
                List<JsonObject> member = new ArrayList<JsonObject>();
                if (vip != null && vip.spot != null) {
                    Lock spot = c.st.lock(vip.spot);
                    Order occ = spot == null ? null : c.st.occupant(spot);
                    if (spot != null && (occ == null || occ.userid.equals(u.userid))) {
                        member.add(c.st.rentLockInfo(spot));
                    }
                }
                List<JsonObject> normal = page(freeSpaces(c.st, a.areaId), c);
                JsonObject day = dayInfo(c.st, vip, now);
                JsonObject out = State.o("areaMaps", c.st.areaMaps(a), "memberLocks", member,
                        "normalLocks", normal, "monthlyDayInfo", day);
                if (member.isEmpty() && normal.isEmpty()) {
                    throw new Err("415", "无更多可用车位", out);
                }
                return out;
            }
        });
        r.put("/user/rentLock", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = c.st.lock(c.need("lockId"));
                String plate = c.need("plateNo").toUpperCase();
                if (l == null || "-1".equals(l.areaId)) {
                    throw new Err("444", "地锁不存在或无权操作");
                }
                if (u.forbidden) {
                    throw new Err("470", "禁止使用");
                }
                if (u.userid.equals(l.owner)) {
                    throw new Err("417", "您是该车位的主人");
                }
                if (c.st.orderOf(u, "prepay", "renting") != null) {
                    throw new Err("420", "您已租用了车位");
                }
                if (c.st.orderOf(u, "unpaid") != null) {
                    throw new Err("421", "您有未支付的停车账单");
                }
                Order occ = c.st.occupant(l);
                if (occ != null) {
                    throw new Err("416", "该车位已被租用");
                }
                long now = c.st.now();
                State.Vip vip = c.st.vipAt(u, l.areaId, now);
                if (l.member && (vip == null || !l.lockid.equals(vip.spot))) {
                    throw new Err("444", "地锁不存在或无权操作");
                }
                if (!c.st.isFree(l)) {
                    throw new Err("444", "该车位当前不可租用");
                }
                if (plate.length() < 7) {
                    throw new Err("422", "车牌号无效");
                }
                Area a = c.st.area(l.areaId);
                Order o = new Order();
                o.orderId = c.st.next("O");
                o.userid = u.userid;
                o.phone = u.phonenum;
                o.lockId = l.lockid;
                o.plateNo = plate;
                o.state = "prepay";
                o.start = State.fmt(now);
                o.idleEnd = l.idleEnd;
                o.prepayment = memberNow(c.st, vip, now) ? 0 : a.prepayment;
                c.st.orders.add(o);
                int actual = u.balance >= o.prepayment ? 0 : o.prepayment;
                int left = actual == 0 ? u.balance - o.prepayment : u.balance;
                return State.o("prepayment", o.prepayment, "actualPrepayment", actual, "orderId", o.orderId,
                        "accountInfos", c.st.accountInfos(u.balance, u),
                        "accountInfos2", c.st.accountInfos(left, u), "prepayMsg", "");
            }
        });
        r.put("/user/queryMemberLocksInArea", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                String areaId = c.p("areaId");
                String ruleId = c.p("ruleId");
                for (State.VipGroup g : c.st.data.vipGroups) {
                    for (State.VipArea va : g.areas) {
                        if (areaId == null || areaId.equals(va.areaId)) {
                            return State.o("memberAreaGroupInfo", c.st.memberGroup(g, areaId, ruleId));
                        }
                    }
                }
                return null;
            }
        });
        r.put("/user/cancelRental", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Order o = c.st.order(c.need("orderId"));
                if (o == null || !o.userid.equals(u.userid)) {
                    throw new Err("445", "无效的orderid");
                }
                if (!"prepay".equals(o.state)) {
                    throw new Err("490", "订单已支付");
                }
                o.state = "cancelled";
                o.end = State.fmt(c.st.now());
                return null;
            }
        });
        r.put("/user/queryAreaServiceInfo", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                Area a = c.st.area(c.need("areaId"));
                if (a == null) {
                    throw new Err("412", "无效的区域");
                }
                return State.o("serviceInfo", State.o("areaId", a.areaId, "phoneNum", a.servicePhone, "phoneType", "hotline"));
            }
        });
        r.put("/user/queryRotaryLockStatus", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = rotary(c, u);
                progress(c.st, l);
                return State.o("status", State.o("lockId", l.lockid, "status", l.rotary));
            }
        });
        r.put("/user/operRotaryLock", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = rotary(c, u);
                String oper = c.p("oper", "");
                if (!"in".equals(oper) && !"out".equals(oper)) {
                    throw new Err("672", "无效的 oper 值");
                }
                try {
                    double lat = Double.parseDouble(c.need("latitude"));
                    double lon = Double.parseDouble(c.need("longitude"));
                    if (km(lat, lon, c.st.area(l.areaId)) > 2) {
                        throw new Err("671", "距离立体车位太远，不可操作车位");
                    }
                } catch (NumberFormatException e) {
                    throw new Err("671", "距离立体车位太远，不可操作车位");
                }
                progress(c.st, l);
                if (l.rotaryOper != null || ("in".equals(oper) && "used".equals(l.rotary))) {
                    throw new Err("673", "立体车位正在被使用");
                }
                if ("out".equals(oper) && !"used".equals(l.rotary)) {
                    throw new Err("674", "立体车位上未停放车辆");
                }
                l.rotaryOper = oper;
                l.rotaryOperAt = c.st.now();
                return State.o("operAttr", State.o("maxOperTime", c.st.data.rotaryMaxOperTime,
                        "queryStatusInterval", c.st.data.rotaryQueryInterval));
            }
        });
        r.put("/user/paymentRequest", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                String lockId = c.need("lockId");
                Order o = null;
                for (Order x : c.st.orders) {
                    if (x.userid.equals(u.userid) && x.lockId.equalsIgnoreCase(lockId)
                            && ("renting".equals(x.state) || "unpaid".equals(x.state))) {
                        o = x;
                    }
                }
                if (o == null) {
                    throw new Err("419", "您未租用此车位");
                }
                if ("renting".equals(o.state)) {
                    o.end = State.fmt(c.st.now());
                    o.state = "unpaid";
                    bill(c.st, u, o);
                }
                Lock l = c.st.lock(o.lockId);
                Area a = c.st.area(l.areaId);
                int cardBalance = c.st.cardBalance(u, l.areaId);
                List<JsonObject> coupons = new ArrayList<JsonObject>();
                for (State.Coupon cp : u.coupons) {
                    if ("unused".equals(State.str(c.st.coupon(cp), "status")) && Integer.parseInt(cp.feeThreshold) <= o.fee) {
                        coupons.add(c.st.coupon(cp));
                    }
                }
                int outlay = u.balance + o.prepaid;
                return State.o("money", o.fee, "orderMoney", o.orderMoney, "actualMoney", o.fee,
                        "reduction", o.reduction, "orderId", o.orderId, "startTime", o.start, "endTime", o.end,
                        "duration", minutes(o), "freeDuration", a.freeMinutes,
                        "accountInfos", c.st.accountInfos(outlay, u), "accountInfos2", c.st.accountInfos(outlay, u),
                        "detailedFees", o.detailedFees, "couponRecords", coupons, "plateNo", o.plateNo,
                        "parkingCardDeduction", Math.min(cardBalance, o.fee), "parkingCardBalance", cardBalance,
                        "monthlyFlag", o.monthlyFlag);
            }
        });
        r.put("/user/payment", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                String channel = c.p("paymentChannel", "");
                if (!"balance".equals(channel) && !"alipay".equals(channel) && !"weixin".equals(channel)) {
                    throw new Err("440", "无效的支付渠道");
                }
                String type = c.p("paymentType", "");
                boolean useBalance = "y".equalsIgnoreCase(c.p("useBalance", "n")) || "balance".equals(channel);
                if ("prepay".equals(type)) {
                    return payPrepay(c, u, channel, useBalance);
                }
                if ("rentFee".equals(type)) {
                    return payRentFee(c, u, channel, useBalance);
                }
                throw new Err("441", "无效的支付类型");
            }
        });
        r.put("/user/queryPaymentResult", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                State.Trade t = c.st.trades.get(c.p("tradeNo", ""));
                if (t == null || !t.userid.equals(u.userid)) {
                    throw new Err("442", "无此订单");
                }
                String msg = "SUCCESS".equals(t.status) ? "支付成功" : "UNPAY".equals(t.status) ? "NOTPAY" : "FAIL";
                return State.o("resultCode", t.status, "resultMsg", msg);
            }
        });
        r.put("/user/parkingRecordRequest", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                List<Order> done = new ArrayList<Order>();
                for (Order o : c.st.orders) {
                    if (o.userid.equals(u.userid) && ("paid".equals(o.state) || "unpaid".equals(o.state))) {
                        done.add(o);
                    }
                }
                Collections.sort(done, new Comparator<Order>() {
                    public int compare(Order x, Order y) {
                        return Long.compare(State.parse(y.end), State.parse(x.end));
                    }
                });
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (Order o : page(done, c)) {
                    out.add(c.st.parkingRecord(o));
                }
                if (out.isEmpty()) {
                    throw new Err("430", "无停车历史记录");
                }
                return State.o("parkingRecords", out);
            }
        });
        r.put("/user/shareParking", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Order o = c.st.orderOf(u, "paid");
                if (o == null || o.shared || c.st.data.shareContent == null) {
                    throw new Err("600", "暂无分享活动");
                }
                o.shared = true;
                Map<String, String> sc = c.st.data.shareContent;
                return State.o("content", State.o("title", sc.get("title"), "description", sc.get("description"),
                        "url", c.st.baseUrl + "/html/share.html?orderId=" + o.orderId));
            }
        });
        r.put("/user/reportUserFeedback", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = c.st.lock(c.need("lockId"));
                if (l == null) {
                    throw new Err("444", "地锁不存在或无权操作");
                }
                c.st.feedbacks.add(State.o("userid", u.userid, "lockId", l.lockid, "signalStrength",
                        c.p("signalStrength", "0"), "model", c.p("model", ""), "time", State.fmt(c.st.now())));
                Area a = c.st.area(l.areaId);
                int n = 0;
                for (JsonObject f : c.st.feedbacks) {
                    n += l.lockid.equals(State.str(f, "lockId")) ? 1 : 0;
                }
                return State.o("message", "已收到您对车位锁" + l.areaCode + "的第" + n + "次故障反馈（信号强度"
                        + c.p("signalStrength", "0") + "），客服将尽快处理，服务电话 "
                        + (a == null ? "4000-123-456" : a.servicePhone));
            }
        });
        r.put("/user/reportLock", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = c.st.lock(c.need("lockid"));
                if (l == null || !mayOperate(c.st, u, l)) {
                    throw new Err("444", "地锁不存在或无权操作");
                }
                JsonObject rep = new JsonObject();
                for (Map.Entry<String, String> e : c.params.entrySet()) {
                    rep.addProperty(e.getKey(), e.getValue());
                }
                rep.addProperty("userid", u.userid);
                c.st.lockReports.add(rep);
                if ("bleSuc".equals(c.p("lockResult")) && ("rise".equals(c.p("oper")) || "drop".equals(c.p("oper")))) {
                    l.state = c.p("oper");
                }
                return null;
            }
        });
    }

    // ---- renting helpers

    static double km(double lat, double lon, Area a) {
        double lat2 = Double.parseDouble(a.latitude), lon2 = Double.parseDouble(a.longitude);
        double dLat = Math.toRadians(lat2 - lat), dLon = Math.toRadians(lon2 - lon);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static <T> List<T> page(List<T> all, Call c) {
        int offset = Math.max(0, c.i("offset", 0));
        int count = Math.max(1, c.i("count", 10));
        return new ArrayList<T>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + count)));
    }

    static List<JsonObject> freeSpaces(State st, String areaId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Lock l : st.locksIn(areaId)) {
            if (!l.member && st.isFree(l)) {
                out.add(st.rentLockInfo(l));
            }
        }
        return out;
    }

    static int stepHourly(Area a) {
        for (JsonObject s : a.steps) {
            if ("-1".equals(State.str(s, "upperLimit"))) {
                return Integer.parseInt(State.str(s, "feeRate")) * 60 / Integer.parseInt(State.str(s, "rateUnit"));
            }
        }
        return 0;
    }

    /** Today's time range of the VIP's rule; type "y" when the member may park now. */
    static JsonObject dayInfo(State st, State.Vip vip, long now) {
        if (vip == null) {
            return State.o("startTime", "00:00", "endTime", "00:00", "type", "n");
        }
        State.Spot s = st.spot(vip.areaId, vip.ruleId);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(now);
        int dow = cal.get(java.util.Calendar.DAY_OF_WEEK);
        String kind = dow == java.util.Calendar.SATURDAY || dow == java.util.Calendar.SUNDAY ? "weekend" : "weekday";
        String from = "00:00", to = "24:00";
        if (s != null) {
            for (JsonObject tr : s.timeRanges) {
                if (kind.equals(State.str(tr, "type"))) {
                    from = State.str(tr, "startTime");
                    to = State.str(tr, "endTime");
                }
            }
        }
        int m = cal.get(java.util.Calendar.HOUR_OF_DAY) * 60 + cal.get(java.util.Calendar.MINUTE);
        int f = hm(from), t = hm(to);
        boolean in = f < t ? (m >= f && m < t) : f > t && (m >= f || m < t);
        return State.o("startTime", from, "endTime", to, "type", in ? "y" : "n");
    }

    /** A VIP that is valid and inside its rule's time range at that moment. */
    static boolean memberNow(State st, State.Vip vip, long at) {
        return vip != null && "y".equals(State.str(dayInfo(st, vip, at), "type"));
    }

    static int hm(String s) {
        String[] p = s.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static boolean mayOperate(State st, User u, Lock l) {
        if (u.userid.equals(l.owner) || st.creditedTo(u).contains(l)) {
            return true;
        }
        Order occ = st.occupant(l);
        return occ != null && occ.userid.equals(u.userid);
    }

    static Lock rotary(Call c, User u) {
        Lock l = c.st.lock(c.need("lockId"));
        if (l == null || !mayOperate(c.st, u, l)) {
            throw new Err("444", "地锁不存在或无权操作");
        }
        if (!"rotary".equals(l.lockType)) {
            throw new Err("670", "非立体车库车位");
        }
        return l;
    }

    /** A car moves in or out of the garage rotaryMoveSeconds after the order to do so. */
    static void progress(State st, Lock l) {
        if (l.rotaryOper != null && st.now() - l.rotaryOperAt >= st.data.rotaryMoveSeconds * 1000L) {
            l.rotary = "in".equals(l.rotaryOper) ? "used" : "unused";
            l.rotaryOper = null;
        }
    }

    static long minutes(Order o) {
        return Math.max(0, (State.parse(o.end) - State.parse(o.start) + 59999) / 60000);
    }

    // ---- the bill

    /** Computes the fee of an ended rental from the area's rates, overtime and the user's VIP. */
    static void bill(State st, User u, Order o) {
        Lock l = st.lock(o.lockId);
        Area a = st.area(l.areaId);
        long s = State.parse(o.start), e = State.parse(o.end);
        long idleEnd = o.idleEnd == null ? -1 : State.parse(o.idleEnd);
        long normalEnd = idleEnd > 0 ? Math.max(s, Math.min(e, idleEnd)) : e;
        JsonArray details = new JsonArray();
        int normal = 0, over = 0;
        if (minutes(o) > a.freeMinutes) {
            long mins = (normalEnd - s + 59999) / 60000;
            JsonArray rates = new JsonArray();
            if ("1".equals(a.dinnerType)) {
                normal = stepFee(a, mins);
                rates.add(State.o("feeType", "allday", "feeRate", State.yuan(stepHourly(a))));
            } else {
                long day = 0, night = 0;
                int dayStart = hm(a.dayStart), dayEnd = hm(a.dayEnd);
                for (long t = s; t < normalEnd; t += 60000) {
                    long local = t + TimeZone.getDefault().getOffset(t);
                    int m = (int) ((local / 60000) % 1440);
                    if (m >= dayStart && m < dayEnd) {
                        day++;
                    } else {
                        night++;
                    }
                }
                normal = (int) Math.round(day * a.dayRate / 60.0 + night * a.nightRate / 60.0);
                rates.add(State.o("feeType", "day", "feeRate", State.yuan(a.dayRate)));
                rates.add(State.o("feeType", "night", "feeRate", State.yuan(a.nightRate)));
            }
            details.add(State.o("feeType", "normal", "feeRate", State.yuan("1".equals(a.dinnerType) ? stepHourly(a) : a.dayRate),
                    "startTime", o.start, "endTime", State.fmt(normalEnd), "money", normal, "feeRates", rates));
            if (e > normalEnd) {
                over = (int) Math.ceil(((e - normalEnd) / 60000.0) * a.overtimeRate / 60.0);
                JsonArray or = new JsonArray();
                or.add(State.o("feeType", "overtime", "feeRate", State.yuan(a.overtimeRate)));
                details.add(State.o("feeType", "overtime", "feeRate", State.yuan(a.overtimeRate),
                        "startTime", State.fmt(normalEnd), "endTime", o.end, "money", over, "feeRates", or));
            }
        }
        o.orderMoney = normal + over;
        o.detailedFees = details;
        if (memberNow(st, st.vipAt(u, a.areaId, s), s)) {
            o.reduction = o.orderMoney;
            o.monthlyFlag = "y";
        } else {
            o.reduction = 0;
            o.monthlyFlag = "n";
        }
        o.fee = o.orderMoney - o.reduction;
    }

    /** Step rates: the bounded tier is a flat fee, the open tier costs feeRate per rateUnit minutes. */
    static int stepFee(Area a, long mins) {
        int fee = 0;
        for (JsonObject t : a.steps) {
            int lower = Integer.parseInt(State.str(t, "lowerLimit"));
            int rate = Integer.parseInt(State.str(t, "feeRate"));
            if ("-1".equals(State.str(t, "upperLimit"))) {
                if (mins > lower) {
                    int unit = Integer.parseInt(State.str(t, "rateUnit"));
                    fee += (int) ((mins - lower + unit - 1) / unit) * rate;
                }
            } else if (mins > lower) {
                fee += rate;
            }
        }
        return fee;
    }

    // ---- payments

    static State.Trade trade(State st, User u, String kind, String ref, String channel, int amount) {
        State.Trade t = new State.Trade();
        t.tradeNo = st.next("TN");
        t.userid = u.userid;
        t.kind = kind;
        t.ref = ref;
        t.channel = channel;
        t.amount = amount;
        t.status = "balance".equals(channel) ? "SUCCESS" : "UNPAY";
        st.trades.put(t.tradeNo, t);
        return t;
    }

    /** What the app hands to the payment SDKs (these trades are never paid by the stub). */
    static JsonObject paymentReq(State st, State.Trade t) {
        if ("alipay".equals(t.channel)) {
            return State.o("paymentChannel", "alipay", "paymentReqAlipay", State.o("paymentMsg",
                    "out_trade_no=\"" + t.tradeNo + "\"&total_fee=\"" + State.yuan(t.amount) + "\"&subject=\"" + t.kind + "\""));
        }
        if ("weixin".equals(t.channel)) {
            // Unlike a real WeChat Pay app request, whose sign is computed over the other fields
            // with the merchant key, the sign here is random hex and the appId and partnerId are
            // fixed strings, so the WeChat SDK cannot complete a payment from it.
            return State.o("paymentChannel", "weixin", "paymentReqWeixin", State.o("appId", "WX_APP_ID_PLACEHOLDER",
                    "partnerId", "stub", "prepayId", t.tradeNo, "packageValue", "Sign=WXPay",
                    "nonceStr", State.randomHex(16), "timeStamp", st.now() / 1000, "sign", State.randomHex(32)));
        }
        return State.o("paymentChannel", "balance");
    }

    /** A reservation not prepaid within this time has lapsed: paying it answers 443 and frees the space. */
    static final int PREPAY_MINUTES = 15;

    static JsonObject payPrepay(Call c, User u, String channel, boolean useBalance) {
        Order o = c.st.orderOf(u, "prepay");
        if (o == null) {
            if (c.st.orderOf(u, "renting") != null) {
                throw new Err("491", "您已完成支付");
            }
            throw new Err("419", "您未租用此车位");
        }
        if (c.st.now() - State.parse(o.start) > PREPAY_MINUTES * 60000L) {
            o.state = "cancelled";
            o.end = State.fmt(c.st.now());
            throw new Err("443", "订单已超时，支付失败");
        }
        State.Trade t;
        if (useBalance && u.balance >= o.prepayment) {
            u.balance -= o.prepayment;
            o.prepaid = o.prepayment;
            o.state = "renting";
            t = trade(c.st, u, "prepay", o.orderId, "balance", o.prepayment);
        } else if ("balance".equals(channel)) {
            throw new Err("493", "余额不足");
        } else {
            int rest = o.prepayment - (useBalance ? Math.max(0, u.balance) : 0);
            t = trade(c.st, u, "prepay", o.orderId, channel, rest);
        }
        return State.o("paymentReq", paymentReq(c.st, t), "tradeNo", t.tradeNo);
    }

    /** Coupon, then parking card, then balance (with the prepaid deposit); the rest by channel. */
    static JsonObject payRentFee(Call c, User u, String channel, boolean useBalance) {
        Order o = c.st.orderOf(u, "unpaid");
        if (o == null) {
            if (c.st.orderOf(u, "renting") != null) {
                throw new Err("442", "尚未生成账单");
            }
            throw new Err("419", "您未租用此车位");
        }
        Lock l = c.st.lock(o.lockId);
        State.Coupon coupon = coupon(c, u, o);
        int rest = o.fee;
        int couponFee = coupon == null ? 0 : Math.min(rest, Integer.parseInt(coupon.amount));
        rest -= couponFee;
        int cardFee = Math.min(rest, c.st.cardBalance(u, l.areaId));
        rest -= cardFee;
        int outlay = u.balance + o.prepaid;
        int accountFee = 0, newBalance = outlay;
        if (useBalance && outlay > 0) {
            accountFee = Math.min(rest, outlay);
            rest -= accountFee;
            newBalance = outlay - accountFee;
        } else if (outlay < 0) {
            rest += -outlay;
            newBalance = 0;
        }
        if (rest > 0 && "balance".equals(channel)) {
            throw new Err("493", "余额不足");
        }
        State.Trade t = trade(c.st, u, "rentFee", o.orderId, rest > 0 ? channel : "balance", rest);
        if (rest <= 0) {
            u.balance = newBalance;
            o.prepaid = 0;
            o.state = "paid";
            o.couponFee = couponFee;
            o.cardFee = cardFee;
            o.accountFee = accountFee;
            o.paymentFee = 0;
            o.paymentChannel = "balance";
            if (coupon != null && couponFee > 0) {
                coupon.used = true;
                o.couponId = coupon.couponId;
            }
            useCards(c.st, u, l.areaId, o.orderId, cardFee);
        }
        return State.o("paymentReq", paymentReq(c.st, t), "tradeNo", t.tradeNo);
    }

    /** The first coupon of couponRecords, checked against the user's coupons (481-484). */
    static State.Coupon coupon(Call c, User u, Order o) {
        String raw = c.p("couponRecords");
        if (raw == null || raw.trim().isEmpty()) {
            return null;
        }
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(raw);
        } catch (RuntimeException e) {
            throw new Err("481", "停车券不存在");
        }
        if (!parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            return null;
        }
        String id = State.str(parsed.getAsJsonArray().get(0).getAsJsonObject(), "couponId");
        for (State.Coupon cp : u.coupons) {
            if (cp.couponId.equals(id)) {
                if (cp.used) {
                    throw new Err("483", "停车券已使用");
                }
                if (State.parse(cp.expTime) < c.st.now()) {
                    throw new Err("482", "停车券已过期");
                }
                if (Integer.parseInt(cp.feeThreshold) > o.fee) {
                    throw new Err("484", "未达到停车券使用条件");
                }
                return cp;
            }
        }
        throw new Err("481", "停车券不存在");
    }

    static void useCards(State st, User u, String areaId, String orderId, int amount) {
        for (State.UserCard card : u.cards) {
            if (amount <= 0) {
                break;
            }
            int left = card.totalBalance - card.usedBalance;
            if (card.areaId.equals(areaId) && left > 0 && State.parse(card.expTime) >= st.now()) {
                int take = Math.min(left, amount);
                card.usedBalance += take;
                amount -= take;
                State.CardUse use = new State.CardUse();
                use.parkingOrderId = orderId;
                use.usedMoney = take;
                card.uses.add(use);
            }
        }
    }
}
