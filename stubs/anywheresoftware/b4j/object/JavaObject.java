// Replacement for the B4A JavaObject library: calls methods and reads fields by name through
// reflection, and turns interface calls into events.
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The class itself: a static target. Names may name nested classes with dots. */
    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classForName(className));
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : classForName(className).getConstructors())
            if (matches(c.getParameterTypes(), a)) {
                setObject(c.newInstance(a));
                return this;
            }
        throw new NoSuchMethodException(className + " constructor");
    }

    /** The module's current activity. */
    public void InitializeContext(BA ba) {
        // parseDashManifest and includeWebM are ignored here; the library's extract uses them to
        // add DASH formats and to keep or drop WebM streams.
        setObject(ba.getCurrentActivity());
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        boolean isStatic = getObject() instanceof Class;
        Class<?> c = isStatic ? (Class<?>) getObject() : getObject().getClass();
        for (Method m : c.getMethods())
            if (m.getName().equals(method) && matches(m.getParameterTypes(), a)
                    && (!isStatic || Modifier.isStatic(m.getModifiers())))
                return m.invoke(isStatic ? null : getObject(), a);
        throw new NoSuchMethodException(c.getName() + "." + method);
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    public Object GetField(String field) throws Exception {
        boolean isStatic = getObject() instanceof Class;
        Field f = (isStatic ? (Class<?>) getObject() : getObject().getClass()).getField(field);
        return f.get(isStatic ? null : getObject());
    }

    public JavaObject GetFieldJO(String field) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(field));
        return jo;
    }

    /** A proxy of the interface that raises PREFIX_event(methodName, args) and returns its result. */
    public Object CreateEvent(BA ba, String interfaceName, String eventPrefix, Object defaultReturnValue) throws ClassNotFoundException {
        return createEvent(ba, interfaceName, eventPrefix, defaultReturnValue, false);
    }

    /** As CreateEvent, but the event is raised on a later message of the UI thread. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventPrefix, Object defaultReturnValue) throws ClassNotFoundException {
        return createEvent(ba, interfaceName, eventPrefix, defaultReturnValue, true);
    }

    private static Object createEvent(final BA ba, String interfaceName, String eventPrefix, final Object defaultReturnValue, final boolean fromUI)
            throws ClassNotFoundException {
        final Class<?> c = classForName(interfaceName);
        final String event = eventPrefix.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : c.getName();
            Object[] a = args == null ? new Object[0] : args;
            if (fromUI) {
                ba.raiseEventFromUI(proxy, event, m.getName(), a);
                return defaultReturnValue;
            }
            Object r = ba.raiseEvent(proxy, event, m.getName(), a);
            return r == null ? defaultReturnValue : r;
        });
    }

    private static Class<?> classForName(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            if (dot < 0)
                throw e;
            return classForName(name.substring(0, dot) + "$" + name.substring(dot + 1));
        }
    }

    private static boolean matches(Class<?>[] params, Object[] args) {
        if (params.length != args.length)
            return false;
        for (int i = 0; i < params.length; i++)
            if (args[i] != null ? !box(params[i]).isInstance(args[i]) : params[i].isPrimitive())
                return false;
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive())
            return c;
        return c == int.class ? Integer.class : c == float.class ? Float.class : c == boolean.class ? Boolean.class
                : c == long.class ? Long.class : c == double.class ? Double.class : c == short.class ? Short.class
                : c == byte.class ? Byte.class : Character.class;
    }
}
