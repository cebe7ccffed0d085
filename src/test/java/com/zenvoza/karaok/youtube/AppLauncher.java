/*
 * Uses AppTestBase's start path and routes Robolectric's log output to standard out. It then walks
 * the view tree from main's layout depth first, printing one indented line per view.
 */
package com.zenvoza.karaok.youtube;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a tap on its icon does, agrees to the first-start agreement, and prints the
 * app's log and the views on screen. Not part of the test run: mvn test -Dtest=AppLauncher
 */
public class AppLauncher extends AppTestBase {
    @Test
    public void startTheApp() throws Exception {
        ShadowLog.stream = System.out;
        main m = start();
        System.out.println("--- views of " + m.getClass().getName());
        print(m.layout, "");
    }

    private static void print(View v, String indent) {
        // Views without an ID print without a name. Width and height are the layout parameters, so
        // -1 and -2 stand for match_parent and wrap_content. Text is added in quotes for
        // TextViews, buttons included.
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + name + " [" + v.getLeft() + "," + v.getTop() + " " 
                + v.getLayoutParams().width + "x" + v.getLayoutParams().height + (v.getVisibility() == View.VISIBLE ? "" : " hidden") + "]"
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
