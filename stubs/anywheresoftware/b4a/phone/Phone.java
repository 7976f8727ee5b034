// Stand-in for the B4A Phone library's Phone (anywheresoftware.b4a.phone), which no registry serves:
// device facts the app asks for.
package anywheresoftware.b4a.phone;

public class Phone {
    public int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
