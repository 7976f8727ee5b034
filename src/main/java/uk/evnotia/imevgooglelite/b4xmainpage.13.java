package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import de.amberhome.locale.AHLocale;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * A chat record. Initialize gives every field a non-null default, and files is always a fresh
     * empty set.
     */
    public static class _chat {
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
        }
    }

    public Common __c = null;
    public externalstorage _storage = null;
    public int _typekakaotalk = 0;
    public String _kakaotalkdelfolder = "";
    public boolean _chatsfolderhasmultiple = false;
    public boolean _dostop = false;
public multilingual _amultilingual = null;
public AHLocale _thelocale = null;
public main _main = null;
public commoncode _commoncode = null;
public b4xcollections _b4xcollections = null;

/**
 * Resumable state machine for processKakaoTalkRoot. It returns 1 when the user stops the listing
 * and 0 when the scan finishes, so callers can tell a cancelled scan from a finished one.
 */
public static class ResumableSub_processKakaoTalkRoot extends BA.ResumableSub {
	public ResumableSub_processKakaoTalkRoot(uk.evnotia.imevgooglelite.b4xmainpage parent,externalstorage._externalfile _thechatsfolder,boolean _menucommand) {
		this.parent = parent;
		this._thechatsfolder = _thechatsfolder;
		this._menucommand = _menucommand;
	}
	uk.evnotia.imevgooglelite.b4xmainpage parent;
	int _cnt = 0;
	anywheresoftware.b4a.objects.collections.List _thelistfiles = null;
	externalstorage._externalfile _thechatsfolder;
	long _timeoverall = 0L;
	uk.evnotia.imevgooglelite.b4xmainpage._chat _achat = null;
	int _numchats = 0;
	boolean _menucommand;
	b4xset _delchats = null;
	int _numhidden = 0;
	externalstorage._externalfile _kakaotxt = null;
	uk.evnotia.imevgooglelite.externalstorage._externalfile _f = null;
	anywheresoftware.b4a.BA.IterableList group2;
	int index2;
	int groupLen2;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        Common.LogImpl("5701633", "processKakaoTalkRoot", 0);
                        _cnt = (int) (0);
                        _thelistfiles = new List();
                        _numchats = (int) (0);
                        _timeoverall = DateTime.getNow();
                        _thelistfiles.Initialize();
                        // main._chats is emptied before _loadchats runs. New chats found below are
                        // appended to it.
                        main._chats.Initialize();
                        parent._loadchats(true);
                        parent._chatsfolderhasmultiple = Common.False;
                        parent._showprogress(parent._amultilingual._getstring("processing_chats"));
                        parent._updateprogressval((int) (-1));
                        parent._updateprogressval((int) (0));
                        // The short sleep lets the progress dialog appear before the file work
                        // starts.
                        Common.Sleep(ba, this, (int) (10));
                        this.state = 70;
                        return;
                    case 70:
                        this.state = 1;
                        _delchats = new b4xset();
                        if (true) break;

                    case 1:
                        // hidden chat folders are listed in the internal delete folder
                        this.state = 6;
                        if (File.Exists(File.getDirInternal(),parent._kakaotalkdelfolder)) { 
                            this.state = 3;
                        }
                        else {
                            this.state = 5;
                        }if (true) break;

                    case 3:
                        this.state = 6;
                        _delchats = b4xcollections._createset2(ba,File.ListFiles(File.Combine(File.getDirInternal(),parent._kakaotalkdelfolder)));
                        if (true) break;

                    case 5:
                        this.state = 6;
                        _delchats._initialize(ba);
                        if (true) break;

                    case 6:
                        this.state = 7;
                        _numhidden = (int) (0);
                        _kakaotxt = parent._storage._findfile(_thechatsfolder,"KakaoTalkChats.txt");
                        if (true) break;

