/*
 * Gives typed access to the dialog_game_booster layout: two buttons, a progress bar and four text
 * views under a LinearLayout root. inflate creates the tree and delegates to bind, which fetches
 * each child by ID in a fixed sequence and builds the object only when all seven exist. The fields
 * are final and assigned once, so a holder keeps pointing at the same views for its lifetime. The
 * values shown in the text views and the progress bar are set by callers through these fields.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

public final class DialogGameBoosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBoosterClose;

  @NonNull
  public final Button btnBoosterOptimize;

  @NonNull
  public final ProgressBar pbBoosterRam;

  @NonNull
  public final TextView tvBoosterPing;

  @NonNull
  public final TextView tvBoosterRamDetail;

  @NonNull
  public final TextView tvBoosterRamPercent;

  @NonNull
  public final TextView tvBoosterTemp;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private DialogGameBoosterBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBoosterClose, @NonNull Button btnBoosterOptimize,
      @NonNull ProgressBar pbBoosterRam, @NonNull TextView tvBoosterPing,
      @NonNull TextView tvBoosterRamDetail, @NonNull TextView tvBoosterRamPercent,
      @NonNull TextView tvBoosterTemp) {
    this.rootView = rootView;
    this.btnBoosterClose = btnBoosterClose;
    this.btnBoosterOptimize = btnBoosterOptimize;
    this.pbBoosterRam = pbBoosterRam;
    this.tvBoosterPing = tvBoosterPing;
    this.tvBoosterRamDetail = tvBoosterRamDetail;
    this.tvBoosterRamPercent = tvBoosterRamPercent;
    this.tvBoosterTemp = tvBoosterTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameBoosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameBoosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, when given, only shapes layout parameters, and
    // attachToParent is honoured by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_game_booster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameBoosterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The seven lookups run from the close button to the temperature text. If only tv_booster_ping
    // is absent, three IDs resolve, id is set to R.id.tv_booster_ping, and the break skips the
    // last three lookups, so a later missing view is reported only once this one is present.
    missingId: {
      id = R.id.btn_booster_close;
      Button btnBoosterClose = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterClose == null) {
        break missingId;
      }

      id = R.id.btn_booster_optimize;
      Button btnBoosterOptimize = ViewBindings.findChildViewById(rootView, id);
      if (btnBoosterOptimize == null) {
        break missingId;
      }

      id = R.id.pb_booster_ram;
      ProgressBar pbBoosterRam = ViewBindings.findChildViewById(rootView, id);
      if (pbBoosterRam == null) {
        break missingId;
      }

      id = R.id.tv_booster_ping;
      TextView tvBoosterPing = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosterPing == null) {
        break missingId;
      }

      id = R.id.tv_booster_ram_detail;
      TextView tvBoosterRamDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosterRamDetail == null) {
        break missingId;
      }

      id = R.id.tv_booster_ram_percent;
      TextView tvBoosterRamPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosterRamPercent == null) {
        break missingId;
      }

      id = R.id.tv_booster_temp;
      TextView tvBoosterTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvBoosterTemp == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a layout with another root type throws
      // ClassCastException here after all seven children were found.
      return new DialogGameBoosterBinding((LinearLayout) rootView, btnBoosterClose,
          btnBoosterOptimize, pbBoosterRam, tvBoosterPing, tvBoosterRamDetail, tvBoosterRamPercent,
          tvBoosterTemp);
    }
    // The name has the form package:type/entry, for example
    // com.evtenex.client:id/btn_booster_close, so the message points straight at the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
