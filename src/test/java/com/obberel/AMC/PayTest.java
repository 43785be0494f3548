/*
 * Runs the pay screen under Robolectric with Stripe's createToken shadowed, so any card the widget
 * gives becomes a fixed test token at once. Each test checks what the server's scripts receive and
 * how the screen reacts. openPay logs in patient 101, stores an email and name, and starts the
 * screen with the booking extras; enterCard fills the card widget. Tests swap entries in
 * server.scripts to get a successful, declined or malformed reply, and alertText waits for the
 * resulting MaterialDialog.
 */
package com.obberel.AMC;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.PaymentDone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient pays the fee by card; Stripe's tokenisation is replaced by {@link ShadowStripe}. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowStripe.class)
public class PayTest extends AppTest {

    /** Stands in for Stripe's servers: the card the widget gave becomes a test token at once. */
    @Implements(Stripe.class)
    public static class ShadowStripe {
        /**
         * Static so tests can read it after the screen's call; openPay resets it, so null means no
         * tokenisation happened.
         */
        static Card card;

        @Implementation
        protected void createToken(Card card, TokenCallback callback) {
            ShadowStripe.card = card;
            // The callback runs synchronously, so the charge request follows without waiting for a
            // token.
            callback.onSuccess(new Token("tok_test_4242", false, new Date(), false, card));
        }
    }

    /** The screen as the booking step opens it, for doctor 1 at 2030-01-14 09:00, patient 101 logged in. */
    private pay openPay() {
        ShadowStripe.card = null;
        // commit writes synchronously, so the screen sees the email and name when it is created.
        login("101", "2").edit().putString("EmailId", "omar@example.com").putString("UserName", "Omar Saleh").commit();
        Intent i = new Intent(context, pay.class).putExtra("fees", "100").putExtra("pid", "101").putExtra("did", "1")
                .putExtra("vwshareInformation", "0").putExtra("vwmeeting_method", "Video")
                .putExtra("vwmeeting_purpose", "Consultation").putExtra("vwcurrent_medical_condition", "Cough")
                .putExtra("vwfees", "100").putExtra("vwbookingdatetime", "2030-01-14 09:00:00")
                .putExtra("vwstatus", "1").putExtra("vwimages", "");
        return Robolectric.buildActivity(pay.class, i).setup().get();
    }

    private static void enterCard(pay screen) {
        CardInputWidget widget = (CardInputWidget) screen.findViewById(R.id.card_input_widget);
        // This is a well-formed test card number; with the expiry and CVC below it passes the
        // widget's checks.
        widget.setCardNumber("4242424242424242");
        widget.setExpiryDate(12, 2030);
        widget.setCvcCode("123");
    }

    @Test
    public void paidCardBooksTheSlotAndOpensPaymentDone() throws Exception {
        final Map<String, String> charged = new HashMap<String, String>();
        // Captures the parameters posted to the charge script and answers with a success code.
        server.scripts.put("paystripe.php", p -> {
            charged.putAll(p);
            return "{\"responsecode\":\"100\"}";
        });
        final pay screen = openPay();
        assertEquals("100", ((TextView) screen.findViewById(R.id.payfees)).getText().toString());
        enterCard(screen);
        screen.findViewById(R.id.pay).performClick();
        // The screen finishing marks the end of the charge-and-book chain.
        idleUntil(() -> screen.isFinishing());

        assertEquals("4242424242424242", ShadowStripe.card.getNumber());
        // The charge uses the shadow's token as its source.
        assertEquals("tok_test_4242", charged.get("source"));
        assertEquals("100", charged.get("amount"));
        assertEquals("101", charged.get("userid"));
        assertEquals("omar@example.com", charged.get("email"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentDone.class.getName(), next.getComponent().getClassName());
        Map<String, String> docid = new HashMap<String, String>();
        docid.put("docid", "1");
        // Asks the seeded script directly whether doctor 1 now has the booking at the requested
        // time, paid through Stripe.
        String upcoming = server.scripts.get("view-future-consultation.php").answer(docid);
        assertTrue(upcoming, upcoming.contains("\"date\":\"2030-01-14 09:00:00\"")
                && upcoming.contains("\"patientid\":\"101\"") && upcoming.contains("\"payment_method\":\"Stripe\""));
    }

    @Test
    public void invalidCardToastsAndDeclinedCardShowsCardDeclined() throws Exception {
        final pay screen = openPay();
        // With an empty widget, a toast is shown and Stripe is never called.
        screen.findViewById(R.id.pay).performClick();
        assertEquals(screen.getString(R.string.InvalidCardData), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowStripe.card);

        enterCard(screen);
        screen.findViewById(R.id.pay).performClick();
        // With the seeded charge script left in place, the charge is declined.
        assertEquals("Card Declined", alertText());
        // The payment row is still stored, marked as unpaid, and the bookings table keeps its two
        // seeded rows.
        assertEquals("no", server.table("payments").get(0).get("paid"));
        assertEquals(2, server.table("bookings").size());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    /** Waits for the alert that follows a reply and gives its text, dismissing it. */
    private String alertText() throws Exception {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing();
        });
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Dismissing the dialog makes the next alertText wait for a new dialog, not this one.
        alert.dismiss();
        return alert.getContentView().getText().toString();
    }

    @Test
    public void malformedPaymentOrBookingReplyShowsTheAlert() throws Exception {
        // A non-JSON reply must give the connection alert, not a crash.
        server.scripts.put("paystripe.php", p -> "<html>Internal Server Error</html>");
        final pay screen = openPay();
        enterCard(screen);
        screen.findViewById(R.id.pay).performClick();
        String failed = screen.getString(R.string.ItseemsyourInternetconnectionkisnotavailable);
        assertEquals(failed, alertText());
        assertEquals(2, server.table("bookings").size());

        server.scripts.put("paystripe.php", p -> "{\"responsecode\":\"100\"}");
        // The charge now succeeds, but this booking reply still ends in the same alert and no next
        // screen.
        server.scripts.put("book-appointment.php", p -> "{\"status\":\"ok\"}");
        screen.findViewById(R.id.pay).performClick();
        assertEquals(failed, alertText());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
