package com.ixrimex.ixrimex_sdk.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Class to hold the person data
 */
@Parcelize
data class PersonData(
    val nationalCode: String,
    val name: String,
    val lastName: String,
    val enName: String,
    val enLastName: String,
    val isMan: Boolean,
    val isForeign: Boolean,
    val postalCode: String,
    val phoneNumber: String,
    val birthCertificateId: String,
    val birthDate: String,
    val city: String,
    val provinceName: String
) : Parcelable
