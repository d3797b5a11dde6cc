/*
 * Carries one HTTP header as a name and value, passed to the base class.
 */
package com.app.model.net;

/**
 * HTTP head
 */
public class Header extends NameValuePair {

    public Header(String name, String value) {
        super(name, value);
    }
}
