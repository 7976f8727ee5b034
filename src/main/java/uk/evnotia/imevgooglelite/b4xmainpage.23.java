package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import b4a.example3.customlistview;

import de.amberhome.locale.AHLocale;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public boolean _useinternalstorage = false;
	public int _status = 0;
	public selectinternalstoragefolder _aselectinternalstoragefolder = null;
	public externalstorage _storage = null;
	public String _chatsfolderis = "";
	public _systemsettings _thesettings = null;
	public settings _settingspage = null;
	public customlistview _clv = null;
	public multilingual _amultilingual = null;
	public int _cellheight = 0;
	public clvswipe _swipe = null;
	public PanelWrapper _panelprogress = null;
	public Timer _timerstart = null;
	public String _rootfolderkakaotalk = "";
	public String _rootfolderwhatsapp = "";
	public String _rootfolderwechat = "";
	public _whatsappnamestype _whatsappnames = null;
	public _kakaotalknamestype _kakaotalknames = null;
	public _kakaotalknamestype _wechatnames = null;
	public fileprovider _thefileprovider = null;
	public ProgressBarWrapper _progressbar1 = null;
	public AHLocale _thelocale = null;
	public browserpage _thebrowser = null;
	public boolean _busy = false;
	public Timer _progressappear = null;
	public Timer _progressdisappear = null;
	public emojiunicode _emojiuni = null;
	public String _thefolderroot = "";
	public commoncode _commoncode = null;
	public b4xpages _b4xpages = null;

	// Sets up the page, picks the external folder with the most free space as root,
	// creates its subfolders and copies chat data to or from internal storage on request.
	public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
		public ResumableSub_B4XPage_Created(b4xmainpage parent, B4XViewWrapper rootview) {
			this.parent = parent;
			this._rootview = rootview;
		}

		b4xmainpage parent;
		B4XViewWrapper _rootview;
		RuntimePermissions _permissions = null;
		List _folders = null;
		long _maxfreespace = 0L;
		long _freespace = 0L;
		String _bestfolder = "";
		String _folderName = "";
		List _chats = null;
		int _androidpos = 0;
		int _rootandroidpos = 0;
		String _line = "";
		List _chatlines = null;
		int _lineindex = 0;
		BA.IterableList folderList;
		int folderCount;
		int folderIndex;
		BA.IterableList chatList;
		int chatCount;
		int chatIndex;
		int lineLimit;
		int lineStep;
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
parent._root = this._rootview;
parent._status = -1;
parent._busy = anywheresoftware.b4a.keywords.Common.True;
parent._thesettings.firstTimeHelpShown = anywheresoftware.b4a.keywords.Common.False;
parent._amultilingual._initialize(ba);
parent._kakaotalknames.Initialize();
parent._kakaotalknames.all._initialize(ba);
parent._wechatnames.Initialize();
parent._wechatnames.all._initialize(ba);
parent._whatsappnames.Initialize();
parent._whatsappnames.all._initialize(ba);
parent._whatsappnames.currentChat._initialize(ba);
// Both progress timers are created disabled, so neither fires until something enables it.
parent._progressappear.Initialize(ba,"progressAppear",(long) (1000));
parent._progressappear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._progressdisappear.Initialize(ba,"progressDisappear",(long) (500));
parent._progressdisappear.setEnabled(anywheresoftware.b4a.keywords.Common.False);
parent._setupdrawer();
parent._thelocale.Initialize();
parent._progressbar1.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
parent._progressbar1.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
// The bar is two thirds of the panel width, and the next line centres it. A 900px panel gives a
// width of 600 and a left of 150.
parent._progressbar1.setWidth((int) (parent._panelprogress.getWidth() * 2 / 3.0));
parent._progressbar1.setLeft((int) ((parent._panelprogress.getWidth()-parent._progressbar1.getWidth())/(double)2));
// Swipe is attached to the list with this page as the event target, under the "Swipe" event
// prefix.
parent._swipe._initialize(ba,parent._clv,parent,"Swipe");
parent._swipe._springy /*boolean*/  = true;
parent._swipe._panelborder /*int*/  = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2));
parent._xui = new B4XViewWrapper.XUI();
parent._swipe._actioncolors /*Map*/  = anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)(parent._amultilingual._getstring("delete")),(Object)(parent._xui.Color_Red),(Object)(parent._amultilingual._getstring("share")),(Object)(parent._xui.Color_Green),(Object)(parent._amultilingual._getstring("refresh")),(Object)(parent._xui.Color_Yellow)});
// Cell height is a quarter of the screen height minus 10dip, but never below 300. For example,
// 2000px tall at density 3 gives 500-30=470, while 1000px gives 220, which is raised to 300.
parent._cellheight = (int) (anywheresoftware.b4a.keywords.Common.Max(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (25),ba)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),300));
if (true) break;

