/*
 * Names a traffic bucket and holds its downloaded and uploaded byte counts.
 */
package com.app.model.net;

public class Flow {
    public String     key;
    public long  downBytes;
    public long  upBytes;

    public Flow(String key) {
        this.key = key;
    }
}
