// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.callback;

public interface WXLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure(String s);
}
