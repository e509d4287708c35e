/*
 * Runs the token check from BillingUtils on a background thread with the server lookup turned off,
 * so it unlocks Plus only when a saved token matches, and nothing runs afterwards.
 */
package com.telreza.piccininimix;

import android.app.Activity;
import android.os.AsyncTask;

public class ControlloLicenza extends AsyncTask<Void, Void, Void> {
	private PiccininiMixApp mContext;
	private Activity mainActivity;
	
	public ControlloLicenza(PiccininiMixApp context, Activity mainActivity) {
        mContext = context;
        this.mainActivity = mainActivity;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
    	
		BillingUtils.verificaStringa(mContext, mainActivity, false);		
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {       
       
    }
   

}
