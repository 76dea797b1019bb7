/*
 * Runs a video capture screen: a 3-2-1 countdown before capture, a 10-second countdown while
 * recording, and network calls that fetch a random text, upload the video and look up an
 * identification id. Observers read LiveData fields and one StateFlow, while camera callbacks push
 * events through postValue. The pre-capture countdown's completion sets startCapture and reveals
 * the random text; if no random text has been set, null is posted instead. videoTakenRetry cancels
 * the recording countdown, hides the text and clears the last result so a new attempt can start.
 * Each network call goes through BaseViewModel's networkLoading and observeNetworkState, keyed by
 * a RequestTag.
 */
package com.ixrimex.ixrimex_sdk.features.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrimex.ixrimex_sdk.core.base.presentation.view_model.BaseViewModel
import com.ixrimex.ixrimex_sdk.core.data.di.LocalDataModule
import com.ixrimex.ixrimex_sdk.core.data.di.RepositoryModule
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.model.RandomText
import com.otaliastudios.cameraview.VideoResult
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class VideoViewModel : BaseViewModel() {
    private val _recognizeFace: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val recognizeFace = _recognizeFace.asStateFlow()
    private val _randomText: MutableLiveData<RandomText?> = MutableLiveData()
    val randomText: LiveData<RandomText?> = _randomText
    private val _videoTimer: MutableLiveData<String?> = MutableLiveData()
    val videoTimer: LiveData<String?> = _videoTimer
    private val _timer: MutableLiveData<String?> = MutableLiveData()
    val timer: LiveData<String?> = _timer
    private val _startCapture: MutableLiveData<Boolean?> = MutableLiveData(false)
    val startCapture: LiveData<Boolean?> = _startCapture
    private val _onVideoRecordingStart: MutableLiveData<Boolean?> = MutableLiveData(false)
    val onVideoRecordingStart: LiveData<Boolean?> = _onVideoRecordingStart
    private val _onVideoRecordingEnd: MutableLiveData<Boolean?> = MutableLiveData(false)
    val onVideoRecordingEnd: LiveData<Boolean?> = _onVideoRecordingEnd
    private val _onVideoTaken: MutableLiveData<VideoResult?> = MutableLiveData()
    val onVideoTaken: LiveData<VideoResult?> = _onVideoTaken
    private val _onVideoTakenRetry: MutableLiveData<Boolean?> = MutableLiveData(false)
    val onVideoTakenRetry: LiveData<Boolean?> = _onVideoTakenRetry
    /**
     * Holds the recording countdown so videoTakenRetry can cancel it; each call to
     * startVideoCountDownTimer replaces the reference.
     */
    private var videoTimerJob: Job? = null

    fun recognizeFace() {
        _recognizeFace.value = true
    }

    fun startCountDownTimer() {
        viewModelScope.launch {
            (3 downTo 1).asFlow().onCompletion {
                _startCapture.value = true
                // Reads the current value; a value posted by setRandomText moments earlier may not
                // be applied yet.
                setRandomText(_randomText.value?.copy(isVisible = true))
            }.collect {
                _timer.value = it.toString()
                delay(1000)
            }
        }
    }

    fun startVideoCountDownTimer() {
        val seconds = 10
        videoTimerJob = viewModelScope.launch {
            (seconds downTo 0).asFlow().cancellable().onStart {
                _videoTimer.value = seconds.toString()
            }.collect {
                _videoTimer.value = it.toString()
                delay(1000)
            }
        }
    }

    fun getRandomText() {
        viewModelScope.launch {
            networkLoading(RequestTag.User.GET_RANDOM_TEXT)
            val networkResponse = RepositoryModule.userRepository.getRandomText()
            observeNetworkState(result = networkResponse, RequestTag.User.GET_RANDOM_TEXT)
        }
    }

    fun uploadVideo(randomText: String, videoFile: File) {
        viewModelScope.launch {
            networkLoading(RequestTag.User.UPLOAD_VIDEO_TEXT)
            val networkResponse = RepositoryModule.userRepository.uploadVideo(randomText, videoFile)
            observeNetworkState(result = networkResponse, RequestTag.User.UPLOAD_VIDEO_TEXT)
        }
    }

    fun getIdentificationId(deviceInformation: String) {
        viewModelScope.launch {
            networkLoading(RequestTag.User.CHECK_SHAHKAAR)
            val userRepository = RepositoryModule.userRepository
            // Phone number and national code are read from stored preferences each time this runs,
            // not cached.
            val mobileNumber = LocalDataModule.userPreferences.getPhoneNumber()
            val nationalCode = LocalDataModule.userPreferences.getNationalCode()
            val networkResponse =
                userRepository.getIdentificationId(mobileNumber, nationalCode, deviceInformation)
            observeNetworkState(result = networkResponse, RequestTag.User.CHECK_SHAHKAAR)
        }
    }

    fun videoRecordingStart() {
        _onVideoRecordingStart.postValue(true)
    }

    fun videoRecordingEnd() {
        _onVideoRecordingEnd.postValue(true)
    }

    fun videoTaken(result: VideoResult) {
        _onVideoTaken.postValue(result)
    }

    fun setRandomText(randomText: RandomText?) {
        _randomText.postValue(randomText)
    }

    fun videoTakenRetry() {
        // cancelAndJoin suspends, so it runs in its own coroutine, and the resets below do not
        // wait for the timer to stop.
        viewModelScope.launch {
            videoTimerJob?.cancelAndJoin()
        }
        _videoTimer.postValue(null)
        // Keeps the text but hides it, so the next countdown's completion can show it again
        // through copy(isVisible = true).
        setRandomText(_randomText.value?.copy(isVisible = false))
        _onVideoTakenRetry.postValue(true)
        // Clears the last result so observers do not act on the previous video again.
        _onVideoTaken.postValue(null)
    }
}
