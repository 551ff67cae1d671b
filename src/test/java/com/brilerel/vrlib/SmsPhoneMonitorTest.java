/*
 * Checks that SMS arrivals, ringing calls and agent notification broadcasts reach the game as
 * Unity messages to the object Notify, each with a JSON object as its argument. Every test
 * launches the game, starts the receiver under that name and clears earlier messages. It then
 * finds the newest message for one method and reads fields from its JSON.
 */
package com.brilerel.vrlib;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import host.AndroidSystem;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsPhoneMonitorTest
{
    private UnityPlayerNativeActivityPico game;

    @Before
    public void startGame() throws Exception
    {
        game = AndroidSystem.<UnityPlayerNativeActivityPico>launch(true).get();
        HomeKeyReceiver.Pvr_StartReceiver(game, "Notify");
        // Clears what launch and the receiver start sent, so last() sees only the events from the
        // test.
        UnityPlayer.messages.clear();
    }

    /**
     * Scans a copy of the list from newest to oldest for the method's prefix, then parses the text
     * between the prefix and the closing character as JSON; for Notify.smsReceivedCallback({...})
     * that is {...}.
     */
    private static JSONObject last(String method) throws Exception
    {
        String prefix = "Notify." + method + "(";
        List<String> sent = new ArrayList<>(UnityPlayer.messages);
        for (int i = sent.size() - 1; i >= 0; i--)
            if (sent.get(i).startsWith(prefix))
                return new JSONObject(sent.get(i).substring(prefix.length(), sent.get(i).length() - 1));
        // The failure lists the messages seen, so a missing callback shows what arrived instead.
        throw new AssertionError("no " + method + " in " + sent);
    }

    @Test
    public void smsAndCallsReachTheGame() throws Exception
    {
        AndroidSystem.smsArrives("+821012345678", "See you at nine");
        JSONObject sms = last("smsReceivedCallback");
        assertEquals("+821012345678", sms.getString("messageAdr"));
        assertEquals("See you at nine", sms.getString("messageBody"));

        AndroidSystem.callRings(game, "+821087654321");
        JSONObject call = last("phoneStateCallback");
        // A ringing call reports status "1" as a string, together with the caller's number.
        assertEquals("1", call.getString("status"));
        assertEquals("+821087654321", call.getString("phoneNumber"));
    }

    @Test
    public void eachAgentNotificationReachesTheGameWithItsTypeAndOneWithoutDataIsDropped() throws Exception
    {
        // Each action's index in this array is the type the game receives, from 0 for phone SMS to
        // 5 for general.
        String[] actions = {SmsPhoneMonitor.ACTION_NOTIFICATION_PHONE_SMS, SmsPhoneMonitor.ACTION_NOTIFICATION_PHONE_CALL,
                SmsPhoneMonitor.ACTION_NOTIFICATION_THIRD_MSG, SmsPhoneMonitor.ACTION_NOTIFICATION_LOW_BATTERY,
                SmsPhoneMonitor.ACTION_NOTIFICATION_OVER_HEAT, SmsPhoneMonitor.ACTION_NOTIFICATION_GENERAL};
        for (int type = 0; type < actions.length; type++)
        {
            AndroidSystem.agentNotifies(actions[type], "n" + type);
            JSONObject note = last("notificationCallback");
            assertEquals(String.valueOf(type), note.getString("type"));
            assertEquals("n" + type, note.getString("str"));
        }
        // A notification with null data sends nothing, so the message count stays the same.
        int sent = UnityPlayer.messages.size();
        AndroidSystem.agentNotifies(SmsPhoneMonitor.ACTION_NOTIFICATION_THIRD_MSG, null);
        assertEquals(sent, UnityPlayer.messages.size());
    }
}
