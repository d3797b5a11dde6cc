package com.galvaria.voice;

import static com.galvaria.voice.Journey.idle;
import static com.galvaria.voice.Journey.open;
import static com.galvaria.voice.Journey.router;
import static com.galvaria.voice.Journey.server;
import static com.galvaria.voice.Journey.shows;
import static com.galvaria.voice.Journey.start;
import static com.galvaria.voice.Journey.tap;
import static com.galvaria.voice.Journey.waitFor;
import static com.galvaria.voice.Journey.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import c.m.m.activity.CMMRedpacketRainActivity;
import c.m.m.activity.ChatActivityCMM;
import com.ixveto.giftrain.RedpacketRainWidget;
import com.ixveto.giftrain.RedpacketResultDialog;
import app.redpacket.GameThread;
import com.app.svga.SVGAImageView;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.cyretor.dialog.WebRechargeDialog;
import com.app.activity.CustomizedWebActivity;
import com.app.model.protocol.bean.Button;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.ShareParam;
import c.m.m.share.select.ShareSelectActivity;
import com.app.model.protocol.bean.TipPopup;
import app.ui.dialog.SignInSucceedDialog;
import app.ui.dialog.TipPopupDialog2;
import app.share.LinkShareDialog;
import app.share.PosterShareDialog;
import app.share.QrCodeShareDialog;
import app.share.ShareDialog;

import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Gifts, money and sharing from the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LooperMode(LooperMode.Mode.PAUSED)
public class GiftJobsTest {

    @After
    public void settle() throws Exception {
        Journey.settle();
    }

