/*
 * Collects payment fields under the server's parameter names for MCApi.pay. Setting the same field
 * twice keeps only the last value.
 */
package com.weldatra.open;

import java.util.HashMap;
import java.util.Map;

/** 订单信息，按服务器的参数名保存 */
public class OrderInfo {
    /**
     * Package-private so MCApi can read it; postForResult copies it before adding game_id, user_id
     * and token.
     */
    final Map<String, String> params = new HashMap<>();

    public void setProductName(String productName) {
        params.put("product_name", productName);
    }

    public void setProductDesc(String productDesc) {
        params.put("product_desc", productDesc);
    }

    public void setAmount(int amount) {
        // Stored as a decimal string, so 600 becomes "600".
        params.put("amount", String.valueOf(amount));
    }

    public void setServerName(String serverName) {
        params.put("server_name", serverName);
    }

    public void setGameServerId(String gameServerId) {
        // Sent under "server_id", the same key RoleInfo uses.
        params.put("server_id", gameServerId);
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

    public void setGoodsReserve(String goodsReserve) {
        params.put("goods_reserve", goodsReserve);
    }

    public void setExtra_param(String extra_param) {
        params.put("extra_param", extra_param);
    }

    public void setExtendInfo(String extendInfo) {
        // Stored under the key "extend".
        params.put("extend", extendInfo);
    }
}
