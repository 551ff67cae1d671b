package com.brilerel.vrlib;

import android.service.vr.VrListenerService;

/**
 * The VR listener that UnityPlayerNativeActivityPico.requestVrMdoe names when it asks the system
 * for VR mode in phone-HMD mode.
 */
public class VrListener extends VrListenerService {
}
