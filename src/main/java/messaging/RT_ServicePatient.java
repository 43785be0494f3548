/*
 * A service with no binding interface: onBind returns null to every client.
 */
package messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class RT_ServicePatient extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
