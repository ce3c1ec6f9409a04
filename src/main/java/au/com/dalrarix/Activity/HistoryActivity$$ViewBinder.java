/*
 * Binds HistoryActivity's views by id into its fields and connects the call button's click to
 * onCallButtonClick, and unbind sets those same fields back to null. bind and unbind are the only
 * two methods, and they cover the same five fields.
 */
package au.com.dalrarix.Activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.dalrarix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to its field's type. findRequiredView fails when the id
   * is missing from the layout, and the description string names the field in that failure
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_history, "field 'mListService'");
    target.mListService = finder.castView(view, R.id.list_history, "field 'mListService'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // This one view fills the fabCall field and also gets the click listener, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.fab_call, "field 'fabCall' and method 'onCallButtonClick'");
    target.fabCall = finder.castView(view, R.id.fab_call, "field 'fabCall'");
    // DebouncingOnClickListener ignores repeat taps in quick succession, so one burst of taps
    // makes one onCallButtonClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCallButtonClick();
      }
    });
  }

  /**
   * Unbind clears only the five fields. The click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.mListService = null;
    target.pBar = null;
    target.mToolbar = null;
    target.tvMessage = null;
    target.fabCall = null;
  }
}
