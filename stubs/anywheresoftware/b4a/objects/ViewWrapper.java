// Replacement for the B4A core's ViewWrapper: position, size and state of one view.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    private BALayout.LayoutParams params() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    private void changed() {
        getObject().requestLayout();
    }

    public void setLeft(int left) {
        params().left = left;
        changed();
    }

    public void setTop(int top) {
        params().top = top;
        changed();
    }

    public void setWidth(int width) {
        params().width = width;
        changed();
    }

    public void setHeight(int height) {
        params().height = height;
        changed();
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void BringToFront() {
        getObject().bringToFront();
    }
}