case 1:
//if
this.state = 6;
if (parent._useinternalstorage /*boolean*/ ) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
parent._aselectinternalstoragefolder._initialize(ba,parent,"InternalStorage" /*String*/ );
parent._b4xpages._addpage(ba,"SelectISFolder",(Object)(parent._aselectinternalstoragefolder));
 if (true) break;

case 5:
this.state = 6;
parent._storage._initialize(ba,parent,"Storage");
 if (true) break;

case 6:
this.state = 7;
;
parent._settingspage._initialize(ba);
parent._b4xpages._addpage(ba,"Settings",(Object)(parent._settingspage));
parent._thebrowser._initialize(ba);
parent._b4xpages._addpage(ba,"Browser",(Object)(parent._thebrowser));
parent._thefileprovider._initialize(ba,anywheresoftware.b4a.keywords.Common.False);
_permissions = new RuntimePermissions();
parent._thefolderroot = _permissions.GetSafeDirDefaultExternal("shared");
_folders = new List();
_folders = anywheresoftware.b4a.keywords.Common.ArrayToList(_permissions.GetAllSafeDirsExternal("shared"));
_maxfreespace = (long) (0);
_freespace = (long) (0);
_bestfolder = "";
if (true) break;

case 7:
//for
this.state = 14;
folderList = _folders;
folderIndex = 0;
folderCount = folderList.getSize();
this.state = 57;
if (true) break;

case 9:
this.state = 10;
_freespace = parent._commoncode._getfreeusablespace(ba,_folderName);
 if (true) break;

case 10:
//if
this.state = 13;
if (_freespace>_maxfreespace) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_maxfreespace = _freespace;
_bestfolder = _folderName;
 if (true) break;

case 13:
this.state = 58;
;
 if (true) break;

case 14:
this.state = 15;
;
parent._thefolderroot = _bestfolder;
parent._aselectinternalstoragefolder._rootexternal /*String*/  = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
 if (true) break;

case 15:
//if
this.state = 18;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"kakaotalk"),"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._thefolderroot,"kakaotalk");
 if (true) break;

case 18:
this.state = 19;
;
parent._rootfolderkakaotalk = anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"kakaotalk");
 if (true) break;

case 19:
//if
this.state = 22;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"whatsapp"),"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._thefolderroot,"whatsapp");
 if (true) break;

case 22:
this.state = 23;
;
parent._rootfolderwhatsapp = anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"whatsapp");
 if (true) break;

case 23:
//if
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"wechhat"),"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._thefolderroot,"wechat");
 if (true) break;

case 26:
this.state = 27;
;
parent._rootfolderwechat = anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"wechat");
 if (true) break;

case 27:
//if
this.state = 30;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"archive"),"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._thefolderroot,"archive");
 if (true) break;

case 30:
this.state = 31;
;
// Defaults are applied before loading, so any value that loadsettings does not set keeps its
// default.
parent._setdefaults();
if (true) break;

case 31:
//if
this.state = 34;
if (parent._loadsettings()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
// Flags that saved settings could not be loaded. The defaults from setdefaults stay in effect.
parent._status = -2;
 if (true) break;

case 34:
//if
this.state = 37;
;
// A "copyinternal" marker file in the root triggers a backup. The internal directory goes to
// "fileinternal" and the chats folder goes to "kakaotalkinternal".
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._thefolderroot,"copyinternal")) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._thefolderroot,"fileinternal");
parent._commoncode._copyfolder(ba,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"fileinternal"));
anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._thefolderroot,"kakaotalkinternal");
parent._commoncode._copyfolderrecursive(ba,parent._chatsfolderis,anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"kakaotalkinternal"));
 if (true) break;

case 37:
//if
this.state = 56;
;
// Restore runs only when the "copytointernal" marker is present and a "fileinternal" backup exists
// to copy from.
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._thefolderroot,"copytointernal") && anywheresoftware.b4a.keywords.Common.File.Exists(parent._thefolderroot,"fileinternal")) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
parent._commoncode._copyfolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"fileinternal"),anywheresoftware.b4a.keywords.Common.File.getDirInternal());
// Suspends this sub for one second. Execution resumes at state 59, which restores the chats folder
// and lists the internal files.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 59;
return;

