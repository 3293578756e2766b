/*
 * Receives ad callbacks for the Start activity, and none of them does anything: onAdFailedToLoad's
 * switch only breaks for codes 0 to 3, and every other body is empty.
 */
package com.obdavo.trainsimulator;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class StartAdListener extends AdListener {
    Start activity;
	
	public StartAdListener(Context context){
		// The cast requires the context to be a Start instance; any other Context throws
		// ClassCastException.
		activity = ((Start)context);
	}
	@Override
    public void onAdLoaded() {
		
	}
	@Override
    public void onAdFailedToLoad(int errorCode) {
        switch (errorCode) {
            case 0:
                break;

            case 1:
                break;
            
            case 2:
                break;
            
            case 3:    
                break;
        }
    }
    @Override
    public void onAdClosed() {
    }
    @Override
    public void onAdOpened() {
    }
    @Override
    public void onAdLeftApplication() {
    }
}
