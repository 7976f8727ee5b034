package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example.getpathfromcontentresultasync;

import de.amberhome.locale.AHLocale;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    //inner class to hold details of interesting folders/files
        public static class _extendeddf {
                public boolean IsInitialized;
    public getpathfromcontentresultasync._dirandfilename DF;
    public String fle;

        public void Initialize() {
            IsInitialized = true;
            DF = new getpathfromcontentresultasync._dirandfilename();
            fle = "";
        }
                @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _processintentreturn {
		public boolean IsInitialized;
		public List theFiles;
public int ignored;
public String debugIndicator;
public String unknownExt;

		public void Initialize() {
			IsInitialized = true;
			theFiles = new List();
			ignored = 0;
			debugIndicator = "";
			unknownExt = "";
		}
				@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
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
			IsInitialized = true;
			path = "";
			filename = "";
			name = "";
			Storage = 0;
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
public anywheresoftware.b4a.keywords.Common __c = null;
public int _typewhatsapp = 0;
public int _typewechat = 0;
public String _rootfolderwhatsapp = "";
public String _rootfolderwechat = "";
public de.amberhome.locale.AHLocale _thelocale = null;
public boolean _updatingchatswipes = false;
public boolean _receivednewchat = false;
public uk.evnotia.imevgooglelite.main _main = null;
public uk.evnotia.imevgooglelite.commoncode _commoncode = null;
/**
 * Resumable state machine: each case is one step and `state` names the next, so a Sleep can return
 * mid-sub and re-enter resume at the saved step. It finishes with True once a chat is stored, or
 * False on any failure.
 */
public static class ResumableSub_checkAndSetupWhatsAppOrWeChatDelivery extends BA.ResumableSub {
public ResumableSub_checkAndSetupWhatsAppOrWeChatDelivery(uk.evnotia.imevgooglelite.b4xmainpage parent,String _subject,String _text,_processintentreturn _thepir) {
this.parent = parent;
this._subject = _subject;
this._text = _text;
this._thepir = _thepir;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
String _tempfolder = "";
boolean _wechat = false;
anywheresoftware.b4a.objects.collections.List _files = null;
String _subject;
String _phoneno = "";
int _p = 0;
String _usefulfle = "";
_processintentreturn _thepir;
BA.IterableList group16;
int index16;
int groupLen16;
uk.evnotia.imevgooglelite.b4xmainpage._extendeddf _aedf = null;
int _p1 = 0;
int _p2 = 0;
String _text;
String _txtfilename = "";
String _filename = "";
long _totalsize = 0L;
b4xset _filesset = null;
BA.IterableList group47;
int index47;
int groupLen47;
String _f = "";
uk.evnotia.imevgooglelite.b4xmainpage._chatis _achatis = null;
String _path = "";
String _prevname = "";
String _foldername = "";
BA.IterableList group62;
int index62;
int groupLen62;
long _startwait = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);return;
case 0:
this.state = 1;
 if (true) break;

case 1:
//if
this.state = 101;
// With no "temp" folder under either root, it goes straight to the final step, which hides
// progress and returns False.
if (File.Exists(parent._rootfolderwhatsapp,"temp") || File.Exists(parent._rootfolderwechat,"temp")) {
 this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_tempfolder = "";
 if (true) break;

case 4:
//if
this.state = 11;
// WhatsApp's temp folder wins when both roots have one; the WeChat one is then left untouched.
if (File.Exists(parent._rootfolderwhatsapp,"temp")) {
this.state = 6;
}else if (File.Exists(parent._rootfolderwechat,"temp")) {
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 6:
this.state = 11;
_tempfolder = File.Combine(parent._rootfolderwhatsapp,"temp");
 if (true) break;

case 8:
this.state = 11;
_tempfolder = File.Combine(parent._rootfolderwechat,"temp");
 if (true) break;

case 10:
this.state = 11;
Common.LogImpl("10092552","ERROR: 2496",0);
Common.ReturnFromResumableSub(this,parent.__c.False);return;

case 11:
this.state = 12;
_wechat = parent.__c.False;
_files = new anywheresoftware.b4a.objects.collections.List();
_files = File.ListFiles(_tempfolder);
_phoneno = "";
if (true) break;

case 12:
//if
this.state = 92;
if (_files.IsInitialized()) { 
this.state = 14;
}else {
this.state = 91;
}if (true) break;

case 14:
this.state = 15;
_p = (int) (-1);
_usefulfle = "";
 if (true) break;

case 15:
//for
this.state = 22;
// Finds the first incoming entry whose path holds "/export_chat/". If there is none, including an
// empty list, _p stays -1 and the delivery is handled as WeChat.
group16 = _thepir.theFiles;
index16 = 0;
groupLen16 = group16.getSize();
this.state = 102;
if (true) break;

case 17:
this.state = 18;
_p = _aedf.fle.indexOf("/export_chat/");
 if (true) break;

case 18:
//if
this.state = 21;
if (_p!=-1) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_usefulfle = _aedf.fle;
// stop searching once an export_chat entry is found
this.state = 22;
if (true) break;

case 21:
this.state = 103;
 if (true) break;

case 22:
//if
this.state = 25;
if (_p==-1) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
_wechat = parent.__c.True;
 if (true) break;

case 25:
//if
this.state = 74;
if (_wechat==parent.__c.False) { 
this.state = 27;
}else {
this.state = 57;
}if (true) break;

case 27:
this.state = 28;
// Moves _p past the 13-character marker. For "/x/export_chat/12345@host/chat", _p goes from 2 to
// 15, "@" is at 20 and the next "/" at 25, giving phone "12345" and file name "chat".
_p = (int) (_p+"/export_chat/".length());
// This "@" search starts at the beginning of the path, not at _p.
_p1 = _usefulfle.indexOf("@");
 if (true) break;

case 28:
//if
this.state = 31;
if (_p1==-1) { 
this.state = 30;
}if (true) break;

case 30:
this.state = 31;
Common.LogImpl("10092576","ERROR: 2525",0);
Common.ReturnFromResumableSub(this,parent.__c.False);return;

case 31:
this.state = 32;
_p2 = _usefulfle.indexOf("/",_p1);
 if (true) break;

case 32:
//if
this.state = 35;
if (_p2==-1) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
Common.LogImpl("10092581","ERROR: 2524",0);
Common.ReturnFromResumableSub(this,parent.__c.False);return;

case 35:
this.state = 36;
_phoneno = _usefulfle.substring(_p,_p1);
_txtfilename = "";
_filename = _usefulfle.substring((int) (_p2+1));
 if (true) break;

case 36:
//if
this.state = 39;
// A "<name>.txt" in the temp folder is used directly; otherwise the loop below picks the first
// ".txt" file that _isvalidwhatsapp accepts.
if (File.Exists(_tempfolder,_filename+".txt")) { 
this.state = 38;
}if (true) break;

case 38:
this.state = 39;
_txtfilename = _filename+".txt";
 if (true) break;

case 39:
this.state = 40;
_totalsize = (long) (0);
_filesset = new b4xset();
_filesset._initialize(ba);
 if (true) break;

case 40:
//for
this.state = 55;
group47 = _files;
index47 = 0;
groupLen47 = group47.getSize();
this.state = 104;
if (true) break;

case 42:
this.state = 43;
// Every file in the temp folder is counted toward Storage and listed in the set, not only the chat
// text.
_totalsize = (long) (_totalsize+File.Size(_tempfolder,_f));
_filesset._add(_f);
if (true) break;

case 43:
//if
this.state = 54;
if ((_txtfilename).equals("")) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
//if
this.state = 53;
if (_f.endsWith(".txt")) { 
this.state = 48;
}if (true) break;

case 48:
this.state = 49;
 if (true) break;

case 49:
//if
this.state = 52;
if (parent._isvalidwhatsapp(_tempfolder,_f)) { 
this.state = 51;
}if (true) break;

case 51:
this.state = 52;
_txtfilename = _f;
 if (true) break;

case 52:
this.state = 53;
 if (true) break;

case 53:
this.state = 54;
 if (true) break;

case 54:
this.state = 105;
if (true) break;

case 55:
this.state = 74;
 if (true) break;

case 57:
this.state = 58;
_totalsize = (long) (0);
_filesset = new b4xset();
_filesset._initialize(ba);
 if (true) break;

case 58:
//for
this.state = 73;
group62 = _files;
index62 = 0;
groupLen62 = group62.getSize();
this.state = 106;
if (true) break;

case 60:
this.state = 61;
_totalsize = (long) (_totalsize+File.Size(_tempfolder,_f));
_filesset._add(_f);
if (true) break;

case 61:
//if
this.state = 72;
if ((_txtfilename).equals("")) { 
this.state = 63;
}if (true) break;

case 63:
this.state = 64;
 if (true) break;

case 64:
//if
this.state = 71;
if (_f.endsWith(".txt")) { 
this.state = 66;
}if (true) break;

case 66:
this.state = 67;
 if (true) break;

case 67:
//if
this.state = 70;
if (parent._isvalidwhatsapp(_tempfolder,_f)) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
_txtfilename = _f;
 if (true) break;

case 70:
this.state = 71;
 if (true) break;

case 71:
this.state = 72;
 if (true) break;

case 72:
this.state = 107;
if (true) break;

case 73:
this.state = 74;
 if (true) break;

case 74:
//if
this.state = 89;
// WhatsApp needs a chat text file, but WeChat goes ahead without one because its text is written
// from _text below.
if ((_txtfilename).equals("") == false || _wechat) { 
this.state = 76;
}else {
this.state = 88;
}if (true) break;

case 76:
this.state = 77;
_achatis = new _chatis();
_achatis.Initialize();
_achatis.dateCreated = DateTime.getNow();
_path = "";
 if (true) break;

case 77:
//if
this.state = 82;
if (_wechat==parent.__c.False) { 
this.state = 79;
}else {
this.state = 81;
}if (true) break;

case 79:
this.state = 82;
// The text file is renamed inside temp before temp is moved, so the new name ends up in the final
// folder. The folder takes the text file's name without its extension.
_prevname = _txtfilename;
_foldername = parent._commoncode._removeext(ba,_txtfilename);
_txtfilename = "WhatsApp chat with "+_phoneno+" "+_txtfilename;
parent._commoncode._renamefile(ba,File.Combine(_tempfolder,_prevname),File.Combine(_tempfolder,_txtfilename));
_path = File.Combine(parent._rootfolderwhatsapp,_foldername);
// Clears any existing folder of that name before temp is renamed onto it.
parent._commoncode._deletefolder(ba,_path,parent.__c.False);
parent._commoncode._renamefile(ba,File.Combine(parent._rootfolderwhatsapp,"temp"),_path);
_achatis.filename = _txtfilename;
_totalsize = (long) (_totalsize+File.Size(_path,_txtfilename));
_achatis.IM = parent._typewhatsapp;
_achatis.name = _phoneno;
 if (true) break;

case 81:
this.state = 82;
// Subject plus current date and time, with "/" and ":" turned into "-" on the next line, so the
// result is one folder and file name.
_achatis.filename = _subject+"--"+DateTime.Date(DateTime.getNow())+"--"+DateTime.Time(DateTime.getNow());
_achatis.filename = _achatis.filename.replace("/","-").replace(":","-");
_path = File.Combine(parent._rootfolderwechat,_achatis.filename);
File.MakeDir(parent._rootfolderwechat,_achatis.filename);
// The copy comes before the delete, so the temp contents are only removed once they exist under
// the new folder.
parent._commoncode._copyfolder(ba,_tempfolder,_path);
parent._commoncode._deletefolder(ba,_tempfolder,parent.__c.False);
_achatis.filename = _achatis.filename+".txt";
File.WriteString(_path,_achatis.filename,_text);
_totalsize = (long) (_totalsize+File.Size(_path,_achatis.filename));
_achatis.IM = parent._typewechat;
// WeChat chat names carry a "$" prefix ahead of the subject.
_achatis.name = "$"+_subject;
 if (true) break;

case 82:
this.state = 83;
_achatis.path = _path;
_achatis.Storage = _totalsize;
_achatis.files = _filesset;
_achatis.lang = parent._thelocale.getLanguage();
_achatis.country = parent._thelocale.getCountry();
_achatis.shown = parent.__c.False;
 if (true) break;

case 83:
//if
this.state = 86;
// The in-memory list only gets the chat if it exists, but the chat is saved either way.
if (parent._main._chats.IsInitialized()) { 
this.state = 85;
}if (true) break;

case 85:
this.state = 86;
parent._main._chats.Add((Object)(_achatis));
 if (true) break;

case 86:
this.state = 89;
parent._savechatis(_achatis,"");
 if (true) break;

case 88:
this.state = 89;
Common.LogImpl("10092663","ERROR: 2528",0);
Common.ReturnFromResumableSub(this,parent.__c.False);return;

case 89:
this.state = 92;
 if (true) break;

case 91:
this.state = 92;
Common.LogImpl("10092667","Error: checkAndSetupWhatsAppDelivery",0);
Common.ReturnFromResumableSub(this,parent.__c.False);return;

case 92:
this.state = 93;
// Waits at most about 2000 ms, checking every 500 ms, for a running swipe update to finish.
_startwait = DateTime.getNow();
 if (true) break;

case 93:
//do while
this.state = 96;
while (parent._updatingchatswipes && DateTime.getNow()-_startwait<2000) {
this.state = 95;
if (true) break;
}
if (true) break;

case 95:
this.state = 93;
Common.Sleep(ba,this,500);
this.state = 108;
return;
case 108:
this.state = 93;
Common.LogImpl("10092673","waiting",0);
 if (true) break;

case 96:
this.state = 97;
parent._hideprogress();
if (true) break;

case 97:
//if
this.state = 100;
// After the timeout it only logs and carries on; the new chat is still flagged and a swipe update
// scheduled.
if (parent._updatingchatswipes) { 
this.state = 99;
}if (true) break;

case 99:
this.state = 100;
Common.LogImpl("10092677","gave up waiting for updatingChatSwipes",0);
 if (true) break;

case 100:
this.state = 101;
parent._receivednewchat = parent.__c.True;
parent._scheduleswipeupdate();
Common.ReturnFromResumableSub(this,parent.__c.True);return;

case 101:
this.state = -1;
parent._hideprogress();
Common.ReturnFromResumableSub(this,parent.__c.False);return;

// Loop head over the incoming files. Once the list is used up, it goes to the check that decides
// WhatsApp versus WeChat.
case 102:
this.state = 22;
if (index16 < groupLen16) {
this.state = 17;
_aedf = (_extendeddf)(group16.Get(index16));}
 if (true) break;

case 103:
this.state = 102;
index16++;
 if (true) break;

// Loop heads for the temp folder listing, one per branch. Each advance step returns here until the
// list is used up.
case 104:
this.state = 55;
if (index47 < groupLen47) {
this.state = 42;
_f = BA.ObjectToString(group47.Get(index47));}
 if (true) break;

case 105:
this.state = 104;
index47++;
 if (true) break;

case 106:
this.state = 73;
if (index62 < groupLen62) {
this.state = 60;
_f = BA.ObjectToString(group62.Get(index62));}
 if (true) break;

case 107:
this.state = 106;
index62++;
 if (true) break;
}
}
}
}
}
