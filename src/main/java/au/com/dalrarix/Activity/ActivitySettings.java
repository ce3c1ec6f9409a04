/*
 * Shows the signed-in user's agency name, phone and email, read once from the stored profile when
 * the screen is created, under a toolbar whose back arrow closes the screen.
 */
package au.com.dalrarix.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import au.com.dalrarix.R;
import au.com.dalrarix.model.AgencyDetail;
import au.com.dalrarix.utils.MyPreferences;

/**
 * Contact us: the signed-in user's agency, from the stored profile.
 */
public class ActivitySettings extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above,
        // so these two lines must stay after it.
        getSupportActionBar().setTitle("Contact us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        // The profile is read again each time the screen is created, so a stored profile that
        // changes shows on the next visit.
        AgencyDetail agency = SignInActivity.getUserProfileObj(new MyPreferences(this)).getAgencyDetail();
        // Nothing to show before sign-in.
        if (agency != null) {
            ((TextView) findViewById(R.id.tv_agency_name)).setText(agency.getName());
            ((TextView) findViewById(R.id.tv_agency_phone)).setText("Phone: " + agency.getPhoneNo());
            ((TextView) findViewById(R.id.tv_agency_email)).setText("Email: " + agency.getEmail());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
