/*
 * Receives the picker's outcome: either the chosen date or a close without choosing one.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker.api

interface PersianPickerListener {
    fun onDateSelected(persianPickerDate: PersianPickerDate?)

    fun onDismissed()
}
