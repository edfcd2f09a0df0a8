// Stand-in for the JavaObject library (not available here): constructs objects and calls methods and fields by
// name, choosing the member whose parameters fit the arguments.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The object becomes the class itself: RunMethod and GetField then reach its static members. */
    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Constructor<?> c = (Constructor<?>) pick(Class.forName(className).getConstructors(), a);
        if (c == null)
            throw new NoSuchMethodException("No constructor of " + className + " fits the arguments.");
        setObject(call(() -> c.newInstance(convert(c, a))));
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        boolean statics = o instanceof Class;
        Class<?> cls = statics ? (Class<?>) o : o.getClass();
        Object[] a = args == null ? new Object[0] : args;
        ArrayList<Method> ms = new ArrayList<>();
        for (Method m : cls.getMethods())
            if (m.getName().equals(name) && (!statics || Modifier.isStatic(m.getModifiers())))
                ms.add(m);
        Method m = (Method) pick(ms.toArray(new Method[0]), a);
        if (m == null)
            throw new NoSuchMethodException(cls.getName() + "." + name + " does not fit the arguments.");
        m.trySetAccessible();
        return call(() -> m.invoke(statics ? null : o, convert(m, a)));
    }

    /** A field of the object, or a static field of the class, declared in it or a superclass. */
    public Object GetField(String name) throws Exception {
        Object o = getObject();
        boolean statics = o instanceof Class;
        for (Class<?> c = statics ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(statics ? null : o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private interface Call {
        Object run() throws Exception;
    }

    private static Object call(Call c) throws Exception {
        try {
            return c.run();
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }

    /** The first member whose parameters take the arguments as they are, else the first taking them converted. */
    private static Executable pick(Executable[] candidates, Object[] args) {
        for (int pass = 0; pass < 2; pass++)
            for (Executable e : candidates) {
                Class<?>[] p = e.getParameterTypes();
                if (p.length != args.length)
                    continue;
                boolean ok = true;
                for (int i = 0; i < p.length && ok; i++)
                    ok = fits(p[i], args[i], pass == 1);
                if (ok)
                    return e;
            }
        return null;
    }

    private static final Class<?>[][] BOXES = {
        {boolean.class, Boolean.class}, {byte.class, Byte.class}, {char.class, Character.class}, {short.class, Short.class},
        {int.class, Integer.class}, {long.class, Long.class}, {float.class, Float.class}, {double.class, Double.class}};

    private static Class<?> box(Class<?> c) {
        for (Class<?>[] b : BOXES)
            if (b[0] == c)
                return b[1];
        return c;
    }

    private static boolean fits(Class<?> p, Object a, boolean convert) {
        if (a == null)
            return !p.isPrimitive();
        if (box(p).isInstance(a))
            return true;
        return convert && p.isPrimitive() && p != boolean.class && p != char.class && a instanceof Number;
    }

    private static Object[] convert(Executable e, Object[] args) {
        Class<?>[] p = e.getParameterTypes();
        Object[] out = args.clone();
        for (int i = 0; i < p.length; i++) {
            if (!p[i].isPrimitive() || !(out[i] instanceof Number) || box(p[i]).isInstance(out[i]))
                continue;
            Number n = (Number) out[i];
            if (p[i] == byte.class) out[i] = n.byteValue();
            else if (p[i] == short.class) out[i] = n.shortValue();
            else if (p[i] == int.class) out[i] = n.intValue();
            else if (p[i] == long.class) out[i] = n.longValue();
            else if (p[i] == float.class) out[i] = n.floatValue();
            else out[i] = n.doubleValue();
        }
        return out;
    }
}
