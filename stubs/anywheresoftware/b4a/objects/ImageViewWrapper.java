// Stand-in for the B4A runtime's ImageViewWrapper, which no registry serves: a wrapper over an android.widget.ImageView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    @Override
    protected ImageView create(Context c) {
        return new ImageView(c);
    }
}
