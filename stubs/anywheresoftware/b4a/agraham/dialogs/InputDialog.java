// Replacement for agraham's Dialogs library: modal text input and custom view dialogs.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
    private String input = "";

    /** Returns the pressed button (DialogResponse); getInput gives the text. */
    public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
        final EditText edit = new EditText(ba.context);
        edit.setText(input);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        int result = Msgbox.ask(b, positive, cancel, negative);
        input = edit.getText().toString();
        return result;
    }

    public String getInput() {
        return input;
    }

    public static class CustomDialog2 {
        private View view;
        private int width, height;

        public void AddView(View view, int width, int height) {
            this.view = view;
            this.width = width;
            this.height = height;
        }

        /**
         * The icon argument is ignored here, whereas agraham's CustomDialog2 shows it in the
         * dialog's title.
         */
        public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
            LinearLayout frame = new LinearLayout(ba.context);
            frame.addView(view, new LinearLayout.LayoutParams(width, height));
            return Msgbox.ask(new AlertDialog.Builder(ba.context).setTitle(title).setView(frame), positive, cancel, negative);
        }
    }
}
