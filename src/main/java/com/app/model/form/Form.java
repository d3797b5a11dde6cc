package com.app.model.form;

import Kz185.tJ1_2;

/**
 * Base for the form objects; the two flags are marked with serialize = false on the tJ1_2
 * annotation.
 */
public abstract class Form {
    //自动关闭当前页面
    @tJ1_2(serialize = false)
    public boolean   closeCurrentPage  = false;

    @tJ1_2(serialize = false)
    public boolean   isOpenNewTask     = false;
}
