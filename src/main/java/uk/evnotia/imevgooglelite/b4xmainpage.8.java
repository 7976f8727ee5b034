package uk.evnotia.imevgooglelite;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import b4a.example3.customlistview;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
        public Common __c = null;
        public B4XViewWrapper.XUI _xui = null;
        public boolean _useinternalstorage = false;
        public _systemsettings _thesettings = null;
        public customlistview _clv = null;
        public multilingual _amultilingual = null;
        public LabelWrapper _lblnochatsmessage = null;
        public int _cellheight = 0;
        public clvswipe _swipe = null;
        public long _updatedchatswipestime = 0L;
        public boolean _updatingchatswipes = false;
        public main _main = null;

/**
 * Chat record whose path is an external file. _chatis holds the same fields with a plain string
 * path. Both are stored in main._chats.
 */
public static class _chat{
public boolean IsInitialized;
public externalstorage._externalfile path;
public String filename;
public String name;
public long Storage;
public b4xset files;
public boolean single;
public int IM;
public String lang;
public String country;
public boolean shown;
public long dateCreated;
public void Initialize() {
IsInitialized = true;
path = new externalstorage._externalfile();
filename = "";
name = "";
Storage = 0L;
files = new b4xset();
single = false;
IM = 0;
lang = "";
country = "";
shown = false;
dateCreated = 0L;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);}}public static class _chatis{
public boolean IsInitialized;
public String path;
public String filename;
public String name;
public long Storage;
public b4xset files;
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
files = new b4xset();
single = false;
IM = 0;
lang = "";
country = "";
shown = false;
dateCreated = 0L;
}
@Override
 public String toString() {
 return BA.TypeToString(this, false);}}
