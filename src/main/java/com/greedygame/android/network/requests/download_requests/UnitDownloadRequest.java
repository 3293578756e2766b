/*
 * Downloads one unit file for an AdDownloader job and reports a single boolean result through
 * UDInterfaceJob. submit appends the query parameters d, screen and ct to the base URL, then
 * queues an IMMEDIATE DownloadRequest with default headers. On success the bytes are written to a
 * local path named after the unit id, and the write's outcome is reported. Volley errors and IO
 * failures report false. The constructor runs init, so the listeners exist before submit can use
 * them.
 */
package com.greedygame.android.network.requests.download_requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.network.AdDownloader;
import com.greedygame.android.network.RequestParams;
import com.greedygame.android.network.VolleyMan;
import com.greedygame.android.utilities.FileUtils;
import com.greedygame.android.utilities.NetworkUtilities;
import com.greedygame.android.utilities.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class UnitDownloadRequest {

    private Logger logger;
    private String unitId = null;
    private String mUrl;
    private DownloadRequest downloadRequest;
    private Response.Listener<byte[]> reportSuccess;
    private Response.ErrorListener reportError;
    private AdDownloader.UDInterfaceJob listener = null;

    public interface UnitDownloadListenerInterface{
        void onDone(boolean isValid);
    }

    public UnitDownloadRequest(String unitId, String url, AdDownloader.UDInterfaceJob listener) {
        this.unitId = unitId;
        this.mUrl = url;
        this.listener = listener;
        // Initialize
        init();
    }

    private void init(){
        logger = Logger.getLogger();
        reportSuccess = new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                boolean downloadedtoFile = false;
                // The local name is the last path segment of unitId with no extension added, so
                // unitId units/abc is stored as abc.
                String localPath = CampaignManager.getInstance().getUnitLocalPath(localFileName(unitId));

                try {
                    // The boolean returned here becomes the reported result, so a write that
                    // returns false without throwing also reports false.
                    downloadedtoFile = FileUtils.download(response,localPath);

                } catch (IOException e) {
                    // Deletes the file at localPath so nothing from the failed write stays under
                    // that name.
                    FileUtils.delete(new File(localPath));
                    logger.d("[9.7.1] IOException while downloading native unit :" + unitId);
                    listener.onDone(false);
                    return;
                }

                logger.d("[9.7.1] Unit DownloadRequest Success : unitid: "+unitId);
                listener.onDone(downloadedtoFile);
            }
        };

        reportError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                logger.d("[9.7.2] Unit DownloadRequest Error : unitid: "+ unitId);
                listener.onDone(false);
            }
        };
    }

    private static String localFileName(String name) {
        // A null name passes through as null instead of reaching the File constructor.
        return name == null ? null : new File(name).getName();
    }

    public String getURL(){
        RequestParams params = new RequestParams();
        params.set("d", NetworkUtilities.getParams("d"));
        params.set("screen", NetworkUtilities.getParams("screen"));
        params.set("ct", NetworkUtilities.getParams("ct"));

        String url = null;
        try {
            // If encoding throws, url stays null and falls through to the empty-suffix branch
            // below.
            url = params.urlGETFormat();
        } catch (UnsupportedEncodingException e) {
            logger.e("[9.7.3] UnsupportedEncException URL creation FloatAd ", e);
        }

        // With encoded params, the result is mUrl followed by ? and the d, screen and ct pairs. If
        // the query string is null or empty, mUrl is returned unchanged.
        if (!StringUtils.isNullOrEmpty(url)) {
            url = "?" + url;
        } else {
            url = "";
        }
        return mUrl + url;
    }

    public void submit(){
        String url = getURL();
        // Each call builds and queues a new request and replaces the field, so calling submit
        // twice downloads twice and reports twice.
        downloadRequest = new DownloadRequest(url,reportError);
        downloadRequest.onDownload(reportSuccess);
        downloadRequest.setPriority(Request.Priority.IMMEDIATE);
        NetworkUtilities.setDefaultHeaders(downloadRequest.headers());
        VolleyMan.getInstance().addToRequestQueue(downloadRequest);
    }


}
