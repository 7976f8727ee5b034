/*
 * Builds and runs a settings page for a B4XPages app. It copies the main page's settings object
 * into switches and number boxes, stacks one panel per setting inside a scroll view, and writes
 * the values back when the page disappears. On creation, the resumable sub loads the layouts,
 * measures the switch width and calls _setviews, _initlabels and _initpanels in that order.
 * _setviews fills the views and computes _maxotherviewwidth, _initlabels sets the text that
 * _initpanels then measures, and _initpanels lays out the rows. Number boxes are clamped by
 * _checkvalidnum when Enter is pressed or focus is lost. The _previouspaneltop and
 * _previouspanelheight fields act as a shared vertical cursor that every row placement reads and
 * advances.
 */
package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page class that the framework drives through the event-named methods below. All of its state
 * lives in public fields that _class_globals resets.
 */
public class settings extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the method table is built once for the class and reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, fills the shared method table if it is
     * still empty, and then runs the class globals routine so that every field gets its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        // Because of this check, a second initialize call keeps the existing BA, but it still
        // falls through and resets the globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "uk.evnotia.imevgooglelite.settings");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are invoked by reflection; otherwise they are raised as an
        // event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", uk.evnotia.imevgooglelite.settings.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblback = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
/**
 * Together with the next field, forms the stacking cursor: the top and height of the last row
 * placed. It must be reset to 0 before a fresh layout pass, as _initpanels does.
 */
public int _previouspaneltop = 0;
public int _previouspanelheight = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _editnummedia = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittextmb = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittextnumtexts = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittextsharesize = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblabout = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblhtmllimits = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmb = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnummedia = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnumtexts = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsharesize = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsplitshare = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlabout = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlhtmllimits = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmb = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnummedia = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnumtexts = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsharesize = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlsplitshare = null;
public anywheresoftware.b4a.objects.SwitchWrapper _switchhtmllimits = null;
public anywheresoftware.b4a.objects.SwitchWrapper _switchsplitshare = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblalwaysshowtime = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshowyourname = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlalwaysshowtime = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlshowyourname = null;
public anywheresoftware.b4a.objects.SwitchWrapper _switchalwaysshowtime = null;
public anywheresoftware.b4a.objects.SwitchWrapper _switchshowyourname = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblshowdatebubble = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlshowdatebubble = null;
public anywheresoftware.b4a.objects.SwitchWrapper _switchshowdatebubble = null;
public anywheresoftware.b4a.objects.SwitchWrapper _switchzipfiles = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblzipfiles = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlzipfiles = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblnumfilestoshare = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlnumfilestoshare = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edittextnumfilestoshare = null;
/**
 * Set to true only around the placement of the zip-files row in _initpanels, and back to false
 * right after.
 */
public boolean _dolog = false;
/**
 * Sample text whose rendered width decides how wide the number boxes need to be. It defaults to
 * six nines in _class_globals.
 */
public String _largestedittextentry = "";
/**
 * A value of 0 means not yet measured. _sizeandplacepanels2 measures it lazily in that case, and
 * _calcmaxotherviewwidth overwrites it whenever edit texts are in use.
 */
public int _edittextwidth = 0;
public int _vertpadding = 0;
public int _indentwidth = 0;
/**
 * The up-down metrics are only read when _useupdown is true, and _setviews sets that flag to
 * false.
 */
public int _updownheight = 0;
public int _updownwidth = 0;
public int _updownrightedgedistance = 0;
/**
 * Starts at a raw 153 from the globals. On creation it is replaced by the measured switch width or
 * by 153 dip converted to pixels.
 */
public int _switchwidth = 0;
/**
 * Width reserved at the right of each row for its control. Labels are shortened by this amount so
 * they do not overlap the control.
 */
public int _maxotherviewwidth = 0;
/**
 * These four flags tell _calcmaxotherviewwidth which kinds of control to consider. _setviews
 * enables switches and edit texts only.
 */
public boolean _useswitch = false;
public boolean _usespinner = false;
public boolean _useupdown = false;
public boolean _useedittext = false;
public int _otherviewpadding = 0;
public anywheresoftware.b4a.objects.SwitchWrapper _switchmapkakaoemojis = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlmapkakaoemojis = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmapkakaoemojis = null;
/**
 * Accumulates across one _savesettings call. It becomes true as soon as any stored value differs
 * from the view value.
 */
public boolean _valschanged = false;
public anywheresoftware.b4a.objects.SwitchWrapper _switchdomerge = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnldomerge = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldomerge = null;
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
/**
 * Does nothing when the page appears again; the views are filled only once, on creation.
 */
public String  _b4xpage_appear() throws Exception{
return "";
}
/**
 * Runs the creation steps as a resumable sub, so the work after the Sleep call finishes after this
 * method has already returned.
 */
