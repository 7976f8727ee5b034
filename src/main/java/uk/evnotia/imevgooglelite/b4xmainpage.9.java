package uk.evnotia.imevgooglelite;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Main page. Its nested ResumableSub classes are state machines. Each "return" after Sleep or
 * WaitFor suspends the sub, and resume re-enters at the stored state.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public boolean _useinternalstorage = false;
public String _rootfolderkakaotalk = "";
public boolean _busy = false;
public boolean _stopslidding = false;
public int _status = 0;
public int _typekakaotalk = 0;
public int _typewhatsapp = 0;
public int _typewechat = 0;

public b4xmainpage._systemsettings _thesettings = null;
public b4a.example3.customlistview _clv = null;
public uk.evnotia.imevgooglelite.multilingual _amultilingual = null;
public uk.evnotia.imevgooglelite.clvswipe _swipe = null;
public String _kakaotalkdelfolder = "";
public uk.evnotia.imevgooglelite.main _main = null;
public uk.evnotia.imevgooglelite.commoncode _commoncode = null;
/**
 * Chat entry whose path is an externalstorage file, used when internal storage is off. Call
 * Initialize before use so path and files are not null.
 */
public static class _chat {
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
this.IsInitialized = true;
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
     return BA.TypeToString(this, false);
}}
/**
 * Same shape as _chat, but path is a plain string. Used when _useinternalstorage is true.
 */
public static class _chatis {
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
this.IsInitialized = true;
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
     return BA.TypeToString(this, false);
}}
/**
 * Handles a swipe action ("delete", "share" or "refresh") on row _index. Every exit after _busy is
 * set must clear it again (cases 12, 18, 34 and 85), or later swipes are ignored.
 */
public static class ResumableSub_Swipe_ActionClicked extends BA.ResumableSub {
public ResumableSub_Swipe_ActionClicked(uk.evnotia.imevgooglelite.b4xmainpage parent,int _index,String _id) {
this.parent = parent;
this._index = _index;
this._id = _id;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
int _index;
String _id;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
boolean _iskakao = false;
b4xmainpage._chat _achat = null;
b4xmainpage._chatis _achatis = null;
String _foldername = "";
Object _o = null;
int _result = 0;
boolean _deleteexport = false;
int _kindx = 0;
boolean _res = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// Another action owns _busy, so this call returns without clearing it.
if (parent._busy) { 
this.state = 3;
}
if (true) break;

case 3:
// already busy: leave without doing anything
this.state = 6;
return;

case 6:
this.state = 7;
// _busy is set before the first suspension, so a second swipe during the Sleep or dialogs below is
// rejected.
parent._busy = Common.True;
_p = new PanelWrapper();
_iskakao = false;
_achat = new b4xmainpage._chat();
_achatis = new b4xmainpage._chatis();
// The row panel's tag holds the key used to look up the chat.
_p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) (parent._clv._getpanel(_index).getObject()));
_foldername = "";
if (true) break;

case 7:
this.state = 25;
if (parent._useinternalstorage) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
_achatis = parent._findchatis(BA.ObjectToString(_p.getTag()));
 if (true) break;

case 10:
this.state = 13;
if (_achatis == null) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// The row has no matching chat. These early exits skip case 85, so they clear _busy themselves.
parent._removeorphonedchatswipes();
parent._busy = Common.False;
return;

case 13:
this.state = 25;
_iskakao = _achatis.IM==parent._typekakaotalk;
_foldername = _achatis.path;
 if (true) break;

case 15:
this.state = 16;
_o = parent._findchat(BA.ObjectToString(_p.getTag()));
 if (true) break;

case 16:
this.state = 19;
if (_o== null) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent._removeorphonedchatswipes();
parent._busy = Common.False;
return;

case 19:
this.state = 24;
if ((parent._chattype(_o)).equals("chat")) { 
this.state = 21;
}else {
this.state = 23;
}if (true) break;

case 21:
this.state = 24;
_achat = (b4xmainpage._chat)(_o);
_iskakao = _achat.IM==parent._typekakaotalk;
_foldername = _achat.path.Name;
 if (true) break;

case 23:
this.state = 24;
_achatis = (b4xmainpage._chatis)(_o);
_iskakao = _achatis.IM==parent._typekakaotalk;
_foldername = _achatis.path;
 if (true) break;

case 24:
this.state = 25;
 if (true) break;

case 25:
this.state = 28;
// _getfolderchild is applied only to a non-empty folder name. An empty name stays "".
if ((_foldername).equals("") == false) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
_foldername = parent._commoncode._getfolderchild(ba,_foldername);
 if (true) break;

case 28:
this.state = 29;
Common.Sleep(ba,this,100);
this.state = 86;
return;

