/*
 * Tests the doctor's call button and the push handling in MyFirebaseMessagingService with
 * Robolectric. bookingScreen logs in a doctor and opens the upcoming-consultation screen for one
 * booking, and call clicks its call button and returns the intent of the call screen it starts.
 * deliver replays a push's data map as extras on a new MyFirebaseMessagingService, and pushOpens
 * also returns the screen that push starts from the application. The tests compare the push
 * recorded in server.messages, the booking, user and vidyo rows in the server's tables, the posted
 * notifications and the opened screen's extras. One test first runs the doctor's call and then
 * logs in as the patient, so the recorded push is handled on the patient's side.
 */
package com.obberel.AMC;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import vidyoconnector.MainActivity1;
import vidyoconnector.MainActivity2;
import vidyoconnector.MainActivity3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's call button (Makecall) and push handling in MyFirebaseMessagingService. */
@RunWith(RobolectricTestRunner.class)
public class CallAndPushTest extends AppTest {

    /** The upcoming-consultation screen of seed booking 1 (patient 101), opened by doctor 1. */
    private DoctorAccountFutureConsultationDetails bookingScreen(String pid) {
        // login returns the preferences it writes to, and the doctor's display name is committed
        // there at once because the call test expects it back as vdocname in the sent push.
        login("1", "3").edit().putString("UserName", "Dr. Sara Haddad").commit();
        // Only vpid varies, so the failure test can use a patient who has no push token (103) with
        // the same booking.
        Intent i = new Intent(context, DoctorAccountFutureConsultationDetails.class).putExtra("vbookid", "1")
                .putExtra("vpid", pid).putExtra("vdid", "1").putExtra("vshare", "0").putExtra("vmeet", "Video")
                .putExtra("vpphone", "+971500000101").putExtra("vpurpose", "Follow-up")
                .putExtra("vcondition", "Mild chest pain").putExtra("vfees", "100").putExtra("vpayment", "Stripe")
                .putExtra("vbookdate", "2030-01-07 10:00:00").putExtra("vcreatedate", "2029-12-20 08:30:00")
                .putExtra("vstatus", "1").putExtra("vimages", "").putExtra("vpnamw", "Omar Saleh");
        // setup() runs the whole create, start and resume cycle, so the call button is laid out
        // and takes clicks.
        return Robolectric.buildActivity(DoctorAccountFutureConsultationDetails.class, i).setup().get();
    }

