/*
 * Drives NService directly with RemoteMessage objects and checks where each message goes. With the
 * app in front, a reward message broadcasts credited and opens PopupRwd, and any other message
 * opens Popup with its title and text. With the app behind, messages become a notification
 * instead. Each test shares the service built at field initialisation and the credited counter
 * registered before it. receive() delivers a message, drains the main looper, then returns the
 * next activity the service started, or null.
 */
package com.elrovel.playapp.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.elrovel.playapp.R;
import com.elrovel.playapp.ServiceTest;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NServiceTest extends ServiceTest {

    /**
     * Built when the test instance is created, so each test gets its own created service.
     */
    private final NService messages = Robolectric.buildService(NService.class).create().get();
    /**
     * Counts credited broadcasts: a reward shown in front adds one, and the notification path adds
     * none.
     */
    private int credited;

    @Before
    public void countCredited() {
        // Registered on the service's local broadcast manager before each test, so broadcasts sent
        // during receive() are counted once the looper is idled.
        LocalBroadcastManager.getInstance(messages).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                credited++;
            }
        }, new IntentFilter("credited"));
    }

    private Intent receive(String title, String body) {
        messages.onMessageReceived(new RemoteMessage(title, body));
        // Idling the main looper runs work the service queued there, such as local broadcasts,
        // before the started activity is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(messages).getNextStartedActivity();
    }

    @Test
    public void newTokenIsStoredAndAPointsMessageInFrontShowsTheReward() throws Exception {
        messages.onNewToken("token-1");
        // The token is read back under dtkID and may be stored later, so the test polls instead of
        // reading once.
        waitFor(() -> "token-1".equals(spf.getString("dtkID", null)));

        // The body 50-mpts- carries the amount and a points marker, and PopupRwd shows it as 50
        // points. Below, 2-mptc- gives $2 cash.
        Intent reward = receive("Reward", "50-mpts-");
        assertEquals(1, credited);
        assertEquals(PopupRwd.class.getName(), reward.getComponent().getClassName());
        PopupRwd popup = Robolectric.buildActivity(PopupRwd.class, reward).setup().get();
        assertEquals("50 points", ((TextView) popup.findViewById(R.id.popup_rewards_amount)).getText().toString());
    }

    @Test
    public void cashMessageInFrontShowsTheCashAmount() {
        Intent reward = receive("Reward", "2-mptc-");
        assertEquals(1, credited);
        assertEquals(PopupRwd.class.getName(), reward.getComponent().getClassName());
        assertEquals("$2 cash", reward.getStringExtra("info"));
    }

    @Test
    public void otherMessageInFrontOpensPopupWithoutCrediting() {
        Intent popup = receive("News", "A new game is out.");
        assertEquals(0, credited);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("News", popup.getStringExtra("title"));
        assertEquals("A new game is out.", popup.getStringExtra("info"));
    }

    @Test
    public void messageBehindPostsOneNotificationOnTheAppChannel() {
        // the list holds only the app's own process, here behind other apps
        ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo(messages.getPackageName(), 1, null);
        // IMPORTANCE_CACHED marks the app's process as not in front, which sends both messages
        // down the notification path, so no activity is started.
        behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) messages.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(behind));
        assertNull(receive("Reward", "5-mptc-"));
        assertNull(receive("Reward", "7-mpts-"));

        NotificationManager manager = (NotificationManager) messages.getSystemService(Context.NOTIFICATION_SERVICE);
        // After two messages only one notification remains, under id 1410. It carries the later
        // message's 7 points.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(1410);
        assertEquals(messages.getString(R.string.channel_id), notification.getChannelId());
        assertEquals("You received 7 points", shadowOf(notification).getContentText().toString());
        assertEquals(0, credited);
    }
}