public void  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
ResumableSub_B4XPage_Created rsub = new ResumableSub_B4XPage_Created(this,_root1);
rsub.resume(ba, null);
}
/**
 * State machine for page creation. Each state number is one step, and state -1 ends it.
 */
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
public ResumableSub_B4XPage_Created(uk.evnotia.imevgooglelite.settings parent,anywheresoftware.b4a.objects.B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
uk.evnotia.imevgooglelite.settings parent;
anywheresoftware.b4a.objects.B4XViewWrapper _root1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Loops until a state either returns (at the end, or to wait for Sleep) or finishes. The saved
    // state lets the next resume continue at the step where the previous run stopped.
    while (true) {
        switch (state) {
            case -1:
return;

// Loads the outer layout, resets the stacking cursor and puts the scroll view 5 dip below the
// title label. It then loads the inner layout into the scroll panel, which must happen before any
// later state reads the switches or boxes.
case 0:
this.state = 1;
parent._root = _root1;
parent._root.LoadLayout("settingsparent",ba);
parent._previouspaneltop = (int) (0);
parent._previouspanelheight = (int) (0);
parent._scrollview1.setWidth(parent._root.getWidth());
parent._scrollview1.setTop((int) (parent._label1.getHeight()+parent.__c.DipToCurrent((int) (5))));
parent._label1.setText(BA.ObjectToCharSequence(parent._b4xpages._mainpage(ba)._amultilingual._getstring("settings")));
parent._scrollview1.getPanel().LoadLayout("Settings",ba);
break;

case 1:
// The switch width can only be read from the layout on newer SDK versions
this.state = 6;
// The SDK version string is parsed as a number, so any value above 20 (21 and up) takes the
// measured-width path.
if (Double.parseDouble(parent._commoncode._sdkversion(ba))>20) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
// The HTML-limits switch's width stands in for every switch on the page.
parent._switchwidth = parent._switchhtmllimits.getWidth();
break;

case 5:
this.state = 6;
// Converts 153 dip to pixels by multiplying by the size of one dip.
parent._switchwidth = (int) (153*parent.__c.DipToCurrent((int) (1)));
break;

// _setviews must run first because it computes _maxotherviewwidth. _initlabels must run before
// _initpanels because row heights are measured from the label text.
case 6:
this.state = -1;
parent._setviews();
parent._initlabels();
parent._initpanels();
// Sets the starting enabled state of each number box from its governing switch, matching what the
// checked-change handlers do later.
parent._setenableedittext(parent._lblnummedia,parent._editnummedia,parent._switchhtmllimits.getChecked());
parent._setenableedittext(parent._lblnumtexts,parent._edittextnumtexts,parent._switchhtmllimits.getChecked());
parent._setenableedittext(parent._lblmb,parent._edittextmb,parent._switchhtmllimits.getChecked());
parent._setenableedittext(parent._lblsharesize,parent._edittextsharesize,parent._switchsplitshare.getChecked());
// Inverted: the files-per-share box is enabled only while zipping is off.
parent._setenableedittext(parent._lblnumfilestoshare,parent._edittextnumfilestoshare,(boolean) (parent._switchzipfiles.getChecked()?false:true));
// Restricts these boxes to numeric input, which narrows what _checkvalidnum and _savesettings have
// to parse.
parent._edittextsharesize.setInputType(parent._edittextsharesize.INPUT_TYPE_NUMBERS);
parent._editnummedia.setInputType(parent._editnummedia.INPUT_TYPE_NUMBERS);
parent._edittextmb.setInputType(parent._edittextmb.INPUT_TYPE_NUMBERS);
parent._edittextnumtexts.setInputType(parent._edittextnumtexts.INPUT_TYPE_NUMBERS);
parent._edittextnumfilestoshare.setInputType(parent._edittextnumfilestoshare.INPUT_TYPE_NUMBERS);
// Sleep(0) hands control back to the message loop so the new layout can settle before scrolling.
// The sub then resumes in state 7.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = -1;
// Scrolls back to the top once the rows are in place.
parent._scrollchange((int) (0));
break;

            }
        }
    }
}
/**
 * Sets the main page's status field to 5 and then saves, so every way of leaving the page writes
 * the current view values back.
 */
public String  _b4xpage_disappear() throws Exception{
_b4xpages._mainpage(ba)._status = 5;
_savesettings();
return "";
}
/**
 * Returns the widest right-hand control width among the enabled kinds. The edit text width is the
 * sample text measured in the box's typeface and size, plus left and right padding (indexes 0 and
 * 2). For example, a switch of 153 and a measured box of 120 give 153.
 */
public int  _calcmaxotherviewwidth(anywheresoftware.b4a.objects.EditTextWrapper _et,anywheresoftware.b4a.objects.SpinnerWrapper _spn) throws Exception{
int _maxwidth = 0;
// Starts from 0, so if none of the flags is set the result is 0.
_maxwidth = 0;
if (_useedittext) { 
_edittextwidth = (int) (_commoncode._getstringwidth(ba,_largestedittextentry,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(_et.getTypeface()))),(int) (_et.getTextSize()))+_et.getPadding()[(int) (0)]+_et.getPadding()[(int) (2)]);
 };
if (_useswitch) { 
_maxwidth = (int) (__c.Max(_switchwidth,_edittextwidth));};
if (_useupdown) { 
_maxwidth = (int) (__c.Max(_updownwidth,_maxwidth));};
if (_usespinner) { 
// The spinner argument is only touched when spinners are enabled; _setviews passes an empty
// wrapper and keeps that flag false.
_maxwidth = (int) (__c.Max(_spn.getWidth(),_maxwidth));};
return _maxwidth;
}
/**
 * Returns the new value so the caller can assign it in one expression, and ORs the difference into
 * _valschanged. For example, stored true and switch false sets the flag; the flag never clears
 * here.
 */
public boolean  _checkchangedbool(boolean _currentsetting,boolean _thisvalue) throws Exception{
_valschanged = _valschanged || _currentsetting!=_thisvalue;
return _thisvalue;
}
/**
 * Compares the stored number, rendered as text, with the raw box text. For example, stored 5 and
 * box text "05" counts as a change.
 */
