/*
 * Holds static helpers shared by the app's screens. Some convert text: they turn Persian or
 * Arabic-Indic digits into Western digits, map color integers to hex, format currency, dates and
 * times, strip HTML tags, and take the last path segment of a URL. Others adjust views: a brief
 * press animation, a tint list for enabled and disabled states, corner radii, padding, text-height
 * estimation, copying a panel's pixels into an image view, and building WebView asset URLs. Each
 * helper receives the caller's BA and keeps no state between calls. _btn_effect is the only
 * asynchronous one; it splits its work around a 100 ms sleep using the ResumableSub state machine.
 */
package com.renvarel.alshamsco;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.ariagplib.ARIAlib;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import de.amberhome.AHLocale;

public class functions {
    private static functions mostCurrent = new functions();

    public Common __c = null;
    public httputils2service _httputils2service = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public act_home _act_home = null;
    public act_login _act_login = null;
    public act_about _act_about = null;
    public act_cardcategory _act_cardcategory = null;
    public act_company _act_company = null;
    public act_condition _act_condition = null;
    public act_notifications _act_notifications = null;
    public act_reports _act_reports = null;
    public act_sells _act_sells = null;
    public act_setting _act_setting = null;
    public firebasemessaging _firebasemessaging = null;
    public imagedownloader _imagedownloader = null;
    public notifications _notifications = null;
    public starter _starter = null;
    public updateinfo _updateinfo = null;

    /**
     * Always throws, because a code module offers no instance object.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Starts the animation with no parent, resuming on processBA when it exists and on ba
     * otherwise.
     */
    public static void _btn_effect(final BA ba, final ConcreteViewWrapper _btn) throws Exception{
new ResumableSub_btn_effect(null,ba,_btn).resume(ba.processBA != null ? ba.processBA : ba,(Object[]) null);
}
/**
 * Steps through states: 0 shrinks the view, sleeps and returns; 1 restores the view; -1 ends the
 * loop.
 */
public static class ResumableSub_btn_effect extends BA.ResumableSub {
public ResumableSub_btn_effect(functions parent,BA _ba,ConcreteViewWrapper _btn) {
    this.parent = parent;
    this._ba = _ba;
    this._btn = _btn;
}
functions parent;
private BA _ba;
private ConcreteViewWrapper _btn;
@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
 // shrink the view briefly to give a press effect
_btn.setLeft((int) (_btn.getLeft()+Common.DipToCurrent((int) (5))));
_btn.setWidth((int) (_btn.getWidth()-Common.DipToCurrent((int) (10))));
_btn.setTop((int) (_btn.getTop()+Common.DipToCurrent((int) (5))));
_btn.setHeight((int) (_btn.getHeight()-Common.DipToCurrent((int) (10))));
// Sleep arranges for resume to be called again after 100 ms, and the state set to 1 sends that
// call to the restore step.
Common.Sleep(_ba,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
 // restore the original bounds
_btn.setLeft((int) (_btn.getLeft()-Common.DipToCurrent((int) (5))));
_btn.setWidth((int) (_btn.getWidth()+Common.DipToCurrent((int) (10))));
_btn.setTop((int) (_btn.getTop()-Common.DipToCurrent((int) (5))));
_btn.setHeight((int) (_btn.getHeight()+Common.DipToCurrent((int) (10))));
break;

}
}
}
}
/**
 * The ba argument is unused; the answer comes straight from ARIAlib.
 */
public static boolean  _checknetwork(final BA ba) throws Exception{
return new ARIAlib().isConnectedToInternet();
}
/**
 * switchObjectToInt returns the index of the first matching string. Example: "-1" is index 10,
 * which gives "#FFFFFF". Text that matches no entry gives "".
 */
