/*
 * Fetches a video and stores it in the campaign unit directory, without reporting any outcome to a
 * caller. mVideoPath serves both as the request URL and, through its file name, as the local file
 * name. On success the bytes are written there, and a failed write deletes the file. A Volley
 * error is only logged.
 */
package com.greedygame.android.network.requests.download_requests;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.greedygame.android.logger.Logger;
import com.greedygame.android.managers.CampaignManager;
import com.greedygame.android.network.VolleyMan;
import com.greedygame.android.utilities.FileUtils;

import java.io.File;

public class VideoDownloadRequest {

    private DownloadRequest downloadRequest;
    private Response.Listener<byte[]> reportSuccess;
    private Response.ErrorListener reportError;
    private String mVideoPath;

    public VideoDownloadRequest(String mVideoPath) {
        this.mVideoPath = mVideoPath;

        // Initialize
        init();
    }


    private void init(){
        reportSuccess = new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {

                // The local name comes from the URL's file name, so two URLs ending in the same
                // name share one local file.
                String videoFileName = FileUtils.getFileName(mVideoPath);
                String localPath = CampaignManager.getInstance().getUnitLocalPath(videoFileName);
                Logger.getLogger().i("[9.8.1]Video Downloaded");

                try {
                    // Any exception from the write, not only IOException, leads to deleting the
                    // file at localPath.
                    FileUtils.download(response, localPath);
                } catch (Exception e) {
                    FileUtils.delete(new File(localPath));
                }

            }
        };

        reportError = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.getLogger().e("[9.8.2]Error Video Download", error);
            }
        };
    }

    public void submit(){
        // No default headers or priority are set here, so the request runs at NORMAL priority with
        // only what RequestHeaders holds from construction.
        downloadRequest = new DownloadRequest(mVideoPath,reportError);
        downloadRequest.onDownload(reportSuccess);

        VolleyMan.getInstance().addToRequestQueue(downloadRequest);
    }


}
