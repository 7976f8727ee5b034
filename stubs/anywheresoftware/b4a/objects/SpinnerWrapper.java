// Stand-in for the B4A runtime's SpinnerWrapper, which no registry serves: a wrapper over an
// android.widget.Spinner (class B4ASpinner), raising ItemClick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    public static class B4ASpinner extends Spinner {
        public B4ASpinner(Context c) {
            super(c);
        }
    }

    @Override
    protected B4ASpinner create(Context c) {
        return new B4ASpinner(c);
    }

    @Override
    public void events(final BA ba, final String name) {
        final B4ASpinner v = getObject();
        if (has(ba, name, "itemclick")) v.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> a, View x, int pos, long id) {
                ba.raiseEvent(v, name + "_itemclick", pos, a.getItemAtPosition(pos));
            }

            public void onNothingSelected(AdapterView<?> a) { }
        });
    }
}
