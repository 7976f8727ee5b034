package uk.evnotia.imevgooglelite;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// The Starter service of B4A projects. The pages only declare a field of this type; the process
// globals live in main, so the service has no work of its own.
public class starter extends Service {
@Override public IBinder onBind(Intent intent) {
return null;
}
}
