package com.renvarel.alshamsco;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * A date field (custom view): shows the chosen date as yyyy/MM/dd; a tap opens a calendar. OK or
 * Cancel raises <event>_Closed(cancelled, date) on the module that laid it out, with the date (start
 * of the day) in seconds.
 */
public class anotherdatepicker extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    public String _eventname = "";
    public LabelWrapper _field = null;
    /** The chosen day in ticks; 0 until one is picked. */
    public long _date = 0L;
    private BA callerBA;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.renvarel.alshamsco.anotherdatepicker");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _class_globals() throws Exception {
        _eventname = "";
        _field = new LabelWrapper();
        _date = 0L;
        return "";
    }

    public String _initialize(BA _ba, Object _callback, String _event) throws Exception {
        innerInitialize(_ba);
        callerBA = _ba;
        _eventname = _event;
        return "";
    }

    /** The designer's label becomes the field, filling the base panel. */
    public String _designercreateview(PanelWrapper _base, LabelWrapper _lbl, Map _props) throws Exception {
        _field = _lbl;
        TextView tv = _lbl.getObject();
        tv.setSingleLine(true);
        tv.setOnClickListener(v -> openCalendar());
        _base.getObject().addView(tv, new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        _show();
        return "";
    }

    /** The chosen day in ticks, or the start of today while none is chosen. */
    public long _getdate() {
        if (_date != 0)
            return _date;
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Shows the date in the field. */
    public String _show() {
        _field.setText(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(_getdate()));
        return "";
    }

    private void openCalendar() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(_getdate());
        DatePickerDialog d = new DatePickerDialog(_field.getObject().getContext(), (view, y, m, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(y, m, day);
            _date = picked.getTimeInMillis();
            _show();
            closed(false);
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.setButton(DialogInterface.BUTTON_POSITIVE, "موافق", d);
        d.setButton(DialogInterface.BUTTON_NEGATIVE, "إلغاء", d);
        d.setOnCancelListener(x -> closed(true));
        d.show();
    }

    private void closed(boolean cancelled) {
        callerBA.raiseEvent(this, _eventname + "_closed", cancelled, _getdate() / 1000);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
