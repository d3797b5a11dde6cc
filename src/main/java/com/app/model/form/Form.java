package com.app.model.form;

import com.alibaba.fastjson.annotation.JSONField;
/**
 * Base for the form objects; the two flags are marked with serialize = false on the JSONField
 * annotation.
 */
public abstract class Form {
    //自动关闭当前页面
    @JSONField(serialize = false)
    public boolean   closeCurrentPage  = false;

    @JSONField(serialize = false)
    public boolean   isOpenNewTask     = false;
}