public static String  _convertcolors(final BA ba,String _tl_color) throws Exception{
String _result = "";
 // maps a color's integer value (as text) to a hex code
switch (BA.switchObjectToInt(_tl_color,"-16777216","-8388608","-29696","-65281","-65536","-3355444","-16744448","-16711809","-256","-16711936","-1","-16777088","-12490271","-16711681","-16776961")) {
case 0: {
_result = "#000000";
 break; }
case 1: {
_result = "#800000";
 break; }
case 2: {
_result = "#f88c00";
 break; }
case 3: {
_result = "#f800f8";
 break; }
case 4: {
_result = "#f80000";
 break; }
case 5: {
_result = "#c8ccc8";
 break; }
case 6: {
_result = "#008000";
 break; }
case 7: {
_result = "#00fc78";
 break; }
case 8: {
_result = "#f8fc00";
 break; }
case 9: {
_result = "#00fc00";
 break; }
case 10: {
_result = "#FFFFFF";
 break; }
case 11: {
_result = "#000080";
 break; }
case 12: {
_result = "#4068e0";
 break; }
case 13: {
_result = "#00fcf8";
 break; }
case 14: {
_result = "#0000f8";
 break; }
default: {
_result = "";
 break; }
}
return _result;
}
public static String  _convertnumber(final BA ba,String _number) throws Exception{
String[] _e = null;
String[] _f = null;
String[] _a = null;
int _i = 0;
// The three arrays are parallel: index i holds the digit i in each script. Characters that are not
// digits pass through unchanged.
_e = new String[]{"0","1","2","3","4","5","6","7","8","9"};
_f = new String[]{"\u06f0","\u06f1","\u06f2","\u06f3","\u06f4","\u06f5","\u06f6","\u06f7","\u06f8","\u06f9"};
_a = new String[]{"\u0660","\u0661","\u0662","\u0663","\u0664","\u0665","\u0666","\u0667","\u0668","\u0669"};
 // replace Persian and Arabic-Indic digits with Western digits
{
final int step9 = 1;
final int limit9 = 9;
_i = (int) (0) ;
// Runs over indexes 0 through 9 inclusive. Example: "٣٤" becomes "34".
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_number = _number.replace(_f[_i],_e[_i]);
_number = _number.replace(_a[_i],_e[_i]);
 }
};
return _number;
}
/**
 * Example: 1234.5 is formatted with grouping and the US currency fraction count as "1,234.50".
 * Cutting at the last "." then returns "1,234".
 */
public static String  _convertnumber2currency(final BA ba,double _number) throws Exception{
AHLocale _locale = new AHLocale();
_locale.InitializeUS();
int _fractiondigits = _locale.getCurrencyFractionDigits();
String _formatted = Common.NumberFormat2(_number,(int) (1),_fractiondigits,_fractiondigits,true);
 // drop the fractional part
return _formatted.substring(0,_formatted.lastIndexOf("."));
}
/**
 * A null string makes length() throw. The exception is recorded as the last exception and "" is
 * returned; an empty string also stays "".
 */
public static String  _correctnull(final BA ba,String _string) throws Exception{
 try {
if (_string.length()==0) { 
_string = "";};
 } 
       catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
_string = "";
 };
return _string;
}
/**
 * setDateFormat changes the process-wide date format, so later DateTime.Date calls anywhere also
 * use yyyy/MM/dd.
 */
public static String  _getdate(final BA ba,long _date) throws Exception{
DateTime.setDateFormat("yyyy/MM/dd");
return DateTime.Date(_date);
}
/**
 * Example: "a/b/c.png" splits into three parts and returns "c.png". Text without "/" is returned
 * whole.
 */
public static String  _getfilenamefromurl(final BA ba,String _str) throws Exception{
String[] _parts;
_parts = Regex.Split("/",_str);
return _parts[(int) (_parts.length-1)];
}
/**
 * hh is the 12-hour clock and a adds the AM/PM marker. Like the date format, this setting is
 * global.
 */
