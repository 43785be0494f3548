/*
 * Declares an empty activity that inherits everything from AppCompatActivity.
 */
package vidyoconnector;

import android.support.v7.app.AppCompatActivity;

public class MainActivity3 extends AppCompatActivity {
}
