// Stand-in for the B4A runtime's BALayout, which no registry serves: the absolute-positioning ViewGroup of
// panels. A FrameLayout whose children sit at their left/top margins with their own width and height.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
    public BALayout(Context c) {
        super(c);
    }

    public BALayout(Context c, AttributeSet a) {
        super(c, a);
    }
}
