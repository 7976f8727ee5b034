package uk.evnotia.imevgooglelite;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example.getpathfromcontentresultasync;
import b4a.example3.customlistview;

import de.amberhome.locale.AHLocale;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Main page: holds the chat list, the record types shared by the rest of the program, and the flags
 * and views shared by the parse-and-generate flows below. Each record type has a public
 * IsInitialized flag and an Initialize method that resets every field. The nested ResumableSub
 * classes are state machines: each "return" after Sleep or WaitFor suspends the sub, and resume
 * re-enters at the stored state. They read the flags held here, for example _dostop, which the
 * file-listing loops poll to end early.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public static class _kakaotalknamestype {
        public boolean IsInitialized;
        public b4xset all;
        public String rightName;

        public void Initialize() {
            IsInitialized = true;
            rightName = "";
            all = new b4xset();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _whatsappnamestype {
        public boolean IsInitialized;
        /**
         * Unlike the KakaoTalk type, WhatsApp keeps an ordered map of all names plus a separate
         * set for the current chat.
         */
        public b4xorderedmap all;
        public b4xset currentChat;
        public String rightName;

        /**
         * Each call builds a new b4xset and b4xorderedmap, so calling Initialize again drops any
         * names already collected rather than clearing them in place.
         */
        public void Initialize() {
            IsInitialized = true;
            rightName = "";
            currentChat = new b4xset();
            all = new b4xorderedmap();
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Result of processing an incoming intent (the files, a count of ignored items, an unknown
     * extension and a debug string), handed back by _savedocintents through WaitFor("complete");
     * the resumable sub reads it from result[0] and passes it to
     * _checkandsetupwhatsapporwechatdelivery.
     */
    public static class _processintentreturn {
        public boolean IsInitialized;
        public String debugIndicator;
        public int ignored;
        public List theFiles;
        public String unknownExt;

        /**
         * Gives a usable empty state: a fresh, empty file list (any List held before is not
         * reused), zero counters and empty strings rather than nulls, so callers can read the
         * fields without null checks.
         */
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
        }
    }

    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public boolean _useinternalstorage = false;
    public html _thehtml = null;
    public int _status = 0;
    public selectinternalstoragefolder _aselectinternalstoragefolder = null;
    public externalstorage._externalfile _chatsfolder = null;
    public externalstorage _storage = null;
    /** The type of chat*/
    public int _typekakaotalk = 0;
    public int _typewhatsapp = 0;
    public int _typewechat = 0;
    public String _kakaotalkdelfolder = "";
    public String _chatsfoldername = "";
    public String _chatsfolderis = "";
    public String _chatsfolderdownloadis = "";
    public boolean _chatsfolderhasmultiple = false;
    public String _whatsappfolderis = "";
    public _systemsettings _thesettings = null;
    public settings _settingspage = null;
    /**
     * Setting this stops generation after the current line, marking the output as partial, and a
     * merge after the current entry, restoring the source archives.
     */
    public boolean _dostop = false;
    /**
     * Shared reader. The merge opens and closes it to read one line.
     */
    public File.TextReaderWrapper _tr = null;
    public int _notextsperpage = 0;
    public boolean _leftalignall = false;
    public String _browserfile = "";
    public String _browserfilename = "";
    public String _browserfiledir = "";
    public ArchiverForB4A _arc = null;
    public String _archivecallback = "";
    public String _archivedestfolder = "";
    public String _archivedestfilename = "";
    public String _archivesrcfolder = "";
    public List _subarchives = null;
    public int _numsubarchives = 0;
    public customlistview _clv = null;
    public LabelWrapper _lblmenu = null;
    public customlistview _clvmenu = null;
    public b4xdrawer _drawer = null;
    public multilingual _amultilingual = null;
    public String _appname = "";
    public LabelWrapper _lblapptitle = null;
    public LabelWrapper _lblnochatsmessage = null;
    public int _cellheight = 0;
    public clvswipe _swipe = null;
    public ButtonWrapper _btncancel = null;
    public LabelWrapper _lblmsg = null;
    public PanelWrapper _panelprogress = null;
    public PanelWrapper _panelbackground = null;
    public Timer _timerstart = null;
    public int _lastprogressval = 0;
    public int _arcprogress = 0;
    public b4xset _friendnames = null;
    public String _rootfolderkakaotalk = "";
    public String _rootfolderwhatsapp = "";
    public String _rootfolderwechat = "";
    public b4xdialog _dialog = null;
    public _whatsappnamestype _whatsappnames = null;
    public _kakaotalknamestype _kakaotalknames = null;
    /**
     * WeChat names reuse the KakaoTalk type: a set of all names plus a right-hand name.
     */
    public _kakaotalknamestype _wechatnames = null;
    public b4xlisttemplate _listofoptions = null;
    public B4XViewWrapper _listofnumnames = null;
    public customlistview _customlistview1 = null;
    public String _sharingfolder = "";
    public String _sharingfilename = "";
    public String _currentchattitle = "";
    public Regex.MatcherWrapper _matches = null;
    public fileprovider _thefileprovider = null;
    public ProgressBarWrapper _progressbar1 = null;
    public getpathfromcontentresultasync _getpathfromcontent = null;
    public IntentWrapper _oldintent = null;
    public AHLocale _thelocale = null;
    public browserpage _thebrowser = null;
    public long _updatedchatswipestime = 0L;
    public boolean _busy = false;
    public Timer _progressappear = null;
    public Timer _progressdisappear = null;
    public boolean _stopslidding = false;
    public boolean _updatingchatswipes = false;
    public long _nummb = 0L;
    public long _memorywarninglevel = 0L;
    public long _timeoflastwarning = 0L;
    public long _lasttoasttime = 0L;
    public emojiunicode _emojiuni = null;
    public boolean _deletearchives = false;
    public boolean _refreshchatswipes = false;
    public String _thefolderroot = "";
    public int _whatsappcolour = 0;
    public int _kakaotalkcolour = 0;
    public int _wechatcolour = 0;
    public int _archiveversion = 0;
    public CSBuilder _mergeicontext = null;
    public int _mergeicontextsize = 0;
    public int _mergeiconwidth = 0;
    public int _mergeiconheight = 0;
    public boolean _receivednewchat = false;
    public int _litemessages = 0;
    public int _litemedia = 0;
    public String _appstorename = "";
    public String _fullyqualifiednamefull = "";
    public String _fullyqualifiednamelite = "";
    public dateutils _dateutils = null;
    public main _main = null;
    public cc _cc = null;
    public commoncode _commoncode = null;
    public starter _starter = null;
    public b4xcollections _b4xcollections = null;
    public b4xpages _b4xpages = null;
    public hmsmessagingservice _hmsmessagingservice = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * htSubs is static, so the sub table is loaded once per class and shared by every instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode class_globals is invoked by reflection; otherwise it is raised as an
        // event. Either way all fields get their defaults.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", uk.evnotia.imevgooglelite.b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Same as _adddrawerentry2 with black text.
     */
    public String _adddrawerentry(customlistview _lst, String _text, int _id, CSBuilder _sb, float _width) throws Exception {
        _adddrawerentry2(_lst, _text, _id, _sb, _width, Colors.Black);
        return "";
    }

    // An id of -1 adds a bold header row; any other id adds an entry with an icon label on the left.
    public String _adddrawerentry2(customlistview _lst, String _text, int _id, CSBuilder _sb, float _width, int _colour) throws Exception {
        PanelWrapper _p = new PanelWrapper();
        LabelWrapper _lbl1 = new LabelWrapper();
        LabelWrapper _lbl2 = new LabelWrapper();
        _p.Initialize(ba, "");
        _p.setColor(Colors.LightGray);
        _lbl1.Initialize(ba, "");
        // The row is sized to the full width and 50dip before it is added, so the list takes that
        // height.
        _p.SetLayoutAnimated(0, 0, 0, (int) _width, Common.DipToCurrent(50));
        // The id is both the panel tag and the list value that item clicks receive.
        _p.setTag(_id);
        _lst._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View) _p.getObject()), _id);
        _lbl1.setSingleLine(true);
        _lbl1.setTextSize(18.0F);
        if (_id == -1) {
            _lbl2.Initialize(ba, "");
            _lbl2.setVisible(false);
            // The header keeps an invisible, zero-width second label, so every row has the same
            // two labels.
            _p.AddView((View) _lbl2.getObject(), Common.DipToCurrent(0), 0, Common.DipToCurrent(0), Common.DipToCurrent(90));
            _p.AddView((View) _lbl1.getObject(), Common.DipToCurrent(0), 0, (int) _width, Common.DipToCurrent(50));
            _lbl1.setGravity(Bit.Or(Gravity.LEFT, Gravity.CENTER_VERTICAL));
            // Header text is 2 points smaller than the 18 set above, so 16.
            _lbl1.setTextSize(_lbl1.getTextSize() - 2.0F);
            _lbl1.setTextColor(_colour);
            // The "ignore" tag marks this label as a header.
            _lbl1.setTag("ignore");
            CSBuilder _header = new CSBuilder();
            _header.Initialize().Bold().Append(BA.ObjectToCharSequence(_text)).PopAll();
            _lbl1.setText(BA.ObjectToCharSequence(_header.getObject()));
        } else {
            _lbl2.Initialize(ba, "");
            // The icon label sits 10dip in and is 40dip wide. The text label starts at 50dip and
            // takes the remaining width.
            _p.AddView((View) _lbl2.getObject(), Common.DipToCurrent(10), 0, Common.DipToCurrent(40), Common.DipToCurrent(50));
            _p.AddView((View) _lbl1.getObject(), Common.DipToCurrent(50), 0, (int) (_width - Common.DipToCurrent(50)), Common.DipToCurrent(50));
            _lbl1.setGravity(Gravity.CENTER_VERTICAL);
            _lbl1.setTextColor(_colour);
            _lbl1.setTag("");
            _lbl1.setText(BA.ObjectToCharSequence(_text));
            _lbl2.setTextColor(_colour);
            _lbl2.setGravity(Gravity.CENTER_VERTICAL);
            // With a null or uninitialised builder, the icon label stays empty.
            if (_sb != null && _sb.IsInitialized()) {
                _lbl2.setText(BA.ObjectToCharSequence(_sb.getObject()));
            }
        }
        return "";
    }

    // Appends a line to the batch text, skipping empty lines at the start.
    public String _addtobatch(String _batch, String _line) throws Exception {
        if (_batch.equals("")) {
            if (_line.equals("\n") || _line.equals("")) {
                _line = "";
                return _line;
            }
        }
        if (!_batch.equals("")) {
            _line = _batch + "\n" + _line;
        }
        return _line;
    }

    /**
     * The resumable runs right away until its first wait. Callers can wait for the returned
     * wrapper.
     */
    public Common.ResumableSubWrapper _archivefolder(String _srcfolder, String _filename, String _eventname) throws Exception {
        ResumableSub_archiveFolder _rs = new ResumableSub_archiveFolder(this, _srcfolder, _filename, _eventname);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    /**
     * Parts the files of _srcfolder for sharing from <fileprovider>/shared; _archivefolder's second and
     * third arguments carry the chat's file name (the parts' base name) and the archiver event name.
     * zipFiles: the parts (split at ShareSize MB with splitShare) go to _subarchives and the first is
     * zipped as <name><count>.zip, or <name>.zip when alone; _chatsfolderarchive_zipdone zips the rest.
     * Otherwise: each part of at most numFilesPerShare files is copied there and listed in
     * <name><n>.lstoffiles (n from 0). Returns True once the work is started or done.
     */
    public static class ResumableSub_archiveFolder extends BA.ResumableSub {
        public ResumableSub_archiveFolder(b4xmainpage parent, String _srcfolder, String _filename, String _eventname) {
            this.parent = parent;
            this._srcfolder = _srcfolder;
            this._filename = _filename;
            this._eventname = _eventname;
        }
        b4xmainpage parent;
        String _srcfolder;
        String _filename;
        String _eventname;
        List _files = null;
        List _part = null;
        long _partsize = 0L;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        parent._archivesrcfolder = _srcfolder;
                        parent._archivedestfolder = File.Combine(parent._thefileprovider._sharedfolder, "shared");
                        parent._archivedestfilename = _filename;
                        parent._archivecallback = _eventname;
                        File.MakeDir(parent._archivedestfolder, "");
                        parent._subarchives.Initialize();
                        _files = File.ListFiles(_srcfolder);
                        _files.Sort(true);
                        _part = new List();
                        _part.Initialize();
                        for (int _i = 0; _i < _files.getSize(); _i++) {
                            String _f = BA.ObjectToString(_files.Get(_i));
                            if (File.IsDirectory(_srcfolder, _f)) {
                                continue;
                            }
                            long _size = File.Size(_srcfolder, _f);
                            boolean _full = parent._thesettings.zipFiles
                                    ? parent._thesettings.splitShare && _partsize + _size > parent._thesettings.ShareSize * 1048576L
                                    : _part.getSize() >= parent._thesettings.numFilesPerShare;
                            if (_full && _part.getSize() > 0) {
                                parent._subarchives.Add(_part.getObject());
                                _part = new List();
                                _part.Initialize();
                                _partsize = 0L;
                            }
                            _part.Add(_f);
                            _partsize += _size;
                        }
                        if (_part.getSize() > 0) {
                            parent._subarchives.Add(_part.getObject());
                        }
                        parent._numsubarchives = parent._subarchives.getSize();
                        if (parent._thesettings.zipFiles && parent._numsubarchives > 0) {
                            parent._arcprogress = 0;
                            parent._arc.AsyncZipFiles(ba, _srcfolder,
                                    parent._convertlisttoarraystr((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent._subarchives.Get(0))),
                                    parent._archivedestfolder, _filename + (parent._numsubarchives > 1 ? BA.NumberToString(parent._numsubarchives) : "") + ".zip", _eventname);
                        } else {
                            for (int _n = 0; _n < parent._numsubarchives; _n++) {
                                List _names = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) parent._subarchives.Get(_n));
                                List _shared = new List();
                                _shared.Initialize();
                                for (int _i = 0; _i < _names.getSize(); _i++) {
                                    String _f = BA.ObjectToString(_names.Get(_i));
                                    File.Copy(_srcfolder, _f, parent._archivedestfolder, _f);
                                    // _sharemultiplefiles asks the file provider for paths below its shared folder.
                                    _shared.Add("shared/" + _f);
                                }
                                File.WriteList(parent._archivedestfolder, _filename + BA.NumberToString(_n) + ".lstoffiles", _shared);
                            }
                            parent._subarchives.Clear();
                            parent._arcprogress = -1;
                        }
                        Common.ReturnFromResumableSub(this, true);
                        return;
                }
            }
        }
    }

    // Total size of the .zip files in the folder whose names start with the given prefix.
    public long _archivesize(String _folder, String _prefix) throws Exception {
        long _total = 0L;
        if (File.Exists(_folder, "")) {
            if (File.IsDirectory(_folder, "")) {
                BA.IterableList _files = File.ListFiles(_folder);
                int _size = _files.getSize();
                for (int _i = 0; _i < _size; _i++) {
                    String _name = BA.ObjectToString(_files.Get(_i));
                    if (_name.endsWith(".zip") && _name.startsWith(_prefix)) {
                        _total += File.Size(_folder, _name);
                    }
                }
            }
        }
        return _total;
    }

    public void _askusertoselectfolder(boolean _value) throws Exception {
        new ResumableSub_AskUserToSelectFolder(this, _value).resume(ba, null);
    }

    /**
     * With _remind, first asks whether the KakaoTalk chats were exported to the folder ("kakaotalk_reminder").
     * Then opens the folder page with _status 1; _internalstorage_selected takes the answer and
     * B4XPage_Appear scans the folder.
     */
    public static class ResumableSub_AskUserToSelectFolder extends BA.ResumableSub {
        public ResumableSub_AskUserToSelectFolder(b4xmainpage parent, boolean _remind) {
            this.parent = parent;
            this._remind = _remind;
        }
        b4xmainpage parent;
        boolean _remind;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 2;
                        if (_remind) {
                            B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence(parent._amultilingual._getstring("kakaotalk_reminder")),
                                    BA.ObjectToCharSequence(parent._amultilingual._getstring("information")), parent._amultilingual._getstring("yes"),
                                    parent._amultilingual._getstring("no"), "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 1;
                            return;
                        }
                        continue;
                    case 1:
                        state = (Integer) result[0] == B4XViewWrapper.XUI.DialogResponse_Positive ? 2 : -1;
                        continue;
                    case 2:
                        state = -1;
                        if (parent._useinternalstorage) {
                            parent._status = 1;
                            b4xpages._showpage(ba, "SelectISFolder");
                        } else {
                            parent._requestfolder(false);
                        }
                        return;
                }
            }
        }
    }

    public void _msgbox_result(int _result) throws Exception {}

    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    /**
     * Runs each time the page shows. A chats folder just chosen (_status 1) is scanned; changes left by
     * the settings page are saved, their old share archives deleted and the cards refreshed. Then, once
     * nothing keeps the page busy, a new share kept by main is processed.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        public ResumableSub_B4XPage_Appear(b4xmainpage parent) {
            this.parent = parent;
        }
        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        if (parent._status == 1) {
                            parent._mnu_refreshkakaotalk(true);
                        }
                        parent._status = 0;
                        if (parent._deletearchives) {
                            parent._deletearchives = false;
                            parent._savesettings();
                            parent._dodeletearchives();
                        }
                        if (parent._refreshchatswipes) {
                            parent._refreshchatswipes = false;
                            parent._scheduleswipeupdate();
                        }
                        continue;
                    case 1:
                        if (parent._busy) {
                            Common.Sleep(ba, this, 500);
                            return;
                        }
                        state = -1;
                        if (parent._isrelevantintent(main._lastintent)) {
                            parent._processintent(main._lastintent);
                        }
                        return;
                }
            }
        }
    }

    /**
     * The returned wrapper carries the close decision once the resumable completes.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest _rs = new ResumableSub_B4XPage_CloseRequest(this);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public void _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        new ResumableSub_B4XPage_Created(this, _root1).resume(ba, null);
    }

    /**
     * Settings are saved only while _status is 0.
     */
    public String _b4xpage_disappear() throws Exception {
        if (_status == 0) {
            _savesettings();
        }
        return "";
    }

    public String _b4xpages_background() throws Exception {
        Common.LogImpl("3473409", "background", 0);
        return "";
    }

    public String _btncancel_click() throws Exception {
        // Only raises the flag. Running work stops when it next checks _dostop, such as the next
        // zip-done event.
        _dostop = true;
        Common.ToastMessageShow(BA.ObjectToCharSequence(_amultilingual._getstring("stopping")), false);
        return "";
    }

    // Called when one zip finishes; starts the next pending sub-archive, if any.
    public String _chatsfolderarchive_zipdone(boolean _success, int _numfiles) throws Exception {
        if (_numsubarchives > 1 && _subarchives.getSize() > 1) {
            if (DateTime.getNow() - _lasttoasttime > 4000L) {
                _lasttoasttime = DateTime.getNow();
            }
        }
        if (File.Exists(_archivedestfolder, _archivedestfilename)) {}
        // When cancel was pressed, the remaining sub-archives are left queued and only the
        // progress UI is hidden.
        if (_dostop) {
            _hideprogress();
        } else if (_subarchives.getSize() > 1) {
            _subarchives.RemoveAt(0);
            String _suffix = BA.NumberToString(_subarchives.getSize());
            // Each finished zip drops the head of _subarchives and zips the next file list,
            // suffixing the name with the count left after removal. With three lists, the second
            // zip is named <name>2.zip and the third <name>1.zip.
            _arc.AsyncZipFiles(ba, _archivesrcfolder,
                    _convertlisttoarraystr((List) AbsObjectWrapper.ConvertToWrapper(new List(),
                    (java.util.List) _subarchives.Get(0))), _archivedestfolder,
                    _archivedestfilename + _suffix.trim() + ".zip", _archivecallback);
        } else {
            _subarchives.Clear();
            _arcprogress = -1;
            _hideprogress();
        }
        return "";
    }

    /**
     * Called for every progress event, so the storage check relies on its own 10 second throttle.
     */
    public String _chatsfolderarchive_zipprogression(int _progress, String _filename) throws Exception {
        _arcprogress = _progress;
        _checkstorage();
        return "";
    }

    /**
     * Only a type name ending in "$_chat" gives "chat". Every other object, including null, gives
     * "chatis".
     */
    public String _chattype(Object _o) throws Exception {
        return Common.GetType(_o).endsWith("$_chat") ? "chat" : "chatis";
    }

    public Common.ResumableSubWrapper _checkandsetupwhatsapporwechatdelivery(String _subject, String _text,
            _processintentreturn _result) throws Exception {
        ResumableSub_checkAndSetupWhatsAppOrWeChatDelivery _rs = new ResumableSub_checkAndSetupWhatsAppOrWeChatDelivery(this,
                _subject, _text, _result);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    /**
     * Every "-" is replaced. Example: "1f468-200d" becomes "1f468;&#x200d".
     */
    public String _checkformulti(String _text) throws Exception {
        return _text.replace("-", ";&#x");
    }

    // Warns, at most every 10 seconds, when free internal storage drops below the warning level.
    public String _checkstorage() throws Exception {
        if (DateTime.getNow() - _timeoflastwarning > 10000L) {
            // Compared in bytes against _memorywarninglevel.
            if (commoncode._getfreeusablespace(ba, File.getDirInternal()) < _memorywarninglevel) {
                Common.ToastMessageShow(BA.ObjectToCharSequence(_amultilingual._getstring("storage_warning")), true);
                Common.LogImpl("3211268",
                        "Memory warning: " + BA.NumberToString(commoncode._getfreeusablespace(ba, File.getDirInternal())), 0);
                _timeoflastwarning = DateTime.getNow();
            }
        }
        return "";
    }

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _useinternalstorage = true;
        _thehtml = new html();
        _status = 0;
        _aselectinternalstoragefolder = new selectinternalstoragefolder();
        _chatsfolder = new externalstorage._externalfile();
        _storage = new externalstorage();
        // Chat type codes are 1, 2 and 3; code elsewhere compares against these fields.
        _typekakaotalk = 1;
        _typewhatsapp = 2;
        _typewechat = 3;
        _kakaotalkdelfolder = "kakaotalkdeleted";
        _chatsfoldername = "";
        _chatsfolderis = "";
        _chatsfolderdownloadis = "";
        _chatsfolderhasmultiple = false;
        _whatsappfolderis = "";
        _thesettings = new _systemsettings();
        _settingspage = new settings();
        _dostop = false;
        _tr = new File.TextReaderWrapper();
        // -1 is the starting value until a page size is set.
        _notextsperpage = -1;
        _leftalignall = false;
        _browserfile = "";
        _browserfilename = "";
        _browserfiledir = "";
        _arc = new ArchiverForB4A();
        _archivecallback = "";
        _archivedestfolder = "";
        _archivedestfilename = "";
        _archivesrcfolder = "";
        _subarchives = new List();
        _numsubarchives = 0;
        _clv = new customlistview();
        _lblmenu = new LabelWrapper();
        _clvmenu = new customlistview();
        _drawer = new b4xdrawer();
        _amultilingual = new multilingual();
        _appname = "IM Export Viewer Lite";
        _lblapptitle = new LabelWrapper();
        _lblnochatsmessage = new LabelWrapper();
        _cellheight = 0;
        _swipe = new clvswipe();
        _btncancel = new ButtonWrapper();
        _lblmsg = new LabelWrapper();
        _panelprogress = new PanelWrapper();
        _panelbackground = new PanelWrapper();
        _timerstart = new Timer();
        _lastprogressval = 0;
        _arcprogress = 0;
        _friendnames = new b4xset();
        _rootfolderkakaotalk = "";
        _rootfolderwhatsapp = "";
        _rootfolderwechat = "";
        _dialog = new b4xdialog();
        _whatsappnames = new _whatsappnamestype();
        _kakaotalknames = new _kakaotalknamestype();
        _wechatnames = new _kakaotalknamestype();
        _listofoptions = new b4xlisttemplate();
        _listofnumnames = new B4XViewWrapper();
        _customlistview1 = new customlistview();
        _sharingfolder = "";
        _sharingfilename = "";
        _currentchattitle = "";
        _matches = new Regex.MatcherWrapper();
        _thefileprovider = new fileprovider();
        _progressbar1 = new ProgressBarWrapper();
        _getpathfromcontent = new getpathfromcontentresultasync();
        _oldintent = new IntentWrapper();
        _thelocale = new AHLocale();
        _thebrowser = new browserpage();
        _updatedchatswipestime = 0L;
        _busy = false;
        _progressappear = new Timer();
        _progressdisappear = new Timer();
        _stopslidding = false;
        _updatingchatswipes = false;
        _nummb = 500L;
        // 500 * 1024 * 1024 = 524,288,000 bytes of free internal storage.
        _memorywarninglevel = _nummb * 1024L * 1024L;
        _timeoflastwarning = 0L;
        _lasttoasttime = 0L;
        _emojiuni = new emojiunicode();
        _deletearchives = false;
        _refreshchatswipes = false;
        _thefolderroot = "";
        _whatsappcolour = Colors.Green;
        // Opaque colours built from 0-255 RGB components.
        _kakaotalkcolour = Colors.ARGB(255, 252, 252, 0);
        _wechatcolour = Colors.ARGB(255, 204, 255, 204);
        _archiveversion = 1;
        _mergeicontext = new CSBuilder();
        _mergeicontextsize = 30;
        _mergeiconwidth = 0;
        _mergeiconheight = 0;
        _receivednewchat = false;
        // Numeric limits of 20 and 5 for the lite build.
        _litemessages = 20;
        _litemedia = 5;
        _appstorename = "Google Play Store";
        // The full and lite package names are kept side by side.
        _fullyqualifiednamefull = "uk.evnotia.imevgooglefull";
        _fullyqualifiednamelite = "uk.evnotia.imevgooglelite";
        return "";
    }

    public void _clvmenu_itemclick(int _index, Object _value) throws Exception {
        new ResumableSub_clvMenu_ItemClick(this, _index, _value).resume(ba, null);
    }

    /**
     * While _busy is set, taps are ignored. If a swipe is open, the tap only closes it and does
     * not open the chat.
     */
    public String _clvpanel_click() throws Exception {
        if (!_busy) {
            if (_swipe._isswipeopen()) {
                _swipe._closelastswiped();
            } else {
                // Common.Sender must be the tapped panel, and that panel is what gets parsed.
                PanelWrapper _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                        (ViewGroup) Common.Sender(ba));
                _startparsing(_p, false);
            }
        }
        return "";
    }

    /**
     * A KakaoTalk chat whose files sit in external storage, used when internal storage is off: the
     * same fields as _chatis, except that path is an externalstorage file rather than a string. It
     * can sit in main._chats beside _chatis entries, and _chattype tells them apart. Call
     * Initialize before use: it gives every field a non-null default, and files a fresh empty set.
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
            IsInitialized = true;
            // Initialize gives path a new, empty _externalfile, so it is not null after
            // Initialize.
            path = new externalstorage._externalfile();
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
        }
    }

    /**
     * One exported chat of one IM type, with the same fields as _chat except that path is a plain
     * string, not an externalstorage._externalfile; converting between the two means mapping path
     * by hand. It is built when a chat folder is found, with IM, lang and country from the type
     * and locale current then, or read from a description file in internal storage, and added to
     * main._chats. When _useinternalstorage is set, the find, sort and delete subs cast every entry
     * of that list to this type, so it must hold only _chatis there. filename is the chat's folder
     * under the KakaoTalk root and its archive's file name in the archive folder. _processarchive
     * takes this type, so external chats are copied into one before merging. Initialize gives
     * empty strings, zero numbers, false flags and a new empty b4xset, so a fresh instance holds
     * no nulls.
     */
    public static class _chatis {
        public boolean IsInitialized;
        public String path;
        public String filename;
        /** Name of chat*/
        public String name;
        /** Storage space used by the chat*/
        public long Storage;
        public b4xset files;
        /** Whether we are dealing with a single chat*/
        public boolean single;
        /** The type of IM*/
        public int IM;
        public String lang;
        public String country;
        public boolean shown;
        public long dateCreated;

        /**
         * Must run before use: resets every field to its empty default (IM, Storage and
         * dateCreated to 0) and gives files a fresh, empty set, so each chat needs its own
         * Initialize call. The listing subs replace files and Storage only when they finish
         * without being stopped.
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
        public String toString() { return BA.TypeToString(this, false); }
    }

    /**
     * Returns one string per list item, in order. An empty list gives a zero-length array because
     * the loop bound is -1.
     */
    public String[] _convertlisttoarraystr(List _thelist) throws Exception {
        String[] astring = null;
        astring = new String[_thelist.getSize()];
        Arrays.fill(astring, "");
        int limit3 = (int) (_thelist.getSize()-1);
        for (int ii = 0; ii <= limit3; ii++) {
            astring[ii] = BA.ObjectToString(_thelist.Get(ii));
        }
        return astring;
    }

    /**
     * Copies every field except path, whose type differs between the two structures. The result
     * keeps the empty path from Initialize. File names go into a new set, so the copy shares no
     * set with the source.
     */
    public _chat _copychatistochat(_chatis _source) throws Exception {
        _chat _result = null;
        BA.IterableList group2;
        int groupLen2;
        _result = new _chat();
        _result.Initialize();
        _result.country = _source.country;
        _result.dateCreated = _source.dateCreated;
        _result.filename = _source.filename;
        _result.IM = _source.IM;
        _result.lang = _source.lang;
        _result.name = _source.name;
        _result.shown = _source.shown;
        _result.single = _source.single;
        _result.Storage = _source.Storage;
        // Initialize only constructs the set. It is initialized here before any item is added, so
        // the copy always has a usable set, empty when the source's set is not initialized.
        _result.files._initialize(ba);
        if (_source.files.IsInitialized() == true) {
            group2 = _source.files._aslist();
            groupLen2 = group2.getSize();
            for (int i4 = 0; i4 < groupLen2; i4++) {
                String _fn = BA.ObjectToString(group2.Get(i4));
                _result.files._add((Object)(_fn));
            }
        }
        return _result;
    }

    /**
     * The reverse of the copy above, with the same rules. Path stays as the empty string set by
     * Initialize.
     */
    public _chatis _copychattochatis(_chat _source) throws Exception {
        _chatis _result = null;
        BA.IterableList group2;
        int groupLen2;
        _result = new _chatis();
        _result.Initialize();
        _result.country = _source.country;
        _result.dateCreated = _source.dateCreated;
        _result.filename = _source.filename;
        _result.IM = _source.IM;
        _result.lang = _source.lang;
        _result.name = _source.name;
        _result.shown = _source.shown;
        _result.single = _source.single;
        _result.Storage = _source.Storage;
        _result.files._initialize(ba);
        if (_source.files.IsInitialized() == true) {
            group2 = _source.files._aslist();
            groupLen2 = group2.getSize();
            for (int i4 = 0; i4 < groupLen2; i4++) {
                String _fn = BA.ObjectToString(group2.Get(i4));
                _result.files._add((Object)(_fn));
            }
        }
        return _result;
    }

    public void  _complete(boolean _result) throws Exception {
    }

    /**
     * Starts the copy at once and runs it until its first wait. The returned wrapper lets the
     * caller wait for completion.
     */
    public Common.ResumableSubWrapper _copyfiles(String _newpath,_chatis _thechat) throws Exception{
        ResumableSub_copyFiles rsub = new ResumableSub_copyFiles(this, _newpath,_thechat);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public Common.ResumableSubWrapper _copyfilesfromexternal(_chat _thechat) throws Exception{
        ResumableSub_copyFilesFromExternal rsub = new ResumableSub_copyFilesFromExternal(this, _thechat);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Copies the chat's listed files from _newpath (its export folder) into its copy under the KakaoTalk
     * root, skipping files already there at the same size. Returns 0, or 1 when the user stops it.
     */
    public static class ResumableSub_copyFiles extends BA.ResumableSub {
        public ResumableSub_copyFiles(b4xmainpage parent, String _newpath, _chatis _thechat) {
            this.parent = parent;
            this._newpath = _newpath;
            this._thechat = _thechat;
        }
        b4xmainpage parent;
        String _newpath;
        _chatis _thechat;
        String _dest = "";
        List _files = null;
        int _i = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _dest = File.Combine(parent._rootfolderkakaotalk, _thechat.filename);
                        File.MakeDir(_dest, "");
                        _files = _thechat.files._aslist();
                        continue;
                    case 1:
                        if (parent._dostop || _i == _files.getSize()) {
                            state = -1;
                            Common.ReturnFromResumableSub(this, parent._dostop ? 1 : 0);
                            return;
                        }
                        String _f = BA.ObjectToString(_files.Get(_i));
                        if (File.Exists(_newpath, _f) && (!File.Exists(_dest, _f) || File.Size(_dest, _f) != File.Size(_newpath, _f))) {
                            File.Copy(_newpath, _f, _dest, _f);
                        }
                        _i++;
                        parent._updateprogressval((int) (_i * 100.0 / _files.getSize()));
                        // Yields after each file so the progress shows and the cancel button works.
                        Common.Sleep(ba, this, 0);
                        return;
                }
            }
        }
    }

    // The external-storage form: _copyfiles from the folder behind the chat's external file.
    public static class ResumableSub_copyFilesFromExternal extends BA.ResumableSub {
        public ResumableSub_copyFilesFromExternal(b4xmainpage parent, _chat _thechat) {
            this.parent = parent;
            this._thechat = _thechat;
        }
        b4xmainpage parent;
        _chat _thechat;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.WaitFor("complete", ba, this, parent._copyfiles((_thechat.path.IsInitialized ? _thechat.path
                                : parent._storage._findfile(parent._chatsfolder, _thechat.filename)).Native.getPath(), parent._copychattochatis(_thechat)));
                        return;
                    case 1:
                        state = -1;
                        Common.ReturnFromResumableSub(this, result[0]);
                        return;
                }
            }
        }
    }

    /**
     * Counts archive files for one contact. They are .lstoffiles when zipping is off and .zip when
     * it is on. Matching is a plain prefix test on the file name. A folder that does not exist or
     * is not a directory gives 0.
     */
    public int _countsubarchives(String _folder,String _contactname) throws Exception{
        int _counter = 0;
        BA.IterableList group6;
        int groupLen6;
        _counter = (int) (0);
        if (File.Exists(_folder,"") && File.IsDirectory(_folder,"") == true) {
            if (_thesettings.zipFiles == false) {
                group6 = File.ListFiles(_folder);
                groupLen6 = group6.getSize();
                for (int i7 = 0; i7 < groupLen6; i7++) {
                    String _fn = BA.ObjectToString(group6.Get(i7));
                    if (_fn.endsWith(".lstoffiles") && _fn.startsWith(_contactname)) {
                        _counter += 1;
                    }
                }
            }
            else {
                group6 = File.ListFiles(_folder);
                groupLen6 = group6.getSize();
                for (int i7 = 0; i7 < groupLen6; i7++) {
                    String _fn = BA.ObjectToString(group6.Get(i7));
                    if (_fn.endsWith(".zip") && _fn.startsWith(_contactname)) {
                        _counter += 1;
                    }
                }
            }
        }
        return _counter;
    }

    /**
     * Builds one list panel for a chat: a drawn rounded background, an optional merge icon, and
     * three text labels whose size shrinks until they fit.
     */
    public PanelWrapper _createlistitem(String _thecontact,String _thetext,long _thelength,int _themessagetype,long _thedatecreated,int _panelwidth,int _panelheight,boolean _mergeable) throws Exception{
        PanelWrapper _clvpanel = null;
        ImageViewWrapper _bg = null;
        CanvasWrapper.RectWrapper _r = null;
        CanvasWrapper _cvs = null;
        LabelWrapper _instructionslabel = null;
        LabelWrapper _lengthlabel = null;
        LabelWrapper _titlelabel = null;
        LabelWrapper _mergelabel = null;
        int _finaltextsize = 0;
        boolean _ok = false;
        int _position = 0;
        CSBuilder _cs = null;
        int _gap = 0;
        int _textwidth = 0;
        String _label = "";
        _clvpanel = new PanelWrapper();
        _bg = new ImageViewWrapper();
        _r = new CanvasWrapper.RectWrapper();
        _cvs = new CanvasWrapper();
        _instructionslabel = new LabelWrapper();
        _lengthlabel = new LabelWrapper();
        _titlelabel = new LabelWrapper();
        _mergelabel = new LabelWrapper();
        _lengthlabel.Initialize(ba,"");
        _titlelabel.Initialize(ba,"");
        _instructionslabel.Initialize(ba,"");
        _bg.Initialize(ba,"");
        _clvpanel.Initialize(ba,"clvPanel");
        // The contact is kept as the panel tag so the item can be traced back to its chat.
        _clvpanel.setTag((Object)(_thecontact));
        _clvpanel.SetLayoutAnimated((int) (500),(int) (0),(int) (0),_panelwidth,_panelheight);
        _clvpanel.AddView((View)(_bg.getObject()),(int) (0),(int) (0),_panelwidth,_panelheight);
        _mergelabel.Initialize(ba,"");
        _mergelabel.setTag((Object)("mergeicon"));
        if (_mergeable) {
            _mergelabel.setTextColor(Colors.Black);
            _mergelabel.setTypeface(TypefaceWrapper.getMATERIALICONS());
            _mergelabel.setText(BA.ObjectToCharSequence(_mergeicontext.getObject()));
            _mergelabel.setGravity(Bit.Or(Gravity.TOP,Gravity.CENTER_HORIZONTAL));
            _mergelabel.setTextSize(_mergeicontextsize);
            _mergelabel.setWidth((int) (_mergeiconwidth +_mergelabel.getPadding()[0]+_mergelabel.getPadding()[2]));
            _mergelabel.setHeight((int) (_mergeiconheight * 1.2 +_mergelabel.getPadding()[1]+_mergelabel.getPadding()[3]));
            // Placed at the right edge, inside the swipe inset, with a further 5dip margin.
            _clvpanel.AddView((View)(_mergelabel.getObject()),(int) (_panelwidth -_mergelabel.getWidth()-_swipe._swipeshrinkedge *2-Common.DipToCurrent((int) (5))),(int) (_mergelabel.getHeight()-_swipe._swipeshrinkedge *2),_mergelabel.getWidth(),_mergelabel.getHeight());
            _mergelabel.setVisible(true);
        }
        else {
            // The merge label is always added, hidden and zero-sized when not drawn, so the panel
            // always holds the same set of child views.
            _clvpanel.AddView((View)(_mergelabel.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
            _mergelabel.setVisible(false);
        }
        _cvs.Initialize((View)(_bg.getObject()));
        _r.Initialize((int) (0),(int) (0),_panelwidth,_panelheight);
        // Clears the whole background to fully transparent before the inset shape is drawn.
        _cvs.DrawRect(_r.getObject(),Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),true,(float) (1));
        // The shape is inset by the swipe edge on every side, so the panel corners outside it stay
        // transparent.
        _r.Initialize(_swipe._swipeshrinkedge,_swipe._swipeshrinkedge,_panelwidth-_swipe._swipeshrinkedge *2,_panelheight-_swipe._swipeshrinkedge *2);
        // The fill is drawn before the 4px black stroke so the border stays on top of the colour.
        commoncode._drawroundrect(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_bg.getObject()))),_cvs,_r,_swipe._swipecornerradius,_imcolour(_themessagetype),"FILL",(float) (1));
        commoncode._drawroundrect(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_bg.getObject()))),_cvs,_r,_swipe._swipecornerradius,Colors.Black,"STROKE",(float) (4));
        // For example, "Chat_Group.txt" becomes "Chat Group".
        _label = _thecontact.replace("_"," ");
        if (_label.endsWith(".txt")) {
            _label = _label.substring((int) (0),_label.length()-4);
        }
        // Shrink the text size from 16 until the three labels leave a gap of at least 10 between them, down to 5
        _finaltextsize = 16;
        while (!_ok) {
            _cs = new CSBuilder();
            _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("id")+" ")).Pop().Append(BA.ObjectToCharSequence(_label)).PopAll();
            _titlelabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            if (_themessagetype == _typekakaotalk) {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("subject")+" ")).Pop().Append(BA.ObjectToCharSequence(_processtypeofname("kakaotalk_chat_with",_thetext))).PopAll();
                _instructionslabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            else if (_themessagetype == _typewhatsapp) {
                String _phone = _tidyphonenumber(_thetext);
                String _name = _thetext;
                // Known numbers are shown by their saved name. An unknown number is stored mapped
                // to itself, so the shared name table grows with every new number seen here.
                if (_whatsappnames.all._get(_phone) != null) {
                    _name = BA.ObjectToString(_whatsappnames.all._get(_phone));
                }
                else {
                    _whatsappnames.all._put(_phone,_phone);
                }
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("subject")+" ")).Pop().Append(BA.ObjectToCharSequence(_processtypeofname("whatsapp_chat_with",_name))).PopAll();
                _instructionslabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
                // For WhatsApp the title keeps the label only up to its last space, then appends
                // the creation date and time. With no space in the label, the title built above is
                // kept.
                _position = _label.lastIndexOf(" ");
                if (_position != -1) {
                    _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("id")+" ")).Pop().Append(BA.ObjectToCharSequence(_label.substring((int) (0),_position)+" "+DateTime.Date(_thedatecreated)+" "+DateTime.Time(_thedatecreated))).PopAll();
                    _titlelabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
                }
            }
            else if (_themessagetype == _typewechat) {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("subject")+" ")).Pop().Append(BA.ObjectToCharSequence(_amultilingual._getstring("wechat")+" "+_processtypeofname("wechat_chat_with", _thetext).toLowerCase())).PopAll();
                _instructionslabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            else {
                // An unknown type is only logged, and the instructions label keeps whatever text
                // it already had.
                Common.LogImpl("10420299", "ERROR: 8735: "+BA.NumberToString(_themessagetype), 0);
            }
            // A negative length means the size has not been worked out yet, so a placeholder text
            // is shown instead of a memory size.
            if (_thelength >-1) {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("storage")+" ")).Pop().Append(BA.ObjectToCharSequence(commoncode._converttomemunits(ba,_thelength))).PopAll();
                _lengthlabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            else {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("storage")+" ")).Pop().Append(BA.ObjectToCharSequence(_amultilingual._getstring("not_yet_calculated"))).PopAll();
                _lengthlabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            // The left of the rect equals the swipe inset, so eight insets are taken off the
            // width. For example, a width of 400 with an inset of 10 gives 320.
            _textwidth = _r.getWidth()-_r.getLeft() *8;
            _instructionslabel.setWidth(_textwidth);
            if (_mergeable) {
                // Leaves room for the merge icon plus 10dip so the text does not run under it.
                _instructionslabel.setWidth((int) (_instructionslabel.getWidth()-_mergelabel.getWidth()-Common.DipToCurrent((int) (10))));
            }
            _instructionslabel.setHeight((int) (_r.getHeight()/5.0));
            _instructionslabel.setLeft(_r.getLeft() *4+_swipe._swipeshrinkedge);
            _instructionslabel.setTop((int) (_r.getHeight()/4.0));
            _instructionslabel.setTextColor(Colors.Black);
            _instructionslabel.setTextSize((float) (_finaltextsize));
            _instructionslabel.setSingleLine(false);
            commoncode._setlabelheight(ba,_instructionslabel,true,(int) (40),(int) (300));
            _titlelabel.setWidth(_textwidth);
            _titlelabel.setHeight(_instructionslabel.getHeight());
            _titlelabel.setLeft(_instructionslabel.getLeft());
            _titlelabel.setTop(_instructionslabel.getTop()+_titlelabel.getHeight()+Common.DipToCurrent((int) (5)));
            _titlelabel.setTextColor(Colors.Black);
            _titlelabel.setTextSize((float) (_finaltextsize));
            _titlelabel.setSingleLine(false);
            commoncode._setlabelheight(ba,_titlelabel,true,(int) (40),(int) (300));
            _lengthlabel.setWidth(_textwidth);
            _lengthlabel.setHeight(_titlelabel.getHeight());
            _lengthlabel.setLeft(_titlelabel.getLeft());
            _lengthlabel.setTop((int) (_r.getHeight()*3/4.0));
            _lengthlabel.setTextColor(Colors.Black);
            _lengthlabel.setTextSize((float) (_finaltextsize));
            _lengthlabel.setSingleLine(false);
            commoncode._setlabelheight(ba,_lengthlabel,true,(int) (40),(int) (300));
            // There are four equal gaps: above, between each pair of labels, and below. For
            // example, a rect height of 300 with labels of 60 each gives (300 - 180) / 4 = 30.
            _gap =(int) ((_r.getHeight()-(_instructionslabel.getHeight()+_titlelabel.getHeight()+_lengthlabel.getHeight()))/4.0);
            if (_gap >=10)  {
                _ok = true;
                continue;
            }
            _finaltextsize--;
            // Below size 5 the loop stops anyway, with a gap of 0, so it always ends even when the
            // text never fits.
            if (_finaltextsize <5) {
                _ok = true;
                _finaltextsize = (int) (5);
                _gap =(int) (0);
            }
        }
        // The tops set inside the loop are provisional. The final stack, from top down, is the
        // instructions label, then the title, then the length, each separated by the gap.
        _instructionslabel.setTop(_swipe._swipeshrinkedge+_gap);
        _titlelabel.setTop(_gap *2+_instructionslabel.getHeight()+_swipe._swipeshrinkedge);
        _lengthlabel.setTop(_gap *3+_instructionslabel.getHeight()+_titlelabel.getHeight()+_swipe._swipeshrinkedge);
        _clvpanel.AddView((View)(_titlelabel.getObject()),_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth(),_titlelabel.getHeight());
        _clvpanel.AddView((View)(_instructionslabel.getObject()),_instructionslabel.getLeft(),_instructionslabel.getTop(),_instructionslabel.getWidth(),_instructionslabel.getHeight());
        _clvpanel.AddView((View)(_lengthlabel.getObject()),_lengthlabel.getLeft(),_lengthlabel.getTop(),_lengthlabel.getWidth(),_lengthlabel.getHeight());
        // These tags identify the child views. Note that the instructions label is tagged "name".
        _titlelabel.setTag((Object)("title"));
        _instructionslabel.setTag((Object)("name"));
        _lengthlabel.setTag((Object)("length"));
        _bg.setTag((Object)("background"));
        return _clvpanel;
    }

