/*
 * A single-method listener, so an implementation can be written as a lambda taking status and
 * data.
 */
package com.prilevik.pvrservice;

/**
 * Receives client status events from PvrServiceManager. In remote mode it is called on a binder
 * thread.
 */
public interface ClientStatusCallback
{
    void onClientStatusChanged(int status, int[] data);
}
