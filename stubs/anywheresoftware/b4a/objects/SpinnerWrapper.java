// Stand-in for the B4A runtime's SpinnerWrapper, which no registry serves: a wrapper over an
// android.widget.Spinner (class B4ASpinner). The app's layouts hold no spinner; it only names these types.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Spinner;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        public B4ASpinner(Context c) {
            super(c);
        }
    }
}
