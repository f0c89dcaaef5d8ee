// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.model;

public class WXPayInfo {

    private int goodsCount, ratio, price;
    private String extraInfo, productId, productName, productDesc, roleId, roleLevel, roleName;
    private String serverId, serverName, orderId;

    public void setGoodsCount(int goodsCount) { this.goodsCount = goodsCount; }
    public void setRatio(int ratio) { this.ratio = ratio; }
    public void setPrice(int price) { this.price = price; }
    public void setExtraInfo(String extraInfo) { this.extraInfo = extraInfo; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getExtraInfo() { return extraInfo; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getOrderId() { return orderId; }

    @Override
    public String toString() {
        return "orderId=" + orderId + " price=" + price + " goodsCount=" + goodsCount + " ratio=" + ratio
                + " productId=" + productId + " productName=" + productName + " productDesc=" + productDesc
                + " roleId=" + roleId + " roleLevel=" + roleLevel + " roleName=" + roleName
                + " serverId=" + serverId + " serverName=" + serverName + " extraInfo=" + extraInfo;
    }
}
