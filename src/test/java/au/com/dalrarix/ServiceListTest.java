/*
 * Robolectric test of the service list reached from a survey. It opens the list through the
 * survey's button and waits for the rows. It checks one row's name, tint and icon, then rates that
 * row through the rating dialog. Finally it checks what the backend received and that the
 * thank-you dialog closes the list. The text and check helpers read a dialog label's text and the
 * resource id an image was created from.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.dalrarix.Activity.QuestionaryActivity;
import au.com.dalrarix.Activity.ServiceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ServiceListTest extends AppTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the image's drawable was created from. A chosen option shows
     * ic_check and the other shows a transparent color, so the id tells which option is marked.
     */
    private static Integer check(Dialog dialog, int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aRowIsRatedAndTheRatingIsSent() throws Exception {
        signIn("C1001", "survey123");
        QuestionaryActivity survey = start(QuestionaryActivity.class);
        click(survey.findViewById(R.id.fab_service_list));
        Intent open = shadowOf(survey).getNextStartedActivity();
        // The list is built from the exact intent the survey recorded, and made visible so its
        // ListView has laid-out child rows to inspect.
        ServiceListActivity services = Robolectric.buildActivity(ServiceListActivity.class, open).setup().visible().get();
        ListView list = services.findViewById(R.id.list_service);
        // Three rows are expected. Row index 1 is the one checked and rated below.
        waitFor(() -> list.getChildCount() == 3);
        assertTrue(prefs.isServiceIconGuideDone());
        assertEquals("Meals", ((TextView) list.getChildAt(1).findViewById(R.id.tv_service)).getText().toString());
        ImageView background = list.getChildAt(1).findViewById(R.id.img_background);
        // Row 1's background must be tinted with color2 in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(services.getResources().getColor(R.color.color2), PorterDuff.Mode.SRC_ATOP),
                background.getColorFilter());
        // Waits until row 1's icon image holds a drawable before going on.
        waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.img_icon)).getDrawable() != null);

        click(services.findViewById(R.id.fab_call));
        assertDialsTheAgency(services);

        click(list.getChildAt(1).findViewById(R.id.base_view));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals("Meals", text(rate, R.id.tv_header));
        assertEquals("Meals delivered at home", text(rate, R.id.tv_details));
        // Submitting with no option chosen shows a toast and keeps the dialog open.
        click(rate.findViewById(R.id.btn_submit));
        assertEquals("Select your feedback preference first.", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());

        click(rate.findViewById(R.id.lay_bad));
        assertEquals(Integer.valueOf(R.drawable.ic_check), check(rate, R.id.img_bad));
        // Choosing good after bad moves the check mark: good shows ic_check and bad returns to
        // transparent.
        click(rate.findViewById(R.id.lay_good));
        assertEquals(Integer.valueOf(R.drawable.ic_check), check(rate, R.id.img_good));
        assertEquals(Integer.valueOf(android.R.color.transparent), check(rate, R.id.img_bad));
        click(rate.findViewById(R.id.btn_submit));
        // The wait ends once some dialog other than the rating one is the latest shown.
        waitFor(() -> ShadowDialog.getLatestDialog() != rate);

        Map<String, String> sent = BACKEND.ratings.get(0);
        // Row index 1 is sent as icon_id 2, and the good option as satisfaction 3.
        assertEquals("2 3", sent.get("icon_id") + " " + sent.get("satisfaction"));
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for your feedback.", text(thanks, R.id.tv_details));
        // Dismissing the thank-you dialog finishes the service list.
        click(thanks.findViewById(R.id.btn_submit));
        assertTrue(services.isFinishing());
    }
}
