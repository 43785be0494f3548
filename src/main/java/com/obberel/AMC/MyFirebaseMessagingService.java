/*
 * Turns incoming push messages into local notifications and, for call messages, into a chain of
 * web requests that ends by opening a video activity. handleIntent reads the message type from the
 * intent's userto extra. The four reminder types post a notification that opens SplashActivity
 * when tapped. The call types post a plain notification, ask vidyo.php for a token, mark the
 * logged-in user busy at update-user-busy.php, look up location by IP, and start MainActivity1, 2
 * or 3 with all of these as extras. Each request is queued only from the previous request's
 * success callback, and all of them share the one Volley queue held in requestQueue. The three
 * notification methods share the static NOTIFICATION_ID counter, so successive notifications get
 * different ids.
 */
package com.obberel.AMC;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidfung.geoip.api.ApiManager;
import com.androidfung.geoip.model.GeoIpResponseModel;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import vidyoconnector.MainActivity1;
import vidyoconnector.MainActivity2;
import vidyoconnector.MainActivity3;

/**
 * Handles messages as the app's messaging service; the fields below are refilled on each
 * handleIntent call and are read later by the asynchronous callbacks of the call chain.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCM Service";
    /**
     * Static, so it is shared by showNotification, showNotificationAction and generateNotification
     * across every instance; it starts at 1, and each post reads it and then increases it, so
     * notifications do not replace one another until the counter wraps.
     */
    public static int NOTIFICATION_ID = 1;
    /**
     * Opened from the LOGINCHECK preferences file on each handleIntent call; the stored ID is
     * copied into userid from there.
     */
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    /**
     * Login id sent as the id field of the busy update. The busy request's getParams reads this
     * field when Volley builds the body, not when the request is created, so it sends whatever the
     * latest handleIntent stored, or null when no ID was saved.
     */
    String userid;
    SharedPreferences sharedpreferences_url;
    /**
     * Single Volley queue for the token, busy and IP lookup requests; it stays null until the
     * first call branch that finds a network creates it, and later messages reuse it.
     */
    RequestQueue requestQueue;

    /**
     * Messages are read from the raw intent in handleIntent below; this callback adds no handling
     * of its own.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Posts a high-importance notification with the given title and message and no tap action; the
     * call branches use it so the user sees the call even when no network is found or a later
     * request fails.
     */
    public void showNotification(Context context, String parTitle, String parMessage) {

        // The notification manager comes from the context passed in, which the callers in this
        // class set to the service itself.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later drop notifications that name no registered channel, so channel-01
        // is created before posting; creating it again with the same id keeps the existing channel
        // and its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // System default notification sound; on 8.0 and later the channel's own sound setting
        // applies instead of this builder value.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The big-text style shows the full message when the notification is expanded, while
        // setContentText supplies the collapsed one-line form.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(parTitle);
        bigTextStyle.bigText(parMessage);
        // The channel id here must match the one created above, or the post is dropped on 8.0 and
        // later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(parTitle)
                .setContentText(parMessage)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setStyle(bigTextStyle);
        // Wraps the shared counter to 0 once it passes 1073741824, which keeps the post-increment
        // far from the int limit. For example, at 1073741825 it becomes 0, this notification gets
        // id 0 and the counter moves to 1. At exactly 1073741824 no wrap happens yet.
        if (NOTIFICATION_ID > 1073741824) {
            NOTIFICATION_ID = 0;
        }
        // Post-increment: this notification uses the current value and the next post gets the one
        // after, so at 1 it posts id 1 and leaves 2.
        notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build());
    }

    /**
     * Entry point for every incoming push. It loads the login id and server base, then picks a
     * branch by the userto extra. The network work of the call branches runs in Volley callbacks
     * after this method has returned.
     */
    @Override
    public void handleIntent(Intent intent) {
        // The base class handling runs first; the branches below then read the same intent's
        // extras directly.
        super.handleIntent(intent);
        // The ID saved under LOGINCHECK names the logged-in user whose busy state the call
        // branches update.
        sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        userid = sharedpreferences.getString("ID", null);
        // The type string picks the branch below. Matching is exact and case-sensitive, and a type
        // that no branch names does nothing beyond the base handling.
        String voffType = intent.getStringExtra("userto");
        // Passed on unchanged as the curUserId extra to whichever activity a call branch opens; it
        // is final because the anonymous listeners capture it.
        final String curUserId = intent.getStringExtra("curUserId");
        // Both endpoint URLs are the stored web_url base with a script name appended directly, so
        // the saved base must already end with its separator. For example, a base ending in a
        // slash becomes that base followed by vidyo.php.
        SharedPreferences urlPreferences = getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        final String vidyoURL = urlPreferences.getString("web_url", null) + "vidyo.php";
        final String updateUserBusyURL = urlPreferences.getString("web_url", null) + "update-user-busy.php";
        // A message without the userto extra stops here, with no notification and no request.
        if (voffType == null) {
            return;
        }
        // The four reminder branches post a tappable notification and start no requests; the d_
        // types name the patient from the pnam extra and the p_ types name the doctor from the
        // dnam extra.
        if (voffType.equals("d_alert_hour")) {
            String patientName = intent.getStringExtra("pnam");
            // The text is the first resource string, a space, the name, a space and the closing
            // resource string; a missing pnam extra puts the word null in place of the name.
            showNotificationAction(MyFirebaseMessagingService.this, getString(R.string.reminder), getString(R.string.Yournextappointmentwith) + " " + patientName + " " + getString(R.string.shouldstartinonehour));
        } else if (voffType.equals("p_alert_hour")) {
            String docName = intent.getStringExtra("dnam");
            showNotificationAction(MyFirebaseMessagingService.this, getString(R.string.reminder), getString(R.string.Yourappointmentwithdoctor) + " " + docName + " " + getString(R.string.willstartinonehour));
        } else if (voffType.equals("d_alert_min")) {
            String patientName = intent.getStringExtra("pnam");
            showNotificationAction(MyFirebaseMessagingService.this, getString(R.string.reminder), getString(R.string.Yournextappointmentwith) + " " + patientName + " " + getString(R.string.shouldstartnminutes));
        } else if (voffType.equals("p_alert_min")) {
            // Patient-side ten-minute reminder, built the same way from the dnam extra.
            String docName = intent.getStringExtra("dnam");
            showNotificationAction(MyFirebaseMessagingService.this, getString(R.string.reminder), getString(R.string.Yourappointmentwithdoctor) + " " + docName + " " + getString(R.string.willstartin10minutes));
        } else if (voffType.equals("ambulance")) {
            // Ambulance call: the title and text extras are shown at once, before any network work
            // starts.
            String notificationTitle = intent.getStringExtra("title");
            String notificationBody = intent.getStringExtra("text");
            showNotification(MyFirebaseMessagingService.this, notificationTitle, notificationBody);
            // Room taken from the message and passed on unchanged as the vroom extra.
            final String roomLink = intent.getStringExtra("room");
            // A fresh Random per message; the name it yields is both the username sent for the
            // token and the vuser extra of the opened activity.
            Random r = new Random();
            // nextInt(996) returns 0 to 995, so permutation runs from 5 to 1000; a draw of 0 gives
            // user5 and a draw of 995 gives user1000.
            final int permutation = r.nextInt(996) + 5;
            final String user = "user" + permutation;

            // Without an active network only the notification remains; no request is queued and no
            // activity opens.
            if (isNetworkAvailable(getApplicationContext())) {
                // First request of the chain: posts the generated username to vidyo.php, and
                // Volley delivers the reply to this listener on the main thread.
                StringRequest MyvidyoVideoStringreq = new StringRequest(Request.Method.POST, vidyoURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null reply ends the chain with only the notification shown.
                        if (response != null) {
                            try {
                                // A reply that is not JSON, or that lacks responsecode or token,
                                // throws JSONException, which is caught below and ends the chain.
                                JSONObject responseobject = new JSONObject(response);
                                String code = responseobject.getString("responsecode");
                                // Only the exact text 100 goes on; any other code ends the chain
                                // with just the notification shown.
                                if (code.equals("100")) {
                                    // The token is final so that both IP lookup listeners can put
                                    // it into the vtoken extra.
                                    final String responseToken = responseobject.getString("token");
                                    // Second request: marks the logged-in user busy, with the id
                                    // and busy fields supplied by getParams below.
                                    StringRequest myUserStatus = new StringRequest(Request.Method.POST, updateUserBusyURL, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                // The busy reply gets the same checks as the token
                                                // reply: null, a parse failure or a code other than
                                                // 100 opens no activity.
                                                if (response != null) {
                                                    JSONObject responseobj = new JSONObject(response);
                                                    String statuscode = responseobj.getString("responsecode");
                                                    if (statuscode.equals("100")) {
                                                        // The lookup goes through the service's one queue,
                                                        // as every request here does.
                                                        ApiManager apiManager = new ApiManager(requestQueue);

                                                        // Third step. Both listeners open the call activity,
                                                        // so a failed lookup still starts the call, only
                                                        // with fixed location values.
                                                        apiManager.getGeoIpInfo(new Response.Listener<GeoIpResponseModel>() {
                                                            @Override
                                                            public void onResponse(GeoIpResponseModel response) {
                                                                // Each field of the lookup reply goes into the
                                                                // intent as its own extra.
                                                                String country = response.getCountry();
                                                                String city = response.getCity();
                                                                String countryCode = response.getCountryCode();
                                                                // Latitude and longitude are doubles, so the
                                                                // receiving activity must read them back as double
                                                                // extras.
                                                                double latitude = response.getLatitude();
                                                                double longitude = response.getLongitude();
                                                                String region = response.getRegion();
                                                                String timezone = response.getTimezone();
                                                                String isp = response.getIsp();

                                                                // Ambulance calls open MainActivity2.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity2.class);
                                                                // A service has no activity task of its own, so
                                                                // starting an activity from it needs
                                                                // FLAG_ACTIVITY_NEW_TASK; setFlags also replaces any
                                                                // flags set earlier on this intent.
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                // vtype tells the opened activity which call type
                                                                // started it; in this branch it is always ambulance.
                                                                vidyointent.putExtra("vtype", "ambulance");
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", country);
                                                                vidyointent.putExtra("city", city);
                                                                vidyointent.putExtra("countryCode", countryCode);
                                                                vidyointent.putExtra("latitude", latitude);
                                                                // The key is longtidue, and the receiving activity
                                                                // must read that exact key.
                                                                vidyointent.putExtra("longtidue", longitude);
                                                                vidyointent.putExtra("region", region);
                                                                vidyointent.putExtra("timezone", timezone);
                                                                vidyointent.putExtra("isp", isp);
                                                                // By this point the token and busy replies have both
                                                                // returned 100, so the activity gets the token, room
                                                                // and user from those earlier steps.
                                                                startActivity(vidyointent);


                                                            }
                                                        }, new Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {
                                                                // Lookup failed: the same call intent is built, with
                                                                // fixed text for every place field and fixed values
                                                                // for both coordinates, so the receiver sees the
                                                                // same keys as on success.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity2.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                vidyointent.putExtra("vtype", "ambulance");
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", "United Arab Emirates");
                                                                vidyointent.putExtra("city", "United Arab Emirates");
                                                                vidyointent.putExtra("countryCode", "United Arab Emirates");
                                                                // Double literals keep these extras of type double,
                                                                // matching the success path.
                                                                vidyointent.putExtra("latitude", 33.3);
                                                                vidyointent.putExtra("longtidue", 33.3);
                                                                vidyointent.putExtra("region", "United Arab Emirates");
                                                                vidyointent.putExtra("timezone", "United Arab Emirates");
                                                                vidyointent.putExtra("isp", "United Arab Emirates");

                                                                startActivity(vidyointent);
                                                            }
                                                        });

                                                    }
                                                }
                                            } catch (JSONException e) {
                                                // A parse failure in the busy reply only logs the
                                                // stack trace; no activity opens.
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        // A failed busy update is dropped; the notification stays
                                        // but no activity opens.
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            params.put("id", userid);
                                            // busy is always yes here; no path in this class sends
                                            // any other value.
                                            params.put("busy", "yes");
                                            return params;
                                        }
                                    };
                                    // The busy update is queued from inside the token callback,
                                    // so it always goes out after the token has arrived.
                                    requestQueue.add(myUserStatus);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    // A failed token request is dropped without a retry here; only the
                    // notification remains.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        // username is the generated name, so the token is requested for the same
                        // user that is later passed as vuser.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("username", user);
                        return params;
                    }
                };
                // The service's one queue, made at its first request, starts the token request at
                // once, and its reply comes back through the listener above.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(MyvidyoVideoStringreq);
            }
        } else if (voffType.equals("emergency")) {
            // Emergency call: the same notification and four-step chain as the ambulance branch;
            // it also opens MainActivity2, and only the vtype extra differs.
            String notificationTitle = intent.getStringExtra("title");
            String notificationBody = intent.getStringExtra("text");
            showNotification(MyFirebaseMessagingService.this, notificationTitle, notificationBody);
            final String roomLink = intent.getStringExtra("room");
            Random r = new Random();
            // The name is drawn the same way, from user5 to user1000, independently of any earlier
            // message.
            final int permutation = r.nextInt(996) + 5;
            final String user = "user" + permutation;

            if (isNetworkAvailable(getApplicationContext())) {
                // Each message builds its own listeners, so replies for two calls in flight at
                // once are handled with that call's own room, user and token.
                StringRequest MyvidyoVideoStringreq = new StringRequest(Request.Method.POST, vidyoURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject responseobject = new JSONObject(response);
                                String code = responseobject.getString("responsecode");
                                // As in every call branch, only responsecode 100 lets the busy
                                // update be queued.
                                if (code.equals("100")) {
                                    final String responseToken = responseobject.getString("token");
                                    StringRequest myUserStatus = new StringRequest(Request.Method.POST, updateUserBusyURL, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                if (response != null) {
                                                    JSONObject responseobj = new JSONObject(response);
                                                    String statuscode = responseobj.getString("responsecode");
                                                    if (statuscode.equals("100")) {


                                                        // The lookup reuses the shared queue, which is
                                                        // non-null here because the token request could only
                                                        // be queued after the queue was created.
                                                        ApiManager apiManager = new ApiManager(requestQueue);

                                                        apiManager.getGeoIpInfo(new Response.Listener<GeoIpResponseModel>() {
                                                            @Override
                                                            public void onResponse(GeoIpResponseModel response) {
                                                                String country = response.getCountry();
                                                                String city = response.getCity();
                                                                String countryCode = response.getCountryCode();
                                                                double latitude = response.getLatitude();
                                                                double longitude = response.getLongitude();
                                                                String region = response.getRegion();
                                                                String timezone = response.getTimezone();
                                                                String isp = response.getIsp();

                                                                // Success intent for this branch, with vtype
                                                                // emergency.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity2.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                vidyointent.putExtra("vtype", "emergency");
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", country);
                                                                vidyointent.putExtra("city", city);
                                                                vidyointent.putExtra("countryCode", countryCode);
                                                                vidyointent.putExtra("latitude", latitude);
                                                                vidyointent.putExtra("longtidue", longitude);
                                                                vidyointent.putExtra("region", region);
                                                                vidyointent.putExtra("timezone", timezone);
                                                                vidyointent.putExtra("isp", isp);
                                                                startActivity(vidyointent);


                                                            }
                                                        }, new Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {
                                                                // Fallback intent after a failed lookup, with the
                                                                // same keys as the success intent.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity2.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                vidyointent.putExtra("vtype", "emergency");
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", "United Arab Emirates");
                                                                vidyointent.putExtra("city", "United Arab Emirates");
                                                                vidyointent.putExtra("countryCode", "United Arab Emirates");
                                                                vidyointent.putExtra("latitude", 33.3);
                                                                vidyointent.putExtra("longtidue", 33.3);
                                                                vidyointent.putExtra("region", "United Arab Emirates");
                                                                vidyointent.putExtra("timezone", "United Arab Emirates");
                                                                vidyointent.putExtra("isp", "United Arab Emirates");

                                                                startActivity(vidyointent);
                                                            }
                                                        });

                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        // Busy-update failures are dropped here too, leaving only
                                        // the notification.
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            params.put("id", userid);
                                            params.put("busy", "yes");
                                            return params;
                                        }
                                    };
                                    // requestQueue cannot be null here, since this callback runs
                                    // only after the token request was added to it.
                                    requestQueue.add(myUserStatus);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("username", user);
                        return params;
                    }
                };
                // Lazy creation uses this service as the context; once created, the queue is
                // reused by later messages.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(MyvidyoVideoStringreq);
            }
        } else if (voffType.equals("ward")) {
            // Ward call: the same chain as the other call branches, but both the success and
            // fallback paths open MainActivity1 with vtype ward.
            String notificationTitle = intent.getStringExtra("title");
            String notificationBody = intent.getStringExtra("text");
            showNotification(MyFirebaseMessagingService.this, notificationTitle, notificationBody);
            final String roomLink = intent.getStringExtra("room");
            Random r = new Random();
            final int permutation = r.nextInt(996) + 5;
            final String user = "user" + permutation;

            // With no network, only the notification is shown.
            if (isNetworkAvailable(getApplicationContext())) {
                StringRequest MyvidyoVideoStringreq = new StringRequest(Request.Method.POST, vidyoURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject responseobject = new JSONObject(response);
                                String code = responseobject.getString("responsecode");
                                if (code.equals("100")) {
                                    final String responseToken = responseobject.getString("token");
                                    StringRequest myUserStatus = new StringRequest(Request.Method.POST, updateUserBusyURL, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                if (response != null) {
                                                    JSONObject responseobj = new JSONObject(response);
                                                    String statuscode = responseobj.getString("responsecode");
                                                    if (statuscode.equals("100")) {


                                                        // The lookup goes through the shared queue, as in
                                                        // the other branches.
                                                        ApiManager apiManager = new ApiManager(requestQueue);

                                                        apiManager.getGeoIpInfo(new Response.Listener<GeoIpResponseModel>() {
                                                            @Override
                                                            public void onResponse(GeoIpResponseModel response) {
                                                                String country = response.getCountry();
                                                                String city = response.getCity();
                                                                String countryCode = response.getCountryCode();
                                                                double latitude = response.getLatitude();
                                                                double longitude = response.getLongitude();
                                                                String region = response.getRegion();
                                                                String timezone = response.getTimezone();
                                                                String isp = response.getIsp();

                                                                // MainActivity1 is opened only by this branch.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity1.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                vidyointent.putExtra("vtype", "ward");
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", country);
                                                                vidyointent.putExtra("city", city);
                                                                vidyointent.putExtra("countryCode", countryCode);
                                                                vidyointent.putExtra("latitude", latitude);
                                                                vidyointent.putExtra("longtidue", longitude);
                                                                vidyointent.putExtra("region", region);
                                                                vidyointent.putExtra("timezone", timezone);
                                                                vidyointent.putExtra("isp", isp);
                                                                startActivity(vidyointent);


                                                            }
                                                        }, new Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {
                                                                // The ward fallback opens MainActivity1 as well, so
                                                                // the target does not depend on the lookup result.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity1.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                vidyointent.putExtra("vtype", "ward");
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", "United Arab Emirates");
                                                                vidyointent.putExtra("city", "United Arab Emirates");
                                                                vidyointent.putExtra("countryCode", "United Arab Emirates");
                                                                vidyointent.putExtra("latitude", 33.3);
                                                                vidyointent.putExtra("longtidue", 33.3);
                                                                vidyointent.putExtra("region", "United Arab Emirates");
                                                                vidyointent.putExtra("timezone", "United Arab Emirates");
                                                                vidyointent.putExtra("isp", "United Arab Emirates");

                                                                startActivity(vidyointent);
                                                            }
                                                        });

                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            // The busy update carries the login id, not the
                                            // generated name; the generated name is used only for
                                            // the token and the vuser extra.
                                            params.put("id", userid);
                                            params.put("busy", "yes");
                                            return params;
                                        }
                                    };
                                    // The queue is non-null here for the same reason as in the
                                    // emergency branch.
                                    requestQueue.add(myUserStatus);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("username", user);
                        return params;
                    }
                };
                // Created on first use if no earlier message made it.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(MyvidyoVideoStringreq);
            }
        } else if (voffType.equals("patient")) {
            // Patient call: the notification is shown, then the chain runs with names built from
            // the message's ids instead of a random name, and it ends in MainActivity3.
            String notificationTitle = intent.getStringExtra("title");
            String notificationBody = intent.getStringExtra("text");
            showNotification(MyFirebaseMessagingService.this, notificationTitle, notificationBody);
            final String roomLink = intent.getStringExtra("room");
            // vdid, vpid, vbookid and vdocname are passed to MainActivity3 unchanged; vpid and
            // vbookid also build the user and room names.
            final String vdid = intent.getStringExtra("vdid");
            final String vpid = intent.getStringExtra("vpid");
            final String bookid = intent.getStringExtra("vbookid");
            final String vdocname = intent.getStringExtra("vdocname");

            if (isNetworkAvailable(getApplicationContext())) {
                // The token request for this branch sends user followed by vpid, the same text the
                // activity later gets as vuser.
                StringRequest MyvidyoVideoStringreq = new StringRequest(Request.Method.POST, vidyoURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject responseobject = new JSONObject(response);
                                String code = responseobject.getString("responsecode");
                                if (code.equals("100")) {
                                    final String responseToken = responseobject.getString("token");
                                    StringRequest myUserStatus = new StringRequest(Request.Method.POST, updateUserBusyURL, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                if (response != null) {
                                                    JSONObject responseobj = new JSONObject(response);
                                                    String statuscode = responseobj.getString("responsecode");
                                                    if (statuscode.equals("100")) {

                                                        // Same shared queue for the lookup as in the other
                                                        // branches.
                                                        ApiManager apiManager = new ApiManager(requestQueue);

                                                        apiManager.getGeoIpInfo(new Response.Listener<GeoIpResponseModel>() {
                                                            @Override
                                                            public void onResponse(GeoIpResponseModel response) {
                                                                String country = response.getCountry();
                                                                String city = response.getCity();
                                                                String countryCode = response.getCountryCode();
                                                                double latitude = response.getLatitude();
                                                                double longitude = response.getLongitude();
                                                                String region = response.getRegion();
                                                                String timezone = response.getTimezone();
                                                                String isp = response.getIsp();

                                                                // MainActivity3 is opened only by this branch, and
                                                                // this branch sends no vtype extra.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity3.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vdid", vdid);
                                                                vidyointent.putExtra("vpid", vpid);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vbookid", bookid);
                                                                // Both names are derived here: vpid 42 gives user42
                                                                // and vbookid 7 gives room7, so vroom comes from
                                                                // vbookid rather than from the room extra.
                                                                vidyointent.putExtra("vuser", "user" + vpid);
                                                                vidyointent.putExtra("vroom", "room" + bookid);
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("vdocname", vdocname);
                                                                vidyointent.putExtra("country", country);
                                                                vidyointent.putExtra("city", city);
                                                                vidyointent.putExtra("countryCode", countryCode);
                                                                vidyointent.putExtra("latitude", latitude);
                                                                vidyointent.putExtra("longtidue", longitude);
                                                                vidyointent.putExtra("region", region);
                                                                vidyointent.putExtra("timezone", timezone);
                                                                vidyointent.putExtra("isp", isp);
                                                                startActivity(vidyointent);


                                                            }
                                                        }, new Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {
                                                                // The fallback for this branch keeps every booking
                                                                // extra and swaps only the place fields for fixed
                                                                // values.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity3.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vdid", vdid);
                                                                vidyointent.putExtra("vpid", vpid);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vbookid", bookid);
                                                                vidyointent.putExtra("vuser", "user" + vpid);
                                                                vidyointent.putExtra("vroom", "room" + bookid);
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("vdocname", vdocname);
                                                                vidyointent.putExtra("country", "United Arab Emirates");
                                                                vidyointent.putExtra("city", "United Arab Emirates");
                                                                vidyointent.putExtra("countryCode", "United Arab Emirates");
                                                                vidyointent.putExtra("latitude", 33.3);
                                                                vidyointent.putExtra("longtidue", 33.3);
                                                                vidyointent.putExtra("region", "United Arab Emirates");
                                                                vidyointent.putExtra("timezone", "United Arab Emirates");
                                                                vidyointent.putExtra("isp", "United Arab Emirates");

                                                                startActivity(vidyointent);
                                                            }
                                                        });

                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            // Busy update as in the other branches, keyed by the
                                            // login id.
                                            params.put("id", userid);
                                            params.put("busy", "yes");
                                            return params;
                                        }
                                    };
                                    // Queued from the token callback, after the shared queue
                                    // already exists.
                                    requestQueue.add(myUserStatus);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Built from vpid each time Volley asks for the body, matching the vuser
                        // extra set later.
                        params.put("username", "user" + vpid);
                        return params;
                    }
                };
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(MyvidyoVideoStringreq);
            }
        } else if (voffType.equals("ambulanceAgain") || voffType.equals("emergencyAgain") || voffType.equals("wardAgain")) {
            // Repeat calls of the three types share one branch. It runs the same chain as the
            // first-time calls, and each of them opens MainActivity2 with the incoming type, such
            // as wardAgain, as vtype.
            String notificationTitle = intent.getStringExtra("title");
            String notificationBody = intent.getStringExtra("text");
            showNotification(MyFirebaseMessagingService.this, notificationTitle, notificationBody);
            final String roomLink = intent.getStringExtra("room");
            Random r = new Random();
            final int permutation = r.nextInt(996) + 5;
            // A new random name is drawn for each repeat, so it can differ from the name used for
            // the first call.
            final String user = "user" + permutation;
            if (isNetworkAvailable(getApplicationContext())) {
                StringRequest MyvidyoVideoStringreq = new StringRequest(Request.Method.POST, vidyoURL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            try {
                                JSONObject responseobject = new JSONObject(response);
                                String code = responseobject.getString("responsecode");
                                if (code.equals("100")) {
                                    final String responseToken = responseobject.getString("token");
                                    StringRequest myUserStatus = new StringRequest(Request.Method.POST, updateUserBusyURL, new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                if (response != null) {
                                                    JSONObject responseobj = new JSONObject(response);
                                                    String statuscode = responseobj.getString("responsecode");
                                                    if (statuscode.equals("100")) {


                                                        // Lookup through the shared queue, as in the other
                                                        // branches.
                                                        ApiManager apiManager = new ApiManager(requestQueue);

                                                        apiManager.getGeoIpInfo(new Response.Listener<GeoIpResponseModel>() {
                                                            @Override
                                                            public void onResponse(GeoIpResponseModel response) {
                                                                String country = response.getCountry();
                                                                String city = response.getCity();
                                                                String countryCode = response.getCountryCode();
                                                                double latitude = response.getLatitude();
                                                                double longitude = response.getLongitude();
                                                                String region = response.getRegion();
                                                                String timezone = response.getTimezone();
                                                                String isp = response.getIsp();


                                                                // wardAgain opens MainActivity2 here, whereas the
                                                                // first ward call opens MainActivity1.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity2.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                // The listener captures voffType, so it must stay
                                                                // unassigned after its declaration; it passes the
                                                                // exact repeat type through.
                                                                vidyointent.putExtra("vtype", voffType);
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", country);
                                                                vidyointent.putExtra("city", city);
                                                                vidyointent.putExtra("countryCode", countryCode);
                                                                vidyointent.putExtra("latitude", latitude);
                                                                vidyointent.putExtra("longtidue", longitude);
                                                                vidyointent.putExtra("region", region);
                                                                vidyointent.putExtra("timezone", timezone);
                                                                vidyointent.putExtra("isp", isp);
                                                                startActivity(vidyointent);


                                                            }
                                                        }, new Response.ErrorListener() {
                                                            @Override
                                                            public void onErrorResponse(VolleyError error) {

                                                                // The fallback also keeps the incoming repeat type
                                                                // as vtype.
                                                                Intent vidyointent = new Intent(MyFirebaseMessagingService.this, MainActivity2.class);
                                                                vidyointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                vidyointent.putExtra("vtoken", responseToken);
                                                                vidyointent.putExtra("vroom", roomLink);
                                                                vidyointent.putExtra("vuser", user);
                                                                vidyointent.putExtra("vtype", voffType);
                                                                vidyointent.putExtra("curUserId", curUserId);
                                                                vidyointent.putExtra("country", "United Arab Emirates");
                                                                vidyointent.putExtra("city", "United Arab Emirates");
                                                                vidyointent.putExtra("countryCode", "United Arab Emirates");
                                                                vidyointent.putExtra("latitude", 33.3);
                                                                vidyointent.putExtra("longtidue", 33.3);
                                                                vidyointent.putExtra("region", "United Arab Emirates");
                                                                vidyointent.putExtra("timezone", "United Arab Emirates");
                                                                vidyointent.putExtra("isp", "United Arab Emirates");

                                                                startActivity(vidyointent);
                                                            }
                                                        });

                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {

                                        }
                                    }) {
                                        @Override
                                        public Map<String, String> getParams() {
                                            Map<String, String> params = new HashMap<String, String>();
                                            params.put("id", userid);
                                            params.put("busy", "yes");
                                            return params;
                                        }
                                    };
                                    // The queue is non-null here for the same reason as in the
                                    // other branches.
                                    requestQueue.add(myUserStatus);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("username", user);
                        return params;
                    }
                };
                // Created on first use if no earlier message made it.
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(MyvidyoVideoStringreq);
            }
        }


    }


    /**
     * Posts a plain notification with a content intent, using the same shared id counter and wrap
     * rule as the other two notification methods.
     */
    private void generateNotification(String title, String message) {
        Intent intent = new Intent(this, MyFirebaseMessagingService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);
        // System default notification sound, as in the other notification methods.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The shared counter wraps at the same 1073741824 threshold.
        if (NOTIFICATION_ID > 1073741824) {
            NOTIFICATION_ID = 0;
        }
        // Uses the current id, then advances the shared counter.
        notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build());
    }

    /**
     * Static, so it can be called with any context; it returns true only when an active network
     * exists and reports itself connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and it needs the
        // ACCESS_NETWORK_STATE permission.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Short-circuit evaluation means isConnected is never called on null; no network therefore
        // gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reminder notification: the same channel, sound and big-text layout as showNotification, plus
     * a content intent that opens SplashActivity when tapped.
     */
    public void showNotificationAction(Context context, String parTitle, String parMessage) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // CLEAR_TOP removes any activities above an existing SplashActivity in the task when the
        // tap delivers this intent.
        Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id as request code gives each reminder its own PendingIntent, so
        // FLAG_ONE_SHOT spends only that reminder's tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, NOTIFICATION_ID,
                intent, PendingIntent.FLAG_ONE_SHOT);
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(parTitle);
        bigTextStyle.bigText(parMessage);
        // setContentIntent is the only builder call that differs from showNotification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(parTitle)
                .setContentText(parMessage)
                .setAutoCancel(true)
                .setSound(notificationSound)
                .setStyle(bigTextStyle)
                .setContentIntent(pendingIntent);
        // The pending intent above took NOTIFICATION_ID before this wrap, so a wrap makes the two
        // differ: at 1073741825 the request code is 1073741825 while the notification id is 0.
        if (NOTIFICATION_ID > 1073741824) {
            NOTIFICATION_ID = 0;
        }
        // In the usual case the request code and the notification id are the same number: at 5
        // both are 5, and the counter moves to 6.
        notificationManager.notify(NOTIFICATION_ID++, notificationBuilder.build());
    }
}
