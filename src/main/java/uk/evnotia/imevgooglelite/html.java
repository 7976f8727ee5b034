/*
 * Writes a conversation as one or more HTML pages and, when _writearchive is true, as a line-based
 * archive. A session calls _initialize, then _generatehtmlheader for page 0, then the _html*
 * writers. _flushpage(False) starts each further page and _flushpage(True) finishes the export.
 * Each writer sends markup through _writestringtofile to _tw and a record through _writetoarchive
 * into _archivetext; the one-shot _skiparchive flag stops nested calls from recording an entry
 * twice. _thearchivedata gathers names, first and last dates and times, and the entry count.
 * _openarchive, _readarchiveentry and _writearchivelist read and rewrite the same file layout.
 */
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.getpathfromcontentresultasync;

public class html extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by every instance: the first instance to initialise loads it, and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA once, then resets all fields to their defaults through
     * _class_globals. _initialize calls this first, so the defaults are in place before it sets
     * the format.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.html");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called directly by reflection; otherwise it is raised as
        // the "class_globals" event through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", uk.evnotia.imevgooglelite.html.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Output style selector compared against _typebubbles. _initialize sets it from its argument, so 0
 * selects the chat-bubble layout and any other value selects the plain layout.
 */
public int _formattype = 0;
public int _typebubbles = 0;
/**
 * Writer for the current HTML page. _generatehtmlheader opens it and closes any previous page;
 * _close closes it.
 */
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
/**
 * Writer for the archive file. It is opened on page 0 by _generatehtmlheader and is written and
 * closed only by the last _flushpage.
 */
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twarchive = null;
/**
 * Reader kept open between _openarchive and successive _readarchiveentry calls, so each call
 * continues where the previous one stopped. _closearchive closes it.
 */
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _trarchive = null;
/**
 * Archive lines held in memory for the whole export, two per entry after the header and date. They
 * are written in one go when the last page is flushed.
 */
public anywheresoftware.b4a.objects.collections.List _archivetext = null;
/**
 * One-shot flag: when true, the next _writetoarchive call records nothing and clears it. This lets
 * a caller that has already archived an entry hand the drawing to another writer.
 */
public boolean _skiparchive = false;
public String _outputfolder = "";
public String _outputfilename = "";
public String _outputtitle = "";
public boolean _showtime = false;
public String _imagewidth = "";
public String _imageheight = "";
public String _videowidth = "";
public String _videoheight = "";
/**
 * Index of the page being written. Only page 0 keeps the caller's file name, and only page 0
 * triggers stale-page cleanup and archive setup.
 */
public int _htmlpage = 0;
public String _htmlfn = "";
/**
 * Must be true before the page-0 _generatehtmlheader for an archive to be opened. _writetoarchive
 * and the last _flushpage also check it.
 */
public boolean _writearchive = false;
public int _readingarchiveversion = 0;
public anywheresoftware.b4a.keywords.Regex.MatcherWrapper _urlmatcher = null;
public anywheresoftware.b4a.keywords.Regex.MatcherWrapper _hexmatcher = null;
public String _regexurl = "";
public int _typetext = 0;
public int _typetextmedia = 0;
public int _typelink = 0;
public int _typedate = 0;
public int _typehtmlmedia = 0;
public int _typeembedmedia = 0;
public int _typeembedunknown = 0;
/**
 * Running metadata of the export: the names seen on the left and right, the first and last date
 * and time, and the number of archived entries.
 */
public uk.evnotia.imevgooglelite.html._archivedata _thearchivedata = null;
public String _language = "";
public b4a.example.dateutils _dateutils = null;
public uk.evnotia.imevgooglelite.main _main = null;
public uk.evnotia.imevgooglelite.cc _cc = null;
public uk.evnotia.imevgooglelite.commoncode _commoncode = null;
public uk.evnotia.imevgooglelite.starter _starter = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public uk.evnotia.imevgooglelite.hmsmessagingservice _hmsmessagingservice = null;
public uk.evnotia.imevgooglelite.httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Resets every field to its default. Images get a "90%" maximum width, video is 320 by 240,
 * timestamps are shown, and the language "en" becomes the bubble page's lang attribute.
 */
public String  _class_globals() throws Exception{
// Both _formattype and _typebubbles start at 0, so the layout is bubbles until _initialize sets
// its argument.
_formattype = 0;
_typebubbles = 0;
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_twarchive = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_trarchive = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_archivetext = new anywheresoftware.b4a.objects.collections.List();
_skiparchive = __c.False;
_outputfolder = "";
_outputfilename = "";
_outputtitle = "";
_showtime = __c.True;
_imagewidth = "90%";
_imageheight = "";
_videowidth = "320";
_videoheight = "240";
_htmlpage = (int) (0);
_htmlfn = "";
_writearchive = __c.False;
_readingarchiveversion = (int) (0);
_urlmatcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_hexmatcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_regexurl = "(?:(?:https?|ftp|file):\\/\\/|www\\.|ftp\\.)(?:\\([-A-Z0-9+&@#\\/%=~_|$?!:,.]*\\)|[-A-Z0-9+&@#\\/%=~_|$?!:,.])*(?:\\([-A-Z0-9+&@#\\/%=~_|$?!:,.]*\\)|[A-Z0-9+&@#\\/%=~_|$])";
// Archive entry type codes
_typetext = (int) (1);
_typetextmedia = (int) (2);
_typelink = (int) (3);
_typedate = (int) (4);
_typehtmlmedia = (int) (5);
_typeembedmedia = (int) (6);
_typeembedunknown = (int) (7);
_thearchivedata = new uk.evnotia.imevgooglelite.html._archivedata();
_language = "en";
return "";
}
/**
 * Closes the page writer; _flushpage(True) calls it after the tail has been written.
 */
public String  _close() throws Exception{
_tw.Close();
return "";
}
/**
 * Closes the reader opened by _openarchive. _readarchivemeta uses its own reader and closes it
 * itself.
 */
public String  _closearchive() throws Exception{
_trarchive.Close();
return "";
}
/**
 * Builds an anchor whose href is the URL and whose text is _text, or the URL itself when _text is
 * empty. Neither part is escaped here, so callers escape beforehand where needed.
 */
public String  _converttolink(String _url,String _text,boolean _forceprotocol) throws Exception{
String _uri = "";
_uri = "";
if ((_text).equals("")) { 
_text = _url;};
if (_forceprotocol) { 
if (_url.indexOf("://")==-1) { 
_uri = "https://";};
 };
_uri = _uri+_url;
if (true) return "<a href="+BA.ObjectToString(__c.Chr((int) (34)))+_uri+BA.ObjectToString(__c.Chr((int) (34)))+">"+_text+"</a>";
return "";
}
public String  _errormsg(String _str,int _halt) throws Exception{
return "";
}
/**
 * Only spaces become %20, so a path containing spaces stays one attribute value in src and href;
 * other characters pass unchanged.
 */
public String  _escapechars(String _str) throws Exception{
_str = _str.replace(" ","%20");
if (true) return _str;
return "";
}
/**
 * Commas separate archive parameters, so each comma inside a value is replaced by the marker
 * "<escapecomma>", and _unescapecomma reverses it. For example "a,b" becomes "a<escapecomma>b".
 */
public String  _escapecomma(String _str) throws Exception{
// This runs first, so text that already contains the marker becomes "<escape comma>" and is not
// turned into a comma when read back.
_str = _str.replace("<escapecomma>","<escape comma>");
_str = _str.replace(",","<escapecomma>");
if (true) return _str;
return "";
}
/**
 * Replaces only < and > with &lt; and &gt;; ampersands and quotes pass through unchanged.
 */
