/*
 * Wraps the fragment_video layout so its camera, player, timer, button, text and container views
 * are reached through typed final fields rather than repeated id lookups. Both inflate overloads
 * end in bind, which checks eighteen ids in a fixed order, stops at the first one not found and
 * throws a NullPointerException naming it. When all are found, bind casts the root to LinearLayout
 * and hands every view to the private constructor. getRoot then exposes that root for the caller
 * to place or display.
 */
package com.ixrimex.ixrimex_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrimex.ixrimex_sdk.R;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.LockableNestedScrollView;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.ProgressStepper;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.ProgressButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.button.TwinButton;
import com.ixrimex.ixrimex_sdk.core.common.custom_ui.text.TitleRow;
import com.google.android.exoplayer2.ui.PlayerView;
import com.otaliastudios.cameraview.CameraView;

/**
 * Instances are made only by bind through the private constructor, and no field is reassigned
 * afterwards.
 */
public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The NonNull annotations on these public fields hold because bind throws before construction
   * whenever a lookup returns null.
   */
  @NonNull
  public final RelativeLayout cameraContainer;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ProgressButton capture;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final AppCompatImageView mediaPlayerIcon;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressStepper progressStepper;

  @NonNull
  public final TextView randomText;

  @NonNull
  public final RelativeLayout randomTextContainer;

  @NonNull
  public final ProgressButton recognizeFace;

  @NonNull
  public final FrameLayout recognizeFaceContainer;

  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final ProgressButton stopCapture;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TitleRow title;

  @NonNull
  public final TwinButton twinButton;

  @NonNull
  public final TextView videoTimer;

  @NonNull
  public final RelativeLayout videoViewContainer;

  /**
   * Does no lookups or checks of its own; it just stores views that bind has already found.
   */
  private FragmentVideoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cameraContainer, @NonNull CameraView cameraView,
      @NonNull ProgressButton capture, @NonNull FrameLayout footer,
      @NonNull AppCompatImageView mediaPlayerIcon, @NonNull PlayerView playerView,
      @NonNull ProgressStepper progressStepper, @NonNull TextView randomText,
      @NonNull RelativeLayout randomTextContainer, @NonNull ProgressButton recognizeFace,
      @NonNull FrameLayout recognizeFaceContainer, @NonNull LockableNestedScrollView scrollView,
      @NonNull ProgressButton stopCapture, @NonNull TextView timer, @NonNull TitleRow title,
      @NonNull TwinButton twinButton, @NonNull TextView videoTimer,
      @NonNull RelativeLayout videoViewContainer) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.cameraView = cameraView;
    this.capture = capture;
    this.footer = footer;
    this.mediaPlayerIcon = mediaPlayerIcon;
    this.playerView = playerView;
    this.progressStepper = progressStepper;
    this.randomText = randomText;
    this.randomTextContainer = randomTextContainer;
    this.recognizeFace = recognizeFace;
    this.recognizeFaceContainer = recognizeFaceContainer;
    this.scrollView = scrollView;
    this.stopCapture = stopCapture;
    this.timer = timer;
    this.title = title;
    this.twinButton = twinButton;
    this.videoTimer = videoTimer;
    this.videoViewContainer = videoViewContainer;
  }

  /**
   * Returns LinearLayout instead of View, matching the cast bind applied to the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and its layout_ attributes are not
   * turned into LayoutParams.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only so the root gets LayoutParams suited to it; attaching is
   * done by hand below, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking any required id fails here, so both inflate overloads raise the same
    // exception as bind.
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so the exception can name the missing view.
    int id;
    // Every lookup sets id before searching and any miss breaks out of this block, so at the throw
    // id names the view not found; for example, if footer is absent, camera_container, camera_view
    // and capture pass, id is R.id.footer, and the later ids are never tried.
    missingId: {
      id = R.id.camera_container;
      // findChildViewById searches below rootView and returns null when nothing has this id; a
      // view of another class under it would raise ClassCastException at this assignment.
      RelativeLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.capture;
      ProgressButton capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.media_player_icon;
      AppCompatImageView mediaPlayerIcon = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayerIcon == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_stepper;
      ProgressStepper progressStepper = ViewBindings.findChildViewById(rootView, id);
      if (progressStepper == null) {
        break missingId;
      }

      id = R.id.random_text;
      TextView randomText = ViewBindings.findChildViewById(rootView, id);
      if (randomText == null) {
        break missingId;
      }

      id = R.id.random_text_container;
      RelativeLayout randomTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (randomTextContainer == null) {
        break missingId;
      }

      id = R.id.recognize_face;
      ProgressButton recognizeFace = ViewBindings.findChildViewById(rootView, id);
      if (recognizeFace == null) {
        break missingId;
      }

      id = R.id.recognize_face_container;
      FrameLayout recognizeFaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (recognizeFaceContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      LockableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stop_capture;
      ProgressButton stopCapture = ViewBindings.findChildViewById(rootView, id);
      if (stopCapture == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TitleRow title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twin_button;
      TwinButton twinButton = ViewBindings.findChildViewById(rootView, id);
      if (twinButton == null) {
        break missingId;
      }

      id = R.id.video_timer;
      TextView videoTimer = ViewBindings.findChildViewById(rootView, id);
      if (videoTimer == null) {
        break missingId;
      }

      id = R.id.video_view_container;
      RelativeLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // layout's root element is not a LinearLayout.
      return new FragmentVideoBinding((LinearLayout) rootView, cameraContainer, cameraView, capture,
          footer, mediaPlayerIcon, playerView, progressStepper, randomText, randomTextContainer,
          recognizeFace, recognizeFaceContainer, scrollView, stopCapture, timer, title, twinButton,
          videoTimer, videoViewContainer);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/entry, for example ending in id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, not returning null, is what lets bind and both inflate overloads be marked
    // NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