public String  _checkchangedtext(String _currentsetting,String _thisvalue) throws Exception{
_valschanged = _valschanged || !_currentsetting.equals(_thisvalue);
return _thisvalue;
}
/**
 * Truncates the parsed double to an int, so "12.7" becomes 12. Values below the range give the
 * minimum and values above give the maximum, each with a localized toast. Unparseable text returns
 * the minimum without a toast.
 */
public String  _checkvalidnum(String _numtocheck,int _minnum,int _maxnum) throws Exception{
int _numint = 0;
try {
// Parsing as a double first lets decimal text through before it is cut to an int.
_numint = (int)(Double.parseDouble(_numtocheck));
 } 
       catch (Exception e) {
			ba.setLastException(e);
// Text that is not a number falls back to the minimum
return BA.NumberToString(_minnum);
 };
if (_numint<_minnum) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_b4xpages._mainpage(ba)._amultilingual._getstring("out_of_range")),__c.True);
return BA.NumberToString(_minnum);
 }else if(_numint>_maxnum) { 
__c.ToastMessageShow(BA.ObjectToCharSequence(_b4xpages._mainpage(ba)._amultilingual._getstring("out_of_range")),__c.True);
return BA.NumberToString(_maxnum);
 }else {
return BA.NumberToString(_numint);
 }
}
/**
 * Assigns fresh wrappers and the default metrics. DipToCurrent converts dip values into pixels for
 * the current screen.
 */
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_lblback = new anywheresoftware.b4a.objects.LabelWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_previouspaneltop = 0;
_previouspanelheight = 0;
_editnummedia = new anywheresoftware.b4a.objects.EditTextWrapper();
_edittextmb = new anywheresoftware.b4a.objects.EditTextWrapper();
_edittextnumtexts = new anywheresoftware.b4a.objects.EditTextWrapper();
_edittextsharesize = new anywheresoftware.b4a.objects.EditTextWrapper();
_lblabout = new anywheresoftware.b4a.objects.LabelWrapper();
_lblhtmllimits = new anywheresoftware.b4a.objects.LabelWrapper();
_lblmb = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnummedia = new anywheresoftware.b4a.objects.LabelWrapper();
_lblnumtexts = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsharesize = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsplitshare = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlabout = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlhtmllimits = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlmb = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlnummedia = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlnumtexts = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlsharesize = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlsplitshare = new anywheresoftware.b4a.objects.PanelWrapper();
_switchhtmllimits = new anywheresoftware.b4a.objects.SwitchWrapper();
_switchsplitshare = new anywheresoftware.b4a.objects.SwitchWrapper();
_lblalwaysshowtime = new anywheresoftware.b4a.objects.LabelWrapper();
_lblshowyourname = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlalwaysshowtime = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlshowyourname = new anywheresoftware.b4a.objects.PanelWrapper();
_switchalwaysshowtime = new anywheresoftware.b4a.objects.SwitchWrapper();
_switchshowyourname = new anywheresoftware.b4a.objects.SwitchWrapper();
_lblshowdatebubble = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlshowdatebubble = new anywheresoftware.b4a.objects.PanelWrapper();
_switchshowdatebubble = new anywheresoftware.b4a.objects.SwitchWrapper();
_switchzipfiles = new anywheresoftware.b4a.objects.SwitchWrapper();
_lblzipfiles = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlzipfiles = new anywheresoftware.b4a.objects.PanelWrapper();
_lblnumfilestoshare = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlnumfilestoshare = new anywheresoftware.b4a.objects.PanelWrapper();
_edittextnumfilestoshare = new anywheresoftware.b4a.objects.EditTextWrapper();
_dolog = false;
_largestedittextentry = "999999";
_edittextwidth = 0;
_vertpadding = __c.DipToCurrent((int) (10));
_indentwidth = __c.DipToCurrent((int) (20));
// The three up-down values are plain pixel counts without dip conversion.
_updownheight = (int) (50);
_updownwidth = (int) (90);
_updownrightedgedistance = (int) (10);
// A raw 153 with no dip conversion; page creation replaces it.
_switchwidth = 153;
_maxotherviewwidth = 0;
_useswitch = false;
_usespinner = false;
_useupdown = false;
_useedittext = false;
_otherviewpadding = __c.DipToCurrent((int) (10));
_switchmapkakaoemojis = new anywheresoftware.b4a.objects.SwitchWrapper();
_pnlmapkakaoemojis = new anywheresoftware.b4a.objects.PanelWrapper();
_lblmapkakaoemojis = new anywheresoftware.b4a.objects.LabelWrapper();
_valschanged = __c.False;
_switchdomerge = new anywheresoftware.b4a.objects.SwitchWrapper();
_pnldomerge = new anywheresoftware.b4a.objects.PanelWrapper();
_lbldomerge = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Builds a heading row at runtime: a white panel holding a centered black label with 1.5 times the
 * default text size. The row is then stacked like the others through _sizeandplacepanels with an
 * empty side view, so the label gets the full panel width. It returns the new panel.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _createsectionheading(String _sectiontitle) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltitle = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _nullview = null;
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_lbltitle = new anywheresoftware.b4a.objects.LabelWrapper();
_pnl.Initialize(ba,"");
_lbltitle.Initialize(ba,"");
// The height of 100 is only a placeholder; the stacking step sets the real height from the
// measured label.
_scrollview1.getPanel().AddView((android.view.View)(_pnl.getObject()),(int) (0),(int) (0),_scrollview1.getWidth(),(int) (100));
_pnl.setWidth(_scrollview1.getWidth());
_pnl.setColor(__c.Colors.White);
_lbltitle.setTextColor(__c.Colors.Black);
_lbltitle.setTextSize((float) (_lbltitle.getTextSize()*1.5));
_lbltitle.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
_lbltitle.setVisible(__c.True);
_pnl.setVisible(__c.True);
// The label first takes the panel's current size; the stacking step later resizes it and moves it.
_pnl.AddView((android.view.View)(_lbltitle.getObject()),(int) (0),(int) (0),_pnl.getWidth(),_pnl.getHeight());
_lbltitle.setText(BA.ObjectToCharSequence(_sectiontitle));
// A heading has no view beside its label
_nullview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_nullview = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_nullview, (android.view.View)(__c.Null));
_sizeandplacepanels(_pnl,_lbltitle,_nullview,__c.True);
// Brought to the front so that a heading stays above any layout panel that shares its position.
_pnl.BringToFront();
_lbltitle.BringToFront();
return _pnl;
}
/**
 * The media count box accepts whole numbers from 5 to 10000; its Enter and focus handlers use the
 * same range.
 */