public String  _escapehtmltextchars(String _str) throws Exception{
_str = _str.replace("<","&lt;");
_str = _str.replace(">","&gt;");
if (true) return _str;
return "";
}
/**
 * Swaps one character for the &apos; entity. _htmltext2 applies it to every text after escaping
 * and line-break handling.
 */
public String  _escapetroublesomechars(String _str) throws Exception{
// Right single quotation mark
_str = _str.replace(BA.ObjectToString(__c.Chr((int) (8217))),"&apos;");
if (true) return _str;
return "";
}
/**
 * Walks left from _start while the character is a letter a to z in either case. It returns the
 * index of the first non-letter found, or -1 when letters run to the start of the string. _start
 * must be a valid index, since that character is read before any check.
 */
public int  _findfirstnonalpha(String _str,int _start) throws Exception{
int _pos = 0;
char _ch = '0';
_pos = _start;
_ch = (char)(BA.ObjectToChar(_str.substring(_start,(int) (_start+1)).toLowerCase()));
// Walk backwards while the character is a letter
while (_pos>-1 && (__c.Asc(_ch)>=__c.Asc(BA.ObjectToChar("a")) && __c.Asc(_ch)<=__c.Asc(BA.ObjectToChar("z")))) {
_pos = (int) (_pos-1);
if (_pos>-1) { 
_ch = (char)(BA.ObjectToChar(_str.substring(_pos,(int) (_pos+1)).toLowerCase()));};
 }
;
// For example, "ab1cd" with _start 4 reads d, c, then stops on "1" and returns 2. With _start 2 it
// returns 2 at once, because "1" is not a letter.
if (true) return _pos;
return 0;
}
/**
 * Ends the current page with two blank paragraphs and navigation. It then either opens the next
 * page or, when _lastpage is true, writes the tail, finishes the archive and closes the page
 * writer.
 */
public String  _flushpage(boolean _lastpage) throws Exception{
String _pageno = "";
String _prevno = "";
_htmlblankline();
_htmlblankline();
// Pages after the first are numbered from 1. With root R from _removeext, page 0 links forward to
// R1.html, and page 2 links forward to R3.html and back to R1.html.
_pageno = BA.NumberToString((_htmlpage+1));
_prevno = BA.NumberToString((_htmlpage-1));
if (__c.Not(_lastpage)) { 
if (_htmlpage==0) { 
// Navigation links are not archived
_skiparchive = __c.True;
// On page 0 only the forward link exists, so _htmlnextprev gets an empty previous name and draws
// the align-5 box.
_htmlnextprev(_commoncode._removeext(getActivityBA(),_outputfilename)+_pageno.trim()+".html","");
 }else 
{if (_htmlpage>0) { 
// The first page has no number in its file name
if (_htmlpage==1) { 
// Page 1's back link points to R.html, with no number.
_prevno = "";};
_skiparchive = __c.True;
_htmlnextprev(_commoncode._removeext(getActivityBA(),_outputfilename)+_pageno.trim()+".html",_commoncode._removeext(getActivityBA(),_outputfilename)+_prevno.trim()+".html");
 };};
 }else {
// The last page gets only a back link. A single-page export, still on page 0, gets no navigation
// at all.
if (_htmlpage!=0) { 
if (_htmlpage>0) { 
if (_htmlpage==1) { 
_prevno = "";};
_skiparchive = __c.True;
_htmlnextprev("",_commoncode._removeext(getActivityBA(),_outputfilename)+_prevno.trim()+".html");
 };
 };
 };
if (__c.Not(_lastpage)) { 
_htmlpage = (int) (_htmlpage+1);
_pageno = BA.NumberToString(_htmlpage);
_generatehtmltail();
_htmlfn = _commoncode._removeext(getActivityBA(),_outputfilename)+_pageno.trim()+".html";
_generatehtmlheader(_outputfolder,_htmlfn,_outputtitle,"","","",(long) (0));
 }else {
_generatehtmltail();
// Nothing reaches the archive file until this point; until the last flush, the opened file stays
// empty.
if (_writearchive && _twarchive.IsInitialized()) { 
// Insert the metadata after the header and creation date
_archivetext.InsertAt((int) (2),(Object)(_thearchivedata.rightName));
_archivetext.InsertAt((int) (3),(Object)(_thearchivedata.leftNames));
_archivetext.InsertAt((int) (4),(Object)(_thearchivedata.lastDate));
_archivetext.InsertAt((int) (5),(Object)(_thearchivedata.lastTime));
_archivetext.InsertAt((int) (6),(Object)(_thearchivedata.firstDate));
_archivetext.InsertAt((int) (7),(Object)(_thearchivedata.firstTime));
_archivetext.InsertAt((int) (8),(Object)(_thearchivedata.numEntries));
// The list now holds the header, the date, seven metadata lines, then each entry's parameter line
// and body line. This is the order _openarchive and _readarchivemeta read back.
_twarchive.WriteList((anywheresoftware.b4a.objects.collections.List)(_archivetext));
_twarchive.Close();
_archivetext.Clear();
 };
_close();
 };
return "";
}
/**
 * Opens a new page file and writes the document head. On page 0 it also fixes the output folder
 * and name, removes old numbered pages and starts the archive. Later pages reuse the stored name
 * and ignore the archive arguments.
 */
