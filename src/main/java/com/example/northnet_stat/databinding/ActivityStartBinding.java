/*
 * Connects the start screen's layout to typed view fields. Both inflate overloads inflate the
 * layout and hand its root to bind. bind finds each required child by id and builds the binding
 * only once all six are present. A missing view ends the lookup with an exception that names its
 * id.
 */
package com.example.northnet_stat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.northnet_stat.R;

/**
 * Класс привязки для <code>activity_start.xml</code>.
 */
public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Marked nullable but, in bind, filled from the root view itself rather than from an id lookup,
   * so it is the same object that getRoot returns.
   */
  @Nullable
  public final ConstraintLayout authBox;

  @NonNull
  public final TextView authErrorMessage;

  @NonNull
  public final EditText authLogin;

  @NonNull
  public final EditText authPassword;

  @NonNull
  public final Button btnAuthApp;

  @NonNull
  public final ImageView logoAuth;

  @NonNull
  public final ProgressBar progressBarBtnAuth;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every
   * non-null view has been found.
   */
  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout authBox, @NonNull TextView authErrorMessage,
      @NonNull EditText authLogin, @NonNull EditText authPassword, @NonNull Button btnAuthApp,
      @NonNull ImageView logoAuth, @NonNull ProgressBar progressBarBtnAuth) {
    this.rootView = rootView;
    this.authBox = authBox;
    this.authErrorMessage = authErrorMessage;
    this.authLogin = authLogin;
    this.authPassword = authPassword;
    this.btnAuthApp = btnAuthApp;
    this.logoAuth = logoAuth;
    this.progressBarBtnAuth = progressBarBtnAuth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent, so
    // bind always receives the layout root; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it names the one that
    // was missing.
    int id;
    missingId: {
      // The root is cast directly, so a layout whose root is not a ConstraintLayout fails here
      // with a ClassCastException instead of reaching the missing-id path.
      ConstraintLayout authBox = (ConstraintLayout) rootView;

      id = R.id.auth_error_message;
      TextView authErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authErrorMessage == null) {
        break missingId;
      }

      id = R.id.auth_login;
      EditText authLogin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (authLogin == null) {
        break missingId;
      }

      id = R.id.auth_password;
      EditText authPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (authPassword == null) {
        break missingId;
      }

      id = R.id.btn_auth_app;
      Button btnAuthApp = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAuthApp == null) {
        break missingId;
      }

      id = R.id.logo_auth;
      ImageView logoAuth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoAuth == null) {
        break missingId;
      }

      id = R.id.progressBarBtnAuth;
      ProgressBar progressBarBtnAuth = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBarBtnAuth == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new ActivityStartBinding((ConstraintLayout) rootView, authBox, authErrorMessage,
          authLogin, authPassword, btnAuthApp, logoAuth, progressBarBtnAuth);
    }
    // getResourceName turns the numeric id into a readable name such as
    // com.example.northnet_stat:id/auth_login for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
