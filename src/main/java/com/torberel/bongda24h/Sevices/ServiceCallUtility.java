package com.torberel.bongda24h.Sevices;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Transport of the JSON web service. The forms with a body POST the RequestObject JSON to the url;
 * the form without one does a GET. The reply body is returned as a JSONObject, or null when the
 * call fails, the status is not 2xx or the body is not a JSON object. Blocking: call it off the
 * main thread (the AsyncTasks do).
 *
 * The boolean of the three-argument and of the GET form is passed as false by every caller; no
 * other behaviour is known for it, so it does not change the call.
 */
public class ServiceCallUtility {

    private static final String TAG = ServiceCallUtility.class.getSimpleName();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static JSONObject getJsonObjectFromService(String url, String json) {
        return getJsonObjectFromService(url, json, false);
    }

    public static JSONObject getJsonObjectFromService(String url, String json, boolean flag) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, json))
                    .build();
            return execute(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static JSONObject getJsonObjectFromService(String url, boolean flag) {
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            return execute(request);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static JSONObject execute(Request request) throws Exception {
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(TAG, "HTTP " + response.code() + " " + request.url());
                return null;
            }
            return new JSONObject(response.body().string());
        } finally {
            response.close();
        }
    }
}
