package uk.evnotia.imevgooglelite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * The launcher Activity. It holds the process globals, starts B4XPages with b4xmainpage as the main
 * page, and passes the back key and its lifecycle on to B4XPages.
 *
 * Shared content: the intent that started the activity, and then each new intent (onNewIntent), is kept
 * in {@code _lastintent}. The main page's B4XPage_Appear reads it there (b4xmainpage._isrelevantintent
 * skips an intent it has handled already). A new intent makes the main page appear again: it is shown
 * if another page is on top, otherwise its B4XPage_Appear is raised once more.
 */
public class main extends Activity {
public static BA processBA;
public static List _chats = new List();
public static boolean _firstrun = true;
public static IntentWrapper _lastintent = new IntentWrapper();

@Override protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
BA.applicationContext = getApplicationContext();
try {
if (processBA == null) {
processBA = new BA(null, null, null, "uk.evnotia.imevgooglelite.main");
processBA.processBA = processBA;
cc._process_globals();
}
processBA.activity = this;
_lastintent = AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), getIntent());
b4xpages._start(processBA, this);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
@Override protected void onNewIntent(Intent intent) {
super.onNewIntent(intent);
setIntent(intent);
_lastintent = AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
b4xmainpage mp = b4xpages._mainpage(processBA);
// The main page's root is visible only while it is the top page.
if (((View) b4xpages._getnativeparent(processBA, mp).getObject()).getVisibility() == View.VISIBLE) {
mp.ba.raiseEvent(null, "B4XPage_Appear");
} else {
b4xpages._showpage(processBA, "MainPage");
}
}
@Override protected void onResume() {
super.onResume();
b4xpages._activity_resume(processBA);
}
@Override protected void onPause() {
super.onPause();
b4xpages._activity_pause(processBA);
}
@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
try {
if (b4xpages._activity_keypress(processBA, keyCode)) {
return true;}
} catch (Exception e) {
throw new RuntimeException(e);
}
return super.onKeyDown(keyCode, event);
}
}
