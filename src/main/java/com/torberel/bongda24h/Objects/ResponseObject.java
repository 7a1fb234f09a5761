package com.torberel.bongda24h.Objects;

/**
 * Envelope of every reply of the JSON service. Status 1 (Constant.ResponseDone) means the call
 * succeeded; Message is the server's text for the user. The service wrappers replace Data with the
 * typed value they parse from the reply's "Data" key.
 */
public class ResponseObject<T> {
    private int Status;
    private String Message;
    private T Data;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
