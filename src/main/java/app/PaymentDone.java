/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package app;

import android.support.v7.app.AppCompatActivity;

public class PaymentDone extends AppCompatActivity {
}
