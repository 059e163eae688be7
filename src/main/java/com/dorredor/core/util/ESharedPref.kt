/*
 * Reads and writes single values in the private preferences file "ztable", looking it up again
 * through ZApplication.context on each call, so that context must be set first; puts use apply(),
 * which saves in the background.
 */
package com.dorredor.core.util

import android.content.Context
import android.content.SharedPreferences
import com.dorredor.ztable.ZApplication

/**
 * The app's SharedPreferences, reached through ZApplication.context.
 */
object ESharedPref {

   private val prefs: SharedPreferences
      get() = ZApplication.context!!.getSharedPreferences("ztable", Context.MODE_PRIVATE)

   fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

   fun putBoolean(key: String, value: Boolean) {
      prefs.edit().putBoolean(key, value).apply()
   }

   fun putString(key: String, value: String?) {
      prefs.edit().putString(key, value).apply()
   }
}
