/*
 * Shows a doctor's records in three panels: a table of past consultations, a table of upcoming
 * consultations and a list of patient comments. onCreate builds three service URLs from a stored
 * base URL, reads the doctor id from the LOGINCHECK preferences and starts one AsyncTask per
 * panel. Each task posts the id, parses the JSON reply and fills this activity's list fields on
 * the background thread. Its onPostExecute then uses the responsecode to choose between building a
 * table into calllinear or futurelinear, binding a CommentsListAdapter, or showing the connection
 * dialog. The table builders read those list fields directly, so they only give a result after the
 * matching task has filled them; every exit from the screen opens DoctorWelcomeNavigation and
 * finishes this activity.
 */
package com.obberel.AMC;

import adapter.CommentsListAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorCallRecordsActivity extends AppCompatActivity {
    /**
     * Built once in onCreate by appending a path to the stored base URL; if "web_url" is missing,
     * string concatenation makes each one start with the text "null".
     */
    String viewpreviousConsultationURL, viewfutureconsultationURL, viewcommentslistURL;
    String userid, prescriptionloop;
    /**
     * Parallel lists for the past-consultation table: getcallrecord fills them on its background
     * thread and createPreviousConsultationTableLayout reads them on the UI thread. They are never
     * cleared, and the tasks only run from onCreate, so each activity instance holds one response.
     */
    ArrayList<String> datelist = new ArrayList<>();
    ArrayList<String> patientlist = new ArrayList<>();
    ArrayList<String> costlist = new ArrayList<>();
    ArrayList<String> typelist = new ArrayList<>();
    ArrayList<String> myreviewlist = new ArrayList<>();
    ArrayList<String> avgreviewlist = new ArrayList<>();
    ArrayList<String> prescriptionlist = new ArrayList<>();
    /**
     * Parallel lists for the upcoming-consultation table, filled by getfutureconsultation.
     */
    ArrayList<String> futuredatelist = new ArrayList<>();
    ArrayList<String> futurepatientlist = new ArrayList<>();
    /**
     * Parallel lists for the comments panel, filled by getcommentslist and passed as they are to
     * CommentsListAdapter.
     */
    ArrayList<String> commentsdatelist = new ArrayList<>();
    ArrayList<String> commentpatientlist = new ArrayList<>();
    ArrayList<String> commentslist = new ArrayList<>();
    /**
     * Scratch fields holding the list entry currently being placed; each table builder overwrites
     * them on every pass, so they keep only the last value written.
     */
    String dateloop, patientloop, costloop, typeloop, myreviewloop, avgreviewloop, futuredateloop, futurepatientloop;
    SharedPreferences sharedpreferences_url, sharedpreferences;
    SharedPreferences.Editor editor;
    LinearLayout calllinear, futurelinear;
    private CommentsListAdapter commentsListAdapter;
    Button backButton;
    ListView listView;

    /**
     * Headings for table columns 1 to 6; column 0 has no heading, so header cell j shows column1[j
     * - 1] and cl1 is one more than the number of headings.
     */
    String column1[] = {" Date ", " Patient ", " Type ", " Cost ", " My Review ", " Review "};
    String row1[] = {" 1 ", " 2 ", " 3 ", " 4 ", " 5 ", " 6 ", " 7 "};
    int rl1 = row1.length;
    /**
     * Seven cells per row, columns 0 to 6, of which column 0 stays blank.
     */
    int cl1 = 7;

    /**
     * Headings for columns 1 and 2 of the upcoming table; with the blank column 0 that makes the
     * three cells of cl2.
     */
    String column2[] = {" Date ", " Patient "};
    String row2[] = {" 1 ", " 2 ", " 3 "};
    int rl2 = row2.length;
    int cl2 = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_call_reocrds);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The same base URL is reused for all three endpoints, so changing "web_url" moves every
        // request.
        sharedpreferences_url = getSharedPreferences("webservice_url", Context.MODE_PRIVATE);
        viewpreviousConsultationURL = sharedpreferences_url.getString("web_url", null) + "view-previous-consultation-2.php";
        viewfutureconsultationURL = sharedpreferences_url.getString("web_url", null) + "view-future-consultation.php";
        viewcommentslistURL = sharedpreferences_url.getString("web_url", null) + "view-patient-comments.php";
        sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Sent as "docid" in all three requests.
        userid = sharedpreferences.getString("ID", null);
        backButton = (Button) findViewById(R.id.backButton);
        calllinear = (LinearLayout) findViewById(R.id.calllinear);
        futurelinear = (LinearLayout) findViewById(R.id.futurelinear);
        listView = (ListView) findViewById(R.id.list_id);
        // Goes to DoctorWelcomeNavigation and finishes, so leaving this screen never returns to
        // whatever was below it on the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DoctorCallRecordsActivity.this, DoctorWelcomeNavigation.class);
                startActivity(i);
                finish();
            }
        });
        // Each task keeps its own jsonStr1 and chech_code1, so each onPostExecute reads its own
        // result. AsyncTask.execute runs the background parts one after another on the default
        // serial executor.
        new getcallrecord().execute();
        new getfutureconsultation().execute();
        new getcommentslist().execute();
    }

    /**
     * Loads past consultations and, on code "100" with at least one non-empty date, adds the table
     * to calllinear.
     */
    class getcallrecord extends AsyncTask<Void, Void, Void> {
        String jsonStr1, chech_code1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                ServiceHandler sh = new ServiceHandler();
                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("docid", userid));
                // Posts docid to the previous-consultation endpoint and keeps the raw body so
                // onPostExecute can tell a missing reply from a bad code.
                jsonStr1 = sh.makeServiceCall(viewpreviousConsultationURL, ServiceHandler.POST, params);
                // A null or non-JSON response makes this parse throw before chech_code1 is set.
                // onPostExecute then shows the connection dialog.
                JSONObject json1 = new JSONObject(jsonStr1);
                chech_code1 = json1.getString("responsecode");
                // getJSONArray throws when the key is absent; chech_code1 is already set by then,
                // which is what lets the catch treat "500" and "100" differently.
                JSONArray pconslt_arr = json1.getJSONArray("pconslt_arr");
                // The six lists are parallel: entry i of each comes from element i of pconslt_arr.
                // If a key is missing partway through, the exception stops the loop and the catch
                // turns the "100" into a failed request, so the partial lists are not shown.
                for (int i = 0; i < pconslt_arr.length(); i++) {
                    datelist.add(pconslt_arr.getJSONObject(i).getString("date"));
                    patientlist.add(pconslt_arr.getJSONObject(i).getString("patient_name"));
                    costlist.add(pconslt_arr.getJSONObject(i).getString("cost"));
                    typelist.add(pconslt_arr.getJSONObject(i).getString("type"));
                    myreviewlist.add(pconslt_arr.getJSONObject(i).getString("myreviews"));
                    avgreviewlist.add(pconslt_arr.getJSONObject(i).getString("reviews"));
                }
            } catch (Exception e) {
                // "500" comes without the array; a "100" whose records cannot be read has failed.
                if ("100".equals(chech_code1)) {
                    chech_code1 = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            if (jsonStr1 == null || chech_code1 == null) {
                new MaterialDialog.Builder(DoctorCallRecordsActivity.this)
                        .title(R.string.alert)
                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                        .positiveText(R.string.ok)
                        .show();
            } else {
                // Code "100" builds the table and "500" shows nothing. Any other code shows the
                // same dialog as a missing or unreadable response.
                if (chech_code1.equals("100")) {
                    // No records, or an empty first date, leaves calllinear as the layout defined
                    // it, with no table and no dialog.
                    if (datelist.isEmpty() || datelist.get(0).equals("") || datelist.get(0).equals(null)) {
                    } else if (!(datelist.get(0).equals(null))) {
                        // Nesting is calllinear, ScrollView, vertical LinearLayout, LinearLayout,
                        // HorizontalScrollView, table; the two scroll views let many rows scroll
                        // vertically and seven columns of 18sp text scroll sideways.
                        ScrollView scroll = new ScrollView(DoctorCallRecordsActivity.this);
                        LinearLayout linearLayout = new LinearLayout(DoctorCallRecordsActivity.this);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        scroll.addView(linearLayout);
                        calllinear.addView(scroll);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout layout = new LinearLayout(DoctorCallRecordsActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layoutParams.setMargins(0, 0, 0, 0);
                        // One row per record plus a header: three records give four rows of cl1
                        // cells.
                        TableLayout consultationTable = createPreviousConsultationTableLayout(row1, column1, datelist.size(), cl1);
                        final HorizontalScrollView horizontalView = new HorizontalScrollView(DoctorCallRecordsActivity.this);
                        horizontalView.addView(consultationTable);
                        horizontalView.setLayoutParams(layoutParams);
                        layout.addView(horizontalView);
                        linearLayout.addView(layout);
                    }
                } else if (!chech_code1.equals("500")) {
                    new MaterialDialog.Builder(DoctorCallRecordsActivity.this)
                            .title(R.string.alert)
                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                            .positiveText(R.string.ok)
                            .show();
                }
            }
        }
    }

    /**
     * Builds rl1 + 1 rows of cl1 cells: row 0 is the header, column 0 is blank, and row i shows
     * record i - 1. Each cell scans every list, and only the entry at index i - 1 whose column
     * matches j writes text, so the work grows with rows times columns times records. The
     * parameters rl1 and cl1 hide the fields of the same name.
     */
    private TableLayout createPreviousConsultationTableLayout(String[] row, String[] column, int rl1, int cl1) {
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams();
        TableLayout myTable = new TableLayout(this);
        // The 2-pixel margins on each white cell let the row's button_color background show
        // between cells as grid lines.
        myTable.setBackgroundColor(Color.BLACK);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams();
        rowParams.setMargins(2, 2, 2, 2);
        rowParams.weight = 5f;
        for (int i = 0; i < rl1 + 1; i++) {
            TableRow rowLayout = new TableRow(this);
            rowLayout.setBackgroundResource(R.color.button_color);
            for (int j = 0; j < cl1; j++) {
                TextView v = new TextView(this);
                v.setBackgroundColor(Color.WHITE);
                v.setGravity(Gravity.CENTER);
                // Besides placing dates, this loop styles header cells (white bold 18sp on
                // button_bgcolor); it only runs when datelist has entries, which the caller's
                // emptiness check ensures.
                for (int e = 0; e < datelist.size(); e++) {
                    dateloop = datelist.get(e);
                    // Cell (0,0) stays white and blank: it gets neither header styling nor text.
                    if (i == 0 && j == 0) {

                    } else {
                        if (i == 0) {
                            v.setTextColor(Color.parseColor("#ffffff"));
                            v.setTypeface(v.getTypeface(), Typeface.BOLD);
                            v.setBackgroundResource(R.color.button_bgcolor);
                            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        } else if (j != 0) {
                            // Example: row i = 2, column j = 1 matches only at e = 1, so it shows
                            // datelist.get(1), the second record.
                            if (i == e + 1 && j == 1) {
                                if (dateloop.equals("Select") || dateloop.equals("")) {
                                    v.setText("");
                                } else {
                                    v.setText(dateloop);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }
                        }

                    }
                }

                // Also writes header text column[j - 1] for every j from 1 to 6; j = 0 in row 0 is
                // caught by the first test, so the index never becomes -1. The later loops write
                // the same heading again.
                for (int e = 0; e < patientlist.size(); e++) {
                    patientloop = patientlist.get(e);
                    if (i == 0 && j == 0) {
                    } else {
                        if (i == 0) {
                            v.setText(column[j - 1]);
                        } else {
                            if (i == e + 1 && j == 2) {
                                if (patientloop.equals("Select") || patientloop.equals("")) {
                                    v.setText("");
                                } else {
                                    v.setText(patientloop);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }

                        }
                    }
                }

                // Cost goes in column 4, matching " Cost " at column1[3]; "Select" or an empty
                // value shows as a blank cell.
                for (int e = 0; e < costlist.size(); e++) {
                    costloop = costlist.get(e);
                    if (i == 0 && j == 0) {
                    } else {
                        if (i == 0) {
                            v.setText(column[j - 1]);
                        } else {
                            if (i == e + 1 && j == 4) {
                                if (costloop.equals("Select") || costloop.equals("")) {
                                    v.setText("");
                                } else {
                                    v.setText(costloop);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }

                        }
                    }
                }

                // Type goes in column 3; for type and both review columns, "0" is blanked as well
                // as an empty value.
                for (int e = 0; e < typelist.size(); e++) {
                    typeloop = typelist.get(e);
                    if (i == 0 && j == 0) {
                    } else {
                        if (i == 0) {
                            v.setText(column[j - 1]);
                        } else {
                            if (i == e + 1 && j == 3) {
                                if (typeloop.equals("0") || typeloop.equals("")) {
                                    v.setText("");
                                } else {
                                    v.setText(typeloop);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }

                        }
                    }
                }
                // Column 5 shows the doctor's own review and column 6 the one from "reviews", each
                // blank when "0".
                for (int e = 0; e < myreviewlist.size(); e++) {
                    myreviewloop = myreviewlist.get(e);
                    if (i == 0 && j == 0) {
                    } else {
                        if (i == 0) {
                            v.setText(column[j - 1]);
                        } else {
                            if (i == e + 1 && j == 5) {
                                if (myreviewloop.equals("0") || myreviewloop.equals("")) {
                                    v.setText("");
                                } else {
                                    v.setText(myreviewloop);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }

                        }
                    }
                }
                for (int e = 0; e < avgreviewlist.size(); e++) {
                    avgreviewloop = avgreviewlist.get(e);
                    if (i == 0 && j == 0) {
                    } else {
                        if (i == 0) {
                            v.setText(column[j - 1]);
                        } else {
                            if (i == e + 1 && j == 6) {
                                if (avgreviewloop.equals("0") || avgreviewloop.equals("")) {
                                    v.setText("");
                                } else {
                                    v.setText(avgreviewloop);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }

                        }
                    }
                }

                // For a matching cell this shows "NA" when the value is "0" or empty and the word
                // "Prescription" otherwise, in dark blue and clickable either way.
                for (int e = 0; e < prescriptionlist.size(); e++) {
                    prescriptionloop = prescriptionlist.get(e);
                    if (i == 0 && j == 0) {
                    } else {
                        if (i == 0) {
                            v.setText(column[j - 1]);
                        } else {
                            if (i == e + 1 && j == 7) {
                                if (prescriptionloop.equals("0") || prescriptionloop.equals("")) {
                                    v.setText("NA");
                                } else {
                                    v.setText("Prescription");
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                                v.setTextColor(Color.parseColor("#002653"));
                                // Hands a value to WebViewDoctor through the LOGINCHECK
                                // preferences under "imageweb" rather than through the intent,
                                // then finishes this activity.
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                                        editor = sharedpreferences.edit();
                                        editor.putString("imageweb", prescriptionloop).apply();
                                        Intent i1 = new Intent(DoctorCallRecordsActivity.this, WebViewDoctor.class);
                                        startActivity(i1);
                                        finish();
                                    }

                                });
                            }

                        }
                    }
                }
                // All cells share one rowParams object, so they get the same margins and weight.
                rowLayout.addView(v, rowParams);
            }
            myTable.addView(rowLayout, tableParams);
        }
        return myTable;
    }

    @Override
    public void onBackPressed() {
        // Same destination as the back button and the toolbar's up arrow.
        Intent i = new Intent(DoctorCallRecordsActivity.this, DoctorWelcomeNavigation.class);
        startActivity(i);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow appears because onCreate calls setDisplayHomeAsUpEnabled(true).
        if (id == android.R.id.home) {
            Intent i = new Intent(DoctorCallRecordsActivity.this, DoctorWelcomeNavigation.class);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads upcoming consultations; it follows getcallrecord's response rules but fills
     * futurelinear with a two-column table.
     */
    class getfutureconsultation extends AsyncTask<Void, Void, Void> {
        String jsonStr1, chech_code1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                ServiceHandler sh = new ServiceHandler();
                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("docid", userid));
                jsonStr1 = sh.makeServiceCall(viewfutureconsultationURL, ServiceHandler.POST, params);
                JSONObject json1 = new JSONObject(jsonStr1);
                chech_code1 = json1.getString("responsecode");
                // Each element supplies one date and one patient name, added at the same index of
                // the two lists.
                JSONArray fconslt_arr = json1.getJSONArray("fconslt_arr");
                for (int i = 0; i < fconslt_arr.length(); i++) {
                    futuredatelist.add(fconslt_arr.getJSONObject(i).getString("date"));
                    futurepatientlist.add(fconslt_arr.getJSONObject(i).getString("patient_name"));
                }
            } catch (Exception e) {
                // "500" comes without the array; a "100" whose records cannot be read has failed.
                if ("100".equals(chech_code1)) {
                    chech_code1 = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            if (jsonStr1 == null || chech_code1 == null) {
                new MaterialDialog.Builder(DoctorCallRecordsActivity.this)
                        .title(R.string.alert)
                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                        .positiveText(R.string.ok)
                        .show();
            } else {
                if (chech_code1.equals("100")) {
                    // The check uses futurepatientlist, while the row count below uses
                    // futuredatelist.size(). Both are filled per element, and a parse that stopped
                    // midway does not get here, so they match.
                    if (futurepatientlist.isEmpty() || futurepatientlist.get(0).equals("") || futurepatientlist.get(0).equals(null)) {
                    } else if (!(futurepatientlist.get(0).equals(null))) {
                        ScrollView scroll = new ScrollView(DoctorCallRecordsActivity.this);
                        LinearLayout linearLayout = new LinearLayout(DoctorCallRecordsActivity.this);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        scroll.addView(linearLayout);
                        // The nesting matches the past table, but it goes into futurelinear.
                        futurelinear.addView(scroll);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout layout = new LinearLayout(DoctorCallRecordsActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layoutParams.setMargins(0, 0, 0, 0);
                        // Rows are futuredatelist.size() plus the header; cl2 of 3 gives the blank
                        // column and the two data columns.
                        TableLayout consultationTable = createFutureConsultationTableLayout(row2, column2, futuredatelist.size(), cl2);
                        final HorizontalScrollView horizontalView = new HorizontalScrollView(DoctorCallRecordsActivity.this);
                        horizontalView.addView(consultationTable);
                        horizontalView.setLayoutParams(layoutParams);
                        layout.addView(horizontalView);
                        linearLayout.addView(layout);
                    }
                } else if (!chech_code1.equals("500")) {
                    new MaterialDialog.Builder(DoctorCallRecordsActivity.this)
                            .title(R.string.alert)
                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                            .positiveText(R.string.ok)
                            .show();
                }
            }
        }
    }

    /**
     * Same grid rules as createPreviousConsultationTableLayout: rl2 + 1 rows and cl2 cells, with
     * row 0 as the header and column 0 blank. Column 1 shows the date and column 2 the patient.
     */
    private TableLayout createFutureConsultationTableLayout(String[] row, String[] column, int rl2, int cl2) {
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams();
        TableLayout myTable = new TableLayout(this);
        myTable.setBackgroundColor(Color.BLACK);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams();
        rowParams.setMargins(2, 2, 2, 2);
        rowParams.weight = 5f;
        for (int i = 0; i < rl2 + 1; i++) {
            TableRow rowLayout = new TableRow(this);
            rowLayout.setBackgroundResource(R.color.button_color);
            for (int j = 0; j < cl2; j++) {
                TextView v = new TextView(this);
                v.setBackgroundColor(Color.WHITE);
                v.setGravity(Gravity.CENTER);
                // As in the past table, this loop also styles the header cells; it runs only when
                // futuredatelist has entries.
                for (int e = 0; e < futuredatelist.size(); e++) {
                    futuredateloop = futuredatelist.get(e);
                    if (i == 0 && j == 0) {

                    } else {
                        if (i == 0) {
                            v.setTextColor(Color.parseColor("#ffffff"));
                            v.setTypeface(v.getTypeface(), Typeface.BOLD);
                            v.setBackgroundResource(R.color.button_bgcolor);
                            v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                        } else if (j != 0) {
                            if (i == e + 1 && j == 1) {
                                if (futuredateloop.equals("Select") || futuredateloop.equals("")) {
                                    v.setText("");
                                } else {
                                    // Show only the date part, dropping the time
                                    String[] parts = futuredateloop.split(" ");

                                    v.setText(parts[0]);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }
                        }

                    }
                }

                for (int e = 0; e < futurepatientlist.size(); e++) {
                    futurepatientloop = futurepatientlist.get(e);
                    if (i == 0 && j == 0) {
                    } else {
                        if (i == 0) {
                            // Row 0 gets column2[j - 1]: " Date " at j = 1 and " Patient " at j =
                            // 2.
                            v.setText(column[j - 1]);
                        } else {
                            if (i == e + 1 && j == 2) {
                                if (futurepatientloop.equals("Select") || futurepatientloop.equals("")) {
                                    v.setText("");
                                } else {
                                    v.setText(futurepatientloop);
                                    v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                }
                            }

                        }
                    }
                }

                rowLayout.addView(v, rowParams);
            }
            myTable.addView(rowLayout, tableParams);
        }
        return myTable;
    }

    /**
     * Loads patient comments, saves them to preferences and shows them in listView through
     * CommentsListAdapter.
     */
    class getcommentslist extends AsyncTask<Void, Void, Void> {
        String jsonStr1, chech_code1;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                ServiceHandler sh = new ServiceHandler();
                ArrayList<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("docid", userid));
                jsonStr1 = sh.makeServiceCall(viewcommentslistURL, ServiceHandler.POST, params);
                JSONObject json1 = new JSONObject(jsonStr1);
                chech_code1 = json1.getString("responsecode");
                // Each element gives a date, a patient name and a comment, kept at the same index
                // in the three lists.
                JSONArray pcom_arr = json1.getJSONArray("pcom_arr");
                for (int i = 0; i < pcom_arr.length(); i++) {
                    commentsdatelist.add(pcom_arr.getJSONObject(i).getString("date"));
                    commentpatientlist.add(pcom_arr.getJSONObject(i).getString("patient_name"));
                    commentslist.add(pcom_arr.getJSONObject(i).getString("comments"));
                }
            } catch (Exception e) {
                // "500" comes without the array; a "100" whose records cannot be read has failed.
                if ("100".equals(chech_code1)) {
                    chech_code1 = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void args) {
            super.onPostExecute(args);
            if (jsonStr1 == null || chech_code1 == null) {
                new MaterialDialog.Builder(DoctorCallRecordsActivity.this)
                        .title(R.string.alert)
                        .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                        .positiveText(R.string.ok)
                        .show();
            } else {
                // Unlike the two tables, there is no emptiness check here: a "100" with an empty
                // array still binds an adapter over empty lists.
                if (chech_code1.equals("100")) {
                    sharedpreferences = getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
                    editor = sharedpreferences.edit();
                    // String.valueOf on a list stores its bracketed, comma-separated form, so
                    // entries "x" and "y" are saved as "[x, y]".
                    editor.putString("DateList", String.valueOf(commentsdatelist)).apply();
                    editor.putString("PatientList", String.valueOf(commentpatientlist)).apply();
                    editor.putString("CommentsList", String.valueOf(commentslist)).apply();
                    // The adapter is given the lists themselves, not the strings just saved.
                    commentsListAdapter = new CommentsListAdapter(DoctorCallRecordsActivity.this, commentsdatelist, commentpatientlist, commentslist);
                    listView.setAdapter(commentsListAdapter);
                } else if (!chech_code1.equals("500")) {
                    new MaterialDialog.Builder(DoctorCallRecordsActivity.this)
                            .title(R.string.alert)
                            .content(R.string.ItseemsyourInternetconnectionkisnotavailable)
                            .positiveText(R.string.ok)
                            .show();
                }
            }
        }
    }
}
