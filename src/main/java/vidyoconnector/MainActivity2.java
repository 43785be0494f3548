/*
 * An activity class with no members beyond AppCompatActivity.
 */
package vidyoconnector;

import android.support.v7.app.AppCompatActivity;

public class MainActivity2 extends AppCompatActivity {
}
