/*
 * Tests DoctorCallRecordsActivity, which fills a past-consultation table, an upcoming-consultation
 * table and a comments list from three server scripts. open logs a doctor in and lets the
 * background loads finish before the screen resumes, so the results are all handled together. rows
 * reads a built table as text, so a whole table is compared in one string. The tests check the
 * shown data, the comment lists saved to LOGINCHECK preferences, the connection alert for any
 * answer code other than "100" or "500" and for error pages, and that every way back starts
 * DoctorWelcomeNavigation and finishes the screen.
 */
package com.obberel.AMC;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import webservice.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's records screen (past and upcoming tables, comments) and its ways back. */
@RunWith(RobolectricTestRunner.class)
public class DoctorCallRecordsActivityTest extends AppTest {

    /**
     * Opens the screen for the logged-in doctor; its three tasks all finish before the main thread
     * gets to their results (as when it is busy drawing the first frame), then the screen is shown.
     */
    private DoctorCallRecordsActivity open(String doctor) throws Exception {
        login(doctor, "3");
        // Only create() runs here, so the loads have started but the screen is not yet resumed.
        ActivityController<DoctorCallRecordsActivity> c = Robolectric.buildActivity(DoctorCallRecordsActivity.class).create();
        final AtomicBoolean done = new AtomicBoolean();
        // AsyncTask.SERIAL_EXECUTOR runs one job at a time in submission order, so this marker
        // runs only after the jobs queued before it on that executor have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                done.set(true);
            }
        });
        // Busy-waits in steps of 10 ms until the marker has run.
        while (!done.get()) {
            Thread.sleep(10);
        }
        // The rest of the lifecycle runs only now, so the main thread handles all the finished
        // results in one go.
        return c.start().postCreate(null).resume().visible().get();
    }

    /** Rows of the table held in a container ("|"-joined cell texts), none if no table was built. */
    private static String rows(View holder) {
        // Follows first children down until a TableLayout or a leaf is reached, so a table wrapped
        // in layouts is still found.
        while (holder instanceof ViewGroup && !(holder instanceof TableLayout) && ((ViewGroup) holder).getChildCount() > 0) {
            holder = ((ViewGroup) holder).getChildAt(0);
        }
        // No table means the screen never built one for that section.
        if (!(holder instanceof TableLayout)) {
            return "";
        }
        StringBuilder s = new StringBuilder();
        TableLayout t = (TableLayout) holder;
        for (int i = 0; i < t.getChildCount(); i++) {
            TableRow r = (TableRow) t.getChildAt(i);
            // Column 0 is skipped; each other cell is followed by "|" and each row ends with a
            // newline, so a header gives " Date | Patient |".
            for (int j = 1; j < r.getChildCount(); j++) {
                s.append(((TextView) r.getChildAt(j)).getText()).append('|');
            }
            s.append('\n');
        }
        return s.toString();
    }

    @Test
    public void doctorSeesPastUpcomingAndCommentsThenBackButtonGoesHome() throws Exception {
        DoctorCallRecordsActivity a = open("1");
        // A review that is empty still keeps its cell, which gives "||".
        assertEquals(" Date | Patient | Type | Cost | My Review | Review |\n"
                + "2024-03-04|Omar Saleh|Video|100|Good patient|Very helpful|\n"
                + "2024-04-11|Maya Khoury|Clinic|150||Thank you|\n", rows(a.findViewById(R.id.calllinear)));
        assertEquals(" Date | Patient |\n2030-01-07|Omar Saleh|\n2030-01-08|Maya Khoury|\n",
                rows(a.findViewById(R.id.futurelinear)));
        ListView list = a.findViewById(R.id.list_id);
        assertEquals(2, list.getAdapter().getCount());
        // Builds row 1 straight from the adapter instead of waiting for the list to lay it out.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2024-04-12", ((TextView) row.findViewById(R.id.comment_date)).getText().toString());
        assertEquals("Maya Khoury", ((TextView) row.findViewById(R.id.comment_patient)).getText().toString());
        assertEquals("Friendly and on time.", ((TextView) row.findViewById(R.id.comment_text)).getText().toString());
        SharedPreferences saved = context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE);
        // Each comment list is saved as the toString of a list, as in "[a, b]".
        assertEquals("[2024-03-05, 2024-04-12]", saved.getString("DateList", null));
        assertEquals("[Omar Saleh, Maya Khoury]", saved.getString("PatientList", null));
        assertEquals("[Clear advice, thank you., Friendly and on time.]", saved.getString("CommentsList", null));
        // A successful load shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        a.findViewById(R.id.backButton).performClick();
        assertHome(a);
    }

    @Test
    public void codesOtherThan100ShowNothingOr500AlertAndEachTableFollowsItsOwnAnswer() throws Exception {
        // Doctor 2 has no records: "500" from all three scripts shows nothing, saves nothing.
        DoctorCallRecordsActivity a = open("2");
        // With "500" from every script, neither table is built.
        assertEquals("", rows(a.findViewById(R.id.calllinear)) + rows(a.findViewById(R.id.futurelinear)));
        // A null adapter means the comments list was never given data.
        assertNull(((ListView) a.findViewById(R.id.list_id)).getAdapter());
        assertNull(context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE).getString("DateList", null));
        assertNull(ShadowDialog.getLatestDialog());

        // A booking made with doctor 2 shows as upcoming while the other two scripts still answer "500".
        Map<String, String> booking = new HashMap<>();
        // A booking row added straight to the server's bookings table makes the upcoming script
        // answer for doctor 2.
        booking.put("patientid", "102");
        booking.put("docid", "2");
        booking.put("bookingdatetime", "2030-02-03 14:00:00");
        server.tables.get("bookings").add(booking);
        a = open("2");
        assertEquals(" Date | Patient |\n2030-02-03|Maya Khoury|\n", rows(a.findViewById(R.id.futurelinear)));
        assertEquals("", rows(a.findViewById(R.id.calllinear)));
        assertNull(ShadowDialog.getLatestDialog());

        // Any other code (here "200" for the past consultations of doctor 1) gives the connection alert.
        server.scripts.put("view-previous-consultation-2.php", p -> "{\"responsecode\":\"200\"}");
        a = open("1");
        assertEquals("", rows(a.findViewById(R.id.calllinear)));
        // The upcoming table still fills beside the failed past table.
        assertTrue(rows(a.findViewById(R.id.futurelinear)).contains("2030-01-07|Omar Saleh|"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof MaterialDialog && alert.isShowing());
        assertEquals(a.getString(R.string.ItseemsyourInternetconnectionkisnotavailable),
                ((MaterialDialog) alert).getContentView().getText().toString());
    }

    @Test
    public void errorPageFromAnyOfTheThreeScriptsGivesTheAlertAndTheOtherTwoStillShow() throws Exception {
        // Each pass breaks one script and expects the other two sections to show.
        String[] scripts = {"view-previous-consultation-2.php", "view-future-consultation.php", "view-patient-comments.php"};
        for (String script : scripts) {
            // put returns the script it replaced, which is restored at the end of the pass, so
            // each pass has exactly one broken script.
            WebServiceStub.Script kept = server.scripts.put(script, p -> "<html><body>Internal Server Error</body></html>");
            DoctorCallRecordsActivity a = open("1");
            Dialog alert = ShadowDialog.getLatestDialog();
            assertTrue(script, alert instanceof MaterialDialog && alert.isShowing());
            assertEquals(a.getString(R.string.ItseemsyourInternetconnectionkisnotavailable),
                    ((MaterialDialog) alert).getContentView().getText().toString());
            // The alert is dismissed so it cannot be taken for the next pass's alert.
            alert.dismiss();
            // The expected value is whether this pass broke the section's script: only that
            // section is empty.
            assertEquals(script, script.equals(scripts[0]), rows(a.findViewById(R.id.calllinear)).isEmpty());
            assertEquals(script, script.equals(scripts[1]), rows(a.findViewById(R.id.futurelinear)).isEmpty());
            assertEquals(script, script.equals(scripts[2]), ((ListView) a.findViewById(R.id.list_id)).getAdapter() == null);
            server.scripts.put(script, kept);
        }
    }

    @Test
    public void backKeyAndUpArrowGoHome() throws Exception {
        DoctorCallRecordsActivity a = open("1");
        // A full back press is a DOWN followed by an UP.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertHome(a);

        a = open("1");
        // The toolbar's up arrow is its ImageButton child, so every ImageButton in the toolbar is
        // clicked.
        ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertHome(a);
    }

    private static void assertHome(DoctorCallRecordsActivity a) {
        // Going home both starts DoctorWelcomeNavigation and finishes the records screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorWelcomeNavigation.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
