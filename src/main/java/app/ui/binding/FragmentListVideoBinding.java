/*
 * Holds typed references to the views of fragment_list_video. inflate creates the layout and hands
 * it to bind. bind looks up each required child by id and builds the binding, or throws naming the
 * first id it cannot find. The root also serves as flRoot, so the layout's root must be a
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.candy.app.view.NoticeView;
import com.laidian.round.show.R;

/** Handles for R.layout.fragment_list_video, the feed screen; flRoot is the root itself. */
public final class FragmentListVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final NoticeView noticeView;

  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as given; only bind checks that they exist.
   */
  public FragmentListVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ContentLoadingProgressBar loadingView, @NonNull NoticeView noticeView,
      @NonNull LinearLayout settingLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.loadingView = loadingView;
    this.noticeView = noticeView;
    this.settingLayout = settingLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes of the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_list_video, parent, false);
    // The root was inflated against the parent but not attached, so its layout params suit that
    // parent; attaching it is done here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the view id just
    // tried.
    missingId: {
      // The cast is unchecked; a root of any other type throws ClassCastException.
      FrameLayout flRoot = (FrameLayout) rootView;

      // Lookups run in this order, so the first absent id is the one reported.
      id = R.id.loading_view;
      ContentLoadingProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.notice_view;
      NoticeView noticeView = rootView.findViewById(id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      LinearLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new FragmentListVideoBinding((FrameLayout) rootView, flRoot, loadingView, noticeView,
          settingLayout, viewPager);
    }
    // getResourceName gives the full package:id/name form, ending in id/notice_view when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
