package uk.evnotia.imevgooglelite;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import b4a.example.getpathfromcontentresultasync;

/**
 * Holds the record types shared by the rest of the program. Each type has a public IsInitialized
 * flag and an Initialize method that resets every field.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static class _datestring {
        public boolean IsInitialized;
        public long date;
        public String strng;

        /**
         * IsInitialized stays false, and String fields stay null, until Initialize runs. Callers
         * test IsInitialized to tell a reset record from one never set up.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.date = 0L;
            this.strng = "";
        }

        /**
         * Uses BA.TypeToString so the record prints as its field values, for logging.
         */
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _datetimestring {
        public boolean IsInitialized;
        public String date;
        public String time;

        public void Initialize() {
            this.IsInitialized = true;
            this.date = "";
            this.time = "";
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _systemsettings {
        public boolean IsInitialized;
        public int ShareSize;
        public int NumMedia;
        public int HTMLMb;
        public int numTexts;
        public boolean limitHTML;
        public boolean splitShare;
        public boolean alwaysShowTime;
        public boolean showYourName;
        public boolean firstTimeHelpShown;
        public boolean showDateLineAsBubble;
        public long firstUse;
        public boolean zipFiles;
        public int numFilesPerShare;
        public boolean mapKakaoEmojis;
        public boolean doMerging;

        /**
         * After Initialize every count is 0 and every flag is false. Saved values must be applied
         * afterwards, or they are overwritten.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.ShareSize = 0;
            this.NumMedia = 0;
            this.HTMLMb = 0;
            this.numTexts = 0;
            this.limitHTML = false;
            this.splitShare = false;
            this.alwaysShowTime = false;
            this.showYourName = false;
            this.firstTimeHelpShown = false;
            this.showDateLineAsBubble = false;
            this.firstUse = 0L;
            this.zipFiles = false;
            this.numFilesPerShare = 0;
            this.mapKakaoEmojis = false;
            this.doMerging = false;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _whatsappnamestype {
        public boolean IsInitialized;
        public String rightName;
        public b4xset currentChat;
        public b4xorderedmap all;

        /**
         * Each call builds a new b4xset and b4xorderedmap, so calling Initialize again drops any
         * names already collected rather than clearing them in place.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.rightName = "";
            this.currentChat = new b4xset();
            this.all = new b4xorderedmap();
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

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
            this.IsInitialized = true;
            // Initialize gives path a new, empty _externalfile, so it is not null after
            // Initialize.
            this.path = new externalstorage._externalfile();
            this.filename = "";
            this.name = "";
            this.Storage = 0L;
            this.files = new b4xset();
            this.single = false;
            this.IM = 0;
            this.lang = "";
            this.country = "";
            this.shown = false;
            this.dateCreated = 0L;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Same fields as _chat except that path is a plain String here, not an
     * externalstorage._externalfile. Converting between the two means mapping path by hand.
     */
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

        public void Initialize() {
            this.IsInitialized = true;
            this.path = "";
            this.filename = "";
            this.name = "";
            this.Storage = 0L;
            this.files = new b4xset();
            this.single = false;
            this.IM = 0;
            this.lang = "";
            this.country = "";
            this.shown = false;
            this.dateCreated = 0L;
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _processintentreturn {
        public boolean IsInitialized;
        public List theFiles;
        public int ignored;
        public String debugIndicator;
        public String unknownExt;

        /**
         * theFiles gets a fresh List wrapper here. Any List held before Initialize is not reused.
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.theFiles = new List();
            this.ignored = 0;
            this.debugIndicator = "";
            this.unknownExt = "";
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _extendeddf {
        public boolean IsInitialized;
        public getpathfromcontentresultasync._dirandfilename DF;
        public String fle;

        public void Initialize() {
            this.IsInitialized = true;
            // DF gets a new, empty _dirandfilename, so it is not null after Initialize.
            this.DF = new getpathfromcontentresultasync._dirandfilename();
            this.fle = "";
        }

        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
}