public String  _generatehtmlheader(String _folder,String _filename,String _title,String _archivefolder,String _archivefilename,String _header,long _date) throws Exception{
anywheresoftware.b4a.objects.collections.List _filezz = null;
String _fnroot = "";
int _i = 0;
String _ofn = "";
getpathfromcontentresultasync._dirandfilename _dirandfn = null;
if (_htmlpage==0) { 
_outputfolder = _folder;
_outputfilename = _filename;
_filezz = new anywheresoftware.b4a.objects.collections.List();
_fnroot = _commoncode._removeext(getActivityBA(),_filename);
// Remove the pages left over from a previous export
_filezz = __c.File.ListFiles(_folder);
{
final int step13 = 1;
final int limit13 = (int) (_filezz.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_ofn = BA.ObjectToString(_filezz.Get(_i));
// A file is removed when it starts with the root and the rest is digits followed by ".html". With
// root "chat", "chat.html", "chat1.html" and "chat12.html" are deleted, but "chat_old.html" stays.
if (_ofn.startsWith(_fnroot) && __c.Regex.Matcher("^[0-9]*\\.html$",_ofn.substring(_fnroot.length())).Find()) { 
__c.File.Delete(_folder,_ofn);
 };
 }
};
// When the archive folder does not exist, the Dir and Filename returned by _splitdirandpath are
// passed to MakeDir to create it.
if (_writearchive) { 
if (__c.Not(__c.File.Exists(_archivefolder,""))) { 
_dirandfn = _commoncode._splitdirandpath(getActivityBA(),_archivefolder);
__c.File.MakeDir(_dirandfn.Dir,_dirandfn.Filename);
 };
_archivetext.Initialize();
// The archive file is opened without append, so an earlier file of the same name is replaced.
_twarchive.Initialize((java.io.OutputStream)(__c.File.OpenOutput(_archivefolder,_archivefilename,__c.False).getObject()));
// The header and creation date take indices 0 and 1, which is why the metadata is later inserted
// from index 2.
_archivetext.Add((Object)(_header));
_archivetext.Add((Object)(_date));
_thearchivedata.header = _header;
_thearchivedata.dateCreated = _date;
// First date, first time and the count restart here, so each export tracks its own range and
// total.
_thearchivedata.firstDate = "";
_thearchivedata.firstTime = "";
_thearchivedata.numEntries = (int) (0);
 };
 };
_outputtitle = _title;
// Any existing file of this name is deleted, and the previous page writer is closed, before the
// new writer is opened on it.
if (__c.File.Exists(_folder,_filename)) { 
__c.File.Delete(_folder,_filename);
 };
if (_tw.IsInitialized()) { 
_tw.Close();};
_tw.Initialize((java.io.OutputStream)(__c.File.OpenOutput(_folder,_filename,__c.False).getObject()));
// The bubble layout writes its own stylesheet inline, with one class per box kind; _htmltext2
// picks the class by alignment.
if (_formattype==_typebubbles) { 
_writestringtofile("\n"+
"<!DOCTYPE html>\n"+
"<html lang=\""+__c.SmartStringFormatter("",(Object)(_language))+"\">\n"+
"<meta charset=\"utf-8\" />\n"+
"<title>\uFEFF"+__c.SmartStringFormatter("",(Object)(_escapehtmltextchars(_title)))+"</title>\n"+
"<style>\n"+
".speech-wrapper{\n"+
"  padding: 5px 0px;\n"+
"  }\n"+
"  \n"+
".chatbox_right {\n"+
"  float: right;\n"+
"  Min-width:15%;\n"+
"  Max-width:80%;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin-left: 5px;\n"+
"  margin-right: 5px;\n"+
"  margin-top:0px;   \n"+
"  margin-bottom:9px; \n"+
"  background: #ADD8E6;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"}\n"+
"\n"+
".box_right {\n"+
"  float: right;\n"+
"  Min-width:0%;\n"+
"  Max-width:80%;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin-left: 5px;\n"+
"  margin-right: 5px;\n"+
"  margin-top:0px;   \n"+
"  margin-bottom:9px; \n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"}\n"+
"\n"+
".chatbox_left{\n"+
"  float:left;\n"+
"  min-width:15%;\n"+
"  max-width:80%;\n"+
"  height:auto;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin-left: 5px;\n"+
"  margin-right: 5px;\n"+
"  margin-top:0px;  \n"+
"  margin-bottom:9px; \n"+
"  background: #DCDCDC;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"}\n"+
"\n"+
".box_left{\n"+
"  float:left;\n"+
"  min-width:0%;\n"+
"  max-width:80%;\n"+
"  height:auto;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin-left: 5px;\n"+
"  margin-right: 5px;\n"+
"  margin-top:0px;  \n"+
"  margin-bottom:9px; \n"+
"  background: #DCDCDC;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"}\n"+
"\n"+
".chatbox_right_wide {\n"+
"  float: right;\n"+
"  min-width:85%;\n"+
"  max-width:80%;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin-left: 5px;\n"+
"  margin-right: 5px;\n"+
"  margin-top:0px;   \n"+
"  margin-bottom:9px; \n"+
"  background: #ADD8E6;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"}\n"+
"\n"+
".chatbox_left_wide{\n"+
"  float:left;\n"+
"  min-width:85%;\n"+
"  max-width:80%;\n"+
"  height:auto;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin-left: 5px;\n"+
"  margin-right: 5px;\n"+
"  margin-top:0px;  \n"+
"  margin-bottom:9px; \n"+
"  background: #DCDCDC;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"}\n"+
"\n"+
".chatbox_center{\n"+
"  min-width:20%;\n"+
"  max-width:60%;\n"+
"  height:auto;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin:auto;  \n"+
"  background: #DCDCDC;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"  text-align: center;\n"+
"  font-size: 3vmin;\n"+
"}\n"+
"\n"+
".chatbox_banner{\n"+
"  min-width:20%;\n"+
"  max-width:100%;\n"+
"  height:auto;\n"+
"  padding: 5px;\n"+
"  padding-bottom: 15px;\n"+
"  margin:auto;  \n"+
"  background: #DCDCDC;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"  text-align: center;\n"+
"  font-size: 3vmin;\n"+
"}\n"+
"\n"+
".chatbox_next{\n"+
"  float:right;\n"+
"  min-width:20%;\n"+
"  max-width:100%;\n"+
"  height:auto;\n"+
"  padding: 0px;\n"+
"  padding-bottom: 0px;\n"+
"  margin:auto;  \n"+
"  background: #D0F0D0;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"  text-align: center;\n"+
"  font-size: 3vmin;\n"+
"}\n"+
"\n"+
".chatbox_prev{\n"+
"  float:left;\n"+
"  min-width:20%;\n"+
"  max-width:100%;\n"+
"  height:auto;\n"+
"  padding: 0px;\n"+
"  padding-bottom: 0px;\n"+
"  margin:auto;  \n"+
"  background: #D0F0D0;\n"+
"  color: #000;\n"+
"  position: relative;\n"+
"  border-radius: 10px;  \n"+
"  overflow-wrap: break-word;\n"+
"  word-wrap: break-word;\n"+
"  hyphens: auto;\n"+
"  box-shadow: 0 8px 6px -6px black;\n"+
"  text-align: center;\n"+
"  font-size: 3vmin;\n"+
"}\n"+
"\n"+
"\n"+
".timestamp_other{\n"+
"        font-size: 11px;\n"+
"        position: absolute;\n"+
"        bottom: 0px;\n"+
"        right: 10px;\n"+
"        text-transform: uppercase; color: #999\n"+
"}       \n"+
".timestamp{\n"+
"        font-size: 11px;\n"+
"        position: absolute;\n"+
"        bottom: 0px;\n"+
"        right: 10px;\n"+
"        text-transform: uppercase; \n"+
"\t\tcolor: #000;\n"+
"\t\tmargin: 9px 0px 0px;\n"+
"      }\n"+
"/* speech bubble 13 */\n"+
"      .name{\n"+
"        font-weight: 600;\n"+
"        font-size: 12px;\n"+
"        margin: 0px 0px 9px;\n"+
"        color: #000;\n"+
"      }\n"+
"\n"+
".message{\n"+
"\t\tmargin: 0px 5px 0px 5px;\n"+
"\t\tword-wrap: break-word;\n"+
"}\n"+
"\n"+
".messageLargeSingle{\n"+
"\t\tmargin: 0px 5px 0px 5px;\n"+
"\t\tword-wrap: break-word;\n"+
"\t\tfont-size: 12vmin;\n"+
"}\n"+
"\n"+
".triangle.left-top:after {\n"+
"  content: ' ';\n"+
"  position: absolute;\n"+
"  width: 0;\n"+
"  height: 0;\n"+
"  left: -10px;\n"+
"  right: auto;\n"+
"  top: 0px;\n"+
"  bottom: auto;\n"+
"  border: 22px solid;\n"+
"  border-color: #DCDCDC transparent transparent transparent;\n"+
"  z-index: -1;\n"+
"}\n"+
"\n"+
".triangle.right-top:before {\n"+
"    content: ' ';\n"+
"    position: absolute;\n"+
"    width: 0;\n"+
"    height: 0;\n"+
"    left: auto;\n"+
"    right: -10px;\n"+
"    top: 0;\n"+
"    bottom: auto;\n"+
"    border: 32px solid;\n"+
"    border-color: #075698 transparent transparent \n"+
"      transparent;\n"+
"      z-index: -1;\n"+
"}   \n"+
"\n"+
".alt{\n"+
"  margin: 0 0 0 60px;\n"+
"}\n"+
"\n"+
".prevnext {\n"+
"\tmargin: 0px 5px 0px 5px;\n"+
"\tfont-size:200%; \n"+
"\ttext-decoration:none; \n"+
"\tcolor:black;\n"+
"}\n"+
"\n"+
"figure {\n"+
"position: relative;\n"+
"  padding: 4px;\n"+
"  width: 70%;\n"+
"  margin-left: 0px;\n"+
"  margin-right: 0px;\n"+
"}\n"+
"\n"+
"figcaption {\n"+
"  position: relative;\n"+
"  color: black;\n"+
"  font-size: 11px;\n"+
"  padding: 2px;\n"+
"  text-align: right;\n"+
"}\n"+
"\n"+
".separator {\n"+
"  display: flex;\n"+
"  align-items: center;\n"+
"  text-align: center;\n"+
"  margin: 5px 0px 5px 0px;\n"+
"}\n"+
"\n"+
".separator::before,\n"+
".separator::after {\n"+
"  content: '';\n"+
"  flex: 1;\n"+
"  border-bottom: 1px solid #000;\n"+
"}\n"+
"\n"+
".separator:not(:empty)::before {\n"+
"  margin-right: .25em;\n"+
"}\n"+
"\n"+
".separator:not(:empty)::after {\n"+
"  margin-left: .25em;\n"+
"}\n"+
"\n"+
"</style>\n"+
"</head>\n"+
"\t");
 }else {
// The plain layout links an external stylesheet, adds hover scaling for images inside links of
// class fancybox, and opens the body.
_writestringtofile("<!DOCTYPE html>"+__c.CRLF+"<html>"+__c.CRLF+"<head>");
_writestringtofile("<title>"+_escapehtmltextchars(_title)+"</title>"+"<link rel="+__c.Chr((int) (34))+"stylesheet"+__c.Chr((int) (34))+" type="+__c.Chr((int) (34))+"text/css"+__c.Chr((int) (34))+" media="+__c.Chr((int) (34))+"screen"+__c.Chr((int) (34))+" href="+__c.Chr((int) (34))+"http://cdnjs.cloudflare.com/ajax/libs/fancybox/1.3.4/jquery.fancybox-1.3.4.css"+__c.Chr((int) (34))+" />"+__c.CRLF+"<style type="+__c.Chr((int) (34))+"text/css"+__c.Chr((int) (34))+">"+__c.CRLF+
"    a.fancybox img {"+__c.CRLF+
"        border: none;"+__c.CRLF+
"        box-shadow: 0 1px 7px rgba(0,0,0,0.6);"+__c.CRLF+
"        -o-transform: scale(1,1); -ms-transform: scale(1,1); -moz-transform: scale(1,1); -webkit-transform: scale(1,1); transform: scale(1,1); -o-transition: all 0.2s ease-in-out; -ms-transition: all 0.2s ease-in-out; -moz-transition: all 0.2s ease-in-out; -webkit-transition: all 0.2s ease-in-out; transition: all 0.2s ease-in-out;"+__c.CRLF+
"    } "+__c.CRLF+
"    a.fancybox:hover img {"+__c.CRLF+
"        position: relative; z-index: 999; -o-transform: scale(1.03,1.03); -ms-transform: scale(1.03,1.03); -moz-transform: scale(1.03,1.03); -webkit-transform: scale(1.03,1.03); transform: scale(1.03,1.03);"+__c.CRLF+
"    }"+__c.CRLF+
"</style>"+__c.CRLF+
"</head>"+__c.CRLF+
"<body>"+"");
 };
