// Stand-in for the B4A runtime's SwitchWrapper, which no registry serves: a wrapper over an
// android.widget.Switch, raising CheckedChange(checked).
package anywheresoftware.b4a.objects;

import android.widget.Switch;
import anywheresoftware.b4a.BA;

public class SwitchWrapper extends ViewWrapper<Switch> {
    @Override
    public void events(final BA ba, final String name) {
        super.events(ba, name);
        final Switch v = getObject();
        if (has(ba, name, "checkedchange")) v.setOnCheckedChangeListener((x, checked) -> ba.raiseEvent(v, name + "_checkedchange", checked));
    }

    public boolean getChecked() { return getObject().isChecked(); }
    public void setChecked(boolean checked) { getObject().setChecked(checked); }
}
