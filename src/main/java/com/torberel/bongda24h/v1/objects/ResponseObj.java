package com.torberel.bongda24h.v1.objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every REST reply. Callers check isSuccessed() and then read getResultObj(), or show
 * getMessage() when the server flags the call as failed.
 */
public class ResponseObj<T> {
    @Expose
    @SerializedName("isSuccessed")
    private boolean isSuccessed;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("resultObj")
    private T resultObj;

    public boolean isSuccessed() {
        return isSuccessed;
    }

    public String getMessage() {
        return message;
    }

    public T getResultObj() {
        return resultObj;
    }
}
