/*
 * Binds the activity_match_call layout, a root LinearLayout holding one Button and three
 * TextViews. inflate inflates the layout detached, adds it to the parent when asked and then calls
 * bind. bind finds the four ids in a fixed order and stops at the first absent one with a
 * NullPointerException that carries its resource name. The resulting instance exposes the views as
 * final fields and the root through getRoot.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class ActivityMatchCallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAcceptMatch;

  @NonNull
  public final TextView tvMatchOpponent;

  @NonNull
  public final TextView tvMatchTimer;

  @NonNull
  public final TextView tvMatchTournament;

  /**
   * Only bind calls this. The three TextView parameters share a type, so reordering them here
   * without also changing the call in bind would still compile and silently swap the fields.
   */
  private ActivityMatchCallBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAcceptMatch, @NonNull TextView tvMatchOpponent,
      @NonNull TextView tvMatchTimer, @NonNull TextView tvMatchTournament) {
    this.rootView = rootView;
    this.btnAcceptMatch = btnAcceptMatch;
    this.tvMatchOpponent = tvMatchOpponent;
    this.tvMatchTimer = tvMatchTimer;
    this.tvMatchTournament = tvMatchTournament;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the layout's root; a non-null parent only
    // supplies LayoutParams here, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_match_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchCallBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in 'id' for the error message.
    int id;
    // Checks run in this order: button, then opponent, timer and tournament text. A failure leaves
    // id at the value last assigned; for example, it is R.id.tv_match_timer when only the timer
    // view is missing.
    missingId: {
      id = R.id.btn_accept_match;
      Button btnAcceptMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptMatch == null) {
        break missingId;
      }

      id = R.id.tv_match_opponent;
      TextView tvMatchOpponent = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchOpponent == null) {
        break missingId;
      }

      id = R.id.tv_match_timer;
      TextView tvMatchTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTimer == null) {
        break missingId;
      }

      id = R.id.tv_match_tournament;
      TextView tvMatchTournament = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTournament == null) {
        break missingId;
      }

      return new ActivityMatchCallBinding((LinearLayout) rootView, btnAcceptMatch,
          tvMatchOpponent, tvMatchTimer, tvMatchTournament);
    }
    // Reached only through a break from the block above, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
