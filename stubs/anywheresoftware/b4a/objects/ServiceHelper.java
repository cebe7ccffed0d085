// Replacement for the B4A core's ServiceHelper: this app's starter module is no service, so an
// activity goes on at once.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** True: the caller runs its runnable itself. */
        public static boolean startFromActivity(BA ba, Runnable afterStarter, boolean fromBackground) {
            return true;
        }
    }
}
