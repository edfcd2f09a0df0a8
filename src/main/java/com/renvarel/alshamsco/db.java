/*
 * Keeps a local SQLite database holding a user table and a personal settings row, and reads and
 * writes them for the rest of the app. Creating the object runs innerInitialize, which resets the
 * fields through _class_globals and computes _dbname. _initialize then copies the bundled file
 * from assets into internal storage if needed and opens the shared _sql connection. The user and
 * setting methods all run their queries on that one connection, and the ones that query reuse the
 * single _cur field, closing it before they return. Because _cur is shared, two of these calls
 * must not overlap.
 */
package com.renvarel.alshamsco;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class db extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Maps each sub name to its method. It is static, so it is loaded from the class once and then
     * shared by every instance.
     */
    private static HashMap<String, Method> htSubs;

    public Common __c = null;
    public int _notificationstatus = 0;
    public int _fontnumber = 0;
    public String _fonttype = "";
    public int _fontsize = 0;
    public int _fontsize2 = 0;
    public int _fontcolora = 0;
    public SQL.CursorWrapper _settingscur = null;
    public String _dbname = "";
    public SQL _sql = null;
    public SQL.CursorWrapper _cur = null;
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
    public functions _functions = null;
    public imagedownloader _imagedownloader = null;
    public notifications _notifications = null;
    public starter _starter = null;
    public updateinfo _updateinfo = null;

    /**
     * Builds the BA only on the first call. It then runs _class_globals, by reflection in shell
     * mode or by event otherwise, so the fields are reset and _dbname is set before _initialize
     * uses it.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.renvarel.alshamsco.db");
            if (htSubs == null) {
                ba.loadHtSubs(getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            getClass().getMethod("_class_globals", db.class).invoke(this, new Object[]{null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Holds one row of tblUser. Initialize marks the object as initialized and sets every field to
     * 0 or an empty string. _adduser does not write photo or number_print_limit, and _getuser does
     * not read them.
     */
    public static class _user {
        public boolean IsInitialized;

        public int id;
        public String name;
        public String username;
        public String password;
        public String photo;
        public String name_logo;
        public String agent_photo;
        public String token;
        public int inventory;
        public int number_print_limit;

        public void Initialize() {
            this.IsInitialized = true;
            this.id = 0;
            this.name = "";
            this.username = "";
            this.password = "";
            this.token = "";
            this.inventory = 0;
            this.photo = "";
            this.name_logo = "";
            this.agent_photo = "";
            this.number_print_limit = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Holds the printer name and the active flag taken from row id 1 of personalsetting.
     */
    public static class _settingitem {
        public boolean IsInitialized;
        public String printer_name;
        public int active;

        public void Initialize() {
            this.IsInitialized = true;
            this.printer_name = "";
            this.active = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

/**
 * Inserts a user only when its id is absent. If the id already exists, the stored row is left as
 * it is rather than updated. Numbers are bound as strings.
 */
public String  _adduser(db._user _mduser) throws Exception{
 _cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2("select id from tblUser where id=?",new String[]{BA.NumberToString(_mduser.id)}));
 // insert only when no user with this id exists yet
 if (_cur.getRowCount()==0) { 
 _sql.ExecNonQuery2("insert into tblUser(id,name,username,password,name_logo,agent_photo,token,inventory) values(?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{BA.NumberToString(_mduser.id),_mduser.name,_mduser.username,_mduser.password,_mduser.name_logo,_mduser.agent_photo,_mduser.token,BA.NumberToString(_mduser.inventory)}));
 }
 // This is reached on both branches, so the cursor is released whether or not a row was inserted.
 _cur.Close();
return "";
}
public String  _class_globals() throws Exception{
_notificationstatus = 0;
_fontnumber = 0;
_fonttype = "";
_fontsize = 0;
_fontsize2 = 0;
_fontcolora = 0;
_settingscur = new SQL.CursorWrapper();
 // the database file name is tied to the app version code
_dbname = "db_shams"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Application.getVersionCode())+".db";
_sql = new SQL();
_cur = new SQL.CursorWrapper();
return "";
}
/**
 * Requires that row id 1 exists in personalsetting, because position 0 is selected with no
 * row-count check. The name column fills printer_name.
 */
public db._settingitem  _getsetting() throws Exception{
 db._settingitem _mdsetting = new db._settingitem();
_mdsetting.Initialize();
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("SELECT * FROM personalsetting WHERE id= 1"));
_cur.setPosition((int) (0));
_mdsetting.printer_name = _cur.GetString("name");
_mdsetting.active = _cur.GetInt("active");
_cur.Close();
return _mdsetting;
}
public db._user  _getuser() throws Exception{
// Picks the user with the highest id. If the table is empty, the result is a freshly initialized
// user with id 0 and empty strings.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery("SELECT * FROM tblUser order by id desc limit 1"));
_cur.setPosition((int) (0));
db._user _mduser = new db._user();
_mduser.Initialize();
if (_cur.getRowCount()>0) { 
_mduser.name = _cur.GetString("name");
_mduser.username = _cur.GetString("username");
_mduser.password = _cur.GetString("password");
_mduser.name_logo = _cur.GetString("name_logo");
_mduser.agent_photo = _cur.GetString("agent_photo");
_mduser.token = _cur.GetString("token");
_mduser.inventory = _cur.GetInt("inventory");
_mduser.id = _cur.GetInt("id");
 }
_cur.Close();
return _mduser;
}
/**
 * The order matters here: innerInitialize must run first so that _dbname holds the name used for
 * the existing-file check and the copy.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
 // copy the bundled database into internal storage on first use
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname)==anywheresoftware.b4a.keywords.Common.False) {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_dbname,anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname);
 };
// The guard keeps repeated calls from reopening the connection. The last argument, False, means
// the file is not created when it is missing, which is why the copy from assets happens first.
if (_sql.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_dbname,anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Deletes the user only after finding it. An unknown id changes nothing.
 */
public String  _removeuser(int _id) throws Exception{
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2("select id from tblUser where id=?",new String[]{BA.NumberToString(_id)}));
if (_cur.getRowCount()>0) { 
_sql.ExecNonQuery2("delete from tblUser where id=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{BA.NumberToString(_id)}));
 }
_cur.Close();
return "";
}
/**
 * _sett is placed into the SQL text, so it must be an exact column name of personalsetting. The
 * value itself is bound as a parameter, and only row id 1 is changed.
 */
public String  _update_setting(String _sett,Object _value) throws Exception{
_sql.ExecNonQuery2("UPDATE personalsetting SET "+_sett+"=? WHere id = 1",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_value}));
return "";
}
/**
 * Stores the sender, then answers SubNotFound for every sub name.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
