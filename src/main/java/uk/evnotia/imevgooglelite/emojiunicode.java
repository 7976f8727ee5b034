/*
 * Loads emoji name-to-code tables from asset files and a user file into maps, answers lookups
 * against them, and searches emojipedia.org or emojis.wiki for names it does not know. Startup is
 * a chain: _initialize starts _loadmine, which ends by starting _loademojis, which ends by
 * starting _loadwechatemojis, which sets _ready. Names queued with _addtolookuplist are handled
 * one at a time by _processlist through _lookupemojiinternet, which waits for _ready, checks
 * _mine, searches emojipedia and records the result in _mine. The _busy flag keeps lookups from
 * overlapping, and _savemine writes _mine and the pending queue back to internal storage.
 */
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance holds the maps and flags that all lookups share; the loaders and lookups run as
 * static nested resumable-sub classes that reach this state through their parent field.
 */
public class emojiunicode extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so it is shared by every instance; the first innerInitialize fills it and later
 * instances reuse it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Keys are lowercased names with spaces and hyphens removed; values are the code field from
 * emoji.csv.
 */
public Map _emojiuni = null;
/**
 * Each name from wechatlst.txt is stored twice: as written and with spaces removed.
 */
public Map _wechatemojis = null;
/**
 * The user's own name-to-code map; a value starting with '[' records a failed or errored search
 * rather than a code.
 */
public Map _mine = null;
/**
 * Becomes true only at the end of the loader chain; _lookupemojiinternet will not read _mine until
 * then.
 */
public boolean _ready = false;
/**
 * True while an internet lookup runs; a second _lookupemojiinternet call during that time returns
 * "[busy]" at once.
 */
public boolean _busy = false;
/**
 * Pending names for internet lookup; the head at index 0 is removed only after its lookup
 * completes.
 */
public List _lookuplist = null;
/**
 * When true, _processlist stops before starting the next queued name.
 */
public boolean _requeststop = false;
/**
 * Prevents _addtolookuplist from starting a second _processlist while one is already draining the
 * queue.
 */
public boolean _processinglist = false;
/**
 * Together with _mcallback, names the sub "<callback>_done" that _processlist calls on this object
 * when the queue is empty.
 */
public Object _mcaller = null;
public String _mcallback = "";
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
     * Must run before any field is used: it creates the BA once per instance and then runs
     * _class_globals, which replaces every field with a fresh empty value. In shell mode that sub
     * is invoked by reflection; otherwise it is raised as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.emojiunicode");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", emojiunicode.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

/**
 * The name is only queued here; if a _processlist is already running, its loop picks the new entry
 * up because it re-checks the list size after each item.
 */
public String  _addtolookuplist(String _item) throws Exception{
__c.LogImpl("30212097","addtolookup: "+_item,0);
_lookuplist.Add((Object)(_item));
if (_processinglist==__c.False) { 
_processlist();};
return "";
}
/**
 * The key is stored exactly as given, whereas _findmyemoji lowercases its argument, so only
 * lowercase keys can be reached through _findmyemoji; _lookupemoji uses the exact key.
 */
public String  _addtomyemoji(String _key,String _unicode) throws Exception{
_mine.Put((Object)(_key),(Object)(_unicode));
return "";
}
/**
 * Called from innerInitialize; the maps and list created here still receive Initialize later from
 * _initialize or the loaders.
 */
public String  _class_globals() throws Exception{
_emojiuni = new Map();
_wechatemojis = new Map();
_mine = new Map();
_ready = false;
_busy = false;
_lookuplist = new List();
_requeststop = false;
_processinglist = false;
_mcaller = new Object();
_mcallback = "";
return "";
}
/**
 * The query is lowercased but spaces and hyphens are not removed, while the loader strips them
 * from stored keys, so callers must pass names in the stripped form, for example "thumbsup" rather
 * than "thumbs up".
 */
public String  _findemoji(String _text) throws Exception{
String _result = "";
// A missing key turns into the string "null" here, which the next check maps to "".
_result = BA.ObjectToString(_emojiuni.Get((Object)(_text.toLowerCase())));
if (_result.equals("null")) { 
_result = "";};
return _result;
}
public String  _findmyemoji(String _name) throws Exception{
String _result = "";
_result = BA.ObjectToString(_mine.Get((Object)(_name.toLowerCase())));
if (_result.equals("null")) { 
_result = "";};
return _result;
}
public String  _findwechatemoji(String _text) throws Exception{
String _result = "";
_result = BA.ObjectToString(_wechatemojis.Get((Object)(_text.toLowerCase())));
if (_result.equals("null")) { 
_result = "";};
return _result;
}
/**
 * Finds the first _left at or after _ipos and the first _right after it. For buf "a[bc]d", ipos 0,
 * "[" and "]": ps=1, pe=4, text "bc", start 2. If either delimiter is missing, start stays -1 and
 * text is not set here.
 */
