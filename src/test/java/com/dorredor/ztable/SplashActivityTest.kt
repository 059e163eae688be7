/*
 * Drives the splash screen on Robolectric's main looper with simulated time. The first test checks
 * when and how often MainActivity is started, then opens it with that intent to check the table it
 * starts on. The second test checks that leaving the splash early starts nothing.
 */
package com.dorredor.ztable

import android.os.Looper
import android.os.SystemClock
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.dorredor.ztable.ui.activity.MainActivity
import com.dorredor.ztable.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Launch: the splash opens the main screen once, after the ad's report and 2000 ms. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

   @Test
   fun launchOpensMainScreenOnceAfterAdAndDelay() {
      // Taken before creation so the waits below are counted from the splash's start.
      val start = SystemClock.uptimeMillis()
      val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
      val shadowSplash = shadowOf(splash)

      // The ad has reported by now; the splash still waits for the 2000 ms.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1999 - SystemClock.uptimeMillis()))
      assertNull(shadowSplash.nextStartedActivity)
      assertFalse(splash.isFinishing)

      // Another 100 ms passes the 2000 ms mark.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      val intent = shadowSplash.nextStartedActivity
      assertEquals(MainActivity::class.java.name, intent.component!!.className)
      assertTrue(splash.isFinishing)
      // Five more seconds with no further start shows that MainActivity is opened only once.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
      assertNull(shadowSplash.nextStartedActivity)

      val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
      // Row 1.9 and column 0.06 meet at z = 1.96, whose ZERO_Z value is 0.4750, so the main screen
      // opens on that table.
      assertEquals("1.9", cell(main.findViewById(R.id.tableLayout_rows), 19, 0))
      assertEquals("0.06", cell(main.findViewById(R.id.tableLayout_cols), 0, 6))
      assertEquals("0.4750", cell(main.findViewById(R.id.tableLayout_main), 19, 6))
   }

   @Test
   fun backOnSplashOpensNothingLater() {
      val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
      controller.get().onBackPressed()
      // The splash is torn down before its delay ends, so the wait after it must start no
      // activity.
      controller.pause().stop().destroy()
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
      assertNull(shadowOf(controller.get()).nextStartedActivity)
   }

   private fun cell(table: TableLayout, row: Int, col: Int) =
      ((table.getChildAt(row) as TableRow).getChildAt(col) as TextView).text.toString()
}
