/*
 * Static hooks that each take a DynamicListView plus a position, a flag, an item or a URL; none of
 * them reads its arguments or changes any view state.
 */
package app.dynamic2;

import com.app.model.protocol.bean.Dynamic;

/**
 * 以下方法均为空实现。
 */
public final class DynamicViewHelper {

    public static void refreshList(DynamicListView listView) {

    }

    public static void setPlayingIndex(DynamicListView listView, int position) {

    }

    public static void setAttentionState(DynamicListView listView, boolean justDone, int dynamicPosition) {

    }

    public static void setLikeState(DynamicListView listView, boolean isLike, int position) {

    }

    public static void updateDynamic(DynamicListView listView, Dynamic item) {

    }

    public static void openVideo(DynamicListView listView, String url) {

    }
}
