/*
 * Names two modal kinds; the constants carry no data beyond their names.
 */
package com.ixrimex.ixrimex_sdk.core.domain.enums

enum class ModalType {
    INSTALL_DASTINE_APP, OPEN_DASTINE_APP
}
