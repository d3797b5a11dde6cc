/*
 * Holds the text, image and link fields of a reward guide as plain strings, plus two int counts,
 * molecule and denominator, each read and written only through its own getter and setter. No
 * method here combines or checks the fields, so any rule tying them together lives with the
 * callers.
 */
package com.app.model.protocol.bean;

public class ChatRewardGuide {

    private String button_content;
    private String client_url;
    private String content;
    /**
     * Stays 0 until setDenominator runs; nothing here divides by it or pairs it with molecule, so
     * a caller that does must handle 0 itself.
     */
    private int denominator;
    private String image_url;
    private int molecule;
    private String tips;
    private String title;

    public String getButton_content() {
        return button_content;
    }

    public String getClient_url() {
        return client_url;
    }

    public String getContent() {
        return content;
    }

    public int getDenominator() {
        return denominator;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getMolecule() {
        return molecule;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public void setButton_content(String button_content) {
        this.button_content = button_content;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMolecule(int molecule) {
        this.molecule = molecule;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
