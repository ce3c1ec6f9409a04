/*
 * Main screen after sign-in: a navigation drawer, a home fragment, a profile header and an
 * account-expired banner. onCreate wires the toolbar and drawer toggle and registers this activity
 * for AccountStatusService callbacks. It then loads HomeFragment and starts the profile-refresh
 * and push-token services when needed. Drawer picks are acted on 270 ms later, after the drawer
 * closes. History and settings open activities, home swaps the fragment back in, and logout asks
 * for confirmation. Confirming clears the login state and restarts the task at sign-in.
 */
package au.com.dalrarix.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.dalrarix.Fragments.HomeFragment;
import au.com.dalrarix.R;
import au.com.dalrarix.services.AccountStatusService;
import au.com.dalrarix.services.GetUserProfileService;
import au.com.dalrarix.services.UpdatePushToken;
import au.com.dalrarix.utils.MyPreferences;

public class Home extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener
        , AccountStatusService.ProfileCheckHandler {
    /**
     * Stays -1 until loadHomeFragment sets it to 1. The nav_home case checks it so an already
     * shown home isn't rebuilt.
     */
    private int currentLoadedTabID = -1;
    MyPreferences mPreferences;
    /**
     * The banner is shown when the user isn't logged in or when the service reports the profile
     * expired. btnGo inside it leads to sign-in.
     */
    LinearLayout mLayAccountExpired;
    Button btnGo;
    TextView mUserName;
    private View navigationViewHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mLayAccountExpired = findViewById(R.id.lay_account_expired);
        btnGo = findViewById(R.id.btn_go);
        mPreferences = new MyPreferences(this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens to the drawer so the toolbar icon follows its open state. syncState
        // matches the icon to the current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Makes this activity the service's handler, so onProfileExpired and onSurveyExpired below
        // are called from it.
        AccountStatusService.setProfileExpiredListHandler(this);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationViewHeader = navigationView.getHeaderView(0);
        // The first menu item starts checked, matching the HomeFragment loaded further down.
        navigationView.getMenu().getItem(0).setChecked(true);
        mUserName = navigationViewHeader.findViewById(R.id.tv_user_name);
        LinearLayout mProfile = navigationViewHeader.findViewById(R.id.lay_profile);
        mProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this, UpdateProfile.class));
            }
        });
        loadHomeFragment();
        // Refreshes the stored profile from the server.
        if (mPreferences.isLogin()) {
            startService(new Intent(this, GetUserProfileService.class));
        }

        // The push token is sent only when a registration key is stored and the preferences don't
        // yet mark it as sent.
        if (!mPreferences.getRegistrationKey().equalsIgnoreCase("")) {
            if (!mPreferences.isTokenSent()) {
                Intent intent = new Intent(this, UpdatePushToken.class);
                startService(intent);
            }
        }
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this, SignInActivity.class));
                // finish removes Home, so back from sign-in doesn't return to this screen.
                finish();
            }
        });


        if (!mPreferences.isLogin()) {
            mLayAccountExpired.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so name changes made in UpdateProfile appear on return. The stored
        // profile is read twice, once per name part.
        mUserName.setText(SignInActivity.getUserProfileObj(mPreferences).getFname() + " " + SignInActivity.getUserProfileObj(mPreferences).getLname());
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Pops the back stack, then shows a fresh HomeFragment titled with the app name. Setting
     * currentLoadedTabID to 1 marks home as the loaded screen.
     */
    public void loadHomeFragment() {
        Bundle bundle = new Bundle();
        Fragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        popBackStack();
        changeFragment(fragment, getResources().getString(R.string.app_name), "", true);
        currentLoadedTabID = 1;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        item.setChecked(true);
        // Captured as final so the delayed Runnable can read it.
        final int id = item.getItemId();
        // Delay the action so the drawer can finish closing
        new Handler().postDelayed(new Runnable() {
            // Only the home case sets fragment, and bundle is always empty.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            String header = "";

            @Override
            public void run() {
                // Ids without a case leave fragment null, so nothing is replaced.
                switch (id) {


                    case R.id.nav_history:
                        startActivity(new Intent(Home.this, HistoryActivity.class));
                        break;
                    case R.id.nav_contact_us:
                        startActivity(new Intent(Home.this, ActivitySettings.class));
                        break;
                    case R.id.nav_home:
                        // Reselecting Home while it is already shown leaves fragment null, so
                        // nothing is replaced.
                        if (currentLoadedTabID != 1) {
                            fragment = new HomeFragment();
                            currentLoadedTabID = 1;
                        }
                        break;
                    case R.id.nav_logout:
                        showLogoutDialog(Home.this, "Logout?", "Are you sure you want to logout?");

                        break;

                }
                if (fragment != null) {
                    fragment.setArguments(bundle);
                    popBackStack();
                    // Unlike loadHomeFragment, which passes true, this passes false as the last
                    // argument.
                    changeFragment(fragment, getResources().getString(R.string.app_name), "", false);
                }
            }
        }, 270);
        return true;
    }

    @Override
    public void onProfileExpired() {
        // Called from AccountStatusService's worker thread; views change on the UI thread only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayAccountExpired.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSurveyExpired(boolean canSurvey) {
        // Stores the flag only. It touches no views, so unlike onProfileExpired it doesn't post to
        // the UI thread.
        mPreferences.setCanSurvey(canSurvey);
    }

    /**
     * Holds the dialog from the latest showLogoutDialog call and is reassigned on each call.
     */
    AlertDialog dialogLogout = null;

    /**
     * Builds a two-button dialog from a custom layout using title and message. The dialog is
     * themed with MyDialogTheme and built on Home, not on the activity argument.
     */
    public void showLogoutDialog(Activity activity, String title, CharSequence message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Home.this, R.style.MyDialogTheme);
        View view = getLayoutInflater().inflate(R.layout.custom_dailog_with_2_button, null);
        alertDialogBuilder.setView(view);
        TextView tvHeader = view.findViewById(R.id.tv_header);
        TextView tvSub = view.findViewById(R.id.tv_details);
        tvHeader.setText(title);
        tvSub.setText(message);
        Button btnYes = view.findViewById(R.id.btn_yes);
        btnYes.setText("YES");
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the login flag and the stored profile and resets canSurvey to true before
                // leaving.
                mPreferences.setLogin(false);
                mPreferences.setUserProfile("");
                mPreferences.setCanSurvey(true);
                Intent i = new Intent(Home.this, SignInActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task, so sign-in becomes
                // its only screen and back can't reach Home.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });
        Button btnNo = view.findViewById(R.id.btn_no);
        btnNo.setText("NO");
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialogLogout is assigned before show, so it is already set by the time NO can be
                // tapped.
                dialogLogout.dismiss();
            }
        });
        // Assigned before show, so NO's handler finds it set.
        dialogLogout = alertDialogBuilder.create();
        dialogLogout.show();


    }
}
