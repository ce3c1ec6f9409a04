/*
 * Sends requests to the server through Volley and is the one place URLs are built, via getUrl. The
 * asynchronous methods add a request to a shared queue and leave results to the caller's
 * listeners. The blocking methods wait on a RequestFuture for up to 30 seconds and return the
 * response or null. Volley delivers results on the main thread, so the blocking methods must run
 * on a background thread, or they wait out the full timeout.
 */
package au.com.dalrarix.apicommunicator;

import android.content.Context;

import au.com.dalrarix.Constant.AppConstant;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public class VolleyClient
{
    /**
     * One queue, and one cached queue, serve every call, so their dispatcher threads start once.
     */
    private static RequestQueue mRequestQueue;
    private static RequestQueue mCacheRequestQueue;

    /**
     * Synchronized so that concurrent first calls create only one queue; the application context
     * is used because the queue lives in a static field and would otherwise keep an activity
     * alive.
     */
    private static synchronized RequestQueue getRequestQueue(Context mContext)
    {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        return mRequestQueue;
    }

    /**
     * The address of the api on the production or the test server, as IS_PRODUCTION_ENABLE selects.
     */
    private static String getUrl(String apiName)
    {
        if(AppConstant.IS_PRODUCTION_ENABLE)
            return Config.PROD_BASE_URL + apiName;
        return Config.TEST_BASE_URL + apiName;
    }

    /**
     * This is used for calling api using request future
     * @param mContext
     * @param apiName
     * @param mParams
     */
    public JSONObject sendRequestFutureWithJsonPara(final Context mContext, final String apiName, final JSONObject mParams)
    {
        // Null params send nothing and return null, the same result as a failed or timed-out call.
        if( mParams != null  )
        {
            final String url = getUrl(apiName);
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,url , mParams, future,future);

            // 5000 ms timeout, one retry, backoff 1.0: Volley adds timeout × backoff before the
            // retry, so the attempts get 5000 and 10000 ms, about 15 s in all, which fits within
            // the 30 s wait below.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

            jsonRequest.setTag(apiName);
            getRequestQueue(mContext).add(jsonRequest);

            try
            {
                // Interruption, an error response or network failure wrapped in
                // ExecutionException, and a timeout are each only logged, then the method falls
                // through to return null.
                return future.get(30, TimeUnit.SECONDS);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            catch (ExecutionException e)
            {
                e.printStackTrace();
            }
            catch (TimeoutException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * This is used for calling api Post using json params
     * @param mContext
     * @param apiName
     * @param mParams
     */
    public void sendPostRequestWithJsonPara(final Context mContext, final String apiName, final JSONObject mParams, Response.Listener<JSONObject> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        // Null params are dropped silently: no request is queued and neither listener is called.
        if( mParams != null  )
        {
            final String url = getUrl(apiName);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,url , mParams, mSuccessListener,mErrorListener);

            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

            jsonRequest.setTag(apiName);
            getRequestQueue(mContext).add(jsonRequest);
        }
    }

    /**
     *This is used for calling api using volley cache
     * @param mContext
     * @param apiName
     * @param mParams
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void sendCacheRequestWithJsonPara(Context mContext,String apiName,JSONObject mParams,Response.Listener<JSONObject> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        if( mParams != null  )
        {
            final String url = getUrl(apiName);
            // Built on first use, with a disk cache in the external cache directory capped at 1024
            // × 1024 = 1048576 bytes; unlike one from Volley.newRequestQueue, a queue built by
            // hand must be started before it dispatches anything.
            if (mCacheRequestQueue == null)
            {
                Cache cache = new DiskBasedCache(mContext.getExternalCacheDir(), 1024 * 1024); // 1MB cap
                Network network = new BasicNetwork(new HurlStack());
                mCacheRequestQueue = new RequestQueue(cache, network);
                mCacheRequestQueue.start();
            }

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,url , mParams, mSuccessListener,mErrorListener);

            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

            jsonRequest.setTag(apiName);
            mCacheRequestQueue.add(jsonRequest);
        }
    }


    public void sendUploadFileRequest(Context context, String apiName, File file,HashMap<String,String> parameters, Response.Listener<String> resultDelivery, Response.ErrorListener errorListener)
    {
        final String url = getUrl(apiName);
    }

    /**
     * This is used for calling the Api with Get Method
     * @param mContext
     * @param apiName
     * @return
     */
    public String sendGetRequest(final Context mContext, final String apiName) {
        final String url = getUrl(apiName);

        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both the listener and the error listener, so get returns the body
        // string or throws an ExecutionException carrying the Volley error.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, future, future);

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        stringRequest.setTag(apiName);
        getRequestQueue(mContext).add(stringRequest);

        try {
            return future.get(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return null;

    }



    /**
     * This is used for calling api Post using HashMap
     * Used for using volley
     * @param mContext
     * @param apiName
     * @param param
     * @param mSuccessListener
     * @param mErrorListener
     */
    public void sendPostRequestWithHasMap(final Context mContext, final String apiName,final Map param, Response.Listener<String> mSuccessListener, Response.ErrorListener mErrorListener)
    {
        final String url = getUrl(apiName);

        // getParams is overridden so that Volley form-encodes the map as the POST body; param is
        // final so the anonymous class can use it.
        StringRequest stringRequest= new StringRequest(Request.Method.POST, url ,mSuccessListener,mErrorListener){
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {

                return param;
            }
        };

        // This timeout is longer than the other calls': 25000 ms, then 50000 ms for the single
        // retry at backoff 1.0, so a call can take about 75 s before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));

        stringRequest.setTag(apiName);
        getRequestQueue(mContext).add(stringRequest);


    }


    /**
     * This is used for calling api Post using HashMap
     * @param mContext
     * @param apiName
     * @param mParams
     * @return
     */
    public String sendRequestFutureWithMapPara(final Context mContext, final String apiName, final Map mParams)
    {
        final String url = getUrl(apiName);
        RequestFuture<String> future = RequestFuture.newFuture();

        StringRequest stringRequest =null;
        // Null params still send the POST, just with no form body, instead of returning early as
        // the JSON variants do.
        if(mParams!=null)
        stringRequest = new StringRequest(Request.Method.POST, url, future, future) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return mParams;
            }
        };
        else
            stringRequest = new StringRequest(Request.Method.POST, url, future, future);

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));

        stringRequest.setTag(apiName);
        getRequestQueue(mContext).add(stringRequest);

        try
        {
            // The same 5000/10000 ms retry budget applies here; null stands for every failure,
            // timeout included.
            return future.get(30, TimeUnit.SECONDS);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
        }
        catch (TimeoutException e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
