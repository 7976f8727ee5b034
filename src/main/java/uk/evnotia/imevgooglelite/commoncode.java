package uk.evnotia.imevgooglelite;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.getpathfromcontentresultasync;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Helpers shared by the pages: files and folders, text measuring, labels, dialogs and drawing.
public class commoncode {
private static commoncode mostCurrent = new commoncode();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public Common __c = null;
public main _main = null;
public cc _cc = null;
public starter _starter = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public hmsmessagingservice _hmsmessagingservice = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

// The text found between two delimiters and where it starts (-1 when not found)
public static class _bracketed{
public boolean IsInitialized;
public int start;
public String text;
public void Initialize() {
IsInitialized = true;
start = 0;
text = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
public static String  _mylog(BA _ba,String _msg) throws Exception{
Common.LogImpl("0",_msg,0);
return "";
}
// Bytes as text in the largest unit that keeps a number of at least 1, e.g. "1.2 MB"
public static String  _converttomemunits(BA _ba,long _bytes) throws Exception{
String[] _units = new String[] {"B","KB","MB","GB","TB"};
double _v = _bytes;
int _i = 0;
while (_v>=1024 && _i<_units.length-1) {
_v = _v/1024;
_i = _i+1;
}
return (_i==0 ? String.valueOf(_bytes) : String.format(java.util.Locale.US,"%.1f",_v))+" "+_units[_i];
}
public static long  _getfreeusablespace(BA _ba,String _dir) throws Exception{
return new File(_dir).getUsableSpace();
}
// Copies the files at the top level of src into dst (created when missing); subfolders are left out
public static String  _copyfolder(BA _ba,String _src,String _dst) throws Exception{
copy(new File(_src),new File(_dst),false);
return "";
}
public static String  _copyfolderrecursive(BA _ba,String _src,String _dst) throws Exception{
copy(new File(_src),new File(_dst),true);
return "";
}
private static void copy(File src, File dst, boolean recursive) throws Exception {
File[] files = src.listFiles();
if (files == null) return;
dst.mkdirs();
for (File f : files) {
if (f.isDirectory()) {
if (recursive) copy(f, new File(dst, f.getName()), true);
continue;
}
InputStream in = new FileInputStream(f);
OutputStream out = new FileOutputStream(new File(dst, f.getName()));
byte[] buf = new byte[65536];
for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
in.close();
out.close();
}
}
// True deletes the folder with everything in it; False empties it and keeps the folder. A missing folder is ignored.
public static String  _deletefolder(BA _ba,String _path,boolean _deletefolderitself) throws Exception{
File f = new File(_path);
File[] files = f.listFiles();
if (files != null) for (File c : files) _deletefolder(_ba, c.getPath(), true);
if (_deletefolderitself) f.delete();
return "";
}
public static String  _deletefolderrecursive(BA _ba,String _path,boolean _deletefolderitself) throws Exception{
return _deletefolder(_ba,_path,_deletefolderitself);
}
// Deletes the files in folder whose extension (without the dot) is ext
public static String  _deletefiles(BA _ba,String _folder,String _ext) throws Exception{
File[] files = new File(_folder).listFiles();
if (files != null) for (File f : files) if (f.isFile() && f.getName().endsWith("."+_ext)) f.delete();
return "";
}
public static String  _deletefileifexists(BA _ba,String _dir,String _filename) throws Exception{
if (Common.File.Exists(_dir,_filename)) Common.File.Delete(_dir,_filename);
return "";
}
// Renames or moves a file or folder; both are full paths. An existing empty folder or a file at dst is replaced.
public static String  _renamefile(BA _ba,String _src,String _dst) throws Exception{
if (!new File(_src).renameTo(new File(_dst))) _mylog(_ba,"Error: rename failed: "+_src+" -> "+_dst);
return "";
}
// "a.html" gives "a"; a name without an extension is returned as it is
public static String  _removeext(BA _ba,String _name) throws Exception{
int _p = _name.lastIndexOf(".");
return _p>_name.lastIndexOf("/") ? _name.substring(0,_p) : _name;
}
// The last component of a path, e.g. "/a/b/c" gives "c"
public static String  _gettopfolder(BA _ba,String _path) throws Exception{
return new File(_path).getName();
}
public static String  _getfolderchild(BA _ba,String _path) throws Exception{
return new File(_path).getName();
}
public static getpathfromcontentresultasync._dirandfilename  _splitdirandpath(BA _ba,String _fullpath) throws Exception{
getpathfromcontentresultasync._dirandfilename _ret = new getpathfromcontentresultasync._dirandfilename();
_ret.Initialize();
File f = new File(_fullpath);
_ret.Dir = f.getParent()==null ? "" : f.getParent();
_ret.Filename = f.getName();
return _ret;
}
public static Object  _parseuri(BA _ba,String _uri) throws Exception{
return Uri.parse(_uri);
}
// Despite the name, returns the extension (no dot) that belongs to the URI's MIME type, or "" when unknown
public static String  _getmimetypefromuri(BA _ba,b4xmainpage _page,ContentResolverWrapper.UriWrapper _uri) throws Exception{
String _mime = BA.applicationContext.getContentResolver().getType((Uri) _uri.getObject());
String _ext = _mime==null ? null : b4xmainpage.getExtFromMIME(_mime);
// The URI's own extension when it has the URI's type (opus and oga are both audio/ogg), so the saved file keeps its name
String _own = String.valueOf(((Uri) _uri.getObject()).getLastPathSegment());
_own = _own.substring(_own.lastIndexOf('.')+1);
if (_mime!=null && _mime.equals(android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(_own))) _ext = _own;
return _ext==null ? "" : _ext;
}
public static String  _sdkversion(BA _ba) throws Exception{
return String.valueOf(android.os.Build.VERSION.SDK_INT);
}
// The text size is in the same units as a label's TextSize (scaled points); the result is in pixels.
private static TextPaint paint(TypefaceWrapper _tf,int _size) {
TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
p.setTypeface((Typeface) _tf.getObject());
p.setTextSize(_size*BA.applicationContext.getResources().getDisplayMetrics().scaledDensity);
return p;
}
public static int  _getstringwidth(BA _ba,String _text,TypefaceWrapper _tf,int _size) throws Exception{
return (int) Math.ceil(paint(_tf,_size).measureText(_text));
}
public static int  _getstringheight(BA _ba,String _text,TypefaceWrapper _tf,int _size) throws Exception{
Rect r = new Rect();
paint(_tf,_size).getTextBounds(_text,0,_text.length(),r);
return r.height();
}
// Height of the label's text wrapped at the label's width, without padding
public static int  _getmultilinetextheight(BA _ba,LabelWrapper _lbl) throws Exception{
TextView tv = (TextView) _lbl.getObject();
int w = Math.max(1,_lbl.getWidth()-tv.getPaddingLeft()-tv.getPaddingRight());
CharSequence t = tv.getText();
return new StaticLayout(t,tv.getPaint(),w,Layout.Alignment.ALIGN_NORMAL,1,0,false).getHeight();
}
public static int  _getpaddingtop(BA _ba,ConcreteViewWrapper _v) throws Exception{
return ((View) _v.getObject()).getPaddingTop();
}
public static int  _getpaddingbottom(BA _ba,ConcreteViewWrapper _v) throws Exception{
return ((View) _v.getObject()).getPaddingBottom();
}
// A bold title and, on the next line, a smaller description
public static String  _labeltitle(BA _ba,LabelWrapper _lbl,String _title,String _desc) throws Exception{
SpannableStringBuilder sb = new SpannableStringBuilder(_title);
sb.setSpan(new StyleSpan(Typeface.BOLD),0,sb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
sb.append("\n");
int p = sb.length();
sb.append(_desc);
sb.setSpan(new RelativeSizeSpan(0.8f),p,sb.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
((TextView) _lbl.getObject()).setText(sb);
return "";
}
// Fits the label's height to its text (one line when not multiline), kept between min and max dips
public static String  _setlabelheight(BA _ba,LabelWrapper _lbl,boolean _multiline,int _min,int _max) throws Exception{
TextView tv = (TextView) _lbl.getObject();
int h = _multiline ? _getmultilinetextheight(_ba,_lbl) : tv.getLineHeight();
h = h+tv.getPaddingTop()+tv.getPaddingBottom();
_lbl.setHeight(Math.max(Common.DipToCurrent(_min),Math.min(Common.DipToCurrent(_max),h)));
return "";
}
// Sets the text and sizes the label to fit it on one line
public static String  _settextandwidthandheight(BA _ba,LabelWrapper _lbl,String _text) throws Exception{
TextView tv = (TextView) _lbl.getObject();
tv.setText(_text);
Paint.FontMetricsInt fm = tv.getPaint().getFontMetricsInt();
_lbl.setWidth((int) Math.ceil(tv.getPaint().measureText(_text))+tv.getPaddingLeft()+tv.getPaddingRight());
_lbl.setHeight(fm.bottom-fm.top+tv.getPaddingTop()+tv.getPaddingBottom());
return "";
}
// Makes the dialog's title bar tall enough for its title wrapped at the dialog's width (90% of the screen)
public static String  _setdialogtitleheight(BA _ba,b4xdialog _dialog) throws Exception{
TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
p.setTextSize(16*BA.applicationContext.getResources().getDisplayMetrics().scaledDensity);
int w = Common.PerXToCurrent(90,_ba)-Common.DipToCurrent(20);
int h = new StaticLayout(_dialog._title,p,w,Layout.Alignment.ALIGN_NORMAL,1,0,false).getHeight();
_dialog._titlebarheight = Math.max(Common.DipToCurrent(35),h+Common.DipToCurrent(14));
return "";
}
// Draws a rounded rectangle filled, or outlined with the stroke width, then redraws the view
public static String  _drawroundrect(BA _ba,ConcreteViewWrapper _v,CanvasWrapper _cvs,CanvasWrapper.RectWrapper _r,float _radius,int _colour,String _style,float _strokewidth) throws Exception{
Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
p.setColor(_colour);
p.setStyle(_style.equals("FILL") ? Paint.Style.FILL : Paint.Style.STROKE);
p.setStrokeWidth(_strokewidth);
_cvs.canvas.drawRoundRect(new RectF((Rect) _r.getObject()),_radius,_radius,p);
((View) _v.getObject()).invalidate();
return "";
}
public static String  _openbrowser(BA _ba,String _url) throws Exception{
Common.StartActivity(_ba,new android.content.Intent(android.content.Intent.ACTION_VIEW,Uri.parse(_url)));
return "";
}
}