case 40:
//for
this.state = 55;
chatList = _chats;
chatIndex = 0;
chatCount = chatList.getSize();
this.state = 60;
if (true) break;

case 42:
this.state = 43;
 if (true) break;

case 43:
//if
this.state = 54;
// Only files ending in ".chat" are rewritten. Other files in the internal directory are left as
// they are.
if (_folderName.endsWith(".chat")) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
_androidpos = 0;
_rootandroidpos = 0;
_line = "";
// Computed once per chat file. Every line of that file is rebased against the same current root.
_rootandroidpos = parent._thefolderroot.indexOf("/Android/");
_chatlines = new List();
_chatlines = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_folderName);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_folderName);
 if (true) break;

case 46:
//for
this.state = 53;
lineStep = 1;
// Inclusive upper bound. An empty file gives a limit of -1, so the loop body never runs and an
// empty list is written back.
lineLimit = (int) (_chatlines.getSize()-1);
_lineindex = (int) (0) ;
this.state = 62;
if (true) break;

case 48:
this.state = 49;
_line = BA.ObjectToString(_chatlines.Get(_lineindex));
_androidpos = _line.indexOf("/Android/");
 if (true) break;

case 49:
//if
this.state = 52;
// Lines without "/Android/" are kept unchanged.
if (_androidpos!=-1) { 
this.state = 51;
}if (true) break;

case 51:
// Rebase the stored path onto the current root folder
this.state = 52;
// Takes everything before "/Android/" from the current root and everything from "/Android/" on
// from the stored line, then prefixes "Path=". With root "/storage/A/Android/data/x/files/shared"
// and line "Path=/storage/B/Android/data/x/files/shared/k/1", the result is
// "Path=/storage/A/Android/data/x/files/shared/k/1".
_line = "Path="+parent._thefolderroot.substring((int) (0),(int) (_rootandroidpos))+_line.substring(_androidpos);
anywheresoftware.b4a.keywords.Common.LogImpl("2621563",_line,0);
_chatlines.Set(_lineindex,_line);
 if (true) break;

case 52:
this.state = 63;
;
 if (true) break;

case 53:
this.state = 54;
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_folderName,_chatlines);
 if (true) break;

case 54:
this.state = 61;
;
 if (true) break;

case 55:
this.state = 56;
;
 if (true) break;

case 56:
this.state = -1;
;
parent._emojiuni._initialize(ba,parent,"emoji");
parent._setupmergeicon();
// Startup continues in the timerStart tick, one second after this sub finishes.
parent._timerstart.Initialize(ba,"timerStart",(long) (1000));
parent._timerstart.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._status = -1;
 if (true) break;

case 57:
this.state = 14;
if (folderIndex < folderCount) {
this.state = 9;
_folderName = BA.ObjectToString(folderList.Get(folderIndex));
}
if (true) break;

case 58:
this.state = 57;
folderIndex = folderIndex + 1 ;
;
 if (true) break;

case 59:
this.state = 40;
parent._commoncode._copyfolderrecursive(ba,anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"kakaotalkinternal"),parent._chatsfolderis);
_chats = new List();
_chats = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal());
 if (true) break;

case 60:
this.state = 55;
if (chatIndex < chatCount) {
this.state = 42;
_folderName = BA.ObjectToString(chatList.Get(chatIndex));
}
if (true) break;

case 61:
this.state = 60;
chatIndex = chatIndex + 1 ;
;
 if (true) break;

case 62:
this.state = 53;
if ((lineStep > 0 && _lineindex <= lineLimit) || (lineStep < 0 && _lineindex >= lineLimit)) {
this.state = 48;
}if (true) break;

case 63:
this.state = 62;
_lineindex = _lineindex + lineStep + 0 ;
;
 if (true) break;
            }
        }
    }
	}
	/**
	 * Runs when the page is asked to close. It saves settings and removes the "shared" folder
	 * under the file provider's shared folder. Returning True lets B4XPages close the page.
	 */
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
			this.parent = parent;
		}

		b4xmainpage parent;
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
case 0:
this.state = -1;
parent._savesettings();
parent._commoncode._deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder /*String*/ ,"shared"),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
            }
        }
    }
}
}
