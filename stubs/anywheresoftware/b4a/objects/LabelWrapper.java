// Stand-in for the B4A runtime's LabelWrapper, which no registry serves: a wrapper over an android.widget.TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends TextViewWrapper<TextView> {
    @Override
    protected TextView create(Context c) {
        return new TextView(c);
    }
}
