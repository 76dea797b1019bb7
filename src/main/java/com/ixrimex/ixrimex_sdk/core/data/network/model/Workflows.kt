package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * One participant of a document. id is the participant id; state holds codes 1 to 6 and role
 * codes 0 to 2, as DocumentResponse reads them.
 */
data class Workflows(
    @SerializedName("id")
    val id: String?,
    @SerializedName("nationalCode")
    val nationalCode: String?,
    @SerializedName("state")
    val state: Int?,
    @SerializedName("role")
    val role: Int?,
    @SerializedName("workflowFields")
    val workflowFields: WorkflowFields?
)