/**
 * Builds a 300x300 dip panel with one 50 dip row per key of _whatsappnames.all: the key as a label
 * and an editable name beside it.
 */
public String  _createlistofnumnames() throws Exception{
anywheresoftware.b4a.objects.collections.List _si = null;
String _number = "";
anywheresoftware.b4a.objects.B4XViewWrapper _doublegrid = null;
anywheresoftware.b4a.objects.EditTextWrapper _namebox = null;
anywheresoftware.b4a.objects.LabelWrapper _numberlabel = null;
_listofnumnames = _xui.CreatePanel(ba,"");
_listofnumnames.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
_listofnumnames.LoadLayout("ListTemplate",ba);
_customlistview1._sv.SetColorAndBorder((int) (0),(int) (0),(int) (0),(int) (0));
_si = new anywheresoftware.b4a.objects.collections.List();
_si = _whatsappnames.all._getkeys();
_si.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final anywheresoftware.b4a.BA.IterableList group7 = _whatsappnames.all._getkeys();
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_number = BA.ObjectToString(group7.Get(index7));
_doublegrid = new anywheresoftware.b4a.objects.B4XViewWrapper();
_doublegrid = _xui.CreatePanel(ba,"");
// Rows are as wide as the outer panel. For example, a 600 px panel with 1 dip = 2 px gives 600x100
// px rows.
_doublegrid.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_listofnumnames.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_namebox = new anywheresoftware.b4a.objects.EditTextWrapper();
_namebox.Initialize(ba,"");
_namebox.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_namebox.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// Keys come from the same map, so the stored name fills the edit box and the empty text is only a
// fallback.
if (_whatsappnames.all._containskey(_number)) {
_namebox.setText(BA.ObjectToCharSequence(_whatsappnames.all._get(_number)));
 }else {
_namebox.setText(BA.ObjectToCharSequence(""));
 };
// The "editbox:" prefix plus the key lets the edit box be matched back to its number later.
_namebox.setTag((Object)("editbox:"+_number));
_numberlabel = new anywheresoftware.b4a.objects.LabelWrapper();
_numberlabel.Initialize(ba,"");
_numberlabel.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_numberlabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_numberlabel.setText(BA.ObjectToCharSequence(_number));
// Copies the label's size so the number and the name render at the same text size.
_namebox.setTextSize(_numberlabel.getTextSize());
_namebox.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_listofnumnames.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 // number label on the left half, editable name to its right
_doublegrid.AddView((android.view.View)(_numberlabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) ((_listofnumnames.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Starts 5 dip past the horizontal midpoint. With a 600 px panel and 1 dip = 2 px, that is x =
// 310.
_doublegrid.AddView((android.view.View)(_namebox.getObject()),(int) (_listofnumnames.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_listofnumnames.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_listofnumnames.getWidth()/(double)3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// The row value is the pair {label, edit box}, in that order.
_customlistview1._add(_doublegrid,new Object[]{(Object)(_numberlabel.getObject()),(Object)(_namebox.getObject())});
 }
};
return "";
}

public String  _deleteallchats() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("5177345","deleteAllChats",0);
// Nothing is done when the chat list was never initialized.
if (_main._chats.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
if (_useinternalstorage) { 
{
// With internal storage, every entry is cast to _chatis. A _chat entry here would throw
// ClassCastException.
final anywheresoftware.b4a.BA.IterableList group7 = _main._chats;
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
b4xmainpage._chatis _ce = (b4xmainpage._chatis)(group7.Get(index7));
// Only KakaoTalk chats are removed. Other IM types keep their files. Entries are not removed from
// _main._chats in either branch.
if (_ce.IM==_typekakaotalk) { 
// The list row is looked up by file name before the files go. A chat with no visible row (-1)
// still has its files deleted.
int _i = _findclvpanelnum(_ce.filename);
if (_i!=-1) { 
_clv._removeat(_i);
 };
_commoncode._deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_rootfolderkakaotalk,_ce.filename),anywheresoftware.b4a.keywords.Common.True);
_commoncode._deletefileifexists(ba,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_ce.filename+".chat");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rootfolderkakaotalk,_ce.filename+".zip")) { 
_commoncode._deletefileifexists(ba,_rootfolderkakaotalk,_ce.filename+".zip");
 };
 }
}
};
 }else {
{
// In this branch the list rows are not removed, only the files on disk.
final anywheresoftware.b4a.BA.IterableList group31 = _main._chats;
final int groupLen31 = group31.getSize()
;int index31 = 0;
;
for (; index31 < groupLen31;index31++){
b4xmainpage._chat _ce = (_chattype(group31.Get(index31))).equals("chat") ? (b4xmainpage._chat)(group31.Get(index31)) : _copychatistochat((b4xmainpage._chatis)(group31.Get(index31)));
if (_ce.IM==_typekakaotalk) { 
_commoncode._deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_rootfolderkakaotalk,_ce.filename),anywheresoftware.b4a.keywords.Common.True);
_commoncode._deletefileifexists(ba,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_ce.filename+".chat");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rootfolderkakaotalk,_ce.filename+".zip")) { 
_commoncode._deletefileifexists(ba,_rootfolderkakaotalk,_ce.filename+".zip");
 };
 }
}
};
 };
return "";
}

/**
 * Deletes every .zip or .lstoffiles file in _folder whose name starts with _name, so a prefix such
 * as "abc" also removes "abc2.zip". It always returns True, whatever was found.
 */
public boolean  _deletearchive(String _folder,String _name) throws Exception{
String _src = "";
// The shared subfolder of the file provider is cleared on every call, before any archive is
// matched.
_commoncode._deletefolderrecursive(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_thefileprovider._sharedfolder,"shared"),anywheresoftware.b4a.keywords.Common.False);
{
final anywheresoftware.b4a.BA.IterableList group3 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_folder);
final int groupLen3 = group3.getSize()
;int index3 = 0;
;
for (; index3 < groupLen3;index3++){
_src = BA.ObjectToString(group3.Get(index3));
if (_src.endsWith(".zip") || _src.endsWith(".lstoffiles")) {
if (_src.startsWith(_name)) {
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,_src);
 };
 };
}
};
return anywheresoftware.b4a.keywords.Common.True;
}

/**
 * For KakaoTalk, _deletesource also removes the source through _storage. For WhatsApp and WeChat
 * the flag is ignored and only the unpacked copy, its zip and the .chat file are deleted.
 */
public String  _deletechat(b4xmainpage._chat _chat,boolean _deletesource) throws Exception{
String _s = "";
if (_chat.IM==_typekakaotalk) { 
_s = anywheresoftware.b4a.keywords.Common.File.Combine(_rootfolderkakaotalk,_chat.filename);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_chat.filename+".chat");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rootfolderkakaotalk,_chat.filename+".zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_rootfolderkakaotalk,_chat.filename+".zip");
 };
_commoncode._deletefolder(ba,_s,anywheresoftware.b4a.keywords.Common.True);
if (_deletesource) { 
_storage._deletefile(_chat.path);
 };
 }else if(_chat.IM==_typewhatsapp) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_chat.filename+".chat");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rootfolderwhatsapp,_chat.filename+".zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_rootfolderwhatsapp,_chat.filename+".zip");
 };
_commoncode._deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_rootfolderwhatsapp,_chat.filename),anywheresoftware.b4a.keywords.Common.True);
 }else if(_chat.IM==_typewechat) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_chat.filename+".chat");
if (anywheresoftware.b4a.keywords.Common.File.Exists(_rootfolderwechat,_chat.filename+".zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_rootfolderwechat,_chat.filename+".zip");
 };
_commoncode._deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(_rootfolderwechat,_chat.filename),anywheresoftware.b4a.keywords.Common.True);
 }else {
// Any IM value outside the three known types only logs and deletes nothing.
anywheresoftware.b4a.keywords.Common.LogImpl("5046297","ERROR: 2831: "+BA.NumberToString(_chat.IM),0);
 };
return "";
}

public String  _deletechatis(b4xmainpage._chatis _chatis,boolean _deletesource) throws Exception{
String _s = "";
if (_chatis.IM==_typekakaotalk) { 
_s = anywheresoftware.b4a.keywords.Common.File.Combine(_rootfolderkakaotalk,_chatis.filename);
_commoncode._deletefileifexists(ba,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_chatis.filename+".chat");
_commoncode._deletefolder(ba,_s,anywheresoftware.b4a.keywords.Common.True);
if (_deletesource) { 
_commoncode._deletefolder(ba,_chatis.path,anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// For every non-KakaoTalk type, the folder at path is deleted even when _deletesource is False.
_commoncode._deletefileifexists(ba,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_chatis.filename+".chat");
_commoncode._deletefolder(ba,_chatis.path,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}

public String  _deleteshares() throws Exception{
anywheresoftware.b4a.objects.collections.List _s = null;
String _src = "";
_s = new anywheresoftware.b4a.objects.collections.List();
{
final anywheresoftware.b4a.BA.IterableList group2 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_thefileprovider._sharedfolder);
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_src = BA.ObjectToString(group2.Get(index2));
// Only plain .zip files at the top of the shared folder are deleted. Subfolders and other files
// stay.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_thefileprovider._sharedfolder,_src)==anywheresoftware.b4a.keywords.Common.False && _src.endsWith(".zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_thefileprovider._sharedfolder,_src);
 };
}
};
return "";
}

public void  _deletemerges() throws Exception{
// Runs the resumable sub up to its first wait. This method returns before the sub has finished.
ResumableSub_deleteMerges rsub = new ResumableSub_deleteMerges(this);
rsub.resume(ba, null);
}

public void  _deletenames() throws Exception{
// Runs the resumable sub up to its first wait. This method returns before the sub has finished.
ResumableSub_deleteNames rsub = new ResumableSub_deleteNames(this);
rsub.resume(ba, null);
}

/**
 * After a yes to "Delete merges?": deletes the "merged " archives of the three IM types and the merged
 * documents in the chats' folders, then refreshes the merge icons.
 */
public static class ResumableSub_deleteMerges extends BA.ResumableSub {
public ResumableSub_deleteMerges(uk.evnotia.imevgooglelite.b4xmainpage parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("delete_merges")+"?"),BA.ObjectToCharSequence(parent._amultilingual._getstring("warning")),parent._amultilingual._getstring("yes"),"",parent._amultilingual._getstring("no"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
return;

case 1:
this.state = -1;
if ((Integer) result[0] != B4XViewWrapper.XUI.DialogResponse_Positive) {
return;}
for (int _im : new int[] {parent._typekakaotalk, parent._typewhatsapp, parent._typewechat}) {
String _arcfolder = parent._getarcfolder(_im);
List _files = File.ListFiles(_arcfolder);
for (int _i = 0; _i < _files.getSize(); _i++) {
if (BA.ObjectToString(_files.Get(_i)).startsWith("merged ")) {
File.Delete(_arcfolder, BA.ObjectToString(_files.Get(_i)));}
}
}
for (int _c = 0; _c < parent._main._chats.getSize(); _c++) {
_chatis _achat = (_chatis) parent._main._chats.Get(_c);
// processArchive writes "<merged> <name>.html" (and its later pages) where the chat's document is.
String _folder = _achat.IM == parent._typekakaotalk ? File.Combine(parent._rootfolderkakaotalk, _achat.filename) : _achat.path;
List _files = File.ListFiles(_folder);
for (int _i = 0; _files.IsInitialized() && _i < _files.getSize(); _i++) {
String _f = BA.ObjectToString(_files.Get(_i));
if (_f.startsWith(parent._amultilingual._getstring("merged")+" ") && _f.endsWith(".html")) {
File.Delete(_folder, _f);}
}
}
parent._scheduleswipeupdate();
return;
        }
    }
}
}

/**
 * After a yes to "Delete names?": forgets the mapped WhatsApp names and the right-side and known names
 * of all three IM types, saves the emptied name files and rebuilds the cards.
 */
public static class ResumableSub_deleteNames extends BA.ResumableSub {
public ResumableSub_deleteNames(uk.evnotia.imevgooglelite.b4xmainpage parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("delete_names")+"?"),BA.ObjectToCharSequence(parent._amultilingual._getstring("warning")),parent._amultilingual._getstring("yes"),"",parent._amultilingual._getstring("no"),(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, null);
return;

case 1:
this.state = -1;
if ((Integer) result[0] != B4XViewWrapper.XUI.DialogResponse_Positive) {
return;}
parent._whatsappnames.Initialize();
parent._whatsappnames.all._initialize(ba);
parent._whatsappnames.currentChat._initialize(ba);
parent._kakaotalknames.Initialize();
parent._kakaotalknames.all._initialize(ba);
parent._wechatnames.Initialize();
parent._wechatnames.all._initialize(ba);
parent._savesettings();
// The cards show the mapped names, so they are rebuilt.
parent._clv._clear();
parent._scheduleswipeupdate();
return;
        }
    }
}
}

public String  _dodeletearchives() throws Exception{
String _src = "";
{
final anywheresoftware.b4a.BA.IterableList group1 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_rootfolderkakaotalk);
final int groupLen1 = group1.getSize()
;int index1 = 0;
;
for (; index1 < groupLen1;index1++){
_src = BA.ObjectToString(group1.Get(index1));
// Each listed name is passed as its own prefix, so every .zip and .lstoffiles file in the three
// roots is deleted. The shared folder is also cleared once per listed entry.
_deletearchive(_rootfolderkakaotalk,_src);
 }
};
{
final anywheresoftware.b4a.BA.IterableList group4 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_rootfolderwhatsapp);
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_src = BA.ObjectToString(group4.Get(index4));
_deletearchive(_rootfolderwhatsapp,_src);
 }
};
{
final anywheresoftware.b4a.BA.IterableList group7 = anywheresoftware.b4a.keywords.Common.File.ListFiles(_rootfolderwechat);
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_src = BA.ObjectToString(group7.Get(index7));
_deletearchive(_rootfolderwechat,_src);
 }
};
return "";
}

public String  _drawer_openright() throws Exception{
// Closes any row left open by a swipe so it does not stay open while the drawer is shown.
_swipe._closelastswiped();
return "";
}

/**
 * Returns the first entry whose filename matches _fi, typed as _chat or _chatis according to
 * _chattype. When nothing matches, it logs and returns Null.
 */
