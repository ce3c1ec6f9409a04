/*
 * Robolectric tests of the history screen. Each test signs in and opens the screen through
 * openHistory. It then checks one of two states: the empty-state message with no list adapter, or
 * a list filled from surveys submitted earlier in the same test. Views are read only after
 * openHistory returns, so it must run before any view assertion.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import au.com.dalrarix.Activity.HistoryActivity;
import au.com.dalrarix.Activity.QuestionaryActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryTest extends AppTest {

    /**
     * Starts the history screen and gives waitFor, as its condition, that the pBar view is GONE.
     * Callers therefore inspect the screen only after that progress bar has been hidden.
     */
    private HistoryActivity openHistory() throws Exception {
        HistoryActivity history = start(HistoryActivity.class);
        waitFor(() -> history.findViewById(R.id.pBar).getVisibility() == View.GONE);
        return history;
    }

    @Test
    public void withoutSurveysTheMessageShows() throws Exception {
        signIn("C1001", "survey123");
        HistoryActivity history = openHistory();
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_message).getVisibility());
        // The empty case expects no adapter at all, not an empty one.
        assertNull(((ListView) history.findViewById(R.id.list_history)).getAdapter());

        click(history.findViewById(R.id.fab_call));
        assertDialsTheAgency(history);
        // Selecting the up item must finish the screen.
        history.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(history.isFinishing());
    }

    @Test
    public void submittedSurveysAreListedWithTheirDates() throws Exception {
        signIn("C1001", "survey123");
        // Two surveys are submitted one after the other. After each click the test waits for the
        // backend's survey count to reach i + 1, so it waits for 1 when i is 0 and for 2 when i is
        // 1. Each submission is therefore recorded before the next survey starts.
        for (int i = 0; i < 2; i++) {
            QuestionaryActivity survey = startSurvey();
            click(survey.findViewById(R.id.btnSubmit));
            // Copied into an effectively final local because a lambda cannot capture the changing
            // loop variable i.
            int given = i + 1;
            waitFor(() -> BACKEND.surveys.size() == given);
        }
        HistoryActivity history = openHistory();
        ListView list = history.findViewById(R.id.list_history);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, history.findViewById(R.id.tv_message).getVisibility());
        // The row text is compared by prefix against today's date in the dd MMM yyyy pattern of
        // the default locale, and only row index 1 is checked.
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_service)).getText().toString().startsWith(today));
    }
}
