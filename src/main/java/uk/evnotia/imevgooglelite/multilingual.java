package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Wrapper for the string resources and the language setting. Strings load lazily on the first
 * getString call, and again after every setLocale or resetlocale.
 */
public class multilingual extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances. The sub table is built by the first instance and reused by later
     * ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.multilingual");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Class_Globals must run before any other sub, because it creates the objects that
        // Initialize and the others use.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", uk.evnotia.imevgooglelite.multilingual.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public uk.co.martinpearman.b4a.util.Locale _devicelocale = null;
public uk.co.martinpearman.b4a.content.res.Resources _applicationresources = null;
public anywheresoftware.b4a.objects.collections.Map _resourcestrings = null;
public uk.co.martinpearman.b4a.androidresources.AndroidResources _androidresources1 = null;
public String _thelanguage = "";
public b4a.example.dateutils _dateutils = null;
public uk.evnotia.imevgooglelite.main _main = null;
public uk.evnotia.imevgooglelite.cc _cc = null;
public uk.evnotia.imevgooglelite.commoncode _commoncode = null;
public uk.evnotia.imevgooglelite.starter _starter = null;
public uk.evnotia.imevgooglelite.b4xcollections _b4xcollections = null;
public uk.evnotia.imevgooglelite.b4xpages _b4xpages = null;
public uk.evnotia.imevgooglelite.hmsmessagingservice _hmsmessagingservice = null;
public uk.evnotia.imevgooglelite.httputils2service _httputils2service = null;
public uk.evnotia.imevgooglelite.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 19;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 20;BA.debugLine="Private devicelocale As Locale";
_devicelocale = new uk.co.martinpearman.b4a.util.Locale();
 //BA.debugLineNum = 21;BA.debugLine="Private applicationResources As Resources";
_applicationresources = new uk.co.martinpearman.b4a.content.res.Resources();
 //BA.debugLineNum = 22;BA.debugLine="Private resourceStrings As Map";
_resourcestrings = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLineNum = 23;BA.debugLine="Private AndroidResources1 As AndroidResources";
_androidresources1 = new uk.co.martinpearman.b4a.androidresources.AndroidResources();
 //BA.debugLineNum = 24;BA.debugLine="Private theLanguage As String";
_thelanguage = "";
 //BA.debugLineNum = 25;BA.debugLine="End Sub";
return "";
}
public String  _getlanguage() throws Exception{
 //BA.debugLineNum = 106;BA.debugLine="Public Sub getLanguage() As String";
 //BA.debugLineNum = 107;BA.debugLine="Return theLanguage";
return _thelanguage;
 //BA.debugLineNum = 108;BA.debugLine="End Sub";
}
public String  _getlocale() throws Exception{
 //BA.debugLineNum = 110;BA.debugLine="Public Sub getLocale As String";
 //BA.debugLineNum = 111;BA.debugLine="Return deviceLocale.GetCountry";
return _devicelocale.GetCountry();
 //BA.debugLineNum = 112;BA.debugLine="End Sub";
}
/**
 * Returns the resource text for stringCode, or stringCode itself when no string is found. Codes
 * starting with "-" or a digit are returned quietly, without the error log.
 */
public String  _getstring(String _stringcode) throws Exception{
Object _returnedstring = null;
 //BA.debugLineNum = 60;BA.debugLine="Public Sub getString(stringCode As String) As Stri";
 //BA.debugLineNum = 70;BA.debugLine="If resourceStrings.IsInitialized=False Or resourc";
if (_resourcestrings== null || _resourcestrings.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
// Lazy first load. The map is also rebuilt here whenever it is uninitialized.
_loadstrings();
//BA.debugLineNum = 72;BA.debugLine="If resourceStrings = Null Then Log (\"resourceStr";
if (_resourcestrings== null) {
anywheresoftware.b4a.keywords.Common.LogImpl("36241413","resourceStrings=null after loadStrings",0);
};
 };
// If loading still left the map uninitialized, stringCode is returned unchanged.
if (_resourcestrings.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.LogImpl("36241417","resourceStrings.IsInitialized=False",0);
 }else {
_returnedstring = _resourcestrings.Get((Object)(_stringcode));
 //BA.debugLineNum = 79;BA.debugLine="If returnedString=Null Then";
if (_returnedstring==null) {
 //BA.debugLineNum = 80;BA.debugLine="If Not(stringCode.StartsWith(\"-\")=True Or (IsNu";
if ( !(_stringcode.startsWith("-")==anywheresoftware.b4a.keywords.Common.True || (_stringcode.length()>0 && anywheresoftware.b4a.keywords.Common.IsNumber(_stringcode.substring((int) (0),(int) (1)))))) {
_commoncode._mylog(getActivityBA(),"Error: resource string could not be found: "+_stringcode);
 };
 }else {
// line breaks are stored as "%3" in the string resources
_stringcode = BA.ObjectToString(_returnedstring).replace("%3","\n");
 };
 };
// When a string was found, stringCode now holds the resource text instead of the key.
return _stringcode;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must run first, because Class_Globals creates applicationResources and deviceLocale.
innerInitialize(_ba);
 //BA.debugLineNum = 28;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 30;BA.debugLine="applicationResources.Initialize(applicationResou";
_applicationresources.Initialize(_applicationresources.RESOURCE_SOURCE_APPLICATION);
 //BA.debugLineNum = 34;BA.debugLine="deviceLocale = deviceLocale.GetDefault";
_devicelocale = _devicelocale.GetDefault();
 //BA.debugLineNum = 38;BA.debugLine="theLanguage = deviceLocale.GetLanguage";
_thelanguage = _devicelocale.GetLanguage();
 //BA.debugLineNum = 41;BA.debugLine="End Sub";
return "";
}
/**
 * Rebuilds resourceStrings for the current default locale. It must run after applicationResources
 * is reinitialized, or the old locale's strings stay.
 */
