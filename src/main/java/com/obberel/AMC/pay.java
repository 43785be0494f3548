/*
 * Takes a card, turns it into a Stripe token, and charges the fee through the server's
 * paystripe.php endpoint. Only when that call returns responsecode "100" does it post the
 * appointment to book-appointment.php. Both URLs are built from the "web_url" prefix in the
 * "webservice_url" preferences, the payer's identity comes from the "LOGINCHECK" preferences, and
 * the booking fields come from the launching Intent's extras. Control runs from the click handler
 * to createToken, then savepayentdata, save_book_data and saveData, and ends on PaymentDone, which
 * replaces the task. Each network step shows a non-cancelable progress dialog and reports any
 * failure in an alert dialog. One lazily created RequestQueue is shared by both requests.
 */
package com.obberel.AMC;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.PaymentDone;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class pay extends AppCompatActivity {


    CardInputWidget mCardInputWidget;
    Button paybut;
    /**
     * fees is the amount charged, taken from the "fees" extra. savepay and bookAppiotment are the
     * two endpoint URLs, and description is the fixed charge text sent with the payment.
     */
    String fees, savepay, bookAppiotment, description;
    Card cardToSave;
    TextView payfees;
    SharedPreferences sharedpreferences_url, sharedpreferences;
    SharedPreferences.Editor editor;
    String userid, username, useremail, usertype, userrole, userid12, BookDate;
    /**
     * Created on the first request and reused, so the charge and the booking go through the same
     * queue.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        mCardInputWidget = (CardInputWidget) findViewById(R.id.card_input_widget);
        paybut = (Button) findViewById(R.id.pay);
        payfees = (TextView) findViewById(R.id.payfees);

        sharedpreferences_url = getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        // String concatenation turns a missing "web_url" into the literal text "null" in front of
        // the script name.
        savepay = sharedpreferences_url.getString("web_url", null) + "paystripe.php";
        bookAppiotment = sharedpreferences_url.getString("web_url", null) + "book-appointment.php";

        // The charged amount comes from the "fees" extra, while the booking later sends the
        // separate "vwfees" extra.
        fees = getIntent().getStringExtra("fees");

        payfees.setText(fees);

        description = "Fees For Medical Consultation";
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show back arrow
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        BookDate = sharedpreferences.getString("BookDate", null);
        userrole = sharedpreferences.getString("role", null);
        usertype = sharedpreferences.getString("UserRole", null);
        useremail = sharedpreferences.getString("EmailId", null);
        username = sharedpreferences.getString("UserName", null);
        // userid12 is the id sent with the charge; userid, usertype and userrole are read or
        // declared here but not sent in either request.
        userid12 = sharedpreferences.getString("ID", null);
        paybut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The widget gives null when the entered card is incomplete or invalid, and
                // nothing is sent in that case.
                cardToSave = mCardInputWidget.getCard();
                if (cardToSave == null) {
                    Toast.makeText(pay.this, R.string.InvalidCardData, Toast.LENGTH_LONG).show();
                } else {
                    final ProgressDialog pDialog = new ProgressDialog(pay.this);
                    pDialog.setMessage(getString(R.string.Pleasewait));
                    pDialog.setCancelable(false);
                    pDialog.show();
                    // Tokenizing happens asynchronously with the publishable key, and exactly one
                    // of the two callbacks below dismisses the dialog. Only the token id, not the
                    // card itself, is passed on to the server.
                    Stripe stripe = new Stripe(pay.this, "YOUR_STRIPE_PUBLISHABLE_KEY");
                    stripe.createToken(
                            cardToSave,
                            new TokenCallback() {
                                public void onSuccess(Token token) {
                                    pDialog.dismiss();
                                    savepayentdata(token.getId());
                                }

                                // A tokenizing error is shown to the user as the generic
                                // connection alert.
                                public void onError(Exception error) {
                                    pDialog.dismiss();
                                    new MaterialDialog.Builder(pay.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)
                                            .show();
                                }
                            }
                    );
                }
            }
        });

    }

    void savepayentdata(final String paytoken) {
        // A fresh id is generated on each call and sent as "uniqueid", so every payment attempt
        // carries a different value.
        final String uniqueid = UUID.randomUUID().toString();
        // Checked before the dialog is shown, so with no connection the user only sees the alert
        // and no request is queued.
        if (!isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, savepay,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            try {
                                // A null body gets the same alert as a network failure.
                                if (response == null) {
                                    pDialog.dismiss();
                                    new MaterialDialog.Builder(pay.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)
                                            .show();
                                } else {
                                    JSONObject jObj = new JSONObject(response);
                                    // A missing "responsecode" key throws a JSONException, which
                                    // the catch block below turns into the generic alert.
                                    String responsecode = jObj.getString("responsecode");

                                    // "100" means the charge succeeded and immediately starts the
                                    // booking request. "300" shows "Card Declined", and "500" or
                                    // any other code shows the generic connection alert.
                                    if (responsecode.equals("100")) {
                                        save_book_data();

                                    } else if (responsecode.equals("300")) {
                                        //pay failed
                                        new MaterialDialog.Builder(pay.this)
                                                .title(R.string.alert)
                                                .content("Card Declined")
                                                .positiveText(R.string.ok)
                                                .show();

                                    } else if (responsecode.equals("500")) {
                                        new MaterialDialog.Builder(pay.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();

                                    } else {
                                        new MaterialDialog.Builder(pay.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                new MaterialDialog.Builder(pay.this)
                                        .title(R.string.alert)
                                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                        .positiveText(R.string.ok)
                                        .show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            new MaterialDialog.Builder(pay.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)
                                    .show();
                        }
                    }
            ) {
                // Volley calls this when it builds the POST body. Every value comes from fields or
                // captured finals, so the parameters reflect the state at the moment the request
                // is sent.
                @Override
                public Map<String, String> getParams() {
                    // Posting parameters to insert url.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("amount", fees);
                    params.put("description", description);
                    params.put("source", paytoken);
                    params.put("userid", userid12);
                    params.put("email", useremail);
                    params.put("username", username);
                    // The id generated at the start of this call; it stays the same if Volley
                    // retries the request.
                    params.put("uniqueid", uniqueid);

                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Returns true only when there is an active network and it reports itself connected; a missing
     * active network returns false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    void save_book_data() {
        // All booking fields are read from the extras of the Intent that opened this screen; a
        // missing extra becomes null.
        String patientid = getIntent().getStringExtra("pid");
        String docid = getIntent().getStringExtra("did");
        String shareInformation = getIntent().getStringExtra("vwshareInformation");
        String meeting_method = getIntent().getStringExtra("vwmeeting_method");
        String meeting_purpose = getIntent().getStringExtra("vwmeeting_purpose");
        String current_medical_condition = getIntent().getStringExtra("vwcurrent_medical_condition");
        // This local shadows the field and holds the "vwfees" extra that is recorded with the
        // booking.
        String fees = getIntent().getStringExtra("vwfees");
        String bookingdatetime = getIntent().getStringExtra("vwbookingdatetime");
        String status = getIntent().getStringExtra("vwstatus");
        String images = getIntent().getStringExtra("vwimages");

        Date date = new Date();
        // The English locale keeps the digits ASCII whatever the device language, and the
        // timestamp uses the device's local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en"));
        final String createddatetime = format.format(date.getTime());
        // The payment method is always recorded as "Stripe", because this path is only reached
        // after a successful Stripe charge.
        saveData(patientid, docid, shareInformation, meeting_method, meeting_purpose, current_medical_condition, fees, "Stripe", bookingdatetime, status, images, createddatetime);
    }

    /**
     * Sends the booking only after the charge has gone through. The parameters are final so that
     * getParams below can capture them.
     */
    void saveData(final String patientid, final String docid, final String shareInformation, final String meeting_method, final String meeting_purpose, final String current_medical_condition, final String fees, final String payment_method, final String bookingdatetime, final String status, final String images, final String createddatetime) {
            if (!isNetworkAvailable(getApplicationContext())) {
                new MaterialDialog.Builder(this)
                        .title(R.string.alert)
                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                        .positiveText(R.string.ok)
                        .show();
            } else {
                final ProgressDialog pDialog = new ProgressDialog(this);
                pDialog.setMessage(getString(R.string.Pleasewait));
                pDialog.setCancelable(false);
                pDialog.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, bookAppiotment,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                pDialog.dismiss();
                                try {
                                    if (response == null) {
                                        new MaterialDialog.Builder(pay.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    } else {
                                        JSONObject jObj = new JSONObject(response);
                                        String responsecode = jObj.getString("responsecode");

                                        // Only "100" counts as a completed booking; any other
                                        // code, including "500", shows the generic alert while the
                                        // charge has already been made.
                                        if (responsecode.equals("100")) {
                                            //pay done
                                            Intent i = new Intent(pay.this, PaymentDone.class);
                                            // Clearing the task makes PaymentDone the only screen,
                                            // so back cannot return to this form or the booking
                                            // screens; finish() also closes this activity.
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(i);
                                            finish();

                                        } else if (responsecode.equals("500")) {
                                            new MaterialDialog.Builder(pay.this)
                                                    .title(R.string.alert)
                                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                    .positiveText(R.string.ok)
                                                    .show();

                                        } else {
                                            new MaterialDialog.Builder(pay.this)
                                                    .title(R.string.alert)
                                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                    .positiveText(R.string.ok)
                                                    .show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    new MaterialDialog.Builder(pay.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)
                                            .show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                pDialog.dismiss();
                                new MaterialDialog.Builder(pay.this)
                                        .title(R.string.alert)
                                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                        .positiveText(R.string.ok)
                                        .show();
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getParams() {
                        // Posting parameters to insert url.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("patientid", patientid);
                        params.put("docid", docid);
                        params.put("shareInformation", shareInformation);
                        params.put("meeting_method", meeting_method);
                        params.put("meeting_purpose", meeting_purpose);
                        params.put("current_medical_condition", current_medical_condition);
                        params.put("fees", fees);
                        params.put("payment_method", payment_method);
                        params.put("bookingdatetime", bookingdatetime);
                        params.put("status", status);
                        params.put("images", images);
                        params.put("createddatetime", createddatetime);

                        return params;
                    }
                };
                if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(stringRequest);
            }
    }

    //function to detect the back button press
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Pressing the toolbar back arrow, enabled in onCreate, closes the activity the same way
        // the back button does, instead of opening a parent screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
