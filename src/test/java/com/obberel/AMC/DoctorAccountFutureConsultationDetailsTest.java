/*
 * Tests DoctorAccountFutureConsultationDetails, which is opened with a booking's fields as intent
 * extras. open sets the consultation type, the share flag and a ";"-joined list of image URLs. The
 * first test checks the shown fields, the record screens each button opens, and the gallery of
 * images served from server.uploads with its viewer and long-press removal. The second checks
 * which controls are hidden for a shared clinic booking without images, and that the call button
 * also shows for an international consultation.
 */
package com.obberel.AMC;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The details of an upcoming consultation, opened with the booking's extras. */
@RunWith(RobolectricTestRunner.class)
public class DoctorAccountFutureConsultationDetailsTest extends AppTest {

    /** Booking 1 of doctor 1 (seed data) as its caller sends it, with the given method, share flag and images. */
    private DoctorAccountFutureConsultationDetails open(String meet, String share, String images) {
        // Logs in as doctor 1 (type 3) before the screen reads the stored user.
        login("1", "3");
        // vimages takes the image URLs joined with ";", and an empty string means no images.
        Intent i = new Intent(context, DoctorAccountFutureConsultationDetails.class)
                .putExtra("vbookid", "1").putExtra("vpid", "101").putExtra("vdid", "1").putExtra("vshare", share)
                .putExtra("vmeet", meet).putExtra("vpphone", "+971500000101").putExtra("vpurpose", "Follow-up")
                .putExtra("vcondition", "Mild chest pain").putExtra("vfees", "100").putExtra("vpayment", "Stripe")
                .putExtra("vbookdate", "2030-01-07 10:00:00").putExtra("vcreatedate", "2029-12-20 08:30:00")
                .putExtra("vstatus", "1").putExtra("vimages", images).putExtra("vpnamw", "Omar Saleh");
        return Robolectric.buildActivity(DoctorAccountFutureConsultationDetails.class, i).setup().get();
    }

    private static String text(DoctorAccountFutureConsultationDetails a, int id) {
        // Returns the text of a TextView on the screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent clickOpens(DoctorAccountFutureConsultationDetails a, int id, Class<?> screen) {
        // Clicks the view and takes the started intent off the queue, so each call checks only the
        // screen started by its own click.
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The 2x3 PNG from the stand-in, as Glide fits it to the tile (the loading thumbnail is square). */
    private static boolean isServedImage(Drawable d) {
        // True for a 2:3 width-to-height drawable: a 40x60 drawable gives 120 == 120, while a
        // 100x100 placeholder gives 300 != 200.
        return d != null && d.getIntrinsicWidth() * 3 == d.getIntrinsicHeight() * 2;
    }

    @Test
    public void doctorSeesBookingOpensPatientRecordsAndImagesAndRemovesOne() throws Exception {
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGP4z8AARAwoFABE0AX7pM/egAAAAABJRU5ErkJggg==");
        // The same bytes are served under two names, so both gallery URLs load.
        server.uploads.put("a.png", png);
        server.uploads.put("b.png", png);
        String a1 = server.base() + "uploads/a.png", b1 = server.base() + "uploads/b.png";
        DoctorAccountFutureConsultationDetails a = open("Video", "0", a1 + ";" + b1);
        // All the shown fields are joined with "|" and compared in one assertion.
        assertEquals("2030-01-07 10:00:00|Omar Saleh|Video|Follow-up|Mild chest pain|Stripe|100",
                text(a, R.id.date) + "|" + text(a, R.id.pName) + "|" + text(a, R.id.ctype) + "|" + text(a, R.id.cpurpose)
                        + "|" + text(a, R.id.current_medical_condition) + "|" + text(a, R.id.payment_method) + "|" + text(a, R.id.fees));
        assertEquals(View.VISIBLE, a.findViewById(R.id.call_patient).getVisibility());

        assertEquals("101", clickOpens(a, R.id.family_histort, PDFamilyHistory.class).getStringExtra("pid"));
        assertEquals("101", clickOpens(a, R.id.medical_history, PDMedicalHistory.class).getStringExtra("pid"));
        assertEquals("101", clickOpens(a, R.id.life_style, PDLifeStyle.class).getStringExtra("pid"));
        assertEquals("101", clickOpens(a, R.id.health_insurance, PDHealthInsurance.class).getStringExtra("pid"));
        Intent contact = clickOpens(a, R.id.contact_information, PDContactInformation.class);
        assertEquals("101|Omar Saleh|+971500000101", contact.getStringExtra("pid") + "|" + contact.getStringExtra("pname")
                + "|" + contact.getStringExtra("vpphone"));

        // The gallery shows both images; a tap opens the viewer with the URLs and the tapped position.
        final Gallery gallery = a.findViewById(R.id.gallery1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tests).getVisibility());
        // Waits until the first tile holds the served image rather than the loading thumbnail.
        idleUntil(() -> gallery.getChildCount() > 0 && isServedImage(((ImageView) gallery.getChildAt(0)).getDrawable()));
        assertEquals(2, gallery.getCount());
        gallery.setSelection(1);
        // Idling lets the gallery lay out the new selection before its selected view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View second = gallery.getSelectedView();
        // Taps position 1 with id 1, the second image.
        gallery.performItemClick(second, 1, 1);
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(Doctor_Images.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets every URL in vimages order, and pos is the tapped index.
        assertEquals(Arrays.asList(a1, b1), viewer.getStringArrayListExtra("urls"));
        assertEquals(1, viewer.getIntExtra("pos", -1));

        // A long press on the second image asks; Yes removes it.
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and two seconds of looper time pass with the finger down, so
        // the press counts as a long press.
        gallery.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes removes the pressed image, leaving one in the gallery.
        assertEquals(1, gallery.getCount());
        gallery.performItemClick(gallery.getSelectedView(), 0, 0);
        // After removal the viewer gets only the remaining URL.
        assertEquals(Arrays.asList(a1), shadowOf(a).getNextStartedActivity().getStringArrayListExtra("urls"));
    }

    @Test
    public void callButtonOnlyForVideoAndInternationalRecordsHiddenWhenSharedNoImagesNoGallery() {
        // A clinic booking that is shared ("1") and has no images.
        DoctorAccountFutureConsultationDetails a = open("Clinic", "1", "");
        assertEquals(View.GONE, a.findViewById(R.id.call_patient).getVisibility());
        for (int id : new int[]{R.id.family_histort, R.id.medical_history, R.id.life_style, R.id.health_insurance,
                R.id.contact_information}) {
            // All five record buttons are hidden for a shared booking.
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, a.findViewById(R.id.tests).getVisibility());
        // The call button also shows for "International Consultation".
        assertEquals(View.VISIBLE, open("International Consultation", "0", "").findViewById(R.id.call_patient).getVisibility());
    }
}
