package listener;

import app.ui.NormalClickListener;

/**
 * A click listener that ignores repeated taps, as NormalClickListener does; subclasses handle the
 * tap in onNormalClick.
 */
public abstract class ClickListener extends NormalClickListener {
}
