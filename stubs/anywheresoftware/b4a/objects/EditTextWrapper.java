// Stand-in for the B4A runtime's EditTextWrapper, which no registry serves: a wrapper over an
// android.widget.EditText, raising TextChanged(old, new), EnterPressed and FocusChanged(hasFocus).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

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
        if (has(ba, name, "textchanged")) v.addTextChangedListener(new TextWatcher() {
            String old = "";
            public void beforeTextChanged(CharSequence s, int a, int b, int c) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int a, int b, int c) { }
            public void afterTextChanged(Editable s) { ba.raiseEvent(v, name + "_textchanged", old, s.toString()); }
        });
    }

    public int getInputType() { return getObject().getInputType(); }
    public void setInputType(int type) { getObject().setInputType(type); }
}
