// Stand-in for the XUI Views library's B4XListTemplate class (compiled by B4A into the app's package), which
// no registry serves: the content of a b4xdialog that lists _options; tapping one sets _selecteditem and
// closes the dialog with DialogResponse Positive.
package uk.evnotia.imevgooglelite;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class b4xlisttemplate extends B4AClass.ImplB4AClass {
    public List _options = null;
    public boolean _allowmultiselection = false;
    public int _multiselectionminimum = 0;
    public String _selecteditem = "";

    public String _initialize(BA _ba) throws Exception {
        if (ba == null) ba = new BA(_ba, this, null, null);
        _options = new List();
        _options.Initialize();
        _selecteditem = "";
        return "";
    }

    /** The list of options (width wide, at most maxHeight high) that the dialog shows. */
    View view(final b4xdialog dialog, Context ctx, int width, int maxHeight) {
        LinearLayout items = new LinearLayout(ctx);
        items.setOrientation(LinearLayout.VERTICAL);
        int rowHeight = Common.DipToCurrent(48);
        for (int i = 0; i < _options.getSize(); i++) {
            final String option = BA.ObjectToString(_options.Get(i));
            TextView tv = b4xdialog.label(ctx, option, 18, Color.BLACK);
            tv.setOnClickListener(x -> {
                _selecteditem = option;
                dialog.close(b4xdialog.POSITIVE);
            });
            items.addView(tv, new LinearLayout.LayoutParams(-1, rowHeight));
        }
        ScrollView sv = new ScrollView(ctx);
        sv.addView(items, new FrameLayout.LayoutParams(-1, -2));
        sv.setLayoutParams(new LinearLayout.LayoutParams(width, Math.min(maxHeight, rowHeight * _options.getSize())));
        return sv;
    }
}
