/*
 * Plain holder for the live-person and ID-card status texts, titles and a client URL, shown
 * together on one screen. Unlike most beans here it does not extend the protocol base and has only
 * getters and setters.
 */
package com.app.model.protocol.bean;

public class RealPersonInfo {
    private String id_card_title;
    /**
     * Stays 0 until set; no code here reads it beyond the getter.
     */
    private int real_person_status;
    private String real_person_status_text;
    private String real_person_title;
    private String id_card_status_text;
    /**
     * Set and read as is, with no check on whether it is empty or a valid address.
     */
    private String client_url;


    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getId_card_status_text() {
        return id_card_status_text;
    }

    public void setId_card_status_text(String id_card_status_text) {
        this.id_card_status_text = id_card_status_text;
    }

    public String getId_card_title() {
        return id_card_title;
    }

    public void setId_card_title(String id_card_title) {
        this.id_card_title = id_card_title;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public String getReal_person_status_text() {
        return real_person_status_text;
    }

    public void setReal_person_status_text(String real_person_status_text) {
        this.real_person_status_text = real_person_status_text;
    }

    public String getReal_person_title() {
        return real_person_title;
    }

    public void setReal_person_title(String real_person_title) {
        this.real_person_title = real_person_title;
    }
}
