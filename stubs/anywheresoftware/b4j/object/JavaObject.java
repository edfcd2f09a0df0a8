// Stand-in for the JavaObject library (not available here): constructs objects and calls methods and fields by
// name, choosing the member whose parameters take the arguments.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.concurrent.Callable;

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
        setObject(call(() -> c.newInstance(a)));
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
        return call(() -> m.invoke(statics ? null : o, a));
    }

    /** A public field of the object, or a public static field of the class. */
    public Object GetField(String name) throws Exception {
        Object o = getObject();
        boolean statics = o instanceof Class;
        return (statics ? (Class<?>) o : o.getClass()).getField(name).get(statics ? null : o);
    }

    private static Object call(Callable<?> c) throws Exception {
        try {
            return c.call();
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        }
    }

    /** The first member whose parameters take the arguments as they are (a primitive its boxed value). */
    private static Executable pick(Executable[] candidates, Object[] args) {
        for (Executable e : candidates) {
            Class<?>[] p = e.getParameterTypes();
            boolean ok = p.length == args.length;
            for (int i = 0; i < p.length && ok; i++)
                ok = args[i] == null ? !p[i].isPrimitive() : MethodType.methodType(p[i]).wrap().returnType().isInstance(args[i]);
            if (ok)
                return e;
        }
        return null;
    }
}
