// Stand-in for the push service (not served here): the push server's part is a caller of these.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
   override fun onBind(intent: Intent?): IBinder? = null

   open fun onMessageReceived(remoteMessage: RemoteMessage) {}

   open fun onNewToken(token: String) {}
}