    /** Clicks the call button and waits for the call screen; returns its intent. */
    private Intent call(final DoctorAccountFutureConsultationDetails screen) throws Exception {
        // The click does its work in the background, so the started activity is polled for instead
        // of being read at once.
        screen.findViewById(R.id.call_patient).performClick();
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // peek leaves the intent queued while polling; get removes it, so a later read sees only
        // activities started after this one.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Delivers a push as the Firebase stand-in does: the service started with the data as extras. */
    private void deliver(Map<String, String> data) {
        // The intent names the service class directly, so no intent filter is involved.
        Intent push = new Intent(context, MyFirebaseMessagingService.class);
        for (Map.Entry<String, String> e : data.entrySet()) {
            // "to" is the address of the recorded message and is not part of its data, so it is
            // left out of the extras.
            if (!e.getKey().equals("to")) {
                push.putExtra(e.getKey(), e.getValue());
            }
        }
        // startCommand(0, 1) passes the intent to onStartCommand with flags 0 and start id 1, so
        // the service handles the push in this call.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    /**
     * Builds a map from alternating keys and values: data("a", "1", "b", "2") gives {a=1, b=2},
     * and an odd trailing key is dropped because the loop needs i + 1 in range.
     */
    private static Map<String, String> data(String... keysAndValues) {
        // Insertion order decides the order of the extras in deliver; map equality in the
        // assertions ignores order.
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Delivers the push and waits for the screen it opens; returns its intent. */
    private Intent pushOpens(Map<String, String> data) throws Exception {
        deliver(data);
        // The service starts screens from the application context, so the started activity is read
        // from the Application's shadow rather than from an activity.
        idleUntil(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
        return shadowOf((Application) context).getNextStartedActivity();
    }

    private List<Notification> notifications() {
        // Returns every notification posted in the test so far, read from the
        // NotificationManager's shadow.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Map<String, String> lastRow(String table) {
        List<Map<String, String>> rows = server.table(table);
        // Returns the newest row, such as the vidyo token issued last; an empty table makes
        // get(-1) throw IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    @Test
    public void callButtonSendsPatientPushMarksBookingCallingAndOpensCallScreen() throws Exception {
        // One click must send one push to patient 101, mark the booking as calling and open
        // MainActivity3 as user1 in room1.
        Intent screen = call(bookingScreen("101"));

        // The recorded push includes its "to" address, so the expected map carries it as well.
        Map<String, String> sent = server.messages.get(0);
        assertEquals(data("to", "fcm-token-patient-101", "userto", "patient", "title", "Patient",
                "text", "Calling From Doctor", "room", "room1", "vdid", "1", "vpid", "101", "vbookid", "1",
                "vdocname", "Dr. Sara Haddad", "curUserId", "1"), sent);
        // Row 0 of bookings is booking 1, the booking the screen was opened for.
        assertEquals("yes", server.table("bookings").get(0).get("calling"));
        assertEquals(MainActivity3.class.getName(), screen.getComponent().getClassName());
        // The call screen must carry the token issued for this call, which is the token in the
        // newest vidyo row.
        assertEquals(lastRow("vidyo").get("token"), screen.getStringExtra("vtoken"));
        assertEquals("user1", screen.getStringExtra("vuser"));
        assertEquals("room1", screen.getStringExtra("vroom"));
        assertEquals("1", screen.getStringExtra("vbookid"));
        assertEquals("101", screen.getStringExtra("vpid"));
        assertEquals("1", screen.getStringExtra("vdid"));
        assertEquals("Video", screen.getStringExtra("vmeet"));
        assertEquals("Omar Saleh", screen.getStringExtra("vpnamw"));
        assertEquals("2030-01-07 10:00:00", screen.getStringExtra("vbookdate"));
    }

    @Test
    public void failedTokenLookupOrSendShowsAlertAndCallsNobody() throws Exception {
        // Patient 103 has no push token; then patient 101 with FCM's send address answering 404.
        for (String pid : new String[] {"103", "101"}) {
            // The FCM send address is read from the webservice_url preferences under fcm_url, so
            // it is pointed at a missing path only for the second pass.
            if (pid.equals("101")) {
                context.getSharedPreferences("webservice_url", Context.MODE_PRIVATE).edit()
                        .putString("fcm_url", server.base() + "fcm/none").commit();
            }
            bookingScreen(pid).findViewById(R.id.call_patient).performClick();
            // The alert comes after background work, so the test waits until a MaterialDialog is
            // both the latest dialog and showing.
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
            MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(context.getString(R.string.ItseemsyourInternetconnectionkisnotavailable),
                    alert.getContentView().getText().toString());
            // Dismissing the alert makes the next pass wait for a new alert that is showing, not
            // for this one.
            alert.dismiss();
            assertTrue(server.messages.isEmpty());
            // The calling flag stays unset when no push went out.
            assertNull(server.table("bookings").get(0).get("calling"));
        }
    }

    @Test
    public void patientPushFromTheCallOpensPatientCallScreen() throws Exception {
        // The doctor's call runs first so that a real push payload is recorded; the login then
        // switches to patient 101 (type 2), and that push is delivered to this patient.
        call(bookingScreen("101"));
        login("101", "2");

        Intent screen = pushOpens(server.messages.get(0));

        Notification shown = notifications().get(0);
        assertEquals("Patient", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Calling From Doctor", shown.extras.getString(Notification.EXTRA_TEXT));
        // Row 2 of users is checked as the patient's row; receiving the call marks it busy.
        assertEquals("yes", server.table("users").get(2).get("busy"));
        assertEquals(MainActivity3.class.getName(), screen.getComponent().getClassName());
        // The patient's push causes a new vidyo token to be issued for user101, and that is the
        // token the call screen receives.
        assertEquals("user101", lastRow("vidyo").get("username"));
        assertEquals(lastRow("vidyo").get("token"), screen.getStringExtra("vtoken"));
        assertEquals("user101", screen.getStringExtra("vuser"));
        assertEquals("room1", screen.getStringExtra("vroom"));
        assertEquals("1", screen.getStringExtra("vdid"));
        assertEquals("101", screen.getStringExtra("vpid"));
        assertEquals("1", screen.getStringExtra("vbookid"));
        assertEquals("1", screen.getStringExtra("curUserId"));
        assertEquals("Dr. Sara Haddad", screen.getStringExtra("vdocname"));
        // The location extras come from the geo-IP lookup the service makes; the values checked
        // here are the ones the test server answers with.
        assertEquals("United Arab Emirates", screen.getStringExtra("country"));
        assertEquals("Dubai", screen.getStringExtra("city"));
        assertEquals("AE", screen.getStringExtra("countryCode"));
        assertEquals(25.2048, screen.getDoubleExtra("latitude", 0), 0.0001);
        assertEquals(55.2708, screen.getDoubleExtra("longtidue", 0), 0.0001);
        assertEquals("Local Loopback", screen.getStringExtra("isp"));
    }

    @Test
    public void callPushesOpenTheirScreenWithTokenBusyFlagAndLocation() throws Exception {
        login("1", "3");
        // Each pair is a userto value and the screen class its push must open.
        String[][] cases = {{"ambulance", MainActivity2.class.getName()}, {"emergency", MainActivity2.class.getName()},
                {"ward", MainActivity1.class.getName()}, {"ambulanceAgain", MainActivity2.class.getName()},
                {"emergencyAgain", MainActivity2.class.getName()}, {"wardAgain", MainActivity2.class.getName()}};
        for (String[] c : cases) {
            // Busy is reset before each push so the busy check below shows that this push set it.
            server.table("users").get(0).put("busy", "no");
            Intent screen = pushOpens(data("userto", c[0], "title", "Call", "text", "Join", "room", "room9", "curUserId", "7"));
            // c[0] is the assertion message, which names the failing case.
            assertEquals(c[0], c[1], screen.getComponent().getClassName());
            assertEquals(c[0], screen.getStringExtra("vtype"));
            assertEquals("room9", screen.getStringExtra("vroom"));
            assertEquals(lastRow("vidyo").get("username"), screen.getStringExtra("vuser"));
            assertEquals(lastRow("vidyo").get("token"), screen.getStringExtra("vtoken"));
            assertEquals(c[0], "7", screen.getStringExtra("curUserId"));
            assertEquals("yes", server.table("users").get(0).get("busy"));
            assertEquals("Dubai", screen.getStringExtra("city"));
        }
        // Each call push posts one notification besides opening its screen.
        assertEquals(cases.length, notifications().size());

        // The geo-IP service does not know the address: the call screen still opens, with the fixed location.
        System.setProperty("geoip.url", server.base() + "geoip/192.0.2.1");
        Intent screen = pushOpens(data("userto", "emergency", "title", "Call", "text", "Join", "room", "room9", "curUserId", "7"));
        assertEquals(MainActivity2.class.getName(), screen.getComponent().getClassName());
        assertEquals(lastRow("vidyo").get("token"), screen.getStringExtra("vtoken"));
        // With no lookup data, every string location key carries the same fixed country value.
        for (String key : new String[] {"country", "city", "countryCode", "region", "timezone", "isp"}) {
            assertEquals(key, "United Arab Emirates", screen.getStringExtra(key));
        }
        // The fixed coordinates are compared with delta 0, so they must be exactly 33.3.
        assertEquals(33.3, screen.getDoubleExtra("latitude", 0), 0);
        assertEquals(33.3, screen.getDoubleExtra("longtidue", 0), 0);
    }

    @Test
    public void remindersOpenSplashAndPushesWithoutTokenOrTypeOpenNothing() throws Exception {
        login("1", "3");
        // Each row is a reminder's userto value, the key its name travels under, and the name the
        // notification text must contain.
        String[][] reminders = {{"d_alert_hour", "pnam", "Omar Saleh"}, {"p_alert_hour", "dnam", "Dr. Sara Haddad"},
                {"d_alert_min", "pnam", "Maya Khoury"}, {"p_alert_min", "dnam", "Dr. Karim Nassar"}};
        for (String[] r : reminders) {
            deliver(data("userto", r[0], r[1], r[2]));
            // The notification is read straight after deliver with no wait, so reminders are
            // posted within the service's start call.
            Notification shown = notifications().get(notifications().size() - 1);
            assertEquals(context.getString(R.string.reminder), shown.extras.getString(Notification.EXTRA_TITLE));
            // The name is matched with a space on each side, so it must appear as a whole word
            // inside the reminder text.
            assertTrue(r[0], shown.extras.getString(Notification.EXTRA_TEXT).contains(" " + r[2] + " "));
            // Tapping a reminder opens SplashActivity, read from the intent saved in its
            // PendingIntent.
            assertEquals(SplashActivity.class.getName(),
                    shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        assertEquals(4, notifications().size());

        // No "userto": nothing at all.
        deliver(data("title", "Call", "text", "Join", "room", "room9"));
        assertEquals(4, notifications().size());

        // vidyo.php gives no token: the notification is all the user gets.
        final boolean[] asked = {false};
        // vidyo.php is replaced with a 500 answer that also records that it was asked, so the test
        // knows when the token request has been made.
        server.scripts.put("vidyo.php", p -> {
            asked[0] = true;
            return "{\"responsecode\":\"500\"}";
        });
        deliver(data("userto", "ward", "title", "Call", "text", "Join", "room", "room9", "curUserId", "7"));
        // The notification is posted before and independently of the token request.
        assertEquals(5, notifications().size());
        // Waits until the token request has reached the server, and then keeps idling the main
        // looper (about 2 s of looper time and 0.4 s of real time) so that any late result could
        // still start a screen.
        idleUntil(() -> asked[0]);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNull(shadowOf((Application) context).getNextStartedActivity());
        // Without a token no screen opens and busy is left at "no".
        assertEquals("no", server.table("users").get(0).get("busy"));
    }
}