public Object  _findchat(String _fi) throws Exception{
b4xmainpage._chat _ch = null;
b4xmainpage._chatis _cis = null;
Object _r = null;
anywheresoftware.b4a.BA.IterableList group1 = null;
int index1 = 0;
int groupLen1;

_ch = new b4xmainpage._chat();
_cis = new b4xmainpage._chatis();
group1 = _main._chats;
groupLen1 = group1.getSize();
for (index1 = 0;index1 < groupLen1;index1++){
_r = group1.Get(index1);
if ((_chattype(_r)).equals("chat")) { 
_ch = (b4xmainpage._chat)(_r);
if (_ch.filename.equals(_fi)) { 
if (true) return _ch;};
 }else {
_cis = (b4xmainpage._chatis)(_r);
if (_cis.filename.equals(_fi)) { 
if (true) return _cis;};
 };
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("5308431","Error: findChat",0);
return anywheresoftware.b4a.keywords.Common.Null;
}

/**
 * Returns the index of the first matching filename, or -1. It also returns -1 when the list is not
 * initialized. An empty list gives a limit of -1, so the loop body never runs.
 */
public int  _findchatbyfilename(String _fi) throws Exception{
int _i = 0;
b4xmainpage._chatis _cis = null;
b4xmainpage._chatis _cc = null;
Object _r = null;
b4xmainpage._chat _ch = null;
if (_main._chats.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return (int) (-1);};
// With internal storage, all entries are treated as _chatis. Otherwise each entry's shape is
// checked with _chattype before casting.
if (_useinternalstorage) { 
_cis = new b4xmainpage._chatis();
{
final int step4 = 1;
final int limit4 = (int) (_main._chats.getSize()-1);
for (_i = (int) (0); (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_cis = (b4xmainpage._chatis)(_main._chats.Get(_i));
if (_cis.filename.equals(_fi)) { 
if (true) return _i;};
 }
};
return (int) (-1);
 };
_r = new Object();
_ch = new b4xmainpage._chat();
_cc = new b4xmainpage._chatis();
{
final int step11 = 1;
final int limit11 = (int) (_main._chats.getSize()-1);
for (_i = (int) (0); (step11 > 0 && _i <= limit11) || (step11 < 0 && _i >= limit11); _i = ((int)(0 + _i + step11)) ) {
_r = _main._chats.Get(_i);
if ((_chattype(_r)).equals("chat")) { 
_ch = (b4xmainpage._chat)(_r);
if (_ch.filename.equals(_fi)) { 
if (true) return _i;};
 }else {
_cc = (b4xmainpage._chatis)(_r);
if (_cc.filename.equals(_fi)) { 
if (true) return _i;};
 };
 }
};
return (int) (-1);
}

/**
 * Same search as _findchatbyfilename, but it does not check IsInitialized first. On a miss it logs
 * and returns -1.
 */
public int  _findchatindex(String _fi) throws Exception{
int _i = 0;
b4xmainpage._chatis _cis = null;
b4xmainpage._chatis _cc = null;
Object _r = null;
b4xmainpage._chat _ch = null;
if (_useinternalstorage) { 
_cis = new b4xmainpage._chatis();
{
final int step2 = 1;
final int limit2 = (int) (_main._chats.getSize()-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_cis = (b4xmainpage._chatis)(_main._chats.Get(_i));
if (_cis.filename.equals(_fi)) { 
if (true) return _i;};
 }
};
 }else {
_r = new Object();
_ch = new b4xmainpage._chat();
_cc = new b4xmainpage._chatis();
{
final int step9 = 1;
final int limit9 = (int) (_main._chats.getSize()-1);
for (_i = (int) (0); (step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9); _i = ((int)(0 + _i + step9)) ) {
_r = _main._chats.Get(_i);
if ((_chattype(_r)).equals("chat")) { 
_ch = (b4xmainpage._chat)(_r);
if (_ch.filename.equals(_fi)) { 
if (true) return _i;};
 }else {
_cc = (b4xmainpage._chatis)(_r);
if (_cc.filename.equals(_fi)) { 
if (true) return _i;};
 };
 }
};
 };
anywheresoftware.b4a.keywords.Common.LogImpl("5439515","Error: findChatIndex",0);
return (int) (-1);
}

/**
 * Casts every entry to _chatis, so it is only usable while the list holds nothing else. On a miss
 * it logs and returns Null.
 */
public b4xmainpage._chatis  _findchatis(String _fi) throws Exception{
b4xmainpage._chatis _cis = null;
anywheresoftware.b4a.BA.IterableList group1 = null;
int index1 = 0;
int groupLen1;

group1 = _main._chats;
groupLen1 = group1.getSize();
for (index1 = 0;index1 < groupLen1;index1++){
_cis = (b4xmainpage._chatis)(group1.Get(index1));
if (_cis.filename.equals(_fi)) { 
if (true) return _cis;};
 }
;
anywheresoftware.b4a.keywords.Common.LogImpl("5373958","Error: findChatIS",0);
return (b4xmainpage._chatis) (anywheresoftware.b4a.keywords.Common.Null);
}

/**
 * Index form of _findchatis, with the same precondition that every entry is a _chatis.
 */
public int  _findchatisindex(String _fi) throws Exception{
int _i = 0;
b4xmainpage._chatis _cis = null;
_cis = new b4xmainpage._chatis();
{
final int step2 = 1;
final int limit2 = (int) (_main._chats.getSize()-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_cis = (b4xmainpage._chatis)(_main._chats.Get(_i));
if (_cis.filename.equals(_fi)) { 
if (true) return _i;};
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("5505032","Error: findChatISIndex",0);
return (int) (-1);
}

/**
 * Returns the first row of _clv whose panel tag equals _name, or -1.
 */
public int  _findclvpanelnum(String _name) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _tmp = null;
int _i = 0;
_tmp = new anywheresoftware.b4a.objects.PanelWrapper();
{
final int step3 = 1;
final int limit3 = (int) (_clv._getsize()-1);
for (_i = (int) (0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_tmp.setObject((android.view.ViewGroup)(_clv._getpanel(_i).getObject()));
 // panels are tagged with their chat's file name
if ((_tmp.getTag()).equals((Object)(_name))) { 
if (true) return _i;};
 }
};
return (int) (-1);
}

    /**
     * The archives in _arcfolder that belong to the chat, as _datestring (strng = file name), oldest
     * dateCreated first: its own archive, its "merged " archive, and those of other chats of the same IM
     * and name (and their "merged " ones). With _othersonly the chat's own plain archive is left out, so
     * the list says whether there is anything to merge it with.
     */
    public List _findmergetargets(_chatis _thechat, String _arcfolder, boolean _othersonly) throws Exception {
        List _targets = new List();
        _targets.Initialize();
        List _files = File.ListFiles(_arcfolder);
        if (!_files.IsInitialized()) {
            return _targets;
        }
        for (int _i = 0; _i < _files.getSize(); _i++) {
            String _f = BA.ObjectToString(_files.Get(_i));
            String _fn = _f.startsWith("merged ") ? _f.substring(7) : _f;
            if (_fn.endsWith(".done") || _fn.endsWith(".tmp") || (_othersonly && _f.equals(_thechat.filename))) {
                continue;
            }
            if (!_fn.equals(_thechat.filename)) {
                int _k = _findchatbyfilename(_fn);
                if (_k == -1) {
                    continue;
                }
                _chatis _other = (_chatis) main._chats.Get(_k);
                if (_other.IM != _thechat.IM || !_other.name.equals(_thechat.name)) {
                    continue;
                }
            }
            _datestring _ds = new _datestring();
            _ds.Initialize();
            _ds.strng = _f;
            _ds.date = _thehtml._readarchivemeta(_arcfolder, _f).dateCreated;
            // On equal dates a "merged " archive, which holds the earlier history, goes first.
            int _j = 0;
            while (_j < _targets.getSize() && (((_datestring) _targets.Get(_j)).date < _ds.date
                    || (((_datestring) _targets.Get(_j)).date == _ds.date && !_f.startsWith("merged ")))) {
                _j++;
            }
            _targets.InsertAt(_j, _ds);
        }
        return _targets;
    }

    // Width that fits the widest drawer entry; its text label is the second view, 50dip in.
    public float _fixdrawerwidth(customlistview _lst) throws Exception {
        float _widest = 0;
        for (int _i = 0; _i < _lst._getsize(); _i++) {
            TextView _lbl = (TextView) _lst._getpanel(_i).GetView(1).getObject();
            _widest = Math.max(_widest, _lbl.getPaint().measureText(_lbl.getText().toString()) + _lbl.getPaddingLeft() + _lbl.getPaddingRight());
        }
        return _widest + Common.DipToCurrent(50);
    }

    public Common.ResumableSubWrapper _generatehtmlkakao(String _kakaotalkfilename, long _datecreated, boolean _newfiles, String _lang, String _country) throws Exception {
        ResumableSub_generateHTMLKakao _rs = new ResumableSub_generateHTMLKakao(this, _kakaotalkfilename, _datecreated, _newfiles, _lang, _country);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public Common.ResumableSubWrapper _generatehtmlwechat(String _internaldestfolder, _chatis _thechat, boolean _forceredo, boolean _justgetnames, String _lang, String _country) throws Exception {
        ResumableSub_generateHTMLWeChat _rs = new ResumableSub_generateHTMLWeChat(this, _internaldestfolder, _thechat, _forceredo, _justgetnames, _lang, _country);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public Common.ResumableSubWrapper _generatehtmlwhatsapp(String _internaldestfolder, _chatis _thechat, boolean _forceredo, boolean _justgetnames, String _lang, String _country) throws Exception {
        ResumableSub_generateHTMLWhatsApp _rs = new ResumableSub_generateHTMLWhatsApp(this, _internaldestfolder, _thechat, _forceredo, _justgetnames, _lang, _country);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    // The merge archives of one IM type: <root>/archive/kakaotalk, whatsapp or wechat, made when missing.
    public String _getarcfolder(int _im) throws Exception {
        String _folder = File.Combine(File.Combine(_thefolderroot, "archive"),
                _im == _typekakaotalk ? "kakaotalk" : (_im == _typewechat ? "wechat" : "whatsapp"));
        File.MakeDir(_folder, "");
        return _folder;
    }

    // The extension without the dot, or "" when the name has none.
    public String _getext(String _filename) throws Exception {
        int _p = _filename.lastIndexOf(".");
        return _p == -1 ? "" : _filename.substring(_p + 1);
    }

    // The attachments a KakaoTalk message names: each word of the text that is a file in the chat's folder.
    public List _getfileskakaois(String _text, String _folder) throws Exception {
        List _found = new List();
        _found.Initialize();
        for (String _w : Regex.Split("\\s+", _text.trim())) {
            if (_w.indexOf(".") != -1 && !_w.equals("KakaoTalkChats.txt") && File.Exists(_folder, _w) && !File.IsDirectory(_folder, _w)) {
                _found.Add(_w);
            }
        }
        return _found;
    }

    public Common.ResumableSubWrapper _getkakaofiles(_chat _thechat) throws Exception {
        ResumableSub_getKakaoFiles _rs = new ResumableSub_getKakaoFiles(this, _thechat);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public Common.ResumableSubWrapper _getkakaofilesinternal(_chatis _thechat, boolean _dosavechat, boolean _displayprogress) throws Exception {
        ResumableSub_getKakaoFilesInternal _rs = new ResumableSub_getKakaoFilesInternal(this, _thechat, _dosavechat, _displayprogress);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public String _getkakaoname(externalstorage._externalfile _folder) throws Exception {
        return _getkakaonameis(_folder.Native.getPath());
    }

    /**
     * The chat partner named in the first line of the folder's KakaoTalkChats.txt: the text after "with "
     * ("KakaoTalk Chats with Ann") or before " 님과 " ("Ann 님과 카카오톡 대화"). Falls back to the line, or
     * to the folder name when there is no line.
     */
    public String _getkakaonameis(String _folder) throws Exception {
        String _title = null;
        if (File.Exists(_folder, "KakaoTalkChats.txt")) {
            File.TextReaderWrapper _reader = new File.TextReaderWrapper();
            _reader.Initialize(File.OpenInput(_folder, "KakaoTalkChats.txt").getObject());
            _title = _reader.ReadLine();
            _reader.Close();
        }
        if (_title == null || _title.replace("\uFEFF", "").trim().equals("")) {
            return _gettopfolder(_folder);
        }
        _title = _title.replace("\uFEFF", "").trim();
        int _p = _title.indexOf("with ");
        if (_p != -1) {
            return _title.substring(_p + 5).trim();
        }
        _p = _title.indexOf(" 님과 ");
        return _p == -1 ? _title : _title.substring(0, _p).trim();
    }

    // Returns the number of lines in the file, or -1 if it does not exist
    public int _getnumberoflines(String dir, String fileName) throws Exception {
        // The whole file is read into memory to count it. An empty file gives 0, which is
        // different from -1 for a missing file.
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        int count;
        if (!File.Exists(dir, fileName)) {
            count = -1;
        } else {
            reader.Initialize(File.OpenInput(dir, fileName).getObject());
            List lines = reader.ReadList();
            reader.Close();
            count = lines.getSize();
        }
        return count;
    }

    public String _gettopfolder(String path) throws Exception {
        // For "a/b/chats" this gives "chats". For "a/b/" it gives "" without logging, and a path
        // with no slash logs an error and also gives "".
        int lastSlash = path.lastIndexOf("/");
        String topFolder;
        if (lastSlash != -1) {
            lastSlash++;
            topFolder = path.substring(lastSlash);
        } else {
            Common.LogImpl("5767174", "ERROR: get top folder error: " + path, 0);
            topFolder = "";
        }
        return topFolder;
    }

    public String _getupgradeurl() throws Exception {
        return "https://play.google.com/store/apps/details?id=com.example.imevgooglefull";
    }

    // Finds the child view whose tag equals the given tag; returns an uninitialized wrapper otherwise
    public ConcreteViewWrapper _getview(PanelWrapper panel, String tag) throws Exception {
        int last = panel.getNumberOfViews() - 1;
        // The first view with a matching tag wins. A null view, or an exception while comparing a
        // tag, ends the search at once with the uninitialized wrapper.
        for (int i = 0; i <= last; i++) {
            ConcreteViewWrapper view = panel.GetView(i);
            if (view == null) {
                Common.LogImpl("10485776", "getview null error", 0);
                return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Null);
            }
            try {
                if (view.getTag().equals(tag)) {
                    return view;
                }
            } catch (Exception e) {
                ba.setLastException(e);
                Common.LogImpl("10485772", BA.ObjectToString(Common.LastException(ba)), 0);
                return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Null);
            }
        }
        return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) Common.Null);
    }

    public String _hideprogress() throws Exception {
        // The appear timer is disabled before the disappear timer starts, so a pending appear
        // cannot fire afterwards.
        _progressappear.setEnabled(false);
        _progressdisappear.setEnabled(true);
        return "";
    }

    public Common.ResumableSubWrapper _htmlexists(String _folder, int _clvswipenum) throws Exception {
        ResumableSub_htmlExists rsub = new ResumableSub_htmlExists(this, _folder, _clvswipenum);
        // The resumable sub runs until its first wait. The caller gets a wrapper it can wait on
        // for the result.
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public int _imcolour(int im) throws Exception {
        int colour;
        // switchObjectToInt picks the first matching type constant. An unknown type is logged and
        // gets -1.
        switch (BA.switchObjectToInt(im, _typewhatsapp, _typekakaotalk, _typewechat)) {
            case 0:
                colour = _whatsappcolour;
                break;
            case 1:
                colour = _kakaotalkcolour;
                break;
            case 2:
                colour = _wechatcolour;
                break;
            default:
                Common.LogImpl("10682377", "Error: 2726: " + BA.NumberToString(im), 0);
                colour = Colors.White;
                break;
        }
        return colour;
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return "";
    }

    public String _internalstorage_cancelled() throws Exception {
        _status = 0;
        return "";
    }

    public String _internalstorage_selected(String selected) throws Exception {
        // An empty selection is only logged. A selection is accepted only while _status is 1, and
        // anything else is logged with the selected value.
        if (selected.equals("")) {
            Common.LogImpl("3014658", "ERROR: InternalStorage_Selected - weird", 0);
        } else if (_status == 1) {
            // The folder is stored before the download folder is derived from it, and the settings
            // are saved last so the file holds the new folder.
            _chatsfolderis = selected;
            _setchatsfolderdownloadis();
            _chatsfoldername = commoncode._gettopfolder(ba, _chatsfolderis);
            _savesettings();
        } else {
            Common.LogImpl("3014674", "Error: 2728: status:" + selected, 0);
        }
        return "";
    }

    public boolean _isfriend(String name) throws Exception {
        if (!_friendnames.IsInitialized()) {
            // When the friend set is not initialized, this falls back to a substring search in the
            // current chat title.
            return _currentchattitle.indexOf(name) != -1;
        }
        // Set entries are stored in brackets, so " Bob " is looked up as "(Bob)".
        return _friendnames._contains("(" + name.trim() + ")");
    }

    public boolean _ismergeable(_chat chat) throws Exception {
        // A temporary record holding only IM and filename is enough for finding merge targets.
        // Unlike _ismergeableis, this does not consult doMerging.
        _chatis chatIs = new _chatis();
        chatIs.Initialize();
        chatIs.IM = chat.IM;
        chatIs.filename = chat.filename;
        String arcFolder = _getarcfolder(chatIs.IM);
        List targets = _findmergetargets(chatIs, arcFolder, true);
        return targets.IsInitialized() && targets != null && targets.getSize() > 0;
    }

    public boolean _ismergeableis(_chatis chatIs) throws Exception {
        boolean mergeable = true;
        // With merging turned off in settings, a chat is never mergeable, whatever targets exist.
        if (_thesettings.doMerging) {
            String arcFolder = _getarcfolder(chatIs.IM);
            List targets = _findmergetargets(chatIs, arcFolder, true);
            if (!targets.IsInitialized() || targets == null || targets.getSize() <= 0) {
                mergeable = false;
            }
        } else {
            mergeable = false;
        }
        return mergeable;
    }

    public boolean _ismergeiconvisible(int index) throws Exception {
        PanelWrapper panel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _clv._getpanel(index).getObject());
        LabelWrapper mergeIcon = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                (TextView) _getview(panel, "mergeicon").getObject());
        boolean visible;
        // A panel without a view tagged mergeicon counts as not visible.
        if (mergeIcon != null && mergeIcon.IsInitialized()) {
            visible = mergeIcon.getVisible();
        } else {
            visible = false;
        }
        return visible;
    }

    // True for a new SEND or SEND_MULTIPLE intent; remembers it so it is handled only once
    public boolean _isrelevantintent(IntentWrapper intent) throws Exception {
        boolean relevant;
        // IsInitialized is tested first so that the action is never read from an empty intent. The
        // comparison with the last handled intent stops the same share from being processed twice.
        if (intent.IsInitialized() && !intent.equals(_oldintent) && (intent.getAction()
                .equals("android.intent.action.SEND")
                || intent.getAction().equals("android.intent.action.SEND_MULTIPLE"))) {
            _oldintent = intent;
            relevant = true;
        } else {
            relevant = false;
        }
        return relevant;
    }

    public boolean _isvalidwhatsapp(String dir, String fileName) throws Exception {
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(File.OpenInput(dir, fileName).getObject());
        String firstLine = reader.ReadLine();
        reader.Close();
        // Only the first line is checked, and the match is case-sensitive. An empty file gives
        // false.
        return firstLine != null && firstLine.indexOf("WhatsApp") != -1;
    }

    public String _lblhelp_click() throws Exception {
        // Taps are ignored while busy. A language of "ko" in any case selects the Korean help
        // page.
        if (!_busy) {
            _browserfiledir = File.Combine(File.getDirInternal(), "help");
            if (_amultilingual._getlanguage().toLowerCase().equals("ko")) {
                _browserfilename = "help_ko.htm";
            } else {
                _browserfilename = "help.htm";
            }
            b4xpages._showpage(ba, "browser");
        }
        return "";
    }

    public String _lblmenu_click() throws Exception {
        if (!_busy) {
            // Any open swiped item is closed before the drawer is toggled.
            _swipe._closelastswiped();
            _drawer._setrightopen(Common.Not(_drawer._getrightopen()));
        }
        return "";
    }

    public String _lblnochatsmessage_click() throws Exception {
        _lblhelp_click();
        return "";
    }

    // Reads a chat description file made of key=value lines
    public _chatis _loadachatis(String dir, String fileName) throws Exception {
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        _chatis chatIs = new _chatis();
        chatIs.Initialize();
        chatIs.files._initialize(this.ba);
        reader.Initialize(File.OpenInput(dir, fileName).getObject());
        for (String line = reader.ReadLine(); line != null; line = reader.ReadLine()) {
            try {
                if (Common.Not(line == null)) {
                    // A value that itself contains "=" splits into more than two parts, so that
                    // line is ignored.
                    String[] parts = Regex.Split("=", line);
                    if (parts.length == 2) {
                        // Keys match without regard to case, but values are kept exactly as
                        // written. The version and storagetype values are read and then discarded.
                        switch (BA.switchObjectToInt(parts[0].toLowerCase(), "version", "datecreated", "filename", "name",
                                "storage", "file", "path", "storagetype", "single", "im", "language", "country")) {
                            case 0: {
                                String version = parts[1];
                                break;
                            }
                            case 1:
                                // Numbers go through Double and are truncated, so "12.9" gives 12.
                                // A non-numeric value throws, is logged below, and only that line
                                // is lost. Reading goes on with the next line.
                                chatIs.dateCreated = (long) Double.parseDouble(parts[1]);
                                break;
                            case 2:
                                chatIs.filename = parts[1];
                                break;
                            case 3:
                                chatIs.name = _tidyphonenumber(parts[1]);
                                break;
                            case 4:
                                chatIs.Storage = (long) Double.parseDouble(parts[1]);
                                break;
                            case 5:
                                // Each file= line adds one entry, so a chat can list several
                                // files.
                                chatIs.files._add(parts[1]);
                                break;
                            case 6:
                                chatIs.path = parts[1];
                                break;
                            case 7: {
                                String storageType = parts[1];
                                break;
                            }
                            case 8:
                                chatIs.single = parts[1].equals("true");
                                break;
                            case 9:
                                chatIs.IM = (int) Double.parseDouble(parts[1]);
                                break;
                            case 10:
                                chatIs.lang = parts[1];
                                // Only the exact upper-case codes are mapped. "GB" or "US" becomes
                                // "en", while "gb" is kept as it is.
                                if (chatIs.lang.equals("GB")) {
                                    chatIs.lang = "en";
                                }
                                if (chatIs.lang.equals("US")) {
                                    chatIs.lang = "en";
                                }
                                break;
                            case 11:
                                chatIs.country = parts[1];
                                // A country of "GB" or "US" is stored as an empty string, the same
                                // as having no country line.
                                if (chatIs.country.equals("GB")) {
                                    chatIs.country = "";
                                }
                                if (chatIs.country.equals("US")) {
                                    chatIs.country = "";
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                this.ba.setLastException(e);
                commoncode._mylog(ba,
                        "Error 85361: loadsettings:" + line + "\n" + Common.LastException(this.ba).getMessage());
                Common.LogImpl("9568314", BA.ObjectToString(Common.LastException(this.ba)), 0);
            }
        }
        reader.Close();
        return chatIs;
    }

    public String _loadchats(boolean whatsAppOnly) throws Exception {
        _loadchatsis(whatsAppOnly);
        return "";
    }

    // Loads every .chat file from internal storage into main._chats
    public String _loadchatsis(boolean whatsAppOnly) throws Exception {
        // The list is emptied first, so each call replaces every loaded chat. Sorting the names
        // ascending fixes the order in which chats are added.
        main._chats.Initialize();
        List files = File.ListFiles(File.getDirInternal());
        files.Sort(true);
        int size = files.getSize();
        for (int i = 0; i < size; i++) {
            String fileName = BA.ObjectToString(files.Get(i));
            if (fileName.endsWith(".chat")) {
                _chatis chatIs = _loadachatis(File.getDirInternal(), fileName);
                if (chatIs.IsInitialized) {
                    if (!whatsAppOnly || chatIs.IM == _typewhatsapp) {
                        // A chat from an unknown IM type is logged and skipped but, unlike a chat
                        // whose folder is gone, its file is kept.
                        if (chatIs.IM != _typewhatsapp && chatIs.IM != _typekakaotalk && chatIs.IM != _typewechat) {
                            Common.LogImpl("9764889", "ERROR: 6289", 0);
                        } else {
                            chatIs.shown = true;
                            // KakaoTalk chats outside internal storage are converted to _chat and
                            // added without checking their folder. Every other chat must have an
                            // existing folder, or its description file is deleted.
                            if (!_useinternalstorage && chatIs.IM == _typekakaotalk) {
                                _chat chat = _copychatistochat(chatIs);
                                main._chats.Add(chat);
                            } else if (File.Exists(chatIs.path, "")) {
                                main._chats.Add(chatIs);
                            } else {
                                // The chat folder is gone, so drop its description file
                                Common.LogImpl("9764880", "Error: 8685: " + fileName + " " + chatIs.path, 0);
                                File.Delete(File.getDirInternal(), fileName);
                            }
                        }
                    }
                } else {
                    Common.LogImpl("9764893", "ERROR: 6288", 0);
                }
            }
        }
        return "";
    }

    public String _loadkakaotalknames() throws Exception {
        // Names are reset on every call, so calling again reloads rather than appends.
        _kakaotalknames.Initialize();
        _kakaotalknames.all._initialize(this.ba);
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        // Rename the file from its older name
        if (File.Exists(File.getDirInternal(), "kakaochatnames.txt")) {
            String oldPath = File.Combine(File.getDirInternal(), "kakaochatnames.txt");
            commoncode._renamefile(ba, oldPath, File.Combine(File.getDirInternal(), "kakaotalknames.txt"));
        }
        if (File.Exists(File.getDirInternal(), "kakaotalknames.txt")) {
            reader.Initialize(File.OpenInput(File.getDirInternal(), "kakaotalknames.txt").getObject());
            for (String line = reader.ReadLine(); line != null; line = reader.ReadLine()) {
                String[] parts = Regex.Split("=", line);
                if (parts.length == 2) {
                    switch (BA.switchObjectToInt(parts[0].toLowerCase(), "rightname", "version", "name")) {
                        case 0:
                            // If rightname appears more than once, the last value wins. Every name
                            // line is added to all.
                            _kakaotalknames.rightName = parts[1];
                            break;
                        case 1: {
                            String version = parts[1];
                            break;
                        }
                        case 2:
                            _kakaotalknames.all._add(parts[1]);
                            break;
                        default:
                            break;
                    }
                }
            }
            reader.Close();
        }
        return "";
    }

    // Returns false when there is no settings file yet
    public boolean _loadsettings() throws Exception {
        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        // The current time is set before reading. It stays in effect when there is no settings
        // file or the file has no firstuse line, and a firstuse line overrides it.
        _thesettings.firstUse = DateTime.getNow();
        boolean loaded;
        if (!File.Exists(File.getDirInternal(), "settings.txt")) {
            loaded = false;
        } else {
            reader.Initialize(File.OpenInput(File.getDirInternal(), "settings.txt").getObject());
            for (String line = reader.ReadLine(); line != null; line = reader.ReadLine()) {
                String[] parts = Regex.Split("=", line);
                // Lines not of exactly key=value form are skipped silently, while unknown keys are
                // logged. A non-numeric value for a numeric key throws out of this method.
                if (parts.length == 2) {
                    switch (BA.switchObjectToInt(parts[0].toLowerCase(), "chatsfoldername", "version", "chatsfolderis",
                            "whatsappfolderis", "limithtml", "htmlmb", "nummedia", "numtexts", "splitshare",
                            "sharesize", "showyourname", "alwaysshowtime", "firsttimehelpshown", "showdatelineasbubble",
                            "firstuse", "zipfiles", "mapkakaoemojis", "domerging", "numfilespershare")) {
                        case 0:
                            _chatsfoldername = parts[1];
                            break;
                        case 1: {
                            String version = parts[1];
                            break;
                        }
                        case 2:
                            _chatsfolderis = parts[1];
                            // The download folder is derived at the moment chatsfolderis is read,
                            // not after the whole file.
                            _setchatsfolderdownloadis();
                            break;
                        case 3:
                            _whatsappfolderis = parts[1];
                            break;
                        case 4:
                            _thesettings.limitHTML = parts[1].equals("true");
                            break;
                        case 5:
                            _thesettings.HTMLMb = (int) Double.parseDouble(parts[1]);
                            break;
                        case 6:
                            _thesettings.NumMedia = (int) Double.parseDouble(parts[1]);
                            break;
                        case 7:
                            _thesettings.numTexts = (int) Double.parseDouble(parts[1]);
                            break;
                        case 8:
                            _thesettings.splitShare = parts[1].equals("true");
                            break;
                        case 9:
                            _thesettings.ShareSize = (int) Double.parseDouble(parts[1]);
                            break;
                        case 10:
                            _thesettings.showYourName = BA.ObjectToBoolean(parts[1]);
                            break;
                        case 11:
                            _thesettings.alwaysShowTime = parts[1].equals("true");
                            break;
                        case 12:
                            _thesettings.firstTimeHelpShown = parts[1].equals("true");
                            break;
                        case 13:
                            _thesettings.showDateLineAsBubble = parts[1].equals("true");
                            break;
                        case 14:
                            _thesettings.firstUse = (long) Double.parseDouble(parts[1]);
                            break;
                        case 15:
                            _thesettings.zipFiles = parts[1].equals("true");
                            break;
                        case 16:
                            _thesettings.mapKakaoEmojis = parts[1].equals("true");
                            break;
                        case 17:
                            _thesettings.doMerging = parts[1].equals("true");
                            break;
                        case 18:
                            _thesettings.numFilesPerShare = (int) Double.parseDouble(parts[1]);
                            break;
                        default:
                            Common.LogImpl("8912951", "Error: unknown setting: " + line, 0);
                            break;
                    }
                }
            }
            reader.Close();
            // The three name files are loaded only when a settings file exists.
            _loadkakaotalknames();
            _loadwhatsappnames();
            _loadwechatnames();
            loaded = true;
        }
        return loaded;
    }

    // wechatnames.txt, written by _savenames: rightName=, version= and name= lines.
    public String _loadwechatnames() throws Exception {
        _wechatnames.Initialize();
        _wechatnames.all._initialize(ba);
        if (File.Exists(File.getDirInternal(), "wechatnames.txt")) {
            List _lines = File.ReadList(File.getDirInternal(), "wechatnames.txt");
            for (int _i = 0; _i < _lines.getSize(); _i++) {
                String[] _parts = Regex.Split("=", BA.ObjectToString(_lines.Get(_i)));
                if (_parts.length == 2 && _parts[0].toLowerCase().equals("rightname")) {
                    _wechatnames.rightName = _parts[1];
                } else if (_parts.length == 2 && _parts[0].toLowerCase().equals("name")) {
                    _wechatnames.all._add(_parts[1]);
                }
            }
        }
        return "";
    }

    // whatsappnames.txt, written by _savewhatsappnames: rightName=, version= and one number=name line each.
    public String _loadwhatsappnames() throws Exception {
        _whatsappnames.Initialize();
        _whatsappnames.all._initialize(ba);
        _whatsappnames.currentChat._initialize(ba);
        if (File.Exists(File.getDirInternal(), "whatsappnames.txt")) {
            List _lines = File.ReadList(File.getDirInternal(), "whatsappnames.txt");
            for (int _i = 0; _i < _lines.getSize(); _i++) {
                String[] _parts = Regex.Split("=", BA.ObjectToString(_lines.Get(_i)));
                if (_parts.length == 2) {
                    switch (BA.switchObjectToInt(_parts[0].toLowerCase(), "rightname", "version")) {
                        case 0:
                            _whatsappnames.rightName = _parts[1];
                            break;
                        case 1:
                            break;
                        default:
                            _whatsappnames.all._put(_parts[0], _parts[1]);
                            break;
                    }
                }
            }
        }
        return "";
    }

    public String _mnu_mapnames() throws Exception {
        _whatsappnumbertoname();
        return "";
    }

    public String _mnu_refreshkakaotalk(boolean _menucommand) throws Exception {
        if (_useinternalstorage) {
            _processkakaotalkrootis(_chatsfolderis, _menucommand);
        } else {
            _processkakaotalkroot(_chatsfolder, _menucommand);
        }
        return "";
    }

    public String _mnu_setchatsroot() throws Exception {
        _askusertoselectfolder(true);
        return "";
    }

    public String _mnu_settings() throws Exception {
        b4xpages._showpage(ba, "Settings");
        return "";
    }

    // True when the text holds no digit, e.g. the "at" in "12/03/2021 at".
    public boolean _nonumeric(String _text) throws Exception {
        return !_text.matches("(?s).*[0-9].*");
    }

    // Texts of the MainPage layout that come from the app.
    public String _pagesetup() throws Exception {
        _lblapptitle.setText(BA.ObjectToCharSequence(_appname));
        _btncancel.setText(BA.ObjectToCharSequence(_amultilingual._getstring("cancel")));
        return "";
    }

    // The colour of the chat type of a swiped card; the card panel's tag is the chat's file name.
    public int _panelcolour(customlistview._clvitem _item) throws Exception {
        B4XViewWrapper _p = _item.Panel.GetView(0).getObjectOrNull() instanceof ImageView ? _item.Panel : _item.Panel.GetView(0);
        Object _o = _findchat(BA.ObjectToString(_p.getTag()));
        if (_o == null) {
            return Colors.White;
        }
        return _imcolour(_chattype(_o).equals("chat") ? ((_chat) _o).IM : ((_chatis) _o).IM);
    }

    public Common.ResumableSubWrapper _parseandgeneratekakao(_chat _thechat, int _clvswipenum, boolean _newfiles) throws Exception {
        ResumableSub_parseAndGenerateKakao _rs = new ResumableSub_parseAndGenerateKakao(this, _thechat, _clvswipenum, _newfiles);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public Common.ResumableSubWrapper _parseandgeneratekakaois(_chatis _thechat, int _clvswipenum, boolean _newfiles) throws Exception {
        ResumableSub_parseAndGenerateKakaoIS _rs = new ResumableSub_parseAndGenerateKakaoIS(this, _thechat, _clvswipenum, _newfiles);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public Common.ResumableSubWrapper _parseandgeneratewechatis(_chatis _thechat, int _clvswipenum, boolean _forceredo) throws Exception {
        ResumableSub_parseAndGenerateWeChatIS _rs = new ResumableSub_parseAndGenerateWeChatIS(this, _thechat, _clvswipenum, _forceredo);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public Common.ResumableSubWrapper _parseandgeneratewhatsappis(_chatis _thechat, int _clvswipenum, boolean _forceredo) throws Exception {
        ResumableSub_parseAndGenerateWhatsAppIS _rs = new ResumableSub_parseAndGenerateWhatsAppIS(this, _thechat, _clvswipenum, _forceredo);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    /** Called by emojiunicode ("emoji" callback) when its lookup list is done: the answers are kept in its files. */
    public String _emoji_done() throws Exception {
        _emojiuni._save();
        return "";
    }

    /**
     * With mapKakaoEmojis on and the emoji tables loaded, each "(name)" in the escaped text becomes its
     * emoji entity, found in my emojis, the WeChat table or the emoji.csv names. An unknown name is queued
     * once for the online lookup and left as it is, as is a name whose earlier lookup failed ("[...]").
     */
    public String _parsekakaotalkemojis(String _text) throws Exception {
        if (!_thesettings.mapKakaoEmojis || !_emojiuni._ready) {
            return _text;
        }
        commoncode._bracketed _br = _emojiuni._getbracketed(_text, 0, "(", ")");
        while (_br.start != -1) {
            if (!_br.text.equals("") && _br.text.indexOf(" ") == -1) {
                String _code = _emojiuni._lookupemoji(_br.text);
                if (_code.equals("")) {
                    // The WeChat table's keys are lower case: "(Smile)" is found as "smile".
                    _code = _emojiuni._findwechatemoji(_br.text);
                }
                if (_code.equals("")) {
                    _code = _emojiuni._findemoji(_br.text.replace("-", ""));
                }
                if (_code.equals("")) {
                    if (!_emojiuni._lookuplist.getObject().contains(_br.text)) {
                        _emojiuni._addtolookuplist(_br.text);
                    }
                } else if (!_code.startsWith("[")) {
                    _text = _text.substring(0, _br.start - 1) + "&#x" + _checkformulti(_code) + ";" + _text.substring(_br.start + _br.text.length() + 1);
                }
            }
            _br = _emojiuni._getbracketed(_text, _br.start, "(", ")");
        }
        return _text;
    }

    public Common.ResumableSubWrapper _processarchive(_chatis _achatis, String _htmloutputfolder) throws Exception {
        ResumableSub_processArchive _rs = new ResumableSub_processArchive(this, _achatis, _htmloutputfolder);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public void _processintent(IntentWrapper _intent) throws Exception {
        new ResumableSub_processIntent(this, _intent).resume(ba, null);
    }

    public Common.ResumableSubWrapper _processkakaotalkroot(externalstorage._externalfile _thechatsfolder, boolean _menucommand) throws Exception {
        ResumableSub_processKakaoTalkRoot _rs = new ResumableSub_processKakaoTalkRoot(this, _thechatsfolder, _menucommand);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    public Common.ResumableSubWrapper _processkakaotalkrootis(String _thechatsfolder, boolean _menucommand) throws Exception {
        ResumableSub_processKakaoTalkRootIS _rs = new ResumableSub_processKakaoTalkRootIS(this, _thechatsfolder, _menucommand);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    /**
     * "<key's text with %1 = name>", e.g. "WhatsApp chat with Bob". A name marked with a leading "$" (a
     * WeChat subject) is already a whole title and is returned without the "$".
     */
    public String _processtypeofname(String _key, String _name) throws Exception {
        if (_name.startsWith("$")) {
            return _name.substring(1);
        }
        return _amultilingual._getstring(_key).replace("%1", _name);
    }

    // A second after _showprogress a task still running gets the full overlay with message, bar and cancel.
    // The timer runs on until _hideprogress, so that _showprogress meanwhile only changes the text.
    public String _progressappear_tick() throws Exception {
        _panelbackground.setVisible(true);
        _panelprogress.setVisible(true);
        return "";
    }

    // After _hideprogress: removes the overlay and gives the list, drawer and swipes back to the user.
    public String _progressdisappear_tick() throws Exception {
        _progressdisappear.setEnabled(false);
        _panelprogress.setVisible(false);
        _panelbackground.setVisible(false);
        _clv._getbase().setEnabled(true);
        _drawer._setgestureenabled(true);
        _swipe._menabled = true;
        _busy = false;
        return "";
    }

    public Common.ResumableSubWrapper _promptuserwithrightsidenameoption(boolean _reminduserhowtochange) throws Exception {
        ResumableSub_promptUserWithRightSideNameOption _rs = new ResumableSub_promptUserWithRightSideNameOption(this, _reminduserhowtochange);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    // The next line, or Null at the end of the file.
    public String _readaline(File.TextReaderWrapper _reader) throws Exception {
        return _reader.ReadLine();
    }

    // Reached through callSub "REFRESH": rebuilds the chat cards, after reloading the .chat files when asked.
    public String _refresh(boolean _reload) throws Exception {
        if (_reload) {
            _loadchatsis(false);
        }
        _scheduleswipeupdate();
        return "";
    }

    // Removes the cards whose chat is no longer in main._chats.
    public String _removeorphonedchatswipes() throws Exception {
        for (int _i = _clv._getsize() - 1; _i >= 0; _i--) {
            if (_findchatbyfilename(BA.ObjectToString(_clv._getpanel(_i).getTag())) == -1) {
                _clv._removeat(_i);
            }
        }
        _updatenochatmessage();
        return "";
    }

    public Common.ResumableSubWrapper _requestfolder(boolean _usepreviouslyselectedifavailable) throws Exception {
        ResumableSub_RequestFolder _rs = new ResumableSub_RequestFolder(this, _usepreviouslyselectedifavailable);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    // The external-storage chat is saved like an internal one; its external path is not kept.
    public String _savechat(Object _achat) throws Exception {
        _savechatis(_copychattochatis((_chat) _achat), "external");
        return "";
    }

    // Writes <filename>.chat in DirInternal with the key=value lines that _loadachatis reads.
    public String _savechatis(_chatis _achat, String _storagetype) throws Exception {
        List _lines = new List();
        _lines.Initialize();
        _lines.Add("Version=1");
        _lines.Add("DateCreated=" + BA.NumberToString(_achat.dateCreated));
        _lines.Add("Filename=" + _achat.filename);
        _lines.Add("Name=" + _achat.name);
        _lines.Add("Storage=" + BA.NumberToString(_achat.Storage));
        if (_achat.files.IsInitialized()) {
            List _files = _achat.files._aslist();
            for (int _i = 0; _i < _files.getSize(); _i++) {
                _lines.Add("File=" + BA.ObjectToString(_files.Get(_i)));
            }
        }
        _lines.Add("Path=" + _achat.path);
        _lines.Add("StorageType=" + _storagetype);
        _lines.Add("Single=" + _achat.single);
        _lines.Add("IM=" + BA.NumberToString(_achat.IM));
        _lines.Add("Language=" + _achat.lang);
        _lines.Add("Country=" + _achat.country);
        File.WriteList(File.getDirInternal(), _achat.filename + ".chat", _lines);
        return "";
    }

    public Common.ResumableSubWrapper _savedocintents(List _intents, String _destpath) throws Exception {
        ResumableSub_saveDocIntents _rs = new ResumableSub_saveDocIntents(this, _intents, _destpath);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    // The friends named in a KakaoTalk title ("Ann, Bob"), kept as "(name)" for _isfriend.
    public String _savefriendnames(String _names) throws Exception {
        _friendnames._initialize(ba);
        for (String _n : Regex.Split(",", _names)) {
            _friendnames._add("(" + _n.trim() + ")");
        }
        return "";
    }

    // Writes a name file the way _loadkakaotalknames reads it (kakaotalknames.txt, wechatnames.txt).
    public String _savenames(String _filename, _kakaotalknamestype _names) throws Exception {
        List _lines = new List();
        _lines.Initialize();
        _lines.Add("rightName=" + _names.rightName);
        _lines.Add("version=1");
        List _all = _names.all._aslist();
        for (int _i = 0; _i < _all.getSize(); _i++) {
            _lines.Add("name=" + BA.ObjectToString(_all.Get(_i)));
        }
        File.WriteList(File.getDirInternal(), _filename, _lines);
        return "";
    }

    // Writes settings.txt with every key _loadsettings reads, then the three name files.
    public String _savesettings() throws Exception {
        List _lines = new List();
        _lines.Initialize();
        _lines.Add("version=1");
        _lines.Add("chatsFolderName=" + _chatsfoldername);
        _lines.Add("chatsFolderIS=" + _chatsfolderis);
        _lines.Add("whatsAppFolderIS=" + _whatsappfolderis);
        _lines.Add("limitHTML=" + _thesettings.limitHTML);
        _lines.Add("HTMLMb=" + BA.NumberToString(_thesettings.HTMLMb));
        _lines.Add("NumMedia=" + BA.NumberToString(_thesettings.NumMedia));
        _lines.Add("numTexts=" + BA.NumberToString(_thesettings.numTexts));
        _lines.Add("splitShare=" + _thesettings.splitShare);
        _lines.Add("ShareSize=" + BA.NumberToString(_thesettings.ShareSize));
        _lines.Add("showYourName=" + _thesettings.showYourName);
        _lines.Add("alwaysShowTime=" + _thesettings.alwaysShowTime);
        _lines.Add("firstTimeHelpShown=" + _thesettings.firstTimeHelpShown);
        _lines.Add("showDateLineAsBubble=" + _thesettings.showDateLineAsBubble);
        _lines.Add("firstUse=" + BA.NumberToString(_thesettings.firstUse));
        _lines.Add("zipFiles=" + _thesettings.zipFiles);
        _lines.Add("mapKakaoEmojis=" + _thesettings.mapKakaoEmojis);
        _lines.Add("doMerging=" + _thesettings.doMerging);
        _lines.Add("numFilesPerShare=" + BA.NumberToString(_thesettings.numFilesPerShare));
        File.WriteList(File.getDirInternal(), "settings.txt", _lines);
        _savenames("kakaotalknames.txt", _kakaotalknames);
        _savenames("wechatnames.txt", _wechatnames);
        _savewhatsappnames();
        return "";
    }

    // whatsappnames.txt: rightName=, version= and one number=name line per mapped sender.
    public String _savewhatsappnames() throws Exception {
        List _lines = new List();
        _lines.Initialize();
        _lines.Add("rightName=" + _whatsappnames.rightName);
        _lines.Add("version=1");
        List _keys = _whatsappnames.all._getkeys();
        for (int _i = 0; _i < _keys.getSize(); _i++) {
            _lines.Add(BA.ObjectToString(_keys.Get(_i)) + "=" + BA.ObjectToString(_whatsappnames.all._get(_keys.Get(_i))));
        }
        File.WriteList(File.getDirInternal(), "whatsappnames.txt", _lines);
        return "";
    }

    public void _scheduleswipeupdate() throws Exception {
        new ResumableSub_scheduleSwipeUpdate(this).resume(ba, null);
    }

    // Rebuilds the cards as soon as no rebuild runs and updateChatSwipes' 2 s gap since the last one has passed.
    public static class ResumableSub_scheduleSwipeUpdate extends BA.ResumableSub {
        public ResumableSub_scheduleSwipeUpdate(b4xmainpage parent) {
            this.parent = parent;
        }
        b4xmainpage parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        if (parent._updatingchatswipes || DateTime.getNow() - parent._updatedchatswipestime < 2000L) {
                            Common.Sleep(ba, this, 500);
                            return;
                        }
                        state = -1;
                        parent._updatechatswipes();
                        return;
                }
            }
        }
    }

    // The chats folder as a path below the external storage root, e.g. "Download/KakaoTalk".
    public String _setchatsfolderdownloadis() throws Exception {
        String _rootexternal = File.getDirRootExternal() + "/";
        _chatsfolderdownloadis = _chatsfolderis.startsWith(_rootexternal) ? _chatsfolderis.substring(_rootexternal.length()) : _chatsfolderis;
        return "";
    }

    public Common.ResumableSubWrapper _setchatsrightsidename() throws Exception {
        ResumableSub_setChatsRightSideName _rs = new ResumableSub_setChatsRightSideName(this);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
    }

    // The settings in force until settings.txt is read, and on a first start.
    public String _setdefaults() throws Exception {
        _thesettings.Initialize();
        _thesettings.limitHTML = true;
        _thesettings.HTMLMb = 5;
        _thesettings.NumMedia = 50;
        _thesettings.numTexts = 500;
        _thesettings.splitShare = true;
        _thesettings.ShareSize = 20;
        _thesettings.showYourName = true;
        _thesettings.showDateLineAsBubble = true;
        _thesettings.zipFiles = true;
        _thesettings.numFilesPerShare = 50;
        return "";
    }

	public String _setupdrawer() throws Exception{
		_drawer._initialize(ba,this,"drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b4xpages._getnativeparent(ba,this).getObject()),__c.DipToCurrent((int)(200)),__c.DipToCurrent((int)(200)));
		_drawer._getcenterpanel().LoadLayout("MainPage",ba);
		_pagesetup();
		_clv._clear();
		// The list background, default text background and pressed colour are all the same, so
		// pressing an item shows no colour change.
		_clv._defaulttextbackgroundcolor = __c.Colors.ARGB((int)(255),(int)(217),(int)(215),(int)(222));
		_clv._pressedcolor = __c.Colors.ARGB((int)(255),(int)(217),(int)(215),(int)(222));
		_clv._asview().setColor(__c.Colors.ARGB((int)(255),(int)(217),(int)(215),(int)(222)));
		// Both panels are turned off while the menu layout loads, and only the right one is turned
		// back on.
		_drawer._setleftpanelenabled(__c.False);
		_drawer._setrightpanelenabled(__c.False);
		// The right panel starts just below the title label.
		_drawer._setrightsidetop((int)(_lblapptitle.getTop()+_lblapptitle.getHeight()));
		_drawer._getrightpanel().LoadLayout("menuDrawer",ba);
		_drawer._getrightpanel().setColor(__c.Colors.LightGray);
		_drawer._setrightpanelenabled(__c.True);
		_clvmenu._asview().setColor(__c.Colors.LightGray);
		CSBuilder _b = new CSBuilder();
		_adddrawerentry(_clvmenu,_amultilingual._getstring("settings"),(int)(4),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe8b8)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("help"),(int)(7),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe0c6)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("delete_names"),(int)(8),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe872)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("delete_merges"),(int)(10),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe16c)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("upgrade"),(int)(6),_b.Initialize().Typeface(__c.Typeface.getFONTAWESOME()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xf0aa)))).PopAll(),(float)(200));
		// section headers reuse the last built icon
		_adddrawerentry(_clvmenu,_amultilingual._getstring("kakaotalk"),(int)(-1),_b,(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("mnu_refresh"),(int)(0),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe5d5)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("mnu_setchatsroot"),(int)(1),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe25a)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("rightside_name"),(int)(5),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fd)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("wechat"),(int)(-1),_b,(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("rightside_name"),(int)(9),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fd)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("whatsapp"),(int)(-1),_b,(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("map_names"),(int)(2),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fe)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("rightside_name"),(int)(3),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fd)))).PopAll(),(float)(200));
		// Width is measured only after every entry is added, so it fits the widest one; 10dip is
		// added as margin.
		float _widthfix = _fixdrawerwidth(_clvmenu);
		_drawer._setrightsidewidth((int)(_widthfix+__c.DipToCurrent((int)(10))));
		return "";
	}

	public String _setupmergeicon() throws Exception{
		CSBuilder _b = new CSBuilder();
		_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe0b3)))).PopAll();
		LabelWrapper _lbl = new LabelWrapper();
		_lbl.Initialize(ba,"");
		_mergeicontext = _b;
		_lbl.setTypeface(__c.Typeface.getMATERIALICONS());
		// Width and height are measured at _mergeicontextsize, which is not set here. That field
		// must hold the intended size before this runs. The typeface comes from a throwaway label
		// set to Material Icons.
		_mergeiconwidth = _commoncode._getstringwidth(ba,BA.ObjectToString(_mergeicontext),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), _lbl.getTypeface()),_mergeicontextsize);
		_mergeiconheight = _commoncode._getstringheight(ba,BA.ObjectToString(_mergeicontext),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), _lbl.getTypeface()),_mergeicontextsize);
		return "";
	}

	/**
	 * Runs at once until its first wait; the returned wrapper lets a caller wait for it to finish.
	 */
	public Common.ResumableSubWrapper _setwechatrightsidename() throws Exception{
		ResumableSub_setWeChatRightSideName rsub = new ResumableSub_setWeChatRightSideName(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public Common.ResumableSubWrapper _setwhatsapprightsidename(boolean _usecurrentchat) throws Exception{
		ResumableSub_setWhatsAppRightSideName rsub = new ResumableSub_setWhatsAppRightSideName(this,_usecurrentchat);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public String  _sharechat(int _clvswipenum,_chat chatx) throws Exception{
		// Chats of this type carry no path string, so an empty path is passed.
		_sharechatuniversal(chatx.filename,chatx.Storage,"",chatx.IM,_clvswipenum);
		return "";
	}

	public String  _sharechatis(int _clvswipenum,_chatis chatx) throws Exception{
		_sharechatuniversal(chatx.filename,chatx.Storage,chatx.path,chatx.IM,_clvswipenum);
		return "";
	}

	public void  _sharechatuniversal(String _filename,long _storage,String _path,int _im,int _clvswipenum) throws Exception{
new ResumableSub_shareChatUniversal(this,_filename,_storage,_path,_im,_clvswipenum).resume(ba, null);

}

	public String  _sharefile(String _path,String _file) throws Exception{
		IntentWrapper _shareis = null;
		int _npos = 0;
		String _bfn = "";
_shareis = new IntentWrapper();
_shareis.Initialize("android.intent.action.SEND","");
_shareis.SetType("text/plain");
// A missing file is only logged; no intent is started.
if (__c.Not(__c.File.Exists(_path,_file))) { 
__c.LogImpl("8585222",BA.ObjectToString ("ERROR: 3842: share: "+_file),0);
 }else {
if (__c.Not(_path.endsWith("/"))) { 
_path = _path+"/";
 };
// share the path relative to the provider's "shared/" folder
_npos = _path.indexOf("shared/");
// Example: "/x/files/shared/chats/" gives "chats/". A path without "shared/" is passed whole.
_bfn = BA.ObjectToString(((_npos==-1)?((Object)(_path)):((Object)(_path.substring((int)(_npos+"shared/".length()))))));
_shareis.PutExtra("android.intent.extra.STREAM",(Object)(_thefileprovider._getfileuri(__c.File.Combine(_bfn,_file))));
// Flag 1 grants read permission on the content URI. setFlags replaces any flags already on the
// intent.
_shareis.setFlags(1);
__c.StartActivity(ba,(Object)(_shareis.getObject()));
 };
return "";
}

	public String  _sharemultiplefiles(String _root,List _list) throws Exception{
		IntentWrapper _intent1 = null;
		int _npos = 0;
		String _bfn = "";
		List _shared = null;
		int _i = 0;
		String _item = "";
		ContentResolverWrapper.UriWrapper _uriwrapper = null;
		Bit _b = null;
		JavaObject _jo = null;
_intent1 = new IntentWrapper();
_intent1.Initialize("android.intent.action.SEND_MULTIPLE","");
_intent1.SetType("text/plain");
_npos = _root.indexOf("shared/");
_bfn = BA.ObjectToString(((_npos==-1)?((Object)(_root)):((Object)(_root.substring((int)(_npos+"shared/".length()))))));
_shared = new List();
_shared.Initialize();
{
final int step7 = 1;
// An empty list gives a limit of -1. No URI is added, but the chooser still opens.
final int limit7 = (int)(_list.getSize()-1);
for (_i = (int)(0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_item = BA.ObjectToString(_list.Get(_i));
_uriwrapper = new ContentResolverWrapper.UriWrapper();
_uriwrapper = (ContentResolverWrapper.UriWrapper) AbsObjectWrapper.ConvertToWrapper(new ContentResolverWrapper.UriWrapper(), (Uri)(_thefileprovider._getfileuri(_item)));
_shared.Add(_uriwrapper.getObject());
 }
};
_b = __c.Bit;
// OR keeps the flags already on the intent while adding the read-URI grant.
_intent1.setFlags(_b.Or(_intent1.getFlags(),1));
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent1.getObject());
// SEND_MULTIPLE takes its stream as an ArrayList of URIs, which is set by calling the method on
// the underlying intent.
_jo.RunMethod("putParcelableArrayListExtra",new Object[]{(Object)("android.intent.extra.STREAM"),_shared.getObject()});
_intent1.WrapAsIntentChooser("Select");
__c.StartActivity(ba,(Object)(_intent1.getObject()));
return "";
}

	public void  _sharethearchives(String _folder,String _filename) throws Exception{
new ResumableSub_shareTheArchives(this,_folder,_filename).resume(ba, null);

}

	public Common.ResumableSubWrapper _showfirsttimehelp() throws Exception{
		ResumableSub_showFirstTimeHelp rsub = new ResumableSub_showFirstTimeHelp(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public String _showprogress(String _msg) throws Exception{
		_lblmsg.setText(BA.ObjectToCharSequence(_msg));
		// The message is always updated, but the overlay is started only when the appear timer is
		// not already running. Repeated calls therefore just change the text.
		if (_progressappear.getEnabled()==false) {
			_dostop = __c.False;
			_busy = __c.True;
			_clv._getbase().setEnabled(__c.False);
			_drawer._setgestureenabled(__c.False);
			_swipe._menabled = __c.False;
			// A duration of 0 moves the background straight to white at alpha 128 out of 255,
			// about half transparent.
			_panelbackground.SetColorAnimated((int)(0),__c.Colors.ARGB((int)(0),(int)(255),(int)(255),(int)(255)),__c.Colors.ARGB((int)(128),(int)(255),(int)(255),(int)(255)));
			_panelprogress.setVisible(__c.False);
			_panelbackground.setVisible(__c.True);
			// The disappear timer is stopped so it cannot tick while the overlay is coming up.
			_progressdisappear.setEnabled(__c.False);
			_progressappear.setEnabled(__c.True);
		}
		return "";
	}

	public Common.ResumableSubWrapper _showslider() throws Exception{
		ResumableSub_showSlider rsub = new ResumableSub_showSlider(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}

	public String _sortchats() throws Exception{
		_chatis _chata = null;
		_chatis _chatb = null;
		_chatis _chatc = null;
		String _sorta = "";
		String _sortb = "";
		int _i = 0;
		int _j = 0;
// Chats are sorted only in internal-storage mode; otherwise their order is left as it is.
if (_useinternalstorage) { 
_chata = new _chatis();
_chatb = new _chatis();
_chatc = new _chatis();
// sort by messenger ("k" for KakaoTalk, "w" otherwise), then by name
{
final int step3 = 1;
final int limit3 = (int)(_main._chats.getSize()-1);
for (_i = (int)(0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
{
final int step4 = 1;
final int limit4 = (int)(_main._chats.getSize()-1);
for (_j = (int)(_i+1); (step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4); _j = ((int)(0 + _j + step4)) ) {
// Both entries are read again for every j, so after a swap the new item at i is the one compared
// next.
_chata = (_chatis)(_main._chats.Get(_i));
// Example: a KakaoTalk chat named "Anna" gives "kAnna", which sorts before "wAnna" because "k" <
// "w". Names are compared case-sensitively.
_sorta = BA.ObjectToString(((_chata.IM==_typekakaotalk)?((Object)("k")):((Object)("w")))+_chata.name);
_chatb = (_chatis)(_main._chats.Get(_j));
_sortb = BA.ObjectToString(((_chatb.IM==_typekakaotalk)?((Object)("k")):((Object)("w")))+_chatb.name);
if (_sorta.compareTo(_sortb)>0) { 
_main._chats.Set(_i,(Object)(_chatb));
_main._chats.Set(_j,(Object)(_chata));
 };
 }
};
 }
};
 };
return "";
}

	/**
	 * Sorts the given list in place by Name, ascending and case-sensitive, and returns that same
	 * list. An empty list is returned unchanged. The cost is O(n²) comparisons.
	 */
	public List  _sortexternalfileslist(List _flist) throws Exception{
		externalstorage._externalfile _ic = null;
		externalstorage._externalfile _fc = null;
		externalstorage._externalfile _swap = null;
		int _i = 0;
		int _j = 0;
_ic = new externalstorage._externalfile();
_fc = new externalstorage._externalfile();
_swap = new externalstorage._externalfile();
{
final int step2 = 1;
final int limit2 = (int)(_flist.getSize()-1);
for (_i = (int)(0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_ic = (externalstorage._externalfile)(_flist.Get(_i));
{
final int step4 = 1;
final int limit4 = (int)(_flist.getSize()-1);
for (_j = (int)(_i+1); (step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4); _j = ((int)(0 + _j + step4)) ) {
_fc = (externalstorage._externalfile)(_flist.Get(_j));
if (_ic.Name.compareTo(_fc.Name)>0) { 
// swap the two entries by name
_flist.RemoveAt(_i);
_flist.InsertAt(_i,(Object)(_fc));
// The list size is unchanged by the remove and insert at i, so the entry at j is still _fc and can
// be replaced the same way.
_flist.RemoveAt(_j);
_flist.InsertAt(_j,(Object)(_ic));
// Later comparisons for this i must use the item now at index i, not the one it was swapped out
// for.
_ic = _fc;
 };
 }
};
 }
};
return _flist;
}

    /**
     * A date and time parsed from the start of a line; loc is the position in the input after the
     * time, where the rest of the line begins.
     */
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

    public String _startparsing(PanelWrapper ChatPanel, final boolean ReparseNew) throws Exception {
        _showprogress(_amultilingual._getstring("generating_document"));
        // Status 6 marks parsing in progress. Here it goes back to 0 only when the chat is not
        // found.
        _status = 6;
        final int i = _findclvpanelnum(BA.ObjectToString(ChatPanel.getTag()));
        if (_useinternalstorage == true) {
            final _chatis _tempchat;
            _tempchat = _findchatis(BA.ObjectToString(ChatPanel.getTag()));
            if (_tempchat == null) {
                _hideprogress();
                __c.LogImpl("10813448", "Error: 3952", 0);
                // Drops swipes that no longer have a matching chat, so the missing entry is not
                // offered again.
                _removeorphonedchatswipes();
                _status = 0;
            }
            else {
                // a chat without a stored path lives in the chats folder
                if ((_tempchat.path).equals("")) {
                    // A single chat uses the folder itself; otherwise the file name is appended to
                    // the folder.
                    if (_tempchat.single == true) {
                        _tempchat.path = _chatsfolderis;
                    }
                    else {
                        _tempchat.path = anywheresoftware.b4a.keywords.Common.File.Combine(_chatsfolderis,_tempchat.filename);
                    }
                }
                // An IM value matching none of the three types starts no parsing.
                switch (BA.switchObjectToInt(_tempchat.IM,_typewhatsapp,_typekakaotalk,_typewechat)) {
                case 0:
                    _parseandgeneratewhatsappis(_tempchat,i,ReparseNew);
                    break;
                case 1:
                    _parseandgeneratekakaois(_tempchat,i,ReparseNew);
                    break;
                case 2:
                    _parseandgeneratewechatis(_tempchat,i,ReparseNew);
                    break;
            }
            }
        }
        else {
            final Object _tempchat;
            _tempchat = _findchat(BA.ObjectToString(ChatPanel.getTag()));
            // Records of type "chat" are always parsed as KakaoTalk. Other records here go only to
            // WhatsApp or WeChat.
            if ((_chattype(_tempchat)).equals("chat")) {
                _parseandgeneratekakao((_chat)(_tempchat),i,ReparseNew);
            }
            else {
                final _chatis _tempchatis = (_chatis)(_tempchat);
                switch (BA.switchObjectToInt(_tempchatis.IM,_typewhatsapp,_typewechat)) {
                case 0:
                    _parseandgeneratewhatsappis(_tempchatis,i,ReparseNew);
                    break;
                case 1:
                    _parseandgeneratewechatis(_tempchatis,i,ReparseNew);
                    break;
            }
            }
        }
        return "";
    }

    public void _swipe_actionclicked(final int Index,String Action) throws Exception{
ResumableSub_Swipe_ActionClicked rsub = new ResumableSub_Swipe_ActionClicked(this,Index,Action);
rsub.resume(ba, null);
}

public String  _swipe_itemreleased(customlistview._clvitem clvitem) throws Exception{
CanvasWrapper _cnv = new CanvasWrapper();
ImageViewWrapper _iv = new ImageViewWrapper();
CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
B4XViewWrapper _ivtemp = new B4XViewWrapper();
// the image view is normally one level below the item's panel
if (clvitem.Panel.GetView((int) (0)).getObjectOrNull() instanceof ImageView) { 
_ivtemp = clvitem.Panel;
commoncode._mylog(ba,"getproject strange");
 }else 
{ if (clvitem.Panel.GetView((int) (0)).GetView((int) (0)).getObjectOrNull() instanceof ImageView) { 
_ivtemp = clvitem.Panel.GetView((int) (0));
 }else {
commoncode._mylog(ba,"getproject bad iv");
 };
 };
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(_ivtemp.GetView((int) (0)).getObject()));
_cnv.Initialize((View) _iv.getObject());
_r.Initialize((int) (0),(int) (0),_iv.getWidth(),_iv.getHeight());
// Clears the whole image to fully transparent before redrawing.
_cnv.DrawRect(_r.getObject(),__c.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),__c.True,1.0F);
// Rect takes left, top, right, bottom. Example: width 200 and edge 10 give left 10 and right 180.
_r.Initialize(_swipe._swipeshrinkedge,_swipe._swipeshrinkedge,(int) (_iv.getWidth()-_swipe._swipeshrinkedge*2),(int) (_iv.getHeight()-_swipe._swipeshrinkedge*2));
commoncode._drawroundrect(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _iv.getObject()),_cnv,_r,_swipe._swipecornerradius,_panelcolour(clvitem),"FILL",1.0F);
// The outline is drawn after the fill so it sits on top.
commoncode._drawroundrect(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _iv.getObject()),_cnv,_r,_swipe._swipecornerradius,__c.Colors.Black,"STROKE",4.0F);
return "";
}

public String  _swipe_itemselected(customlistview._clvitem clvitem) throws Exception{
CanvasWrapper _cnv = new CanvasWrapper();
ImageViewWrapper _iv = new ImageViewWrapper();
CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
// Expects the image view exactly two levels below the item's panel, with none of the checks used
// when the item is released.
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)(clvitem.Panel.GetView((int) (0)).GetView((int) (0)).getObject()));
_cnv.Initialize((View) _iv.getObject());
_r.Initialize((int) (0),(int) (0),_iv.getWidth(),_iv.getHeight());
_cnv.DrawRect(_r.getObject(),__c.Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),__c.True,1.0F);
_r.Initialize(_swipe._swipeshrinkedge,_swipe._swipeshrinkedge,(int) (_iv.getWidth()-_swipe._swipeshrinkedge*2),(int) (_iv.getHeight()-_swipe._swipeshrinkedge*2));
commoncode._drawroundrect(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _iv.getObject()),_cnv,_r,_swipe._swipecornerradius,_panelcolour(clvitem),"FILL",1.0F);
commoncode._drawroundrect(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _iv.getObject()),_cnv,_r,_swipe._swipecornerradius,__c.Colors.Black,"STROKE",4.0F);
return "";
}

