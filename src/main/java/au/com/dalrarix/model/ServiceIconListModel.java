/*
 * A service entry that Gson fills from icon_id, title, sub_title and icon. It has getters only, so
 * its values come solely from parsing.
 */
package au.com.dalrarix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceIconListModel implements Serializable {

    @SerializedName("icon_id")
    private String icon_id;
    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String sub_title;
    /**
     * The URL of the service's image.
     */
    @SerializedName("icon")
    private String icon;

    public String getIcon_id() {
        return icon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getIcon() {
        return icon;
    }
}
