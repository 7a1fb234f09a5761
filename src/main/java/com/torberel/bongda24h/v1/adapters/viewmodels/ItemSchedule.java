/*
 * Row wrapper for a schedule list: a type tag and a payload whose class depends on that tag.
 */
package com.torberel.bongda24h.v1.adapters.viewmodels;

public class ItemSchedule<T> {
    /**
     * Four tag values for TypeId; the constructor accepts any int, so pairing a tag with the
     * matching payload class is left to the caller.
     */
    public static final int TYPE_LEAGUE = 1;
    public static final int TYPE_MATCH = 2;
    public static final int TYPE_ADS = 3;
    public static final int TYPE_DATE = 4;

    private int TypeId;
    private T data;

    public ItemSchedule(int typeId, T data) {
        TypeId = typeId;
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
}
