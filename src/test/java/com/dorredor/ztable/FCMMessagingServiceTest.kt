/*
 * Feeds messages and a token straight to the push service, then inspects the shadow notification
 * manager and the preferences. post() snapshots the current notifications, moves the clock on 1
 * ms, delivers the message and returns the one notification it added.
 */
package com.dorredor.ztable

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.dorredor.ztable.firebase.FCMMessagingService
import com.dorredor.ztable.ui.activity.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The test plays the push server's part by calling the service. */
@RunWith(RobolectricTestRunner::class)
class FCMMessagingServiceTest {

   private val service = Robolectric.setupService(FCMMessagingService::class.java)
   private val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

   private fun post(message: RemoteMessage): Notification {
      val before = manager.allNotifications
      ShadowSystemClock.advanceBy(Duration.ofMillis(1))
      service.onMessageReceived(message)
      // Taking away the earlier notifications leaves only those from this delivery; single() fails
      // the test unless there is exactly one.
      return (manager.allNotifications - before.toSet()).single()
   }

   @Test
   fun dataMessagePostsNotificationThatOpensSplash() {
      val notification = post(RemoteMessage(mapOf("body" to "hello")))
      assertEquals(1, manager.allNotifications.size)
      // The notification must use the default channel and the app name as title, with the body as
      // both its text and its expanded big text.
      assertEquals(service.getString(R.string.default_channel_id), notification.channelId)
      assertEquals(service.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
      assertEquals("hello", notification.extras.getString(Notification.EXTRA_TEXT))
      assertEquals("hello", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
      // Tapping the notification must open the splash screen.
      assertEquals(SplashActivity::class.java.name,
         shadowOf(notification.contentIntent).savedIntent.component!!.className)
      assertEquals(1, manager.notificationChannels.size)
   }

   @Test
   fun payloadBodyWinsAndEmptyMessageStillPosts() {
      // When both are present, the notification payload's body wins over the data map's "body".
      val payload = post(RemoteMessage(mapOf("body" to "data"), RemoteMessage.Notification("payload")))
      assertEquals("payload", payload.extras.getString(Notification.EXTRA_TEXT))
      val empty = post(RemoteMessage(emptyMap()))
      // A count of two shows that the empty message added a notification rather than replacing the
      // first.
      assertEquals(2, manager.allNotifications.size)
      assertEquals("", empty.extras.getString(Notification.EXTRA_TEXT))
   }

   @Test
   fun newTokenIsStored() {
      // The token lands under "fcm-token" in the same "ztable" file that ESharedPref uses.
      service.onNewToken("token-1")
      assertEquals("token-1",
         service.getSharedPreferences("ztable", Context.MODE_PRIVATE).getString("fcm-token", null))
   }
}
