package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import b4a.example3.customlistview;

import de.amberhome.locale.AHLocale;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public html _thehtml = null;
    public int _status = 0;
    public _systemsettings _thesettings = null;
    public boolean _dostop = false;
    public String _browserfilename = "";
    public String _browserfiledir = "";
    public customlistview _clv = null;
    public _whatsappnamestype _whatsappnames = null;
    public _kakaotalknamestype _wechatnames = null;
    public AHLocale _thelocale = null;
    public boolean _busy = false;
    public main _main = null;
    public b4xpages _b4xpages = null;

    /**
     * One imported chat. Initialize gives every field an empty or zero default and a fresh file
     * set, so callers can read fields without null checks.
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
            Storage = 0;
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
}
