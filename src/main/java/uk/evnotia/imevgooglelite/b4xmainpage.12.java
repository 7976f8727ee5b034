package uk.evnotia.imevgooglelite;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import de.amberhome.locale.AHLocale;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper.XUI _xui = null;
	public int _typekakaotalk = 0;
	public String _kakaotalkdelfolder = "";
	public boolean _chatsfolderhasmultiple = false;
	public multilingual _amultilingual = null;
	public String _rootfolderkakaotalk = "";
	public AHLocale _thelocale = null;
	public main _main = null;
	public commoncode _commoncode = null;
	public b4xcollections _b4xcollections = null;

	/**
	 * Record for one exported chat folder, built here and added to main._chats; IM, lang and
	 * country are taken from the type and locale current when the chat is found.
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
		/**
		 * Resets every field to its empty default; files gets a fresh set, so each chat needs its
		 * own Initialize call.
		 */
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
			return BA.TypeToString(this, false);
		}
	}

// Scans the chosen chats folder and the KakaoTalk root folder for exported chats and adds the new ones.
public static class ResumableSub_processKakaoTalkRootIS extends BA.ResumableSub {
/**
 * thechatsfolder may be one chat folder or a parent of several; menucommand controls whether the
 * result toasts and the not-a-chats-folder message are shown.
 */
public ResumableSub_processKakaoTalkRootIS(uk.evnotia.imevgooglelite.b4xmainpage parent,String _thechatsfolder,boolean _menucommand) {
this.parent = parent;
this._thechatsfolder = _thechatsfolder;
this._menucommand = _menucommand;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
String _thechatsfolder;
boolean _menucommand;
List _thelistfiles = null;
boolean _notchatsfolder = false;
int _numchats = 0;
b4xset _delchats = null;
int _numhidden = 0;
_chatis _achat = null;
int _ret = 0;
String _f = "";
int _result = 0;
BA.IterableList group47;
int index47;
int groupLen47;
BA.IterableList group90;
int index90;
int groupLen90;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_thelistfiles = new List();
_notchatsfolder = false;
_thelistfiles.Initialize();
// Reset before scanning; only a subfolder that holds KakaoTalkChats.txt sets it back to true.
parent._chatsfolderhasmultiple = false;
parent._showprogress(parent._amultilingual._getstring("processing_chats"));
parent._updateprogressval((int) (-1));
parent._updateprogressval((int) (0));
if (true) break;

case 1:
this.state = 4;
// main._chats may not be initialized yet on first use, so Add and getSize would fail without this.
if (main._chats.IsInitialized()==false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
main._chats.Initialize();
 if (true) break;

case 4:
this.state = 5;
// Chat count before the scan; at the end it decides between scheduling a swipe rebuild and
// refreshing the existing swipes.
_numchats = main._chats.getSize();
_delchats = new b4xset();
if (true) break;

case 5:
this.state = 10;
// Each entry in the internal delete folder names a hidden chat, keyed by the last part of its
// folder path; with no such folder the hidden set starts empty.
if (File.Exists(File.getDirInternal(),parent._kakaotalkdelfolder)) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
_delchats = b4xcollections._createset2(ba,File.ListFiles(File.Combine(File.getDirInternal(),parent._kakaotalkdelfolder)));
 if (true) break;

case 9:
this.state = 10;
_delchats._initialize(ba);
 if (true) break;

case 10:
this.state = 11;
_numhidden = (int) (0);
// Yields so the progress display can draw before the file scan starts.
Common.Sleep(ba,this,(int) (10));
this.state = 103;
return;
case 103:
this.state = 11;
if (true) break;

case 11:
this.state = 54;
// The folder itself holds a chat export, so it is treated as a single chat and its subfolders are
// not scanned.
if (File.Exists(_thechatsfolder,"KakaoTalkChats.txt")) { 
this.state = 13;
}else if(File.Exists(_thechatsfolder,"")) { 
this.state = 25;
}if (true) break;

case 13:
this.state = 14;
_achat = new _chatis();
_achat.Initialize();
_achat.path = _thechatsfolder;
 if (true) break;

case 14:
this.state = 23;
// A hidden chat is not re-added; it is taken out of the hidden set and counted, so only stale
// entries are left for _tidydelchats.
if (_delchats._contains(commoncode._getfolderchild(ba,_achat.path))==false) { 
this.state = 16;
}else {
this.state = 22;
}if (true) break;

case 16:
this.state = 17;
_achat.filename = parent._gettopfolder(_thechatsfolder);
if (true) break;

case 17:
this.state = 20;
// Skips a chat whose filename is already listed, so rescanning does not add duplicates.
if (parent._findchatbyfilename(_achat.filename)==-1) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
_achat.name = parent._getkakaonameis(_thechatsfolder);
_achat.files._initialize(ba);
_achat.single = true;
// -1 is set before the file gathering call, which receives this chat.
_achat.Storage = (long) (-1);
Common.WaitFor("complete", ba, this, parent._getkakaofilesinternal(_achat,false,true));
this.state = 104;
return;
case 104:
this.state = 20;
_ret = (int) result[0];
_achat.IM = parent._typekakaotalk;
_achat.lang = parent._thelocale.getLanguage();
_achat.country = parent._thelocale.getCountry();
_achat.shown = false;
// The export file's last-modified time is used as the creation date.
_achat.dateCreated = File.LastModified(_thechatsfolder,"KakaoTalkChats.txt");
parent._savechatis(_achat,"");
main._chats.Add((Object)(_achat));
 if (true) break;

case 20:
this.state = 23;
if (true) break;

case 22:
this.state = 23;
_delchats._remove(commoncode._getfolderchild(ba,_achat.path));
// A single-chat folder can hide at most one chat, so the count is set rather than added to.
_numhidden = (int) (1);
 if (true) break;

case 23:
this.state = 54;
 if (true) break;

case 25:
this.state = 26;
_thelistfiles = File.ListFiles(_thechatsfolder);
 if (true) break;

case 26:
this.state = 53;
// The list is checked before use because the listing may come back uninitialized.
if (_thelistfiles.IsInitialized()) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
// Ascending name order, so new chats are added in that order.
_thelistfiles.Sort(true);
 if (true) break;

case 29:
this.state = 52;
group47 = _thelistfiles;
index47 = 0;
groupLen47 = group47.getSize();
this.state = 105;
if (true) break;

case 105:
this.state = 52;
if (index47 < groupLen47) {
this.state = 31;
_f = BA.ObjectToString(group47.Get(index47));}
if (true) break;

case 106:
this.state = 105;
index47++;
if (true) break;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = 51;
if (File.IsDirectory(_thechatsfolder,_f)) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 50;
if (File.Exists(File.Combine(_thechatsfolder,_f),"KakaoTalkChats.txt")) { 
this.state = 37;
}else {
this.state = 49;
}if (true) break;

case 37:
this.state = 38;
// Set for any chat subfolder, including hidden or already listed ones.
parent._chatsfolderhasmultiple = true;
_achat = new _chatis();
_achat.Initialize();
_achat.path = File.Combine(_thechatsfolder,_f);
 if (true) break;

case 38:
this.state = 47;
if (_delchats._contains(commoncode._getfolderchild(ba,_achat.path))==false) { 
this.state = 40;
}else {
this.state = 46;
}if (true) break;

case 40:
this.state = 41;
 if (true) break;

case 41:
this.state = 44;
if (parent._findchatbyfilename(_f)==-1) { 
this.state = 43;
}if (true) break;

case 43:
this.state = 44;
_achat.name = parent._getkakaonameis(_achat.path);
_achat.filename = _f;
_achat.files._initialize(ba);
_achat.Storage = (long) (-1);
Common.WaitFor("complete", ba, this, parent._getkakaofilesinternal(_achat,false,true));
this.state = 107;
return;
case 107:
this.state = 44;
_ret = (int) result[0];
_achat.single = false;
_achat.IM = parent._typekakaotalk;
_achat.lang = parent._thelocale.getLanguage();
_achat.country = parent._thelocale.getCountry();
_achat.shown = false;
_achat.dateCreated = File.LastModified(File.Combine(_thechatsfolder,_f),"KakaoTalkChats.txt");
parent._savechatis(_achat,"");
main._chats.Add((Object)(_achat));
 if (true) break;

case 44:
this.state = 47;
if (true) break;

case 46:
this.state = 47;
_delchats._remove(commoncode._getfolderchild(ba,_achat.path));
_numhidden = (int) (_numhidden+1);
 if (true) break;

case 47:
this.state = 50;
 if (true) break;

case 49:
this.state = 50;
// One subfolder without an export file is enough to show the not-a-chats-folder message, but only
// for a menu command.
_notchatsfolder = true;
 if (true) break;

case 50:
this.state = 51;
 if (true) break;

case 51:
this.state = 106;
 if (true) break;

case 52:
this.state = 53;
 if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 63;
// Chooses the singular or plural text; %1 becomes the count, e.g. 3 hidden gives num_hidden_plural
// with "3".
if (_numhidden!=0) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
if (true) break;

case 57:
this.state = 62;
if (_numhidden==1) { 
this.state = 59;
}else {
this.state = 61;
}if (true) break;

case 59:
this.state = 62;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("num_hidden").replace("%1",BA.NumberToString(_numhidden))),true);
 if (true) break;

case 61:
this.state = 62;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("num_hidden_plural").replace("%1",BA.NumberToString(_numhidden))),true);
 if (true) break;

