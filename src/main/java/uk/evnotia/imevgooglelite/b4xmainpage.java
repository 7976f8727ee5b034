package uk.evnotia.imevgooglelite;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;
import b4a.example.getpathfromcontentresultasync;
import b4a.example3.customlistview;

import de.amberhome.locale.AHLocale;

import flm.b4a.archiver.ArchiverForB4A;

import java.lang.reflect.Method;
import java.util.HashMap;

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
     * Result of processing an incoming intent: the files, a count of ignored items, an unknown
     * extension and a debug string.
     */
    public static class _processintentreturn {
        public boolean IsInitialized;
        public String debugIndicator;
        public int ignored;
        public List theFiles;
        public String unknownExt;

        /**
         * Every field starts empty or zero, so callers can read them without null checks.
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
    public boolean _dostop = false;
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
    public Common.ResumableSubWrapper _archivefolder(String _srcfolder, String _destfolder, String _destfilename) throws Exception {
        ResumableSub_archiveFolder _rs = new ResumableSub_archiveFolder(this, _srcfolder, _destfolder, _destfilename);
        _rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), _rs);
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

    public void _msgbox_result(int _result) throws Exception {}

    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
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

    public Common.ResumableSubWrapper _checkandsetupwhatsapporwechatdelivery(String _s1, String _s2,
            _processintentreturn _result) throws Exception {
        ResumableSub_checkAndSetupWhatsAppOrWeChatDelivery _rs = new ResumableSub_checkAndSetupWhatsAppOrWeChatDelivery(this,
                _s1, _s2, _result);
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
}
