// Stand-in for the ad service's banner sizes (not served here).
package com.google.android.gms.ads

class AdSize private constructor() {
   companion object {
      @JvmField
      val BANNER = AdSize()
   }
}
