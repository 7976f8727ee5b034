package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import b4a.example3.customlistview;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public boolean _useinternalstorage = false;
public externalstorage _storage = null;
public int _typekakaotalk = 0;
public int _typewhatsapp = 0;
public int _typewechat = 0;
public customlistview _clv = null;
public clvswipe _swipe = null;
public String _rootfolderkakaotalk = "";
public String _rootfolderwhatsapp = "";
public String _rootfolderwechat = "";
public _whatsappnamestype _whatsappnames = null;
public B4XViewWrapper _listofnumnames = null;
public customlistview _customlistview1 = null;
public fileprovider _thefileprovider = null;
public main _main = null;
public commoncode _commoncode = null;

    /**
     * Chat record whose path is a plain string. The find and delete methods expect these in
     * _main._chats when _useinternalstorage is set.
     */
    public static class _chatis{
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
			return BA.TypeToString(this, false);}}

/**
 * Chat record whose path is an externalstorage file. It can sit in _main._chats beside _chatis,
 * and _chattype is used to tell them apart.
 */
public static class _chat{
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
			return BA.TypeToString(this, false);}}
/**
 * Builds a 300x300 dip panel with one 50 dip row per key of _whatsappnames.all: the key as a label
 * and an editable name beside it.
 */
public String  _createlistofnumnames() throws Exception{
anywheresoftware.b4a.objects.collections.List _si = null;
String _labels = "";
anywheresoftware.b4a.objects.B4XViewWrapper _doublegrid = null;
anywheresoftware.b4a.objects.EditTextWrapper _smallxl = null;
anywheresoftware.b4a.objects.LabelWrapper _largexl = null;
_listofnumnames = _xui.CreatePanel(ba,"");
_listofnumnames.SetLayoutAnimated((int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
_listofnumnames.LoadLayout("ListTemplate",ba);
_customlistview1._sv.SetColorAndBorder((int) (0),(int) (0),(int) (0),(int) (0));
_si = new anywheresoftware.b4a.objects.collections.List();
_si = _whatsappnames.all._getkeys();
_si.Sort(anywheresoftware.b4a.keywords.Common.True);
_si = _whatsappnames.all._getkeys();
_si.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final anywheresoftware.b4a.BA.IterableList group7 = _whatsappnames.all._getkeys();
final int groupLen7 = group7.getSize()
;int index7 = 0;
;
for (; index7 < groupLen7;index7++){
_labels = BA.ObjectToString(group7.Get(index7));
_doublegrid = new anywheresoftware.b4a.objects.B4XViewWrapper();
_doublegrid = _xui.CreatePanel(ba,"");
// Rows are as wide as the outer panel. For example, a 600 px panel with 1 dip = 2 px gives 600x100
// px rows.
_doublegrid.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_listofnumnames.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
_smallxl = new anywheresoftware.b4a.objects.EditTextWrapper();
_smallxl.Initialize(ba,"");
_smallxl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_smallxl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// Keys come from the same map, so the stored name fills the edit box and the empty text is only a
// fallback.
if (_whatsappnames.all._containskey(_labels)) {
_smallxl.setText(BA.ObjectToCharSequence(_whatsappnames.all._get(_labels)));
 }else {
_smallxl.setText(BA.ObjectToCharSequence(""));
 };
// The "editbox:" prefix plus the key lets the edit box be matched back to its number later.
_smallxl.setTag((Object)("editbox:"+_labels));
_largexl = new anywheresoftware.b4a.objects.LabelWrapper();
_largexl.Initialize(ba,"");
_largexl.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
_largexl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_largexl.setText(BA.ObjectToCharSequence(_labels));
// Copies the label's size so the number and the name render at the same text size.
_smallxl.setTextSize(_largexl.getTextSize());
_smallxl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_listofnumnames.getWidth(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
 // number label on the left half, editable name to its right
_doublegrid.AddView((android.view.View)(_largexl.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) ((_listofnumnames.getWidth()/(double)2-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// Starts 5 dip past the horizontal midpoint. With a 600 px panel and 1 dip = 2 px, that is x =
// 310.
_doublegrid.AddView((android.view.View)(_smallxl.getObject()),(int) (_listofnumnames.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),(int) (_listofnumnames.getWidth()/(double)2+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))+_listofnumnames.getWidth()/(double)3),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
// The row value is the pair {label, edit box}, in that order.
_customlistview1._add(_doublegrid,new Object[]{(Object)(_largexl.getObject()),(Object)(_smallxl.getObject())});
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
b4xmainpage._chat _ce = (b4xmainpage._chat)(group31.Get(index31));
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
}
