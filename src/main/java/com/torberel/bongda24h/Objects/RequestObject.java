/*
 * Builds the envelope sent with a service request: fixed app constants, a request time, an AppKey
 * derived from that time, paging values and a typed Data payload. Either constructor fills the
 * envelope; setters can then change MethodName, Token, paging and Data before toJson serializes
 * the whole object with Gson.
 */
package com.torberel.bongda24h.Objects;

import android.content.Context;

import com.google.gson.Gson;
import com.torberel.bongda24h.Utils.Constant;
import com.torberel.bongda24h.Utils.DateTimeUtility;
import com.torberel.bongda24h.Utils.Utils;

public class RequestObject<T> {
    /**
     * Gson writes fields under their declared names, so these capitalized names are the JSON keys
     * in the request; renaming one changes what is sent.
     */
    private int UserId;
    private String Platform;
    private String DeviceId;
    private String AppId;
    private String AppVersion;
    private String RequestTime;
    private String MethodName;
    private String Token;
    private String AppKey;
    private int PageIndex;
    private int PageSize;

    /**
     * Data is the payload of type T; toJson produces nothing without it.
     */
    private  T Data;

    /**
     * Needs no Context: UserId comes from a constant and DeviceId is left empty.
     */
    public RequestObject(){
        this.setUserId(Constant.vlRequestObject_UserId);
        this.setPlatform(Constant.vlRequestObject_Platform);
        this.setDeviceId("");
        this.setAppId(Constant.vlRequestObject_AppId);
        this.setAppVersion(Constant.vlRequestObject_AppVersion);
        // The exact string formatted as dd/MM/yyyy HH:mm:ss feeds the AppKey below, so RequestTime
        // must be set first.
        this.setRequestTime(DateTimeUtility.getCurrentDateTimeString("dd/MM/yyyy HH:mm:ss"));
        this.setMethodName("");
        this.setToken("");
        // AppKey is what Utils.MD5Hash returns for the service user name, service password and
        // getRequestTime() joined in that order; if this ran before setRequestTime, the text
        // "null" would be hashed in place of the time.
        this.setAppKey(Utils.MD5Hash(Constant.serviceUserName+Constant.servicePassword+this.getRequestTime()));
        // Paging starts at index 0 with size 1.
        this.setPageIndex(0);
        this.setPageSize(1);
    }

    /**
     * Same steps and order as the no-argument constructor, except UserId and DeviceId come from
     * Utils using the given Context.
     */
    public RequestObject(Context context){
        this.setUserId(Utils.getCustomerId(context));
        this.setPlatform(Constant.vlRequestObject_Platform);
        this.setDeviceId(Utils.getDeviceId(context));
        this.setAppId(Constant.vlRequestObject_AppId);
        this.setAppVersion(Constant.vlRequestObject_AppVersion);
        this.setRequestTime(DateTimeUtility.getCurrentDateTimeString("dd/MM/yyyy HH:mm:ss"));
        this.setMethodName("");
        this.setToken("");
        this.setAppKey(Utils.MD5Hash(Constant.serviceUserName+Constant.servicePassword+this.getRequestTime()));
        this.setPageIndex(0);
        this.setPageSize(1);
    }

    /**
     * Returns null when Data is null, so callers must handle a missing body; otherwise the JSON
     * holds every envelope field as well as Data.
     */
    public String toJson(){
        if(this.getData() != null){
            return  new Gson().toJson(this);
        }
        return null;
    }
    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getRequestTime() {
        return RequestTime;
    }

    /**
     * Changing RequestTime here does not recompute AppKey, which keeps reflecting the time set in
     * the constructor.
     */
    public void setRequestTime(String requestTime) {
        RequestTime = requestTime;
    }

    public String getMethodName() {
        return MethodName;
    }

    public void setMethodName(String methodName) {
        MethodName = methodName;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
