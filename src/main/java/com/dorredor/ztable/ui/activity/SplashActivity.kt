/*
 * Keeps the splash screen up until the interstitial ad request settles and a 2000 ms delay ends.
 * Each event sets its flag and calls startMainActivity, which opens MainActivity with a fade once
 * both flags are set.
 */
package com.dorredor.ztable.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.dorredor.ztable.R
import com.dorredor.ztable.ZApplication
import com.google.android.gms.ads.AdListener

class SplashActivity : AppCompatActivity() {

   private var isAdLoaded: Boolean = false
   private var isHandlerFinished: Boolean = false
   private val handler = Handler()

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_splash)

      ZApplication.loadInterstitialAd(getString(R.string.ad_id_main), object : AdListener() {
         override fun onAdLoaded() {
            isAdLoaded = true
            startMainActivity()
         }

         override fun onAdFailedToLoad(errorCode: Int) {
            // A failed load still counts as settled, so an ad failure does not hold the user on
            // the splash.
            isAdLoaded = true
            startMainActivity()
         }
      })

      handler.postDelayed(object : Runnable {
         override fun run() {
            isHandlerFinished = true
            startMainActivity()
         }
      }, 2000)
   }

   // Leaving the splash drops the pending delay, so MainActivity does not open afterwards.
   override fun onDestroy() {
      handler.removeCallbacksAndMessages(null)
      super.onDestroy()
   }

   private fun startMainActivity() {
      // Whichever event comes last opens MainActivity: an ad loaded at 500 ms waits for the 2000
      // ms timer, while a failure at 3000 ms opens it at 3000 ms.
      if (isAdLoaded && isHandlerFinished) {
         startActivity(Intent(this@SplashActivity, MainActivity::class.java))
         overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
         finish()
      }
   }
}
