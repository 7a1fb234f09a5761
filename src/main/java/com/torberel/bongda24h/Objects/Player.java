/*
 * Holds one player's image path, name, description, position id, shirt number and an Index flag,
 * with a getter and setter per field and no logic.
 */
package com.torberel.bongda24h.Objects;

public class Player {
    /**
     * Unlike MatchInfoLive and MenusView, the String fields here have no empty default, so
     * getImagePath, getPlayerName and getPlayerDesc return null until set.
     */
    private String ImagePath;
    /**
     * Index is a boolean and is read through isIndex rather than a get method.
     */
    private boolean Index;
    private int PlayerId;
    private String PlayerName;
    private String PlayerDesc;
    private int PositionId;
    private int ShirtNumber;

    public int getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(int playerId) {
        PlayerId = playerId;
    }

    public int getPositionId() {
        return PositionId;
    }

    public void setPositionId(int positionId) {
        PositionId = positionId;
    }

    public int getShirtNumber() {
        return ShirtNumber;
    }

    public void setShirtNumber(int shirtNumber) {
        ShirtNumber = shirtNumber;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public boolean isIndex() {
        return Index;
    }

    public void setIndex(boolean index) {
        Index = index;
    }

    public String getPlayerName() {
        return PlayerName;
    }

    public void setPlayerName(String playerName) {
        PlayerName = playerName;
    }

    public String getPlayerDesc() {
        return PlayerDesc;
    }

    public void setPlayerDesc(String playerDesc) {
        PlayerDesc = playerDesc;
    }
}
