package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import de.amberhome.locale.AHLocale;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Pairs a timestamp with a string. For merge candidates, strng is the name of an archive file
     * in the archive folder.
     */
    public static class _datestring {
        public boolean IsInitialized;
        public long date;
        public String strng;

        public void Initialize() {
            IsInitialized = true;
            date = 0L;
            strng = "";
        }

        @Override
        public String toString() { return BA.TypeToString(this, false); }
    }

    /**
     * Describes one chat for one IM type. filename is used as the chat's folder under the
     * KakaoTalk root and as the archive file name in the archive folder.
     */
    public static class _chatis {
        public boolean IsInitialized;
        public String path;
        public String filename;
        /** Name of chat*/
        public String name;
        /** Storage space used by the chat*/
        public long Storage;
        public b4xset files;
        /** Whether we are dealing with a single chat*/
        public boolean single;
        /** The type of IM*/
        public int IM;
        public String lang;
        public String country;
        public boolean shown;
        public long dateCreated;

        /**
         * Must run before use. It gives files a new empty b4xset and leaves IM at 0.
         */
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
        public String toString() { return BA.TypeToString(this, false); }
    }

    /**
     * Merges the archived pieces of one chat into a single HTML archive, reporting progress as it goes.
     */
    public static class ResumableSub_processArchive extends BA.ResumableSub {
        /**
         * Loop cursors are fields, not locals, so they survive each Sleep and the resume that
         * follows.
         */
        BA.IterableList files1;
        BA.IterableList files2;
        BA.IterableList files3;
        int files1Len;
        int files2Len;
        int files3Len;
        int files1Index;
        int files2Index;
        int files3Index;
        /**
         * The pass loop runs _pass from 0 to passLimit inclusive, once per merge candidate.
         */
        int passLimit;
        int passStep;

        b4xmainpage parent;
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
        /**
         * True while entries are being copied to the output. It goes false after each pass until
         * the next archive has caught up with what was already written.
         */
        boolean _dowrite = false;
        List _newarchive = null;
        long _datecreated = 0L;
        /**
         * Set once a date line equal to _lastdate is seen. Nothing resets it after the first
         * match, so later passes resync on the time alone.
         */
        boolean _founddate = false;
        int _numpasses = 0;
        /**
         * These hold the date and time of the last entry written by the previous pass, and are the
         * resync targets for the current one.
         */
        String _lasttime = "";
        String _lastdate = "";
        int _pass = 0;
        long _totalsize = 0L;
        int _numfiles = 0;
        int _numtexts = 0;
        _chatis _achatis;
        String _htmloutputfolder;
        String _stime = "";
        /**
         * These are reset at the start of every pass. A pass that writes nothing leaves them empty
         * for the next pass and for the saved metadata.
         */
        String _lastdatewritten = "";
        String _lasttimewritten = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case is one step, and state names the next one. Returning at a Sleep and
            // re-entering resume continues from that step. The sub returns the number of merge
            // candidates, or 0 when there are none.
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        state = 1;
                        _arcfolder = "";
                        _htmloutputfilename = "";
                        _title = "";
                        parent._showprogress(parent._amultilingual._getstring("merging_chat"));
                        // Yields so the progress display appears before the folder scan and merge
                        // begin.
                        Common.Sleep(ba,this,(int) (100));
                        state = 170;
                        return;

                    case 1:
                        state = 4;
                        // An empty output folder means "use the archive folder".
                        if (_htmloutputfolder.equals("")) {
                            state = 3;
                        }
                        continue;

                    case 3:
                        state = 4;
                        // default the output folder to the archive folder of this chat
                        _htmloutputfolder = parent._getarcfolder(_achatis.IM);
                        continue;

                    case 4:
                        state = 5;
                        _arcfolder = parent._getarcfolder(_achatis.IM);
                        _donelst = new List();
                        _donelst = Common.File.ListFiles(_arcfolder);
                        continue;

                    case 5:
                        // restore archives left marked as done by an earlier, interrupted merge
                        state = 18;
                        files1 = _donelst;
                        files1Index = 0;
                        files1Len = files1.getSize();
                        state = 171;
                        continue;

                    case 7:
                        state = 8;
                        continue;

                    case 8:
                        state = 17;
                        if (_f.endsWith(".done")) {
                            state = 10;
                        }
                        continue;

                    case 10:
                        state = 11;
                        continue;

                    case 11:
                        state = 16;
                        // Strips the 5-character ".done" suffix, so "a.done" becomes "a". The
                        // marked copy is renamed back only if no file with the plain name exists.
                        if (Common.File.Exists(_arcfolder,_f.substring((int) (0),(int) (_f.length()-5)))==Common.False) {
                            state = 13;
                        } else {
                            state = 15;
                        }
                        continue;

                    case 13:
                        state = 16;
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_f),Common.File.Combine(_arcfolder,_f.substring((int) (0),(int) (_f.length()-5))));
                        continue;

                    case 15:
                        state = 16;
                        // Both copies exist, so the marked one is dropped and the plain name is
                        // kept.
                        Common.File.Delete(_arcfolder,_f);
                        continue;

                    case 16:
                        state = 17;
                        continue;

                    case 17:
                        state = 172;
                        continue;

                    case 18:
                        state = 29;
                        // For an IM type outside these three, the output name and title stay
                        // empty.
                        switch (BA.switchObjectToInt(_achatis.IM,parent._typewhatsapp,parent._typekakaotalk,parent._typewechat)) {
                            case 0: {
                                state = 20;
                                continue;
                            }
                            case 1: {
                                state = 22;
                                continue;
                            }
                            case 2: {
                                state = 28;
                                continue;
                            }
                        }
                        continue;

                    case 20:
                        state = 29;
                        _htmloutputfilename = parent._processtypeofname("whatsapp_chat_with",_achatis.name);
                        continue;

                    case 22:
                        state = 23;
                        // The KakaoTalk title is the first line of the chat's KakaoTalkChats.txt.
                        // The reader is closed right away because only this line is needed.
                        parent._tr.Initialize(Common.File.OpenInput(Common.File.Combine(parent._rootfolderkakaotalk,_achatis.filename),"KakaoTalkChats.txt").getObject());
                        _title = parent._readaline(parent._tr);
                        parent._tr.Close();
                        continue;

                    case 23:
                        state = 26;
                        // The line is expected to start with "K", and any other first character is
                        // dropped once. An empty first line makes substring(0,1) throw.
                        if (!_title.substring((int) (0),(int) (1)).equals("K")) {
                            state = 25;
                        }
                        continue;

                    case 25:
                        state = 26;
                        _title = _title.substring((int) (1));
                        continue;

                    case 26:
                        state = 29;
                        _title = _title.replace("/","-");
                        // The HTML title keeps its spaces, but the file name has "/" and spaces
                        // both turned into "-".
                        _htmloutputfilename = _title.trim().replace(" ","-");
                        continue;

                    case 28:
                        state = 29;
                        _htmloutputfilename = parent._processtypeofname("wechat_chat_with",_achatis.name);
                        continue;

                    case 29:
                        state = 30;
                        _mergecandidates = new List();
                        // An empty list means there is nothing to merge.
                        _mergecandidates = parent._findmergetargets(_achatis,_arcfolder,Common.False);
                        continue;

                    case 30:
                        state = 33;
                        if (_mergecandidates.getSize()<1) {
                            state = 32;
                        }
                        continue;

                    case 32:
                        state = 33;
                        parent._hideprogress();
                        // no archives found to merge
                        Common.ReturnFromResumableSub(this,0);
                        return;

                    case 33:
                        state = 34;
                        _ads = (_datestring)(_datestring)(_mergecandidates.Get((int) (0)));
                        parent._thehtml._initialize(ba,parent._thehtml._typebubbles);
                        parent._thehtml._language = parent._thelocale.getLanguage();
                        // The first candidate's metadata is the template for the merged archive's
                        // metadata, which is filled in at the end.
                        _thenewarchivedata = parent._thehtml._readarchivemeta(_arcfolder,_ads.strng);
                        // Clears earlier HTML output from the archive folder before the new header
                        // is written.
                        parent._commoncode._deletefiles(ba,_arcfolder,"html");
                        _cnt = (int) (0);
                        _numentries = (int) (0);
                        parent._thehtml._writearchive = Common.False;
                        // The output file is named "<merged string> <name>.html" in the output
                        // folder.
                        parent._thehtml._generatehtmlheader(_htmloutputfolder,parent._amultilingual._getstring("merged")+" "+_htmloutputfilename+".html",_title,"","","",(long) (0));
                        _thearchivedata = new html._archivedata();
                        _anarchiveentry = new html._archiveentry();
                        _dowrite = Common.True;
                        _newarchive = new List();
                        _datecreated = (long) (0);
                        // Collects every entry that is written, so the merged archive ends up with
                        // the same content as the HTML.
                        _newarchive.Initialize();
                        _founddate = Common.False;
                        // One pass per candidate, in list order.
                        _numpasses = _mergecandidates.getSize();
                        _lasttime = "";
                        _lastdate = "";
                        continue;

                    case 34:
                        state = 147;
                        passStep = (int)(1);
                        passLimit = (int)(_numpasses-1);
                        _pass = (int) (0);
                        state = 173;
                        continue;

                    case 36:
                        state = 37;
                        continue;

                    case 37:
                        state = 42;
                        // Later passes first close the previous archive and mark it ".done". Only
                        // pass 0 records dateCreated and stores its first entry directly.
                        if (_pass!=0) {
                            state = 39;
                        } else {
                            state = 41;
                        }
                        continue;

                    case 39:
                        state = 42;
                        parent._thehtml._closearchive();
                        // The ".done" mark lets the start-up scan restore this file if the merge
                        // is interrupted.
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_ads.strng),Common.File.Combine(_arcfolder,_ads.strng+".done"));
                        _ads = (_datestring)(_datestring)(_mergecandidates.Get(_pass));
                        _thearchivedata = parent._thehtml._openarchive(_arcfolder,_ads.strng);
                        // This first entry is not added to _newarchive, because _dowrite is false
                        // until resync. Entries are added only after they are read in step 138.
                        _anarchiveentry = parent._thehtml._readarchiveentry();
                        continue;

                    case 41:
                        state = 42;
                        _ads = (_datestring)(_datestring)(_mergecandidates.Get((int) (0)));
                        _thearchivedata = parent._thehtml._openarchive(_arcfolder,_ads.strng);
                        _datecreated = _thearchivedata.dateCreated;
                        _anarchiveentry = parent._thehtml._readarchiveentry();
                        _newarchive.Add((Object)(_anarchiveentry));
                        continue;

                    case 42:
                        state = 43;
                        // The total grows as each archive opens, so the percentage can fall. With
                        // 100 entries then 50, cnt 100 shows 100% and then 66.67% once the second
                        // opens.
                        _numentries = (int) (_numentries+_thearchivedata.numEntries);
                        _totalsize = (long) (0);
                        _numfiles = (int) (0);
                        _numtexts = (int) (0);
                        _stime = "";
                        _lastdatewritten = "";
                        _lasttimewritten = "";
                        continue;

                    case 43:
                        state = 143;
                        // A null entry ends this archive. _dostop is checked per entry, so a stop
                        // takes effect within one entry.
                        if (_anarchiveentry!= null && Common.Not(parent._dostop)) {
                            state = 45;
                        }
                        continue;

                    case 45:
                        state = 46;
                        continue;

                    case 46:
                        state = 49;
                        // Progress is updated every 10th entry. The numentries > 0 check avoids
                        // dividing by zero.
                        if (_cnt%10==0 && _numentries>0) {
                            state = 48;
                        }
                        continue;

                    case 48:
                        state = 49;
                        parent._updateprogresstext(parent._amultilingual._getstring("merging_chat")+" "+Common.NumberFormat((double) (_cnt*100)/_numentries,(int) (2),(int) (0)));
                        parent._updateprogressval((int) (_cnt*100/(double)_numentries));
                        // Sleep(0) yields to the message queue, so the progress shows and a stop
                        // request can set _dostop.
                        Common.Sleep(ba,this,(int) (0));
                        state = 175;
                        return;

                    case 175:
                        state = 49;
                        continue;

                    case 49:
                        state = 50;
                        _cnt = (int) (_cnt+1);
                        continue;

                    case 50:
                        state = 131;
                        // paras[0] holds the type as text, so it is compared with the type
                        // constants turned into strings. The field layout of paras differs for
                        // each type.
                        switch (BA.switchObjectToInt(_anarchiveentry.paras[(int) (0)],BA.NumberToString(parent._thehtml._typetext),BA.NumberToString(parent._thehtml._typetextmedia),BA.NumberToString(parent._thehtml._typehtmlmedia),BA.NumberToString(parent._thehtml._typeembedmedia),BA.NumberToString(parent._thehtml._typeembedunknown),BA.NumberToString(parent._thehtml._typelink),BA.NumberToString(parent._thehtml._typedate))) {
                            case 0: {
                                state = 52;
                                continue;
                            }
                            case 1: {
                                state = 64;
                                continue;
                            }
                            case 2: {
                                state = 76;
                                continue;
                            }
                            case 3: {
                                state = 88;
                                continue;
                            }
                            case 4: {
                                state = 100;
                                continue;
                            }
                            case 5: {
                                state = 112;
                                continue;
                            }
                            case 6: {
                                state = 118;
                                continue;
                            }
                            default: {
                                state = 130;
                                continue;
                            }
                        }

                    case 52:
                        state = 53;
                        // Stored times carry "&&" for each comma. They are turned back before
                        // comparing or writing, so _lasttime and _stime match in form.
                        _stime = _anarchiveentry.paras[(int) (3)].replace("&&",",");
                        continue;

                    case 53:
                        state = 62;
                        // after an archive jump, skip entries until the last written time is met again
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 55;
                        } else if (_dowrite) {
                            state = 61;
                        }
                        continue;

                    case 55:
                        state = 56;
                        continue;

                    case 56:
                        state = 59;
                        // The entry whose time equals the last one written was already output by
                        // the previous pass. It is skipped, and writing resumes with the next
                        // entry.
                        if (_lasttime.equals(_stime)) {
                            state = 58;
                        }
                        continue;

                    case 58:
                        state = 59;
                        _dowrite = Common.True;
                        continue;

                    case 59:
                        state = 62;
                        continue;

                    case 61:
                        state = 62;
                        // paras[2] is parsed as a double and truncated to int. paras[4] to [6]
                        // count as true only for the exact text "true".
                        parent._thehtml._htmltext2(_anarchiveentry.paras[(int) (1)],_anarchiveentry.body,(int)(Double.parseDouble(_anarchiveentry.paras[(int) (2)])),_stime,_anarchiveentry.paras[(int) (4)].equals("true"),_anarchiveentry.paras[(int) (5)].equals("true"),_anarchiveentry.paras[(int) (6)].equals("true"));
                        _numtexts = (int) (_numtexts+1);
                        _lasttimewritten = _stime;
                        continue;

                    case 62:
                        state = 131;
                        continue;

                    case 64:
                        state = 65;
                        _stime = _anarchiveentry.paras[(int) (3)].replace("&&",",");
                        continue;

                    case 65:
                        state = 74;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 67;
                        } else if (_dowrite) {
                            state = 73;
                        }
                        continue;

                    case 67:
                        state = 68;
                        continue;

                    case 68:
                        state = 71;
                        if (_lasttime.equals(_stime)) {
                            state = 70;
                        }
                        continue;

                    case 70:
                        state = 71;
                        _dowrite = Common.True;
                        continue;

                    case 71:
                        state = 74;
                        continue;

                    case 73:
                        state = 74;
                        parent._thehtml._htmltextmedia(_anarchiveentry.paras[(int) (1)],_anarchiveentry.body,(int)(Double.parseDouble(_anarchiveentry.paras[(int) (2)])),_stime);
                        _numtexts = (int) (_numtexts+1);
                        _lasttimewritten = _stime;
                        continue;

                    case 74:
                        state = 131;
                        continue;

                    case 76:
                        state = 77;
                        _stime = _anarchiveentry.paras[(int) (5)].replace("&&",",");
                        continue;

                    case 77:
                        state = 86;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 79;
                        } else if (_dowrite) {
                            state = 85;
                        }
                        continue;

                    case 79:
                        state = 80;
                        continue;

                    case 80:
                        state = 83;
                        if (_lasttime.equals(_stime)) {
                            state = 82;
                        }
                        continue;

                    case 82:
                        state = 83;
                        _dowrite = Common.True;
                        continue;

                    case 83:
                        state = 86;
                        continue;

                    case 85:
                        state = 86;
                        // For media, paras[3] is the size in bytes and feeds the page size limit.
                        // The time is taken from paras[5].
                        parent._thehtml._htmlmedia(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)],(long)(Double.parseDouble(_anarchiveentry.paras[(int) (3)])),(int)(Double.parseDouble(_anarchiveentry.paras[(int) (4)])),_stime,_anarchiveentry.paras[(int) (6)]);
                        _numtexts = (int) (_numtexts+1);
                        _numfiles = (int) (_numfiles+1);
                        _totalsize = (long) (_totalsize+(Double.parseDouble(_anarchiveentry.paras[(int) (3)])));
                        _lasttimewritten = _stime;
                        continue;

                    case 86:
                        state = 131;
                        continue;

                    case 88:
                        state = 89;
                        _stime = _anarchiveentry.paras[(int) (6)].replace("&&",",");
                        continue;

                    case 89:
                        state = 98;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 91;
                        } else if (_dowrite) {
                            state = 97;
                        }
                        continue;

                    case 91:
                        state = 92;
                        continue;

                    case 92:
                        state = 95;
                        if (_lasttime.equals(_stime)) {
                            state = 94;
                        }
                        continue;

                    case 94:
                        state = 95;
                        _dowrite = Common.True;
                        continue;

                    case 95:
                        state = 98;
                        continue;

                    case 97:
                        state = 98;
                        // For embedded media the time is in paras[6], and paras[3] is the size
                        // added to the page total.
                        parent._thehtml._htmlembedmedia(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)],(long)(Double.parseDouble(_anarchiveentry.paras[(int) (3)])),_anarchiveentry.paras[(int) (4)],(int)(Double.parseDouble(_anarchiveentry.paras[(int) (5)])),_stime,_anarchiveentry.paras[(int) (7)]);
                        _numtexts = (int) (_numtexts+1);
                        _numfiles = (int) (_numfiles+1);
                        _totalsize = (long) (_totalsize+(Double.parseDouble(_anarchiveentry.paras[(int) (3)])));
                        _lasttimewritten = _stime;
                        continue;

                    case 98:
                        state = 131;
                        continue;

                    case 100:
                        state = 101;
                        _stime = _anarchiveentry.paras[(int) (5)].replace("&&",",");
                        continue;

                    case 101:
                        state = 110;
                        if (Common.Not(_dowrite) && _founddate) {
                            state = 103;
                        } else if (_dowrite) {
                            state = 109;
                        }
                        continue;

                    case 103:
                        state = 104;
                        continue;

                    case 104:
                        state = 107;
                        if (_lasttime.equals(_stime)) {
                            state = 106;
                        }
                        continue;

                    case 106:
                        state = 107;
                        _dowrite = Common.True;
                        continue;

                    case 107:
                        state = 110;
                        continue;

                    case 109:
                        state = 110;
                        parent._thehtml._htmlembedunknown(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)],(long)(Double.parseDouble(_anarchiveentry.paras[(int) (3)])),_anarchiveentry.paras[(int) (4)],(int)(Double.parseDouble(_anarchiveentry.paras[(int) (5)])),_stime,_anarchiveentry.paras[(int) (6)]);
                        _numtexts = (int) (_numtexts+1);
                        _lasttimewritten = _stime;
                        continue;

                    case 110:
                        state = 131;
                        continue;

                    case 112:
                        state = 113;
                        continue;

                    case 113:
                        state = 116;
                        // Links carry no time, so they are never used for resync. They are written
                        // only while _dowrite is true.
                        if (_dowrite) {
                            state = 115;
                        }
                        continue;

                    case 115:
                        state = 116;
                        parent._thehtml._htmllink(_anarchiveentry.paras[(int) (1)],_anarchiveentry.paras[(int) (2)]);
                        _numtexts = (int) (_numtexts+1);
                        continue;

                    case 116:
                        state = 131;
                        continue;

                    case 118:
                        state = 119;
                        if (Common.Not(_dowrite)) {
                            state = 121;
                        } else {
                            state = 127;
                        }
                        continue;

                    case 121:
                        state = 122;
                        continue;

                    case 122:
                        state = 125;
                        // Before writing resumes, a date line only serves to find the date that
                        // was last written. The matching date line is not written again.
                        if (Common.Not(_founddate)) {
                            state = 124;
                        }
                        continue;

                    case 124:
                        state = 125;
                        _founddate = _anarchiveentry.paras[(int) (1)].equals(_lastdate);
                        continue;

                    case 125:
                        state = 128;
                        continue;

                    case 127:
                        state = 128;
                        // Records the date so the next pass can resync on it.
                        parent._thehtml._htmldateline(_anarchiveentry.paras[(int) (1)],parent._thesettings.showDateLineAsBubble);
                        _lastdatewritten = _anarchiveentry.paras[(int) (1)];
                        continue;

                    case 128:
                        state = 131;
                        continue;

                    case 130:
                        state = 131;
                        // Entries of an unknown type are logged and skipped. The merge goes on.
                        Common.LogImpl("12714148","ERROR: unknown type: "+_anarchiveentry.paras[(int) (0)],(int) (0));
                        continue;

                    case 131:
                        state = 138;
                        if (parent._thesettings.limitHTML) {
                            state = 133;
                        }
                        continue;

                    case 133:
                        state = 134;
                        continue;

                    case 134:
                        state = 137;
                        // start a new page once any of the page limits is reached
                        if ((parent._thesettings.HTMLMb*1024*1024)<=_totalsize || parent._thesettings.NumMedia<=_numfiles || parent._thesettings.numTexts<=_numtexts) {
                            state = 136;
                        }
                        continue;

                    case 136:
                        state = 137;
                        // Starts a new page that is not the final one, and resets the counters
                        // that measure the page. For example, with HTMLMb 5 the size limit is
                        // 5,242,880 bytes.
                        parent._thehtml._flushpage(Common.False);
                        _totalsize = (long) (0);
                        _numfiles = (int) (0);
                        _numtexts = (int) (0);
                        continue;

                    case 137:
                        state = 138;
                        continue;

                    case 138:
                        state = 139;
                        // The next entry is stored only if writing is still on after the current
                        // one, so entries skipped during resync stay out of the merged archive.
                        _anarchiveentry = parent._thehtml._readarchiveentry();
                        state = 142;
                        if (_dowrite && Common.Not(_anarchiveentry== null)) {
                            state = 141;
                        }
                        continue;

                    case 141:
                        state = 142;
                        _newarchive.Add((Object)(_anarchiveentry));
                        continue;

                    case 142:
                        state = 43;
                        continue;

                    case 143:
                        state = 146;
                        if (parent._dostop) {
                            state = 145;
                        }
                        continue;

                    case 145:
                        state = 146;
                        // A stop skips all remaining passes and goes straight to final output.
                        state = 147;
                        continue;

                    case 146:
                        state = 174;
                        // The values carried into the next pass are those of the last entry this
                        // pass wrote.
                        _lasttime = _lasttimewritten;
                        _lastdate = _lastdatewritten;
                        // on an archive jump, discard entries until the last written date and time are met again
                        _dowrite = Common.False;
                        continue;

                    case 147:
                        state = 148;
                        // Final page flush. Here the last open archive is marked ".done" too, even
                        // after a stop, which the restore scan below relies on.
                        parent._thehtml._flushpage(Common.True);
                        parent._thehtml._closearchive();
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_ads.strng),Common.File.Combine(_arcfolder,_ads.strng+".done"));
                        continue;

                    case 148:
                        state = 169;
                        // On success the new archive replaces the old ones. On stop, every ".done"
                        // file is renamed back.
                        if (Common.Not(parent._dostop)) {
                            state = 150;
                        } else {
                            state = 160;
                        }
                        continue;

                    case 150:
                        state = 151;
                        // The merged metadata records the first archive's creation date and the
                        // last date and time actually written.
                        _thenewarchivedata.lastDate = _lastdatewritten;
                        _thenewarchivedata.lastTime = _lasttimewritten;
                        _thenewarchivedata.dateCreated = _datecreated;
                        _thenewarchivedata.numEntries = parent._thehtml._thearchivedata.numEntries;
                        // Writing to ".tmp" and renaming afterwards keeps the old files in place
                        // until the new list is fully written.
                        parent._thehtml._writearchivelist(_newarchive,_thenewarchivedata,_arcfolder,"merged "+_achatis.filename+".tmp");
                        parent._commoncode._deletefileifexists(ba,_arcfolder,"merged "+_achatis.filename);
                        parent._commoncode._deletefileifexists(ba,_arcfolder,_achatis.filename);
                        // Both the previous merged file and the chat's own archive file are
                        // deleted first, leaving one "merged <filename>" file.
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,"merged "+_achatis.filename+".tmp"),Common.File.Combine(_arcfolder,"merged "+_achatis.filename));
                        _donelst = new List();
                        _donelst = Common.File.ListFiles(_arcfolder);
                        continue;

                    case 151:
                        // merge finished: the merged source archives are no longer needed
                        state = 158;
                        files2 = _donelst;
                        files2Index = 0;
                        files2Len = files2.getSize();
                        state = 176;
                        continue;

                    case 153:
                        state = 154;
                        continue;

                    case 154:
                        state = 157;
                        if (_f.endsWith(".done")) {
                            state = 156;
                        }
                        continue;

                    case 156:
                        state = 157;
                        // Only files marked ".done" are deleted, and at this point those are the
                        // consumed merge candidates.
                        Common.File.Delete(_arcfolder,_f);
                        continue;

                    case 157:
                        state = 177;
                        continue;

                    case 158:
                        state = 169;
                        continue;

                    case 160:
                        state = 161;
                        _donelst = new List();
                        _donelst = Common.File.ListFiles(_arcfolder);
                        continue;

                    case 161:
                        // merge stopped: restore the source archives
                        state = 168;
                        files3 = _donelst;
                        files3Index = 0;
                        files3Len = files3.getSize();
                        state = 178;
                        continue;

                    case 163:
                        state = 164;
                        continue;

                    case 164:
                        state = 167;
                        if (_f.endsWith(".done")) {
                            state = 166;
                        }
                        continue;

                    case 166:
                        state = 167;
                        // Unlike the start-up scan, this rename does not check whether the plain
                        // name already exists.
                        parent._commoncode._renamefile(ba,Common.File.Combine(_arcfolder,_f),Common.File.Combine(_arcfolder,_f.substring((int) (0),(int) (_f.length()-5))));
                        continue;

                    case 167:
                        state = 179;
                        continue;

                    case 168:
                        state = 169;
                        continue;

                    case 169:
                        state = -1;
                        parent._hideprogress();
                        // Returns the number of candidates whether the merge finished or was
                        // stopped.
                        Common.ReturnFromResumableSub(this,_mergecandidates.getSize());
                        return;

                    case 170:
                        state = 1;
                        continue;

                    case 171:
                        state = 18;
                        if (files1Index < files1Len) {
                            state = 7;
                            _f = BA.ObjectToString(files1.Get(files1Index));
                        }
                        continue;
                    case 172:
                        state = 171;
                        files1Index++;
                        continue;
                    case 173:
                        state = 147;
                        // The step is fixed at 1, so only the first test applies. With 3
                        // candidates, _pass takes 0, 1 and 2.
                        if ((passStep > 0 && _pass <= passLimit) || (passStep < 0 && _pass >= passLimit)) {
                            state = 36;
                        }
                        continue;
                    case 174:
                        state = 173;
                        _pass = ((int)(0 + _pass + passStep));
                        continue;
                    case 176:
                        state = 158;
                        if (files2Index < files2Len) {
                            state = 153;
                            _f = BA.ObjectToString(files2.Get(files2Index));
                        }
                        continue;
                    case 177:
                        state = 176;
                        files2Index++;
                        continue;
                    case 178:
                        state = 168;
                        if (files3Index < files3Len) {
                            state = 163;
                            _f = BA.ObjectToString(files3.Get(files3Index));
                        }
                        continue;
                    case 179:
                        state = 178;
                        files3Index++;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
    public Common __c = null;
    public html _thehtml = null;
    /** The type of chat*/
    public int _typekakaotalk = 0;
    public int _typewhatsapp = 0;
    public int _typewechat = 0;
    public _systemsettings _thesettings = null;
    /**
     * Setting this stops the merge after the current entry, and the source archives are restored.
     */
    public boolean _dostop = false;
    /**
     * Shared reader. The merge opens and closes it to read one line.
     */
    public File.TextReaderWrapper _tr = null;
    public multilingual _amultilingual = null;
    public String _rootfolderkakaotalk = "";
    public AHLocale _thelocale = null;
    public commoncode _commoncode = null;
}
