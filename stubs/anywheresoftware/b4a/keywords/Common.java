// Replacement for the B4A core's keywords (Common), written from the calls of this app.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String TAB = "\t";
    /**
     * Starts at 1 here, whereas B4A's Density is the device's own scale, such as 2 on a 320 dpi
     * screen.
     */
    public static float Density = 1;
    private static ProgressDialog progressDialog;

    public static class Colors {
        public static final int Gray = Color.GRAY, White = Color.WHITE;
    }

    public static class KeyCodes {
        public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK, KEYCODE_MENU = KeyEvent.KEYCODE_MENU;
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, NEGATIVE = DialogInterface.BUTTON_NEGATIVE,
                CANCEL = DialogInterface.BUTTON_NEUTRAL;
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static void Log(String msg) {
        Log.i("B4A", msg);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static long Round(double d) {
        return Math.round(d);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Logarithm(double number, double base) {
        return Math.log(number) / Math.log(base);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * (ba.vg != null ? ba.vg.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels));
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * (ba.vg != null ? ba.vg.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels));
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.context, "", text, true, true);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    /**
     * The icon is ignored here, whereas B4A's Msgbox2 draws it beside the title.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        return Msgbox.ask(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message), positive, cancel, negative);
    }

    /** Shows the dialog and returns; the pressed button comes as the event msgbox_result. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        final int[] result = {DialogResponse.CANCEL};
        // As in Msgbox2, the icon argument goes unused here.
        AlertDialog d = Msgbox.buttons(new AlertDialog.Builder(ba.getCurrentActivity()).setTitle(title).setMessage(message)
                .setCancelable(cancelable), positive, cancel, negative, (x, which) -> result[0] = which).create();
        d.setOnDismissListener(x -> ba.raiseEvent(d, "msgbox_result", result[0]));
        d.show();
        return d;
    }

    /**
     * The sender filter is dropped here, whereas B4A's Wait For with a sender resumes only on that
     * sender's event.
     */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.waitFor(event, rs);
    }

    /** The chosen index, or DialogResponse.CANCEL when the list is dismissed. */
    public static int InputList(List items, CharSequence title, int checkedItem, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        final int[] chosen = {DialogResponse.CANCEL};
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title)
                .setSingleChoiceItems(texts, checkedItem, (d, which) -> {
                    chosen[0] = which;
                    d.dismiss();
                });
        Msgbox.ask(b, "", "", "");
        return chosen[0];
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    /** o is an Intent, an activity class or a module name. */
    public static void StartActivity(BA ba, Object o) throws ClassNotFoundException {
        Intent i = o instanceof Intent ? (Intent) o : new Intent(ba.context, moduleClass(ba, o));
        Activity a = ba.getCurrentActivity();
        if (a == null)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        (a != null ? a : ba.context).startActivity(i);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.startService(new Intent(ba.context, moduleClass(ba, service)));
    }

    public static void StopService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.stopService(new Intent(ba.context, moduleClass(ba, service)));
    }

    /**
     * The component is ignored and the sub is raised in this ba, whereas B4A's CallSubDelayed
     * calls it in the module named by component.
     */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        ba.raiseEventFromUI(null, sub);
    }

    private static Class<?> moduleClass(BA ba, Object o) throws ClassNotFoundException {
        if (o instanceof Class)
            return (Class<?>) o;
        return Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(o).toLowerCase(BA.cul));
    }
}
