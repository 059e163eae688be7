/*
 * Robolectric tests of the main screen. They cover each table type's value and banner ad id, row
 * and column highlighting, linked scrolling of headers and grid, the first-launch help dialog and
 * the about menu item. Each test builds a fresh, resumed MainActivity. cell() reaches a TextView
 * through TableLayout and TableRow children, so the tables must keep that nesting.
 */
package com.dorredor.ztable

import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.dorredor.ztable.ui.activity.AboutActivity
import com.dorredor.ztable.ui.activity.MainActivity
import com.dorredor.ztable.ui.view.ObservableHorizontalScrollView
import com.dorredor.ztable.ui.view.ObservableScrollView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

   private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

   private fun cell(table: Int, row: Int, col: Int) =
      (activity.findViewById<TableLayout>(table).getChildAt(row) as TableRow).getChildAt(col) as TextView

   @Test
   fun eachTableShowsItsValuesAndBanner() {
      // z = 1.96: Φ(z) - 0.5, Φ(z) and 1 - Φ(z).
      for ((item, value, adId) in listOf(
            Triple(R.id.action_less_z, "0.9750", R.string.ad_id_table_less_banner),
            Triple(R.id.action_great_z, "0.0250", R.string.ad_id_table_greater_banner),
            Triple(R.id.action_zero_z, "0.4750", R.string.ad_id_table_between_banner))) {
         assertTrue(shadowOf(activity).clickMenuItem(item))
         // The menu click commits a fragment transaction, which runs only when the main looper is
         // idled; without this step the old table would still be read.
         ShadowLooper.idleMainLooper()
         // Row 19 and column 6 are headed 1.9 and 0.06, so this cell is z = 1.96.
         assertEquals(value, cell(R.id.tableLayout_main, 19, 6).text.toString())
         // The banner is the ad container's first child, and each table type has its own ad unit
         // id.
         val banner = activity.findViewById<LinearLayout>(R.id.relativeLayout_ad_container).getChildAt(0) as AdView
         assertEquals(activity.getString(adId), banner.adUnitId)
      }
   }

   @Test
   fun selectionMarksRowAndColumnAndCornerClears() {
      // Tapping row header 2 and column header 3 selects that row and that column of the grid.
      cell(R.id.tableLayout_rows, 2, 0).performClick()
      cell(R.id.tableLayout_cols, 0, 3).performClick()
      fun bg(row: Int, col: Int) = shadowOf(cell(R.id.tableLayout_main, row, col).background).createdFromResId
      // The crossing cell is filled. Cells only in the selected row, like (2, 0), or only in the
      // selected column, like (5, 3), get the accent border. Cell (5, 0), in neither, keeps the
      // plain border.
      assertEquals(R.drawable.background_accent, bg(2, 3))
      assertEquals(R.drawable.background_accent_border, bg(2, 0))
      assertEquals(R.drawable.background_accent_border, bg(5, 3))
      assertEquals(R.drawable.background_border, bg(5, 0))
      assertEquals(R.drawable.background_accent_border,
         shadowOf(cell(R.id.tableLayout_rows, 2, 0).foreground).createdFromResId)
      assertEquals(R.drawable.background_accent_border,
         shadowOf(cell(R.id.tableLayout_cols, 0, 3).background).createdFromResId)

      // Tapping the corner clears the selection in the grid and in both headers.
      activity.findViewById<TextView>(R.id.textView_corner).performClick()
      assertEquals(R.drawable.background_border, bg(2, 3))
      assertEquals(R.drawable.background_border, shadowOf(cell(R.id.tableLayout_rows, 2, 0).foreground).createdFromResId)
      assertEquals(R.drawable.background_border, shadowOf(cell(R.id.tableLayout_cols, 0, 3).background).createdFromResId)
   }

   @Test
   fun headersAndGridScrollInStep() {
      val hsvMain = activity.findViewById<ObservableHorizontalScrollView>(R.id.horizantalScrollView_main)
      val hsvCol = activity.findViewById<ObservableHorizontalScrollView>(R.id.horizantalScrollView_cols)
      val svMain = activity.findViewById<ObservableScrollView>(R.id.scrollView_main)
      val svRow = activity.findViewById<ObservableScrollView>(R.id.scrollView_rows)

      // Scrolling the grid moves the column header to the same x and the row header to the same y;
      // the checks below show the link runs both ways.
      hsvMain.scrollTo(40, 0)
      svMain.scrollTo(0, 60)
      assertEquals(40, hsvCol.scrollX)
      assertEquals(60, svRow.scrollY)

      hsvCol.scrollTo(10, 0)
      svRow.scrollTo(0, 20)
      assertEquals(10, hsvMain.scrollX)
      assertEquals(20, svMain.scrollY)
   }

   @Test
   fun howToUseShowsOnFirstLaunchOnly() {
      assertEquals(activity.getString(R.string.msg_how_to_use),
         ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
      // A second launch must show no new dialog, so ZApplication.isFirstLaunch must read false by
      // then.
      Robolectric.buildActivity(MainActivity::class.java).setup()
      assertEquals(1, ShadowDialog.getShownDialogs().size)
   }

   @Test
   fun aboutOpensFromMenu() {
      assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about))
      assertEquals(AboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
   }
}
