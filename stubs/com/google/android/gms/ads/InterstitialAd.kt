// Stand-in for the ad service's full-screen ad (not served here): show() shows nothing.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(context: Context?) {
   var adUnitId: String? = null
   var adListener: AdListener? = null

   fun loadAd(adRequest: AdRequest) = reportLoad(adUnitId) { adListener }

   fun show() {}
}
