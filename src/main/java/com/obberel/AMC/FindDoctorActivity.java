/*
 * Loads the doctor list from the web service and shows it in a ListView. onCreate builds the list
 * script's address from the stored base and calls getdoctors once. getdoctors checks the network,
 * posts the chosen language, and on a "100" reply appends each doctor's nine fields to nine field
 * lists, then hands those lists to a new DoctorListAdapter. The progress dialog stays up from the
 * request until either Volley listener runs.
 */
package com.obberel.AMC;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import adapter.DoctorListAdapter;

/**
 * Doctor list for a patient. The list script's doctors fill the nine parallel lists that
 * DoctorListAdapter shows; a row tap opens the adapter's detail dialog, which hosts the map
 * fragment in this activity.
 */
public class FindDoctorActivity extends AppCompatActivity {
    ListView listView;
    DoctorListAdapter doctorListAdapter;
    SharedPreferences sharedpreferences_url;
    String doctorListURL;
    /**
     * Parallel lists: index i of each holds one field of the i-th doctor in the reply. They must
     * stay the same length and in the order passed to DoctorListAdapter.
     */
    ArrayList<String> docid = new ArrayList<String>(), docname = new ArrayList<String>(), docspec = new ArrayList<String>(),
            doclang = new ArrayList<String>(), doccity = new ArrayList<String>(), docctry = new ArrayList<String>(),
            docimg = new ArrayList<String>(), videoFee = new ArrayList<String>(), docreview = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_doctor);
        listView = (ListView) findViewById(R.id.doctorlist);
        sharedpreferences_url = getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        // The base comes from web_url in the webservice_url preferences. When that key is absent
        // getString returns null, which concatenates as the text "null".
        doctorListURL = sharedpreferences_url.getString("web_url", null) + "doctors-list.php";
        getdoctors();
    }

    /**
     * Returns the language stored as My_Lang in the settings preferences. It falls back to the
     * device's default language code, such as "en", when none was chosen.
     */
    public String getLocal() {
        String lg = Locale.getDefault().getLanguage();
        final SharedPreferences pref = getSharedPreferences(
                "settings", MODE_PRIVATE);
        return pref.getString("My_Lang", lg);
    }

    void getdoctors() {
        // Without a network only the alert shows, and no request is queued.
        if (!pay.isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            // Not cancelable, so the dialog stays until one of the two listeners dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, doctorListURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissed before parsing, so it closes on every reply, including one
                            // that fails to parse.
                            pDialog.dismiss();
                            try {
                                JSONObject jObj = new JSONObject(response);
                                String responsecode = jObj.getString("responsecode");
                                // "100" fills the list. "500" ends quietly with no list and no
                                // alert. Any other code, such as "200", shows the connection
                                // alert.
                                if (responsecode.equals("100")) {
                                    JSONArray doctors_arr = jObj.getJSONArray("doctors_arr");
                                    for (int i = 0; i < doctors_arr.length(); i++) {
                                        // getString throws JSONException on a missing key. The
                                        // catch then only logs it, no adapter is set, and the
                                        // fields already appended stay in the lists.
                                        JSONObject c = doctors_arr.getJSONObject(i);
                                        docid.add(c.getString("id"));
                                        docname.add(c.getString("name"));
                                        docspec.add(c.getString("specialization"));
                                        doclang.add(c.getString("language"));
                                        doccity.add(c.getString("city"));
                                        docctry.add(c.getString("country"));
                                        docimg.add(c.getString("image"));
                                        videoFee.add(c.getString("video_fees"));
                                        docreview.add(c.getString("pReview"));
                                    }
                                    // The adapter receives these list objects themselves, not
                                    // copies made here.
                                    doctorListAdapter = new DoctorListAdapter(FindDoctorActivity.this, docid, docname, docspec, doclang, doccity, docctry, docimg, videoFee, docreview);
                                    listView.setAdapter(doctorListAdapter);
                                } else if (!responsecode.equals("500")) {
                                    new MaterialDialog.Builder(FindDoctorActivity.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            new MaterialDialog.Builder(FindDoctorActivity.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)
                                    .show();
                        }
                    }
            ) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("lang", getLocal());
                    return params;
                }
            };
            // Volley runs both listeners on the main thread, so they can touch the views and
            // dialogs directly.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
    }
}
