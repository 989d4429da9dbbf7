/*
 * Binds the fragment_mine_c3 layout to typed fields: a fix text, eight LinearLayoutCompat
 * containers, two toggle images and a cache-size text. Both inflate overloads inflate the layout
 * and call bind, which looks up sixteen children in a fixed order and throws naming the first
 * absent one. Four of them, imageView2, iv_fix, statusBarView and textView, are only checked and
 * passed to the constructor, not kept in fields. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.candy.app.view.StatusBarView;
import com.laidian.round.show.R;

public final class FragmentMineC3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fixText;

  @NonNull
  public final LinearLayoutCompat audioWallpaperLayout;

  @NonNull
  public final ImageView audioWallpaperToggle;

  /**
   * Uses the id view_call_show, which fragment_mine binds as a SettingItemView. R ids are app-wide
   * constants, but each lookup searches only this layout's tree, so the types need not match
   * across layouts.
   */
  @NonNull
  public final LinearLayoutCompat callShowLayout;

  /**
   * Filled from the view with id view_call_show_taggle, while the audio-wallpaper toggle comes
   * from view_audio_wallpaper_toggle.
   */
  @NonNull
  public final ImageView callShowToggle;

  @NonNull
  public final LinearLayoutCompat cleanCacheLayout;

  @NonNull
  public final TextView cleanCacheSizeText;

  @NonNull
  public final LinearLayoutCompat collectLayout;

  @NonNull
  public final LinearLayoutCompat feedbackLayout;

  @NonNull
  public final LinearLayoutCompat privacyLayout;

  @NonNull
  public final LinearLayoutCompat unsubscriberLayout;

  @NonNull
  public final LinearLayoutCompat userServiceLayout;

  /**
   * Only the parameters from fixText onward are stored; the first four view parameters exist so
   * bind can hand over every view it confirmed.
   */
  public FragmentMineC3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView2,
      @NonNull ImageView ivFix, @NonNull StatusBarView statusBarView, @NonNull TextView textView,
      @NonNull TextView fixText, @NonNull LinearLayoutCompat audioWallpaperLayout,
      @NonNull ImageView audioWallpaperToggle, @NonNull LinearLayoutCompat callShowLayout,
      @NonNull ImageView callShowToggle, @NonNull LinearLayoutCompat cleanCacheLayout,
      @NonNull TextView cleanCacheSizeText, @NonNull LinearLayoutCompat collectLayout,
      @NonNull LinearLayoutCompat feedbackLayout, @NonNull LinearLayoutCompat privacyLayout,
      @NonNull LinearLayoutCompat unsubscriberLayout,
      @NonNull LinearLayoutCompat userServiceLayout) {
    this.rootView = rootView;
    this.fixText = fixText;
    this.audioWallpaperLayout = audioWallpaperLayout;
    this.audioWallpaperToggle = audioWallpaperToggle;
    this.callShowLayout = callShowLayout;
    this.callShowToggle = callShowToggle;
    this.cleanCacheLayout = cleanCacheLayout;
    this.cleanCacheSizeText = cleanCacheSizeText;
    this.collectLayout = collectLayout;
    this.feedbackLayout = feedbackLayout;
    this.privacyLayout = privacyLayout;
    this.unsubscriberLayout = unsubscriberLayout;
    this.userServiceLayout = userServiceLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineC3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineC3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent supplying layout params; a true attachToParent
    // then adds the root here and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_c3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineC3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves id set to the id of the view not found; when all sixteen lookups succeed, the
    // return inside the block skips the throw.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_fix;
      ImageView ivFix = rootView.findViewById(id);
      if (ivFix == null) {
        break missingId;
      }

      // Typed as StatusBarView, so the view with this id must be that class or a subclass, or
      // ClassCastException is thrown instead of the missing-view exception.
      id = R.id.statusBarView;
      StatusBarView statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_fix;
      TextView fixText = rootView.findViewById(id);
      if (fixText == null) {
        break missingId;
      }

      id = R.id.view_audio_wallpaper;
      LinearLayoutCompat audioWallpaperLayout = rootView.findViewById(id);
      if (audioWallpaperLayout == null) {
        break missingId;
      }

      id = R.id.view_audio_wallpaper_toggle;
      ImageView audioWallpaperToggle = rootView.findViewById(id);
      if (audioWallpaperToggle == null) {
        break missingId;
      }

      id = R.id.view_call_show;
      LinearLayoutCompat callShowLayout = rootView.findViewById(id);
      if (callShowLayout == null) {
        break missingId;
      }

      id = R.id.view_call_show_taggle;
      ImageView callShowToggle = rootView.findViewById(id);
      if (callShowToggle == null) {
        break missingId;
      }

      id = R.id.view_clean_cache;
      LinearLayoutCompat cleanCacheLayout = rootView.findViewById(id);
      if (cleanCacheLayout == null) {
        break missingId;
      }

      // Checked separately from the clean-cache container above, so a layout that has the
      // container but lacks view_clean_cache_size still fails, with id set to
      // R.id.view_clean_cache_size.
      id = R.id.view_clean_cache_size;
      TextView cleanCacheSizeText = rootView.findViewById(id);
      if (cleanCacheSizeText == null) {
        break missingId;
      }

      id = R.id.view_collect;
      LinearLayoutCompat collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      LinearLayoutCompat feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.view_privacy;
      LinearLayoutCompat privacyLayout = rootView.findViewById(id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.view_unsubscriber;
      LinearLayoutCompat unsubscriberLayout = rootView.findViewById(id);
      if (unsubscriberLayout == null) {
        break missingId;
      }

      id = R.id.view_user_service;
      LinearLayoutCompat userServiceLayout = rootView.findViewById(id);
      if (userServiceLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new FragmentMineC3Binding((ConstraintLayout) rootView, imageView2, ivFix,
          statusBarView, textView, fixText, audioWallpaperLayout, audioWallpaperToggle,
          callShowLayout, callShowToggle, cleanCacheLayout, cleanCacheSizeText, collectLayout,
          feedbackLayout, privacyLayout, unsubscriberLayout, userServiceLayout);
    }
    // getResourceName converts the saved integer id into its resource name, so the message shows
    // which id is missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
