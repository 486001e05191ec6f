/*
 * Drives the app's community circle as a signed-in user through AppDriver, which taps, types and
 * settles the main looper, and checks what the screens show against the stub server's data file.
 * Each test starts with circle(), which logs in and opens the circle tab. The helpers row,
 * comments and comment find views by scrolling lists and matching the text shown, so assertions
 * follow what a user sees rather than adapter internals. neighbour() changes server state during a
 * test by logging in as a second account over plain HTTP, so the app can be seen reacting to
 * someone else's posts, likes and deletions. AppTest resets the server and the two user singletons
 * before each test, so test order does not matter.
 */
package com.ixrovel.remote;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovel.remote.circle.notification.NotificationActivity;
import com.ixrovel.remote.circle.topic.CreatePhotoTopicActivity;
import com.ixrovel.remote.circle.topic.CreateTopicActivity;
import com.ixrovel.remote.circle.topic.CreateTextTopicActivity;
import com.ixrovel.remote.circle.topic.TopicActivity;
import com.ixrovel.remote.circle.topicnews.TopicNewsActivity;
import com.ixrovel.remote.circle.usertopic.MyTopicsActivity;
import com.ixrovel.remote.circle.usertopic.OtherTopicsActivity;
import com.ixrovel.remote.homepage.HomePageActivity;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community circle: the jobs of the home page's circle tab. */
public class CircleJobsTest extends AppTest {

    /**
     * Topic texts from the data file; rows are matched by exact string equality, so these must
     * equal the stored text character for character.
     */
    private static final String T1 = "小区地下车库新划了十个共享车位，欢迎邻居们使用。";
    private static final String T2 = "有没有邻居早上八点一起拼车去科技大厦？";
    private static final String T3 = "小区的充电桩什么时候能装好？";
    /**
     * The body of the official notification, checked on its detail page.
     */
    private static final String NOTICE_TEXT = "本周六8:00-12:00地下车库B区地面维护，请车主提前挪车。";

    @Test
    public void browseFeed() {
        AppDriver d = circle();
        RecyclerView feed = d.view(R.id.layout_recycler);
        assertTrue(d.texts().contains("地下车库维护通知"));

        View t1 = row(d, feed, T1);
        assertEquals("物业客服", text(t1, R.id.text_likeusers));
        RecyclerView images = t1.findViewById(R.id.layout_recycler_image);
        assertEquals(1, images.getChildCount());
        shows(images.getChildAt(0).findViewById(R.id.image_topic));

        // five topics come first; scrolling to the end loads the sixth
        assertEquals(1 + 5, feed.getAdapter().getItemCount());
        // Scrolling to position 5 reaches the last of the 1 + 5 items, the first being the extra
        // item at position 0; settle lets the load-more answer arrive before the count is read
        // again.
        feed.smoothScrollToPosition(5);
        d.settle();
        assertEquals(1 + 6, feed.getAdapter().getItemCount());

        // a neighbour posts; pulling the list down shows it on top
        neighbour("/topic/createTopic", "topic", "{\"text\":\"今晚小区有露天电影。\"}");
        SwipeRefreshLayout swipe = d.view(R.id.layout_swipe);
        swipe.setRefreshing(true);
        // setRefreshing does not call the listener, so the private mListener field is read by
        // reflection and called directly; the app must then clear the refreshing flag itself once
        // the reload answers.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        d.settle();
        assertEquals(false, swipe.isRefreshing());
        feed.scrollToPosition(0);
        d.settle();
        assertEquals("今晚小区有露天电影。", text(feed.findViewHolderForAdapterPosition(1).itemView, R.id.textview_topic));
        // The count is back to 1 + 5 rather than 1 + 7, so a refresh replaces the loaded pages
        // instead of appending to them.
        assertEquals(1 + 5, feed.getAdapter().getItemCount());
    }

