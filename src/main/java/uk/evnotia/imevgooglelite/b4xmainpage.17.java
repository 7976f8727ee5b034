package uk.evnotia.imevgooglelite;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example3.customlistview;

import de.amberhome.locale.AHLocale;

/**
 * Main page holding the chat list and the state shared by the two parse-and-generate flows below.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    /**
     * Chat whose files sit in external storage; path is an external file handle, not a string.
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
            dateCreated = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    /**
     * Same fields as _chat, but path is a plain string. _processarchive takes this type, so
     * external chats are copied into one before merging.
     */
    public static class _chatis{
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
            dateCreated = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    public html _thehtml = null;
    public int _status = 0;
    public _systemsettings _thesettings = null;
    public boolean _dostop = false;
    public String _browserfilename = "";
    public String _browserfiledir = "";
    public customlistview _clv = null;
    public multilingual _amultilingual = null;
    public String _rootfolderkakaotalk = "";
    public AHLocale _thelocale = null;
    public boolean _busy = false;
    public main _main = null;
    public b4xpages _b4xpages = null;

    // Copies the chat files from external storage if needed, builds the HTML and opens it in the browser page
    public static class ResumableSub_parseAndGenerateKakao extends BA.ResumableSub {
        public ResumableSub_parseAndGenerateKakao(uk.evnotia.imevgooglelite.b4xmainpage parent,b4xmainpage._chat _thechat,int _clvswipenum,boolean _newfiles) {
            this.parent = parent;
            this._thechat = _thechat;
            this._clvswipenum = _clvswipenum;
            this._newfiles = _newfiles;
        }
        uk.evnotia.imevgooglelite.b4xmainpage parent;
        b4xmainpage._chat _thechat;
        int _clvswipenum;
        boolean _newfiles;
        int _ret = 0;
        int _indx = 0;
        int _destfoldersize = 0;
        String _outputfilename = "";
        b4xmainpage._chatis _achatis = null;
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Resumable state machine: each case sets the next state before breaking, and a
            // WaitFor returns out of resume and re-enters at the state set after it.
            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// Every exit below clears _busy, hides progress and resets _status to 0, so any new exit path must
// do the same.
parent._busy = parent.__c.True;
if (true) break;

case 1:
this.state = 8;
// An empty file set means the chat's files have not been listed yet, so they are fetched first.
if (_thechat.files._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._getkakaofiles(_thechat));
this.state = 40;
return;
case 40:
this.state = 4;
_ret = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
// A result of 1 means the chat cannot be used; it is removed from the list view, storage and
// main._chats, and the sub returns Integer 2.
if (_ret==1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._clv._removeat(_clvswipenum);
_indx = parent._findchatindex(_thechat.filename);
parent._deletechat(_thechat,parent.__c.True);
main._chats.RemoveAt(_indx);
parent._updatenochatmessage();
parent._hideprogress();
parent._busy = parent.__c.False;
// The chat was removed, so stop here instead of going on with its stale list index
parent._status = 0;
Common.ReturnFromResumableSub(this, 2);
return;

case 7:
this.state = 8;
// Listing new files changes the chat's size, so storage is refreshed, and _newfiles forces the
// HTML to be rebuilt.
parent._updatestorage(_clvswipenum,_thechat.Storage+parent._archivesize(File.Combine(parent._rootfolderkakaotalk,_thechat.filename),_thechat.filename));
_newfiles = parent.__c.True;
 if (true) break;

case 8:
this.state = 9;
_destfoldersize = 0;
if (true) break;

case 9:
this.state = 12;
if (File.Exists(File.Combine(parent._rootfolderkakaotalk,_thechat.filename),"")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// Stays 0 when the local folder is missing, which makes the copy below run whenever the set has
// any files.
_destfoldersize = File.ListFiles(File.Combine(parent._rootfolderkakaotalk,_thechat.filename)).getSize();
 if (true) break;

case 12:
this.state = 13;
Common.LogImpl("6094869", BA.NumberToString(_destfoldersize), 0);
if (true) break;

case 13:
this.state = 16;
// Copies only when the local folder has fewer entries than the set, e.g. 3 local against 5 listed.
// With an equal or larger count the copy is skipped.
if (_destfoldersize<_thechat.files._getsize()) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
Common.WaitFor("complete", ba, this, parent._copyfilesfromexternal(_thechat));
this.state = 41;
return;
case 41:
this.state = 16;
_ret = (Integer) result[0];
if (true) break;

case 16:
this.state = 19;
// _ret is not reset, so when the copy is skipped this tests the value left by the file listing (0
// if it never ran).
if (_ret!=0) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
parent._busy = parent.__c.False;
parent._hideprogress();
parent._status = 0;
// Early exits return Integer 1 or 2, while later exits return String "0" or "2", so callers must
// accept both types.
Common.ReturnFromResumableSub(this, 1);
return;

case 19:
this.state = 20;
// The HTML builder is re-initialised with the current locale language before every generation.
parent._thehtml._initialize(ba,parent._thehtml._typebubbles);
parent._thehtml._language = parent._thelocale.getLanguage();
Common.WaitFor("complete", ba, this, parent._generatehtmlkakao(_thechat.filename,_thechat.dateCreated,_newfiles,_thechat.lang,_thechat.country));
this.state = 42;
return;
case 42:
this.state = 20;
_outputfilename = (String) result[0];
if (true) break;

case 20:
this.state = 39;
// "2" means the chat is gone and "0" means nothing to show. Any other value is the output base
// name, opened below as name + ".html".
if (_outputfilename.equals("2")) { 
this.state = 22;
}else 
{if (_outputfilename.equals("0")) { 
this.state = 24;
}else {
this.state = 26;
}}if (true) break;

case 22:
this.state = 39;
parent._clv._removeat(_clvswipenum);
_indx = parent._findchatindex(_thechat.filename);
parent._deletechat(_thechat,parent.__c.True);
main._chats.RemoveAt(_indx);
parent._updatenochatmessage();
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this, "2");
return;

case 24:
this.state = 39;
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this, "0");
return;

case 26:
this.state = 27;
// Only filename, IM, country and lang are copied; path stays "" and files stays an empty set.
_achatis = new b4xmainpage._chatis();
_achatis.Initialize();
_achatis.filename = _thechat.filename;
_achatis.IM = _thechat.IM;
_achatis.country = _thechat.country;
_achatis.lang = _thechat.lang;
if (true) break;

case 27:
this.state = 38;
// Merging runs only when it is enabled in settings and no stop was requested.
if (parent._thesettings.doMerging && parent._dostop==parent.__c.False) { 
this.state = 29;
}if (true) break;

case 29:
this.state = 30;
Common.WaitFor("complete", ba, this, parent._processarchive(_achatis,File.Combine(parent._rootfolderkakaotalk,_thechat.filename)));
this.state = 43;
return;
case 43:
this.state = 30;
_res = (Integer) result[0];
if (true) break;

case 30:
this.state = 37;
if (_res>0) { 
this.state = 32;
}if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = 36;
// A positive merge result schedules a swipe refresh, but only when the merge icon is not already
// visible for this row.
if (parent._ismergeiconvisible(_clvswipenum)==parent.__c.False) { 
this.state = 35;
}if (true) break;

case 35:
this.state = 36;
parent._scheduleswipeupdate();
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = -1;
parent._hideprogress();
parent._busy = parent.__c.False;
// The browser page reads the generated file from the chat's folder under the KakaoTalk root.
parent._browserfiledir = File.Combine(parent._rootfolderkakaotalk,_thechat.filename);
parent._browserfilename = _outputfilename+".html";
b4xpages._showpage(ba,"browser");
parent._status = 0;
Common.ReturnFromResumableSub(this, "0");
return;
                }
            }
        }
    }
    // Same as ResumableSub_parseAndGenerateKakao for chats kept in internal storage
    public static class ResumableSub_parseAndGenerateKakaoIS extends BA.ResumableSub {
        public ResumableSub_parseAndGenerateKakaoIS(uk.evnotia.imevgooglelite.b4xmainpage parent,b4xmainpage._chatis _thechat,int _clvswipenum,boolean _newfiles) {
            this.parent = parent;
            this._thechat = _thechat;
            this._clvswipenum = _clvswipenum;
            this._newfiles = _newfiles;
        }
        uk.evnotia.imevgooglelite.b4xmainpage parent;
        b4xmainpage._chatis _thechat;
        int _clvswipenum;
        boolean _newfiles;
        int _ret = 0;
        int _indx = 0;
        int _destfoldersize = 0;
        String _outputfilename = "";
        int _res = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
parent._busy = parent.__c.True;
if (true) break;

case 1:
this.state = 8;
if (_thechat.files._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._getkakaofilesinternal(_thechat,parent.__c.True,parent.__c.True));
this.state = 39;
return;
case 39:
this.state = 4;
_ret = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
if (_ret==1) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
parent._clv._removeat(_clvswipenum);
_indx = parent._findchatisindex(_thechat.filename);
parent._deletechatis(_thechat,parent.__c.True);
main._chats.RemoveAt(_indx);
parent._updatenochatmessage();
// The internal variant also tells the user that the chat's files are missing before returning.
Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("chat_files_missing")),parent.__c.True);
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this, 2);
return;

