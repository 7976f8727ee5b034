package uk.evnotia.imevgooglelite;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.util.Arrays;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public int _typekakaotalk = 0;
    public int _typewhatsapp = 0;
    public int _typewechat = 0;
    public _systemsettings _thesettings = null;
    public multilingual _amultilingual = null;
    public clvswipe _swipe = null;
    public _whatsappnamestype _whatsappnames = null;
    public CSBuilder _mergeicontext = null;
    public int _mergeicontextsize = 0;
    public int _mergeiconwidth = 0;
    public int _mergeiconheight = 0;
    public commoncode _commoncode = null;

    /**
     * Same fields as _chatis, except that path here is an external file rather than a string.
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
            Storage = 0;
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
            dateCreated = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Returns one string per list item, in order. An empty list gives a zero-length array because
     * the loop bound is -1.
     */
    public String[] _convertlisttoarraystr(List _thelist) throws Exception {
        String[] astring = null;
        astring = new String[_thelist.getSize()];
        Arrays.fill(astring, "");
        int limit3 = (int) (_thelist.getSize()-1);
        for (int ii = 0; ii <= limit3; ii++) {
            astring[ii] = BA.ObjectToString(_thelist.Get(ii));
        }
        return astring;
    }
    /**
     * Copies every field except path, whose type differs between the two structures. The result
     * keeps the empty path from Initialize. File names go into a new set, so the copy shares no
     * set with the source.
     */
    public _chat _copychatistochat(_chatis _source) throws Exception {
        _chat _result = null;
        BA.IterableList group2;
        int groupLen2;
        _result = new _chat();
        _result.Initialize();
        _result.country = _source.country;
        _result.dateCreated = _source.dateCreated;
        _result.filename = _source.filename;
        _result.IM = _source.IM;
        _result.lang = _source.lang;
        _result.name = _source.name;
        _result.shown = _source.shown;
        _result.single = _source.single;
        _result.Storage = _source.Storage;
        // Initialize only constructs the set. It is initialized here before any item is added, so
        // the copy always has a usable set, empty when the source's set is not initialized.
        _result.files._initialize(ba);
        if (_source.files.IsInitialized() == true) {
            group2 = _source.files._aslist();
            groupLen2 = group2.getSize();
            for (int i4 = 0; i4 < groupLen2; i4++) {
                String _fn = BA.ObjectToString(group2.Get(i4));
                _result.files._add((Object)(_fn));
            }
        }
        return _result;
    }
    /**
     * The reverse of the copy above, with the same rules. Path stays as the empty string set by
     * Initialize.
     */
    public _chatis _copychattochatis(_chat _source) throws Exception {
        _chatis _result = null;
        BA.IterableList group2;
        int groupLen2;
        _result = new _chatis();
        _result.Initialize();
        _result.country = _source.country;
        _result.dateCreated = _source.dateCreated;
        _result.filename = _source.filename;
        _result.IM = _source.IM;
        _result.lang = _source.lang;
        _result.name = _source.name;
        _result.shown = _source.shown;
        _result.single = _source.single;
        _result.Storage = _source.Storage;
        _result.files._initialize(ba);
        if (_source.files.IsInitialized() == true) {
            group2 = _source.files._aslist();
            groupLen2 = group2.getSize();
            for (int i4 = 0; i4 < groupLen2; i4++) {
                String _fn = BA.ObjectToString(group2.Get(i4));
                _result.files._add((Object)(_fn));
            }
        }
        return _result;
    }
    public void  _complete(boolean _result) throws Exception {
    }
    /**
     * Starts the copy at once and runs it until its first wait. The returned wrapper lets the
     * caller wait for completion.
     */
    public Common.ResumableSubWrapper _copyfiles(String _newpath,_chatis _thechat) throws Exception{
        ResumableSub_copyFiles rsub = new ResumableSub_copyFiles(this, _newpath,_thechat);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    public Common.ResumableSubWrapper _copyfilesfromexternal(_chat _thechat) throws Exception{
        ResumableSub_copyFilesFromExternal rsub = new ResumableSub_copyFilesFromExternal(this, _thechat);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }
    /**
     * Counts archive files for one contact. They are .lstoffiles when zipping is off and .zip when
     * it is on. Matching is a plain prefix test on the file name. A folder that does not exist or
     * is not a directory gives 0.
     */
    public int _countsubarchives(String _folder,String _contactname) throws Exception{
        int _counter = 0;
        BA.IterableList group6;
        int groupLen6;
        _counter = (int) (0);
        if (File.Exists(_folder,"") && File.IsDirectory(_folder,"") == true) {
            if (_thesettings.zipFiles == false) {
                group6 = File.ListFiles(_folder);
                groupLen6 = group6.getSize();
                for (int i7 = 0; i7 < groupLen6; i7++) {
                    String _fn = BA.ObjectToString(group6.Get(i7));
                    if (_fn.endsWith(".lstoffiles") && _fn.startsWith(_contactname)) {
                        _counter += 1;
                    }
                }
            }
            else {
                group6 = File.ListFiles(_folder);
                groupLen6 = group6.getSize();
                for (int i7 = 0; i7 < groupLen6; i7++) {
                    String _fn = BA.ObjectToString(group6.Get(i7));
                    if (_fn.endsWith(".zip") && _fn.startsWith(_contactname)) {
                        _counter += 1;
                    }
                }
            }
        }
        return _counter;
    }
    /**
     * Builds one list panel for a chat: a drawn rounded background, an optional merge icon, and
     * three text labels whose size shrinks until they fit.
     */
    public PanelWrapper _createlistitem(String _thecontact,String _thetext,long _thelength,int _themessagetype,long _thedatecreated,int _panelwidth,int _panelheight,boolean _dontdrawrightmenu) throws Exception{
        PanelWrapper _clvpanel = null;
        ImageViewWrapper _bg = null;
        CanvasWrapper.RectWrapper _r = null;
        CanvasWrapper _cvs = null;
        LabelWrapper _instructionslabel = null;
        LabelWrapper _lengthlabel = null;
        LabelWrapper _titlelabel = null;
        LabelWrapper _mergelabel = null;
        int _finaltextsize = 0;
        boolean _ok = false;
        int _position = 0;
        CSBuilder _cs = null;
        int _gap = 0;
        int _textwidth = 0;
        String _label = "";
        _clvpanel = new PanelWrapper();
        _bg = new ImageViewWrapper();
        _r = new CanvasWrapper.RectWrapper();
        _cvs = new CanvasWrapper();
        _instructionslabel = new LabelWrapper();
        _lengthlabel = new LabelWrapper();
        _titlelabel = new LabelWrapper();
        _mergelabel = new LabelWrapper();
        _lengthlabel.Initialize(ba,"");
        _titlelabel.Initialize(ba,"");
        _instructionslabel.Initialize(ba,"");
        _bg.Initialize(ba,"");
        _clvpanel.Initialize(ba,"clvPanel");
        // The contact is kept as the panel tag so the item can be traced back to its chat.
        _clvpanel.setTag((Object)(_thecontact));
        _clvpanel.SetLayoutAnimated((int) (500),(int) (0),(int) (0),_panelwidth,_panelheight);
        _clvpanel.AddView((View)(_bg.getObject()),(int) (0),(int) (0),_panelwidth,_panelheight);
        _mergelabel.Initialize(ba,"");
        _mergelabel.setTag((Object)("mergeicon"));
        if (_dontdrawrightmenu) {
            _mergelabel.setTextColor(Colors.Black);
            _mergelabel.setTypeface(TypefaceWrapper.getMATERIALICONS());
            _mergelabel.setText(BA.ObjectToCharSequence(_mergeicontext.getObject()));
            _mergelabel.setGravity(Bit.Or(Gravity.TOP,Gravity.CENTER_HORIZONTAL));
            _mergelabel.setTextSize(_mergeicontextsize);
            _mergelabel.setWidth((int) (_mergeiconwidth +_mergelabel.getPadding()[0]+_mergelabel.getPadding()[2]));
            _mergelabel.setHeight((int) (_mergeiconheight * 1.2 +_mergelabel.getPadding()[1]+_mergelabel.getPadding()[3]));
            // Placed at the right edge, inside the swipe inset, with a further 5dip margin.
            _clvpanel.AddView((View)(_mergelabel.getObject()),(int) (_panelwidth -_mergelabel.getWidth()-_swipe._swipeshrinkedge *2-Common.DipToCurrent((int) (5))),(int) (_mergelabel.getHeight()-_swipe._swipeshrinkedge *2),_mergelabel.getWidth(),_mergelabel.getHeight());
            _mergelabel.setVisible(true);
        }
        else {
            // The merge label is always added, hidden and zero-sized when not drawn, so the panel
            // always holds the same set of child views.
            _clvpanel.AddView((View)(_mergelabel.getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
            _mergelabel.setVisible(false);
        }
        _cvs.Initialize((View)(_bg.getObject()));
        _r.Initialize((int) (0),(int) (0),_panelwidth,_panelheight);
        // Clears the whole background to fully transparent before the inset shape is drawn.
        _cvs.DrawRect(_r.getObject(),Colors.ARGB((int) (0),(int) (0),(int) (0),(int) (0)),true,(float) (1));
        // The shape is inset by the swipe edge on every side, so the panel corners outside it stay
        // transparent.
        _r.Initialize(_swipe._swipeshrinkedge,_swipe._swipeshrinkedge,_panelwidth-_swipe._swipeshrinkedge *2,_panelheight-_swipe._swipeshrinkedge *2);
        // The fill is drawn before the 4px black stroke so the border stays on top of the colour.
        commoncode._drawroundrect(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_bg.getObject()))),_cvs,_r,_swipe._swipecornerradius,_imcolour(_themessagetype),"FILL",(float) (1));
        commoncode._drawroundrect(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_bg.getObject()))),_cvs,_r,_swipe._swipecornerradius,Colors.Black,"STROKE",(float) (4));
        // For example, "Chat_Group.txt" becomes "Chat Group".
        _label = _thecontact.replace("_"," ");
        if (_label.endsWith(".txt")) {
            _label = _label.substring((int) (0),_label.length()-4);
        }
        // Shrink the text size from 16 until the three labels leave a gap of at least 10 between them, down to 5
        _finaltextsize = 16;
        while (!_ok) {
            _cs = new CSBuilder();
            _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("id")+" ")).Pop().Append(BA.ObjectToCharSequence(_label)).PopAll();
            _titlelabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            if (_themessagetype == _typekakaotalk) {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("subject")+" ")).Pop().Append(BA.ObjectToCharSequence(_processtypeofname("kakaotalk_chat_with",_thetext))).PopAll();
                _instructionslabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            else if (_themessagetype == _typewhatsapp) {
                String _phone = _tidyphonenumber(_thetext);
                // Known numbers are shown by their saved name. An unknown number is stored mapped
                // to itself, so the shared name table grows with every new number seen here.
                if (_whatsappnames.all._get(_phone) != null) {
                    _thetext = BA.ObjectToString(_whatsappnames.all._get(_phone));
                }
                else {
                    _whatsappnames.all._put(_phone,_phone);
                }
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("subject")+" ")).Pop().Append(BA.ObjectToCharSequence(_processtypeofname("whatsapp_chat_with",_thetext))).PopAll();
                _instructionslabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
                // For WhatsApp the title keeps the label only up to its last space, then appends
                // the creation date and time. With no space in the label, the title built above is
                // kept.
                _position = _label.lastIndexOf(" ");
                if (_position != -1) {
                    _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("id")+" ")).Pop().Append(BA.ObjectToCharSequence(_label.substring((int) (0),_position)+" "+DateTime.Date(_thedatecreated)+" "+DateTime.Time(_thedatecreated))).PopAll();
                    _titlelabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
                }
            }
            else if (_themessagetype == _typewechat) {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("subject")+" ")).Pop().Append(BA.ObjectToCharSequence(_amultilingual._getstring("wechat")+" "+_processtypeofname("wechat_chat_with", _thetext).toLowerCase())).PopAll();
                _instructionslabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            else {
                // An unknown type is only logged, and the instructions label keeps whatever text
                // it already had.
                Common.LogImpl("10420299", "ERROR: 8735: "+BA.NumberToString(_themessagetype), 0);
            }
            // A negative length means the size has not been worked out yet, so a placeholder text
            // is shown instead of a memory size.
            if (_thelength >-1) {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("storage")+" ")).Pop().Append(BA.ObjectToCharSequence(commoncode._converttomemunits(ba,_thelength))).PopAll();
                _lengthlabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            else {
                _cs.Initialize().Size(_finaltextsize).Bold().Append(BA.ObjectToCharSequence(_amultilingual._getstring("storage")+" ")).Pop().Append(BA.ObjectToCharSequence(_amultilingual._getstring("not_yet_calculated"))).PopAll();
                _lengthlabel.setText(BA.ObjectToCharSequence(_cs.getObject()));
            }
            // The left of the rect equals the swipe inset, so eight insets are taken off the
            // width. For example, a width of 400 with an inset of 10 gives 320.
            _textwidth = _r.getWidth()-_r.getLeft() *8;
            _instructionslabel.setWidth(_textwidth);
            if (_dontdrawrightmenu) {
                // Leaves room for the merge icon plus 10dip so the text does not run under it.
                _instructionslabel.setWidth((int) (_instructionslabel.getWidth()-_mergelabel.getWidth()-Common.DipToCurrent((int) (10))));
            }
            _instructionslabel.setHeight((int) (_r.getHeight()/5.0));
            _instructionslabel.setLeft(_r.getLeft() *4+_swipe._swipeshrinkedge);
            _instructionslabel.setTop((int) (_r.getHeight()/4.0));
            _instructionslabel.setTextColor(Colors.Black);
            _instructionslabel.setTextSize((float) (_finaltextsize));
            _instructionslabel.setSingleLine(false);
            commoncode._setlabelheight(ba,_instructionslabel,true,(int) (40),(int) (300));
            _titlelabel.setWidth(_textwidth);
            _titlelabel.setHeight(_instructionslabel.getHeight());
            _titlelabel.setLeft(_instructionslabel.getLeft());
            _titlelabel.setTop(_instructionslabel.getTop()+_titlelabel.getHeight()+Common.DipToCurrent((int) (5)));
            _titlelabel.setTextColor(Colors.Black);
            _titlelabel.setTextSize((float) (_finaltextsize));
            _titlelabel.setSingleLine(false);
            commoncode._setlabelheight(ba,_titlelabel,true,(int) (40),(int) (300));
            _lengthlabel.setWidth(_textwidth);
            _lengthlabel.setHeight(_titlelabel.getHeight());
            _lengthlabel.setLeft(_titlelabel.getLeft());
            _lengthlabel.setTop((int) (_r.getHeight()*3/4.0));
            _lengthlabel.setTextColor(Colors.Black);
            _lengthlabel.setTextSize((float) (_finaltextsize));
            _lengthlabel.setSingleLine(false);
            commoncode._setlabelheight(ba,_lengthlabel,true,(int) (40),(int) (300));
            // There are four equal gaps: above, between each pair of labels, and below. For
            // example, a rect height of 300 with labels of 60 each gives (300 - 180) / 4 = 30.
            _gap =(int) ((_r.getHeight()-(_instructionslabel.getHeight()+_titlelabel.getHeight()+_lengthlabel.getHeight()))/4.0);
            if (_gap >=10)  {
                _ok = true;
                continue;
            }
            _finaltextsize--;
            // Below size 5 the loop stops anyway, with a gap of 0, so it always ends even when the
            // text never fits.
            if (_finaltextsize <5) {
                _ok = true;
                _finaltextsize = (int) (5);
                _gap =(int) (0);
            }
        }
        // The tops set inside the loop are provisional. The final stack, from top down, is the
        // instructions label, then the title, then the length, each separated by the gap.
        _instructionslabel.setTop(_swipe._swipeshrinkedge+_gap);
        _titlelabel.setTop(_gap *2+_instructionslabel.getHeight()+_swipe._swipeshrinkedge);
        _lengthlabel.setTop(_gap *3+_instructionslabel.getHeight()+_titlelabel.getHeight()+_swipe._swipeshrinkedge);
        _clvpanel.AddView((View)(_titlelabel.getObject()),_titlelabel.getLeft(),_titlelabel.getTop(),_titlelabel.getWidth(),_titlelabel.getHeight());
        _clvpanel.AddView((View)(_instructionslabel.getObject()),_instructionslabel.getLeft(),_instructionslabel.getTop(),_instructionslabel.getWidth(),_instructionslabel.getHeight());
        _clvpanel.AddView((View)(_lengthlabel.getObject()),_lengthlabel.getLeft(),_lengthlabel.getTop(),_lengthlabel.getWidth(),_lengthlabel.getHeight());
        // These tags identify the child views. Note that the instructions label is tagged "name".
        _titlelabel.setTag((Object)("title"));
        _instructionslabel.setTag((Object)("name"));
        _lengthlabel.setTag((Object)("length"));
        _bg.setTag((Object)("background"));
        return _clvpanel;
    }
}