return "";
}
public String  _generatehtmltail() throws Exception{
// Closes the body and document. _flushpage calls it once per page, just before the next page is
// opened or the writer is closed.
_writestringtofile(__c.CRLF+"</body>"+__c.CRLF+"</html>"+__c.CRLF+"\t");
return "";
}
/**
 * A banner is untrusted text in the centred align-3 box, so it is escaped and its URLs are turned
 * into links.
 */
public String  _htmlbanner(String _text) throws Exception{
_htmltext("",_text,(int) (3),"",__c.False,__c.False);
return "";
}
/**
 * Spaces in the link become %20 before the anchor is built. The trusted flag is passed so the
 * finished anchor is not escaped again.
 */
public String  _htmlbannerclickable(String _text,String _link) throws Exception{
_link = _escapechars(_link);
_text = _converttolink(_link,_text,__c.False);
_htmltext("",_text,(int) (3),"",__c.False,__c.True);
return "";
}
/**
 * Writes an empty paragraph as spacing; nothing is archived.
 */
public String  _htmlblankline() throws Exception{
_writestringtofile("<p></p>");
return "";
}
/**
 * Records a date line. A non-empty date updates the last date and sets the first date once; the
 * date is archived whether or not it is empty.
 */
public String  _htmldateline(String _date,boolean _textdate) throws Exception{
if (_date.equals("")==__c.False) { 
_thearchivedata.lastDate = _date;
if (_thearchivedata.firstDate.equals("")) { 
_thearchivedata.firstDate = _date;};
 };
_writetoarchive(_typedate,_escapecomma(_date),"");
if (_textdate) { 
// Already archived above
_skiparchive = __c.True;
// With _textdate the date is drawn as a centred text box instead of the separator line.
_htmltext("",_date,(int) (1),"",__c.False,__c.False);
 }else {
// The separator class draws a rule on each side of the date. This path writes straight to the
// page, so nothing further is archived.
_writestringtofile("<div class="+__c.Chr((int) (34))+"separator"+__c.Chr((int) (34))+">"+__c.SmartStringFormatter("",(Object)(_date))+"</div>");
 };
return "";
}
/**
 * Shows an embedded audio file. The entry is archived here with all seven parameters, and
 * _skiparchive then makes the _htmltextmedia call below record nothing.
 */
public String  _htmlembedmedia(String _leftnames,String _embedhtml,long _datetimemillis,String _filename,int _align,String _timedate,String _mimetype) throws Exception{
String _src = "";
if (_timedate.equals("")==__c.False) { 
_thearchivedata.lastTime = _timedate;
if (_thearchivedata.firstTime.equals("")) { 
_thearchivedata.firstTime = _timedate;};
 };
// Fields are joined by " ", so their trailing spaces are trimmed on read. Text fields are
// comma-escaped and commas in the time become "&&", keeping field positions fixed for
// _readarchiveentry.
_writetoarchive(_typeembedmedia,_escapecomma(_leftnames)+" ,"+_escapecomma(_embedhtml)+" ,"+BA.NumberToString(_datetimemillis)+" ,"+_escapecomma(_filename)+" ,"+BA.NumberToString(_align)+","+_timedate.replace(",","&&")+","+_mimetype,"");
_skiparchive = __c.True;
// The src value is the path with spaces turned into %20; it feeds both the audio source and the
// embed fallback.
_src = _escapechars(_embedhtml);
_embedhtml = "<audio controls "+"height="+__c.Chr((int) (34))+"100"+__c.Chr((int) (34))+" width="+__c.Chr((int) (34))+"100"+__c.Chr((int) (34))+">"+"  <source src="+__c.Chr((int) (34))+_src+__c.Chr((int) (34))+" type="+__c.Chr((int) (34))+"audio/mpeg"+__c.Chr((int) (34))+">";
_embedhtml = _embedhtml+"<embed height="+__c.Chr((int) (34))+"50"+__c.Chr((int) (34))+"  width="+__c.Chr((int) (34))+"100"+__c.Chr((int) (34))+" src="+__c.Chr((int) (34))+_src+__c.Chr((int) (34))+">";
// The closing audio tag is added here because the built string leaves the element open after the
// embed.
_htmltextmedia(_leftnames,_embedhtml+"</audio>",_align,_timedate);
return "";
}
/**
 * Shows a file of unknown kind as a link named by the escaped file name. It is archived here as
 * type 7, then drawn by _htmltext as trusted markup so the anchor is not escaped.
 */
