/*
 * Connects the sign-in screen's views to its fields and routes its two button clicks. bind finds
 * each required view by id and casts it into the matching field. For the sign-in and
 * forgot-password views it also sets a debouncing listener that calls onSignInClick or
 * onForgotPasswordClick. unbind nulls all five fields, releasing the activity's view references.
 */
package au.com.dalrarix.Activity;

import android.view.View;

import au.com.dalrarix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view variable is reused for every lookup. The listener is set right after the cast
    // so it attaches to the sign-in button and not to a view found later.
    view = finder.findRequiredView(source, R.id.btnSignIn, "field 'btnSignIn' and method 'onSignInClick'");
    target.btnSignIn = finder.castView(view, R.id.btnSignIn, "field 'btnSignIn'");
    // DebouncingOnClickListener drops a second tap that arrives in quick succession, which keeps a
    // double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSignInClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edClientId, "field 'edClientId'");
    target.edClientId = finder.castView(view, R.id.edClientId, "field 'edClientId'");
    view = finder.findRequiredView(source, R.id.edLoginPassword, "field 'edLoginPassword'");
    target.edLoginPassword = finder.castView(view, R.id.edLoginPassword, "field 'edLoginPassword'");
    view = finder.findRequiredView(source, R.id.btnForgotPasswordAgain, "field 'btnForgotPasswordAgain' and method 'onForgotPasswordClick'");
    target.btnForgotPasswordAgain = finder.castView(view, R.id.btnForgotPasswordAgain, "field 'btnForgotPasswordAgain'");
    // Set while view still refers to the forgot-password view, before the progress bar lookup
    // reassigns it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onForgotPasswordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
  }

  /**
   * Only field references are cleared; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.btnSignIn = null;
    target.edClientId = null;
    target.edLoginPassword = null;
    target.btnForgotPasswordAgain = null;
    target.pBar = null;
  }
}
