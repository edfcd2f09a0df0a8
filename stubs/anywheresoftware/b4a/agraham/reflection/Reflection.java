// Stand-in for the Reflection library (not available here): reads fields and calls methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.InvocationTargetException;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    /** The activity BA the module shows now (ba itself when it belongs to an activity). */
    public BA GetActivityBA(BA ba) {
        BA a = ba.getActivityBA();
        return a == null && ba.activity != null ? ba : a;
    }

    /** A public field of Target (the modules read BA.vg and CanvasWrapper.canvas). */
    public Object GetField(String name) throws Exception {
        return Target.getClass().getField(name).get(Target);
    }

    public Object RunMethod(String name) throws Exception {
        return RunMethod4(name, new Object[0], new String[0]);
    }

    public Object RunMethod2(String name, String arg, String type) throws Exception {
        return RunMethod4(name, new Object[]{arg}, new String[]{type});
    }

    public Object RunMethod3(String name, String arg1, String type1, String arg2, String type2) throws Exception {
        return RunMethod4(name, new Object[]{arg1, arg2}, new String[]{type1, type2});
    }

    /** Runs a public method of Target. Types are class names; "java.lang.float" (the only primitive the modules
     *  pass) means float, its argument given as text. */
    public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
        Class<?>[] cls = new Class<?>[types.length];
        Object[] a = args.clone();
        for (int i = 0; i < types.length; i++) {
            // Only float is mapped among primitive type names, so a name such as "java.lang.int"
            // goes to Class.forName and fails here, while the Reflection library also maps the
            // other primitive names.
            boolean isFloat = types[i].equals("java.lang.float");
            cls[i] = isFloat ? float.class : Class.forName(types[i]);
            if (isFloat)
                a[i] = Float.parseFloat((String) args[i]);
        }
        try {
            return Target.getClass().getMethod(name, cls).invoke(Target, a);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }
}
