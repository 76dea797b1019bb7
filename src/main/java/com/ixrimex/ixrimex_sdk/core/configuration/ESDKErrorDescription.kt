/*
 * Holds the Persian message texts that go with the codes in ESDKErrorCode, plus success messages
 * for enrol, revoke and sign. Most names are the matching code names with D in place of C. Some
 * codes, such as 409, 410 and 411, have no text of their own. There is a single RESULT_CANCELED
 * text with no ENROLL or SIGN_PDF prefix.
 */
package com.ixrimex.ixrimex_sdk.core.configuration

object ESDKErrorDescription {
    const val E_SDK_D_NOT_CALL_INITIALIZATION = "ولیدیشن فیلد ها مشکل دارد"

    const val E_SDK_D_EMPTY_NATIONAL_CODE = "کد ملی معتبر نمی\u200cباشد"
    const val E_SDK_D_EMPTY_PHONE_NUMBER = "شماره موبایل معتبر نمی\u200cباشد"
    const val E_SDK_D_INITIALIZE_GET_TOKEN_FAILURE = "در دریافت توکن دسترسی مشکلی بوجود آمده است"
    const val E_SDK_D_PRIVATE_KEY_NOT_FOUND = "جفت کلید یافت نشد"
    const val E_SDK_D_ENROLL_METHOD_SUCCESS = "گواهی صادر شد"
    const val E_SDK_D_REVOKE_USER_CERTIFICATE_METHOD_SUCCESS = "گواهی باطل شد"
    const val E_SDK_D_SIGN_METHOD_SUCCESS = "سند امضا شد"

    const val E_SDK_D_DOCUMENT_REJECTED_ERROR = "سند به دلیل ریجکت شدن قابلیت امضا ندارد"
    const val E_SDK_D_DOCUMENT_SIGNED_ERROR = "سند به دلیل ساین شدن قابلیت امضا ندارد"

    const val E_SDK_D_SIGN_PDF_BIOMETRIC_FAILED = "بیومتریک انجام نشد"

    const val E_SDK_D_BIOMETRIC_NOT_SET =
        "برای امضای دیجیتال نیاز به بیومتریک خواهید داشت."

    const val E_SDK_D_SIGN_PDF_EMPTY_DOCUMENT_ID = "document id معتبر نمی\u200cباشد"
    const val E_SDK_D_SIGN_PDF_EMPTY_PARTICIPANT_ID = "participant id معتبر نمی\u200cباشد"
    const val E_SDK_D_SIGN_PDF_EMPTY_REASON = "reason معتبر نمی\u200cباشد"
    const val E_SDK_D_SIGN_PDF_EMPTY_LOCATION = "location معتبر نمی\u200cباشد"
    const val E_SDK_D_SIGN_PDF_EMPTY_CERTIFICATE = "گواهی یافت نشد"

    const val E_SDK_D_RESULT_CANCELED = "عملیات لغو شده است"

    const val E_SDK_D_API_ERROR = "در ارتباط با سرور مشکلی بوجود آمده است"
    const val E_SDK_D_API_NO_CONTENT_RESPONSE = "ریسپانس یافت نشد"
}