public commoncode._bracketed  _getbracketed(String _buf,int _ipos,String _left,String _right) throws Exception{
commoncode._bracketed _ret = null;
int _ps = 0;
int _pe = 0;
_ret = new commoncode._bracketed();
_ret.Initialize();
_ret.start = (int) (-1);
_ps = _buf.indexOf(_left,_ipos);
if (_ps!=-1) { 
_pe = _buf.indexOf(_right,(int) (_ps+1));
if (_pe!=-1) { 
_ret.text = _buf.substring((int) (_ps+1),_pe);
_ps = (int) (_ps+1);
_ret.start = _ps;
 };
 };
return _ret;
}
/**
 * Starts the download at once and returns a wrapper that callers Wait For as "complete"; the
 * eventual result is the page body, or "" when the job failed.
 */
public Common.ResumableSubWrapper _getpage(String _url) throws Exception{
ResumableSub_getPage rsub = new ResumableSub_getPage(this,_url);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Each case is one step of the coroutine; returning from resume suspends it until the awaited
 * event or sleep resumes it at the stored state.
 */
public static class ResumableSub_getPage extends BA.ResumableSub {
public ResumableSub_getPage(emojiunicode parent,String _url) {
this.parent = parent;
this._url = _url;
}
emojiunicode parent;
String _url;
httpjob _ajob = null;
String _resulthtml = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_ajob = new httpjob();
_resulthtml = "";
_ajob._initialize(ba,"",parent);
_ajob._download(_url);
// Suspends until this job raises jobdone; the resumed call then receives the finished job as
// result[0].
parent.__c.WaitFor("jobdone", ba, this, _ajob);
this.state = 7;
return;

case 7:
this.state = 1;
_ajob = (httpjob) result[0];
break;

case 1:
this.state = 6;
// The job is released on both branches, after its body has been copied out on success.
if (_ajob._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_resulthtml = _ajob._getstring();
_ajob._release();
parent.__c.ReturnFromResumableSub(this,_resulthtml);
return;

case 5:
this.state = 6;
_ajob._release();
parent.__c.ReturnFromResumableSub(this,"");
return;

case 6:
this.state = -1;
break;

        }
    }
}
}
/**
 * Order matters: innerInitialize resets all fields first, and only then are the caller and
 * callback stored and the loader chain started. Because the loaders can yield with Sleep, this
 * call may return before _ready becomes true.
 */
public String  _initialize(BA _ba,Object _caller,String _callback) throws Exception{
innerInitialize(_ba);
_ready = __c.False;
_mcallback = _callback;
_mcaller = _caller;
_lookuplist.Initialize();
_mine.Initialize();
_loadmine();
return "";
}
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Runs the emoji.csv loader as a resumable sub; when its loop ends it starts _loadwechatemojis.
 */
public void  _loademojis() throws Exception{
ResumableSub_loadEmojis rsub = new ResumableSub_loadEmojis(this);
rsub.resume(ba, null);
}
public static class ResumableSub_loadEmojis extends BA.ResumableSub {
public ResumableSub_loadEmojis(emojiunicode parent) {
this.parent = parent;
}
emojiunicode parent;
List _all = null;
int _cnt = 0;
int _p = 0;
String[] _parts = null;
String _entry = "";
BA.IterableList group3;
int index3;
int groupLen3;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_all = new List();
// Each line is read as "code,name"; the code comes first and the name second.
_all = parent.__c.File.ReadList(parent.__c.File.getDirAssets(),"emoji.csv");
_cnt = (int) (0);
parent._emojiuni.Initialize();
_p = (int) (0);
break;

case 1:
this.state = 20;
group3 = _all;
index3 = 0;
groupLen3 = group3.getSize();
this.state = 21;
break;

case 3:
this.state = 4;
break;

case 4:
// lines starting with '#' are comments
this.state = 19;
if (_entry.startsWith("#")==parent.__c.False) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
// Only lines that split into exactly two fields are used, so a name that itself contains a comma
// is skipped.
_parts = parent.__c.Regex.Split(",",_entry);
break;

case 7:
this.state = 18;
if (_parts.length==2) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
// The code field is cut at its first '.', so "abc.def" becomes "abc"; a field without a dot is
// kept whole.
_p = _parts[(int) (0)].indexOf(".");
break;

case 10:
this.state = 13;
if (_p!=-1) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_parts[(int) (0)] = _parts[(int) (0)].substring((int) (0),_p);
break;

case 13:
this.state = 14;
// The key is normalised, so "Thumbs-Up Sign" becomes "thumbsupsign"; a later line with the same
// normalised name overwrites the earlier code.
parent._emojiuni.Put((Object)(_parts[(int) (1)].toLowerCase().replace(" ","").replace("-","")),(Object)(_parts[(int) (0)]));
_cnt = (int) (_cnt+1);
break;

case 14:
// yield every 20 entries
this.state = 17;
// The counter counts stored entries; Sleep(0) after every 20 lets other queued messages run so a
// long file does not block the thread.
if (_cnt==20) { 
this.state = 16;
}
break;

case 16:
this.state = 17;
_cnt = (int) (0);
parent.__c.Sleep(ba,this,(int) (0));
this.state = 23;
return;

case 23:
this.state = 17;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
break;

case 20:
this.state = -1;
parent._loadwechatemojis();
break;

case 21:
this.state = 20;
if (index3 < groupLen3) {
this.state = 3;
_entry = BA.ObjectToString(group3.Get(index3));
}
break;

case 22:
this.state = 21;
index3++;
break;

            }
        }
}
}
/**
 * First stage of the loader chain: builds _mine from the asset and internal files, restores the
 * pending lookup list and then starts _loademojis.
 */
