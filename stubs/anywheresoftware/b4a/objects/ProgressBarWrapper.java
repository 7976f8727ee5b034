// Stand-in for the B4A runtime's ProgressBarWrapper, which no registry serves: a wrapper over a horizontal
// android.widget.ProgressBar (0..100).
package anywheresoftware.b4a.objects;

import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    public void setIndeterminate(boolean b) { getObject().setIndeterminate(b); }
    public void setProgress(int p) { getObject().setProgress(p); }
}