public String  _htmlembedunknown(String _leftnames,String _embedhtml,long _datetimemillis,String _filename,int _align,String _timedate,String _mimetype) throws Exception{
if (_timedate.equals("")==__c.False) { 
_thearchivedata.lastTime = _timedate;
if (_thearchivedata.firstTime.equals("")) { 
_thearchivedata.firstTime = _timedate;};
 };
_writetoarchive(_typeembedunknown,_escapecomma(_leftnames)+" ,"+_escapecomma(_embedhtml)+" ,"+BA.NumberToString(_datetimemillis)+" ,"+_escapecomma(_filename)+" ,"+BA.NumberToString(_align)+","+_timedate.replace(",","&&")+","+_mimetype,"");
_skiparchive = __c.True;
_embedhtml = _escapechars(_embedhtml);
_embedhtml = "<a href="+__c.Chr((int) (34))+_embedhtml+__c.Chr((int) (34))+">"+_escapehtmltextchars(_filename)+"</a>";
_htmltext(_leftnames,_embedhtml,_align,_timedate,__c.False,__c.True);
return "";
}
public String  _htmllink(String _link,String _text) throws Exception{
_writetoarchive(_typelink,_escapecomma(_link),_text);
_writestringtofile(_converttolink(_link,_text,__c.True));
return "";
}
/**
 * Draws an image, audio or video item, chosen by the MIME type prefix. The item is archived here
 * first, and _skiparchive stops the drawing call from archiving it again.
 */
public String  _htmlmedia(String _leftname,String _link,long _datetimemillis,int _align,String _timedate,String _mimetype) throws Exception{
String _url = "";
String _caption = "";
if (_timedate.equals("")==__c.False) { 
_thearchivedata.lastTime = _timedate;
if (_thearchivedata.firstTime.equals("")) { 
_thearchivedata.firstTime = _timedate;};
 };
_writetoarchive(_typehtmlmedia,_escapecomma(_leftname)+" ,"+_escapecomma(_link)+" ,"+BA.NumberToString(_datetimemillis)+","+BA.NumberToString(_align)+","+_timedate.replace(",","&&")+","+_mimetype,"");
_skiparchive = __c.True;
_url = _escapechars(_link);
// With a width set, images get a max-width style, so the default "90%" scales large images down
// but never enlarges small ones.
if (_mimetype.startsWith("image/")) { 
if (_imagewidth.equals("")) { 
_link = "<img src="+__c.Chr((int) (34))+__c.SmartStringFormatter("",(Object)(_url))+__c.Chr((int) (34))+" alt="+__c.Chr((int) (34))+__c.SmartStringFormatter("",(Object)(_url))+__c.Chr((int) (34));
 }else {
_link = ("<img style=\"max-width: "+__c.SmartStringFormatter("",(Object)(_imagewidth))+";\""+" src=\""+__c.SmartStringFormatter("",(Object)(_url))+"\""+" alt=\""+__c.SmartStringFormatter("",(Object)(_url))+"\"");
 };
// The ">" passed here closes the img tag that both branches leave open.
_htmltextmedia(_leftname,_link+">",_align,_timedate);
 }else 
{if (_mimetype.startsWith("audio/")) { 
// Hex-named files get no caption
_caption = _link;
if (_ishexfilename(_link)) { 
_caption = "";};
// The caption is escaped before use. The audio goes through _htmltext with the wide-box flag and
// as trusted markup, so the player tags survive.
_link = (__c.SmartStringFormatter("",(Object)(_escapehtmltextchars(_caption)))+"<audio controls style=\"width: 95%;\"><source src=\""+__c.SmartStringFormatter("",(Object)(_url))+"\">Your browser does not support the audio element.</audio>");
_htmltext(_leftname,_link,_align,_timedate,__c.True,__c.True);
 }else 
{if (_mimetype.startsWith("video/")) { 
// Video captions use the space-escaped path rather than the raw link, and the same empty-caption
// rule for hex names applies.
_caption = _url;
if (_ishexfilename(_url)) { 
_caption = "";};
_htmltextmedia(_leftname,__c.SmartStringFormatter("",(Object)(_escapehtmltextchars(_caption)))+"<video style=\"width: 90%;\" controls><source src=\""+__c.SmartStringFormatter("",(Object)(_url))+"\" type="+__c.SmartStringFormatter("",(Object)(_mimetype))+">Your browser does not support the video element.</video>",_align,_timedate);
 }else {
// No drawing call ran to consume the flag, so it is cleared here; otherwise the next entry would
// not be archived.
_skiparchive = __c.False;
_errormsg("Unknown MIMEType: "+_mimetype,(int) (0));
 }}}
;
return "";
}
/**
 * Writes navigation through _htmltext using alignment codes 5 (next only), 6 (previous only) and 7
 * (both, joined by "--" for _htmltext2 to split). An empty name means that link is absent.
 */
public String  _htmlnextprev(String _next,String _prev) throws Exception{
if ((_next).equals("") == false && (_prev).equals("")) { 
_htmltext("","<a class="+__c.Chr((int) (34))+"prevnext"+__c.Chr((int) (34))+" href="+__c.Chr((int) (34))+__c.SmartStringFormatter("",(Object)(_next))+__c.Chr((int) (34))+">"+__c.SmartStringFormatter("","&rarr;")+"</a>",(int) (5),"",__c.False,__c.True);
 }else 
{if ((_prev).equals("") == false && (_next).equals("")) { 
_htmltext("","<a class="+__c.Chr((int) (34))+"prevnext"+__c.Chr((int) (34))+" href="+__c.Chr((int) (34))+__c.SmartStringFormatter("",(Object)(_prev))+__c.Chr((int) (34))+">"+__c.SmartStringFormatter("","&larr;")+"</a>",(int) (6),"",__c.False,__c.True);
 }else {
_htmltext("","<a class="+__c.Chr((int) (34))+"prevnext"+__c.Chr((int) (34))+" href="+__c.Chr((int) (34))+__c.SmartStringFormatter("",(Object)(_prev))+__c.Chr((int) (34))+">"+__c.SmartStringFormatter("","&larr;")+"</a>"+"--"+"<a class="+__c.Chr((int) (34))+"prevnext"+__c.Chr((int) (34))+" href="+__c.Chr((int) (34))+__c.SmartStringFormatter("",(Object)(_next))+__c.Chr((int) (34))+">"+__c.SmartStringFormatter("","&rarr;")+"</a>",(int) (7),"",__c.False,__c.True);
 };};
return "";
}
/**
 * Same as _htmltext2 with the large-single flag off.
 */
public String  _htmltext(String _leftname,String _text,int _align,String _timedate,boolean _biggish,boolean _trusted) throws Exception{
_htmltext2(_leftname,_text,_align,_timedate,_biggish,__c.False,_trusted);
return "";
}
/**
 * Main text writer: archives the raw text, turns it into HTML and wraps it in a box or block
 * chosen by _align and _formattype. Empty text writes and archives nothing, though a non-empty
 * time is still recorded.
 */
