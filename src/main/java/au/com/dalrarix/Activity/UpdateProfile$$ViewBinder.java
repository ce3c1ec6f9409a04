/*
 * Connects the UpdateProfile screen to its layout: bind looks up each required view by id in the
 * given source, casts it to the type of the matching field on the target and stores it, then
 * attaches a click handler to the update button that calls the target's onUpdateProfileClick.
 * unbind nulls the same thirteen fields, so it belongs after bind; the quoted description strings
 * only name the field, and method, that a failing lookup belongs to.
 */
package au.com.dalrarix.Activity;

import android.view.View;

import au.com.dalrarix.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class UpdateProfile$$ViewBinder<T extends au.com.dalrarix.Activity.UpdateProfile> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the source, so
    // every field assigned below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.edProfileEmail, "field 'edProfileEmail'");
    target.edProfileEmail = finder.castView(view, R.id.edProfileEmail, "field 'edProfileEmail'");
    view = finder.findRequiredView(source, R.id.edProfileFirstName, "field 'edProfileFirstName'");
    target.edProfileFirstName = finder.castView(view, R.id.edProfileFirstName, "field 'edProfileFirstName'");
    view = finder.findRequiredView(source, R.id.edProfileLastName, "field 'edProfileLastName'");
    target.edProfileLastName = finder.castView(view, R.id.edProfileLastName, "field 'edProfileLastName'");
    view = finder.findRequiredView(source, R.id.edDisablity, "field 'edDisablity'");
    target.edDisablity = finder.castView(view, R.id.edDisablity, "field 'edDisablity'");
    view = finder.findRequiredView(source, R.id.edProfileDOB, "field 'edDob'");
    target.edDob = finder.castView(view, R.id.edProfileDOB, "field 'edDob'");
    view = finder.findRequiredView(source, R.id.radio_male, "field 'radioGenderMale'");
    target.radioGenderMale = finder.castView(view, R.id.radio_male, "field 'radioGenderMale'");
    view = finder.findRequiredView(source, R.id.radio_female, "field 'radioGenderFemale'");
    target.radioGenderFemale = finder.castView(view, R.id.radio_female, "field 'radioGenderFemale'");
    view = finder.findRequiredView(source, R.id.radio_gender, "field 'radioGender'");
    target.radioGender = finder.castView(view, R.id.radio_gender, "field 'radioGender'");
    view = finder.findRequiredView(source, R.id.edProfilePostcode, "field 'edPostCode'");
    target.edPostCode = finder.castView(view, R.id.edProfilePostcode, "field 'edPostCode'");
    view = finder.findRequiredView(source, R.id.edProfilePhone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.edProfilePhone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.tvSelectDob, "field 'tvDob'");
    target.tvDob = finder.castView(view, R.id.tvSelectDob, "field 'tvDob'");
    // One view backs both the button field and the click method, which is why this label names
    // both.
    view = finder.findRequiredView(source, R.id.btnUpdateProfile, "field 'btnUpdateProfile' and method 'onUpdateProfileClick'");
    target.btnUpdateProfile = finder.castView(view, R.id.btnUpdateProfile, "field 'btnUpdateProfile'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap does not call onUpdateProfileClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onUpdateProfileClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays attached to the
    // button view.
    target.mToolbar = null;
    target.edProfileEmail = null;
    target.edProfileFirstName = null;
    target.edProfileLastName = null;
    target.edDisablity = null;
    target.edDob = null;
    target.radioGenderMale = null;
    target.radioGenderFemale = null;
    target.radioGender = null;
    target.edPostCode = null;
    target.edPhone = null;
    target.tvDob = null;
    target.btnUpdateProfile = null;
  }
}