public String  _editnummedia_enterpressed() throws Exception{
_editnummedia.setText(BA.ObjectToCharSequence(_checkvalidnum(_editnummedia.getText(),(int) (5),(int) (10000))));
return "";
}
/**
 * Validates only when focus leaves the box, not when it arrives.
 */
public String  _editnummedia_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==__c.False) { 
_editnummedia.setText(BA.ObjectToCharSequence(_checkvalidnum(_editnummedia.getText(),(int) (5),(int) (10000))));
 };
return "";
}
public String  _edittextmb_enterpressed() throws Exception{
_edittextmb.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextmb.getText(),(int) (5),(int) (10000))));
return "";
}
public String  _edittextmb_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==__c.False) { 
_edittextmb.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextmb.getText(),(int) (5),(int) (10000))));
 };
return "";
}
/**
 * The files-per-share box allows 1 to 100000, a wider range than the other boxes.
 */
public String  _edittextnumfilestoshare_enterpressed() throws Exception{
_edittextnumfilestoshare.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextnumfilestoshare.getText(),(int) (1),(int) (100000))));
return "";
}
public String  _edittextnumfilestoshare_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==__c.False) { 
_edittextnumfilestoshare.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextnumfilestoshare.getText(),(int) (1),(int) (100000))));
 };
return "";
}
/**
 * The texts count box has a minimum of 50.
 */
public String  _edittextnumtexts_enterpressed() throws Exception{
_edittextnumtexts.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextnumtexts.getText(),(int) (50),(int) (10000))));
return "";
}
public String  _edittextnumtexts_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==__c.False) { 
_edittextnumtexts.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextnumtexts.getText(),(int) (50),(int) (10000))));
 };
return "";
}
/**
 * The share size box allows 1 to 10000.
 */
public String  _edittextsharesize_enterpressed() throws Exception{
_edittextsharesize.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextsharesize.getText(),(int) (1),(int) (10000))));
return "";
}
public String  _edittextsharesize_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus==__c.False) { 
_edittextsharesize.setText(BA.ObjectToCharSequence(_checkvalidnum(_edittextsharesize.getText(),(int) (1),(int) (10000))));
 };
return "";
}
/**
 * Returns the page object itself so that the caller can use the result of initialization directly.
 */
public Object  _initialize(BA ba) throws Exception{
	innerInitialize(ba);
	return this;
}
/**
 * Gives each setting's label a localized title and description through _labeltitle. These texts
 * must be in place before _initpanels measures label heights.
 */
public String  _initlabels() throws Exception{
_commoncode._labeltitle(ba,_lblhtmllimits,_b4xpages._mainpage(ba)._amultilingual._getstring("html_limits"),_b4xpages._mainpage(ba)._amultilingual._getstring("html_limits_desc"));
_commoncode._labeltitle(ba,_lblnummedia,_b4xpages._mainpage(ba)._amultilingual._getstring("num_media"),_b4xpages._mainpage(ba)._amultilingual._getstring("num_media_desc"));
_commoncode._labeltitle(ba,_lblnumtexts,_b4xpages._mainpage(ba)._amultilingual._getstring("num_texts"),_b4xpages._mainpage(ba)._amultilingual._getstring("num_texts_desc"));
_commoncode._labeltitle(ba,_lblmb,_b4xpages._mainpage(ba)._amultilingual._getstring("num_mb"),_b4xpages._mainpage(ba)._amultilingual._getstring("num_mb_desc"));
_commoncode._labeltitle(ba,_lblmapkakaoemojis,_b4xpages._mainpage(ba)._amultilingual._getstring("map_kakao_emojis"),_b4xpages._mainpage(ba)._amultilingual._getstring("map_kakao_emojis_desc"));
_commoncode._labeltitle(ba,_lblalwaysshowtime,_b4xpages._mainpage(ba)._amultilingual._getstring("always_show_time"),_b4xpages._mainpage(ba)._amultilingual._getstring("always_show_time_desc"));
_commoncode._labeltitle(ba,_lblshowdatebubble,_b4xpages._mainpage(ba)._amultilingual._getstring("show_date_bubble"),_b4xpages._mainpage(ba)._amultilingual._getstring("show_date_bubble_desc"));
_commoncode._labeltitle(ba,_lblshowyourname,_b4xpages._mainpage(ba)._amultilingual._getstring("show_your_name"),_b4xpages._mainpage(ba)._amultilingual._getstring("show_your_name_desc"));
_commoncode._labeltitle(ba,_lblsplitshare,_b4xpages._mainpage(ba)._amultilingual._getstring("split_share"),_b4xpages._mainpage(ba)._amultilingual._getstring("split_share_desc"));
_commoncode._labeltitle(ba,_lblsharesize,_b4xpages._mainpage(ba)._amultilingual._getstring("share_size"),_b4xpages._mainpage(ba)._amultilingual._getstring("share_size_desc"));
_commoncode._labeltitle(ba,_lblzipfiles,_b4xpages._mainpage(ba)._amultilingual._getstring("zip_files"),_b4xpages._mainpage(ba)._amultilingual._getstring("zip_files_desc"));
_commoncode._labeltitle(ba,_lblnumfilestoshare,_b4xpages._mainpage(ba)._amultilingual._getstring("num_files_per_share"),_b4xpages._mainpage(ba)._amultilingual._getstring("num_files_per_share_desc"));
_commoncode._labeltitle(ba,_lbldomerge,_b4xpages._mainpage(ba)._amultilingual._getstring("domerge"),_b4xpages._mainpage(ba)._amultilingual._getstring("domerge_desc"));
// In the about title, %1 is replaced with the app name, and " v" plus the installed version name
// is appended.
_commoncode._labeltitle(ba,_lblabout,_b4xpages._mainpage(ba)._amultilingual._getstring("about").replace("%1",_b4xpages._mainpage(ba)._appname)+" v"+__c.Application.getVersionName(),_b4xpages._mainpage(ba)._amultilingual._getstring("about_desc"));
return "";
}
/**
 * Lays out the whole page from scratch. It resets the stacking cursor, hides every panel, and then
 * places headings and rows in the order called, so the call order below is the on-screen order.
 * Finally it sizes the scroll panel to end at the bottom of the about row.
 */
