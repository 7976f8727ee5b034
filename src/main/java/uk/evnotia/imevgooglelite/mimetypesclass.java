/*
 * Maps file extensions to MIME types. _initialize must run before _getmimetype: it creates the BA,
 * lets class_globals make a new _types map, and fills the map from a flat list of type and
 * extension pairs. A lookup lower-cases the extension, tries that map, then Android's MimeTypeMap,
 * then a generic binary type.
 */
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

/** The MIME type of a file extension: a table of the media types chats carry, then Android's own map. */
public class mimetypesclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so every instance shares the sub table; the first instance to initialize loads it, and
 * later ones reuse it.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.mimetypesclass");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
ba.raiseEvent2(null, true, "class_globals", false);
}
public anywheresoftware.b4a.keywords.Common __c = null;
public Map _types = null;
public String  _class_globals() throws Exception{
_types = new Map();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_types.Initialize();
String[] table = {"image/jpeg", "jpg jpeg", "image/png", "png", "image/gif", "gif", "image/webp", "webp",
"image/bmp", "bmp", "image/heic", "heic", "video/mp4", "mp4 m4v", "video/3gpp", "3gp", "video/quicktime", "mov",
"video/webm", "webm", "video/x-matroska", "mkv", "video/x-msvideo", "avi", "audio/ogg", "opus ogg",
"audio/mpeg", "mp3", "audio/mp4", "m4a", "audio/aac", "aac", "audio/amr", "amr", "audio/wav", "wav"};
// Entries alternate a type and its space-separated extensions, hence the step of 2; "audio/ogg",
// "opus ogg" puts both opus and ogg under audio/ogg. An extension listed twice keeps the later
// type.
for (int i = 0; i < table.length; i += 2) {
for (String ext : table[i + 1].split(" ")) _types.Put(ext, table[i]);
}
return "";
}
/** ext may be "jpg", ".JPG" or a file name; unknown extensions give Android's type or application/octet-stream. */
public String  _getmimetype(String _ext) throws Exception{
// ".JPG" has its dot at 0, so substring(1) gives "JPG", then "jpg"; "jpg" has no dot, so -1 + 1
// keeps the whole string.
_ext = _ext.substring(_ext.lastIndexOf('.') + 1).toLowerCase(BA.cul);
Object mime = _types.Get(_ext);
if (mime == null) mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(_ext);
return mime == null ? "application/octet-stream" : (String) mime;
}
/**
 * No sub is dispatched here: after recording the sender, each call returns SubNotFound.
 */
public Object callSub(String _sub,Object _sender,Object[] _args) throws Exception{
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
