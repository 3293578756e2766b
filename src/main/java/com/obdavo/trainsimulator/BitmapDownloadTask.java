/*
 * Downloads one image from the first URL argument on the AsyncTask background thread and decodes
 * it into the static TrainScene.downloadedBitmap, which the scene reads. doInBackground hands the
 * URL array to downloadImage. onProgressUpdate and onPostExecute forward to empty hooks. An
 * exception before decoding is logged and leaves the shared bitmap as it was.
 */
package com.obdavo.trainsimulator;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloadTask extends AsyncTask<String, String, String>
{
    BufferedInputStream	imageStream;


    protected String downloadImage(String... url)
    {
    	try
	    {
	    	URL	Url = new URL(url[0]);

	    	System.out.println(url[0]);
	    	URLConnection conn = Url.openConnection();
	    	conn.connect();
	    	InputStream in = new BufferedInputStream(Url.openStream(), 8192);
	    	imageStream = new BufferedInputStream(in);
			// decodeStream returns null for data it cannot decode, so after a finished download
			// the shared field may hold null.
			TrainScene.downloadedBitmap = BitmapFactory.decodeStream(imageStream);
			System.out.println(TrainScene.downloadedBitmap);

			if(TrainScene.downloadedBitmap != null)
			    System.out.println(TrainScene.downloadedBitmap + "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ " + TrainScene.downloadedBitmap.getWidth() + "   " + TrainScene.downloadedBitmap.getHeight());
			in.close();
	    }
	    catch(Exception e) { Log.e("Error: " , e.getMessage()); }
    	
        // The result is always null, so onPostExecute and onDownloadFinished receive null whether
        // or not the download worked.
        return null;
    }

    
    protected void onDownloadProgress(String... progress) {}


    protected void onDownloadFinished(String result)  {  }


    @Override protected String doInBackground(String... aUrl) { return downloadImage(aUrl); }


	@Override protected void onPreExecute() { super.onPreExecute(); }


	@Override protected void onProgressUpdate(String... progress) { this.onDownloadProgress(progress); }


	@Override protected void onPostExecute(String result) { this.onDownloadFinished(result); }
}
