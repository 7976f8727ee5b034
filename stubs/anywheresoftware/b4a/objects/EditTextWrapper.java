// Stand-in for the B4A runtime's EditTextWrapper, which no registry serves: a wrapper over an
// android.widget.EditText, raising EnterPressed and FocusChanged(hasFocus).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

/**
 * Wraps an EditText with only an input-type setter and the EnterPressed and FocusChanged events,
 * unlike B4A's EditText, which also offers members such as Hint and PasswordMode.
 */
public class EditTextWrapper extends TextViewWrapper<EditText> {
    public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;

    @Override
    protected EditText create(Context c) {
        return new EditText(c);
    }

    @Override
    public void events(final BA ba, final String name) {
        super.events(ba, name);
        final EditText v = getObject();
        if (has(ba, name, "enterpressed")) v.setOnEditorActionListener((t, action, ev) -> {
            if (ev == null || ev.getAction() == KeyEvent.ACTION_DOWN) ba.raiseEvent(v, name + "_enterpressed");
            return true;
        });
        if (has(ba, name, "focuschanged")) v.setOnFocusChangeListener((x, focus) -> ba.raiseEvent(v, name + "_focuschanged", focus));
    }

    public void setInputType(int type) { getObject().setInputType(type); }
}
