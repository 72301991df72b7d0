/*
 * Stand-in for the app's backend: the neighbourhood forum (says, replies, likes, reports, the
 * forum messages) and the job posts published through it.
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.norsalia.users.server.StubServer.Fail;
import static com.norsalia.users.server.StubServer.NOT_HANDLED;
import static com.norsalia.users.server.StubServer.Req;
import static com.norsalia.users.server.StubServer.list;
import static com.norsalia.users.server.StubServer.now;
import static com.norsalia.users.server.StubServer.obj;

final class ForumHandlers implements StubServer.Area {

    private static final int SAY_PAGE_SIZE = 10;

    @Override
    public Object handle(Req r) {
        switch (r.key()) {
            case "readSquareSay/querySayList":
                return sayList(r);
            case "readSquareSay/querySayDetail":
                return sayView(r, say(r, r.s("sayId")), r.userOrNull());
            case "readSquareSay/queryReplyList":
                return replyList(r);
            case "readSquareSay/querySayMessageList":
                return messageList(r);
            case "readSquareSay/querySayTypeList":
                return typeList(r);
            case "readSquareSay/queryUserDetail":
                return userDetail(r);
            case "readSquareSay/reportReasonList":
                return list("list", r.store.object("settings").getJSONArray("reportReasons"));
            case "writeSquareSay/addSquareSay":
                return addSay(r);
            case "writeSquareSay/delSay":
                return delSay(r);
            case "writeSquareSay/addSayReply":
                return addReply(r);
            case "writeSquareSay/delReply":
                return delReply(r);
            case "writeSquareSay/addSayReport":
                return addReport(r);
            case "writeSquareSay/closeSquareInform":
                r.user().put("squareInformClosed", "1");
                return null;
            case "writeSquareSay/addCvInfo":
            case "writeSquareSay/addPostInfo":
                return addJobPost(r);
            default:
                return NOT_HANDLED;
        }
    }

    /** The app names users by their key for the logged-in user and by id for others. */
    private static JSONObject userByIdOrKey(Req r, String idOrKey) {
        JSONObject user = r.store.find("users", "userKey", idOrKey);
        return user != null ? user : r.store.byId("users", idOrKey);
    }

    private static JSONObject say(Req r, String sayId) {
        JSONObject say = r.store.byId("says", sayId);
        if (say == null) {
            throw new Fail("0002", "该说说已删除");
        }
        return say;
    }

    private static JSONObject author(Req r, String userId) {
        JSONObject user = r.store.byId("users", userId);
        return user == null ? obj("name", "", "headPortrait", "", "sex", "") : user;
    }

    private static JSONObject replyView(Req r, JSONObject reply, JSONObject me) {
        JSONObject v = reply.clone();
        v.put("replyId", reply.getString("id"));
        v.put("replyName", author(r, reply.getString("userId")).getString("name"));
        v.put("headPortrait", author(r, reply.getString("userId")).getString("headPortrait"));
        String beReplyUserId = reply.getString("bereplyUserId");
        v.put("beReplyUserId", beReplyUserId);
        v.put("beReplyName", beReplyUserId == null || beReplyUserId.isEmpty() ? "" : author(r, beReplyUserId).getString("name"));
        v.put("isSelfReply", me != null && me.getString("id").equals(reply.getString("userId")) ? "1" : "0");
        return v;
    }

    static JSONObject sayView(Req r, JSONObject say, JSONObject me) {
        JSONObject v = say.clone();
        JSONObject author = author(r, say.getString("userId"));
        v.put("sayId", say.getString("id"));
        v.put("nickName", author.getString("name"));
        v.put("headPortrait", author.getString("headPortrait"));
        v.put("sex", author.getString("sex"));
        v.put("level", author.getString("level") == null ? "1" : author.getString("level"));
        v.put("isOfficial", author.getString("isOfficial") == null ? "0" : author.getString("isOfficial"));
        JSONObject type = r.store.byId("sayTypes", say.getString("typeId"));
        v.put("typeName", type == null ? "" : type.getString("typeName"));
        v.put("shareInfo", obj("shareTitle", say.getString("activityDescription"), "shareDesc",
                say.getString("activityDescription"), "shareLogo", say.getString("activityBanner"),
                "shareUrl", "", "secondClass", ""));
        JSONArray replies = new JSONArray();
        JSONArray likers = new JSONArray();
        boolean liked = false;
        boolean commented = false;
        for (JSONObject reply : r.store.where("replies", "sayId", say.getString("id"))) {
            boolean mine = me != null && me.getString("id").equals(reply.getString("userId"));
            if ("3".equals(reply.getString("replyType"))) {
                likers.add(obj("headPortrait", author(r, reply.getString("userId")).getString("headPortrait")));
                liked |= mine;
            } else {
                replies.add(0, replyView(r, reply, me));
                commented |= mine;
            }
        }
        v.put("replyList", replies);
        v.put("headPortraitList", likers);
        v.put("likeCount", String.valueOf(likers.size()));
        v.put("commentCount", String.valueOf(replies.size()));
        v.put("isLike", liked ? "1" : "0");
        v.put("isComment", commented ? "1" : "0");
        v.put("isSelf", me != null && me.getString("id").equals(say.getString("userId")) ? "1" : "0");
        return v;
    }

    private static Object sayList(Req r) {
        JSONObject me = r.userOrNull();
        JSONObject of = r.s("userId").isEmpty() ? null : userByIdOrKey(r, r.s("userId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject say : r.store.list("says")) {
            if (of != null && !of.getString("id").equals(say.getString("userId"))) {
                continue;
            }
            if (!r.s("typeId").isEmpty() && !r.s("typeId").equals(say.getString("typeId"))) {
                continue;
            }
            out.add(sayView(r, say, me));
        }
        int page = Math.max(1, r.i("sayPage", 1));
        JSONObject result = list("list", StubServer.slice(out, (page - 1) * SAY_PAGE_SIZE, page * SAY_PAGE_SIZE));
        List<JSONObject> unread = me == null ? new ArrayList<JSONObject>() : unreadMessages(r, me);
        result.put("info", obj("messageCount", String.valueOf(unread.size()),
                "newsIcon", unread.isEmpty() ? "" : author(r, unread.get(0).getString("userId")).getString("headPortrait"),
                "oldUnreadTime", me == null ? "" : readTime(me)));
        return result;
    }

    private static Object replyList(Req r) {
        JSONObject me = r.userOrNull();
        say(r, r.s("sayId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reply : r.store.where("replies", "sayId", r.s("sayId"))) {
            if (!"3".equals(reply.getString("replyType"))) {
                out.add(0, replyView(r, reply, me));
            }
        }
        // start and end are row numbers from 1, both included
        return list("list", StubServer.slice(out, r.i("start", 1) - 1, r.i("end", out.size())));
    }

    private static String readTime(JSONObject user) {
        String t = user.getString("sayReadTime");
        return t == null ? "" : t;
    }

    /** Replies and likes of others on the user's says or to the user, newest first. */
    private static List<JSONObject> forumMessages(Req r, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        String myId = me.getString("id");
        for (JSONObject reply : r.store.list("replies")) {
            if (myId.equals(reply.getString("userId"))) {
                continue;
            }
            JSONObject say = r.store.byId("says", reply.getString("sayId"));
            if (say != null && (myId.equals(say.getString("userId")) || myId.equals(reply.getString("bereplyUserId")))) {
                out.add(reply);
            }
        }
        return out;
    }

    private static List<JSONObject> unreadMessages(Req r, JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reply : forumMessages(r, me)) {
            if (reply.getString("addTime").compareTo(readTime(me)) > 0) {
                out.add(reply);
            }
        }
        return out;
    }

    private static Object messageList(Req r) {
        JSONObject me = r.user();
        int unread = unreadMessages(r, me).size();
        String old = readTime(me);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject reply : forumMessages(r, me)) {
            JSONObject say = r.store.byId("says", reply.getString("sayId"));
            JSONObject who = author(r, reply.getString("userId"));
            out.add(obj("sayId", say.getString("id"), "sayUserId", say.getString("userId"),
                    "userId", reply.getString("userId"), "nickName", who.getString("name"),
                    "headPortrait", who.getString("headPortrait"), "sex", who.getString("sex"),
                    "isOfficial", "0", "replyType", reply.getString("replyType"),
                    "content", reply.getString("content"), "addTime", reply.getString("addTime"),
                    "sayContent", say.getString("content"), "picture", say.getString("picture"),
                    "enclosureType", say.getString("enlosureType"), "shareInfo", say.getString("activityDescription")));
        }
        if ("1".equals(r.s("firstTime"))) {
            me.put("sayReadTime", now());
        }
        JSONObject result = list("list", StubServer.slice(out, r.i("start", 1) - 1, r.i("end", out.size())));
        result.put("info", obj("messageCount", String.valueOf(unread), "newUnreadTime", now(), "oldUnreadTime", old));
        return result;
    }

    private static Object typeList(Req r) {
        JSONObject me = r.userOrNull();
        JSONObject result = list("list", r.store.list("sayTypes"));
        result.put("info", obj("isShow", me != null && "1".equals(me.getString("squareInformClosed")) ? "0" : "1"));
        return result;
    }

    private static Object userDetail(Req r) {
        JSONObject user = userByIdOrKey(r, r.s("userId"));
        if (user == null) {
            throw new Fail("0002", "用户不存在");
        }
        JSONArray pics = new JSONArray();
        for (JSONObject say : r.store.where("says", "userId", user.getString("id"))) {
            for (String pic : say.getString("picture").split(",")) {
                if (!pic.trim().isEmpty()) {
                    pics.add(pic.trim());
                }
            }
        }
        return obj("userId", user.getString("id"), "nickName", user.getString("name"), "headPortrait", user.getString("headPortrait"),
                "sex", user.getString("sex"), "birthday", user.getString("birthday"), "autograph", user.getString("autograph"),
                "level", user.getString("level") == null ? "1" : user.getString("level"),
                "star", String.valueOf(r.store.where("says", "userId", user.getString("id")).size()),
                "isOfficial", user.getString("isOfficial") == null ? "0" : user.getString("isOfficial"), "picList", pics);
    }

    private static Object addSay(Req r) {
        JSONObject me = r.user();
        String content = r.s("content");
        if (content.isEmpty() && r.s("picture").isEmpty() && r.s("relId").isEmpty()) {
            throw new Fail("1001", "请输入内容");
        }
        JSONObject say = obj("userId", me.getString("id"), "content", content, "picture", r.s("picture"),
                "deviceType", r.s("deviceType"), "typeId", r.s("typeId"), "isShare", r.s("isShare"),
                "enlosureType", r.s("enlosureType"), "relId", r.s("relId"),
                "activityDescription", r.s("activityDescription"), "activityBanner", r.s("activityBanner"),
                "addTime", now());
        r.store.add("says", say);
        r.reply.put("resultdesc", "发布成功");
        return obj("sayId", say.getString("id"));
    }

    private static Object delSay(Req r) {
        JSONObject me = r.user();
        JSONObject say = say(r, r.s("sayId"));
        if (!me.getString("id").equals(say.getString("userId"))) {
            throw new Fail("1001", "只能删除自己的说说");
        }
        r.store.remove("says", say);
        for (JSONObject reply : r.store.where("replies", "sayId", say.getString("id"))) {
            r.store.remove("replies", reply);
        }
        r.reply.put("resultdesc", "删除成功");
        return null;
    }

    /** replyType 1 comment, 2 answer to a comment, 3 like. */
    private static Object addReply(Req r) {
        JSONObject me = r.user();
        JSONObject say = say(r, r.s("sayId"));
        String type = r.s("replyType");
        if ("3".equals(type)) {
            for (JSONObject reply : r.store.where("replies", "sayId", say.getString("id"))) {
                if ("3".equals(reply.getString("replyType")) && me.getString("id").equals(reply.getString("userId"))) {
                    throw new Fail("1002", "已点赞");
                }
            }
        } else if (r.s("content").isEmpty()) {
            throw new Fail("1001", "请输入评论内容");
        }
        String beReplyUserId = "";
        if ("2".equals(type)) {
            JSONObject father = r.store.byId("replies", r.s("fatherId"));
            if (father == null) {
                throw new Fail("0002", "该评论已删除");
            }
            beReplyUserId = father.getString("userId");
        }
        JSONObject reply = obj("sayId", say.getString("id"), "userId", me.getString("id"), "replyType", type,
                "fatherId", r.s("fatherId"), "bereplyUserId", beReplyUserId, "content", r.s("content"), "addTime", now());
        r.store.add("replies", reply);
        return obj("replyId", reply.getString("id"));
    }

    /** type 1 deletes a comment by replyId, type 2 takes back the user's like of the say. */
    private static Object delReply(Req r) {
        JSONObject me = r.user();
        if ("2".equals(r.s("type"))) {
            for (JSONObject reply : r.store.where("replies", "sayId", r.s("sayId"))) {
                if ("3".equals(reply.getString("replyType")) && me.getString("id").equals(reply.getString("userId"))) {
                    r.store.remove("replies", reply);
                    return null;
                }
            }
            throw new Fail("0002", "未点赞");
        }
        JSONObject reply = r.store.byId("replies", r.s("replyId"));
        if (reply == null) {
            throw new Fail("0002", "该评论已删除");
        }
        JSONObject say = r.store.byId("says", reply.getString("sayId"));
        if (!me.getString("id").equals(reply.getString("userId"))
                && (say == null || !me.getString("id").equals(say.getString("userId")))) {
            throw new Fail("1001", "只能删除自己的评论");
        }
        r.store.remove("replies", reply);
        for (JSONObject child : r.store.where("replies", "fatherId", reply.getString("id"))) {
            r.store.remove("replies", child);
        }
        r.reply.put("resultdesc", "删除成功");
        return null;
    }

    private static Object addReport(Req r) {
        JSONObject me = r.user();
        say(r, r.s("sayId"));
        String reason = r.need("reason", "请选择举报原因");
        r.store.add("reports", obj("userId", me.getString("id"), "sayId", r.s("sayId"), "reason", reason, "addTime", now()));
        r.reply.put("resultdesc", "举报成功");
        return null;
    }

    private static Object addJobPost(Req r) {
        JSONObject me = r.user();
        String phone = r.need("phone", "请输入联系电话");
        JSONObject post = r.param.clone();
        post.remove("userKey");
        post.put("userId", me.getString("id"));
        post.put("kind", "addCvInfo".equals(r.requestname) ? "cv" : "offer");
        post.put("phone", phone);
        post.put("addTime", now());
        r.store.add("jobPosts", post);
        r.reply.put("resultdesc", "发布成功");
        return obj("id", post.getString("id"));
    }
}