public String  _tidybatch(String intextin) throws Exception{
String _intext = "";
_intext = intextin;
// blank text becomes empty, otherwise one trailing line break is dropped
if ((_intext.replace("\n","")).trim().equals("")) { 
_intext = "";}
 else {
if (_intext.endsWith(anywheresoftware.b4a.keywords.Common.CRLF)) { 
_intext = _intext.substring((int) (0),(int) (_intext.length()-anywheresoftware.b4a.keywords.Common.CRLF.length()));};
 };
return _intext;
}

/**
 * Deletes, for each entry, its folder-child name from the KakaoTalk delete folder in internal
 * storage. An empty set deletes nothing.
 */
public String  _tidydelchats(b4xset listofdelchats) throws Exception{
BA.IterableList group1;
int index1;
int groupLen1;
String _s = "";
group1 = listofdelchats._aslist();
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_s = BA.ObjectToString(group1.Get(index1));
index1++;
_s = commoncode._getfolderchild(ba,_s);
__c.File.Delete(__c.File.Combine(__c.File.getDirInternal(),_kakaotalkdelfolder),_s);
 }
;
return "";
}

public String  _tidyphonenumber(String innum) throws Exception{
String _n = "";
int _lastpos = 0;
char _c = '0';
_n = innum.trim();
// Only one leading "+" is stripped. Example: "+1 555 0100" gives "15550100". Empty input returns
// "".
if (_n.startsWith("+")) { 
_n = _n.substring((int) (1));};
_n = _n.replace(" ","");
_lastpos = (int) (_n.length()-1);
// anything but digits leaves the number as it came in
for (int _i = 0; _i <= _lastpos; _i++) {
_c = BA.ObjectToChar(_n.substring((int) (_i),(int) (_i+1)));
if (__c.Asc(_c)<__c.Asc(BA.ObjectToChar("0"))) { 
return innum;};
if (__c.Asc(_c)>__c.Asc(BA.ObjectToChar("9"))) { 
return innum;};
 };
return _n;
}

public String  _timerstart_tick() throws Exception{
List _l;
String _s = "";
// Disabled first so the start work runs once per enable.
_timerstart.setEnabled(__c.False);
_l = new List();
_l = __c.File.ListFiles(__c.File.getDirAssets());
if (__c.File.Exists(__c.File.getDirInternal(),"help")==__c.False) { 
// The folder must exist before the copies into it.
__c.File.MakeDir(__c.File.getDirInternal(),"help");
 };
// copy the help pages and their images out of the assets
{
final int groupLen1 = _l.getSize();
for (int index1 = 0;index1 < groupLen1 ;index1++){
_s = BA.ObjectToString(_l.Get(index1));
if (_s.endsWith(".jpg") || _s.endsWith(".htm")) { 
__c.File.Copy(__c.File.getDirAssets(),_s,__c.File.Combine(__c.File.getDirInternal(),"help"),_s);
 };
 }
};
// Chats are loaded only when the shared list is missing or empty.
if (_main._chats.IsInitialized()==__c.False || _main._chats.getSize()==0) { 
if (_useinternalstorage==__c.True) { 
_loadchatsis(__c.False);
 }else {
_loadchats(__c.False);
 };
 };
if (_main._firstrun==__c.True) { 
if (_useinternalstorage==__c.True) { 
if ((_chatsfolderis).equals("")) { 
_updatenochatmessage();};
 }else {
// Reuses a folder the user granted earlier instead of asking again.
if (_storage._previousuriexists()==__c.True) { 
_storage._selectdir(__c.True);
_chatsfolder = _storage._root;
 };
 };
_updatechatswipes();
 }else {
if (_main._chats.IsInitialized()==__c.True && _main._chats.getSize()>0) { 
if ((_clv.IsInitialized()==__c.False || _clv._getsize()==0) || _receivednewchat==__c.True) { 
// Cleared before the rebuild so one new chat triggers only one rebuild.
_receivednewchat = __c.False;
_updatechatswipes();
 };
 };
 };
// Later ticks take the non-first-run branch.
_main._firstrun = __c.False;
_deleteshares();
_busy = __c.False;
return "";
}

public _datetimeloc  _tryparsedatebasicstring(String instr,String lang,String country) throws Exception{
return _tryparsedatebasicstring2(instr,lang,country);
}

/**
 * Splits a message header into date and time strings. AM and PM markers are taken from the given
 * language and country, or from the default locale when lang is empty.
 */
public _datetimeloc  _tryparsedatebasicstring2(String instr,String lang,String country) throws Exception{
_datetimeloc _dt = null;
String _instring = "";
AHLocale _loc1 = null;
int _ampos = 0;
int _pmpos = 0;
int _timestartpos = 0;
int _timeendpos = 0;
int _datestartpos = 0;
boolean _found = false;
String _ds = "";
String _ts = "";
String[] _dps = null;
_dt = new _datetimeloc();
_dt.Initialize();
// A trailing space is appended so the closing \D+ of either pattern can still match when the time
// ends the input.
try { _instring = instr+" ";
// full date followed by the time
_matches = __c.Regex.Matcher("(\\d{1,2})\\D(\\d{1,2})\\D(\\d{1,4})\\D{1,4}(\\d{1,2})\\D(\\d{1,2})\\D+",_instring);
if (_matches.Find() && _matches.GetStart((int) (1))<11) { 
_datestartpos = _matches.GetStart((int) (1));
_timestartpos = _matches.GetStart((int) (4));
_timeendpos = _matches.GetEnd((int) (5));
_dt.date = _instring.substring(_matches.GetStart((int) (1)),_matches.GetEnd((int) (3))).trim();
 }
else {
// two numbers with any text between them, then the time
_matches = __c.Regex.Matcher("\\d{1,4}\\D+\\d{1,4}\\D+(\\d{1,2})\\D(\\d{1,2})\\D+",_instring);
if (_matches.Find()==__c.False) { 
// Null means no time could be found; callers must check for it.
return (_datetimeloc)(__c.Null);};
_timestartpos = _matches.GetStart((int) (1));
_timeendpos = _matches.GetEnd((int) (2));
// -1 marks that no date was captured, so it is cut from the text in front of the time further on.
_datestartpos = (int) (-1);
 };
_loc1 = new AHLocale();
if ((lang).equals("")) { 
_loc1.Initialize();}
else {
if ((country).equals("")) { 
_loc1.Initialize2(lang);}
else {
_loc1.Initialize3(lang,country);
}}
;
_ampos = _instring.toLowerCase().indexOf(_loc1.getAmPmStrings()[(int) (0)].toLowerCase());
_pmpos = _instring.toLowerCase().indexOf(_loc1.getAmPmStrings()[(int) (1)].toLowerCase());
// keep whichever of the AM and PM markers comes first
if (_ampos!=-1) { 
if (_pmpos!=-1) { 
_ampos = (int) (__c.Min(_ampos,_pmpos));}}
else if(_pmpos!=-1) { 
_ampos = _pmpos;}
else {
_ampos = (int) (-1);};
// a marker just before or just after the time belongs to it
if (_ampos!=-1) { 
// A marker counts only when it lies fewer than 4 characters from the time. Example: in "2:05 PM"
// the marker sits one character after the time end, so the end moves past it.
if ((_ampos<_timestartpos && _timestartpos-_ampos<4)) { 
_timestartpos = _ampos;}
else if((_ampos>_timeendpos && _ampos-_timeendpos<4)) { 
_timeendpos = (int) (_ampos+_loc1.getAmPmStrings()[(int) (0)].length());};
 };
_dt.time = _instring.substring(_timestartpos,_timeendpos);
_dt.loc = _timeendpos;
if (_datestartpos==-1) { 
// the date is the text before the time, less trailing separators
_dt.date = _instring.substring((int) (0),(int) (_timestartpos-1));
_datestartpos = (int) (_dt.date.length()-1);
_found = false;
while (!_found && _datestartpos>-1) {
_ds = _dt.date.substring(_datestartpos,(int) (_datestartpos+1));
if ((_ds).equals(" ") == false && (_ds).equals(".") == false && (_ds).equals(",") == false && (_ds).equals("-") == false) { 
_found = __c.True;
 };
_datestartpos = (int) (_datestartpos-1);
 }
;
// The scan stops two positions before the last character that is not a space, dot, comma or
// hyphen, hence +2.
_dt.date = _dt.date.substring((int) (0),(int) (_datestartpos+2));
_dps = __c.Regex.Split(" ",_dt.date);
// When _nonumeric is true for the last space-separated word, that word is cut off the date.
if (_dps.length>0 && _nonumeric(_dps[(int) (_dps.length-1)])) { 
_dt.date = _dt.date.substring((int) (0),(int) (_dt.date.length()-_dps[(int) (_dps.length-1)].length()));
 };
 }
;
_found = false;
while (!_found && _dt.loc<_instring.length()) {
_ts = _instring.substring(_dt.loc,(int) (_dt.loc+1));
_found = !((_ts).equals(" ") || (_ts).equals(".") || (_ts).equals(",") || (_ts).equals("-"));
_dt.loc = (int) (_dt.loc+1);
 }
;
_dt.loc = (int) (_dt.loc-1);
_instring = _instring.trim();
// loc never exceeds the length of the trimmed input.
if (_dt.loc>_instring.length()) { 
_dt.loc = _instring.length();};
return _dt;
 } 
       catch (Exception e120) {
			// Any failure yields null, with the exception kept on ba.
			ba.setLastException(e120);
_dt = (_datetimeloc)(__c.Null);
 };
return _dt;
}

public String  _updatechats() throws Exception{
_chat _c = null;
BA.IterableList group1;
int index1;
int groupLen1;
Object _arr = null;
_c = new _chat();
group1 = _main._chats;
index1 = 0;
groupLen1 = group1.getSize();
while (index1 < groupLen1) {
_arr = group1.Get(index1);
index1++;
// Only "chat" records are updated; a path already set is kept.
if ((_chattype(_arr)).equals("chat")) {
_c = (_chat)(_arr);
if (_c.path.IsInitialized==__c.False) { 
if (_c.single==__c.True) { 
_c.path = _chatsfolder;
 }
else {
// The path is looked up by file name inside the chats folder.
_c.path = _storage._findfile(_chatsfolder,_c.filename);
 };
 };
 }
;
 }
;
return "";
}

public Common.ResumableSubWrapper  _updatechatswipes() throws Exception{
ResumableSub_updateChatSwipes rsub = new ResumableSub_updateChatSwipes(this);
rsub.resume(ba, null);
// Returns the resumable sub so callers can wait for the rebuild to finish.
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public String  _updatenochatmessage() throws Exception{
// Null until the layout is loaded; nothing is shown before then.
if (_lblnochatsmessage!= null) { 
if (_clv._getsize()==0) { 
_lblnochatsmessage.SetVisibleAnimated((int) (1000),__c.True);
_lblnochatsmessage.BringToFront();
 }
else {
_lblnochatsmessage.setVisible(__c.False);
 };
 };
return "";
}

public String  _updateprogresstext(String Text) throws Exception{
if (_panelbackground.getVisible()==__c.False || _panelprogress.getVisible()==__c.False) { 
// A hidden overlay is shown through the timer rather than made visible directly.
_progressappear.setEnabled(__c.True);
 };
_lblmsg.setText(BA.ObjectToCharSequence(Text));
return "";
}

public String  _updateprogressval(int val) throws Exception{
// A repeated value is ignored. Since _lastprogressval starts at 0, a first call with 0 changes
// nothing.
if (_lastprogressval==val) { 
return "";};
_lastprogressval = val;
// -1 switches the bar to indeterminate
if (val==-1) { 
_progressbar1.setIndeterminate(__c.True);
 }else {
_progressbar1.setIndeterminate(__c.False);
_progressbar1.setProgress(val);
 };
return "";
}

public String  _updatestorage(int _section,long _length) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _alabel = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_clv._getpanel(_section).getObject()));
_alabel = new anywheresoftware.b4a.objects.LabelWrapper();
_alabel = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_getview(_pnl,"length").getObject()));
// If no view tagged "length" is in the section's panel, the label is left unchanged.
if (_alabel.IsInitialized()==__c.False) { 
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
if (_result==parent._xui.DialogResponse_Positive) { 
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

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only "REFRESH" is handled, and args[0] must be a Boolean. Any other name reports that the sub
// was not found.
return BA.fastSubCompare(sub, "REFRESH") ? _refresh(((Boolean) args[0]).booleanValue()) : BA.SubDelegator.SubNotFound;
}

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
if (parent._useinternalstorage || (parent._chattype(_o)).equals("chatis")) { 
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
if (parent._useinternalstorage || (parent._chattype(_o)).equals("chatis")) { 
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

// Lists the numbered archive parts so the user can share one of them or delete them all.
public static class ResumableSub_shareTheArchives extends BA.ResumableSub {
public ResumableSub_shareTheArchives(uk.evnotia.imevgooglelite.b4xmainpage parent,String _folder,String _filename) {
this.parent = parent;
this._folder = _folder;
this._filename = _filename;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
String _folder;
String _filename;
anywheresoftware.b4a.objects.collections.List _thearchives = null;
long _size = 0L;
String _istr = "";
int step4;
int limit4;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _result = 0;
String _toshare = "";
int _p = 0;
int _p1 = 0;
String _num = "";
anywheresoftware.b4a.objects.collections.List _lstfiles = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_thearchives = new anywheresoftware.b4a.objects.collections.List();
_thearchives.Initialize();
_size = 0L;
_istr = "";
if (true) break;

case 1:
this.state = 10;
step4 = 1;
limit4 = parent._countsubarchives(_folder,_filename);
_i = (int) (1) ;
this.state = 29;
if (true) break;

case 29:
this.state = 10;
// Parts are numbered 1 to the count from countsubarchives inclusive, so a count of 0 adds no items
// and the dialog still opens with an empty list.
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 3;
if (true) break;

case 30:
this.state = 29;
_i = ((int)(0 + _i + step4)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._thesettings.zipFiles) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_istr = BA.NumberToString(_i);
_size = anywheresoftware.b4a.keywords.Common.File.Size(_folder,_filename+_istr.trim()+".zip");
// The item text must keep the "Part <n> - " prefix, because the Positive branch parses the part
// number back out of it.
_thearchives.Add((Object)("Part "+_istr.trim()+" - "+parent._commoncode._converttomemunits(ba,_size)));
 if (true) break;

case 8:
this.state = 9;
// List-file parts are numbered from 0 while zip parts start at 1, so the index is shifted down by
// one; loop index 1 reads "<filename>0.lstoffiles".
_istr = BA.NumberToString(_i-1);
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = anywheresoftware.b4a.keywords.Common.File.ReadList(_folder,_filename+_istr.trim()+".lstoffiles");
_thearchives.Add((Object)("Part "+_istr.trim()+" - "+BA.NumberToString(_lst.getSize())+" files"));
 if (true) break;

case 9:
this.state = 30;
 if (true) break;

case 10:
this.state = 11;
parent._listofoptions._initialize(ba);
parent._listofoptions._options.AddAll(_thearchives);
parent._listofoptions._allowmultiselection = anywheresoftware.b4a.keywords.Common.False;
parent._listofoptions._multiselectionminimum = (int) (1);
parent._dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent._b4xpages._getnativeparent(ba,parent).getObject())));
parent._dialog._title = parent._amultilingual._getstring("select_next_part");
parent._commoncode._setdialogtitleheight(ba,parent._dialog);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(parent._listofoptions,"",parent._amultilingual._getstring("delete_all"),parent._amultilingual._getstring("cancel")));
this.state = 31;
return;
case 31:
this.state = 11;
_result = (Integer) result[0];
if (true) break;

case 11:
this.state = 28;
// Positive shares the selected part, Negative (the "delete_all" button) asks for confirmation
// first, and any other response does nothing.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 13;
}else if(_result==parent._xui.DialogResponse_Negative) { 
this.state = 21;
}else {
this.state = 27;
}if (true) break;