case 7:
this.state = 8;
parent._updatestorage(_clvswipenum,_thechat.Storage+parent._archivesize(File.Combine(parent._rootfolderkakaotalk,_thechat.filename),_thechat.filename));
_newfiles = parent.__c.True;
 if (true) break;

case 8:
this.state = 9;
_destfoldersize = 0;
if (true) break;

case 9:
this.state = 12;
if (File.Exists(File.Combine(parent._rootfolderkakaotalk,_thechat.filename),"")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
_destfoldersize = File.ListFiles(File.Combine(parent._rootfolderkakaotalk,_thechat.filename)).getSize();
 if (true) break;

case 12:
this.state = 15;
if (_destfoldersize<_thechat.files._getsize()) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
// Files are copied from the chat's stored path string rather than an external file handle.
Common.WaitFor("complete", ba, this, parent._copyfiles(_thechat.path,_thechat));
this.state = 40;
return;
case 40:
this.state = 15;
_ret = (Integer) result[0];
if (true) break;

case 15:
this.state = 18;
if (_ret!=0) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
parent._busy = parent.__c.False;
parent._hideprogress();
parent._status = 0;
Common.ReturnFromResumableSub(this, 1);
return;

case 18:
this.state = 19;
parent._thehtml._initialize(ba,parent._thehtml._typebubbles);
parent._thehtml._language = parent._thelocale.getLanguage();
Common.WaitFor("complete", ba, this, parent._generatehtmlkakao(_thechat.filename,_thechat.dateCreated,_newfiles,_thechat.lang,_thechat.country));
this.state = 41;
return;
case 41:
this.state = 19;
_outputfilename = (String) result[0];
if (true) break;

case 19:
this.state = 38;
if (_outputfilename.equals("2")) { 
this.state = 21;
}else 
{if (_outputfilename.equals("0")) { 
this.state = 23;
}else {
this.state = 25;
}}if (true) break;

case 21:
this.state = 38;
parent._clv._removeat(_clvswipenum);
_indx = parent._findchatisindex(_thechat.filename);
parent._deletechatis(_thechat,parent.__c.True);
main._chats.RemoveAt(_indx);
parent._updatenochatmessage();
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this, "2");
return;

case 23:
this.state = 38;
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this, "0");
return;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 37;
if (parent._thesettings.doMerging && parent._dostop==parent.__c.False) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
// Already a _chatis, so it is passed to _processarchive directly without building a copy.
Common.WaitFor("complete", ba, this, parent._processarchive(_thechat,File.Combine(parent._rootfolderkakaotalk,_thechat.filename)));
this.state = 42;
return;
case 42:
this.state = 29;
_res = (Integer) result[0];
if (true) break;

case 29:
this.state = 36;
if (_res>0) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
 if (true) break;

case 32:
this.state = 35;
if (parent._ismergeiconvisible(_clvswipenum)==parent.__c.False) { 
this.state = 34;
}if (true) break;

case 34:
this.state = 35;
parent._scheduleswipeupdate();
 if (true) break;

case 35:
this.state = 36;
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = -1;
parent._hideprogress();
parent._busy = parent.__c.False;
parent._browserfiledir = File.Combine(parent._rootfolderkakaotalk,_thechat.filename);
parent._browserfilename = _outputfilename+".html";
b4xpages._showpage(ba,"browser");
parent._status = 0;
Common.ReturnFromResumableSub(this, "0");
return;
                }
            }
        }
    }
}
