/*
 * Declares the air-drop list view callback; its default showAirDropList only rejects a null result
 * and otherwise does nothing, so implementors override it to render.
 */
package app.airdrop.list;

import kotlin.jvm.internal.Intrinsics;
import app.mvp.BaseView;

import com.app.model.protocol.AirDropListP;

public interface AirDropListView  extends BaseView {
    default void showAirDropList(AirDropListP obj) {
        AirDropListViewDefaults.showAirDropList(this, obj);
    }

    public final class AirDropListViewDefaults {
        public static void showAirDropList(AirDropListView view, AirDropListP obj) {
            Intrinsics.checkNotNullParameter(obj, "obj");
        }
    }
}
