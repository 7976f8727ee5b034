package uk.evnotia.imevgooglelite;

import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example.getpathfromcontentresultasync;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public externalstorage._externalfile _chatsfolder = null;
    public externalstorage _storage = null;
    public String _chatsfoldername = "";
    public multilingual _amultilingual = null;
    public b4xdialog _dialog = null;
    public _kakaotalknamestype _kakaotalknames = null;
    public _kakaotalknamestype _wechatnames = null;
    public b4xlisttemplate _listofoptions = null;
    public getpathfromcontentresultasync _getpathfromcontent = null;
    public commoncode _commoncode = null;
    public b4xpages _b4xpages = null;

    /**
     * Initialize gives empty strings, zero numbers, false flags and a new empty b4xset, so a fresh
     * instance holds no nulls.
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

    /**
     * Result of saveDocIntents; Initialize leaves an empty file list, zero ignored and empty
     * strings.
     */
    public static class _processintentreturn {
        public boolean IsInitialized;
        public List theFiles;
        public int ignored;
        public String debugIndicator;
        public String unknownExt;
        public void Initialize() {
            IsInitialized = true;
            theFiles = new List();
            ignored = 0 ;
            debugIndicator = "";
            unknownExt = "";
        }
        @Override
		public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Pairs a saved file's directory and name with the URI string it came from.
     */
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
        }
    }

    /**
     * Opens the folder picker and, once the storage object raises its folder-available event,
     * adopts the chosen root as the chats folder, refreshes the chats and saves settings. Returns
     * 0.
     */
    public static class ResumableSub_RequestFolder extends BA.ResumableSub {
        public ResumableSub_RequestFolder(b4xmainpage parent, boolean _usepreviouslyselectedifavailable) {
            this.parent = parent;
            this._usepreviouslyselectedifavailable = _usepreviouslyselectedifavailable;
        }
        b4xmainpage parent;
        boolean _usepreviouslyselectedifavailable;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// wait until the user has picked the chats folder
parent._storage._selectdir(_usepreviouslyselectedifavailable);
Common.WaitFor("storage_externalfolderavailable", ba, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Both outcomes of the name comparison reach case 4, so the folder is adopted whether or not its
// name changed.
if (parent._chatsfoldername.equals(parent._storage._root.Name) == false) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
 if (true) break;

case 4:
this.state = -1;
// The folder and its name are assigned before refreshing and saving, so the refresh and the saved
// settings see the new folder.
parent._chatsfolder = parent._storage._root;
parent._chatsfoldername = parent._chatsfolder.Name;
parent._updatechats();
parent._savesettings();
Common.ReturnFromResumableSub(this, 0);
return;

            }
        }
    }
    }

    /**
     * Shows the single-choice list already filled by the caller. Returns the chosen item on OK, ""
     * after the "all on left" notice on the negative button, and "-999" on cancel.
     */
    public static class ResumableSub_promptUserWithRightSideNameOption extends BA.ResumableSub {
        public ResumableSub_promptUserWithRightSideNameOption(b4xmainpage parent,boolean _reminduserhowtochange) {
            this.parent = parent;
            this._reminduserhowtochange = _reminduserhowtochange;
        }
        b4xmainpage parent;
        boolean _reminduserhowtochange;
        String _ret = "";
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_ret = "";
// Exactly one name must be picked; multi-selection is off with a minimum of 1.
parent._listofoptions._allowmultiselection = false;
parent._listofoptions._multiselectionminimum = 1;
parent._dialog._initialize(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b4xpages._getnativeparent(ba,parent).getObject()));
parent._dialog._title = parent._amultilingual._getstring("select_right_person");
parent._dialog._titlebarheight = 200;
// Applied after the fixed 200 title-bar height, so the helper gets the last word on the height.
commoncode._setdialogtitleheight(ba,parent._dialog);
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(parent._listofoptions,"",parent._amultilingual._getstring("auto"),parent._amultilingual._getstring("cancel")));
this.state = 13;
return;
case 13:
this.state = 1;
// result[0] is the dialog's response code, compared against the XUI positive and negative
// constants.
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 12;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}else if(_result==parent._xui.DialogResponse_Negative) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
_ret = parent._listofoptions._selecteditem;
 if (true) break;

case 4:
this.state = 7;
// The reminder about changing this later in settings is shown only when the caller asks for it.
// The selected name is returned after it is dismissed.
if (_reminduserhowtochange) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("change_in_settings")),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 14;
return;
case 14:
this.state = 7;
_result = (Integer) result[0];
 if (true) break;

case 7:
this.state = 12;
 if (true) break;

case 9:
this.state = 12;
// An empty string is returned for this choice, and callers store it as the right-side name.
_ret = "";
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("all_on_left")),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 15;
return;
case 15:
this.state = 12;
_result = (Integer) result[0];
 if (true) break;

case 11:
this.state = 12;
// dialog cancelled: callers keep their current choice
_ret = "-999";
 if (true) break;