                    case 7:
                        // the chats folder itself holds a single chat
                        this.state = 56;
                        if (_kakaotxt.IsInitialized) { 
                            this.state = 9;
                        }
                        else {
                            this.state = 21;
                        }if (true) break;

                    case 9:
                        this.state = 10;
                        _achat = new _chat();
                        _achat.Initialize();
                        _achat.path = _thechatsfolder;
                        if (true) break;

                    case 10:
                        this.state = 19;
                        // Hidden chats are matched by the child part of the folder name, the same
                        // key used when removing them from the set.
                        if (_delchats._contains(commoncode._getfolderchild(ba,_achat.path.Name))==Common.False) { 
                            this.state = 12;
                        }
                        else {
                            this.state = 18;
                        }if (true) break;

                    case 12:
                        this.state = 13;
                        if (true) break;

                    case 13:
                        this.state = 16;
                        // Only folders without a chat of the same filename become new chats, so a
                        // rescan never adds a duplicate of a known chat.
                        if (parent._findchatbyfilename(_thechatsfolder.Name)==-1) { 
                            this.state = 15;
                        }if (true) break;

                    case 15:
                        this.state = 16;
                        _achat.name /*String*/  = parent._getkakaoname(_thechatsfolder);
                        _achat.filename /*String*/  = _thechatsfolder.Name;
                        _achat.files /*b4xset*/ ._initialize(ba);
                        _achat.Storage /*long*/  = (long) (-1);
                        // single marks a chats folder that is itself one chat. Sub-folder chats
                        // below get False.
                        _achat.single /*boolean*/  = Common.True;
                        _achat.IM /*int*/  = parent._typekakaotalk;
                        // Language and country come from the locale current at discovery time and
                        // are stored with the chat.
                        _achat.lang /*String*/  = parent._thelocale.getLanguage();
                        _achat.country /*String*/  = parent._thelocale.getCountry();
                        _achat.shown /*boolean*/  = Common.False;
                        // The chat's creation date is taken from the text file's last-modified
                        // time, not from the folder.
                        _achat.dateCreated /*long*/  = _kakaotxt.LastModified;
                        parent._savechat((Object)(_achat));
                        main._chats.Add((Object)(_achat));
                        if (true) break;

                    case 16:
                        this.state = 19;
                        if (true) break;

                    case 18:
                        this.state = 19;
                        // Removing the match here keeps it out of the leftovers passed to
                        // _tidydelchats. The single-chat path can hide at most one chat, so the
                        // count is set to 1 rather than incremented.
                        _delchats._remove(commoncode._getfolderchild(ba,_achat.path.Name));
                        _numhidden = (int) (1);
                        if (true) break;

                    case 19:
                        this.state = 56;
                        if (true) break;

                    case 21:
                        // list the sub folders in the background
                        this.state = 22;
                        parent._storage._progress /*int*/  = (int) (0);
                        parent._storage._stop /*boolean*/  = Common.False;
                        parent._storage._listfiles2(_thechatsfolder);
                        _thelistfiles = new List();
                        parent._dostop = Common.False;
                        if (true) break;

                    case 22:
                        // wait until the listing has finished or is stopped
                        this.state = 25;
                        // The background listing sets _progress to -1 when it is done. _dostop
                        // lets the user break out earlier.
                        if (parent._storage._progress != -1 && !parent._dostop) {
                            this.state = 24;
                        }
                        if (true) break;

                    case 24:
                        this.state = 22;
                        parent._updateprogressval(parent._storage._progress /*int*/ );
                        // Polls twice a second and shows the listing's own progress value while
                        // waiting.
                        Common.Sleep(ba, this, (int) (500));
                        this.state = 71;
                        return;
                    case 71:
                        this.state = 22;
                        if (true) break;

                    case 25:
                        this.state = 28;
                        if (parent._dostop) { 
                            this.state = 27;
                        }if (true) break;

