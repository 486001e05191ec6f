/*
 * Stand-in for the app's backend: money, records, coupons, parking cards and VIP
 * (endpoints.md sections 5-7, E47-E73): withdrawable income, rewards, summary, rent and reward
 * records, lock costs, member records, withdrawals, rent-out records, coupons and counters,
 * parking cards (orders stay unpaid: Alipay/WeChat only), VIP areas and member-spot orders.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.State.Area;
import stubserver.State.Lock;
import stubserver.State.Order;
import stubserver.State.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Err;
import stubserver.StubServer.Handler;

/**
 * Registers in-memory handlers for money, record, coupon, parking-card and VIP paths into the
 * given map; each handler reads or changes the shared State reached through the Call and answers
 * with a JsonObject, or null for actions with no payload. List endpoints build JsonObjects, order
 * many of them newest first, and pass them through RentApi.page; the reward and rent record
 * endpoints throw an Err code when that page comes back empty. Card and VIP orders create a
 * PendingOrder and a Trade and return a payment request, and cancelPending marks the order
 * cancelled and sets its trade to FAIL. Ordering a VIP spot takes one from the spot's
 * availableCount, and cancelling that order gives it back.
 */
class MoneyApi {

    static void register(Map<String, Handler> r) {
        r.put("/user/queryWithdrawableMoney", new Handler() {
            public JsonObject handle(Call c) {
                return State.o("money", c.st.withdrawable(c.user()));
            }
        });
        r.put("/user/queryRewardMoney", new Handler() {
            public JsonObject handle(Call c) {
                return State.o("money", c.st.rewardMoney(c.user()));
            }
        });
        r.put("/user/accountSummaryRequest", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                String month = new SimpleDateFormat("yyyy-MM").format(new Date(c.st.now()));
                int cur = 0;
                for (Order o : c.st.rentalsOfOwner(u, "paid")) {
                    cur += o.end.startsWith(month) ? o.fee : 0;
                }
                return State.o("totalIncome", c.st.totalIncome(u), "curMonthIncome", cur,
                        "incomeBalance", c.st.withdrawable(u), "outcomeBalance", u.balance);
            }
        });
        r.put("/user/queryRewardRecord", new Handler() {
            public JsonObject handle(Call c) {
                List<JsonObject> all = new ArrayList<JsonObject>(c.user().rewards);
                Collections.reverse(all);
                List<JsonObject> out = RentApi.page(all, c);
                if (out.isEmpty()) {
                    throw new Err("620", "无奖励记录");
                }
                return State.o("rewardRecords", out);
            }
        });
        r.put("/user/rentRecordRequest", new Handler() {
            public JsonObject handle(Call c) {
                List<JsonObject> out = RentApi.page(rentRecords(c.st, c.st.rentalsOfOwner(c.user(), "paid")), c);
                if (out.isEmpty()) {
                    throw new Err("432", "无出租记录");
                }
                return State.o("rentRecords", out);
            }
        });
        r.put("/user/queryLockCost", new Handler() {
            public JsonObject handle(Call c) {
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (Lock l : c.st.ownedBy(c.user())) {
                    if (l.cost > 0) {
                        out.add(State.o("money", l.cost, "saleTime", l.saleTime, "lockId", l.lockid));
                    }
                }
                return State.o("lockCosts", out);
            }
        });
        r.put("/user/queryUnpaidRentRecords", new Handler() {
            public JsonObject handle(Call c) {
                return State.o("rentRecords", rentRecords(c.st, c.st.rentalsOfOwner(c.user(), "unpaid")));
            }
        });
        r.put("/user/queryUserMemberType", new Handler() {
            public JsonObject handle(Call c) {
                return State.o("memberType", LockApi.own(c).memberType);
            }
        });
        r.put("/user/queryMemberMonthRecords", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Map<String, JsonObject> byMonth = new LinkedHashMap<String, JsonObject>();
                for (Order o : sortedByEnd(c.st.rentalsOfOwner(u, "paid"))) {
                    Lock l = c.st.lock(o.lockId);
                    if ("none".equals(l.memberType)) {
                        continue;
                    }
                    String key = l.lockid + o.end.substring(0, 7);
                    JsonObject rec = byMonth.get(key);
                    long secs = RentApi.minutes(o) * 60;
                    if (rec == null) {
                        rec = State.o("lockId", l.lockid, "memberType", l.memberType, "totalShareTime", 0,
                                "money", 0, "month", o.end.substring(0, 7));
                        byMonth.put(key, rec);
                    }
                    rec.addProperty("totalShareTime", String.valueOf(Long.parseLong(State.str(rec, "totalShareTime")) + secs));
                    rec.addProperty("money", String.valueOf(Integer.parseInt(State.str(rec, "money")) + o.fee));
                }
                return State.o("records", RentApi.page(new ArrayList<JsonObject>(byMonth.values()), c));
            }
        });
        r.put("/user/queryWithdrawRecords", new Handler() {
            public JsonObject handle(Call c) {
                List<JsonObject> all = new ArrayList<JsonObject>(c.user().withdraws);
                Collections.reverse(all);
                return State.o("withdrawRecords", RentApi.page(all, c));
            }
        });
        r.put("/user/withdrawRequest", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                String name = c.need("userName"), account = c.need("accountId"), bank = c.need("bankName");
                int money;
                try {
                    money = (int) Math.round(Double.parseDouble(c.need("money")));
                } catch (NumberFormatException e) {
                    throw new Err("460", "提现金额无效");
                }
                if (money < 10000) {
                    throw new Err("460", "提现金额不能少于100元");
                }
                if (money > c.st.withdrawable(u)) {
                    throw new Err("461", "提现金额超过可提现金额");
                }
                u.withdraws.add(State.o("recordId", c.st.next("W"), "accountId", account, "bankName", bank,
                        "money", money, "status", "processing", "requestTime", State.fmt(c.st.now()), "userName", name));
                return null;
            }
        });
        r.put("/user/queryRentableSumRecords", new Handler() {
            public JsonObject handle(Call c) {
                Map<String, Map<String, long[]>> months = new LinkedHashMap<String, Map<String, long[]>>();
                for (JsonObject rec : rentables(c.st, c.user(), null)) {
                    String month = State.str(rec, "startTime").substring(0, 7);
                    Map<String, long[]> locks = months.get(month);
                    if (locks == null) {
                        locks = new LinkedHashMap<String, long[]>();
                        months.put(month, locks);
                    }
                    long[] sum = locks.get(State.str(rec, "lockId"));
                    if (sum == null) {
                        sum = new long[2];
                        locks.put(State.str(rec, "lockId"), sum);
                    }
                    sum[0] += Long.parseLong(State.str(rec, "duration"));
                    sum[1]++;
                }
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (Map.Entry<String, Map<String, long[]>> m : months.entrySet()) {
                    List<JsonObject> recs = new ArrayList<JsonObject>();
                    for (Map.Entry<String, long[]> l : m.getValue().entrySet()) {
                        recs.add(State.o("lockId", l.getKey(), "totalShareTime", l.getValue()[0],
                                "totalShareCount", l.getValue()[1], "month", m.getKey()));
                    }
                    out.add(State.o("records", recs));
                }
                return State.o("records", RentApi.page(out, c));
            }
        });
        r.put("/user/queryRentableRecords", new Handler() {
            public JsonObject handle(Call c) {
                return State.o("rentableRecords", RentApi.page(rentables(c.st, c.user(), c.p("lockId")), c));
            }
        });
        r.put("/user/queryUserCouponRecords", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                long from = State.parse(c.p("startTime"));
                long to = c.p("endTime") == null ? c.st.now() : State.parse(c.p("endTime"));
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (State.Coupon cp : u.coupons) {
                    if (State.parse(cp.effTime) <= to && State.parse(cp.expTime) >= from) {
                        out.add(c.st.coupon(cp));
                    }
                }
                return State.o("couponRecords", out);
            }
        });
        r.put("/user/queryUserCouponRecordCount", new Handler() {
            public JsonObject handle(Call c) {
                int n = 0;
                for (State.Coupon cp : c.user().coupons) {
                    n += "unused".equals(State.str(c.st.coupon(cp), "status")) ? 1 : 0;
                }
                return State.o("count", n);
            }
        });
        r.put("/user/queryUserParkingCardCount", new Handler() {
            public JsonObject handle(Call c) {
                int n = 0;
                for (State.UserCard card : c.user().cards) {
                    n += State.parse(card.expTime) >= c.st.now() ? 1 : 0;
                }
                return State.o("count", n);
            }
        });
        r.put("/user/queryUserMonthlyCount", new Handler() {
            public JsonObject handle(Call c) {
                int n = 0;
                for (State.Vip v : c.user().vips) {
                    n += State.parse(v.expTime) >= c.st.now() ? 1 : 0;
                }
                return State.o("count", n);
            }
        });
        r.put("/user/queryUserParkingCards", new Handler() {
            public JsonObject handle(Call c) {
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (State.UserCard card : c.user().cards) {
                    Area a = c.st.area(card.areaId);
                    out.add(State.o("orderId", card.orderId, "effTime", card.effTime, "expTime", card.expTime,
                            "totalBalance", card.totalBalance, "usedBalance", card.usedBalance,
                            "parkingCard", cardType(a, card.cardId), "areaInfo", c.st.areaInfo(a)));
                }
                return State.o("parkingCards", RentApi.page(out, c));
            }
        });
        r.put("/user/queryParkingCardAreas", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                return State.o("areaInfos", RentApi.page(cardAreas(c.st, ""), c));
            }
        });
        r.put("/user/queryParkingCardAreasWithPattern", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                return State.o("areaInfos", cardAreas(c.st, c.p("pattern", "")));
            }
        });
        r.put("/user/orderParkingCard", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Area a = c.st.area(c.need("areaId"));
                JsonObject card = a == null ? null : cardType(a, c.need("cardId"));
                if (card == null) {
                    throw new Err("676", "无效的停车卡");
                }
                String channel = c.p("paymentChannel", "");
                if (!"alipay".equals(channel) && !"weixin".equals(channel)) {
                    throw new Err("440", "无效的支付渠道");
                }
                State.PendingOrder p = pendingOrder(c.st, u, "card");
                p.areaId = a.areaId;
                p.cardId = State.str(card, "cardId");
                State.Trade t = RentApi.trade(c.st, u, "card", p.orderId, channel, Integer.parseInt(State.str(card, "price")));
                p.tradeNo = t.tradeNo;
                return State.o("paymentReq", RentApi.paymentReq(c.st, t), "tradeNo", t.tradeNo, "orderId", p.orderId);
            }
        });
        r.put("/user/cancelParkingCardOrder", new Handler() {
            public JsonObject handle(Call c) {
                cancelPending(c, "card");
                return null;
            }
        });
        r.put("/user/queryParkingCardPaymentRecords", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                String id = c.need("orderId");
                for (State.UserCard card : u.cards) {
                    if (card.orderId.equals(id)) {
                        List<JsonObject> out = new ArrayList<JsonObject>();
                        for (State.CardUse use : card.uses) {
                            Order o = c.st.order(use.parkingOrderId);
                            Lock l = o == null ? null : c.st.lock(o.lockId);
                            Area a = l == null ? c.st.area(card.areaId) : c.st.area(l.areaId);
                            out.add(State.o("storey", l == null ? "" : l.storey, "areaCode", l == null ? "" : l.areaCode,
                                    "areaInfo", c.st.areaInfo(a), "usedMoney", use.usedMoney,
                                    "startTime", o == null ? "" : o.start, "endTime", o == null ? "" : o.end,
                                    "parkingOrderId", use.parkingOrderId, "cardId", card.cardId));
                        }
                        return State.o("paymentRecords", out);
                    }
                }
                throw new Err("445", "无效的orderid");
            }
        });
        r.put("/user/queryMemberAreas", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                String areaId = c.p("areaId");
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (State.VipGroup g : c.st.data.vipGroups) {
                    for (State.VipArea va : g.areas) {
                        if (areaId == null || areaId.equals(va.areaId)) {
                            out.add(c.st.memberGroup(g, areaId, null));
                            break;
                        }
                    }
                }
                return State.o("memberAreaGroupInfos", out);
            }
        });
        r.put("/user/queryReorderRemindDays", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                return State.o("days", c.st.data.reorderRemindDays);
            }
        });
        r.put("/user/orderMemberSpot", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                String areaId = c.need("areaId");
                State.Spot s = c.st.spot(areaId, c.need("ruleId"));
                if (s == null) {
                    throw new Err("444", "无效的VIP套餐");
                }
                String plate = c.need("plateNo");
                if (plate.length() < 7) {
                    throw new Err("422", "车牌号无效");
                }
                long start = State.parse(c.need("startTime")), end = State.parse(c.need("endTime"));
                if (start < 0 || end <= start) {
                    throw new Err("422", "无效的VIP时段");
                }
                if (Integer.parseInt(s.availableCount) <= 0) {
                    throw new Err("677", "该停车场VIP名额已满");
                }
                String channel = c.p("paymentChannel", "");
                if (!"alipay".equals(channel) && !"weixin".equals(channel)) {
                    throw new Err("440", "无效的支付渠道");
                }
                for (State.PendingOrder p : c.st.pending.values()) {
                    if (p.userid.equals(u.userid) && "vip".equals(p.kind) && !p.cancelled) {
                        throw new Err("679", "您有未支付的VIP订单，请先完成或取消");
                    }
                }
                State.PendingOrder p = pendingOrder(c.st, u, "vip");
                p.areaId = areaId;
                p.ruleId = s.ruleId;
                p.plateNo = plate;
                p.startTime = State.fmt(start);
                p.endTime = State.fmt(end);
                s.availableCount = String.valueOf(Integer.parseInt(s.availableCount) - 1);
                State.Trade t = RentApi.trade(c.st, u, "vip", p.orderId, channel, Integer.parseInt(s.fee));
                p.tradeNo = t.tradeNo;
                List<JsonObject> types = new ArrayList<JsonObject>();
                for (State.Vip v : u.vips) {
                    types.add(c.st.monthlyType(v));
                }
                return State.o("paymentReq", RentApi.paymentReq(c.st, t), "tradeNo", t.tradeNo,
                        "orderId", p.orderId, "monthlyTypes", types);
            }
        });
        r.put("/user/cancelMemberSpotOrder", new Handler() {
            public JsonObject handle(Call c) {
                State.PendingOrder p = cancelPending(c, "vip");
                State.Spot s = c.st.spot(p.areaId, p.ruleId);
                s.availableCount = String.valueOf(Integer.parseInt(s.availableCount) + 1);
                return null;
            }
        });
    }

    static List<JsonObject> rentRecords(State st, List<Order> orders) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Order o : sortedByEnd(orders)) {
            Lock l = st.lock(o.lockId);
            Area a = st.area(l.areaId);
            out.add(State.o("orderId", o.orderId, "areaCode", l.areaCode, "areaName", a == null ? "" : a.areaName,
                    "lockId", o.lockId, "startTime", o.start, "endTime", o.end, "duration", RentApi.minutes(o),
                    "fee", o.fee, "transferred", "0"));
        }
        return out;
    }

    /** Newest first. */
    static List<Order> sortedByEnd(List<Order> orders) {
        List<Order> out = new ArrayList<Order>(orders);
        Collections.sort(out, new Comparator<Order>() {
            public int compare(Order x, Order y) {
                return Long.compare(State.parse(y.end), State.parse(x.end));
            }
        });
        return out;
    }

    /** Closed rent-out periods of the user's locks, newest first. */
    static List<JsonObject> rentables(State st, User u, String lockId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Lock l : st.ownedBy(u)) {
            if (lockId != null && !lockId.equals(l.lockid)) {
                continue;
            }
            for (State.Period p : l.rentables) {
                out.add(State.o("areaCode", l.areaCode, "lockId", l.lockid, "startTime", p.start, "endTime", p.end,
                        "duration", (State.parse(p.end) - State.parse(p.start)) / 1000));
            }
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return State.str(y, "startTime").compareTo(State.str(x, "startTime"));
            }
        });
        return out;
    }

    static JsonObject cardType(Area a, String cardId) {
        for (JsonObject card : a.cards) {
            if (cardId.equals(State.str(card, "cardId"))) {
                return card;
            }
        }
        return null;
    }

    static List<JsonObject> cardAreas(State st, String pattern) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Area a : st.areas.values()) {
            if (!a.cards.isEmpty() && a.areaName.contains(pattern)) {
                out.add(st.areaInfo(a));
            }
        }
        return out;
    }

    static State.PendingOrder pendingOrder(State st, User u, String kind) {
        State.PendingOrder p = new State.PendingOrder();
        p.orderId = st.next("card".equals(kind) ? "PC" : "VO");
        p.userid = u.userid;
        p.kind = kind;
        st.pending.put(p.orderId, p);
        return p;
    }

    static State.PendingOrder cancelPending(Call c, String kind) {
        User u = c.user();
        State.PendingOrder p = c.st.pending.get(c.need("orderId"));
        if (p == null || !p.userid.equals(u.userid) || !kind.equals(p.kind) || p.cancelled) {
            throw new Err("445", "无效的orderid");
        }
        p.cancelled = true;
        State.Trade t = c.st.trades.get(p.tradeNo);
        if (t != null) {
            t.status = "FAIL";
        }
        return p;
    }
}
