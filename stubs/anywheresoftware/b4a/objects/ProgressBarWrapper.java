// Stand-in for the B4A runtime's ProgressBarWrapper, which no registry serves: a wrapper over a horizontal
// android.widget.ProgressBar (0..100).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressBarWrapper extends ViewWrapper<ProgressBar> {
    @Override
    protected ProgressBar create(Context c) {
        return new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setIndeterminate(boolean b) { getObject().setIndeterminate(b); }
    public int getProgress() { return getObject().getProgress(); }
    public void setProgress(int p) { getObject().setProgress(p); }
}