case 12:
this.state = -1;
Common.ReturnFromResumableSub(this, _ret);
return;

            }
        }
    }
    }

    public static class ResumableSub_processKakaoTalkRootIS extends BA.ResumableSub {
        BA.IterableList group47;
        BA.IterableList group90;
        int groupLen47;
        int groupLen90;
        int index47;
        int index90;
        List _thelistfiles = null;
        boolean _notchatsfolder = false;
        int _numchats = 0;
        b4xset _delchats = null;
        int _numhidden = 0;
        _chatis _achat = null;
        int _ret = 0;
        String _f = "";
        int _result = 0;
        b4xmainpage parent;
        String _thechatsfolder;
        boolean _menucommand;
    }

    /**
     * Copies each shared content URI into _destpath. Returns a _processintentreturn: saved files
     * in theFiles, skipped count in ignored, skipped types comma-separated in unknownExt.
     */
    public static class ResumableSub_saveDocIntents extends BA.ResumableSub {
        public ResumableSub_saveDocIntents(b4xmainpage parent,List _intents,String _destpath) {
            this.parent = parent;
            this._intents = _intents;
            this._destpath = _destpath;
        }
        b4xmainpage parent;
        List _intents;
        String _destpath;
        _processintentreturn _apir = null;
        int _numfiles = 0;
        int step8;
        int limit8;
        int _i2 = 0;
        String _fle = "";
        ContentResolverWrapper.UriWrapper _auri = null;
        String _ext = "";
        boolean _removeext = false;
        getpathfromcontentresultasync._extandpath _anextandpath = null;
        getpathfromcontentresultasync._dirandfilename _adf = null;
        _extendeddf _aedf = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{
            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
_apir = new _processintentreturn();
_apir.Initialize();
_apir.theFiles.Initialize();
_apir.debugIndicator = "1";
_apir.ignored = 0;
_apir.unknownExt = "";
_numfiles = _intents.getSize();
if (true) break;

// limit8 is size-1, so an empty intent list skips the loop and returns a record with no files and
// ignored = 0.
case 1:
this.state = 51;
step8 = 1;
limit8 = _intents.getSize()-1;
_i2 = 0 ;
this.state = 52;
if (true) break;

case 52:
this.state = 51;
if ((step8 > 0 && _i2 <= limit8) || (step8 < 0 && _i2 >= limit8)) this.state = 3;
if (true) break;

case 53:
this.state = 52;
_i2 = _i2 + 0 + step8 ;
if (true) break;

case 3:
this.state = 4;
_fle = BA.ObjectToString(_intents.Get(_i2));
_auri = new ContentResolverWrapper.UriWrapper();
_auri = (ContentResolverWrapper.UriWrapper) AbsObjectWrapper.ConvertToWrapper(new ContentResolverWrapper.UriWrapper(), (Uri)(parent._commoncode._parseuri(ba,BA.ObjectToString(_intents.Get(_i2)))));
_ext = parent._commoncode._getmimetypefromuri(ba,parent,_auri);
_removeext = false;
if (true) break;

case 4:
this.state = 47;
if (parent._waallowedext(_ext)) { 
this.state = 6;
}else {
this.state = 36;
}if (true) break;

case 6:
this.state = 7;
_anextandpath = new getpathfromcontentresultasync._extandpath();
_anextandpath.Initialize();
_anextandpath.ext = _ext;
_anextandpath.path = _destpath;
if (true) break;

case 7:
this.state = 10;
// _fle is the raw URI string and _ext comes from its MIME type. A URI that already ends in ".ext"
// gets the extension stripped after saving.
if (_fle.endsWith("."+_ext)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_removeext = true;
 if (true) break;

case 10:
this.state = 11;
// The helper is re-initialised for every file before its asynchronous lookup.
parent._getpathfromcontent._initialize(ba);
Common.WaitFor("complete", ba, this, parent._getpathfromcontent._getpfcra(_fle,_anextandpath,""));
this.state = 54;
return;
case 54:
this.state = 11;
_adf = (getpathfromcontentresultasync._dirandfilename) result[0];
if (true) break;

case 11:
this.state = 34;
// A null result from the path lookup is counted as ignored and its type is recorded, the same as a
// type that is not allowed.
if (_adf== null) { 
this.state = 13;
}else {
this.state = 29;
}if (true) break;

case 13:
this.state = 14;
_apir.ignored = _apir.ignored+1;
if (true) break;

case 14:
this.state = 27;
// Types stop being collected once the list reaches 20 characters. The check runs before appending,
// so the final text can be longer than 20.
if (_apir.unknownExt.length()<20) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 26;
if ((_apir.unknownExt).equals("") == false) { 
this.state = 19;
}else {
this.state = 25;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 23;
// Skips a type already present anywhere in the list. This is a substring check, so a type
// contained within a listed one is also skipped.
if (_apir.unknownExt.indexOf(_ext)==-1) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_apir.unknownExt = _apir.unknownExt+","+_ext;
 if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
_apir.unknownExt = _ext;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 34;
parent._commoncode._mylog(ba,"Warning:ignored ext3: "+_ext);
 if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 33;
if (_removeext) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
// drop the duplicated extension from the saved file name
parent._commoncode._renamefile(ba,File.Combine(_adf.Dir,_adf.Filename),File.Combine(_adf.Dir,parent._commoncode._removeext(ba,_adf.Filename)));
// Keeps the record's file name in step with the renamed file on disk, so theFiles points at what
// actually exists.
_adf.Filename = parent._commoncode._removeext(ba,_adf.Filename);
 if (true) break;

case 33:
this.state = 34;
_aedf = new _extendeddf();
_aedf.Initialize();
_aedf.DF = _adf;
_aedf.fle = _fle;
_apir.theFiles.Add(_aedf);
 if (true) break;

case 34:
this.state = 47;
 if (true) break;

case 36:
this.state = 37;
_apir.ignored = _apir.ignored+1;
if (true) break;

case 37:
this.state = 46;
if (_apir.unknownExt.length()<20) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 45;
if ((_apir.unknownExt).equals("") == false) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 45;
_apir.unknownExt = _apir.unknownExt+",";
 if (true) break;

case 45:
this.state = 46;
_apir.unknownExt = _apir.unknownExt+_ext;
 if (true) break;

case 46:
this.state = 47;
parent._commoncode._mylog(ba,"Warning:ignored ext1: "+_ext);
 if (true) break;

case 47:
this.state = 50;
// Guards the percentage division against a zero file count.
if (_intents.getSize()!=0) { 
this.state = 49;
}if (true) break;

case 49:
this.state = 50;
// Progress is reported before the index advances, so for 8 files the third reads 2*100/8 = "25"
// and the last reads "87.5"; 100 is never shown. The bar gets the truncated integer, 87.
parent._updateprogresstext(parent._amultilingual._getstring("receiving_files")+" "+Common.NumberFormat((double)(_i2*100)/_numfiles,2,0));
parent._updateprogressval((int) ((double)(_i2*100)/_numfiles));
 if (true) break;

case 50:
this.state = 53;
// Sleep(0) hands control back to the message loop after each file so progress updates can be drawn
// before the next file starts.
Common.Sleep(ba,this,0);
this.state = 55;
return;
case 55:
this.state = 53;
 if (true) break;

case 51:
this.state = -1;
Common.ReturnFromResumableSub(this, _apir);
return;

            }
        }
    }
    }

    /**
     * Lets the user pick which KakaoTalk name is shown on the right. Returns false after a notice
     * when no names are known; otherwise returns true, including after cancel.
     */
    public static class ResumableSub_setChatsRightSideName extends BA.ResumableSub {
        public ResumableSub_setChatsRightSideName(b4xmainpage parent) {
            this.parent = parent;
        }
        b4xmainpage parent;
        int _result = 0;
        List _l = null;
        String _res = "";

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
this.state = 4;
if (parent._kakaotalknames.all._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("no_names").replace("%1",parent._amultilingual._getstring("kakaotalk"))),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 12;
return;
case 12:
this.state = 4;
_result = (Integer) result[0];
Common.ReturnFromResumableSub(this, false);
return;

case 4:
this.state = 11;
if (parent._kakaotalknames.all._getsize()>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._listofoptions._initialize(ba);
_l = new List();
_l = parent._kakaotalknames.all._aslist();
// Names are sorted ascending before being offered.
_l.Sort(true);
parent._listofoptions._options.AddAll(_l);
Common.WaitFor("complete", ba, this, parent._promptuserwithrightsidenameoption(false));
this.state = 13;
return;
case 13:
this.state = 7;
_res = (String) result[0];
if (true) break;

case 7:
this.state = 10;
// "-999" means cancelled and leaves rightName untouched. An empty string is stored and clears it.
if ((_res).equals("-999") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._kakaotalknames.rightName = _res;
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
    }

    /**
     * Same flow as the KakaoTalk version, but it reads and updates the WeChat names.
     */
    public static class ResumableSub_setWeChatRightSideName extends BA.ResumableSub {
        public ResumableSub_setWeChatRightSideName(b4xmainpage parent) {
            this.parent = parent;
        }
        b4xmainpage parent;
        int _result = 0;
        List _l = null;
        String _res = "";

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
this.state = 4;
if (parent._wechatnames.all._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("no_names").replace("%1",parent._amultilingual._getstring("wechat"))),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 12;
return;
case 12:
this.state = 4;
_result = (Integer) result[0];
Common.ReturnFromResumableSub(this, false);
return;

case 4:
this.state = 11;
if (parent._wechatnames.all._getsize()>0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._listofoptions._initialize(ba);
_l = new List();
_l = parent._wechatnames.all._aslist();
_l.Sort(true);
parent._listofoptions._options.AddAll(_l);
Common.WaitFor("complete", ba, this, parent._promptuserwithrightsidenameoption(false));
this.state = 13;
return;
case 13:
this.state = 7;
_res = (String) result[0];
if (true) break;

case 7:
this.state = 10;
if ((_res).equals("-999") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
parent._wechatnames.rightName = _res;
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
    }
}
