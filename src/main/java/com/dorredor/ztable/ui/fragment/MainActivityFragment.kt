/*
 * Shows a z-value table split into a fixed row-label column, a fixed column-label row, a
 * scrollable body and a banner ad. Row and column labels come from one JSON asset, and the body
 * values from an asset picked by the TableType given to newInstance, all parsed with Gson and
 * inflated into TableLayouts. Scroll callbacks copy each scroll offset to the partner view so
 * labels stay lined up with the body. Tapping a label stores the selected row or column index and
 * recolors the labels and body cells. The corner cell resets both indexes to -1.
 */
package com.dorredor.ztable.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.dorredor.ztable.R
import com.dorredor.ztable.ZApplication
import com.dorredor.ztable.model.RowColModel
import com.dorredor.ztable.model.ValueModel
import com.dorredor.ztable.ui.view.ObservableHorizontalScrollView
import com.dorredor.ztable.ui.view.ObservableScrollView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson

class MainActivityFragment : Fragment(), ObservableScrollView.ScrollViewListener,
        ObservableHorizontalScrollView.HorizontalScrollViewListener {
    /**
     * Picks the values asset and ad unit in fillTables; any value other than LESS_Z or GREAT_Z,
     * including null, falls to between.json.
     */
    enum class TableType { ZERO_Z, LESS_Z, GREAT_Z }

    private var mAdView: AdView? = null
    private val gson = Gson()
    /**
     * Set in onCreateView before fillTables runs; fillTables reads it with !!, so calling it
     * earlier would throw.
     */
    private var inflater: LayoutInflater? = null
    private var mType: TableType? = null

    // ScrollViews
    private var svMain: ObservableScrollView? = null
    private var svRow: ObservableScrollView? = null
    private var hsvMain: ObservableHorizontalScrollView? = null
    private var hsvCol: ObservableHorizontalScrollView? = null

    // TableLayouts
    private var tlMain: TableLayout? = null
    private var tlRow: TableLayout? = null
    private var tlCol: TableLayout? = null

    // Ad Container
    private var mAdContainer: LinearLayout? = null

    // Table Indexes
    private var selectedRow = -1
    /**
     * -1 means nothing selected; no child index equals -1, so no row or column is highlighted.
     */
    private var selectedCol = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the fragment was built without arguments, which selects the between
        // table.
        mType = arguments?.getSerializable(ARGS_TYPE) as TableType?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.inflater = inflater
        val fragView = inflater.inflate(R.layout.fragment_main, container, false)
        // Init Btn
        fragView.findViewById<View>(R.id.textView_corner).setOnClickListener { clearTable() }

        // Init ScrollViews
        hsvCol = fragView.findViewById(R.id.horizantalScrollView_cols)
        hsvCol?.setScrollViewListener(this)
        hsvMain = fragView.findViewById(R.id.horizantalScrollView_main)
        hsvMain?.setScrollViewListener(this)
        svMain = fragView.findViewById(R.id.scrollView_main)
        svMain?.setScrollViewListener(this)
        svRow = fragView.findViewById(R.id.scrollView_rows)
        svRow?.setScrollViewListener(this)

        // Bind TableLayouts
        tlMain = fragView.findViewById(R.id.tableLayout_main)
        tlRow = fragView.findViewById(R.id.tableLayout_rows)
        tlCol = fragView.findViewById(R.id.tableLayout_cols)

        mAdContainer = fragView.findViewById(R.id.relativeLayout_ad_container)

        // Fill Tables
        fillTables()
        return fragView
    }

    private fun fillTables() {
        // The vertical list becomes the row labels and the horizantal list becomes the column
        // labels.
        val rowColModel = gson.fromJson(ZApplication.readFileFromAssets("row_col.json"), RowColModel::class.java)

        // Get Rows
        val rows = rowColModel.vertical
        for(i in 0 until rows.size) {
            // Each row label gets its own TableRow, so child i of tlRow matches child i of tlMain.
            val row = inflater!!.inflate(R.layout.container_cell_tablerow, tlRow, false) as TableRow

            // Get TextView
            val tv = inflater!!.inflate(R.layout.container_cell_textview, row, false) as TextView
            tv.text = rows[i]
            // Each listener captures its own i, so tapping the third label passes 2.
            tv.setOnClickListener { notifyRowDataSetChanged(i) }
            row.addView(tv)

            // add row to Table Row Layout
            tlRow?.addView(row)
        }


        // Get Columns
        val cols = rowColModel.horizantal
        // All column labels share this one TableRow, which is why notifyColDataSetChanged reads
        // only child 0 of tlCol.
        var tr = inflater!!.inflate(R.layout.container_cell_tablerow, tlCol, false) as TableRow

        for(i in 0 until cols.size) {
            val tv = inflater!!.inflate(R.layout.container_cell_textview, tr, false) as TextView
            tv.text = cols[i]
            tv.setOnClickListener { notifyColDataSetChanged(i) }
            tr.addView(tv)
        }
        // add row to Table Column Layout
        tlCol?.addView(tr)


        // Get Main Table Values
        val value_model: ValueModel
        // The same branch also creates the banner ad, so the table type decides both the data and
        // the ad unit.
        when(mType) {
            TableType.LESS_Z -> {
                value_model = gson.fromJson(ZApplication.readFileFromAssets("less.json"), ValueModel::class.java)
                createBannerAd(R.string.ad_id_table_less_banner)
            }
            TableType.GREAT_Z -> {
                value_model = gson.fromJson(ZApplication.readFileFromAssets("greater.json"), ValueModel::class.java)
                createBannerAd(R.string.ad_id_table_greater_banner)
            }
            else -> {
                value_model = gson.fromJson(ZApplication.readFileFromAssets("between.json"), ValueModel::class.java)
                createBannerAd(R.string.ad_id_table_between_banner)
            }
        }

        // Get Values
        for(arr in value_model.values) {

            // Each inner array of values becomes one body row. Row i lines up with row label i,
            // and cell j with column label j, and notifyMainDataSetChanged depends on that.
            tr = inflater!!.inflate(R.layout.container_cell_tablerow, tlMain, false) as TableRow

            for (i in 0 until arr.size) {
                val tv = inflater!!.inflate(R.layout.container_cell_textview, tr, false) as TextView
                tv.text = arr[i]
                tr.addView(tv)
            }

            // add row to Table Main Layout
            tlMain?.addView(tr)
        }

    }

    /**
     * Whichever horizontal view the user scrolls, its offset is copied to the other one, so column
     * labels stay over their body columns.
     */
    override fun onScrollChanged(scrollView: ObservableHorizontalScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        when(scrollView) {
            hsvCol -> {
                hsvMain?.scrollTo(x, y)
            }
            hsvMain -> {
                hsvCol?.scrollTo(x, y)
            }
        }

    }

    /**
     * Vertical counterpart: the body and the row-label column copy each other's offset, so each
     * label stays beside its row.
     */
    override fun onScrollChanged(scrollView: ObservableScrollView, x: Int, y: Int, oldx: Int, oldy: Int) {
        when(scrollView) {
            svMain -> {
                svRow?.scrollTo(x, y)
            }
            svRow -> {
                svMain?.scrollTo(x, y)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mAdView?.resume()
    }

    /**
     * The ad is paused before the fragment pauses, and destroyed before the fragment is destroyed.
     */
    override fun onPause() {
        mAdView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        mAdView?.destroy()
        super.onDestroy()
    }

    private fun createBannerAd(ad_id: Int) {
        // The AdView is built in code and added to the container only in onAdLoaded, where
        // removeAllViews leaves this ad as the container's only child.
        mAdView = AdView(activity)
        mAdView?.adUnitId = getString(ad_id)
        mAdView?.adSize = AdSize.BANNER
        val adRequest = AdRequest.Builder().build()
        mAdView?.loadAd(adRequest)
        mAdView?.adListener = object: AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                mAdContainer?.removeAllViews()
                mAdContainer?.addView(mAdView)

            }
        }
    }

    /**
     * The loop variable i shadows the parameter, so the loop compares against selectedRow. Row
     * labels are marked through foreground, while column labels and body cells use background.
     */
    private fun notifyRowDataSetChanged(i: Int) {
        selectedRow = i

        for(i in 0 until tlRow!!.childCount) {
            val row = tlRow!!.getChildAt(i) as TableRow
            val col = row.getChildAt(0) as TextView

            // With selectedRow = 2, only the third label gets the accent border; -1 leaves every
            // label plain.
            val drw =
                if(i == selectedRow) R.drawable.background_accent_border
                else R.drawable.background_border

            col.foreground = ContextCompat.getDrawable(requireContext(), drw)
        }

        notifyMainDataSetChanged()
    }

    /**
     * The index is stored before recoloring, so the j == selectedCol test and the following body
     * recolor both use the new value.
     */
    private fun notifyColDataSetChanged(i: Int) {
        selectedCol = i

        val row = tlCol!!.getChildAt(0) as TableRow

        for(j in 0 until row.childCount) {

            val col = row.getChildAt(j) as TextView

            col.setBackgroundResource(
                if(j == selectedCol) R.drawable.background_accent_border else
                    R.drawable.background_border
            )
        }

        notifyMainDataSetChanged()
    }

    /**
     * Each body cell gets one of three backgrounds. For example, with row 2 and column 4 selected,
     * cell (2,4) gets background_accent, the rest of row 2 and column 4 get
     * background_accent_border, and every other cell gets background_border. If one index is -1,
     * only the other line is bordered.
     */
    private fun notifyMainDataSetChanged() {
        for(i in 0 until tlMain!!.childCount) {
            val row = tlMain!!.getChildAt(i) as TableRow

            for(j in 0 until row.childCount) {
                val col = row.getChildAt(j) as TextView
                col.setBackgroundResource(
                    if(i == selectedRow && j == selectedCol) R.drawable.background_accent else
                        if(i == selectedRow || j == selectedCol) R.drawable.background_accent_border else
                            R.drawable.background_border
                )
            }
        }
    }

    /**
     * Runs the body recolor twice; after the first call the old column is still highlighted, and
     * the second call clears it.
     */
    private fun clearTable() {
        notifyRowDataSetChanged(-1)
        notifyColDataSetChanged(-1)
    }

    companion object {

        /**
         * Bundle key that newInstance writes and onCreate reads, so the two must use the same
         * string.
         */
        private const val ARGS_TYPE = "args_type"

        /**
         * Use this factory method to create a new instance of
         * MainActivityFragment with [TableType] param type.
         * @return A new instance of [MainActivityFragment].
         */
        fun newInstance(type: TableType): MainActivityFragment {
            // The type travels in the fragment arguments rather than a constructor parameter, so
            // onCreate can read it back, even when the system recreates the fragment.
            val fragment = MainActivityFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARGS_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
