// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.callback;

public interface WXPayListener {
    void onPaySuccess(String orderId);

    void onPayFailure(String orderId, String s);
}
