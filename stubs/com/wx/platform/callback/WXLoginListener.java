// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXLoginListener {
    void onLoginSuccess(WXUser wxUser);

    void onLoginFailure(String s);
}
