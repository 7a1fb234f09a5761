/*
 * Holds one match round's id, name and description, builds it from a service JSON object, and
 * downloads the full list of rounds. getRound asks ServiceCallUtility for the response, walks its
 * "List" array and turns each element into a Round through parseRound. Any exception is printed,
 * and the rounds collected up to that point are returned.
 */
package com.torberel.bongda24h.Objects;

import com.torberel.bongda24h.Sevices.ServiceCallUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Round {

    private int RoundId;
    private String RoundName;
    private String RoundDesc;

    public int getRoundId() {
        return RoundId;
    }

    public void setRoundId(int roundId) {
        RoundId = roundId;
    }

    public String getRoundName() {
        return RoundName;
    }

    public void setRoundName(String roundName) {
        RoundName = roundName;
    }

    public String getRoundDesc() {
        return RoundDesc;
    }

    public void setRoundDesc(String roundDesc) {
        RoundDesc = roundDesc;
    }


    /**
     * Uses org.json opt getters, so a missing id becomes 0 and a missing name or description
     * becomes an empty string instead of throwing.
     */
    public static Round parseRound(JSONObject json){
        Round round = new Round();
        int roundId = json.optInt("RoundId");
        round.setRoundId(roundId);
        String roundName = json.optString("RoundName");
        if(roundName!=null){
            round.setRoundName(roundName);
        }
        String roundDesc = json.optString("RoundDesc");
        if(roundDesc!=null){
            round.setRoundDesc(roundDesc);
        }
        return round;
    }
    /**
     * Returns an empty list when the response is null, has no "List" array, or fails before the
     * first element is parsed.
     */
    public static List<Round> getRound(){
        List<Round> list = new ArrayList<>();
        Round round = new Round();
        try {
            String apiUrl = "http://apps.football-news.example/webservices/FootballNews_vs2.svc/getRoundsList/1,0,000000000000000,bongda24h,Android,1_5,0,YOUR_API_KEY";
            JSONObject jObj = ServiceCallUtility.getJsonObjectFromService(apiUrl, false);
            if (jObj != null) {
                JSONArray jArr = jObj.optJSONArray("List");
                if (jArr != null) {
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject json = jArr.optJSONObject(i);
                        // optJSONObject gives null for an element that is not an object, so
                        // parseRound throws and the catch returns only the rounds added before
                        // that element.
                        round = parseRound(json);
                        list.add(round);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
