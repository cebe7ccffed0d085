// Replacement for the B4A core's Msgbox: keeps the dialogs that are open and waits for modal ones.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<>();
    private static final int UNANSWERED = Integer.MIN_VALUE;

    /** Adds the buttons whose text is not empty, shows the dialog modal and returns the pressed button. */
    public static int ask(AlertDialog.Builder b, String positive, String cancel, String negative) {
        final int[] result = {UNANSWERED};
        AlertDialog d = buttons(b, positive, cancel, negative, (x, which) -> result[0] = which).create();
        d.setOnDismissListener(x -> {
            if (result[0] == UNANSWERED)
                result[0] = DialogInterface.BUTTON_NEUTRAL;
        });
        showModal(d, () -> result[0] != UNANSWERED);
        return result[0];
    }

    public static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative, DialogInterface.OnClickListener l) {
        if (!positive.isEmpty())
            b.setPositiveButton(positive, l);
        if (!cancel.isEmpty())
            b.setNeutralButton(cancel, l);
        if (!negative.isEmpty())
            b.setNegativeButton(negative, l);
        return b;
    }

    /** Shows the dialog and dispatches the main looper's messages until it is answered. */
    private static void showModal(Dialog d, BooleanSupplier answered) {
        open.add(d);
        d.show();
        try {
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (!answered.getAsBoolean()) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    break;
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            open.remove(d);
        }
    }

    public static void dismiss(boolean force) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open))
            d.dismiss();
    }
}
