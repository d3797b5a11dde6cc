package com.galvaria.voice;

import static com.galvaria.voice.Journey.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;


import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.widget.MainWidget;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.net.URLEncoder;

/**
 * The feed list and its follow tab, a post's detail with comments and a like, a new
 * post with pictures, notices; my posts, the topic square and a topic's posts, a full-screen video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class FeedJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server();
    }

    /** The app's double-click guard keeps the last click's time across tests, whose clocks start over. */
    @org.junit.Before
    public void clearClickGuard() throws Exception {
        Journey.clearClickGuard();
    }

    /** Logs another user in through the stand-in's HTTP API; returns the session id. */
    static String login(String mobile) throws Exception {
        http("/api/users/send_auth_code", "mobile=" + mobile);
        String answer = http("/api/users/login", "mobile=" + mobile + "&auth_code=" + server().authCodeFor(mobile));
        return answer.replaceAll("(?s).*\"sid\":\"([^\"]*)\".*", "$1");
    }

    static String http(String path, String form) throws Exception {
        return Api.send(path, form);
    }

    /** The feed tab of the main screen, opened by its tab. */
    static c.m.CMMDynamicTabFragment feedTab(MainActivity main) throws Exception {
        MainWidget widget = (MainWidget) main.findViewById(R.id.widget);
        tap(widget.tabViews.get(1));
        return (c.m.CMMDynamicTabFragment) widget.getCurrentPage();
    }

    @Test
    public void feeds() throws Exception {
        String other = login("13950000011");
        for (String older : new String[]{"山顶的云", "雨后的街", "窗外的树"}) {
            http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode(older, "UTF-8"));
        }
        http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("林间的小路", "UTF-8"));
        http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("海边的日落", "UTF-8"));
        final MainActivity main = start("13950000012");
        final c.m.CMMDynamicTabFragment tab = feedTab(main);
        waitFor("feed pages", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.allFragment != null && tab.allFragment.recyclerView != null;
            }
        });
        waitFor("posts listed", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.allFragment.dynamicAdapter.getItemCount() > 0;
            }
        });
        // below the list's header (love stories, topics): a user scrolls down to the posts
        ((androidx.recyclerview.widget.LinearLayoutManager) tab.allFragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        waitForText(tab.allFragment.recyclerView, "海边的日落");
        // the phone's screen has room for the next post too
        assertTrue(shows(tab.allFragment.recyclerView, "林间的小路"));
        // another user's post offers no delete
        assertFalse(shows(tab.allFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView, main.getString(R.string.delete)));
        // nothing lies over the list's top: the first post's avatar there opens its author's page
        tap(tab.allFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_avatar));
        nextStarted(main.getApplication(), c.m.m.activity.UserDetailActivityCMM.class);
        // detail of the post: two comments and a like, kept on the server
        tap(tab.allFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        final c.m.m.activity.DynamicDetailActivityCMM detail = open(c.m.m.activity.DynamicDetailActivityCMM.class);
        waitForText(detail.getWindow().getDecorView(), "海边的日落");
        // the comment tip's close shows a picture
        assertNotNull(((android.widget.ImageView) detail.findViewById(R.id.iv_dynamic_comment_tip)).getDrawable());
        for (String text : new String[]{"真美", "下次一起去"}) {
            type(detail, R.id.et_content, text);
            tap(detail.findViewById(R.id.tv_send));
            waitForText(detail.getWindow().getDecorView(), text);
        }
        tap(detail.widget.recyclerView.getChildAt(0).findViewById(R.id.rl_like));
        waitFor("liked", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return server().feedsOf("13950000011").contains("\"like_num\":1");
            }
        });
        String feedId = server().feedsOf("13950000011").replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        String comments = http("/api/feeds/comments", "sid=" + other + "&feed_id=" + feedId);
        assertTrue(comments, comments.contains("\"content\":\"真美\"") && comments.contains("\"content\":\"下次一起去\""));
        tap(detail.findViewById(R.id.view_top_left));
        assertTrue(detail.isFinishing());
        // the follow tab lists only the posts of the users followed: none yet (tapped once the
        // feed's loads have answered, as a user taps a screen that has stopped loading)
        waitFor("the feed's loads answered", () -> server().quiet(300));
        tap(((ViewGroup) ((ViewGroup) tab.tabLayout.getChildAt(0)).getChildAt(1)));
        waitFor("follow tab answered", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.followFragment != null && tab.followFragment.dynamicPresenter != null
                        && tab.followFragment.dynamicPresenter.getDynamicPage().getFeeds() != null;
            }
        });
        assertEquals(0, tab.followFragment.dynamicAdapter.getItemCount());
    }

    /** The first post the feed tab lists. */
    static String firstPost(c.m.CMMDynamicTabFragment tab) {
        java.util.List<com.app.model.protocol.bean.Dynamic> posts = tab.allFragment.dynamicPresenter.getDynamicList();
        return posts.isEmpty() ? null : posts.get(0).getContent();
    }

    @Test
    public void refreshShowsNewPost() throws Exception {
        String other = login("13950000013");
        http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("清晨的薄雾", "UTF-8"));
        final c.m.CMMDynamicTabFragment tab = feedTab(start("13950000014"));
        waitFor("posts listed", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.allFragment != null && tab.allFragment.dynamicPresenter != null && "清晨的薄雾".equals(firstPost(tab));
            }
        });
        int listed = tab.allFragment.dynamicPresenter.getDynamicList().size();
        // another user posts after the list loaded: a pull-to-refresh loads the first page again
        http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("午后的雷雨", "UTF-8"));
        assertTrue(tab.allFragment.smartRefreshLayout.autoRefresh());
        waitFor("refreshed", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "午后的雷雨".equals(firstPost(tab));
            }
        });
        assertEquals(listed + 1, tab.allFragment.dynamicPresenter.getDynamicList().size());
        tab.allFragment.recyclerView.scrollToPosition(1);
        waitForText(tab.allFragment.recyclerView, "午后的雷雨");
    }

    /** A like on a post that another user liked leaves its likes tab listing them, not its empty state. */
    @Test
    public void likeKeepsTheLikesListed() throws Exception {
        String other = login("13950000031");
        http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("湖边的晚霞", "UTF-8"));
        String feedId = server().feedsOf("13950000031").replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        http("/api/feeds/like", "sid=" + other + "&feed_id=" + feedId);
        start("13950000032");
        router().openDynamicById(feedId);
        final c.m.m.activity.DynamicDetailActivityCMM detail = open(c.m.m.activity.DynamicDetailActivityCMM.class);
        waitForText(detail.getWindow().getDecorView(), "湖边的晚霞");
        tap(detail.widget.tabLayout.getTitleView(1));
        final android.view.View empty = detail.widget.secondaryList.getView().findViewById(R.id.rl_empty);
        waitFor("the like listed", () -> detail.widget.secondaryList.presenter.getLikeItems().size() == 1 && !empty.isShown());
        tap(detail.widget.recyclerView.getChildAt(0).findViewById(R.id.rl_like));
        waitFor("liked", () -> server().feedsOf("13950000031").contains("\"like_num\":2"));
        idle(1);
        assertFalse(empty.isShown());
    }

    /** A small picture on the phone, as the system picker hands it back. */
    static android.net.Uri picture(String name, int color) throws Exception {
        java.io.File file = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file);
    }

    @Test
    public void createPost() throws Exception {
        MainActivity main = start("13950000021");
        final c.m.CMMDynamicTabFragment tab = feedTab(main);
        tap(CallJobsTest.drawn(tab.createDynamicButton));
        final c.m.m.activity.CreateDynamicActivityCMM create = open(c.m.m.activity.CreateDynamicActivityCMM.class);
        type(create, R.id.et_content, "周末去爬山");
        // a post without a picture is refused (once the post settings are in)
        waitFor("post settings", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.createDynamicWidget.presenter.getConfiguration() != null;
            }
        });
        org.robolectric.shadows.ShadowToast.reset();
        tap(create.findViewById(R.id.txt_top_right));
        assertEquals("发动态需图片哦～", lastToast());

        // the add cell offers the pictures (the post settings allow them); the picker answers two
        tap(create.createDynamicWidget.recyclerView.getChildAt(0));
        com.app.dialog.MenuDialog menu = (com.app.dialog.MenuDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(menu.recyclerView.getChildAt(1));
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(android.content.Intent.EXTRA_ALLOW_MULTIPLE, false));
        android.content.Intent picked = new android.content.Intent();
        android.content.ClipData clip = android.content.ClipData.newRawUri("", picture("peak", 0xFF336699));
        clip.addItem(new android.content.ClipData.Item(picture("path", 0xFF996633)));
        picked.setClipData(clip);
        org.robolectric.Shadows.shadowOf(create).receiveResult(pick, android.app.Activity.RESULT_OK, picked);
        idle(1);
        assertEquals(2, create.createDynamicWidget.presenter.getMediaList().size());
        tap(create.findViewById(R.id.view_top_right));
        waitFor("posted", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return create.isFinishing();
            }
        });
        String mine = server().feedsOf("13950000021");
        assertTrue(mine, mine.contains("\"content\":\"周末去爬山\""));
        assertTrue(mine, mine.matches("(?s).*\"file_urls\":\\[\"[^\"]*/uploads/\\d+\",\"[^\"]*/uploads/\\d+\"\\].*"));

        // notices: another user likes the post and comments on it; the tab's notice button lists both
        String feedId = mine.replaceAll("(?s).*?\"id\":(\\d+).*", "$1");
        String other = login("13950000022");
        http("/api/feeds/like", "sid=" + other + "&feed_id=" + feedId);
        http("/api/feeds/comment", "sid=" + other + "&feed_id=" + feedId + "&content=" + URLEncoder.encode("带上我", "UTF-8"));
        tap(tab.unreadView);
        c.m.m.activity.DynamicNotifyActivityCMM notify = open(c.m.m.activity.DynamicNotifyActivityCMM.class);
        waitForText(notify.getWindow().getDecorView(), "带上我");
        assertEquals(2, notify.widget.recyclerView.getAdapter().getItemCount());
        // the like notice opens the post
        androidx.recyclerview.widget.RecyclerView notices = notify.widget.recyclerView;
        notices.scrollToPosition(1);
        idle(1);
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started before (the picker among them) are behind us
        }
        tap(notices.findViewHolderForAdapterPosition(1).itemView);
        waitFor("post opened", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        c.m.m.activity.DynamicDetailActivityCMM detail = open(c.m.m.activity.DynamicDetailActivityCMM.class);
        waitForText(detail.getWindow().getDecorView(), "周末去爬山");
    }

    @Test
    public void myPostsAndTopics() throws Exception {
        String me = login("13950000041");
        String other = login("13950000042");
        http("/api/feeds/create", "sid=" + me + "&content=" + URLEncoder.encode("我的第一条", "UTF-8"));
        http("/api/feeds/create", "sid=" + me + "&content=" + URLEncoder.encode("我的第二条", "UTF-8") + "&talk_id=1");
        http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("别人的动态", "UTF-8")
                + "&type=2&file_urls=" + URLEncoder.encode(server().getUrl() + "/uploads/clip.mp4", "UTF-8"));
        MainActivity main = start("13950000041");
        router().openMineDynamic();
        final c.m.m.activity.MineDynamicActivityCMM mine = open(c.m.m.activity.MineDynamicActivityCMM.class);
        // my posts: both of mine, not the other user's
        waitForText(mine.getWindow().getDecorView(), "我的第二条");
        waitFor("my posts", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mine.dynamicWidget.presenter.getDynamics().size() == 2;
            }
        });
        for (com.app.model.protocol.bean.Dynamic post : mine.dynamicWidget.presenter.getDynamics()) {
            assertTrue(post.getContent(), post.getContent().startsWith("我的"));
        }
        // the create button shows its picture and opens the editor
        tap(CallJobsTest.drawn(mine.dynamicWidget.createDynamicButton));
        open(c.m.m.activity.CreateDynamicActivityCMM.class).finish();
        router().openTopicSquareList();
        c.m.m.activity.CmmTopicSquareListActivity topics = open(c.m.m.activity.CmmTopicSquareListActivity.class);
        // the topic square lists the server's topics; a row opens its topic's page
        waitForText(topics.getWindow().getDecorView(), "晒晒美食");
        tap(row(topics.getWindow().getDecorView(), "晒晒美食"));
        waitForText(open(c.m.m.activity.CmmTopicSquareDetailsActivity.class).getWindow().getDecorView(), "晒晒美食");
        final c.m.CMMDynamicTabFragment tab = feedTab(main);
        waitFor("topics", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tab.allFragment != null && tab.allFragment.topicsRecyclerView != null && tab.allFragment.topicsRecyclerView.getChildCount() > 0;
            }
        });
        // full-screen video: the other user's post with a video, from its row in the feed
        waitFor("posts listed", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "别人的动态".equals(firstPost(tab));
            }
        });
        ((androidx.recyclerview.widget.LinearLayoutManager) tab.allFragment.recyclerView.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        idle(1);
        // the video post leaves room for the next one, and it is the row that plays in the list
        assertTrue(shows(tab.allFragment.recyclerView, "我的第二条"));
        assertEquals(1, tab.allFragment.currentPosition);
        tap(tab.allFragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_video_cover));
        c.m.m.activity.FullScreenPlayActivityCMM video = open(c.m.m.activity.FullScreenPlayActivityCMM.class);
        assertEquals(server().getUrl() + "/uploads/clip.mp4", video.widget.player.getUrl());
        video.finish();
        // the other user posts in the topic too
        http("/api/feeds/create", "sid=" + other + "&content=" + URLEncoder.encode("别人的话题", "UTF-8") + "&talk_id=1");
        tab.allFragment.recyclerView.scrollToPosition(0);
        idle(1);
        tap(tab.allFragment.topicsRecyclerView.getChildAt(0));
        // a topic's page lists the posts made in it
        c.m.m.activity.CmmTopicSquareDetailsActivity topic = open(c.m.m.activity.CmmTopicSquareDetailsActivity.class);
        // the other user's post there (the newest) offers no delete
        waitForText(topic.getWindow().getDecorView(), "别人的话题");
        assertFalse(shows(topic.getWindow().getDecorView(), main.getString(R.string.delete)));
        ((androidx.recyclerview.widget.RecyclerView) topic.findViewById(R.id.recycler_view)).scrollToPosition(1);
        idle(1);
        waitForText(topic.getWindow().getDecorView(), "我的第二条");
        assertFalse(shows(topic.getWindow().getDecorView(), "我的第一条"));
        tap(topic.findViewById(R.id.iv_title_back));
        assertTrue(topic.isFinishing());

        // the other user's page: their posts under its posts tab
        router().openUserDetail(((Long) server().accountField("13950000042", "id")).intValue());
        c.m.m.activity.UserDetailActivityCMM page = open(c.m.m.activity.UserDetailActivityCMM.class);
        tap((android.view.View) ((com.flyco.tablayout.SlidingTabLayout) page.findViewById(R.id.slidingTabLayout)).getTitleView(1).getParent());
        // the pager moves to the tab as the screen's frames draw it
        androidx.viewpager.widget.ViewPager pager = page.findViewById(R.id.viewpager);
        waitFor("the posts tab", () -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        waitForText(pager, "别人的话题");
        // a post with no audio: no play button, and no delete on another user's post
        assertFalse(shows(row(pager, "别人的话题"), main.getString(R.string.action_play)));
        assertFalse(shows(row(pager, "别人的话题"), main.getString(R.string.delete)));
    }

    /** The row of a list in the tree that shows the text, or null. */
    static android.view.View row(android.view.View view, String text) {
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && shows(view, text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.view.View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
