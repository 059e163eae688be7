/*
 * Lets another view follow this one's vertical scrolling by passing each scroll change, with new
 * and old offsets, to at most one listener.
 */
package com.dorredor.ztable.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * A ScrollView that tells its listener of every scroll change.
 */
class ObservableScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ScrollView(context, attrs) {

   interface ScrollViewListener {
      fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
   }

   private var scrollViewListener: ScrollViewListener? = null

   /**
    * Replaces any earlier listener; null stops the calls.
    */
   fun setScrollViewListener(scrollViewListener: ScrollViewListener?) {
      this.scrollViewListener = scrollViewListener
   }

   override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
      super.onScrollChanged(x, y, oldx, oldy)
      // Runs after the base handling; nothing is sent while no listener is set.
      scrollViewListener?.onScrollChanged(this, x, y, oldx, oldy)
   }
}