public String  _initpanels() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _nullview = null;
android.view.View _v = null;
_previouspaneltop = (int) (0);
_previouspanelheight = (int) (0);
_scrollview1.setWidth(_root.getWidth());
_scrollview1.setTop((int) (_label1.getHeight()+__c.DipToCurrent((int) (5))));
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// Hide every panel first; the visible ones are placed again below
{
// The recursive list also covers panels nested inside other panels. Views are matched by the
// framework's panel class name, so labels and controls are not hidden here.
final anywheresoftware.b4a.BA.IterableList _allviews = _scrollview1.getPanel().GetAllViewsRecursive();
final int _viewcount = _allviews.getSize()
;int _index = 0;
;
for (; _index < _viewcount;_index++){
_v = (android.view.View)(_allviews.Get(_index));
if ((__c.GetType((Object)(_v))).equals("anywheresoftware.b4a.BALayout")) { 
_pnl = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v)));
_pnl.setVisible(__c.False);
 };
 }
};
// The heading text comes from the localized strings.
_createsectionheading(_b4xpages._mainpage(ba)._amultilingual._getstring("document_creation"));
_sizeandplacepanels(_pnlalwaysshowtime,_lblalwaysshowtime,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchalwaysshowtime.getObject()))),__c.True);
_sizeandplacepanels(_pnlshowyourname,_lblshowyourname,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchshowyourname.getObject()))),__c.True);
_sizeandplacepanels(_pnlshowdatebubble,_lblshowdatebubble,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchshowdatebubble.getObject()))),__c.True);
_sizeandplacepanels(_pnlmapkakaoemojis,_lblmapkakaoemojis,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchmapkakaoemojis.getObject()))),__c.True);
_sizeandplacepanels(_pnlhtmllimits,_lblhtmllimits,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchhtmllimits.getObject()))),__c.True);
// Indent level 1 moves the label right by one _indentwidth (20 dip) to show that these boxes
// depend on the HTML-limits switch above.
_sizeandplacepanels2(_pnlnummedia,_lblnummedia,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_editnummedia.getObject()))),__c.True,(int) (1));
_sizeandplacepanels2(_pnlnumtexts,_lblnumtexts,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_edittextnumtexts.getObject()))),__c.True,(int) (1));
_sizeandplacepanels2(_pnlmb,_lblmb,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_edittextmb.getObject()))),__c.True,(int) (1));
_createsectionheading(_b4xpages._mainpage(ba)._amultilingual._getstring("sharing"));
_sizeandplacepanels(_pnlsplitshare,_lblsplitshare,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchsplitshare.getObject()))),__c.True);
_sizeandplacepanels2(_pnlsharesize,_lblsharesize,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_edittextsharesize.getObject()))),__c.True,(int) (1));
// The flag is switched on only for the next placement call.
_dolog = __c.True;
_sizeandplacepanels(_pnlzipfiles,_lblzipfiles,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchzipfiles.getObject()))),__c.True);
_dolog = __c.False;
_sizeandplacepanels2(_pnlnumfilestoshare,_lblnumfilestoshare,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_edittextnumfilestoshare.getObject()))),__c.True,(int) (1));
// This heading is a fixed literal, not a localized string.
_createsectionheading("Misc");
_sizeandplacepanels(_pnldomerge,_lbldomerge,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_switchdomerge.getObject()))),__c.True);
_nullview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_nullview = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_nullview, (android.view.View)(__c.Null));
// The about row has no control, so its label spans the panel.
_sizeandplacepanels(_pnlabout,_lblabout,_nullview,__c.True);
// Without this height, rows below the inner panel's layout height could not be scrolled into view.
_scrollview1.getPanel().setHeight((int) (_pnlabout.getTop()+_pnlabout.getHeight()));
return "";
}
/**
 * Starts a resumable sub that shows the acknowledgements dialog and acts on the button that was
 * chosen.
 */
