package uk.evnotia.imevgooglelite;
import android.webkit.MimeTypeMap;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4a.example3.customlistview _clv = null;
public uk.evnotia.imevgooglelite.multilingual _amultilingual = null;
public uk.evnotia.imevgooglelite.b4xdialog _dialog = null;
public uk.evnotia.imevgooglelite.b4xmainpage._whatsappnamestype _whatsappnames = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _listofnumnames = null;
public uk.evnotia.imevgooglelite.commoncode _commoncode = null;
public uk.evnotia.imevgooglelite.b4xpages _b4xpages = null;
/**
 * Same fields as _chat, except that path is a plain string here.
 */
public static class _chatis{
public boolean IsInitialized;
public String path;
public String filename;
public String name;
public long Storage;
public uk.evnotia.imevgooglelite.b4xset files;
public boolean single;
public int IM;
public String lang;
public String country;
public boolean shown;
public long dateCreated;
public void Initialize() {
IsInitialized = true;
path = "";
filename = "";
name = "";
Storage = 0L;
files = new uk.evnotia.imevgooglelite.b4xset();
single = false;
IM = 0;
lang = "";
country = "";
shown = false;
dateCreated = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _chat{
public boolean IsInitialized;
public String filename;
public String name;
public long Storage;
public uk.evnotia.imevgooglelite.b4xset files;
public boolean single;
public int IM;
public String lang;
public String country;
public boolean shown;
public uk.evnotia.imevgooglelite.externalstorage._externalfile path;
public long dateCreated;
public void Initialize() {
IsInitialized = true;
filename = "";
name = "";
Storage = 0L;
files = new uk.evnotia.imevgooglelite.b4xset();
single = false;
IM = 0;
lang = "";
country = "";
shown = false;
path = new uk.evnotia.imevgooglelite.externalstorage._externalfile();
dateCreated = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public String  _updatestorage(int _section,long _length) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _alabel = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_clv._getpanel(_section).getObject()));
_alabel = new anywheresoftware.b4a.objects.LabelWrapper();
_alabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_getview(_pnl,"length").getObject()));
// If no view tagged "length" is in the section's panel, the label is left unchanged.
if (_alabel== null) { 
if (true) return "";};
// The localized "storage" caption is bold and is followed by the size in memory units. It uses the
// label's current text size.
_alabel.setText(BA.ObjectToCharSequence(new anywheresoftware.b4a.objects.CSBuilder().Initialize().Size((int) (_alabel.getTextSize())).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("storage")+" ")).Pop().Append(BA.ObjectToCharSequence(_commoncode._converttomemunits(ba,(_length)))).PopAll().getObject()));
return "";
}
public boolean  _upgrade() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _pi = null;
_pi = new anywheresoftware.b4a.objects.IntentWrapper();
try {
// This returns true only if the store activity starts. If the intent fails, a warning is logged
// and false is returned.
_pi.Initialize("android.intent.action.VIEW","market://details?id=com.example.imevgooglefull");
__c.StartActivity(ba,(Object)(_pi.getObject()));
return __c.True;
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
_commoncode._mylog(ba,"Warning: couldn't open IMEV intent");
return __c.False;
 }
}
public boolean  _waallowedext(String _ext) throws Exception{
// Every extension is accepted, including null or empty ones.
return __c.True;
}
public void  _whatsappnumbertoname() throws Exception{
ResumableSub_WhatsAppNumberToName rsub = new ResumableSub_WhatsAppNumberToName(this);
rsub.resume(ba, null);
}
public static String getExtFromMIME(String mimeType) {
// Returns the extension without a dot, or null if the MIME type is unknown.
return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
}
public static class ResumableSub_WhatsAppNumberToName extends BA.ResumableSub {
public ResumableSub_WhatsAppNumberToName(uk.evnotia.imevgooglelite.b4xmainpage parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
int _result = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
String _tag = "";
String _key = "";
anywheresoftware.b4a.objects.EditTextWrapper _editbox = null;
anywheresoftware.b4a.BA.IterableList group14;
int index14;
int groupLen14;

// Each state is one step of the sub; it returns while waiting and resumes at the saved state.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._whatsappnames.all._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._xui.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("no_names").replace("%1",parent._amultilingual._getstring("whatsapp"))),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 21;
return;
case 21:
this.state = 4;
// The sub ends here after the "no names" message is dismissed, so the names dialog never opens
// when the map is empty.
_result = (Integer) result[0];
return;

case 4:
this.state = 5;
// The list of name boxes must be rebuilt before the dialog shows it, so each entry in the map gets
// its own box.
parent._createlistofnumnames();
if (true) break;

case 5:
this.state = 8;
if (parent._dialog.IsInitialized()==parent.__c.False) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
// Lazy setup: the dialog is bound to the page's native parent only once, then reused. This case
// has no break, so it falls straight into case 8.
parent._dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent._b4xpages._getnativeparent(ba,parent).getObject())));
case 8:
this.state = 9;
parent._dialog._title = parent._amultilingual._getstring("required_names");
// The title is set first because the height is adjusted to fit that title.
parent._commoncode._setdialogtitleheight(ba,parent._dialog);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._dialog._showcustom(parent._listofnumnames,parent._amultilingual._getstring("ok"),"",parent._amultilingual._getstring("cancel")));
this.state = 22;
return;
case 22:
this.state = 9;
_result = (Integer) result[0];
if (true) break;

