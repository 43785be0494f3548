/*
 * Shows a list of doctors, one row per position, built from parallel string lists, and on a tap
 * opens a full-screen dialog with that doctor's profile, fees, education, awards, memberships,
 * board entries, map marker and bookable time slots. getView fills a row and stores the tapped
 * doctor's id as "Docid" in the LOGINCHECK preferences before calling doctordetailsdialog. That
 * method binds the dialog's views into fields, reads the id back into userid and calls loadData.
 * loadData's success handler fills the views, keeps the JSON sections that educationData,
 * AwardByData, MemberData and BoardData turn into tables, places the marker and calls
 * getCurrentDate, which requests today's slots. Next and Previous move a day offset and request
 * that day's slots, and while avail is true a tap on a free slot writes BookDate and starts
 * BookAppoinment. The view fields, userid, day, dateonly and avail are shared by all these steps.
 */
package adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obberel.AMC.BookAppoinment;
import com.obberel.AMC.FindDoctorActivity;
import com.obberel.AMC.R;
import com.obberel.AMC.ServiceHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.AwarsData;
import model.EduData;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that the map fragment found in doctordetailsdialog can hand its
 * GoogleMap back to this adapter, which is the callback passed to getMapAsync.
 */
public class DoctorListAdapter extends BaseAdapter implements OnMapReadyCallback {
    /**
     * Holds the FindDoctorActivity passed to the constructor. It is the Context for every dialog,
     * inflater, preference file and request queue here, and doctordetailsdialog and the close and
     * cancel listeners cast it to AppCompatActivity to reach the support fragment manager.
     */
    private Context context;
    private int selectedIndex;

    /**
     * Progress dialog shared between loadData and doctortDetilsTime1. loadData creates and shows
     * it and its error paths dismiss it; on the success path it stays up until the slot request
     * started by getCurrentDate answers or finds no network. getdoctordetail also assigns it,
     * while doctortDetilsTime, doctortDetilsTimeNext and loadFees use their own local dialogs.
     */
    private ProgressDialog pDialog;
    /**
     * Created by whichever request method runs first and then reused, so all Volley requests from
     * this adapter go through one queue.
     */
    private RequestQueue requestQueue;
    /**
     * Selected day as yyyy-MM-dd in the English locale, written by getCurrentDate and by the Next
     * and Previous handlers. The slot requests send it as "dateonly" and parse it again to derive
     * weeknum and yearnum, and the slot click handlers put it in front of the booking time.
     */
    private String dateonly;
    /**
     * Meeting-method endpoint built in getView from the web_url preference; loadFees posts to it.
     */
    private String getAmontURL;
    /**
     * Views of the details dialog layout. doctordetailsdialog looks them up again each time it
     * builds a dialog, and they stay null until then, so code that writes them has to run after
     * that binding.
     */
    TextView nodata, educationNodata, txtWorkAt, name1, speciality11, clinic, textView, textvid, txtinternational, txtHome, txtclinic, language, fees, lfees, notdoctornotavail, dnoapp, awardNoData, memberNoData, boardNoData;
    SharedPreferences sharedpreferences, sharedpreferences_url;
    GridView time1;
    /**
     * Profile values parsed from the docs_arr section of the details response; the view code, the
     * preference writes and getLocation read name, image, address and employement after parsing.
     */
    String name, specialization, image, city, useridPatient, language1, pReviewData, address, employer, employement, formattedDate12, formattedDate1, day, fromloop, degreeloop;
    Calendar c,ctd;
    SharedPreferences.Editor editor;
    LinearLayout averagelinear, lhome, layoutinternationalfess, lclinic, lvideo, layout_avail, timelinear, lnrNodata, lnrlang;
    TableLayout avglinear, avglinearAward, avglinearMembership, avglinearBoard;
    GoogleMap googlemap;
    Dialog doctorDialog;
    /**
     * Day offset from today of the date shown in the dialog: 0 is today, Next adds one, Previous
     * subtracts one, and close or cancel resets it to 0 so the next dialog starts on today.
     */
    int counter = 0;
    CoordinatorLayout coordinatorLayout;
    ImageView close, profile_image;
    RelativeLayout relative;
    Button prevoius, next;
    TextView project_location;
    SupportMapFragment mapFragment;
    /**
     * json_content1 to json_content5 keep the raw docs_arr, docs_edu_arr, docs_board_arr,
     * docs_awards_arr and docs_promem_arr text of the details response so the table builders can
     * parse it later. userid is the id of the doctor being shown, read back from the "Docid"
     * preference.
     */
    String chech_code, userid, json_content1, json_content2, json_content3, json_content4, json_content5, speciality, jsonStr, docs_fees_arr, emergency_calls, fee_home_visit, text_consultation, jsonStr1, doctorURL, doctorTimeURL;
    Double lat, lng;
    AwarsData awarsData;
    /**
     * Parallel slot lists: doctornameTime holds each slot's time text and doctornameTimeavailable
     * its "available" value at the same index, so grid position p reads both lists at p. Each slot
     * method swaps in new lists before it sends its request.
     */
    ArrayList<String> doctornameTime = new ArrayList<String>(), doctornameTimeavailable = new ArrayList<String>();
    /**
     * Parallel education lists filled by educationData: conditionlist1 holds each entry's year,
     * speciality1 its speciality, institute1 its institute and dgree its degree index, with entry
     * k at index k of all four.
     */
    ArrayList<String> doctorDay = new ArrayList<String>(), conditionlist1 = new ArrayList<String>(), institute1 = new ArrayList<String>(), speciality1 = new ArrayList<String>();
    /**
     * Parallel award lists filled by AwardByData from the awardedby, title and year keys; index k
     * of each list describes award k.
     */
    ArrayList<String> awardBy = new ArrayList<String>(), awardByTitle = new ArrayList<String>(), awardByYear = new ArrayList<String>();
    /**
     * The constructor's parallel lists: index i of docid, docname, docspec, doclang, doccity,
     * docctry, docimg, videoFee and docreview all describe the doctor in row i. getCount reads
     * docid alone, so each other list must be at least as long or getView throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> docname;
    private ArrayList<String> docctry;
    private ArrayList<String> docimg;
    private ArrayList<String> docid;
    private ArrayList<String> docspec;
    private ArrayList<String> doclang;
    private ArrayList<String> doccity;
    private ArrayList<String> videoFee;
    private ArrayList<String> docreview;
    /**
     * Parallel membership lists filled by MemberData and board lists filled by BoardData, each
     * from the year, title and institute keys.
     */
    ArrayList<String> memberYear = new ArrayList<String>(), memberTitle = new ArrayList<String>(), memberInstitute = new ArrayList<String>()
            , boardYear = new ArrayList<String>(), boardTitle = new ArrayList<String>(), boardInstitute = new ArrayList<String>();
    ArrayList<String> dgree = new ArrayList<String>();

    /**
     * Header titles for the education, award, membership and board tables, chosen by language in
     * the constructor. Header cell j of a table reads colTitle[j - 1], so each array holds one
     * entry fewer than its table's column count.
     */
    String[] column, awardBycolumn, membercolumn, boardcolumn;
    /**
     * clmajor is the education table's column count: a blank first column plus year, speciality,
     * institute and degree. flag is 0 while a row may open the details dialog and 1 once a tap has
     * opened one.
     */
    int clmajor = 5, i = 0, flag = 0;
    /**
     * Whether the shown doctor takes consultations, set by the fee parts of loadData and loadFees.
     * The slot click handlers book only while it is true and otherwise show a not-available alert.
     */
    boolean avail = false;
    /**
     * Column counts of the award, membership and board tables: a blank first column plus three
     * data columns, matching the three titles in each of their column arrays.
     */
    int clmajorAward = 4, clmajormembership = 4, clmajorBoard = 4;
    String zvalue;
    RatingBar star;
    String[] row = {" 1 ", " 2 ", " 3 ", "4"};
    /**
     * Coordinates as text from the details response. They start as "", which Double.parseDouble
     * rejects, so getLocation adds no marker until loadData has filled them.
     */
    String add1 = "", lon1 = "", lat1 = "";

    @Override
    public int getCount() {
        // One row per doctor id; getView reads the other parallel lists at the same position.
        return this.docid.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from the parallel lists by position, so no item object or id is
        // exposed to the list view.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {
        // A new row is inflated on every call instead of reusing convertView; a passed-in
        // convertView that is still attached to a parent is removed from that parent first.
        if (convertView != null) {
            ViewGroup vg = (ViewGroup) (convertView.getParent());
            if (vg != null) {
                vg.removeView(convertView);
            }
        }

        View rootView = LayoutInflater.from(context).inflate(R.layout.fragmentdoctor, null, false);
        // The thread policy is relaxed so the profile image below can be read from the network on
        // the thread running getView; the platform's default policy rejects network access on the
        // main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        sharedpreferences_url = context.getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        // Each endpoint is the web_url value from the "webservice_url" preferences followed by a
        // fixed script name. These fields are rebuilt for every row, and the dialog's requests use
        // the values the last getView call left.
        doctorTimeURL = sharedpreferences_url.getString("web_url", null) + "doctor-available-times.php";
        doctorURL = sharedpreferences_url.getString("web_url", null) + "doctor-details.php";
        getAmontURL = sharedpreferences_url.getString("web_url", null) + "doctor-meeting-method.php";

        sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        useridPatient = sharedpreferences.getString("ID", null);
        final TextView txtName = (TextView) rootView.findViewById(R.id.name);
        final TextView txtSpeciality = (TextView) rootView.findViewById(R.id.specialisation);
        final TextView txtlang = (TextView) rootView.findViewById(R.id.lang);
        final TextView txtCity = (TextView) rootView.findViewById(R.id.cityy);
        final TextView txtCoutry = (TextView) rootView.findViewById(R.id.district);
        final TextView txtfees = (TextView) rootView.findViewById(R.id.fees);
        final RatingBar ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.profile_image);

