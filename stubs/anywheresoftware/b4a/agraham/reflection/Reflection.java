// Replacement for agraham's Reflection library: fields and methods of Target by name.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    public Activity GetActivity(BA ba) {
        return ba.getCurrentActivity();
    }

    public Context GetContext(BA ba) {
        return ba.context;
    }

    /** Sets a field declared by Target's class or a superclass; type names the value's type ("java.lang.int"). */
    public void SetField(String field, String value, String type) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass())
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                f.set(Target, parse(value, type));
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        throw new NoSuchFieldException(field);
    }

    /**
     * Only java.lang.int is converted here, and other type names keep the String; agraham's
     * library also converts names such as java.lang.boolean.
     */
    private static Object parse(String value, String type) {
        return type.equals("java.lang.int") ? (Object) Integer.parseInt(value) : value;
    }

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c = type.equals("java.lang.int") ? int.class : Class.forName(type);
        return Target.getClass().getMethod(method, c).invoke(Target, parse(arg, type));
    }
}
