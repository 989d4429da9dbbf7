/*
 * Gives typed access to the views of one inflated item_video page, so callers need no repeated
 * lookups. inflate() builds the layout without attaching it, adds it to the parent only when
 * asked, and then hands the root to bind(). bind() is the only place the fields are filled. It
 * looks up each required view by id in a fixed order and stops at the first one missing, turning
 * that id into a resource name for the thrown exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.candy.app.view.media.dk.TikTokView;
import com.laidian.round.show.R;

/**
 * Handles for R.layout.item_video, one feed page, that the page's state is shown in; flControls
 * holds the controls hidden on ad items.
 */
public final class ItemVideoBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot(); bind() casts the root it is given to
   * FrameLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flControls;

  @NonNull
  public final TextView ivItemBack;

  @NonNull
  public final TextView ivItemVoice;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TikTokView tiktokView;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatched;

  /**
   * Expects views already found under rootView; bind() passes them only after checking each one
   * for null.
   */
  public ItemVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flControls, @NonNull TextView ivItemBack, @NonNull TextView ivItemVoice, @NonNull ImageView ivPraise, @NonNull FrameLayout playerContainer, @NonNull TikTokView tiktokView, @NonNull TextView tvAd, @NonNull TextView tvPraise, @NonNull TextView tvTitle, @NonNull TextView tvWatched) {
    this.rootView = rootView;
    this.flControls = flControls;
    this.ivItemBack = ivItemBack;
    this.ivItemVoice = ivItemVoice;
    this.ivPraise = ivPraise;
    this.playerContainer = playerContainer;
    this.tiktokView = tiktokView;
    this.tvAd = tvAd;
    this.tvPraise = tvPraise;
    this.tvTitle = tvTitle;
    this.tvWatched = tvWatched;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is passed to inflate only so the root gets layout params sized for that parent.
   */
  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    // Adding the view here, instead of passing true to inflate, keeps root the inflated view;
    // inflate with attach true would return the parent instead, and bind() would then search the
    // wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // id is kept outside the block, so after a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labelled block; a successful run never leaves it
    // normally, because the block ends in a return.
    missingId: {
      id = R.id.fl_controls;
      FrameLayout flControls = rootView.findViewById(id);
      if (flControls == null) {
        break missingId;
      }

      id = R.id.iv_item_back;
      TextView ivItemBack = rootView.findViewById(id);
      if (ivItemBack == null) {
        break missingId;
      }

      id = R.id.iv_item_voice;
      TextView ivItemVoice = rootView.findViewById(id);
      if (ivItemVoice == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = rootView.findViewById(id);
      if (ivPraise == null) {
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

      id = R.id.tv_praise;
      TextView tvPraise = rootView.findViewById(id);
      if (tvPraise == null) {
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

      // Reached only when all ten lookups found their views.
      return new ItemVideoBinding((FrameLayout) rootView, flControls, ivItemBack, ivItemVoice, ivPraise, playerContainer, tiktokView, tvAd, tvPraise, tvTitle, tvWatched);
    }
    // getResourceName gives the full package:type/entry form, so the message names the exact id
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