public void  _lblabout_click() throws Exception{
ResumableSub_lblAbout_Click rsub = new ResumableSub_lblAbout_Click(this);
rsub.resume(ba, null);
}
/**
 * Dialog state machine: state 0 shows the dialog and waits, 5 collects the result, 1 branches on
 * it, 3 opens the browser and 4 ends.
 */
public static class ResumableSub_lblAbout_Click extends BA.ResumableSub {
public ResumableSub_lblAbout_Click(uk.evnotia.imevgooglelite.settings parent) {
this.parent = parent;
}
uk.evnotia.imevgooglelite.settings parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// In the acknowledgements text, %3 becomes a line break and %1 the store name, and the root folder
// path is appended. A positive button, an empty middle label and a negative button with a fixed
// label are passed.
parent.__c.Msgbox2Async(BA.ObjectToCharSequence(parent._b4xpages._mainpage(ba)._amultilingual._getstring("acknowledgements_text").replace("%3","\n").replace("%1",parent._b4xpages._mainpage(ba)._appstorename)+"\n\n"+"KakaoTalk root folder: "+parent._b4xpages._mainpage(ba)._rootfolderkakaotalk),BA.ObjectToCharSequence(parent._b4xpages._mainpage(ba)._amultilingual._getstring("acknowledgements")),parent._b4xpages._mainpage(ba)._amultilingual._getstring("ok"),"","Sample Studio",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(parent.__c.Null))),ba,parent.__c.False);
// Suspends until the msgbox_result event arrives; the sub then resumes in state 5.
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
// The first result element holds the dialog response code.
_result = (Integer) result[0];
;
break;

case 1:
// The negative button opens the developer site
this.state = 4;
// Any response other than negative skips straight to the end state.
if (_result==parent.__c.DialogResponse.NEGATIVE) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._commoncode._openbrowser(ba,"https://developer.example/");
break;

case 4:
this.state = -1;
;
break;

            }
        }
    }
}
/**
 * Has an empty body; the dialog's result is read by the resumable sub through WaitFor.
 */
public void  _msgbox_result(int _result) throws Exception{
}
/**
 * Closes this page through B4XPages.
 */
public String  _lblback_click() throws Exception{
_b4xpages._closepage(ba,this);
return "";
}
/**
 * Writes every view value back into the main page's settings object. Each numeric or boolean field
 * goes through _checkchangedtext or _checkchangedbool, so _valschanged ends up true if any field
 * differs.
 */
public String  _savesettings() throws Exception{
// Reset the flag before detecting changes
_valschanged = __c.False;
// The box text is parsed as a double and truncated, matching how _checkvalidnum cleans the text.
_b4xpages._mainpage(ba)._thesettings.ShareSize = (int)(Double.parseDouble(_checkchangedtext(BA.NumberToString(_b4xpages._mainpage(ba)._thesettings.ShareSize),_edittextsharesize.getText())));
_b4xpages._mainpage(ba)._thesettings.NumMedia = (int)(Double.parseDouble(_checkchangedtext(BA.NumberToString(_b4xpages._mainpage(ba)._thesettings.NumMedia),_editnummedia.getText())));
_b4xpages._mainpage(ba)._thesettings.HTMLMb = (int)(Double.parseDouble(_checkchangedtext(BA.NumberToString(_b4xpages._mainpage(ba)._thesettings.HTMLMb),_edittextmb.getText())));
_b4xpages._mainpage(ba)._thesettings.numTexts = (int)(Double.parseDouble(_checkchangedtext(BA.NumberToString(_b4xpages._mainpage(ba)._thesettings.numTexts),_edittextnumtexts.getText())));
_b4xpages._mainpage(ba)._thesettings.limitHTML = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.limitHTML,_switchhtmllimits.getChecked());
_b4xpages._mainpage(ba)._thesettings.splitShare = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.splitShare,_switchsplitshare.getChecked());
_b4xpages._mainpage(ba)._thesettings.alwaysShowTime = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.alwaysShowTime,_switchalwaysshowtime.getChecked());
_b4xpages._mainpage(ba)._thesettings.showYourName = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.showYourName,_switchshowyourname.getChecked());
_b4xpages._mainpage(ba)._thesettings.showDateLineAsBubble = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.showDateLineAsBubble,_switchshowdatebubble.getChecked());
_b4xpages._mainpage(ba)._thesettings.zipFiles = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.zipFiles,_switchzipfiles.getChecked());
_b4xpages._mainpage(ba)._thesettings.numFilesPerShare = (int)(Double.parseDouble(_checkchangedtext(BA.NumberToString(_b4xpages._mainpage(ba)._thesettings.numFilesPerShare),_edittextnumfilestoshare.getText())));
_b4xpages._mainpage(ba)._thesettings.mapKakaoEmojis = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.mapKakaoEmojis,_switchmapkakaoemojis.getChecked());
// Must be computed before doMerging is overwritten on the next line; afterwards both sides would
// match and the result would always be false.
_b4xpages._mainpage(ba)._refreshchatswipes = _b4xpages._mainpage(ba)._thesettings.doMerging!=_switchdomerge.getChecked();
_b4xpages._mainpage(ba)._thesettings.doMerging = _checkchangedbool(_b4xpages._mainpage(ba)._thesettings.doMerging,_switchdomerge.getChecked());
// Any changed setting, merging included, sets this flag; an unchanged save leaves it false.
_b4xpages._mainpage(ba)._deletearchives = _valschanged;
return "";
}
/**
 * Jumps to the position immediately, without animation.
 */
public String  _scrollchange(int _scrollposition) throws Exception{
_scrollview1.ScrollToNow(_scrollposition);
return "";
}
/**
 * Enabling shows the label and box text in white; disabling greys both and blocks input in the
 * box.
 */
