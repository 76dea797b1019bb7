/*
 * Holds shared state for the main flow: enrollment inputs that screens set and read as plain
 * properties, a keyboard-visibility flag exposed as a read-only StateFlow, and a call that stores
 * the gallery choice through the local data module.
 */
package com.ixrimex.ixrimex_sdk.features.main

import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.Date
import com.ixrimex.ixrimex_sdk.core.domain.model.EnrollModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {

    var location: String? = null
    var reason: String? = null
    var participantId: String? = null

    var certificationLevel: Int? = null
    var documentId: String? = null
    var nationalId: String? = null
    /**
     * Other classes can change birthdate only through setBirthdate.
     */
    var birthdate: Date? = null
        private set
    var startDestinationId: StartDestinationId? = null

    /**
     * Starts false, and observers of isKeyboardOpen see changes only through setIsKeyboardOpen.
     */
    private var _isKeyboardOpen = MutableStateFlow(false)
    val isKeyboardOpen: StateFlow<Boolean> = _isKeyboardOpen.asStateFlow()

    var enrollModel: EnrollModel? = null

    var shouldCheckShahkaar = true

    fun setBirthdate(birthdate: Date?) {
        this.birthdate = birthdate
    }

    fun setIsKeyboardOpen(isKeyboardOpen: Boolean) {
        _isKeyboardOpen.update { isKeyboardOpen }
    }

    fun saveUserData(pickFromGallery: Boolean) {
        // The save runs in viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            LocalDataModule.storeUserData.saveUserData(pickFromGallery)
        }
    }
}
