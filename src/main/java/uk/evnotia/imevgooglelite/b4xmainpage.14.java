package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	
	/**
	 * Result handed back by _savedocintents through WaitFor("complete"); the resumable sub reads
	 * it from result[0] and passes it to _checkandsetupwhatsapporwechatdelivery.
	 */
	public static class _processintentreturn {
		public boolean IsInitialized;
		public List theFiles;
		public int ignored;
		public String debugIndicator;
		public String unknownExt;

		/**
		 * Gives a usable empty state: an empty file list, zero counters and empty strings rather
		 * than nulls.
		 */
		public void Initialize() {
			IsInitialized = true;
			theFiles = new List();
			ignored = 0;
			debugIndicator = "";
			unknownExt = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _chatis {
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

		/**
		 * Storage and dateCreated are longs and start at zero; files starts as a new, empty set.
		 */
		public void Initialize() {
			IsInitialized = true;
			path = "";
			filename = "";
			name = "";
			Storage = 0;
			files = new b4xset();
			single = false;
			IM = 0;
			lang = "";
			country = "";
			shown = false;
			dateCreated = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _datestring {
		public boolean IsInitialized;
		public String strng;
		public long date;

		public void Initialize() {
			IsInitialized = true;
			strng = "";
			date = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public Common __c = null;
	public multilingual _amultilingual = null;
	public String _rootfolderwhatsapp = "";
	public String _rootfolderwechat = "";
	public commoncode _commoncode = null;
@SuppressWarnings("rawtypes")
	public static class ResumableSub_processIntent extends BA.ResumableSub {
		public ResumableSub_processIntent(b4xmainpage parent, anywheresoftware.b4a.objects.IntentWrapper _intent) {
			this.parent = parent;
			this._intent = _intent;
		}
		b4xmainpage parent;
		anywheresoftware.b4a.objects.IntentWrapper _intent;
		anywheresoftware.b4j.object.JavaObject _jintent = null;
		_processintentreturn _apir = null;
		String _uristring = "";
		anywheresoftware.b4a.objects.IntentWrapper _starting = null;
		String _fle = "";
		String _subject = "";
		String _text = "";
		anywheresoftware.b4j.object.JavaObject _clipdata = null;
		String _destpath = "";
		anywheresoftware.b4j.object.JavaObject _inte = null;
		List _intents = null;
		anywheresoftware.b4j.object.JavaObject _in = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					_jintent = new anywheresoftware.b4j.object.JavaObject();
					// Wraps the native Intent so its Java methods can be called; the JavaObject
					// made on the line above is replaced.
					_jintent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_clipdata = new anywheresoftware.b4j.object.JavaObject();
					
					// With no clip data the wrapper stays uninitialized, and that is what decides
					// the branch in state 7.
					_clipdata = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jintent.RunMethod("getClipData", (Object[]) (anywheresoftware.b4a.keywords.Common.Null)));

					parent._showprogress(parent._amultilingual._getstring("receiving_files")); 
					// Yields for 100 ms so the progress display can appear before file work
					// starts; processing resumes at state 37.
					Common.Sleep(ba, this, 100);
					this.state = 37;
					return;
				case 37:
					this.state = 1;
					// Subject and text stay empty when the intent lacks those extras.
					_subject = "";
					_text = "";
					if (true) break;

				case 1:
					this.state = 4;
					if (_intent.HasExtra("android.intent.extra.SUBJECT")) { 
						this.state = 3;
					}
					if (true) break;

				case 3:
					this.state = 4;
					_subject = BA.ObjectToString(_intent.GetExtra("android.intent.extra.SUBJECT"));
					if (true) break;

				case 4:
					this.state = 7;
					if (_intent.HasExtra("android.intent.extra.TEXT")) { 
						this.state = 6;
					}
					if (true) break;

				case 6:
					this.state = 7;
					_text = BA.ObjectToString(_intent.GetExtra("android.intent.extra.TEXT"));
					if (true) break;

				case 7:
					// with clip data the files go to the WhatsApp folder, otherwise to the WeChat folder
					this.state = 36;
					if (_clipdata.IsInitialized()) { 
						this.state = 9;
					}
					else {
						this.state = 31;
					}
					if (true) break;

				// No break here, so execution falls straight into state 10; state 31 does the same
				// into 32.
				case 9:
					this.state = 10;
				case 10:
					this.state = 13;
					if (!File.Exists(File.Combine(parent._rootfolderwhatsapp,"temp"),"")) { 
						this.state = 12;
					}
					if (true) break;

				case 12:
					this.state = 13;
					// Makes sure the temp folder exists before its contents are deleted and new
					// files are written there.
					File.MakeDir(parent._rootfolderwhatsapp,"temp");
					if (true) break;

				case 13:
					this.state = 14;
					_destpath = File.Combine(parent._rootfolderwhatsapp,"temp");
					// Clears old contents so earlier shares are not mixed with this one.
					commoncode._deletefolder(ba,_destpath,false);
					if (true) break;

				case 14:
					this.state = 29;
					// SEND_MULTIPLE carries a list of streams; any other action is handled as a
					// single item.
					if (_intent.getAction().equals("android.intent.action.SEND_MULTIPLE")) { 
						this.state = 16;
					}
					else {
						this.state = 22;
					}
					if (true) break;

				case 16:
					this.state = 17;
					_inte = new anywheresoftware.b4j.object.JavaObject();
					_inte = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_intents = new anywheresoftware.b4a.objects.collections.List();
					_intents = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _inte.RunMethod("getParcelableArrayListExtra", new Object[]{"android.intent.extra.STREAM"}));
					if (true) break;

				case 17:
					this.state = 20;
					// When getParcelableArrayListExtra gives no list, the wrapper is uninitialized
					// and nothing is saved.
					if (_intents.IsInitialized()) { 
						this.state = 19;
					}
					if (true) break;

				case 19:
					this.state = 20;
					// Suspends until _savedocintents raises "complete"; its result arrives in
					// result[0] at state 38.
					Common.WaitFor("complete", ba, this, parent._savedocintents(_intents,_destpath));
					this.state =38;
					return;
				case 38:
					this.state = 20;
					_apir = (_processintentreturn) result[0];
					parent._checkandsetupwhatsapporwechatdelivery(_subject,_text,_apir);
					return;

				case 20:
					this.state = 29;
					if (true) break;

				case 22:
					this.state = 23;
					_uristring = _intent.GetData();
					if (true) break;

				case 23:
					this.state = 28;
					// Null-checked before startsWith so a missing data URI takes the stream-extra
					// branch instead of throwing.
					if (_uristring!= null && _uristring.startsWith("content")) { 
						this.state = 25;
					}
					else {
						this.state = 27;
					}
					if (true) break;

				case 25:
					this.state = 28;
					_starting = new anywheresoftware.b4a.objects.IntentWrapper();
					_starting = _intent;
					_fle = _starting.GetData();
					if (true) break;

				case 27:
					this.state = 28;
					_in = new anywheresoftware.b4j.object.JavaObject();
					_in = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_fle = BA.ObjectToString(_in.RunMethod("getParcelableExtra", new Object[]{"android.intent.extra.STREAM"}));
					// Puts the single stream into a one-element list so the same _savedocintents
					// path serves single and multiple shares.
					_intents = new anywheresoftware.b4a.objects.collections.List();
					_intents.Initialize();
					_intents.Add(_fle);
					Common.WaitFor("complete", ba, this, parent._savedocintents(_intents,_destpath));
					this.state = 39;
					return;
				case 39:
					this.state = 28;
					_apir = (_processintentreturn) result[0];
					parent._checkandsetupwhatsapporwechatdelivery(_subject,_text,_apir);
					return;

				case 28:
					this.state = 29;
					parent._hideprogress();
					if (true) break;

				case 29:
					this.state = 36;
					if (true) break;

				case 31:
					this.state = 32;
				case 32:
					this.state = 35;
					if (!File.Exists(File.Combine(parent._rootfolderwechat,"temp"),"")) { 
						this.state = 34;
					}
					if (true) break;

				case 34:
					this.state = 35;
					File.MakeDir(parent._rootfolderwechat,"temp");
					if (true) break;

				case 35:
					this.state = 36;
					_destpath = File.Combine(parent._rootfolderwechat,"temp");
					commoncode._deletefolder(ba,_destpath,false);
					_inte = new anywheresoftware.b4j.object.JavaObject();
					_inte = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _intent.getObject());
					_intents = new anywheresoftware.b4a.objects.collections.List();
					// On this path the stream extra is always read as a list, whatever the
					// intent's action.
					_intents = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _inte.RunMethod("getParcelableArrayListExtra", new Object[]{"android.intent.extra.STREAM"}));
					Common.WaitFor("complete", ba, this, parent._savedocintents(_intents,_destpath));
					this.state = 40;
					return;
				case 40:
					this.state = 36;
					_apir = (_processintentreturn) result[0];
					parent._checkandsetupwhatsapporwechatdelivery(_subject,_text,_apir);
					parent._hideprogress();
					if (true) break;

				case 36:
					this.state = -1;
					if (true) break;
				default:
					break;
			}
			}
		}
	}

	public static class ResumableSub_processArchive extends BA.ResumableSub {
		/**
		 * Locals are kept as fields so their values survive each suspension of the resumable sub.
		 * The group, index, limit and step fields hold loop positions across those pauses.
		 */
		BA.IterableList group186;
		BA.IterableList group193;
		BA.IterableList group9;
		int groupLen186;
		int groupLen193;
		int groupLen9;
		int index186;
		int index193;
		int index9;
		int limit52;
		int step52;
		String _arcfolder = "";
		String _htmloutputfilename = "";
		String _title = "";
		List _donelst = null;
		String _f = "";
		List _mergecandidates = null;
		_datestring _ads = null;
		html._archivedata _thenewarchivedata = null;
		int _cnt = 0;
		int _numentries = 0;
		html._archivedata _thearchivedata = null;
		html._archiveentry _anarchiveentry = null;
		boolean _dowrite = false;
		List _newarchive = null;
		long _datecreated = 0L;
		boolean _founddate = false;
		int _numpasses = 0;
		String _lasttime = "";
		String _lastdate = "";
		int _pass = 0;
		long _totalsize = 0L;
		int _numfiles = 0;
		int _numtexts = 0;
		String _stime = "";
		String _lastdatewritten = "";
		String _lasttimewritten = "";
		b4xmainpage parent;
		_chatis _achatis;
		String _htmloutputfolder;

		public ResumableSub_processArchive(b4xmainpage parent, _chatis _achatis, String _htmloutputfolder) {
			this.parent = parent;
			this._achatis = _achatis;
			this._htmloutputfolder = _htmloutputfolder;
		}
	}
}