public void  _loadmine() throws Exception{
ResumableSub_loadMine rsub = new ResumableSub_loadMine(this);
rsub.resume(ba, null);
}
public static class ResumableSub_loadMine extends BA.ResumableSub {
public ResumableSub_loadMine(emojiunicode parent) {
this.parent = parent;
}
emojiunicode parent;
int _numunknown = 0;
List _all = null;
int _cnt = 0;
String[] _parts = null;
String _entry = "";
BA.IterableList group13;
int index13;
int groupLen13;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_numunknown = (int) (0);
parent._mine.Initialize();
_all = new List();
_all.Initialize();
break;

case 1:
this.state = 4;
// The asset file is read first and the internal file is appended after it, so for a key that
// appears in both, the later internal entry wins when both are put into _mine.
if (parent.__c.File.Exists(parent.__c.File.getDirAssets(),"myemojis.txt")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_all = parent.__c.File.ReadList(parent.__c.File.getDirAssets(),"myemojis.txt");
break;

case 4:
this.state = 7;
if (parent.__c.File.Exists(parent.__c.File.getDirInternal(),"myemojis.txt")) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_all.AddAll(parent.__c.File.ReadList(parent.__c.File.getDirInternal(),"myemojis.txt"));
break;

case 7:
this.state = 26;
if (_all.getSize()>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_cnt = (int) (0);
break;

case 10:
this.state = 25;
group13 = _all;
index13 = 0;
groupLen13 = group13.getSize();
this.state = 30;
break;

case 12:
this.state = 13;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
// Lines are "key=value"; a line with no '=' or with more than one '=' gives a part count other
// than two and is skipped.
_parts = parent.__c.Regex.Split("=",_entry);
break;

case 13:
this.state = 24;
if (_parts.length==2) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
// Keys beginning with '[' are counted but still stored like any other entry.
if (_parts[(int) (0)].startsWith("[")) { 
this.state = 18;
}
break;

case 18:
this.state = 19;
_numunknown = (int) (_numunknown+1);
break;

case 19:
this.state = 20;
// Keys are stored exactly as read, without lowercasing; _savemine writes them back in the same
// "key=value" form.
parent._mine.Put((Object)(_parts[(int) (0)]),(Object)(_parts[(int) (1)]));
_cnt = (int) (_cnt+1);
break;

case 20:
// yield every 20 entries
this.state = 23;
if (_cnt==20) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_cnt = (int) (0);
parent.__c.Sleep(ba,this,(int) (0));
this.state = 32;
return;

case 32:
this.state = 23;
break;

case 23:
this.state = 24;
break;

case 24:
this.state = 31;
break;

case 25:
this.state = 26;
break;

case 26:
this.state = 29;
if (parent.__c.File.Exists(parent.__c.File.getDirInternal(),"lookuplist.txt")) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
// Replaces the queue created during initialisation with the saved one; within this class,
// processing starts only from _addtolookuplist, so restored names wait until the next call to it.
parent._lookuplist = parent.__c.File.ReadList(parent.__c.File.getDirInternal(),"lookuplist.txt");
break;

case 29:
this.state = -1;
parent._loademojis();
break;

case 30:
this.state = 25;
if (index13 < groupLen13) {
this.state = 12;
_entry = BA.ObjectToString(group13.Get(index13));
}
break;

case 31:
this.state = 30;
index13++;
break;

            }
        }
}
}
/**
 * Last stage of the loader chain; it reads wechatlst.txt and then marks the object ready.
 */
