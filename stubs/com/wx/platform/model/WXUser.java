// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.model;

/** A signed-in user: its id, its session, and its data as JSON text. */
public class WXUser {

    private final String uid;
    private final String sessionId;
    private final String data;

    public WXUser(String uid, String sessionId, String data) {
        this.uid = uid;
        this.sessionId = sessionId;
        this.data = data;
    }

    public String getUid() { return uid; }
    public String getSessionId() { return sessionId; }
    public String getData() { return data; }
}
