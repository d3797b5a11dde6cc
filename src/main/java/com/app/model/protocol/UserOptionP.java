package com.app.model.protocol;

import com.app.model.protocol.bean.HomeTown;
import com.app.model.protocol.bean.OptionScore;
import com.app.model.protocol.bean.VideoExample;
import java.util.HashMap;
import java.util.List;

public class UserOptionP extends BaseProtocol {

    private List<Price> audio_prices;
    private List<Price> chat_prices;
    private List<VideoExample> examples;
    private List<HomeTown> hometown;
    private int information_progress;
    private String information_progress_text;
    private int max_duration;
    private int min_duration;
    private String nickname;
    private String nickname_limit_text;
    private int nickname_max_limit;
    private List<Price> price_options;
    private HashMap<String, OptionScore> profile_scores;
    private List<Price> video_prices;
    private List<Occupation> occupation;
    private HashMap<String, List<String>> tag_options;
    private int tag_max_count;
    private List<String> audio_texts;

    public List<Price> getAudio_prices() {
        return audio_prices;
    }

    public void setAudio_prices(List<Price> audio_prices) {
        this.audio_prices = audio_prices;
    }

    public List<Price> getChat_prices() {
        return chat_prices;
    }

    public void setChat_prices(List<Price> chat_prices) {
        this.chat_prices = chat_prices;
    }

    public List<VideoExample> getExamples() {
        return examples;
    }

    public void setExamples(List<VideoExample> examples) {
        this.examples = examples;
    }

    public List<HomeTown> getHometown() {
        return hometown;
    }

    public void setHometown(List<HomeTown> hometown) {
        this.hometown = hometown;
    }

    public int getInformation_progress() {
        return information_progress;
    }

    public void setInformation_progress(int information_progress) {
        this.information_progress = information_progress;
    }

    public String getInformation_progress_text() {
        return information_progress_text;
    }

    public void setInformation_progress_text(String information_progress_text) {
        this.information_progress_text = information_progress_text;
    }

    public int getMax_duration() {
        return max_duration;
    }

    public void setMax_duration(int max_duration) {
        this.max_duration = max_duration;
    }

    public int getMin_duration() {
        return min_duration;
    }

    public void setMin_duration(int min_duration) {
        this.min_duration = min_duration;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname_limit_text() {
        return nickname_limit_text;
    }

    public void setNickname_limit_text(String nickname_limit_text) {
        this.nickname_limit_text = nickname_limit_text;
    }

    public int getNickname_max_limit() {
        return nickname_max_limit;
    }

    public void setNickname_max_limit(int nickname_max_limit) {
        this.nickname_max_limit = nickname_max_limit;
    }

    public List<Price> getPrice_options() {
        return price_options;
    }

    public void setPrice_options(List<Price> price_options) {
        this.price_options = price_options;
    }

    public HashMap<String, OptionScore> getProfile_scores() {
        return profile_scores;
    }

    public void setProfile_scores(HashMap<String, OptionScore> profile_scores) {
        this.profile_scores = profile_scores;
    }

    public List<Price> getVideo_prices() {
        return video_prices;
    }

    public void setVideo_prices(List<Price> video_prices) {
        this.video_prices = video_prices;
    }


    /**
     * 资费选项：价格、显示文案、需要达到的魅力等级
     */
    public static class Price {
        private int price;
        private String price_text;
        private int level;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getPrice_text() {
            return price_text;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    public List<Occupation> getOccupation() {
        return occupation;
    }

    public void setOccupation(List<Occupation> occupation) {
        this.occupation = occupation;
    }

    public HashMap<String, List<String>> getTag_options() {
        return tag_options;
    }

    public void setTag_options(HashMap<String, List<String>> tag_options) {
        this.tag_options = tag_options;
    }

    public int getTag_max_count() {
        return tag_max_count;
    }

    public void setTag_max_count(int tag_max_count) {
        this.tag_max_count = tag_max_count;
    }

    public List<String> getAudio_texts() {
        return audio_texts;
    }

    public void setAudio_texts(List<String> audio_texts) {
        this.audio_texts = audio_texts;
    }

    /**
     * A main job and the sub jobs under it, for the occupation picker.
     */
    public static class Occupation {
        private String name;
        private List<String> sub_occupations;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getSub_occupations() {
            return sub_occupations;
        }

        public void setSub_occupations(List<String> sub_occupations) {
            this.sub_occupations = sub_occupations;
        }
    }

    private String tag_title;

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    // the choices of edit info's picker rows, each under its row's key
    private List<String> age;
    private List<String> height;
    private List<String> weight;
    private List<String> physique;
    private List<String> attractive_part;
    private List<String> income;
    private List<String> education;
    private List<String> marriage;
    private List<String> living;
    private List<String> cohabitation;
    private List<String> appointment;
    private List<String> house;
    private List<String> car;

    public List<String> getAge() {
        return age;
    }

    public void setAge(List<String> age) {
        this.age = age;
    }

    public List<String> getHeight() {
        return height;
    }

    public void setHeight(List<String> height) {
        this.height = height;
    }

    public List<String> getWeight() {
        return weight;
    }

    public void setWeight(List<String> weight) {
        this.weight = weight;
    }

    public List<String> getPhysique() {
        return physique;
    }

    public void setPhysique(List<String> physique) {
        this.physique = physique;
    }

    public List<String> getAttractive_part() {
        return attractive_part;
    }

    public void setAttractive_part(List<String> attractive_part) {
        this.attractive_part = attractive_part;
    }

    public List<String> getIncome() {
        return income;
    }

    public void setIncome(List<String> income) {
        this.income = income;
    }

    public List<String> getEducation() {
        return education;
    }

    public void setEducation(List<String> education) {
        this.education = education;
    }

    public List<String> getMarriage() {
        return marriage;
    }

    public void setMarriage(List<String> marriage) {
        this.marriage = marriage;
    }

    public List<String> getLiving() {
        return living;
    }

    public void setLiving(List<String> living) {
        this.living = living;
    }

    public List<String> getCohabitation() {
        return cohabitation;
    }

    public void setCohabitation(List<String> cohabitation) {
        this.cohabitation = cohabitation;
    }

    public List<String> getAppointment() {
        return appointment;
    }

    public void setAppointment(List<String> appointment) {
        this.appointment = appointment;
    }

    public List<String> getHouse() {
        return house;
    }

    public void setHouse(List<String> house) {
        this.house = house;
    }

    public List<String> getCar() {
        return car;
    }

    public void setCar(List<String> car) {
        this.car = car;
    }
}
