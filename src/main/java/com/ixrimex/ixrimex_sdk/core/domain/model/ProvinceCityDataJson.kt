package com.ixrimex.ixrimex_sdk.core.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Class to map the cities and provinces data json by gson
 */
data class ProvinceCityDataJson(
    @SerializedName("provinces") val provinces: List<Province>,
    @SerializedName("cities") val cities: List<City>
)
