/*
 * Wraps the list of SelectNumber options for choosing a contact account or phone number; it is
 * null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.SelectNumber;

import java.util.List;

/**
 * 字段说明：选择微信、手机号
 */
public class SelectNumberP extends BaseProtocol {

    private List<SelectNumber> list;

    public List<SelectNumber> getList() {
        return list;
    }

    public void setList(List<SelectNumber> list) {
        this.list = list;
    }
}
