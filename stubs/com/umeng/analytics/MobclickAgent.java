// Stand-in for umeng analytics (analytics service, not rebuilt): events are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String event) {
        // Only logged; umeng uploads events.
        Log.i("MobclickAgent", event);
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