case 62:
this.state = 63;
 if (true) break;

case 63:
this.state = 64;
// Receives only hidden entries whose folders were not found in this scan.
parent._tidydelchats(_delchats);
_thelistfiles = File.ListFiles(parent._rootfolderkakaotalk);
if (true) break;

case 64:
this.state = 81;
group90 = _thelistfiles;
index90 = 0;
groupLen90 = group90.getSize();
this.state = 108;
if (true) break;

case 108:
this.state = 81;
if (index90 < groupLen90) {
this.state = 66;
_f = BA.ObjectToString(group90.Get(index90));}
if (true) break;

case 109:
this.state = 108;
index90++;
if (true) break;

case 66:
this.state = 67;
if (true) break;

case 67:
this.state = 80;
if (File.IsDirectory(parent._rootfolderkakaotalk,_f)) { 
this.state = 69;
}if (true) break;

case 69:
this.state = 70;
if (true) break;

case 70:
this.state = 79;
// Root folders already matched by filename are left untouched, neither re-added nor deleted.
if (parent._findchatbyfilename(_f)==-1) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 73;
if (true) break;

case 73:
this.state = 78;
if (File.Exists(File.Combine(parent._rootfolderkakaotalk,_f),"KakaoTalkChats.txt")) { 
this.state = 75;
}else {
this.state = 77;
}if (true) break;