public void  _loadwechatemojis() throws Exception{
ResumableSub_loadWeChatEmojis rsub = new ResumableSub_loadWeChatEmojis(this);
rsub.resume(ba, null);
}
public static class ResumableSub_loadWeChatEmojis extends BA.ResumableSub {
public ResumableSub_loadWeChatEmojis(emojiunicode parent) {
this.parent = parent;
}
emojiunicode parent;
List _all = null;
int _cnt = 0;
String _entry = "";
String[] _parts = null;
BA.IterableList group6;
int index6;
int groupLen6;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_all = new List();
_all = parent.__c.File.ReadList(parent.__c.File.getDirAssets(),"wechatlst.txt");
_cnt = (int) (0);
parent._wechatemojis.Initialize();
break;

case 1:
this.state = 12;
group6 = _all;
index6 = 0;
groupLen6 = group6.getSize();
this.state = 13;
break;

case 3:
this.state = 4;
_parts = new String[(int) (0)];
java.util.Arrays.fill(_parts,"");
// Lines are "name=value"; only lines that split into exactly two parts are stored.
_parts = parent.__c.Regex.Split("=",_entry);
break;

case 4:
this.state = 11;
if (_parts.length==2) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
// Names are not lowercased here, while _findwechatemoji lowercases its query, so through that
// method only names written in lowercase can match.
parent._wechatemojis.Put((Object)(_parts[(int) (0)]),(Object)(_parts[(int) (1)]));
// also store the name without spaces
parent._wechatemojis.Put((Object)(_parts[(int) (0)].replace(" ","")),(Object)(_parts[(int) (1)]));
_cnt = (int) (_cnt+1);
break;

case 7:
// yield every 20 entries
this.state = 10;
if (_cnt==20) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_cnt = (int) (0);
parent.__c.Sleep(ba,this,(int) (0));
this.state = 15;
return;

case 15:
this.state = 10;
break;

case 10:
this.state = 11;
break;

case 11:
this.state = 14;
break;

case 12:
this.state = -1;
// This is the only place _ready becomes true. _lookupemojiinternet polls it every 100 ms before it reads
// _mine.
parent._ready = parent.__c.True;
break;

case 13:
this.state = 12;
if (index6 < groupLen6) {
this.state = 3;
_entry = BA.ObjectToString(group6.Get(index6));
}
break;

case 14:
this.state = 13;
index6++;
break;

            }
        }
}
}
/**
 * Uses the exact key with no case change, checks _mine before _wechatemojis and returns "" if
 * neither has it; a failure marker stored in _mine is returned as is.
 */
public String  _lookupemoji(String _text) throws Exception{
String _result = "";
_result = BA.ObjectToString(_mine.Get((Object)(_text)));
if (_result.equals("null")) { 
_result = BA.ObjectToString(_wechatemojis.Get((Object)(_text)));};
if (_result.equals("null")) { 
_result = "";};
return _result;
}
/**
 * Returns "[busy]" if a lookup is already running, "" for a name whose earlier search failed, the
 * cached value if _mine already has one, and otherwise the result of a new emojipedia search.
 */
public Common.ResumableSubWrapper _lookupemojiinternet(String _str) throws Exception{
ResumableSub_lookupEmojiInternet rsub = new ResumableSub_lookupEmojiInternet(this,_str);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_lookupEmojiInternet extends BA.ResumableSub {
public ResumableSub_lookupEmojiInternet(emojiunicode parent,String _str) {
this.parent = parent;
this._str = _str;
}
emojiunicode parent;
String _str;
String _unicode = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// The check and the set of _busy happen in consecutive states without a return between them, so no
// other coroutine on this thread can run between the two.
if (parent._busy) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.__c.ReturnFromResumableSub(this,"[busy]");
return;

case 4:
this.state = 5;
parent._busy = parent.__c.True;
break;

case 5:
// wait until the emoji lists are loaded
this.state = 8;
if (parent._ready==parent.__c.False) { 
this.state = 7;
}
break;

case 7:
this.state = 5;
parent.__c.Sleep(ba,this,100);
this.state = 25;
return;

case 25:
this.state = 5;
parent.__c.LogImpl("31064071","waiting",0);
break;

case 8:
this.state = 9;
// An exact-key read of _mine; a missing key gives "null", which means the name has not been
// searched before.
_unicode = BA.ObjectToString(parent._mine.Get((Object)(_str)));
break;

case 9:
this.state = 18;
if (!_unicode.equals("null")) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
break;

case 12:
// a value starting with '[' marks an earlier failed search
this.state = 17;
if (_unicode.startsWith("[")) { 
this.state = 14;
}else {
this.state = 16;
}
break;

case 14:
this.state = 17;
parent.__c.LogImpl("31064076","already searched and failed to find: "+_unicode,0);
parent._busy = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,"");
return;

case 16:
this.state = 17;
parent.__c.LogImpl("31064080","already found: "+_unicode,0);
parent._busy = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,_unicode);
return;

case 17:
this.state = 18;
break;

case 18:
this.state = 19;
parent.__c.LogImpl("31064085","ready",0);
// _lookupemojipedia gives a code on success, "" when nothing matched, or a bracketed error such as
// "[temporary]" or "[format error]".
parent.__c.WaitFor("complete", ba, this, parent._lookupemojipedia(_str));
this.state = 26;
return;

case 26:
this.state = 19;
_unicode = (String) result[0];
break;

case 19:
this.state = 24;
// Any non-empty result, bracketed errors included, is stored as the value; a later call then sees
// the leading '[' and returns "" without searching again.
if ((_unicode).equals("") == false) { 
this.state = 21;
}else {
this.state = 23;
}
break;

case 21:
this.state = 24;
parent._mine.Put((Object)(_str),(Object)(_unicode));
break;

