/*
 * Hosts the game, ties SDKAgent to the activity lifecycle, and exposes static hooks for level
 * analytics and leaderboard scores. onCreate stores the instance in _activity before it creates
 * LongAdSDK, whose handler later reads it through GetActivity.
 */
package com.dorbenor.jewelslink;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;

import com.appgo.lib.SDKAgent;
import com.google.android.gms.games.Games;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class MainActivity extends BaseGameActivity { 
	/**
	 * Null until onCreate runs; the static methods here and LongAdSDK's handler depend on it.
	 */
	static Activity _activity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;    
		SDKAgent.onCreate(this);
		SDKAgent.showBanner(this, Gravity.BOTTOM);	 
		new LongAdSDK();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// SDKAgent is resumed after the activity and paused or destroyed before it.
		SDKAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		SDKAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		SDKAgent.onDestroy(this);
		super.onDestroy();
	}
	@Override protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	public static String GetSDPath(){

		return Environment.getExternalStorageDirectory().getPath();
	}

	public static Activity GetActivity(){
		
		return _activity;
		
	}

	
	public String GetPackageName()   
	{
		return getPackageName();
	}
	public static void RunGameStart(int nLev)
	{
		// Pads the level to three digits and subtracts 1000 above 1000: 7 gives 007, 42 gives 042,
		// 123 gives 123, and 1005 gives 5.
		String strLev = "00"+nLev;
		if( nLev > 9 ) strLev = "0"+nLev;
		if( nLev > 99 ) strLev = ""+nLev;
		if( nLev > 1000 )  strLev = ""+(nLev-1000);
		UMGameAgent.startLevel("Level_"+strLev);
	}
	public static int SetUmengWin(int nLev,int nType)
	{
		String strLev = "00"+nLev;
		if( nLev > 9 ) strLev = "0"+nLev;
		if( nLev > 99 ) strLev = ""+nLev;
		if( nLev > 1000 )  strLev = ""+(nLev-1000);
		
		HashMap<String,String> kv = new HashMap<String,String>();
		kv.put("Name", "Jewels Link");
		kv.put("Level", "Level_"+strLev);		
	    // nType 0 records a failure. Any other value records a win and also submits nLev as the
	    // leaderboard score, directly on the caller's thread.
	    if( nType == 0 )
	    {
	    	UMGameAgent.onEvent(_activity,"failure",kv);
	    	UMGameAgent.failLevel("Level_"+strLev);
	    }
	    else
	    {
			((MainActivity) MainActivity._activity).SetRankValue(nLev);
	    	UMGameAgent.onEvent(_activity,"win",kv);
	    	UMGameAgent.finishLevel("Level_"+strLev);
	    }
		return 0;
	}	
	public static void SetUmengTuiGuang2()
	{
		MobclickAgent.onEvent(_activity,"IconClick");
	}	
	/**
	 * Implemented natively through JNI and called from onSignInSucceeded.
	 */
	public static native void MySignInSuccessd();
	public void onRank() {
		   if (isSignedIn()) {
		         startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
		               getApiClient(), getString(R.string.leaderboard_high_levels)), 5001);

		        } 
		   else {
		          // When not signed in, this only starts sign-in, so the leaderboard is not opened
		          // on this call.
		          beginUserInitiatedSignIn();
		         }
	}
	 @Override
	 public void onSignInFailed() { }

	 @Override
	 public void onSignInSucceeded() { MySignInSuccessd();}
    public void SetRankValue(int nLev) {
    	// A score sent while signed out is dropped, not kept for later.
    	if (isSignedIn()) {
    		Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_high_levels), nLev);
     }
	}
        
}
