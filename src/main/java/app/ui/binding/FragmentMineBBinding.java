/*
 * Binds the fragment_mine_b layout to typed fields for its icons, animation view, relative-layout
 * sections, text views and RecyclerView. Both inflate overloads inflate the layout and call bind,
 * which searches for eighteen required children in a fixed order and throws naming the first
 * missing one. When all are found, bind casts the root to LinearLayout and passes everything to
 * the constructor. Four of the checked views, cl_other, fl_ad, tv_gain_money_tip and view_space,
 * reach the constructor but are not kept in fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.laidian.round.show.R;

public final class FragmentMineBBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeFixToolsHintIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final ImageView withdrawRuleIcon;

  /**
   * Typed as LottieAnimationView, so the view with id lottie_view must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RelativeLayout fixToolsLayout;

  @NonNull
  public final RelativeLayout fixToolsHintLayout;

  @NonNull
  public final RelativeLayout lotteryLayout;

  @NonNull
  public final RelativeLayout scratchCardLayout;

  @NonNull
  public final TextView fixToolsNumText;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView moreGoldText;

  @NonNull
  public final TextView nowGoldText;

  @NonNull
  public final TextView recordText;

  /**
   * Filled from the view with id view_recycler; the field name differs from the id.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Parameter order matches the call at the end of bind, so adding or removing a view means
   * changing both places in step.
   */
  public FragmentMineBBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clOther,
      @NonNull FrameLayout flAd, @NonNull ImageView closeFixToolsHintIcon,
      @NonNull ImageView settingIcon, @NonNull ImageView withdrawRuleIcon,
      @NonNull LottieAnimationView lottieView, @NonNull RelativeLayout fixToolsLayout,
      @NonNull RelativeLayout fixToolsHintLayout, @NonNull RelativeLayout lotteryLayout,
      @NonNull RelativeLayout scratchCardLayout, @NonNull TextView fixToolsNumText,
      @NonNull TextView gainMoneyTipText, @NonNull TextView moneyText,
      @NonNull TextView moreGoldText, @NonNull TextView nowGoldText, @NonNull TextView recordText,
      @NonNull RecyclerView recyclerView, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.closeFixToolsHintIcon = closeFixToolsHintIcon;
    this.settingIcon = settingIcon;
    this.withdrawRuleIcon = withdrawRuleIcon;
    this.lottieView = lottieView;
    this.fixToolsLayout = fixToolsLayout;
    this.fixToolsHintLayout = fixToolsHintLayout;
    this.lotteryLayout = lotteryLayout;
    this.scratchCardLayout = scratchCardLayout;
    this.fixToolsNumText = fixToolsNumText;
    this.moneyText = moneyText;
    this.moreGoldText = moreGoldText;
    this.nowGoldText = nowGoldText;
    this.recordText = recordText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so parent only supplies layout params; with attachToParent
    // true the root is then added here, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Every lookup records its id before searching, so a break always leaves id pointing at the
    // missing view. For example, a layout without tv_money fails with that id even though the
    // twelve views checked before it were found.
    missingId: {
      id = R.id.cl_other;
      ConstraintLayout clOther = rootView.findViewById(id);
      if (clOther == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_close_fix_tools_hint;
      ImageView closeFixToolsHintIcon = rootView.findViewById(id);
      if (closeFixToolsHintIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.iv_withdraw_rule;
      ImageView withdrawRuleIcon = rootView.findViewById(id);
      if (withdrawRuleIcon == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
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

      id = R.id.rl_lottery;
      RelativeLayout lotteryLayout = rootView.findViewById(id);
      if (lotteryLayout == null) {
        break missingId;
      }

      id = R.id.rl_scratch_card;
      RelativeLayout scratchCardLayout = rootView.findViewById(id);
      if (scratchCardLayout == null) {
        break missingId;
      }

      id = R.id.tv_fix_tools_num;
      TextView fixToolsNumText = rootView.findViewById(id);
      if (fixToolsNumText == null) {
        break missingId;
      }

      id = R.id.tv_gain_money_tip;
      TextView gainMoneyTipText = rootView.findViewById(id);
      if (gainMoneyTipText == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView moneyText = rootView.findViewById(id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tv_more_gold;
      TextView moreGoldText = rootView.findViewById(id);
      if (moreGoldText == null) {
        break missingId;
      }

      id = R.id.tv_now_gold;
      TextView nowGoldText = rootView.findViewById(id);
      if (nowGoldText == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView recordText = rootView.findViewById(id);
      if (recordText == null) {
        break missingId;
      }

      id = R.id.view_recycler;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with id view_space passes; only its absence
      // fails.
      id = R.id.view_space;
      View viewSpace = rootView.findViewById(id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the rootView field and
      // getRoot.
      return new FragmentMineBBinding((LinearLayout) rootView, clOther, flAd,
          closeFixToolsHintIcon, settingIcon, withdrawRuleIcon, lottieView, fixToolsLayout,
          fixToolsHintLayout, lotteryLayout, scratchCardLayout, fixToolsNumText, gainMoneyTipText,
          moneyText, moreGoldText, nowGoldText, recordText, recyclerView, viewSpace);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