case 13:
this.state = 14;
// The selected item reads "Part <n> - ...", so the part number sits between the first space and the dash.
_toshare = parent._listofoptions._selecteditem;
_p = _toshare.indexOf(" ");
_p1 = _toshare.indexOf("-",_p+1);
// The end index is one before the dash, which drops the space before it. For example, with "Part
// 12 - 3 files", p is 4 and p1 is 8, giving substring(5,7) = "12".
_num = _toshare.substring(_p+1,_p1-1);
if (true) break;

case 14:
this.state = 19;
if (parent._thesettings.zipFiles) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
_toshare = _filename+_num.trim()+".zip";
parent._sharefile(_folder,_toshare);
 if (true) break;

case 18:
this.state = 19;
_toshare = _filename+_num.trim()+".lstoffiles";
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ReadList(_folder,_toshare);
parent._sharemultiplefiles(_folder,_lstfiles);
 if (true) break;

case 19:
this.state = 28;
// The folder, filename and status 4 are recorded only after a share has been started, never after
// delete or cancel.
parent._sharingfolder = _folder;
parent._sharingfilename = _filename;
parent._status = (int) (4);
 if (true) break;

case 21:
this.state = 22;
parent._dialog._title = parent._amultilingual._getstring("warning");
parent._commoncode._setdialogtitleheight(ba,parent._dialog);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._dialog._show(parent._amultilingual._getstring("sure_delete_all"),parent._amultilingual._getstring("yes"),parent._amultilingual._getstring("no"),""));
this.state = 32;
return;
case 32:
this.state = 22;
_result = (Integer) result[0];
if (true) break;

case 22:
this.state = 25;
// The parts are deleted only after an explicit Positive on the confirmation dialog.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent._deletearchive(_folder,_filename);
 if (true) break;

case 25:
this.state = 28;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = -1;
if (true) break;
}
}
}
}

// Archives the chat folder into the shared folder if needed, showing progress, then shares the result.
public static class ResumableSub_shareChatUniversal extends BA.ResumableSub {
public ResumableSub_shareChatUniversal(uk.evnotia.imevgooglelite.b4xmainpage parent,String _filename,long _chatstorage,String _thepath,int _chattypeint,int _clvswipenum) {
this.parent = parent;
this._filename = _filename;
this._chatstorage = _chatstorage;
this._thepath = _thepath;
this._chattypeint = _chattypeint;
this._clvswipenum = _clvswipenum;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
String _filename;
long _chatstorage;
String _thepath;
int _chattypeint;
int _clvswipenum;
String _rootfolder = "";
anywheresoftware.b4a.objects.collections.List _l = null;
boolean _ret = false;
int _percent = 0;
int _cnt = 0;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rootfolder = "";
if (true) break;

case 1:
this.state = 8;
// Only these three chat types have a root folder; any other type logs and returns before a
// progress view is shown or anything is archived.
if (_chattypeint==parent._typekakaotalk) { 
this.state = 3;
}else if(_chattypeint==parent._typewhatsapp || _chattypeint==parent._typewechat) { 
this.state = 5;
}else {
this.state = 7;
}if (true) break;

case 3:
this.state = 8;
_rootfolder = anywheresoftware.b4a.keywords.Common.File.Combine(parent._rootfolderkakaotalk,_filename);
 if (true) break;

case 5:
this.state = 8;
_rootfolder = _thepath;
 if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.LogImpl("8519687","error:8352",0);
if (true) return ;

case 8:
this.state = 31;
// Only archive when no parts exist yet in the shared folder.
if (parent._countsubarchives(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename)==0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._arcprogress = (int) (0);
// dostop is cleared only on this path; when archiving is skipped, the check further down sees
// whatever value it already had.
parent._dostop = anywheresoftware.b4a.keywords.Common.False;
parent._showprogress(parent._amultilingual._getstring("zipping_files"));
// Sleep(0) yields so the progress view can appear before archiving starts; execution resumes in
// state 47.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 47;
return;

case 11:
// Poll the progress until archiving has finished or the user stops it.
this.state = 30;
// The loop ends only when arcprogress is -1 with no pending parts, or when dostop is set.
while (!(parent._arcprogress==-1 && parent._subarchives.getSize()==0) && parent._dostop==anywheresoftware.b4a.keywords.Common.False) {
this.state = 13;
if (true) break;
}
if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 49;
return;
case 49:
this.state = 14;
if (true) break;

case 14:
this.state = 29;
// Overall progress counts finished parts. For example, with 4 parts and 3 pending, it shows "2 of
// 4" and 25%.
if (parent._numsubarchives>1 && parent._subarchives.getSize()>1) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 29;
parent._updateprogresstext(parent._amultilingual._getstring("zipping_files")+" "+BA.NumberToString(parent._numsubarchives-parent._subarchives.getSize()+1)+" of "+BA.NumberToString(parent._numsubarchives)+" "+anywheresoftware.b4a.keywords.Common.NumberFormat((parent._numsubarchives-parent._subarchives.getSize())*100/(double)parent._numsubarchives,(int) (2),(int) (0))+"%");
parent._updateprogressval((int) ((parent._numsubarchives-parent._subarchives.getSize())*100/(double)parent._numsubarchives));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 28;
// With at most one part, or one part left, progress is shown within the first pending part's file
// list instead.
if (parent._subarchives.getSize()>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_l = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(parent._subarchives.Get((int) (0))));
if (true) break;

case 22:
this.state = 27;
if (_l.getSize()>0) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
// For example, an arcprogress of 30 against a list of 120 files gives 25%. An empty list logs an
// error and keeps the previous percent.
_percent = (int) (parent._arcprogress*100/(double)_l.getSize());
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.LogImpl("8519724","ERROR: 1421",0);
 if (true) break;

case 27:
this.state = 28;
parent._updateprogresstext(parent._amultilingual._getstring("zipping_files")+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (2),(int) (0))+"%");
parent._updateprogressval(_percent);
if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = 11;
if (true) break;

case 30:
this.state = 31;
// This state is reached only after archiving ran, so the new archive size is added to the stored
// chat size exactly once.
parent._updatestorage(_clvswipenum,_chatstorage+parent._archivesize(_rootfolder,_filename));
 if (true) break;

case 31:
this.state = 34;
// A stop deletes the whole "shared" folder and returns without sharing.
if (parent._dostop) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
parent._commoncode._deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),anywheresoftware.b4a.keywords.Common.False);
parent._hideprogress();
if (true) return ;

case 34:
this.state = 35;
// Parts are recounted after archiving. A single zip is the unnumbered "<filename>.zip", and a
// single file list is "<filename>0.lstoffiles".
_cnt = parent._countsubarchives(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename);
if (true) break;

case 35:
this.state = 46;
// With no parts at all, nothing is shared and only the progress view is hidden.
if (_cnt>0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 45;
if (_cnt==1 && parent._thesettings.zipFiles) { 
this.state = 40;
}else if(_cnt==1 && parent._thesettings.zipFiles==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 40:
this.state = 45;
parent._sharefile(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename+".zip");
 if (true) break;

case 42:
this.state = 45;
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename+"0.lstoffiles");
parent._sharemultiplefiles(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_lstfiles);
 if (true) break;

case 44:
this.state = 45;
// More than one part hands over to the part picker.
parent._sharethearchives(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename);
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = -1;
// hideprogress also runs when archiving was skipped and the progress view was never shown.
parent._hideprogress();
if (true) break;

case 47:
this.state = 11;
_l = new anywheresoftware.b4a.objects.collections.List();
parent._arcprogress = (int) (0);
// After archivefolder completes, the polling loop still waits for arcprogress to reach -1 and the
// pending list to empty.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._archivefolder(_rootfolder,_filename,"chatsFolderArchive"));
this.state = 48;
return;
case 48:
this.state = 11;
_ret = (Boolean) result[0];
// The percent is reset here, so a pending part with an empty file list shows 0% until a later part
// has files.
_percent = (int) (0);
if (true) break;
}
}
}
}

// Chooses the WhatsApp name shown on the right side, asking the user when there is more than one candidate.
public static class ResumableSub_setWhatsAppRightSideName extends BA.ResumableSub {
public ResumableSub_setWhatsAppRightSideName(uk.evnotia.imevgooglelite.b4xmainpage parent,boolean _usecurrentchat) {
this.parent = parent;
this._usecurrentchat = _usecurrentchat;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
boolean _usecurrentchat;
int _result = 0;
String _res = "";
anywheresoftware.b4a.objects.collections.List _l = null;
String _name = "";
BA.IterableList group22;
int groupLen22;
int index22;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The sub returns False only when there are no names at all. Every other path returns True,
// including a cancelled prompt or an empty current chat.
if (parent._whatsappnames.currentChat._getsize()==0 && parent._whatsappnames.all._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("no_names").replace("%1",parent._amultilingual._getstring("whatsapp"))),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 30;
return;
case 30:
this.state = 4;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 4:
this.state = 29;
// A single current-chat name is taken without prompting.
if (_usecurrentchat && parent._whatsappnames.currentChat._getsize()==1) { 
this.state = 6;
}else if(_usecurrentchat) { 
this.state = 8;
}else if(parent._whatsappnames.all._getsize()>0) { 
this.state = 20;
}if (true) break;

case 6:
this.state = 29;
parent._whatsappnames.rightName = BA.ObjectToString(parent._whatsappnames.currentChat._aslist().Get((int) (0)));
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 18;
if (parent._whatsappnames.currentChat._getsize()>0) { 
this.state = 11;
}else {
this.state = 17;
}if (true) break;

case 11:
this.state = 12;
parent._listofoptions._initialize(ba);
parent._listofoptions._options.AddAll(parent._whatsappnames.currentChat._aslist());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._promptuserwithrightsidenameoption(_usecurrentchat));
this.state = 31;
return;
case 31:
this.state = 12;
_res = (String) result[0];
if (true) break;

case 12:
this.state = 15;
// "-999" leaves the current right-side name unchanged.
if (!_res.equals("-999")) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent._whatsappnames.rightName = _res;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 29;
 if (true) break;

case 20:
this.state = 21;
parent._listofoptions._initialize(ba);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
if (true) break;

case 21:
this.state = 24;
// The values of the full name set are copied and sorted ascending before being offered.
group22 = parent._whatsappnames.all._getvalues();
index22 = 0;
groupLen22 = group22.getSize();
this.state = 32;
if (true) break;

case 32:
this.state = 24;
if (index22 < groupLen22) {
this.state = 23;
_name = BA.ObjectToString(group22.Get(index22));
}if (true) break;

case 33:
this.state = 32;
index22++;
if (true) break;

case 23:
this.state = 33;
_l.Add((Object)(_name));
 if (true) break;

case 24:
this.state = 25;
_l.Sort(anywheresoftware.b4a.keywords.Common.True);
parent._listofoptions._options.AddAll(_l);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._promptuserwithrightsidenameoption(_usecurrentchat));
this.state = 34;
return;
case 34:
this.state = 25;
_res = (String) result[0];
if (true) break;

case 25:
this.state = 28;
if (!_res.equals("-999")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
parent._whatsappnames.rightName = _res;
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
}
}
}
}

    //inner class to hold details of interesting folders/files
    /**
     * Pairs a saved file's directory and name with the URI string it came from.
     */
    public static class _extendeddf {
        public boolean IsInitialized;
        public getpathfromcontentresultasync._dirandfilename DF;
        public String fle;
        public void Initialize() {
            IsInitialized = true;
            // DF gets a new, empty _dirandfilename, so it is not null after Initialize.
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
if (_thelistfiles.IsInitialized()==Common.False) { 
this.state = 81;
}if (true) break;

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
// and the last reads "88" (87.5 with no decimals); 100 is never shown. The bar gets 87, truncated.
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

/**
 * Resumable state machine for processKakaoTalkRoot. It returns 1 when the user stops the listing
 * and 0 when the scan finishes, so callers can tell a cancelled scan from a finished one.
 */
public static class ResumableSub_processKakaoTalkRoot extends BA.ResumableSub {
	public ResumableSub_processKakaoTalkRoot(uk.evnotia.imevgooglelite.b4xmainpage parent,externalstorage._externalfile _thechatsfolder,boolean _menucommand) {
		this.parent = parent;
		this._thechatsfolder = _thechatsfolder;
		this._menucommand = _menucommand;
	}
	uk.evnotia.imevgooglelite.b4xmainpage parent;
	int _cnt = 0;
	anywheresoftware.b4a.objects.collections.List _thelistfiles = null;
	externalstorage._externalfile _thechatsfolder;
	long _timeoverall = 0L;
	uk.evnotia.imevgooglelite.b4xmainpage._chat _achat = null;
	int _numchats = 0;
	boolean _menucommand;
	b4xset _delchats = null;
	int _numhidden = 0;
	externalstorage._externalfile _kakaotxt = null;
	uk.evnotia.imevgooglelite.externalstorage._externalfile _f = null;
	anywheresoftware.b4a.BA.IterableList group2;
	int index2;
	int groupLen2;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("5701633", "processKakaoTalkRoot", 0);
                        _cnt = (int) (0);
                        _thelistfiles = new List();
                        _numchats = (int) (0);
                        _timeoverall = DateTime.getNow();
                        _thelistfiles.Initialize();
                        // main._chats is emptied before _loadchats runs. New chats found below are
                        // appended to it.
                        main._chats.Initialize();
                        parent._loadchats(true);
                        parent._chatsfolderhasmultiple = Common.False;
                        parent._showprogress(parent._amultilingual._getstring("processing_chats"));
                        parent._updateprogressval((int) (-1));
                        parent._updateprogressval((int) (0));
                        // The short sleep lets the progress dialog appear before the file work
                        // starts.
                        Common.Sleep(ba, this, (int) (10));
                        this.state = 70;
                        return;
                    case 70:
                        this.state = 1;
                        _delchats = new b4xset();
                        if (true) break;

                    case 1:
                        // hidden chat folders are listed in the internal delete folder
                        this.state = 6;
                        if (File.Exists(File.getDirInternal(),parent._kakaotalkdelfolder)) { 
                            this.state = 3;
                        }
                        else {
                            this.state = 5;
                        }if (true) break;

                    case 3:
                        this.state = 6;
                        _delchats = b4xcollections._createset2(ba,File.ListFiles(File.Combine(File.getDirInternal(),parent._kakaotalkdelfolder)));
                        if (true) break;

                    case 5:
                        this.state = 6;
                        _delchats._initialize(ba);
                        if (true) break;

                    case 6:
                        this.state = 7;
                        _numhidden = (int) (0);
                        _kakaotxt = parent._storage._findfile(_thechatsfolder,"KakaoTalkChats.txt");
                        if (true) break;

                    case 7:
                        // the chats folder itself holds a single chat
                        this.state = 56;
                        if (_kakaotxt.IsInitialized) { 
                            this.state = 9;
                        }
                        else {
                            this.state = 21;
                        }if (true) break;

                    case 9:
                        this.state = 10;
                        _achat = new _chat();
                        _achat.Initialize();
                        _achat.path = _thechatsfolder;
                        if (true) break;

                    case 10:
                        this.state = 19;
                        // Hidden chats are matched by the child part of the folder name, the same
                        // key used when removing them from the set.
                        if (_delchats._contains(commoncode._getfolderchild(ba,_achat.path.Name))==Common.False) { 
                            this.state = 12;
                        }
                        else {
                            this.state = 18;
                        }if (true) break;

                    case 12:
                        this.state = 13;
                        if (true) break;

                    case 13:
                        this.state = 16;
                        // Only folders without a chat of the same filename become new chats, so a
                        // rescan never adds a duplicate of a known chat.
                        if (parent._findchatbyfilename(_thechatsfolder.Name)==-1) { 
                            this.state = 15;
                        }if (true) break;

                    case 15:
                        this.state = 16;
                        _achat.name /*String*/  = parent._getkakaoname(_thechatsfolder);
                        _achat.filename /*String*/  = _thechatsfolder.Name;
                        _achat.files /*b4xset*/ ._initialize(ba);
                        _achat.Storage /*long*/  = (long) (-1);
                        // single marks a chats folder that is itself one chat. Sub-folder chats
                        // below get False.
                        _achat.single /*boolean*/  = Common.True;
                        _achat.IM /*int*/  = parent._typekakaotalk;
                        // Language and country come from the locale current at discovery time and
                        // are stored with the chat.
                        _achat.lang /*String*/  = parent._thelocale.getLanguage();
                        _achat.country /*String*/  = parent._thelocale.getCountry();
                        _achat.shown /*boolean*/  = Common.False;
                        // The chat's creation date is taken from the text file's last-modified
                        // time, not from the folder.
                        _achat.dateCreated /*long*/  = _kakaotxt.LastModified;
                        parent._savechat((Object)(_achat));
                        main._chats.Add((Object)(_achat));
                        if (true) break;

                    case 16:
                        this.state = 19;
                        if (true) break;

                    case 18:
                        this.state = 19;
                        // Removing the match here keeps it out of the leftovers passed to
                        // _tidydelchats. The single-chat path can hide at most one chat, so the
                        // count is set to 1 rather than incremented.
                        _delchats._remove(commoncode._getfolderchild(ba,_achat.path.Name));
                        _numhidden = (int) (1);
                        if (true) break;

                    case 19:
                        this.state = 56;
                        if (true) break;

                    case 21:
                        // list the sub folders in the background
                        this.state = 22;
                        parent._storage._progress /*int*/  = (int) (0);
                        parent._storage._stop /*boolean*/  = Common.False;
                        parent._storage._listfiles2(_thechatsfolder);
                        _thelistfiles = new List();
                        parent._dostop = Common.False;
                        if (true) break;

                    case 22:
                        // wait until the listing has finished or is stopped
                        this.state = 25;
                        // The background listing sets _progress to -1 when it is done. _dostop
                        // lets the user break out earlier.
                        if (parent._storage._progress != -1 && !parent._dostop) {
                            this.state = 24;
                        }
                        if (true) break;

                    case 24:
                        this.state = 22;
                        parent._updateprogressval(parent._storage._progress /*int*/ );
                        // Polls twice a second and shows the listing's own progress value while
                        // waiting.
                        Common.Sleep(ba, this, (int) (500));
                        this.state = 71;
                        return;
                    case 71:
                        this.state = 22;
                        if (true) break;

                    case 25:
                        this.state = 28;
                        if (parent._dostop) { 
                            this.state = 27;
                        }if (true) break;

                    case 27:
                        this.state = 28;
                        // Tells the background listing to give up as well. Otherwise it would keep
                        // walking the folder after this sub has returned.
                        parent._storage._stop /*boolean*/  = Common.True;
                        parent._hideprogress();
                        // A stop returns early, so the hidden toast, _tidydelchats and the final
                        // chat count are all skipped. The leftover set is left untouched.
                        Common.ReturnFromResumableSub(this, (int) (1));
                        return;

                    case 28:
                        this.state = 29;
                        // The entries are sorted before counting, so _numchats matches the number
                        // of loop passes.
                        _thelistfiles = parent._sortexternalfileslist(parent._storage._thefileslist /*anywheresoftware.b4a.objects.collections.List*/ );
                        _numchats = _thelistfiles.getSize();
                        _cnt = (int) (0);
                        if (true) break;

                    case 29:
                        this.state = 55;
                        group2 = _thelistfiles;
                        index2 = 0;
                        // The length is read once, when the loop starts.
                        groupLen2 = group2.getSize();
                        this.state = 72;
                        if (true) break;

                    case 72:
                        this.state = 55;
                        if (index2 < groupLen2) {
                            this.state = 31;
                            _f = (uk.evnotia.imevgooglelite.externalstorage._externalfile)(group2.Get(index2));
                        }
                        if (true) break;

                    case 73:
                        this.state = 72;
                        index2++;
                        if (true) break;

                    case 31:
                        this.state = 32;
                        _cnt++;
                        if (true) break;

                    case 32:
                        // update the progress every 20 entries
                        this.state = 35;
                        if (_cnt%20==0) { 
                            this.state = 34;
                        }if (true) break;

                    case 34:
                        this.state = 35;
                        parent._updateprogresstext(parent._amultilingual._getstring("processing_chats")+" "+Common.NumberFormat((double) (_cnt*100)/_numchats,2,0)+"%");
                        // Percentage of entries handled so far, e.g. 40 of 250 entries gives
                        // 40*100/250 = 16. _numchats is at least 1 whenever the loop body runs, so
                        // this never divides by zero.
                        parent._updateprogressval((int)((double) (_cnt*100)/_numchats));
                        // Sleep(0) gives the UI a chance to redraw the progress before the next
                        // batch of 20 entries.
                        Common.Sleep(ba, this, (int) (0));
                        this.state = 74;
                        return;
                    case 74:
                        this.state = 35;
                        if (true) break;

                    case 35:
                        this.state = 54;
                        // Plain files in the chats folder are skipped silently. Only folders are
                        // checked for a chat file.
                        if (_f.IsFolder) { 
                            this.state = 37;
                        }if (true) break;

                    case 37:
                        this.state = 38;
                        _kakaotxt = parent._storage._findfile(_f,"KakaoTalkChats.txt");
                        if (true) break;

                    case 38:
                        this.state = 53;
                        if (_kakaotxt.IsInitialized) { 
                            this.state = 40;
                        }
                        else {
                            this.state = 52;
                        }if (true) break;

                    case 40:
                        this.state = 41;
                        // Set as soon as one sub folder holds a chat file. It stays False if the
                        // root itself is the single chat.
                        parent._chatsfolderhasmultiple = Common.True;
                        _achat = new _chat();
                        _achat.Initialize();
                        _achat.path = _f;
                        if (true) break;

                    case 41:
                        this.state = 50;
                        if (_delchats._contains(commoncode._getfolderchild(ba,_achat.path.Name))==Common.False) { 
                            this.state = 43;
                        }
                        else {
                            this.state = 49;
                        }if (true) break;

                    case 43:
                        this.state = 44;
                        if (true) break;

                    case 44:
                        this.state = 47;
                        // Same duplicate check as the single-chat case, keyed on the sub folder's
                        // name.
                        if (parent._findchatbyfilename(_f.Name)==-1) { 
                            this.state = 46;
                        }if (true) break;

                    case 46:
                        this.state = 47;
                        _achat.name /*String*/  = parent._getkakaoname(_f);
                        _achat.filename /*String*/  = _f.Name;
                        _achat.files /*b4xset*/ ._initialize(ba);
                        _achat.Storage /*long*/  = (long) (-1);
                        _achat.single /*boolean*/  = Common.False;
                        _achat.IM /*int*/  = parent._typekakaotalk;
                        _achat.lang /*String*/  = parent._thelocale.getLanguage();
                        _achat.country /*String*/  = parent._thelocale.getCountry();
                        _achat.shown /*boolean*/  = Common.False;
                        _achat.dateCreated /*long*/  = _kakaotxt.LastModified;
                        parent._savechat((Object)(_achat));
                        main._chats.Add((Object)(_achat));
                        if (true) break;

                    case 47:
                        this.state = 50;
                        if (true) break;

                    case 49:
                        this.state = 50;
                        // As in the single-chat path, the matched entry leaves the set so it is
                        // not treated as a leftover at the end.
                        _delchats._remove(commoncode._getfolderchild(ba,_achat.path.Name));
                        _numhidden = (int) (_numhidden+1);
                        if (true) break;

                    case 50:
                        this.state = 53;
                        if (true) break;

                    case 52:
                        this.state = 53;
                        // A sub folder without KakaoTalkChats.txt is logged and skipped. The scan
                        // carries on with the next entry.
                        Common.LogImpl("5701735", "ERROR: not a chats folder", 0);
                        if (true) break;

                    case 53:
                        this.state = 54;
                        if (true) break;

                    case 54:
                        // Moves to the next entry whichever branch was taken for this one.
                        this.state = 73;
                        if (true) break;

                    case 55:
                        this.state = 56;
                        if (true) break;

                    case 56:
                        this.state = 65;
                        if (_numhidden!=0) { 
                            this.state = 58;
                        }if (true) break;

                    case 58:
                        this.state = 59;
                        if (true) break;

                    case 59:
                        this.state = 64;
                        // Chooses between the singular and plural string. Both replace %1 with the
                        // count.
                        if (_numhidden==1) { 
                            this.state = 61;
                        }
                        else {
                            this.state = 63;
                        }if (true) break;

                    case 61:
                        this.state = 64;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("num_hidden").replace("%1",BA.NumberToString(_numhidden))),Common.True);
                        if (true) break;

                    case 63:
                        this.state = 64;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("num_hidden_plural").replace("%1",BA.NumberToString(_numhidden))),Common.True);
                        if (true) break;

                    case 64:
                        this.state = 65;
                        if (true) break;

                    case 65:
                        this.state = 66;
                        // Every hidden folder that matched a chat was removed from _delchats
                        // during the scan, so only entries with no matching folder in this pass
                        // reach _tidydelchats.
                        parent._tidydelchats(_delchats);
                        Common.LogImpl("5701748","Overall time: "+BA.NumberToString((DateTime.getNow()-_timeoverall)/1000.0),0);
                        parent._updateprogressval((int) (0));
                        parent._hideprogress();
                        parent._updatenochatmessage();
                        if (true) break;

                    case 66:
                        this.state = 69;
                        if (_menucommand) { 
                            this.state = 68;
                        }if (true) break;

                    case 68:
                        this.state = 69;
                        // The count includes chats loaded before the scan, not only the ones added
                        // now.
                        Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("chats_found").replace("%1",BA.NumberToString(main._chats.getSize()))),Common.True);
                        if (true) break;

                    case 69:
                        this.state = -1;
                        Common.LogImpl("5701756","3",0);
                        parent._updatechatswipes();
                        Common.ReturnFromResumableSub(this, (int) (0));
                        return;
                    default:
                        break;
            }
        }
    }
}

    /**
     * Pairs a timestamp with a string. For merge candidates, strng is the name of an archive file
     * in the archive folder.
     */
    public static class _datestring {
        public boolean IsInitialized;
        public long date;
        public String strng;

        /**
         * IsInitialized stays false, and String fields stay null, until Initialize runs. Callers
         * test IsInitialized to tell a reset record from one never set up.
         */
        public void Initialize() {
            IsInitialized = true;
            date = 0L;
            strng = "";
        }

        /**
         * Uses BA.TypeToString so the record prints as its field values, for logging.
         */
        @Override
        public String toString() { return BA.TypeToString(this, false); }
    }

