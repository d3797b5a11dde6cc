/*
 * Holds one account entry: a title and sub_title, an account_type code with its text form, an
 * amount, a recharge_url, a description and a warning_status. The accessors copy fields in and out
 * with no checks.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 账户
 */
public class UserItem extends BaseProtocol {

    private String title;
    /**
     * account_type and account_type_text are set separately; nothing keeps the text in step with
     * the code.
     */
    private int account_type;
    private String account_type_text;
    /**
     * A plain int that starts at 0 and is stored as given, with no sign or range check.
     */
    private int amount;
    private String recharge_url;
    private String description;
    /**
     * An int code with no values defined here; it starts at 0.
     */
    private int warning_status;
    private String sub_title;

    public int getAccount_type() {
        return account_type;
    }

    public String getAccount_type_text() {
        return account_type_text;
    }

    public int getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getRecharge_url() {
        return recharge_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public int getWarning_status() {
        return warning_status;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setAccount_type_text(String account_type_text) {
        this.account_type_text = account_type_text;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRecharge_url(String recharge_url) {
        this.recharge_url = recharge_url;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWarning_status(int warning_status) {
        this.warning_status = warning_status;
    }

    /**
     * Prints title, both account_type fields, amount, recharge_url and description, leaving out
     * warning_status and sub_title.
     */
    @Override
    public String toString() {
        return "UserItem{" +
                "title='" + title + '\'' +
                ", account_type=" + account_type +
                ", account_type_text='" + account_type_text + '\'' +
                ", amount=" + amount +
                ", recharge_url='" + recharge_url + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
