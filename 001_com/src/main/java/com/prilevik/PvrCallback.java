/*
 * A single-method listener, so it can be written as a lambda; all event detail travels in the
 * Bundle.
 */
package com.prilevik;

import android.os.Bundle;

/**
 * Client-side listener for events from the PVR manager service. PvrManagerInternal wraps it in an
 * IPvrCallback binder, so it is called on a binder thread.
 */
public interface PvrCallback
{
    void onEventChanged(Bundle eventData);
}