@SuppressWarnings("rawtypes")
	public static class ResumableSub_processIntent extends BA.ResumableSub {
		public ResumableSub_processIntent(b4xmainpage parent, anywheresoftware.b4a.objects.IntentWrapper _intent) {
			this.parent = parent;
			this._intent = _intent;
		}
		b4xmainpage parent;
		anywheresoftware.b4a.objects.IntentWrapper _intent;
		anywheresoftware.b4j.object.JavaObject _jintent = null;
		_processintentreturn _apir = null;
		String _uristring = "";
		anywheresoftware.b4a.objects.IntentWrapper _starting = null;
		String _fle = "";
		String _subject = "";
		String _text = "";
		anywheresoftware.b4j.object.JavaObject _clipdata = null;
		String _destpath = "";
		anywheresoftware.b4j.object.JavaObject _inte = null;
		List _intents = null;
		anywheresoftware.b4j.object.JavaObject _in = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_jintent = new anywheresoftware.b4j.object.JavaObject();
					// Wraps the native Intent so its Java methods can be called; the JavaObject
					// made on the line above is replaced.
					_jintent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_clipdata = new anywheresoftware.b4j.object.JavaObject();
					
					// With no clip data the wrapper stays uninitialized, and that is what decides
					// the branch in state 7.
					_clipdata = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jintent.RunMethod("getClipData", (Object[]) (anywheresoftware.b4a.keywords.Common.Null)));

					parent._showprogress(parent._amultilingual._getstring("receiving_files")); 
					// Yields for 100 ms so the progress display can appear before file work
					// starts; processing resumes at state 37.
					Common.Sleep(ba, this, 100);
					this.state = 37;
					return;
				case 37:
					this.state = 1;
					// Subject and text stay empty when the intent lacks those extras.
					_subject = "";
					_text = "";
					if (true) break;

				case 1:
					this.state = 4;
					if (_intent.HasExtra("android.intent.extra.SUBJECT")) { 
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					_subject = BA.ObjectToString(_intent.GetExtra("android.intent.extra.SUBJECT"));
					if (true) break;

				case 4:
					this.state = 7;
					if (_intent.HasExtra("android.intent.extra.TEXT")) { 
						this.state = 6;
					}
					if (true) break;

				case 6:
					this.state = 7;
					_text = BA.ObjectToString(_intent.GetExtra("android.intent.extra.TEXT"));
					if (true) break;

				case 7:
					// with clip data the files go to the WhatsApp folder, otherwise to the WeChat folder
					this.state = 36;
					if (_clipdata.IsInitialized()) { 
						this.state = 9;
					}
					else {
						this.state = 31;
					}
					if (true) break;

				// No break here, so execution falls straight into state 10; state 31 does the same
				// into 32.
				case 9:
					this.state = 10;
				case 10:
					this.state = 13;
					if (!File.Exists(File.Combine(parent._rootfolderwhatsapp,"temp"),"")) { 
						this.state = 12;
					}
					if (true) break;

				case 12:
					this.state = 13;
					// Makes sure the temp folder exists before its contents are deleted and new
					// files are written there.
					File.MakeDir(parent._rootfolderwhatsapp,"temp");
					if (true) break;

				case 13:
					this.state = 14;
					_destpath = File.Combine(parent._rootfolderwhatsapp,"temp");
					// Clears old contents so earlier shares are not mixed with this one.
					commoncode._deletefolder(ba,_destpath,false);
					if (true) break;

				case 14:
					this.state = 29;
					// SEND_MULTIPLE carries a list of streams; any other action is handled as a
					// single item.
					if (_intent.getAction().equals("android.intent.action.SEND_MULTIPLE")) { 
						this.state = 16;
					}
					else {
						this.state = 22;
					}
					if (true) break;

				case 16:
					this.state = 17;
					_inte = new anywheresoftware.b4j.object.JavaObject();
					_inte = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_intents = new anywheresoftware.b4a.objects.collections.List();
					_intents = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _inte.RunMethod("getParcelableArrayListExtra", new Object[]{"android.intent.extra.STREAM"}));
					if (true) break;

				case 17:
					this.state = 20;
					// When getParcelableArrayListExtra gives no list, the wrapper is uninitialized
					// and nothing is saved.
					if (_intents.IsInitialized()) { 
						this.state = 19;
					}
					if (true) break;

				case 19:
					this.state = 20;
					// Suspends until _savedocintents raises "complete"; its result arrives in
					// result[0] at state 38.
					Common.WaitFor("complete", ba, this, parent._savedocintents(_intents,_destpath));
					this.state =38;
					return;
				case 38:
					this.state = 20;
					_apir = (_processintentreturn) result[0];
					parent._checkandsetupwhatsapporwechatdelivery(_subject,_text,_apir);
					parent._hideprogress();
					if (true) break;

				case 20:
					this.state = 29;
					if (true) break;

				case 22:
					this.state = 23;
					_uristring = _intent.GetData();
					if (true) break;

				case 23:
					this.state = 28;
					// Null-checked before startsWith so a missing data URI takes the stream-extra
					// branch instead of throwing.
					if (_uristring!= null && _uristring.startsWith("content")) { 
						this.state = 25;
					}
					else {
						this.state = 27;
					}
					if (true) break;

				case 25:
					this.state = 41;
					_starting = new anywheresoftware.b4a.objects.IntentWrapper();
					_starting = _intent;
					_fle = _starting.GetData();
					if (true) break;

				case 27:
					this.state = 41;
					_in = new anywheresoftware.b4j.object.JavaObject();
					_in = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_fle = BA.ObjectToString(_in.RunMethod("getParcelableExtra", new Object[]{"android.intent.extra.STREAM"}));
					if (true) break;

				case 41:
					this.state = 28;
					// Puts the single item, data URI or stream, into a one-element list so the same
					// _savedocintents path serves single and multiple shares.
					_intents = new anywheresoftware.b4a.objects.collections.List();
					_intents.Initialize();
					_intents.Add(_fle);
					Common.WaitFor("complete", ba, this, parent._savedocintents(_intents,_destpath));
					this.state = 39;
					return;
				case 39:
					this.state = 28;
					_apir = (_processintentreturn) result[0];
					parent._checkandsetupwhatsapporwechatdelivery(_subject,_text,_apir);
					if (true) break;

				case 28:
					this.state = 29;
					parent._hideprogress();
					if (true) break;

				case 29:
					this.state = 36;
					if (true) break;

				case 31:
					this.state = 32;
				case 32:
					this.state = 35;
					if (!File.Exists(File.Combine(parent._rootfolderwechat,"temp"),"")) { 
						this.state = 34;
					}
					if (true) break;

				case 34:
					this.state = 35;
					File.MakeDir(parent._rootfolderwechat,"temp");
					if (true) break;

				case 35:
					this.state = 36;
					_destpath = File.Combine(parent._rootfolderwechat,"temp");
					commoncode._deletefolder(ba,_destpath,false);
					_inte = new anywheresoftware.b4j.object.JavaObject();
					_inte = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_intents = new anywheresoftware.b4a.objects.collections.List();
					// On this path the stream extra is always read as a list, whatever the
					// intent's action.
					_intents = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _inte.RunMethod("getParcelableArrayListExtra", new Object[]{"android.intent.extra.STREAM"}));
					// a single SEND of the text alone has no stream list; an empty one still delivers the text
					if (!_intents.IsInitialized()) _intents.Initialize();
					Common.WaitFor("complete", ba, this, parent._savedocintents(_intents,_destpath));
					this.state = 40;
					return;
				case 40:
					this.state = 36;
					_apir = (_processintentreturn) result[0];
					parent._checkandsetupwhatsapporwechatdelivery(_subject,_text,_apir);
					parent._hideprogress();
					if (true) break;

				case 36:
					this.state = -1;
					if (true) break;
				default:
					break;
			}
			}
		}
	}

    /**
     * Merges the archived pieces of one chat into a single HTML archive, reporting progress as it goes.
     */
    public static class ResumableSub_processArchive extends BA.ResumableSub {
        /**
         * Loop cursors are fields, not locals, so they survive each Sleep and the resume that
         * follows.
         */
        BA.IterableList files1;
        BA.IterableList files2;
        BA.IterableList files3;
        int files1Len;
        int files2Len;
        int files3Len;
        int files1Index;
        int files2Index;
        int files3Index;
        /**
         * The pass loop runs _pass from 0 to passLimit inclusive, once per merge candidate.
         */
        int passLimit;
        int passStep;

        b4xmainpage parent;
        String _arcfolder = "";
        String _htmloutputfilename = "";
        String _title = "";
        List _donelst = null;
        String _f = "";
        List _mergecandidates = null;
        _datestring _ads = null;
        html._archivedata _thenewarchivedata = null;
        int _cnt = 0;
        int _numentries = 0;
        html._archivedata _thearchivedata = null;
        html._archiveentry _anarchiveentry = null;
        /**
         * True while entries are being copied to the output. It goes false after each pass until
         * the next archive has caught up with what was already written.
         */
        boolean _dowrite = false;
        List _newarchive = null;
        long _datecreated = 0L;
        /**
         * Set once a date line equal to _lastdate is seen. Each pass resets it, so every pass
         * resyncs on the date and then the time.
         */
        boolean _founddate = false;
        int _numpasses = 0;
        /**
         * These hold the last date and time written by the previous pass, and are the
         * resync targets for the current one.
         */
        String _lasttime = "";
        String _lastdate = "";
        int _pass = 0;
        long _totalsize = 0L;
        int _numfiles = 0;
        int _numtexts = 0;
        _chatis _achatis;
        String _htmloutputfolder;
        String _stime = "";
        /**
         * Each pass starts them at the previous pass's values, so a pass that writes nothing hands
         * those on to the next pass and to the saved metadata.
         */
        String _lastdatewritten = "";
        String _lasttimewritten = "";

        public ResumableSub_processArchive(b4xmainpage parent, _chatis _achatis, String _htmloutputfolder) {
            this.parent = parent;
            this._achatis = _achatis;
            this._htmloutputfolder = _htmloutputfolder;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case is one step, and state names the next one. Returning at a Sleep and
            // re-entering resume continues from that step. The sub returns the number of merge
            // candidates, or 0 when there are none.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        state = 1;
                        _arcfolder = "";
                        _htmloutputfilename = "";
                        _title = "";
                        parent._showprogress(parent._amultilingual._getstring("merging_chat"));
                        // Yields so the progress display appears before the folder scan and merge
                        // begin.
                        Common.Sleep(ba,this,(int) (100));
                        state = 170;
                        return;

                    case 1:
                        state = 4;
                        // An empty output folder means "use the archive folder".
                        if (_htmloutputfolder.equals("")) {
                            state = 3;
                        }
                        continue;

                    case 3:
                        state = 4;
                        // default the output folder to the archive folder of this chat
                        _htmloutputfolder = parent._getarcfolder(_achatis.IM);
                        continue;

                    case 4:
                        state = 5;
                        _arcfolder = parent._getarcfolder(_achatis.IM);
                        _donelst = new List();
                        _donelst = Common.File.ListFiles(_arcfolder);
                        continue;

                    case 5:
                        // restore archives left marked as done by an earlier, interrupted merge
                        state = 18;
                        files1 = _donelst;
                        files1Index = 0;
                        files1Len = files1.getSize();
                        state = 171;
                        continue;

                    case 7:
                        state = 8;
                        continue;

                    case 8:
                        state = 17;
                        if (_f.endsWith(".done")) {
                            state = 10;
                        }
                        continue;

                    case 10:
                        state = 11;
                        continue;

                    case 11:
                        state = 16;
                        // Strips the 5-character ".done" suffix, so "a.done" becomes "a". The
                        // marked copy is renamed back only if no file with the plain name exists.
                        if (Common.File.Exists(_arcfolder,_f.substring((int) (0),(int) (_f.length()-5)))==Common.False) {
                            state = 13;
                        } else {
                            state = 15;
                        }
                        continue;

                    case 13:
                        state = 16;
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_f),Common.File.Combine(_arcfolder,_f.substring((int) (0),(int) (_f.length()-5))));
                        continue;

                    case 15:
                        state = 16;
                        // Both copies exist, so the marked one is dropped and the plain name is
                        // kept.
                        Common.File.Delete(_arcfolder,_f);
                        continue;

                    case 16:
                        state = 17;
                        continue;

                    case 17:
                        state = 172;
                        continue;

                    case 18:
                        state = 29;
                        // For an IM type outside these three, the output name and title stay
                        // empty.
                        switch (BA.switchObjectToInt(_achatis.IM,parent._typewhatsapp,parent._typekakaotalk,parent._typewechat)) {
                            case 0: {
                                state = 20;
                                continue;
                            }
                            case 1: {
                                state = 22;
                                continue;
                            }
                            case 2: {
                                state = 28;
                                continue;
                            }
                        }
                        continue;

                    case 20:
                        state = 29;
                        _htmloutputfilename = parent._processtypeofname("whatsapp_chat_with",_achatis.name);
                        continue;

                    case 22:
                        state = 23;
                        // The KakaoTalk title is the first line of the chat's KakaoTalkChats.txt.
                        // The reader is closed right away because only this line is needed.
                        parent._tr.Initialize(Common.File.OpenInput(Common.File.Combine(parent._rootfolderkakaotalk,_achatis.filename),"KakaoTalkChats.txt").getObject());
                        _title = parent._readaline(parent._tr);
                        parent._tr.Close();
                        continue;

                    case 23:
                        state = 26;
                        // The line is expected to start with "K", and any other first character is
                        // dropped once. An empty first line makes substring(0,1) throw.
                        if (!_title.substring((int) (0),(int) (1)).equals("K")) {
                            state = 25;
                        }
                        continue;

                    case 25:
                        state = 26;
                        _title = _title.substring((int) (1));
                        continue;

                    case 26:
                        state = 29;
                        _title = _title.replace("/","-");
                        // The HTML title keeps its spaces, but the file name has "/" and spaces
                        // both turned into "-".
                        _htmloutputfilename = _title.trim().replace(" ","-");
                        continue;

                    case 28:
                        state = 29;
                        _htmloutputfilename = parent._processtypeofname("wechat_chat_with",_achatis.name);
                        continue;

                    case 29:
                        state = 30;
                        _mergecandidates = new List();
                        // An empty list means there is nothing to merge.
                        _mergecandidates = parent._findmergetargets(_achatis,_arcfolder,Common.False);
                        continue;

                    case 30:
                        state = 33;
                        if (_mergecandidates.getSize()<1) {
                            state = 32;
                        }
                        continue;

                    case 32:
                        state = 33;
                        parent._hideprogress();
                        // no archives found to merge
                        Common.ReturnFromResumableSub(this,0);
                        return;

                    case 33:
                        state = 34;
                        _ads = (_datestring)(_mergecandidates.Get((int) (0)));
                        parent._thehtml._initialize(ba,parent._thehtml._typebubbles);
                        parent._thehtml._language = parent._thelocale.getLanguage();
                        // The first candidate's metadata is the template for the merged archive's
                        // metadata, which is filled in at the end.
                        _thenewarchivedata = parent._thehtml._readarchivemeta(_arcfolder,_ads.strng);
                        // Clears earlier HTML output from the archive folder before the new header
                        // is written.
                        parent._commoncode._deletefiles(ba,_arcfolder,"html");
                        _cnt = (int) (0);
                        _numentries = (int) (0);
                        parent._thehtml._writearchive = Common.False;
                        // The output file is named "<merged string> <name>.html" in the output
                        // folder.
                        parent._thehtml._generatehtmlheader(_htmloutputfolder,parent._amultilingual._getstring("merged")+" "+_htmloutputfilename+".html",_title,"","","",(long) (0));
                        _thearchivedata = new html._archivedata();
                        _anarchiveentry = new html._archiveentry();
                        _dowrite = Common.True;
                        _newarchive = new List();
                        _datecreated = (long) (0);
                        // Collects every entry that is written, so the merged archive ends up with
                        // the same content as the HTML.
                        _newarchive.Initialize();
                        _founddate = Common.False;
                        // One pass per candidate, in list order.
                        _numpasses = _mergecandidates.getSize();
                        _lasttime = "";
                        _lastdate = "";
                        continue;

                    case 34:
                        state = 147;
                        passStep = (int)(1);
                        passLimit = (int)(_numpasses-1);
                        _pass = (int) (0);
                        state = 173;
                        continue;

                    case 36:
                        state = 37;
                        continue;

                    case 37:
                        state = 42;
                        // Later passes first close the previous archive and mark it ".done". Only
                        // pass 0 records dateCreated and stores its first entry directly.
                        if (_pass!=0) {
                            state = 39;
                        } else {
                            state = 41;
                        }
                        continue;

                    case 39:
                        state = 42;
                        parent._thehtml._closearchive();
                        // The ".done" mark lets the start-up scan restore this file if the merge
                        // is interrupted.
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_ads.strng),Common.File.Combine(_arcfolder,_ads.strng+".done"));
                        _ads = (_datestring)(_mergecandidates.Get(_pass));
                        _thearchivedata = parent._thehtml._openarchive(_arcfolder,_ads.strng);
                        // This first entry is not added to _newarchive, because _dowrite is false
                        // until resync. Later entries are added as they are read at the end of the loop.
                        _anarchiveentry = parent._thehtml._readarchiveentry();
                        continue;

                    case 41:
                        state = 42;
                        _ads = (_datestring)(_mergecandidates.Get((int) (0)));
                        _thearchivedata = parent._thehtml._openarchive(_arcfolder,_ads.strng);
                        _datecreated = _thearchivedata.dateCreated;
                        _anarchiveentry = parent._thehtml._readarchiveentry();
                        _newarchive.Add(_anarchiveentry);
                        continue;

                    case 42:
                        state = 43;
                        // The total grows as each archive opens, so the percentage can fall. With
                        // 100 entries then 50, cnt 100 shows 100% and then 66.67% once the second
                        // opens.
                        _numentries = (int) (_numentries+_thearchivedata.numEntries);
                        _totalsize = (long) (0);
                        _numfiles = (int) (0);
                        _numtexts = (int) (0);
                        _stime = "";
                        _lastdatewritten = _lastdate;
                        _lasttimewritten = _lasttime;
                        continue;

                    case 43:
                        state = 143;
                        // A null entry ends this archive. _dostop is checked per entry, so a stop
                        // takes effect within one entry.
                        if (_anarchiveentry!= null && Common.Not(parent._dostop)) {
                            state = 45;
                        }
                        continue;

                    case 45:
                        state = 46;
                        continue;

                    case 46:
                        state = 49;
                        // Progress is updated every 10th entry. The numentries > 0 check avoids
                        // dividing by zero.
                        if (_cnt%10==0 && _numentries>0) {
                            state = 48;
                        }
                        continue;

                    case 48:
                        state = 49;
                        parent._updateprogresstext(parent._amultilingual._getstring("merging_chat")+" "+Common.NumberFormat((double) (_cnt*100)/_numentries,(int) (2),(int) (0)));
                        parent._updateprogressval((int) (_cnt*100/(double)_numentries));
                        // Sleep(0) yields to the message queue, so the progress shows and a stop
                        // request can set _dostop.
                        Common.Sleep(ba,this,(int) (0));
                        state = 175;
                        return;

                    case 175:
                        state = 49;
                        continue;

                    case 49:
                        state = 50;
                        _cnt = (int) (_cnt+1);
                        continue;

                    case 50:
                        state = 131;
                        // paras[0] holds the type as text, so it is compared with the type
                        // constants turned into strings. The field layout of paras differs for
                        // each type.
                        switch (BA.switchObjectToInt(_anarchiveentry.paras[(int) (0)],BA.NumberToString(parent._thehtml._typetext),BA.NumberToString(parent._thehtml._typetextmedia),BA.NumberToString(parent._thehtml._typehtmlmedia),BA.NumberToString(parent._thehtml._typeembedmedia),BA.NumberToString(parent._thehtml._typeembedunknown),BA.NumberToString(parent._thehtml._typelink),BA.NumberToString(parent._thehtml._typedate))) {
                            case 0: {
                                state = 52;
                                continue;
                            }
                            case 1: {
                                state = 64;
                                continue;
                            }
                            case 2: {
                                state = 76;
                                continue;
                            }
                            case 3: {
                                state = 88;
                                continue;
                            }
                            case 4: {
                                state = 100;
                                continue;
                            }
                            case 5: {
                                state = 112;
                                continue;
                            }
                            case 6: {
                                state = 118;
                                continue;
                            }
                            default: {
                                state = 130;
                                continue;
                            }
                        }

                    case 52:
                        state = 53;
                        // Stored times carry "&&" for each comma. They are turned back before
                        // comparing or writing, so _lasttime and _stime match in form.
                        _stime = _anarchiveentry.paras[(int) (3)].replace("&&",",");
                        continue;

                    case 53:
                        state = 62;
                        // after an archive jump, skip entries until the last written time is met again
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 55;
                        } else if (_dowrite) {
                            state = 61;
                        }
                        continue;

                    case 55:
                        state = 56;
                        continue;

                    case 56:
                        state = 59;
                        // The entry whose time equals the last one written was already output by
                        // the previous pass. It is skipped, and writing resumes with the next
                        // entry.
                        if (_lasttime.equals(_stime)) {
                            state = 58;
                        }
                        continue;

                    case 58:
                        state = 59;
                        _dowrite = Common.True;
                        continue;

                    case 59:
                        state = 62;
                        continue;

                    case 61:
                        state = 62;
                        // paras[2] is parsed as a double and truncated to int. paras[4] to [6]
                        // count as true only for the exact text "true".
                        parent._thehtml._htmltext2(_anarchiveentry.paras[(int) (1)],_anarchiveentry.body,(int)(Double.parseDouble(_anarchiveentry.paras[(int) (2)])),_stime,_anarchiveentry.paras[(int) (4)].equals("true"),_anarchiveentry.paras[(int) (5)].equals("true"),_anarchiveentry.paras[(int) (6)].equals("true"));
                        _numtexts = (int) (_numtexts+1);
                        if (!_stime.equals("")) _lasttimewritten = _stime;
                        continue;

                    case 62:
                        state = 131;
                        continue;

                    case 64:
                        state = 65;
                        _stime = _anarchiveentry.paras[(int) (3)].replace("&&",",");
                        continue;

                    case 65:
                        state = 74;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 67;
                        } else if (_dowrite) {
                            state = 73;
                        }
                        continue;

                    case 67:
                        state = 68;
                        continue;

                    case 68:
                        state = 71;
                        if (_lasttime.equals(_stime)) {
                            state = 70;
                        }
                        continue;

                    case 70:
                        state = 71;
                        _dowrite = Common.True;
                        continue;

                    case 71:
                        state = 74;
                        continue;

                    case 73:
                        state = 74;
                        parent._thehtml._htmltextmedia(_anarchiveentry.paras[(int) (1)],_anarchiveentry.body,(int)(Double.parseDouble(_anarchiveentry.paras[(int) (2)])),_stime);
                        _numtexts = (int) (_numtexts+1);
                        if (!_stime.equals("")) _lasttimewritten = _stime;
                        continue;

                    case 74:
                        state = 131;
                        continue;

                    case 76:
                        state = 77;
                        _stime = _anarchiveentry.paras[(int) (5)].replace("&&",",");
                        continue;

                    case 77:
                        state = 86;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 79;
                        } else if (_dowrite) {
                            state = 85;
                        }
                        continue;

                    case 79:
                        state = 80;
                        continue;

                    case 80:
                        state = 83;
                        if (_lasttime.equals(_stime)) {
                            state = 82;
                        }
                        continue;

                    case 82:
                        state = 83;
                        _dowrite = Common.True;
                        continue;

                    case 83:
                        state = 86;
                        continue;

                    case 85:
                        state = 86;
                        // For media, paras[3] is the size in bytes and feeds the page size limit.
                        // The time is taken from paras[5].
                        parent._thehtml._htmlmedia(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)],(long)(Double.parseDouble(_anarchiveentry.paras[(int) (3)])),(int)(Double.parseDouble(_anarchiveentry.paras[(int) (4)])),_stime,_anarchiveentry.paras[(int) (6)]);
                        _numtexts = (int) (_numtexts+1);
                        _numfiles = (int) (_numfiles+1);
                        _totalsize = (long) (_totalsize+(Double.parseDouble(_anarchiveentry.paras[(int) (3)])));
                        if (!_stime.equals("")) _lasttimewritten = _stime;
                        continue;

                    case 86:
                        state = 131;
                        continue;

                    case 88:
                        state = 89;
                        _stime = _anarchiveentry.paras[(int) (6)].replace("&&",",");
                        continue;

                    case 89:
                        state = 98;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 91;
                        } else if (_dowrite) {
                            state = 97;
                        }
                        continue;

                    case 91:
                        state = 92;
                        continue;

                    case 92:
                        state = 95;
                        if (_lasttime.equals(_stime)) {
                            state = 94;
                        }
                        continue;

                    case 94:
                        state = 95;
                        _dowrite = Common.True;
                        continue;

                    case 95:
                        state = 98;
                        continue;

                    case 97:
                        state = 98;
                        // For embedded media the time is in paras[6], and paras[3] is the size
                        // added to the page total.
                        parent._thehtml._htmlembedmedia(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)],(long)(Double.parseDouble(_anarchiveentry.paras[(int) (3)])),_anarchiveentry.paras[(int) (4)],(int)(Double.parseDouble(_anarchiveentry.paras[(int) (5)])),_stime,_anarchiveentry.paras[(int) (7)]);
                        _numtexts = (int) (_numtexts+1);
                        _numfiles = (int) (_numfiles+1);
                        _totalsize = (long) (_totalsize+(Double.parseDouble(_anarchiveentry.paras[(int) (3)])));
                        if (!_stime.equals("")) _lasttimewritten = _stime;
                        continue;

                    case 98:
                        state = 131;
                        continue;

                    case 100:
                        state = 101;
                        _stime = _anarchiveentry.paras[(int) (6)].replace("&&",",");
                        continue;

                    case 101:
                        state = 110;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 103;
                        } else if (_dowrite) {
                            state = 109;
                        }
                        continue;

                    case 103:
                        state = 104;
                        continue;

                    case 104:
                        state = 107;
                        if (_lasttime.equals(_stime)) {
                            state = 106;
                        }
                        continue;

                    case 106:
                        state = 107;
                        _dowrite = Common.True;
                        continue;

                    case 107:
                        state = 110;
                        continue;

                    case 109:
                        state = 110;
                        parent._thehtml._htmlembedunknown(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)],(long)(Double.parseDouble(_anarchiveentry.paras[(int) (3)])),_anarchiveentry.paras[(int) (4)],(int)(Double.parseDouble(_anarchiveentry.paras[(int) (5)])),_stime,_anarchiveentry.paras[(int) (7)]);
                        _numtexts = (int) (_numtexts+1);
                        if (!_stime.equals("")) _lasttimewritten = _stime;
                        continue;

                    case 110:
                        state = 131;
                        continue;

                    case 112:
                        state = 113;
                        continue;

                    case 113:
                        state = 116;
                        // Links carry no time, so they are never used for resync. They are written
                        // only while _dowrite is true.
                        if (_dowrite) {
                            state = 115;
                        }
                        continue;

                    case 115:
                        state = 116;
                        parent._thehtml._htmllink(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)]);
                        _numtexts = (int) (_numtexts+1);
                        continue;

                    case 116:
                        state = 131;
                        continue;

                    case 118:
                        state = 119;
                        if (Common.Not(_dowrite)) {
                            state = 121;
                        } else {
                            state = 127;
                        }
                        continue;

                    case 121:
                        state = 122;
                        continue;

                    case 122:
                        state = 125;
                        // Before writing resumes, a date line only serves to find the date that
                        // was last written. The matching date line is not written again.
                        if (Common.Not(_founddate)) {
                            state = 124;
                        }
                        continue;

                    case 124:
                        state = 125;
                        _founddate = _anarchiveentry.paras[(int) (1)].equals(_lastdate);
                        continue;

                    case 125:
                        state = 128;
                        continue;

                    case 127:
                        state = 128;
                        // Records the date so the next pass can resync on it.
                        parent._thehtml._htmldateline(_anarchiveentry.paras[(int) (1)],parent._thesettings.showDateLineAsBubble);
                        _lastdatewritten = _anarchiveentry.paras[(int) (1)];
                        continue;

                    case 128:
                        state = 131;
                        continue;

                    case 130:
                        state = 131;
                        // Entries of an unknown type are logged and skipped. The merge goes on.
                        Common.LogImpl("12714148","ERROR: unknown type: "+_anarchiveentry.paras[(int) (0)],(int) (0));
                        continue;

                    case 131:
                        state = 138;
                        if (parent._thesettings.limitHTML) {
                            state = 133;
                        }
                        continue;

                    case 133:
                        state = 134;
                        continue;

                    case 134:
                        state = 137;
                        // start a new page once any of the page limits is reached
                        if ((parent._thesettings.HTMLMb*1024*1024)<=_totalsize || parent._thesettings.NumMedia<=_numfiles || parent._thesettings.numTexts<=_numtexts) {
                            state = 136;
                        }
                        continue;

                    case 136:
                        state = 137;
                        // Starts a new page that is not the final one, and resets the counters
                        // that measure the page. For example, with HTMLMb 5 the size limit is
                        // 5,242,880 bytes.
                        parent._thehtml._flushpage(Common.False);
                        _totalsize = (long) (0);
                        _numfiles = (int) (0);
                        _numtexts = (int) (0);
                        continue;

                    case 137:
                        state = 138;
                        continue;

                    case 138:
                        state = 139;
                        // The next entry is stored only if writing is still on after the current
                        // one, so entries skipped during resync stay out of the merged archive.
                        _anarchiveentry = parent._thehtml._readarchiveentry();
                        state = 142;
                        if (_dowrite && Common.Not(_anarchiveentry== null)) {
                            state = 141;
                        }
                        continue;

                    case 141:
                        state = 142;
                        _newarchive.Add(_anarchiveentry);
                        continue;

                    case 142:
                        state = 43;
                        continue;

                    case 143:
                        state = 146;
                        if (parent._dostop) {
                            state = 145;
                        }
                        continue;

                    case 145:
                        state = 146;
                        // A stop skips all remaining passes and goes straight to final output.
                        state = 147;
                        continue;

                    case 146:
                        state = 174;
                        // The values carried into the next pass are the last date line and the last
                        // time this pass wrote. An entry shown without its time (a banner, a line
                        // continuing a message, the same minute again) leaves the time as it was,
                        // as html's own lastTime does, so the next pass can find it again.
                        _lasttime = _lasttimewritten;
                        _lastdate = _lastdatewritten;
                        // on an archive jump, discard entries until the last written date and time are met again
                        _dowrite = Common.False;
                        _founddate = Common.False;
                        continue;

                    case 147:
                        state = 148;
                        // Final page flush. Here the last open archive is marked ".done" too, even
                        // after a stop, which the restore scan below relies on.
                        parent._thehtml._flushpage(Common.True);
                        parent._thehtml._closearchive();
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_ads.strng),Common.File.Combine(_arcfolder,_ads.strng+".done"));
                        continue;

                    case 148:
                        state = 169;
                        // On success the new archive replaces the old ones. On stop, every ".done"
                        // file is renamed back.
                        if (Common.Not(parent._dostop)) {
                            state = 150;
                        } else {
                            state = 160;
                        }
                        continue;

                    case 150:
                        state = 151;
                        // The merged metadata records the first archive's creation date and the
                        // last date and time actually written.
                        _thenewarchivedata.lastDate = _lastdatewritten;
                        _thenewarchivedata.lastTime = _lasttimewritten;
                        _thenewarchivedata.dateCreated = _datecreated;
                        _thenewarchivedata.numEntries = parent._thehtml._thearchivedata.numEntries;
                        // Writing to ".tmp" and renaming afterwards keeps the old files in place
                        // until the new list is fully written.
                        parent._thehtml._writearchivelist(_newarchive,_thenewarchivedata,_arcfolder,"merged "+_achatis.filename+".tmp");
                        parent._commoncode._deletefileifexists(ba,_arcfolder,"merged "+_achatis.filename);
                        parent._commoncode._deletefileifexists(ba,_arcfolder,_achatis.filename);
                        // Both the previous merged file and the chat's own archive file are
                        // deleted first, leaving one "merged <filename>" file.
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,"merged "+_achatis.filename+".tmp"),Common.File.Combine(_arcfolder,"merged "+_achatis.filename));
                        _donelst = new List();
                        _donelst = Common.File.ListFiles(_arcfolder);
                        continue;

                    case 151:
                        // merge finished: the merged source archives are no longer needed
                        state = 158;
                        files2 = _donelst;
                        files2Index = 0;
                        files2Len = files2.getSize();
                        state = 176;
                        continue;

                    case 153:
                        state = 154;
                        continue;

                    case 154:
                        state = 157;
                        if (_f.endsWith(".done")) {
                            state = 156;
                        }
                        continue;

                    case 156:
                        state = 157;
                        // Only files marked ".done" are deleted, and at this point those are the
                        // consumed merge candidates.
                        Common.File.Delete(_arcfolder,_f);
                        continue;

                    case 157:
                        state = 177;
                        continue;

                    case 158:
                        state = 169;
                        continue;

                    case 160:
                        state = 161;
                        _donelst = new List();
                        _donelst = Common.File.ListFiles(_arcfolder);
                        continue;

                    case 161:
                        // merge stopped: restore the source archives
                        state = 168;
                        files3 = _donelst;
                        files3Index = 0;
                        files3Len = files3.getSize();
                        state = 178;
                        continue;

                    case 163:
                        state = 164;
                        continue;

                    case 164:
                        state = 167;
                        if (_f.endsWith(".done")) {
                            state = 166;
                        }
                        continue;

                    case 166:
                        state = 167;
                        // Unlike the start-up scan, this rename does not check whether the plain
                        // name already exists.
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_f),Common.File.Combine(_arcfolder,_f.substring((int) (0),(int) (_f.length()-5))));
                        continue;

                    case 167:
                        state = 179;
                        continue;

                    case 168:
                        state = 169;
                        continue;

                    case 169:
                        state = -1;
                        parent._hideprogress();
                        // Returns the number of candidates whether the merge finished or was
                        // stopped.
                        Common.ReturnFromResumableSub(this,_mergecandidates.getSize());
                        return;

                    case 170:
                        state = 1;
                        continue;

                    case 171:
                        state = 18;
                        if (files1Index < files1Len) {
                            state = 7;
                            _f = BA.ObjectToString(files1.Get(files1Index));
                        }
                        continue;
                    case 172:
                        state = 171;
                        files1Index++;
                        continue;
                    case 173:
                        state = 147;
                        // The step is fixed at 1, so only the first test applies. With 3
                        // candidates, _pass takes 0, 1 and 2.
                        if ((passStep > 0 && _pass <= passLimit) || (passStep < 0 && _pass >= passLimit)) {
                            state = 36;
                        }
                        continue;
                    case 174:
                        state = 173;
                        _pass = ((int)(0 + _pass + passStep));
                        continue;
                    case 176:
                        state = 158;
                        if (files2Index < files2Len) {
                            state = 153;
                            _f = BA.ObjectToString(files2.Get(files2Index));
                        }
                        continue;
                    case 177:
                        state = 176;
                        files2Index++;
                        continue;
                    case 178:
                        state = 168;
                        if (files3Index < files3Len) {
                            state = 163;
                            _f = BA.ObjectToString(files3.Get(files3Index));
                        }
                        continue;
                    case 179:
                        state = 178;
                        files3Index++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    // Generates the WhatsApp chat HTML, optionally merges archives, then opens the result in the browser page.
    public static class ResumableSub_parseAndGenerateWhatsAppIS extends BA.ResumableSub {
        /**
         * Drives the flow as a state machine: state 0 sets up, WaitFor states suspend, and -1 ends
         * with a null result.
         */
        public ResumableSub_parseAndGenerateWhatsAppIS(b4xmainpage parent,
                _chatis _thechat, int _clvswipenum, boolean _forceredo) {
            this.parent = parent;
            this._thechat = _thechat;
            this._clvswipenum = _clvswipenum;
            this._forceredo = _forceredo;
        }
        b4xmainpage parent;
        _chatis _thechat;
        int _clvswipenum;
        boolean _forceredo;
        String _outputfilename = "";
        boolean _res = false;
        int _indx = 0;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // Each WaitFor stores the state to resume at and returns; the awaited sub's
                // "complete" value arrives in result[0] when resume is called again.
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);
                        return;
                    case 0:
                        state = 1;

// The html generator is reset for each run so earlier output settings do not carry over; its
// language follows the current locale.
parent._thehtml._initialize(ba, parent._thehtml._typebubbles);
parent._thehtml._language = parent._thelocale.getLanguage();
 if (true) break;

case 1:
state = 8;
// no right-side name yet: run a first pass to find it
if (parent._whatsappnames.rightName.equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._generatehtmlwhatsapp(_thechat.path,_thechat,parent.__c.True,parent.__c.True,_thechat.lang,_thechat.country));
this.state = 29;
return;
case 29:
this.state = 4;
_outputfilename = (String) result[0];
 if (true) break;

case 4:
this.state = 7;
// "0" from the name-finding pass means no right-side name was found, so the user is asked to set
// one before the real pass.
if (_outputfilename.equals("0")) { 
this.state = 6;
}
 if (true) break;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent._setwhatsapprightsidename(parent.__c.True));
this.state = 30;
return;
case 30:
this.state = 7;
_res = (Boolean) result[0];
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = 9;
// This is the real pass: it honours _forceredo and passes False where the name-finding pass passed
// True.
Common.WaitFor("complete", ba, this, parent._generatehtmlwhatsapp(_thechat.path,_thechat,_forceredo,parent.__c.False,_thechat.lang,_thechat.country));
this.state = 31;
return;
case 31:
this.state = 9;
_outputfilename = (String) result[0];
if (true) break;

case 9:
this.state = 28;
// The second pass returns "2" for a cancelled chat, "0" for no output, and otherwise the base name
// of the generated file.
if (_outputfilename.equals("2")) {
this.state = 11;
} else if (_outputfilename.equals("0")) {
this.state = 13;
} else {
this.state = 15;
}
if (true) break;

case 11:
this.state = 28;
// "2": the chat was cancelled, so it is removed
parent._clv._removeat(_clvswipenum);
// The list row is removed by swipe position, but the _chats entry is removed by the index found
// from the filename, so the two need not match positions.
_indx = parent._findchatisindex(_thechat.filename);
parent._deletechatis(_thechat,parent.__c.True);
parent._main._chats.RemoveAt(_indx);
parent._updatenochatmessage();
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this,"2");
return;

case 13:
this.state = 28;
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this,"0");
return;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 27;
// Merging runs only if the setting is on and no stop was requested during generation.
if (parent._thesettings.doMerging && parent._dostop==parent.__c.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
Common.WaitFor("complete", ba, this, parent._processarchive(_thechat,_thechat.path));
this.state = 32;
return;
case 32:
this.state = 19;
_result = (Integer) result[0];
if (true) break;

case 19:
this.state = 26;
// A positive count means archives were merged; the swipe update is scheduled only if the merge
// icon is not already showing.
if (_result>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = 25;
if (parent._ismergeiconvisible(_clvswipenum)==parent.__c.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent._scheduleswipeupdate();
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

// Only the success path reaches this state, so the browser always gets a real output name, e.g.
// "chat1" becomes "chat1.html" under the chat's path.
case 28:
this.state = -1;
parent._hideprogress();
// Every exit clears _busy and resets _status to 0, so a failure path that skipped this would leave
// the page blocked.
parent._busy = parent.__c.False;
parent._browserfiledir = _thechat.path;
parent._browserfilename = _outputfilename+".html";
parent._b4xpages._showpage(ba,"browser");
parent._status = 0;
Common.ReturnFromResumableSub(this,"0");
return;

            }
        }
    }
    }

// Generates the WeChat chat HTML, optionally merges archives, then opens the result in the browser page.
public static class ResumableSub_parseAndGenerateWeChatIS extends BA.ResumableSub {
        /**
         * Same flow as the WhatsApp version, using the WeChat name store and generator; the
         * right-side name prompt takes no argument here.
         */
        public ResumableSub_parseAndGenerateWeChatIS(b4xmainpage parent,
                _chatis _thechat, int _clvswipenum, boolean _forceredo) {
            this.parent = parent;
            this._thechat = _thechat;
            this._clvswipenum = _clvswipenum;
            this._forceredo = _forceredo;
        }
        b4xmainpage parent;
        _chatis _thechat;
        int _clvswipenum;
        boolean _forceredo;
        String _outputfilename = "";
        boolean _res = false;
        int _indx = 0;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);
                        return;
                    case 0:
                        state = 1;

parent._thehtml._initialize(ba, parent._thehtml._typebubbles);
parent._thehtml._language = parent._thelocale.getLanguage();
 if (true) break;

case 1:
this.state = 8;
// no right-side name yet: run a first pass to find it
if (parent._wechatnames.rightName.equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, parent._generatehtmlwechat(_thechat.path,_thechat,parent.__c.True,parent.__c.True,_thechat.lang,_thechat.country));
this.state = 29;
return;
case 29:
this.state = 4;
_outputfilename = (String) result[0];
 if (true) break;

case 4:
this.state = 7;
if (_outputfilename.equals("0")) { 
this.state = 6;
}
 if (true) break;

case 6:
this.state = 7;
Common.WaitFor("complete", ba, this, parent._setwechatrightsidename());
this.state = 30;
return;
case 30:
this.state = 7;
_res = (Boolean) result[0];
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = 9;
Common.WaitFor("complete", ba, this, parent._generatehtmlwechat(_thechat.path,_thechat,_forceredo,parent.__c.False,_thechat.lang,_thechat.country));
this.state = 31;
return;
case 31:
this.state = 9;
_outputfilename = (String) result[0];
if (true) break;

