/*
 * Bridges Android service callbacks to B4A events. Each callback raises service_create,
 * service_start or service_destroy through processBA, and the static _service_ methods carry out
 * those events using mostCurrent. The start event posts an ongoing notification whose tap reopens
 * main, and the destroy event cancels it. mostCurrent must be set before any event is raised and
 * cleared only after the last one.
 */
package com.zenvoza.karaok.youtube;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;

/**
 * The background service. While it runs, a notification with the app's name brings main back when
 * tapped. main starts it when the user leaves with "Ok" and stops it on create and resume.
 */
public class ytr extends Service {
    public static ytr mostCurrent;
    public static BA processBA;
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "ytr";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the BA is built and before any event is raised, because the event methods
        // reach the service only through this static field.
        mostCurrent = this;
        processBA = new BA(this, null, null, "com.zenvoza.karaok.youtube", "com.zenvoza.karaok.youtube.ytr");
        // Loads this class's methods so that raiseEvent can find _service_start and
        // _service_destroy by their event names.
        processBA.loadHtSubs(this.getClass());
        BA.LogInfo("** Service (ytr) Create **");
        processBA.raiseEvent(null, "service_create");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (ytr) Start **");
        processBA.raiseEvent(null, "service_start", intent);
        // If the system kills the process, the service is not restarted; only a new start brings
        // it back.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (ytr) Destroy **");
        // Raised while mostCurrent still points here, because _service_destroy needs it to reach
        // the notification manager; clearing it first would make that call fail.
        processBA.raiseEvent(null, "service_destroy");
        mostCurrent = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_start(Intent _startingintent) throws Exception{
String _title = mostCurrent.getString(R.string.app_name);
NotificationManager _nm = (NotificationManager) mostCurrent.getSystemService(Context.NOTIFICATION_SERVICE);
// Creating a channel with an existing ID only updates it, so repeating this on every start adds no
// second channel. Low importance shows the notification without sound.
_nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, _title, NotificationManager.IMPORTANCE_LOW));
Intent _i = new Intent(mostCurrent, main.class);
// NEW_TASK is needed to start an activity from a service context. SINGLE_TOP reuses main when it
// is already on top instead of stacking another.
_i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
// FLAG_IMMUTABLE is required for PendingIntents on recent Android versions, and ongoing keeps the
// user from swiping the notification away.
Notification _n = new Notification.Builder(mostCurrent, CHANNEL_ID)
        .setSmallIcon(android.R.drawable.ic_media_play)
        .setContentTitle(_title)
        .setContentText("Tap to return to " + _title)
        .setContentIntent(PendingIntent.getActivity(mostCurrent, 0, _i, PendingIntent.FLAG_IMMUTABLE))
        .setOngoing(true)
        .build();
// Posting again with the same ID replaces the notification, so repeated starts show only one.
_nm.notify(NOTIFICATION_ID, _n);
return "";
}
public static String  _service_destroy() throws Exception{
((NotificationManager) mostCurrent.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
return "";
}
}
