// Replacement for the B4A core's LayoutBuilder: the views handed to a designer script.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /** The rate of the designer's auto scale; these layouts place every view themselves and use none. */
    public static void setScaleRate(double rate) {
    }
}
