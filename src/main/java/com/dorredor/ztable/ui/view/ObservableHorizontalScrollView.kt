/*
 * Lets another view follow this one's horizontal scrolling by passing each scroll change, with new
 * and old offsets, to at most one listener.
 */
package com.dorredor.ztable.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * A HorizontalScrollView that tells its listener of every scroll change.
 */
class ObservableHorizontalScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        HorizontalScrollView(context, attrs) {

   interface HorizontalScrollViewListener {
      fun onScrollChanged(scrollView: ObservableHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int)
   }

   private var scrollViewListener: HorizontalScrollViewListener? = null

   /**
    * A new listener replaces the old one; null stops the calls.
    */
   fun setScrollViewListener(scrollViewListener: HorizontalScrollViewListener?) {
      this.scrollViewListener = scrollViewListener
   }

   override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
      super.onScrollChanged(x, y, oldx, oldy)
      // Runs after the base handling, so the offsets are already applied.
      scrollViewListener?.onScrollChanged(this, x, y, oldx, oldy)
   }
}
