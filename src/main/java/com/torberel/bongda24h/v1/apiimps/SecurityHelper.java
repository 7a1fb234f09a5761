/*
 * Serialises a freshly constructed APIAuthorization to a JSON string with Gson, so the result
 * holds whatever values that constructor sets.
 */
package com.torberel.bongda24h.v1.apiimps;

import com.google.gson.Gson;
import com.torberel.bongda24h.v1.objects.APIAuthorization;

public class SecurityHelper {
    public static String MakeAuthorization() {
        APIAuthorization auth = new APIAuthorization();
        return new Gson().toJson(auth);
    }
}
