/*
 * Workflow roles with integer codes, starting at 0 for SIGNER.
 */
package com.ixrimex.ixrimex_sdk.core.data.enums

enum class WorkflowsRole(val value: Int) {
    SIGNER(0),
    VIEWER(1),
    VERIFIER(2)
}
