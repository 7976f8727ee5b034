package uk.evnotia.imevgooglelite;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public int _status = 0;
public int _typekakaotalk = 0;
public int _typewhatsapp = 0;
public int _typewechat = 0;
public uk.evnotia.imevgooglelite.b4xmainpage._systemsettings _thesettings = null;
public boolean _dostop = false;
public anywheresoftware.b4a.objects.collections.List _subarchives = null;
public int _numsubarchives = 0;
public uk.evnotia.imevgooglelite.multilingual _amultilingual = null;
public int _arcprogress = 0;
public String _rootfolderkakaotalk = "";
public uk.evnotia.imevgooglelite.b4xdialog _dialog = null;
public uk.evnotia.imevgooglelite.b4xmainpage._whatsappnamestype _whatsappnames = null;
public uk.evnotia.imevgooglelite.b4xlisttemplate _listofoptions = null;
public String _sharingfolder = "";
public String _sharingfilename = "";
public uk.evnotia.imevgooglelite.fileprovider _thefileprovider = null;
public uk.evnotia.imevgooglelite.commoncode _commoncode = null;
public uk.evnotia.imevgooglelite.b4xpages _b4xpages = null;

// Lists the numbered archive parts so the user can share one of them or delete them all.
public static class ResumableSub_shareTheArchives extends BA.ResumableSub {
public ResumableSub_shareTheArchives(uk.evnotia.imevgooglelite.b4xmainpage parent,String _folder,String _filename) {
this.parent = parent;
this._folder = _folder;
this._filename = _filename;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
String _folder;
String _filename;
anywheresoftware.b4a.objects.collections.List _thearchives = null;
long _size = 0L;
String _istr = "";
int step4;
int limit4;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _lst = null;
int _result = 0;
String _toshare = "";
int _p = 0;
int _p1 = 0;
String _num = "";
anywheresoftware.b4a.objects.collections.List _lstfiles = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_thearchives = new anywheresoftware.b4a.objects.collections.List();
_thearchives.Initialize();
_size = 0L;
_istr = "";
if (true) break;

case 1:
this.state = 10;
step4 = 1;
limit4 = parent._countsubarchives(_folder,_filename);
_i = (int) (1) ;
this.state = 29;
if (true) break;

case 29:
this.state = 10;
// Parts are numbered 1 to the count from countsubarchives inclusive, so a count of 0 adds no items
// and the dialog still opens with an empty list.
if ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)) this.state = 3;
if (true) break;

case 30:
this.state = 29;
_i = ((int)(0 + _i + step4)) ;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._thesettings.zipFiles) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
_istr = BA.NumberToString(_i);
_size = anywheresoftware.b4a.keywords.Common.File.Size(_folder,_filename+_istr.trim()+".zip");
// The item text must keep the "Part <n> - " prefix, because the Positive branch parses the part
// number back out of it.
_thearchives.Add((Object)("Part "+_istr.trim()+" - "+parent._commoncode._converttomemunits(ba,_size)));
 if (true) break;

case 8:
this.state = 9;
// List-file parts are numbered from 0 while zip parts start at 1, so the index is shifted down by
// one; loop index 1 reads "<filename>0.lstoffiles".
_istr = BA.NumberToString(_i-1);
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst = anywheresoftware.b4a.keywords.Common.File.ReadList(_folder,_filename+_istr.trim()+".lstoffiles");
_thearchives.Add((Object)("Part "+_istr.trim()+" - "+BA.NumberToString(_lst.getSize())+" files"));
 if (true) break;

case 9:
this.state = 30;
 if (true) break;

case 10:
this.state = 11;
parent._listofoptions._initialize(ba);
parent._listofoptions._options.AddAll(_thearchives);
parent._listofoptions._allowmultiselection = anywheresoftware.b4a.keywords.Common.False;
parent._listofoptions._multiselectionminimum = (int) (1);
parent._dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent._b4xpages._getnativeparent(ba,parent).getObject())));
parent._dialog._title = parent._amultilingual._getstring("select_next_part");
parent._commoncode._setdialogtitleheight(ba,parent._dialog);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(parent._listofoptions,"",parent._amultilingual._getstring("delete_all"),parent._amultilingual._getstring("cancel")));
this.state = 31;
return;
case 31:
this.state = 11;
_result = (Integer) result[0];
if (true) break;

