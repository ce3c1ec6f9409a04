package au.com.dalrarix.Activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import au.com.dalrarix.R;

/**
 * Shows one fragment at a time in the layout's frame_container, with its title in the action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Clears the whole fragment back stack.
     */
    public void popBackStack() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Replaces the shown fragment, under the given tag, and adds the change to the back stack when
     * addToBackStack is true.
     */
    public void changeFragment(Fragment fragment, String title, String tag, boolean addToBackStack) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