        // Each text field is set only when its value is neither "" nor "null"; otherwise the
        // layout's text stays. Example: a doccity entry of "null" leaves the city view as the
        // layout defines it.
        if (!docname.get(i).equals(null) && !docname.get(i).equals("") && !docname.get(i).equals("null")) {
            txtName.setText(docname.get(i));

        }
        if (!videoFee.get(i).equals(null) && !videoFee.get(i).equals("") && !videoFee.get(i).equals("null")) {
            txtfees.setText(videoFee.get(i));
        }
        if (!doccity.get(i).equals(null) && !doccity.get(i).equals("") && !doccity.get(i).equals("null")) {
            txtCity.setText(doccity.get(i));
        }
        if (!docspec.get(i).equals(null) && !docspec.get(i).equals("") && !docspec.get(i).equals("null")) {
            txtSpeciality.setText(docspec.get(i));
        }
        if (!doclang.get(i).equals(null) && !doclang.get(i).equals("") && !doclang.get(i).equals("null")) {
            txtlang.setText(doclang.get(i));
        }
        if (!docctry.get(i).equals(null) && !docctry.get(i).equals("") && !docctry.get(i).equals("null")) {
            txtCoutry.setText(docctry.get(i));
        }
        // The rating is set from numeric text such as "4.5". A doctor with no reviews yet ("",
        // "null" or "false") keeps the layout's empty rating.
        if (!docreview.get(i).equals(false) && !docreview.get(i).equals("false") && !docreview.get(i).equals("") && !docreview.get(i).equals("null")) {
            ratingBar.setRating(Float.parseFloat(docreview.get(i)));
        }

