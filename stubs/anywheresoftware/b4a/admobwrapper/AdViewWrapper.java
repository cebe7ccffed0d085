// Stand-in for the B4A AdMob library (ad service, not rebuilt): no ad is ever fetched. A rewarded
// video is ready only after a test's own call to testMakeLoaded; showing it then rewards.
package anywheresoftware.b4a.admobwrapper;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
    public static class RewardedVideoAdWrapper {
        private BA ba;
        private String event;
        private boolean loaded;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            this.event = eventName.toLowerCase(BA.cul);
        }

        public void LoadAd(String adUnitId) {
        }

        public boolean getReady() {
            return loaded;
        }

        /** For tests only: an ad as if it had been fetched. */
        public void testMakeLoaded() {
            loaded = true;
        }

        public void Show() {
            if (!loaded)
                return;
            loaded = false;
            ba.raiseEventFromUI(this, event + "_adopened");
            ba.raiseEventFromUI(this, event + "_rewarded", "reward");
            ba.raiseEventFromUI(this, event + "_adclosed");
        }
    }
}
