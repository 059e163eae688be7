// Stand-in for the ad service's listener (not served here): the callbacks the app overrides.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdListener {
   open fun onAdLoaded() {}

   open fun onAdFailedToLoad(errorCode: Int) {}
}

/** Reports on the main thread after the caller returns: a failure (code 1) when no ad unit id is set. */
internal fun reportLoad(adUnitId: String?, listener: () -> AdListener?) {
   Handler(Looper.getMainLooper()).post {
      if (adUnitId.isNullOrEmpty()) listener()?.onAdFailedToLoad(1)
      else listener()?.onAdLoaded()
   }
}
