package com.obdavo.trainsimulator;

import android.content.Context;

import com.google.android.gms.ads.a_2;

/**
 * Every callback is empty. The error switch takes no action for any code.
 */
public class StartAdListener extends a_2 {
    Start activity;
	
	public StartAdListener(Context context){
		// context must be a Start, or the cast throws ClassCastException.
		activity = ((Start)context);
	}
	@Override
    public void a() {
		
	}
	@Override
    public void a(int errorCode) {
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
    public void b() {
    }
    @Override
    public void c() {
    }
    @Override
    public void d() {
    }
}
