/*
 * Pairs a digest string with a certificate string; both are non-null.
 */
package com.ixrimex.ixrimex_sdk.core.domain.model

data class Digest(val digest: String, val certificate: String)
