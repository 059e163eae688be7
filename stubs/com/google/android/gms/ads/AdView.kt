// Stand-in for the ad service's banner (not served here): a plain View that shows no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null) : View(context, attrs) {
   var adUnitId: String? = null
   var adSize: AdSize? = null
   var adListener: AdListener? = null

   fun loadAd(adRequest: AdRequest) = reportLoad(adUnitId) { adListener }

   fun pause() {}

   fun resume() {}

   fun destroy() {}
}
