/*
 * Binds the four views of the main layout to typed fields, so callers reach them without their own
 * lookups. inflate builds the layout and hands its root to bind. bind looks up each required child
 * by ID in turn and casts it to its field's type. The first ID that is not found stops the lookups
 * and is reported by its resource name in a NullPointerException, so a binding object exists only
 * when every view was found.
 */
package com.example.northnet_stat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.northnet_stat.R;

/**
 * Класс привязки для <code>activity_main.xml</code>.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ethernetTestBtn;

  @NonNull
  public final TextView ethernetTextError;

  @NonNull
  public final View fonLoading;

  @NonNull
  public final WebView webContainer;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button ethernetTestBtn,
      @NonNull TextView ethernetTextError, @NonNull View fonLoading,
      @NonNull WebView webContainer) {
    this.rootView = rootView;
    this.ethernetTestBtn = ethernetTestBtn;
    this.ethernetTextError = ethernetTextError;
    this.fonLoading = fonLoading;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root stays detached until a caller adds it to
    // a window or parent.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after a break it still holds the ID whose
    // lookup returned null. For example, if only fon_loading is absent, id is R.id.fon_loading
    // when control reaches the exception.
    int id;
    missingId: {
      id = R.id.ethernet_test_btn;
      Button ethernetTestBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ethernetTestBtn == null) {
        break missingId;
      }

      id = R.id.ethernet_text_error;
      TextView ethernetTextError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ethernetTextError == null) {
        break missingId;
      }

      id = R.id.fon_loading;
      View fonLoading = ViewBindings.findChildViewById(rootView, id);
      if (fonLoading == null) {
        break missingId;
      }

      id = R.id.web_container;
      WebView webContainer = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type fails here with a
      // ClassCastException, not with the missing-view message.
      return new ActivityMainBinding((ConstraintLayout) rootView, ethernetTestBtn,
          ethernetTextError, fonLoading, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
