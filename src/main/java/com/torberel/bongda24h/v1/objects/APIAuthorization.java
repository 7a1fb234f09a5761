/*
 * Carries request identity and client fields, all zero or empty by default except RequestTime,
 * which is stamped in dd/MM/yyyy HH:mm:ss when the object is constructed.
 */
package com.torberel.bongda24h.v1.objects;

import com.torberel.bongda24h.Utils.DateTimeUtility;

public class APIAuthorization {
    private int UserId = 0;
    private String Platform = "";
    private String DeviceId = "";
    private String AppVersion = "";
    private String RequestTime = DateTimeUtility.getCurrentDateTimeString("dd/MM/yyyy HH:mm:ss");
    private String Token = "";
    private String AppKey = "";
}
