/*
 * Binds the layout R.layout.view_sigin_layout to typed fields for a RecyclerView and two text
 * views. Only the three-argument inflate exists, so callers always choose a parent and whether to
 * attach. inflate routes the root through bind, which checks the three children in order, throws
 * naming the first missing one, and keeps all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.laidian.round.show.R;

public final class ViewSigninLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView signRecyclerView;

  @NonNull
  public final TextView tvDoubleTip;

  @NonNull
  public final TextView tvTipTitle;

  public ViewSigninLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView signRecyclerView, @NonNull TextView tvDoubleTip,
      @NonNull TextView tvTipTitle) {
    this.rootView = rootView;
    this.signRecyclerView = signRecyclerView;
    this.tvDoubleTip = tvDoubleTip;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSigninLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params from parent without attaching; attachToParent
    // true then adds the root here and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_sigin_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSigninLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If sign_recycle_view is absent, the block is left at once with id equal to
    // R.id.sign_recycle_view, and the text lookups are skipped.
    missingId: {
      id = R.id.sign_recycle_view;
      RecyclerView signRecyclerView = rootView.findViewById(id);
      if (signRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_double_tip;
      TextView tvDoubleTip = rootView.findViewById(id);
      if (tvDoubleTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the inflated root is a ConstraintLayout.
      return new ViewSigninLayoutBinding((ConstraintLayout) rootView, signRecyclerView,
          tvDoubleTip, tvTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