case 11:
this.state = 28;
// Positive shares the selected part, Negative (the "delete_all" button) asks for confirmation
// first, and any other response does nothing.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 13;
}else if(_result==parent._xui.DialogResponse_Negative) { 
this.state = 21;
}else {
this.state = 27;
}if (true) break;

case 13:
this.state = 14;
// The selected item reads "Part <n> - ...", so the part number sits between the first space and the dash.
_toshare = parent._listofoptions._selecteditem;
_p = _toshare.indexOf(" ");
_p1 = _toshare.indexOf("-",_p+1);
// The end index is one before the dash, which drops the space before it. For example, with "Part
// 12 - 3 files", p is 4 and p1 is 8, giving substring(5,7) = "12".
_num = _toshare.substring(_p+1,_p1-1);
if (true) break;

case 14:
this.state = 19;
if (parent._thesettings.zipFiles) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
_toshare = _filename+_num.trim()+".zip";
parent._sharefile(_folder,_toshare);
 if (true) break;

case 18:
this.state = 19;
_toshare = _filename+_num.trim()+".lstoffiles";
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ReadList(_folder,_toshare);
parent._sharemultiplefiles(_folder,_lstfiles);
 if (true) break;

case 19:
this.state = 28;
// The folder, filename and status 4 are recorded only after a share has been started, never after
// delete or cancel.
parent._sharingfolder = _folder;
parent._sharingfilename = _filename;
parent._status = (int) (4);
 if (true) break;

case 21:
this.state = 22;
parent._dialog._title = parent._amultilingual._getstring("warning");
parent._commoncode._setdialogtitleheight(ba,parent._dialog);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._dialog._show(parent._amultilingual._getstring("sure_delete_all"),parent._amultilingual._getstring("yes"),parent._amultilingual._getstring("no"),""));
this.state = 32;
return;
case 32:
this.state = 22;
_result = (Integer) result[0];
if (true) break;

case 22:
this.state = 25;
// The parts are deleted only after an explicit Positive on the confirmation dialog.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 24;
}if (true) break;

case 24:
this.state = 25;
parent._deletearchive(_folder,_filename);
 if (true) break;

case 25:
this.state = 28;
 if (true) break;

case 27:
this.state = 28;
 if (true) break;

case 28:
this.state = -1;
if (true) break;
}
}
}
}

// Archives the chat folder into the shared folder if needed, showing progress, then shares the result.
public static class ResumableSub_shareChatUniversal extends BA.ResumableSub {
public ResumableSub_shareChatUniversal(uk.evnotia.imevgooglelite.b4xmainpage parent,String _filename,long _chatstorage,String _thepath,int _chattypeint,int _clvswipenum) {
this.parent = parent;
this._filename = _filename;
this._chatstorage = _chatstorage;
this._thepath = _thepath;
this._chattypeint = _chattypeint;
this._clvswipenum = _clvswipenum;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
String _filename;
long _chatstorage;
String _thepath;
int _chattypeint;
int _clvswipenum;
String _rootfolder = "";
anywheresoftware.b4a.objects.collections.List _l = null;
boolean _ret = false;
int _percent = 0;
int _cnt = 0;
anywheresoftware.b4a.objects.collections.List _lstfiles = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_rootfolder = "";
if (true) break;

case 1:
this.state = 8;
// Only these three chat types have a root folder; any other type logs and returns before a
// progress view is shown or anything is archived.
if (_chattypeint==parent._typekakaotalk) { 
this.state = 3;
}else if(_chattypeint==parent._typewhatsapp || _chattypeint==parent._typewechat) { 
this.state = 5;
}else {
this.state = 7;
}if (true) break;

case 3:
this.state = 8;
_rootfolder = anywheresoftware.b4a.keywords.Common.File.Combine(parent._rootfolderkakaotalk,_filename);
 if (true) break;

case 5:
this.state = 8;
_rootfolder = _thepath;
 if (true) break;

case 7:
this.state = 8;
anywheresoftware.b4a.keywords.Common.LogImpl("8519687","error:8352",0);
if (true) return ;

case 8:
this.state = 31;
// Only archive when no parts exist yet in the shared folder.
if (parent._countsubarchives(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename)==0) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
parent._arcprogress = (int) (0);
// dostop is cleared only on this path; when archiving is skipped, the check further down sees
// whatever value it already had.
parent._dostop = anywheresoftware.b4a.keywords.Common.False;
parent._showprogress(parent._amultilingual._getstring("zipping_files"));
// Sleep(0) yields so the progress view can appear before archiving starts; execution resumes in
// state 47.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 47;
return;

case 11:
// Poll the progress until archiving has finished or the user stops it.
this.state = 30;
// The loop ends only when arcprogress is -1 with no pending parts, or when dostop is set.
while (!(parent._arcprogress==-1 && parent._subarchives.getSize()==0) && parent._dostop==anywheresoftware.b4a.keywords.Common.False) {
this.state = 13;
if (true) break;
}
if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (1000));
this.state = 49;
return;
case 49:
this.state = 14;
if (true) break;

case 14:
this.state = 29;
// Overall progress counts finished parts. For example, with 4 parts and 3 pending, it shows "2 of
// 4" and 25%.
if (parent._numsubarchives>1 && parent._subarchives.getSize()>1) { 
this.state = 16;
}else {
this.state = 18;
}if (true) break;

case 16:
this.state = 29;
parent._updateprogresstext(parent._amultilingual._getstring("zipping_files")+" "+BA.NumberToString(parent._numsubarchives-parent._subarchives.getSize()+1)+" of "+BA.NumberToString(parent._numsubarchives)+" "+anywheresoftware.b4a.keywords.Common.NumberFormat((parent._numsubarchives-parent._subarchives.getSize())*100/(double)parent._numsubarchives,(int) (2),(int) (0))+"%");
parent._updateprogressval((int) ((parent._numsubarchives-parent._subarchives.getSize())*100/(double)parent._numsubarchives));
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 28;
// With at most one part, or one part left, progress is shown within the first pending part's file
// list instead.
if (parent._subarchives.getSize()>0) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_l = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(parent._subarchives.Get((int) (0))));
if (true) break;

