/*
 * Carries a dialog's content text and a dialog_fr tag, and classifies the tag.
 */
package com.app.model.protocol.bean;

public class ChatSimpleDialog {

    private String content;

    private String dialog_fr;

    public String getContent() {
        return content;
    }

    public String getDialog_fr() {
        return dialog_fr;
    }

    /**
     * Calls equals on the literals, so a null dialog_fr gives false; the result is true only for
     * throw_ball or rob_ball.
     */
    public boolean isBall() {
        return "throw_ball".equals(dialog_fr) || "rob_ball".equals(dialog_fr);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialog_fr(String dialog_fr) {
        this.dialog_fr = dialog_fr;
    }
}
