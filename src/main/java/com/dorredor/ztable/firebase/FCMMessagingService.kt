/*
 * Turns each Firebase Cloud Messaging push into a local notification that opens SplashActivity,
 * and stores refreshed registration tokens in shared preferences. onMessageReceived picks the
 * text. sendNotification builds the notification, makes sure its channel exists, and posts it.
 */
package com.dorredor.ztable.firebase

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.app.NotificationManager
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorredor.core.util.ESharedPref
import com.dorredor.ztable.R
import com.dorredor.ztable.ui.activity.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMMessagingService : FirebaseMessagingService() {

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    val intent = Intent(applicationContext, SplashActivity::class.java)
    // The notification payload's body wins over the data payload's body key. For example, data
    // body "Hi" with notification body "Hello" shows "Hello". An empty data map with no
    // notification gives an empty string, and a data map without a body key gives null.
    var body = if (remoteMessage.data.isNotEmpty()) remoteMessage.data["body"] else ""
    if (null != remoteMessage.notification) {
      body = remoteMessage.notification!!.body
    }
    sendNotification(body, intent)
  }

  private fun sendNotification(messageBody: String?, intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // Request code 0 with FLAG_ONE_SHOT means this PendingIntent can be sent once.
    val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    val notificationBuilder = NotificationCompat.Builder(this, getString(R.string.default_channel_id))
      .setCategory(getString(R.string.notification_category_default))
      .setSmallIcon(R.drawable.ic_stat_onesignal_default)
      .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
      .setContentTitle(getString(R.string.app_name))
      .setContentText(messageBody)
      .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
      .setAutoCancel(true)
      .setSound(defaultSoundUri)
      .setContentIntent(pendingIntent)

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // The channel must exist before the notification is posted; creating it again is a no-op.
    NotificationManagerCompat.from(this).createNotificationChannel(NotificationChannelCompat.Builder(
      getString(R.string.default_channel_id), NotificationManager.IMPORTANCE_DEFAULT).setName(getString(R.string.default_channel_name)).build())

    // The id is the current time in milliseconds cut to an Int, so notifications posted in
    // different milliseconds get separate ids and do not replace each other.
    notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
  }

  override fun onNewToken(token: String) {
    super.onNewToken(token)
    sendRegistrationToServer(token)
  }

  private fun sendRegistrationToServer(token: String?) {
    // The token is stored only locally, under the fcm-token key.
    ESharedPref.putString("fcm-token", token)
  }

  companion object {
    private val TAG = "FCMMessagingService"
  }
}