case 23:
this.state = 24;
// The marker holds the current tick count, for example "[Failed:12345]", and its leading '[' is
// what the cache check looks for.
parent._mine.Put((Object)(_str),(Object)("[Failed:"+BA.NumberToString(parent.__c.DateTime.getNow())+"]"));
break;

case 24:
this.state = -1;
parent.__c.LogImpl("31064093","found: "+_unicode,0);
// Cleared on every exit path of this sub, so the next queued lookup can start.
parent._busy = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,_unicode);
return;

            }
        }
}
}
public void  _complete(String _res) throws Exception{
}
/**
 * Searches emojipedia, then opens each search result in turn until a result page that mentions the
 * query yields a code point, or an error stops the loop.
 */
public Common.ResumableSubWrapper _lookupemojipedia(String _str) throws Exception{
ResumableSub_lookupEmojipedia rsub = new ResumableSub_lookupEmojipedia(this,_str);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_lookupEmojipedia extends BA.ResumableSub {
public ResumableSub_lookupEmojipedia(emojiunicode parent,String _str) {
this.parent = parent;
this._str = _str;
}
emojiunicode parent;
String _str;
String _unicode = "";
String _err = "";
String _resulthtml = "";
int _p = 0;
int _pend = 0;
int _phref = 0;
int _phrefend = 0;
String _ref = "";
String _resulthtml2 = "";
int _pcodepoints = 0;
int _phref2 = 0;
int _uniend = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_unicode = "";
// empty indicates success
_err = "";
parent.__c.WaitFor("complete", ba, this, parent._getpage("https://emojipedia.org/search/?q="+_str));
this.state = 64;
return;

case 64:
this.state = 1;
_resulthtml = (String) result[0];
break;

case 1:
this.state = 4;
// An empty body means the download failed, so the search page is reported as "[temporary]".
if ((_resulthtml).equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._busy = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,"[temporary]");
return;

case 4:
this.state = 5;
// Results are read only between this list marker and the first "</ol>" found 20 characters after
// it; if either is missing, state 59 reports "[format error]".
_p = _resulthtml.indexOf("<ol class=\"search-results\">");
_pend = 0;
break;

case 5:
this.state = 8;
if (_p!=-1) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
_pend = _resulthtml.indexOf("</ol>",(int) (_p+20));
break;

case 8:
this.state = 60;
if (_p!=-1 && _pend!=-1) { 
this.state = 10;
}else {
this.state = 59;
}
break;

case 10:
this.state = 11;
break;

case 11:
// go through the search results until a code point is found
this.state = 57;
// The loop stops when a code is found, an error is set, no further "<li>" exists, or the position
// has passed the end of the result list.
if ((_unicode).equals("") && _p!=-1 && (_err).equals("") && _p<_pend) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
_phref = _resulthtml.indexOf("<a href=\"",_p);
_phrefend = 0;
_ref = "";
break;

case 14:
this.state = 56;
if (_phref!=-1) { 
this.state = 16;
}else {
this.state = 55;
}
break;

case 16:
this.state = 17;
// `<a href="` is nine characters, so +10 also skips the next one; for `<a href="/smile/"` the
// slice is "smile/", which is appended to the site root.
_phrefend = _resulthtml.indexOf("\"",(int) (_phref+10));
break;

case 17:
this.state = 53;
if (_phref!=-1 && _phrefend!=-1) { 
this.state = 19;
}else {
this.state = 52;
}
break;

case 19:
this.state = 20;
_ref = _resulthtml.substring((int) (_phref+10),_phrefend);
parent.__c.WaitFor("complete", ba, this, parent._getpage("https://emojipedia.org/"+_ref));
this.state = 65;
return;

case 65:
this.state = 20;
_resulthtml2 = (String) result[0];
break;

case 20:
this.state = 23;
// An empty result page sets "[temporary]", which ends the loop after this pass.
if ((_resulthtml2).equals("")) { 
this.state = 22;
}
break;

case 22:
this.state = 23;
_err = "[temporary]";
break;

case 23:
this.state = 50;
// A result page that does not contain the query, compared case-insensitively, is skipped without
// setting an error, and the loop moves on to the next result.
if (_resulthtml2.toLowerCase().indexOf(_str.toLowerCase())!=-1) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
// The code is the text after the first "U+" that follows the first link after the Codepoints
// heading, up to the next '<'; for "U+ABCD<" it is "ABCD". Any step not found sets "[format
// error]".
_pcodepoints = _resulthtml2.indexOf("<h2>Codepoints</h2>");
break;

case 26:
this.state = 49;
if (_pcodepoints!=-1) { 
this.state = 28;
}else {
this.state = 48;
}
break;

case 28:
this.state = 29;
_phref2 = _resulthtml2.indexOf("<a href=\"",_pcodepoints);
_uniend = 0;
break;

case 29:
this.state = 46;
if (_phref2!=-1) { 
this.state = 31;
}else {
this.state = 45;
}
break;

case 31:
this.state = 32;
_phref2 = _resulthtml2.indexOf("U+",(int) (_phref2+10));
break;

case 32:
this.state = 43;
if (_phref2!=-1) { 
this.state = 34;
}else {
this.state = 42;
}
break;

case 34:
this.state = 35;
_uniend = _resulthtml2.indexOf("<",_phref2);
break;

case 35:
this.state = 40;
if (_uniend!=-1) { 
this.state = 37;
}else {
this.state = 39;
}
break;

case 37:
this.state = 40;
_unicode = _resulthtml2.substring((int) (_phref2+2),_uniend);
break;

case 39:
this.state = 40;
_err = "[format error]";
break;

case 40:
this.state = 43;
break;

case 42:
this.state = 43;
_err = "[format error]";
break;

case 43:
this.state = 46;
break;

case 45:
this.state = 46;
_err = "[format error]";
break;

case 46:
this.state = 49;
break;

case 48:
this.state = 49;
_err = "[format error]";
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 53;
break;

case 52:
this.state = 53;
_err = "[format error]";
break;

case 53:
this.state = 56;
break;

case 55:
this.state = 56;
_err = "[format error]";
break;

case 56:
this.state = 11;
// The next result starts at the first "<li>" after the current link; when there is none, _p
// becomes -1 and the loop ends.
_p = _resulthtml.indexOf("<li>",_phref);
break;

case 57:
this.state = 60;
break;

case 59:
this.state = 60;
_err = "[format error]";
break;

case 60:
this.state = 63;
// A set error is returned in place of the code; the two cannot both be set, because the loop stops
// as soon as either one is.
if ((_err).equals("") == false) { 
this.state = 62;
}
break;

case 62:
this.state = 63;
parent._busy = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,_err);
return;

case 63:
this.state = -1;
parent._busy = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,_unicode);
return;

            }
        }
}
}
/**
 * Collects candidate links from the emojis.wiki search page, fetches each one, and takes the first
 * whose alternative-names cell contains the query; it returns the text of that page's hex code
 * points cell, or "" if no candidate matched.
 */