public String  _htmltext2(String _leftname,String _text,int _align,String _timedate,boolean _biggish,boolean _largesingle,boolean _trusted) throws Exception{
String _style = "";
String _boxstyle = "";
int _splitatpos = 0;
String _lefttext = "";
String _righttext = "";
if (_timedate.equals("")==__c.False) { 
_thearchivedata.lastTime = _timedate;
if (_thearchivedata.firstTime.equals("")) { 
_thearchivedata.firstTime = _timedate;};
 };
if (_text.equals("")==__c.False) { 
// The archived body is the text before escaping, so reading it back gives the original. The
// parameters hold the name, alignment, time and the three flags needed to redraw it.
_writetoarchive(_typetext,_escapecomma(_leftname)+","+BA.NumberToString(_align)+","+_timedate.replace(",","&&")+","+BA.ObjectToString(_biggish)+","+BA.ObjectToString(_largesingle)+","+BA.ObjectToString(_trusted),_text);
// Trusted text already contains its own markup
if (_trusted==__c.False) { 
_text = _escapeandlinkify(_text);};
// Line breaks are handled after escaping, so the <br> tags added here are not turned into
// entities.
_text = _escapetroublesomechars(_replaceblanklineswithbr(_text));
// Names are kept only for align 0 (left) and 2 (right), each overwriting the last one seen.
if (_leftname.equals("")==__c.False) { 
if (_align==0) { 
_thearchivedata.leftNames = _leftname;
 }else if(_align==2) { 
_thearchivedata.rightName = _leftname;
 };
 };
_style = "message";
if (_formattype==_typebubbles) { 
_boxstyle = "";
// Box kinds: 0 left, 1 centre, 2 right, 3 banner. Biggish takes precedence over large-single, and
// large-single also switches the text to the large font class.
switch (_align) {
case 0: {
if (_biggish) { 
_boxstyle = "chatbox_left_wide";
 }else if (_largesingle) { 
_boxstyle = "box_left";
_style = "messageLargeSingle";
 }else {
_boxstyle = "chatbox_left";
 };
 break; }
case 1: {
_boxstyle = "chatbox_center";
 break; }
case 2: {
if (_biggish) { 
_boxstyle = "chatbox_right_wide";
 }else if (_largesingle) { 
_boxstyle = "box_right";
_style = "messageLargeSingle";
 }else {
_boxstyle = "chatbox_right";
 };
 break; }
case 3: {
_boxstyle = "chatbox_banner";
 break; }
case 5: {
_boxstyle = "chatbox_next";
 break; }
case 6: {
_boxstyle = "chatbox_prev";
 break; }
case 7: {
_boxstyle = "chatbox_prevnext";
 break; }
}
;
// 5 = next link, 6 = previous link, 7 = both
if (_align<5) { 
// Codes below 5 get a speech bubble holding the escaped name, the text and the time; _showtime is
// not consulted in this layout.
_writestringtofile(("\n"+
"\t\t\t<div class=\"speech-wrapper\">\n"+
"\t\t\t<div class=\""+__c.SmartStringFormatter("",(Object)(_boxstyle))+"\">\n"+
"\t\t\t<p class=\"name\">"+__c.SmartStringFormatter("",(Object)(_escapehtmltextchars(_leftname)))+"</p><p class=\""+__c.SmartStringFormatter("",(Object)(_style))+"\">"+__c.SmartStringFormatter("",(Object)(_text))+"</p><span class=\"timestamp\">"+__c.SmartStringFormatter("",(Object)(_timedate))+"</span>\n"+
"\t\t\t</div>\n"+
"\t\t\t</div>\n"+
"\t\t\t<div style=\"clear:both\"></div>\n"+
"\t\t\t"));
 }else {
if (_align==6) { 
_writestringtofile(("\n"+
"\t\t\t<div class=\"speech-wrapper\">\n"+
"\t\t\t<div class=\"chatbox_prev\">\n"+
"\t\t\t"+__c.SmartStringFormatter("",(Object)(_text))+"\n"+
"\t\t\t</div>\n"+
"\t\t\t</div>\n"+
"\t\t\t<div style=\"clear:both\"></div>\n"+
"\t\t\t"));
 }else 
{if (_align==5) { 
_writestringtofile(("\n"+
"\t\t\t<div class=\"speech-wrapper\">\n"+
"\t\t\t<div class=\"chatbox_next\">\n"+
"\t\t\t"+__c.SmartStringFormatter("",(Object)(_text))+"\n"+
"\t\t\t</div>\n"+
"\t\t\t</div>\n"+
"\t\t\t<div style=\"clear:both\"></div>\n"+
"\t\t\t"));
 }else {
// Previous and next links are separated by "--"
_splitatpos = _text.indexOf("--");
// For "<a…>&larr;</a>--<a…>&rarr;</a>", the left part is everything before the first "--" and the
// right part is everything after those two characters.
_lefttext = _text.substring((int) (0),_splitatpos);
_righttext = _text.substring((int) (_splitatpos+2));
_writestringtofile(("\n"+
"\t\t\t<div class=\"speech-wrapper\">\n"+
"\t\t\t<div class=\"chatbox_prev\">\n"+
"\t\t\t"+__c.SmartStringFormatter("",(Object)(_lefttext))+"\n"+
"\t\t\t</div>\n"+
"\t\t\t<div class=\"chatbox_next\">\n"+
"\t\t\t"+__c.SmartStringFormatter("",(Object)(_righttext))+"\n"+
"\t\t\t</div>\n"+
"\t\t\t</div>\n"+
"\t\t\t<div style=\"clear:both\"></div>\n"+
"\t\t\t"));
 };
 };
 };
 }else {
// Plain layout: when _showtime is on, a non-empty time is put in front of the text.
if (_showtime && _timedate.equals("")==__c.False) { 
_text = _timedate+" "+_text;};
// Centred and banner text becomes a heading. Codes 0, 6 and 7 align left, 2 and 5 align right, and
// any other code writes nothing.
if (_align==1 || _align==3) { 
_writestringtofile("<h2>"+_text+"</h2>");
 }else {
if (_align==0 || _align==6 || _align==7) { 
_writestringtofile("<div align="+__c.Chr((int) (34))+"left"+__c.Chr((int) (34))+">"+_text+"</div>");
 }else if(_align==2 || _align==5) { 
_writestringtofile("<div align="+__c.Chr((int) (34))+"right"+__c.Chr((int) (34))+">"+_text+"</div>");
 };
 };
 };
 };
return "";
}
/**
 * Writes text that already holds media markup: it archives the text raw as type 2, links plain
 * URLs in it, then places it by alignment.
 */
public String  _htmltextmedia(String _leftname,String _text,int _align,String _timedate) throws Exception{
String _html = "";
int _startat = 0;
if (_timedate.equals("")==__c.False) { 
_thearchivedata.lastTime = _timedate;
if (_thearchivedata.firstTime.equals("")) { 
_thearchivedata.firstTime = _timedate;};
 };
_writetoarchive(_typetextmedia,BA.NumberToString(_align)+","+_timedate.replace(",","&&"),_text);
// Unlike _escapeandlinkify, the text between URLs is not escaped, so the media tags it carries
// survive.
_text = _replaceallurlwithlinks(_text);
if (_formattype==_typebubbles) { 
_html = "";
// Centred media is not shown in bubble format
if (_align==1) { 
 }else {
// Left and right media go in a figure aligned to that side, with the time as caption. _html stays
// empty for other codes and is still written, as an empty line.
if (_align==0) { 
_html = ("<div><figure style="+__c.Chr((int) (34))+"text-align:left;margin-left:0; margin-right:auto"+__c.Chr((int) (34))+">"+__c.SmartStringFormatter("",(Object)(_text))+"<figcaption>"+__c.SmartStringFormatter("",(Object)(_timedate))+"</figcaption></figure></div>");
 }else 
{if (_align==2) { 
_html = ("<div><figure style="+__c.Chr((int) (34))+"text-align:right;margin-left:auto; margin-right:0"+__c.Chr((int) (34))+">"+__c.SmartStringFormatter("",(Object)(_text))+"<figcaption>"+__c.SmartStringFormatter("",(Object)(_timedate))+"</figcaption></figure></div>");
 };};
 };
_writestringtofile(_html);
 }else {
// Plain layout: the escaped name is put in front as "name: text".
if (_leftname.equals("")==__c.False) { 
_text = _escapehtmltextchars(_leftname)+": "+_text;
 };
// Turn the text from the first http(s) address onwards into a link, unless the addresses are linked above
_startat = _text.indexOf("http://");
if (_startat==-1) { 
_startat = _text.indexOf("https://");};
if (_startat!=-1 && _text.indexOf("<a href=")==-1) { 
if (_startat>1) { 
// The character just before the address, typically a space, is dropped. For "see http…" with the
// address at index 4, "see" is kept and the rest becomes the link. At index 0 or 1, the whole text
// from the address onward is linked.
_text = _text.substring((int) (0),(int) (_startat-1))+_converttolink(_text.substring(_startat),_text.substring(_startat),__c.True);
 }else {
_text = _converttolink(_text.substring(_startat),_text.substring(_startat),__c.True);
 };
 };
if (_showtime && _timedate.equals("")==__c.False) { 
_text = _timedate+" "+_text;
 };
// Centred text becomes a heading, 0 aligns left and 2 aligns right; other codes write nothing.
if (_align==1) { 
_writestringtofile("<h2>"+_text+"</h2>");
 }else {
if (_align==0) { 
_writestringtofile("<div align="+__c.Chr((int) (34))+"left"+__c.Chr((int) (34))+">"+_text+"</div>");
 }else {
if (_align==2) { 
_writestringtofile("<div align="+__c.Chr((int) (34))+"right"+__c.Chr((int) (34))+">"+_text+"</div>");
 };
 };
 };
 };
return "";
}
/**
 * Starts an export session: _n selects the layout (0 is bubbles), the page counter restarts and
 * the archive metadata is cleared. It must come before _generatehtmlheader.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,int _n) throws Exception{
innerInitialize(_ba);
_formattype = _n;
_htmlpage = (int) (0);
_thearchivedata.Initialize();
return "";
}
/**
 * Accepts a name made only of hex digits, a dot and an extension of word characters, in either
 * case. "1A2b.mp3" matches, but "song.mp3" and "dir/1a.mp3" do not, because the pattern is
 * anchored at both ends.
 */
