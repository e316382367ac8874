/*
 * Holds typed references to the views of the auth layout: the login and register form containers,
 * their input fields, two tab buttons, and the submit and quick-login buttons. inflate inflates
 * R.layout.activity_auth, adds it to a parent if asked, and hands the root to bind. bind looks up
 * each of the seventeen child ids in a fixed order. It builds the binding only when all of them
 * are found. Otherwise it throws a NullPointerException that names the first missing id. The root
 * must be a FrameLayout, because bind casts it.
 */
package com.evtenex.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtenex.client.R;

/**
 * Instances come only from bind, so each public field can be used without a null check.
 */
public final class ActivityAuthBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to FrameLayout, so a
   * root of another type fails with ClassCastException once all children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnQrQuickLogin;

  @NonNull
  public final Button btnSubmitLogin;

  @NonNull
  public final Button btnSubmitRegister;

  @NonNull
  public final EditText etLoginIdentifier;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etRegAddress;

  @NonNull
  public final EditText etRegBirthDate;

  @NonNull
  public final EditText etRegEmail;

  @NonNull
  public final EditText etRegFullName;

  @NonNull
  public final EditText etRegPassword;

  @NonNull
  public final EditText etRegPasswordConfirm;

  @NonNull
  public final EditText etRegPhone;

  @NonNull
  public final EditText etRegUsername;

  /**
   * Containers of the two forms. The layout must declare them as LinearLayout, or the typed
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutLoginForm;

  @NonNull
  public final LinearLayout layoutRegisterForm;

  @NonNull
  public final Button tabLogin;

  @NonNull
  public final Button tabRegister;

  private ActivityAuthBinding(@NonNull FrameLayout rootView, @NonNull Button btnQrQuickLogin,
      @NonNull Button btnSubmitLogin, @NonNull Button btnSubmitRegister,
      @NonNull EditText etLoginIdentifier, @NonNull EditText etLoginPassword,
      @NonNull EditText etRegAddress, @NonNull EditText etRegBirthDate,
      @NonNull EditText etRegEmail, @NonNull EditText etRegFullName,
      @NonNull EditText etRegPassword, @NonNull EditText etRegPasswordConfirm,
      @NonNull EditText etRegPhone, @NonNull EditText etRegUsername,
      @NonNull LinearLayout layoutLoginForm, @NonNull LinearLayout layoutRegisterForm,
      @NonNull Button tabLogin, @NonNull Button tabRegister) {
    this.rootView = rootView;
    this.btnQrQuickLogin = btnQrQuickLogin;
    this.btnSubmitLogin = btnSubmitLogin;
    this.btnSubmitRegister = btnSubmitRegister;
    this.etLoginIdentifier = etLoginIdentifier;
    this.etLoginPassword = etLoginPassword;
    this.etRegAddress = etRegAddress;
    this.etRegBirthDate = etRegBirthDate;
    this.etRegEmail = etRegEmail;
    this.etRegFullName = etRegFullName;
    this.etRegPassword = etRegPassword;
    this.etRegPasswordConfirm = etRegPasswordConfirm;
    this.etRegPhone = etRegPhone;
    this.etRegUsername = etRegUsername;
    this.layoutLoginForm = layoutLoginForm;
    this.layoutRegisterForm = layoutRegisterForm;
    this.tabLogin = tabLogin;
    this.tabRegister = tabRegister;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent is passed only so that layout params are
    // made for it, and attaching is done below with addView. A true attachToParent therefore needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The children of the new root are checked in the same way as for a view bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found. Later ids are not searched.
      id = R.id.btn_qr_quick_login;
      Button btnQrQuickLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnQrQuickLogin == null) {
        break missingId;
      }

      id = R.id.btn_submit_login;
      Button btnSubmitLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitLogin == null) {
        break missingId;
      }

      id = R.id.btn_submit_register;
      Button btnSubmitRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitRegister == null) {
        break missingId;
      }

      id = R.id.et_login_identifier;
      EditText etLoginIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (etLoginIdentifier == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_reg_address;
      EditText etRegAddress = ViewBindings.findChildViewById(rootView, id);
      if (etRegAddress == null) {
        break missingId;
      }

      id = R.id.et_reg_birth_date;
      EditText etRegBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (etRegBirthDate == null) {
        break missingId;
      }

      id = R.id.et_reg_email;
      EditText etRegEmail = ViewBindings.findChildViewById(rootView, id);
      if (etRegEmail == null) {
        break missingId;
      }

      id = R.id.et_reg_full_name;
      EditText etRegFullName = ViewBindings.findChildViewById(rootView, id);
      if (etRegFullName == null) {
        break missingId;
      }

      id = R.id.et_reg_password;
      EditText etRegPassword = ViewBindings.findChildViewById(rootView, id);
      if (etRegPassword == null) {
        break missingId;
      }

      id = R.id.et_reg_password_confirm;
      EditText etRegPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etRegPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_reg_phone;
      EditText etRegPhone = ViewBindings.findChildViewById(rootView, id);
      if (etRegPhone == null) {
        break missingId;
      }

      id = R.id.et_reg_username;
      EditText etRegUsername = ViewBindings.findChildViewById(rootView, id);
      if (etRegUsername == null) {
        break missingId;
      }

      id = R.id.layout_login_form;
      LinearLayout layoutLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginForm == null) {
        break missingId;
      }

      id = R.id.layout_register_form;
      LinearLayout layoutRegisterForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterForm == null) {
        break missingId;
      }

      id = R.id.tab_login;
      Button tabLogin = ViewBindings.findChildViewById(rootView, id);
      if (tabLogin == null) {
        break missingId;
      }

      id = R.id.tab_register;
      Button tabRegister = ViewBindings.findChildViewById(rootView, id);
      if (tabRegister == null) {
        break missingId;
      }

      // All seventeen lookups succeeded. The cast here is the only place where the root type is
      // checked.
      return new ActivityAuthBinding((FrameLayout) rootView, btnQrQuickLogin, btnSubmitLogin,
          btnSubmitRegister, etLoginIdentifier, etLoginPassword, etRegAddress, etRegBirthDate,
          etRegEmail, etRegFullName, etRegPassword, etRegPasswordConfirm, etRegPhone,
          etRegUsername, layoutLoginForm, layoutRegisterForm, tabLogin, tabRegister);
    }
    // Example: if et_reg_email is absent, id still holds R.id.et_reg_email here. getResourceName
    // gives its full package:type/name form, and that appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
