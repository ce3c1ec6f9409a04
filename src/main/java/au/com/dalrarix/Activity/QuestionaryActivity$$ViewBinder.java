package au.com.dalrarix.Activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import au.com.dalrarix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

/**
 * Butter Knife binder used by ButterKnife.bind(this) in onCreate. Every field and method named
 * here must stay non-private in QuestionaryActivity with the same name, or this class no longer
 * compiles.
 */
public class QuestionaryActivity$$ViewBinder<T extends au.com.dalrarix.Activity.QuestionaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id. The description string names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.lay_containt, "field 'mLayContaint'");
    target.mLayContaint = (LinearLayout) finder.castView(view, R.id.lay_containt, "field 'mLayContaint'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.pBar, "field 'pBar'");
    target.pBar = (ProgressBar) finder.castView(view, R.id.pBar, "field 'pBar'");
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.container, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ibtn_prev, "field 'btnPrev' and method 'onPrevButtonClick'");
    target.btnPrev = (ImageButton) finder.castView(view, R.id.ibtn_prev, "field 'btnPrev'");
    // The debouncing listener drops a click that arrives while an earlier click from any bound
    // view is still being handled, so a double tap triggers the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPrevButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ibtn_next, "field 'btnNext' and method 'onNextButtonClick'");
    target.btnNext = (ImageButton) finder.castView(view, R.id.ibtn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNextButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = (RoundCornerProgressBar) finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onSubmitButtonClick'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSubmitButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fab_service_list, "field 'fabServiceList' and method 'onServiceListButtonClick'");
    target.fabServiceList = (FloatingActionButton) finder.castView(view, R.id.fab_service_list, "field 'fabServiceList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onServiceListButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fab_call, "field 'fabCall' and method 'onCallButtonClick'");
    target.fabCall = (FloatingActionButton) finder.castView(view, R.id.fab_call, "field 'fabCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onCallButtonClick();
      }
    });
  }

  /**
   * Clears only the view fields. The click listeners stay attached to the views themselves.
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
