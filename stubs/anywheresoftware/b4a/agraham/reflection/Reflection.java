// Stand-in for the Reflection library (not available here): reads fields and calls methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    /** The activity BA the module shows now (ba itself when it belongs to an activity). */
    public BA GetActivityBA(BA ba) {
        BA a = ba.getActivityBA();
        return a == null && ba.activity != null ? ba : a;
    }

    /** A field of Target of any visibility, declared in its class or a superclass. */
    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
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

    /** Types are class names; "java.lang.float" and the like (or "float") mean the primitive. */
    public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
        Class<?>[] cls = new Class<?>[types.length];
        Object[] a = new Object[args.length];
        for (int i = 0; i < types.length; i++) {
            cls[i] = type(types[i]);
            a[i] = cls[i].isPrimitive() && args[i] instanceof String ? parse(cls[i], (String) args[i]) : args[i];
        }
        Method m = find(Target.getClass(), name, cls);
        try {
            return m.invoke(Target, a);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }

    private static Method find(Class<?> c, String name, Class<?>[] cls) throws NoSuchMethodException {
        try {
            return c.getMethod(name, cls);
        } catch (NoSuchMethodException e) {
            for (Class<?> k = c; k != null; k = k.getSuperclass()) {
                try {
                    Method m = k.getDeclaredMethod(name, cls);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException e2) {
                    // look in the superclass
                }
            }
            throw e;
        }
    }

    private static Class<?> type(String name) throws ClassNotFoundException {
        String n = name.startsWith("java.lang.") ? name.substring(10) : name;
        switch (n) {
            case "boolean": return boolean.class;
            case "byte": return byte.class;
            case "char": return char.class;
            case "short": return short.class;
            case "int": return int.class;
            case "long": return long.class;
            case "float": return float.class;
            case "double": return double.class;
            default: return Class.forName(name);
        }
    }

    private static Object parse(Class<?> c, String s) {
        if (c == boolean.class) return Boolean.parseBoolean(s);
        if (c == char.class) return s.charAt(0);
        double d = Double.parseDouble(s);
        if (c == byte.class) return (byte) d;
        if (c == short.class) return (short) d;
        if (c == int.class) return (int) d;
        if (c == long.class) return Long.parseLong(s.contains(".") ? String.valueOf((long) d) : s);
        if (c == float.class) return (float) d;
        return d;
    }
}
