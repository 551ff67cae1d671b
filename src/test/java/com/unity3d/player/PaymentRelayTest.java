/*
 * Checks that each result for request 32973 reaches Unity as one
 * PicoPayment.ActivityForResultCallback message carrying JSON. The JSON always holds requestCode
 * and resultCode, plus each extra of a result intent when there is one. A cancel with null data
 * and a cancel with an empty intent give the same message.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import host.AndroidSystem;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result of the payment/login screen (request 32973) goes to Unity's PicoPayment object. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRelayTest
{
    @Test
    public void theLoginResultAndACancelReachPicoPaymentAsJson() throws Exception
    {
        UnityPlayerNativeActivityPico activity = AndroidSystem.<UnityPlayerNativeActivityPico>launch(true).get();
        // UnityPlayer.messages is static and the launch itself may add to it, so the list is
        // cleared to hold only the three results.
        UnityPlayer.messages.clear();
        Intent login = new Intent("payment.LOGIN");
        // ShadowActivity.receiveResult finds the request code through an intent started for
        // result, so each result needs its own startActivityForResult first.
        activity.startActivityForResult(login, 32973);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("user_token", "t-1").putExtra("scope", "user_info"));
        activity.startActivityForResult(login, 32973);
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        activity.startActivityForResult(login, 32973);
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, new Intent());

        // resultCode -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED.
        assertEquals(Arrays.asList(
                "PicoPayment.ActivityForResultCallback({\"requestCode\":32973,\"resultCode\":-1,\"user_token\":\"t-1\",\"scope\":\"user_info\"})",
                "PicoPayment.ActivityForResultCallback({\"requestCode\":32973,\"resultCode\":0})",
                "PicoPayment.ActivityForResultCallback({\"requestCode\":32973,\"resultCode\":0})"), UnityPlayer.messages);
    }
}