case 9:
this.state = 28;
// Same return codes as the WhatsApp flow: "2" removes the chat, "0" stops without opening the
// browser.
if (_outputfilename.equals("2")) {
this.state = 11;
} else if (_outputfilename.equals("0")) {
this.state = 13;
} else {
this.state = 15;
}
if (true) break;

case 11:
this.state = 28;
// "2": the chat was cancelled, so it is removed
parent._clv._removeat(_clvswipenum);
_indx = parent._findchatisindex(_thechat.filename);
parent._deletechatis(_thechat,parent.__c.True);
parent._main._chats.RemoveAt(_indx);
parent._updatenochatmessage();
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this,"2");
return;

case 13:
this.state = 28;
parent._hideprogress();
parent._busy = parent.__c.False;
parent._status = 0;
Common.ReturnFromResumableSub(this,"0");
return;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 27;
if (parent._thesettings.doMerging && parent._dostop==parent.__c.False) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
Common.WaitFor("complete", ba, this, parent._processarchive(_thechat,_thechat.path));
this.state = 32;
return;
case 32:
this.state = 19;
_result = (Integer) result[0];
if (true) break;

case 19:
this.state = 26;
if (_result>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = 25;
if (parent._ismergeiconvisible(_clvswipenum)==parent.__c.False) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent._scheduleswipeupdate();
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 27;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = -1;
parent._hideprogress();
parent._busy = parent.__c.False;
parent._browserfiledir = _thechat.path;
parent._browserfilename = _outputfilename+".html";
parent._b4xpages._showpage(ba,"browser");
parent._status = 0;
Common.ReturnFromResumableSub(this,"0");
return;

            }
        }
    }
}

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

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;
                    case 0:
                        state = 1;
                        _numlines = 0;
                        _totalsize = 0L;
                        _numtexts = 0;
                        _numfiles = 0;
                        _outputfilename = this.parent._processtypeofname("whatsapp_chat_with", _thechat.name);
                        _htmlfn = _outputfilename + ".html";
                        continue;
                    case 1:
                        state = 12;
                        if (!_forceredo && File.Exists(_internaldestfolder, "partial")
                                && File.Exists(_internaldestfolder, _htmlfn)) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        this.parent._xui.Msgbox2Async(ba,
                                BA.ObjectToCharSequence(this.parent._amultilingual._getstring("partial_doc")),
                                BA.ObjectToCharSequence(this.parent._amultilingual._getstring("information")),
                                this.parent._amultilingual._getstring("view_doc"),
                                this.parent._amultilingual._getstring("produce_new_doc"),
                                this.parent._amultilingual._getstring("cancel"),
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 258;
                        break;
                    case 4:
                        state = 11;
                        // Positive views the document, Cancel produces a new one, Negative gives up
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 6;
                            continue;
                        }
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Cancel) {
                            state = 8;
                            continue;
                        }
                        state = 10;
                        continue;
                    case 6:
                        state = 11;
                        continue;
                    case 8:
                        state = 11;
                        File.Delete(_internaldestfolder, "partial");
                        File.Delete(_internaldestfolder, _htmlfn);
                        continue;
                    case 10:
                        state = 11;
                        this.parent._hideprogress();
                        Common.ReturnFromResumableSub(this, "0");
                        break;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = 21;
                        if (File.Exists(_internaldestfolder, _htmlfn)) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        continue;
                    case 15:
                        state = 20;
                        if (!_forceredo && File.Size(_internaldestfolder, _htmlfn) > 0L) {
                            state = 17;
                            continue;
                        }
                        state = 19;
                        continue;
                    case 17:
                        state = 20;
                        this.parent._browserfiledir = _internaldestfolder;
                        this.parent._browserfilename = _htmlfn;
                        this.parent._hideprogress();
                        b4xpages._showpage(ba, "browser");
                        Common.ReturnFromResumableSub(this, "0");
                        break;
                    case 19:
                        state = 20;
                        File.Delete(_internaldestfolder, _htmlfn);
                        continue;
                    case 20:
                        state = 21;
                        continue;
                    case 21:
                        state = 24;
                        if (_forceredo) {
                            state = 23;
                        }
                        continue;
                    case 23:
                        state = 24;
                        commoncode._deletefileifexists(ba, _internaldestfolder, "partial");
                        continue;
                    case 24:
                        state = 25;
                        this.parent._showprogress(this.parent._amultilingual._getstring("generating_document"));
                        this.parent._updateprogressval(0);
                        this.parent._updateprogresstext(this.parent._amultilingual._getstring("generating_document")
                                + " " + Common.NumberFormat(0.0, 2, 0) + "%");
                        this.parent._deletearchive(_internaldestfolder, _thechat.filename);
                        Common.Sleep(ba, this, 50);
                        state = 259;
                        break;
                    case 25:
                        state = 28;
                        if (_numlines == -1) {
                            state = 27;
                        }
                        continue;
                    case 27:
                        state = 28;
                        this.parent._hideprogress();
                        this.parent._busy = false;
                        Common.LogImpl("7471155", "Error: 2728", 0);
                        Common.ReturnFromResumableSub(this, "2");
                        break;
                    case 28:
                        state = 29;
                        this.parent._tr.Initialize(File.OpenInput(_internaldestfolder, _thechat.filename).getObject());
                        this.parent._thehtml._htmlpage = 0;
                        continue;
                    case 29:
                        state = 36;
                        if (!_justgetnames) {
                            state = 31;
                        }
                        continue;
                    case 31:
                        state = 32;
                        continue;
                    case 32:
                        state = 35;
                        if (this.parent._thesettings.doMerging) {
                            state = 34;
                        }
                        continue;
                    case 34:
                        state = 35;
                        this.parent._thehtml._writearchive = true;
                        continue;
                    case 35:
                        state = 36;
                        this.parent._thehtml._generatehtmlheader(_internaldestfolder, _htmlfn, "",
                                File.Combine(File.Combine(this.parent._thefolderroot, "archive"), "whatsapp"),
                                _thechat.filename, "version:" + BA.NumberToString(this.parent._archiveversion),
                                _thechat.dateCreated);
                        continue;
                    case 36:
                        state = 37;
                        _s = "";
                        _lineno = 0;
                        _cnt = 0;
                        _timechanged = false;
                        _timefound = false;
                        _ssender = "";
                        _stext = "";
                        _colon = 0;
                        _side = 0;
                        _prevsender = "";
                        _sannouncement = "";
                        _lastdate = new _datetimeloc();
                        _readnextline = "";
                        _cntmessages = 0;
                        _cntmedia = 0;
                        _textscnt = 0;
                        _limitsreached = false;
                        _s = this.parent._readaline(this.parent._tr);
                        continue;
                    case 37:
                        // main loop over the chat lines
                        state = 228;
                        if (_s != null && !this.parent._dostop) {
                            state = 39;
                        }
                        continue;
                    case 39:
                        state = 40;
                        this.parent._updateprogressval((int) ((double) (_cnt * 100) / _numlines));
                        this.parent._updateprogresstext(this.parent._amultilingual._getstring("generating_document")
                                + " " + Common.NumberFormat((double) (_cnt * 100) / _numlines, 2, 0) + "%");
                        _cnt++;
                        continue;
                    case 40:
                        state = 43;
                        if (_cnt % 5 == 0) {
                            state = 42;
                        }
                        continue;
                    case 42:
                        state = 43;
                        Common.Sleep(ba, this, 0);
                        state = 260;
                        break;
                    case 43:
                        state = 44;
                        _s = _s.replace("<", "(").replace(">", ")");
                        _lineno++;
                        _timechanged = false;
                        _timefound = false;
                        _stext = "";
                        _lineno = 0;
                        continue;
                    case 44:
                        state = 47;
                        if (!_ssender.equals("")) {
                            state = 46;
                        }
                        continue;
                    case 46:
                        state = 47;
                        _prevsender = _ssender;
                        continue;
                    case 47:
                        state = 48;
                        _ssender = "";
                        _sannouncement = "";
                        _adatetime = new _datetimeloc();
                        continue;
                    case 48:
                        state = 208;
                        if (!_s.equals("")) {
                            state = 50;
                        }
                        continue;
                    case 50:
                        state = 51;
                        _adatetime = this.parent._tryparsedatebasicstring(_s, _lang, _country);
                        _timefound = _adatetime != null;
                        continue;
                    case 51:
                        state = 62;
                        if (_timefound) {
                            state = 53;
                            continue;
                        }
                        state = 55;
                        continue;
                    case 53:
                        state = 62;
                        _s = _s.substring(_adatetime.loc).trim();
                        continue;
                    case 55:
                        state = 56;
                        continue;
                    case 56:
                        // continuation line: reuse the last known date and time
                        state = 61;
                        if (_lastdate.date != null) {
                            state = 58;
                            continue;
                        }
                        state = 60;
                        continue;
                    case 58:
                        state = 61;
                        _adatetime = new _datetimeloc();
                        _adatetime.date = _lastdate.date;
                        _adatetime.time = _lastdate.time;
                        continue;
                    case 60:
                        state = 61;
                        _adatetime = new _datetimeloc();
                        _adatetime.Initialize();
                        Common.LogImpl("7471218", "null date", 0);
                        continue;
                    case 61:
                        state = 62;
                        continue;
                    case 62:
                        state = 63;
                        _colon = _s.indexOf(":");
                        continue;
                    case 63:
                        state = 70;
                        if (_colon != -1 && _timefound) {
                            state = 65;
                            continue;
                        }
                        if (_timefound) {
                            state = 67;
                            continue;
                        }
                        state = 69;
                        continue;
                    case 65:
                        state = 70;
                        _ssender = _s.substring(0, _colon).trim();
                        _stext = _s.substring(_colon + 1).trim();
                        continue;
                    case 67:
                        state = 70;
                        _sannouncement = _s.trim();
                        continue;
                    case 69:
                        state = 70;
                        _ssender = _prevsender;
                        continue;
                    case 70:
                        state = 73;
                        if (this.parent._whatsappnames.all._containskey("http")) {
                            state = 72;
                        }
                        continue;
                    case 72:
                        state = 73;
                        this.parent._whatsappnames.all._remove("http");
                        this.parent._whatsappnames.currentChat._remove("http");
                        continue;
                    case 73:
                        state = 82;
                        if (!_ssender.equals("")) {
                            state = 75;
                        }
                        continue;
                    case 75:
                        state = 76;
                        _ssender = this.parent._tidyphonenumber(_ssender);
                        continue;
                    case 76:
                        state = 81;
                        if (this.parent._whatsappnames.all._containskey(_ssender)) {
                            state = 78;
                            continue;
                        }
                        state = 80;
                        continue;
                    case 78:
                        state = 81;
                        this.parent._whatsappnames.currentChat._add(this.parent._whatsappnames.all._get(_ssender));
                        continue;
                    case 80:
                        state = 81;
                        this.parent._whatsappnames.currentChat._add(_ssender);
                        this.parent._whatsappnames.all._put(_ssender, _ssender);
                        continue;
                    case 81:
                        state = 82;
                        continue;
                    case 82:
                        state = 207;
                        if (!_justgetnames) {
                            state = 84;
                        }
                        continue;
                    case 84:
                        state = 85;
                        continue;
                    case 85:
                        state = 111;
                        if (_timefound) {
                            state = 87;
                            continue;
                        }
                        state = 110;
                        continue;
                    case 87:
                        state = 88;
                        continue;
                    case 88:
                        state = 100;
                        if (_adatetime.date != null) {
                            state = 90;
                        }
                        continue;
                    case 90:
                        state = 91;
                        continue;
                    case 91:
                        state = 94;
                        if (!_adatetime.date.equals(_lastdate.date)) {
                            state = 93;
                        }
                        continue;
                    case 93:
                        state = 94;
                        _lastdate.date = _adatetime.date;
                        this.parent._thehtml._htmldateline(_adatetime.date,
                                this.parent._thesettings.showDateLineAsBubble);
                        continue;
                    case 94:
                        state = 99;
                        if (!_adatetime.time.equals(_lastdate.time)) {
                            state = 96;
                            continue;
                        }
                        state = 98;
                        continue;
                    case 96:
                        state = 99;
                        _lastdate.time = _adatetime.time;
                        _timechanged = true;
                        continue;
                    case 98:
                        state = 99;
                        _timechanged = false;
                        continue;
                    case 99:
                        state = 100;
                        continue;
                    case 100:
                        state = 103;
                        if (this.parent._whatsappnames.all._containskey(_ssender)) {
                            state = 102;
                        }
                        continue;
                    case 102:
                        state = 103;
                        _ssender = BA.ObjectToString(this.parent._whatsappnames.all._get(_ssender));
                        continue;
                    case 103:
                        state = 108;
                        if (_ssender.equals(this.parent._whatsappnames.rightName)) {
                            state = 105;
                            continue;
                        }
                        state = 107;
                        continue;
                    case 105:
                        state = 108;
                        _side = 2;
                        continue;
                    case 107:
                        state = 108;
                        _side = 0;
                        continue;
                    case 108:
                        state = 111;
                        continue;
                    case 110:
                        state = 111;
                        continue;
                    case 111:
                        state = 114;
                        if (!_sannouncement.equals("")) {
                            state = 113;
                        }
                        continue;
                    case 113:
                        state = 114;
                        this.parent._thehtml._htmltext("", this.parent._thehtml._escapehtmltextchars(_sannouncement), 1,
                                _adatetime.time, false, false);
                        continue;
                    case 114:
                        state = 201;
                        if (!_stext.equals("")) {
                            state = 116;
                            continue;
                        }
                        state = 187;
                        continue;
                    case 116:
                        state = 117;
                        _imageext = "";
                        _testformedia = _stext.trim();
                        _testformedia = "";
                        // attached file name followed by a bracketed note
                        this.parent._matches = Regex.Matcher("([a-zA-Z0-9-_]+\\.(\\w{0,4}))\\ \\(.+\\)$", _stext);
                        continue;
                    case 117:
                        state = 120;
                        if (this.parent._matches.Find()) {
                            state = 119;
                        }
                        continue;
                    case 119:
                        state = 120;
                        _testformedia = _stext.substring(0, this.parent._matches.GetEnd(1)).trim();
                        continue;
                    case 120:
                        state = 173;
                        if (!_testformedia.equals("")) {
                            state = 122;
                        }
                        continue;
                    case 122:
                        state = 123;
                        continue;
                    case 123:
                        state = 126;
                        if (_testformedia.endsWith(".")) {
                            state = 125;
                        }
                        continue;
                    case 125:
                        state = 126;
                        _testformedia = _testformedia.substring(0, _testformedia.length() - 1);
                        continue;
                    case 126:
                        state = 131;
                        if (!File.Exists(_internaldestfolder, _testformedia)) {
                            state = 128;
                            continue;
                        }
                        state = 130;
                        continue;
                    case 128:
                        state = 131;
                        _testformedia = "(Media not found)";
                        continue;
                    case 130:
                        state = 131;
                        _totalsize = _totalsize + File.Size(_internaldestfolder, _testformedia);
                        _numfiles++;
                        continue;
                    case 131:
                        state = 132;
                        _stext = _testformedia;
                        _imageext = this.parent._getext(_stext);
                        _mimetype = cc._lookupmime(ba, _imageext);
                        continue;
                    case 132:
                        state = 137;
                        if (_testformedia.startsWith("AUD-")) {
                            state = 134;
                            continue;
                        }
                        if (_testformedia.startsWith("DOC-")) {
                            state = 136;
                        }
                        continue;
                    case 134:
                        state = 137;
                        _mimetype = "audio/";
                        continue;
                    case 136:
                        state = 137;
                        _mimetype = "application/";
                        continue;
                    case 137:
                        state = 172;
                        if (cc._ismedia(ba, _mimetype)) {
                            state = 139;
                            continue;
                        }
                        state = 147;
                        continue;
                    case 139:
                        state = 140;
                        _cntmedia++;
                        continue;
                    case 140:
                        state = 145;
                        if (!_timechanged && !this.parent._thesettings.alwaysShowTime) {
                            state = 144;
                            continue;
                        }
                        state = 142;
                        continue;
                    case 142:
                        state = 145;
                        this.parent._thehtml._htmlmedia("", _stext, File.Size(_internaldestfolder, _testformedia), _side,
                                _adatetime.time, _mimetype);
                        continue;
                    case 144:
                        state = 145;
                        this.parent._thehtml._htmlmedia("", _stext, File.Size(_internaldestfolder, _testformedia), _side,
                                "", _mimetype);
                        continue;
                    case 145:
                        state = 172;
                        _stext = "";
                        _s = "";
                        continue;
                    case 147:
                        // a following line without date, separators or colon is taken as the link text
                        state = 148;
                        _readnextline = this.parent._readaline(this.parent._tr);
                        _linktext = "";
                        continue;
                    case 148:
                        state = 151;
                        if (_readnextline != null && !_readnextline.equals("") && _readnextline.indexOf(",") == -1
                                && _readnextline.indexOf("/") == -1 && _readnextline.indexOf(":") == -1) {
                            state = 150;
                        }
                        continue;
                    case 150:
                        state = 151;
                        _linktext = _readnextline.replace("<", "(").replace(">", ")");
                        _readnextline = "";
                        continue;
                    case 151:
                        state = 171;
                        if (!_stext.equals("(Media not found)")) {
                            state = 153;
                            continue;
                        }
                        state = 161;
                        continue;
                    case 153:
                        state = 154;
                        _cntmedia++;
                        continue;
                    case 154:
                        state = 159;
                        if (!_timechanged && !this.parent._thesettings.alwaysShowTime) {
                            state = 158;
                            continue;
                        }
                        state = 156;
                        continue;
                    case 156:
                        state = 159;
                        this.parent._thehtml._htmlembedunknown("", _stext, File.Size(_internaldestfolder, _testformedia),
                                _linktext, _side, _adatetime.time, _mimetype);
                        continue;
                    case 158:
                        state = 159;
                        this.parent._thehtml._htmlembedunknown("", _stext, File.Size(_internaldestfolder, _testformedia),
                                _linktext, _side, "", _mimetype);
                        continue;
                    case 159:
                        state = 171;
                        continue;
                    case 161:
                        state = 162;
                        _stext = _linktext;
                        _numtexts++;
                        _cntmessages++;
                        _ssendertemp = _ssender;
                        continue;
                    case 162:
                        state = 165;
                        if (!this.parent._thesettings.showYourName && _side == 2) {
                            state = 164;
                        }
                        continue;
                    case 164:
                        state = 165;
                        this.parent._thehtml._thearchivedata.rightName = _ssender;
                        _ssendertemp = "";
                        continue;
                    case 165:
                        state = 170;
                        if (_timechanged) {
                            state = 167;
                            continue;
                        }
                        state = 169;
                        continue;
                    case 167:
                        state = 170;
                        this.parent._thehtml._htmltext(_ssendertemp, _stext, _side, _adatetime.time, false, false);
                        continue;
                    case 169:
                        state = 170;
                        this.parent._thehtml._htmltext(_ssendertemp, _stext, _side, "", false, false);
                        continue;
                    case 170:
                        state = 171;
                        continue;
                    case 171:
                        state = 172;
                        _stext = "";
                        _s = "";
                        continue;
                    case 172:
                        state = 173;
                        continue;
                    case 173:
                        state = 185;
                        if (!_stext.equals("")) {
                            state = 175;
                        }
                        continue;
                    case 175:
                        state = 176;
                        _numtexts++;
                        _cntmessages++;
                        _ssendertemp = _ssender;
                        continue;
                    case 176:
                        state = 179;
                        if (!this.parent._thesettings.showYourName && _side == 2) {
                            state = 178;
                        }
                        continue;
                    case 178:
                        state = 179;
                        this.parent._thehtml._thearchivedata.rightName = _ssender;
                        _ssendertemp = "";
                        continue;
                    case 179:
                        state = 184;
                        if (_timechanged) {
                            state = 181;
                            continue;
                        }
                        state = 183;
                        continue;
                    case 181:
                        state = 184;
                        this.parent._thehtml._htmltext(_ssendertemp, this.parent._thehtml._escapehtmltextchars(_stext),
                                _side, _adatetime.time, false, false);
                        continue;
                    case 183:
                        state = 184;
                        this.parent._thehtml._htmltext(_ssendertemp, this.parent._thehtml._escapehtmltextchars(_stext),
                                _side, "", false, false);
                        continue;
                    case 184:
                        state = 185;
                        _s = "";
                        continue;
                    case 185:
                        state = 201;
                        continue;
                    case 187:
                        state = 188;
                        continue;
                    case 188:
                        state = 200;
                        if (!_s.equals("") && _sannouncement.equals("")) {
                            state = 190;
                        }
                        continue;
                    case 190:
                        state = 191;
                        _numtexts++;
                        _cntmessages++;
                        _ssendertemp = _ssender;
                        continue;
                    case 191:
                        state = 194;
                        if (!this.parent._thesettings.showYourName && _side == 2) {
                            state = 193;
                        }
                        continue;
                    case 193:
                        state = 194;
                        this.parent._thehtml._thearchivedata.rightName = _ssender;
                        _ssendertemp = "";
                        continue;
                    case 194:
                        state = 199;
                        if (_timechanged) {
                            state = 196;
                            continue;
                        }
                        state = 198;
                        continue;
                    case 196:
                        state = 199;
                        this.parent._thehtml._htmltext(_ssendertemp, _s, _side, _adatetime.time, false, false);
                        continue;
                    case 198:
                        state = 199;
                        this.parent._thehtml._htmltext(_ssendertemp, _s, _side, "", false, false);
                        continue;
                    case 199:
                        state = 200;
                        _s = "";
                        continue;
                    case 200:
                        state = 201;
                        continue;
                    case 201:
                        state = 206;
                        if (_textscnt + 1 == this.parent._notextsperpage) {
                            state = 203;
                            continue;
                        }
                        state = 205;
                        continue;
                    case 203:
                        state = 206;
                        this.parent._thehtml._flushpage(false);
                        _textscnt = 0;
                        continue;
                    case 205:
                        state = 206;
                        _textscnt++;
                        continue;
                    case 206:
                        state = 207;
                        continue;
                    case 207:
                        state = 208;
                        continue;
                    case 208:
                        state = 209;
                        _limitsreached = _cntmessages > this.parent._litemessages || _cntmedia > this.parent._litemedia;
                        continue;
                    case 209:
                        state = 212;
                        if (_limitsreached && !_justgetnames) {
                            state = 211;
                        }
                        continue;
                    case 211:
                        state = 212;
                        state = 228;
                        continue;
                    case 212:
                        state = 217;
                        if (_readnextline != null && !_readnextline.equals("")) {
                            state = 214;
                            continue;
                        }
                        state = 216;
                        continue;
                    case 214:
                        state = 217;
                        _s = _readnextline;
                        _readnextline = "";
                        continue;
                    case 216:
                        state = 217;
                        _s = this.parent._readaline(this.parent._tr);
                        continue;
                    case 217:
                        state = 220;
                        if (_adatetime.date != null) {
                            state = 219;
                        }
                        continue;
                    case 219:
                        state = 220;
                        _lastdate.date = _adatetime.date;
                        _lastdate.time = _adatetime.time;
                        continue;
                    case 220:
                        state = 227;
                        if (this.parent._thesettings.limitHTML && _s != null) {
                            state = 222;
                        }
                        continue;
                    case 222:
                        state = 223;
                        continue;
                    case 223:
                        // start a new page once a size, media or text limit is reached
                        state = 226;
                        if (this.parent._thesettings.HTMLMb * 1024 * 1024 > _totalsize
                                && this.parent._thesettings.NumMedia > _numfiles
                                && this.parent._thesettings.numTexts > _numtexts) {
                            continue;
                        }
                        state = 225;
                        continue;
                    case 225:
                        state = 226;
                        this.parent._thehtml._flushpage(false);
                        _totalsize = 0L;
                        _numfiles = 0;
                        _numtexts = 0;
                        continue;
                    case 226:
                        state = 227;
                        continue;
                    case 227:
                        state = 37;
                        continue;
                    case 228:
                        state = 237;
                        if (!_justgetnames) {
                            state = 230;
                        }
                        continue;
                    case 230:
                        state = 231;
                        continue;
                    case 231:
                        state = 236;
                        if (_limitsreached) {
                            state = 233;
                            continue;
                        }
                        state = 235;
                        continue;
                    case 233:
                        state = 236;
                        this.parent._thehtml._htmlbanner(this.parent._amultilingual._getstring("lite_limits_reached")
                                .replace("%2", this.parent._getupgradeurl()));
                        this.parent._thehtml._htmlbannerclickable(this.parent._amultilingual._getstring("tap_to_upgrade"),
                                this.parent._getupgradeurl());
                        continue;
                    case 235:
                        state = 236;
                        this.parent._thehtml._htmlbanner(this.parent._amultilingual._getstring("lite_advert")
                                .replace("%1", this.parent._appname).replace("%2", this.parent._getupgradeurl()));
                        this.parent._thehtml._htmlbannerclickable(this.parent._amultilingual._getstring("tap_to_upgrade"),
                                this.parent._getupgradeurl());
                        continue;
                    case 236:
                        state = 237;
                        continue;
                    case 237:
                        state = 240;
                        if (!_justgetnames) {
                            state = 239;
                        }
                        continue;
                    case 239:
                        state = 240;
                        this.parent._thehtml._flushpage(true);
                        continue;
                    case 240:
                        state = 241;
                        this.parent._tr.Close();
                        this.parent._hideprogress();
                        continue;
                    case 241:
                        state = 244;
                        if (this.parent._dostop) {
                            state = 243;
                        }
                        continue;
                    case 243:
                        // mark the document as incomplete
                        state = 244;
                        _twtest = new File.TextWriterWrapper();
                        _twtest.Initialize(File.OpenOutput(_internaldestfolder, "partial", false).getObject());
                        _twtest.WriteLine("Partial");
                        _twtest.Close();
                        continue;
                    case 244:
                        state = 245;
                        this.parent._status = 0;
                        continue;
                    case 245:
                        state = 252;
                        group296 = this.parent._whatsappnames.currentChat._aslist();
                        index296 = 0;
                        groupLen296 = group296.getSize();
                        state = 261;
                        continue;
                    case 247:
                        state = 248;
                        continue;
                    case 248:
                        state = 251;
                        if (!this.parent._whatsappnames.all._containskey(_n)) {
                            state = 250;
                        }
                        continue;
                    case 250:
                        state = 251;
                        this.parent._whatsappnames.all._put(_n, _n);
                        continue;
                    case 251:
                        state = 262;
                        continue;
                    case 252:
                        state = 257;
                        if (_justgetnames) {
                            state = 254;
                            continue;
                        }
                        state = 256;
                        continue;
                    case 254:
                        state = 257;
                        Common.ReturnFromResumableSub(this, "0");
                        break;
                    case 256:
                        state = 257;
                        Common.ReturnFromResumableSub(this, _outputfilename);
                        break;
                    case 257:
                        state = -1;
                        continue;
                    case 258:
                        state = 4;
                        _result = (Integer) result[0];
                        continue;
                    case 259:
                        state = 25;
                        _numlines = this.parent._getnumberoflines(_internaldestfolder, _thechat.filename);
                        continue;
                    case 260:
                        state = 43;
                        this.parent._checkstorage();
                        continue;
                    case 261:
                        state = 252;
                        if (index296 < groupLen296) {
                            state = 247;
                            _n = BA.ObjectToString(group296.Get(index296));
                        }
                        continue;
                    case 262:
                        state = 261;
                        index296++;
                        continue;
                    default:
                        continue;
                }
                return;
            }
        }
    }

    // WeChat export: a line holding only a yyyy-MM-dd date (dashes around it allowed) is a date line, "Name  HH:mm"
    // (2+ spaces) starts a message, a line naming a file in the chat folder is that attachment, other lines are text.
    public static class ResumableSub_generateHTMLWeChat extends BA.ResumableSub {
        commoncode._bracketed _br = null;
        String _emoji = "";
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
        int _side = 0;
        String _prevsender = "";
        int _textscnt = 0;
        int _imagescnt = 0;
        String _thedate = "";
        String _thetime = "";
        String _prevtime = "";
        String _txtbatch = "";
        int _prevside = 0;
        boolean _limitsreached = false;
        String _testformedia = "";
        String _imageext = "";
        String _mimetype = "";
        File.TextWriterWrapper _twtest = null;
        b4xmainpage parent;
        String _internaldestfolder;
        _chatis _thechat;
        boolean _forceredo;
        boolean _justgetnames;
        String _lang;
        String _country;

        public ResumableSub_generateHTMLWeChat(b4xmainpage parent, String internalDestFolder, _chatis theChat,
                boolean forceRedo, boolean justGetNames, String lang, String country) {
            this.parent = parent;
            _internaldestfolder = internalDestFolder;
            _thechat = theChat;
            _forceredo = forceRedo;
            _justgetnames = justGetNames;
            _lang = lang;
            _country = country;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 3;
                        _outputfilename = parent._processtypeofname("wechat_chat_with", _thechat.name);
                        _htmlfn = _outputfilename + ".html";
                        // a partial document from an earlier stopped run exists
                        if (!_forceredo && File.Exists(_internaldestfolder, "partial")
                                && File.Exists(_internaldestfolder, _htmlfn)) {
                            parent._xui.Msgbox2Async(ba,
                                    BA.ObjectToCharSequence(parent._amultilingual._getstring("partial_doc")),
                                    BA.ObjectToCharSequence(parent._amultilingual._getstring("information")),
                                    parent._amultilingual._getstring("view_doc"),
                                    parent._amultilingual._getstring("produce_new_doc"),
                                    parent._amultilingual._getstring("cancel"),
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 2;
                            break;
                        }
                        continue;
                    case 2:
                        // Positive views the document, Cancel produces a new one, Negative gives up
                        state = 3;
                        _result = (Integer) result[0];
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Cancel) {
                            File.Delete(_internaldestfolder, "partial");
                            File.Delete(_internaldestfolder, _htmlfn);
                        } else if (_result != B4XViewWrapper.XUI.DialogResponse_Positive) {
                            parent._hideprogress();
                            Common.ReturnFromResumableSub(this, "0");
                            break;
                        }
                        continue;
                    case 3:
                        state = 4;
                        if (File.Exists(_internaldestfolder, _htmlfn)) {
                            if (!_forceredo && File.Size(_internaldestfolder, _htmlfn) > 0L) {
                                parent._browserfiledir = _internaldestfolder;
                                parent._browserfilename = _htmlfn;
                                parent._hideprogress();
                                b4xpages._showpage(ba, "browser");
                                Common.ReturnFromResumableSub(this, "0");
                                break;
                            }
                            File.Delete(_internaldestfolder, _htmlfn);
                        }
                        if (_forceredo) {
                            commoncode._deletefileifexists(ba, _internaldestfolder, "partial");
                        }
                        parent._showprogress(parent._amultilingual._getstring("generating_document"));
                        parent._updateprogressval(0);
                        parent._updateprogresstext(parent._amultilingual._getstring("generating_document")
                                + " " + Common.NumberFormat(0.0, 2, 0) + "%");
                        parent._deletearchive(_internaldestfolder, _thechat.filename);
                        Common.Sleep(ba, this, 50);
                        break;
                    case 4:
                        state = 5;
                        _numlines = parent._getnumberoflines(_internaldestfolder, _thechat.filename);
                        if (_numlines == -1) {
                            parent._hideprogress();
                            parent._busy = false;
                            Common.LogImpl("7471156", "Error: 2730", 0);
                            Common.ReturnFromResumableSub(this, "2");
                            break;
                        }
                        parent._tr.Initialize(File.OpenInput(_internaldestfolder, _thechat.filename).getObject());
                        parent._thehtml._htmlpage = 0;
                        if (!_justgetnames) {
                            if (parent._thesettings.doMerging) {
                                parent._thehtml._writearchive = true;
                            }
                            parent._thehtml._generatehtmlheader(_internaldestfolder, _htmlfn, "",
                                    File.Combine(File.Combine(parent._thefolderroot, "archive"), "wechat"),
                                    _thechat.filename, "version:" + BA.NumberToString(parent._archiveversion),
                                    _thechat.dateCreated);
                        }
                        // lines before the first message (the "Chat history" title) go in the centre
                        _prevside = 1;
                        _s = parent._readaline(parent._tr);
                        continue;
                    case 5:
                        // main loop over the chat lines; at the end, a stop or the Lite limits, flush and leave
                        if (_s == null || parent._dostop || _limitsreached && !_justgetnames) {
                            _s = null;
                            state = 10;
                            continue;
                        }
                        state = 7;
                        _cnt++;
                        if (_cnt % 10 == 0) {
                            parent._updateprogressval((int) ((double) (_cnt * 100) / _numlines));
                            parent._updateprogresstext(parent._amultilingual._getstring("generating_document") + " "
                                    + Common.NumberFormat((double) (_cnt * 100) / _numlines, 2, 0) + "%");
                            Common.Sleep(ba, this, 0);
                            state = 6;
                            break;
                        }
                        continue;
                    case 6:
                        state = 7;
                        parent._checkstorage();
                        continue;
                    case 7:
                        // date, message header and attachment lines end the text gathered so far
                        state = 10;
                        _s = _s.trim();
                        _timefound = false;
                        _testformedia = "";
                        parent._matches = Regex.Matcher("^[^\\p{L}\\d]*(\\d{4}-\\d{2}-\\d{2})[^\\p{L}\\d]*$", _s);
                        if (parent._matches.Find()) {
                            _thedate = _s.substring(parent._matches.GetStart(1), parent._matches.GetEnd(1));
                            continue;
                        }
                        parent._matches = Regex.Matcher("^(.+?)\\s{2,}(\\d{1,2}:\\d{2})$", _s);
                        if (parent._matches.Find()) {
                            _timefound = true;
                            _ssender = _s.substring(0, parent._matches.GetEnd(1));
                            _thetime = _s.substring(parent._matches.GetStart(2));
                            continue;
                        }
                        if (!_s.equals("") && File.Exists(_internaldestfolder, _s)) {
                            _testformedia = _s;
                            continue;
                        }
                        state = 8;
                        continue;
                    case 8:
                        // a text line: "[Smile]" and the like become unicode, then the line joins the batch
                        state = 15;
                        if (!_justgetnames) {
                            _br = parent._emojiuni._getbracketed(_s, 0, "[", "]");
                            while (_br.start != -1) {
                                _emoji = parent._emojiuni._findwechatemoji(_br.text);
                                if (!_emoji.equals("")) {
                                    _s = _s.substring(0, _br.start - 1) + "&#x" + parent._checkformulti(_emoji) + ";"
                                            + _s.substring(_br.start + _br.text.length() + 1);
                                }
                                _br = parent._emojiuni._getbracketed(_s, _br.start, "[", "]");
                            }
                            _txtbatch = parent._addtobatch(_txtbatch, _s);
                        }
                        continue;
                    case 10:
                        // write the current message's text, then go on by the kind of line that ended it;
                        // a header has already set _thetime to the next message's time, so the text shows _prevtime
                        _txtbatch = parent._tidybatch(_txtbatch);
                        if (!_txtbatch.equals("") && !_justgetnames) {
                            _textscnt++;
                            _numtexts++;
                            if (_prevside == 2 && !parent._thesettings.showYourName) {
                                parent._thehtml._thearchivedata.rightName = _prevsender;
                            }
                            parent._thehtml._htmltext2(_prevside == 2 && !parent._thesettings.showYourName ? "" : _prevsender,
                                    _txtbatch, _prevside, _timechanged || parent._thesettings.alwaysShowTime ? _prevtime : "",
                                    false, _txtbatch.startsWith("&#x") && _txtbatch.endsWith(";") && _txtbatch.length() < 12, false);
                            _timechanged = false;
                        }
                        _txtbatch = "";
                        state = _s == null ? 20 : _timefound ? 11 : _testformedia.equals("") ? 13 : 12;
                        continue;
                    case 11:
                        // a message header: its sender is listed for the right-side name choice
                        state = 15;
                        if (!parent._wechatnames.all._contains(_ssender)) {
                            parent._wechatnames.all._add(_ssender);
                        }
                        _side = _ssender.equals(parent._wechatnames.rightName) ? 2 : 0;
                        _timechanged = !_thetime.equals(_prevtime);
                        _prevtime = _thetime;
                        _prevsender = _ssender;
                        _prevside = _side;
                        continue;
                    case 12:
                        // an attachment saved next to the chat text
                        state = 15;
                        if (!_justgetnames) {
                            _imageext = parent._getext(_testformedia);
                            _mimetype = cc._lookupmime(ba, _imageext);
                            _imagescnt++;
                            _numfiles++;
                            long _size = File.Size(_internaldestfolder, _testformedia);
                            String _time = _timechanged || parent._thesettings.alwaysShowTime ? _thetime : "";
                            _totalsize = _totalsize + _size;
                            if (cc._ismedia(ba, _mimetype)) {
                                parent._thehtml._htmlmedia("", _testformedia, _size, _prevside, _time, _mimetype);
                            } else {
                                parent._thehtml._htmlembedunknown("", _testformedia, _size, _testformedia, _prevside, _time, _mimetype);
                            }
                            _timechanged = false;
                        }
                        continue;
                    case 13:
                        // a date line; the first time of the new day is always shown
                        state = 15;
                        if (!_justgetnames) {
                            parent._thehtml._htmldateline(_thedate, parent._thesettings.showDateLineAsBubble);
                        }
                        _prevtime = "";
                        continue;
                    case 15:
                        state = 5;
                        _limitsreached = _textscnt > parent._litemessages || _imagescnt > parent._litemedia;
                        _s = parent._readaline(parent._tr);
                        // start a new page once a size, media or text limit is reached
                        if (parent._thesettings.limitHTML && _s != null
                                && (parent._thesettings.HTMLMb * 1024 * 1024 <= _totalsize
                                || parent._thesettings.NumMedia <= _numfiles
                                || parent._thesettings.numTexts <= _numtexts)) {
                            parent._thehtml._flushpage(false);
                            _totalsize = 0L;
                            _numfiles = 0;
                            _numtexts = 0;
                        }
                        continue;
                    case 20:
                        state = -1;
                        if (!_justgetnames) {
                            parent._thehtml._htmlbanner(parent._amultilingual._getstring(_limitsreached ? "lite_limits_reached" : "lite_advert")
                                    .replace("%1", parent._appname).replace("%2", parent._getupgradeurl()));
                            parent._thehtml._htmlbannerclickable(parent._amultilingual._getstring("tap_to_upgrade"),
                                    parent._getupgradeurl());
                            parent._thehtml._flushpage(true);
                        }
                        parent._tr.Close();
                        parent._hideprogress();
                        // mark the document as incomplete
                        if (parent._dostop) {
                            _twtest = new File.TextWriterWrapper();
                            _twtest.Initialize(File.OpenOutput(_internaldestfolder, "partial", false).getObject());
                            _twtest.WriteLine("Partial");
                            _twtest.Close();
                        }
                        parent._status = 0;
                        Common.ReturnFromResumableSub(this, _justgetnames ? "0" : _outputfilename);
                        break;
                }
                return;
            }
        }
    }

    /**
     * Holds the last date and time written, so date lines and times appear only when they change.
     */
    public static class _datetimestring {
        public boolean IsInitialized;
        public String date;
        public String time;

        public void Initialize() {
            IsInitialized = true;
            date = "";
            time = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    // Builds the HTML document for one exported KakaoTalk chat, line by line
    public static class ResumableSub_generateHTMLKakao extends BA.ResumableSub {
        int limit161;
        int step161;
        int _numlines = 0;
        String _title = "";
        String _thefriendnames = "";
        long _totalsize = 0L;
        int _numtexts = 0;
        int _numfiles = 0;
        String _internaldestfolder = "";
        int _fname = 0;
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
        String _prevtext = "";
        _datetimeloc _prevdatetime = null;
        int _prevposition = 0;
        String _prevsender = "";
        boolean _prevtimechanged = false;
        int _side = 0;
        int _colon = 0;
        _datetimestring _lastdate = null;
        int _cntmessages = 0;
        int _cntmedia = 0;
        boolean _limitsreached = false;
        _datetimeloc _adatetime = null;
        String _imageext = "";
        List _lfiles = null;
        String _afile = "";
        int _i = 0;
        String _mimetype = "";
        String _msg = "";
        boolean _singleemoji = false;
        File.TextWriterWrapper _twtest = null;
        b4xmainpage parent;
        String _kakaotalkfilename;
        long _datecreated;
        boolean _newfiles;
        String _lang;
        String _country;

        public ResumableSub_generateHTMLKakao(b4xmainpage parent, String _kakaotalkfilename, long _datecreated,
                boolean _newfiles, String _lang, String _country) {
            this.parent = parent;
            this._kakaotalkfilename = _kakaotalkfilename;
            this._datecreated = _datecreated;
            this._newfiles = _newfiles;
            this._lang = _lang;
            this._country = _country;
        }

        /**
         * Each call runs cases until one hits break and then return. The state set just before a
         * Sleep or WaitFor is where the next call resumes, so 198, 199 and 200 are the resume
         * points after the dialog, the first progress sleep and each periodic sleep.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        break;

                    case 0:
                        state = 1;
                        _numlines = 0;
                        _title = "";
                        _thefriendnames = "";
                        _totalsize = 0L;
                        _numtexts = 0;
                        _numfiles = 0;
                        _internaldestfolder = File.Combine(parent._rootfolderkakaotalk, _kakaotalkfilename);
                        _numlines = parent._getnumberoflines(_internaldestfolder, "KakaoTalkChats.txt");
                        continue;

                    case 1:
                        state = 4;
                        // A count of -1 means the line count failed, and the run ends with "2"
                        // before the chat file is opened.
                        if (_numlines == -1) {
                            state = 3;
                        }
                        continue;

                    case 3:
                        state = 4;
                        parent._hideprogress();
                        parent._busy = false;
                        Common.LogImpl("6946858", "Error: 2729", 0);
                        Common.ReturnFromResumableSub(this, "2");
                        break;

                    case 4:
                        state = 5;
                        // The reader lives on the parent and is closed on every exit after this
                        // point, in cases 32, 44 and 193. Case 3 returns before it is opened.
                        parent._tr.Initialize(File.OpenInput(_internaldestfolder, "KakaoTalkChats.txt").getObject());
                        // Page numbering restarts for each generated document.
                        parent._thehtml._htmlpage = 0;
                        _title = parent._readaline(parent._tr);
                        continue;

                    case 5:
                        state = 8;
                        // The first character of the title is dropped whenever it is not "K".
                        if (!_title.substring(0, 1).equals("K")) {
                            state = 7;
                        }
                        continue;

                    case 7:
                        state = 8;
                        _title = _title.substring(1);
                        continue;

                    case 8:
                        state = 9;
                        // The chat title is stored before slashes are replaced. The friend names
                        // and the file name come from the replaced text.
                        parent._currentchattitle = _title;
                        continue;

                    case 9:
                        state = 12;
                        if (_title.indexOf("/") != -1) {
                            state = 11;
                        }
                        continue;

                    case 11:
                        state = 12;
                        _title = _title.replace("/", "-");
                        continue;

                    case 12:
                        state = 13;
                        _fname = _title.indexOf("with ");
                        continue;

                    case 13:
                        state = 22;
                        if (_fname != -1) {
                            state = 15;
                            continue;
                        }
                        state = 17;
                        continue;

                    case 15:
                        state = 22;
                        // This is the rest of the title after the first "with ". For "KakaoTalk
                        // Chats with Ann", _fname is 16 and the range 21..24 gives "Ann".
                        _thefriendnames = _title.substring(_fname + 5, _fname + 5 + _title.length() - _fname - 5);
                        parent._savefriendnames(_thefriendnames);
                        continue;

                    case 17:
                        state = 18;
                        _fname = _title.indexOf("님과 ");
                        continue;

                    case 18:
                        state = 21;
                        if (_fname != -1) {
                            state = 20;
                        }
                        continue;

                    case 20:
                        state = 21;
                        // This also drops the character just before "님과 ". For "Ann 님과 카카오톡 대화",
                        // _fname is 4 and the range 0..3 gives "Ann" without the space.
                        _thefriendnames = _title.substring(0, _fname - 1);
                        parent._savefriendnames(_thefriendnames);
                        continue;

                    case 21:
                        state = 22;
                        continue;

                    case 22:
                        state = 23;
                        // "Chats with Ann" becomes "Chats-with-Ann", and the document is
                        // "Chats-with-Ann.html".
                        _outputfilename = _title.trim().replace(" ", "-");
                        _htmlfn = _outputfilename + ".html";
                        continue;

                    case 23:
                        // a partial document from an earlier stopped run exists
                        state = 36;
                        if (!_newfiles && File.Exists(_internaldestfolder, "partial")
                                && File.Exists(_internaldestfolder, _htmlfn)) {
                            state = 25;
                            continue;
                        }
                        state = 35;
                        continue;

                    case 25:
                        state = 26;
                        // Busy is cleared while the dialog waits and set again only when
                        // generation starts in case 51.
                        parent._busy = false;
                        // XUI Msgbox2Async takes its buttons in the order positive, cancel,
                        // negative. So "view_doc" answers Positive, "produce_new_doc" answers
                        // Cancel and "cancel" answers Negative.
                        parent._xui.Msgbox2Async(ba,
                                BA.ObjectToCharSequence(parent._amultilingual._getstring("partial_doc")),
                                BA.ObjectToCharSequence(parent._amultilingual._getstring("information")),
                                parent._amultilingual._getstring("view_doc"),
                                parent._amultilingual._getstring("produce_new_doc"),
                                parent._amultilingual._getstring("cancel"),
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        Common.WaitFor("msgbox_result", ba, this, null);
                        state = 198;
                        break;

                    case 26:
                        // Positive keeps both files and falls through to the check below, which
                        // opens the existing document. Cancel deletes the html files and the
                        // marker and regenerates. Any other answer closes the reader and returns
                        // "0".
                        state = 33;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 28;
                            continue;
                        }
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Cancel) {
                            state = 30;
                            continue;
                        }
                        state = 32;
                        continue;

                    case 28:
                        state = 33;
                        continue;

                    case 30:
                        state = 33;
                        commoncode._deletefiles(ba, _internaldestfolder, "html");
                        File.Delete(_internaldestfolder, "partial");
                        continue;

                    case 32:
                        state = 33;
                        parent._hideprogress();
                        parent._tr.Close();
                        Common.ReturnFromResumableSub(this, "0");
                        break;

                    case 33:
                        state = 36;
                        continue;

                    case 35:
                        state = 36;
                        commoncode._deletefiles(ba, _internaldestfolder, "html");
                        continue;

                    case 36:
                        state = 39;
                        // When _newfiles is set, any partial marker is dropped before an existing
                        // document is checked.
                        if (_newfiles) {
                            state = 38;
                        }
                        continue;

                    case 38:
                        state = 39;
                        commoncode._deletefileifexists(ba, _internaldestfolder, "partial");
                        continue;

                    case 39:
                        state = 48;
                        if (File.Exists(_internaldestfolder, _htmlfn)) {
                            state = 41;
                        }
                        continue;

                    case 41:
                        state = 42;
                        continue;

                    case 42:
                        state = 47;
                        // An existing non-empty document is opened instead of being regenerated,
                        // unless _newfiles is set. Otherwise the old file is deleted and rebuilt.
                        if (!_newfiles && File.Size(_internaldestfolder, _htmlfn) > 0L) {
                            state = 44;
                            continue;
                        }
                        state = 46;
                        continue;

                    case 44:
                        state = 47;
                        parent._browserfiledir = _internaldestfolder;
                        parent._browserfilename = _htmlfn;
                        parent._hideprogress();
                        parent._tr.Close();
                        b4xpages._showpage(ba, "browser");
                        Common.ReturnFromResumableSub(this, "0");
                        break;

                    case 46:
                        state = 47;
                        File.Delete(_internaldestfolder, _htmlfn);
                        continue;

                    case 47:
                        state = 48;
                        continue;

                    case 48:
                        state = 51;
                        if (File.Exists(_internaldestfolder, "partial")) {
                            state = 50;
                        }
                        continue;

                    case 50:
                        state = 51;
                        File.Delete(_internaldestfolder, "partial");
                        continue;

                    case 51:
                        state = 52;
                        parent._busy = true;
                        parent._showprogress(parent._amultilingual._getstring("generating_document"));
                        parent._updateprogressval(0);
                        // The zero-length sleep lets the progress view appear before the archive
                        // is deleted in case 199.
                        Common.Sleep(ba, this, 0);
                        state = 199;
                        break;

                    case 52:
                        state = 55;
                        // With merging enabled, the html writer also writes archive output.
                        if (parent._thesettings.doMerging) {
                            state = 54;
                        }
                        continue;

                    case 54:
                        state = 55;
                        parent._thehtml._writearchive = true;
                        continue;

                    case 55:
                        state = 56;
                        parent._thehtml._generatehtmlheader(_internaldestfolder, _htmlfn, _title,
                                File.Combine(File.Combine(parent._thefolderroot, "archive"), "kakaotalk"),
                                _kakaotalkfilename, "version:" + BA.NumberToString(parent._archiveversion),
                                _datecreated);
                        parent._thehtml._htmltext("", parent._thehtml._escapehtmltextchars(_title), 1, "", false, false);
                        _s = "";
                        _lineno = 0;
                        _cnt = 0;
                        _timechanged = false;
                        _timefound = false;
                        _ssender = "";
                        _stext = "";
                        _prevtext = "";
                        _prevdatetime = new _datetimeloc();
                        _prevposition = 0;
                        _prevsender = "";
                        _prevtimechanged = false;
                        _side = 0;
                        _colon = 0;
                        // Initialize is not called, so date and time start as null. The first
                        // dated message therefore never matches and always produces a date line
                        // and a time.
                        _lastdate = new _datetimestring();
                        _cntmessages = 0;
                        _cntmedia = 0;
                        _limitsreached = false;
                        // The line after the title is written as it is read. The next line is the
                        // first one parsed as a message.
                        _s = parent._readaline(parent._tr);
                        parent._thehtml._htmltext("", _s, 1, "", false, false);
                        _s = parent._readaline(parent._tr);
                        _lineno = 0;
                        continue;

                    case 56:
                        state = 179;
                        if (_s != null && !parent._dostop) {
                            state = 58;
                        }
                        continue;

                    case 58:
                        state = 59;
                        _cnt++;
                        continue;

                    case 59:
                        state = 62;
                        // Progress updates run every 10 lines. With 250 of 1000 lines done, the
                        // bar gets 25 and the text shows "25%". NumberFormat with 2 integer digits
                        // shows 5% as "05%".
                        if (_cnt % 10 == 0) {
                            state = 61;
                        }
                        continue;

                    case 61:
                        state = 62;
                        parent._updateprogressval((int) ((double) (_cnt * 100) / _numlines));
                        parent._updateprogresstext(parent._amultilingual._getstring("generating_document") + " "
                                + Common.NumberFormat((double) (_cnt * 100) / _numlines, 2, 0) + "%");
                        Common.Sleep(ba, this, 0);
                        state = 200;
                        break;

                    case 62:
                        state = 63;
                        _lineno++;
                        _timechanged = false;
                        _timefound = false;
                        _ssender = "";
                        _stext = "";
                        _adatetime = new _datetimeloc();
                        continue;

                    case 63:
                        state = 166;
                        if (!_s.equals("")) {
                            state = 65;
                        }
                        continue;

                    case 65:
                        state = 66;
                        _adatetime = parent._tryparsedatebasicstring(_s, _lang, _country);
                        _timefound = _adatetime != null;
                        continue;

                    case 66:
                        state = 69;
                        if (_timefound) {
                            state = 68;
                        }
                        continue;

                    case 68:
                        state = 69;
                        // loc is the index just past the date and time. The colon search runs only
                        // on the remainder, so colons inside the time are not taken for the sender
                        // separator.
                        _s = _s.substring(_adatetime.loc);
                        _colon = _s.indexOf(":");
                        continue;

                    case 69:
                        state = 111;
                        // A line needs both a parsed date and a colon after it to start a new
                        // sender. Otherwise the whole remaining line is text that continues under
                        // the last _side, with an empty sender.
                        if (_timefound && _colon != -1) {
                            state = 71;
                            continue;
                        }
                        state = 110;
                        continue;

                    case 71:
                        state = 72;
                        continue;

                    case 72:
                        // A dated line starts a new message, so text buffered from earlier lines
                        // must be written before case 89 and case 108 overwrite _prevsender,
                        // _prevdatetime and _prevposition with this line's values.
                        state = 81;
                        if (!_prevtext.equals("")) {
                            state = 74;
                        }
                        continue;

                    case 74:
                        state = 75;
                        continue;

                    case 75:
                        state = 80;
                        if (!_prevtimechanged && !parent._thesettings.alwaysShowTime) {
                            state = 79;
                            continue;
                        }
                        state = 77;
                        continue;

                    case 77:
                        state = 80;
                        parent._thehtml._htmltext2(_prevsender, _prevtext, _prevposition, _prevdatetime.time, false, false, false);
                        continue;

                    case 79:
                        state = 80;
                        parent._thehtml._htmltext2(_prevsender, _prevtext, _prevposition, "", false, false, false);
                        continue;

                    case 80:
                        state = 81;
                        _numtexts++;
                        _prevtimechanged = false;
                        _prevtext = "";
                        continue;

                    case 81:
                        state = 84;
                        // A date line is written only when the date differs from the last one
                        // written.
                        if (!_adatetime.date.equals(_lastdate.date)) {
                            state = 83;
                        }
                        continue;

                    case 83:
                        state = 84;
                        _lastdate.date = _adatetime.date;
                        parent._thehtml._htmldateline(_adatetime.date, parent._thesettings.showDateLineAsBubble);
                        continue;

                    case 84:
                        state = 89;
                        // A time is shown only when it differs from the previous message's time,
                        // unless alwaysShowTime is set.
                        if (!_adatetime.time.equals(_lastdate.time)) {
                            state = 86;
                            continue;
                        }
                        state = 88;
                        continue;

                    case 86:
                        state = 89;
                        _lastdate.time = _adatetime.time;
                        _timechanged = true;
                        continue;

                    case 88:
                        state = 89;
                        _timechanged = false;
                        continue;

                    case 89:
                        state = 90;
                        _prevdatetime.date = _adatetime.date;
                        _prevdatetime.time = _adatetime.time;
                        // The character just before the colon is dropped and the rest trimmed. For
                        // "Ann : hello", _colon is 4, the sender is "Ann" and case 108 takes
                        // "hello" as the text.
                        _ssender = _s.substring(0, _colon - 1).trim();
                        _prevsender = _ssender;
                        continue;

                    case 90:
                        state = 93;
                        // The sender is added only when the list exists and does not hold that
                        // name yet, so each name appears once.
                        if (parent._kakaotalknames != null && parent._kakaotalknames.all != null
                                && !parent._kakaotalknames.all._contains(_ssender)) {
                            state = 92;
                        }
                        continue;

                    case 92:
                        state = 93;
                        parent._kakaotalknames.all._add(_ssender);
                        continue;

                    case 93:
                        state = 108;
                        if (!parent._leftalignall) {
                            state = 95;
                        }
                        continue;

                    case 95:
                        state = 96;
                        continue;

                    case 96:
                        // _side 0 is the left side and 2 the right. When rightName is set, only
                        // that sender goes right. When it is empty, every sender for which
                        // _isfriend is false goes right. With _leftalignall, _side is never
                        // assigned and stays 0.
                        state = 107;
                        if (!parent._kakaotalknames.rightName.equals("")
                                && !parent._kakaotalknames.rightName.equals(_ssender)) {
                            state = 98;
                            continue;
                        }
                        if (parent._isfriend(_ssender) && !parent._kakaotalknames.rightName.equals(_ssender)) {
                            state = 100;
                            continue;
                        }
                        state = 102;
                        continue;

                    case 98:
                        state = 107;
                        _side = 0;
                        continue;

                    case 100:
                        state = 107;
                        _side = 0;
                        continue;

                    case 102:
                        // the sender is the user: right-aligned
                        state = 103;
                        _side = 2;
                        parent._thehtml._thearchivedata.rightName = _ssender;
                        continue;

                    case 103:
                        state = 106;
                        // Only the right-side sender name is blanked. _prevsender was already set
                        // from the unblanked name in case 89.
                        if (!parent._thesettings.showYourName) {
                            state = 105;
                        }
                        continue;

                    case 105:
                        state = 106;
                        _ssender = "";
                        continue;

                    case 106:
                        state = 107;
                        continue;

                    case 107:
                        state = 108;
                        continue;

                    case 108:
                        state = 111;
                        _prevposition = _side;
                        _stext = _s.substring(_colon + 1).trim();
                        continue;

                    case 110:
                        state = 111;
                        _stext = _s;
                        continue;

                    case 111:
                        state = 165;
                        if (!_stext.equals("")) {
                            state = 113;
                            continue;
                        }
                        state = 164;
                        continue;

                    case 113:
                        state = 114;
                        _s = "";
                        _imageext = "";
                        _lfiles = new List();
                        _lfiles = parent._getfileskakaois(_stext, _internaldestfolder);
                        continue;

                    case 114:
                        state = 162;
                        if (_lfiles.getSize() > 0) {
                            state = 116;
                            continue;
                        }
                        state = 140;
                        continue;

                    case 116:
                        state = 117;
                        _afile = "";
                        continue;

                    case 117:
                        state = 138;
                        step161 = 1;
                        limit161 = _lfiles.getSize() - 1;
                        _i = 0;
                        state = 201;
                        continue;

                    case 119:
                        state = 120;
                        _afile = BA.ObjectToString(_lfiles.Get(_i));
                        // Every attachment adds its size and a file count toward the page limits
                        // checked in case 174.
                        _totalsize = _totalsize + File.Size(_internaldestfolder, _afile);
                        _numfiles++;
                        _imageext = parent._getext(_afile);
                        _mimetype = cc._lookupmime(ba, _imageext);
                        continue;

                    case 120:
                        state = 137;
                        // Media and non-media files both raise _cntmedia, so the lite media limit
                        // counts every attachment. Non-media files are embedded as unknown types.
                        if (cc._ismedia(ba, _mimetype)) {
                            state = 122;
                            continue;
                        }
                        state = 130;
                        continue;

                    case 122:
                        state = 123;
                        _cntmedia++;
                        continue;

                    case 123:
                        state = 128;
                        if (!_timechanged && !parent._thesettings.alwaysShowTime) {
                            state = 127;
                            continue;
                        }
                        state = 125;
                        continue;

                    case 125:
                        state = 128;
                        parent._thehtml._htmlmedia("", _afile, File.Size(_internaldestfolder, _afile), _side, _timefound ? _adatetime.time : _prevdatetime.time, _mimetype);
                        continue;

                    case 127:
                        state = 128;
                        parent._thehtml._htmlmedia("", _afile, File.Size(_internaldestfolder, _afile), _side, "", _mimetype);
                        continue;

                    case 128:
                        state = 137;
                        _afile = "";
                        _s = "";
                        continue;

                    case 130:
                        state = 131;
                        _cntmedia++;
                        continue;

                    case 131:
                        state = 136;
                        if (!_timechanged && !parent._thesettings.alwaysShowTime) {
                            state = 135;
                            continue;
                        }
                        state = 133;
                        continue;

                    case 133:
                        state = 136;
                        parent._thehtml._htmlembedunknown("", _afile, File.Size(_internaldestfolder, _afile), _afile, _side,
                                _timefound ? _adatetime.time : _prevdatetime.time, _mimetype);
                        continue;

                    case 135:
                        state = 136;
                        parent._thehtml._htmlembedunknown("", _afile, File.Size(_internaldestfolder, _afile), _afile, _side, "",
                                _mimetype);
                        continue;

                    case 136:
                        state = 137;
                        _afile = "";
                        _s = "";
                        continue;

                    case 137:
                        state = 202;
                        continue;

                    case 138:
                        state = 162;
                        continue;

                    case 140:
                        state = 141;
                        _cntmessages++;
                        _msg = parent._parsekakaotalkemojis(parent._thehtml._escapehtmltextchars(_stext));
                        _singleemoji = false;
                        continue;

                    case 141:
                        // a message made of one emoji entity only
                        state = 161;
                        // The escaped text is a lone entity, such as "&#x1F600;" at 9 characters.
                        // Two entities already exceed 11 characters. Such a message is written at
                        // once as its own bubble instead of being buffered.
                        if (_msg.startsWith("&#x") && _msg.endsWith(";") && _msg.length() < 12) {
                            state = 143;
                            continue;
                        }
                        state = 151;
                        continue;

                    case 143:
                        state = 144;
                        _singleemoji = true;
                        continue;

                    case 144:
                        state = 149;
                        if (!_timechanged && !parent._thesettings.alwaysShowTime) {
                            state = 148;
                            continue;
                        }
                        state = 146;
                        continue;

                    case 146:
                        state = 149;
                        parent._thehtml._htmltext2(_ssender, _msg, _side, _lastdate.time, false, _singleemoji, false);
                        continue;

                    case 148:
                        state = 149;
                        parent._thehtml._htmltext2(_ssender, _msg, _side, "", false, _singleemoji, false);
                        continue;

                    case 149:
                        state = 161;
                        _numtexts++;
                        continue;

                    case 151:
                        state = 152;
                        continue;

                    case 152:
                        state = 157;
                        if (_prevtext.equals("")) {
                            state = 154;
                            continue;
                        }
                        state = 156;
                        continue;

                    case 154:
                        // Plain text is not written line by line. Consecutive lines are joined
                        // with "\n" into one bubble, which is written when the next dated line
                        // arrives or after the loop.
                        state = 157;
                        _prevtext = _msg;
                        continue;

                    case 156:
                        state = 157;
                        _prevtext = _prevtext + "\n" + _msg;
                        continue;

                    case 157:
                        state = 160;
                        // Once any line of a buffered block had a new time, the flag stays true
                        // until the block is written. The whole block then shows
                        // _prevdatetime.time.
                        if (!_prevtimechanged) {
                            state = 159;
                        }
                        continue;

                    case 159:
                        state = 160;
                        _prevtimechanged = _timechanged;
                        continue;

                    case 160:
                        state = 161;
                        continue;

                    case 161:
                        state = 162;
                        continue;

                    case 162:
                        state = 165;
                        continue;

                    case 164:
                        state = 165;
                        _s = "";
                        continue;

                    case 165:
                        state = 166;
                        continue;

                    case 166:
                        state = 167;
                        // Empty lines are checked here too. The line that passes a limit has
                        // already been written. With _litemessages at 20, the loop stops after
                        // the 21st text message.
                        _limitsreached = _cntmessages > parent._litemessages || _cntmedia > parent._litemedia;
                        continue;

                    case 167:
                        state = 170;
                        if (_limitsreached) {
                            state = 169;
                        }
                        continue;

                    case 169:
                        state = 170;
                        // The loop ends without reading another line. Buffered text, the banner
                        // and the final page flush still follow.
                        state = 179;
                        continue;

                    case 170:
                        state = 171;
                        _s = parent._readaline(parent._tr);
                        continue;

                    case 171:
                        state = 178;
                        if (parent._thesettings.limitHTML && _s != null) {
                            state = 173;
                        }
                        continue;

                    case 173:
                        state = 174;
                        continue;

                    case 174:
                        // start a new page once a size, media or text limit is reached
                        state = 177;
                        // A new page starts when any one counter reaches its setting. With HTMLMb
                        // at 5, that is 5,242,880 bytes of attachments on one page. The counters
                        // restart for the next page. No split happens after the last line, since
                        // _s is null then.
                        if (parent._thesettings.HTMLMb * 1024 * 1024 > _totalsize
                                && parent._thesettings.NumMedia > _numfiles
                                && parent._thesettings.numTexts > _numtexts) {
                            continue;
                        }
                        state = 176;
                        continue;

                    case 176:
                        state = 177;
                        parent._thehtml._flushpage(false);
                        _totalsize = 0L;
                        _numfiles = 0;
                        _numtexts = 0;
                        continue;

                    case 177:
                        state = 178;
                        continue;

                    case 178:
                        state = 56;
                        continue;

                    case 179:
                        state = 188;
                        if (!_prevtext.equals("")) {
                            state = 181;
                        }
                        continue;

                    case 181:
                        state = 182;
                        continue;

                    case 182:
                        state = 187;
                        if (!_prevtimechanged && !parent._thesettings.alwaysShowTime) {
                            state = 186;
                            continue;
                        }
                        state = 184;
                        continue;

                    case 184:
                        state = 187;
                        parent._thehtml._htmltext2(_prevsender, _prevtext, _prevposition, _prevdatetime.time, false, false, false);
                        continue;

                    case 186:
                        state = 187;
                        parent._thehtml._htmltext2(_prevsender, _prevtext, _prevposition, "", false, false, false);
                        continue;

                    case 187:
                        state = 188;
                        continue;

                    case 188:
                        state = 193;
                        if (_limitsreached) {
                            state = 190;
                            continue;
                        }
                        state = 192;
                        continue;

                    case 190:
                        state = 193;
                        parent._thehtml._htmlbanner(parent._amultilingual._getstring("lite_limits_reached")
                                .replace("%1", parent._appname).replace("%2", parent._getupgradeurl()));
                        parent._thehtml._htmlbannerclickable(parent._amultilingual._getstring("tap_to_upgrade"),
                                parent._getupgradeurl());
                        continue;

                    case 192:
                        state = 193;
                        parent._thehtml._htmlbanner(parent._amultilingual._getstring("lite_advert")
                                .replace("%1", parent._appname).replace("%2", parent._getupgradeurl()));
                        parent._thehtml._htmlbannerclickable(parent._amultilingual._getstring("tap_to_upgrade"),
                                parent._getupgradeurl());
                        continue;

                    case 193:
                        state = 194;
                        // The last page is flushed with true, unlike the page splits in case 176.
                        parent._thehtml._flushpage(true);
                        parent._tr.Close();
                        parent._hideprogress();
                        continue;

                    case 194:
                        state = 197;
                        // Only a user stop marks the output as partial. Stopping at the lite
                        // limits does not. The marker makes the next run ask whether to view or
                        // regenerate.
                        if (parent._dostop) {
                            state = 196;
                        }
                        continue;

                    case 196:
                        // mark the document as partial
                        state = 197;
                        _twtest = new File.TextWriterWrapper();
                        _twtest.Initialize(File.OpenOutput(_internaldestfolder, "partial", false).getObject());
                        _twtest.WriteLine("Partial");
                        _twtest.Close();
                        continue;

                    case 197:
                        state = -1;
                        // The caller receives the output name without ".html". The other exits
                        // return "0" for a cancelled run or an existing document shown, and "2"
                        // for a failed line count.
                        Common.ReturnFromResumableSub(this, _outputfilename);
                        break;

                    case 198:
                        state = 26;
                        // result[0] holds the dialog response code from msgbox_result.
                        _result = (Integer) result[0];
                        continue;

                    case 199:
                        state = 52;
                        parent._deletearchive(_internaldestfolder, commoncode._gettopfolder(ba, _internaldestfolder));
                        continue;

                    case 200:
                        state = 62;
                        // This runs after every progress sleep, so storage is checked once per 10
                        // lines.
                        parent._checkstorage();
                        continue;

                    case 201:
                        state = 138;
                        // This is an ascending loop from 0 to the last list index. The list is
                        // non-empty here.
                        if (step161 > 0 && _i <= limit161 || step161 < 0 && _i >= limit161) {
                            state = 119;
                        }
                        continue;

                    case 202:
                        state = 201;
                        _i = _i + 0 + step161;
                        continue;

                    default:
                        continue;
                }
                return;
            }
        }
    }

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
// This "@" search starts at _p, past the marker.
_p1 = _usefulfle.indexOf("@",_p);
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
// A later export of the same chat has the same filename (and .chat): it takes the old record's place.
if (parent._findchatbyfilename(_achatis.filename) == -1) parent._main._chats.Add((Object)(_achatis));
else parent._main._chats.Set(parent._findchatbyfilename(_achatis.filename),(Object)(_achatis));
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
		String _entry = "";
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
_freespace = parent._commoncode._getfreeusablespace(ba,_entry);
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
_bestfolder = _entry;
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
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefolderroot,"wechat"),"")==anywheresoftware.b4a.keywords.Common.False) { 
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
if (_entry.endsWith(".chat")) { 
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
_chatlines = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_entry);
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_entry);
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
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_entry,_chatlines);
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
if (parent._status!=-2) parent._status = -1;
 if (true) break;

case 57:
this.state = 14;
if (folderIndex < folderCount) {
this.state = 9;
_entry = BA.ObjectToString(folderList.Get(folderIndex));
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
_entry = BA.ObjectToString(chatList.Get(chatIndex));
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

    public static class _systemsettings {
        public boolean IsInitialized;
        public int ShareSize;
        public int NumMedia;
        public int HTMLMb;
        public int numTexts;
        public boolean limitHTML;
        public boolean splitShare;
        public boolean alwaysShowTime;
        public boolean showYourName;
        public boolean firstTimeHelpShown;
        public boolean showDateLineAsBubble;
        public long firstUse;
        public boolean zipFiles;
        public int numFilesPerShare;
        public boolean mapKakaoEmojis;
        public boolean doMerging;

        /**
         * After Initialize every count is 0 and every flag is false. Saved values must be applied
         * afterwards, or they are overwritten.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.ShareSize = 0;
            this.NumMedia = 0;
            this.HTMLMb = 0;
            this.numTexts = 0;
            this.limitHTML = false;
            this.splitShare = false;
            this.alwaysShowTime = false;
            this.showYourName = false;
            this.firstTimeHelpShown = false;
            this.showDateLineAsBubble = false;
            this.firstUse = 0L;
            this.zipFiles = false;
            this.numFilesPerShare = 0;
            this.mapKakaoEmojis = false;
            this.doMerging = false;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
