package com.galvaria.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import c.m.m.activity.ChatActivityCMM;
import c.m.m.activity.GroupChatListActivityCMM;
import c.m.m.activity.RelationshipActivityCMM;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Emoticon;
import com.app.model.protocol.bean.User;
import com.app.util.EmoticonUtil;
import com.braletia.chatinput.EmoticonLayout;

import chat.input.ImagePagerAdapter;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import app.api.ApiFactory;
import server.AppServer;

import static com.galvaria.voice.Journey.waitFor;

/**
 * The shared framework as every screen relies on it: the order a screen is made in, beans sent as
 * forms, and the emoticons that a chat input loads from the app's assets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class FrameworkTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    /** The app reads the server's address when YApplication starts, before each test. */
    @BeforeClass
    public static void startServer() throws Exception {
        Journey.server();
    }

    /** Screens whose addViewAction needs the views looked up in onCreateContent open with them joined. */
    @Test
    public void screensOpenWithTheirViewsJoined() throws Exception {
        Journey.start("13900100001");
        Journey.router().openRelationship(String.valueOf(ApiFactory.getUserApi().getCachedUser().getId()));
        RelationshipActivityCMM relationship = Journey.open(RelationshipActivityCMM.class);
        ViewPager pager = relationship.findViewById(R.id.viewpager);
        assertEquals("follow, fans and friends tabs", 3, pager.getAdapter().getCount());
        assertEquals(3, relationship.tabLayout.getTabCount());

        Journey.router().openGroupChatList();
        GroupChatListActivityCMM groups = Journey.open(GroupChatListActivityCMM.class);
        assertTrue(groups.getWindow().getDecorView().isShown());
    }

    /** updateUser sends the bean's own fields: the server keeps the new nickname. */
    @Test
    public void updateUserSendsTheNickname() throws Exception {
        Journey.start("13900100002");
        User user = ApiFactory.getUserApi().getCachedUser();
        user.setNickname("新名字");
        final AtomicReference<User> answer = new AtomicReference<User>();
        ApiFactory.getUserApi().updateUser(user, "", new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                answer.set(object);
            }
        });
        waitFor("update answered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.get() != null;
            }
        });
        String sid = HTTPCaller.Instance().getCommonField("sid");
        JSONObject profile = post("/api/users/profile", "sid=" + sid + "&user_id=" + user.getId());
        assertEquals("新名字", profile.getString("nickname"));
    }

    /** A chat opened through the router shows its emoticon panel, filled from emoji/emoji.xml. */
    @Test
    public void chatInputShowsItsEmoticons() throws Exception {
        AppServer server = Journey.server();
        post("/api/users/send_auth_code", "mobile=13900100004");
        long other = post("/api/users/login", "mobile=13900100004&auth_code=" + server.authCodeFor("13900100004")).getLongValue("id");
        Journey.start("13900100003");
        Journey.router().openChatWithUser((int) other);
        ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        EmoticonLayout panel = chat.findViewById(R.id.el_emoticon_panel);
        ViewPager pager = panel.findViewById(R.id.vp_emoticon);
        assertTrue("a page of emoticons", pager.getAdapter().getCount() > 0);
        GridView page = ((ImagePagerAdapter) pager.getAdapter()).getGridView(0);
        Emoticon first = (Emoticon) page.getAdapter().getItem(0);
        assertEquals("[微笑]", first.getTag());
        assertNotNull("its image", EmoticonUtil.getBitmapByFile(chat, first.getFile()));
    }

    private static JSONObject post(String path, String form) throws Exception {
        return JSON.parseObject(Api.send(path, form));
    }
}
