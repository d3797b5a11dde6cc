/*
 * Holds one extra client-side flag, hideAssistant, which starts false until set.
 */
package com.app.model.protocol.bean;

public class BaseExInfo {

  private boolean hideAssistant = false;

  public boolean isHideAssistant() {
    return hideAssistant;
  }

  public void setHideAssistant(boolean hideAssistant) {
    this.hideAssistant = hideAssistant;
  }
}