public static String  _gettime(final BA ba,long _time) throws Exception{
DateTime.setTimeFormat("hh:mm:ss a");
return DateTime.Time(_time);
}
/**
 * Example: a panel at left 10, top 20, sized 100x50 yields a 110x70 bitmap of the whole activity
 * layout and the source rectangle (10,20,110,70). That rectangle is then stretched to fill the
 * image view.
 */
public static String  _panelcapture(final BA ba,PanelWrapper _panel,ImageViewWrapper _image) throws Exception{
Reflection _refl = null;
Reflection _csin = null;
CanvasWrapper.BitmapWrapper _bmmask = null;
CanvasWrapper _cs = null;
CanvasWrapper _canvas = null;
CanvasWrapper.RectWrapper _src = null;
CanvasWrapper.RectWrapper _dest = null;
_refl = new Reflection();
_csin = new Reflection();
_bmmask = new CanvasWrapper.BitmapWrapper();
_cs = new CanvasWrapper();
 // draw the activity's root view group onto a bitmap
_refl.Target = (Object)(_refl.GetActivityBA(ba.processBA != null ? ba.processBA : ba));
// The activity's vg field is its root view group; drawing it captures everything shown on screen,
// not only the panel.
_refl.Target = _refl.GetField("vg");
_bmmask.InitializeMutable(_panel.getLeft()+_panel.getWidth(),_panel.getTop()+_panel.getHeight());
_cs.Initialize2((android.graphics.Bitmap)(_bmmask.getObject()));
_csin.Target = _cs;
// The wrapper's canvas field is the underlying Android Canvas that View.draw expects as its
// argument.
_csin.Target = _csin.GetField("canvas");
_refl.RunMethod4("draw",new Object[]{_csin.Target},new String[]{"android.graphics.Canvas"});
 // copy the panel's area into the image view
_canvas = new CanvasWrapper();
_canvas.Initialize((android.view.View)(_image.getObject()));
_src = new CanvasWrapper.RectWrapper();
_dest = new CanvasWrapper.RectWrapper();
_src.Initialize(_panel.getLeft(),_panel.getTop(),_panel.getLeft()+_panel.getWidth(),_panel.getTop()+_panel.getHeight());
_dest.Initialize((int) (0),(int) (0),_image.getWidth(),_image.getHeight());
_canvas.DrawBitmap((android.graphics.Bitmap)(_bmmask.getObject()),(android.graphics.Rect)(_src.getObject()),(android.graphics.Rect)(_dest.getObject()));
_image.Invalidate();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _removetags(final BA ba,String _html) throws Exception{
Regex.MatcherWrapper _m = null;
Reflection _r = null;
String _temp = "";
_m = new Regex.MatcherWrapper();
// The pattern matches everything from a "<" up to the next ">", so it can also strip stray text
// like "a<b>c" down to "a c".
_m = Regex.Matcher2("<[^>]*>",Regex.CASE_INSENSITIVE,_html);
_r = new Reflection();
_r.Target = _m.getObject();
_temp = BA.ObjectToString(_r.RunMethod2("replaceAll"," ","java.lang.String"));
// Each tag becomes a space before "&nbsp;" is replaced. Example: "<b>Hi</b>&nbsp;x" gives " Hi
// x".
return Regex.Replace("&nbsp;",_temp," ");
}
/**
 * The enabled state maps to _enabledintcolor and the disabled state, written as negated
 * state_enabled, to _textintcolor. CompoundButtonCompat applies this as the button tint, so _btn
 * must be a compound button such as a check box or radio button.
 */
public static String  _setbuttontintlist(final BA ba,ConcreteViewWrapper _btn,int _textintcolor,int _enabledintcolor) throws Exception{
int[][] _states;
int[] _colors;
_states = new int[(int) (2)][];
{
// Gives each of the two rows a one-element array, so each color entry names exactly one state.
int d0 = _states.length;
int d1 = (int) (1);
for (int i0 = 0;i0 < d0;i0++) {
_states[i0] = new int[d1];
}
}
;
_states[(int) (0)][(int) (0)] = android.R.attr.state_enabled;
_states[(int) (1)][(int) (0)] = -android.R.attr.state_enabled;
_colors = new int[]{_enabledintcolor,_textintcolor};
JavaObject _colorstatelist = new JavaObject();
_colorstatelist.InitializeNewInstance("android.content.res.ColorStateList",new Object[]{_states,_colors});
JavaObject _compat = new JavaObject();
_compat.InitializeStatic("androidx.core.widget.CompoundButtonCompat");
_compat.RunMethod("setButtonTintList",new Object[]{_btn.getObject(),_colorstatelist.getObject()});
return "";
}
/**
 * The eight floats are x and y radius pairs for the corners, in the order top-left, top-right,
 * bottom-right, bottom-left. Nothing happens unless the background is a GradientDrawable.
 */
public static String  _setcornerradii(final BA ba,ConcreteViewWrapper _v,float _topleftradius,float _topleftradius2,float _toprightradius,float _toprightradius2,float _bottomrightradius,float _bottomrightradius2,float _bottomleftradius,float _bottomleftradius2) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getBackground());
if (_v.getBackground() instanceof GradientDrawable) {
_jo.RunMethod("setCornerRadii",new Object[]{new float[]{_topleftradius,_topleftradius2,_toprightradius,_toprightradius2,_bottomrightradius,_bottomrightradius2,_bottomleftradius,_bottomleftradius2}});
 }
