/*
 * Shows arrival banners for members one at a time from a first-in, first-out queue. setData adds a
 * group and calls playNext, and the playing flag keeps it to one banner at once. A banner ends
 * when the info view's animation calls onAnimationEnd, which clears the flag and plays the next
 * item, or when its SVGA fails to load. Members with noble level above 2 first download an entry
 * SVGA through SvgaDownloadCallback and SvgaPlayRunnable, and their banner animates only once that
 * SVGA plays; other members animate at once. Each SVGA view's tag holds 0 for idle, 1 for loading
 * and 2 for just reset.
 */
package com.bravatro.kiwi.view;

import app.base.ImagePresenter;
import app.chat.ui.ChatViewUtil;
import svga.SvgaCallback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.braletia.shape.AnsenImageView;
import com.app.model.BaseRuntimeData;
import com.app.model.CustomerCallback;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.User;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.DownloadUtil;
import com.app.views.LevelView;
import com.bravatro.kiwi.R;

import java.util.LinkedList;

/**
 * 贵宾进场消息
 */

public class MemberComingView extends FrameLayout implements Animation.AnimationListener {
    public ImagePresenter imagePresenter = new ImagePresenter(-1);
    public View rootView;
    public View infoView;
    public AnsenImageView avatarView;
    public LevelView levelView;
    public TextView nicknameView, contentView;
    public ImageView nobleView;
    public ImageView mountImageView;
    public SVGAImageView nameplateView;
    public SVGAImageView backgroundSvgaView;
    public SVGAImageView mountSvgaView;
    /**
     * Pending arrivals in arrival order; setData adds at the tail and playNext polls the head.
     */
    public LinkedList<MemberGroup> queue = new LinkedList<MemberGroup>();
    /**
     * True from the moment playNext takes an item until its banner animation ends or its SVGA load
     * fails; while it is set, playNext returns at once, so new items wait in the queue.
     */
    public boolean playing = false;

    public MemberComingView(Context context) {
        this(context, null, 0);
    }

    public MemberComingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberComingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The download callback posts to the main thread, where SvgaPlayRunnable binds the banner and
     * plays the file from the downloaded path.
     */
    public final void loadEnterSvga(User member, MemberGroup memberGroup) {
        DownloadUtil.load(member.getEnter_svga_url(), new SvgaDownloadCallback(this, member, memberGroup));
    }

