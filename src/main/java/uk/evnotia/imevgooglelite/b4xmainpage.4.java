package uk.evnotia.imevgooglelite;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.example3.customlistview;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * This is like _chat, but path is a plain string. It is used for chats read from description
     * files in internal storage.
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
            this.path = "";
            this.filename = "";
            this.name = "";
            this.Storage = 0L;
            this.files = new b4xset();
            this.single = false;
            this.IM = 0;
            this.lang = "";
            this.country = "";
            this.shown = false;
            this.dateCreated = 0L;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    /**
     * This holds the same fields as _chatis, but path is an external file reference. It is used
     * for KakaoTalk chats outside internal storage.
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
            this.path = new externalstorage._externalfile();
            this.filename = "";
            this.name = "";
            this.Storage = 0L;
            this.files = new b4xset();
            this.single = false;
            this.IM = 0;
            this.lang = "";
            this.country = "";
            this.shown = false;
            this.dateCreated = 0L;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
    public boolean _useinternalstorage = false;
    public int _status = 0;
    public int _typekakaotalk = 0;
    public int _typewhatsapp = 0;
    public int _typewechat = 0;
    public String _chatsfoldername = "";
    public String _chatsfolderis = "";
    public String _whatsappfolderis = "";
    public b4xmainpage._systemsettings _thesettings = null;
    public String _browserfilename = "";
    public String _browserfiledir = "";
    public b4a.example3.customlistview _clv = null;
    public b4xdrawer _drawer = null;
    public uk.evnotia.imevgooglelite.multilingual _amultilingual = null;
    public clvswipe _swipe = null;
    public b4xset _friendnames = null;
    public b4xmainpage._kakaotalknamestype _kakaotalknames = null;
    public String _currentchattitle = "";
    public anywheresoftware.b4a.objects.IntentWrapper _oldintent = null;
    public boolean _busy = false;
    public anywheresoftware.b4a.objects.Timer _progressappear = null;
    public anywheresoftware.b4a.objects.Timer _progressdisappear = null;
    public int _whatsappcolour = 0;
    public int _kakaotalkcolour = 0;
    public int _wechatcolour = 0;
    public uk.evnotia.imevgooglelite.main _main = null;
    public uk.evnotia.imevgooglelite.commoncode _commoncode = null;
    public uk.evnotia.imevgooglelite.b4xpages _b4xpages = null;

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

    public Common.ResumableSubWrapper _htmlexists(String fileName, int mb) throws Exception {
        ResumableSub_htmlExists rsub = new ResumableSub_htmlExists(this, fileName, mb);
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
                // Colors.White
                colour = -1;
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
            _chatsfoldername = _chatsfolderis;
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
                            "firstuse", "zipfiles", "mapkakaoemojis", "domerging")) {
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
}