return "";
}
public static String  _setpadding(final BA ba,ConcreteViewWrapper _v,int _left,int _top,int _right,int _bottom) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject());
// View.setPadding takes pixel values, so callers pass already-scaled numbers.
_jo.RunMethod("setPadding",new Object[]{_left,_top,_right,_bottom});
return "";
}
/**
 * Measures the text's multiline height in _view, then scales it by how much a 1.5x line-spacing
 * multiplier enlarges a fresh label's line height. Example: a measured height of 100 with line
 * heights of 20 before and 30 after returns "150". The result is returned as text.
 */
public static String  _textheight(final BA ba,ConcreteViewWrapper _view,String _text) throws Exception{
StringUtils _su = null;
LabelWrapper _lbl = null;
int _tempheight = 0;
Reflection _lbl2 = null;
int _height = 0;
_su = new StringUtils();
_lbl = new LabelWrapper();
_lbl.Initialize(ba,"");
_tempheight = _su.MeasureMultilineTextHeight((TextView)(_view.getObject()),BA.ObjectToCharSequence(_text));
_lbl2 = new Reflection();
_lbl2.Target = (Object)(_lbl.getObject());
_height = (int)(BA.ObjectToNumber(_lbl2.RunMethod("getLineHeight")));
_lbl2.Target = (Object)(_lbl.getObject());
_lbl2.RunMethod3("setLineSpacing",BA.NumberToString(1),"java.lang.float",BA.NumberToString(1.5),"java.lang.float");
_lbl2.Target = (Object)(_lbl.getObject());
 // scale the measured height by the ratio of the new line height to the original one
return BA.NumberToString((double) ((int) BA.ObjectToNumber(_lbl2.RunMethod("getLineHeight")) * _tempheight) / _height);
}
public static String  _webviewassetfile(final BA ba,String _file) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo.InitializeStatic("anywheresoftware.b4a.objects.streams.File");
String _result;
if (_jo.GetField("virtualAssetsFolder")== null) { 
_result = "file:///android_asset/"+_file.toLowerCase();
 }else {
_result = "file://"+File.Combine(BA.ObjectToString(_jo.GetField("virtualAssetsFolder")),BA.ObjectToString(_jo.RunMethod("getUnpackedVirtualAssetFile",new Object[]{(Object)(_file)})));
 };
return _result;
}
}