case 29:
this.state = 85;
// An id other than the three listed goes straight to case 85, which only clears _busy.
switch (BA.switchObjectToInt(_id,"delete","share","refresh")) {
case 0: {
this.state = 31;
if (true) break;
}
case 1: {
this.state = 50;
if (true) break;
}
case 2: {
this.state = 84;
if (true) break;
}
}
if (true) break;

case 31:
this.state = 32;
// "no" is passed as the cancel button, so choosing it gives DialogResponse_Cancel. That is the
// only answer that aborts the delete.
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("delete_chat")),BA.ObjectToCharSequence(parent._amultilingual._getstring("warning")),parent._amultilingual._getstring("yes"),parent._amultilingual._getstring("no"),"",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 87;
return;

case 32:
this.state = 35;
if (_result==parent._xui.DialogResponse_Cancel) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
parent._busy = Common.False;
return;

case 35:
this.state = 36;
_deleteexport = Common.False;
if (true) break;

case 36:
this.state = 39;
// The marker folder must exist before case 88 writes a file into it.
if (File.Exists(File.getDirInternal(),parent._kakaotalkdelfolder)==Common.False) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
File.MakeDir(File.getDirInternal(),parent._kakaotalkdelfolder);
 if (true) break;

case 39:
this.state = 42;
// KakaoTalk only: after the notice is dismissed, case 88 writes a marker named after the chat
// folder. This happens before the row is removed.
if (_iskakao) { 
this.state = 41;
}if (true) break;

case 41:
this.state = 42;
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("remember_delete_export")),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 88;
return;

case 42:
this.state = 43;
// The list row is removed first. The position in main._chats is found by filename before that
// chat's data is deleted.
parent._clv._removeat(_index);
_kindx = 0;
if (true) break;

case 43:
this.state = 48;
if (parent._useinternalstorage) { 
this.state = 45;
}else {
this.state = 47;
}if (true) break;

case 45:
this.state = 48;
// _deleteexport is always False on this path.
_kindx = parent._findchatisindex(_achatis.filename);
parent._deletechatis(_achatis,_deleteexport);
 if (true) break;

case 47:
this.state = 48;
_kindx = parent._findchatindex(_achat.filename);
parent._deletechat(_achat,_deleteexport);
 if (true) break;

case 48:
this.state = 85;
parent._main._chats.RemoveAt(_kindx);
parent._updatenochatmessage();
 if (true) break;

case 50:
this.state = 51;
// The 10 ms Sleep lets the progress view draw before the HTML check starts.
parent._showprogress(parent._amultilingual._getstring("zipping_files"));
parent._updateprogressval(-1);
Common.Sleep(ba,this,10);
this.state = 89;
return;

case 51:
this.state = 82;
if (parent._useinternalstorage) { 
this.state = 53;
}else {
this.state = 77;
}if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 75;
if (_achatis.IM==parent._typekakaotalk) { 
this.state = 56;
}else if (_achatis.IM==parent._typewhatsapp) { 
this.state = 62;
}else if (_achatis.IM==parent._typewechat) { 
this.state = 68;
}else {
this.state = 74;
}if (true) break;

case 56:
this.state = 57;
// KakaoTalk files are found under _rootfolderkakaotalk by filename, while other types use the
// chat's own path. The boolean from "complete" lands in _res in case 90.
Common.WaitFor("complete", ba, this, parent._htmlexists(File.Combine(parent._rootfolderkakaotalk,_achatis.filename),_index));
this.state = 90;
return;

case 57:
this.state = 60;
if (_res) { 
this.state = 59;
}if (true) break;

case 59:
this.state = 60;
// Sharing happens only when the HTML check returned True. Otherwise nothing is shared and the sub
// just finishes.
parent._status = 5;
parent._sharechatis(_index,_achatis);
 if (true) break;

case 60:
this.state = 75;
 if (true) break;

case 62:
this.state = 63;
Common.WaitFor("complete", ba, this, parent._htmlexists(_achatis.path,_index));
this.state = 91;
return;

case 63:
this.state = 66;
if (_res) { 
this.state = 65;
}if (true) break;

case 65:
this.state = 66;
parent._status = 5;
parent._sharechatis(_index,_achatis);
 if (true) break;

case 66:
this.state = 75;
 if (true) break;

case 68:
this.state = 69;
Common.WaitFor("complete", ba, this, parent._htmlexists(_achatis.path,_index));
this.state = 92;
return;

case 69:
this.state = 72;
if (_res) { 
this.state = 71;
}if (true) break;

case 71:
this.state = 72;
parent._status = 5;
parent._sharechatis(_index,_achatis);
 if (true) break;

case 72:
this.state = 75;
 if (true) break;

case 74:
this.state = 75;
// The IM type is not recognised: this is logged and nothing is shared.
Common.LogImpl("11010164","Error 2845",0);
 if (true) break;

