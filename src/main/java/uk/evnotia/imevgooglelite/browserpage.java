/*
 * Shows a local file in a web view as a B4XPages page and turns the close request into web history
 * navigation. When the page is created, the layout is loaded, zoom is configured through
 * reflection, and the back label and its one-second timer are prepared. Each time the page
 * appears, the history and the load counter are cleared, the gesture listener is attached and the
 * file named by the main page is loaded. Finished loads raise `_cnt`, and the close request reads
 * it to decide between going back and closing. Touches show the back label, and the timer fades it
 * out after release.
 */
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.WebViewWrapper;

import b4a.example.dateutils;

import flm.b4a.gesturedetector.GestureDetectorForB4A;

import java.lang.reflect.Method;
import java.util.HashMap;

import uk.co.martinpearman.b4a.webkit.WebViewExtras;

public class browserpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Shared by every instance; the first `innerInitialize` fills it once per class.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public WebViewWrapper _webview1 = null;
	public WebViewExtras _webviewextras1 = null;
	public String _startingurl = "";
	public LabelWrapper _lblback = null;
	public GestureDetectorForB4A _gd = null;
	public Timer _backtimer = null;
	/**
	 * Finished page loads since the page last appeared; the close request goes back only while
	 * this exceeds 1.
	 */
	public int _cnt = 0;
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
	 * Creates the BA once per instance, then runs `class_globals`, directly by reflection in shell
	 * mode and otherwise as a raised event.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.browserpage");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", browserpage.class).invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	// Goes back in the web view history instead of closing the page while there is history left
	public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
		public ResumableSub_B4XPage_CloseRequest(browserpage parent) {
			this.parent = parent;
		}
		browserpage parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

			// With no waits in it, the first `resume` runs straight through: state 0 goes to 1,
			// and 1 goes to 3 or 4. State 3 keeps the page open (false) and state 4 lets it close
			// (true). Example: with history and `_cnt` 3, it calls Back, leaves `_cnt` at 1 and
			// returns false.
			while (true) {
				switch (state) {
					case -1:
Common.ReturnFromResumableSub(this,null);return;

					case 0:
state = 1;
if (true) break;

case 1:
state = 4;
if (parent._webviewextras1.CanGoback() && parent._cnt>1) { 
state = 3;
}if (true) break;

case 3:
state = 4;
parent._webview1.Back();
// Lowers the count by two, so the page-finished event raised by the load that Back starts leaves
// it one lower than before.
parent._cnt = (int) (parent._cnt-2);
Common.ReturnFromResumableSub(this,false);return;

case 4:
state = -1;
Common.ReturnFromResumableSub(this,true);return;
}
}
}
}
public String _b4xpage_appear() throws Exception{
_lblback.setColor(__c.Colors.ARGB((int) (200),(int) (208),(int) (240),(int) (208)));
_lblback.setTextColor(__c.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
_lblback.setVisible(__c.False);
_webview1.setVisible(__c.False);
// Reattached on every appearance because disappearing removes it.
_gd.SetOnGestureListener(ba,(android.view.View)(_webview1.getObject()),"GD");
// The history and the counter are reset so that the close logic counts only loads from this visit.
_webviewextras1.ClearHistory();
_cnt = (int) (0);
_openbrowser(_b4xpages._mainpage(ba)._browserfiledir,_b4xpages._mainpage(ba)._browserfilename);
return "";
}
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
// Returned wrapped so callers can wait on it, although it has already finished.
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("Browser",ba);
_initbrowser(_webview1);
_lblback.setVisible(__c.False);
_lblback.setTextSize((float) (30));
_commoncode._settextandwidthandheight(ba,_lblback,_lblback.getText());
_lblback.setColor(__c.Colors.ARGB((int) (200),(int) (208),(int) (240),(int) (208)));
_lblback.setTextColor(__c.Colors.ARGB((int) (200),(int) (0),(int) (0),(int) (0)));
// The width is tripled after the label has been sized to its text.
_lblback.setWidth((int) (_lblback.getWidth()*3));
// Starts disabled; only a touch release enables it.
_backtimer.Initialize(ba,"backTimer",(long) (1000));
_backtimer.setEnabled(__c.False);
return "";
}
public String _b4xpage_disappear() throws Exception{
_b4xpages._mainpage(ba)._status = 5;
_gd.RemoveGestureListener();
_webview1.setVisible(__c.False);
return "";
}
public String _backtimer_tick() throws Exception{
// Fades over 2000 ms, and disabling the timer makes each release hide the label only once.
_lblback.SetVisibleAnimated((int) (2000),__c.False);
_backtimer.setEnabled(__c.False);
return "";
}
public String _class_globals() throws Exception{
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_webview1 = new WebViewWrapper();
_webviewextras1 = new WebViewExtras();
_startingurl = "";
_lblback = new LabelWrapper();
_gd = new GestureDetectorForB4A();
_backtimer = new Timer();
_cnt = 0;
return "";
}
// Shows the back label while the web view is touched; the timer hides it again after release
public boolean _gd_ontouch(int _action,float _x,float _y,Object _motionevent) throws Exception{
// Down shows the label and cancels a pending hide; up starts the one-second countdown. Returning
// false leaves the touch unconsumed.
if (_action==_gd.ACTION_DOWN) { 
_lblback.SetVisibleAnimated((int) (500),__c.True);
_backtimer.setEnabled(__c.False);
 }else if(_action==_gd.ACTION_UP) { 
_backtimer.setEnabled(__c.True);
 };
return __c.False;
}
public String _initbrowser(WebViewWrapper _mwebview) throws Exception{
Reflection _br = null;
// WebSettings is reached by reflection: pinch zoom is on without on-screen controls, and wide
// viewport and overview mode are off.
_br = new Reflection();
_br.Target = (Object)(_mwebview.getObject());
_br.Target = _br.RunMethod("getSettings");
_br.RunMethod2("setSupportZoom",BA.ObjectToString(__c.True),"java.lang.boolean");
_br.RunMethod2("setBuiltInZoomControls",BA.ObjectToString(__c.True),"java.lang.boolean");
_br.RunMethod2("setDisplayZoomControls",BA.ObjectToString(__c.False),"java.lang.boolean");
_br.RunMethod2("setUseWideViewPort",BA.ObjectToString(__c.False),"java.lang.boolean");
_br.RunMethod2("setLoadWithOverviewMode",BA.ObjectToString(__c.False),"java.lang.boolean");
_webviewextras1.Initialize(_mwebview.getObject());
_webviewextras1.ClearHistory();
return "";
}
public Object _initialize(BA ba) throws Exception{
innerInitialize(ba);
return this;
}
public String _lblback_click() throws Exception{
// A tap on the label asks B4XPages to close this page.
_b4xpages._closepage(ba,this);
return "";
}
public String _openbrowser(String _indir,String _filename) throws Exception{
try {
_webviewextras1.ClearHistory();
_startingurl = "file://"+__c.File.Combine(_indir,_filename);
_webview1.LoadUrl(_startingurl);
_webview1.setVisible(__c.True);
 } 
       catch (Exception e19) {
			ba.setLastException(e19);
// A failure is only logged; the web view keeps its earlier state and visibility.
__c.LogImpl("13303834",BA.ObjectToString(__c.LastException(ba)),(int) (0));
 };
return "";
}
public String _openbrowserurl(String _url) throws Exception{
_webview1.LoadUrl(_url);
_webview1.setVisible(__c.True);
return "";
}
// Links that are not local files are handed to an external app
public boolean  _webview1_overrideurl(String _url) throws Exception{
IntentWrapper _in = null;
boolean _overloadyesno = false;
// Any URL not starting with "file:" is sent to an ACTION_VIEW intent, and returning true stops the
// web view from loading it; local files load in place.
if (_url.startsWith("file:")==__c.False) { 
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_VIEW,_url);
__c.StartActivity(ba,(Object)(_in.getObject()));
_overloadyesno = __c.True;
 }else {
_overloadyesno = __c.False;
 };
return _overloadyesno;
}
public String _webview1_pagefinished(String _url) throws Exception{
// Each finished load, including those started by Back, raises the count.
_cnt = (int) (_cnt+1);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
