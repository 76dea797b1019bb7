/*
 * Workflow states with integer codes 1 to 6, from Unseen to Signed.
 */
package com.ixrimex.ixrimex_sdk.core.data.enums

enum class WorkflowsState(val value: Int) {
    Unseen(1),
    Seen(2),
    Filled(3),
    Approved(4),
    Rejected(5),
    Signed(6)
}
