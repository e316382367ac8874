/*
 * Binds the activity_qr_scanner layout, whose FrameLayout root holds a single DecoratedBarcodeView
 * from the ZXing Android Embedded library. inflate inflates the layout detached, attaches it when
 * asked and calls bind. bind either returns the binding or throws a NullPointerException naming
 * the missing scanner id.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityQrScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityQrScannerBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    // With only one lookup, id is set once and read directly in the error branch, so no labeled
    // block is needed.
    int id = R.id.zxing_barcode_scanner;
    DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
    if (zxingBarcodeScanner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's top element to be a FrameLayout. bind neither starts nor
    // configures the scanner view; it only stores the reference.
    return new ActivityQrScannerBinding((FrameLayout) rootView, zxingBarcodeScanner);
  }
}
