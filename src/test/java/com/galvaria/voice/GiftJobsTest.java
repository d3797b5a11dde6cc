package com.galvaria.voice;

import static com.galvaria.voice.Journey.open;
import static com.galvaria.voice.Journey.router;
import static com.galvaria.voice.Journey.server;
import static com.galvaria.voice.Journey.start;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;

import c.m.m.activity.ChatActivityCMM;
import com.app.svga.SVGAImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Gifts, money and sharing (job 26) from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftJobsTest {

    private static server.AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
    }

    /** Gift panel in a chat: two gifts given to the other user are recorded, their animation plays. */
    @Test
    public void giftsGivenInAChatAreRecordedAndAnimated() throws Exception {
        final String mobile = "13960000026";
        long other = otherUser("13960000126");
        start(mobile);
        router().openChatWithUser((int) other);
        final Activity chat = open(ChatActivityCMM.class);
        tap(chat.findViewById(R.id.iv_gift));
        waitFor("gift panel shown with the gifts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.findViewById(R.id.giftview).isShown() && grid(chat) != null && grid(chat).getAdapter().getCount() == 5;
            }
        });
        // a give with no gift chosen is refused by the panel
        tap(chat.findViewById(R.id.tv_give));
        assertEquals(chat.getString(R.string.please_select_gift), Journey.lastToast());
        assertEquals(0, server.giftsSentBy(mobile).size());

        give(chat, 0);
        give(chat, 3);
        waitFor("two gifts recorded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.giftsSentBy(mobile).size() == 2;
            }
        });
        assertEquals("1", server.giftsSentBy(mobile).get(0).get("gift_id"));
        assertEquals("4", server.giftsSentBy(mobile).get(1).get("gift_id"));
        assertEquals(other, server.giftsSentBy(mobile).get(1).get("receiver_id"));
        final SVGAImageView animation = (SVGAImageView) chat.findViewById(R.id.gift_combo_view).findViewById(R.id.iv_gift);
        waitFor("the gift's animation played", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return animation.currentUrl != null && animation.currentUrl.endsWith("gift_4.svga") && animation.getVideoEntity() != null;
            }
        });
    }

    static GridView grid(Activity chat) {
        ViewGroup pager = (ViewGroup) chat.findViewById(R.id.viewpager);
        return pager.getChildCount() == 0 ? null : (GridView) pager.getChildAt(0);
    }

    /** Chooses the gift at the position of the panel and gives it. */
    static void give(Activity chat, int position) throws Exception {
        if (!chat.findViewById(R.id.giftview).isShown()) {
            tap(chat.findViewById(R.id.iv_gift));
        }
        GridView grid = grid(chat);
        grid.getAdapter().getView(position, null, grid).performClick();
        tap(chat.findViewById(R.id.tv_give));
    }

    /** Another user, logged in through the stand-in's HTTP API; its id. */
    static long otherUser(String mobile) throws Exception {
        post("/api/users/send_auth_code", "mobile=" + mobile);
        String answer = post("/api/users/login", "mobile=" + mobile + "&auth_code=" + server().authCodeFor(mobile));
        java.util.regex.Matcher id = java.util.regex.Pattern.compile("\"id\":(\\d+)").matcher(answer);
        if (!id.find()) {
            throw new AssertionError(answer);
        }
        return Long.parseLong(id.group(1));
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().getUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
