// Stand-in for the ad service's request (not served here): built and handed to loadAd.
package com.google.android.gms.ads

class AdRequest private constructor() {
   class Builder {
      fun build() = AdRequest()
   }
}
