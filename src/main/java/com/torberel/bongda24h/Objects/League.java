/*
 * Models a league (icon, name, id) and fetches the list of leagues from the service, turning each
 * entry of the response's Data array into a League with Gson.
 */
package com.torberel.bongda24h.Objects;

import com.google.gson.Gson;
import com.torberel.bongda24h.Sevices.ServiceCallUtility;
import com.torberel.bongda24h.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class League {
    private String LeagueIcon;
    private String LeagueName;
    private int LeagueId;

    public String getLeagueIcon() {
        return LeagueIcon;
    }

    public void setLeagueIcon(String leagueIcon) {
        LeagueIcon = leagueIcon;
    }

    public int getLeagueId() {
        return LeagueId;
    }

    public void setLeagueId(int leagueId) {
        LeagueId = leagueId;
    }

    public String getLeagueName() {
        return LeagueName;
    }

    public void setLeagueName(String leagueName) {
        LeagueName = leagueName;
    }

    /**
     * Returns an empty list, never null, when the call throws, the response is null, or Data is
     * missing or not an array; exceptions are printed and swallowed. The caller's request object
     * is changed in place before the try, so a null one throws out of this method.
     */
    public static List<League> getLeagues(RequestObject mRequestObject){
        String url = Constant.servicePath + Constant.methodName_getAllLeagues;
        mRequestObject.setMethodName(Constant.methodName_getBXH);
        mRequestObject.setData("");
        List<League> returnValue = new ArrayList<League>();
        League result = new League();
        try {

            String json = mRequestObject.toJson();
            JSONObject jsonObj = ServiceCallUtility.getJsonObjectFromService(url, json, false);

            if (jsonObj != null ) {
                JSONArray array = jsonObj.optJSONArray("Data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        // A default Gson matches JSON keys to field names exactly, so keys such as
                        // LeagueName must use this casing.
                        returnValue.add(new Gson().fromJson(String.valueOf(object), League.class));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }


}
