/*
 * Holds the drawable ids for the red packet game: packet icons, ribbon images and a 13-frame burst
 * sequence. A shared Random picks icons and ribbons uniformly, and isBoomImage checks whether an
 * id is one of the burst frames.
 */
package app.redpacket;

import com.ixveto.giftrain.R;

import java.util.Random;

public class RedPacketResources {
    /**
     * Shared by both pickers, so every call advances the same sequence.
     */
    public static final Random random = new Random();

    public static final int[] icons = new int[]{
            R.mipmap.icon_redpacket_1,
            R.mipmap.icon_redpacket_2,
            R.mipmap.icon_redpacket_3,
            R.mipmap.icon_redpacket_4
    };

    /**
     * Static fields initialise in declaration order, so this must stay below icons; placed above,
     * icons would still be null and class initialisation would throw a NullPointerException.
     */
    public static final int firstIcon = icons[0];

    public static final int[] ribbonImages = new int[]{
            R.mipmap.img_red_packet_ribbon_1,
            R.mipmap.img_red_packet_ribbon_2,
            R.mipmap.img_red_packet_ribbon_3,
            R.mipmap.img_red_packet_ribbon_4,
            R.mipmap.img_red_packet_ribbon_5,
            R.mipmap.img_red_packet_ribbon_6,
            R.mipmap.img_red_packet_ribbon_7,
            R.mipmap.img_red_packet_ribbon_8,
            R.mipmap.img_red_packet_ribbon_9
    };


    /**
     * Holds the same 13 frame ids, in the same order, as boomFrames and boomFrameCopy.
     */
    public static final int[] boomIds = new int[]{
            R.mipmap.img_red_packet_boom_1,
            R.mipmap.img_red_packet_boom_2,
            R.mipmap.img_red_packet_boom_3,
            R.mipmap.img_red_packet_boom_4,
            R.mipmap.img_red_packet_boom_5,
            R.mipmap.img_red_packet_boom_6,
            R.mipmap.img_red_packet_boom_7,
            R.mipmap.img_red_packet_boom_8,
            R.mipmap.img_red_packet_boom_9,
            R.mipmap.img_red_packet_boom_10,
            R.mipmap.img_red_packet_boom_11,
            R.mipmap.img_red_packet_boom_12,
            R.mipmap.img_red_packet_boom_13
    };

    public static final int[] boomFrames = new int[]{
            R.mipmap.img_red_packet_boom_1,
            R.mipmap.img_red_packet_boom_2,
            R.mipmap.img_red_packet_boom_3,
            R.mipmap.img_red_packet_boom_4,
            R.mipmap.img_red_packet_boom_5,
            R.mipmap.img_red_packet_boom_6,
            R.mipmap.img_red_packet_boom_7,
            R.mipmap.img_red_packet_boom_8,
            R.mipmap.img_red_packet_boom_9,
            R.mipmap.img_red_packet_boom_10,
            R.mipmap.img_red_packet_boom_11,
            R.mipmap.img_red_packet_boom_12,
            R.mipmap.img_red_packet_boom_13

    };

    public static final int[] boomFrameCopy = new int[]{
            R.mipmap.img_red_packet_boom_1,
            R.mipmap.img_red_packet_boom_2,
            R.mipmap.img_red_packet_boom_3,
            R.mipmap.img_red_packet_boom_4,
            R.mipmap.img_red_packet_boom_5,
            R.mipmap.img_red_packet_boom_6,
            R.mipmap.img_red_packet_boom_7,
            R.mipmap.img_red_packet_boom_8,
            R.mipmap.img_red_packet_boom_9,
            R.mipmap.img_red_packet_boom_10,
            R.mipmap.img_red_packet_boom_11,
            R.mipmap.img_red_packet_boom_12,
            R.mipmap.img_red_packet_boom_13

    };

    /**
     * The first loop starts at 13 / 2 = 6, so it checks boom frames 7 through 13. The second scans
     * all 13 entries of boomFrameCopy, so an id matches if it appears in either range.
     */
    public static boolean isBoomImage(int image) {
        for (int i = boomFrames.length / 2; i < boomFrames.length; i++) {
            if (boomFrames[i] == image) return true;
        }
        for (int i : boomFrameCopy) {
            if (i == image) return true;
        }
        return false;
    }

    /**
     * nextInt(9) yields 0 to 8, so each of the nine ribbons is equally likely.
     */
    public static int randomRibbon() {
        return ribbonImages[random.nextInt(ribbonImages.length)];
    }

    /**
     * nextInt(4) yields an index from 0 to 3, one per icon.
     */
    public static int randomIcon() {
        return icons[random.nextInt(icons.length)];
    }

}