        // An empty image URL shows the bundled demo_pic. Otherwise the image is downloaded and
        // decoded here, before the row is returned. On an IOException, which includes a malformed
        // URL, the view keeps the layout's image.
        if (docimg.get(i).equals("")) {
            imageView.setImageResource(R.drawable.demo_pic);
        } else {

            try {
                URL newurl = new URL(docimg.get(i));
                InputStream in = newurl.openConnection().getInputStream();
                Bitmap mIcon_val = BitmapFactory.decodeStream(in);
                in.close();
                imageView.setImageBitmap(mIcon_val);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Opening a dialog sets flag to 1, so later taps on any row do nothing. flag goes back
            // to 0 each time getView runs; close and cancel in doctordetailsdialog call
            // notifyDataSetChanged, which makes the list rebind its rows through getView and so
            // lets taps work again.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (flag == 0) {
                        flag = 1;
                        // The tapped doctor's id goes to the LOGINCHECK preferences, where
                        // doctordetailsdialog reads it straight back into userid. apply() updates
                        // the in-memory preferences before it returns, so that read sees the new
                        // id even though the disk write happens later.
                        editor.putString("Docid", docid.get(i)).apply();
                        doctordetailsdialog();
                    }
                }
            });
            flag = 0;
        } catch (Exception e) {

        }
        return rootView;
    }

    /**
     * Keeps the caller's list objects rather than copies, so changes the caller makes to them show
     * up on the next getCount or getView. The table header language is also picked here once, so a
     * language change afterwards does not retitle this adapter's tables.
     */
    public DoctorListAdapter(FindDoctorActivity mainActivity, ArrayList<String> docid1, ArrayList<String> docname, ArrayList<String> docspec, ArrayList<String> doclang, ArrayList<String> doccity, ArrayList<String> docctry, ArrayList<String> docimg, ArrayList<String> videoFee, ArrayList<String> docreview) {
        this.context = mainActivity;
        this.docid = docid1;
        this.docname = docname;
        this.docspec = docspec;
        this.doclang = doclang;
        this.doccity = doccity;
        this.docctry = docctry;
        this.docimg = docimg;
        this.videoFee = videoFee;
        this.docreview = docreview;


        selectedIndex = 0;


        // Arabic, French and English header sets; any language code other than "ar" or "fr" gets
        // English. Each education array has four titles and each other array three, matching the
        // column counts minus the blank first column.
        if (getLocal().equals("ar")) {
            column = new String[]{" سنة ", " التخصص ", " المعهد ", " الدرجة العلمية "};
            awardBycolumn = new String[]{" سنة ", "العنوان", " الجائزة "};
            membercolumn = new String[]{" سنة ", "العنوان", " المعهد "};
            boardcolumn = new String[]{" سنة ", "العنوان", " المعهد "};
        } else if (getLocal().equals("fr")) {
            column = new String[]{" Année ", " Spécialité ", " Institut ", " Degré "};
            awardBycolumn = new String[]{" Année ", "Titre", " Décerner "};
            membercolumn = new String[]{" Année ", "Titre", " Institut "};
            boardcolumn = new String[]{" Année ", "Titre", " Institut "};
        } else {
            column = new String[]{" Year ", " Speciality ", " Institute ", " Degree "};
            awardBycolumn = new String[]{" Year ", "Title", " Award "};
            membercolumn = new String[]{" Year ", "Title", " Institute "};
            boardcolumn = new String[]{" Year ", "Title", " Institute "};
        }

    }

    /**
     * AsyncTask form of the details request. doInBackground posts userid and the language through
     * ServiceHandler on a worker thread and parses the response into the shared fields, and
     * onPostExecute fills the dialog views on the UI thread. Unlike loadData it reads no lat, lon
     * or fee values, builds no tables and does not call getCurrentDate.
     */
    class getdoctordetail extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Assigns the shared pDialog field, replacing any dialog loadData stored there;
            // onPostExecute dismisses whichever dialog the field holds at that time.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ServiceHandler sh = new ServiceHandler();

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("userid", userid));
                nameValuePairs.add(new BasicNameValuePair("lang", getLocal()));
                // Posts userid and lang as form pairs. If the service call returns null, jsonStr
                // is null and onPostExecute shows the connection alert. Any exception from parsing
                // is swallowed by the catch below, and fields not yet reached keep their earlier
                // values.
                jsonStr = sh.makeServiceCall(doctorURL, ServiceHandler.POST, nameValuePairs);
                JSONObject mainJsonobj = new JSONObject(jsonStr);

                chech_code = mainJsonobj.getString("responsecode");
                json_content1 = mainJsonobj.getString("docs_arr");
                json_content2 = mainJsonobj.getString("docs_edu_arr");
                json_content3 = mainJsonobj.getString("docs_board_arr");
                json_content4 = mainJsonobj.getString("docs_awards_arr");
                json_content5 = mainJsonobj.getString("docs_promem_arr");
                JSONArray jsonarray1 = new JSONArray(json_content2);
                // Each education entry's getString calls throw JSONException when a key is
                // missing, which ends parsing through the catch. Only speciality is kept, and it
                // ends up holding the last entry's speciality; with an empty array it keeps its
                // previous value.
                for (int i = 0; i < jsonarray1.length(); i++) {

                    JSONObject object1 = jsonarray1.getJSONObject(i);
                    object1.getString("year");
                    object1.getString("degree");
                    speciality = object1.getString("speciality");
                    object1.getString("institute");
                }
                // getString returns the docs_arr value as JSON text, which is parsed a second time
                // here; the country and district reads only require those keys to exist.
                JSONObject object1 = new JSONObject(json_content1);

                name = object1.getString("name");
                specialization = object1.getString("specialization");
                city = object1.getString("city");
                object1.getString("country");
                object1.getString("district");
                language1 = object1.getString("language");
                pReviewData = object1.getString("pReview");
                address = object1.getString("address");
                image = object1.getString("image");
                employer = object1.getString("employer");
                employement = object1.getString("employement");
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread after doInBackground, so the progress dialog is
            // closed before the result is checked.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A null body means the service call failed; only a non-null body has its responsecode
            // compared.
            if (jsonStr == null) {
                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
            } else {
                // Only responsecode "100" fills the dialog; "500" and any other value show the
                // same connection alert.
                if (chech_code.equals("100")) {

                    Log.e("result: ", String.valueOf(result));

                    if (specialization == null) {
                        speciality11.setText("");
                    }

                    try {
                        if (!(employer.equals(null)) && !(employer.equals("")) && !(employer.equals("null"))) {
                            clinic.setText(employer);


                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (!(employement.equals(null)) && !(employement.equals("")) && !(employement.equals("null"))) {
                            String[] occupation_arr = context.getResources().getStringArray(R.array.occupation);
                            // employement is an index into R.array.occupation: "2" shows the
                            // array's third label. Non-numeric text or an index past the end of
                            // the array throws, and the catch leaves txtWorkAt unchanged. An empty
                            // or "null" value shows nodata and hides lnrNodata instead.
                            txtWorkAt.setText(occupation_arr[Integer.parseInt(employement)]);

                        } else {
                            nodata.setVisibility(View.VISIBLE);
                            lnrNodata.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {

                    }
                    try {
                        // Picasso loads either the remote image or the bundled demo_pic into the
                        // dialog's profile image asynchronously.
                        if (!(image.equals(null)) && !(image.equals("")) && !(image.equals("null"))) {

                            Picasso.get().load(image).into(profile_image);
                        } else {
                            Picasso.get().load(R.drawable.demo_pic).into(profile_image);


                        }
                    } catch (Exception e) {

                    }

                    try {
                        // The membership table is hidden when specialization is "null" or name is
                        // empty, and the language row is shown only when language1 and name both
                        // have text. An exception from a null field skips the rest of this block.
                        if (specialization.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                            avglinearMembership.setVisibility(View.GONE);
                        }
                        if (!language1.equalsIgnoreCase("null") && !language1.equalsIgnoreCase("") && !name.equalsIgnoreCase("")) {
                            language.setVisibility(View.VISIBLE);
                        } else {
                            lnrlang.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }


                    speciality11.setText("" + specialization);
                    name1.setText("" + name);
                    language.setText("" + language1);
                    project_location.setText(address);

                    // pReview is numeric text such as "3.5". A doctor with no reviews yet ("" or
                    // "null") keeps the layout's empty rating.
                    if (!pReviewData.equals("") && !pReviewData.equals("null")) {
                        star.setRating(Float.parseFloat(pReviewData));
                    }

                    speciality11.setText("" + specialization);
                    name1.setText("" + name);
                    language.setText("" + language1);
                    project_location.setText(address);
                    sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                    editor = sharedpreferences.edit();
                    // The shown doctor's image URL and name are written to LOGINCHECK under
                    // "image" and "UserName1", replacing the values of any earlier doctor.
                    editor.putString("image", image).apply();
                    editor.putString("UserName1", name).apply();
                    try{
                        // getLocation is called whatever the address holds; it places the marker
                        // from lat1 and lon1, and the address text only passes through to its
                        // return value.
                        if (!address.equalsIgnoreCase("null") && !address.equalsIgnoreCase("")) {
                            getLocation(address);
                        } else {
                            getLocation(address);
                        }
                    }catch (Exception e){

                    }

                }
                else if (chech_code.equals("500")) {

                    new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();

                }
                else {

                    new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                }
            }

        }

    }

    /**
     * Builds and shows the details dialog for the doctor whose id getView stored as "Docid". The
     * view lookups come first because the response handlers reached from loadData and
     * getCurrentDate write to these fields; each call rebinds them to the new dialog's views. The
     * listeners set at the end share counter and the date fields with getCurrentDate.
     */
    public void doctordetailsdialog() {


        // Full-screen theme without a title bar; requestWindowFeature has to come before
        // setContentView, as the platform requires.
        doctorDialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        doctorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        doctorDialog.setContentView(R.layout.doctordetails);
        this.educationNodata = (TextView) doctorDialog.findViewById(R.id.educationNodata);
        this.timelinear = (LinearLayout) doctorDialog.findViewById(R.id.timelinear);
        this.lnrNodata = (LinearLayout) doctorDialog.findViewById(R.id.lnrNodata);
        this.lnrlang = (LinearLayout) doctorDialog.findViewById(R.id.lnrlang);
        this.textvid = (TextView) doctorDialog.findViewById(R.id.textvid);
        this.txtclinic = (TextView) doctorDialog.findViewById(R.id.txtclinic);
        this.txtHome = (TextView) doctorDialog.findViewById(R.id.txtHome);
        this.lclinic = (LinearLayout) doctorDialog.findViewById(R.id.layoutclinicfess);
        this.lvideo = (LinearLayout) doctorDialog.findViewById(R.id.layoutvideofess);
        this.lhome = (LinearLayout) doctorDialog.findViewById(R.id.layouthomefess);
        this.layoutinternationalfess = (LinearLayout) doctorDialog.findViewById(R.id.layoutinternationalfess);
        this.txtinternational = (TextView) doctorDialog.findViewById(R.id.txtinternational);
        this.layout_avail = (LinearLayout) doctorDialog.findViewById(R.id.layout_avail);
        this.lfees = (TextView) doctorDialog.findViewById(R.id.fees);
        this.notdoctornotavail = (TextView) doctorDialog.findViewById(R.id.notdoctornotavail);
        this.dnoapp = (TextView) doctorDialog.findViewById(R.id.dnoapp);
        this.avglinear = (TableLayout) doctorDialog.findViewById(R.id.avglinear);
        this.close = (ImageView) doctorDialog.findViewById(R.id.close);
        this.language = (TextView) doctorDialog.findViewById(R.id.language);
        this.speciality11 = (TextView) doctorDialog.findViewById(R.id.speciality);
        this.textView = (TextView) doctorDialog.findViewById(R.id.date);
        this.name1 = (TextView) doctorDialog.findViewById(R.id.txtName);
        this.profile_image = (ImageView) doctorDialog.findViewById(R.id.profile_image);
        this.coordinatorLayout = (CoordinatorLayout) doctorDialog.findViewById(R.id.cord);
        this.relative = (RelativeLayout) doctorDialog.findViewById(R.id.scroll);
        this.project_location = (TextView) doctorDialog.findViewById(R.id.project_location);
        this.prevoius = (Button) doctorDialog.findViewById(R.id.prevoius);
        this.next = (Button) doctorDialog.findViewById(R.id.next);
        this.txtWorkAt = (TextView) doctorDialog.findViewById(R.id.txtWorkAt);
        this.nodata = (TextView) doctorDialog.findViewById(R.id.nodata);
        this.time1 = (GridView) doctorDialog.findViewById(R.id.gridviewTime);
        this.clinic = (TextView) doctorDialog.findViewById(R.id.clinic);
        this.averagelinear = (LinearLayout) doctorDialog.findViewById(R.id.lnrlang);
        avglinearAward = (TableLayout) doctorDialog.findViewById(R.id.avglinearAward);
        avglinearBoard = (TableLayout) doctorDialog.findViewById(R.id.avglinearBoard);
        avglinearMembership = (TableLayout) doctorDialog.findViewById(R.id.avglinearMembership);
        awardNoData = (TextView) doctorDialog.findViewById(R.id.awardNoData);
        memberNoData = (TextView) doctorDialog.findViewById(R.id.memberNoData);
        boardNoData = (TextView) doctorDialog.findViewById(R.id.boardNoData);
        star = (RatingBar) doctorDialog.findViewById(R.id.ratingBar);
        doctorDialog.show();
        // The map fragment is looked up in the activity's support fragment manager after the
        // dialog's layout is set and shown; getMapAsync later delivers the map to onMapReady,
        // which stores it for getLocation.
        mapFragment = (SupportMapFragment) ((AppCompatActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // The Docid read below comes from the same LOGINCHECK file that getView wrote just before
        // calling this method.
        sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // userid is set before loadData() queues its request: Volley calls getParams() on its own
        // thread when it builds the request body, so a later assignment would race that read.
        userid = sharedpreferences.getString("Docid", null);

        loadData();

        // Next shows Previous, moves the offset one day forward and rebuilds every date field from
        // today plus counter. Example: two taps from today give counter 2, and dateonly, day and
        // BookDate all follow the day two days ahead.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevoius.setVisibility(View.VISIBLE);
                counter = counter + 1;
                c = Calendar.getInstance();


                c.add(Calendar.DATE, counter);
                // formattedDate1 is display text in the device locale. formattedDate12 is the
                // chosen day with the current clock time as "yyyy-MM-dd HH:mm:ss"; it is stored as
                // BookDate until a slot tap replaces it with the slot's time.
                formattedDate1 = new SimpleDateFormat("E, MMM d, yyyy").format(c.getTime());
                formattedDate12 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());


                // The English locale keeps day names and digits fixed whatever the device
                // language, so day and dateonly always reach the server in one form, while the
                // display text above follows the device locale.
                SimpleDateFormat sdf = new SimpleDateFormat("E, MMM d, yyyy", new Locale("en"));
                String dateandTime = sdf.format(c.getTime());
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                dateonly = sdf1.format(c.getTime());
                sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                editor = sharedpreferences.edit();
                editor.putString("BookDate", formattedDate12).apply();


                ((TextView) doctorDialog.findViewById(R.id.date)).setText(formattedDate1);

                // day is the text before the first comma of the English date, the abbreviated
                // weekday such as "Mon", which the slot request sends as "avlday".
                String[] dayss = dateandTime.split(",");
                day = dayss[0];

                // Requests the slots for the new day; the Previous handler calls
                // doctortDetilsTime, which sends the same parameters.
                doctortDetilsTimeNext();
            }
        });
        prevoius.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                counter = counter - 1;
                c = Calendar.getInstance();
                ctd = Calendar.getInstance();
                String currentDate = new SimpleDateFormat("E, MMM d, yyyy").format(ctd.getTime());
                c.add(Calendar.DATE, counter);
                formattedDate1 = new SimpleDateFormat("E, MMM d, yyyy").format(c.getTime());
                // Previous hides itself when the new date's text equals today's, so it is no
                // longer offered once the shown day is today again. Comparing formatted day text
                // means the clock time plays no part.
                if (formattedDate1.equals(currentDate)) {
                    prevoius.setVisibility(View.GONE);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("E, MMM d, yyyy", new Locale("en"));
                String dateandTime = sdf.format(c.getTime());
                formattedDate12 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                dateonly = sdf1.format(c.getTime());
                sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                editor = sharedpreferences.edit();
                editor.putString("BookDate", formattedDate12).apply();
                ((TextView) doctorDialog.findViewById(R.id.date)).setText(formattedDate1);

                String[] dayss = dateandTime.split(",");
                day = dayss[0];

                doctortDetilsTime();
            }
        });

        // Close removes the map fragment from the activity's fragment manager, resets the day
        // offset and dismisses the dialog.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                        .remove(((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.map)).commit();
                counter = 0;
                doctorDialog.dismiss();
                // notifyDataSetChanged makes the list call getView again, which resets flag to 0
                // and lets a row open a new dialog.
                notifyDataSetChanged();
            }
        });

        // Cancelling, for example with Back, already dismisses the dialog, so this listener does
        // the same cleanup as close without calling dismiss.
        doctorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction()
                        .remove(((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.map)).commit();
                counter = 0;
                notifyDataSetChanged();
            }
        });


    }

    /**
     * Sets the dialog to today: hides Previous, writes today's date fields and a BookDate with the
     * current clock time, then starts the slot request through doctortDetilsTime1, which also
     * closes the progress dialog loadData left open.
     */
    private void getCurrentDate() {
        prevoius.setVisibility(View.GONE);
        TextView dateView = (TextView) doctorDialog.findViewById(R.id.date);
        Date d = new Date();
        CharSequence s = new SimpleDateFormat("E, MMM d, yyyy").format(d.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("E, MMM d, yyyy", new Locale("en"));
        String dateandTime = sdf.format(d.getTime());
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        dateonly = sdf1.format(d.getTime());
        formattedDate12 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d.getTime());
        sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        editor.putString("BookDate", formattedDate12).apply();
        dateView.setText(s);

        String[] dayss = dateandTime.split(",");
        day = dayss[0];
        doctortDetilsTime1();
    }

    /**
     * Stores the map; getLocation reads it when it adds the marker and moves the camera.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googlemap = googleMap;

    }

    /**
     * Rebuilds the education lists from the stored docs_edu_arr text and then the table. The lists
     * are cleared first so a later dialog does not keep the previous doctor's entries; if parsing
     * fails partway, the entries read so far stay and the table is built from them.
     */
    void educationData() {
        try {
            JSONArray jsonarray1 = new JSONArray(json_content2);
            conditionlist1.clear();
            speciality1.clear();
            institute1.clear();
            dgree.clear();
            for (int i = 0; i < jsonarray1.length(); i++) {

                data = new EduData();
                conditionlist1.add(jsonarray1.getJSONObject(i).getString("year"));
                speciality1.add(jsonarray1.getJSONObject(i).getString("speciality"));
                institute1.add(jsonarray1.getJSONObject(i).getString("institute"));
                dgree.add(jsonarray1.getJSONObject(i).getString("degree"));


            }
        } catch (Exception e) {

        }
        if (speciality1.equals(null)) {
            avglinear.setVisibility(View.GONE);

        }
        if (institute1.equals(null)) {
            avglinear.setVisibility(View.GONE);

        }
        if (dgree.equals(null)) {
            avglinear.setVisibility(View.GONE);

        } else {
            // addData builds the table from the four lists.
            addData();
        }
    }

    EduData data;

    /**
     * Nests the education table in a HorizontalScrollView inside two LinearLayouts inside a
     * ScrollView and adds that to avglinear, so a wide table scrolls sideways. The row count
     * passed on is the number of years, so the year list sets how many data rows appear.
     */
    private void addData() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(innerLayout);
        avglinear.addView(scrollView);
        LinearLayout.LayoutParams horizontalScrollViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout verticalInnerLayout = new LinearLayout(context);
        verticalInnerLayout.setOrientation(LinearLayout.VERTICAL);
        TableLayout educationTableLayout = createEducationTableLayout(row, column, conditionlist1.size(), clmajor);
        HorizontalScrollView educationHorizontalScrollView = new HorizontalScrollView(context);
        educationHorizontalScrollView.addView(educationTableLayout);
        educationHorizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        verticalInnerLayout.addView(educationHorizontalScrollView);
        innerLayout.addView(verticalInnerLayout);

    }

    // Row 0 holds the column titles; row k + 1 holds the k-th education entry.
    private TableLayout createEducationTableLayout(String[] rowTitle, String[] colTitle, int educationListSize, int size) {

        // Builds (educationListSize + 1) rows of size cells. Column 0 stays blank, header cells
        // take colTitle[j - 1], and for data row i with k = i - 1, cell 1 shows year k, 2
        // speciality k, 3 institute k and 4 the degree label. Example: two entries with clmajor 5
        // give 3 rows of 5 cells, 15 text views.
        TableLayout.LayoutParams TableLayoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);

        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setBackgroundColor(Color.BLACK);

        TableRow.LayoutParams commonTextViewParams = new TableRow.LayoutParams();
        commonTextViewParams.setMargins(1, 1, 1, 1);
        // Each cell gets weight 5 and a 1-pixel margin on every side; the black table background
        // shows through the margins as lines between the white cells.
        commonTextViewParams.weight = 5;
        for (int i = 0; i < educationListSize + 1; i++) {
            TableRow dataTableRow = new TableRow(context);
            dataTableRow.setPadding(0, 0, 0, 0);
            dataTableRow.setBackgroundResource(R.color.text_footercolor);
            for (int j = 0; j < size; j++) {
                TextView tv = new TextView(context);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.LEFT);
                // dbId joins the row and column digits only for the debug log: row 1, column 3
                // logs 13.
                int dbId = Integer.parseInt(Integer.toString(i) + Integer.toString(j));
                Log.d("TAG", "-___>" + dbId);
                // With no years the table is hidden and educationNodata is shown; the check runs
                // once per cell, so it repeats with the same result.
                if (conditionlist1.size() == 0) {
                    avglinear.setVisibility(View.GONE);
                    educationNodata.setVisibility(View.VISIBLE);

                }

                // Each list loop scans every k but only k = i - 1 matches a data cell, so a table
                // of n entries makes about n squared checks per column. Years "0" and "null" show
                // as blank.
                for (int k = 0; k < conditionlist1.size(); k++) {
                    zvalue = conditionlist1.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {

                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 1) {
                        if (!zvalue.equals("0") && !zvalue.equals("null")) {
                            tv.setText(zvalue);
                        } else {
                            tv.setText("");

                        }
                    }
                }
                if (speciality1.size() == 0) {
                    avglinear.setVisibility(View.GONE);

                }
                // Header titles are written inside the speciality, institute and degree loops, so
                // the header row gets titles only when at least one of those lists has entries.
                // Specialities "0" and "" show as blank.
                for (int k = 0; k < speciality1.size(); k++) {
                    fromloop = speciality1.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 2) {
                        if (!fromloop.equals("0") && !fromloop.equals("")) {
                            tv.setText(fromloop);
                        } else {
                            tv.setText("");

                        }


                    }
                }
                if (institute1.size() == 0) {
                    avglinear.setVisibility(View.GONE);

                }
                // Cell 3 of row k + 1 gets institute k; institutes "0" and "" show as blank.
                for (int k = 0; k < institute1.size(); k++) {
                    String instituteloop = institute1.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 3) {
                        if (!instituteloop.equals("0") && !instituteloop.equals("")) {
                            tv.setText(instituteloop);
                        } else {
                            tv.setText("");

                        }

                    }
                }
                if (dgree.size() == 0) {
                    avglinear.setVisibility(View.GONE);

                }
                for (int k = 0; k < dgree.size(); k++) {
                    // Each degree is an index into R.array.deg: "1" shows the array's second
                    // label. The lookup runs for every k in every cell, header cells included.
                    degreeloop = context.getResources().getStringArray(R.array.deg)[Integer.parseInt(dgree.get(k))];
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 4) {
                        tv.setText(degreeloop);
                    }
                }

                // Every cell, blank or filled, is added, so each row has exactly size cells and
                // the columns line up.
                dataTableRow.addView(tv, commonTextViewParams);
            }
            tableLayout.addView(dataTableRow, TableLayoutParams);
        }


        return tableLayout;

    }


    /**
     * Adds a red marker at lat1, lon1 titled with the occupation label for employement, then
     * centres the camera there. Unparsable coordinates, a null map or a bad occupation index end
     * in the catch and return null, with the steps before the failure already done. On success the
     * given address is returned unchanged; both callers ignore the result.
     */
    private String getLocation(String address) {
        try {
            lat = Double.parseDouble(lat1);
            lng = Double.parseDouble(lon1);

            googlemap.getUiSettings().setRotateGesturesEnabled(false);
            googlemap.getUiSettings().setZoomControlsEnabled(true);

            String[] occupation_arr = context.getResources().getStringArray(R.array.occupation);
            googlemap.addMarker(new MarkerOptions()
                    .position(new LatLng(lat, lng))
                    .title(occupation_arr[Integer.parseInt(employement)]
                    )
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
            );
            // animateCamera starts a move to the point and moveCamera then jumps there at zoom
            // level 14, so the view ends zoomed on the marker.
            CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lat, lng)).build();
            googlemap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            googlemap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 14));

        } catch (Exception e) {
            return null;
        }
        return String.valueOf(address);
    }

    /**
     * A "My_Lang" value in the "settings" preferences overrides the device language; with none
     * stored, the device's language code is returned, for example "fr" on a device set to French.
     * The result picks the table headers and is sent as "lang".
     */
    public String getLocal() {
        String currentLang = Locale.getDefault().getLanguage();
        SharedPreferences sharedPreferences1 = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        currentLang = sharedPreferences1.getString("My_Lang", currentLang);
        return currentLang;
    }

    /**
     * Fetches the slots for the day set by getCurrentDate. It first swaps in new empty lists and
     * an empty adapter so the grid is cleared while the request runs; the handlers below then fill
     * those same field lists.
     */
    void doctortDetilsTime1() {
        doctornameTime = new ArrayList<String>();
        doctornameTimeavailable = new ArrayList<String>();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime);
        time1.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (!isNetworkAvailable(context)) {
            // The progress dialog shown by loadData() is still open and is dismissed here too.
            pDialog.dismiss();
            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
        } else {
            // The progress dialog shown by loadData() is still open and is dismissed here.
            StringRequest strRe = new StringRequest(Request.Method.POST, doctorTimeURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Closes the shared pDialog that loadData opened, before the body is read.
                    pDialog.dismiss();
                    try {
                        if (response == null) {

                            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                        } else {
                            JSONObject mainJsonobj = new JSONObject(response);
                            String chech_code = mainJsonobj.getString("responsecode");
                            // On responsecode "500" the lists and grid are emptied, dnoapp is
                            // shown and the grid hidden.
                            if (chech_code.equals("500")) {
                                doctornameTime = new ArrayList<String>();
                                doctornameTimeavailable = new ArrayList<String>();
                                ArrayAdapter<String> adapters = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime);
                                time1.setAdapter(adapters);
                                adapters.notifyDataSetChanged();
                                dnoapp.setVisibility(View.VISIBLE);
                                time1.setVisibility(View.GONE);
                            } else if (chech_code.equals("100")) {
                                // On "100" the lists are refilled from docs_avl_arr; each entry's
                                // day, time and available values go to doctorDay, doctornameTime
                                // and doctornameTimeavailable.
                                doctornameTime.clear();
                                doctornameTimeavailable.clear();
                                JSONArray slotArray = mainJsonobj.getJSONArray("docs_avl_arr");
                                for (int i = 0; i < slotArray.length(); i++) {
                                    JSONObject slotObject = slotArray.getJSONObject(i);
                                    doctorDay.add(slotObject.getString("day"));
                                    doctornameTime.add(slotObject.getString("time"));
                                    doctornameTimeavailable.add(slotObject.getString("available"));
                                }
                                // An empty slot array shows dnoapp instead of the grid.
                                if (doctornameTime.size() == 0) {
                                    dnoapp.setVisibility(View.VISIBLE);
                                    time1.setVisibility(View.GONE);
                                } else {
                                    dnoapp.setVisibility(View.GONE);
                                    time1.setVisibility(View.VISIBLE);
                                }

                                try {
                                    if (!(doctornameTime.equals("")) && !(doctornameTime.equals(null)) && !(doctornameTime.equals("null"))) {
                                        // The grid adapter reads the availability list at the same
                                        // position as the time text, and a slot whose value is
                                        // "no" is painted red.
                                        ArrayAdapter<String> adapters = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime) {
                                            @Override
                                            public View getView(int position, View convertView, ViewGroup parent) {
                                                View view = super.getView(position, convertView, parent);

                                                String slotAvailable = doctornameTimeavailable.get(position);
                                                if (slotAvailable.equals("no")) {
                                                    view.setBackgroundColor(Color.RED);
                                                }
                                                return view;
                                            }
                                        };


                                        time1.setAdapter(adapters);
                                        adapters.notifyDataSetChanged();
                                        // This first-day request is the one that makes timelinear
                                        // visible; the Next and Previous requests leave it as it
                                        // is.
                                        timelinear.setVisibility(View.VISIBLE);
                                    }

                                    // A tap books only while avail is true and the slot's
                                    // available value is not "no"; the booking time is stored as
                                    // BookDate and also passed to BookAppoinment as an extra of
                                    // the same name.
                                    time1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (avail == true) {

                                                if (doctornameTimeavailable.get(i).equals("no")) {
                                                    new MaterialDialog.Builder(context).title(R.string.alert).content("Sorry, This Appointment is already booked").positiveText(R.string.ok).show();
                                                } else {
                                                    sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                                    editor = sharedpreferences.edit();
                                                    // The booking time is dateonly, a space, the slot
                                                    // time and ":00". A slot of "10:30" gives
                                                    // "yyyy-MM-dd 10:30:00". Slot times must be "HH:mm"
                                                    // for the result to have the same layout as the BookDate
                                                    // that getCurrentDate() writes.
                                                    String bookDate = dateonly + " " + doctornameTime.get(i) + ":00";

                                                    editor.putString("BookDate", bookDate).apply();
                                                    Intent intent = new Intent(context, BookAppoinment.class);
                                                    intent.putExtra("BookDate", bookDate);
                                                    context.startActivity(intent);
                                                }
                                            } else {
                                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.doctornotavailable).positiveText(R.string.ok).show();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }


                            } else {

                                // Any responsecode other than "100" or "500" shows the connection
                                // alert and leaves the grid empty.
                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Network and server errors reach this listener instead of onResponse; it closes
                // the progress dialog and shows the connection alert.
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();

                }
            }) {
                // Builds the form body: userid, avlday (English weekday abbreviation), dateonly,
                // curdate (today as yyyy-MM-dd), weeknum and yearnum of the selected day, and
                // curtime (the current time as HH:mm).
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    params.put("avlday", day);
                    params.put("dateonly", dateonly);
                    Date d = new Date();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                    String DateTime = sdf1.format(d.getTime());
                    params.put("curdate", DateTime);

                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd", new Locale("en"));
                    Date date = null;
                    try {
                        date = dateFormat.parse(dateonly);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // weeknum is WEEK_OF_YEAR of dateonly with Sunday as the first day of the
                    // week, so a Saturday and the Sunday after it fall in different weeks; yearnum
                    // is that day's calendar year.
                    Calendar cal = Calendar.getInstance();
                    cal.setFirstDayOfWeek(Calendar.SUNDAY);
                    cal.setTime(date);
                    int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
                    int currentyear = cal.get(Calendar.YEAR);
                    params.put("weeknum", weekOfYear + "");
                    params.put("yearnum", currentyear + "");
                    // curtime is formatted in the default locale, unlike the dates above, which
                    // fix English.
                    params.put("curtime", new SimpleDateFormat("HH:mm").format(new Date()));


                    return params;

                }
            };
            // The shared queue is created here if no earlier request has created it.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(strRe);
        }
    }

    /**
     * Called by the Previous button. Works like doctortDetilsTime1 but opens and closes its own
     * progress dialog, leaves timelinear alone, and its not-available alert uses
     * SorryDoctornotavailableinanyconsultation.
     */
    void doctortDetilsTime() {
        doctornameTime = new ArrayList<String>();
        doctornameTimeavailable = new ArrayList<String>();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime);
        time1.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (!isNetworkAvailable(context)) {
            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
        } else {

            // This local dialog shadows the pDialog field, so the handlers below close only this
            // one and leave the field's dialog as it is.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();

            StringRequest strRe = new StringRequest(Request.Method.POST, doctorTimeURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pDialog.dismiss();
                    try {
                        if (response == null) {

                            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                        } else {
                            JSONObject mainJsonobj = new JSONObject(response);
                            String chech_code = mainJsonobj.getString("responsecode");
                            // Same responsecode handling as doctortDetilsTime1: "500" empties the
                            // grid and shows dnoapp, "100" rebuilds it from docs_avl_arr.
                            if (chech_code.equals("500")) {
                                doctornameTime = new ArrayList<String>();
                                doctornameTimeavailable = new ArrayList<String>();
                                ArrayAdapter<String> adapters = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime);
                                time1.setAdapter(adapters);
                                adapters.notifyDataSetChanged();
                                dnoapp.setVisibility(View.VISIBLE);
                                time1.setVisibility(View.GONE);
                            } else if (chech_code.equals("100")) {
                                doctornameTime.clear();
                                doctornameTimeavailable.clear();
                                JSONArray slotArray = mainJsonobj.getJSONArray("docs_avl_arr");
                                for (int i = 0; i < slotArray.length(); i++) {
                                    JSONObject slotObject = slotArray.getJSONObject(i);
                                    doctorDay.add(slotObject.getString("day"));
                                    doctornameTime.add(slotObject.getString("time"));
                                    doctornameTimeavailable.add(slotObject.getString("available"));
                                }
                                if (doctornameTime.size() == 0) {
                                    dnoapp.setVisibility(View.VISIBLE);
                                    time1.setVisibility(View.GONE);
                                } else {
                                    dnoapp.setVisibility(View.GONE);
                                    time1.setVisibility(View.VISIBLE);
                                }

                                try {
                                    if (!(doctornameTime.equals("")) && !(doctornameTime.equals(null)) && !(doctornameTime.equals("null"))) {
                                        ArrayAdapter<String> adapters = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime) {
                                            @Override
                                            public View getView(int position, View convertView, ViewGroup parent) {
                                                View view = super.getView(position, convertView, parent);

                                                String slotAvailable = doctornameTimeavailable.get(position);
                                                if (slotAvailable.equals("no")) {
                                                    view.setBackgroundColor(Color.RED);
                                                }
                                                return view;
                                            }
                                        };


                                        time1.setAdapter(adapters);
                                        adapters.notifyDataSetChanged();
                                    }

                                    // Same booking rule as doctortDetilsTime1: avail must be true
                                    // and the slot not marked "no".
                                    time1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (avail == true) {

                                                if (doctornameTimeavailable.get(i).equals("no")) {
                                                    new MaterialDialog.Builder(context).title(R.string.alert).content("Sorry, This Appointment is already booked").positiveText(R.string.ok).show();
                                                } else {
                                                    String bookDate = dateonly + " " + doctornameTime.get(i) + ":00";
                                                    sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                                    editor = sharedpreferences.edit();
                                                    editor.putString("BookDate", bookDate).apply();
                                                    Intent intent = new Intent(context, BookAppoinment.class);
                                                    intent.putExtra("BookDate", bookDate);
                                                    context.startActivity(intent);
                                                }
                                            } else {
                                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.SorryDoctornotavailableinanyconsultation).positiveText(R.string.ok).show();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }

                            } else {

                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();

                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    // Same parameters as doctortDetilsTime1; dateonly and day are the ones the
                    // Previous handler has just set.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    params.put("avlday", day);
                    params.put("dateonly", dateonly);
                    Date d = new Date();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                    String DateTime = sdf1.format(d.getTime());
                    params.put("curdate", DateTime);

                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd", new Locale("en"));
                    Date date = null;
                    try {
                        date = dateFormat.parse(dateonly);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar cal = Calendar.getInstance();
                    cal.setFirstDayOfWeek(Calendar.SUNDAY);
                    cal.setTime(date);
                    int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
                    int currentyear = cal.get(Calendar.YEAR);
                    params.put("weeknum", weekOfYear + "");
                    params.put("yearnum", currentyear + "");
                    params.put("curtime", new SimpleDateFormat("HH:mm").format(new Date()));


                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(strRe);
        }
    }

    /**
     * Rebuilds the award lists from docs_awards_arr and then the award table; the lists are
     * cleared first so a previous doctor's awards do not carry over.
     */
    void AwardByData() {
        try {
            JSONArray jsonarray1 = new JSONArray(json_content4);
            awardBy.clear();
            awardByTitle.clear();
            awardByYear.clear();
            for (int i = 0; i < jsonarray1.length(); i++) {
                awarsData = new AwarsData();
                // "year" fills the first data column, "title" the second and "awardedby" the
                // third.
                awardBy.add(jsonarray1.getJSONObject(i).getString("awardedby"));
                awardByTitle.add(jsonarray1.getJSONObject(i).getString("title"));
                awardByYear.add(jsonarray1.getJSONObject(i).getString("year"));
            }
        } catch (Exception e) {

        }
        if (awardBy.equals(null)) {
            avglinearAward.setVisibility(View.GONE);
        }
        if (awardByTitle.equals(null)) {
            avglinearAward.setVisibility(View.GONE);

        }
        if (awardByYear.equals(null)) {
            avglinearAward.setVisibility(View.GONE);

        } else {
            // awardByData builds the table from the three lists.
            awardByData();
        }

    }

    /**
     * Same nesting as addData, except the sideways scroll container wraps its height. The number
     * of titles sets the data row count.
     */
    private void awardByData() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(innerLayout);
        avglinearAward.addView(scrollView);
        LinearLayout.LayoutParams horizontalScrollViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout verticalInnerLayout = new LinearLayout(context);
        verticalInnerLayout.setOrientation(LinearLayout.VERTICAL);
        TableLayout AwardByTableLayout = createAwardTableLayout(row, awardBycolumn, awardByTitle.size(), clmajorAward);

        HorizontalScrollView AwardByHorizontalScrollView = new HorizontalScrollView(context);
        AwardByHorizontalScrollView.addView(AwardByTableLayout);
        AwardByHorizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        verticalInnerLayout.addView(AwardByHorizontalScrollView);
        innerLayout.addView(verticalInnerLayout);

    }

    /**
     * Builds (awardListSize + 1) rows of size cells: a blank column 0, then year, title and
     * awarding body of award i - 1, under header titles from colTitle[j - 1]. Example: three
     * awards with four columns give 4 rows and 16 cells. An empty title or year list hides the
     * table and shows awardNoData.
     */
    private TableLayout createAwardTableLayout(String[] rowTitle, String[] colTitle, int awardListSize, int size) {

        TableLayout.LayoutParams TableLayoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setBackgroundColor(Color.BLACK);

        TableRow.LayoutParams commonTextViewParams = new TableRow.LayoutParams();
        commonTextViewParams.setMargins(1, 1, 1, 1);
        commonTextViewParams.weight = 5;
        for (int i = 0; i < awardListSize + 1; i++) {
            TableRow dataTableRow = new TableRow(context);
            dataTableRow.setPadding(0, 0, 0, 0);
            dataTableRow.setBackgroundResource(R.color.text_footercolor);
            for (int j = 0; j < size; j++) {
                TextView tv = new TextView(context);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.LEFT);

                if (awardByTitle.size() == 0 || awardByYear.size() == 0) {

                    avglinearAward.setVisibility(View.GONE);
                    awardNoData.setVisibility(View.VISIBLE);
                }

                // Years "0" or "null" show blank, and titles or awarding bodies "0" or "" show
                // blank; header titles are written only in the title and awarding-body loops.
                for (int k = 0; k < awardByYear.size(); k++) {


                    zvalue = awardByYear.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {

                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 1) {
                        if (!zvalue.equals("0") && !zvalue.equals("null")) {
                            tv.setText(zvalue);
                        } else {
                            tv.setText("");
                        }

                    }
                }


                for (int k = 0; k < awardByTitle.size(); k++) {
                    fromloop = awardByTitle.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 2) {
                        if (!fromloop.equals("0") && !fromloop.equals("")) {
                            tv.setText(fromloop);
                        } else {
                            tv.setText("");
                        }
                    }


                }
                // The local fromloop shadows the field of the same name, so this loop leaves the
                // field unchanged.
                for (int k = 0; k < awardBy.size(); k++) {
                    String fromloop = awardBy.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 3) {
                        if (!fromloop.equals("0") && !fromloop.equals("")) {
                            tv.setText(fromloop);
                        } else {
                            tv.setText("");

                        }

                    }
                }

                dataTableRow.addView(tv, commonTextViewParams);
            }
            tableLayout.addView(dataTableRow, TableLayoutParams);
        }
        return tableLayout;

    }

    /**
     * Rebuilds the membership lists from docs_promem_arr and then the membership table, clearing
     * the lists first.
     */
    void MemberData() {
        try {
            JSONArray jsonarray1 = new JSONArray(json_content5);
            memberYear.clear();
            memberTitle.clear();
            memberInstitute.clear();
            for (int i = 0; i < jsonarray1.length(); i++) {
                awarsData = new AwarsData();
                JSONObject object1 = jsonarray1.getJSONObject(i);
                // These three getString calls check every key of the entry before any value is
                // added, so a missing key ends parsing with the three lists still the same length.
                object1.getString("year");
                object1.getString("title");
                object1.getString("institute");
                memberYear.add(jsonarray1.getJSONObject(i).getString("year"));
                memberTitle.add(jsonarray1.getJSONObject(i).getString("title"));
                memberInstitute.add(jsonarray1.getJSONObject(i).getString("institute"));
            }
        } catch (Exception e) {

        }
        if (memberYear.equals(null)) {
            avglinearMembership.setVisibility(View.GONE);
        }
        if (memberTitle.equals(null)) {
            avglinearMembership.setVisibility(View.GONE);

        }
        if (memberInstitute.equals(null)) {
            avglinearMembership.setVisibility(View.GONE);

        } else {
            memberData();
        }

    }

    /**
     * Same nesting as awardByData; the number of membership titles sets the data row count.
     */
    private void memberData() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(innerLayout);
        avglinearMembership.addView(scrollView);
        LinearLayout.LayoutParams horizontalScrollViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout verticalInnerLayout = new LinearLayout(context);
        verticalInnerLayout.setOrientation(LinearLayout.VERTICAL);
        TableLayout memberTableLayout = createMemberTableLayout(row, membercolumn, memberTitle.size(), clmajormembership);

        HorizontalScrollView memberHorizontalScrollView = new HorizontalScrollView(context);
        memberHorizontalScrollView.addView(memberTableLayout);
        memberHorizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        verticalInnerLayout.addView(memberHorizontalScrollView);
        innerLayout.addView(verticalInnerLayout);

    }

    /**
     * Same grid as createAwardTableLayout: a blank column, then year, title and institute, headed
     * by membercolumn. An empty year or title list hides the table and shows memberNoData.
     */
    private TableLayout createMemberTableLayout(String[] rowTitle, String[] colTitle, int memberListSize, int size) {

        TableLayout.LayoutParams TableLayoutParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setBackgroundColor(Color.BLACK);

        TableRow.LayoutParams commonTextViewParams = new TableRow.LayoutParams();
        commonTextViewParams.setMargins(1, 1, 1, 1);
        // Membership cells get weight 4 instead of the 5 used by the education and award tables.
        commonTextViewParams.weight = 4;
        for (int i = 0; i < memberListSize + 1; i++) {
            TableRow dataTableRow = new TableRow(context);
            dataTableRow.setPadding(0, 0, 0, 0);
            dataTableRow.setBackgroundResource(R.color.text_footercolor);
            for (int j = 0; j < size; j++) {
                TextView tv = new TextView(context);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.LEFT);

                if (memberYear.size() == 0 || memberTitle.size() == 0) {

                    avglinearMembership.setVisibility(View.GONE);
                    memberNoData.setVisibility(View.VISIBLE);
                }

                for (int k = 0; k < memberYear.size(); k++) {
                    zvalue = memberYear.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {

                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 1) {
                        if (!zvalue.equals("0") && !zvalue.equals("null")) {
                            tv.setText(zvalue);
                        } else {
                            tv.setText("");
                        }
                    }
                }

                for (int k = 0; k < memberTitle.size(); k++) {
                    fromloop = memberTitle.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 2) {
                        if (!fromloop.equals("0") && !fromloop.equals("")) {
                            tv.setText(fromloop);
                        } else {
                            tv.setText("");
                        }
                    }


                }

                for (int k = 0; k < memberInstitute.size(); k++) {
                    String fromloop = memberInstitute.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 3) {

                        if (!fromloop.equals("0") && !fromloop.equals("")) {
                            tv.setText(fromloop);
                        } else {
                            tv.setText("");

                        }

                    }
                }
                dataTableRow.addView(tv, commonTextViewParams);
            }
            tableLayout.addView(dataTableRow, TableLayoutParams);
        }
        return tableLayout;

    }

    /**
     * Rebuilds the board lists from docs_board_arr and then the board table, clearing the lists
     * first.
     */
    void BoardData() {
        try {
            JSONArray jsonarray1 = new JSONArray(json_content3);
            boardYear.clear();
            boardTitle.clear();
            boardInstitute.clear();
            for (int i = 0; i < jsonarray1.length(); i++) {
                awarsData = new AwarsData();
                JSONObject object1 = jsonarray1.getJSONObject(i);
                // As in MemberData, the key checks run before any add, so a missing key leaves the
                // three board lists the same length.
                object1.getString("year");
                object1.getString("title");
                object1.getString("institute");
                boardYear.add(jsonarray1.getJSONObject(i).getString("year"));
                boardTitle.add(jsonarray1.getJSONObject(i).getString("title"));
                boardInstitute.add(jsonarray1.getJSONObject(i).getString("institute"));
            }
        } catch (Exception e) {

        }
        if (boardYear.equals(null)) {
            avglinearBoard.setVisibility(View.GONE);
        }
        if (boardTitle.equals(null)) {
            avglinearBoard.setVisibility(View.GONE);

        }
        if (boardInstitute.equals(null)) {
            avglinearBoard.setVisibility(View.GONE);

        } else {
            boardData();
        }
    }

    /**
     * Same nesting as memberData; the number of board titles sets the data row count.
     */
    private void boardData() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(innerLayout);
        avglinearBoard.addView(scrollView);
        LinearLayout.LayoutParams horizontalScrollViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout verticalInnerLayout = new LinearLayout(context);
        verticalInnerLayout.setOrientation(LinearLayout.VERTICAL);
        TableLayout boardTableLayout = createBoardTableLayout(row, boardcolumn, boardTitle.size(), clmajorBoard);
        HorizontalScrollView boardHorizontalScrollView = new HorizontalScrollView(context);
        boardHorizontalScrollView.addView(boardTableLayout);
        boardHorizontalScrollView.setLayoutParams(horizontalScrollViewLayoutParams);
        verticalInnerLayout.addView(boardHorizontalScrollView);
        innerLayout.addView(verticalInnerLayout);

    }

    /**
     * Same grid as the membership table, headed by boardcolumn; an empty year or title list hides
     * the table and shows boardNoData.
     */
    private TableLayout createBoardTableLayout(String[] rowTitle, String[] colTitle, int boardListSize, int size) {

        TableLayout.LayoutParams TableLayoutParams = new TableLayout.LayoutParams();
        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setBackgroundColor(Color.BLACK);

        TableRow.LayoutParams commonTextViewParams = new TableRow.LayoutParams();
        commonTextViewParams.setMargins(1, 1, 1, 1);
        // The table gets a weight sum of 4 and each cell a weight of 4, while rows are added with
        // default table layout params.
        tableLayout.setWeightSum(4);
        commonTextViewParams.weight = 4;
        for (int i = 0; i < boardListSize + 1; i++) {
            TableRow dataTableRow = new TableRow(context);
            dataTableRow.setPadding(0, 0, 0, 0);

            TableRow.LayoutParams tableParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            dataTableRow.setLayoutParams(tableParams);
            dataTableRow.setBackgroundResource(R.color.text_footercolor);
            for (int j = 0; j < size; j++) {
                TextView tv = new TextView(context);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.LEFT);

                if (boardYear.size() == 0 || boardTitle.size() == 0) {

                    avglinearBoard.setVisibility(View.GONE);
                    boardNoData.setVisibility(View.VISIBLE);
                }
                if (boardYear.equals(null) || boardTitle.equals(null) || boardInstitute.equals(null)) {

                    avglinearBoard.setVisibility(View.GONE);
                }

                for (int k = 0; k < boardYear.size(); k++) {
                    zvalue = boardYear.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {

                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 1) {
                        if (!zvalue.equals("0") && !zvalue.equals("null")) {
                            tv.setText(zvalue);
                        } else {
                            tv.setText("");
                        }
                    }
                }

                for (int k = 0; k < boardTitle.size(); k++) {
                    fromloop = boardTitle.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 2) {
                        if (!fromloop.equals("0") && !fromloop.equals("")) {
                            tv.setText(fromloop);
                        } else {
                            tv.setText("");

                        }
                    }


                }
                for (int k = 0; k < boardInstitute.size(); k++) {
                    String fromloop = boardInstitute.get(k);
                    if (i == 0 && j == 0) {

                    } else if (i == 0) {
                        tv.setText(colTitle[j - 1]);
                    } else if (j == 0) {

                    } else if (i == (k + 1) && j == 3) {
                        if (!fromloop.equals("0") && !fromloop.equals("")) {
                            tv.setText(fromloop);
                        } else {
                            tv.setText("");

                        }

                    }
                }

                dataTableRow.addView(tv, commonTextViewParams);
            }
            tableLayout.addView(dataTableRow, TableLayoutParams);
        }


        return tableLayout;

    }

    /**
     * Called by the Next button. Sends the same request as doctortDetilsTime and handles the
     * response the same way, with its own progress dialog.
     */
    void doctortDetilsTimeNext() {
        doctornameTime = new ArrayList<String>();
        doctornameTimeavailable = new ArrayList<String>();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime);
        time1.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (!isNetworkAvailable(context)) {
            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
        } else {


            // Local dialog shadowing the pDialog field, closed only by this request's handlers.
            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();


            StringRequest strRe = new StringRequest(Request.Method.POST, doctorTimeURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pDialog.dismiss();
                    try {
                        if (response == null) {

                            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                        } else {
                            JSONObject mainJsonobj = new JSONObject(response);
                            String chech_code = mainJsonobj.getString("responsecode");
                            if (chech_code.equals("500")) {
                                doctornameTime = new ArrayList<String>();
                                doctornameTimeavailable = new ArrayList<String>();
                                ArrayAdapter<String> adapters = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime);
                                time1.setAdapter(adapters);
                                adapters.notifyDataSetChanged();
                                dnoapp.setVisibility(View.VISIBLE);
                                time1.setVisibility(View.GONE);
                            } else if (chech_code.equals("100")) {
                                doctornameTime.clear();
                                doctornameTimeavailable.clear();
                                JSONArray slotArray = mainJsonobj.getJSONArray("docs_avl_arr");
                                for (int i = 0; i < slotArray.length(); i++) {
                                    JSONObject slotObject = slotArray.getJSONObject(i);
                                    doctorDay.add(slotObject.getString("day"));
                                    doctornameTime.add(slotObject.getString("time"));
                                    doctornameTimeavailable.add(slotObject.getString("available"));
                                }

                                if (doctornameTime.size() == 0) {
                                    dnoapp.setVisibility(View.VISIBLE);
                                    time1.setVisibility(View.GONE);
                                } else {
                                    dnoapp.setVisibility(View.GONE);
                                    time1.setVisibility(View.VISIBLE);
                                }

                                try {
                                    if (!(doctornameTime.equals("")) && !(doctornameTime.equals(null)) && !(doctornameTime.equals("null"))) {
                                        ArrayAdapter<String> adapters = new ArrayAdapter<String>(context, R.layout.cell, doctornameTime) {
                                            @Override
                                            public View getView(int position, View convertView, ViewGroup parent) {
                                                View view = super.getView(position, convertView, parent);

                                                String slotAvailable = doctornameTimeavailable.get(position);
                                                if (slotAvailable.equals("no")) {
                                                    view.setBackgroundColor(Color.RED);
                                                }
                                                return view;
                                            }
                                        };

                                        time1.setAdapter(adapters);
                                        adapters.notifyDataSetChanged();

                                    }

                                    // Same booking rule as the other slot requests: avail true and
                                    // a slot not marked "no".
                                    time1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if (avail == true) {

                                                if (doctornameTimeavailable.get(i).equals("no")) {
                                                    new MaterialDialog.Builder(context).title(R.string.alert).content("Sorry, This Appointment is already booked").positiveText(R.string.ok).show();
                                                } else {
                                                    String bookDate = dateonly + " " + doctornameTime.get(i) + ":00";
                                                    sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                                    editor = sharedpreferences.edit();
                                                    editor.putString("BookDate", bookDate).apply();
                                                    Intent intent = new Intent(context, BookAppoinment.class);
                                                    intent.putExtra("BookDate", bookDate);
                                                    context.startActivity(intent);
                                                }
                                            } else {
                                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.SorryDoctornotavailableinanyconsultation).positiveText(R.string.ok).show();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                }


                            } else {
                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();

                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    params.put("avlday", day);
                    params.put("dateonly", dateonly);
                    Date d = new Date();
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
                    String DateTime = sdf1.format(d.getTime());
                    params.put("curdate", DateTime);

                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd", new Locale("en"));
                    Date date = null;
                    try {
                        date = dateFormat.parse(dateonly);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar cal = Calendar.getInstance();
                    cal.setFirstDayOfWeek(Calendar.SUNDAY);
                    cal.setTime(date);
                    int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
                    int currentyear = cal.get(Calendar.YEAR);
                    params.put("weeknum", weekOfYear + "");
                    params.put("yearnum", currentyear + "");
                    params.put("curtime", new SimpleDateFormat("HH:mm").format(new Date()));

                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(strRe);
        }
    }

    /**
     * Returns true only when there is an active network that reports itself connected;
     * getActiveNetworkInfo returns null when there is no default network, which gives false. Each
     * Volley request method checks this first and shows the connection alert instead of sending
     * when it is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches only the fee block from the meeting-method endpoint for userid. responsecode "100"
     * shows the fee area and sets avail true, "500" hides it, shows notdoctornotavail and sets
     * avail false, and anything else shows the connection alert. It has no international fee row.
     */
    void loadFees() {

        if (!isNetworkAvailable(context)) {
            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
        } else {

            final ProgressDialog pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest strRe = new StringRequest(Request.Method.POST, getAmontURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pDialog.dismiss();
                    try {
                        if (response == null) {

                            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                        } else {
                            JSONObject mainJsonobj = new JSONObject(response);
                            String chech_code = mainJsonobj.getString("responsecode");
                            if (chech_code.equals("100")) {
                                layout_avail.setVisibility(View.VISIBLE);
                                lfees.setVisibility(View.VISIBLE);
                                notdoctornotavail.setVisibility(View.GONE);
                                avail = true;
                                JSONObject object1 = mainJsonobj.getJSONObject("fees");
                                String video_fees = object1.getString("video_fees");
                                String clinic_fees = object1.getString("clinic_fees");
                                String home_fees = object1.getString("home_fees");
                                // A fee value of "no" hides that consultation type; any other
                                // text, "" included, is shown as the fee.
                                if (video_fees.equals("no")) {
                                    lvideo.setVisibility(View.GONE);
                                } else {
                                    textvid.setText(video_fees);
                                    lvideo.setVisibility(View.VISIBLE);
                                }
                                if (clinic_fees.equals("no")) {
                                    lclinic.setVisibility(View.GONE);
                                } else {
                                    txtclinic.setText(clinic_fees);
                                    lclinic.setVisibility(View.VISIBLE);
                                }
                                if (home_fees.equals("no")) {
                                    lhome.setVisibility(View.GONE);
                                } else {
                                    txtHome.setText(home_fees);
                                    lhome.setVisibility(View.VISIBLE);
                                }


                            } else if (chech_code.equals("500")) {

                                layout_avail.setVisibility(View.GONE);
                                lfees.setVisibility(View.GONE);
                                notdoctornotavail.setVisibility(View.VISIBLE);
                                avail = false;
                            } else {
                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pDialog.dismiss();
                    new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();

                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Only the doctor id is sent.
                    params.put("userid", userid);
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(strRe);
        }
    }

    /**
     * Posts userid and language to the details endpoint and, on responsecode "100", fills the
     * dialog in order: fees by responsecodefees, the profile, the four tables, the map marker and
     * finally getCurrentDate. A null body, "500", any other code, a JSON error or a network error
     * closes the progress dialog; all of these except the JSON error also show the connection
     * alert.
     */
    void loadData() {


        if (!isNetworkAvailable(context)) {
            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
        } else {

            // Stored in the shared field because the success path leaves it open for
            // doctortDetilsTime1 to close.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage(context.getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();


            StringRequest strRe = new StringRequest(Request.Method.POST, doctorURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        if (response == null) {
                            pDialog.dismiss();
                            new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                        } else {
                            JSONObject mainJsonobj = new JSONObject(response);
                            String chech_code = mainJsonobj.getString("responsecode");
                            if (chech_code.equals("100")) {
                                // responsecodefees "200" shows the fee area and sets avail true;
                                // "300" hides it, shows notdoctornotavail and sets avail false;
                                // any other value leaves the fee views and avail as they were.
                                String chech_codefees = mainJsonobj.getString("responsecodefees");
                                if (chech_codefees.equals("200")) {
                                    layout_avail.setVisibility(View.VISIBLE);
                                    lfees.setVisibility(View.VISIBLE);
                                    notdoctornotavail.setVisibility(View.GONE);
                                    avail = true;
                                    JSONObject object1 = mainJsonobj.getJSONObject("fees");
                                    String video_fees = object1.getString("video_fees");
                                    String clinic_fees = object1.getString("clinic_fees");
                                    String home_fees = object1.getString("home_fees");
                                    String international_fees = object1.getString("international_fees");
                                    if (video_fees.equals("no")) {
                                        lvideo.setVisibility(View.GONE);
                                    } else {
                                        textvid.setText(video_fees);
                                        lvideo.setVisibility(View.VISIBLE);
                                    }
                                    if (clinic_fees.equals("no")) {
                                        lclinic.setVisibility(View.GONE);
                                    } else {
                                        txtclinic.setText(clinic_fees);
                                        lclinic.setVisibility(View.VISIBLE);
                                    }
                                    if (home_fees.equals("no")) {
                                        lhome.setVisibility(View.GONE);
                                    } else {
                                        txtHome.setText(home_fees);
                                        lhome.setVisibility(View.VISIBLE);
                                    }
                                    // The international fee row is also hidden for "null" and "",
                                    // which the other three fee rows would show as text.
                                    if (international_fees.equals("no") || international_fees.equals("null") || international_fees.equals("")) {

                                        layoutinternationalfess.setVisibility(View.GONE);
                                    } else {
                                        txtinternational.setText(international_fees);
                                        layoutinternationalfess.setVisibility(View.VISIBLE);

                                    }

                                } else if (chech_codefees.equals("300")) {

                                    layout_avail.setVisibility(View.GONE);
                                    lfees.setVisibility(View.GONE);
                                    notdoctornotavail.setVisibility(View.VISIBLE);
                                    avail = false;
                                }
                                // The sections are kept as text in fields because educationData,
                                // AwardByData, MemberData and BoardData parse them again further
                                // down.
                                json_content1 = mainJsonobj.getString("docs_arr");
                                json_content2 = mainJsonobj.getString("docs_edu_arr");
                                json_content3 = mainJsonobj.getString("docs_board_arr");
                                json_content4 = mainJsonobj.getString("docs_awards_arr");
                                json_content5 = mainJsonobj.getString("docs_promem_arr");
                                JSONArray jsonarray1 = new JSONArray(json_content2);
                                // As in getdoctordetail, speciality ends as the last education
                                // entry's speciality. A missing key throws JSONException to the
                                // outer catch, which closes the progress dialog and skips
                                // everything below.
                                for (int i = 0; i < jsonarray1.length(); i++) {

                                    JSONObject object12 = jsonarray1.getJSONObject(i);
                                    object12.getString("year");
                                    object12.getString("degree");
                                    speciality = object12.getString("speciality");
                                    object12.getString("institute");
                                }
                                JSONObject object1 = new JSONObject(json_content1);

                                name = object1.getString("name");
                                specialization = object1.getString("specialization");
                                city = object1.getString("city");
                                object1.getString("country");
                                object1.getString("district");
                                language1 = object1.getString("language");
                                pReviewData = object1.getString("pReview");
                                address = object1.getString("address");
                                image = object1.getString("image");
                                employer = object1.getString("employer");
                                employement = object1.getString("employement");
                                // lon and lat must be present: a missing key throws before any
                                // view below is filled. getLocation parses these strings into the
                                // marker position.
                                lon1 = object1.getString("lon");
                                lat1 = object1.getString("lat");

                                if (specialization == null) {
                                    speciality11.setText("");
                                }

                                try {
                                    if (!(employer.equals(null)) && !(employer.equals("")) && !(employer.equals("null"))) {
                                        clinic.setText(employer);


                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    // Same occupation lookup as in getdoctordetail: employement
                                    // indexes R.array.occupation, and a bad value leaves txtWorkAt
                                    // unchanged through the catch.
                                    if (!(employement.equals(null)) && !(employement.equals("")) && !(employement.equals("null"))) {
                                        String[] occupation_arr = context.getResources().getStringArray(R.array.occupation);
                                        txtWorkAt.setText(occupation_arr[Integer.parseInt(employement)]);
                                    } else {
                                        nodata.setVisibility(View.VISIBLE);
                                        lnrNodata.setVisibility(View.GONE);

                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (!(image.equals(null)) && !(image.equals("")) && !(image.equals("null"))) {

                                        Picasso.get().load(image).into(profile_image);
                                    } else {
                                        Picasso.get().load(R.drawable.demo_pic).into(profile_image);


                                    }
                                } catch (Exception e) {

                                }
                                try {
                                    if (specialization.equalsIgnoreCase("null") || name.equalsIgnoreCase("")) {
                                        avglinearMembership.setVisibility(View.GONE);
                                    }
                                    if (!language1.equalsIgnoreCase("null") && !language1.equalsIgnoreCase("") && !name.equalsIgnoreCase("")) {
                                        language.setVisibility(View.VISIBLE);
                                    } else {
                                        lnrlang.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {

                                }
                                // The tables are built only after the sections are stored and the
                                // dialog views bound; each builder adds a new table to its
                                // container.
                                educationData();
                                AwardByData();
                                MemberData();
                                BoardData();

                                speciality11.setText("" + specialization);
                                name1.setText("" + name);
                                language.setText("" + language1);
                                project_location.setText(address);

                                // pReview is numeric text such as "3.5". A doctor with no
                                // reviews yet ("" or "null") keeps the layout's empty rating.
                                if (!pReviewData.equals("") && !pReviewData.equals("null")) {
                                    star.setRating(Float.parseFloat(pReviewData));
                                }

                                speciality11.setText("" + specialization);
                                name1.setText("" + name);
                                language.setText("" + language1);
                                project_location.setText(address);
                                // Same "image" and "UserName1" writes as in getdoctordetail.
                                sharedpreferences = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                editor = sharedpreferences.edit();
                                editor.putString("image", image).apply();
                                editor.putString("UserName1", name).apply();
                                try {
                                    if (!address.equalsIgnoreCase("null") && !address.equalsIgnoreCase("")) {
                                        getLocation(address);
                                    } else {
                                        getLocation(address);
                                    }
                                } catch (Exception e) {

                                }
                                // Runs last because it sets today's date fields and starts the
                                // slot request whose handlers close pDialog, so one spinner covers
                                // both requests.
                                getCurrentDate();

                            } else if (chech_code.equals("500")) {
                                pDialog.dismiss();
                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();
                            } else {
                                pDialog.dismiss();
                                new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();

                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body closes the progress dialog without showing an alert.
                        pDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors close the progress dialog and show the connection
                    // alert; none of the dialog's fields are filled.
                    pDialog.dismiss();
                    new MaterialDialog.Builder(context).title(R.string.alert).content(R.string.ItseemsyourInternetconnectionkisnotavailable).positiveText(R.string.ok).show();

                }
            }) {


                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // userid holds the id that doctordetailsdialog read from Docid before calling
                    // loadData; lang comes from getLocal.
                    params.put("userid", userid);
                    params.put("lang", getLocal());
                    return params;
                }

            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
            requestQueue.add(strRe);
        }
    }
}
