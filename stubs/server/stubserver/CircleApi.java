/*
 * Stand-in for the app's backend: the community circle host (endpoints.md section 8,
 * E74-E98), served under the same /ddServer prefix: circle profile (with avatar upload),
 * fresh information, topics (text or photos, likes, comments, replies, deletion), official
 * notifications (detail, likes, comments, replies) and original image URLs. Likes and comments
 * on a user's topic, comment or notification become that user's fresh information.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.State.CUser;
import stubserver.State.Comment;
import stubserver.State.Notice;
import stubserver.State.Topic;
import stubserver.StubServer.Call;
import stubserver.StubServer.Err;
import stubserver.StubServer.Handler;

class CircleApi {

    static void register(Map<String, Handler> r) {
        r.put("/user/refreshUser", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                return State.o("user", c.st.circleUser(me.circleUserId),
                        "canCreateTopic", String.valueOf(me.canCreateTopic == null || me.canCreateTopic));
            }
        });
        r.put("/user/updateUser", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                JsonObject in;
                try {
                    in = JsonParser.parseString(c.p("user", "{}")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Err("422", "无效的用户信息");
                }
                String nick = State.str(in, "nickname");
                if (nick != null) {
                    if (nick.trim().isEmpty() || nick.length() > 20) {
                        throw new Err("422", "昵称无效");
                    }
                    me.nickname = nick.trim();
                }
                String gender = State.str(in, "gender");
                if (gender != null) {
                    if (!"men".equals(gender) && !"women".equals(gender) && !"secrecy".equals(gender)) {
                        throw new Err("422", "性别无效");
                    }
                    me.gender = gender;
                }
                byte[] avatar = c.files.get("avatar");
                if (avatar == null && !c.files.isEmpty()) {
                    avatar = c.files.values().iterator().next();
                }
                if (avatar != null && avatar.length > 0) {
                    me.avatar = upload(c.st, avatar);
                }
                return State.o("user", c.st.circleUser(me.circleUserId));
            }
        });
        r.put("/user/queryHasFreshInformation", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                boolean any = false;
                for (State.Fresh f : c.st.fresh) {
                    any |= f.to.equals(me.circleUserId) && f.isNew;
                }
                return State.o("hasNew", any);
            }
        });
        r.put("/user/deleteFreshInformation", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                for (State.Fresh f : new ArrayList<State.Fresh>(c.st.fresh)) {
                    if (f.to.equals(me.circleUserId)) {
                        c.st.fresh.remove(f);
                    }
                }
                return State.o("hasNew", false);
            }
        });
        r.put("/user/queryMyFreshInformation", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                boolean onlyNew = "fresh".equals(c.p("type", "all"));
                List<State.Fresh> mine = new ArrayList<State.Fresh>();
                for (State.Fresh f : c.st.fresh) {
                    if (f.to.equals(me.circleUserId) && (!onlyNew || f.isNew)) {
                        mine.add(f);
                    }
                }
                Collections.reverse(mine);
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (State.Fresh f : RentApi.page(mine, c)) {
                    out.add(fresh(c.st, f, me.circleUserId));
                    f.isNew = false;
                }
                if (out.isEmpty()) {
                    throw new Err("2402", onlyNew ? "暂无新消息" : "暂无消息");
                }
                return State.o("freshInformations", out);
            }
        });
        r.put("/topic/queryTopics", new Handler() {
            public JsonObject handle(Call c) {
                return topics(c, null, "您的邻居还未更新过状态");
            }
        });
        r.put("/topic/queryMyTopics", new Handler() {
            public JsonObject handle(Call c) {
                return topics(c, me(c).circleUserId, "您还没有发布过状态");
            }
        });
        r.put("/topic/queryUserTopics", new Handler() {
            public JsonObject handle(Call c) {
                return topics(c, c.need("circleUserId"), "该邻居还未发布过状态");
            }
        });
        r.put("/notification/queryNotificationTitles", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                List<Notice> all = new ArrayList<Notice>(c.st.notices);
                Collections.reverse(all);
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (Notice n : RentApi.page(all, c)) {
                    out.add(c.st.noticeTitle(n, me.circleUserId));
                }
                return State.o("notificationTitles", out);
            }
        });
        r.put("/topic/queryTopicDetail", new Handler() {
            public JsonObject handle(Call c) {
                return State.o("topic", c.st.topic(topic(c), me(c).circleUserId));
            }
        });
        r.put("/topic/likeTopic", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                Topic t = topic(c);
                if (!t.likes.contains(me.circleUserId)) {
                    t.likes.add(me.circleUserId);
                    addFresh(c.st, t.user, "topic", "like", me.circleUserId, t.topicId, null, null);
                }
                return null;
            }
        });
        r.put("/topic/dislikeTopic", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                topic(c).likes.remove(me.circleUserId);
                return null;
            }
        });
        r.put("/topic/commentTopic", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                Topic t = topic(c);
                Comment m = comment(c, me, null);
                t.comments.add(m);
                addFresh(c.st, t.user, "topic", "comment", me.circleUserId, t.topicId, m.commentId, null);
                return null;
            }
        });
        r.put("/topic/replyTopicComment", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                String id = c.need("commentId");
                for (Topic t : c.st.topics) {
                    for (Comment orig : t.comments) {
                        if (orig.commentId.equals(id) && !t.deleted) {
                            Comment m = comment(c, me, orig.user);
                            t.comments.add(m);
                            addFresh(c.st, orig.user, "comment", "comment", me.circleUserId, t.topicId, m.commentId, null);
                            if (!t.user.equals(orig.user)) {
                                addFresh(c.st, t.user, "topic", "comment", me.circleUserId, t.topicId, m.commentId, null);
                            }
                            return null;
                        }
                    }
                }
                throw new Err("2203", "评论不存在");
            }
        });
        r.put("/topic/deleteTopicComment", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                String id = c.need("commentId");
                for (Topic t : c.st.topics) {
                    for (Comment m : t.comments) {
                        if (m.commentId.equals(id)) {
                            if (!m.user.equals(me.circleUserId)) {
                                throw new Err("2204", "只能删除自己的评论");
                            }
                            t.comments.remove(m);
                            return null;
                        }
                    }
                }
                throw new Err("2203", "评论不存在");
            }
        });
        r.put("/topic/deleteTopic", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                Topic t = topic(c);
                if (!t.user.equals(me.circleUserId)) {
                    throw new Err("2004", "只能删除自己的状态");
                }
                t.deleted = true;
                return null;
            }
        });
        r.put("/topic/queryTopicComments", new Handler() {
            public JsonObject handle(Call c) {
                me(c);
                Topic t = topic(c);
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (Comment m : RentApi.page(t.comments, c)) {
                    out.add(c.st.comment(m, t.topicId, null));
                }
                if (out.isEmpty()) {
                    throw new Err("2202", "暂无更多评论");
                }
                return State.o("comments", out);
            }
        });
        r.put("/topic/createTopic", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                if (me.canCreateTopic != null && !me.canCreateTopic) {
                    throw new Err("2005", "您暂时不能发布状态");
                }
                String text = "";
                try {
                    String raw = c.p("topic");
                    if (raw != null) {
                        text = String.valueOf(State.str(JsonParser.parseString(raw).getAsJsonObject(), "text"));
                    } else {
                        text = c.p("text", "");
                    }
                } catch (RuntimeException e) {
                    throw new Err("422", "无效的状态内容");
                }
                text = "null".equals(text) ? "" : text.trim();
                if (text.isEmpty() && c.files.isEmpty()) {
                    throw new Err("422", "请输入文字");
                }
                Topic t = new Topic();
                t.topicId = c.st.next("T");
                t.user = me.circleUserId;
                t.text = text;
                t.createTime = State.fmt(c.st.now());
                for (byte[] img : c.files.values()) {
                    if (img.length > 0 && t.images.size() < 9) {
                        t.images.add(upload(c.st, img));
                    }
                }
                c.st.topics.add(t);
                return State.o("topicId", t.topicId);
            }
        });
        r.put("/user/getOriginalImageUrl", new Handler() {
            public JsonObject handle(Call c) {
                me(c);
                String url = c.need("imageUrl");
                int q = url.indexOf('?');
                return State.o("originalImageUrl", q < 0 ? url : url.substring(0, q));
            }
        });
        r.put("/notification/queryNotificationDetail", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                Notice n = notice(c);
                n.browseCount++;
                List<JsonObject> likeUsers = new ArrayList<JsonObject>();
                for (String id : n.likes.subList(0, Math.min(5, n.likes.size()))) { // five avatar slots
                    likeUsers.add(c.st.circleUser(id));
                }
                List<JsonObject> contents = new ArrayList<JsonObject>();
                int i = 0;
                for (JsonObject ct : n.contents) {
                    String type = State.str(ct, "type");
                    String content = State.str(ct, "content");
                    contents.add(State.o("index", i++, "type", type,
                            "content", "image".equals(type) ? c.st.imgUrl(content) : content));
                }
                List<JsonObject> comments = new ArrayList<JsonObject>();
                for (Comment m : n.comments.subList(0, Math.min(10, n.comments.size()))) {
                    comments.add(c.st.comment(m, null, n.notificationId));
                }
                return State.o("notificationDetail", State.o("notificationTitle", c.st.noticeTitle(n, me.circleUserId),
                        "commentCount", n.comments.size(), "likeCount", n.likes.size(), "browseCount", n.browseCount,
                        "likeUsers", likeUsers, "contents", contents, "comments", comments,
                        "webUrl", n.webUrl == null ? "" : n.webUrl));
            }
        });
        r.put("/notification/queryNotificationComments", new Handler() {
            public JsonObject handle(Call c) {
                me(c);
                Notice n = notice(c);
                List<JsonObject> out = new ArrayList<JsonObject>();
                for (Comment m : RentApi.page(n.comments, c)) {
                    out.add(c.st.comment(m, null, n.notificationId));
                }
                if (out.isEmpty()) {
                    throw new Err("2202", "暂无更多评论");
                }
                return State.o("comments", out);
            }
        });
        r.put("/notification/likeNotification", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                Notice n = notice(c);
                if (n.likes.contains(me.circleUserId)) {
                    throw new Err("2302", "您已点赞过");
                }
                n.likes.add(me.circleUserId);
                addFresh(c.st, n.user, "notification", "like", me.circleUserId, null, null, n.notificationId);
                return null;
            }
        });
        r.put("/notification/commentNotification", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                Notice n = notice(c);
                Comment m = comment(c, me, null);
                n.comments.add(m);
                addFresh(c.st, n.user, "notification", "comment", me.circleUserId, null, m.commentId, n.notificationId);
                return null;
            }
        });
        r.put("/notification/replyNotificationComment", new Handler() {
            public JsonObject handle(Call c) {
                CUser me = me(c);
                String id = c.need("commentId");
                for (Notice n : c.st.notices) {
                    for (Comment orig : n.comments) {
                        if (orig.commentId.equals(id)) {
                            Comment m = comment(c, me, orig.user);
                            n.comments.add(m);
                            addFresh(c.st, orig.user, "notification", "comment", me.circleUserId, null, m.commentId, n.notificationId);
                            return null;
                        }
                    }
                }
                throw new Err("2203", "评论不存在");
            }
        });
    }

    static CUser me(Call c) {
        return c.st.circleUserOf(c.user());
    }

    static Topic topic(Call c) {
        Topic t = c.st.topic(c.need("topicId"));
        if (t == null) {
            throw new Err("2003", "该状态已被删除");
        }
        return t;
    }

    static Notice notice(Call c) {
        Notice n = c.st.notice(c.need("notificationId"));
        if (n == null) {
            throw new Err("2102", "通知不存在");
        }
        return n;
    }

    static Comment comment(Call c, CUser me, String replyTo) {
        String text = c.need("text");
        Comment m = new Comment();
        m.commentId = c.st.next("M");
        m.user = me.circleUserId;
        m.replyTo = replyTo;
        m.text = text;
        m.createTime = State.fmt(c.st.now());
        return m;
    }

    static String upload(State st, byte[] data) {
        String id = st.next("IMG");
        st.uploads.put(id, data);
        return "up:" + id;
    }

    static JsonObject topics(Call c, String author, String empty) {
        CUser me = me(c);
        List<Topic> all = new ArrayList<Topic>();
        for (Topic t : c.st.topics) {
            if (!t.deleted && (author == null || author.equals(t.user))) {
                all.add(t);
            }
        }
        Collections.reverse(all);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Topic t : RentApi.page(all, c)) {
            out.add(c.st.topic(t, me.circleUserId));
        }
        if (out.isEmpty()) {
            throw new Err("2002", empty);
        }
        return State.o("topics", out);
    }

    /** Fresh information for the target user (not for one's own actions). */
    static void addFresh(State st, String to, String freshType, String operType, String from,
                       String topicId, String commentId, String notificationId) {
        if (to == null || to.equals(from)) {
            return;
        }
        State.Fresh f = new State.Fresh();
        f.to = to;
        f.freshType = freshType;
        f.operType = operType;
        f.operTime = State.fmt(st.now());
        f.from = from;
        f.topicId = topicId;
        f.commentId = commentId;
        f.notificationId = notificationId;
        f.isNew = true;
        st.fresh.add(f);
    }

    static JsonObject fresh(State st, State.Fresh f, String viewer) {
        JsonObject comment = null;
        Topic t = f.topicId == null ? null : st.topic(f.topicId);
        Notice n = f.notificationId == null ? null : st.notice(f.notificationId);
        if (f.commentId != null) {
            List<Comment> pool = t != null ? t.comments : n != null ? n.comments : new ArrayList<Comment>();
            for (Comment m : pool) {
                if (m.commentId.equals(f.commentId)) {
                    comment = st.comment(m, f.topicId, f.notificationId);
                }
            }
        }
        return State.o("freshType", f.freshType, "operType", f.operType, "operTime", f.operTime,
                // the list tells a topic row by its topic's images: a notification row gets an empty topic
                "isNewInfo", f.isNew, "comment", comment, "topic", t == null ? new JsonObject() : st.topic(t, viewer),
                "user", st.circleUser(f.from), "notificationTitle", n == null ? null : st.noticeTitle(n, viewer));
    }
}
