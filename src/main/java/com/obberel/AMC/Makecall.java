/*
 * Runs the doctor's side of starting a call as two chained Volley POSTs. get_user_token fetches
 * the callee's push token from view-user-token.php. send_push then posts a data message for that
 * token to the stored fcm_url. A reply with success above zero dismisses the progress dialog and
 * calls the activity's updatecallingtoyes. The constructor reads both addresses and the doctor's
 * name from preferences. get_user_token creates the dialog and request queue that send_push and
 * failed reuse, so it has to start the chain. A network error, a non-"100" code, bad JSON or zero
 * success each ends in failed.
 */
package com.obberel.AMC;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A doctor's call to a patient. get_user_token looks up the patient's push token on the web
 * service, then sends the "patient" push through FCM's send address with the server key. The
 * push carries what MyFirebaseMessagingService reads for that type. Once it is sent, the screen
 * marks the booking as calling, which goes on to the video token and the call screen.
 */
public class Makecall {
    DoctorAccountFutureConsultationDetails activity;
    /**
     * send_push puts type, title, message, bookid, docid, patientid and curUserId into the push,
     * and get_user_token posts callingId. The remaining values are held exactly as given.
     */
    String serverKey, title, message, type, callingId, curUserId, bookid, patientid, docid, shareInformation,
            meeting_method, meeting_purpose, current_medical_condition, fees, payment_method, bookingdatetime,
            createddatetime, status, images, patient_name, callagain;
    String userTokenURL, fcmURL, docname;
    ProgressDialog pDialog;
    RequestQueue requestQueue;
    /**
     * Both requests share this listener, so a network or HTTP error at either step ends in failed.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            failed();
        }
    };

    public Makecall(DoctorAccountFutureConsultationDetails activity, String serverKey, String title, String message, String type,
                    String callingId, String curUserId, String bookid, String patientid, String docid, String shareInformation,
                    String meeting_method, String meeting_purpose, String current_medical_condition, String fees,
                    String payment_method, String bookingdatetime, String createddatetime, String status, String images,
                    String patient_name, String callagain) {
        this.activity = activity;
        this.serverKey = serverKey;
        this.title = title;
        this.message = message;
        this.type = type;
        this.callingId = callingId;
        this.curUserId = curUserId;
        this.bookid = bookid;
        this.patientid = patientid;
        this.docid = docid;
        this.shareInformation = shareInformation;
        this.meeting_method = meeting_method;
        this.meeting_purpose = meeting_purpose;
        this.current_medical_condition = current_medical_condition;
        this.fees = fees;
        this.payment_method = payment_method;
        this.bookingdatetime = bookingdatetime;
        this.createddatetime = createddatetime;
        this.status = status;
        this.images = images;
        this.patient_name = patient_name;
        this.callagain = callagain;
        SharedPreferences sharedpreferences_url = activity.getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        // The token script sits under the same web_url base as the other screens' scripts. fcm_url
        // is used as a complete address.
        userTokenURL = sharedpreferences_url.getString("web_url", null) + "view-user-token.php";
        fcmURL = sharedpreferences_url.getString("fcm_url", null);
        // The doctor's stored UserName, or an empty string when none is saved, travels in the push
        // as vdocname.
        docname = activity.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE).getString("UserName", "");
    }

    /**
     * Asks the web service for the push token of the user being called; code "100" sends the push.
     */
    public void get_user_token() {
        // Offline, only the alert shows. No dialog or queue is created and no request is sent.
        if (!pay.isNetworkAvailable(activity.getApplicationContext())) {
            showAlert();
            return;
        }
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage(activity.getString(R.string.Pleasewait));
        pDialog.setCancelable(false);
        pDialog.show();
        // On success the dialog stays open here; send_push's reply or failed closes it.
        StringRequest request = new StringRequest(Request.Method.POST, userTokenURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("responsecode").equals("100")) {
                        // A JSONException while building the push in send_push is caught below too
                        // and also ends in failed.
                        send_push(jsonObject.getString("token"));
                    } else {
                        failed();
                    }
                } catch (JSONException e) {
                    failed();
                }
            }
        }, errorListener) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Posts the id of the user being called, so the reply's token belongs to the
                // callee.
                params.put("userid", callingId);
                return params;
            }
        };
        requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(request);
    }

    /**
     * Sends the push to one token in FCM's legacy HTTP form: {"to": token, "data": {...}}.
     */
    void send_push(String token) throws JSONException {
        // Data fields for the receiving app. The room name is "room" plus the booking id, so
        // booking 42 gives "room42", and the doctor, patient and booking ids travel separately
        // too.
        JSONObject data = new JSONObject();
        data.put("userto", type);
        data.put("title", title);
        data.put("text", message);
        data.put("room", "room" + bookid);
        data.put("vdid", docid);
        data.put("vpid", patientid);
        data.put("vbookid", bookid);
        data.put("vdocname", docname);
        data.put("curUserId", curUserId);
        JSONObject push = new JSONObject();
        push.put("to", token);
        push.put("data", data);
        final String body = push.toString();
        StringRequest request = new StringRequest(Request.Method.POST, fcmURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // FCM's reply counts delivered messages in "success". For example
                    // {"success":1} counts as sent, while {"success":0} or a reply without the
                    // field goes to failed.
                    if (new JSONObject(response).getInt("success") > 0) {
                        pDialog.dismiss();
                        activity.updatecallingtoyes();
                    } else {
                        failed();
                    }
                } catch (JSONException e) {
                    failed();
                }
            }
        }, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The server key goes in the Authorization header as "key=<server key>", the form
                // FCM's send address checks.
                headers.put("Authorization", "key=" + serverKey);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // Overriding getBody sends the JSON text instead of form params. getBytes uses the
                // platform charset, which is UTF-8 on Android and so matches the declared type.
                return body.getBytes();
            }
        };
        // Reuses the queue that get_user_token created instead of making a new one.
        requestQueue.add(request);
    }

    /**
     * Reached only after get_user_token showed the dialog, so pDialog is set by then.
     */
    void failed() {
        pDialog.dismiss();
        showAlert();
    }

    /**
     * Every kind of failure shows this same connection alert.
     */
    void showAlert() {
        new MaterialDialog.Builder(activity)
                .title(R.string.alert)
                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                .positiveText(R.string.ok)
                .show();
    }
}
