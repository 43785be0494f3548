/*
 * Shows one booked consultation to the doctor, taking every booking field from the launching
 * Intent's extras, filling text views and an image gallery, and offering buttons that open patient
 * screens keyed by the patient id. onCreate binds views and listeners, then loadData fills the
 * booking fields, which become the state shared by the click listeners and the network callbacks.
 * The call entry builds a Makecall from those fields and asks it for the user token.
 * updatecallingtoyes and generateToken form a chain: the first posts the call status and, on
 * response code "100", runs the second, which fetches a token and opens MainActivity3. Both
 * requests use one lazily created Volley queue and show the same alert on every failure path.
 */
package com.obberel.AMC;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vidyoconnector.MainActivity3;

/**
 * The String fields from bookid to images are copied from the Intent in loadData and later
 * forwarded unchanged to Makecall and to the video screen's extras.
 */
public class DoctorAccountFutureConsultationDetails extends AppCompatActivity {
    Button   contact_information,health_insurance,life_style,medical_history,family_histort;
    TextView tdate,tpName,tctype,tcpurpose,tcurrent_medical_condition,tpayment_method,tfees;
    Gallery gallery;
    ArrayList<String> imagesUrls;
    /**
     * Both URLs are built in onCreate by appending a script name straight onto the stored base, so
     * that base must end with a path separator.
     */
    String tokenURL,updatecallingURL;
    String bookid,patientid,docid,patient_name,shareInformation,meeting_method,meeting_purpose,current_medical_condition,fees,payment_method,bookingdatetime,createddatetime,status,images;
    RelativeLayout tests;
    LinearLayout call_patient;
    SharedPreferences sharedpreferences_url;
    /**
     * curUserId and callingId_patient are set only when the call entry is tapped, copied from
     * docid and patientid.
     */
    String curUserId,callingId_patient,vpphone;
    /**
     * Passed unchanged as the second argument to Makecall.
     */
    final  String SERVER_KEY="YOUR_FCM_SERVER_KEY";
    /**
     * These three fixed strings go to Makecall as the title, message and type of the call notice.
     */
    String title_patient="Patient";
    String msg_patient="Calling From Doctor";
    String type_patient="patient";
    /**
     * Stays null until the first network request, then is reused by every later request.
     */
    RequestQueue requestQueue;
    /**
     * The order matters: every findViewById runs before loadData, because loadData sets text and
     * visibility on those views. The listeners read patientid when clicked, not when registered,
     * so they see the value loadData stores afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_account_future_consultation_details);
        // The base URL lives in the private "webservice_url" preferences under "web_url"; both
        // endpoint URLs are derived once here and never rebuilt.
        sharedpreferences_url = getSharedPreferences("webservice_url",MODE_PRIVATE);
        updatecallingURL=sharedpreferences_url.getString("web_url",null)+"update-calls-calling.php";
        tokenURL =sharedpreferences_url.getString("web_url",null)+"vidyo.php";

        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Pressing the up arrow is handled in onOptionsItemSelected, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        family_histort  =(Button) findViewById(R.id.family_histort);
        medical_history =(Button) findViewById(R.id.medical_history);
        life_style      =(Button) findViewById(R.id.life_style);
        health_insurance=(Button) findViewById(R.id.health_insurance);
        contact_information =(Button) findViewById(R.id.contact_information);
        call_patient=(LinearLayout) findViewById(R.id.call_patient);
        // Each of the five patient buttons opens its own screen with the patient id under the
        // "pid" key; only the contact screen gets more extras.
        family_histort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorAccountFutureConsultationDetails.this,PDFamilyHistory.class);
                i.putExtra("pid",patientid);
                startActivity(i);
            }
        });

        medical_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorAccountFutureConsultationDetails.this,PDMedicalHistory.class);
                i.putExtra("pid",patientid);
                startActivity(i);
            }
        });

        life_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorAccountFutureConsultationDetails.this,PDLifeStyle.class);
                i.putExtra("pid",patientid);
                startActivity(i);
            }
        });
        health_insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorAccountFutureConsultationDetails.this,PDHealthInsurance.class);
                i.putExtra("pid",patientid);
                startActivity(i);
            }
        });
        contact_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorAccountFutureConsultationDetails.this,PDContactInformation.class);
                i.putExtra("pid",patientid);
                // The name comes from the "vpnamw" extra, the same key loadData reads for
                // patient_name; the phone is read from the Intent again rather than from the
                // vpphone field.
                i.putExtra("pname",getIntent().getStringExtra("vpnamw"));
                i.putExtra("vpphone",getIntent().getStringExtra("vpphone"));
                startActivity(i);
            }
        });
        call_patient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curUserId=docid+"";
                callingId_patient=patientid;
                // Sent notification  to patient
                final  Makecall sendPushNotification=new Makecall(DoctorAccountFutureConsultationDetails.this,SERVER_KEY,title_patient,msg_patient,type_patient,callingId_patient,curUserId,bookid,patientid,docid,shareInformation,meeting_method,meeting_purpose,current_medical_condition,fees,payment_method,bookingdatetime,createddatetime,status,images,patient_name,"no");
                // The constructor receives the whole booking plus a final fixed "no" argument;
                // this screen only calls get_user_token, and anything that follows happens inside
                // Makecall.
                sendPushNotification.get_user_token();

            }
        });
        tdate    =(TextView)findViewById(R.id.date);
        tpName   =(TextView)findViewById(R.id.pName);
        tctype   =(TextView)findViewById(R.id.ctype);
        tcpurpose=(TextView)findViewById(R.id.cpurpose);
        tcurrent_medical_condition=(TextView)findViewById(R.id.current_medical_condition);
        tpayment_method=(TextView)findViewById(R.id.payment_method);
        tfees    =(TextView)findViewById(R.id.fees);
        tests    =(RelativeLayout)findViewById(R.id.tests);
        // loadData replaces this list with a new one, so this instance is only used until then.
        imagesUrls=new ArrayList<>();
        gallery  = (Gallery) findViewById(R.id.gallery1);

        loadData();
        // The adapter is set whatever the image count, so the gallery has one even when loadData
        // hid the tests section.
        gallery.setAdapter(new ImageAdapter(this));
        // A tap passes the whole current URL list and the tapped index to Doctor_Images; for
        // example, tapping the third thumbnail sends pos 2.
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id)
            {

                Intent i = new Intent(DoctorAccountFutureConsultationDetails.this,Doctor_Images.class);
                i.putStringArrayListExtra("urls", imagesUrls);
                i.putExtra("pos", position);
                startActivity(i);
            }
        });

        // A long press asks for confirmation, and one listener serves both buttons, acting only on
        // BUTTON_POSITIVE, so "No" just closes the dialog.
        gallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {

                DialogInterface.OnClickListener listener= new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if(which==AlertDialog.BUTTON_POSITIVE)
                        {
                            // Removal changes only the in-memory list and sends nothing to the
                            // server; removing position 1 from three URLs shifts the old third one
                            // to index 1. A new adapter is attached so the gallery re-reads the
                            // count and views.
                            imagesUrls.remove(position);
                            gallery.setAdapter(new ImageAdapter(DoctorAccountFutureConsultationDetails.this));
                        }
                    }
                };
                new AlertDialog.Builder(DoctorAccountFutureConsultationDetails.this).setMessage("Do you want to remove this image? ").setPositiveButton("Yes", listener).setNegativeButton("No",listener).show();
                // Returning true marks the long press as handled.
                return true;
            }
        });

    }

    /**
     * Reads the booking from extras whose keys start with "v". meeting_method and shareInformation
     * are compared with equals, so those two extras must be present.
     */
    void loadData(){
        bookid    =getIntent().getStringExtra("vbookid");
        patientid =getIntent().getStringExtra("vpid");
        docid     =getIntent().getStringExtra("vdid");
        shareInformation=getIntent().getStringExtra("vshare");
        meeting_method  =getIntent().getStringExtra("vmeet");
        vpphone   =getIntent().getStringExtra("vpphone");
        // The call entry is shown only on an exact, case-sensitive match with one of the six fixed
        // labels; any other value, such as "video" in lower case, hides it.
        if(meeting_method.equals("فيديو")||meeting_method.equals("Vidéo")||meeting_method.equals("Video")||meeting_method.equals("International Consultation")||meeting_method.equals("Consultation Internationale")||meeting_method.equals("استشارة دولية")) {
            call_patient.setVisibility(View.VISIBLE);
        }else{
            call_patient.setVisibility(View.GONE);
        }
        // A share value of "1" hides all five patient buttons; any other value leaves them as the
        // layout set them, since this code never makes them visible again.
        if(shareInformation.equals("1")){
            family_histort.setVisibility(View.GONE);
            medical_history.setVisibility(View.GONE);
            life_style.setVisibility(View.GONE);
            health_insurance.setVisibility(View.GONE);
            contact_information.setVisibility(View.GONE);
        }

        meeting_purpose=getIntent().getStringExtra("vpurpose");
        current_medical_condition=getIntent().getStringExtra("vcondition");
        fees = getIntent().getStringExtra("vfees");
        payment_method = getIntent().getStringExtra("vpayment");
        bookingdatetime = getIntent().getStringExtra("vbookdate");
        createddatetime = getIntent().getStringExtra("vcreatedate");
        status=getIntent().getStringExtra("vstatus");

        images=getIntent().getStringExtra("vimages");
        patient_name =getIntent().getStringExtra("vpnamw");
        // The strings are shown as received, with no formatting of date or fees.
        tdate.setText(bookingdatetime);
        tpName.setText(patient_name);
        tctype.setText(meeting_method);
        tcpurpose.setText(meeting_purpose);
        tcurrent_medical_condition.setText(current_medical_condition);
        tpayment_method.setText(payment_method);
        tfees.setText(fees);
        imagesUrls=new ArrayList<>();
        // The images extra is a ";"-separated list of URLs; for example "a.jpg;b.jpg" gives two
        // entries, kept in order.
        String[] temp=TextUtils.split(images,";");
        for(int i=0;i<temp.length;i++) {
            imagesUrls.add(temp[i]);
        }
        // If the split yields nothing, the tests section is hidden; otherwise it is shown and a
        // fresh adapter is attached for the new list.
        if(imagesUrls.size()==0){
            tests.setVisibility(View.GONE);
        }else{
            tests.setVisibility(View.VISIBLE);
            gallery.setAdapter(new ImageAdapter(this));
        }
    }
    /**
     * Keeps no copy of the URLs and reads the outer imagesUrls on every call, so an adapter always
     * reflects the list it finds at that moment.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        private int itemBackground;
        /**
         * The item background is the first attribute of the Gallery1 styleable, or 0 if it is
         * unset; the TypedArray is recycled at once because only that one id is kept.
         */
        public ImageAdapter(Context c)
        {
            context = c;
            //---setting the style---
            TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
            itemBackground = a.getResourceId(0, 0);
            a.recycle();
        }
        //---returns the number of images---
        public int getCount() {
            return imagesUrls.size();
        }
        //---returns the ID of an item---
        public Object getItem(int position) {
            // Returns the position itself rather than the URL; the click handler works from the
            // position and the list directly.
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        /**
         * A new ImageView is built on each call, and convertView is not reused. Glide loads the
         * URL at this position and shows the spinning-wheel drawable as a thumbnail until the
         * image arrives. Each cell is a fixed 300 by 300 pixels, and FIT_XY stretches the image to
         * fill it regardless of aspect ratio.
         */
        public View getView(int position, View convertView, ViewGroup parent)
        {
            //---returns an ImageView view---
            ImageView imageView = new ImageView(context);

            Glide.with(context).
                    load(imagesUrls.get(position)).
                    thumbnail(Glide.with(DoctorAccountFutureConsultationDetails.this).load(R.drawable.spinningwheel)).
                    into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(300, 300));
            imageView.setBackgroundResource(itemBackground);
            return imageView;
        }
    }
    /**
     * Runs the default back handling, then finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Only the toolbar's home item is handled here, by closing the screen; every other item goes
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First step of the call chain: with the network up, posts the booking and patient ids with
     * callingstatus "yes". Only response code "100" moves on, to generateToken, and every other
     * outcome shows the connection alert.
     */
    void updatecallingtoyes(){
        if (!isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            // The dialog cannot be cancelled, so the screen stays blocked until a response or an
            // error arrives; both listeners dismiss it first.
            final ProgressDialog pDialog = new ProgressDialog(DoctorAccountFutureConsultationDetails.this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();

            StringRequest request = new StringRequest(Request.Method.POST, updatecallingURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pDialog.dismiss();
                    try {
                        if (response == null) {
                            pDialog.dismiss();
                            new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)
                                    .show();
                        } else {
                            // The response code is read as a string. "100" starts generateToken,
                            // which shows its own progress dialog, while "500" and every other
                            // code show the same alert. A reply that is not JSON or lacks
                            // "responsecode" throws into the catch below.
                            JSONObject jsonObject = new JSONObject(response);
                            String resposnsecode = jsonObject.getString("responsecode");
                            if (resposnsecode.equals("100")) {
                                generateToken();
                            } else if (resposnsecode.equals("500")) {
                                new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                                        .title(R.string.alert)
                                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                        .positiveText(R.string.ok)
                                        .show();
                            } else {
                                new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                                        .title(R.string.alert)
                                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                        .positiveText(R.string.ok)
                                        .show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                                .title(R.string.alert)
                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                .positiveText(R.string.ok)
                                .show();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                            .title(R.string.alert)
                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                            .positiveText(R.string.ok)
                            .show();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("bookid", bookid);
                    params.put("callingstatus","yes");
                    params.put("pid",patientid);
                    return params;
                }
            };
            // One request queue serves every request of this screen.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(DoctorAccountFutureConsultationDetails.this);
            requestQueue.add(request);
        }
    }

    /**
     * Second step of the call chain: requests a token for the user name "user" plus docid. On code
     * "100" it opens MainActivity3 with the token, every booking field, and the user and room
     * names.
     */
    void generateToken(){
        if (!isNetworkAvailable(getApplicationContext())) {
            new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            final ProgressDialog pDialog = new ProgressDialog(DoctorAccountFutureConsultationDetails.this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();

            // Each tokenURL request uses its own progress dialog, which blocks the screen until
            // the token reply or an error arrives.
            StringRequest request = new StringRequest(Request.Method.POST, tokenURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pDialog.dismiss();
                    try {
                        if (response == null) {
                            pDialog.dismiss();
                            new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)
                                    .show();
                        } else {
                            JSONObject jsonObject = new JSONObject(response);
                            String resposnsecode = jsonObject.getString("responsecode");
                            if (resposnsecode.equals("100")) {
                                // A reply with code "100" but no "token" field throws here; the
                                // catch shows the alert and the call screen is not opened.
                                String vtoken =jsonObject.getString("token");
                                // The booking extras reuse the keys loadData reads, so the video
                                // screen receives everything this screen got, plus vtoken, vuser
                                // and vroom.
                                Intent i = new Intent(DoctorAccountFutureConsultationDetails.this,MainActivity3.class);
                                i.putExtra("vtoken",vtoken);
                                i.putExtra("vbookid",bookid);
                                i.putExtra("vpid",patientid);
                                i.putExtra("vdid",docid);
                                i.putExtra("vshare",shareInformation);
                                i.putExtra("vmeet",meeting_method);
                                i.putExtra("vpurpose",meeting_purpose);
                                i.putExtra("vcondition",current_medical_condition);
                                i.putExtra("vfees",fees);
                                i.putExtra("vpayment",payment_method);
                                i.putExtra("vbookdate",bookingdatetime);
                                i.putExtra("vcreatedate",createddatetime);
                                i.putExtra("vstatus",status);
                                i.putExtra("vimages",images);
                                i.putExtra("vpnamw",patient_name);
                                // The user name matches the one sent to the token endpoint; for
                                // docid "12" and bookid "45" this gives "user12" and "room45".
                                i.putExtra("vuser","user"+docid);
                                i.putExtra("vroom","room"+bookid);
                                startActivity(i);
                            } else {
                                new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                                        .title(R.string.alert)
                                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                        .positiveText(R.string.ok)
                                        .show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                                .title(R.string.alert)
                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                .positiveText(R.string.ok)
                                .show();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    new MaterialDialog.Builder(DoctorAccountFutureConsultationDetails.this)
                            .title(R.string.alert)
                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                            .positiveText(R.string.ok)
                            .show();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", "user"+docid);
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(DoctorAccountFutureConsultationDetails.this);
            requestQueue.add(request);
        }
    }
    /**
     * Returns true only when an active network exists and reports itself connected, and false when
     * none is active. Both request methods call it first, so when offline they show the alert
     * without creating a dialog or a request.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null && ni.isConnected());
    }

}
