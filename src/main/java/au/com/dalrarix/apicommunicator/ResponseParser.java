/*
 * Converts server response strings into model objects. Each method parses the text with org.json,
 * takes the "data" object and pulls one named child: profile_details, icons, history_details or
 * questions. It turns that child back into a string and lets Gson map it to the target type
 * described by a TypeToken. Any failure is printed, and the method returns the default it created
 * first: an empty UserDetails or an empty list.
 */
package au.com.dalrarix.apicommunicator;

import au.com.dalrarix.model.HistoryModel;
import au.com.dalrarix.model.QuestionModel;
import au.com.dalrarix.model.ServiceIconListModel;
import au.com.dalrarix.model.UserDetails;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class ResponseParser
{
    private static ResponseParser instance = null;

    public static ResponseParser getInstance() {
        if (instance == null)
        {
            instance = new ResponseParser();
        }
        return instance;
    }

    public UserDetails getUserProfile(String jsonString)
    {
        UserDetails mUser=new UserDetails();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            Gson gson = new Gson();
            Type listType = new TypeToken<UserDetails>(){}.getType();
            // When "data" is missing, optJSONObject returns null and the chained call throws a
            // NullPointerException; a missing child throws JSONException. Both land in the catch
            // below and leave the default in place.
            mUser = gson.fromJson(jsonObject.optJSONObject("data").getJSONObject("profile_details").toString(), listType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return mUser;
    }

    public ArrayList<ServiceIconListModel> getServiceIconList(String jsonString)
    {

        ArrayList<ServiceIconListModel> mIconList=new ArrayList<>();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<ServiceIconListModel>>(){}.getType();
            // The TypeToken subclass is needed because ArrayList<ServiceIconListModel> loses its
            // element type at run time; the anonymous class keeps that type, so Gson builds model
            // objects rather than maps.
            mIconList = gson.fromJson(jsonObject.optJSONObject("data").getJSONArray("icons").toString(), listType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return mIconList;
    }

    public ArrayList<HistoryModel> getHistoryList(String jsonString)
    {

        ArrayList<HistoryModel> mHistoryList=new ArrayList<>();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<HistoryModel>>(){}.getType();
            mHistoryList = gson.fromJson(jsonObject.optJSONObject("data").getJSONArray("history_details").toString(), listType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return mHistoryList;
    }


    public ArrayList<QuestionModel> getQuestionList(String jsonString)
    {

        ArrayList<QuestionModel> mQueList=new ArrayList<>();
        try
        {
            JSONObject jsonObject = new JSONObject(jsonString);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<QuestionModel>>(){}.getType();
            mQueList = gson.fromJson(jsonObject.optJSONObject("data").getJSONArray("questions").toString(), listType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return mQueList;
    }




}
