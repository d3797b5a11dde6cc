/*
 * Declares a static tab-binding entry point whose body leaves view and tabs untouched.
 */
package app.feed;

import java.util.List;

public final class DynamicHelper {

  public static void bindTabs(final DynamicView view, final List tabs) {
  }
}