public Common.ResumableSubWrapper _lookupemojiswiki(String _str) throws Exception{
ResumableSub_lookupEmojisWiki rsub = new ResumableSub_lookupEmojisWiki(this,_str);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_lookupEmojisWiki extends BA.ResumableSub {
public ResumableSub_lookupEmojisWiki(emojiunicode parent,String _str) {
this.parent = parent;
this._str = _str;
}
emojiunicode parent;
String _str;
String _unicode = "";
String _resulthtml = "";
List _possibleemojis = null;
int _p = 0;
int _p1 = 0;
int _p2 = 0;
boolean _found = false;
int _pref = 0;
String _aref = "";
String _ref = "";
String _matchingref = "";
String _altnames = "";
String[] _altname = null;
String _n = "";
BA.IterableList group24;
int index24;
int groupLen24;
String[] group32;
int index32;
int groupLen32;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
parent.__c.WaitFor("complete", ba, this, parent._getpage("https://emojis.wiki/?s="+_str));
this.state = 81;
return;

case 81:
this.state = 1;
_resulthtml = (String) result[0];
break;

case 1:
this.state = 4;
if ((_resulthtml).equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._busy = parent.__c.False;
parent.__c.ReturnFromResumableSub(this,"[temporary]");
return;

case 4:
this.state = 5;
_possibleemojis = new List();
_p = _resulthtml.indexOf("custom-links");
_p = _resulthtml.indexOf("class=\"custom-links\">");
_p1 = 0;
_p2 = 0;
_found = parent.__c.False;
_pref = 0;
_aref = "";
_possibleemojis.Initialize();
break;

case 5:
this.state = 31;
if (_p!=-1) { 
this.state = 7;
}
break;

case 7:
this.state = 8;
// Pauses 100 ms before scanning back from each "custom-links" marker found on the search page.
parent.__c.Sleep(ba,this,100);
this.state = 82;
return;

case 82:
this.state = 8;
_p1 = _p;
break;

case 8:
// step back until the '<' that opens the link tag
this.state = 11;
// Walks backwards one character at a time until it passes the '<' that opens the tag; _p1 ends one
// position before that '<', and the href search starts from there.
if (_p1>0 && _found==parent.__c.False) { 
this.state = 10;
}
break;

case 10:
this.state = 8;
_found = _resulthtml.substring(_p1,(int) (_p1+1)).equals("<");
_p1 = (int) (_p1-1);
break;

case 11:
this.state = 30;
if (_found) { 
this.state = 13;
}
break;

case 13:
this.state = 14;
_p2 = _resulthtml.indexOf("href=",_p1);
break;

case 14:
this.state = 29;
if (_p2!=-1) { 
this.state = 16;
}else {
this.state = 28;
}
break;

case 16:
this.state = 17;
// +6 skips `href="` and the slice ends two characters before the class marker, so for `<a href="X"
// class=` the closing quote and the space are left out and the result is "X".
_aref = _resulthtml.substring((int) (_p2+6),(int) (_p-2));
break;

case 17:
this.state = 20;
if (_aref.endsWith("/")) { 
this.state = 19;
}
break;

case 19:
this.state = 20;
// A trailing '/' is removed, and a link left with no '/' at all stops the scan of the search page.
_aref = _aref.substring((int) (0),(int) (_aref.length()-1));
break;

case 20:
this.state = 21;
_pref = _aref.lastIndexOf("/");
break;

case 21:
this.state = 26;
if (_pref!=-1) { 
this.state = 23;
}else {
this.state = 25;
}
break;

case 23:
this.state = 26;
_possibleemojis.Add((Object)(_aref));
// The next marker is searched from 20 characters past the current one, and _found is reset so the
// backward walk runs again.
_p = _resulthtml.indexOf("class=\"custom-links\">",(int) (_p+20));
_found = parent.__c.False;
break;

case 25:
this.state = 26;
_p = (int) (-1);
break;

case 26:
this.state = 29;
break;

case 28:
this.state = 29;
_p = (int) (-1);
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 5;
break;

case 31:
this.state = 32;
_unicode = "";
_matchingref = "";
break;

case 32:
this.state = 62;
group24 = _possibleemojis;
index24 = 0;
groupLen24 = group24.getSize();
this.state = 83;
break;

case 34:
this.state = 35;
parent.__c.WaitFor("complete", ba, this, parent._getpage(_ref));
this.state = 85;
return;

case 85:
this.state = 35;
_resulthtml = (String) result[0];
break;

case 35:
this.state = 58;
if ((_resulthtml).equals("") == false) { 
this.state = 37;
}else {
this.state = 57;
}
break;

case 37:
this.state = 38;
_p = _resulthtml.indexOf("Another names,");
break;

case 38:
this.state = 55;
if (_p!=-1) { 
this.state = 40;
}
break;

case 40:
this.state = 41;
_p = _resulthtml.indexOf("<td>",_p);
break;

case 41:
this.state = 54;
if (_p!=-1) { 
this.state = 43;
}else {
this.state = 53;
}
break;

case 43:
this.state = 44;
_p1 = _resulthtml.indexOf("<td>",(int) (_p+1));
// The names cell runs from the first "<td>" after the "Another names," label to the next "<td>";
// it is lowercased and split on "<br/>". The query itself is matched with indexOf as passed in.
_altnames = _resulthtml.substring((int) (_p+4),_p1).toLowerCase();
_altname = new String[(int) (0)];
java.util.Arrays.fill(_altname,"");
_altname = parent.__c.Regex.Split("<br/>",_altnames);
break;

case 44:
this.state = 51;
group32 = _altname;
index32 = 0;
groupLen32 = group32.length;
this.state = 86;
break;

case 46:
this.state = 47;
break;

case 47:
this.state = 50;
if (_n.indexOf(_str)!=-1) { 
this.state = 49;
}
break;

case 49:
this.state = 50;
// Leaves the names loop at the first match; state 58 then sees _matchingref set and leaves the
// candidate loop too.
_matchingref = _ref;
this.state = 51;
break;

case 50:
this.state = 87;
break;

case 51:
this.state = 54;
break;

case 53:
this.state = 54;
// A page with the label but no following "<td>" ends the search of all candidates.
this.state = 62;
break;

case 54:
this.state = 55;
break;

case 55:
this.state = 58;
break;

case 57:
// temporary failure
this.state = 58;
// An empty page also ends the candidate loop, and no code is returned.
this.state = 62;
break;

case 58:
this.state = 61;
if ((_matchingref).equals("") == false) { 
this.state = 60;
}
break;

case 60:
this.state = 61;
this.state = 62;
break;

case 61:
this.state = 84;
break;

case 62:
this.state = 80;
if ((_matchingref).equals("") == false) { 
this.state = 64;
}
break;

case 64:
this.state = 65;
_pref = _matchingref.lastIndexOf("/");
break;

case 65:
this.state = 79;
if (_pref!=-1) { 
this.state = 67;
}
break;

case 67:
this.state = 68;
_matchingref = _matchingref.substring((int) (_pref+1));
// The code points are read from the matching candidate's page, which is still held in _resulthtml:
// the text between the first "<td>" after the label and the next "</td>".
_p = _resulthtml.indexOf("Hex Code Points<");
break;

case 68:
this.state = 71;
if (_p!=-1) { 
this.state = 70;
}
break;

case 70:
this.state = 71;
_p = _resulthtml.indexOf("<td>",_p);
break;

case 71:
this.state = 78;
if (_p!=-1) { 
this.state = 73;
}
break;

case 73:
this.state = 74;
_p1 = _resulthtml.indexOf("</td>",_p);
break;

case 74:
this.state = 77;
if (_p1!=-1) { 
this.state = 76;
}
break;

case 76:
this.state = 77;
_unicode = _resulthtml.substring((int) (_p+4),_p1);
break;

case 77:
this.state = 78;
break;

case 78:
this.state = 79;
break;

case 79:
this.state = 80;
break;

case 80:
this.state = -1;
parent.__c.ReturnFromResumableSub(this,_unicode);
return;

case 83:
this.state = 62;
if (index24 < groupLen24) {
this.state = 34;
_ref = BA.ObjectToString(group24.Get(index24));
}
break;

case 84:
this.state = 83;
index24++;
break;

case 86:
this.state = 51;
if (index32 < groupLen32) {
this.state = 46;
_n = group32[index32];
}
break;

case 87:
this.state = 86;
index32++;
break;

            }
        }
}
}
/**
 * Drains _lookuplist one name at a time and calls the caller's "_done" sub when it finishes.
 */
