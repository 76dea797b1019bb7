/*
 * Runs a face video capture screen: once face recognition is revealed, it asks for camera and
 * microphone access, opens the camera and fetches a random text, then records a clip when the view
 * model signals that the countdown is finished. CameraView callbacks go to the view model, and its
 * LiveData events switch the layout between camera preview, recording and playback of the recorded
 * file in an ExoPlayer. The user can replay, retry or upload the clip together with the random
 * text. After a successful upload, the main view model's start destination decides whether the
 * screen navigates on, returns an ok result or signs a PDF. The player exists only between init
 * and onDestroyView, and the isPlayingVideo and isReplayVideo flags, shared by the icon click
 * handler and the playback callback, choose the icon.
 */
package com.ixrimex.ixrimex_sdk.features.video

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.ixrimex.ixrimex_sdk.R
import com.ixrimex.ixrimex_sdk.core.base.presentation.fragment.BaseFragment
import com.ixrimex.ixrimex_sdk.core.common.extension.getResultFromNavigation
import com.ixrimex.ixrimex_sdk.core.common.extension.getScreenSizeInches
import com.ixrimex.ixrimex_sdk.core.common.extension.implementSpringAnimationTrait
import com.ixrimex.ixrimex_sdk.core.configuration.sign.SignPDFForIxrimex
import com.ixrimex.ixrimex_sdk.core.data.network.model.RequestTag
import com.ixrimex.ixrimex_sdk.core.domain.enums.ButtonBackgroundType
import com.ixrimex.ixrimex_sdk.core.domain.enums.ScreenNavigation
import com.ixrimex.ixrimex_sdk.core.domain.enums.StartDestinationId
import com.ixrimex.ixrimex_sdk.core.domain.model.RandomText
import com.ixrimex.ixrimex_sdk.core.util.DeviceUtil
import com.ixrimex.ixrimex_sdk.core.util.Logger
import com.ixrimex.ixrimex_sdk.databinding.FragmentVideoBinding
import com.ixrimex.ixrimex_sdk.features.main.MainViewModel
import com.ixrimex.ixrimex_sdk.features.video.dialog.PermissionDialog
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Mode
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The fragment is its own Player.Listener so that onPlaybackStateChanged can update the media
 * icon, and setupPlayer registers it with the player.
 */
