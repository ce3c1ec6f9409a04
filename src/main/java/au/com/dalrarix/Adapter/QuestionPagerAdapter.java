/*
 * Builds one page per survey question plus a final page for comments and submission. Every page
 * uses the same layout, picked by the system font scale, and shows either a question with its
 * thumbs up and down buttons or the submit section. The yes, no and submit buttons share listeners
 * supplied by the caller, which tell pages apart by the position tagged on each button. On page 0
 * a two-step guide overlay is shown while preferences say it is not done, and dismissing the
 * second step calls the statically registered handler.
 */
package au.com.dalrarix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.dalrarix.R;
import au.com.dalrarix.model.QuestionModel;
import au.com.dalrarix.utils.MyPreferences;

import com.github.amlcurran.showcaseview.OnShowcaseEventListener;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.util.ArrayList;

/**
 * Pages through the survey questions, followed by a final submit page.
 */
public class QuestionPagerAdapter extends PagerAdapter implements OnShowcaseEventListener {

    /**
     * Static, so a handler registered through setOnAddToNext is shared by every adapter instance.
     */
    private static AddToNextOverlay mHandler;
    private View.OnClickListener mOnYesClickListener;
    private View.OnClickListener mOnNoClickListener;
    private View.OnClickListener mOnSubmitClickListener;
    /**
     * Set only when page 0 is built, and used as the target of the second guide overlay.
     */
    TextView tvFirstNo;
    /**
     * These fields are overwritten each time a page is built, so they refer to the most recently
     * instantiated page, which is not necessarily the visible one.
     */
    TextView tvYes, tvNo;
    EditText edComments;
    /**
     * The submit page's comment field, which getComments reads.
     */
    EditText edSubmitComments;
    Activity mContext;
    MyPreferences mPreferences;
    ArrayList<QuestionModel> queList;
    /**
     * Counts guide steps: it is 1 while the first overlay is up and 2 once the second overlay has
     * been shown.
     */
    int showCaseCount = 1;
    LayoutInflater mLayoutInflater;

