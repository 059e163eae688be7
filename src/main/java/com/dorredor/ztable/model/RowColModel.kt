/*
 * Holds two string lists, horizantal and vertical, both exposed to Gson and starting empty.
 */
package com.dorredor.ztable.model

import com.google.gson.annotations.Expose

class RowColModel {

   @Expose
   var horizantal: ArrayList<String>

   @Expose
   var vertical: ArrayList<String>

   init {
      this.horizantal = ArrayList()
      this.vertical = ArrayList()
   }

}
