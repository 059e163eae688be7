/*
 * Shows the about screen: a toolbar whose up button closes it, the app version, a banner ad, and a
 * license section built in code. initLicenses adds a bulleted list of library names, then a
 * divider, a bold header and the license text for each library, all made through createHtmlText.
 * The banner ad's pause, resume and destroy follow the activity lifecycle.
 */
package com.dorredor.ztable.ui.activity

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import com.dorredor.ztable.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class AboutActivity : AppCompatActivity() {

   private var mAdView: AdView? = null

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_about)


      val toolbar = findViewById<Toolbar>(R.id.toolbar)
      setSupportActionBar(toolbar)

      val actionBar = supportActionBar
      actionBar?.setDisplayHomeAsUpEnabled(true)
      actionBar?.setHomeButtonEnabled(true)

      val version = findViewById<TextView>(R.id.app_version)
      // versionName falls back to an empty string when the package lookup fails or returns no
      // version name.
      version.text = getString(R.string.msg_app_version, versionName)

      mAdView = findViewById<AdView>(R.id.ad_view)
      val adRequest = AdRequest.Builder().build()
      mAdView?.loadAd(adRequest)

      initLicenses()
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      if (item.itemId == android.R.id.home) {
         finish()
         return true
      }

      return super.onOptionsItemSelected(item)
   }

   private fun initLicenses() {
      val inflater = LayoutInflater.from(this)
      val linearLayout = findViewById<LinearLayout>(R.id.licenses)

      // libraries used
      val softwareNames = resources.getStringArray(R.array.software_list)
      // Names and licenses are paired by index, so license_list needs at least as many entries as
      // software_list.
      val softwareLicenses = resources.getStringArray(R.array.license_list)

      linearLayout.addView(createItemsText(*softwareNames))
      for (i in softwareNames.indices) {
         linearLayout.addView(createDivider(inflater))
         linearLayout.addView(createHeader(softwareNames[i]))
         linearLayout.addView(createHtmlText(softwareLicenses[i]))
      }
   }


   private fun createHeader(name: String): TextView {
      // For example, the name Gson becomes <big><b>Gson</b></big> with an 8 dp margin.
      return createHtmlText("<big><b>$name</b></big>", 8)
   }

   private fun createItemsText(vararg names: String): TextView {
      val builder = StringBuilder()
      for (name in names) {
         // A <br> goes only between entries, so names A and B give "- A<br>- B" with no leading
         // break.
         if (builder.length > 0) {
            builder.append("<br>")
         }
         builder.append("- ")
         builder.append(name)
      }
      return createHtmlText(builder.toString(), 8)
   }

   private fun createHtmlText(html: String, margin: Int = 8): TextView {
      val textView = TextView(this)
      // Web URLs and email addresses in the rendered text become clickable links.
      textView.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES
      textView.text = Html.fromHtml(html)
      val params = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // The margin is in dp and is converted to pixels for the screen density. For example, 8 dp
      // at density 2.0 gives 16 px above and below, while a zero or negative margin gives 0.
      val margin = if (margin > 0) {
         TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(),
           resources.displayMetrics).toInt()
      } else 0
      params.setMargins(0, margin, 0, margin)
      textView.layoutParams = params
      return textView
   }

   private fun createDivider(inflater: LayoutInflater): View {
      return inflater.inflate(R.layout.divider, null)
   }

   private val versionName: String
      get() {
         var version: String? = ""
         try {
            version = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
         } catch (e: PackageManager.NameNotFoundException) {
         }

         return version ?: ""
      }

   override fun onPause() {
      mAdView?.pause()
      super.onPause()
   }

   override fun onResume() {
      super.onResume()
      mAdView?.resume()
   }

   override fun onDestroy() {
      mAdView?.destroy()
      super.onDestroy()
   }

  /**
   * Opens the privacy policy URL in a Custom Tab whose toolbar uses the app's primary color.
   */
  fun onPrivacyPolicyClick(view: View) {
    val url = getString(R.string.privacy_policy_url)
    val customTabsBuilder = CustomTabsIntent.Builder()
    customTabsBuilder.setToolbarColor(resources.getColor(R.color.primary))
    customTabsBuilder.build().launchUrl(this, Uri.parse(url))
  }
}
