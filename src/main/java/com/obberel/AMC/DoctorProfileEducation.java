/*
 * Loads and adds a doctor's education, board certificates, professional memberships and awards,
 * and saves one chosen specialization. onCreate builds endpoint URLs from a stored base address
 * and starts a chain of POST requests: getyear, getspecial, getspecialization, geteducationdata,
 * getboarddata, getmemdata and getawarddata. Each step starts the next from its response handler,
 * and the shared pDialog stays up until the last step or a failure dismisses it. The onAddField
 * handlers check one section and call education, board, membership or awards, which post its
 * inputs with uploadpath and restart the activity on code 100. A picked image is scaled, rotated,
 * saved and uploaded by DoFileUpload, which sets uploadpath.
 */
package com.obberel.AMC;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import messaging.DoctorEndCall;
import messaging.PatientEndCall;
import messaging.RT_ServicePatient;
import messaging.RT_Service_Emergency;
import messaging.RT_Service_Ward;
import messaging.SPEndCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorProfileEducation extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Button upload1,upload2,upload3,upload4,add1,submit;
    EditText speciality,institute,titleB,instB,titlemem,instmem,awardtitle,awardinst;
    Spinner degree,year1,year2,year3,year4,special;
    private LinearLayout parentLinearLayout,parentLinearLayout1,parentLinearLayout2,parentLinearLayout3;
    /**
     * Upload outcome flag. onActivityResult sets it true just before saving the picked image.
     * DoFileUpload then overwrites it with the boolean from Send_Now, or with false when the saved
     * file cannot be opened, and onPostExecute shows the connection alert whenever it ends false.
     * It does not record which section the image will be sent with.
     */
    private Boolean upflag=false;
    Button button_back;
    /**
     * State shared between the spinner listeners and the add requests. fromdrop, fromdrop2,
     * fromdrop3 and fromdrop4 hold the label shown in year1 to year4, and education, board,
     * membership and awards post them as "year". fromid to fromid4 hold the id at the same spinner
     * position. degreedrop is the degree spinner position as text, specialid1 is the id of the
     * chosen specialization, and uploadpath is the public path of the last uploaded image. Fields
     * ending in loop are scratch values written while the tables are built.
     */
    String fromdrop3="",fromdrop4="",updatetoken,specialdrop="",userinstitute="",userspeciality="",degreedrop="",userboard="",userawardby="",userawardtitle="",usermeminst="",usermem="",usertitle="",fromdrop2="",fromdrop="",userid,fname,jsonStr,jsonuserid,uploadpath="",imageloop,instloop,specialityloop,specialid1,
            degreeloop,yearloop,memimageloop,json_yearid,json_yearname,jsonStr1,awardimageloop,imagefolderURL,bimageloop,json_specialid,json_specialname,jsonspec,
            fromid,fromid2,fromid3,fromid4,chech_code,chech_code1;
    JSONObject jsonobject;
    /**
     * All three files are opened in onCreate. webservice_url gives the endpoint base,
     * webservice_image_url gives the image folder prefix, and LOGINCHECK gives the logged-in user
     * id. Spinner and table listeners later reassign sharedpreferences and editor, but each
     * reassignment opens LOGINCHECK again, so editor keeps pointing at that file when logout
     * clears it.
     */
    SharedPreferences sharedpreferences,sharedpreferences_url,sharedpreferences_image_url;
    SharedPreferences.Editor editor;
    /**
     * Created lazily by the first request and kept. Every request site in this activity checks it
     * for null before adding, so all fetches, adds and the logout call go through this one Volley
     * queue.
     */
    RequestQueue requestQueue;
    String yearURL,specialURL,educationURL,uploadURL,boardURL,awardURL,
            viewawardURL,viewboardURL,memdURL,viewmemURL,vieweducationURL,viewspecialURL,specialisationURL;
    /**
     * cl1 to cl4 are the column counts passed to the four table builders. Education gets six
     * columns: a blank leading column plus five headers. The others get five: a row-number column
     * plus four headers. rl1 to rl4 hold the lengths of the row arrays, but each builder is given
     * the number of server entries as its row count.
     */
    int cl1,cl2,cl3,cl4,rl1,rl2,rl3,rl4;
    LinearLayout educationlinear,boardlinear,memberlinear,awardlinear;
    private ConnectionDetector cd;
    private Uri selectedImage = null;
    private ProgressDialog pDialog;
    private DrawerLayout drawer;
    NavigationView navigationView;
    private Bitmap bitmapRotate;
    File file;
    String imagepath="";
    int piccheck=0;
    /**
     * column1 to column4 hold the header labels chosen in onCreate by language. The builders read
     * them as column[j-1], so header cell j shows label j-1 and cell 0 is left out of the header
     * lookup.
     */
    String[] column1,row1,column2,row2,column3,row3,column4,row4;int i,x=0;
    /**
     * Parallel lists filled by geteducationdata: index z in each list belongs to the same server
     * entry, and createEducationTableLayout pairs them by that index. They are only appended to. A
     * successful add restarts the activity, so each instance fills them once, from a single run of
     * the loading chain.
     */
    ArrayList<String> degreelist= new ArrayList<String>(),specialitylist= new ArrayList<String>(),
            institutelist= new ArrayList<String>(),yearlist= new ArrayList<String>(),imagelist = new ArrayList<String>();
    /**
     * Board certificate entries, held the same way as the education lists: one certificate per
     * index across title, institute, year and image.
     */
    ArrayList<String> boardtitle= new ArrayList<String>(),boardinst= new ArrayList<String>(),boardyear= new ArrayList<String>();
    /**
     * Board images and the four membership lists, again parallel by index. getboarddata and
     * getmemdata fill them, and the matching table builders read them.
     */
    ArrayList<String> boardimage= new ArrayList<String>(),memtitle= new ArrayList<String>(),meminst= new ArrayList<String>(),memyear= new ArrayList<String>(),memimage= new ArrayList<String>();
    /**
     * Index 0 of json_yearname_list is the localized placeholder added in onCreate, paired with id
     * "0" in json_yearid_list. getyear appends server years after it, so a spinner position p maps
     * to the name and the id at p in both lists.
     */
    ArrayList<String> json_yearname_list= new ArrayList<String>(),json_yearid_list= new ArrayList<String>(),json_degree_list= new ArrayList<String>();
    /**
     * Filled by getspecial: a localized placeholder at index 0 with id "0", then the server's
     * specializations in order. getspecialization reuses the same list for its adapter and for
     * matching the saved value.
     */
    ArrayList<String> json_specialization_list= new ArrayList<String>(),json_special_id_list= new ArrayList<String>();
    /**
     * Award entries, parallel by index like the other sections. getawarddata fills them and
     * createAwardTableLayout reads them.
     */
    ArrayList<String> awardtitlelist= new ArrayList<String>(),awardedbylist= new ArrayList<String>(),awardyearlist= new ArrayList<String>(),awardimagelist = new ArrayList<String>();

    /**
     * Order matters here. The headers, URLs, userid and views must all be set before getyear runs
     * at the end, because the response handlers of that chain fill the year spinners and read the
     * URLs and userid set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile_education);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // getLocal returns the stored language or the device language. "ar" and "fr" pick their
        // own header sets, and any other code falls back to the English set. getLocal is called
        // again for each comparison and reads preferences each time.
        if(getLocal().equals("ar")){
            column1 = new String[] {" الدرجة العلمية","التخصص", " معهد "," سنة "," الصورة "};
            column2 = new String[] {" العنوان "," معهد / جمعية "," سنة "," الصورة "};
            column3 =new String[] {" العنوان "," منحت بواسطة "," سنة "," الصورة "};
            column4 = new String[] {" العنوان "," معهد / جمعية "," سنة "," الصورة "};
        }else if(getLocal().equals("fr")){
            column1 = new String[] {" Degré "," Spécialité ", " Institut "," année "," copie "};
            column2 = new String[] {" Titre "," Institut / Association "," année "," copie "};
            column3 =new String[] {" Titre "," Attribué par "," année "," copie "};
            column4 = new String[] {" Titre "," Institut / Association "," année "," copie "};
        }else {
            column1 = new String[] {" Degree "," Speciality ", " Institute "," Year "," Copy "};
            column2 = new String[] {" Title "," Institute/Association "," Year "," Copy "};
            column3 =new String[] {" Title "," Awarded By "," Year "," Copy "};
            column4 = new String[] {" Title "," Institute/Association "," Year "," Copy "};
        }

        // The row arrays only fix rl1 to rl4. rl1 is 6 and the other three are 5, because a
        // trailing comma in an array initializer adds no element. The table builders are called
        // with the real entry count, not these lengths.
        row1 = new String[] {" 1 "," 2 "," 3 "," 4 "," 5 "," 6 "};
        rl1 =row1.length;
        cl1 = 6;
        row2 = new String[] {" 1 "," 2 "," 3 "," 4 "," 5 ",};
        rl2 =row2.length;
        cl2 = 5;

        row3 = new String[] {" 1 "," 2 "," 3 "," 4 "," 5 ",};
        rl3 =row3.length;
        cl3 = 5;
        row4 = new String[] {" 1 "," 2 "," 3 "," 4 "," 5 ",};
        rl4 =row4.length;
        cl4 = 5;
        // Every endpoint is the stored base "web_url" followed by a script name. If the key is
        // missing, getString returns null and each concatenated URL begins with the text null.
        sharedpreferences_url = getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        yearURL = sharedpreferences_url.getString("web_url",null)+"year-lifestyle.php";
        specialURL = sharedpreferences_url.getString("web_url",null)+"add-doctor-specialization.php";
        viewspecialURL = sharedpreferences_url.getString("web_url",null)+"view-doctor-specialization.php";
        educationURL = sharedpreferences_url.getString("web_url",null)+"add-doctor-education.php";
        boardURL = sharedpreferences_url.getString("web_url",null)+"add-doctor-board-certificate.php";
        awardURL = sharedpreferences_url.getString("web_url",null)+"add-doctor-awards.php";
        viewawardURL = sharedpreferences_url.getString("web_url",null)+"view-doctor-awards.php";
        viewboardURL = sharedpreferences_url.getString("web_url",null)+"view-doctor-board-certificate.php";
        memdURL = sharedpreferences_url.getString("web_url",null)+"add-doctor-professional-membership.php";
        viewmemURL = sharedpreferences_url.getString("web_url",null)+"view-doctor-professional-membership.php";
        vieweducationURL = sharedpreferences_url.getString("web_url",null)+"view-doctor-education.php";
        uploadURL = sharedpreferences_url.getString("web_url",null)+"file_upload.php";
        specialisationURL = sharedpreferences_url.getString("web_url",null)+"specializations.php";

        updatetoken = sharedpreferences_url.getString("web_url",null)+"update-token.php";
        // imagefolderURL is joined with the saved file name in DoFileUpload to form the path that
        // the add requests send as "image".
        sharedpreferences_image_url = getSharedPreferences("webservice_image_url",
                Context.MODE_PRIVATE);
        imagefolderURL = sharedpreferences_image_url.getString("webimage_url",null);
        sharedpreferences= getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // The logged-in user's id. The specialization, view, add and logout requests send it as
        // "userid". It is null when LOGINCHECK has no "ID".
        userid = sharedpreferences.getString("ID", null);
        cd = new ConnectionDetector(this);
        button_back = (Button) findViewById(R.id.btn);
        submit= (Button) findViewById(R.id.continue_button);
        upload1= (Button) findViewById(R.id.upload_button);
        upload2= (Button) findViewById(R.id.upload_button2);
        upload3= (Button) findViewById(R.id.upload_button3);
        upload4= (Button) findViewById(R.id.upload_button4);
        add1 = (Button) findViewById(R.id.addbutton);
        special= (Spinner) findViewById(R.id.special);
        degree= (Spinner) findViewById(R.id.degree);
        speciality = (EditText)findViewById(R.id.specialityedit);
        institute = (EditText)findViewById(R.id.institutedit);
        titleB = (EditText)findViewById(R.id.titleboard);
        instB = (EditText)findViewById(R.id.titleinst);
        titlemem = (EditText)findViewById(R.id.titlemem);
        instmem = (EditText)findViewById(R.id.titlaward);
        awardtitle = (EditText)findViewById(R.id.awardtitle);
        awardinst = (EditText)findViewById(R.id.awardinst);
        educationlinear = (LinearLayout) findViewById(R.id.avglinear);
        boardlinear = (LinearLayout) findViewById(R.id.avglinear2);
        memberlinear = (LinearLayout) findViewById(R.id.avglinear3);
        awardlinear = (LinearLayout) findViewById(R.id.avglinear4);
        year1= (Spinner) findViewById(R.id.y1);
        year2= (Spinner) findViewById(R.id.y2);
        year3= (Spinner) findViewById(R.id.y3);
        year4= (Spinner) findViewById(R.id.y4);
        parentLinearLayout = (LinearLayout) findViewById(R.id.firstlayout111);
        parentLinearLayout1 = (LinearLayout) findViewById(R.id.firstlayout112);
        parentLinearLayout2 = (LinearLayout) findViewById(R.id.firstlayout113);
        parentLinearLayout3 = (LinearLayout) findViewById(R.id.firstlayout114);
        // Adds the placeholder year once, at index 0 and with id "0", before getyear appends the
        // server years, so every year spinner opens on it. The check looks for any of the three
        // localized labels.
        if(!(json_yearname_list.contains("سنة") || json_yearname_list.contains("Année") || json_yearname_list.contains("Year"))) {
            if (getLocal().equals("ar")) {

                json_yearname_list.add("سنة");
            } else if (getLocal().equals("fr")) {

                json_yearname_list.add("Année");
            } else {

                json_yearname_list.add("Year");
            }
            json_yearid_list.add("0");
        }
        // The degree choice is kept as its position, as text. Picking the third entry sets
        // degreedrop to "2", which education posts as "degree", and createEducationTableLayout
        // later turns that back into a label by indexing the same R.array.deg. The spinner reports
        // position 0 on its first layout, so an untouched spinner leaves "0", which onAddField
        // rejects.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.deg));
        degree.setAdapter(adapter);
        degree.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                degreedrop= i + "";
                Log.d("fromdrop",degreedrop+"");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Toast.makeText(DoctorProfileEducation.this, R.string.selectyear, Toast.LENGTH_SHORT).show();
            }
        });
        // Opens the contact information screen on top of this one. This activity is not finished,
        // so back returns here.
        button_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorProfileEducation.this, DoctorProfileContactInformation.class);
                startActivity(i);
            }
        });
        // All four upload buttons run the same picker with the same request code, so
        // onActivityResult cannot tell which section the image was picked for.
        upload1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        upload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        upload3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        upload4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // Continue posts the user id and the chosen specialization id. Entries in the four
        // sections are saved separately by their own add buttons, not by this one.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialization();
            }
        });
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's menu button to the drawer. syncState sets the icon to
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks this screen's item in the drawer. onStart and the negative buttons of the exit and
        // logout dialogs set it again.
        navigationView.setCheckedItem(R.id.nav_gallery);

        // Starts the loading chain. Each later step is started from the previous step's response
        // handler and never from here.
        getyear();

    }
    /**
     * Returns the language saved under "My_Lang" in the settings file, or the device language when
     * nothing is saved. For example, with nothing saved on a French device it returns "fr". It
     * drives the header labels, the placeholder labels and the lang request parameter.
     */
    public String getLocal() {
        String lg = Locale.getDefault().getLanguage();
        final SharedPreferences pref = getSharedPreferences(
                "settings", MODE_PRIVATE);
        return pref.getString("My_Lang", lg);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Re-marks this screen's drawer item each time the activity becomes visible again.
        navigationView.setCheckedItem(R.id.nav_gallery);
    }
    /** Method to check whether internet connection is available or not */
    public static boolean isNetworkAvailable(Context ctx)
    {

        ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports only whether an active network is connected. It does not check that the server
        // can be reached, so requests can still end in the error listeners.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }
    /**
     * First step of the loading chain. It creates the pDialog field that the later steps share and
     * dismiss. Those steps assume the field exists, which holds because they are only reached
     * through this method's response handler.
     */
    void getyear(){

        // With no network only an alert is shown. No dialog is created and the chain does not
        // start, so the year and specialization spinners and the four tables stay empty.
        if (!isNetworkAvailable(getApplicationContext())) {
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();        } else {
            // Non-cancelable, so the user cannot interact with the form while the chain runs. One
            // of the later steps, or a failure, is what dismisses it.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest str = new StringRequest(Request.Method.POST, yearURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // A null body is handled like a failure: the dialog goes, the
                                // alert shows and nothing more is loaded.
                                if (response == null) {
                                    pDialog.dismiss();
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else {
                                    // A missing "responsecode" or "years" key throws
                                    // JSONException. The catch below dismisses the dialog without
                                    // an alert, and the chain stops there.
                                    jsonobject = new JSONObject(response);
                                    String response_code = jsonobject.getString("responsecode");
                                    if (response_code.equals("100")) {
                                        // Server years are appended after the placeholder. With
                                        // one entry whose id is 5 and whose name is 2001, the
                                        // lists become names [placeholder, 2001] and ids ["0", 5],
                                        // so position 1 maps to id 5.
                                        JSONArray jsonarray = jsonobject.getJSONArray("years");
                                        for (int i = 0; i < jsonarray.length(); i++) {

                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            json_yearid = jsonobject.getString("id");
                                            json_yearname = jsonobject.getString("name");
                                            json_yearname_list.add(json_yearname);
                                            json_yearid_list.add(json_yearid);
                                        }

                                        if (json_yearname_list.size() != 0) {
                                            // One adapter over the year list backs all four year
                                            // spinners. Each spinner gets its own listener, which
                                            // copies the selected label and id into that spinner's
                                            // own pair of fields.
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(DoctorProfileEducation.this,
                                                    android.R.layout.simple_dropdown_item_1line, json_yearname_list);
                                            year1.setAdapter(adapter);
                                            // Fires for position 0 when the spinner first lays
                                            // out. fromdrop therefore starts as the placeholder
                                            // label and fromid as "0" until the user picks a year.
                                            year1.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){

                                                @Override
                                                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                    fromdrop = year1.getSelectedItem().toString();
                                                    fromid = json_yearid_list.get(position);
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {
                                                    Toast.makeText(DoctorProfileEducation.this, R.string.selectyear, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            year2.setAdapter(adapter);
                                            year2.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){

                                                @Override
                                                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                    fromdrop2 = year2.getSelectedItem().toString();
                                                    fromid2 = json_yearid_list.get(position);
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {
                                                    Toast.makeText(DoctorProfileEducation.this, R.string.selectyear, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            year2.setAdapter(adapter);
                                            year2.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){

                                                @Override
                                                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                    fromdrop2 = year2.getSelectedItem().toString();
                                                    fromid2 = json_yearid_list.get(position);
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {
                                                    Toast.makeText(DoctorProfileEducation.this, R.string.selectyear, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            year3.setAdapter(adapter);
                                            year3.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){

                                                @Override
                                                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                    fromdrop3 = year3.getSelectedItem().toString();
                                                    fromid3 = json_yearid_list.get(position);
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {
                                                    Toast.makeText(DoctorProfileEducation.this, R.string.selectyear, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                            year4.setAdapter(adapter);
                                            year4.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){
                                                @Override
                                                public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                                                    fromdrop4 = year4.getSelectedItem().toString();
                                                    fromid4 = json_yearid_list.get(position);
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {
                                                    Toast.makeText(DoctorProfileEducation.this, R.string.selectyear, Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        } else {
                                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                    .title(R.string.alert)
                                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                    .positiveText(R.string.ok)
                                                    .show();

                                        }
                                        // The dialog stays showing. getspecial continues the
                                        // chain, and a later step dismisses it.
                                        getspecial();

                                    } else if (response_code.equals("500"))      {
                                        getspecial();
                                    } else {
                                        // Any other code ends the chain here: the dialog is
                                        // dismissed and nothing more is loaded.
                                        pDialog.dismiss();
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)

                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network or HTTP failure ends the chain the same way, with the
                            // dialog dismissed and the connection alert shown.
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("year", "1970");
                    params.put("", "");
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }

    /**
     * Second step. It reuses the dialog getyear showed and dismisses it itself only on failure.
     * Both 100 and 500 hand on to getspecialization.
     */
    void getspecial(){
        if (!isNetworkAvailable(getApplicationContext())) {
            pDialog.dismiss();
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            StringRequest str = new StringRequest(Request.Method.POST, specialisationURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response == null) {
                                    pDialog.dismiss();
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else {
                                    // Parsed into the jsonobject field. That field is overwritten
                                    // by the next step's response, so nothing keeps this reply
                                    // after the handler returns.
                                    jsonobject = new JSONObject(response);
                                    String response_code = jsonobject.getString("responsecode");
                                    if (response_code.equals("100")) {
                                        JSONArray jsonarray = jsonobject.getJSONArray("specializations");
                                        for (int i = 0; i < jsonarray.length(); i++) {

                                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                                            json_specialid = jsonobject.getString("id");
                                            json_specialname = jsonobject.getString("specialization");

                                            // The placeholder is added inside the loop, before the
                                            // first server entry only, so index 0 is the
                                            // placeholder with id "0". For example, one entry with
                                            // id 3 gives names [placeholder, its name] and ids
                                            // ["0", 3]. With an empty array nothing is added, the
                                            // list stays empty and the alert branch below runs,
                                            // but getspecialization still follows.
                                            if(!(json_specialization_list.contains("Select") || json_specialization_list.contains("اختر") ||
                                                    json_specialization_list.contains("Sélect"))) {
                                                if (getLocal().equals("ar")) {
                                                    json_specialization_list.add("اختر");
                                                } else if (getLocal().equals("fr")) {
                                                    json_specialization_list.add("Sélect");
                                                } else {
                                                    json_specialization_list.add("Select");
                                                }
                                                json_special_id_list.add("0");
                                            }

                                            json_specialization_list.add(json_specialname);
                                            json_special_id_list.add(json_specialid);

                                        }

                                        if (json_specialization_list.size() != 0) {
                                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(DoctorProfileEducation.this,
                                                    android.R.layout.simple_dropdown_item_1line, json_specialization_list);
                                            special.setAdapter(adapter);
                                            // Besides setting specialid1, this listener writes it
                                            // under "specialid1" in LOGINCHECK, replacing the
                                            // sharedpreferences and editor fields with that file's
                                            // objects. On first layout it stores the placeholder's
                                            // id "0".
                                            special.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                                @Override
                                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                                    /* Get Selected Item ID */
                                                    specialdrop = special.getSelectedItem().toString();
                                                   specialid1 = json_special_id_list.get(position);
                                                    sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                                    editor = sharedpreferences.edit();
                                                    editor.putString("specialid1", specialid1).apply();
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> parent) {

                                                }
                                            });
                                        } else {
                                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                    .title(R.string.alert)
                                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                    .positiveText(R.string.ok)
                                                    .show();

                                        }
                                        // Continues the chain whether or not the list was filled.
                                        // 500 continues too, leaving the special spinner without
                                        // an adapter until getspecialization sets one.
                                        getspecialization();
                                    }
                                    else if (response_code.equals("500"))      {
                                        getspecialization();

                                    }
                                    else {
                                        pDialog.dismiss();
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)

                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("lang", getLocal());
                    params.put("", "");
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }
    /**
     * Posts the chosen specialization from the Continue button. It uses its own local pDialog,
     * which hides the field, so the loading chain's dialog is not touched. Code 100 opens the
     * available-time screen while this one stays in the back stack.
     */
    void specialization() {
        if (!isNetworkAvailable(getApplicationContext())) {
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();

        } else {
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest str = new StringRequest(Request.Method.POST, specialURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissed before anything is parsed, so every later branch,
                            // including a JSON failure, leaves no dialog showing.
                            pDialog.dismiss();
                            try {
                                if (response == null) {
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();

                                } else {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String response_code = jsonObject.getString("responsecode");
                                    if (response_code.equals("100")) {
                                        Intent i = new Intent(DoctorProfileEducation.this,ViewDoctorAvailableTime.class);
                                        startActivity(i);

                                    }  else if (response_code.equals("500")) {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    } else {

                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }

                                }
                            } catch (JSONException e) {
                                // A body that is not valid JSON only prints the trace. The local
                                // dialog is already gone, so the screen stays usable.
                                e.printStackTrace();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();


                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // specialid1 is null until a special spinner listener has run, and it is "0"
                    // while the placeholder is selected.
                    params.put("userid", userid);
                    params.put("specialization", specialid1);
                    return params;
                }

            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }

    /**
     * Third step. It reads the saved specialization and preselects it in the special spinner
     * before starting geteducationdata.
     */
    void getspecialization(){
        if (!isNetworkAvailable(getApplicationContext())) {
            pDialog.dismiss();
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();
        } else {
            StringRequest str = new StringRequest(Request.Method.POST, viewspecialURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response == null) {
                                    pDialog.dismiss();
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else {
                                    jsonobject = new JSONObject(response);
                                    String response_code = jsonobject.getString("responsecode");
                                    if (response_code.equals("100")) {
                                        JSONArray jsonarray = jsonobject.getJSONArray("dspecl_arr");
                                        // Each entry overwrites jsonuserid and jsonspec, so when
                                        // several entries come back only the last one is used for
                                        // the preselection.
                                        for(int j=0;j<jsonarray.length();j++) {
                                            jsonobject = jsonarray.getJSONObject(j);
                                            jsonuserid = jsonobject.getString("user_id");
                                            jsonspec= jsonobject.getString("specialization");

                                        }
                                        // A new adapter over the same json_specialization_list,
                                        // already filled by getspecial, replaces the earlier one
                                        // so that the selection below can be matched against its
                                        // items.
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(DoctorProfileEducation.this,
                                                android.R.layout.simple_dropdown_item_1line, json_specialization_list);
                                        special.setAdapter(adapter);

                                        // The saved value is matched by its display text:
                                        // getPosition returns the index of the first equal item,
                                        // or -1 when none matches. With no entries jsonspec is
                                        // still null, and compareValue becomes the text null.
                                        String compareValue = jsonspec+"";
                                        Log.d("jsonspec",jsonspec+"");
                                        if (!compareValue.equals(null)) {
                                            int spinnerPosition = adapter.getPosition(compareValue);
                                            special.setSelection(spinnerPosition);
                                        }

                                        // Replaces the listener set in getspecial. This one
                                        // updates specialdrop and specialid1 but does not write
                                        // specialid1 to LOGINCHECK.
                                        special.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                            @Override
                                            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                                specialdrop = special.getSelectedItem().toString();

                                                specialid1 = json_special_id_list.get(position);
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        });

                                        // Both 100 and 500 go on to the education table. Only
                                        // other codes, failures and parse errors stop the chain
                                        // here.
                                        geteducationdata();
                                    }
                                    else if (response_code.equals("500"))      {
                                        geteducationdata();

                                    } else {
                                        pDialog.dismiss();
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    params.put("lang", getLocal());
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }
    /**
     * Last step of the chain. It dismisses the shared dialog as soon as any response arrives, so
     * the later branches only decide whether to draw the award table or show an alert.
     */
    void getawarddata() {

        if (!isNetworkAvailable(getApplicationContext())) {
            pDialog.dismiss();
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            StringRequest str = new StringRequest(Request.Method.POST, viewawardURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            try {
                                if (response == null) {
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else {
                                    // Parse failures here only print a trace. The dialog is
                                    // already gone, and no table or alert appears.
                                    jsonobject = new JSONObject(response);
                                    String response_code = jsonobject.getString("responsecode");
                                    if (response_code.equals("100")) {
                                        JSONArray jsonarray = jsonobject.getJSONArray("dawards_arr");
                                        // Each award adds one item to each of the four lists, so
                                        // index j refers to the same award in all of them and row
                                        // j + 1 of the table.
                                        for(int j=0;j<jsonarray.length();j++) {
                                            jsonobject = jsonarray.getJSONObject(j);
                                            awardtitlelist.add(jsonarray.getJSONObject(j).getString("title"));
                                            awardedbylist.add(jsonarray.getJSONObject(j).getString("awardedby"));
                                            awardyearlist.add(jsonarray.getJSONObject(j).getString("year"));
                                            awardimagelist.add(jsonarray.getJSONObject(j).getString("image"));

                                        }

                                        // The table is drawn only when the first award's title is
                                        // not empty. For example, a reply whose first title is ""
                                        // leaves the section blank even if later entries have
                                        // titles.
                                        if(!(awardtitlelist.get(0).equals("") || awardtitlelist.get(0).equals(null))) {
                                            // Nests the table in a HorizontalScrollView inside two
                                            // vertical LinearLayouts and a ScrollView attached to
                                            // awardlinear, so a table wider than the screen
                                            // scrolls sideways within its own section.
                                            ScrollView s = new ScrollView(DoctorProfileEducation.this);
                                            LinearLayout ll = new LinearLayout(DoctorProfileEducation.this);
                                            ll.setOrientation(LinearLayout.VERTICAL);
                                            s.addView(ll);
                                            awardlinear.addView(s);

                                            LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            LinearLayout ll1 = new LinearLayout(DoctorProfileEducation.this);
                                            ll1.setOrientation(LinearLayout.VERTICAL);

                                            params11.setMargins(0, 0, 0, 0);
                                            // Passes row4, the award headers in column3, the
                                            // number of awards and cl4, which is 5. With three
                                            // awards the table gets four rows: a header row plus
                                            // one per award.
                                            TableLayout stk4 = createAwardTableLayout(row4, column3, awardtitlelist.size(), cl4);
                                            HorizontalScrollView hsv1 = new HorizontalScrollView(DoctorProfileEducation.this);
                                            hsv1.addView(stk4);
                                            hsv1.setLayoutParams(params11);
                                            ll1.addView(hsv1);
                                            ll.addView(ll1);
                                        }

                                    }
                                    else if (!response_code.equals("500")) {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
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
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)
                                    .show();

                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }
    /**
     * Fifth step. It loads board certificates, draws their table and hands on to getmemdata. The
     * shared dialog stays up unless this step fails.
     */
    void getboarddata() {

        if (!isNetworkAvailable(getApplicationContext())) {
            pDialog.dismiss();
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            StringRequest str = new StringRequest(Request.Method.POST, viewboardURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response == null) {
                                    pDialog.dismiss();
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else {
                                    // Reassigns the shared jsonobject field. The loop below reuses
                                    // the same field for each array item, so it ends holding the
                                    // last certificate.
                                    jsonobject = new JSONObject(response);
                                    String response_code = jsonobject.getString("responsecode");
                                    if (response_code.equals("100")) {
                                        JSONArray jsonarray = jsonobject.getJSONArray("dboard_arr");
                                        for(int j=0;j<jsonarray.length();j++) {
                                            jsonobject = jsonarray.getJSONObject(j);
                                            boardtitle.add(jsonarray.getJSONObject(j).getString("title"));
                                            boardinst.add(jsonarray.getJSONObject(j).getString("institute"));
                                            boardyear.add(jsonarray.getJSONObject(j).getString("year"));
                                            boardimage.add(jsonarray.getJSONObject(j).getString("image"));

                                        }

                                        // As in the award step, the table is drawn only when the
                                        // first title is not empty. Later entries do not change
                                        // that decision.
                                        if(!(boardtitle.get(0).equals("") || boardtitle.get(0).equals(null))) {
                                            ScrollView s = new ScrollView(DoctorProfileEducation.this);
                                            LinearLayout ll = new LinearLayout(DoctorProfileEducation.this);
                                            ll.setOrientation(LinearLayout.VERTICAL);
                                            s.addView(ll);
                                            boardlinear.addView(s);

                                            LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            LinearLayout ll1 = new LinearLayout(DoctorProfileEducation.this);
                                            ll1.setOrientation(LinearLayout.VERTICAL);

                                            params11.setMargins(0, 0, 0, 0);
                                            // Headers come from column2 (Title,
                                            // Institute/Association, Year, Copy in English), and
                                            // the row count is the number of certificates.
                                            TableLayout stk2 = createBoardTableLayout(row2, column2, boardtitle.size(), cl2);
                                            HorizontalScrollView hsv1 = new HorizontalScrollView(DoctorProfileEducation.this);
                                            hsv1.addView(stk2);
                                            hsv1.setLayoutParams(params11);
                                            ll1.addView(hsv1);
                                            ll.addView(ll1);
                                        }

                                        // Both 100 and 500 continue to memberships, so an empty or
                                        // failed board section does not stop the remaining loads.
                                        getmemdata();
                                    }
                                    else if (response_code.equals("500"))      {
                                        getmemdata();
                                    } else {
                                        // Unknown codes stop the chain before memberships and
                                        // awards are loaded.
                                        pDialog.dismiss();
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }
    /**
     * Sixth step. It loads memberships the same way and hands on to getawarddata on 100 or 500,
     * and that step closes the dialog.
     */
    void getmemdata() {

        if (!isNetworkAvailable(getApplicationContext())) {
            pDialog.dismiss();
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            StringRequest str = new StringRequest(Request.Method.POST, viewmemURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response == null) {
                                    pDialog.dismiss();
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else {
                                    jsonobject = new JSONObject(response);
                                    String response_code = jsonobject.getString("responsecode");
                                    if (response_code.equals("100")) {
                                        JSONArray jsonarray = jsonobject.getJSONArray("dprof_arr");
                                        for(int j=0;j<jsonarray.length();j++) {
                                            jsonobject = jsonarray.getJSONObject(j);
                                            memtitle.add(jsonarray.getJSONObject(j).getString("title"));
                                            meminst.add(jsonarray.getJSONObject(j).getString("institute"));
                                            memyear.add(jsonarray.getJSONObject(j).getString("year"));
                                            memimage.add(jsonarray.getJSONObject(j).getString("image"));
                                        }

                                        // Drawn only when the first membership title is not empty.
                                        if(!(memtitle.get(0).equals("") || memtitle.get(0).equals(null))) {
                                            ScrollView s = new ScrollView(DoctorProfileEducation.this);
                                            LinearLayout ll = new LinearLayout(DoctorProfileEducation.this);
                                            ll.setOrientation(LinearLayout.VERTICAL);
                                            s.addView(ll);
                                            memberlinear.addView(s);

                                            LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            LinearLayout ll1 = new LinearLayout(DoctorProfileEducation.this);
                                            ll1.setOrientation(LinearLayout.VERTICAL);

                                            params11.setMargins(0, 0, 0, 0);
                                            // The membership table takes its headers from column4,
                                            // which has the same labels as column2 in each
                                            // language.
                                            TableLayout stk3 = createMemberTableLayout(row3, column4, memtitle.size(), cl3);
                                            HorizontalScrollView hsv1 = new HorizontalScrollView(DoctorProfileEducation.this);
                                            hsv1.addView(stk3);
                                            hsv1.setLayoutParams(params11);
                                            ll1.addView(hsv1);
                                            ll.addView(ll1);
                                        }

                                        getawarddata();
                                    }
                                    else if (response_code.equals("500"))      {
                                        getawarddata();

                                    } else {
                                        pDialog.dismiss();
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }
    /**
     * Fourth step. It loads education entries, draws their table, then starts the board step.
     */
    void geteducationdata() {
        if (!isNetworkAvailable(getApplicationContext())) {
            pDialog.dismiss();
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();
        } else {
            StringRequest str = new StringRequest(Request.Method.POST, vieweducationURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                if (response == null) {
                                    pDialog.dismiss();
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else {
                                    jsonobject = new JSONObject(response);
                                    String response_code = jsonobject.getString("responsecode");
                                    if (response_code.equals("100")) {

                                        // The reply must hold the "deducation_arr" array. A
                                        // missing key throws JSONException, and the catch
                                        // dismisses the dialog and stops the chain.
                                        JSONArray jsonarray = jsonobject.getJSONArray("deducation_arr");
                                        for(int j=0;j<jsonarray.length();j++) {
                                            jsonobject = jsonarray.getJSONObject(j);
                                            // createEducationTableLayout parses each degree value
                                            // as an index into R.array.deg, so every stored degree
                                            // must be a decimal number within the bounds of that
                                            // array.
                                            degreelist.add(jsonarray.getJSONObject(j).getString("degree"));
                                            specialitylist.add(jsonarray.getJSONObject(j).getString("speciality"));
                                            institutelist.add(jsonarray.getJSONObject(j).getString("institute"));
                                            yearlist.add(jsonarray.getJSONObject(j).getString("year"));
                                            imagelist.add(jsonarray.getJSONObject(j).getString("image"));
                                        }

                                        // Drawn only when the first degree is not empty. The
                                        // speciality, institute, year and image lists are not
                                        // checked.
                                        if(!(degreelist.get(0).equals("") || degreelist.get(0).equals(null))) {
                                            ScrollView s = new ScrollView(DoctorProfileEducation.this);
                                            LinearLayout ll = new LinearLayout(DoctorProfileEducation.this);
                                            ll.setOrientation(LinearLayout.VERTICAL);
                                            s.addView(ll);
                                            educationlinear.addView(s);

                                            LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            LinearLayout ll1 = new LinearLayout(DoctorProfileEducation.this);
                                            ll1.setOrientation(LinearLayout.VERTICAL);

                                            params11.setMargins(0, 0, 0, 0);
                                            // Education uses six columns: the first stays blank
                                            // and the next five take the column1 headers.
                                            TableLayout stk = createEducationTableLayout(row1, column1, degreelist.size(), cl1);
                                            HorizontalScrollView hsv1 = new HorizontalScrollView(DoctorProfileEducation.this);
                                            hsv1.addView(stk);
                                            hsv1.setLayoutParams(params11);
                                            ll1.addView(hsv1);
                                            ll.addView(ll1);
                                        }
                                        getboarddata();
                                    }
                                    else if (response_code.equals("500"))      {
                                        getboarddata();
                                    } else {
                                        pDialog.dismiss();
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }
                            } catch (JSONException e) {
                                pDialog.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    return params;
                }
            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }

    /**
     * Adds one award. Title and awarded-by are read from the fields before the network check, and
     * the year is the label shown in year4, not its id.
     */
    void awards(){
        userawardtitle = awardtitle.getText().toString();
        userawardby = awardinst.getText().toString();

        if ( !isNetworkAvailable(getApplicationContext()) ) {
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();
        }
        else{
            // A local dialog, separate from the loading chain's pDialog field, so finishing this
            // request never dismisses a dialog it did not create.
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest str = new StringRequest(Request.Method.POST,awardURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            try {
                                if(response== null){
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else{

                                    JSONObject jsonObject = new JSONObject(response);
                                    String response_code = jsonObject.getString("responsecode");
                                    // Restarts the activity so the fresh instance reruns onCreate
                                    // and the whole loading chain, redrawing every table with the
                                    // new entry. The zero transitions around finish and
                                    // startActivity stop the swap from animating.
                                    if(response_code.equals("100")){
                                        Intent i = getIntent();
                                        //The below code will restart your activity again
                                        overridePendingTransition(0, 0);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        finish();
                                        overridePendingTransition(0, 0);
                                        startActivity(i);
                                    } else if (response_code.equals("500")) {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.SomeerrorhavebeenoccurredPleasecheckmandatoryfields)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                    else {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                }

                            } catch (JSONException e) {
                                // Invalid JSON only prints the trace. The dialog has already been
                                // dismissed and the inputs stay on screen.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pDialog.dismiss();
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid",userid);
                    params.put("title", userawardtitle);
                    params.put("awardedby", userawardby);
                    // This is year4's label, for example "2001", or the localized placeholder
                    // label when the user never picked a year.
                    params.put("year", fromdrop4);
                    // uploadpath is shared by all four sections; a new pick empties it and only a
                    // successful upload sets it. An uploaded image goes with whichever section is
                    // added next.
                    // After a successful add, the restarted instance starts with it empty again.
                    params.put("image",uploadpath);

                    return params;
                }

            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }

    /**
     * Adds one professional membership. The title comes from titlemem, the institute from instmem
     * and the year from the text shown in year3. On "100" the activity restarts to reload the
     * tables.
     */
    void membership(){
        // Both values are read before the network check. instmem is bound to the view with id
        // titlaward.
        usermem = titlemem.getText().toString();
        usermeminst = instmem.getText().toString();

        if ( !isNetworkAvailable(getApplicationContext()) ) {
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();
        }
        else{
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest str = new StringRequest(Request.Method.POST,memdURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            try {
                                if(response== null){
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else{

                                    JSONObject jsonObject = new JSONObject(response);
                                    String response_code = jsonObject.getString("responsecode");
                                    // The same restart as in awards: the new instance reloads all
                                    // four tables, including the new membership.
                                    if(response_code.equals("100")){
                                        Intent i = getIntent();
                                        //The below code will restart your activity again
                                        overridePendingTransition(0, 0);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        finish();
                                        overridePendingTransition(0, 0);
                                        startActivity(i);

                                    } else if (response_code.equals("500")) {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.SomeerrorhavebeenoccurredPleasecheckmandatoryfields)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                    else {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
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
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid",userid);
                    params.put("title", usermem);
                    params.put("institute", usermeminst);
                    params.put("year", fromdrop3);
                    params.put("image",uploadpath);

                    return params;
                }

            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }

    /**
     * Adds one board certificate: the title from titleB, the institute from instB, the year label
     * from year2, and uploadpath as the image.
     */
    void board(){
        usertitle = titleB.getText().toString();
        userboard = instB.getText().toString();

        if ( !isNetworkAvailable(getApplicationContext()) ) {
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();
        }
        else{
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest str = new StringRequest(Request.Method.POST,boardURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pDialog.dismiss();
                            try {
                                if(response== null){
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else{

                                    JSONObject jsonObject = new JSONObject(response);
                                    String response_code = jsonObject.getString("responsecode");
                                    if(response_code.equals("100")){
                                        Intent i = getIntent();
                                        //The below code will restart your activity again
                                        overridePendingTransition(0, 0);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        finish();
                                        overridePendingTransition(0, 0);
                                        // After the restart, fields such as fromdrop2 and
                                        // uploadpath start empty again in the new instance.
                                        startActivity(i);
                                    } else if (response_code.equals("500")) {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.SomeerrorhavebeenoccurredPleasecheckmandatoryfields)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                    else {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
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
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid",userid);
                    params.put("title", usertitle);
                    params.put("institute", userboard);
                    params.put("year", fromdrop2);
                    params.put("image",uploadpath);

                    return params;
                }

            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }

    /**
     * Adds one education entry. degree is degreedrop, the spinner position as text, for example
     * "3" for the fourth entry, while year is the label shown in year1.
     */
    void education(){
        userspeciality = speciality.getText().toString();
        userinstitute = institute.getText().toString();

        if ( !isNetworkAvailable(getApplicationContext()) ) {
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                    .positiveText(R.string.ok)

                    .show();
        }
        else{
            final ProgressDialog pDialog = new ProgressDialog(this);
            pDialog.setMessage(getString(R.string.Pleasewait));
            pDialog.setCancelable(false);
            pDialog.show();
            StringRequest str = new StringRequest(Request.Method.POST,educationURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The dialog is dismissed before parsing, so a JSONException below
                            // leaves nothing showing and only prints a trace.
                            pDialog.dismiss();
                            try {
                                if(response== null){
                                    MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                            .title(R.string.alert)
                                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                            .positiveText(R.string.ok)

                                            .show();
                                } else{

                                    JSONObject jsonObject = new JSONObject(response);
                                    String response_code = jsonObject.getString("responsecode");
                                    if(response_code.equals("100")){
                                        Intent i = getIntent();
                                        //The below code will restart your activity again
                                        overridePendingTransition(0, 0);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        finish();
                                        overridePendingTransition(0, 0);
                                        startActivity(i);
                                    } else if (response_code.equals("500")) {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.SomeerrorhavebeenoccurredPleasecheckmandatoryfields)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
                                    else {
                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                .title(R.string.alert)
                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                .positiveText(R.string.ok)
                                                .show();
                                    }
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
                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                    .title(R.string.alert)
                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                    .positiveText(R.string.ok)

                                    .show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("userid", userid);
                    // Sending the position rather than the label keeps the stored value
                    // language-independent, since the table maps it back through R.array.deg in
                    // the current language.
                    params.put("degree", degreedrop);
                    params.put("speciality", userspeciality);
                    params.put("institute", userinstitute);
                    params.put("year", fromdrop);
                    params.put("image", uploadpath);

                    return params;
                }

            };
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(str);
        }
    }
    private void checkInternetConn() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnection(true);
        } else {
            isConnection(false);
        }
    }

    private void isConnection(boolean isConn) {
    }
    /**
     * The window is told to keep the soft keyboard visible only when the view accepts focus, so
     * the user can type into the field at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Handles the education add button. degreedrop holds a position as text, so position 0, the
     * first entry, is rejected here, while an empty degreedrop from before any selection callback
     * passes. Only speciality must be non-blank after trimming; institute, year and image may be
     * empty.
     */
    public void onAddField(View v) {
        if(!(degreedrop.equals("Select") || degreedrop.equals("0") || degreedrop.equals(" "))) {
            if (speciality.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, R.string.Educationdatafieldscannotbeempty, Toast.LENGTH_SHORT).show();
                requestFocus(speciality);
            } else {
                education();
            }
        }else{
            Toast.makeText(this, R.string.SelectDegreeName, Toast.LENGTH_SHORT).show();
            requestFocus(speciality);
        }
    }
    /**
     * Only the board title is required to be non-blank. Institute, year and image may be empty
     * when board posts.
     */
    public void onAddField1(View v) {
        if (titleB.getText().toString().trim().isEmpty())
        { Toast.makeText(this, R.string.Educationdatafieldscannotbeempty, Toast.LENGTH_SHORT).show();
            requestFocus(titleB);

        }
        else{
            board();
        }
        }
    /**
     * Only the membership title is checked. The institute field and the year may be empty.
     */
    public void onAddField2(View v) {
        if (titlemem.getText().toString().trim().isEmpty())
        { Toast.makeText(this, R.string.Educationdatafieldscannotbeempty, Toast.LENGTH_SHORT).show();
            requestFocus(titlemem);

        }
        else{
            membership();
        }
    }
    /**
     * Only the award title is checked. Awarded-by, year and image are optional here.
     */
    public void onAddField3(View v) {

        if (awardtitle.getText().toString().trim().isEmpty())
        { Toast.makeText(this, R.string.Educationdatafieldscannotbeempty, Toast.LENGTH_SHORT).show();
            requestFocus(awardtitle);

        }
        else{
            awards();
        }
    }
    /**
     * Removes the row that contains the tapped view. Its parent must be a direct child of
     * parentLinearLayout; otherwise removeView finds no such child and nothing changes.
     */
    public void onDelete(View v) {
        parentLinearLayout.removeView((View) v.getParent());
    }
    /**
     * Opens the gallery picker. 101 is the request code that onActivityResult checks before
     * handling the result.
     */
    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 101);
    }
    /**
     * Decodes in two passes: bounds only, then pixels with a power-of-two inSampleSize. The scale
     * doubles while both halved sides stay at least requiredSize. For example, 1000x800 with 75
     * halves to 500x400, 250x200 and 125x100, then stops since 62 is below 75, so the scale is 8.
     * The stream is opened again because the first pass consumes it.
     */
    public static Bitmap decodeUri(Context c, Uri uri, final int requiredSize)
            throws IOException {
        BitmapFactory.Options o2, o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = c.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, o);
        in.close();
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < requiredSize || height_tmp / 2 < requiredSize) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        in = c.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, o2);
        in.close();
        return bitmap;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only picks made with request code 101 that returned data. Cancellations and
        // other results go straight to the superclass.
        if (requestCode == 101  && resultCode == RESULT_OK
                &&  data != null) {
            try {
                // A new pick drops the earlier upload's path; only this pick's upload sets it again.
                uploadpath = "";
                selectedImage=data.getData();
                // Asks for at least 75 px per side, following the halving loop in decodeUri, so
                // the rotate and JPEG steps work on a small bitmap.
                Bitmap   bitmap = decodeUri(this, selectedImage, 75);
                // getImageOrientation gives the MediaStore rotation in degrees, and 0 when the
                // query finds no row. A value of 0 or more rotates the bitmap by that many
                // degrees; for example, 90 turns a sideways 400x300 image into 300x400.
                int orientation = getImageOrientation(selectedImage);
                if (orientation>=0) {
                    bitmapRotate = rotateImage(bitmap,orientation);
                    Log.d("uploadpathhh",orientation+"");
                }
                else{
                    bitmapRotate=bitmap;
                    bitmap.recycle();
                }
                piccheck=1;
                File folder;
                // The copy goes under androidlift in the app's internal files directory. mkdirs
                // changes nothing when the folder already exists.
                String  strDirectory = getApplicationContext().getFilesDir().toString();
                folder = new File(strDirectory + "/androidlift");
                folder.mkdirs();

                // The name is imagee plus a random number from 0 to 9999. A repeated number reuses
                // the same path, and the new JPEG overwrites the older file.
                fname = "imagee" +new Random().nextInt(10000)+ ".jpg";
                imagepath = strDirectory + "/androidlift/" + fname;
                Log.d("pathhh",imagepath+"");

                file = new File(folder, fname);
                upflag = true;


                // saveFile writes the JPEG and starts the upload. imagepath and fname must already
                // match file at this point, because DoFileUpload reads those fields and not file.
                saveFile(bitmapRotate, file);

            } catch (Exception e) {
                e.printStackTrace();
                MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                        .title(R.string.alert)
                        .content(R.string.Theimagecouldnotbesaved)
                        .positiveText(R.string.ok)
                        .show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries the picked Uri for its ORIENTATION column and returns the first row's value. With no
     * row it returns 0, which means no rotation.
     */
    private int getImageOrientation(Uri selectedImage) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor cursor = getContentResolver().query(selectedImage, columns, null, null, null);
        if (cursor.moveToFirst()) {
            int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            Log.d("orientation===", orientation + "");
            cursor.close();
            return orientation;
        }
        cursor.close();
        return 0;
    }
    /**
     * Builds a new bitmap rotated by rotateDegree. createBitmap shifts the result into view, and
     * filter true smooths the pixels; at 90 degrees the width and height swap.
     */
    public static Bitmap rotateImage(Bitmap bitmap, float rotateDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    /**
     * Writes the bitmap as JPEG at quality 60. The upload starts only after the stream is closed,
     * so the background task reads a complete file. With no connection the file is still saved,
     * but no upload starts and the alert is shown.
     */
    private void saveFile(Bitmap bitmap, File destination) {
        x=1;
        try {
            FileOutputStream fos = new FileOutputStream(destination);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // The connection check here uses the ConnectionDetector created in onCreate, not
            // isNetworkAvailable. Without a connection the JPEG stays on disk but uploadpath stays
            // empty.
            if (cd.isConnectingToInternet()){
                new DoFileUpload().execute();
            } else {
                MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                        .title(R.string.alert)
                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                        .positiveText(R.string.ok)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                    .title(R.string.alert)
                    .content(R.string.Theimagecouldnotbesaved)
                    .positiveText(R.string.ok)
                    .show();
        }
    }

    //  Uploads the selected image in the background
    class DoFileUpload extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            // Reassigns the pDialog field that the loading chain also uses, so if the chain is
            // still running, its later dismiss calls act on this dialog instead. This one can be
            // cancelled, unlike the chain's.
            pDialog = new ProgressDialog(DoctorProfileEducation.this);
            pDialog.setMessage("Please wait");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                Log.d("uploadpathhh000", imagepath);
                Log.d("uploadpathhh111", fname);
                // Reads back the file saveFile just wrote, through the imagepath and fname fields
                // set in onActivityResult.
                FileInputStream fstrmIn = new FileInputStream(imagepath);
                // HttpFileUpload is given the upload URL, two fixed text fields and fname.
                // Send_Now sends the stream, and its boolean result becomes upflag.
                HttpFileUpload hfu = new HttpFileUpload(uploadURL, "ftitle","fdescription", fname);
                upflag = hfu.Send_Now(fstrmIn);
                // The public path is imagefolderURL followed by the local file name. It is set
                // only when Send_Now reports success; otherwise it stays empty.
                if (upflag) {
                    uploadpath = imagefolderURL + fname;
                }
                Log.d("uploadpathhh", uploadpath);
            } catch (FileNotFoundException e) {
                // Error: File not found
                e.printStackTrace();
                // A missing file counts as a failed upload, so onPostExecute shows the alert and
                // uploadpath stays empty.
                upflag = false;
            }

            // No result is passed on. onPostExecute reads the outcome from upflag, which was
            // written on the background thread.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if (!upflag) {
                MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                        .title(R.string.alert)
                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                        .positiveText(R.string.ok)
                        .show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Closes an open drawer first. Otherwise it finishes directly without calling super, so
        // back leaves this screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            finish();
        }
    }
    // Row 0 holds the column headers, each following row one entry
    private TableLayout createEducationTableLayout(String[] row1, String[] column1, int r1, int c1)
    {
        // Builds r1 + 1 rows of c1 cells. Each cell scans every entry of every list and keeps the
        // text of the entry whose index matches the row, so the work grows with entries times
        // cells. For example, 2 entries give 3 rows of 6 cells, and each cell visits all 10 list
        // items.
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams();
        TableLayout stk = new TableLayout(this);

        // The black background shows through the 2 px margins set below and draws the grid lines
        // between the white cells.
        stk.setBackgroundColor(Color.BLACK);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.setMargins(2, 2, 2, 2);
        // One params object is shared by every cell. A weight of 5 on each cell spreads spare
        // width evenly across the row.
        params.weight = 5;
        for(int k = 0; k < r1+1; k++)
        {
            TableRow tbrow = new TableRow(this);
            tbrow.setBackgroundResource(R.color.button_color);
            for(int j = 0; j < c1; j++)
            {
                TextView tv = new TextView(this);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);

                // Degree column, j == 1. The stored value is parsed as an index into R.array.deg,
                // so "2" shows the third label; a label equal to "Select" or empty is shown blank.
                // This loop never sets header text, so the degree header comes from the loops
                // below.
                for(int z=0;z<degreelist.size();z++)
                {
                    degreeloop = getResources().getStringArray(R.array.deg)[Integer.parseInt(degreelist.get(z))];
                    if (k==0 && j==0)
                    {

                    }
                    else if (k > 0 )
                    {
                        if(k==z+1 && j==1){
                            if(!(degreeloop.equals("Select") || degreeloop.equals("")))
                            {
                                tv.setText(degreeloop);
                            }
                            else
                            {

                                tv.setText("");

                            }
                        }

                    }

                }
                // Speciality column, j == 2. In row 0 this loop also writes the header
                // column1[j-1] into any cell with j of 1 or more, so header cell j shows label
                // j-1. j == 0 is skipped because it would read index -1.
                for(int u=0;u<specialitylist.size();u++)
                {
                    specialityloop = specialitylist.get(u);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column1[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==u+1 && j==2){

                            tv.setText(specialityloop);

                        }

                    }

                }
                // Institute column, j == 3. An institute of "0" or an empty value shows a blank
                // cell.
                for(int l=0;l<institutelist.size();l++)
                {
                    instloop = institutelist.get(l);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column1[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==l+1 && j==3){
                            Log.d("TAAG", "Set Row Headers");
                            if(!(instloop.equals("0") || instloop.equals(""))) {
                                tv.setText(instloop);
                            }else{

                                tv.setText("");
                            }

                        }


                    }

                }
                // Year column, j == 4. "0" or an empty value shows blank, and any other year text
                // is shown as stored.
                for(int v=0;v<yearlist.size();v++)
                {
                    yearloop = yearlist.get(v);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column1[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==v+1 && j==4){
                            if(!(yearloop.equals("0") || yearloop.equals(""))) {
                                tv.setText(yearloop);
                            }else{
                                tv.setText("");
                            }

                        }


                    }

                }
                // Image column, j == 5. A stored path shows the text File. A click listener is
                // attached even when the cell is blank.
                for(int z=0;z<imagelist.size();z++)
                {
                    imageloop = imagelist.get(z);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column1[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==z+1 && j==5){
                            if(!(imageloop.equals("0") || imageloop.equals(""))) {
                                tv.setText("File");
                            }else{
                                tv.setText("");
                            }
                            tv.setTextColor(Color.parseColor("#002653"));
                            // The index is copied to a final local because the anonymous listener
                            // can only capture effectively final variables.
                            final int finalZ = z;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Stores the tapped entry's image under "imageweb" in
                                    // LOGINCHECK, then opens Doctor_Images with a one-item "urls"
                                    // list and position 0.
                                    sharedpreferences= getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                    editor = sharedpreferences.edit();
                                    editor.putString("imageweb", imagelist.get(finalZ)).apply();

                                    ArrayList<String> data = new ArrayList<String>();
                                    data.add(imagelist.get(finalZ));
                                    Intent in = new Intent(DoctorProfileEducation.this,Doctor_Images.class);
                                    in.putStringArrayListExtra("urls", data);
                                    in.putExtra("pos", 0);
                                    startActivity(in);
                                }
                            });


                        }


                    }

                }

                tbrow.addView(tv, params);
            }



            stk.addView(tbrow, tableRowParams);


        }
        return stk;
    }
    private TableLayout createBoardTableLayout(String[] row2, String[] column2, int r2, int c2)
    {
        // Same layout scheme as the education table, with c2 = 5 columns: column 0 shows the row
        // number, and columns 1 to 4 show title, institute, year and image.
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams();
        TableLayout stk = new TableLayout(this);

        stk.setBackgroundColor(Color.BLACK);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.setMargins(2, 2, 2, 2);
        params.weight = 5;
        // count equals k while a row is built, since it starts at 0 and grows after each row. Data
        // row k therefore shows k in its first cell; for example, the second certificate shows 2.
        int count=0;
        for(int k = 0; k < r2+1; k++)
        {
            TableRow tbrow = new TableRow(this);
            tbrow.setBackgroundResource(R.color.button_color);
            for(int j = 0; j < c2; j++)
            {


                TextView tv = new TextView(this);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);

                for(int z=0;z<boardtitle.size();z++)
                {
                    String title = boardtitle.get(z);
                    // Row 0, column 0 stays blank. Unlike the other columns, the title loop never
                    // writes headers, so the title header comes from the institute, year and image
                    // loops.
                    if (k==0 && j==0)
                    {

                    }
                    else if (k > 0 )
                    {
                        // j == 0 is set on every pass of the loop, always to the same count,
                        // whatever z is.
                        if (j == 0)
                        {

                            tv.setText(""+count);


                        }
                        else if(k==z+1 && j==1)
                        {

                            tv.setText(title);


                        }
                    }
                }
                for(int l=0;l<boardinst.size();l++)
                {
                    String inst = boardinst.get(l);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        // column2[j-1] gives header j. j runs up to 4, so the four labels of
                        // column2 are used in order.
                        tv.setText(column2[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==l+1 && j==2){
                            tv.setText(inst);


                        }


                    }

                }
                for(int v=0;v<boardyear.size();v++)
                {
                    String year = boardyear.get(v);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column2[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==v+1 && j==3){
                            if (!(year.equals("0") || year.equals(""))) {
                                tv.setText(year);
                            }else
                            {

                                tv.setText("");

                            }
                        }


                    }

                }
                for(int z=0;z<boardimage.size();z++)
                {
                    bimageloop = boardimage.get(z);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column2[j-1]);

                    }
                    else if (k > 0 )
                    {

                        // Image column, j == 4, with the same File label and click behaviour as in
                        // the education table, reading from boardimage.
                        if(k==z+1 && j==4){
                            if(!(bimageloop.equals("0") || bimageloop.equals(""))) {
                                tv.setText("File");
                            }else{
                                tv.setText("");
                            }
                            tv.setTextColor(Color.parseColor("#002653"));
                            final int finalZ = z;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    sharedpreferences= getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                    editor = sharedpreferences.edit();
                                    editor.putString("imageweb", boardimage.get(finalZ)).apply();

                                    ArrayList<String> data = new ArrayList<String>();
                                    data.add(boardimage.get(finalZ));
                                    Intent in = new Intent(DoctorProfileEducation.this,Doctor_Images.class);
                                    in.putStringArrayListExtra("urls", data);
                                    in.putExtra("pos", 0);
                                    startActivity(in);
                                }
                            });


                        }


                    }

                }

                tbrow.addView(tv, params);
            }



            stk.addView(tbrow, tableRowParams);
            count=count+1;


        }
        return stk;
    }

    private TableLayout createMemberTableLayout(String[] row3, String[] column3, int r3, int c3)
    {
        // The same scheme as the board table, over the membership lists. Its headers come from the
        // array passed as column3, and getmemdata passes column4 there.
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams();
        TableLayout stk = new TableLayout(this);

        stk.setBackgroundColor(Color.BLACK);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.setMargins(2, 2, 2, 2);
        params.weight = 5;
        // As in the board table, data row k shows k in column 0.
        int count=0;
        for(int k = 0; k < r3+1; k++)
        {
            TableRow tbrow = new TableRow(this);
            tbrow.setBackgroundResource(R.color.button_color);
            for(int j = 0; j < c3; j++)
            {
                TextView tv = new TextView(this);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);

                for(int z=0;z<memtitle.size();z++)
                {
                    String title = memtitle.get(z);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k > 0 )
                    {
                        if (j == 0)
                        {

                            tv.setText(""+count);


                        }
                        else if(k==z+1 && j==1)
                        {

                            tv.setText(title);


                        }
                    }
                }
                for(int l=0;l<meminst.size();l++)
                {
                    String inst = meminst.get(l);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column3[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==l+1 && j==2){
                            tv.setText(inst);


                        }


                    }

                }
                for(int v=0;v<memyear.size();v++)
                {
                    String year = memyear.get(v);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column3[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==v+1 && j==3){
                            if (!(year.equals("0") || year.equals(""))) {
                                tv.setText(year);
                            }else
                            {

                                tv.setText("");

                            }
                        }


                    }

                }
                for(int z=0;z<memimage.size();z++)
                {
                    memimageloop = memimage.get(z);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column3[j-1]);

                    }
                    else if (k > 0 )
                    {

                        // Image cell: File for a stored path, blank for "0" or empty. Tapping
                        // opens the membership image for that row.
                        if(k==z+1 && j==4){
                            if(!(memimageloop.equals("0") || memimageloop.equals(""))) {
                                tv.setText("File");
                            }else{
                                tv.setText("");
                            }
                            tv.setTextColor(Color.parseColor("#002653"));
                            final int finalZ = z;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    sharedpreferences= getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                    editor = sharedpreferences.edit();
                                    editor.putString("imageweb", memimage.get(finalZ)).apply();
                                    ArrayList<String> data = new ArrayList<String>();
                                    data.add(memimage.get(finalZ));
                                    Intent in = new Intent(DoctorProfileEducation.this,Doctor_Images.class);
                                    in.putStringArrayListExtra("urls", data);
                                    in.putExtra("pos", 0);
                                    startActivity(in);
                                }
                            });


                        }


                    }

                }

                tbrow.addView(tv, params);
            }



            stk.addView(tbrow, tableRowParams);
            count=count+1;


        }
        return stk;
    }
    private TableLayout createAwardTableLayout(String[] row4, String[] column4, int r4, int c4)
    {
        // The same scheme over the award lists. Header labels come from the array passed as
        // column4, and getawarddata passes column3 there (Title, Awarded By, Year, Copy in
        // English).
        TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams();
        TableLayout stk = new TableLayout(this);

        stk.setBackgroundColor(Color.BLACK);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        params.setMargins(2, 2, 2, 2);
        params.weight = 5;
        int count=0;
        for(int k = 0; k < r4+1; k++)
        {
            TableRow tbrow = new TableRow(this);
            tbrow.setBackgroundResource(R.color.button_color);
            for(int j = 0; j < c4; j++)
            {
                TextView tv = new TextView(this);
                tv.setBackgroundColor(Color.WHITE);
                tv.setGravity(Gravity.CENTER);

                for(int z=0;z<awardtitlelist.size();z++)
                {
                    String title = awardtitlelist.get(z);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k > 0 )
                    {
                        if (j == 0)
                        {

                            tv.setText(""+count);

                        }
                        else if(k==z+1 && j==1){

                            tv.setText(title);

                        }
                    }
                }
                for(int l=0;l<awardedbylist.size();l++)
                {
                    String inst = awardedbylist.get(l);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column4[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==l+1 && j==2){
                            tv.setText(inst);


                        }


                    }

                }
                for(int v=0;v<awardyearlist.size();v++)
                {
                    String year = awardyearlist.get(v);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column4[j-1]);

                    }
                    else if (k > 0 )
                    {

                        if(k==v+1 && j==3){
                            if (!(year.equals("0") || year.equals(""))) {
                                tv.setText(year);
                            }else
                            {

                                tv.setText("");

                            }
                        }


                    }

                }
                for(int z=0;z<awardimagelist.size();z++)
                {
                    awardimageloop = awardimagelist.get(z);
                    if (k==0 && j==0)
                    {

                    }
                    else if (k==0)
                    {
                        tv.setText(column4[j-1]);

                    }
                    else if (k > 0 )
                    {

                        // Image cell for awards. A tap stores and opens the awardimagelist entry
                        // for that row.
                        if(k==z+1 && j==4){
                            if(!(awardimageloop.equals("0") || awardimageloop.equals(""))) {
                                tv.setText("File");
                            }else{
                                tv.setText("");
                            }
                            tv.setTextColor(Color.parseColor("#002653"));
                            final int finalZ = z;
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    sharedpreferences= getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                    editor = sharedpreferences.edit();
                                    editor.putString("imageweb", awardimagelist.get(finalZ)).apply();
                                    ArrayList<String> data = new ArrayList<String>();
                                    data.add(awardimagelist.get(finalZ));
                                    Intent in = new Intent(DoctorProfileEducation.this,Doctor_Images.class);
                                    in.putStringArrayListExtra("urls", data);
                                    in.putExtra("pos", 0);
                                    startActivity(in);
                                }
                            });


                        }


                    }

                }

                tbrow.addView(tv, params);
            }



            stk.addView(tbrow, tableRowParams);
            count=count+1;


        }
        return stk;
    }
    /**
     * Handles drawer taps. Most items open another screen and finish this one, the current
     * screen's item does nothing, and exit and logout ask for confirmation first. The drawer is
     * closed after every item, and true is returned so the tapped item shows as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.home) {
            Intent i = new Intent(DoctorProfileEducation.this,DoctorWelcomeNavigation.class);
            // If the home screen is already in the task, CLEAR_TOP removes the activities above it
            // and brings it forward, rather than stacking a new copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_camera) {
            Intent i = new Intent(DoctorProfileEducation.this,DoctorProfileContactInformation.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_gallery) {


        } else if (id == R.id.nav_slideshow) {
            Intent i = new Intent(DoctorProfileEducation.this,ViewDoctorAvailableTime.class);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_manage) {
            Intent i = new Intent(DoctorProfileEducation.this,DoctorProfileChargesPayment.class);
            startActivity(i);
            finish();
        }
        else if (id == R.id.pre_app) {
            Intent i = new Intent(DoctorProfileEducation.this,previous_Consultation.class);
            startActivity(i);
            finish();
        }
        else if (id == R.id.fut_app) {
            Intent i = new Intent(DoctorProfileEducation.this,Future_Consultation.class);
            startActivity(i);
            finish();
        }
        else if (id == R.id.chpass) {
            Intent i = new Intent(DoctorProfileEducation.this,DocotorChangePassword.class);
            startActivity(i);
            finish();
        } else if (id == R.id.exit) {
            new AlertDialog.Builder(DoctorProfileEducation.this)
                    .setTitle(R.string.confirm)
                    .setMessage(R.string.exit1)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Sends the user to the launcher in a fresh task and finishes this
                            // screen. It does not log out or clear stored data.
                            Intent a = new Intent(Intent.ACTION_MAIN);
                            a.addCategory(Intent.CATEGORY_HOME);
                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(a);
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.no1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Re-marks this screen's item, because tapping exit had marked the
                            // exit item.
                            navigationView.setCheckedItem(R.id.nav_gallery);
                        }
                    })
                    .show();

        }
        else if (id == R.id.logout) {
            new AlertDialog.Builder(DoctorProfileEducation.this)
                    .setTitle(R.string.confirm)
                    .setMessage(R.string.wantlogout)
                    .setCancelable(false)
                    .setPositiveButton(R.string.yes1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Logout needs the server call first. Without a network only the alert
                            // shows, and the user stays logged in.
                            if ( !isNetworkAvailable(getApplicationContext()) ) {
                                MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                        .title(R.string.alert)
                                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                        .positiveText(R.string.ok)
                                        .show();
                            }
                            else{

                                // A separate dialog variable, so the logout request does not touch
                                // the pDialog field.
                                final ProgressDialog pDialog1 = new ProgressDialog(DoctorProfileEducation.this);
                                pDialog1.setMessage(getString(R.string.Pleasewait));
                                pDialog1.setCancelable(false);
                                pDialog1.show();
                                StringRequest str = new StringRequest(Request.Method.POST,updatetoken,
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                pDialog1.dismiss();
                                                try {
                                                    if(response== null){
                                                        pDialog1.dismiss();
                                                        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                                .title(R.string.alert)
                                                                .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                                .positiveText(R.string.ok)

                                                                .show();
                                                    } else{

                                                        JSONObject jsonObject = new JSONObject(response);
                                                        String response_code = jsonObject.getString("responsecode");
                                                        if(response_code.equals("100")){

                                                            // editor points at LOGINCHECK, since every
                                                            // reassignment uses that file, so clear().commit()
                                                            // synchronously erases the stored id, specialid1,
                                                            // imageweb and any other keys in it.
                                                            if (!(editor.equals(null)) && !(editor.equals(" "))) {
                                                                editor.clear().commit();
                                                            }
                                                            // Stops the six messaging services before the login
                                                            // screen opens, so they do not keep running after
                                                            // logout.
                                                            stopService(new Intent(getBaseContext(), RT_ServicePatient.class));
                                                            stopService(new Intent(getBaseContext(), RT_Service_Ward.class));
                                                            stopService(new Intent(getBaseContext(), RT_Service_Emergency.class));
                                                            stopService(new Intent(getBaseContext(), PatientEndCall.class));
                                                            stopService(new Intent(getBaseContext(), DoctorEndCall.class));
                                                            stopService(new Intent(getBaseContext(), SPEndCall.class));
                                                            // NEW_TASK with CLEAR_TASK replaces the whole task
                                                            // with the login screen, so back cannot return to
                                                            // the doctor screens.
                                                            Intent a = new Intent(DoctorProfileEducation.this,LoginActivity.class);
                                                            a.addCategory(Intent.CATEGORY_HOME);
                                                            a.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(a);
                                                            finish();
                                                        } else if (response_code.equals("500")) {
                                                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                                    .title(R.string.alert)
                                                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                                    .positiveText(R.string.ok)

                                                                    .show();
                                                        } else {


                                                            MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                                    .title(R.string.alert)
                                                                    .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                                    .positiveText(R.string.ok)
                                                                    .show();
                                                        }

                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                pDialog1.dismiss();
                                                MaterialDialog mMaterialDialog = new MaterialDialog.Builder(DoctorProfileEducation.this)
                                                        .title(R.string.alert)
                                                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                                                        .positiveText(R.string.ok)

                                                        .show();

                                            }
                                        }) {
                                    @Override
                                    public Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("userid",userid);
                                        // Posts the literal token "no" for this user id. Only a
                                        // 100 reply completes the logout; other replies leave the
                                        // stored data in place.
                                        params.put("token", "no");

                                        return params;
                                    }
                                };
                                if (requestQueue == null) requestQueue = Volley.newRequestQueue(DoctorProfileEducation.this);
                                requestQueue.add(str);

                            }

                        }
                    })
                    .setNegativeButton(R.string.no1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Re-marks this screen's item, as after declining exit.
                            navigationView.setCheckedItem(R.id.nav_gallery);
}
})
                    .show();


        }

        // Closes the drawer after any item, including exit and logout, whose dialogs stay open
        // over the screen.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
