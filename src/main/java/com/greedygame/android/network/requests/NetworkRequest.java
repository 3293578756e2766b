/*
 * Base for queued HTTP calls: a subclass supplies the URL, method, parameters and result handlers.
 * submit builds a PriorityRequest from them, optionally records it through DungeonMaster and hands
 * it to VolleyMan. Volley itself is set to no retries, so mErrorListener handles retries by
 * requeueing the same request object until getMaxRetry attempts have failed. The dbToken from
 * enqueue ties each outcome to its record: success marks it synced and dequeues it, and a final
 * failure dequeues it. getExtras reads the built request, so it needs submit to have run.
 */
package com.greedygame.android.network.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.greedygame.android.constants.RequestConstants;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.network.RequestHeaders;
import com.greedygame.android.network.RequestParams;
import com.greedygame.android.network.VolleyMan;
import com.greedygame.android.sql.DungeonInterface;
import com.greedygame.android.sql.DungeonMaster;
import com.greedygame.android.utilities.NetworkUtilities;
import com.greedygame.android.utilities.StringUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public abstract class NetworkRequest implements DungeonInterface, Serializable {

    private static final long serialVersionUID = 1416417011548091839L;

    private PriorityRequest mPriorityRequest;
    private Logger logger = Logger.getLogger();
    /**
     * Stays 0 when shouldAddToDB is false, and the DungeonMaster calls in both listeners then
     * receive 0.
     */
    private long dbToken = 0;
    private int retryCount = 0;
    /**
     * Captured when the object is created, not when it is sent; subclasses use it as their ts
     * value.
     */
    private long timestamp = System.currentTimeMillis();

    private boolean shouldAddToDB = true;

    @Override
    public long getEventTime() {
        return timestamp;
    }

    @Override
    public String getExtras() {

        // Removal edits the request's stored params in place, so afterwards the live RequestParams
        // lack these keys too.
        if (getEventName().equals(RequestConstants.EventType.DEATHSTAR.toString())) {
            mPriorityRequest.params().remove("event");
        }

        if (getEventName().equals(RequestConstants.EventType.BEACON_SESSION.toString())) {
            mPriorityRequest.params().remove("theme_id");
        }

        return mPriorityRequest.params().toString();
    }

    public int getMaxRetry() {
        return 10;
    }

    public int getRequestMethod() {
        return Request.Method.GET;
    }

    public Request.Priority getRequestPriority() {
        return Request.Priority.NORMAL;
    }

    public abstract String getURL();

    public void modifyHeaders(RequestHeaders headers) {
    }

    public void modifyParams(RequestParams params) {
    }

    public void modifyPOSTParams(RequestParams params) {
    }

    public abstract void onError(VolleyError error);

    public abstract void onSuccess(String response);

    public boolean shouldAddToDB() {
        return shouldAddToDB;
    }

    private Response.Listener<JSONObject> mRequestSuccess = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            logger.d("[8.2] Network Request completed successfully");
            DungeonMaster.getInstance().updateSyncedAndDequeue(dbToken, System
                    .currentTimeMillis());
            // The subclass gets the JSON re-serialised as text, after the record is already marked
            // synced.
            onSuccess(response.toString());
        }
    };

    private Response.ErrorListener mErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            NetworkResponse errResponse = error.networkResponse;
            if (errResponse != null) {
                // Only error replies that carry a network response are logged; a timeout in Volley
                // typically has none.
                String parsed = new String(errResponse.data);
                logger.d("[8.2] URL Network Request had error. Current Retry count : " + retryCount + parsed);
            }
            retryCount++;
            // Example with getMaxRetry 3: the first and second failures raise the count to 1 and 2
            // and requeue, and the third raises it to 3, dequeues and calls onError.
            if (retryCount < getMaxRetry()) {
                VolleyMan.getInstance().addToRequestQueue(mPriorityRequest);
                DungeonMaster.getInstance().updateTries(dbToken);
            } else {
                DungeonMaster.getInstance().dequeue(dbToken);
                onError(error);
            }
        }
    };

    public void submit() {
        String URL = getURL();

        if (!StringUtils.isNullOrEmpty(URL)) {
            int method = getRequestMethod();
            JSONObject params = new JSONObject();

            RequestParams tempParams = new RequestParams();

            // For GET the JSON body stays an empty object and the parameters go into the query
            // string; any other method sends them as the JSON body instead.
            if (method == Request.Method.GET) {
                modifyParams(tempParams);
                try {
                    URL = URL + "?" + tempParams.urlGETFormat();
                } catch (UnsupportedEncodingException e) {
                    logger.e("[9.6.1] Could not encode the URL", e);
                }
            } else {
                modifyPOSTParams(tempParams);
                params = tempParams.getJSON();
            }

            mPriorityRequest = new PriorityRequest(method, URL, params, mRequestSuccess, mErrorListener);
            // Kept so getExtras can later read and serialise the parameters.
            mPriorityRequest.setParams(tempParams);

            NetworkUtilities.setDefaultHeaders(mPriorityRequest.headers());

            // Subclass headers are applied after the defaults.
            modifyHeaders(mPriorityRequest.headers());

            mPriorityRequest.setPriority(getRequestPriority());

            logger.d("[9.6.2] URL : " + URL);

            if (shouldAddToDB()) {
                // Enqueue runs after the request and its params exist, so getExtras has data to
                // serialise if the record asks for it.
                dbToken = DungeonMaster.getInstance().enqueue(this);
            }

            VolleyMan.getInstance().addToRequestQueue(mPriorityRequest);

        } else {
            logger.d("[9.6.3] Network Request URL came out null or empty. Not running task. Do not expect callbacks");
        }
    }
}
