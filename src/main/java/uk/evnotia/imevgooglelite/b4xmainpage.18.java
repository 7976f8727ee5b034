package uk.evnotia.imevgooglelite;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example3.customlistview;

/**
 * Main page. The flags and views held here are read by the resumable subs below, for example
 * _dostop, which the file-listing loops poll to end early.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public externalstorage._externalfile _chatsfolder = null;
    public externalstorage _storage = null;
    public boolean _dostop = false;
    public customlistview _clv = null;
    public multilingual _amultilingual = null;

    public static class _datetimeloc {
        public boolean IsInitialized;
        public String date;
        public int loc;
        public String time;

        /**
         * Resets to empty strings and zero so a new value can be read before any field is
         * assigned.
         */
        public void Initialize() {
            IsInitialized = true;
            date = "";
            time = "";
            loc = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Chat record with a plain string path. _chat has the same fields but holds its path as an
     * externalstorage._externalfile.
     */
    public static class _chatis {
        public int IM;
        public boolean IsInitialized;
        public long Storage;
        public String country;
        public long dateCreated;
        public String filename;
        public b4xset files;
        public String lang;
        public String name;
        public String path;
        public boolean shown;
        public boolean single;

        /**
         * Storage and dateCreated start at 0 and files starts as an empty set. The listing subs
         * replace files and Storage only when they finish without being stopped.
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

    public static class _chat {
        public int IM;
        public boolean IsInitialized;
        public long Storage;
        public String country;
        public long dateCreated;
        public String filename;
        public b4xset files;
        public String lang;
        public String name;
        public externalstorage._externalfile path;
        public boolean shown;
        public boolean single;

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
            return BA.TypeToString(this, false);
        }
    }

    // Returns True if the folder holds an .html file; otherwise tells the user and starts parsing.
    public static class ResumableSub_htmlExists extends BA.ResumableSub {
        BA.IterableList group4;
        int groupLen4;
        int index4;
        boolean _found = false;
        List _files = null;
        String _f = "";
        int _result = 0;
        PanelWrapper _ppanel = null;
        b4xmainpage parent;
        String _folder;
        int _clvswipenum;

        public ResumableSub_htmlExists(b4xmainpage parent, String folder, int clvSwipeNum) {
            this.parent = parent;
            _folder = folder;
            _clvswipenum = clvSwipeNum;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case is one step of the sub. "continue" runs the next state now. "break"
            // followed by "return" hands control back to the caller until a Sleep or WaitFor
            // resumes this object at the saved state.
            while (true) {
                switch (state) {
                    case -1:
                        // State -1 is the end state. Reaching it after a return has already been
                        // made yields null.
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _found = false;
                        continue;
                    case 1:
                        state = 12;
                        // A path that is missing or is not a directory skips the scan, so it is
                        // handled like a folder with no .html file.
                        if (File.Exists(_folder, "") && File.IsDirectory(_folder, "")) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        _files = new List();
                        _files = File.ListFiles(_folder);
                        continue;
                    case 4:
                        state = 11;
                        group4 = _files;
                        index4 = 0;
                        groupLen4 = group4.getSize();
                        state = 16;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 10;
                        // endsWith is case-sensitive, so a name ending in ".HTML" does not count.
                        if (_f.endsWith(".html")) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 10;
                        _found = true;
                        // Jumps straight out of the loop at the first .html file, so the remaining
                        // names are not checked.
                        state = 11;
                        continue;
                    case 10:
                        state = 17;
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 15;
                        if (!_found) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        this.parent._hideprogress();
                        // Sleep(0) yields once so the progress display can be hidden before the
                        // message box opens.
                        Common.Sleep(ba, this, 0);
                        state = 18;
                        break;
                    case 15:
                        state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        break;
                    case 16:
                        state = 11;
                        if (index4 < groupLen4) {
                            state = 6;
                            _f = BA.ObjectToString(group4.Get(index4));
                        }
                        continue;
                    case 17:
                        state = 16;
                        index4++;
                        continue;
                    case 18:
                        state = 15;
                        B4XViewWrapper.XUI.MsgboxAsync(ba,
                                BA.ObjectToCharSequence(this.parent._amultilingual._getstring("generate_html_first")),
                                BA.ObjectToCharSequence(this.parent._amultilingual._getstring("information")));
                        // Waits for the message box to close. The button code comes back in
                        // result[0].
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 19;
                        break;
                    case 19:
                        state = 15;
                        _result = (Integer) result[0];
                        _ppanel = new PanelWrapper();
                        _ppanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                                (ViewGroup) this.parent._clv._getpanel(_clvswipenum).getObject());
                        // Parsing starts whichever button was pressed. The sub then returns false,
                        // because no .html existed yet.
                        this.parent._startparsing(_ppanel, false);
                        Common.ReturnFromResumableSub(this, false);
                        break;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Collects the non-folder files of a chat folder and their total size.
    public static class ResumableSub_getKakaoFilesInternal extends BA.ResumableSub {
        BA.IterableList group13;
        int groupLen13;
        int index13;
        b4xset _thefiles = null;
        long _total = 0L;
        int _cnt = 0;
        List _thefileslist = null;
        int _numoffiles = 0;
        String _afile = "";
        b4xmainpage parent;
        _chatis _achat;
        boolean _dosavechat;
        boolean _displayprogress;

        public ResumableSub_getKakaoFilesInternal(b4xmainpage parent, _chatis chat, boolean doSaveChat,
                boolean displayProgress) {
            this.parent = parent;
            _achat = chat;
            _dosavechat = doSaveChat;
            _displayprogress = displayProgress;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _thefiles = new b4xset();
                        _total = 0L;
                        _cnt = 0;
                        _thefileslist = new List();
                        _numoffiles = 0;
                        // Both collections are initialised before use, so an empty folder still
                        // leaves an empty set and a total of 0.
                        _thefiles._initialize(ba);
                        _thefileslist.Initialize();
                        continue;
                    case 1:
                        state = 4;
                        if (_displayprogress) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._showprogress(parent._amultilingual._getstring("processing_chats"));
                        continue;
                    case 4:
                        state = 7;
                        if (!File.Exists(_achat.path, "")) {
                            state = 6;
                        }
                        continue;
                    case 6:
                        state = 7;
                        Common.LogImpl("4980746", "cant' find: " + _achat.path, 0);
                        // Returns 1 only when the chat path does not exist. Every other outcome
                        // returns 0.
                        Common.ReturnFromResumableSub(this, 1);
                        break;
                    case 7:
                        state = 8;
                        _thefileslist = File.ListFiles(_achat.path);
                        _numoffiles = _thefileslist.getSize();
                        continue;
                    case 8:
                        state = 25;
                        group13 = _thefileslist;
                        index13 = 0;
                        groupLen13 = group13.getSize();
                        state = 30;
                        continue;
                    case 10:
                        state = 11;
                        continue;
                    case 11:
                        state = 14;
                        if (_displayprogress) {
                            state = 13;
                        }
                        continue;
                    case 13:
                        state = 14;
                        // Percent done before this file. For example, _cnt 10 of 40 files gives
                        // 25. There is no division by zero, because the loop body never runs when
                        // the list is empty.
                        parent._updateprogressval((int) ((double) (_cnt * 100) / _numoffiles));
                        continue;
                    case 14:
                        state = 17;
                        // Yields every 40 files, starting with the first one (_cnt 0), so the UI
                        // stays responsive on large folders.
                        if (_cnt % 40 == 0) {
                            state = 16;
                        }
                        continue;
                    case 16:
                        state = 17;
                        Common.Sleep(ba, this, 0);
                        state = 32;
                        break;
                    case 17:
                        state = 20;
                        if (parent._dostop) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        // Stopping returns 0 before files and Storage are assigned and before any
                        // save, so the chat keeps its previous values.
                        Common.ReturnFromResumableSub(this, 0);
                        break;
                    case 20:
                        state = 21;
                        // Counted before the directory test, so progress counts sub-folders as
                        // well as files.
                        _cnt++;
                        continue;
                    case 21:
                        state = 24;
                        if (!File.IsDirectory(_achat.path, _afile)) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        _thefiles._add(_afile);
                        // Total of file sizes in bytes, excluding directories.
                        _total = _total + File.Size(_achat.path, _afile);
                        continue;
                    case 24:
                        state = 31;
                        continue;
                    case 25:
                        state = 26;
                        // Assigned only after the full loop, so a stopped run never leaves a
                        // partial set on the chat.
                        _achat.files = _thefiles;
                        _achat.Storage = _total;
                        continue;
                    case 26:
                        state = 29;
                        if (_dosavechat) {
                            state = 28;
                        }
                        continue;
                    case 28:
                        state = 29;
                        parent._savechatis(_achat, "");
                        continue;
                    case 29:
                        state = -1;
                        Common.ReturnFromResumableSub(this, 0);
                        break;
                    case 30:
                        state = 25;
                        if (index13 < groupLen13) {
                            state = 10;
                            _afile = BA.ObjectToString(group13.Get(index13));
                        }
                        continue;
                    case 31:
                        state = 30;
                        index13++;
                        continue;
                    case 32:
                        state = 17;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // Lists a chat's files through external storage, showing progress, then saves the chat.
    public static class ResumableSub_getKakaoFiles extends BA.ResumableSub {
        BA.IterableList group25;
        int groupLen25;
        int index25;
        b4xset _thefiles = null;
        long _total = 0L;
        int _cnt = 0;
        int _numoffiles = 0;
        long _timestart = 0L;
        List _thefileslist = null;
        int _nummod = 0;
        externalstorage._externalfile _afile = null;
        b4xmainpage parent;
        _chat _achat;

        public ResumableSub_getKakaoFiles(b4xmainpage parent, _chat chat) {
            this.parent = parent;
            _achat = chat;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _thefiles = new b4xset();
                        _total = 0L;
                        _cnt = 0;
                        _numoffiles = 0;
                        _thefiles._initialize(ba);
                        // Start time, used only for the timing log after listing.
                        _timestart = DateTime.getNow();
                        // Resets the storage listing state before a new listing starts. _progress
                        // == -1 is read below as "listing finished", and a leftover _stop would
                        // end the new listing at once.
                        this.parent._storage._progress = 0;
                        this.parent._storage._stop = false;
                        continue;
                    case 1:
                        state = 6;
                        // Without an initialised path, the folder is located by filename inside
                        // _chatsfolder.
                        if (!_achat.path.IsInitialized) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 6;
                        this.parent._storage._listfiles2a(this.parent._storage._findfile(this.parent._chatsfolder,
                                _achat.filename));
                        continue;
                    case 5:
                        state = 6;
                        this.parent._storage._listfiles2a(_achat.path);
                        continue;
                    case 6:
                        state = 7;
                        _thefileslist = new List();
                        // Clears any stop request made before this point, so only a stop during
                        // this run counts.
                        this.parent._dostop = false;
                        continue;
                    case 7:
                        // Poll the storage listing until it finishes or the user stops it
                        state = 10;
                        // Loops until the listing reports -1 or the user stops. It shows the
                        // storage's own progress value while waiting.
                        if (this.parent._storage._progress != -1 && !this.parent._dostop) {
                            state = 9;
                        }
                        continue;
                    case 9:
                        state = 7;
                        this.parent._updateprogressval(this.parent._storage._progress);
                        // Checks twice a second.
                        Common.Sleep(ba, this, 500);
                        state = 30;
                        break;
                    case 10:
                        state = 13;
                        if (this.parent._dostop) {
                            state = 12;
                        }
                        continue;
                    case 12:
                        state = 13;
                        // Passes the user's stop on to the storage listing. Whatever list it has
                        // built so far is still processed below.
                        this.parent._storage._stop = true;
                        continue;
                    case 13:
                        state = 14;
                        this.parent._updateprogresstext(this.parent._amultilingual._getstring("processing_chats"));
                        _thefileslist = this.parent._storage._thefileslist;
                        Common.LogImpl("4915224",
                                "ListFiles: " + BA.NumberToString((DateTime.getNow() - _timestart) / 1000.0)
                                + " to read " + BA.NumberToString(_thefileslist.getSize()), 0);
                        _numoffiles = _thefileslist.getSize();
                        _nummod = 0;
                        continue;
                    case 14:
                        state = 29;
                        group25 = _thefileslist;
                        index25 = 0;
                        groupLen25 = group25.getSize();
                        state = 31;
                        continue;
                    case 16:
                        state = 17;
                        continue;
                    case 17:
                        state = 24;
                        // The stop check and progress update run once per 20 files. The first
                        // check comes after 20 files have been counted, so a stop with 20 files or
                        // fewer lets the sub run on to the save.
                        if (_nummod == 20) {
                            state = 19;
                        }
                        continue;
                    case 19:
                        state = 20;
                        _nummod = 0;
                        // Same percent formula as the internal version. For example, 60 of 240
                        // files gives 25.
                        this.parent._updateprogressval((int) ((double) (_cnt * 100) / _numoffiles));
                        Common.Sleep(ba, this, 0);
                        state = 33;
                        break;
                    case 20:
                        state = 23;
                        if (this.parent._dostop) {
                            state = 22;
                        }
                        continue;
                    case 22:
                        state = 23;
                        Common.ReturnFromResumableSub(this, 0);
                        break;
                    case 23:
                        state = 24;
                        continue;
                    case 24:
                        state = 25;
                        _nummod++;
                        _cnt++;
                        continue;
                    case 25:
                        state = 28;
                        // Folders are skipped. Only the names and byte lengths of files are kept.
                        if (!_afile.IsFolder) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        _thefiles._add(_afile.Name);
                        _total += _afile.Length;
                        continue;
                    case 28:
                        state = 32;
                        continue;
                    case 29:
                        state = -1;
                        // Files, total size and the save happen together, only after every listed
                        // entry has been visited.
                        _achat.files = _thefiles;
                        _achat.Storage = _total;
                        this.parent._savechat(_achat);
                        Common.ReturnFromResumableSub(this, 0);
                        break;
                    case 30:
                        state = 7;
                        continue;
                    case 31:
                        state = 29;
                        if (index25 < groupLen25) {
                            state = 16;
                            _afile = (externalstorage._externalfile) group25.Get(index25);
                        }
                        continue;
                    case 32:
                        state = 31;
                        index25++;
                        continue;
                    case 33:
                        state = 20;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    /**
     * Builds the HTML for a WhatsApp chat. The sub's local variables are fields here, so their
     * values survive each Sleep or WaitFor between resumes.
     */
    public static class ResumableSub_generateHTMLWhatsApp extends BA.ResumableSub {
        BA.IterableList group296;
        int groupLen296;
        int index296;
        /**
         * Counters and parse state for the whole run. They start at zero or empty and are kept
         * across resumes.
         */
        int _numlines = 0;
        long _totalsize = 0L;
        int _numtexts = 0;
        int _numfiles = 0;
        String _outputfilename = "";
        String _htmlfn = "";
        int _result = 0;
        String _s = "";
        int _lineno = 0;
        int _cnt = 0;
        boolean _timechanged = false;
        boolean _timefound = false;
        String _ssender = "";
        String _stext = "";
        int _colon = 0;
        int _side = 0;
        String _prevsender = "";
        String _sannouncement = "";
        _datetimeloc _lastdate = null;
        String _readnextline = "";
        int _cntmessages = 0;
        int _cntmedia = 0;
        int _textscnt = 0;
        boolean _limitsreached = false;
        _datetimeloc _adatetime = null;
        String _imageext = "";
        String _testformedia = "";
        String _mimetype = "";
        String _linktext = "";
        String _ssendertemp = "";
        File.TextWriterWrapper _twtest = null;
        String _n = "";
        b4xmainpage parent;
        String _internaldestfolder;
        _chatis _thechat;
        boolean _forceredo;
        boolean _justgetnames;
        String _lang;
        String _country;

        public ResumableSub_generateHTMLWhatsApp(b4xmainpage parent, String internalDestFolder, _chatis theChat,
                boolean forceRedo, boolean justGetNames, String lang, String country) {
            this.parent = parent;
            _internaldestfolder = internalDestFolder;
            _thechat = theChat;
            _forceredo = forceRedo;
            _justgetnames = justGetNames;
            _lang = lang;
            _country = country;
        }
    }
}
