/*
 * Robolectric tests of the survey pager. open signs in and starts a survey. page finds a pager
 * child by the position tag on its yes view. answer clicks an option, then idles the main looper
 * so the move to the next page has run. The tests follow answers through paging, progress, guides
 * and the back key, and read what the backend received on submit. A last test runs the account
 * status service against a Home screen. The helpers read the survey field, so open or startSurvey
 * must run first.
 */
package au.com.dalrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import au.com.dalrarix.Activity.Home;
import au.com.dalrarix.Activity.QuestionaryActivity;
import au.com.dalrarix.services.AccountStatusService;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

public class SurveyTest extends AppTest {
    private QuestionaryActivity survey;

    private void open() throws Exception {
        signIn("C1001", "survey123");
        survey = startSurvey();
    }

    /** The pager's page for the position, as the pager holds it now. */
    private View page(int position) {
        // A ViewPager holds only some pages as children, and their order need not match positions.
        // Each child is therefore matched by the Integer stored under the app_name key on its yes
        // view. A position with no held page throws AssertionError.
        ViewGroup pager = survey.findViewById(R.id.container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View yes = pager.getChildAt(i).findViewById(R.id.tv_yes);
            if (Integer.valueOf(position).equals(yes.getTag(R.string.app_name))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    private void answer(int position, int id) {
        click(page(position).findViewById(id));
        // Advances the paused main looper by 700 ms, so whatever the click posted within that time
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    private int shown() {
        return ((ViewPager) survey.findViewById(R.id.container)).getCurrentItem();
    }

    private float progress() {
        return ((RoundCornerProgressBar) survey.findViewById(R.id.progress)).getProgress();
    }

    /**
     * Searches the content view's children from the last one, so the most recently added showcase
     * is returned. Returns null when none is attached.
     */
    private ShowcaseView guide() {
        ViewGroup decor = survey.findViewById(android.R.id.content);
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof ShowcaseView) {
                return (ShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void answersAreSubmittedWithTheCommentAndTheDialogCloses() throws Exception {
        open();
        assertEquals(View.VISIBLE, survey.findViewById(R.id.lay_containt).getVisibility());
        // Four pages: the three question pages answered below, plus the comment and submit page at
        // position 3.
        assertEquals(4, ((ViewPager) survey.findViewById(R.id.container)).getAdapter().getCount());
        answer(0, R.id.tv_yes);
        answer(1, R.id.tv_no);
        answer(2, R.id.tv_yes);
        assertEquals(3, shown());
        ((EditText) page(3).findViewById(R.id.ed_comments)).setText("Very kind staff");
        // Back to change an answer, which rebuilds the pages, then a swipe back and forth.
        click(survey.findViewById(R.id.ibtn_prev));
        // Question 13 is now answered no, so its pair in the sent form below is 13/2.
        answer(2, R.id.tv_no);
        ViewPager pager = survey.findViewById(R.id.container);
        pager.setCurrentItem(2);
        pager.setCurrentItem(3);
        click(page(3).findViewById(R.id.btn_submit));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Map<String, String> sent = BACKEND.surveys.get(0);
        assertEquals("AG01", sent.get("agency_id"));
        assertEquals("Very kind staff", sent.get("comment"));
        // Each pair reads que_id/ans by index from 0. Yes is sent as 1 and no as 2, so yes, no,
        // and yes changed to no give 11/1 12/2 13/2.
        assertEquals("11/1 12/2 13/2", sent.get("que_id[0]") + "/" + sent.get("ans[0]") + " " + sent.get("que_id[1]") + "/"
                + sent.get("ans[1]") + " " + sent.get("que_id[2]") + "/" + sent.get("ans[2]"));
        // Submitting sets a last survey time above 0 and starts the account status service.
        assertTrue(prefs.getLastSurveyTime() > 0);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AccountStatusService.class.getName(), service.getComponent().getClassName());
        // Pressing the dialog's button finishes the survey.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit));
        assertTrue(survey.isFinishing());
    }

    @Test
    public void onlyAnsweredQuestionsAreSentWithoutGaps() throws Exception {
        open();
        answer(0, R.id.tv_no);
        answer(1, R.id.tv_yes);
        click(survey.findViewById(R.id.ibtn_prev));
        answer(1, R.id.tv_no); // a changed answer is no new answer
        ((EditText) page(3).findViewById(R.id.ed_comments)).setText("Late twice");
        click(survey.findViewById(R.id.btnSubmit));
        waitFor(() -> !BACKEND.surveys.isEmpty());
        Map<String, String> sent = BACKEND.surveys.get(0);
        // Question 13 was never answered, so index 2 has no que_id and reads null, while indices 0
        // and 1 carry 11/2 and 12/2.
        assertEquals("11 2 12 2 null", sent.get("que_id[0]") + " " + sent.get("ans[0]") + " " + sent.get("que_id[1]") + " "
                + sent.get("ans[1]") + " " + sent.get("que_id[2]"));
        assertEquals("Late twice", sent.get("comment"));
    }

    @Test
    public void nextNeedsAnAnswerAndProgressFollowsThePage() throws Exception {
        open();
        assertEquals(11f, progress(), 0f); // 100 / 9 until the first answer, as the screen's comment says
        // Next without an answer stays on page 0, and the previous arrow is hidden on the first
        // page.
        click(survey.findViewById(R.id.ibtn_next));
        assertEquals(0, shown());
        assertEquals(View.GONE, survey.findViewById(R.id.ibtn_prev).getVisibility());

        answer(0, R.id.tv_yes);
        assertEquals(1, shown());
        // Once answered, progress follows the page: 66 on page 1, 33 back on page 0, and 100 on
        // the last page, where the next arrow is hidden.
        assertEquals(66f, progress(), 0f);
        click(survey.findViewById(R.id.ibtn_prev));
        assertEquals(0, shown());
        assertEquals(33f, progress(), 0f);
        click(survey.findViewById(R.id.ibtn_next));
        assertEquals(1, shown());
        answer(1, R.id.tv_yes);
        answer(2, R.id.tv_no);
        assertEquals(3, shown());
        assertEquals(100f, progress(), 0f);
        assertEquals(View.GONE, survey.findViewById(R.id.ibtn_next).getVisibility());
    }

    @Test
    public void anAnswerChangedWithinTheDelayMovesOnFromItsOwnQuestion() throws Exception {
        open();
        // The first click is not idled, and a second answer on the same page follows. The pager
        // still moves only once, to page 1, and progress reads 66.
        click(page(0).findViewById(R.id.tv_yes));
        answer(0, R.id.tv_no);
        assertEquals(1, shown());
        assertEquals(66f, progress(), 0f);
    }

    @Test
    public void withoutQuestionsOnlyTheSubmitPageShows() throws Exception {
        ((JsonObject) ReflectionHelpers.getField(BACKEND, "seed")).add("questions", new JsonArray());
        open();
        // With no questions, the pager holds only the submit page and both arrows are hidden.
        assertEquals(1, ((ViewPager) survey.findViewById(R.id.container)).getAdapter().getCount());
        assertEquals(View.GONE, survey.findViewById(R.id.ibtn_next).getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.ibtn_prev).getVisibility());
    }

    @Test
    @Config(fontScale = 1.3f)
    public void enlargedTextShowsTheQuestions() throws Exception {
        open();
        // With a 1.3 font scale, page 1 must still show its question text.
        assertEquals("Were you treated with respect?", ((TextView) page(1).findViewById(R.id.tv_question_text)).getText().toString());
    }

    @Test
    public void guidesShowOnceEach() throws Exception {
        open();
        // A guide shows on open. Hiding it brings up a second, different guide.
        ShowcaseView thumbUp = guide();
        assertNotNull(thumbUp);
        thumbUp.hide();
        ShowcaseView thumbDown = guide();
        assertTrue(thumbDown != thumbUp);
        thumbDown.hide();
        // Hiding both guides marks the next guide done. The previous guide is marked done only
        // after the first answer.
        assertTrue(prefs.isNextGuideDone());
        assertFalse(prefs.isPreviousGuideDone());
        answer(0, R.id.tv_yes);
        assertTrue(prefs.isPreviousGuideDone());
    }

    @Test
    public void backAsksBeforeDiscardingAnswers() throws Exception {
        open();
        // With no answers yet, back finishes the survey at once without asking.
        survey.onBackPressed();
        assertTrue(survey.isFinishing());

        survey = startSurvey();
        answer(0, R.id.tv_yes);
        // After an answer, the up item asks first, and the survey stays open until the positive
        // button is pressed.
        survey.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to discard survey?", shadowOf(ask).getMessage().toString());
        assertFalse(survey.isFinishing());
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(survey.isFinishing());
    }

    @Test
    public void expiredAccountShowsHomesSignInPanelAndStopsSurveys() throws Exception {
        // Client C1002 signs in, and Home starts with the expired panel hidden. Running the status
        // service shows the panel, clears the login and blocks surveys.
        signIn("C1002", "survey456");
        Home home = start(Home.class);
        assertEquals(View.GONE, home.findViewById(R.id.lay_account_expired).getVisibility());
        runService(AccountStatusService.class, new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_account_expired).getVisibility());
        assertFalse(prefs.isLogin());
        assertFalse(prefs.isCanSurvey());
        // The blocked survey button starts nothing and shows the same toast as when surveys are
        // not yet allowed.
        click(home.findViewById(R.id.btn_survey));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("You can't take another survey yet.", ShadowToast.getTextOfLatestToast());
    }
}
