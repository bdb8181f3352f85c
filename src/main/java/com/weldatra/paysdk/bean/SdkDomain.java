/*
 * An eagerly created singleton for the game id; null until MCApi.initApplication sets it, and then
 * sent as game_id.
 */
package com.weldatra.paysdk.bean;

public class SdkDomain {
    private static final SdkDomain instance = new SdkDomain();
    private String gameId;

    public static SdkDomain getInstance() {
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
