package uk.evnotia.imevgooglelite;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Stand-in for the push-message (Huawei HMS) service of other builds. This Google build receives
// no push messages: the pages only declare a field of this type, so the service does nothing.
public class hmsmessagingservice extends Service {
@Override public IBinder onBind(Intent intent) {
return null;
}
}