public String  _setenableedittext(anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.EditTextWrapper _et,boolean _enable) throws Exception{
if (_enable) { 
_lbl.setTextColor(__c.Colors.White);
_et.setEnabled(__c.True);
_et.setTextColor(__c.Colors.White);
 }else {
_lbl.setTextColor(__c.Colors.DarkGray);
_et.setEnabled(__c.False);
_et.setTextColor(__c.Colors.DarkGray);
 };
return "";
}
/**
 * Chooses which control kinds the width calculation considers, then copies each stored setting
 * into its switch or box.
 */
public String  _setviews() throws Exception{
_useupdown = __c.False;
_useswitch = __c.True;
_useedittext = __c.True;
_usespinner = __c.False;
_edittextsharesize.setText(BA.ObjectToCharSequence(_b4xpages._mainpage(ba)._thesettings.ShareSize));
_editnummedia.setText(BA.ObjectToCharSequence(_b4xpages._mainpage(ba)._thesettings.NumMedia));
_edittextmb.setText(BA.ObjectToCharSequence(_b4xpages._mainpage(ba)._thesettings.HTMLMb));
_edittextnumtexts.setText(BA.ObjectToCharSequence(_b4xpages._mainpage(ba)._thesettings.numTexts));
_switchhtmllimits.setChecked(_b4xpages._mainpage(ba)._thesettings.limitHTML);
_switchsplitshare.setChecked(_b4xpages._mainpage(ba)._thesettings.splitShare);
_switchshowyourname.setChecked(_b4xpages._mainpage(ba)._thesettings.showYourName);
_switchalwaysshowtime.setChecked(_b4xpages._mainpage(ba)._thesettings.alwaysShowTime);
_switchshowdatebubble.setChecked(_b4xpages._mainpage(ba)._thesettings.showDateLineAsBubble);
_switchzipfiles.setChecked(_b4xpages._mainpage(ba)._thesettings.zipFiles);
_edittextnumfilestoshare.setText(BA.ObjectToCharSequence(_b4xpages._mainpage(ba)._thesettings.numFilesPerShare));
// Uses the texts box as the sample for every number box and passes an empty spinner. For example,
// a switch width of 153 and a box width of 120 give 153 plus 10 dip of padding.
_maxotherviewwidth = (int) (_calcmaxotherviewwidth(_edittextnumtexts,(anywheresoftware.b4a.objects.SpinnerWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(__c.Null))))+_otherviewpadding);
_switchmapkakaoemojis.setChecked(_b4xpages._mainpage(ba)._thesettings.mapKakaoEmojis);
_switchdomerge.setChecked(_b4xpages._mainpage(ba)._thesettings.doMerging);
return "";
}
/**
 * Places a row with indent level 0.
 */
public String  _sizeandplacepanels(anywheresoftware.b4a.objects.PanelWrapper _panel,anywheresoftware.b4a.objects.LabelWrapper _label,anywheresoftware.b4a.objects.ConcreteViewWrapper _otherview,boolean _makevisible) throws Exception{
_sizeandplacepanels2(_panel,_label,_otherview,_makevisible,(int) (0));
return "";
}
/**
 * Stacks each visible row 5dip below the previously placed one, using previousPanelTop and
 * previousPanelHeight. For example, top 100 plus height 60 puts the next row at 160 plus 5dip in
 * pixels. Hidden rows get top 0 and do not move the stacking position.
 */
public String  _sizeandplacepanels2(anywheresoftware.b4a.objects.PanelWrapper _panel,anywheresoftware.b4a.objects.LabelWrapper _label,anywheresoftware.b4a.objects.ConcreteViewWrapper _otherview,boolean _makevisible,int _indentlevel) throws Exception{
int _newpanelheight = 0;
anywheresoftware.b4a.objects.StringUtils _su = null;
anywheresoftware.b4a.objects.LabelWrapper _lblconverted = null;
anywheresoftware.b4a.objects.EditTextWrapper _etconverted = null;
anywheresoftware.b4a.objects.ButtonWrapper _btnconverted = null;
anywheresoftware.b4a.objects.SpinnerWrapper _spnconverted = null;
anywheresoftware.b4a.objects.PanelWrapper _pnlconverted = null;
// Hiding also resets the top to 0, and the stacking cursor is left unchanged.
if (_makevisible==__c.False) { 
_panel.setVisible(__c.False);
_label.setVisible(__c.False);
if (_otherview.IsInitialized()) { 
_otherview.setVisible(__c.False);};
_panel.setTop((int) (0));
 }else {
// StringUtils measures the height of wrapped text for the side views.
_su = new anywheresoftware.b4a.objects.StringUtils();
_panel.setVisible(__c.True);
_newpanelheight = 0;
if (_label.IsInitialized()) { 
// For example, indent level 1 with a 20 dip indent puts the label 20 dip from the left.
_label.setLeft((int) (_indentlevel*_indentwidth));
if (_otherview!= null && _otherview.IsInitialized()) { 
// For example, a panel 1080 wide with 250 reserved and left 0 gives a label 830 wide.
_label.setWidth((int) (_panel.getWidth()-_maxotherviewwidth-_label.getLeft()));
 }else {
_label.setWidth((int) (_panel.getWidth()-_label.getLeft()));
 };
// The label height is its wrapped-text height plus _vertpadding.
_label.setHeight((int) (_commoncode._getmultilinetextheight(ba,_label)+_vertpadding));
_label.setVisible(__c.True);
_newpanelheight = _label.getHeight();
if (_otherview.IsInitialized()) { 
// Convert the view beside the label to its own type before sizing it
if ((__c.GetType((Object)(_otherview.getObject()))).equals("android.widget.TextView")) { 
_lblconverted = new anywheresoftware.b4a.objects.LabelWrapper();
_lblconverted = (anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(_otherview.getObject())));
_lblconverted.setHeight(_su.MeasureMultilineTextHeight((android.widget.TextView)(_lblconverted.getObject()),BA.ObjectToCharSequence(_lblconverted.getText())));
_lblconverted.setVisible(__c.True);
 }else if((__c.GetType((Object)(_otherview.getObject()))).equals("android.widget.EditText")) { 
_etconverted = new anywheresoftware.b4a.objects.EditTextWrapper();
_etconverted = (anywheresoftware.b4a.objects.EditTextWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(_otherview.getObject())));
// The box height is the measured text height plus its top and bottom padding.
_etconverted.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_etconverted.getObject()),BA.ObjectToCharSequence(_etconverted.getText()))+_commoncode._getpaddingtop(ba,_otherview)+_commoncode._getpaddingbottom(ba,_otherview)));
// Measures the sample text here only if no earlier step has already set the width.
if (_edittextwidth==0) { 
_edittextwidth = (int) (_commoncode._getstringwidth(ba,_largestedittextentry,(anywheresoftware.b4a.keywords.constants.TypefaceWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), (android.graphics.Typeface)(_etconverted.getTypeface()))),(int) (_etconverted.getTextSize()))+_etconverted.getPadding()[(int) (0)]+_etconverted.getPadding()[(int) (2)]);
 };