case 22:
this.state = 27;
if (_l.getSize()>0) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
// For example, an arcprogress of 30 against a list of 120 files gives 25%. An empty list logs an
// error and keeps the previous percent.
_percent = (int) (parent._arcprogress*100/(double)_l.getSize());
 if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.LogImpl("8519724","ERROR: 1421",0);
 if (true) break;

case 27:
this.state = 28;
parent._updateprogresstext(parent._amultilingual._getstring("zipping_files")+" "+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (2),(int) (0))+"%");
parent._updateprogressval(_percent);
if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = 11;
if (true) break;

case 30:
this.state = 31;
// This state is reached only after archiving ran, so the new archive size is added to the stored
// chat size exactly once.
parent._updatestorage(_clvswipenum,_chatstorage+parent._archivesize(_rootfolder,_filename));
 if (true) break;

case 31:
this.state = 34;
// A stop deletes the whole "shared" folder and returns without sharing.
if (parent._dostop) { 
this.state = 33;
}if (true) break;

case 33:
this.state = 34;
parent._commoncode._deletefolder(ba,anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),anywheresoftware.b4a.keywords.Common.False);
parent._hideprogress();
if (true) return ;

case 34:
this.state = 35;
// Parts are recounted after archiving. A single zip is the unnumbered "<filename>.zip", and a
// single file list is "<filename>0.lstoffiles".
_cnt = parent._countsubarchives(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename);
if (true) break;

case 35:
this.state = 46;
// With no parts at all, nothing is shared and only the progress view is hidden.
if (_cnt>0) { 
this.state = 37;
}if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 45;
if (_cnt==1 && parent._thesettings.zipFiles) { 
this.state = 40;
}else if(_cnt==1 && parent._thesettings.zipFiles==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 42;
}else {
this.state = 44;
}if (true) break;

case 40:
this.state = 45;
parent._sharefile(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename+".zip");
 if (true) break;

case 42:
this.state = 45;
_lstfiles = new anywheresoftware.b4a.objects.collections.List();
_lstfiles = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename+"0.lstoffiles");
parent._sharemultiplefiles(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_lstfiles);
 if (true) break;

case 44:
this.state = 45;
// More than one part hands over to the part picker.
parent._sharethearchives(anywheresoftware.b4a.keywords.Common.File.Combine(parent._thefileprovider._sharedfolder,"shared"),_filename);
 if (true) break;

case 45:
this.state = 46;
 if (true) break;

case 46:
this.state = -1;
// hideprogress also runs when archiving was skipped and the progress view was never shown.
parent._hideprogress();
if (true) break;

