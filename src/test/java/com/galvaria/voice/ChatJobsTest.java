package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitFor;
import static com.galvaria.voice.PeopleJobsTest.api;
import static com.galvaria.voice.PeopleJobsTest.myId;
import static com.galvaria.voice.PeopleJobsTest.other;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.widget.MainWidget;

import c.m.m.activity.CMMChatMenuActivity;
import c.m.m.activity.ChatActivityCMM;
import c.m.m.activity.PicturePreviewActivityCMM;
import media.DynamicMediaRequest;
import c.m.m.activity.SystemChatActivityCMM;
import c.m.m.activity.a.CallLogActivity;
import c.m.m.activity.CommonWordsAddActivityCMM;
import c.m.m.activity.CommondWordsActivityCMM;
import c.m.m.activity.UserDetailActivityCMM;

/**
 * Jobs of part D (private chat), each from the start as a user runs it, against the server
 * stand-in, with the other side logged in through the stand-in's HTTP API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Journey.server();
    }

    @Test
    public void chatFromAUserPageSendsText() throws Exception {
        JSONObject gina = other("13920000011", "Gina");
        Journey.start("13920000111");
        Journey.router().openUserDetail(gina.getInt("id"));
        UserDetailActivityCMM page = Journey.open(UserDetailActivityCMM.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Gina");
        tap(page.findViewById(R.id.tv_private_message));
        final ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "Gina");

        ((EditText) chat.findViewById(R.id.et_content)).setText("你好 Gina");
        idle(1);
        tap(chat.findViewById(R.id.tv_send));
        final String sid = gina.getString("sid");
        waitFor("message kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1;
            }
        });
        JSONArray chats = api("/api/chats", sid, "user_id", myId()).getJSONArray("chats");
        assertTrue(chats.getJSONObject(0).getString("content"), chats.getJSONObject(0).getString("content").contains("你好 Gina"));
        // the message stands in the chat's list on screen
        Journey.waitForText(chat.getWindow().getDecorView(), "你好 Gina");
    }

    @Test
    public void chatMenuFollowsTheOtherUser() throws Exception {
        JSONObject jack = other("13920000015", "Jack");
        Journey.start("13920000115");
        Journey.router().openChatWithUser(jack.getInt("id"));
        ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "Jack");
        tap(chat.findViewById(R.id.view_top_right));
        CMMChatMenuActivity menu = Journey.open(CMMChatMenuActivity.class);
        tap(menu.findViewById(R.id.tv_follow));
        final String sid = jack.getString("sid");
        waitFor("followed", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/friends/fans_list", sid).getJSONArray("users").length() == 1;
            }
        });
    }

    @Test
    public void addsACommonWordAndRefusesAnEmptyOne() throws Exception {
        Journey.start("13920000112");
        Journey.router().openCommonWords();
        CommondWordsActivityCMM words = Journey.open(CommondWordsActivityCMM.class);
        tap(words.findViewById(R.id.view_top_right));
        final CommonWordsAddActivityCMM add = Journey.open(CommonWordsAddActivityCMM.class);

        Journey.type(add, R.id.et_commondwords, "   ");
        tap(add.findViewById(R.id.view_top_right));
        assertEquals("常用语不能为空", Journey.lastToast());

        Journey.type(add, R.id.et_commondwords, "晚上好");
        tap(add.findViewById(R.id.view_top_right));
        waitFor("word saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        JSONArray kept = api("/api/fast_words", sid()).getJSONArray("fast_words");
        assertEquals("晚上好", kept.getJSONObject(0).getString("content"));
    }

    @Test
    public void callLogListsTheCalls() throws Exception {
        JSONObject hugo = other("13920000013", "Hugo");
        Journey.start("13920000113");
        api("/api/dialogs/create", hugo.getString("sid"), "receiver_id", myId(), "type", "audio");
        Journey.router().openCallLog();
        CallLogActivity log = Journey.open(CallLogActivity.class);
        Journey.waitForText(log.getWindow().getDecorView(), "Hugo");
    }

    @Test
    public void messagesTabOpensTheSystemChat() throws Exception {
        MainActivity main = Journey.start("13920000114");
        MainWidget tabs = (MainWidget) main.findViewById(R.id.widget);
        tap(tabs.tabViews.get(2));
        Journey.waitForText(main.getWindow().getDecorView(), "系统消息");
        View row = textView(main.getWindow().getDecorView(), "系统消息");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        SystemChatActivityCMM system = Journey.open(SystemChatActivityCMM.class);
        // the system account's name is its title; its messages come by the push channel
        Journey.waitForText(system.getWindow().getDecorView(), "系统消息");
    }

    /** The shown TextView that holds the text. */
    static TextView textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void picturePreviewShowsAndGreets() throws Exception {
        JSONObject kim = other("13920000016", "Kim");
        Journey.start("13920000116");
        String base = Journey.server().getUrl() + "/uploads/";
        Journey.router().openPicturePreview(new DynamicMediaRequest(kim.getInt("id"), "", "chat", false, 0, 3, 0,
                new String[]{base + "a.png", base + "b.png"}));
        PicturePreviewActivityCMM preview = Journey.open(PicturePreviewActivityCMM.class);
        Journey.waitForText(preview.getWindow().getDecorView(), "1/2");
        tap(preview.findViewById(R.id.rl_accost));
        final String sid = kim.getString("sid");
        waitFor("greeted", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1;
            }
        });
    }

    /** The session of the user logged in on the app. */
    static String sid() {
        return com.app.model.BaseRuntimeData.getInstance().getUser().getSid();
    }
}
