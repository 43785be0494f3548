/*
 * Tests DoctorProfileEducation, which loads years, specializations and four tables (education,
 * board, membership, awards) through a chain of requests and has an add form for each section.
 * open waits for the chain's dialog to close. add clicks a section's add button, waits for the
 * screen to finish itself and opens the intent it starts, because a successful add restarts the
 * screen. table and find read a section's rows from the views, storedRows counts the rows in the
 * server's four tables to show that nothing was stored, and Picked with pickable and pick supplies
 * a content URI for the image picker. Further tests cover the specialization saved on Continue,
 * the drawer items, exit and logout.
 */
package com.obberel.AMC;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorProfileEducationTest extends AppTest {
    /**
     * The four sections' containers, in the order education, board, membership, awards.
     */
    private static final int[] TABLES = {R.id.avglinear, R.id.avglinear2, R.id.avglinear3, R.id.avglinear4};

    /** Starts the screen for a logged-in doctor and waits until the load chain's dialog closes. */
    private DoctorProfileEducation open(Intent intent) throws Exception {
        // setup() starts the load chain, and the latest dialog right after it is that chain's
        // dialog.
        DoctorProfileEducation a = Robolectric.buildActivity(DoctorProfileEducation.class, intent).setup().get();
        final Dialog chain = ShadowDialog.getLatestDialog();
        // The screen is only ready once the chain's dialog stops showing.
        idleUntil(() -> !chain.isShowing());
        return a;
    }

    private DoctorProfileEducation open(String doctor) throws Exception {
        login(doctor, "3");
        return open(new Intent(context, DoctorProfileEducation.class));
    }

    /** Clicks a section's add button (the one next to its upload button; onAddField* in the layout). */
    private static void clickAdd(Activity a, int uploadButton) {
        ((ViewGroup) a.findViewById(uploadButton).getParent()).getChildAt(1).performClick();
    }

    /** Adds through a section's form and opens the screen it restarts. */
    private DoctorProfileEducation add(final DoctorProfileEducation a, int uploadButton) throws Exception {
        clickAdd(a, uploadButton);
        // A successful add finishes this screen and starts a new one.
        idleUntil(() -> a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(DoctorProfileEducation.class.getName(), again.getComponent().getClassName());
        return open(again);
    }

    private void fill(Activity a, int id, Object value) throws Exception {
        // An Integer selects a spinner position and a String goes into an EditText.
        if (value instanceof Integer) {
            ((Spinner) a.findViewById(id)).setSelection((Integer) value);
            // AdapterView delivers onItemSelected through the main looper, so an idle pass is run
            // before the next step depends on the selection.
            idleUntil(() -> true);
        } else {
            ((EditText) a.findViewById(id)).setText((String) value);
        }
    }

    /** A section's table, each row's cells joined by "|"; empty when the section shows none. */
    private static List<String> table(Activity a, int section) {
        List<String> rows = new ArrayList<String>();
        // Uses the first TableLayout found under the section; null leaves the list empty.
        TableLayout t = find(a.findViewById(section), TableLayout.class);
        for (int r = 0; t != null && r < t.getChildCount(); r++) {
            TableRow row = (TableRow) t.getChildAt(r);
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // Cells are trimmed and joined with "|", so a row whose first cell is empty starts
                // with "|".
                sb.append(c == 0 ? "" : "|").append(((TextView) row.getChildAt(c)).getText().toString().trim());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    private static <T> T find(View v, Class<T> type) {
        // A depth-first search that returns the first view of the type, checking the view itself
        // before its children.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private int storedRows() {
        int n = 0;
        for (String t : new String[] {"education", "board", "membership", "awards"}) {
            // Sums the rows of the four section tables; an unchanged sum means no add reached the
            // server.
            n += server.tables.get(t).size();
        }
        return n;
    }

    private static String alertText() {
        // Casts the latest dialog, so it throws ClassCastException if that dialog is not a
        // MaterialDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void loadChainFillsYearsSpecializationsTheSavedOneAndTheFourTables() throws Exception {
        DoctorProfileEducation a = open("1");
        for (int id : new int[] {R.id.y1, R.id.y2, R.id.y3, R.id.y4}) {
            Spinner years = a.findViewById(id);
            // Each year spinner has a placeholder followed by eight years.
            assertEquals(9, years.getCount());
            assertEquals("Year", years.getItemAtPosition(0));
            assertEquals("2024", years.getItemAtPosition(8));
        }
        Spinner special = a.findViewById(R.id.special);
        assertEquals(5, special.getCount());
        // The saved specialization is selected once the chain has finished.
        assertEquals("Cardiology", special.getSelectedItem());
        // Row 0 is the header; the education rows have an empty first cell and an empty copy cell
        // when no image was stored.
        assertEquals(Arrays.asList("|Degree|Speciality|Institute|Year|Copy", "|MBBS|Cardiology|University of Cairo|2005|",
                "|MD|Internal Medicine|American University of Beirut|2000|"), table(a, R.id.avglinear));
        assertEquals(Arrays.asList("|Title|Institute/Association|Year|Copy", "1|Board of Cardiology|Arab Board|2010|"),
                table(a, R.id.avglinear2));
        assertEquals(Arrays.asList("|Title|Institute/Association|Year|Copy", "1|Member|Emirates Cardiac Society|2015|"),
                table(a, R.id.avglinear3));
        assertEquals(Arrays.asList("|Title|Awarded By|Year|Copy", "1|Best Cardiologist|Dubai Health Forum|2020|"),
                table(a, R.id.avglinear4));

        // A doctor with no saved rows ("500" from the view scripts): no tables, no alert, placeholder kept.
        DoctorProfileEducation empty = open("2");
        for (int id : TABLES) {
            assertTrue(table(empty, id).isEmpty());
        }
        assertEquals("Select", ((Spinner) empty.findViewById(R.id.special)).getSelectedItem());
        // No MaterialDialog means no alert was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
    }

    @Test
    public void eachAddFormIsStoredAndShownAfterTheScreenRestarts() throws Exception {
        DoctorProfileEducation a = open("2");
        // Degree position 2 is shown as MD and stored as "2", while the year is stored as the
        // chosen year's label.
        fill(a, R.id.degree, 2);
        fill(a, R.id.specialityedit, "Dermatology");
        fill(a, R.id.institutedit, "Sorbonne");
        fill(a, R.id.y1, 3);
        // add returns the restarted screen, which is used from then on.
        a = add(a, R.id.upload_button);
        // Index 1 is the first row after the header.
        assertEquals("|MD|Dermatology|Sorbonne|2000|", table(a, R.id.avglinear).get(1));
        Map<String, String> stored = server.tables.get("education").get(server.tables.get("education").size() - 1);
        // An add without a picked image stores an empty image.
        assertEquals(Arrays.asList("2", "2", "2000", ""),
                Arrays.asList(stored.get("userid"), stored.get("degree"), stored.get("year"), stored.get("image")));

        fill(a, R.id.titleboard, "French Board");
        fill(a, R.id.titleinst, "Paris");
        fill(a, R.id.y2, 4);
        a = add(a, R.id.upload_button2);
        fill(a, R.id.titlemem, "Member");
        fill(a, R.id.titlaward, "Skin Society");
        fill(a, R.id.y3, 5);
        a = add(a, R.id.upload_button3);
        fill(a, R.id.awardtitle, "Prize");
        fill(a, R.id.awardinst, "Skin Forum");
        fill(a, R.id.y4, 6);
        a = add(a, R.id.upload_button4);
        // After four restarts the first education row is still there, and each section shows its
        // new row.
        assertEquals("|MD|Dermatology|Sorbonne|2000|", table(a, R.id.avglinear).get(1));
        assertEquals("1|French Board|Paris|2005|", table(a, R.id.avglinear2).get(1));
        assertEquals("1|Member|Skin Society|2010|", table(a, R.id.avglinear3).get(1));
        assertEquals("1|Prize|Skin Forum|2015|", table(a, R.id.avglinear4).get(1));
    }

    @Test
    public void codeChecksSendNothingAndA500ReplyOrNoNetworkShowTheAlert() throws Exception {
        DoctorProfileEducation a = open("1");
        int rows = storedRows();
        // Kept so the test can later show that no new dialog was opened.
        Dialog before = ShadowDialog.getLatestDialog();
        // With no degree chosen the education add only shows a toast.
        clickAdd(a, R.id.upload_button);
        assertEquals(a.getString(R.string.SelectDegreeName), ShadowToast.getTextOfLatestToast());
        fill(a, R.id.degree, 1);
        int[] uploads = {R.id.upload_button, R.id.upload_button2, R.id.upload_button3, R.id.upload_button4};
        for (int i = 0; i < uploads.length; i++) {
            clickAdd(a, uploads[i]);
            // The degree toast was the first, so pass i is toast i + 2: pass 0 is the second
            // toast.
            assertEquals(i + 2, ShadowToast.shownToastCount());
            assertEquals(a.getString(R.string.Educationdatafieldscannotbeempty), ShadowToast.getTextOfLatestToast());
        }
        idleUntil(() -> true);
        assertSame(before, ShadowDialog.getLatestDialog());
        // None of the five blocked adds stored a row.
        assertEquals(rows, storedRows());

        // The awards script answers "500"; filling only the award title is enough for that form to
        // be sent.
        server.scripts.put("add-doctor-awards.php", p -> "{\"responsecode\":\"500\"}");
        fill(a, R.id.awardtitle, "Prize");
        clickAdd(a, R.id.upload_button4);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(a.getString(R.string.SomeerrorhavebeenoccurredPleasecheckmandatoryfields), alertText());
        // A failed add leaves the screen open.
        assertFalse(a.isFinishing());

        // Removes the active network, so the next add is refused at once.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowDialog.getLatestDialog().dismiss();
        clickAdd(a, R.id.upload_button4);
        // Checked without waiting, so the alert is shown within the click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(a.getString(R.string.ItseemsyourInternetconnectionkisnotavailable), alertText());
        assertEquals(rows, storedRows());
    }

    /** The MediaStore row of the picked image, with its orientation. */
    public static class Picked extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Answers every query with one row: id 1 and orientation 90, which the screen reads
            // for the picked image.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION});
            c.addRow(new Object[] {1, 90});
            return c;
        }

        /**
         * The other operations do nothing; only query matters to the screen.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Makes a 400x300 JPEG the image the picker returns. */
    private Uri pickable() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Draws a blank 400x300 bitmap and compresses it to JPEG at quality 90.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://amc.test.images/1");
        // Registers the provider under the authority used in the picked URI.
        Robolectric.setupContentProvider(Picked.class, "amc.test.images");
        // The supplier makes a new stream for each open, so the image can be read more than once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(jpeg.toByteArray()));
        return picked;
    }

    /** Clicks an upload button, returns the picked image and waits until the upload dialog closes. */
    private void pick(DoctorProfileEducation a, Uri picked) throws Exception {
        // upload_button2 opens the picker for the board section.
        a.findViewById(R.id.upload_button2).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // Hands the picked URI back as a successful result, which starts the upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        final Dialog upload = ShadowDialog.getLatestDialog();
        // The upload runs behind its own dialog, so the test waits until that dialog closes.
        idleUntil(() -> !upload.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedCertificateIsResizedUploadedAndItsUrlGoesWithTheNextAdd() throws Exception {
        Uri picked = pickable();
        DoctorProfileEducation a = open("1");

        pick(a, picked);
        assertEquals(1, server.uploads.size());
        String name = server.uploads.keySet().iterator().next();
        byte[] sent = server.uploads.get(name);
        // The uploaded bytes equal the file kept under androidlift/ in the app's files directory.
        assertArrayEquals(Files.readAllBytes(new File(a.getFilesDir(), "androidlift/" + name).toPath()), sent);
        Bitmap uploaded = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        assertEquals(75, uploaded.getWidth()); // 400x300 sampled by 4, turned 90 degrees
        assertEquals(100, uploaded.getHeight());

        fill(a, R.id.titleboard, "Echo Board");
        fill(a, R.id.y2, 7);
        a = add(a, R.id.upload_button2);
        String url = server.base() + "uploads/" + name;
        // Row 2 is the new row after the seeded one; the institute was left empty, and "File"
        // marks an attached copy.
        assertEquals("2|Echo Board||2020|File", table(a, R.id.avglinear2).get(2));
        ((TableRow) find(a.findViewById(R.id.avglinear2), TableLayout.class).getChildAt(2)).getChildAt(4).performClick();
        // Tapping the copy cell opens the viewer with that one URL at position 0.
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(Doctor_Images.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(url), viewer.getStringArrayListExtra("urls"));
        assertEquals(0, viewer.getIntExtra("pos", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedUploadShowsTheAlertAndTheNextAddGoesWithoutAnImage() throws Exception {
        Uri picked = pickable();
        DoctorProfileEducation a = open("1");
        // uploadURL is a field of the screen, so the upload is pointed at a missing script after
        // the screen has loaded.
        a.uploadURL = server.base() + "no-such-upload.php"; // the server answers 404

        pick(a, picked);
        // Nothing reached the uploads.
        assertTrue(server.uploads.isEmpty());
        assertEquals(a.getString(R.string.ItseemsyourInternetconnectionkisnotavailable), alertText());

        fill(a, R.id.titleboard, "Echo Board");
        fill(a, R.id.y2, 7);
        a = add(a, R.id.upload_button2);
        // The next add goes through without a copy, so its last cell is empty and the stored image
        // is "".
        assertEquals("2|Echo Board||2020|", table(a, R.id.avglinear2).get(2));
        assertEquals("", server.tables.get("board").get(server.tables.get("board").size() - 1).get("image"));
    }

    @Test
    public void continueSavesTheChosenSpecializationAndOpensAvailableTimes() throws Exception {
        // Ids that are not the spinner positions: the saved id must be the chosen name's id.
        for (Map<String, String> s : server.tables.get("specializations")) {
            // Each id gets a "1" prefix (1 becomes 11), so a spinner position no longer equals any
            // id.
            s.put("id", "1" + s.get("id"));
        }
        // The saved specialization uses the new id of the first entry, which must still come back
        // as Cardiology.
        server.tables.get("doctor_specialization").get(0).put("specialization", "11");
        DoctorProfileEducation a = open("1");
        assertEquals("Cardiology", ((Spinner) a.findViewById(R.id.special)).getSelectedItem());
        // Position 3 is Pediatrics, whose id is now "13"; storing the position would give "3".
        fill(a, R.id.special, 3);
        a.findViewById(R.id.continue_button).performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ViewDoctorAvailableTime.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13", server.tables.get("doctor_specialization").get(0).get("specialization"));
        // Reopening the screen shows the newly saved specialization.
        assertEquals("Pediatrics", ((Spinner) open("1").findViewById(R.id.special)).getSelectedItem());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndExitAsksThenGoesHome() throws Exception {
        DoctorProfileEducation a = open("1");
        NavigationView nav = a.findViewById(R.id.nav_view);
        Object[][] items = {{R.id.home, DoctorWelcomeNavigation.class}, {R.id.nav_camera, DoctorProfileContactInformation.class},
                {R.id.nav_slideshow, ViewDoctorAvailableTime.class}, {R.id.nav_manage, DoctorProfileChargesPayment.class},
                {R.id.pre_app, previous_Consultation.class}, {R.id.fut_app, Future_Consultation.class},
                {R.id.chpass, DocotorChangePassword.class}};
        for (Object[] item : items) {
            // Each drawer item starts its screen, read off the queue one by one.
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // Leaving through the drawer finishes the screen.
        assertTrue(a.isFinishing());

        nav.getMenu().performIdentifierAction(R.id.exit, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Exit only asks at first; no activity starts before the answer.
        assertNull(shadowOf(a).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        Intent home = shadowOf(a).getNextStartedActivity();
        // Yes goes to the home screen through ACTION_MAIN with CATEGORY_HOME.
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void logoutAsksClearsTokenAndLoginStopsServicesAndOpensLogin() throws Exception {
        DoctorProfileEducation a = open("1");
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After Yes the logout finishes in the background before the login screen starts.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the push token in the doctor's users row.
        assertEquals("", server.tables.get("users").get(0).get("token"));
        // Every LOGINCHECK preference is removed.
        assertEquals("{}", context.getSharedPreferences("LOGINCHECK", Context.MODE_PRIVATE).getAll().toString());
        List<String> stopped = new ArrayList<String>();
        // Takes stopped services off the queue until none remain, keeping the order in which they
        // were stopped.
        for (Intent s; (s = shadowOf(a.getApplication()).getNextStoppedService()) != null; ) {
            stopped.add(s.getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList("messaging.RT_ServicePatient", "messaging.RT_Service_Ward", "messaging.RT_Service_Emergency",
                "messaging.PatientEndCall", "messaging.DoctorEndCall", "messaging.SPEndCall"), stopped);
    }
}
