// Replacement for the B4A core's BA, written from its callers: one per module (processBA) and one per
// activity instance (activityBA). Events are subs found by name: event "x_y" runs the static method
// _x_y of the module.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;
    private final boolean activityModule;
    private final HashMap<String, Method> htSubs;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean isActivityPaused = true;
        Object sender;
        Exception lastException;
        final HashMap<String, ResumableSub> waitingFor = new HashMap<>();
        final HashMap<Integer, IOnActivityResult> onActivityResults = new HashMap<>();
        int lastRequestCode;
    }

    /** A sub that waits (Wait For) goes on from its state when the awaited event comes. */
    public abstract static class ResumableSub {
        public int state;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.activityModule = isActivity(className);
        applicationContext = context.getApplicationContext();
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? new HashMap<>() : processBA.htSubs;
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.isActivityPaused = paused;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    /** The module's current activity: the one of the newest activityBA, or the context. */
    public Activity getCurrentActivity() {
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a != null ? a.activity : activity;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Runs the sub of the event; a paused activity module takes only the events allowed during pause. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String name = event.toLowerCase(cul);
        if (!allowDuringPause && sharedProcessBA.isActivityPaused && activityModule) {
            LogInfo("ignoring event: " + name);
            return null;
        }
        ResumableSub waiting = sharedProcessBA.waitingFor.remove(name);
        Method m = htSubs.get(name);
        // throwErrorIfMissingSub is ignored here, so a missing sub always gives null; B4A throws
        // in that case when the flag is set.
        if (waiting == null && m == null)
            return null;
        Object oldSender = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            if (waiting != null) {
                waiting.resume(this, params);
                return null;
            }
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Error in sub " + name, e.getCause());
        } catch (Exception e) {
            throw new RuntimeException("Error in sub " + name, e);
        } finally {
            sharedProcessBA.sender = oldSender;
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissingSub, Object[] params) {
        raiseEventFromUI(sender, event, params);
    }

    public void waitFor(String event, ResumableSub rs) {
        sharedProcessBA.waitingFor.put(event.toLowerCase(cul), rs);
    }

    public void startActivityForResult(IOnActivityResult ion, Intent intent) {
        int requestCode = ++sharedProcessBA.lastRequestCode;
        sharedProcessBA.onActivityResults.put(requestCode, ion);
        getCurrentActivity().startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult ion = sharedProcessBA.onActivityResults.remove(requestCode);
        if (ion != null)
            ion.ResultArrived(resultCode, data);
    }

    private static boolean isActivity(String className) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Always false in this stub, whereas B4A's check is true when the app runs in its rapid
     * debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public static String NumberToString(double d) {
        return d == (long) d ? Long.toString((long) d) : Double.toString(d);
    }

    public static String NumberToString(int i) {
        return Integer.toString(i);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    /** The index of the first value equal to o, or -1. */
    public static int switchObjectToInt(Object o, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (String.valueOf(values[i]).equals(String.valueOf(o)))
                return i;
        return -1;
    }

    /** "[field=value, ...]" from the public fields of a type. */
    public static String TypeToString(Object o, boolean object) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(f.get(o));
            } catch (IllegalAccessException e) {
                sb.append(f.getName());
            }
        }
        return sb.append(']').toString();
    }
}
