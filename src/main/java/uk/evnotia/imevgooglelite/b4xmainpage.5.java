package uk.evnotia.imevgooglelite;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4j.object.JavaObject;
import b4a.example3.customlistview;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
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
			return BA.TypeToString(this, false);
		}}
	/**
	 * Same fields as _chat but with the path held as a plain string. In internal-storage mode
	 * _sortchats casts every entry of main._chats to this type, so that list must hold only
	 * _chatis there.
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
			return BA.TypeToString(this, false);
		}}
	public Common __c;
	public boolean _useinternalstorage;
	public int _typekakaotalk;
	public boolean _dostop;
	public customlistview _clv;
	public customlistview _clvmenu;
	public b4xdrawer _drawer;
	public multilingual _amultilingual;
	public LabelWrapper _lblapptitle;
	public clvswipe _swipe;
	public LabelWrapper _lblmsg;
	public PanelWrapper _panelprogress;
	public PanelWrapper _panelbackground;
	public fileprovider _thefileprovider;
	public boolean _busy;
	public Timer _progressappear;
	public Timer _progressdisappear;
	public CSBuilder _mergeicontext;
	public int _mergeicontextsize;
	public int _mergeiconwidth;
	public int _mergeiconheight;
	public main _main;
	public commoncode _commoncode;
	public b4xpages _b4xpages;
	public String _setupdrawer() throws Exception{
		_drawer._initialize(ba,this,"drawer",(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b4xpages._getnativeparent(ba,this).getObject()),__c.DipToCurrent((int)(200)),__c.DipToCurrent((int)(200)));
		_drawer._getcenterpanel().LoadLayout("MainPage",ba);
		_pagesetup();
		_clv._clear();
		// The list background, default text background and pressed colour are all the same, so
		// pressing an item shows no colour change.
		_clv._defaulttextbackgroundcolor = __c.Colors.ARGB((int)(255),(int)(217),(int)(215),(int)(222));
		_clv._pressedcolor = __c.Colors.ARGB((int)(255),(int)(217),(int)(215),(int)(222));
		_clv._asview().setColor(__c.Colors.ARGB((int)(255),(int)(217),(int)(215),(int)(222)));
		// Both panels are turned off while the menu layout loads, and only the right one is turned
		// back on.
		_drawer._setleftpanelenabled(__c.False);
		_drawer._setrightpanelenabled(__c.False);
		// The right panel starts just below the title label.
		_drawer._setrightsidetop((int)(_lblapptitle.getTop()+_lblapptitle.getHeight()));
		_drawer._getrightpanel().LoadLayout("menuDrawer",ba);
		_drawer._getrightpanel().setColor(__c.Colors.LightGray);
		_drawer._setrightpanelenabled(__c.True);
		_clvmenu._asview().setColor(__c.Colors.LightGray);
		CSBuilder _b = new CSBuilder();
		_adddrawerentry(_clvmenu,_amultilingual._getstring("settings"),(int)(4),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe8b8)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("help"),(int)(7),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe0c6)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("delete_names"),(int)(8),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe872)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("delete_merges"),(int)(10),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe16c)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("upgrade"),(int)(6),_b.Initialize().Typeface(__c.Typeface.getFONTAWESOME()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xf0aa)))).PopAll(),(float)(200));
		// section headers reuse the last built icon
		_adddrawerentry(_clvmenu,_amultilingual._getstring("kakaotalk"),(int)(-1),_b,(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("mnu_refresh"),(int)(0),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe5d5)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("mnu_setchatsroot"),(int)(1),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe25a)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("rightside_name"),(int)(5),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fd)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("wechat"),(int)(-1),_b,(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("rightside_name"),(int)(9),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fd)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("whatsapp"),(int)(-1),_b,(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("map_names"),(int)(2),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fe)))).PopAll(),(float)(200));
		_adddrawerentry(_clvmenu,_amultilingual._getstring("rightside_name"),(int)(3),_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Size((int)(28)).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe7fd)))).PopAll(),(float)(200));
		// Width is measured only after every entry is added, so it fits the widest one; 10dip is
		// added as margin.
		float _widthfix = _fixdrawerwidth(_clvmenu);
		_drawer._setrightsidewidth((int)(_widthfix+__c.DipToCurrent((int)(10))));
		return "";
	}
	public String _setupmergeicon() throws Exception{
		CSBuilder _b = new CSBuilder();
		_b.Initialize().Typeface(__c.Typeface.getMATERIALICONS()).Append(BA.ObjectToCharSequence(__c.Chr((int)(0xe0b3)))).PopAll();
		LabelWrapper _lbl = new LabelWrapper();
		_lbl.Initialize(ba,"");
		_mergeicontext = _b;
		_lbl.setTypeface(__c.Typeface.getMATERIALICONS());
		// Width and height are measured at _mergeicontextsize, which is not set here. That field
		// must hold the intended size before this runs. The typeface comes from a throwaway label
		// set to Material Icons.
		_mergeiconwidth = _commoncode._getstringwidth(ba,BA.ObjectToString(_mergeicontext),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), _lbl.getTypeface()),_mergeicontextsize);
		_mergeiconheight = _commoncode._getstringheight(ba,BA.ObjectToString(_mergeicontext),(TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), _lbl.getTypeface()),_mergeicontextsize);
		return "";
	}
	/**
	 * Runs at once until its first wait; the returned wrapper lets a caller wait for it to finish.
	 */
	public Common.ResumableSubWrapper _setwechatrightsidename() throws Exception{
		ResumableSub_setWeChatRightSideName rsub = new ResumableSub_setWeChatRightSideName(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	public Common.ResumableSubWrapper _setwhatsapprightsidename(boolean _echoerrorifwechatfiledepthnotfixed) throws Exception{
		ResumableSub_setWhatsAppRightSideName rsub = new ResumableSub_setWhatsAppRightSideName(this,_echoerrorifwechatfiledepthnotfixed);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	public String  _sharechat(int IM,_chat chatx) throws Exception{
		// Chats of this type carry no path string, so an empty path is passed. The IM argument
		// becomes the chat type, and the chat's own IM is passed separately.
		_sharechatuniversal((String)(chatx.filename),(long)(chatx.Storage),(String)(""),(int)(chatx.IM),(int)(IM));
		return "";
	}
	public String  _sharechatis(int IM,_chatis chatx) throws Exception{
		_sharechatuniversal((String)(chatx.filename),(long)(chatx.Storage),(String)(chatx.path),(int)(chatx.IM),(int)(IM));
		return "";
	}
	public void  _sharechatuniversal(String _filename,long _storage,String _path,int _im,int _chattype) throws Exception{
new ResumableSub_shareChatUniversal(this,_filename,_storage,_path,_im,_chattype).resume(ba, null);

}
	public String  _sharefile(String _path,String _file) throws Exception{
		IntentWrapper _shareis = null;
		int _npos = 0;
		String _bfn = "";
_shareis = new IntentWrapper();
_shareis.Initialize("android.intent.action.SEND","");
_shareis.SetType("text/plain");
// A missing file is only logged; no intent is started.
if (__c.Not(__c.File.Exists(_path,_file))) { 
__c.LogImpl("8585222",BA.ObjectToString ("ERROR: 3842: share: "+_file),0);
 }else {
if (__c.Not(_path.endsWith("/"))) { 
_path = _path+"/";
 };
// share the path relative to the provider's "shared/" folder
_npos = _path.indexOf("shared/");
// Example: "/x/files/shared/chats/" gives "chats/". A path without "shared/" is passed whole.
_bfn = BA.ObjectToString(((_npos==-1)?((Object)(_path)):((Object)(_path.substring((int)(_npos+"shared/".length()))))));
_shareis.PutExtra("android.intent.extra.STREAM",(Object)(_thefileprovider._getfileuri(__c.File.Combine(_bfn,_file))));
// Flag 1 grants read permission on the content URI. setFlags replaces any flags already on the
// intent.
_shareis.setFlags(1);
__c.StartActivity(ba,(Object)(_shareis.getObject()));
 };
return "";
}
	public String  _sharemultiplefiles(String _root,List _list) throws Exception{
		IntentWrapper _intent1 = null;
		int _npos = 0;
		String _bfn = "";
		List _shared = null;
		int _i = 0;
		String _item = "";
		ContentResolverWrapper.UriWrapper _uriwrapper = null;
		Bit _b = null;
		JavaObject _jo = null;
_intent1 = new IntentWrapper();
_intent1.Initialize("android.intent.action.SEND_MULTIPLE","");
_intent1.SetType("text/plain");
_npos = _root.indexOf("shared/");
_bfn = BA.ObjectToString(((_npos==-1)?((Object)(_root)):((Object)(_root.substring((int)(_npos+"shared/".length()))))));
_shared = new List();
_shared.Initialize();
{
final int step7 = 1;
// An empty list gives a limit of -1. No URI is added, but the chooser still opens.
final int limit7 = (int)(_list.getSize()-1);
for (_i = (int)(0); (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i = ((int)(0 + _i + step7)) ) {
_item = BA.ObjectToString(_list.Get(_i));
_uriwrapper = new ContentResolverWrapper.UriWrapper();
_uriwrapper = (ContentResolverWrapper.UriWrapper) AbsObjectWrapper.ConvertToWrapper(new ContentResolverWrapper.UriWrapper(), (Uri)(_thefileprovider._getfileuri(_item)));
_shared.Add(_uriwrapper.getObject());
 }
};
_b = __c.Bit;
// OR keeps the flags already on the intent while adding the read-URI grant.
_intent1.setFlags(_b.Or(_intent1.getFlags(),1));
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent1.getObject());
// SEND_MULTIPLE takes its stream as an ArrayList of URIs, which is set by calling the method on
// the underlying intent.
_jo.RunMethod("putParcelableArrayListExtra",new Object[]{(Object)("android.intent.extra.STREAM"),_shared.getObject()});
_intent1.WrapAsIntentChooser("Select");
__c.StartActivity(ba,(Object)(_intent1.getObject()));
return "";
}
	public void  _sharethearchives(String _filename,String _root) throws Exception{
new ResumableSub_shareTheArchives(this,_filename,_root).resume(ba, null);

}
	public Common.ResumableSubWrapper _showfirsttimehelp() throws Exception{
		ResumableSub_showFirstTimeHelp rsub = new ResumableSub_showFirstTimeHelp(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	public String _showprogress(String _msg) throws Exception{
		_lblmsg.setText(BA.ObjectToCharSequence(_msg));
		// The message is always updated, but the overlay is started only when the appear timer is
		// not already running. Repeated calls therefore just change the text.
		if (_progressappear.getEnabled()==false) {
			_dostop = __c.False;
			_busy = __c.True;
			_clv._getbase().setEnabled(__c.False);
			_drawer._setgestureenabled(__c.False);
			_swipe._menabled = __c.False;
			// A duration of 0 moves the background straight to white at alpha 128 out of 255,
			// about half transparent.
			_panelbackground.SetColorAnimated((int)(0),__c.Colors.ARGB((int)(0),(int)(255),(int)(255),(int)(255)),__c.Colors.ARGB((int)(128),(int)(255),(int)(255),(int)(255)));
			_panelprogress.setVisible(__c.False);
			_panelbackground.setVisible(__c.True);
			// The disappear timer is stopped so it cannot tick while the overlay is coming up.
			_progressdisappear.setEnabled(__c.False);
			_progressappear.setEnabled(__c.True);
		}
		return "";
	}
	public Common.ResumableSubWrapper _showslider() throws Exception{
		ResumableSub_showSlider rsub = new ResumableSub_showSlider(this);
		rsub.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
	}
	public String _sortchats() throws Exception{
		_chatis _chata = null;
		_chatis _chatb = null;
		_chatis _chatc = null;
		String _sorta = "";
		String _sortb = "";
		int _i = 0;
		int _j = 0;
// Chats are sorted only in internal-storage mode; otherwise their order is left as it is.
if (_useinternalstorage) { 
_chata = new _chatis();
_chatb = new _chatis();
_chatc = new _chatis();
// sort by messenger ("k" for KakaoTalk, "w" otherwise), then by name
{
final int step3 = 1;
final int limit3 = (int)(_main._chats.getSize()-1);
for (_i = (int)(0); (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
{
final int step4 = 1;
final int limit4 = (int)(_main._chats.getSize()-1);
for (_j = (int)(_i+1); (step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4); _j = ((int)(0 + _j + step4)) ) {
// Both entries are read again for every j, so after a swap the new item at i is the one compared
// next.
_chata = (_chatis)(_main._chats.Get(_i));
// Example: a KakaoTalk chat named "Anna" gives "kAnna", which sorts before "wAnna" because "k" <
// "w". Names are compared case-sensitively.
_sorta = BA.ObjectToString(((_chata.IM==_typekakaotalk)?((Object)("k")):((Object)("w")))+_chata.name);
_chatb = (_chatis)(_main._chats.Get(_j));
_sortb = BA.ObjectToString(((_chatb.IM==_typekakaotalk)?((Object)("k")):((Object)("w")))+_chatb.name);
if (_sorta.compareTo(_sortb)>0) { 
_main._chats.Set(_i,(Object)(_chatb));
_main._chats.Set(_j,(Object)(_chata));
 };
 }
};
 }
};
 };
return "";
}
	/**
	 * Sorts the given list in place by Name, ascending and case-sensitive, and returns that same
	 * list. An empty list is returned unchanged. The cost is O(n²) comparisons.
	 */
	public List  _sortexternalfileslist(List _flist) throws Exception{
		externalstorage._externalfile _ic = null;
		externalstorage._externalfile _fc = null;
		externalstorage._externalfile _swap = null;
		int _i = 0;
		int _j = 0;
_ic = new externalstorage._externalfile();
_fc = new externalstorage._externalfile();
_swap = new externalstorage._externalfile();
{
final int step2 = 1;
final int limit2 = (int)(_flist.getSize()-1);
for (_i = (int)(0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
_ic = (externalstorage._externalfile)(_flist.Get(_i));
{
final int step4 = 1;
final int limit4 = (int)(_flist.getSize()-1);
for (_j = (int)(_i+1); (step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4); _j = ((int)(0 + _j + step4)) ) {
_fc = (externalstorage._externalfile)(_flist.Get(_j));
if (_ic.Name.compareTo(_fc.Name)>0) { 
// swap the two entries by name
_flist.RemoveAt(_i);
_flist.InsertAt(_i,(Object)(_fc));
// The list size is unchanged by the remove and insert at i, so the entry at j is still _fc and can
// be replaced the same way.
_flist.RemoveAt(_j);
_flist.InsertAt(_j,(Object)(_ic));
// Later comparisons for this i must use the item now at index i, not the one it was swapped out
// for.
_ic = _fc;
 };
 }
};
 }
};
return _flist;
}
}
