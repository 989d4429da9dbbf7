/*
 * Gives typed access to the views of the alert_agreement_guide layout, so callers avoid repeated
 * id lookups. Both inflate overloads build the layout and pass its root to bind. bind looks up six
 * required children in a fixed order, throws on the first one it cannot find, and calls the
 * constructor only when all of them exist. The root must be a RelativeLayout, and that same object
 * fills both rootView and container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.laidian.round.show.R;

public final class AlertAgreementGuideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView unAgreeText;

  /**
   * Only the root and the agree, agreement and un-agree text views end up in fields; clRoot,
   * tvContent and tvTitle are passed along after bind has confirmed they exist.
   */
  public AlertAgreementGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RelativeLayout container,
      @NonNull TextView tvAgree, @NonNull TextView agreement, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull TextView unAgree) {
    this.rootView = rootView;
    this.container = container;
    this.agreeText = tvAgree;
    this.agreementText = agreement;
    this.unAgreeText = unAgree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertAgreementGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertAgreementGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while false keeps it
    // detached so attaching happens only through the flag below; a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.alert_agreement_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertAgreementGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // and the code after the block reports it; finding every view returns from inside instead.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      // The root doubles as container, so this cast throws ClassCastException unless the layout's
      // top view is a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView agreement = rootView.findViewById(id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_un_agree;
      TextView unAgree = rootView.findViewById(id);
      if (unAgree == null) {
        break missingId;
      }

      return new AlertAgreementGuideBinding(container, clRoot, container, tvAgree,
          agreement, tvContent, tvTitle, unAgree);
    }
    // If tv_agree is absent, id equals R.id.tv_agree here and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
