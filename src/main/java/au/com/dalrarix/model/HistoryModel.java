/*
 * Holds one history entry as three JSON strings mapped by Gson, each with a getter and setter;
 * being Serializable, instances can pass through Java serialization.
 */
package au.com.dalrarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryModel implements Serializable {

    @SerializedName("survey_date")
    private String survey_date;
    /**
     * Gson reads the key survey_icon into the field survey_iconq, and its accessors follow the
     * field name.
     */
    @SerializedName("survey_icon")
    private String survey_iconq;
    @SerializedName("que_attemp")
    private String que_attemp;

    public String getSurvey_date() {
        return survey_date;
    }

    public void setSurvey_date(String survey_date) {
        this.survey_date = survey_date;
    }

    public String getSurvey_iconq() {
        return survey_iconq;
    }

    public void setSurvey_iconq(String survey_iconq) {
        this.survey_iconq = survey_iconq;
    }

    public String getQue_attemp() {
        return que_attemp;
    }

    public void setQue_attemp(String que_attemp) {
        this.que_attemp = que_attemp;
    }
}