                    case 27:
                        this.state = 28;
                        // Tells the background listing to give up as well. Otherwise it would keep
                        // walking the folder after this sub has returned.
                        parent._storage._stop /*boolean*/  = Common.True;
                        parent._hideprogress();
                        // A stop returns early, so the hidden toast, _tidydelchats and the final
                        // chat count are all skipped. The leftover set is left untouched.
                        Common.ReturnFromResumableSub(this, (int) (1));
                        return;

                    case 28:
                        this.state = 29;
                        // The entries are sorted before counting, so _numchats matches the number
                        // of loop passes.
                        _thelistfiles = parent._sortexternalfileslist(parent._storage._thefileslist /*anywheresoftware.b4a.objects.collections.List*/ );
                        _numchats = _thelistfiles.getSize();
                        _cnt = (int) (0);
                        if (true) break;

                    case 29:
                        this.state = 55;
                        group2 = _thelistfiles;
                        index2 = 0;
                        // The length is read once, when the loop starts.
                        groupLen2 = group2.getSize();
                        this.state = 72;
                        if (true) break;

                    case 72:
                        this.state = 55;
                        if (index2 < groupLen2) {
                            this.state = 31;
                            _f = (uk.evnotia.imevgooglelite.externalstorage._externalfile)(group2.Get(index2));
                        }
                        if (true) break;

                    case 73:
                        this.state = 72;
                        index2++;
                        if (true) break;

                    case 31:
                        this.state = 32;
                        _cnt++;
                        if (true) break;

                    case 32:
                        // update the progress every 20 entries
                        this.state = 35;
                        if (_cnt%20==0) { 
                            this.state = 34;
                        }if (true) break;

                    case 34:
                        this.state = 35;
                        parent._updateprogresstext(parent._amultilingual._getstring("processing_chats")+" "+Common.NumberFormat((double) (_cnt*100)/_numchats,2,0)+"%");
                        // Percentage of entries handled so far, e.g. 40 of 250 entries gives
                        // 40*100/250 = 16. _numchats is at least 1 whenever the loop body runs, so
                        // this never divides by zero.
                        parent._updateprogressval((int)((double) (_cnt*100)/_numchats));
                        // Sleep(0) gives the UI a chance to redraw the progress before the next
                        // batch of 20 entries.
                        Common.Sleep(ba, this, (int) (0));
                        this.state = 74;
                        return;
                    case 74:
                        this.state = 35;
                        if (true) break;

                    case 35:
                        this.state = 54;
                        // Plain files in the chats folder are skipped silently. Only folders are
                        // checked for a chat file.
                        if (_f.IsFolder) { 
                            this.state = 37;
                        }if (true) break;

                    case 37:
                        this.state = 38;
                        _kakaotxt = parent._storage._findfile(_f,"KakaoTalkChats.txt");
                        if (true) break;

                    case 38:
                        this.state = 53;
                        if (_kakaotxt.IsInitialized) { 
                            this.state = 40;
                        }
                        else {
                            this.state = 52;
                        }if (true) break;

                    case 40:
                        this.state = 41;
                        // Set as soon as one sub folder holds a chat file. It stays False if the
                        // root itself is the single chat.
                        parent._chatsfolderhasmultiple = Common.True;
                        _achat = new _chat();
                        _achat.Initialize();
                        _achat.path = _f;
                        if (true) break;

                    case 41:
                        this.state = 50;
                        if (_delchats._contains(commoncode._getfolderchild(ba,_achat.path.Name))==Common.False) { 
                            this.state = 43;
                        }
                        else {
                            this.state = 49;
                        }if (true) break;

                    case 43:
                        this.state = 44;
                        if (true) break;

                    case 44:
                        this.state = 47;
                        // Same duplicate check as the single-chat case, keyed on the sub folder's
                        // name.
                        if (parent._findchatbyfilename(_f.Name)==-1) { 
                            this.state = 46;
                        }if (true) break;

