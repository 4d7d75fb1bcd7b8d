/*
 * Feed entry for a game ad that holds a game id, URL, picture, two _pri strings and a
 * DistributeItem, all stored and returned as given with no checks. getItemType reports 3, distinct
 * from the video ad entry's 2, so code that switches on the type can tell the two apart.
 */
package com.vallaria.taptop.model;

import com.vallaria.taptop.model.response.DistributeItem;

public class HomeGameAdItem extends HomeVideoBaseItem {
    private String gameId;
    private String gameUrl;
    private String gamePic;
    private String gamePicHolder_pri;
    private String appId_pri;

    /**
     * Set on its own; nothing here keeps it in step with the string fields above.
     */
    private DistributeItem distributeItem;

    public String getAppId_pri() {
        return appId_pri;
    }

    public DistributeItem getDistributeItem() {
        return distributeItem;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGamePic() {
        return gamePic;
    }

    public String getGamePicHolder_pri() {
        return gamePicHolder_pri;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setAppId_pri(String appId_pri) {
        this.appId_pri = appId_pri;
    }

    public void setDistributeItem(DistributeItem distributeItem) {
        this.distributeItem = distributeItem;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGamePic(String gamePic) {
        this.gamePic = gamePic;
    }

    public void setGamePicHolder_pri(String gamePicHolder_pri) {
        this.gamePicHolder_pri = gamePicHolder_pri;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
