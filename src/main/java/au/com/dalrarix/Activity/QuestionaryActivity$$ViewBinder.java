/*
 * Connects the views of the questionnaire screen to the activity's fields and click handlers. bind
 * looks up each view in source by its resource id, casts it to the field's type and stores it on
 * target. The five clickable views also get a listener that calls the matching activity method.
 * unbind clears the same ten fields, so bind has to run before the fields are used.
 */
package au.com.dalrarix.Activity;

import android.view.View;

import au.com.dalrarix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class QuestionaryActivity$$ViewBinder<T extends au.com.dalrarix.Activity.QuestionaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // a layout without any of these views fails during bind.
    view = finder.findRequiredView(source, R.id.lay_containt, "field 'mLayContaint'");
    target.mLayContaint = finder.castView(view, R.id.lay_containt, "field 'mLayContaint'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ibtn_prev, "field 'btnPrev' and method 'onPrevButtonClick'");
    target.btnPrev = finder.castView(view, R.id.ibtn_prev, "field 'btnPrev'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap runs
    // onPrevButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPrevButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_next, "field 'btnNext' and method 'onNextButtonClick'");
    target.btnNext = finder.castView(view, R.id.ibtn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitButtonClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSubmitButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fab_service_list, "field 'fabServiceList' and method 'onServiceListButtonClick'");
    target.fabServiceList = finder.castView(view, R.id.fab_service_list, "field 'fabServiceList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onServiceListButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fab_call, "field 'fabCall' and method 'onCallButtonClick'");
    target.fabCall = finder.castView(view, R.id.fab_call, "field 'fabCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCallButtonClick();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views, but they are dropped along
   * with the views.
   */
  @Override public void unbind(T target) {
    target.mLayContaint = null;
    target.mToolbar = null;
    target.pBar = null;
    target.mViewPager = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.mProgress = null;
    target.btnSubmit = null;
    target.fabServiceList = null;
    target.fabCall = null;
  }
}
