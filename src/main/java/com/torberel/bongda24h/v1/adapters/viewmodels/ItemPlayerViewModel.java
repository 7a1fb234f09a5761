/*
 * Row wrapper for a player list that tags a payload with a type and a status.
 */
package com.torberel.bongda24h.v1.adapters.viewmodels;

public class ItemPlayerViewModel<T> {
    /**
     * Intended values for TypeId; the constructors accept any int and never check against these.
     */
    public final static int TYPE_PLAYER = 1;
    public final static int TYPE_POSITION = 2;

    private int TypeId;
    private int StatusId;
    private T data;

    /**
     * StatusId stays 0 here; use the three-argument form when the status matters.
     */
    public ItemPlayerViewModel(int typeId, T data) {
        TypeId = typeId;
        this.data = data;
    }

    public ItemPlayerViewModel(int typeId, int statusId, T data) {
        TypeId = typeId;
        StatusId = statusId;
        this.data = data;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getStatusId() {
        return StatusId;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }
}