class VideoFragment : BaseFragment<FragmentVideoBinding, VideoViewModel>(
    R.layout.fragment_video, FragmentVideoBinding::bind, VideoViewModel::class
), Player.Listener {

    /**
     * This is scoped to the host activity and supplies startDestinationId and the PDF signing
     * parameters that decide what follows a successful upload.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * The player is created by setupPlayer through init and is released and nulled in
     * onDestroyView. Every use is a safe call, so it does nothing before init or after the view is
     * gone.
     */
    private var player: ExoPlayer? = null
    /**
     * Only the media icon click flips this flag, and a retry resets it. onPlaybackStateChanged
     * reads it to choose between the pause icon and the play icon.
     */
    private var isPlayingVideo = false
    /**
     * This is true while the player is in STATE_ENDED, and then the next icon click restarts the
     * clip instead of toggling play and pause.
     */
    private var isReplayVideo = false

    /**
     * The launcher is registered when the fragment is constructed, as the Activity Result API
     * requires registration before the fragment starts. The result map holds one grant flag per
     * requested permission.
     */
    private val requestPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (!permissions.containsValue(false)) {
                openCamera()
            } else {
                navigate(VideoFragmentDirections.actionVideoFragmentToPermissionDialog())
            }
        }

    /**
     * This wires the fixed parts of the screen, and the observers in initObservers drive the
     * visibility that depends on state.
     */
    override fun onViewCreated() {
        Logger.l("Screen inches -> ${getScreenSizeInches()}")

        binding.apply {
            title.isVisible = true
            title.setSubtitle(getString(R.string.ixrimex_sdk_video_subtitle))
            // The stepper is hidden in both sign flows, SIGN_TEXT and SIGN_PDF.
            progressStepper.isGone = isSignMethod()

            mediaPlayerIcon.implementSpringAnimationTrait()
            mediaPlayerIcon.setOnClickListener {
                // After playback has ended, a click replays from the start and leaves
                // isPlayingVideo as it is. Otherwise the click toggles play or pause and flips the
                // flag with it.
                if (isReplayVideo) replayVideo() else {
                    if (isPlayingVideo) pauseVideo() else playVideo()
                    isPlayingVideo = !isPlayingVideo
                }
            }

            recognizeFace.setOnButtonClickListener { recognizeFace() }

            capture.setOnButtonClickListener { captureVideo() }

            stopCapture.setButtonBackground(ButtonBackgroundType.SOLID_ORANGE)
            // Stopping ends the recording early, and CameraView then reports the clip through the
            // listener's onVideoTaken.
            stopCapture.setOnButtonClickListener { cameraView.stopVideo() }

            twinButton.setOnPrimaryButtonClickListener { uploadVideoFile() }

            // Retry goes through the view model so that the onVideoTakenRetry observer resets the
            // layout.
            twinButton.setOnStrokeButtonClickListener { viewModel.videoTakenRetry() }
        }
    }

    override fun initObservers() {
        // A true answer from the permission dialog under its key requests the permissions again,
        // which opens the camera if they are granted.
        getResultFromNavigation<Boolean>(PermissionDialog.REQUEST_PERMISSIONS_AGAIN_KEY)?.observe(viewLifecycleOwner) {
            if (it) checkPermissions()
        }

        // One network state stream serves both the random text request and the upload, and
        // requestTag tells them apart.
        viewModel.networkViewState.observe(viewLifecycleOwner) { viewState ->
            if (viewState.requestTag == RequestTag.User.GET_RANDOM_TEXT) {
                if (viewState.showProgress) binding.capture.showLoading()
                else binding.capture.hideLoading()

                // A null or empty text stores nothing and starts no countdown, so capture stays
                // idle until the next press.
                if (viewState.showSuccess) {
                    val randomText = viewState.data as String?
                    if (randomText?.isNotEmpty() == true) {
                        viewModel.setRandomText(RandomText(randomText, false))
                        viewModel.startCountDownTimer()
                    }
                }
            }

            if (viewState.requestTag == RequestTag.User.UPLOAD_VIDEO_TEXT) {
                when {
                    viewState.showProgress -> binding.twinButton.showLoading()
                    viewState.showSuccess -> {
                        // Only a true result moves on. Otherwise, and for StartDestinationId values
                        // other than the three listed, the loading is hidden for another try.
                        if (viewState.data == true) {
                            when (mainViewModel.startDestinationId) {
                                StartDestinationId.ENROLL -> navigateToUserInformation()
                                StartDestinationId.SIGN_TEXT -> setResultOk()
                                StartDestinationId.SIGN_PDF -> signPDF()
                                else -> binding.twinButton.hideLoading()
                            }
                        } else binding.twinButton.hideLoading()
                    }

                    viewState.showError -> binding.twinButton.hideLoading()
                }
            }
        }

        // A null or empty value hides the recording timer label.
        viewModel.videoTimer.observe(viewLifecycleOwner) {
            binding.videoTimer.isVisible = !it.isNullOrEmpty()
            binding.videoTimer.text = it
        }

        // Each countdown tick shows the timer and hides the capture button. The stop button stays
        // disabled so that nothing can be stopped before recording begins.
        viewModel.timer.observe(viewLifecycleOwner) {
            binding.apply {
                timer.isVisible = true
                timer.text = it
                capture.isInvisible = true
                stopCapture.disableButton()
            }
        }

        // A true value records into a fixed file in the app's files directory, with a duration
        // limit of 10000 ms, which is 10 seconds.
        viewModel.startCapture.observe(viewLifecycleOwner) { isTimerFinished ->
            if (isTimerFinished == true) {
                binding.timer.isVisible = false

                binding.cameraView.takeVideo(
                    File(
                        requireContext().filesDir, "e_face_capture.mp4"
                    ), 10000
                )
            } else {
                binding.timer.isVisible = true
            }
        }

        // A null or hidden text falls back to the helper string.
        viewModel.randomText.observe(viewLifecycleOwner) { randomText ->
            if (randomText != null && randomText.isVisible) binding.randomText.text = randomText.text
            else {
                binding.randomText.text =
                    getString(R.string.ixrimex_sdk_video_text_helper)
            }
        }

        // When the camera reports that recording has started, the stop button becomes the only
        // action. stopVideo(false) rewinds any earlier playback and leaves playWhenReady false.
        viewModel.onVideoRecordingStart.observe(viewLifecycleOwner) { isVideoRecordingStart ->
            if (isVideoRecordingStart == true) {
                binding.apply {
                    title.setSubtitleIsVisible(false)
                    title.setSubtitle(getString(R.string.ixrimex_sdk_video_record_description))
                    twinButton.isInvisible = true

                    capture.isInvisible = true
                    stopCapture.isVisible = true
                    stopCapture.enableButton()

                    stopVideo(false)
                    playerView.isVisible = false
                    videoViewContainer.isVisible = false
                    cameraContainer.isVisible = true

                    // The recording timer starts here, when the camera actually records, not when
                    // capture is pressed.
                    viewModel.startVideoCountDownTimer()

                    scrollView.setScrollingEnabled(true)
                }
            }
        }

        viewModel.onVideoRecordingEnd.observe(viewLifecycleOwner) { isVideoRecordingEnd ->
            if (isVideoRecordingEnd == true) {
                binding.apply {
                    stopCapture.isInvisible = true
                    capture.isInvisible = true
                }
            }
        }

        // A result carrying a file switches to the playback layout and queues the file. Playback
        // waits for an icon click because playWhenReady was left false when recording started.
        viewModel.onVideoTaken.observe(viewLifecycleOwner) {
            it?.file?.let { file ->
                binding.apply {
                    twinButton.isVisible = true
                    capture.isInvisible = true
                    stopCapture.isInvisible = true
                    playerView.isVisible = true
                    videoViewContainer.isVisible = true
                    cameraContainer.isVisible = false
                    videoTimer.isVisible = false

                    scrollView.setScrollingEnabled(false)
                }
                val uri = Uri.fromFile(file)
                val mediaItem = MediaItem.fromUri(uri)
                // addMediaItem appends to the playlist, and the retry observer clears it so that a
                // new take does not play after the old one.
                player?.addMediaItem(mediaItem)
                player?.prepare()
            }
        }

        // This restores the camera layout, clears the player's items and resets both playback
        // flags, so the next icon click starts a plain play.
        viewModel.onVideoTakenRetry.observe(viewLifecycleOwner) { isVideoTakenRetry ->
            if (isVideoTakenRetry == true) {
                binding.apply {
                    title.setSubtitleIsVisible(true)
                    title.setSubtitle(getString(R.string.ixrimex_sdk_video_record_description))
                    stopVideo(false)
                    twinButton.isInvisible = true
                    capture.isVisible = true
                    stopCapture.isInvisible = true
                    mediaPlayerIcon.setImageResource(R.drawable.ic_round_play_circle_filled_24)

                    isReplayVideo = false
                    isPlayingVideo = false

                    playerView.player?.clearMediaItems()
                    playerView.isVisible = false
                    videoViewContainer.isVisible = false
                    cameraContainer.isVisible = true
                    videoTimer.isVisible = false

                    scrollView.setScrollingEnabled(true)
                }
            }
        }

        // The collection runs in the view lifecycle's scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.recognizeFace.collectLatest { revealFaceInitUI ->
                if (revealFaceInitUI) {
                    binding.recognizeFace.isVisible = false
                    binding.recognizeFaceContainer.isVisible = false
                    binding.randomTextContainer.isVisible = true
                    binding.capture.isVisible = true
                    init()
                } else {
                    binding.videoViewContainer.isVisible = false
                    binding.cameraContainer.isVisible = false
                    binding.randomTextContainer.isVisible = false
                }
            }
        }
    }

    private fun recognizeFace() {
        viewModel.recognizeFace()
    }

    /**
     * In sign flows the identification id is requested first, using the encoded device
     * information. The camera gets its lifecycle owner and listener before checkPermissions may
     * open it, so that recording callbacks reach the view model. videoTakenRetry then puts the
     * layout into the camera state, and setupPlayer creates the player that the onVideoTaken
     * observer feeds.
     */
    internal fun init() {
        if (isSignMethod()) {
            viewModel.getIdentificationId(DeviceUtil(requireContext()).getDeviceInformationEncoded())
        }

        binding.cameraView.setLifecycleOwner(viewLifecycleOwner)
        binding.cameraView.addCameraListener(Listener())

        checkPermissions()

        viewModel.videoTakenRetry()

        setupPlayer()
    }

    /**
     * This returns true only for SIGN_TEXT and SIGN_PDF, so ENROLL and every other value give
     * false.
     */
    private fun isSignMethod(): Boolean {
        val startDestinationId = mainViewModel.startDestinationId
        return startDestinationId == StartDestinationId.SIGN_TEXT
                || startDestinationId == StartDestinationId.SIGN_PDF
    }

    /**
     * When the navigation util asks for CSR generation, the screen moves on to FACE_RECOGNITION.
     * Otherwise it finishes with an ok result.
     */
    private fun navigateToUserInformation() {
        if (navigationUtil.isShouldGenerateCSR) navigate(ScreenNavigation.FACE_RECOGNITION)
        else setResultOk()
    }

    /**
     * The built-in controls are hidden and disabled because mediaPlayerIcon drives playback.
     */
    private fun setupPlayer() {
        player = ExoPlayer.Builder(requireContext()).build()
        binding.playerView.apply {
            this.player = this@VideoFragment.player
            hideController()
            setUseController(false)
        }
        player?.addListener(this)
    }

    /**
     * Nothing happens unless both the random text and the recorded file exist. The outcome returns
     * through networkViewState under UPLOAD_VIDEO_TEXT.
     */
    private fun uploadVideoFile() {
        val randomText = viewModel.randomText.value?.text
        val file = viewModel.onVideoTaken.value?.file

        if (randomText != null && file != null) viewModel.uploadVideo(randomText, file)
    }

    /**
     * The signing call is made only if all five values are non-null. On success it sets an ok
     * result. On error it copies the error type's failure with the message as its description and
     * cancels with it, and no result is set if the error type or its failure is null. The progress
     * callback shows or hides the loading state on the twin button.
     */
    private fun signPDF() {
        val documentId = mainViewModel.documentId
        val participantId = mainViewModel.participantId
        val certificationLevel = mainViewModel.certificationLevel
        val reason = mainViewModel.reason
        val location = mainViewModel.location

        if (documentId != null && participantId != null && certificationLevel != null && reason != null && location != null) {
            SignPDFForIxrimex.getDigestAndSign(requireActivity(),
                documentId,
                participantId,
                certificationLevel,
                reason,
                location,
                { setResultOk() },
                { errorType, message ->
                    errorType?.failure?.copy(description = message)?.let { setResultCancel(it) }
                },
                { isInProgress ->
                    if (isInProgress) binding.twinButton.showLoading()
                    else binding.twinButton.hideLoading()
                })
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the camera opens directly. On newer
     * versions both permissions are requested together and the launcher callback decides what
     * happens next.
     */
    private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissionsLauncher.launch(
                arrayOf(
                    CAMERA_PERMISSION, RECORD_AUDIO_PERMISSION
                )
            )
        } else openCamera()
    }

    /**
     * The guard stops a repeated grant or a retry from reopening a camera that is already open.
     */
    private fun openCamera() {
        if (!binding.cameraView.isOpened) binding.cameraView.open()
    }

    /**
     * This resets the layout first and then only requests the random text, while the recording
     * itself starts later when startCapture emits true. It returns quietly in picture mode or
     * while a capture is already running.
     */
    private fun captureVideo() {
        viewModel.videoTakenRetry()

        if (isPermissionGranted(CAMERA_PERMISSION) && isPermissionGranted(RECORD_AUDIO_PERMISSION)) {
            if (binding.cameraView.mode == Mode.PICTURE) return
            if (binding.cameraView.isTakingPicture || binding.cameraView.isTakingVideo) return

            viewModel.getRandomText()
        } else checkPermissions()
    }

    private fun shareFile(selectedFile: File) {
        try {
            val uri = FileProvider.getUriForFile(
                requireContext(), "com.ixrimex.sdk.fileProvider", selectedFile
            )

            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("*/*")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(shareIntent, "Share..."))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), e.message, Toast.LENGTH_LONG).show()
        }
    }

    private fun isPermissionGranted(permission: String): Boolean =
        ActivityCompat.checkSelfPermission(
            requireContext(), permission
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * This runs on every player state change. STATE_ENDED sets replay mode and shows the play
     * icon, and any other state clears replay mode. For example, when a replay buffers and becomes
     * ready with isPlayingVideo true, the icon switches back to pause.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)

        isReplayVideo = playbackState == Player.STATE_ENDED

        binding.mediaPlayerIcon.setImageResource(
            if (isReplayVideo) R.drawable.ic_round_play_circle_filled_24
            else if (isPlayingVideo) R.drawable.ic_round_pause_circle_filled_24
            else R.drawable.ic_round_play_circle_filled_24
        )
    }

    /**
     * The guard skips the call when the player is null or already playing, and the icon changes
     * only when play is actually called.
     */
    private fun playVideo() {
        if (player?.isPlaying == false) {
            player?.play()
            binding.mediaPlayerIcon.setImageResource(R.drawable.ic_round_pause_circle_filled_24)
        }
    }

    private fun pauseVideo() {
        if (player?.isPlaying == true) {
            player?.pause()
            binding.mediaPlayerIcon.setImageResource(R.drawable.ic_round_play_circle_filled_24)
        }
    }

    /**
     * This rewinds to position 0, then true resumes playback once the player is ready and false
     * keeps it paused.
     */
    private fun stopVideo(playWhenReady: Boolean) {
        player?.seekTo(0)
        player?.playWhenReady = playWhenReady
    }

    /**
     * The play icon is shown while playback restarts, and onPlaybackStateChanged replaces it by
     * the value of isPlayingVideo.
     */
    private fun replayVideo() {
        isReplayVideo = false

        binding.mediaPlayerIcon.setImageResource(R.drawable.ic_round_play_circle_filled_24)
        stopVideo(true)
    }

    /**
     * The player is released before super so that it never outlives the view it renders into, and
     * nulling it turns later safe calls into no-ops.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        private const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        private const val RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO
    }

    /**
     * This forwards CameraView callbacks to the view model, whose LiveData events drive the
     * observers in initObservers, and init adds it to the camera.
     */
    private inner class Listener : CameraListener() {

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            viewModel.videoTaken(result)
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            viewModel.videoRecordingStart()
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            viewModel.videoRecordingEnd()
        }
    }
}
