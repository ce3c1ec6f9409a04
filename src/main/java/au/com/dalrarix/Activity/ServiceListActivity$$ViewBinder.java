/*
 * Connects the service list screen's views to its fields and wires up its call button. bind looks
 * up each required view by id in the source, casts it to the field's type and stores it on the
 * target. unbind clears the same four fields back to null.
 */
package au.com.dalrarix.Activity;

import android.view.View;

import au.com.dalrarix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ServiceListActivity$$ViewBinder<T extends ServiceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a missing view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.list_service, "field 'mListService'");
    target.mListService = finder.castView(view, R.id.list_service, "field 'mListService'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.fab_call, "field 'fabCall' and method 'onCallButtonClick'");
    target.fabCall = finder.castView(view, R.id.fab_call, "field 'fabCall'");
    // Taps on the call button are debounced, then forwarded to onCallButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCallButtonClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listener set on the call button is left in
   * place.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mListService = null;
    target.pBar = null;
    target.fabCall = null;
  }
}