public void  _processlist() throws Exception{
ResumableSub_processList rsub = new ResumableSub_processList(this);
rsub.resume(ba, null);
}
public static class ResumableSub_processList extends BA.ResumableSub {
public ResumableSub_processList(emojiunicode parent) {
this.parent = parent;
}
emojiunicode parent;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 11;
// Re-evaluated after every item, so names added while a lookup runs are also processed in the same
// run.
if (parent._lookuplist.getSize()>0 && parent._requeststop==parent.__c.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._processinglist = parent.__c.True;
break;

case 4:
// wait while another lookup is running
this.state = 7;
// Polls every second while another lookup holds _busy.
if (parent._busy) { 
this.state = 6;
}
break;

case 6:
this.state = 4;
parent.__c.Sleep(ba,this,1000);
this.state = 16;
return;

case 16:
this.state = 4;
break;

case 7:
this.state = 10;
if (parent._lookuplist.getSize()>0) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
parent.__c.LogImpl("30277639","processingList: "+BA.ObjectToString(parent._lookuplist.Get((int) (0))),0);
// The head is read here but removed only after the lookup returns, so a save made during the
// lookup still writes it to lookuplist.txt. The returned value is not used here;
// _lookupemojiinternet has already stored it in _mine.
parent.__c.WaitFor("complete", ba, this, parent._lookupemojiinternet(BA.ObjectToString(parent._lookuplist.Get((int) (0)))));
this.state = 17;
return;

case 17:
this.state = 10;
_res = (String) result[0];
parent.__c.LogImpl("30277641","returned from lookupEmojiInternet",0);
parent._lookuplist.RemoveAt((int) (0));
break;

case 10:
this.state = 1;
break;

case 11:
this.state = 12;
// Cleared before the callback runs, so an _addtolookuplist made from the callback starts a new
// _processlist.
parent._processinglist = parent.__c.False;
break;

case 12:
this.state = 15;
// The callback is optional; if the caller has no "<callback>_done" sub, nothing is called.
if (parent.__c.SubExists(ba,parent._mcaller,parent._mcallback+"_done")) { 
this.state = 14;
}
break;

case 14:
this.state = 15;
parent.__c.CallSubNew(ba,parent._mcaller,parent._mcallback+"_done");
break;

case 15:
this.state = -1;
parent.__c.LogImpl("30277649","processlist finished",0);
break;

            }
        }
}
}
/**
 * Uses the exact key, and keys in _emojiuni are lowercased with spaces and hyphens removed; the
 * result is true only when the key was present and held a value.
 */
