/*
 * A survey question that Gson reads from que_id and question. Its answer starts at -1 and is
 * changed through setAnswer.
 */
package au.com.dalrarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionModel implements Serializable {

    @SerializedName("que_id")
    private String que_id;
    @SerializedName("question")
    private String question;
    /**
     * -1 until answered, then 1 for yes and 2 for no.
     */
    private int answer = -1;

    public String getQue_id() {
        return que_id;
    }

    public String getQuestion() {
        return question;
    }

    public int getAnswer() {
        return answer;
    }

    /**
     * Values other than 1 or 2 make the question page show both thumbs unselected.
     */
    public void setAnswer(int answer) {
        this.answer = answer;
    }
}
