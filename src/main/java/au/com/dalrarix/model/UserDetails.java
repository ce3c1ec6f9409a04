/*
 * Holds the user's profile as Gson parses it. Every field is a string except the nested agency
 * detail. There are no setters, so values change only when a new reply is parsed into a new
 * object.
 */
package au.com.dalrarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed-in user, read from data.profile_details of the login and profile replies.
 */
public class UserDetails implements Serializable {

    @SerializedName("fname")
    private String fname;
    @SerializedName("lname")
    private String lname;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("token")
    private String token;
    @SerializedName("email")
    private String email;
    @SerializedName("disability")
    private String disability;
    @SerializedName("gender")
    private String gender;
    /**
     * The date of birth is kept as the raw string. Nothing here parses it.
     */
    @SerializedName("dob")
    private String dob;
    @SerializedName("phone_no")
    private String phoneNo;
    @SerializedName("postcode")
    private String postcode;
    /**
     * Gson leaves this null when the reply lacks agency_detail, which is why ActivitySettings
     * checks it before use.
     */
    @SerializedName("agency_detail")
    private AgencyDetail agencyDetail;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getClientId() {
        return clientId;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getDisability() {
        return disability;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPostcode() {
        return postcode;
    }

    public AgencyDetail getAgencyDetail() {
        return agencyDetail;
    }
}
