package com.torberel.bongda24h.Objects;

/**
 * EventBus message between screens. Type 1 carries a new font size, type 2 a ResArticleLive as
 * JSON, Constant.EVENBUS_MATCH_OVERVIEW_UPDATE a MatchOverview as JSON.
 */
public class MsgEvent {
    private int Type;
    private String Data;

    public MsgEvent() {
    }

    public MsgEvent(int type, String data) {
        Type = type;
        Data = data;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
