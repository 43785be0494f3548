/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package vidyoconnector;

import android.support.v7.app.AppCompatActivity;

public class MainActivity1 extends AppCompatActivity {
}
