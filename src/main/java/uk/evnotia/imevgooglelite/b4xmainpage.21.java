package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public b4xdrawer _drawer = null;
// Runs when a menu entry is clicked. A tag of -1 ends the sub without doing
// anything; any other tag closes the right-hand drawer, waits, and then
// dispatches to the matching menu action.
public static class ResumableSub_clvMenu_ItemClick extends BA.ResumableSub {
public ResumableSub_clvMenu_ItemClick(uk.evnotia.imevgooglelite.b4xmainpage parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
int _index;
Object _value;
int _tag = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
// The item value is read as a number and cut to an int, and that int picks the action below.
_tag = (int) (BA.ObjectToNumber(_value));
if (true) break;

case 1:
this.state = 4;
if (_tag==-1) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
return;
case 31:
this.state = 5;
if (true) break;

case 4:
this.state = 5;
parent._drawer._setrightopen(parent.__c.False);
// Sleep suspends the sub and returns. The framework calls resume after 500 ms and continues at
// state 31, so the chosen action runs only after the drawer close was requested.
parent.__c.Sleep(ba,this,(int) (500));
this.state = 31;
return;

case 5:
this.state = 30;
// Tags 0 to 10 each map to one action. Any other tag except -1 goes to the default, which only
// logs it.
switch (_tag) {
case 0: {
this.state = 7;
if (true) break;
}
case 1: {
this.state = 9;
if (true) break;
}
case 2: {
this.state = 11;
if (true) break;
}
case 3: {
this.state = 13;
if (true) break;
}
case 4: {
this.state = 15;
if (true) break;
}
case 5: {
this.state = 17;
if (true) break;
}
case 6: {
this.state = 19;
if (true) break;
}
case 7: {
this.state = 21;
if (true) break;
}
case 8: {
this.state = 23;
if (true) break;
}
case 9: {
this.state = 25;
if (true) break;
}
case 10: {
this.state = 27;
if (true) break;
}
default: {
this.state = 29;
if (true) break;
}
}
if (true) break;
case 7:
this.state = 30;
parent._mnu_refreshkakaotalk /*String*/ (parent.__c.True);
 if (true) break;
case 9:
this.state = 30;
parent._mnu_setchatsroot /*String*/ ();
 if (true) break;
case 11:
this.state = 30;
parent._mnu_mapnames /*String*/ ();
 if (true) break;
case 13:
this.state = 30;
parent._setwhatsapprightsidename(parent.__c.False);
 if (true) break;
case 15:
this.state = 30;
parent._mnu_settings /*String*/ ();
 if (true) break;
case 17:
this.state = 30;
parent._setchatsrightsidename();
 if (true) break;
case 19:
this.state = 30;
parent._upgrade /*boolean*/ ();
 if (true) break;
case 21:
this.state = 30;
parent._lblhelp_click /*String*/ ();
 if (true) break;
case 23:
this.state = 30;
parent._deletenames /*void*/ ();
 if (true) break;
case 25:
this.state = 30;
parent._setwechatrightsidename();
 if (true) break;
case 27:
this.state = 30;
parent._deletemerges /*void*/ ();
 if (true) break;
case 29:
this.state = 30;
parent.__c.LogImpl("11403301","error: 2311: "+BA.NumberToString(_tag),0);
 if (true) break;

case 30:
this.state = -1;
if (true) break;

            }
        }
    }
}
}