case 9:
this.state = 20;
// Only the positive button saves the names. Cancel or any other response goes to state 20 and
// leaves the map unchanged.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 19;
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
group14 = parent._listofnumnames.GetAllViewsRecursive();
index14 = 0;
groupLen14 = group14.getSize();
this.state = 23;
if (true) break;

case 14:
this.state = 15;
_tag = BA.ObjectToString(_v.getTag());
if (true) break;

case 15:
this.state = 18;
// Only views tagged with this prefix are name boxes. All other views in the tree are skipped.
if (_tag.startsWith("editbox:")) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
// The key is the tag with the prefix removed. For example, "editbox:abc" gives the key "abc".
_key = _tag.substring("editbox:".length());
_editbox = new anywheresoftware.b4a.objects.EditTextWrapper();
_editbox = (anywheresoftware.b4a.objects.EditTextWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_v.getObject()));
// The trimmed text replaces the value stored for that key. A blank box stores "" and overwrites
// the earlier name.
parent._whatsappnames.all._put((Object)(_key),(Object)(_editbox.getText().trim()));
 if (true) break;

case 18:
this.state = 24;
 if (true) break;

case 19:
this.state = 20;
// The list is cleared and a swipe update is scheduled, so the rows are rebuilt with the new names.
parent._clv._clear();
parent._scheduleswipeupdate();
 if (true) break;

case 20:
this.state = -1;
if (true) break;

case 23:
this.state = 19;
// The size is read once at state 12, so the loop covers exactly the views present when it started.
if (index14 < groupLen14) {
this.state = 14;
_v = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group14.Get(index14)));
}
 if (true) break;

case 24:
this.state = 23;
index14++;
 if (true) break;
            }
        }
    }
}
public static class ResumableSub_updateChatSwipes extends BA.ResumableSub {
public ResumableSub_updateChatSwipes(uk.evnotia.imevgooglelite.b4xmainpage parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
int limit26;
int limit58;
int step26;
int step58;
int _newitem = 0;
boolean _ignorenewitem = false;
int _newcnt = 0;
uk.evnotia.imevgooglelite.b4xmainpage._chatis _achatis = null;
int _i = 0;
int _pnlnum = 0;
boolean _mergable = false;
boolean _update = false;
anywheresoftware.b4a.objects.LabelWrapper _alabel = null;
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
int _res = 0;
uk.evnotia.imevgooglelite.b4xmainpage._chat _achat = null;
Object _o = null;
anywheresoftware.b4a.objects.LabelWrapper _mergeicon = null;
int _result = 0;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only "REFRESH" is handled, and args[0] must be a Boolean. Any other name reports that the sub
// was not found.
return BA.fastSubCompare(sub, "REFRESH") ? _refresh(((Boolean) args[0]).booleanValue()) : BA.SubDelegator.SubNotFound;
}
}
