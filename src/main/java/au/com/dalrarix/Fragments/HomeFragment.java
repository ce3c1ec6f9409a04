/*
 * Builds the home screen's content. The survey button opens QuestionaryActivity when the stored
 * canSurvey flag allows it and otherwise shows a toast. The call button dials the agency through
 * Utils.emergencyCall. For a signed-in user who has not yet seen it, a guide overlay points at the
 * call button, and its done preference is set straight away so it appears once.
 */
package au.com.dalrarix.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import au.com.dalrarix.Activity.QuestionaryActivity;
import au.com.dalrarix.R;
import au.com.dalrarix.utils.MyPreferences;
import au.com.dalrarix.utils.Utils;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * Home's content: the survey button, open while the server allows a survey, and the call button.
 */
public class HomeFragment extends Fragment {
    MyPreferences mPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The listeners read this preferences object when tapped, not when created, so a canSurvey
        // change made while the screen is open applies to the next tap.
        mPreferences = new MyPreferences(getActivity());
        view.findViewById(R.id.btn_survey).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AccountStatusService clears canSurvey once the server allows no more surveys.
                if (mPreferences.isCanSurvey()) {
                    startActivity(new Intent(getActivity(), QuestionaryActivity.class));
                } else {
                    Toast.makeText(getActivity(), "You can't take another survey yet.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        View btnCall = view.findViewById(R.id.btn_call);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the stored profile's agency detail, read at tap time.
                Utils.emergencyCall(getActivity(), mPreferences);
            }
        });
        // The one-time guide to the call button, once signed in.
        if (mPreferences.isLogin() && !mPreferences.isCallGuideDone()) {
            new ShowcaseView.Builder(getActivity())
                    .withMaterialShowcase()
                    .setTarget(new ViewTarget(btnCall))
                    .setContentTitle("Call")
                    .setContentText("Press this button to call your agency.")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();
            // This is set as soon as the overlay is built, not when it is dismissed, so leaving
            // the screen with the guide still up still counts as seen.
            mPreferences.setCallGuideDone(true);
        }
        return view;
    }
}
