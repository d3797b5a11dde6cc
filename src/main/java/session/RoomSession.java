package session;

import android.app.Activity;

import app.api.ServiceLocator;
import app.listener.LantaRenPresenter;

/**
 * The voice room kept alive while its page is gone (minimized) or while the user switches to
 * another family's room. A minimized room parks its presenter under "voice_room_presenter", where
 * the next room page picks it up and calls resume.
 */
public class RoomSession {
    public static final String PRESENTER_KEY = "voice_room_presenter";

    private static RoomSession instance;

    /**
     * True while a room runs without its page.
     */
    public boolean inRoomSession;
    /**
     * True while a switch to another family's room is under way; the old room is then not left on
     * the server.
     */
    public boolean pendingFamilySwitch;

    private LantaRenPresenter presenter;
    private Activity activity;

    public static synchronized RoomSession getInstance() {
        if (instance == null) {
            instance = new RoomSession();
        }
        return instance;
    }

    public void setPresenter(LantaRenPresenter presenter) {
        this.presenter = presenter;
    }

    public LantaRenPresenter getPresenter() {
        return presenter;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Parks the room's presenter so the room goes on without its page.
     */
    public void restore() {
        if (presenter == null) {
            return;
        }
        ServiceLocator.getInstance().saveValue(PRESENTER_KEY, presenter);
        inRoomSession = true;
    }

    /**
     * A room page took the parked presenter back.
     */
    public void resume() {
        inRoomSession = false;
    }

    /**
     * Ends the parked room: its presenter is released and no page can pick it up any more.
     */
    public void release() {
        Object parked = ServiceLocator.getInstance().readValue(PRESENTER_KEY, true);
        if (parked instanceof LantaRenPresenter && parked != presenter) {
            ((LantaRenPresenter) parked).release();
        }
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        inRoomSession = false;
    }

    /**
     * Clears every flag and reference.
     */
    public void reset() {
        inRoomSession = false;
        pendingFamilySwitch = false;
        presenter = null;
        activity = null;
    }
}
