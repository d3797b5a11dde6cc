package teenagerspwd;

import app.mvp.BaseView;

/**
 * What the teenager-mode widget shows for its presenter (prompts only).
 */
public interface AudioRecorder extends BaseView {
}
