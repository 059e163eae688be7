/*
 * Robolectric tests of the about screen's version label, licence list, privacy policy button and
 * Up action, each on a freshly created and resumed activity.
 */
package com.dorredor.ztable

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorredor.ztable.ui.activity.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

   private val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

   @Test
   fun showsVersionAndEachLicence() {
      val version = activity.findViewById<TextView>(R.id.app_version)
      assertEquals("Version 1.0", version.text.toString())

      val names = activity.resources.getStringArray(R.array.software_list)
      val licenses = activity.findViewById<LinearLayout>(R.id.licenses)
      fun text(i: Int) = (licenses.getChildAt(i) as TextView).text.toString()
      assertEquals(1 + 3 * names.size, licenses.childCount)
      // The summary lists each name as "- name" on its own line.
      assertEquals(names.joinToString("\n") { "- $it" }, text(0))
      for (i in names.indices) {
         assertFalse(licenses.getChildAt(1 + 3 * i) is TextView)
         assertEquals(names[i], text(2 + 3 * i))
         assertTrue(text(3 + 3 * i).startsWith("Copyright"))
      }
   }

   @Test
   fun privacyPolicyOpensInCustomTab() {
      // The button is found as the second child of the version label's parent, so this test
      // depends on that layout order.
      val button = (activity.findViewById<TextView>(R.id.app_version).parent as ViewGroup).getChildAt(1)
      button.performClick()
      val intent = shadowOf(activity).nextStartedActivity
      assertEquals(Intent.ACTION_VIEW, intent.action)
      assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), intent.data)
   }

   @Test
   fun upFinishes() {
      // android.R.id.home is the Up button's id, and the activity must handle it by finishing.
      assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home))
      assertTrue(activity.isFinishing)
   }
}