case 47:
this.state = 11;
_l = new anywheresoftware.b4a.objects.collections.List();
parent._arcprogress = (int) (0);
parent._arcprogress = (int) (0);
// After archivefolder completes, the polling loop still waits for arcprogress to reach -1 and the
// pending list to empty.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._archivefolder(_rootfolder,_filename,"chatsFolderArchive"));
this.state = 48;
return;
case 48:
this.state = 11;
_ret = (Boolean) result[0];
// The percent is reset here, so a pending part with an empty file list shows 0% until a later part
// has files.
_percent = (int) (0);
if (true) break;
}
}
}
}

// Chooses the WhatsApp name shown on the right side, asking the user when there is more than one candidate.
public static class ResumableSub_setWhatsAppRightSideName extends BA.ResumableSub {
public ResumableSub_setWhatsAppRightSideName(uk.evnotia.imevgooglelite.b4xmainpage parent,boolean _usecurrentchat) {
this.parent = parent;
this._usecurrentchat = _usecurrentchat;
}
uk.evnotia.imevgooglelite.b4xmainpage parent;
boolean _usecurrentchat;
int _result = 0;
String _res = "";
anywheresoftware.b4a.objects.collections.List _l = null;
String _name = "";
BA.IterableList group22;
int groupLen22;
int index22;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// The sub returns False only when there are no names at all. Every other path returns True,
// including a cancelled prompt or an empty current chat.
if (parent._whatsappnames.currentChat._getsize()==0 && parent._whatsappnames.all._getsize()==0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.objects.B4XViewWrapper.XUI.MsgboxAsync(ba,BA.ObjectToCharSequence(parent._amultilingual._getstring("no_names").replace("%1",parent._amultilingual._getstring("whatsapp"))),BA.ObjectToCharSequence(parent._amultilingual._getstring("information")));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 30;
return;
case 30:
this.state = 4;
_result = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 4:
this.state = 29;
// A single current-chat name is taken without prompting.
if (_usecurrentchat && parent._whatsappnames.currentChat._getsize()==1) { 
this.state = 6;
}else if(_usecurrentchat) { 
this.state = 8;
}else if(parent._whatsappnames.all._getsize()>0) { 
this.state = 20;
}if (true) break;

case 6:
this.state = 29;
parent._whatsappnames.rightName = BA.ObjectToString(parent._whatsappnames.currentChat._aslist().Get((int) (0)));
 if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 18;
if (parent._whatsappnames.currentChat._getsize()>0) { 
this.state = 11;
}else {
this.state = 17;
}if (true) break;

case 11:
this.state = 12;
parent._listofoptions._initialize(ba);
parent._listofoptions._options.AddAll(parent._whatsappnames.currentChat._aslist());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._promptuserwithrightsidenameoption(_usecurrentchat));
this.state = 31;
return;
case 31:
this.state = 12;
_res = (String) result[0];
if (true) break;

case 12:
this.state = 15;
// "-999" leaves the current right-side name unchanged.
if (!_res.equals("-999")) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent._whatsappnames.rightName = _res;
 if (true) break;

case 15:
this.state = 18;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = 29;
 if (true) break;

case 20:
this.state = 21;
parent._listofoptions._initialize(ba);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
if (true) break;

case 21:
this.state = 24;
// The values of the full name set are copied and sorted ascending before being offered.
group22 = parent._whatsappnames.all._getvalues();
index22 = 0;
groupLen22 = group22.getSize();
this.state = 32;
if (true) break;

case 32:
this.state = 24;
if (index22 < groupLen22) {
this.state = 23;
_name = BA.ObjectToString(group22.Get(index22));
}if (true) break;

case 33:
this.state = 32;
index22++;
if (true) break;

case 23:
this.state = 33;
_l.Add((Object)(_name));
 if (true) break;

case 24:
this.state = 25;
_l.Sort(anywheresoftware.b4a.keywords.Common.True);
parent._listofoptions._options.AddAll(_l);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._promptuserwithrightsidenameoption(_usecurrentchat));
this.state = 34;
return;
case 34:
this.state = 25;
_res = (String) result[0];
if (true) break;

case 25:
this.state = 28;
if (!_res.equals("-999")) { 
this.state = 27;
}if (true) break;

case 27:
this.state = 28;
parent._whatsappnames.rightName = _res;
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
}
}
}
}
}
