package au.com.dalrarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's agency: its code goes with the survey answers, the rest is for contact us and calls.
 */
public class AgencyDetail implements Serializable {

    @SerializedName("agency_code")
    private String agencyCode;
    @SerializedName("name")
    private String name;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("email")
    private String email;

    public String getAgencyCode() {
        return agencyCode;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getEmail() {
        return email;
    }
}
