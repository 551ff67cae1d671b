// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which ships with
// Unity and is not to be had here. It shows a SurfaceView where the engine would render, prints
// each message that Java sends to the game's C# objects, and keeps its lifecycle state.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
extends FrameLayout
{
    /** Every message sent to the game, as "object.method(arg)", in order. */
    public static final List<String> messages = new ArrayList<>();

    public boolean running;
    public final List<Object> injectedEvents = new ArrayList<>();

    public UnityPlayer(Context context)
    {
        super(context);
        addView(new SurfaceView(context));
    }

    /**
     * Unity hands this message to the engine, which calls the named C# method on the named object;
     * this stub only records and prints it, so no game code runs.
     */
    public static void UnitySendMessage(String object, String method, String arg)
    {
        String line = object + "." + method + "(" + arg + ")";
        synchronized (messages)
        {
            messages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }

    public View getView()
    {
        return this;
    }

    public void pause()
    {
        running = false;
    }

    public void resume()
    {
        running = true;
    }

    public void quit()
    {
        running = false;
    }

    public void configurationChanged(Configuration config)
    {
    }

    public void windowFocusChanged(boolean hasFocus)
    {
    }

    public boolean injectEvent(KeyEvent event)
    {
        injectedEvents.add(event);
        return true;
    }

    public boolean injectEvent(MotionEvent event)
    {
        injectedEvents.add(event);
        return true;
    }

    public void lowMemory()
    {
    }
}
