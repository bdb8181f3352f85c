/*
 * Collects role fields under the server's parameter names for MCApi.uploadRole. Each setter
 * overwrites any earlier value for its key.
 */
package com.weldatra.open;

import java.util.HashMap;
import java.util.Map;

/** 角色信息，按服务器的参数名保存 */
public class RoleInfo {
    /**
     * Package-private so MCApi can read it; it is copied before game and user fields are added.
     */
    final Map<String, String> params = new HashMap<>();

    public void setServerId(String serverId) {
        params.put("server_id", serverId);
    }

    public void setServerName(String serverName) {
        params.put("server_name", serverName);
    }

    public void setRoleName(String roleName) {
        params.put("role_name", roleName);
    }

    public void setRoleId(String roleId) {
        params.put("role_id", roleId);
    }

    public void setRoleLevel(String roleLevel) {
        params.put("role_level", roleLevel);
    }

    public void setRoleCombat(String roleCombat) {
        // The combat value goes out as "combat_number".
        params.put("combat_number", roleCombat);
    }

    public void setPlayerReserve(String playerReserve) {
        params.put("player_reserve", playerReserve);
    }
}
