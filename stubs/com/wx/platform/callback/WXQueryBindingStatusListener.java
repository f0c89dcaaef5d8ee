// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.callback;

public interface WXQueryBindingStatusListener {
    void onSucceed(boolean isBinded);

    void onFailure(String s);
}
