package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.candy.app.view.media.dk.TikTokView;
import com.laidian.round.show.R;

/** Handles for R.layout.item_video, one feed page; flControls holds the controls hidden on ad items. */
public final class ItemVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flControls;

  @NonNull
  public final ImageView ivItemAccept;

  @NonNull
  public final ImageView ivItemBack;

  @NonNull
  public final ImageView ivItemRefuse;

  @NonNull
  public final ImageView ivItemVoice;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final LinearLayout llPraise;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TikTokView tiktokView;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvItemSetRingTone;

  @NonNull
  public final TextView tvItemSetVideo;

  @NonNull
  public final TextView tvItemSetVideo2;

  @NonNull
  public final TextView tvItemSetWall;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvSetCallShow;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatched;

  public ItemVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flControls,
      @NonNull ImageView ivItemAccept, @NonNull ImageView ivItemBack,
      @NonNull ImageView ivItemRefuse, @NonNull ImageView ivItemVoice,
      @NonNull ImageView ivPraise, @NonNull LinearLayout llPraise,
      @NonNull FrameLayout playerContainer, @NonNull TikTokView tiktokView,
      @NonNull TextView tvAd, @NonNull TextView tvItemSetRingTone,
      @NonNull TextView tvItemSetVideo, @NonNull TextView tvItemSetVideo2,
      @NonNull TextView tvItemSetWall, @NonNull TextView tvPraise,
      @NonNull TextView tvSetCallShow, @NonNull TextView tvTitle, @NonNull TextView tvWatched) {
    this.rootView = rootView;
    this.flControls = flControls;
    this.ivItemAccept = ivItemAccept;
    this.ivItemBack = ivItemBack;
    this.ivItemRefuse = ivItemRefuse;
    this.ivItemVoice = ivItemVoice;
    this.ivPraise = ivPraise;
    this.llPraise = llPraise;
    this.playerContainer = playerContainer;
    this.tiktokView = tiktokView;
    this.tvAd = tvAd;
    this.tvItemSetRingTone = tvItemSetRingTone;
    this.tvItemSetVideo = tvItemSetVideo;
    this.tvItemSetVideo2 = tvItemSetVideo2;
    this.tvItemSetWall = tvItemSetWall;
    this.tvPraise = tvPraise;
    this.tvSetCallShow = tvSetCallShow;
    this.tvTitle = tvTitle;
    this.tvWatched = tvWatched;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_controls;
      FrameLayout flControls = rootView.findViewById(id);
      if (flControls == null) {
        break missingId;
      }

      id = R.id.iv_item_accept;
      ImageView ivItemAccept = rootView.findViewById(id);
      if (ivItemAccept == null) {
        break missingId;
      }

      id = R.id.iv_item_back;
      ImageView ivItemBack = rootView.findViewById(id);
      if (ivItemBack == null) {
        break missingId;
      }

      id = R.id.iv_item_refuse;
      ImageView ivItemRefuse = rootView.findViewById(id);
      if (ivItemRefuse == null) {
        break missingId;
      }

      id = R.id.iv_item_voice;
      ImageView ivItemVoice = rootView.findViewById(id);
      if (ivItemVoice == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = rootView.findViewById(id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.ll_praise;
      LinearLayout llPraise = rootView.findViewById(id);
      if (llPraise == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = rootView.findViewById(id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.tiktok_view;
      TikTokView tiktokView = rootView.findViewById(id);
      if (tiktokView == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = rootView.findViewById(id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.tv_item_set_ring_tone;
      TextView tvItemSetRingTone = rootView.findViewById(id);
      if (tvItemSetRingTone == null) {
        break missingId;
      }

      id = R.id.tv_item_set_video;
      TextView tvItemSetVideo = rootView.findViewById(id);
      if (tvItemSetVideo == null) {
        break missingId;
      }

      id = R.id.tv_item_set_video2;
      TextView tvItemSetVideo2 = rootView.findViewById(id);
      if (tvItemSetVideo2 == null) {
        break missingId;
      }

      id = R.id.tv_item_set_wall;
      TextView tvItemSetWall = rootView.findViewById(id);
      if (tvItemSetWall == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      TextView tvPraise = rootView.findViewById(id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tv_set_call_show;
      TextView tvSetCallShow = rootView.findViewById(id);
      if (tvSetCallShow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watched;
      TextView tvWatched = rootView.findViewById(id);
      if (tvWatched == null) {
        break missingId;
      }

      return new ItemVideoBinding((FrameLayout) rootView, flControls, ivItemAccept, ivItemBack,
          ivItemRefuse, ivItemVoice, ivPraise, llPraise, playerContainer, tiktokView, tvAd,
          tvItemSetRingTone, tvItemSetVideo, tvItemSetVideo2, tvItemSetWall, tvPraise,
          tvSetCallShow, tvTitle, tvWatched);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
