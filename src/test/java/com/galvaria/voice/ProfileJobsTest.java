package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.startAu;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.type;
import static com.galvaria.voice.Journey.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import c.m.m.activity.NickNameActivityCMM;
import c.m.m.activity.UserTransitionActivityCMM;
import c.m.m.activity.AudioTagActivityCMM;
import c.m.m.activity.CoverVideoActivityCMM;
import c.m.m.activity.AboutMeActivityCMM;
import c.m.m.activity.MyAlbumActivityCMM;
import java.util.List;
import c.m.m.activity.MedalActivity;
import medal.fragment.MedalFragment;
import com.app.model.form.UserForm;
import c.m.m.activity.MonologueActivityCMM;
import c.m.m.activity.OccupationActivityCMM;
import c.m.m.activity.TagActivityCMM;
import android.widget.TextView;

import com.bravatro.assemble.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import c.m.m.activity.PerfectInformationActivityCMM;
import c.m.m.activity.EditInfoActivityCMM;
import cm.t.m.perfectinformation.AuPerfectinfomationBaseActivity;
import server.AppServer;

/** A new profile and the own profile, run from the start as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileJobsTest {

    private static AppServer server;

    /** The app reads the server's address when YApplication starts, before each test. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = Journey.server();
    }

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    @Test
    public void newProfileIsCompleted() throws Exception {
        final String mobile = "13910000011";
        Journey.login(mobile);
        PerfectInformationActivityCMM page = Journey.open(PerfectInformationActivityCMM.class);
        // the age wheel offers the ages
        RecyclerView ages = page.findViewById(R.id.horizontal_view_age);
        Journey.waitForText(ages, "24");
        final EditText nickname = page.findViewById(R.id.et_nickname);
        final String before = nickname.getText().toString();
        tap(page.findViewById(R.id.tv_change_another_one));
        waitFor("a random nickname", () -> !nickname.getText().toString().equals(before));

        type(page, R.id.et_nickname, "   ");
        tap(page.findViewById(R.id.btn_finish));
        assertEquals("昵称不能为空", Journey.lastToast());
        assertFalse(page.isFinishing());

        type(page, R.id.et_nickname, "小林");
        type(page, R.id.et_invitation_code, "INV42");
        tap(page.findViewById(R.id.btn_finish));
        waitFor("saved", () -> "小林".equals(server.accountField(mobile, "nickname")));
        assertEquals("INV42", server.accountField(mobile, "invitation_code"));
        waitFor("main opens", page::isFinishing);
        Journey.open(MainActivity.class);
    }

    @Test
    public void newProfileIsCompletedOnTheAuForm() throws Exception {
        final String mobile = "13910000012";
        server.authBlockDistrict = true;
        Journey.login(mobile);
        AuPerfectinfomationBaseActivity page = Journey.open(AuPerfectinfomationBaseActivity.class);
        // an age picked on the wheel
        tap(page.findViewById(R.id.ll_age));
        pick(7);
        assertEquals("25", ((TextView) page.findViewById(R.id.tv_age)).getText().toString());
        type(page, R.id.et_nickname, "");
        tap(page.findViewById(R.id.tv_finish));
        assertEquals("昵称不能为空", Journey.lastToast());
        tap(page.findViewById(R.id.tv_sex_man));
        type(page, R.id.et_nickname, "小周");
        tap(page.findViewById(R.id.tv_finish));
        waitFor("saved", () -> "小周".equals(server.accountField(mobile, "nickname")));
        assertEquals(1, server.accountField(mobile, "sex"));
        assertEquals(25, server.accountField(mobile, "age"));
        waitFor("main opens", page::isFinishing);
        Journey.open(MainActivity.class);
    }

    @Test
    public void editInfoNickname() throws Exception {
        final String mobile = "13910000013";
        Journey.start(mobile);
        Journey.router().openEditInfo();
        EditInfoActivityCMM page = Journey.open(EditInfoActivityCMM.class);
        waitFor("options", () -> page.widget.infoPresenter.getUserOption() != null);

        // An empty nickname is refused and the old one kept.
        String old = (String) server.accountField(mobile, "nickname");
        NickNameActivityCMM nick = edit(page, "昵称", NickNameActivityCMM.class, R.id.et_nickname, "  ", R.id.view_top_left);
        assertEquals(old, shadowOf(nick).getResultIntent().getStringExtra("str"));
        edit(page, "昵称", NickNameActivityCMM.class, R.id.et_nickname, "新名字", R.id.iv_top_left);
        Journey.waitForText(page.getWindow().getDecorView(), "新名字");
        tap(page.findViewById(R.id.view_top_right));
        waitFor("saved", () -> "新名字".equals(server.accountField(mobile, "nickname")));
        assertTrue(!old.equals("新名字"));
    }

    @Test
    public void editInfoMonologueOccupationAndTags() throws Exception {
        final String mobile = "13910000014";
        Journey.start(mobile);
        Journey.router().openEditInfo();
        final EditInfoActivityCMM page = Journey.open(EditInfoActivityCMM.class);
        waitFor("options", () -> page.widget.infoPresenter.getUserOption() != null);
        edit(page, "内心独白", MonologueActivityCMM.class, R.id.et_monologue, "喜欢安静的午后", R.id.view_top_left);

        OccupationActivityCMM occupation = open(page, "职业", OccupationActivityCMM.class);
        tapItem(occupation.findViewById(R.id.recyclerview_mainjob), 1);
        tapItem(occupation.findViewById(R.id.recyclerview_subjob), 0);
        handBack(page, occupation);

        TagActivityCMM tags = open(page, "我的个性标签", TagActivityCMM.class);
        tapItem(tags.findViewById(R.id.recyclerview), 0);
        tapItem(tags.findViewById(R.id.recyclerview), 2);
        tap(tags.findViewById(R.id.view_top_left));
        handBack(page, tags);

        // the hometown: the finger lifts on the second province, whose first city the city wheel then shows
        tapRow(page, "家乡");
        android.view.View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        cn.qqtheme.framework.widget.WheelView provinces = (cn.qqtheme.framework.widget.WheelView) find(picker, cn.qqtheme.framework.widget.WheelView.class, null);
        provinces.setSelectedIndex(1);
        tap(provinces);
        tap(find(picker, TextView.class, "确定"));
        // two choice rows picked on their wheels
        tapRow(page, "身高");
        pick(20);
        tapRow(page, "学历");
        pick(3);

        tap(page.findViewById(R.id.view_top_right));
        waitFor("saved", () -> "喜欢安静的午后".equals(server.accountField(mobile, "monologue")));
        assertEquals("教师", server.accountField(mobile, "occupation"));
        assertEquals("四川 成都", server.accountField(mobile, "home_province_name") + " " + server.accountField(mobile, "home_city_name"));
        assertEquals("{list=[阳光, 幽默]}", String.valueOf(server.accountField(mobile, "personal_tags")));
        assertEquals("170cm 硕士", server.accountField(mobile, "height_text") + " " + server.accountField(mobile, "education"));

        // reopened, edit info shows what was saved
        waitFor("the page closes", page::isFinishing);
        Journey.router().openEditInfo();
        EditInfoActivityCMM again = Journey.open(EditInfoActivityCMM.class);
        RecyclerView rows = again.findViewById(R.id.recyclerview);
        for (String text : new String[]{"喜欢安静的午后", "教师", "幽默", "四川 成都"}) {
            waitFor("\"" + text + "\" in a row", () -> scrollsTo(rows, text));
        }
        // the kept sex and age (the new profile's form keeps 24)
        assertTrue(Journey.shows(row(again, "性别").findViewById(R.id.tv_content), "女"));
        assertTrue(Journey.shows(row(again, "年龄").findViewById(R.id.tv_content), "24岁"));
        assertTrue(Journey.shows(row(again, "身高").findViewById(R.id.tv_content), "170cm"));
        assertTrue(Journey.shows(row(again, "学历").findViewById(R.id.tv_content), "硕士"));
    }

    @Test
    public void editInfoShowsAnotherUsersInfo() throws Exception {
        String other = AccountJobsTest.otherUser("13910000026");
        AccountJobsTest.api("/api/users/update", "sid=" + other + "&nickname=小雨&occupation=设计师");
        Journey.start("13910000027");
        Journey.router().openUserDetail(((Long) server.accountField("13910000026", "id")).intValue());
        c.m.m.activity.UserDetailActivityCMM detail = Journey.open(c.m.m.activity.UserDetailActivityCMM.class);
        waitFor("the user's data", () -> detail.widget.userDataFragment != null && detail.widget.userDataFragment.user != null);
        tap(detail.widget.userDataFragment.findViewById(R.id.rl_personal_info));
        EditInfoActivityCMM page = Journey.open(EditInfoActivityCMM.class);
        assertEquals("小雨", page.widget.getOtherUser().getNickname());
        waitFor("the occupation's row", () -> scrollsTo(page.findViewById(R.id.recyclerview), "设计师"));
    }

    @Test
    public void editInfoAvatarIsUploaded() throws Exception {
        final String mobile = "13910000017";
        Journey.start(mobile);
        Journey.router().openEditInfo();
        final EditInfoActivityCMM page = Journey.open(EditInfoActivityCMM.class);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        list.scrollToPosition(1);
        idle(1);
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_avatar));
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture())));
        idle(1);
        tap(page.findViewById(R.id.view_top_right));
        waitFor("avatar saved", () -> String.valueOf(server.accountField(mobile, "avatar_url")).contains("/uploads/"));
    }

    @Test
    public void editInfoAlbumTakesTwoPictures() throws Exception {
        final String mobile = "13910000018";
        Journey.start(mobile);
        Journey.router().openEditInfo();
        final EditInfoActivityCMM page = Journey.open(EditInfoActivityCMM.class);
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        // the empty 交友宣言 and 封面视频 rows say what to do
        for (String text : new String[]{"去录制", "去上传"}) {
            waitFor("\"" + text + "\" in a row", () -> scrollsTo(rows, text));
        }
        rows.scrollToPosition(3);
        idle(1);
        tap(rows.findViewHolderForAdapterPosition(3).itemView);
        MyAlbumActivityCMM album = Robolectric.buildActivity(MyAlbumActivityCMM.class,
                Journey.nextStarted(RuntimeEnvironment.getApplication(), MyAlbumActivityCMM.class)).setup().get();
        waitFor("album loaded", () -> ((RecyclerView) album.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 1);
        for (int i = 0; i < 2; i++) {
            RecyclerView grid = album.findViewById(R.id.recyclerview);
            tapItem(grid, grid.getAdapter().getItemCount() - 1);
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(album).getNextStartedActivityForResult();
            shadowOf(album).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture())));
            idle(1);
        }
        tap(album.findViewById(R.id.tv_save));
        waitFor("two pictures kept", () -> ((List<?>) server.accountField(mobile, "albums")).size() == 2);
        // back in edit info, the album row shows them
        shadowOf(page).receiveResult(album.getIntent(), android.app.Activity.RESULT_OK, null);
        waitFor("the album row", () -> {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(3);
            return row != null && ((RecyclerView) row.itemView.findViewById(R.id.recyclerview)).getAdapter().getItemCount() == 2;
        });
        RecyclerView pictures = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recyclerview);
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder picture = pictures.findViewHolderForAdapterPosition(i);
            assertTrue("picture " + i, picture != null && !room(picture.itemView.findViewById(R.id.iv_image)).isEmpty());
        }
    }

    static java.io.File picture() throws Exception {
        java.io.File picture = java.io.File.createTempFile("picture", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        return picture;
    }

    @Test
    public void editInfoAudioTagIsRecorded() throws Exception {
        final String mobile = "13910000019";
        Journey.start(mobile);
        Journey.router().openEditInfo();
        final EditInfoActivityCMM page = Journey.open(EditInfoActivityCMM.class);
        AudioTagActivityCMM audio = open(page, 7, AudioTagActivityCMM.class);
        final TextView text = audio.findViewById(R.id.tv_content);
        waitFor("a text to read", () -> text.getText().toString().contains("。"));
        String first = text.getText().toString();
        tap(audio.findViewById(R.id.tv_change));
        waitFor("another text", () -> !first.equals(text.getText().toString()));
        // the recorder stand-in records nothing: the take it hands back is a file of ours
        java.io.File take = java.io.File.createTempFile("take", ".aac");
        java.nio.file.Files.write(take.toPath(), new byte[]{1, 2, 3});
        audio.audioTagWidget.voiceListener.onRecordFinish(take.getPath(), 5000);
        waitFor("audio saved", () -> String.valueOf(server.accountField(mobile, "audio_url")).contains("/uploads/"));
        assertEquals(5, server.accountField(mobile, "audio_duration"));
        // edit info, opened again, shows the clip with its length
        waitFor("the audio screen closes", audio::isFinishing);
        Journey.router().openEditInfo();
        RecyclerView rows = Journey.open(EditInfoActivityCMM.class).findViewById(R.id.recyclerview);
        rows.scrollToPosition(7);
        idle(1);
        Journey.waitForText(rows.findViewHolderForAdapterPosition(7).itemView, "5″");
        assertTrue(rows.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.rl_has_audio).isShown());
    }

    /** Robolectric's retriever reads nothing from a file: the picked video lasts five seconds. */
    @org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever.class)
    public static class FiveSecondVideo extends org.robolectric.shadows.ShadowMediaMetadataRetriever {
        @Override
        @org.robolectric.annotation.Implementation
        protected String extractMetadata(int keyCode) {
            return keyCode == android.media.MediaMetadataRetriever.METADATA_KEY_DURATION ? "5000" : null;
        }
    }

    @Test
    @Config(shadows = FiveSecondVideo.class)
    public void coverVideoIsUploaded() throws Exception {
        final String mobile = "13910000020";
        Journey.start(mobile);
        Journey.router().openEditInfo();
        final EditInfoActivityCMM page = Journey.open(EditInfoActivityCMM.class);
        CoverVideoActivityCMM cover = open(page, 5, CoverVideoActivityCMM.class);
        tap(CallJobsTest.drawn(cover.findViewById(R.id.tv_commit)));
        assertEquals("请您选择封面视频", Journey.lastToast());
        assertFalse(cover.isFinishing());

        waitFor("the options", () -> cover.findViewById(R.id.tv_video_duration) != null
                && ((TextView) cover.findViewById(R.id.tv_video_duration)).getText().toString().contains("3-60"));
        tap(cover.findViewById(R.id.fl_content));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(cover).getNextStartedActivityForResult();
        java.io.File video = java.io.File.createTempFile("video", ".mp4");
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        shadowOf(cover).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(video)));
        idle(1);
        tap(cover.findViewById(R.id.tv_commit));
        waitFor("cover saved", () -> String.valueOf(server.accountField(mobile, "cover_url")).contains("/uploads/"));
        waitFor("the screen closes", cover::isFinishing);
    }

    @Test
    public void aboutMeShowsTheService() throws Exception {
        Journey.start("13910000021");
        Journey.router().openAboutMe();
        AboutMeActivityCMM about = Journey.open(AboutMeActivityCMM.class);
        Journey.waitForText(about.getWindow().getDecorView(), "400-000-0000");
        // 用户协议 and 隐私政策: the server's pages, as the web screen loads them
        int[] rows = {R.id.rl_user_agreement, R.id.rl_privacy_policy};
        String[][] pages = {{"/m/product_channels/agree", "用户协议"}, {"/m/product_channels/privacy", "隐私政策"}};
        for (int i = 0; i < rows.length; i++) {
            tap(about.findViewById(rows[i]));
            com.app.activity.CustomizedWebActivity web = Journey.open(com.app.activity.CustomizedWebActivity.class);
            String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.cwebview_main)).getLastLoadedUrl();
            assertTrue(url, url.startsWith(server.getUrl() + pages[i][0] + "?sid="));
            assertTrue(room(web.findViewById(R.id.widget_web)).height() > web.getWindow().getDecorView().getHeight() / 2);
            assertFalse(Journey.shows(web.getWindow().getDecorView(), "重试"));
            String page = Api.send(url.substring(server.getUrl().length()), "");
            assertTrue(page, page.contains("<h1>" + pages[i][1] + "</h1>"));
        }
        // the launcher's 隐私政策 link: the policy's text from the server
        Journey.router().openUserPolicy(2);
        com.app.activity.UserPolicyActivity policy = Journey.open(com.app.activity.UserPolicyActivity.class);
        Journey.waitForText(policy.getWindow().getDecorView(), "不向第三方出售你的信息");
    }

    /** The part of the view that shows on the window (empty when none does). */
    static android.graphics.Rect room(android.view.View view) {
        Journey.layOut(view.getRootView());
        android.graphics.Rect room = new android.graphics.Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(room)) {
            room.setEmpty();
        }
        return room;
    }

    @Test
    public void userTransitionFromTheHomeList() throws Exception {
        // another user with a cover video, which the transition pages show
        String other = AccountJobsTest.otherUser("13910000022");
        AccountJobsTest.api("/api/users/update", "sid=" + other + "&nickname=小云&cover_video_oss_url=" + server.getUrl() + "/uploads/cover.mp4");
        startAu("13910000023");
        // the main screen as the app opens it in the review district
        Journey.router().openMain("");
        MainActivity main = Journey.open(MainActivity.class);
        final RecyclerView[] list = new RecyclerView[1];
        waitFor("the home list", () -> (list[0] = recommendList(main.getWindow().getDecorView())) != null
                && list[0].getAdapter().getItemCount() > 0);
        int position = 0;
        while (!cellShows(list[0], position, "小云")) {
            assertTrue("a cell shows 小云", ++position < list[0].getAdapter().getItemCount());
        }
        tap(list[0].findViewHolderForAdapterPosition(position).itemView);
        UserTransitionActivityCMM page = Journey.open(UserTransitionActivityCMM.class);
        Journey.waitForText(page.getWindow().getDecorView(), "小云");
    }

    @Test
    public void myGiftsShowAGiftSentToTheUser() throws Exception {
        final String mobile = "13910000024";
        startAu(mobile);
        String giver = AccountJobsTest.otherUser("13910000025");
        AccountJobsTest.api("/api/gifts/give", "sid=" + giver + "&scene=normal&gift_id=2&num=3&user_ids=" + server.accountField(mobile, "id"));
        Journey.router().openMain("");
        MainActivity main = Journey.open(MainActivity.class);
        com.bravatro.assemble.widget.MainWidget widget = (com.bravatro.assemble.widget.MainWidget) main.findViewById(R.id.widget);
        tap(widget.tabViews.get(widget.tabViews.size() - 1));
        final RecyclerView[] menus = new RecyclerView[1];
        waitFor("the me page's menus", () -> (menus[0] = main.findViewById(R.id.rv_person_function)) != null
                && menus[0].getAdapter().getItemCount() > 0);
        for (int i = 0; ; i++) {
            android.view.View item = menus[0].findViewHolderForAdapterPosition(i).itemView;
            if ("我的礼物".equals(((TextView) item.findViewById(R.id.menu_title)).getText().toString())) {
                tap(item);
                break;
            }
        }
        c.m.m.activity.a.MyGiftAuActivity page = Journey.open(c.m.m.activity.a.MyGiftAuActivity.class);
        final c.m.m.m.mygiftau.ReceiveGiftAuthCmmFragment[] received = new c.m.m.m.mygiftau.ReceiveGiftAuthCmmFragment[1];
        waitFor("the received gifts", () -> {
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof c.m.m.m.mygiftau.ReceiveGiftAuthCmmFragment) {
                    received[0] = (c.m.m.m.mygiftau.ReceiveGiftAuthCmmFragment) f;
                }
            }
            return received[0] != null && received[0].recyclerView.getAdapter().getItemCount() == 1;
        });
        assertEquals("棒棒糖", received[0].adapter.gifts.get(0).getName());
        assertEquals(3, received[0].adapter.gifts.get(0).getNum());
        // the back arrow shows in the title bar at the top and closes the page
        SettingsJobsTest.barOnTop(page);
        android.widget.ImageView back = page.findViewById(R.id.iv_left);
        assertTrue("the back arrow shows a picture", back.getDrawable() != null);
        tap(back);
        assertTrue(page.isFinishing());
    }

    /** Whether the list's cell, scrolled onto the screen, shows the text. */
    private static boolean cellShows(RecyclerView list, int position, String text) {
        list.scrollToPosition(position);
        idle(1);
        RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(position);
        return cell != null && Journey.shows(cell.itemView, text);
    }

    private static RecyclerView recommendList(android.view.View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof app.recommend.RecommendAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recommendList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends android.app.Activity> T open(EditInfoActivityCMM page, int row, Class<T> editor) throws Exception {
        tapItem(page.findViewById(R.id.recyclerview), row);
        T screen = Robolectric.buildActivity(editor, Journey.nextStarted(RuntimeEnvironment.getApplication(), editor)).setup().get();
        idle(1);
        return screen;
    }

    @Test
    public void medalsFollowTheUsersData() throws Exception {
        final String mobile = "13910000015";
        MainActivity main = Journey.start(mobile);
        String fan = AccountJobsTest.otherUser("13910000016");
        Object me = server.accountField(mobile, "id");
        AccountJobsTest.api("/api/friends/follow", "sid=" + fan + "&user_id=" + me);
        UserForm form = new UserForm();
        form.userid = ((Long) me).intValue();
        Journey.router().openMedal(form);
        MedalActivity page = Journey.open(MedalActivity.class);
        Journey.waitForText(page.getWindow().getDecorView(), "已获得2枚勋章");
        // the tab's list holds the earned medals
        final MedalFragment[] earned = new MedalFragment[1];
        waitFor("the earned medals listed", () -> {
            for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof MedalFragment && ((MedalFragment) f).medals.size() == 2
                        && "人气之星".equals(((MedalFragment) f).medals.get(1).getName())) {
                    earned[0] = (MedalFragment) f;
                    return true;
                }
            }
            return false;
        });
        // a tapped medal shows its detail
        RecyclerView list = (RecyclerView) earned[0].getView();
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the medal's detail", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.ui.dialog.MedalDetailDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        app.ui.dialog.MedalDetailDialog detail = (app.ui.dialog.MedalDetailDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("人气之星", detail.tv_title.getText().toString());
        assertEquals("被一位用户关注即可获得", detail.tv_desc.getText().toString());
        assertEquals("已获得", detail.tv_status.getText().toString());

        // the user page's 荣耀殿堂 row counts them too
        Journey.router().openUserDetail(form.userid);
        c.m.m.activity.UserDetailActivityCMM user = Journey.open(c.m.m.activity.UserDetailActivityCMM.class);
        waitFor("the user's data", () -> user.widget.userDataFragment != null && user.widget.userDataFragment.getView() != null
                && ((TextView) user.widget.userDataFragment.getView().findViewById(R.id.tv_medal_title)).getText().toString().contains("已收集2枚"));
    }

    /** The first view of the class in the tree (with the text, when given). */
    private static android.view.View find(android.view.View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends android.app.Activity> T open(EditInfoActivityCMM page, String row, Class<T> editor) throws Exception {
        tapRow(page, row);
        T screen = Robolectric.buildActivity(editor, Journey.nextStarted(RuntimeEnvironment.getApplication(), editor)).setup().get();
        idle(1);
        return screen;
    }

    private static void handBack(EditInfoActivityCMM page, android.app.Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(page).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(1);
    }

    private static void tapItem(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idle(1);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the row with this title, types into the editor it opens, and hands its result back. */
    private static <T extends android.app.Activity> T edit(EditInfoActivityCMM page, String row, Class<T> editor,
                                                             int field, String text, int done) throws Exception {
        tapRow(page, row);
        Intent intent = Journey.nextStarted(RuntimeEnvironment.getApplication(), editor);
        T screen = Robolectric.buildActivity(editor, intent).setup().get();
        idle(1);
        if (field != 0) {
            type(screen, field, text);
        }
        tap(screen.findViewById(done));
        assertTrue(screen.isFinishing());
        shadowOf(page).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(1);
        return screen;
    }

    /** Scrolls the list row by row, as a user does, until a row shows the text. */
    private static boolean scrollsTo(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(1);
            if (Journey.shows(list, text)) {
                return true;
            }
        }
        return false;
    }

    /** Picks the choice at the index on the open picker's wheel and confirms it with 确定. */
    private static void pick(int index) throws Exception {
        android.view.View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((cn.qqtheme.framework.widget.WheelView) find(picker, cn.qqtheme.framework.widget.WheelView.class, null)).setSelectedIndex(index);
        tap(find(picker, TextView.class, "确定"));
    }

    /** Scrolls the edit list to the row with this title and taps it. */
    private static void tapRow(EditInfoActivityCMM page, String title) throws Exception {
        tap(row(page, title));
    }

    /** Scrolls the edit list, as a user does, to the row with this title (or content). */
    private static android.view.View row(EditInfoActivityCMM page, String title) throws Exception {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(1);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null || list.getAdapter().getItemViewType(i) == 1) {
                continue;
            }
            TextView titleView = holder.itemView.findViewById(R.id.tv_title);
            TextView contentView = holder.itemView.findViewById(R.id.tv_content);
            if (title.equals(titleView.getText().toString()) || title.equals(contentView.getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