    /**
     * QuestionPagerAdapter constructor
     *
     * @param c
     * @param queList
     * @param mOnYesClickListener
     * @param mOnNoClickListener
     * @param mOnSubmitClickListener
     */
    public QuestionPagerAdapter(Activity c, ArrayList<QuestionModel> queList, View.OnClickListener mOnYesClickListener, View.OnClickListener mOnNoClickListener, View.OnClickListener mOnSubmitClickListener) {

        this.mContext = c;
        this.mOnYesClickListener = mOnYesClickListener;
        this.mOnNoClickListener = mOnNoClickListener;
        this.mOnSubmitClickListener = mOnSubmitClickListener;

        mPreferences = new MyPreferences(mContext);
        this.queList = queList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * set the handler called once both guide overlays have been dismissed
     *
     * @param handler
     */
    public static void setOnAddToNext(AddToNextOverlay handler) {
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // There is one page per question plus the submit page, so five questions give six pages,
        // and index 5 is the submit page.
        return queList.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, so changed answers are redrawn.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key. This cast relies
        // on that root being a FrameLayout, and destroyItem makes the same assumption.
        return view == ((FrameLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        // When system text is scaled above the default 1.0, the alternative question layout is
        // used.
        if (mContext.getResources().getConfiguration().fontScale > 1) {
            view = mLayoutInflater.inflate(R.layout.item_question_new, container, false);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_question, container, false);
        }

        tvYes = view.findViewById(R.id.tv_yes);
        if (position == 0) {
            tvFirstNo = view.findViewById(R.id.tv_no);
        }
        edComments = view.findViewById(R.id.ed_comments);
        edComments.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edComments.setRawInputType(InputType.TYPE_CLASS_TEXT);
        tvNo = view.findViewById(R.id.tv_no);
        TextView tvQueText = view.findViewById(R.id.tv_question_header);
        TextView tvQueNo = view.findViewById(R.id.tv_question_text);
        TextView tvHeading = view.findViewById(R.id.tv_que_header);
        LinearLayout laySubmit = view.findViewById(R.id.lay_submit);
        LinearLayout layQuestion = view.findViewById(R.id.lay_question);
        Button btnSubmit = view.findViewById(R.id.btn_submit);

        if (position == queList.size()) {
            // A rebuilt submit page keeps the comment typed into the page it replaces.
            edComments.setText(getComments());
            // This must come after the setText above, because getComments has to read the previous
            // submit field before this page's field replaces it.
            edSubmitComments = edComments;

            laySubmit.setVisibility(View.VISIBLE);

            layQuestion.setVisibility(View.GONE);

        } else {
            laySubmit.setVisibility(View.GONE);
            layQuestion.setVisibility(View.VISIBLE);
            tvQueText.setText("Question " + (position + 1));
            tvQueNo.setText(queList.get(position).getQuestion());


            // An answer of 1 darkens thumbs up and 2 darkens thumbs down. Any other value leaves
            // both light.
            if (queList.get(position).getAnswer() == 1) {
                tvYes.setBackgroundResource(R.drawable.ic_like_black);
                tvNo.setBackgroundResource(R.drawable.ic_dislike_white);
            } else if (queList.get(position).getAnswer() == 2) {
                tvYes.setBackgroundResource(R.drawable.ic_like_white);
                tvNo.setBackgroundResource(R.drawable.ic_dislike_black);
            } else {
                tvYes.setBackgroundResource(R.drawable.ic_like_white);
                tvNo.setBackgroundResource(R.drawable.ic_dislike_white);
            }
        }


        // Each button carries its page position under the R.string.app_name key, so the shared
        // listeners know which question was answered.
        tvYes.setTag(R.string.app_name, position);
        tvNo.setTag(R.string.app_name, position);
        // The submit button's tag holds the comment text as it was when the page was built, not
        // text typed later. getComments reads the live field instead.
        btnSubmit.setTag(R.string.app_name, edComments.getText().toString());

        tvYes.setOnClickListener(mOnYesClickListener);
        tvNo.setOnClickListener(mOnNoClickListener);
        btnSubmit.setOnClickListener(mOnSubmitClickListener);

        // Only page 0 shows the guide, and only while preferences report it as not done. The
        // adapter registers itself to hear when the overlay is hidden.
        if (position == 0 && !mPreferences.isNextGuideDone()) {
            new ShowcaseView.Builder(mContext)
                    .withMaterialShowcase()
                    .setTarget(new ViewTarget(tvYes))
                    .setContentTitle("Thumb Up")
                    .setContentText("If you are happy with the service, press thumbs up!")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .replaceEndButton(R.layout.view_custom_button)
                    .setShowcaseEventListener(QuestionPagerAdapter.this)
                    .build();
        }


        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((FrameLayout) object);
    }


    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {

        // Dismissing the first overlay chains the second one onto tvFirstNo. Dismissing the second
        // hands off to the registered handler.
        if (showCaseCount == 1) {

            showCaseCount = 2;

            new ShowcaseView.Builder(mContext)
                    .withMaterialShowcase()
                    .setTarget(new ViewTarget(tvFirstNo))
                    .setContentTitle("Thumb Down")
                    .setContentText("If you aren't happy with the service, press thumbs down!")
                    .setStyle(R.style.CustomShowcaseTheme2)
                    .replaceEndButton(R.layout.view_custom_button)
                    .setShowcaseEventListener(QuestionPagerAdapter.this)
                    .build();
        } else if (showCaseCount == 2) {

            // The handler is optional. With none registered, the guide simply ends after the
            // second step.
            if (mHandler != null)
                mHandler.onAddToNext();
        }

    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {

    }


    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {

    }

    @Override
    public void onShowcaseViewTouchBlocked(MotionEvent motionEvent) {

    }

    /**
     * Reads the submit field at call time, so it includes text typed after the page was built.
     */
    public String getComments() {

        // Before the submit page exists this returns an empty string.
        return (edSubmitComments != null) ? edSubmitComments.getText().toString() : "";
    }

    public interface AddToNextOverlay {
        void onAddToNext();
    }

}
