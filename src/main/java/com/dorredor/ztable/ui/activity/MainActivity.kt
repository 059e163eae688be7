/*
 * Hosts the z table screen. A fresh start puts the ZERO_Z table in the fragment container and asks
 * for a full-screen ad. The options menu swaps in the picked table type or opens the about screen.
 * showTable replaces whatever fragment is in the container, so only the last chosen table stays.
 */
package com.dorredor.ztable.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.dorredor.ztable.R
import com.dorredor.ztable.ZApplication
import com.dorredor.ztable.ui.fragment.MainActivityFragment
import com.dorredor.ztable.ui.fragment.MainActivityFragment.TableType

class MainActivity : AppCompatActivity() {

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.activity_main)
      setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

      // The fragment manager restores the chosen table after a rotation.
      if (savedInstanceState == null) {
         showTable(TableType.ZERO_Z)
         ZApplication.showInterstitialAd()
      }

      // Checked on every creation, rotation included, so the help dialog reappears each time while
      // ZApplication.isFirstLaunch is true.
      if (ZApplication.isFirstLaunch) {
         AlertDialog.Builder(this)
            .setTitle(R.string.title_how_to_use)
            .setMessage(R.string.msg_how_to_use)
            .setPositiveButton(android.R.string.ok, null)
            .show()
      }
   }

   override fun onCreateOptionsMenu(menu: Menu): Boolean {
      menuInflater.inflate(R.menu.menu_main, menu)
      return true
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      when (item.itemId) {
         R.id.action_zero_z -> showTable(TableType.ZERO_Z)
         R.id.action_less_z -> showTable(TableType.LESS_Z)
         R.id.action_great_z -> showTable(TableType.GREAT_Z)
         R.id.action_about -> startActivity(Intent(this, AboutActivity::class.java))
         else -> return super.onOptionsItemSelected(item)
      }
      // Returning true marks the item as handled; unknown ids fall through to the superclass.
      return true
   }

   private fun showTable(type: TableType) {
      supportFragmentManager.beginTransaction()
         .replace(R.id.fragment_container, MainActivityFragment.newInstance(type))
         .commit()
   }
}