// Right-aligns the box 5 dip from the panel's edge, using the box's own current width.
_etconverted.setLeft((int) (_panel.getWidth()-_etconverted.getWidth()-__c.DipToCurrent((int) (5))));
// Centers against the panel's old height; the centering step after the type checks sets the final
// top.
_etconverted.setTop((int) ((_panel.getHeight()/(double)2)-(_etconverted.getHeight()/(double)2)));
_etconverted.setVisible(__c.True);
 }else if((__c.GetType((Object)(_otherview.getObject()))).equals("android.widget.Button")) { 
_btnconverted = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnconverted = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(_otherview.getObject())));
_btnconverted.setVisible(__c.True);
 }else if((__c.GetType((Object)(_otherview.getObject()))).equals("anywheresoftware.b4a.objects.SpinnerWrapper$B4ASpinner")) { 
_spnconverted = new anywheresoftware.b4a.objects.SpinnerWrapper();
_spnconverted = (anywheresoftware.b4a.objects.SpinnerWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.SpinnerWrapper(), (anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_otherview.getObject())));
_spnconverted.setVisible(__c.True);
 }else if((__c.GetType((Object)(_otherview.getObject()))).equals("anywheresoftware.b4a.BALayout")) { 
_pnlconverted = new anywheresoftware.b4a.objects.PanelWrapper();
_pnlconverted = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_otherview.getObject())));
_pnlconverted.setVisible(__c.True);
 }else if((__c.GetType((Object)(_otherview.getObject()))).equals("android.widget.Switch")) { 
_otherview.setVisible(__c.True);
 }else {
// Side views of any other type are logged with their class name and left as they are.
_commoncode._mylog(ba,"Error: AnimateSettings:"+__c.GetType((Object)(_otherview.getObject())));
 };
// The panel takes the height of the taller of the two views
if (_label.getHeight()<_otherview.getHeight()) { 
_newpanelheight = _otherview.getHeight();
 };
// Centers the side view within the final row height. For example, a row 120 high and a view 80
// high give a top of 20.
if (_otherview!= null) { 
_otherview.setTop((int) ((_newpanelheight-_otherview.getHeight())/(double)2));};
 };
// Centers the label the same way, so the shorter of the two views sits in the middle.
_label.setTop((int) ((_newpanelheight/(double)2)-(_label.getHeight()/(double)2)));
 }else {
// A row without an initialized label gets zero height, but it still advances the cursor by 5 dip.
_newpanelheight = (int) (0);
 };
// Keeps the panel's left and width, and puts its top 5 dip below the bottom of the previous row.
_panel.SetLayout(_panel.getLeft(),(int) (_previouspaneltop+_previouspanelheight+__c.DipToCurrent((int) (5))),_panel.getWidth(),_newpanelheight);
// Saves this row as the new cursor for the next placement call.
_previouspaneltop = _panel.getTop();
_previouspanelheight = _panel.getHeight();
 };
return "";
}
/**
 * All three HTML-limit boxes follow this switch, as on creation.
 */
public String  _switchhtmllimits_checkedchange(boolean _checked) throws Exception{
_setenableedittext(_lblnummedia,_editnummedia,_checked);
_setenableedittext(_lblnumtexts,_edittextnumtexts,_checked);
_setenableedittext(_lblmb,_edittextmb,_checked);
return "";
}
/**
 * The share size box is usable only while splitting is on.
 */
public String  _switchsplitshare_checkedchange(boolean _checked) throws Exception{
_setenableedittext(_lblsharesize,_edittextsharesize,_checked);
return "";
}
/**
 * Inverted like on creation: turning zip on disables the files-per-share box.
 */
public String  _switchzipfiles_checkedchange(boolean _checked) throws Exception{
_setenableedittext(_lblnumfilestoshare,_edittextnumfilestoshare,(boolean) ((_checked?__c.False:__c.True)));
return "";
}
/**
 * Stores the sender in BA.senderHolder and reports SubNotFound for every name, so no method is
 * dispatched from here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
