// Stand-in for com.androidfung.geoip (the geo-IP lookup library): called members only; asks the geo-IP address
// (the system property "geoip.url", default http://localhost:8080/geoip) with a Volley GET and reads its JSON.
package com.androidfung.geoip.api;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.androidfung.geoip.model.GeoIpResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

/** Looks up where this device's IP address is, through the given Volley queue. */
public class ApiManager {

    /** The system property naming the geo-IP address. */
    public static final String URL_PROPERTY = "geoip.url";
    static final String DEFAULT_URL = "http://localhost:8080/geoip";

    private final RequestQueue requestQueue;

    public ApiManager(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Sends one GET to the geo-IP address. A JSON reply with the location goes to the listener; a
     * network error, a reply with "status":"fail", or one that is not such JSON goes to the error
     * listener.
     */
    public void getGeoIpInfo(final Response.Listener<GeoIpResponseModel> listener,
                             final Response.ErrorListener errorListener) {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String body) {
                        GeoIpResponseModel model;
                        try {
                            model = parse(body);
                        } catch (JSONException e) {
                            if (errorListener != null) {
                                errorListener.onErrorResponse(new ParseError(e));
                            }
                            return;
                        } catch (VolleyError e) {
                            if (errorListener != null) {
                                errorListener.onErrorResponse(e);
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onResponse(model);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (errorListener != null) {
                            errorListener.onErrorResponse(error);
                        }
                    }
                });
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    private static GeoIpResponseModel parse(String body) throws JSONException, VolleyError {
        if (body == null) {
            throw new JSONException("empty reply");
        }
        JSONObject json = new JSONObject(body);
        if ("fail".equalsIgnoreCase(json.optString("status"))) {
            String message = json.optString("message", "");
            throw new VolleyError("geo-IP lookup failed" + (message.length() > 0 ? ": " + message : ""));
        }
        GeoIpResponseModel model = new GeoIpResponseModel();
        model.setCountry(text(json, "country"));
        model.setCity(text(json, "city"));
        model.setCountryCode(text(json, "countryCode"));
        model.setRegion(text(json, "region"));
        model.setTimezone(text(json, "timezone"));
        model.setIsp(text(json, "isp"));
        model.setLatitude(json.getDouble("lat"));
        model.setLongitude(json.getDouble("lon"));
        return model;
    }

    /** The key's value as text, or null when it is missing or JSON null. */
    private static String text(JSONObject json, String key) {
        if (!json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
