/*
 * Robolectric tests of the UpdateProfile screen against the in-memory backend, with both tests
 * signing in as the same client first. The first test checks that the stored profile fills the
 * form, then sets the date of birth through the picker dialog. It edits fields, submits and waits
 * for the result dialog, then checks the backend record and freshly started screens. The second
 * test blanks each mandatory field in turn and checks which toast appears and that the backend
 * record is unchanged.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import au.com.dalrarix.Activity.Home;
import au.com.dalrarix.Activity.UpdateProfile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UpdateProfileTest extends AppTest {

    /**
     * The cast to TextView also covers the EditText fields, since EditText extends TextView.
     */
    private static String text(UpdateProfile profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * This replaces the whole content of the field, so each call overwrites what the stored
     * profile or an earlier loop pass put there.
     */
    private static void type(UpdateProfile profile, int id, String text) {
        ((EditText) profile.findViewById(id)).setText(text);
    }

    @Test
    public void storedProfileIsShownAndUpdateIsSentAndStored() throws Exception {
        signIn("C1001", "survey123");
        UpdateProfile profile = start(UpdateProfile.class);
        assertEquals("alice@example.com Alice Walker Low vision 0400000001", text(profile, R.id.edProfileEmail) + " "
                + text(profile, R.id.edProfileFirstName) + " " + text(profile, R.id.edProfileLastName) + " "
                + text(profile, R.id.edDisablity) + " " + text(profile, R.id.edProfilePhone));
        assertTrue(((RadioButton) profile.findViewById(R.id.radio_female)).isChecked());
        assertEquals("14 May 1980", text(profile, R.id.edProfileDOB));
        assertEquals("2060", text(profile, R.id.edProfilePostcode));

        // Cancelling first proves that a date picked but not confirmed leaves the field unchanged.
        click(profile.findViewById(R.id.tvSelectDob));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker1)).updateDate(2001, 2, 7);
        click(picker.findViewById(R.id.btnCancel));
        assertEquals("14 May 1980", text(profile, R.id.edProfileDOB));
        click(profile.findViewById(R.id.tvSelectDob));
        picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker1)).updateDate(2001, 2, 7);
        click(picker.findViewById(R.id.btnOk));
        assertEquals("07 Mar 2001", text(profile, R.id.edProfileDOB));

        type(profile, R.id.edProfileFirstName, "Alicia");
        type(profile, R.id.edProfilePostcode, "2061");
        click(profile.findViewById(R.id.radio_male));
        click(profile.findViewById(R.id.btnUpdateProfile));
        // ProgressDialog extends AlertDialog, so this condition skips a progress spinner and waits
        // for the dialog that carries the result message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Profile updated successfully.", shadowOf(done).getMessage().toString());
        // Choosing the male radio button must reach the backend as "M", next to the new first name
        // and the picked date.
        assertEquals("Alicia M 2001-03-07", BACKEND.client("C1001").get("fname").getAsString() + " "
                + BACKEND.client("C1001").get("gender").getAsString() + " " + BACKEND.client("C1001").get("dob").getAsString());
        assertEquals("2061", BACKEND.client("C1001").get("postcode").getAsString());
        assertEquals("", BACKEND.client("C1001").get("suburb").getAsString()); // the screen has no suburb field
        // Confirming the result dialog must finish the screen.
        click(done.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(profile.isFinishing());

        // These are new activities, so the new name, date, postcode and gender must outlast the
        // finished screen.
        Home home = start(Home.class);
        assertEquals("Alicia Walker", ((TextView) home.findViewById(R.id.nav_view).getRootView().findViewById(R.id.tv_user_name)).getText().toString());
        UpdateProfile again = start(UpdateProfile.class);
        assertEquals("07 Mar 2001", text(again, R.id.edProfileDOB));
        assertEquals("2061", text(again, R.id.edProfilePostcode));
        assertTrue(((RadioButton) again.findViewById(R.id.radio_male)).isChecked());
    }

    @Test
    public void emptyFieldsAreRefusedInOrderAndNothingIsSent() throws Exception {
        signIn("C1001", "survey123");
        UpdateProfile profile = start(UpdateProfile.class);
        // Each messages[i] pairs with fields[i], so the message order must follow the order in
        // which the screen checks its fields.
        String[] messages = {"Email address is mandatory.", "First name is mandatory.", "Last name is mandatory.",
                "Phone number is mandatory."};
        int[] fields = {R.id.edProfileEmail, R.id.edProfileFirstName, R.id.edProfileLastName, R.id.edProfilePhone};
        for (int i = 0; i < fields.length; i++) {
            // On pass i, only field i holds a single space and the others hold "x", so exactly one
            // check can fail. For example, i = 2 leaves the last name blank and expects "Last name
            // is mandatory." The space also shows that whitespace-only input counts as empty.
            for (int j = 0; j < fields.length; j++) {
                type(profile, fields[j], j == i ? " " : "x");
            }
            click(profile.findViewById(R.id.btnUpdateProfile));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // After the four refused taps, no dialog may be left showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The backend still holds the seeded first name, so none of the refused taps sent an
        // update.
        assertEquals("Alice", BACKEND.client("C1001").get("fname").getAsString());
    }
}
