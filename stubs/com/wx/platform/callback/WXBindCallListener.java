// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.callback;

public interface WXBindCallListener {
    void onBindSucceed(String phoneNumber);

    void onBindFailure(String s);
}
