/*
 * Represents a football club and fetches lists of clubs from the web service. getClubByLeague and
 * getAllClub build a URL from Constant paths, write the method name and one argument onto the
 * caller's RequestObject, send its JSON through ServiceCallUtility and map each element of the
 * reply's "Data" array to a Club with Gson. getFromJson does the same mapping for an array already
 * in hand. Gson fills the private fields by matching JSON keys to field names such as ClubId and
 * LogoPath.
 */
package com.torberel.bongda24h.Objects;

import com.google.gson.Gson;
import com.torberel.bongda24h.Sevices.ServiceCallUtility;
import com.torberel.bongda24h.Utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Club {
	public int getClubId() {
		return ClubId;
	}

	public void setClubId(int clubId) {
		ClubId = clubId;
	}

	public String getClubFullName() {
		return ClubFullName;
	}

	public void setClubFullName(String clubName) {
		ClubFullName = clubName;
	}

	public int getClubTypeId() {
		return ClubTypeId;
	}

	public void setClubTypeId(int clubTypeId) {
		ClubTypeId = clubTypeId;
	}


	public String getLogoPath() {
		return LogoPath;
	}

	public void setLogoPath(String logoPath) {
		LogoPath = logoPath;
	}

	private int ClubId;
	private String ClubFullName;
	private int  ClubTypeId;
	private String LogoPath;

	public String getMainColor() {
		return MainColor;
	}

	public void setMainColor(String mainColor) {
		MainColor = mainColor;
	}

	private String MainColor;

	public String getClubAlias() {
		return ClubAlias;
	}

	public void setClubAlias(String clubAlias) {
		ClubAlias = clubAlias;
	}

	private String ClubAlias;

	/**
	 * Returns an empty list rather than null when the request is null, when the service returns no
	 * data or when an exception is thrown, so callers can iterate the result directly.
	 */
	public static List<Club> getClubByLeague(RequestObject requestObject, int leagueId){
		ResponseObject responseObject = new ResponseObject();
		List<Club> list = new ArrayList<>();

		if (requestObject != null) {
			try {
				// The league id is appended as a path segment, so league 5 gives servicePath plus
				// the method name plus "/5"; the same id is also sent as the request data.
				String url = Constant.servicePath + Constant.methodName_getClubsByLeague + "/" + leagueId;
				// The caller's RequestObject is changed in place, so after this call it holds this
				// method name and the league id.
				requestObject.setMethodName(Constant.methodName_getClubsByLeague);
				requestObject.setData(leagueId);

				String JSONData = requestObject.toJson();

				JSONObject jData = ServiceCallUtility.getJsonObjectFromService(url, JSONData, false);
				if(jData !=null){
					JSONArray mJSONArray = jData.optJSONArray("Data");
					if(mJSONArray!=null){
						for (int i=0; i<mJSONArray.length();i++){
							JSONObject clubJSONObject = mJSONArray.optJSONObject(i);
							// optJSONObject returns null for an element that is not an object;
							// String.valueOf then gives the text "null", which Gson maps to a null
							// entry in the list.
							list.add(new Gson().fromJson(String.valueOf(clubJSONObject), Club.class));
						}
					}
				}


			}catch (Exception e){
				// An exception partway through the loop keeps the clubs already parsed, so the
				// returned list may be partial.
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Unlike the service calls, getJSONObject throws on an element that is not an object; the
	 * empty catch then ends the loop silently and returns the clubs read so far.
	 */
	public static List<Club> getFromJson(JSONArray jsonArray){
		List<Club> list = new ArrayList<>();
		if(jsonArray!=null){
			try {
				for (int i =0; i<jsonArray.length(); i++){
					JSONObject clubJSONObject = jsonArray.getJSONObject(i);
					list.add(new Gson().fromJson(String.valueOf(clubJSONObject), Club.class));
				}
			}catch (Exception e){

			}
		}
		return  list;
	}

	/**
	 * Same flow as getClubByLeague, but the page number is the path segment and the request data,
	 * so page 2 ends the URL in "/2".
	 */
	public static List<Club> getAllClub(RequestObject requestObject, int page){
		ResponseObject responseObject = new ResponseObject();
		List<Club> list = new ArrayList<>();

		if (requestObject != null) {
			try {
				String url = Constant.servicePath + Constant.methodName_getAllClubs + "/" + page;
				requestObject.setMethodName(Constant.methodName_getAllClubs);
				requestObject.setData(page);

				String JSONData = requestObject.toJson();

				JSONObject jData = ServiceCallUtility.getJsonObjectFromService(url, JSONData, false);
				if(jData !=null){
					JSONArray mJSONArray = jData.optJSONArray("Data");
					if(mJSONArray!=null){
						for (int i=0; i<mJSONArray.length();i++){
							JSONObject clubJSONObject = mJSONArray.optJSONObject(i);
							list.add(new Gson().fromJson(String.valueOf(clubJSONObject), Club.class));
						}
					}
				}


			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return list;
	}

	private String ClubUrl;

	public String getClubUrl() {
		return ClubUrl;
	}

	public void setClubUrl(String clubUrl) {
		ClubUrl = clubUrl;
	}
}
