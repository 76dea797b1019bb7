/*
 * Receives a selected date as a Date model object.
 */
package com.ixrimex.ixrimex_sdk.core.common.library.persiandatepicker

import com.ixrimex.ixrimex_sdk.core.domain.model.Date

interface OnPersianDateSelectedListener {
    fun onDateSelected(date: Date)
}
