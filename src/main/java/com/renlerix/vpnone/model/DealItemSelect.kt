/*
 * Toggles one filter item's selection and posts to allSelected whether the whole list is now
 * selected.
 */
package com.renlerix.vpnone.model

import com.orhanobut.logger.Logger
import com.renlerix.base114.bean.FilterBean

fun dealItemSelect(data: List<FilterBean>, position: Int, vModel: FilterVModel) {
    Logger.d("current item select is ${data[position].isSelected}, item bean is ${data[position]}, position is $position")
    val selected = data[position].isSelected.not()
    data[position].isSelected = selected
    // Selecting may complete the set, so all items are scanned. Deselecting always breaks it, so
    // false is posted without a scan.
    if (selected) {
        // Only report "all selected" once every item is selected.
        data.none { !it.isSelected }.run {
            if (this) {
                vModel.allSelected.postValue(true)
            }
        }
    } else {
        vModel.allSelected.postValue(false)
    }
}