public boolean  _ishexfilename(String _s1) throws Exception{
_hexmatcher = __c.Regex.Matcher2("^[a-f0-9]+\\.\\w+$",__c.Regex.CASE_INSENSITIVE,_s1);
if (true) return _hexmatcher.Find();
return false;
}
/**
 * Opens an archive for reading. It returns Null after logging when the file is missing; otherwise
 * it reads the nine metadata lines and leaves _trarchive positioned on the first entry for
 * _readarchiveentry.
 */
public uk.evnotia.imevgooglelite.html._archivedata  _openarchive(String _folder,String _arfn) throws Exception{
uk.evnotia.imevgooglelite.html._archivedata _ad = null;
if (__c.Not(__c.File.Exists(_folder,_arfn))) { 
__c.LogImpl("34013186","ERROR: 3881 file not found: "+_folder+"/"+_arfn,0);
if (true) return (uk.evnotia.imevgooglelite.html._archivedata)(__c.Null);
 };
_trarchive.Initialize((java.io.InputStream)(__c.File.OpenInput(_folder,_arfn).getObject()));
_ad = new uk.evnotia.imevgooglelite.html._archivedata();
_ad.Initialize();
_ad.header = _trarchive.ReadLine();
// Numbers are parsed as doubles then cast, so both "42" and "42.0" read as 42. A file with too few
// lines makes the parse throw.
_ad.dateCreated = (long)(Double.parseDouble(_trarchive.ReadLine()));
_ad.rightName = _trarchive.ReadLine();
_ad.leftNames = _trarchive.ReadLine();
_ad.lastDate = _trarchive.ReadLine();
_ad.lastTime = _trarchive.ReadLine();
_ad.firstDate = _trarchive.ReadLine();
_ad.firstTime = _trarchive.ReadLine();
_ad.numEntries = (int)(Double.parseDouble(_trarchive.ReadLine()));
if (true) return _ad;
return null;
}
/**
 * Reads the next entry from _trarchive: one parameter line, then body lines up to the one ending
 * in ">" and a tab. It returns Null when no body line follows.
 */
public uk.evnotia.imevgooglelite.html._archiveentry  _readarchiveentry() throws Exception{
uk.evnotia.imevgooglelite.html._archiveentry _d = null;
String _paraline = "";
String _st = "";
String _st2 = "";
int _x = 0;
_paraline = _trarchive.ReadLine();
_d = new uk.evnotia.imevgooglelite.html._archiveentry();
_st2 = "";
_st = _trarchive.ReadLine();
if (_st== null) { 
if (true) return (uk.evnotia.imevgooglelite.html._archiveentry)(__c.Null);
 }else {
_d.Initialize();
// The parameter line is split on every comma. "5 ,L ,a<escapecomma>b.jpg ,0" becomes "5 ", "L ",
// "a<escapecomma>b.jpg " and "0".
_d.paras = __c.Regex.Split(",",_paraline);
// The body runs until a line ending with ">" and a tab
while (_st!= null) {
// Only the terminating line is cut at its last ">". Body lines "hi" and "there>" plus a tab become
// "hi", CRLF, "there"; earlier ">" characters survive.
if (_st.endsWith(">"+BA.ObjectToString(__c.Chr((int) (9))))) { 
_st = _st.substring((int) (0),_st.lastIndexOf(">"));
if ((_st2).equals("") == false) { 
_st = _st2+__c.CRLF+_st;};
_st2 = _st;
if (true) break;
 }else {
if ((_st2).equals("") == false) { 
_st = _st2+__c.CRLF+_st;};
_st2 = _st;
_st = _trarchive.ReadLine();
 };
 }
;
_d.body = _st2;
// The switch gives the position of the type among 5, 3, 6, 7, 1, 4: case 0 is media, 1 is a link,
// 2 and 3 are embedded items, 4 is text and 5 is a date. Only fields that were comma-escaped when
// written are unescaped, and type 2 is left as is.
switch (BA.switchObjectToInt(_d.paras[(int) (0)].trim(),BA.NumberToString(_typehtmlmedia),BA.NumberToString(_typelink),BA.NumberToString(_typeembedmedia),BA.NumberToString(_typeembedunknown),BA.NumberToString(_typetext),BA.NumberToString(_typedate))) {
case 0: {
_d.paras[(int) (1)] = _unescapecomma(_d.paras[(int) (1)]);
_d.paras[(int) (2)] = _unescapecomma(_d.paras[(int) (2)]);
 break; }
case 1: 
case 4: 
case 5: {
_d.paras[(int) (1)] = _unescapecomma(_d.paras[(int) (1)]);
 break; }
case 2: 
case 3: {
_d.paras[(int) (1)] = _unescapecomma(_d.paras[(int) (1)]);
_d.paras[(int) (2)] = _unescapecomma(_d.paras[(int) (2)]);
_d.paras[(int) (4)] = _unescapecomma(_d.paras[(int) (4)]);
 break; }
}
;
{
final int step240 = 1;
final int limit240 = (int) (_d.paras.length-1);
_x = (int) (0) ;
// All fields are trimmed last, removing the spaces left by the " " separators; the type used in
// the switch above was trimmed separately.
for (;_x <= limit240 ;_x = _x + step240 ) {
_d.paras[_x] = _d.paras[_x].trim();
 }
};
if (true) return _d;
 };
return null;
}
/**
 * Reads only the nine metadata lines with its own reader, which is closed even when parsing fails,
 * so an open _trarchive session is not disturbed.
 */
public uk.evnotia.imevgooglelite.html._archivedata  _readarchivemeta(String _folder,String _arfn) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _readme = null;
uk.evnotia.imevgooglelite.html._archivedata _data = null;
_readme = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_data = new uk.evnotia.imevgooglelite.html._archivedata();
_readme.Initialize((java.io.InputStream)(__c.File.OpenInput(_folder,_arfn).getObject()));
try {
_data.header = _readme.ReadLine();
_data.dateCreated = (long)(Double.parseDouble(_readme.ReadLine()));
_data.rightName = _readme.ReadLine();
_data.leftNames = _readme.ReadLine();
_data.lastDate = _readme.ReadLine();
_data.lastTime = _readme.ReadLine();
_data.firstDate = _readme.ReadLine();
_data.firstTime = _readme.ReadLine();
_data.numEntries = (int)(Double.parseDouble(_readme.ReadLine()));
} finally {
_readme.Close();
}
if (true) return _data;
return null;
}
/**
 * Returns the text with each match of _regexurl replaced by an anchor and everything in between
 * copied as is. Text with no match comes back unchanged.
 */
