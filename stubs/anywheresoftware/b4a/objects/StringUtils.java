// Stand-in for the B4A runtime's StringUtils (anywheresoftware.b4a.objects), which no registry serves:
// measures the height of wrapped text with android.text.StaticLayout.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.view.ViewGroup;
import android.widget.TextView;

public class StringUtils {
    /** Height in pixels of text laid out in the TextView's paint at its width (inside its padding). */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int w = (lp != null && lp.width > 0 ? lp.width : tv.getWidth()) - tv.getPaddingLeft() - tv.getPaddingRight();
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), Math.max(w, 1)).build().getHeight();
    }
}
