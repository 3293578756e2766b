package com.obdavo.trainsimulator;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask extends AsyncTask<String, String, String> {
	
public DownloadTask(){

}
@Override
protected void onPreExecute() {
	super.onPreExecute();
}
/**
 * Downloading file in background thread
 * */
@Override
protected String doInBackground(String... f_url) {
	// Only f_url[0] is fetched. Each byte becomes one char, so only single-byte text comes through
	// unchanged.
	int count;
	InputStream input = null;
	try {
		URL url = new URL(f_url[0]);
		URLConnection connection = url.openConnection();
		connection.connect();
		// download the file
		input = new BufferedInputStream(url.openStream(), 8192);
		String data="";
		byte b[] = new byte[1024];
		  while((count=input.read(b))!=-1) {
			  
		         for( int i=0; i<count; i++)
		         {
		            char c = (char) b[i];     // Convert byte to char  
		            data += c;
		         }
		      }
		// Only the text before the first '#' is kept: "abc#def" sets developerUrl to "abc". On any
		// exception, developerUrl keeps its old value.
		String[] parts = data.split("#");
		if(parts.length > 0)
			GameData.developerUrl = parts[0];
		
		System.out.println("####################################################");
		System.out.println(GameData.developerUrl);
		System.out.println(data);
	} catch (Exception e) {
		Log.e("Error: ", e.getMessage());
	} finally {
		if (input != null)
			try { input.close(); } catch (Exception e) { Log.e("Error: ", e.getMessage()); }
	}
	// Always null, so onResult always receives null.
	return null;
}

@Override
protected void onProgressUpdate(String... values) {
	onProgress(values);
}

@Override
protected void onPostExecute(String value) {
	onResult(value);
}

protected void onProgress(String... values){	
}
protected void onResult(String value){	
}
}
