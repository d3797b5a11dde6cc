/*
 * Carries an event name, empty by default, and a parameter map that starts null.
 */
package com.app.model.form;

import java.util.HashMap;

public class WeexEventForm extends  Form {
    public WeexEventForm(){}

    public WeexEventForm(String name){
        this.name = name;
    }
    public String name = "";
    public HashMap<String,Object> params = null;
}
