/*
 * Groups the identity list and the optional workflow data parsed from one JSON payload; data may
 * be null.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

data class WorkflowFields(
    @SerializedName("identity")
    val identity: List<WorkflowIdentity>,

    @SerializedName("data")
    val data: List<WorkflowData>?
)
