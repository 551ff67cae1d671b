// Stand-in for the service of the phone's agent app (app com.prilevik.agent), another app that is
// not to be had here. Started in the foreground by the action that VRDataUtils.agentAction names,
// it takes each request's toast_flag extra (JSON): {"finish":"finish"} closes the toast, any other
// shows the toast's text; it prints what it shows or closes and keeps the text shown (null when
// none). As a service started in the foreground it calls startForeground for each request.
package com.prilevik.agent;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentService
extends Service
{
    public String shown;

    @Override
    public void onCreate()
    {
        super.onCreate();
        getSystemService(NotificationManager.class).createNotificationChannel(
                new NotificationChannel("agent", "Agent", NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        startForeground(1, new Notification.Builder(this, "agent").build());
        try
        {
            JSONObject toast = new JSONObject(intent.getStringExtra("toast_flag"));
            shown = toast.has("finish") ? null : toast.getString("text");
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException(e);
        }
        System.out.println("[agent] toast " + (shown == null ? "closed" : shown));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