case 75:
this.state = 78;
_achat = new _chatis();
_achat.Initialize();
_achat.path = File.Combine(parent._rootfolderkakaotalk,_f);
_achat.name = parent._getkakaonameis(File.Combine(parent._rootfolderkakaotalk,_f));
_achat.filename = _f;
_achat.files._initialize(ba);
_achat.Storage = (long) (-1);
Common.WaitFor("complete", ba, this, parent._getkakaofilesinternal(_achat,false,true));
this.state = 110;
return;
case 110:
this.state = 78;
_ret = (int) result[0];
_achat.single = false;
_achat.IM = parent._typekakaotalk;
_achat.lang = parent._thelocale.getLanguage();
_achat.country = parent._thelocale.getCountry();
_achat.shown = false;
_achat.dateCreated = File.LastModified(File.Combine(parent._rootfolderkakaotalk,_f),"KakaoTalkChats.txt");
File.Combine(_thechatsfolder,_f);
parent._savechatis(_achat,"");
main._chats.Add((Object)(_achat));
 if (true) break;

case 77:
this.state = 78;
// A root subfolder with no KakaoTalkChats.txt is deleted recursively.
commoncode._deletefolder(ba,File.Combine(parent._rootfolderkakaotalk,_f),true);
 if (true) break;

case 78:
this.state = 79;
 if (true) break;

case 79:
this.state = 80;
 if (true) break;

case 80:
this.state = 109;
 if (true) break;

case 81:
this.state = 82;
parent._updateprogressval((int) (0));
parent._hideprogress();
if (true) break;

case 82:
this.state = 93;
if (_menucommand) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("chats_found").replace("%1",BA.NumberToString(main._chats.getSize()))),true);
if (true) break;

case 85:
this.state = 92;
// Only when no folder was given and no chats exist does it offer to pick a folder.
if ((_thechatsfolder.equals("") && main._chats.getSize()==0)) { 
this.state = 87;
}if (true) break;

case 87:
this.state = 88;
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("kakaotalk_reminder")),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")),parent._amultilingual._getstring("yes"),parent._amultilingual._getstring("no"),"",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 111;
return;
case 111:
this.state = 88;
_result = (int) result[0];
if (true) break;

case 88:
this.state = 91;
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 90;
}if (true) break;

case 90:
this.state = 91;
parent._askusertoselectfolder(false);
// Returns early: no-chat message and swipe updates are skipped because a new folder selection
// follows.
Common.ReturnFromResumableSub(this,0);
return;

case 91:
this.state = 92;
 if (true) break;

case 92:
this.state = 93;
 if (true) break;

case 93:
this.state = 94;
parent._updatenochatmessage();
if (true) break;

case 94:
this.state = 99;
// Any chat was added, so the swipes are rebuilt on a schedule; otherwise the existing ones are
// refreshed.
if (main._chats.getSize()!=_numchats) { 
this.state = 96;
}else {
this.state = 98;
}if (true) break;

case 96:
this.state = 99;
parent._scheduleswipeupdate();
 if (true) break;

case 98:
this.state = 99;
parent._updatechatswipes();
 if (true) break;

case 99:
this.state = 102;
if (_notchatsfolder && _menucommand) { 
this.state = 101;
}if (true) break;

case 101:
this.state = 102;
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("not_chats_folder")),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 112;
return;
case 112:
this.state = 102;
_result = (int) result[0];
 if (true) break;

case 102:
this.state = -1;
Common.ReturnFromResumableSub(this,0);
return;

            }
        }
    }
}
}
