/*
 * Holds app-wide state in a companion object: the application context captured in onCreate, a
 * one-time first-launch flag kept in shared preferences, an asset-to-string reader, and one
 * interstitial ad that one call loads and a later call shows. Helpers that use context need
 * onCreate to have run first.
 */
package com.dorredor.ztable

import android.app.Application
import android.content.Context
import android.util.Log
import com.dorredor.core.util.ESharedPref
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import java.io.IOException

class ZApplication : Application() {

   override fun onCreate() {
      super.onCreate()
      context = this
   }


   companion object {
      @JvmField
      var context: Context? = null
      private var interstitialAd: InterstitialAd? = null
      const val PREF_SHOW_HOW_TO_USE = "pref_show_how_to_use"

      /**
       * Reading this property has a side effect: the first read returns true and stores false, so
       * every later read, even after a restart, returns false.
       */
      val isFirstLaunch: Boolean
         get() {
            return if (ESharedPref.getBoolean(PREF_SHOW_HOW_TO_USE, true)) {
               ESharedPref.putBoolean(PREF_SHOW_HOW_TO_USE, false)
               true
            } else {
               false
            }
         }

      /**
       * Only IOException is caught and turned into null; a null context or fileName throws
       * instead.
       */
      fun readFileFromAssets(fileName: String?): String? {
         try {
            val inputStream = context!!.assets.open(fileName!!)

            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()

            return String(buffer)
         } catch (e: IOException) {
            e.printStackTrace()
            Log.d("readFileFromAssets", "error: " + e.message)

            return null
         }

      }

      fun loadInterstitialAd(adUnitId: String?, adListener: AdListener?) {
         // Each call replaces the held ad, so showInterstitialAd shows the most recently requested
         // one.
         interstitialAd = InterstitialAd(context)
         interstitialAd?.adUnitId = adUnitId
         if (adListener != null) {
            interstitialAd?.adListener = adListener
         }

         val adRequest = AdRequest.Builder().build()
         interstitialAd?.loadAd(adRequest)
      }

      fun showInterstitialAd() {
         interstitialAd?.show()
      }
   }
}
