/*
 * Carries the four integer ids of a notification click, customer, notification, object and type,
 * each 0 until set.
 */
package com.torberel.bongda24h.Objects;

public class NotifyClickLog {
    private int CustomerId;
    private int NotiId;
    private int ObjectId;
    /**
     * TypeId is a bare int code; this class gives its values no meaning.
     */
    private int TypeId;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getNotiId() {
        return NotiId;
    }

    public void setNotiId(int notiId) {
        NotiId = notiId;
    }

    public int getObjectId() {
        return ObjectId;
    }

    public void setObjectId(int objectId) {
        ObjectId = objectId;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }
}
