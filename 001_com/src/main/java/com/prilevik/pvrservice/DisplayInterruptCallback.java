/*
 * A single-method listener that receives one long value t per interrupt.
 */
package com.prilevik.pvrservice;

/**
 * Receives display interrupts from PvrServiceManager. In remote mode it is called on a binder
 * thread.
 */
public interface DisplayInterruptCallback
{
    void onDisplayInterrupt(long t);
}
