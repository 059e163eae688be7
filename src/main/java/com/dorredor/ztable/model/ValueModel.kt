/*
 * Holds rows of string cells for Gson; values starts empty, not null.
 */
package com.dorredor.ztable.model

import com.google.gson.annotations.Expose

class ValueModel {

   @Expose
   var values: ArrayList<ArrayList<String>>

   init {
      this.values = ArrayList()
   }

}
