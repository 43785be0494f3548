/*
 * Drives FindDoctorActivity under Robolectric against the inherited server's seeded tables. It
 * checks the doctor rows, the detail dialog a row tap opens, paging through days of time slots,
 * and what a slot tap does. Every test first calls open, which logs in, builds the activity and
 * stores it and its list in the fields the helpers read. The helpers wait by polling idleUntil
 * with a condition: rows present, no progress dialog showing, or the slot grid equal to the
 * expected times. Expected slots are computed from the seeded slots table by English weekday name,
 * so the assertions hold on any run date.
 */
package com.obberel.AMC;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.NetworkDispatcher;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import adapter.DoctorListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in patient finds a doctor (FindDoctorActivity + DoctorListAdapter) and picks a slot. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorActivityTest extends AppTest {

    /**
     * Set by open; row, tapDoctor, map and the intent checks all read it, so open must run first.
     */
    private FindDoctorActivity activity;
    private ListView list;

    @Test
    public void patientFindsDoctorSeesDetailsBrowsesDaysAndBooksFreeSlot() throws Exception {
        open();
        ListAdapter rows = list.getAdapter();
        assertTrue(rows instanceof DoctorListAdapter);
        assertEquals(3, rows.getCount());
        View first = row(0);
        assertEquals("Dr. Sara Haddad", text(first, R.id.name));
        assertEquals("Cardiology", text(first, R.id.specialisation));
        assertEquals("100", text(first, R.id.fees));
        // Zero tolerance: the rating must be exactly 4 stars.
        assertEquals(4f, ((RatingBar) first.findViewById(R.id.ratingBar)).getRating(), 0f);

        Dialog d = tapDoctor(0);
        assertEquals("Dr. Sara Haddad", text(d, R.id.txtName));
        assertEquals("12 Beach Road, Dubai", text(d, R.id.project_location));
        assertEquals("Hospital", text(d, R.id.txtWorkAt));
        assertEquals("City Heart Clinic", text(d, R.id.clinic));
        // Fees are read in the order video, clinic, home, international, matching the four fee
        // layouts checked just below.
        assertEquals(Arrays.asList("100", "150", "250", "300"), Arrays.asList(text(d, R.id.textvid),
                text(d, R.id.txtclinic), text(d, R.id.txtHome), text(d, R.id.txtinternational)));
        for (int id : new int[]{R.id.layoutvideofess, R.id.layoutclinicfess, R.id.layouthomefess, R.id.layoutinternationalfess}) {
            assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, d.findViewById(R.id.notdoctornotavail).getVisibility());
        // all joins every text under the education block with single spaces, so one row's year,
        // field, university and degree read as one string.
        assertTrue(all(d.findViewById(R.id.avglinear)).contains("2005 Cardiology University of Cairo MBBS"));
        assertTrue(all(d.findViewById(R.id.avglinearBoard)).contains("Board of Cardiology"));
        assertTrue(all(d.findViewById(R.id.avglinearMembership)).contains("Emirates Cardiac Society"));
        assertTrue(all(d.findViewById(R.id.avglinearAward)).contains("Best Cardiologist"));
        // The map fragment belongs to the activity, so this map is shared by every dialog the
        // activity opens.
        List<Marker> markers = map().getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Hospital", markers.get(0).getTitle());
        // A tight tolerance, so the marker must sit at the seeded latitude and not merely near it.
        assertEquals(25.2048, markers.get(0).getPosition().latitude, 1e-9);

        // Today's slots; previous is hidden on today; next shows tomorrow's, previous comes back.
        Calendar day = Calendar.getInstance();
        // The default locale is used here, unlike weekday, so this matches only if the dialog also
        // formats the date in the default locale.
        assertEquals(new SimpleDateFormat("E, MMM d, yyyy").format(day.getTime()), text(d, R.id.date));
        // No wait is needed, because tapDoctor returned only once no progress dialog was showing.
        assertEquals(slots("1", day), grid(d));
        assertEquals(View.GONE, d.findViewById(R.id.prevoius).getVisibility());
        d.findViewById(R.id.next).performClick();
        // day is moved in step with the dialog, so the expected slots and date follow each page.
        day.add(Calendar.DATE, 1);
        // The grid is refilled after the click rather than during it, so the test polls until it
        // matches the new day's times.
        waitSlots(d, slots("1", day));
        assertEquals(new SimpleDateFormat("E, MMM d, yyyy").format(day.getTime()), text(d, R.id.date));
        assertEquals(View.VISIBLE, d.findViewById(R.id.prevoius).getVisibility());

        // A free slot of the shown day opens BookAppoinment with the slot's date and time.
        tapSlot(d, 1);
        // getNextStartedActivity also removes the intent it returns, so later checks see only
        // intents started afterwards.
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookAppoinment.class.getName(), book.getComponent().getClassName());
        // BookDate is the shown day as yyyy-MM-dd, a space, the slot time and ":00"; for example,
        // slot 10:30 ends in "10:30:00".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + slots("1", day).get(1) + ":00",
                book.getStringExtra("BookDate"));

        // Paging back to today must hide previous again, so the dialog never offers days before
        // today.
        d.findViewById(R.id.prevoius).performClick();
        day.add(Calendar.DATE, -1);
        waitSlots(d, slots("1", day));
        assertEquals(View.GONE, d.findViewById(R.id.prevoius).getVisibility());

        // Close dismisses; the list can be tapped again and the next dialog starts on today.
        d.findViewById(R.id.close).performClick();
        assertFalse(d.isShowing());
        Dialog again = tapDoctor(0);
        assertTrue(again != d && again.isShowing());
        // day is back on today after the -1, so a fresh dialog must start on today's slots.
        assertEquals(slots("1", day), grid(again));
        // Reopening must not add a second marker to the shared map.
        assertEquals(1, map().getMarkers().size());
    }

    @Test
    public void feeRulesBookedSlotAndDoctorWithoutBookings() throws Exception {
        Calendar today = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
        String booked = slots("1", today).get(0);
        // Seeded before open so the screen sees it: doctor 1 is booked at today's first slot.
        server.tables.get("bookings").add(row("docid", "1", "patientid", "102", "bookingdatetime", date + " " + booked + ":00"));
        // Gives doctor 3 one slot today, so position 0 exists to tap in that dialog.
        server.tables.get("slots").add(row("docid", "3", "day", weekday(today), "times", "12:00"));
        open();

        // Today: a booked slot is painted red and tapping it only alerts; the free one books.
        Dialog d = tapDoctor(0);
        GridView grid = (GridView) d.findViewById(R.id.gridviewTime);
        // Passing a null convertView builds a fresh cell, so its background reflects the booked
        // state directly.
        assertEquals(Color.RED, ((ColorDrawable) grid.getAdapter().getView(0, null, grid).getBackground()).getColor());
        tapSlot(d, 0);
        // A null intent means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Sorry, This Appointment is already booked", alert());
        tapSlot(d, 1);
        assertEquals(date + " " + slots("1", today).get(1) + ":00",
                shadowOf(activity).getNextStartedActivity().getStringExtra("BookDate"));
        d.findViewById(R.id.close).performClick();

        // Doctor 2: the ways offered with "no" are hidden; no profile rows give the no-data texts.
        d = tapDoctor(1);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layoutvideofess).getVisibility());
        assertEquals("80", text(d, R.id.textvid));
        assertEquals("200", text(d, R.id.txtHome));
        assertEquals(View.GONE, d.findViewById(R.id.layoutclinicfess).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.layoutinternationalfess).getVisibility());
        for (int id : new int[]{R.id.educationNodata, R.id.boardNoData, R.id.memberNoData, R.id.awardNoData}) {
            assertEquals(View.VISIBLE, d.findViewById(id).getVisibility());
        }
        d.findViewById(R.id.close).performClick();

        // Doctor 3 takes no bookings ("300"): fees hidden, the notice shown, a slot tap alerts.
        d = tapDoctor(2);
        // The whole fee block is hidden, not the single fee rows.
        assertEquals(View.GONE, d.findViewById(R.id.layout_avail).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.notdoctornotavail).getVisibility());
        tapSlot(d, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.doctornotavailable), alert());
    }

    @Test
    public void doctorWithoutReviewsShowsNoStars() throws Exception {
        // One review is empty and one is the literal text "null"; both must give zero stars rather
        // than a parse failure.
        server.tables.get("doctors").get(0).put("pReview", "");
        server.tables.get("doctors").get(1).put("pReview", "null");
        open();
        assertEquals(0f, ((RatingBar) row(0).findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(0f, ((RatingBar) row(1).findViewById(R.id.ratingBar)).getRating(), 0f);

        // The dialog loads to the end (today's slots, no progress dialog left) with no stars.
        for (int i = 0; i < 2; i++) {
            Dialog d = tapDoctor(i);
            assertEquals(0f, ((RatingBar) d.findViewById(R.id.ratingBar)).getRating(), 0f);
            // This relies on doctor index i having docid i + 1 in the seed.
            assertEquals(slots(String.valueOf(i + 1), Calendar.getInstance()), grid(d));
            d.findViewById(R.id.close).performClick();
        }
    }

    @Test
    public void detailsAndDayChangesReuseOneRequestQueue() throws Exception {
        open();
        Dialog d = tapDoctor(0);
        // Starting a Volley RequestQueue spawns live NetworkDispatcher threads, so an unchanged
        // count after paging and a second dialog shows that no extra queue was started.
        int workers = volleyWorkers();
        Calendar day = Calendar.getInstance();
        d.findViewById(R.id.next).performClick();
        day.add(Calendar.DATE, 1);
        waitSlots(d, slots("1", day));
        d.findViewById(R.id.prevoius).performClick();
        day.add(Calendar.DATE, -1);
        waitSlots(d, slots("1", day));
        d.findViewById(R.id.close).performClick();
        tapDoctor(1);
        assertEquals(workers, volleyWorkers());
    }

    private static int volleyWorkers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof NetworkDispatcher && t.isAlive()) {
                n++;
            }
        }
        return n;
    }

    private void open() throws Exception {
        login("101", "2");
        // setup runs create through resume, so the list's adapter is attached before the wait.
        activity = Robolectric.buildActivity(FindDoctorActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.doctorlist);
        // Rows are filled after the doctors reply, so the test waits for the first child view.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
    }

    /** The shown row of doctor i (scrolled to). */
    private View row(int i) throws Exception {
        list.setSelection(i);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        // The list holds children only for visible rows, so the child index is the position minus
        // the first visible one.
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Taps row i and waits until the detail dialog has loaded (its progress dialogs gone). */
    private Dialog tapDoctor(int i) throws Exception {
        row(i).performClick();
        final Dialog[] found = new Dialog[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Any showing progress dialog keeps the wait going even if the detail dialog has
                // already been found; among detail dialogs, the last showing one wins.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d instanceof ProgressDialog) {
                        return false;
                    }
                    if (d.isShowing() && d.findViewById(R.id.gridviewTime) != null) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private void waitSlots(final Dialog d, final List<String> expected) throws Exception {
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return grid(d).equals(expected);
            }
        });
    }

    private void tapSlot(Dialog d, int position) {
        GridView grid = (GridView) d.findViewById(R.id.gridviewTime);
        // The item view is null, and the position doubles as the row id.
        grid.performItemClick(null, position, position);
    }

    private static List<String> grid(Dialog d) {
        ListAdapter a = ((GridView) d.findViewById(R.id.gridviewTime)).getAdapter();
        List<String> out = new ArrayList<String>();
        // A missing adapter yields an empty list rather than an exception, so waitSlots can poll
        // before the grid is set up.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add((String) a.getItem(i));
        }
        return out;
    }

    /** The seeded slot times of a doctor on the weekday of a date. */
    private List<String> slots(String docid, Calendar day) {
        // The first row matching both docid and weekday wins; its times are split on commas, and
        // no match gives an empty list.
        for (Map<String, String> r : server.tables.get("slots")) {
            if (docid.equals(r.get("docid")) && weekday(day).equals(r.get("day"))) {
                return Arrays.asList(r.get("times").split(","));
            }
        }
        return new ArrayList<String>();
    }

    private static String weekday(Calendar day) {
        // English is forced so names such as "Mon" match the seeded day values whatever the
        // default locale.
        return new SimpleDateFormat("E", Locale.ENGLISH).format(day.getTime());
    }

    private GoogleMap map() {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(new OnMapReadyCallback() {
                    public void onMapReady(GoogleMap googleMap) {
                        map[0] = googleMap;
                    }
                });
        // The result is non-null only because the callback runs before getMapAsync returns in this
        // environment.
        return map[0];
    }

    private static String alert() {
        // The latest dialog must be a MaterialDialog, or the cast fails.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static String text(Object parent, int id) {
        View v = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** Every text under a view, in order, joined by spaces and trimmed. */
    private static String all(View v) {
        // Text views are leaves; empty texts are skipped below, so there are no double spaces.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().trim();
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = all(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) {
                s.append(s.length() > 0 ? " " : "").append(t);
            }
        }
        return s.toString();
    }

    /**
     * Arguments are key, value pairs; an odd count throws on the last key.
     */
    private static Map<String, String> row(String... kv) {
        Map<String, String> r = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put(kv[i], kv[i + 1]);
        }
        return r;
    }
}
