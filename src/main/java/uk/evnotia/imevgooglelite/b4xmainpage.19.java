package uk.evnotia.imevgooglelite;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public html _thehtml = null;
    public int _status = 0;
    public _systemsettings _thesettings = null;
    public boolean _dostop = false;
    public File.TextReaderWrapper _tr = null;
    public int _notextsperpage = 0;
    public String _browserfilename = "";
    public String _browserfiledir = "";
    public multilingual _amultilingual = null;
    public String _appname = "";
    public _whatsappnamestype _whatsappnames = null;
    public Regex.MatcherWrapper _matches = null;
    public boolean _busy = false;
    public String _thefolderroot = "";
    public int _archiveversion = 0;
    public int _litemessages = 0;
    public int _litemedia = 0;
    public cc _cc = null;
    public commoncode _commoncode = null;
    public b4xpages _b4xpages = null;

    public static class _datetimeloc {
        public boolean IsInitialized;
        public String date;
        public int loc;
        public String time;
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

    public static class ResumableSub_generateHTMLWhatsApp extends BA.ResumableSub {
        BA.IterableList group296;
        int groupLen296;
        int index296;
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
                        // -1 is the positive answer, -3 the cancel answer
                        if (_result == -1) {
                            state = 6;
                            continue;
                        }
                        if (_result == -3) {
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

    public static class ResumableSub_generateHTMLWeChat extends BA.ResumableSub {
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
    }
}
