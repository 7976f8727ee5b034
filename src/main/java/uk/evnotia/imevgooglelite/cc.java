package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class cc {
private static cc mostCurrent = new cc();
public static Object getObject() {
    // This is a code module, so there is no instance object to hand out.
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public static mimetypesclass _mimetypes = null;
public dateutils _dateutils = null;
public main _main = null;
public commoncode _commoncode = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public hmsmessagingservice _hmsmessagingservice = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static Object  _createfileprovideruri(BA _ba,String _dir,String _filename) throws Exception{
JavaObject _context = null;
JavaObject _fp = null;
JavaObject _file = null;
_context = new JavaObject();
// Uses the process context when there is one, and otherwise the given BA.
_context.InitializeContext(_ba.processBA!=null?_ba.processBA:_ba);
_fp = new JavaObject();
_fp.InitializeStatic("androidx.core.content.FileProvider");
_file = new JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dir),(Object)(_filename)});
// The authority is the package name plus ".provider"; for "uk.evnotia.imevgooglelite" it is
// "uk.evnotia.imevgooglelite.provider".
return _fp.RunMethod("getUriForFile",new Object[]{(Object)(_context.getObject()),(Object)(Common.Application.getPackageName()+".provider"),(Object)(_file.getObject())});
}
public static Object  _createuri(BA _ba,String _url) throws Exception{
Reflection _r = null;
_r = new Reflection();
// Calls `android.net.Uri.parse` through reflection with a String parameter.
return _r.RunStaticMethod("android.net.Uri","parse",new Object[]{(Object)(_url)},new String[]{"java.lang.String"});
}
// From API 24 on, file URIs are served through the FileProvider
public static Object  _getfileuri(BA _ba,String _dir,String _filename) throws Exception{
Object _uri = null;
Phone _phone = null;
_phone = new Phone();
if (_phone.getSdkVersion()>=24) { 
_uri = _createfileprovideruri(_ba,_dir,_filename);
 }else {
_uri = _createuri(_ba,"file://"+File.Combine(_dir,_filename));
 };
return _uri;
}
public static boolean  _ismedia(BA _ba,String _mime) throws Exception{
// The check is case-sensitive on prefixes: "image/png" is true, "text/html" is false.
return (_mime.startsWith("audio/") || _mime.startsWith("video/") || _mime.startsWith("image/"));
}
public static String  _lookupmime(BA _ba,String _name) throws Exception{
// Lazily initialized on the first lookup, then reused for later calls.
if (_mimetypes.IsInitialized()==Common.False) {
_mimetypes._initialize(_ba.processBA!=null?_ba.processBA:_ba);};
return _mimetypes._getmimetype(_name);
}
public static String  _process_globals() throws Exception{
_mimetypes = new mimetypesclass();
return "";
}
}