case 75:
this.state = 82;
 if (true) break;

case 77:
this.state = 78;
Common.WaitFor("complete", ba, this, parent._htmlexists(File.Combine(parent._rootfolderkakaotalk,_achat.filename),_index));
this.state = 93;
return;

case 78:
this.state = 81;
if (_res) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
parent._status = 5;
parent._sharechat(_index,_achat);
 if (true) break;

case 81:
this.state = 82;
 if (true) break;

case 82:
this.state = 85;
 if (true) break;

case 84:
this.state = 85;
// Refresh re-parses this row's panel.
parent._startparsing(_p,Common.True);
 if (true) break;

case 85:
this.state = -1;
// Common exit for all three actions.
parent._busy = Common.False;
 if (true) break;

case 86:
this.state = 29;
if (true) break;

case 87:
this.state = 32;
_result = (Integer) result[0];
if (true) break;

case 88:
this.state = 42;
_result = (Integer) result[0];
// mark the folder as deleted
File.WriteString(File.Combine(File.getDirInternal(),parent._kakaotalkdelfolder),_foldername,"delete");
 if (true) break;

case 89:
this.state = 51;
if (true) break;

case 90:
this.state = 57;
_res = (Boolean) result[0];
if (true) break;

case 91:
this.state = 63;
_res = (Boolean) result[0];
if (true) break;

case 92:
this.state = 69;
_res = (Boolean) result[0];
if (true) break;

case 93:
this.state = 78;
_res = (Boolean) result[0];
if (true) break;

default:
    break;
            }
        }
    }
}
/**
 * Demo of the swipe gesture on row 0, run at most three times. One pass is an open, a close, an
 * open in the other direction and a close, with three 500 ms waits, plus a final 1000 ms pause.
 * That is 2500 ms per pass, so up to 7.5 s in all.
 */
public static class ResumableSub_showSlider extends BA.ResumableSub {
public ResumableSub_showSlider(uk.evnotia.imevgooglelite.b4xmainpage parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
int _i = 0;
int step2;
int limit2;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent._busy = Common.True;
if (true) break;

case 1:
// loop i = 0 to 2
this.state = 8;
this.step2 = 1;
this.limit2 = 2;
_i = 0;
this.state = 9;
if (true) break;

case 3:
this.state = 4;
parent._swipe._closelastswiped();
parent._swipe._openpanel(0,Common.True);
Common.Sleep(ba,this,500);
this.state = 11;
return;

case 4:
this.state = 7;
// _stopslidding is checked only after a full open/close cycle, so a stop request takes effect at
// the end of the current cycle.
if (parent._stopslidding) { 
this.state = 6;
}if (true) break;

case 6:
// leave the loop
this.state = 7;
this.state = 8;
if (true) break;

case 7:
this.state = 10;
Common.Sleep(ba,this,1000);
this.state = 14;
return;

case 8:
this.state = -1;
parent._busy = Common.False;
Common.ReturnFromResumableSub(this,Common.True);
return;

case 9:
this.state = 8;
// Loop test for i = 0 to 2 with step 1.
if ((step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2)) this.state = 3;
if (true) break;

case 10:
this.state = 9;
_i = _i + 0 + step2;
if (true) break;

case 11:
this.state = 4;
parent._swipe._closelastswiped();
Common.Sleep(ba,this,500);
this.state = 12;
return;

case 12:
this.state = 4;
parent._swipe._openpanel(0,Common.False);
Common.Sleep(ba,this,500);
this.state = 13;
return;

case 13:
this.state = 4;
parent._swipe._closelastswiped();
if (true) break;

case 14:
this.state = 10;
if (true) break;

default:
    break;
            }
        }
    }
}
/**
 * Returns False without doing anything once firstTimeHelpShown is set. Otherwise it shows the help
 * dialog while the slider demo plays, and returns True.
 */
public static class ResumableSub_showFirstTimeHelp extends BA.ResumableSub {
public ResumableSub_showFirstTimeHelp(uk.evnotia.imevgooglelite.b4xmainpage parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._thesettings.firstTimeHelpShown) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ReturnFromResumableSub(this,Common.False);
return;

case 4:
this.state = -1;
// Reset first: a True left over from an earlier run would end the demo after its first cycle.
parent._stopslidding = Common.False;
// Not awaited, so the demo runs while the message box is open.
parent._showslider();
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("first_time_help")),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 5;
return;

case 5:
this.state = -1;
_result = (Integer) result[0];
// Closing the dialog asks the demo to stop. It still finishes its current cycle before releasing
// _busy.
parent._stopslidding = Common.True;
parent._thesettings.firstTimeHelpShown = Common.True;
Common.ReturnFromResumableSub(this,Common.True);
return;

default:
    break;
            }
        }
    }
}
}
