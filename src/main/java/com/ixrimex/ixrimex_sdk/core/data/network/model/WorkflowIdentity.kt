package com.ixrimex.ixrimex_sdk.core.data.network.model

/**
 * One identity entry of a workflow's fields. The SDK reads none of its values, so Gson skips
 * them.
 */
class WorkflowIdentity