public String  _replaceallurlwithlinks(String _text) throws Exception{
String _output = "";
int _start = 0;
String _urltext = "";
String _url = "";
_start = (int) (0);
_output = "";
_urltext = "";
_url = "";
// The matcher is stored in _urlmatcher, so each call replaces the previous one.
_urlmatcher = __c.Regex.Matcher2(_regexurl,__c.Regex.CASE_INSENSITIVE,_text);
while (_urlmatcher.Find()) {
_url = _text.substring(_start,_urlmatcher.GetStart((int) (0)));
_urltext = _text.substring(_urlmatcher.GetStart((int) (0)),_urlmatcher.GetEnd((int) (0)));
_output = _output+_url+_converttolink(_urltext,"",__c.True);
_start = _urlmatcher.GetEnd((int) (0));
}
;
// Copies whatever follows the last match. With no match, _start is still 0 and the whole text is
// copied.
if (_start<_text.length()) { 
_output = _output+_text.substring(_start);};
if (true) return _output;
return "";
}
/**
 * Like _replaceallurlwithlinks, but the text between URLs is escaped with _escapehtmltextchars.
 * For example, "a<b " followed by a URL gives "a&lt;b " and an anchor.
 */
private String _escapeandlinkify(String _text) throws Exception{
StringBuilder _sb = new StringBuilder();
int _start = 0;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = __c.Regex.Matcher2(_regexurl,__c.Regex.CASE_INSENSITIVE,_text);
while (_m.Find()) {
_sb.append(_escapehtmltextchars(_text.substring(_start,_m.GetStart((int) (0)))));
// The matched URL itself is inserted unescaped, as both href and text.
_sb.append(_converttolink(_text.substring(_m.GetStart((int) (0)),_m.GetEnd((int) (0))),"",__c.True));
_start = _m.GetEnd((int) (0));
}
// The remainder after the last match, or the whole text when nothing matched, is escaped too;
// empty text yields an empty string.
_sb.append(_escapehtmltextchars(_text.substring(_start)));
return _sb.toString();
}
/**
 * Removes any run of trailing CRLF pairs, then replaces each remaining CRLF with <br>.
 * "a\r\nb\r\n\r\n" becomes "a<br>b"; lone line feeds are left alone.
 */
public String  _replaceblanklineswithbr(String _output) throws Exception{
// Drop trailing line breaks
while (_output.endsWith(__c.CRLF)) {
_output = _output.substring((int) (0),(int) (_output.length()-__c.CRLF.length()));
 }
;
_output = _output.replace(__c.CRLF,"<br>");
if (true) return _output;
return "";
}
/**
 * Turns each "<escapecomma>" marker back into a comma; "<escape comma>" produced by _escapecomma
 * stays as written.
 */
public String  _unescapecomma(String _str) throws Exception{
_str = _str.replace("<escapecomma>",",");
if (true) return _str;
return "";
}
/**
 * Rewrites a complete archive from metadata and a list of entries, in the layout _openarchive and
 * _readarchiveentry read. The _thearchivedata parameter hides the field of that name, so only the
 * passed metadata is written, and numEntries is written as given, not counted.
 */
public String  _writearchivelist(anywheresoftware.b4a.objects.collections.List _archivelist,uk.evnotia.imevgooglelite.html._archivedata _thearchivedata,String _folder,String _filename) throws Exception{
anywheresoftware.b4a.objects.collections.List _output = null;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
int _i = 0;
uk.evnotia.imevgooglelite.html._archiveentry _entry = null;
int _type = 0;
String _data = "";
int _j = 0;
_output = new anywheresoftware.b4a.objects.collections.List();
_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_output.Initialize();
_output.Add((Object)(_thearchivedata.header));
_output.Add((Object)(_thearchivedata.dateCreated));
_output.Add((Object)(_thearchivedata.rightName));
_output.Add((Object)(_thearchivedata.leftNames));
_output.Add((Object)(_thearchivedata.lastDate));
_output.Add((Object)(_thearchivedata.lastTime));
_output.Add((Object)(_thearchivedata.firstDate));
_output.Add((Object)(_thearchivedata.firstTime));
_output.Add((Object)(_thearchivedata.numEntries));
{
final int step277 = 1;
final int limit277 = (int) (_archivelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit277 ;_i = _i + step277 ) {
_entry = (uk.evnotia.imevgooglelite.html._archiveentry)(_archivelist.Get(_i));
// The type is parsed from the already trimmed first field, so "5" gives 5.
_type = (int)(Double.parseDouble(_entry.paras[(int) (0)]));
_data = "";
{
final int step281 = 1;
final int limit281 = (int) (_entry.paras.length-1);
_j = (int) (1) ;
for (;_j <= limit281 ;_j = _j + step281 ) {
// Every field from index 1 is comma-escaped and joined with plain commas, without the space
// _writetoarchive puts before them; the reader trims either form.
if (_j==1) { 
_data = _escapecomma(_entry.paras[(int) (1)]);
 }else {
_data = _data+","+_escapecomma(_entry.paras[_j]);
 };
 }
};
_output.Add((Object)(BA.NumberToString(_type)+","+_data));
// Each body gets the ">" and tab terminator that _readarchiveentry looks for.
_output.Add((Object)(_entry.body+">"+BA.ObjectToString(__c.Chr((int) (9)))));
 }
};
// The target file is overwritten, not appended to.
_writer.Initialize((java.io.OutputStream)(__c.File.OpenOutput(_folder,_filename,__c.False).getObject()));
_writer.WriteList((anywheresoftware.b4a.objects.collections.List)(_output));
_writer.Close();
return "";
}
/**
 * Writes one string as a line to the current page; _tw must have been opened by
 * _generatehtmlheader.
 */
public String  _writestringtofile(String _s) throws Exception{
_tw.WriteLine(_s);
return "";
}
/**
 * Appends an entry's two archive lines when archiving is on. Type 3 with parameter "x" and body
 * "t" gives "3 ,x" and "t>" plus a tab.
 */
public String  _writetoarchive(int _type,String _paras,String _entry) throws Exception{
if (_writearchive) { 
// Skip once when the caller has already archived this entry
if (_skiparchive) { 
_skiparchive = __c.False;}
else {
_archivetext.Add((Object)(BA.NumberToString(_type)+" "+","+_paras));
// A body ends with ">" and a tab
_archivetext.Add((Object)(_entry+">"+BA.ObjectToString(__c.Chr((int) (9)))));
// numEntries counts only entries actually recorded, not calls skipped through _skiparchive.
_thearchivedata.numEntries = (int) (_thearchivedata.numEntries+1);
 }}
;
return "";
}
/**
 * Stores the sender and reports SubNotFound for every name, so no sub of this class is reached
 * through this dispatch.
 */
@Override
public Object callSub(String _sub,Object _sender,Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Archive metadata. In the file it appears one field per line as header, dateCreated, rightName,
 * leftNames, lastDate, lastTime, firstDate, firstTime, numEntries.
 */
public static class _archivedata{
 public boolean IsInitialized;
public String leftNames;
public String rightName;
public String lastTime;
public String lastDate;
public String firstTime;
public String firstDate;
public long dateCreated;
public int numEntries;
public String header;
/**
 * Empty strings and zeros, so the first-value checks on firstDate and firstTime work from the
 * start.
 */
public void Initialize() {
IsInitialized = true;
leftNames = "";
rightName = "";
lastTime = "";
lastDate = "";
firstTime = "";
firstDate = "";
dateCreated = 0L;
numEntries = 0;
header = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One archived entry: paras holds the trimmed parameter fields with the type code at index 0, and
 * body holds the text joined across lines with CRLF.
 */
public static class _archiveentry{
 public boolean IsInitialized;
public String[] paras;
public String body;
public void Initialize() {
IsInitialized = true;
paras = new String[0];
java.util.Arrays.fill(paras,"");
body = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
