/*
 * Binds the fragment_mine layout to typed fields: four fix-tools views plus ten SettingItemView
 * entries. Both inflate overloads inflate the layout and call bind, which looks up all fourteen
 * children in a fixed order and throws naming the first absent one. Every view bind finds is kept
 * in a field, and the root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.candy.app.view.SettingItemView;
import com.laidian.round.show.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeFixToolsHintIcon;

  @NonNull
  public final RelativeLayout fixToolsLayout;

  @NonNull
  public final RelativeLayout fixToolsHintLayout;

  @NonNull
  public final TextView fixToolsNumText;

  /**
   * The ten setting fields are filled from ids starting with view_, such as view_audio_wallpaper
   * for this one, not from ids matching the field names.
   */
  @NonNull
  public final SettingItemView settingAudioWallpaper;

  @NonNull
  public final SettingItemView settingCallShow;

  @NonNull
  public final SettingItemView settingCleanCache;

  @NonNull
  public final SettingItemView settingCollect;

  @NonNull
  public final SettingItemView settingFaq;

  @NonNull
  public final SettingItemView settingFeedback;

  @NonNull
  public final SettingItemView settingPrivacy;

  @NonNull
  public final SettingItemView settingUnsubscriber;

  @NonNull
  public final SettingItemView settingUpdateVersion;

  @NonNull
  public final SettingItemView settingUserService;

  /**
   * Takes the views in the order bind finds them and stores each one; nothing is checked here, so
   * direct callers must pass non-null views themselves.
   */
  public FragmentMineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeFixToolsHintIcon, @NonNull RelativeLayout fixToolsLayout,
      @NonNull RelativeLayout fixToolsHintLayout, @NonNull TextView fixToolsNumText,
      @NonNull SettingItemView settingAudioWallpaper, @NonNull SettingItemView settingCallShow,
      @NonNull SettingItemView settingCleanCache, @NonNull SettingItemView settingCollect,
      @NonNull SettingItemView settingFaq, @NonNull SettingItemView settingFeedback,
      @NonNull SettingItemView settingPrivacy, @NonNull SettingItemView settingUnsubscriber,
      @NonNull SettingItemView settingUpdateVersion, @NonNull SettingItemView settingUserService) {
    this.rootView = rootView;
    this.closeFixToolsHintIcon = closeFixToolsHintIcon;
    this.fixToolsLayout = fixToolsLayout;
    this.fixToolsHintLayout = fixToolsHintLayout;
    this.fixToolsNumText = fixToolsNumText;
    this.settingAudioWallpaper = settingAudioWallpaper;
    this.settingCallShow = settingCallShow;
    this.settingCleanCache = settingCleanCache;
    this.settingCollect = settingCollect;
    this.settingFaq = settingFaq;
    this.settingFeedback = settingFeedback;
    this.settingPrivacy = settingPrivacy;
    this.settingUnsubscriber = settingUnsubscriber;
    this.settingUpdateVersion = settingUpdateVersion;
    this.settingUserService = settingUserService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes parent serve only for layout params; attaching is done explicitly afterwards,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // In this labeled block, a missing view breaks out with id holding its id, and success returns
    // from inside, so the throw below runs only on failure.
    missingId: {
      id = R.id.iv_close_fix_tools_hint;
      ImageView closeFixToolsHintIcon = rootView.findViewById(id);
      if (closeFixToolsHintIcon == null) {
        break missingId;
      }

      id = R.id.rl_fix_tools;
      RelativeLayout fixToolsLayout = rootView.findViewById(id);
      if (fixToolsLayout == null) {
        break missingId;
      }

      id = R.id.rl_fix_tools_hint;
      RelativeLayout fixToolsHintLayout = rootView.findViewById(id);
      if (fixToolsHintLayout == null) {
        break missingId;
      }

      id = R.id.tv_fix_tools_num;
      TextView fixToolsNumText = rootView.findViewById(id);
      if (fixToolsNumText == null) {
        break missingId;
      }

      id = R.id.view_audio_wallpaper;
      // findViewById casts to the declared type, so a view with this id that is not a
      // SettingItemView makes this line throw ClassCastException rather than break out.
      SettingItemView settingAudioWallpaper = rootView.findViewById(id);
      if (settingAudioWallpaper == null) {
        break missingId;
      }

      id = R.id.view_call_show;
      SettingItemView settingCallShow = rootView.findViewById(id);
      if (settingCallShow == null) {
        break missingId;
      }

      id = R.id.view_clean_cache;
      SettingItemView settingCleanCache = rootView.findViewById(id);
      if (settingCleanCache == null) {
        break missingId;
      }

      id = R.id.view_collect;
      SettingItemView settingCollect = rootView.findViewById(id);
      if (settingCollect == null) {
        break missingId;
      }

      id = R.id.view_faq;
      SettingItemView settingFaq = rootView.findViewById(id);
      if (settingFaq == null) {
        break missingId;
      }

      id = R.id.view_feedback;
      SettingItemView settingFeedback = rootView.findViewById(id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.view_privacy;
      SettingItemView settingPrivacy = rootView.findViewById(id);
      if (settingPrivacy == null) {
        break missingId;
      }

      id = R.id.view_unsubscriber;
      SettingItemView settingUnsubscriber = rootView.findViewById(id);
      if (settingUnsubscriber == null) {
        break missingId;
      }

      id = R.id.view_update_version;
      SettingItemView settingUpdateVersion = rootView.findViewById(id);
      if (settingUpdateVersion == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor call below means all fourteen views were
      // found.
      id = R.id.view_user_service;
      SettingItemView settingUserService = rootView.findViewById(id);
      if (settingUserService == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's top view is a LinearLayout.
      return new FragmentMineBinding((LinearLayout) rootView, closeFixToolsHintIcon,
          fixToolsLayout, fixToolsHintLayout, fixToolsNumText, settingAudioWallpaper,
          settingCallShow, settingCleanCache, settingCollect, settingFaq, settingFeedback,
          settingPrivacy, settingUnsubscriber, settingUpdateVersion, settingUserService);
    }
    // For example, a layout lacking view_faq fails here with id set to R.id.view_faq, after the
    // eight lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
