// Stand-in for the push service's message (not served here).
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>, val notification: Notification? = null) {
   class Notification(val body: String?)
}
