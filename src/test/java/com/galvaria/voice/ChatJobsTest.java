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
import org.junit.After;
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
import c.m.m.activity.FamilyChatActivityCMM;
import c.m.m.activity.ChatActivityCMM;
import c.m.m.activity.PicturePreviewActivityCMM;
import c.m.m.activity.SystemChatActivityCMM;
import c.m.m.activity.a.CallLogActivity;
import c.m.m.activity.CommonWordsAddActivityCMM;
import c.m.m.activity.CommondWordsActivityCMM;
import c.m.m.activity.UserDetailActivityCMM;

/**
 * Jobs of private chat, each from the start as a user runs it, against the server
 * stand-in, with the other side logged in through the stand-in's HTTP API.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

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
        // a second line: both stand whole in the chat's list on screen
        ((EditText) chat.findViewById(R.id.et_content)).setText("今晚有空吗");
        idle(1);
        tap(chat.findViewById(R.id.tv_send));
        waitForWhole(chat.getWindow().getDecorView(), "今晚有空吗");
        waitForWhole(chat.getWindow().getDecorView(), "你好 Gina");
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
        // the title bar's word is what a user taps
        tap(words.findViewById(R.id.txt_top_right));
        final CommonWordsAddActivityCMM add = Journey.open(CommonWordsAddActivityCMM.class);

        Journey.type(add, R.id.et_commondwords, "   ");
        tap(add.findViewById(R.id.view_top_right));
        assertEquals("常用语不能为空", Journey.lastToast());

        Journey.type(add, R.id.et_commondwords, "晚上好");
        tap(add.findViewById(R.id.txt_top_right));
        waitFor("word saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        waitFor("word kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONArray kept = api("/api/fast_words", sid()).getJSONArray("fast_words");
                return kept.length() > 0 && "晚上好".equals(kept.getJSONObject(0).getString("content"));
            }
        });

        // in a chat, the common words button lists both words; the one tapped is sent
        api("/api/fast_words/create", sid(), "content", "早上好");
        JSONObject lea = other("13920000012", "Lea");
        Journey.router().openChatWithUser(lea.getInt("id"));
        ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "Lea");
        tap(chat.findViewById(R.id.atv_common_words));
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(chat).peekNextStartedActivityForResult();
        CommondWordsActivityCMM list = Journey.open(CommondWordsActivityCMM.class);
        Journey.waitForText(list.getWindow().getDecorView(), "晚上好");
        Journey.waitForText(list.getWindow().getDecorView(), "早上好");
        tap(listRow(list.getWindow().getDecorView(), "早上好"));
        org.robolectric.Shadows.shadowOf(chat).receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(list).getResultCode(),
                org.robolectric.Shadows.shadowOf(list).getResultIntent());
        Journey.waitForText(chat.getWindow().getDecorView(), "早上好");
        final String sid = lea.getString("sid");
        waitFor("word sent", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).toString().contains("早上好");
            }
        });
    }

    @Test
    public void callLogListsTheCalls() throws Exception {
        JSONObject hugo = other("13920000013", "Hugo");
        Journey.start("13920000113");
        // a call to Hugo that he answered and ended a second or two later
        String call = api("/api/dialogs/create", sid(), "receiver_id", hugo.getString("id"), "type", "audio").getString("id");
        api("/api/dialogs/response", hugo.getString("sid"), "id", call, "action", "accept");
        Thread.sleep(1500);
        api("/api/dialogs/close", hugo.getString("sid"), "id", call);
        long seconds = api("/api/dialogs", sid()).getJSONArray("dialogs").getJSONObject(0).getLong("duration");
        Journey.router().openCallLog();
        CallLogActivity log = Journey.open(CallLogActivity.class);
        Journey.waitForText(log.getWindow().getDecorView(), "Hugo");
        String duration = log.getString(R.string.call_duration_second, seconds);
        assertTrue(duration, seconds > 0 && duration.contains(String.valueOf(seconds)));
        Journey.waitForText(log.getWindow().getDecorView(), duration);
    }

    @Test
    public void messagesTabOpensTheSystemChat() throws Exception {
        JSONObject sara = other("13920000014", "Sara");
        MainActivity main = Journey.start("13920000114");
        waitFor("push channel open", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return Journey.server().online(Long.parseLong(myId()));
            }
        });
        MainWidget tabs = (MainWidget) main.findViewById(R.id.widget);
        tap(tabs.tabViews.get(2));
        // Sara writes while the tab is shown: her conversation comes into the list
        api("/api/chats/create", sara.getString("sid"), "receiver_id", myId(), "content", "在吗");
        Journey.waitForText(main.getWindow().getDecorView(), "Sara");
        // a tap on her conversation opens the chat with her, which tells the server it was read
        tap(listRow(main.getWindow().getDecorView(), "Sara"));
        ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "在吗");
        final String saraSid = sara.getString("sid");
        waitFor("read", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", saraSid, "user_id", myId()).getJSONArray("chats").getJSONObject(0).optInt("status") == 3;
            }
        });
        Journey.waitForText(main.getWindow().getDecorView(), "系统消息");
        tap(listRow(main.getWindow().getDecorView(), "系统消息"));
        SystemChatActivityCMM system = Journey.open(SystemChatActivityCMM.class);
        // the system account's name is its title; its messages come by the push channel
        Journey.waitForText(system.getWindow().getDecorView(), "系统消息");
        Journey.server().systemMessage(Long.parseLong(myId()), "你的资料已通过审核");
        Journey.waitForText(system.getWindow().getDecorView(), "你的资料已通过审核");
    }

    @Test
    public void clearingUnreadEmptiesTheRowCounts() throws Exception {
        JSONObject lea = other("13920000021", "Lea");
        JSONObject mia = other("13920000022", "Mia");
        api("/api/users/update", other("13920000121", "Max").getString("sid"), "sex", "1");
        MainActivity main = Journey.start("13920000121");
        waitFor("push channel open", () -> Journey.server().online(Long.parseLong(myId())));
        tap(((MainWidget) main.findViewById(R.id.widget)).tabViews.get(2));
        api("/api/chats/create", lea.getString("sid"), "receiver_id", myId(), "content", "在吗");
        api("/api/chats/create", lea.getString("sid"), "receiver_id", myId(), "content", "你好");
        api("/api/chats/create", mia.getString("sid"), "receiver_id", myId(), "content", "嗨");
        final View root = main.getWindow().getDecorView();
        waitFor("2 and 1 unread", () -> textView(root, "Mia") != null && textView(listRow(root, "Lea"), "2") != null
                && textView(listRow(root, "Mia"), "1") != null);
        // the clear button and 确定 take the counts off the rows
        tap(main.findViewById(R.id.iv_clear_unread));
        tap(textView(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitFor("no counts", () -> textView(listRow(root, "Lea"), "2") == null && textView(listRow(root, "Mia"), "1") == null);
    }

    @Test
    public void familyRowOfTheMessagesTabOpensTheFamily() throws Exception {
        final MainActivity main = Journey.start("13920000131");
        final Api user = Api.login("13920000131");
        final Api patriarch = Api.login("13920000132");
        final Api member = Api.login("13920000133");
        final String familyId = patriarch.post("/api/families/create", "name", "海风家族").getString("id");
        user.post("/api/families/join", "family_id", familyId);
        member.post("/api/families/join", "family_id", familyId);
        patriarch.post("/api/families/audit_members", "family_id", familyId, "user_ids", user.id + "," + member.id + ",", "status", "1");
        waitFor("push channel open", () -> Journey.server().online(user.id));
        tap(((MainWidget) main.findViewById(R.id.widget)).tabViews.get(2));
        // two other members write while I stay on the tab: the row names the family and counts 2
        patriarch.post("/api/family_chats/create", "family_id", familyId, "content_type", "text/normal", "content", "{\"content\":\"今晚聚会\"}");
        member.post("/api/family_chats/create", "family_id", familyId, "content_type", "text/normal", "content", "{\"content\":\"我来了\"}");
        final View root = main.getWindow().getDecorView();
        waitFor("the family's row counts 2", () -> textView(root, "海风家族") != null
                && textView(listRow(root, "海风家族"), "2") != null);
        tap(listRow(root, "海风家族"));
        final FamilyChatActivityCMM chat = FamilyJobsTest.waitOpen(main, FamilyChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "今晚聚会");
        Journey.waitForText(chat.getWindow().getDecorView(), "我来了");
        chat.finish();
        waitFor("no count", () -> textView(listRow(root, "海风家族"), "2") == null);
    }

    /** Waits until a shown TextView holding the text stands whole on the window, none of it cut off. */
    static void waitForWhole(final View root, final String text) throws Exception {
        waitFor("\"" + text + "\" shown whole", () -> Journey.shows(root, text) && SettingsJobsTest.find(root,
                v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text) && onWindow(v)) != null);
    }

    /** Whether the whole view, all its width and height, has room on the window. */
    static boolean onWindow(View view) {
        android.graphics.Rect room = ProfileJobsTest.room(view);
        return view.getHeight() > 0 && room.width() == view.getWidth() && room.height() == view.getHeight();
    }

    /** The row of a list that shows the text. */
    static View listRow(View root, String text) {
        View row = textView(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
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
        // two pictures uploaded to the stand-in make Kim's album
        for (int i = 0; i < 2; i++) {
            String png = new String(java.nio.file.Files.readAllBytes(ProfileJobsTest.picture().toPath()), "ISO-8859-1");
            String url = api("/api/uploads", kim.getString("sid"), "file", png).getString("url");
            api("/api/albums/create", kim.getString("sid"), "image_url", url);
        }
        Journey.start("13920000116");
        // a tap on the first picture of Kim's album, on her page, opens the preview
        Journey.router().openUserDetail(kim.getInt("id"));
        UserDetailActivityCMM page = Journey.open(UserDetailActivityCMM.class);
        Journey.waitForText(page.getWindow().getDecorView(), "Kim");
        final androidx.viewpager.widget.ViewPager album = (androidx.viewpager.widget.ViewPager) page.findViewById(R.id.vp_banner);
        waitFor("album listed", () -> album.getAdapter() != null && album.getAdapter().getCount() == 2 && album.getChildCount() > 0);
        tap(album.getChildAt(0));
        PicturePreviewActivityCMM preview = Journey.open(PicturePreviewActivityCMM.class);
        Journey.waitForText(preview.getWindow().getDecorView(), "1/2");
        // the picture has the room of the screen below the preview's buttons
        final View pictures = preview.findViewById(R.id.preview_pager);
        final int screen = preview.getWindow().getDecorView().getHeight();
        waitFor("the picture shown with room", () -> {
            Journey.layOut(pictures.getRootView());
            View shown = ((ViewGroup) ((ViewGroup) pictures).getChildAt(0)).getChildAt(0);
            View picture = shown == null ? null : shown.findViewById(R.id.preview_image);
            return picture != null && onWindow(picture) && picture.getHeight() > screen / 2
                    && ((android.widget.ImageView) picture).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        });
        // 点赞 counts the like on screen and on the server
        tap(preview.findViewById(R.id.rl_preview_like));
        waitFor("liked", () -> "1".equals(((TextView) preview.findViewById(R.id.tv_preview_like)).getText().toString()));
        assertEquals("1", api("/api/albums", kim.getString("sid")).getJSONArray("albums").getJSONObject(0).getString("like_num"));
        tap(preview.findViewById(R.id.rl_accost));
        final String sid = kim.getString("sid");
        waitFor("greeted", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1;
            }
        });
    }

    @Test
    public void chatSendsAPictureAndASticker() throws Exception {
        JSONObject nora = other("13920000017", "Nora");
        Journey.start("13920000117");
        Journey.router().openChatWithUser(nora.getInt("id"));
        final ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "Nora");
        // the picture button opens the picker; the picture picked is uploaded and sent
        tap(CallJobsTest.drawn(chat.findViewById(R.id.iv_image)));
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        android.content.Intent picked = new android.content.Intent();
        picked.setData(FeedJobsTest.picture("sea", 0xFF3366CC));
        org.robolectric.Shadows.shadowOf(chat).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        final String sid = nora.getString("sid");
        waitFor("picture kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1;
            }
        });
        JSONObject kept = api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").getJSONObject(0);
        assertEquals("image/normal", kept.getString("content_type"));
        assertTrue(kept.getString("content"), new JSONObject(kept.getString("content")).getString("big_url").contains("/uploads/"));
        // the sent picture's row stands whole in the list on screen
        final RecyclerView messages = ((c.m.chat.CMMChatWidget) chat.findViewById(R.id.widget)).messageList;
        waitFor("the picture's row on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Journey.layOut(messages.getRootView());
                for (int i = 0; i < messages.getChildCount(); i++) {
                    View row = messages.getChildAt(i);
                    if (row.findViewById(R.id.fl_image) != null && row.findViewById(R.id.fl_image).isShown() && onWindow(row)) {
                        return true;
                    }
                }
                return false;
            }
        });

        // a sticker word typed offers the stickers of that word; the one tapped is sent
        ((EditText) chat.findViewById(R.id.et_content)).setText("哈哈");
        final RecyclerView stickers = (RecyclerView) chat.findViewById(R.id.rv_image);
        waitFor("stickers offered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stickers.isShown() && stickers.getChildCount() == 1;
            }
        });
        tap(stickers.getChildAt(0));
        waitFor("sticker kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 2;
            }
        });
        assertTrue(api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").getJSONObject(1).getString("content").contains("emoticon_1"));
        sentShown(chat, 2);
    }

    @Test
    public void chatSendsAVoiceMessage() throws Exception {
        JSONObject olga = other("13920000018", "Olga");
        Journey.start("13920000118");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Journey.router().openChatWithUser(olga.getInt("id"));
        final ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "Olga");
        tap(CallJobsTest.drawn(chat.findViewById(R.id.iv_voice)));
        chat.sendvoice.RecordButton hold = (chat.sendvoice.RecordButton) chat.findViewById(R.id.btn_voice);
        assertTrue(hold.isShown());
        // held down: the long press starts the recorder
        hold.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1);
        assertTrue(audio.CoreAudioManager.instance().isRecording());
        // Robolectric's recorder writes nothing: the clip it names is written here
        String clip = audio.CoreAudioManager.instance().currentPath;
        java.nio.file.Files.write(new java.io.File(clip).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        idle(3);
        hold.onTouchEvent(android.view.MotionEvent.obtain(0, 4000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        final String sid = olga.getString("sid");
        waitFor("voice kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1;
            }
        });
        JSONObject kept = api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").getJSONObject(0);
        assertEquals("audio/normal", kept.getString("content_type"));
        JSONObject voice = new JSONObject(kept.getString("content"));
        assertTrue(voice.toString(), voice.getString("audio_url").contains("/uploads/"));
        assertEquals(3, voice.getInt("duration"));
        sentShown(chat, 1);
        Journey.waitForText(chat.getWindow().getDecorView(), "3\"");
        // a long press on the voice, 设为快捷回复 and a remark keep it as a quick reply; Olga gets no second voice
        c.m.chat.CMMChatWidget widget = (c.m.chat.CMMChatWidget) chat.findViewById(R.id.widget);
        View bubble = SettingsJobsTest.find(widget.messageList, v -> v.getId() == R.id.layout_audio_msg && v.isShown());
        int[] at = new int[2];
        bubble.getLocationInWindow(at);
        float x = at[0] + bubble.getWidth() / 2f, y = at[1] + bubble.getHeight() / 2f;
        bubble.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        idle(1);
        bubble.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        tap(textView(widget.messageAdapter.popupList.popupWindow.getContentView(), "设为快捷回复"));
        android.app.Dialog remark = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("早安");
        tap(remark.findViewById(R.id.tv_confirm));
        waitFor("quick reply kept", () -> api("/api/quick_replies/list", sid()).getJSONArray("quick_replies").length() == 1);
        assertEquals("audio", api("/api/quick_replies/list", sid()).getJSONArray("quick_replies").getJSONObject(0).getString("type"));
        assertEquals(1, api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length());
    }

    @Test
    public void giftGivenInAChatIsAMessage() throws Exception {
        JSONObject pia = other("13920000019", "Pia");
        Journey.start("13920000119");
        Journey.router().openChatWithUser(pia.getInt("id"));
        final ChatActivityCMM chat = Journey.open(ChatActivityCMM.class);
        Journey.waitForText(chat.getWindow().getDecorView(), "Pia");
        tap(CallJobsTest.drawn(chat.findViewById(R.id.iv_gift)));
        waitFor("gift panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GiftJobsTest.grid(chat) != null && GiftJobsTest.grid(chat).getAdapter().getCount() > 0;
            }
        });
        GiftJobsTest.give(chat, 0);
        final String sid = pia.getString("sid");
        waitFor("gift kept in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").length() == 1;
            }
        });
        assertEquals("gift/normal", api("/api/chats", sid, "user_id", myId()).getJSONArray("chats").getJSONObject(0).getString("content_type"));
        Journey.waitForText(chat.getWindow().getDecorView(), "玫瑰 x1");
    }

    @Test
    public void recordsAQuickVoiceReply() throws Exception {
        Journey.start("13920000120");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Journey.router().openQuickReply("");
        final c.m.m.activity.QuickReplyActivity replies = Journey.open(c.m.m.activity.QuickReplyActivity.class);
        Journey.waitForText(replies.findViewById(R.id.tv_commit), "录制");
        tap(replies.findViewById(R.id.tv_commit));
        final android.app.Dialog recorder = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(recorder instanceof com.bravatro.kiwi.dialog.RecordAudioReplyDialog && recorder.isShowing());
        // a clip stopped at once is refused
        tap(recorder.findViewById(R.id.iv_record));
        recorder.findViewById(R.id.iv_record).performClick();
        idle(1);
        assertEquals("请录制1秒以上的语音", Journey.lastToast());
        tap(recorder.findViewById(R.id.iv_record));
        waitFor("recording", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((com.bravatro.kiwi.dialog.RecordAudioReplyDialog) recorder).voiceRecordView.isRecording();
            }
        });
        // Robolectric's recorder writes nothing: the clip it names is written here
        String clip = app.audio.AudioRecorderManager.getInstance().outputPath;
        java.nio.file.Files.write(new java.io.File(clip).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        Thread.sleep(2500);
        tap(recorder.findViewById(R.id.iv_record));
        Journey.waitForText(recorder.findViewById(R.id.tv_send), "发送");
        tap(recorder.findViewById(R.id.tv_send));
        android.app.Dialog remark = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("晚安");
        tap(remark.findViewById(R.id.tv_confirm));
        waitFor("quick reply kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api("/api/quick_replies/list", sid()).getJSONArray("quick_replies").length() == 1;
            }
        });
        JSONObject kept = api("/api/quick_replies/list", sid()).getJSONArray("quick_replies").getJSONObject(0);
        assertEquals("audio", kept.getString("type"));
        assertTrue(kept.toString(), kept.getString("file_url").contains("/uploads/"));
        Journey.waitForText(replies.getWindow().getDecorView(), "晚安");
    }

    /** The chat's list holds the given number of messages, each sent (status 1). */
    static void sentShown(ChatActivityCMM chat, final int count) throws Exception {
        final c.m.chat.CMMChatWidget widget = (c.m.chat.CMMChatWidget) chat.findViewById(R.id.widget);
        waitFor(count + " messages sent and listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int sent = 0;
                for (com.app.model.dao.bean.ChatMsgDM m : widget.presenter.getMessageList()) {
                    sent += m.getStatus() == 1 ? 1 : 0;
                }
                return sent == count && widget.messageList.getAdapter().getItemCount() >= count;
            }
        });
    }

    /** The session of the user logged in on the app. */
    static String sid() {
        return com.app.model.BaseRuntimeData.getInstance().getUser().getSid();
    }
}
