/*
 * Exception with a fixed message, signalling that initialize got invalid input parameters.
 */
package com.ixrimex.ixrimex_sdk.core.exception

class InitializeMethodValidationException : Exception(
    "You have not passed the input parameters of the initialize method correctly."
)