    private static server.AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = server();
    }

    /** Starts as the user, opens the chat with the other one and its gift panel with the five gifts. */
    static Activity chatWithTheGiftPanel(String mobile, long other) throws Exception {
        start(mobile);
        router().openChatWithUser((int) other);
        final Activity chat = open(ChatActivityCMM.class);
        tap(chat.findViewById(R.id.iv_gift));
        waitFor("gift panel shown with the gifts", () -> chat.findViewById(R.id.giftview).isShown()
                && grid(chat) != null && grid(chat).getAdapter().getCount() == 5);
        return chat;
    }

    /** Gift panel in a chat: two gifts given to the other user are recorded, their animation plays. */
    @Test
    public void giftsGivenInAChatAreRecordedAndAnimated() throws Exception {
        final String mobile = "13960000026";
        long other = otherUser("13960000126");
        final Activity chat = chatWithTheGiftPanel(mobile, other);
        // a give with no gift chosen is refused by the panel
        tap(chat.findViewById(R.id.tv_give));
        assertEquals(chat.getString(R.string.please_select_gift), Journey.lastToast());
        assertEquals(0, server.giftsSentBy(mobile).size());

        // ten roses, the number chosen from the panel's list of numbers; then one ring
        give(chat, 0, "10");
        // the roses' animation plays before the ring is given (two loads at once may end in either order)
        waitFor("the roses' animation played", () -> chat.findViewById(R.id.gift_combo_view) != null && String.valueOf(((SVGAImageView)
                chat.findViewById(R.id.gift_combo_view).findViewById(R.id.iv_gift)).currentUrl).endsWith("gift_1.svga"));
        give(chat, 3);
        waitFor("two gifts recorded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.giftsSentBy(mobile).size() == 2;
            }
        });
        waitFor("the diamonds left shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "470".equals(((android.widget.TextView) chat.findViewById(R.id.tv_my_diamond_number)).getText().toString());
            }
        });
        assertEquals("1", server.giftsSentBy(mobile).get(0).get("gift_id"));
        assertEquals(10, server.giftsSentBy(mobile).get(0).get("num"));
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

    /** Recharge from the gift panel: the products shown, the one picked paid through the pay stand-in stays unpaid. */
    @Test
    public void rechargeShowsProductsAndPaymentStaysUnpaid() throws Exception {
        final String mobile = "13960000027";
        long other = otherUser("13960000127");
        start(mobile);
        router().openChatWithUser((int) other);
        final Activity chat = open(ChatActivityCMM.class);
        tap(chat.findViewById(R.id.iv_gift));
        waitFor("gift panel loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid(chat) != null;
            }
        });
        tap(chat.findViewById(R.id.tv_redeemed));
        waitFor("the recharge's products shown", () -> ShadowDialog.getLatestDialog() instanceof RechargeDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().findViewById(R.id.rv_money), "300钻石"));
        Dialog recharge = ShadowDialog.getLatestDialog();
        RecyclerView products = (RecyclerView) recharge.findViewById(R.id.rv_money);
        assertEquals(3, products.getAdapter().getItemCount());
        tap(products.getChildAt(1));
        RecyclerView channels = (RecyclerView) recharge.findViewById(R.id.rv_payment_channel);
        tap(channels.getChildAt(0));
        waitFor("order made", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.ordersOf(mobile).size() == 1;
            }
        });
        assertEquals("d300", server.ordersOf(mobile).get(0).get("product_id"));
        waitFor("pay stand-in answers unpaid", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付宝支付不可用".equals(Journey.lastToast());
            }
        });
        assertEquals("unpaid", server.ordersOf(mobile).get(0).get("status"));
        assertTrue(recharge.isShowing());
    }

    /**
     * A gift above the diamonds left: the server offers its web recharge (WebRechargeDialog); its
     * recharge button opens the pay page, which pays nothing here, and the gift stays ungiven.
     */
    @Test
    public void giftBeyondTheDiamondsOffersTheWebRecharge() throws Exception {
        final String mobile = "13960000031";
        long other = otherUser("13960000131");
        final Activity chat = chatWithTheGiftPanel(mobile, other);
        give(chat, 4);
        waitFor("web recharge offered", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof WebRechargeDialog && dialog.isShowing();
            }
        });
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertTrue(shows(recharge.getWindow().getDecorView(), "钻石不足，充值后再送吧"));
        assertEquals(0, server.giftsSentBy(mobile).size());
        tap(recharge.findViewById(R.id.tv_recharge));
        assertFalse(recharge.isShowing());
        CustomizedWebActivity page = open(CustomizedWebActivity.class);
        assertTrue(page.getForm().getUrl(), page.getForm().getUrl().startsWith(server.getUrl() + "/recharge?fee_fr=gift"));
        assertFalse("unpaid", page.isPaySuccess());
        assertEquals(0, server.giftsSentBy(mobile).size());
    }

    /** Tip and notice popups and the share dialog as the router shows them; the do-not-disturb question as the server pushes it. */
    @Test
    public void popupsAndShareShowWhatTheyAreGiven() throws Exception {
        final String mobile = "13960000028";
        start(mobile);
        TipPopup tip = new TipPopup();
        tip.setTitle_text("账号提醒");
        tip.setContent("你的账号今天不能发言");
        Button close = new Button();
        close.setStyle(TipPopup.BUTTON_CLOSE);
        close.setContent("知道了");
        tip.setButtons(new ArrayList<Button>(Collections.singletonList(close)));
        router().showBannedTip(tip);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TipPopupDialog2 && dialog.isShowing());
        View popup = dialog.getWindow().getDecorView();
        assertTrue(shows(popup, "账号提醒") && shows(popup, "你的账号今天不能发言"));
        tap(dialog.findViewById(R.id.atv_left));
        assertFalse(dialog.isShowing());

        // the server asks over the push channel whether to turn do-not-disturb off
        pushed(mobile, interaction("disturb", "content", "是否关闭勿扰？"));
        waitFor("the question shown", () -> ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否关闭勿扰？"));
        dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_confirm));
        waitFor("do not disturb turned off on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(0).equals(server.accountField(mobile, "disturb_status"));
            }
        });

        Notify notify = new Notify();
        notify.setTitle("小明");
        notify.setContent("给你发来一条消息");
        notify.setChat_list_show(true);
        notify.setDuration(5);
        router().showNotify(notify);
        Activity current = com.app.model.RuntimeData.getInstance().getCurrentActivity();
        assertTrue(shows(current.getWindow().getDecorView(), "给你发来一条消息"));

        ShareParam share = new ShareParam();
        share.setType("family");
        share.setId("1");
        router().showShareDialog(share);
        idle(1);
        final ShareDialog shareDialog = (ShareDialog) ShadowDialog.getLatestDialog();
        waitFor("share links loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shareDialog.shareInfo != null;
            }
        });
        assertTrue(shareDialog.shareInfo.getDownload_url().contains("/share?inviter="));
        // 好友 sends it to a friend in the app, 朋友圈 of the poster to the moments
        tap(SettingsJobsTest.textIn(shareDialog.getWindow().getDecorView(), "好友"));
        Journey.nextStarted(RuntimeEnvironment.getApplication(), ShareSelectActivity.class);

        router().showPosterOrLink("poster");
        idle(1);
        final PosterShareDialog poster = (PosterShareDialog) ShadowDialog.getLatestDialog();
        waitFor("posters loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return poster.inviteData != null;
            }
        });
        assertEquals(1, poster.inviteData.getPosters().size());
        // the poster's picture fills its card on the screen
        final RecyclerView cards = poster.findViewById(R.id.rv_select);
        waitFor("the poster's card laid out", () -> cards.getChildCount() == 1 && cards.getChildAt(0).getWidth() > 0);
        View card = cards.getChildAt(0);
        View picture = card.findViewById(R.id.share_main_img);
        assertTrue(picture.isShown() && picture.getGlobalVisibleRect(new android.graphics.Rect()));
        assertEquals(card.getWidth() + "x" + card.getHeight(), picture.getWidth() + "x" + picture.getHeight());
        // the moments share makes the poster (its picture, QR code and invite code); WeChat is not on this phone
        tap(SettingsJobsTest.textIn(poster.getWindow().getDecorView(), "朋友圈"));
        waitFor("poster made", () -> poster.getContext().getString(R.string.micro_channel_installed).equals(Journey.lastToast()));
        assertTrue(poster.posterBitmap != null);

        // the link share: 二维码 shows its QR code, 复制链接 copies the download address
        router().showPosterOrLink("link");
        idle(1);
        final LinkShareDialog link = (LinkShareDialog) ShadowDialog.getLatestDialog();
        waitFor("link loaded", () -> link.shareInvite != null);
        tap(SettingsJobsTest.textIn(link.getWindow().getDecorView(), "二维码"));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QrCodeShareDialog && qr.isShowing());
        CallJobsTest.drawn(qr.findViewById(R.id.iv_qr));
        tap(qr.findViewById(R.id.iv_close));
        tap(SettingsJobsTest.textIn(link.getWindow().getDecorView(), "复制链接"));
        assertEquals(server.getUrl() + "/share?inviter=" + com.app.model.BaseRuntimeData.getInstance().getUser().getId(),
                ((android.content.ClipboardManager) link.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                        .getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Red packet rain: counts down, rains, then claims the catch once and shows what was won. */
    @Test
    public void redPacketRainClaimsItsCatch() throws Exception {
        final String mobile = "13960000029";
        start(mobile);
        final long rain = server.startRedPacketRain();
        pushed(mobile, interaction("red_packet_rain", "red_packet_id", rain, "ready_duration", 1, "red_packet_duration", 10));
        waitFor("the rain's screen started", () -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity() != null);
        final CMMRedpacketRainActivity screen = open(CMMRedpacketRainActivity.class);
        idle(3);
        // the rain falls on its view once the view has its surface; a packet touched is caught
        TextureView rainView = (TextureView) screen.findViewById(R.id.texture_giftrain);
        rainView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 320, 640);
        final GameThread game = ((RedpacketRainWidget) screen.findViewById(R.id.widget)).redPacketController.gameThread;
        waitFor("packets falling", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (game.lock) {
                    return !game.packets.isEmpty();
                }
            }
        });
        int x;
        int y;
        synchronized (game.lock) {
            x = game.packets.get(0).x + game.spriteWidth() / 2;
            y = game.packets.get(0).y + game.spriteHeight() / 2;
        }
        rainView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int second = 0; second < 12; second++) {
            idle(1);
            Thread.sleep(50);
        }
        waitFor("the catch claimed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.rainWon(rain, mobile) != null;
            }
        });
        waitFor("the result shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog result = ShadowDialog.getLatestDialog();
                return result instanceof RedpacketResultDialog && result.isShowing();
            }
        });
        assertEquals(Integer.valueOf(2), server.rainWon(rain, mobile));
        // the rain is claimed once: the user's second claim is refused and the catch stays
        String again = post("/api/red_packets/open", "scene=red_packet_rain&num=3&id=" + rain + "&sid=" + PeopleJobsTest.sid());
        assertTrue(again, again.contains("已经领取过了"));
        assertEquals(Integer.valueOf(2), server.rainWon(rain, mobile));
    }

    /** Sign-in dialog as the server's daily bonus push shows it: signed once, then shown as signed. */
    @Test
    public void dailySignInOnce() throws Exception {
        final String mobile = "13960000030";
        start(mobile);
        pushed(mobile, interaction("daily_bonus"));
        waitFor("sign-in shown", () -> ShadowDialog.getLatestDialog() instanceof com.bravatro.kiwi.dialog.SignInDialog);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitForText(dialog.getWindow().getDecorView(), "点我签到");
        tap(dialog.findViewById(R.id.iv_sign));
        waitFor("signed in on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.signInDays(mobile) == 1;
            }
        });
        waitFor("the reward shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof SignInSucceedDialog;
            }
        });
        // shown again the same day, it says so and signs no more
        pushed(mobile, interaction("daily_bonus"));
        waitFor("sign-in shown again", () -> ShadowDialog.getLatestDialog() instanceof com.bravatro.kiwi.dialog.SignInDialog
                && ShadowDialog.getLatestDialog() != dialog);
        Dialog again = ShadowDialog.getLatestDialog();
        waitForText(again.getWindow().getDecorView(), "已签到");
        assertFalse(again.findViewById(R.id.iv_sign).isEnabled());
        assertEquals(1, server.signInDays(mobile));
    }

    /** An interaction of the action with the given fields (name, value, ...), as the server pushes one. */
    static java.util.Map<String, Object> interaction(String action, Object... fields) {
        java.util.Map<String, Object> item = new java.util.LinkedHashMap<String, Object>();
        item.put("action", action);
        for (int i = 0; i < fields.length; i += 2) {
            item.put((String) fields[i], fields[i + 1]);
        }
        return item;
    }

    /** The server pushes the interaction to the user, once the app's push channel is open. */
    static void pushed(final String mobile, final java.util.Map<String, Object> interaction) throws Exception {
        waitFor("interaction pushed", () -> server.pushInteraction(mobile, interaction));
    }

    static GridView grid(Activity chat) {
        ViewGroup pager = (ViewGroup) chat.findViewById(R.id.viewpager);
        return pager.getChildCount() == 0 ? null : (GridView) pager.getChildAt(0);
    }

    /** Chooses the gift at the position of the panel and gives it. */
    static void give(Activity chat, int position) throws Exception {
        give(chat, position, null);
    }

    /** Chooses the gift, then the number (if any) in the list the panel's number button shows, and gives them. */
    static void give(Activity chat, int position, String number) throws Exception {
        if (!chat.findViewById(R.id.giftview).isShown()) {
            tap(chat.findViewById(R.id.iv_gift));
        }
        final GridView grid = grid(chat);
        // the gift's cell as the panel draws it, whole on the screen
        waitFor("gift " + position + " drawn", () -> {
            Journey.layOut(grid.getRootView());
            View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
            return cell != null && ChatJobsTest.onWindow(cell);
        });
        tap(grid.getChildAt(position - grid.getFirstVisiblePosition()));
        if (number != null) {
            tap(chat.findViewById(R.id.tv_number));
            final com.bravatro.giftview.GiftView panel = (com.bravatro.giftview.GiftView) chat.findViewById(R.id.giftview);
            waitFor("numbers listed", () -> panel.numberDialog.isShowing() && panel.numberDialog.recyclerView.getChildCount() > 0);
            tap(SettingsJobsTest.rowWith(panel.numberDialog.recyclerView, number));
            assertEquals(number, ((android.widget.TextView) chat.findViewById(R.id.tv_number)).getText().toString());
        }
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

    @Test
    public void airDropInTheFamilyChat() throws Exception {
        start("13926000081");
        final Api me = Api.login("13926000081");
        final String familyId = me.post("/api/families/create", "name", "空投家族").getString("id");
        router().enterFamily(me.post("/api/families/profile", "family_id", familyId)
                .toJavaObject(com.app.model.protocol.bean.Family.class));
        waitFor("chat started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        final c.m.m.activity.FamilyChatActivityCMM chat = open(c.m.m.activity.FamilyChatActivityCMM.class);
        waitFor("air drop shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.findViewById(R.id.air_drop_view).isShown();
            }
        });
        tap(chat.findViewById(R.id.air_drop_view));
        waitFor("air drop dialog shown", () -> ShadowDialog.getLatestDialog() instanceof t.fasdf.dasd.asd.adfsfasdf.airdrop.AirDropDialog
                && ShadowDialog.getLatestDialog().isShowing());
        final Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.iv_level_03));
        waitFor("level 3 rewards shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(dialog.getWindow().getDecorView(), "x3");
            }
        });
        tap(dialog.findViewById(R.id.root_container));

        // the air drop filled: the user receives it once, the reward shown and kept
        server.fillAirDrop(familyId);
        chat.widget.presenter.loadAirDrops();
        final View countdown = chat.findViewById(R.id.tv_airdrop_get);
        waitFor("air drop full", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countdown.isSelected();
            }
        });
        tap(chat.findViewById(R.id.air_drop_view));
        waitFor("reward shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog gift = ShadowDialog.getLatestDialog();
                return gift instanceof t.fasdf.dasd.asd.adfsfasdf.airdrop.AirDropGiftDialog && gift.isShowing();
            }
        });
        assertTrue(server.receivedAirDrop(familyId, me.id));
    }

    static String post(String path, String form) throws Exception {
        return Api.send(path, form);
    }
}