public String  _loadstrings() throws Exception{
anywheresoftware.b4a.BA.IterableList _thearraylist = null;
String _thisresource = "";
 //BA.debugLineNum = 96;BA.debugLine="Private Sub loadStrings";
 //BA.debugLineNum = 99;BA.debugLine="resourceStrings.Initialize";
_resourcestrings.Initialize();
 //BA.debugLineNum = 100;BA.debugLine="Dim theArrayList As List";
_thearraylist = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLineNum = 101;BA.debugLine="theArrayList = AndroidResources1.GetApplication";
_thearraylist = _androidresources1.GetApplicationResourceNames("string");
 //BA.debugLineNum = 102;BA.debugLine="For Each thisResource As String In theArrayList";
_thisresource = "";
// An empty name list gives a limit of -1, so the loop is skipped.
final int limit3 = _thearraylist.getSize()-1;
for (int index3 = 0; index3 <= limit3; index3++) {
 _thisresource = BA.ObjectToString(_thearraylist.Get(index3));
 //BA.debugLineNum = 105;BA.debugLine="resourceStrings.Put(thisResource, \"MISSING\")";
_resourcestrings.Put((Object)(_thisresource),(Object)("MISSING"));
 }
;
 //BA.debugLineNum = 107;BA.debugLine="resourceStrings= AndroidResources1.GetApplication";
_resourcestrings = _androidresources1.GetApplicationStrings(_resourcestrings);
 //BA.debugLineNum = 109;BA.debugLine="End Sub";
return "";
}
/**
 * Restores the locale captured in Initialize. theLanguage keeps the last value passed to
 * setLocale.
 */
public String  _resetlocale() throws Exception{
 //BA.debugLineNum = 54;BA.debugLine="Public Sub resetlocale";
 //BA.debugLineNum = 55;BA.debugLine="applicationResources.SetDefaultLocale(deviceLoca";
_applicationresources.SetDefaultLocale(_devicelocale.getObject());
 //BA.debugLineNum = 56;BA.debugLine="applicationResources.Initialize(applicationResou";
_applicationresources.Initialize(_applicationresources.RESOURCE_SOURCE_APPLICATION);
 //BA.debugLineNum = 57;BA.debugLine="loadStrings";
_loadstrings();
 //BA.debugLineNum = 58;BA.debugLine="End Sub";
return "";
}
/**
 * Switches the app's resource locale to theLang and reloads all strings. getLanguage then returns
 * theLang.
 */
public String  _setlocale(String _thelang) throws Exception{
uk.co.martinpearman.b4a.util.Locale _toset = null;
 //BA.debugLineNum = 45;BA.debugLine="Public Sub setLocale(theLang As String)";
 //BA.debugLineNum = 47;BA.debugLine="Dim toSet As Locale";
_toset = new uk.co.martinpearman.b4a.util.Locale();
 //BA.debugLineNum = 48;BA.debugLine="toSet.Initialize(theLang)";
_toset.Initialize(_thelang);
 //BA.debugLineNum = 49;BA.debugLine="If theLang=\"ko\" Then";
if ((_thelang).equals("ko")) {
 //BA.debugLineNum = 50;BA.debugLine="applicationResources.SetDefaultLocale(Locale.KO";
_applicationresources.SetDefaultLocale(uk.co.martinpearman.b4a.util.Locale.KOREAN.getObject());
 }else {
 //BA.debugLineNum = 52;BA.debugLine="applicationResources.SetDefaultLocale(toSet.get";
_applicationresources.SetDefaultLocale(_toset.getObject());
 };
 //BA.debugLineNum = 56;BA.debugLine="theLanguage = theLang";
_thelanguage = _thelang;
 //BA.debugLineNum = 57;BA.debugLine="applicationResources.Initialize(applicationResou";
_applicationresources.Initialize(_applicationresources.RESOURCE_SOURCE_APPLICATION);
 //BA.debugLineNum = 58;BA.debugLine="loadStrings";
_loadstrings();
 //BA.debugLineNum = 59;BA.debugLine="End Sub";
return "";
}

@Override public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		// No sub is dispatched by name here; every call reports SubNotFound.
		return BA.SubDelegator.SubNotFound;
	}
}