// Rebuilds the chat list items together with their swipe actions.
public static class ResumableSub_updateChatSwipes extends BA.ResumableSub {
public ResumableSub_updateChatSwipes(uk.evnotia.imevgooglelite.b4xmainpage parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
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
int step26;
int limit26;
int step58;
int limit58;

/**
 * Each Sleep or WaitFor returns from this method and the framework calls it again later. State
 * picks up where it left off, and the loop variables live in fields so they survive the pause.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Only one rebuild runs at a time; a second call returns 0 at once. Every exit below must clear
// this flag again, or later refreshes are refused for good.
if (parent._updatingchatswipes) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
Common.ReturnFromResumableSub(this, 0);
return;

case 6:
this.state = 7;
parent._updatingchatswipes = Common.True;
parent._showprogress(parent._amultilingual._getstring("refresh"));
parent._lblnochatsmessage.setVisible(Common.False);
// The short pause lets the progress indicator appear before the list work starts.
Common.Sleep(ba,this,100);
this.state = 110;
return;
case 110:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// With no chats there is nothing to rebuild, so only the empty-list message is shown.
if (parent._main._chats.IsInitialized()==Common.False || parent._main._chats.getSize()==0) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._hideprogress();
parent._updatenochatmessage();
parent._updatingchatswipes = Common.False;
Common.ReturnFromResumableSub(this, 0);
return;

case 10:
this.state = 13;
// skip refreshes that come too soon after the previous one
if ((DateTime.getNow()-parent._updatedchatswipestime)<2000L) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
parent._hideprogress();
parent._updatingchatswipes = Common.False;
Common.LogImpl("10289171","too frequent update",0);
Common.ReturnFromResumableSub(this, 0);
return;

case 13:
this.state = 14;
// The timestamp is set only after the 2000 ms check passes, so a skipped call does not extend the
// window. With runs at 0 ms and 1500 ms, the second is dropped; one at 2100 ms goes ahead.
parent._updatedchatswipestime = DateTime.getNow();
parent._clv._sv.getScrollViewInnerPanel().setColor(Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)));
parent._clv._asview().setVisible(Common.True);
_newitem = (int) (-1);
// When the list starts empty, every chat counts as new. This flag then suppresses only the scroll
// to the new item, not the "view new now" prompt.
_ignorenewitem = parent._clv._getsize()==0;
_newcnt = 0;
if (true) break;

case 14:
if ((parent._useinternalstorage)) { 
this.state = 16;
}else {
this.state = 43;
}if (true) break;

case 16:
this.state = 17;
_achatis = new uk.evnotia.imevgooglelite.b4xmainpage._chatis();
// The list must be sorted before rows are matched to positions. The last entry read here is
// replaced on the first loop pass.
parent._sortchats();
_achatis = (uk.evnotia.imevgooglelite.b4xmainpage._chatis)(parent._main._chats.Get((int) (parent._main._chats.getSize()-1)));
if (true) break;

case 17:
this.state = 41;
step26 = 1;
// The bound is taken once, before the loop. An empty list never gets here because that case
// returns earlier.
limit26 = (int) (parent._main._chats.getSize()-1);
_i = (int) (0) ;
this.state = 111;
if (true) break;

case 111:
this.state = 41;
if ((step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26)) this.state = 19;
if (true) break;

case 112:
this.state = 111;
_i = ((int)(0 + _i + step26)) ;
if (true) break;

case 19:
this.state = 20;
_achatis = (uk.evnotia.imevgooglelite.b4xmainpage._chatis)(parent._main._chats.Get(_i));
if (true) break;

case 20:
this.state = 23;
// A chat not yet shown is marked shown and written back. _newitem ends at the highest such index,
// and _newcnt counts them.
if (_achatis.shown==Common.False) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_newitem = _i;
_newcnt = (int) (_newcnt+1);
_achatis.shown = Common.True;
parent._main._chats.Set(_i,(Object)(_achatis));
if (true) break;

case 23:
this.state = 24;
// Yields to the message loop once per chat so the UI stays responsive during long lists. Execution
// resumes in the next state.
Common.Sleep(ba,this,0);
this.state = 113;
return;
case 113:
this.state = 24;
_pnlnum = parent._findclvpanelnum(_achatis.filename);
_mergable = parent._ismergeableis(_achatis);
_update = Common.False;
if (true) break;

case 24:
this.state = 33;
// An existing row is kept only when its merge icon visibility matches the current mergeable state.
if (_pnlnum!=-1) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
_alabel = new anywheresoftware.b4a.objects.LabelWrapper();
_alabel = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView) parent._getview((anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(parent._clv._getpanel(_pnlnum).getObject())),"mergeicon").getObject());
if (true) break;

case 27:
this.state = 32;
if (_alabel.getVisible()==_mergable) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
this.state = 32;
if (true) break;

case 31:
this.state = 32;
_update = Common.True;
if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 40;
if (_pnlnum==-1 || _update) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// A row is built when the chat has no row yet or its merge state changed. The tag holds the
// filename used to find the row later.
_pnl = parent._createlistitem(_achatis.filename,_achatis.name,_achatis.Storage,(int) (_achatis.IM),_achatis.dateCreated,parent._clv._asview().getWidth(),parent._cellheight,_mergable);
_pnl.setTag((Object)(_achatis.filename));
if (true) break;

case 36:
this.state = 39;
if (_update && _pnlnum!=-1) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
// The list is kept in the same order as main._chats, so the stale row is taken from position _i
// and its rebuilt panel goes back into the same slot.
parent._clv._removeat(_i);
if (true) break;

case 39:
this.state = 40;
// The first swipe list holds the "delete" action. The second holds "share" and "refresh".
parent._clv._insertat(_i,(anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pnl.getObject()),parent._swipe._createitemvalue("",Common.ArrayToList(new Object[]{parent._swipe._maticonandtext((int) (0xe872),(int) (0x28),"",(int) (0x14),Colors.Red,Colors.Black,Colors.ARGB((int) (255),(int) (0xf2),(int) (0xcc),(int) (0xcc)),"delete")}),Common.False,Common.ArrayToList(new Object[]{parent._swipe._maticonandtext((int) (0xe80d),(int) (0x1e),"",(int) (0x14),Colors.Yellow,Colors.Black,Colors.ARGB((int) (255),(int) (0x33),(int) (0xff),(int) (0x99)),"share"),parent._swipe._maticonandtext((int) (0xe5d5),(int) (0x1e),"",(int) (0x14),Colors.Green,Colors.Black,Colors.ARGB((int) (255),(int) (0x33),(int) (0xff),(int) (0x99)),"refresh")}),Common.False));
if (true) break;

case 40:
this.state = 112;
if (true) break;

case 41:
this.state = 92;
if (true) break;

case 43:
this.state = 44;
// On external storage, the folder request must complete before the chats are read.
Common.WaitFor("complete", ba, this, parent._requestfolder(Common.True));
this.state = 114;
return;
case 114:
this.state = 44;
_res = (int) result[0];
_achat = new uk.evnotia.imevgooglelite.b4xmainpage._chat();
_achatis = new uk.evnotia.imevgooglelite.b4xmainpage._chatis();
_o = new Object();
if (true) break;

case 44:
this.state = 91;
step58 = 1;
limit58 = (int) (parent._main._chats.getSize()-1);
_i = (int) (0) ;
this.state = 115;
if (true) break;

case 115:
this.state = 91;
if ((step58 > 0 && _i <= limit58) || (step58 < 0 && _i >= limit58)) this.state = 46;
if (true) break;

case 116:
this.state = 115;
_i = ((int)(0 + _i + step58)) ;
if (true) break;

case 46:
this.state = 47;
_o = parent._main._chats.Get(_i);
if (true) break;

case 47:
this.state = 60;
// Entries of type "chat" are handled as _chat. All others are treated as _chatis.
if ((parent._chattype(_o)).equals("chat")) { 
this.state = 49;
}else {
this.state = 55;
}if (true) break;

case 49:
this.state = 50;
_achat = (uk.evnotia.imevgooglelite.b4xmainpage._chat)(_o);
if (true) break;

case 50:
this.state = 53;
if (_achat.shown==Common.False) { 
this.state = 52;
}if (true) break;

case 52:
this.state = 53;
_newitem = _i;
_newcnt = (int) (_newcnt+1);
_achat.shown = Common.True;
parent._main._chats.Set(_i,(Object)(_achat));
if (true) break;

case 53:
this.state = 60;
_pnlnum = parent._findclvpanelnum(_achat.filename);
_mergable = parent._ismergeable(_achat);
if (true) break;

case 55:
this.state = 56;
_achatis = (uk.evnotia.imevgooglelite.b4xmainpage._chatis)(_o);
if (true) break;

case 56:
this.state = 59;
if (_achatis.shown==Common.False) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
_newitem = _i;
_newcnt = (int) (_newcnt+1);
_achatis.shown = Common.True;
parent._main._chats.Set(_i,(Object)(_achatis));
if (true) break;

case 59:
this.state = 60;
_pnlnum = parent._findclvpanelnum(_achatis.filename);
_mergable = parent._ismergeableis(_achatis);
if (true) break;

case 60:
this.state = 61;
Common.Sleep(ba,this,0);
this.state = 117;
return;
case 117:
this.state = 61;
_update = Common.False;
if (true) break;

case 61:
this.state = 72;
if (_pnlnum!=-1) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
_mergeicon = new anywheresoftware.b4a.objects.LabelWrapper();
_mergeicon = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (TextView) parent._getview((anywheresoftware.b4a.objects.PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (ViewGroup)(parent._clv._getpanel(_pnlnum).getObject())),"mergeicon").getObject());
if (true) break;

case 64:
this.state = 71;
// A row with no merge icon still counts as up to date when the chat is not mergeable. A missing
// icon on a mergeable chat forces a rebuild.
if (_mergeicon!= null && _mergeicon.getVisible()==_mergable) { 
this.state = 66;
}else if(_mergeicon== null && _mergable==Common.False) { 
this.state = 68;
}else {
this.state = 70;
}if (true) break;

case 66:
this.state = 71;
if (true) break;

case 68:
this.state = 71;
if (true) break;

case 70:
this.state = 71;
_update = Common.True;
if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 90;
if (_pnlnum==-1 || _update) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
if (true) break;

case 75:
this.state = 86;
if ((parent._chattype(_o)).equals("chat")) { 
this.state = 77;
}else {
this.state = 85;
}if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = 83;
// When a chat has no filename, the external file's name is shown in its place.
if ((_achat.filename).equals("") == false) { 
this.state = 80;
}else {
this.state = 82;
}if (true) break;

case 80:
this.state = 83;
_pnl = parent._createlistitem(_achat.filename,_achat.name,_achat.Storage,(int) (_achat.IM),_achat.dateCreated,parent._clv._asview().getWidth(),parent._cellheight,_mergable);
if (true) break;

case 82:
this.state = 83;
_pnl = parent._createlistitem(_achat.path.Name,_achat.name,_achat.Storage,(int) (_achat.IM),_achat.dateCreated,parent._clv._asview().getWidth(),parent._cellheight,_mergable);
if (true) break;

case 83:
this.state = 86;
_pnl.setTag((Object)(_achat.filename));
if (true) break;

case 85:
this.state = 86;
_pnl = parent._createlistitem(_achatis.filename,_achatis.name,_achatis.Storage,(int) (_achatis.IM),_achatis.dateCreated,parent._clv._asview().getWidth(),parent._cellheight,_mergable);
_pnl.setTag((Object)(_achatis.filename));
if (true) break;

case 86:
this.state = 89;
if (_update && _pnlnum!=-1) { 
this.state = 88;
}if (true) break;

case 88:
this.state = 89;
parent._clv._removeat(_i);
if (true) break;

case 89:
this.state = 90;
parent._clv._insertat(_i,(anywheresoftware.b4a.objects.B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _pnl.getObject()),parent._swipe._createitemvalue("",Common.ArrayToList(new Object[]{parent._swipe._maticonandtext((int) (0xe872),(int) (0x28),"",(int) (0x14),Colors.Red,Colors.Black,Colors.ARGB((int) (255),(int) (0xf2),(int) (0xcc),(int) (0xcc)),"delete")}),Common.False,Common.ArrayToList(new Object[]{parent._swipe._maticonandtext((int) (0xe80d),(int) (0x1e),"",(int) (0x14),Colors.Yellow,Colors.Black,Colors.ARGB((int) (255),(int) (0x33),(int) (0xff),(int) (0x99)),"share"),parent._swipe._maticonandtext((int) (0xe5d5),(int) (0x1e),"",(int) (0x14),Colors.Green,Colors.Black,Colors.ARGB((int) (255),(int) (0x33),(int) (0xff),(int) (0x99)),"refresh")}),Common.False));
if (true) break;

case 90:
this.state = 116;
if (true) break;

case 91:
this.state = 92;
if (true) break;

case 92:
this.state = 99;
// The scroll target is checked against the current list size before scrolling.
if (_newitem!=-1 && _ignorenewitem==Common.False) { 
this.state = 94;
}if (true) break;

case 94:
this.state = 95;
if (true) break;

case 95:
this.state = 98;
if (_newitem<parent._clv._getsize()) { 
this.state = 97;
}if (true) break;

case 97:
this.state = 98;
parent._clv._scrolltoitem(_newitem);
if (true) break;

case 98:
this.state = 99;
if (true) break;

case 99:
this.state = 100;
parent._updatenochatmessage();
parent._hideprogress();
if (true) break;

case 100:
this.state = 109;
// The first-time help takes precedence. The "view new now" prompt appears only when exactly one
// new chat was found.
if (parent._thesettings.firstTimeHelpShown==Common.False && parent._clv._getsize()>0) { 
this.state = 102;
}else if(_newcnt==1) { 
this.state = 104;
}if (true) break;

case 102:
this.state = 109;
parent._showfirsttimehelp();
if (true) break;

case 104:
this.state = 105;
// The dialog has yes and no buttons, no cancel button and no icon.
parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("view_new_now")),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")),parent._amultilingual._getstring("yes"),"",parent._amultilingual._getstring("no"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 118;
return;
case 118:
this.state = 105;
_result = (int) result[0];
if (true) break;

case 105:
this.state = 108;
// -1 is the positive answer
if (_result==-1) { 
this.state = 107;
}if (true) break;

case 107:
this.state = 108;
// Opens the single new chat straight from its row panel.
parent._startparsing((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(),(android.view.ViewGroup)(parent._clv._getpanel(_newitem).getObject())),anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 108:
this.state = 109;
if (true) break;

case 109:
this.state = -1;
// Normal completion clears the guard and returns 0, like the early exits.
parent._updatingchatswipes = Common.False;
Common.ReturnFromResumableSub(this, 0);
return;
}
    }
}
}
}