    /**
     * Plays the entry effect, and only a successful load starts the banner animation, so the
     * banner and the effect appear together.
     */
    public void playSvgaEffect(final SVGAImageView svgaView, String svgaUrl, User member, MemberGroup memberGroup) {
        if( svgaView == null ){
            return;
        }
        // With no URL the view is hidden, and neither the effect nor the banner animation starts.
        if (TextUtils.isEmpty(svgaUrl)) {
            svgaView.setVisibility(View.GONE);
            return;
        }
        // Clearing first drops any frame left over from the previous member before the new one
        // loads.
        svgaView.stopAnimation(true);
        svgaView.setImageDrawable(null);
        // When playback finishes, the drawable is released and the tag goes back to idle.
        SvgaCallback cb = new SvgaCallback() {
            @Override
            public void onFinished() {
                if(svgaView==null){
                    return;
                }
                svgaView.stopAnimation(true);
                svgaView.setImageDrawable(null);
                svgaView.setTag(0);

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        };
        svgaView.setCallback(cb);
        // Tag 1 marks a load in flight; reset overwrites it with 2.
        svgaView.setTag(1);
        svgaView.playRemote(svgaUrl, new CustomerCallback() {
            @Override
            public void customerCallback(int result) {
                if( svgaView==null){
                    return;
                }
                // Only a successful load shows the view and starts the entry animation; on -1
                // nothing triggers onAnimationEnd, so playing is cleared here and the queue moves on.
                if (result == -1) {
                    svgaView.setTag(0);
                    playing = false;
                    if (queue.size() > 0) {
                        playNext();
                    }
                } else {
                    svgaView.setVisibility(View.VISIBLE);
                    startEntryAnimation(member);
                }
                // If reset ran while the load was pending, the tag reads 2, and whatever just
                // started is stopped and cleared. Once the 100 ms reset window has passed the tag
                // is 0 again, and a late result plays normally.
                if(svgaView.getTag()!=null && (int)svgaView.getTag() == 2) {
                    svgaView.stopAnimation(true);
                    svgaView.setImageDrawable(null);
                    svgaView.setTag(0);
                }
            }
        });

    }

    /**
     * Binds the layout variant chosen for the member, then fills in level, nickname and message.
     */
    public void showMemberComing(User member, MemberGroup memberGroup) {
        inflateMemberView(member);

        levelView.setLevel(member.getFortune_level_info());
        nicknameView.setText(member.getNickname());
        // Only the plain layout (no mount and noble level 2 or below) prefixes the message with
        // the nickname; for example, nickname Ann and content joined give Ann:joined.
        if (member.getMount_info() == null && member.getNoble_level() <= 2) {
            contentView.setText(String.format("%s:%s", member.getNickname(), memberGroup.getContent()));
        } else {
            contentView.setText(memberGroup.getContent());
        }
    }
    /**
     * Plays the member's full-screen mount SVGA once. It needs getMount_info() to be non-null,
     * which inflateMemberView checks before calling. Unlike playSvgaEffect, its load result leaves
     * the queue and the playing flag alone, so it runs beside the banner animation.
     */
    public void playMountSvga(final SVGAImageView svgaView, User member){
        svgaView.stopAnimation(true);
        svgaView.setImageDrawable(null);
        svgaView.setLoops(1);
        SvgaCallback cb = new SvgaCallback() {
            @Override
            public void onFinished() {
                if( svgaView==null){
                    return;
                }
                svgaView.setTag(0);
                svgaView.stopAnimation(true);
                svgaView.setImageDrawable(null);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        };
        svgaView.setCallback(cb);
        svgaView.setTag(1);
        svgaView.playUrl(member.getMount_info().getFull_svga_url(), new CustomerCallback() {
            @Override
            public void customerCallback(int result) {
                if( svgaView==null){
                    return;
                }
                // A failed load only resets the tag; the view stays hidden, as inflateMemberView
                // left it.
                if (result == -1) {
                    svgaView.setTag(0);
                } else {
                    svgaView.setVisibility(VISIBLE);
                }
                if(svgaView.getTag()!=null && (int)svgaView.getTag() == 2) {
                    svgaView.stopAnimation(true);
                    svgaView.setImageDrawable(null);
                    svgaView.setTag(0);
                }
            }
        });
    }

    /**
     * Members whose mount has a full SVGA URL get the mount variant of the entry animation. This
     * view is the listener, so the end of the animation drives the queue.
     */
    public void startEntryAnimation(User member) {
        int animationId = R.anim.vip_message_anim;
        if (member.getMount_info() != null && member.getMount_info().getFull_svga_url() != null) {
            animationId = R.anim.vip_message_anim_with_mount;
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), animationId);
        animation.setAnimationListener(this);
        infoView.startAnimation(animation);
        rootView.setVisibility(VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Empties the queue and halts both SVGA views. Tag 2 tells any load still in flight to stop
     * itself when it completes, and the delayed reset to 0 closes that window after 100 ms.
     */
    public void reset() {
        this.clearAnimation();
        if (queue != null) {
            queue.clear();
        }

        if (mountSvgaView != null) {
            mountSvgaView.stopAnimation(true);
            mountSvgaView.setAnimation(null);
            mountSvgaView.setImageDrawable(null);
            mountSvgaView.setTag(2);
            mountSvgaView.setVisibility(View.GONE);
            mountSvgaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mountSvgaView != null) {
                        mountSvgaView.setTag(0);
                    }
                }
            }, 100);
        }
        if (backgroundSvgaView != null) {
            backgroundSvgaView.stopAnimation(true);
            backgroundSvgaView.setAnimation(null);
            backgroundSvgaView.setImageDrawable(null);
            backgroundSvgaView.setTag(2);
            backgroundSvgaView.setVisibility(View.GONE);
            backgroundSvgaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (backgroundSvgaView != null) {
                        backgroundSvgaView.setTag(0);
                    }
                }
            }, 100);

        }
        if (rootView != null) {
            rootView.setVisibility(GONE);
        }
        this.setVisibility(GONE);
    }

    /**
     * Chooses the layout from the member: noble level above 2 uses the noble layout, otherwise a
     * mount uses the mount layout, otherwise the plain one. A child that findViewById finds under
     * the matching root id is reused; otherwise the layout is inflated.
     */
    public final void inflateMemberView(User member) {
        // The previous banner's layout is hidden so that only the new variant can show.
        if( rootView != null ){
            rootView.setVisibility(GONE);
        }
        rootView = this.findViewById(R.id.cl_comming_no_mount);
        int id = R.layout.layout_member_comming_no_mount;
        if (member.getNoble_level() > 2) {
            // 贵族进场
            id = R.layout.layout_noble_member_comming;
            rootView = this.findViewById(R.id.cl_noble_member_comming);
        } else {
            if (member.getMount_info() != null) {
                id = R.layout.layout_member_comming;
                rootView = this.findViewById(R.id.cl_member_comming);
            }
        }

        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(id, null);
        }
        // Stays hidden until startEntryAnimation shows it.
        rootView.setVisibility(GONE);
        infoView = rootView.findViewById(R.id.rl_info);
        mountSvgaView = rootView.findViewById(R.id.iv_mount_svga);
        levelView = rootView.findViewById(R.id.lv_level);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        contentView = rootView.findViewById(R.id.tv_content);
        nobleView = rootView.findViewById(R.id.iv_noble);
        mountImageView = rootView.findViewById(R.id.iv_mount);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        imagePresenter.loadImageSimple(member.getAvatar_url(), avatarView);
        imagePresenter.loadImageSimple(member.getNoble_icon_url(), nobleView);

        backgroundSvgaView = rootView.findViewById(R.id.iv_coming_bg_svga);

        if (!TextUtils.isEmpty(member.getNoble_icon_url())) {
            nobleView.setVisibility(VISIBLE);
        } else {
            nobleView.setVisibility(GONE);
        }
        nameplateView = rootView.findViewById(R.id.svga_nameplate_tag);
        if (nameplateView != null) {
            ChatViewUtil.loadChatMedia(nameplateView, member.getNameplate_url());
        }

        // The full-screen mount effect plays only when the current user's
        // isMountSpecialEffectShieldingClose() is false and the member's mount has a full SVGA
        // URL. Otherwise the mount views are hidden and any running mount effect is stopped.
        if (!BaseRuntimeData.getInstance().getUser().isMountSpecialEffectShieldingClose() && mountSvgaView != null && member.getMount_info() != null && member.getMount_info().getFull_svga_url() != null) {
            ViewGroup.MarginLayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The SVGA view is sized to the whole display so that the mount effect covers the
            // screen.
            params.width = DisplayHelper.getWidthPixels();
            params.height = DisplayHelper.getHeightPixels();
            mountSvgaView.setLayoutParams(params);
            mountSvgaView.setVisibility(GONE);
            if (mountImageView != null) {
                mountImageView.setVisibility(VISIBLE);
            }
            imagePresenter.loadImageSimple(member.getMount_info().getImage_url(), mountImageView);
            playMountSvga(mountSvgaView, member);
        } else if( mountSvgaView!=null) {
            mountSvgaView.setVisibility(GONE);
            mountSvgaView.stopAnimation(true);
            if (mountImageView != null) {
                mountImageView.setVisibility(GONE);
            }
        }
        // A freshly inflated layout has no parent and is attached here; a reused child is already
        // attached.
        if (rootView.getParent() == null) {
            this.addView(rootView);
        }
    }

    /**
     * Starts the head of the queue unless a banner is already playing.
     */
    public final void playNext() {
        if (playing) {
            return;
        }
        playing = true;
        MemberGroup memberGroup = queue.poll();
        if (memberGroup == null) {
            return;
        }

        User member = memberGroup.getSender();
        // For noble level above 2 the banner waits for the entry SVGA download; other members are
        // bound and animated right away.
        if (member.getNoble_level() > 2) {
            loadEnterSvga(member, memberGroup);
        } else {
            showMemberComing(member, memberGroup);
            startEntryAnimation(member);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.setVisibility(VISIBLE);
    }

    /**
     * Ending the animation frees the slot and chains to the next queued arrival, so the queue
     * drains one banner at a time.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        this.setVisibility(INVISIBLE);
        playing = false;
        if (queue.size() > 0) {
            playNext();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Groups without a sender are dropped, because playNext reads the sender's noble level.
     */
    public void setData(MemberGroup memberGroup) {
        if (memberGroup != null) {
            if (memberGroup.getSender() != null) {
                queue.offer(memberGroup);
                playNext();
            }
        }
    }

    /**
     * Stops both effects but, unlike reset, leaves the queue, the tags and visibility unchanged.
     */
    public void stopSvgas() {
        if (mountSvgaView != null) {
            mountSvgaView.stopAnimation(true);
        }
        if (backgroundSvgaView != null) {
            backgroundSvgaView.stopAnimation(true);
        }
    }
}
