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

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public html _thehtml = null;
    public _systemsettings _thesettings = null;
    /**
     * Checked once per line. Setting it stops generation after the current line and marks the
     * output as partial.
     */
    public boolean _dostop = false;
    public File.TextReaderWrapper _tr = null;
    public boolean _leftalignall = false;
    public String _browserfilename = "";
    public String _browserfiledir = "";
    public multilingual _amultilingual = null;
    public String _appname = "";
    public String _rootfolderkakaotalk = "";
    public _kakaotalknamestype _kakaotalknames = null;
    public String _currentchattitle = "";
    public boolean _busy = false;
    public String _thefolderroot = "";
    public int _archiveversion = 0;
    public int _litemessages = 0;
    public int _litemedia = 0;
    public cc _cc = null;
    public commoncode _commoncode = null;
    public b4xpages _b4xpages = null;

    /**
     * Holds a date and time parsed from the start of a line. loc is where the text after them
     * begins.
     */
    public static class _datetimeloc {
        public boolean IsInitialized;
        public String date;
        public String time;
        public int loc;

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
                        parent._thehtml._htmlmedia("", _afile, File.Size(_internaldestfolder, _afile), _side, _adatetime.time, _mimetype);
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
                                _adatetime.time, _mimetype);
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
                        // already been written. With _litemessages at 100, the loop stops after
                        // the 101st text message.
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
}
