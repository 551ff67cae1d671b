// Stand-in for the app verification (licence) service of the app com.prilevik.verify, another app
// on the headset that is not to be had here. Bound by the action com.prilevik.verify.VERIFY_APP,
// it takes each request and answers it later, on its own main thread, through the caller's
// callback. It holds no licence, so it refuses every request; the refusal code says why, from the
// request itself: REFUSED_INCOMPLETE when the app id, package or key is missing or empty, else
// REFUSED_NO_LICENCE (no licence for that app id and package on this device). No code it sends is
// 0, so nothing passes the check.
package com.prilevik.verify;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

public class VerifyService
extends Service
{
    public static final int REFUSED_INCOMPLETE = 1;
    public static final int REFUSED_NO_LICENCE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final IVerify.Stub binder = new IVerify.Stub()
    {
        @Override
        public void verifyAsync(String appId, String packageName, String appKey, final ICallback callback)
        {
            final int code = TextUtils.isEmpty(appId) || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appKey)
                    ? REFUSED_INCOMPLETE : REFUSED_NO_LICENCE;
            Log.i("VerifyService", "refuses " + packageName + " (app id " + appId + "): " + code);
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        callback.callback(code);
                    }
                    catch (RemoteException e)
                    {
                        Log.w("VerifyService", "caller gone", e);
                    }
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
}
