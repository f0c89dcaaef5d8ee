// Stand-in for the login/pay platform's SDK (not served anywhere this project can reach).
package com.wx.platform.model;

/** The role data that the game reports to the platform. */
public class SubmitData {

    private int typeId;
    private String roleId, roleName, roleLevel, zoneId, zoneName, vip, partyName, createRoleTime, onLineTime;

    public void setTypeId(int typeId) { this.typeId = typeId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public void setZoneName(String zoneName) { this.zoneName = zoneName; }
    public void setVip(String vip) { this.vip = vip; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public void setCreateRoleTime(String createRoleTime) { this.createRoleTime = createRoleTime; }
    public void setOnLineTime(String onLineTime) { this.onLineTime = onLineTime; }

    @Override
    public String toString() {
        return "typeId=" + typeId + " roleId=" + roleId + " roleName=" + roleName + " roleLevel=" + roleLevel
                + " zoneId=" + zoneId + " zoneName=" + zoneName + " vip=" + vip + " partyName=" + partyName
                + " createRoleTime=" + createRoleTime + " onLineTime=" + onLineTime;
    }
}
