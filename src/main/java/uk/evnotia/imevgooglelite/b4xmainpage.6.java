package uk.evnotia.imevgooglelite;
import android.view.View;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import b4a.example3.customlistview;

import de.amberhome.locale.AHLocale;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public boolean _useinternalstorage = false;
    public int _status = 0;
    public externalstorage._externalfile _chatsfolder = null;
    public externalstorage _storage = null;
    public int _typekakaotalk = 0;
    public int _typewhatsapp = 0;
    public int _typewechat = 0;
    public String _kakaotalkdelfolder = "";
    public String _chatsfolderis = "";
    public customlistview _clv = null;
    public multilingual _amultilingual = null;
    public LabelWrapper _lblnochatsmessage = null;
    public clvswipe _swipe = null;
    public LabelWrapper _lblmsg = null;
    public PanelWrapper _panelprogress = null;
    public PanelWrapper _panelbackground = null;
    public Timer _timerstart = null;
    public int _lastprogressval = 0;
    public Regex.MatcherWrapper _matches = null;
    public ProgressBarWrapper _progressbar1 = null;
    public boolean _busy = false;
    public Timer _progressappear = null;
    public boolean _receivednewchat = false;
    public main _main = null;
    public commoncode _commoncode = null;

    /**
     * loc is a position in the input after the time, where the rest of the line starts.
     */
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

    /**
     * Same fields as _chat, except the location is a plain path string.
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
            final int _i = _findclvpanelnum(BA.ObjectToString(ChatPanel.getTag()));
            // Records of type "chat" are always parsed as KakaoTalk. Other records here go only to
            // WhatsApp or WeChat.
            if ((_chattype(_tempchat)).equals("chat")) {
                _parseandgeneratekakao((_chat)(_tempchat),_i,ReparseNew);
            }
            else {
                final _chatis _tempchatis = (_chatis)(_tempchat);
                switch (BA.switchObjectToInt(_tempchatis.IM,_typewhatsapp,_typewechat)) {
                case 0:
                    _parseandgeneratewhatsappis(_tempchatis,_i,ReparseNew);
                    break;
                case 1:
                    _parseandgeneratewechatis(_tempchatis,_i,ReparseNew);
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
_iv = (ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView)((ImageView)(clvitem.Panel.GetView((int) (0)).GetView((int) (0)).getObject())));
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
_found = !((_ts).equals(" ") && (_ts).equals(".") && (_ts).equals(",") && (_ts).equals("-"));
_dt.loc = (int) (_dt.loc+1);
 }
;
_dt.loc = (int) (_dt.loc+1);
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
}
