/*
 * A folder picker page. _initialize keeps the callback and the event prefix, B4XPage_Created loads
 * the layout, and each appearance clears _answered and lists the folders under _rootexternal.
 * Tapping a row descends through _showfolder, which also updates _currentfolder; the up label
 * climbs back toward the root. Select, cancel and back all go through _answer, so only the first
 * of them in a showing reaches the callback. _rootexternal is filled with the external storage
 * root only while it is empty.
 */
package uk.evnotia.imevgooglelite;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The "SelectISFolder" page: the user walks the folders from _rootexternal down and picks one.
 * It raises <eventName>_Selected(path) or <eventName>_Cancelled on the callback, then closes.
 */
public class selectinternalstoragefolder extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Static and shared by every instance; it is loaded once, by the first instance that initializes.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public B4XViewWrapper _root = null;
public Object _callback = null;
public String _eventname = "";
public String _rootexternal = "";
public String _currentfolder = "";
public boolean _answered = false;
public LabelWrapper _lblpath = null;
public LabelWrapper _lblup = null;
public LabelWrapper _lblselect = null;
public LabelWrapper _lblcancel = null;
public customlistview _clvfolders = null;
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

private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.selectinternalstoragefolder");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode _class_globals is called by reflection; otherwise it is raised as an event. Either
// way all fields are reset to fresh objects.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", selectinternalstoragefolder.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
public String _class_globals() throws Exception{
_root = new B4XViewWrapper();
_callback = new Object();
_eventname = "";
_rootexternal = "";
_currentfolder = "";
_answered = false;
_lblpath = new LabelWrapper();
_lblup = new LabelWrapper();
_lblselect = new LabelWrapper();
_lblcancel = new LabelWrapper();
_clvfolders = new customlistview();
return "";
}
/**
 * The callback is the object whose subs are called. The event prefix is joined to the suffix, so
 * "Pick" gives "Pick_Selected" or "Pick_Cancelled".
 */
public String _initialize(BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
return "";
}
public String _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("SelectISFolder",ba);
return "";
}
// Each showing starts again at the root and answers the callback once
public String _b4xpage_appear() throws Exception{
_answered = false;
// A root assigned to the public field before the page appears is kept and not replaced.
if (_rootexternal.equals("")) {
_rootexternal = __c.File.getDirRootExternal();}
_showfolder(_rootexternal);
return "";
}
// The back key cancels the choice and lets the page close
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
_answer("_Cancelled",null);
BA.ResumableSub rs = new BA.ResumableSub() {
@Override public void resume(BA ba, Object[] result) {
}
};
Common.ReturnFromResumableSub(rs,true);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
}
// Lists the subfolders of folder, sorted by name; a tap on one opens it
public String _showfolder(String _folder) throws Exception{
_currentfolder = _folder;
_lblpath.setText(BA.ObjectToCharSequence(_folder));
_clvfolders._clear();
List _names = __c.File.ListFiles(_folder);
// For a folder that cannot be listed, ListFiles returns an uninitialized list. The path label then
// shows the folder over an empty list.
if (!_names.IsInitialized()) {
return "";}
_names.Sort(true);
for (int i = 0; i < _names.getSize(); i++) {
String _name = BA.ObjectToString(_names.Get(i));
// Files are skipped, so the list holds only subfolders.
if (!__c.File.IsDirectory(_folder,_name)) {
continue;}
PanelWrapper _p = new PanelWrapper();
LabelWrapper _lbl = new LabelWrapper();
_p.Initialize(ba,"");
// Each row is 50 dip high and as wide as the list. Its label starts 10 dip in from the left edge.
_p.SetLayoutAnimated(0,0,0,_clvfolders._asview().getWidth(),__c.DipToCurrent(50));
_lbl.Initialize(ba,"");
_lbl.setText(BA.ObjectToCharSequence(_name));
_lbl.setTextSize(18);
_lbl.setGravity(__c.Gravity.CENTER_VERTICAL);
_p.AddView((View) _lbl.getObject(),__c.DipToCurrent(10),0,_clvfolders._asview().getWidth()-__c.DipToCurrent(10),__c.DipToCurrent(50));
// The row's value is the full path, which item click hands straight back to _showfolder.
_clvfolders._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (View) _p.getObject()),__c.File.Combine(_folder,_name));
}
return "";
}
public String _clvfolders_itemclick(int _index,Object _value) throws Exception{
_showfolder(BA.ObjectToString(_value));
return "";
}
// Goes up one level, but not above the root
public String _lblup_click() throws Exception{
// This is a string comparison, so the exact root path has no level above it.
if (!_currentfolder.equals(_rootexternal)) {
_showfolder(new java.io.File(_currentfolder).getParent());}
return "";
}
public String _lblselect_click() throws Exception{
_answer("_Selected",_currentfolder);
_b4xpages._closepage(ba,this);
return "";
}
public String _lblcancel_click() throws Exception{
_answer("_Cancelled",null);
_b4xpages._closepage(ba,this);
return "";
}
/**
 * The flag guards against a second answer in one showing, e.g. when Select closes the page and a
 * close request follows.
 */
private void _answer(String _event,String _path) throws Exception{
if (_answered) {
return;}
_answered = true;
// A null path raises the event with no argument; otherwise the path is its one argument.
if (_path == null) {
__c.CallSubNew(ba,_callback,_eventname+_event);
} else {
__c.CallSubNew2(ba,_callback,_eventname+_event,_path);}
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
