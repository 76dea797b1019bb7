/*
 * Gson model for a document with its id, title, base64 content and workflow list, plus properties
 * derived for the current user. Each derived property calls findMyWorkflowByMyNationalCode, which
 * reads the stored national code and picks the first workflow with that nationalCode. The
 * participant id and questions are read from that workflow, and its numeric state and role are
 * mapped to enums.
 */
package com.ixrimex.ixrimex_sdk.core.data.network.model

import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.enums.WorkflowsRole
import com.ixrimex.ixrimex_sdk.core.data.enums.WorkflowsState
import com.google.gson.annotations.SerializedName

data class DocumentResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("base64")
    val base64: String?,
    @SerializedName("workflows")
    val workflows: List<Workflows>?
) {
    val participantId: String?
        get() {
        return findMyWorkflowByMyNationalCode()?.id
    }

    val questions: List<WorkflowData>
        get() {
        return this.workflows?.let {
            // The outer let only guards a null workflow list; a null list, no matching workflow
            // and missing fields all give an empty list.
            findMyWorkflowByMyNationalCode()?.workflowFields?.data ?: emptyList()
        } ?: emptyList()
    }

    val state: WorkflowsState?
        get() {
        val workflow = findMyWorkflowByMyNationalCode()
        // State codes 1 to 6 map in order from Unseen to Signed, so 3 gives Filled; any other
        // code, or no matching workflow, gives null.
        return when (workflow?.state) {
            1 -> WorkflowsState.Unseen
            2 -> WorkflowsState.Seen
            3 -> WorkflowsState.Filled
            4 -> WorkflowsState.Approved
            5 -> WorkflowsState.Rejected
            6 -> WorkflowsState.Signed
            else -> null
        }
    }

    val workflowRole: WorkflowsRole?
        get() {
        val workflow = findMyWorkflowByMyNationalCode()
        // Role 0 is SIGNER, 1 is VIEWER and 2 is VERIFIER; any other value, or no matching
        // workflow, gives null.
        return when (workflow?.role) {
            0 -> WorkflowsRole.SIGNER
            1 -> WorkflowsRole.VIEWER
            2 -> WorkflowsRole.VERIFIER
            else -> null
        }
    }

    /**
     * The lookup runs again on every property read, so a national code changed in preferences
     * changes every derived value.
     */
    private fun findMyWorkflowByMyNationalCode(): Workflows? {
        val nationalCode = LocalDataModule.userPreferences.getNationalCode()
        return this.workflows?.find { it.nationalCode == nationalCode }
    }
}