    @Test
    public void postTopic() throws Exception {
        AppDriver d = circle();
        d.click(R.id.fab);
        d.click(R.id.text_text);
        CreateTextTopicActivity text = d.front(CreateTextTopicActivity.class);
        // The confirm action is an options-menu item, so it is clicked through the activity's
        // shadow; with no text entered it must only toast.
        shadowOf(text).clickMenuItem(R.id.action_confirm);
        d.settle();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

        d.type(R.id.edit_text, "地下车库入口的灯坏了。");
        shadowOf(text).clickMenuItem(R.id.action_confirm);
        d.settle();
        RecyclerView feed = d.front(HomePageActivity.class).findViewById(R.id.layout_recycler);
        row(d, feed, "地下车库入口的灯坏了。");

        // a photo from the gallery, picked in the photo selector
        d.click(R.id.fab);
        d.click(R.id.text_select);
        // An 8x8 PNG is written into the app's files so the path handed on points at a real,
        // decodable image.
        File photo = new File(d.app().getFilesDir(), "car.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoModel> picked = new ArrayList<>();
        picked.add(new PhotoModel(photo.getPath()));
        // Rather than driving the selector's own UI, the test ends it with the result its caller
        // reads: RESULT_OK and a "photos" extra holding PhotoModel entries.
        Activity picker = d.front(PhotoSelectorActivity.class);
        picker.setResult(Activity.RESULT_OK, new Intent().putExtra("photos", picked));
        picker.finish();
        d.settle();
        CreatePhotoTopicActivity create = d.front(CreatePhotoTopicActivity.class);
        d.type(R.id.edit_text, "新车位画好了。");
        // the server fails: I am told and the topic stays for another try
        StubServer.setUnreachable(true);
        shadowOf(create).clickMenuItem(R.id.action_confirm);
        waitFor(() -> "未检测到网络，请连接网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.setUnreachable(false);
        assertFalse(create.isFinishing());
        shadowOf(create).clickMenuItem(R.id.action_confirm);
        // Finishing is the sign the upload succeeded; waitFor is needed because the answer arrives
        // from another thread.
        waitFor(create::isFinishing);
        d.settle();
        // feed was taken from HomePageActivity before the photo flow and is still the list shown
        // after returning.
        View row = row(d, feed, "新车位画好了。");
        RecyclerView images = row.findViewById(R.id.layout_recycler_image);
        assertEquals(1, images.getChildCount());
        shows(images.getChildAt(0).findViewById(R.id.image_topic));

        // a photo from the camera, the phone turned while it was open
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        d.click(R.id.fab);
        d.click(R.id.text_take);
        // d.outside collects intents sent outside the app; the last one must be the camera capture
        // request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, d.outside.get(d.outside.size() - 1).getAction());
        d.rotate();
        // onActivityResult is not public, so it is invoked by reflection on whatever
        // CreateTopicActivity is in front after the rotation, with request code 123, RESULT_OK and
        // a null intent; the photo topic screen must then open.
        ReflectionHelpers.callInstanceMethod(d.front(CreateTopicActivity.class), "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 123),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        d.settle();
        d.front(CreatePhotoTopicActivity.class);
    }

    @Test
    public void reactToTopics() {
        AppDriver d = circle();
        RecyclerView feed = d.view(R.id.layout_recycler);
        // The row is looked up again after every click so each assertion reads the row as it is
        // currently bound, not a view held from before.
        d.click(row(d, feed, T1).findViewById(R.id.image_like));
        // A like appends the signed-in user's nickname after the existing liker, joined by "、";
        // clicking the same icon again removes it.
        assertEquals("物业客服、阳光车主", text(row(d, feed, T1), R.id.text_likeusers));
        d.click(row(d, feed, T1).findViewById(R.id.image_like));
        assertEquals("物业客服", text(row(d, feed, T1), R.id.text_likeusers));

        // an empty comment is not sent; the sheet stays
        d.click(row(d, feed, T1).findViewById(R.id.image_comment));
        Dialog sheet = d.dialog();
        d.click(sheet.findViewById(R.id.button_confirm));
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText("我明天去试试。");
        d.click(sheet.findViewById(R.id.button_confirm));
        // A null dialog shows that a sent comment closes the sheet, unlike the empty one above.
        assertEquals(null, d.dialog());
        assertEquals(Arrays.asList("物业客服：感谢志愿者！", "阳光车主：我明天去试试。"), comments(row(d, feed, T1)));

        // a reply to the neighbour's comment
        d.click(comment(row(d, feed, T1), "物业客服：感谢志愿者！"));
        sheet = d.dialog();
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText("不客气。");
        d.click(sheet.findViewById(R.id.button_confirm));
        assertEquals("阳光车主回复物业客服：不客气。", comments(row(d, feed, T1)).get(2));

        // others' comments offer no delete; my own does
        comment(row(d, feed, T1), "物业客服：感谢志愿者！").performLongClick();
        // Long-pressing someone else's comment opens no dialog at all; long-pressing one's own
        // opens a sheet with tv_delete.
        assertEquals(null, d.dialog());
        comment(row(d, feed, T1), "阳光车主：我明天去试试。").performLongClick();
        d.click(d.dialog().findViewById(R.id.tv_delete));
        assertEquals(Arrays.asList("物业客服：感谢志愿者！", "阳光车主回复物业客服：不客气。"), comments(row(d, feed, T1)));

        // my own topic is deleted from its detail screen, reached from my topics
        feed.scrollToPosition(0);
        // The list is back at the top and settled so the view with image_mine_avatar is attached
        // and can be clicked.
        d.settle();
        d.click(R.id.image_mine_avatar);
        d.front(MyTopicsActivity.class);
        d.click(row(d, d.<RecyclerView>view(R.id.layout_recycler), T2));
        d.click(d.front(TopicActivity.class).findViewById(R.id.tv_delete));
        // Deletion asks for confirmation in an AlertDialog; after the positive button the user's
        // only topic is gone and the empty layout shows.
        d.click(((AlertDialog) d.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(View.VISIBLE, d.front(MyTopicsActivity.class).findViewById(R.id.layout_no_topics).getVisibility());
        d.front().onBackPressed();
        d.settle();
        d.front(HomePageActivity.class);
        // Back on the home page T2 is absent too, so the deletion also reached the feed.
        assertTrue(!d.texts().contains(T2));
    }

    @Test
    public void readTopic() {
        AppDriver d = circle();
        RecyclerView feed = d.view(R.id.layout_recycler);
        View t3 = row(d, feed, T3);
        // the feed shows the first comments and "..." for the rest
        assertEquals(Arrays.asList("物业客服：下个月就装。", "阳光车主：期待！", "邻居小王：装好了请通知大家。", "..."), comments(t3));
        d.click(t3);
        RecyclerView detail = d.front(TopicActivity.class).findViewById(R.id.layout_recycler);
        // The detail screen lists all four comments, including the one the feed hid behind "...".
        assertEquals(Arrays.asList("物业客服：下个月就装。", "阳光车主：期待！", "邻居小王：装好了请通知大家。", "物业客服：好的。"),
                comments(row(d, detail, T3)));
        d.front().onBackPressed();
        d.settle();

        // the neighbour deletes the topic before it is opened
        neighbour("/topic/deleteTopic", "topicId", "T3");
        d.click(comment(row(d, feed, T3), "..."));
        assertEquals("更新点赞用户失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myAndOtherTopics() {
        AppDriver d = circle();
        d.click(R.id.image_mine_avatar);
        d.front(MyTopicsActivity.class);
        // In the data file T2 is the signed-in user's only topic.
        assertEquals(Arrays.asList(T2), topics(d));
        assertEquals("阳光车主", text(d.view(R.id.layout_user_title), R.id.text_nickname));
        d.front().onBackPressed();
        d.settle();

        RecyclerView feed = d.view(R.id.layout_recycler);
        // Tapping a topic's avatar opens that author's topics screen.
        d.click(row(d, feed, T1).findViewById(R.id.image_avatar));
        d.front(OtherTopicsActivity.class);
        assertEquals("邻居小王", text(d.view(R.id.layout_user_title), R.id.text_nickname));
        assertEquals(Arrays.asList(T1, T3, "周末有人一起洗车吗？", "求推荐附近的修车店。"), topics(d));
        d.front().onBackPressed();
        d.settle();

        // the neighbour has deleted every topic by the time their avatar is tapped
        for (String id : new String[] {"T1", "T3", "T4", "T6"}) {
            neighbour("/topic/deleteTopic", "topicId", id);
        }
        d.click(row(d, feed, T1).findViewById(R.id.image_avatar));
        assertEquals("该邻居还未发布过状态", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, d.front(OtherTopicsActivity.class).findViewById(R.id.layout_no_topics).getVisibility());
    }

    @Test
    public void officialNotification() {
        AppDriver d = circle();
        ViewPager header = d.view(R.id.viewpager_notification);
        // The notification header is a ViewPager; clicking its first page opens the notice.
        d.click(header.getChildAt(0));
        d.front(NotificationActivity.class);
        RecyclerView page = d.view(R.id.layout_recycler);
        assertTrue(d.texts().containsAll(Arrays.asList("地下车库维护通知", "物业客服", NOTICE_TEXT)));
        assertEquals("0", text(d.front(), R.id.tv_like));

        d.click(R.id.button_like);
        assertEquals("1", text(d.front(), R.id.tv_like));
        d.click(R.id.button_like);
        // A second like is refused with a toast instead of toggling back.
        assertEquals("您已点赞过", ShadowToast.getTextOfLatestToast());

        // tapping the box offers to send; an empty comment is refused
        d.view(R.id.edit_comment).requestFocus();
        d.click(R.id.button_confirm);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        d.type(R.id.edit_comment, "我会提前挪车。");
        d.click(R.id.button_confirm);
        // The comment-id overload of row is used because rows on this page are found by
        // textview_comment, not textview_topic.
        row(d, page, R.id.textview_comment, "我会提前挪车。");
        page.scrollToPosition(0);
        // The list is scrolled back to the top so the view holding tv_comment is attached when
        // read.
        d.settle();
        assertEquals("3", text(d.front(), R.id.tv_comment));

        // a reply to the neighbour's comment
        d.click(row(d, page, R.id.textview_comment, "周六中午以后可以停回来吗？"));
        // Clicking a comment row switches the box's hint to reply mode; the reply is shown with
        // the replied-to nickname as a prefix, while tv_name carries the replier.
        assertEquals("回复评论：", ((EditText) d.view(R.id.edit_comment)).getHint().toString());
        d.view(R.id.edit_comment).requestFocus();
        d.type(R.id.edit_comment, "中午以后就可以。");
        d.click(R.id.button_confirm);
        View reply = row(d, page, R.id.textview_comment, "回复邻居小王：中午以后就可以。");
        assertEquals("阳光车主", text(reply, R.id.tv_name));
    }

    @Test
    public void freshInformation() {
        // the neighbour likes my topic and replies to my comment on the notification
        neighbour("/topic/likeTopic", "topicId", "T2");
        neighbour("/notification/replyNotificationComment", "commentId", "M8", "text", "不客气。");
        AppDriver d = circle();
        Toolbar bar = d.view(R.id.toolbar);
        // The first toolbar item's icon is checked by the drawable resource it was created from,
        // which tells the has-news icon from the normal one.
        assertEquals(R.drawable.icon_fresh_info_has, shadowOf(bar.getMenu().getItem(0).getIcon()).getCreatedFromResId());
        // performIdentifierAction runs the menu item as if the user had chosen it.
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        d.settle();
        TopicNewsActivity news = d.front(TopicNewsActivity.class);
        RecyclerView list = d.view(R.id.layout_recycler);
        // AppDriver.texts(list) flattens the texts of the visible rows: the two new items show
        // "刚刚", the older one a full timestamp, topic text is cut to its first ten characters, and
        // the last row offers older items.
        assertEquals(Arrays.asList("邻居小王", "不客气。", "刚刚", "邻居小王", "刚刚", "有没有邻居早上八点一",
                "邻居小王", "我可以，周一到周五都行。", "2024-06-02 21:00", "有没有邻居早上八点一", "点击查看历史消息"),
                AppDriver.texts(list));
        // The second row, the like, shows the like icon.
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.image_like).getVisibility());

        // older ones: the earlier like by 物业客服
        d.click(list.getChildAt(3).findViewById(R.id.tv_old_info));
        row(d, list, R.id.text_nickname, "物业客服");
        assertEquals(4, list.getAdapter().getItemCount());

        // each one opens what it is about
        list.scrollToPosition(0);
        d.settle();
        // The first row, a reply on the notification comment, opens NotificationActivity; the
        // second, a like on T2, opens TopicActivity.
        d.click(list.getChildAt(0).findViewById(R.id.ll_item_view));
        d.front(NotificationActivity.class);
        assertTrue(d.texts().contains("地下车库维护通知"));
        d.front().onBackPressed();
        d.settle();
        d.click(list.getChildAt(1).findViewById(R.id.ll_item_view));
        d.front(TopicActivity.class);
        assertTrue(d.texts().contains(T2));
        d.front().onBackPressed();
        d.settle();

        // clearing them
        Toolbar newsBar = news.findViewById(R.id.toolbar);
        // The news screen's first menu item clears every item; back home the icon returns to
        // normal and asking again gives the no-news toast.
        newsBar.getMenu().performIdentifierAction(newsBar.getMenu().getItem(0).getItemId(), 0);
        d.settle();
        assertEquals("清空完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        news.onBackPressed();
        d.settle();
        assertEquals(R.drawable.icon_fresh_info_normal, shadowOf(bar.getMenu().getItem(0).getIcon()).getCreatedFromResId());
        bar.getMenu().performIdentifierAction(bar.getMenu().getItem(0).getItemId(), 0);
        d.settle();
        assertEquals("暂无新消息", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Signs in as the data file's user and opens the home page's circle tab. */
    private AppDriver circle() {
        AppDriver d = new AppDriver();
        d.logIn("13800138000", "abc12345");
        // front asserts the login landed on HomePageActivity before the circle tab is clicked.
        d.front(HomePageActivity.class);
        d.click(R.id.rb_circle);
        return d;
    }

    /** Scrolls the list until a topic row with this text shows, and returns the row. */
    private static View row(AppDriver d, RecyclerView list, String topicText) {
        return row(d, list, R.id.textview_topic, topicText);
    }

    /** Scrolls the list until a row whose text view (by id) shows this text, and returns the row. */
    private static View row(AppDriver d, RecyclerView list, int id, String text) {
        // Each position is scrolled to and settled before its holder is read, because a
        // RecyclerView binds only rows near the visible area; an unbound position yields a null
        // holder, which is skipped. The search leaves the list scrolled to the matching row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            d.settle();
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : (TextView) h.itemView.findViewById(id);
            if (t != null && text.equals(t.getText().toString())) {
                return h.itemView;
            }
        }
        // No matching row fails the test with the missing text in the message.
        throw new AssertionError("no row: " + text);
    }

    /** Waits for the image loader to put a picture into the view. */
    private static void shows(ImageView image) {
        // The picture is loaded off the main thread, so this waits, for at most AppTest's 10 s,
        // rather than asserting at once.
        waitFor(() -> image.getDrawable() != null);
    }

    /** The texts of the topics listed on a user's topics screen. */
    private static List<String> topics(AppDriver d) {
        RecyclerView list = d.view(R.id.layout_recycler);
        List<String> out = new ArrayList<>();
        // Scrolls to each position like row; every item on this screen must have textview_topic,
        // or text() throws a NullPointerException.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            d.settle();
            out.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.textview_topic));
        }
        return out;
    }

    /** The comment lines shown under a topic row. */
    private static List<String> comments(View row) {
        List<String> out = new ArrayList<>();
        RecyclerView list = row.findViewById(R.id.layout_recycler);
        // Unlike row, this reads only the nested list's attached children without scrolling, so it
        // returns the comment lines laid out now; the feed's "..." line counts as one.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(text(list.getChildAt(i), R.id.textview_comment));
        }
        return out;
    }

    private static View comment(View row, String line) {
        RecyclerView list = row.findViewById(R.id.layout_recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (line.equals(text(list.getChildAt(i), R.id.textview_comment))) {
                // Returns the comment's text view rather than its row, since that view is what the
                // tests click and long-press.
                return list.getChildAt(i).findViewById(R.id.textview_comment);
            }
        }
        throw new AssertionError("no comment: " + line + " in " + comments(row));
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws a NullPointerException when no view with this id is under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The neighbour 13800138001 (邻居小王) calls the circle host as their own app would. */
    private static JsonObject neighbour(String path, String... params) {
        // The stub server's address, set as "remote.server" before any app class reads it.
        String base = System.getProperty("remote.server");
        // Logs in afresh on every call and takes the token from userInfo in the login answer.
        String token = call(base + "/user/login?userid=13800138001&passwd=2b88a62a730403ec87d3670c8df12e42")
                .getAsJsonObject("userInfo").get("token").getAsString();
        StringBuilder url = new StringBuilder(base + path + "?token=" + token);
        try {
            // params are name/value pairs; a trailing name without a value is skipped because the
            // loop needs i + 1 in range. Values are URL-encoded as UTF-8 so Chinese text survives
            // the query string; names are not encoded.
            for (int i = 0; i + 1 < params.length; i += 2) {
                url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        JsonObject out = call(url.toString());
        // errNo "200" marks success in the server's JSON; anything else fails the test at the step
        // that set up its state.
        assertEquals("200", out.get("errNo").getAsString());
        return out;
    }

    private static JsonObject call(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // The "\\A" delimiter makes Scanner return the whole body as one token; for an HTTP
            // error status getInputStream throws an IOException, which becomes an AssertionError.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