                    case 46:
                        this.state = 47;
                        _achat.name /*String*/  = parent._getkakaoname(_f);
                        _achat.filename /*String*/  = _f.Name;
                        _achat.files /*b4xset*/ ._initialize(ba);
                        _achat.Storage /*long*/  = (long) (-1);
                        _achat.single /*boolean*/  = Common.False;
                        _achat.IM /*int*/  = parent._typekakaotalk;
                        _achat.lang /*String*/  = parent._thelocale.getLanguage();
                        _achat.country /*String*/  = parent._thelocale.getCountry();
                        _achat.shown /*boolean*/  = Common.False;
                        _achat.dateCreated /*long*/  = _kakaotxt.LastModified;
                        parent._savechat((Object)(_achat));
                        main._chats.Add((Object)(_achat));
                        if (true) break;

                    case 47:
                        this.state = 50;
                        if (true) break;

                    case 49:
                        this.state = 50;
                        // As in the single-chat path, the matched entry leaves the set so it is
                        // not treated as a leftover at the end.
                        _delchats._remove(commoncode._getfolderchild(ba,_achat.path.Name));
                        _numhidden = (int) (_numhidden+1);
                        if (true) break;

                    case 50:
                        this.state = 53;
                        if (true) break;

                    case 52:
                        this.state = 53;
                        // A sub folder without KakaoTalkChats.txt is logged and skipped. The scan
                        // carries on with the next entry.
                        Common.LogImpl("5701735", "ERROR: not a chats folder", 0);
                        if (true) break;

                    case 53:
                        this.state = 54;
                        if (true) break;

                    case 54:
                        // Moves to the next entry whichever branch was taken for this one.
                        this.state = 73;
                        if (true) break;

                    case 55:
                        this.state = 56;
                        if (true) break;

                    case 56:
                        this.state = 65;
                        if (_numhidden!=0) { 
                            this.state = 58;
                        }if (true) break;

                    case 58:
                        this.state = 59;
                        if (true) break;

                    case 59:
                        this.state = 64;
                        // Chooses between the singular and plural string. Both replace %1 with the
                        // count.
                        if (_numhidden==1) { 
                            this.state = 61;
                        }
                        else {
                            this.state = 63;
                        }if (true) break;

                    case 61:
                        this.state = 64;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("num_hidden").replace("%1",BA.NumberToString(_numhidden))),Common.True);
                        if (true) break;

                    case 63:
                        this.state = 64;
                        Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("num_hidden_plural").replace("%1",BA.NumberToString(_numhidden))),Common.True);
                        if (true) break;

                    case 64:
                        this.state = 65;
                        if (true) break;

                    case 65:
                        this.state = 66;
                        // Every hidden folder that matched a chat was removed from _delchats
                        // during the scan, so only entries with no matching folder in this pass
                        // reach _tidydelchats.
                        parent._tidydelchats(_delchats);
                        Common.LogImpl("5701748","Overall time: "+BA.NumberToString((DateTime.getNow()-_timeoverall)/1000.0),0);
                        parent._updateprogressval((int) (0));
                        parent._hideprogress();
                        parent._updatenochatmessage();
                        if (true) break;

                    case 66:
                        this.state = 69;
                        if (_menucommand) { 
                            this.state = 68;
                        }if (true) break;

                    case 68:
                        this.state = 69;
                        // The count includes chats loaded before the scan, not only the ones added
                        // now.
                        Common.ToastMessageShow(BA.ObjectToCharSequence(parent._amultilingual._getstring("chats_found").replace("%1",BA.NumberToString(main._chats.getSize()))),Common.True);
                        if (true) break;

                    case 69:
                        this.state = -1;
                        Common.LogImpl("5701756","3",0);
                        parent._updatechatswipes();
                        Common.ReturnFromResumableSub(this, (int) (0));
                        return;
                    default:
                        break;
            }
        }
    }
}
}
