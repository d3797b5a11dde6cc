/*
 * Groups a profile card into five sections: albums, authentication, basic, chat topic and
 * distance. Every section uses the same Infos type, which holds text, album, status and link
 * fields, and the card itself adds no logic beyond getters and setters. Only the two status
 * predicates inside Infos derive anything from the stored values.
 */
package com.app.model.protocol.bean;

import java.util.List;

public class DataCard {

    /**
     * Each section field is null until its setter runs, since no constructor fills them.
     */
    private Infos albums_info;
    private Infos auth_info;
    private Infos basic_info;
    private Infos chat_topic_info;
    private Infos distance_info;

    public Infos getAlbums_info() {
        return albums_info;
    }

    public Infos getAuth_info() {
        return auth_info;
    }

    public Infos getBasic_info() {
        return basic_info;
    }

    public Infos getChat_topic_info() {
        return chat_topic_info;
    }

    public Infos getDistance_info() {
        return distance_info;
    }

    public void setAlbums_info(Infos albums_info) {
        this.albums_info = albums_info;
    }

    public void setAuth_info(Infos auth_info) {
        this.auth_info = auth_info;
    }

    public void setBasic_info(Infos basic_info) {
        this.basic_info = basic_info;
    }

    public void setChat_topic_info(Infos chat_topic_info) {
        this.chat_topic_info = chat_topic_info;
    }

    public void setDistance_info(Infos distance_info) {
        this.distance_info = distance_info;
    }

    /**
     * Declared as an inner, non-static class, so Java requires an enclosing DataCard instance to
     * create one; code outside a DataCard must use the outer.new Infos() form.
     */
    public class Infos {

        private String age_text;
        /**
         * Holds Album objects as passed to setAlbums; getAlbums returns that same list, not a
         * copy, and it is null until set.
         */
        private List<Album> albums;
        private String chat_topic;
        private String content;
        private String height_text;
        private String icon;
        /**
         * Client URLs for id card, real person and album upload sit next to their statuses as
         * separate strings; nothing here links a URL to its status.
         */
        private String id_card_client_url;
        /**
         * Status codes are ints defaulting to 0; only the value 1 is singled out, by isAuthIdCard.
         */
        private int id_card_status;
        private String occupation;
        private String real_person_client_url;
        /**
         * Read by isRealPrsonStatus, which treats only 1 as set; 0, the default, and every other
         * code give false.
         */
        private int real_person_status;
        private String title;
        private String type;
        private String upload_album_client_url;

        public String getAge_text() {
            return age_text;
        }

        public List<Album> getAlbums() {
            return albums;
        }

        public String getChat_topic() {
            return chat_topic;
        }

        public String getContent() {
            return content;
        }

        public String getHeight_text() {
            return height_text;
        }

        public String getIcon() {
            return icon;
        }

        public String getId_card_client_url() {
            return id_card_client_url;
        }

        public int getId_card_status() {
            return id_card_status;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getReal_person_client_url() {
            return real_person_client_url;
        }

        public int getReal_person_status() {
            return real_person_status;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUpload_album_client_url() {
            return upload_album_client_url;
        }

        /**
         * Compares against 1 exactly, so for example status 2 returns false just like 0.
         */
        public boolean isAuthIdCard() {
            return id_card_status == 1;
        }

        /**
         * Same rule as isAuthIdCard applied to real_person_status: true only for 1.
         */
        public boolean isRealPrsonStatus() {
            return real_person_status == 1;
        }

        public void setAge_text(String age_text) {
            this.age_text = age_text;
        }

        public void setAlbums(List<Album> albums) {
            this.albums = albums;
        }

        public void setChat_topic(String chat_topic) {
            this.chat_topic = chat_topic;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHeight_text(String height_text) {
            this.height_text = height_text;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId_card_client_url(String id_card_client_url) {
            this.id_card_client_url = id_card_client_url;
        }

        public void setId_card_status(int id_card_status) {
            this.id_card_status = id_card_status;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public void setReal_person_client_url(String real_person_client_url) {
            this.real_person_client_url = real_person_client_url;
        }

        public void setReal_person_status(int real_person_status) {
            this.real_person_status = real_person_status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpload_album_client_url(String upload_album_client_url) {
            this.upload_album_client_url = upload_album_client_url;
        }
    }
}
