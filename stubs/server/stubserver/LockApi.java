/*
 * Stand-in for the app's backend: an owner's own locks (endpoints.md section 4, E28-E46):
 * lock info, partner logo, rent-out application and its states, idle ranges, publishing a
 * space (makeRentable) and taking it back with a sharing reward, authorising friends, lock
 * features and 433 MHz remote keys, binding a lock with its bind code and placing it in an area.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubserver.State.Area;
import stubserver.State.Lock;
import stubserver.State.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Err;
import stubserver.StubServer.Handler;

class LockApi {

    static void register(Map<String, Handler> r) {
        r.put("/user/queryLockInfo", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = c.st.lock(c.need("lockId"));
                if (l == null || !RentApi.mayOperate(c.st, u, l)) {
                    throw new Err("444", "地锁不存在或无权操作");
                }
                return State.o("lockInfo", c.st.lockInfo(l));
            }
        });
        r.put("/partner/queryPartnerLogo", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                String id = c.need("partnerId");
                for (Lock l : c.st.locks.values()) {
                    if (id.equals(l.partnerId)) {
                        String name = "logo-" + id;
                        return State.o("partnerLogo", State.o("partnerId", id, "logoURL", c.st.imgUrl(name),
                                "logoMD5", md5(Pages.png(name))));
                    }
                }
                throw new Err("444", "地锁不存在");
            }
        });
        r.put("/user/queryShareLockRequest", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                JsonObject app = State.o("areaName", l.areaName == null ? "" : l.areaName,
                        "areaCode", l.areaCode, "storey", l.storey);
                if ("approved".equals(l.shareState)) {
                    throw new Err("612", "出租申请已通过", app);
                }
                if ("review".equals(l.shareState)) {
                    throw new Err("610", "出租申请审核中", app);
                }
                if ("rejected".equals(l.shareState)) {
                    throw new Err("613", "出租申请未通过", app);
                }
                throw new Err("611", "未申请出租", app);
            }
        });
        r.put("/user/shareLockRequest", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                if ("approved".equals(l.shareState)) {
                    throw new Err("612", "出租申请已通过");
                }
                if ("review".equals(l.shareState)) {
                    throw new Err("610", "出租申请审核中");
                }
                String name = c.need("areaName");
                String code = c.need("areaCode");
                String storey = c.p("storey", "1");
                if ("-1".equals(l.areaId)) {
                    l.areaName = name;
                    l.areaCode = code;
                    l.storey = storey;
                }
                l.shareState = "review";
                return null;
            }
        });
        r.put("/user/changeLockIdleRanges", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                List<JsonObject> ranges = new ArrayList<JsonObject>();
                try {
                    for (JsonElement e : JsonParser.parseString(c.need("idleRanges")).getAsJsonArray()) {
                        JsonObject in = e.getAsJsonObject();
                        int day = Integer.parseInt(State.str(in, "day"));
                        String from = State.str(in, "startTime"), to = State.str(in, "endTime");
                        String flag = State.str(in, "effectiveFlag");
                        if (day < 1 || day > 7 || RentApi.hm(from) >= RentApi.hm(to) || RentApi.hm(to) > 1440
                                || !("1".equals(flag) || "0".equals(flag))) {
                            throw new IllegalArgumentException();
                        }
                        ranges.add(State.o("day", String.valueOf(day), "startTime", from, "endTime", to, "effectiveFlag", flag));
                    }
                } catch (RuntimeException e) {
                    throw new Err("451", "无效的空闲时段");
                }
                l.idleRanges = ranges;
                return State.o("urls", new JsonArray());
            }
        });
        r.put("/user/makeRentable", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = own(c);
                if (!"Y".equals(l.rentableFlag) || "-1".equals(l.areaId)) {
                    throw new Err("444", "地锁不存在或无权操作");
                }
                if (l.published || c.st.occupant(l) != null) {
                    throw new Err("446", "地锁出租中，无权操作");
                }
                if ("rotary".equals(l.lockType) && "used".equals(l.rotary)) {
                    throw new Err("448", "立体车位使用中，无法上架");
                }
                long now = c.st.now();
                long end = State.parse(c.need("endTime"));
                if (end <= now) {
                    throw new Err("451", "请修改出租截止时间");
                }
                l.published = true;
                l.idleStart = State.fmtM(now);
                l.idleEnd = State.fmtM(end);
                l.publishedAt = State.fmt(now);
                return State.o("rewardRecord", State.o("rewardType", "share", "rewardTime", State.fmt(now), "money", "0"),
                        "userInfo", c.st.userInfo(u));
            }
        });
        r.put("/user/makeUnrentable", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = own(c);
                if (c.st.occupant(l) != null) {
                    throw new Err("446", "地锁出租中，无权操作");
                }
                long now = c.st.now();
                JsonObject reward = State.o("rewardType", "share", "rewardTime", State.fmt(now), "money", "0");
                if (l.published) {
                    l.published = false;
                    State.Period p = new State.Period();
                    p.start = l.publishedAt;
                    p.end = State.fmt(now);
                    l.rentables.add(p);
                    long hours = (now - State.parse(l.publishedAt)) / 3600000L;
                    int money = (int) (hours * c.st.data.shareRewardPerHour);
                    if (money > 0) {
                        reward.addProperty("money", String.valueOf(money));
                        u.rewards.add(reward);
                    }
                }
                return State.o("rewardRecord", reward, "userInfo", c.st.userInfo(u));
            }
        });
        r.put("/user/requestCreditInfo", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                return State.o("creditInfo", State.o("lockId", l.lockid, "userIds", l.credits));
            }
        });
        r.put("/user/creditLock", new Handler() {
            public JsonObject handle(Call c) {
                return credit(c, true);
            }
        });
        r.put("/user/uncreditLock", new Handler() {
            public JsonObject handle(Call c) {
                return credit(c, false);
            }
        });
        r.put("/user/queryLockFeature", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = c.st.lock(c.need("lockId"));
                if (l == null || !RentApi.mayOperate(c.st, u, l)) {
                    throw new Err("444", "地锁不存在或无权操作");
                }
                return State.o("lockFeature", State.o("lockId", l.lockid, "featureValue", l.feature, "value", l.feature));
            }
        });
        r.put("/user/queryLockF433Keys", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                List<JsonObject> keys = new ArrayList<JsonObject>(l.keys);
                Collections.sort(keys, new Comparator<JsonObject>() {
                    public int compare(JsonObject x, JsonObject y) {
                        return Integer.parseInt(State.str(x, "keyIndex")) - Integer.parseInt(State.str(y, "keyIndex"));
                    }
                });
                return State.o("keys", keys);
            }
        });
        r.put("/user/addLockF433Key", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                int index = keyIndex(c);
                String value = c.p("keyValue", c.p("keyAppId", c.p("value", "")));
                removeKey(l, index);
                l.keys.add(State.o("lockId", l.lockid, "keyIndex", String.valueOf(index), "keyValue", value));
                return null;
            }
        });
        r.put("/user/removeLockF433Key", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                if (!removeKey(l, keyIndex(c))) {
                    throw new Err("452", "遥控器不存在");
                }
                return null;
            }
        });
        r.put("/user/bindLockV2", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                Lock l = bind(c, u, c.need("lockId"), c.need("bindCode"));
                if (c.p("cityName") != null) {
                    l.cityName = c.p("cityName");
                }
                return State.o("lockInfo", c.st.lockInfo(l));
            }
        });
        r.put("/user/bindLock", new Handler() {
            public JsonObject handle(Call c) {
                User u = c.user();
                JsonObject in;
                try {
                    in = JsonParser.parseString(c.need("lockInfo")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Err("422", "无效的 lockInfo");
                }
                Lock l = bind(c, u, String.valueOf(State.str(in, "lockid")), String.valueOf(State.str(in, "bindCode")));
                if (State.str(in, "areaCode") != null && !State.str(in, "areaCode").isEmpty()) {
                    l.areaCode = State.str(in, "areaCode");
                }
                return State.o("lockInfo", c.st.lockInfo(l));
            }
        });
        r.put("/user/setLockAreaInfo", new Handler() {
            public JsonObject handle(Call c) {
                Lock l = own(c);
                if (c.st.occupant(l) != null || l.published) {
                    throw new Err("446", "地锁出租中，无权操作");
                }
                Area a = c.st.area(c.p("areaId"));
                if (a == null) {
                    a = newArea(c.st, l, c.need("areaName"));
                }
                l.areaId = a.areaId;
                l.areaName = a.areaName;
                l.areaCode = c.need("areaCode");
                l.storey = c.p("storey", "1");
                return State.o("lockInfo", c.st.lockInfo(l));
            }
        });
        r.put("/user/queryNearbyAreas", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                final double lat, lon;
                try {
                    lat = Double.parseDouble(c.need("latitude"));
                    lon = Double.parseDouble(c.need("longitude"));
                } catch (NumberFormatException e) {
                    throw new Err("423", "无效的经纬度");
                }
                List<Area> near = new ArrayList<Area>();
                for (Area a : c.st.areas.values()) {
                    if (RentApi.km(lat, lon, a) <= 3) {
                        near.add(a);
                    }
                }
                Collections.sort(near, new Comparator<Area>() {
                    public int compare(Area x, Area y) {
                        return Double.compare(RentApi.km(lat, lon, x), RentApi.km(lat, lon, y));
                    }
                });
                return State.o("areaInfos", areaInfos(c.st, near));
            }
        });
        r.put("/user/queryAvailableAreas", new Handler() {
            public JsonObject handle(Call c) {
                c.user();
                String zone = c.p("zoneCode");
                String pattern = c.p("pattern", "");
                List<Area> found = new ArrayList<Area>();
                for (Area a : c.st.areas.values()) {
                    if ((zone == null || zone.equals(a.zoneCode)) && a.areaName.contains(pattern)) {
                        found.add(a);
                    }
                }
                return State.o("areaInfos", areaInfos(c.st, found));
            }
        });
    }

    /** The lock of parameter lockId, which must be the user's own (else 444). */
    static Lock own(Call c) {
        User u = c.user();
        Lock l = c.st.lock(c.need("lockId"));
        if (l == null || !u.userid.equals(l.owner)) {
            throw new Err("444", "地锁不存在或无权操作");
        }
        return l;
    }

    static Lock bind(Call c, User u, String lockId, String bindCode) {
        Lock l = c.st.lock(lockId);
        if (l == null) {
            throw new Err("444", "地锁不存在");
        }
        if (l.owner != null) {
            throw new Err("407", "地锁已被绑定");
        }
        if (l.bindCode == null || !l.bindCode.equalsIgnoreCase(bindCode.trim())) {
            throw new Err("411", "绑定码错误");
        }
        l.owner = u.userid;
        return l;
    }

    /** A community typed by the owner that the server did not know: a new area without position. */
    static Area newArea(State st, Lock l, String name) {
        for (Area a : st.areas.values()) {
            if (a.areaName.equals(name)) {
                return a;
            }
        }
        Area model = st.areas.values().iterator().next();
        Area a = State.GSON.fromJson(State.GSON.toJson(model), Area.class);
        a.areaId = st.next("9");    // the app reads area ids as numbers
        a.areaName = name;
        a.type = "nocoop";
        a.address = "";
        a.latitude = "0";
        a.longitude = "0";
        a.maps = new ArrayList<String>();
        a.cards = new ArrayList<JsonObject>();
        a.cityName = l.cityName == null ? model.cityName : l.cityName;
        a.zoneCode = l.zoneCode == null ? model.zoneCode : l.zoneCode;
        st.areas.put(a.areaId, a);
        return a;
    }

    static List<JsonObject> areaInfos(State st, List<Area> areas) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Area a : areas) {
            out.add(st.areaInfo(a));
        }
        return out;
    }

    static int keyIndex(Call c) {
        try {
            return Integer.parseInt(c.p("keyIndex", c.p("keyNo", c.p("index", ""))).trim());
        } catch (NumberFormatException e) {
            throw new Err("422", "无效的遥控器编号");
        }
    }

    static boolean removeKey(Lock l, int index) {
        for (JsonObject k : l.keys) {
            if (Integer.parseInt(State.str(k, "keyIndex")) == index) {
                l.keys.remove(k);
                return true;
            }
        }
        return false;
    }

    /**
     * creditLock / uncreditLock: creditInfos = [{lockId, userIds: [{nickName, userId (phone)}]}].
     * Any lock not owned, unknown phone, already (or not) authorised person gives 414 with the
     * three lists; the valid changes are made anyway.
     */
    static JsonObject credit(Call c, boolean add) {
        User u = c.user();
        JsonArray infos;
        try {
            infos = JsonParser.parseString(c.need("creditInfos")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Err("422", "无效的 creditInfos");
        }
        List<JsonObject> invalidUsers = new ArrayList<JsonObject>();
        List<JsonObject> changed = new ArrayList<JsonObject>();
        List<JsonObject> already = new ArrayList<JsonObject>();
        List<String> invalidLocks = new ArrayList<String>();
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            Lock l = c.st.lock(State.str(info, "lockId"));
            if (l == null || !u.userid.equals(l.owner)) {
                invalidLocks.add(String.valueOf(State.str(info, "lockId")));
                continue;
            }
            JsonArray people = info.has("userIds") ? info.getAsJsonArray("userIds") : new JsonArray();
            for (JsonElement pe : people) {
                JsonObject p = pe.getAsJsonObject();
                String phone = String.valueOf(State.str(p, "userId")).trim();
                JsonObject person = State.o("nickName", State.str(p, "nickName"), "userId", phone);
                JsonObject existing = null;
                for (JsonObject x : l.credits) {
                    if (phone.equals(State.str(x, "userId"))) {
                        existing = x;
                    }
                }
                User friend = c.st.userByPhone(phone);
                if (add) {
                    if (friend == null || friend == u) {
                        invalidUsers.add(person);
                    } else if (existing != null) {
                        already.add(person);
                    } else {
                        l.credits.add(person);
                        changed.add(person);
                    }
                } else if (existing == null) {
                    already.add(person);
                } else {
                    l.credits.remove(existing);
                    changed.add(person);
                }
            }
        }
        boolean failed = !invalidUsers.isEmpty() || !already.isEmpty() || !invalidLocks.isEmpty();
        JsonObject out = add
                ? State.o("invalidUsers", invalidUsers, "creditedUsers", failed ? already : changed, "invalidLocks", invalidLocks)
                : State.o("invalidUsers", invalidUsers, "nonCreditedUsers", failed ? already : changed, "invalidLocks", invalidLocks);
        if (failed) {
            throw new Err("414", add ? "添加授权人失败" : "删除授权人失败", out);
        }
        return out;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
