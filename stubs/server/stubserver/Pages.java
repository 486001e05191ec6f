/*
 * Stand-in for the app's backend: the non-JSON URLs (endpoints.md section 10): the small HTML
 * pages the app opens in WebViews (coupon rules, fee rates, order details, protocols, help,
 * share, download), uploaded images (avatars, topic photos) and plain one-colour PNGs for the
 * images the data file names (area maps, logos, avatars, notification pictures).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubserver.State.Area;
import stubserver.State.Lock;
import stubserver.State.Order;
import stubserver.StubServer.Call;

/**
 * Answers the non-JSON paths from State. A path under /img/ ending in .png gets a generated 48x48
 * PNG in one colour taken from the name's hash, and /upload/ returns stored bytes. Other paths are
 * matched by their last segment to fixed or State-built HTML fragments, which are wrapped in a
 * full page. An unknown name or a missing upload gives null, and an order page shows details only
 * when the token's user owns the order.
 */
class Pages {

    static class Result {
        final String type;
        final byte[] body;

        Result(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static Result serve(State st, Call c) {
        String path = c.path;
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            return new Result("image/png", png(path.substring(5, path.length() - 4)));
        }
        if (path.startsWith("/upload/")) {
            byte[] data = st.uploads.get(path.substring(8).replace(".png", ""));
            return data == null ? null : new Result("image/png", data);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = html(st, c, name);
        if (body == null) {
            return null;
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + name + "</title></head><body>"
                + body + "</body></html>";
        return new Result("text/html; charset=utf-8", page.getBytes(StubServer.UTF8));
    }

    private static String html(State st, Call c, String name) {
        if (name.equals("coupon_intro.html")) {
            return "<h3>停车券使用说明</h3><p>停车券在支付停车费时抵扣，每次限用一张；满额券需达到使用金额；过期或已使用的停车券不能再用。</p>";
        }
        if (name.equals("areaFeeRate.html")) {
            return rates(st.area(c.p("areaId")), c.p("areaName"));
        }
        if (name.equals("feeRate.html")) {
            Lock l = st.lock(c.p("lockId"));
            return rates(l == null ? null : st.area(l.areaId), c.p("areaName"));
        }
        if (name.equals("orderDetail.html") || name.equals("appendOrderDetail.html")) {
            return order(st, c);
        }
        if (name.equals("appendOrderFeeRate.html")) {
            Order o = st.order(c.p("orderId", ""));
            Lock l = o == null ? null : st.lock(o.lockId);
            return rates(l == null ? null : st.area(l.areaId), null);
        }
        if (name.equals("vipProtocol.html")) {
            return "<h3>VIP服务协议</h3><p>VIP会员在有效期及约定时段内可在所购停车场停车，费用按月收取，名额有限。</p>";
        }
        if (name.equals("parkingCardUseProtocol.html")) {
            return "<h3>停车卡使用规则</h3><p>停车卡仅限所购停车场使用，停车费自动从卡内余额抵扣，有效期内有效。</p>";
        }
        if (name.equals("parkingCardProtocol.html")) {
            return "<h3>停车卡购买协议</h3><p>购买后卡内余额为面值加赠送金额，不予退款。</p>";
        }
        if (name.equals("help.html")) {
            return "<h3>使用帮助</h3><p>在地图上选择停车场，选择车位并输入车牌号即可租用；到达后用手机降下车位锁，离开时升起车位锁并支付。</p>";
        }
        if (name.equals("privacy_policy_remote.html")) {
            return "<h3>用户协议和隐私政策</h3><p>我们仅为提供停车服务收集必要的信息（手机号、车牌号、位置）。</p>";
        }
        if (name.equals("download.html")) {
            return "<h3>新版本 " + st.data.upgrade.version + "</h3><p>请在应用市场更新。</p>";
        }
        if (name.equals("share.html")) {
            Order o = st.order(c.p("orderId", ""));
            return "<h3>" + st.data.shareContent.get("title") + "</h3><p>" + st.data.shareContent.get("description")
                    + "</p>" + (o == null ? "" : "<p>" + esc(o.plateNo) + " 在 " + esc(area(st, o)) + " 停车</p>");
        }
        return null;
    }

    private static String rates(Area a, String areaName) {
        if (a == null) {
            return "<h3>" + esc(areaName == null ? "" : areaName) + "</h3><p>暂无计费规则</p>";
        }
        StringBuilder b = new StringBuilder("<h3>" + esc(a.areaName) + " 计费规则</h3><ul>");
        if ("1".equals(a.dinnerType)) {
            for (com.google.gson.JsonObject s : a.steps) {
                String upper = State.str(s, "upperLimit");
                b.append("<li>").append(State.str(s, "lowerLimit")).append("-")
                        .append("-1".equals(upper) ? "∞" : upper).append("分钟：")
                        .append(State.yuan(Integer.parseInt(State.str(s, "feeRate"))))
                        .append("-1".equals(upper) ? "元/" + State.str(s, "rateUnit") + "分钟" : "元").append("</li>");
            }
        } else {
            b.append("<li>白天(").append(a.dayStart).append("-").append(a.dayEnd).append(")：")
                    .append(State.yuan(a.dayRate)).append("元/小时</li><li>夜间：")
                    .append(State.yuan(a.nightRate)).append("元/小时</li>");
        }
        b.append("<li>超时：").append(State.yuan(a.overtimeRate)).append("元/小时</li>");
        b.append("<li>免费时长：").append(a.freeMinutes).append("分钟</li><li>预付：")
                .append(State.yuan(a.prepayment)).append("元</li></ul>");
        return b.toString();
    }

    private static String order(State st, Call c) {
        Order o = st.order(c.p("orderId", ""));
        State.User u = st.userByToken(c.p("token"));
        if (o == null || u == null || !o.userid.equals(u.userid)) {
            return "<h3>订单详情</h3><p>无此订单</p>";
        }
        StringBuilder b = new StringBuilder("<h3>订单详情 " + esc(o.orderId) + "</h3><ul>");
        b.append("<li>停车场：").append(esc(area(st, o))).append("</li>");
        b.append("<li>车牌：").append(esc(o.plateNo)).append("</li>");
        b.append("<li>开始：").append(o.start).append("</li><li>结束：").append(o.end == null ? "" : o.end).append("</li>");
        b.append("<li>停车费：").append(State.yuan(o.orderMoney)).append("元</li>");
        b.append("<li>VIP优惠：").append(State.yuan(o.reduction)).append("元</li>");
        b.append("<li>停车券：").append(State.yuan(o.couponFee)).append("元</li>");
        b.append("<li>停车卡：").append(State.yuan(o.cardFee)).append("元</li>");
        b.append("<li>余额：").append(State.yuan(o.accountFee)).append("元</li>");
        b.append("<li>状态：").append("paid".equals(o.state) ? "已支付" : "未支付").append("</li></ul>");
        return b.toString();
    }

    private static String area(State st, Order o) {
        Lock l = st.lock(o.lockId);
        Area a = l == null ? null : st.area(l.areaId);
        return a == null ? "" : a.areaName + " " + l.areaCode;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A 48x48 PNG in one colour derived from the name (placeholder for a picture). */
    static byte[] png(String name) {
        int h = name.hashCode();
        int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
        int size = 48;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(r);
                    z.write(g);
                    z.write(b);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(size);
            hd.writeInt(size);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        d.writeInt(data.length);
        byte[] t = type.getBytes(StubServer.LATIN1);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