public boolean  _removeemoji(String _text) throws Exception{
return (_emojiuni.Remove((Object)(_text))!= null);
}
public String  _save() throws Exception{
_savemine();
return "";
}
/**
 * Writes every _mine entry as "key=value", the same format _loadmine splits on, so failure markers
 * survive a restart; the pending queue goes to lookuplist.txt. If _mine was never initialised,
 * nothing is written.
 */
public String  _savemine() throws Exception{
List _out = null;
BA.IterableList group4;
int index4;
int groupLen4;
String _s = "";
if (_mine.IsInitialized()) { 
_out = new List();
_out.Initialize();
group4 = _mine.Keys();
index4 = 0;
groupLen4 = group4.getSize();
while (index4 < groupLen4) {
_s = BA.ObjectToString(group4.Get(index4));
index4++;
_out.Add((Object)(_s+"="+BA.ObjectToString(_mine.Get((Object)(_s)))));
 }
__c.File.WriteList(__c.File.getDirInternal(),"myemojis.txt",_out);
__c.File.WriteList(__c.File.getDirInternal(),"lookuplist.txt",_lookuplist);
 };
return "";
}
/**
 * Stores the sender in BA's holder and returns SubNotFound for every name, so this override
 * handles no subs itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * A small record type pairing a name with a code; Initialize sets the flag and empties both
 * strings, and toString formats it with BA.TypeToString.
 */
public static class _anemojiunicode {
public boolean IsInitialized;
public String name;
public String unicode;

public void Initialize() {
IsInitialized = true;
name = "";
unicode = "";
}

@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
