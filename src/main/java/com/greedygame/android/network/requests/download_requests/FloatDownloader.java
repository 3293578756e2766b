/*
 * Gets the creative of a float asset onto local storage and reports back through OnTaskDone. The
 * constructor parses the asset's JSON data, derives a local path from its id and the URL's
 * extension, and records that path in the JSON under localpath. submit then either reports
 * completion at once when the file already exists, or queues an IMMEDIATE DownloadRequest whose
 * bytes handleResponse writes to that path. Success passes the unit id and the updated JSON text
 * to onDone, and failures call onError.
 */
package com.greedygame.android.network.requests.download_requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.greedygame.android.engagement_window.model.Asset;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.network.VolleyMan;
import com.greedygame.android.utilities.FileUtils;
import com.greedygame.android.utilities.NetworkUtilities;
import com.greedygame.android.utilities.StringUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatDownloader {

    private Asset floatUnit = null;
    private OnTaskDone onFloatTaskDone = null;
    private String creativeUrl;
    private String mUnitId;
    private String mLocalPath;
    private Response.ErrorListener mFloatErrorListener;
    private Response.Listener<byte[]> mFloatDownloadListener;
    /**
     * Holds the parsed asset data; it gains a localpath entry in the constructor and is sent back
     * as text through onDone.
     */
    JSONObject jsonObj = null;
    private Logger mLogger = null;

    public FloatDownloader(Asset floatUnit, OnTaskDone onFloatTaskDone) {
        mLogger = Logger.getLogger();
        this.onFloatTaskDone = onFloatTaskDone;
        this.floatUnit = floatUnit;
        String extension;
        // A JSONException is only printed. creativeUrl, mUnitId and mLocalPath can then stay null,
        // and submit then reports an error.
        try {
            jsonObj = new JSONObject(floatUnit.getData());
            creativeUrl = jsonObj.getString("url");

            if(!StringUtils.isNullOrEmpty(creativeUrl)){
                // For example, if getExtension gives png for the creative URL, an id of 42 leads
                // to the file name 42.png.
                extension = "."+ FileUtils.getExtension(creativeUrl);
                mUnitId = jsonObj.optString("id");

                // getName keeps only the last path segment, so an id such as a/b with extension
                // .png yields the file name b.png.
                mLocalPath = CampaignManager.getInstance().getUnitLocalPath(new File(mUnitId + extension).getName());
                // Because the path is stored in the JSON, the text later passed to onDone tells
                // the receiver where the file is.
                jsonObj.put("localpath",mLocalPath);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        mFloatErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on network or server failure; no retry happens first, since
                // DownloadRequest allows zero retries.
                FloatDownloader.this.onFloatTaskDone.onError();
                Logger.getLogger().e("[9.5.1]  FloatAd Job ERROR response from volley.");
                //When download is not done
            }
        };

        mFloatDownloadListener = new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                handleResponse(response);
            }
        };
    }

    /**
     * On IOException this logs and reports onError to the caller.
     */
    private void handleResponse(byte[] response) {
        try {
            // Writes the bytes to the path computed in the constructor, and onDone runs only after
            // the write returns without an IOException.
            FileUtils.download(response, mLocalPath);
            onFloatTaskDone.onDone(mUnitId, jsonObj.toString());
        } catch (IOException e) {
            mLogger.e("[9.5.2] IOException in handleDownloadResponse : ", e);
            onFloatTaskDone.onError();
        }
    }

    public interface OnTaskDone {
        void onDone(String mUnitId,String data);
        void onError();
    }

    public void submit() {

        // mLocalPath is null when the url was empty or the JSON failed to parse, so there is
        // nothing to fetch.
        if (mLocalPath == null) {
            onFloatTaskDone.onError();
            return;
        }
        // Any file already at this path counts as the creative, whatever its content.
        boolean fileExits = FileUtils.checkFileExists(mLocalPath);
        mLogger.i("[9.5.5] fileExits : " + fileExits);
        // Downloading
        if (fileExits == false) {
            mLogger.i("[9.5.6] Creative for Float not found : Downloading");
            DownloadRequest downloadRequest = new DownloadRequest(creativeUrl, mFloatErrorListener);
            downloadRequest.onDownload(mFloatDownloadListener);
            // IMMEDIATE places this request ahead of NORMAL ones waiting in the Volley queue.
            downloadRequest.setPriority(Request.Priority.IMMEDIATE);
            // The default headers go into the request's header object before queueing, so
            // getHeaders returns them when Volley sends the request.
            NetworkUtilities.setDefaultHeaders(downloadRequest.headers());
            VolleyMan.getInstance().addToRequestQueue(downloadRequest);
        } else {
            mLogger.i("[9.5.7] Creative for Float Already Downloaded");
            mLogger.d("[9.5.8] floatAdJob completed with: bannerContentID " + mUnitId);
            // This is the same callback a finished download makes, so callers cannot tell an
            // existing file from a fresh one.
            onFloatTaskDone.onDone(mUnitId,jsonObj.toString());
            mLogger.d("[9.5.9] FloatAdJob completed");
        }

    }
}
