/*
 * Startup activity that plays an intro video, then swaps in the GameView and builds two hidden
 * overlay panels: a single-line input box, and a chat box with an emoticon grid. Game code opens
 * these panels, and starts purchases, browser, download and tracking actions, by posting UI_*
 * codes to mHandler, which runs them on the thread that built the activity. A purchase runs as a
 * chain of billing callbacks: query inventory, consume any owned items and forward each receipt to
 * GameRenderer, then launch a new purchase flow, which is consumed and forwarded the same way. The
 * static flags bIsQueryCompleted and bIsQueryConsuming, and the field isResend, keep these steps
 * in order. It also holds a screen wake lock, keeps rounded coordinates in static strings, stores
 * a device id on external storage, copies a font asset out, and forwards lifecycle events to ad
 * and analytics SDKs.
 */
package cn.galtatro.cossk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import city.glory.war.R;

import cn.galtatro.AvatarGen.AvatarDoneListener;
import cn.galtatro.AvatarGen.AvatarGenLibActivity;
import cn.galtatro.cossk.util.IabHelper;
import cn.galtatro.cossk.util.IabResult;
import cn.galtatro.cossk.util.Inventory;
import cn.galtatro.cossk.util.Purchase;

import com.chartboost.sdk.Chartboost;
import com.facebook.Settings;
import com.fiksu.asotracking.FiksuTrackingManager;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.inmobi.commons.IMCommonUtil;
import com.mobileapptracker.MobileAppTracker;
import com.sponsorpay.sdk.android.SponsorPay;
import com.tapjoy.TapjoyConnect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 程序入口 ,数据的存储与初始化
 */

public class GameAct extends Activity implements OnCompletionListener,OnErrorListener,OnPreparedListener,AvatarDoneListener {
	/**
	 * Request code given to launchPurchaseFlow; the result comes back through onActivityResult,
	 * where mHelper is given the first chance to claim it.
	 */
	static final int RC_REQUEST = 10001;
	public static final String DEBUG_TAG = "cos";
	
	/**
	 * Message codes read by MainHandler.handleMessage; a what value with no case falls to default
	 * and is ignored.
	 */
	public static final int UI_SHOW_INPUT = 1;
	public static final int UI_SHOW_CHAT = 3;
	public static final int UI_LOCATION_SETTING = 4;
	public static final int UI_CAMERA = 5;
	public static final int UI_UPDATE_USERHEAD = 6;
	public static final int UI_DOWNLOAD = 7;
	public static final int UI_WEBBROWSER = 8;
	public static final int UI_KORTSPAY = 9;
	public static final int UI_KORGGPAY = 10;
	public static final int UI_KORGGRESEND = 11;
	public static final int UI_MOBILEAPPTRACKER_REGISTER = 12;
	public static final int UI_MOBILEAPPTRACKER_PAY = 13;
	
	
	/**
	 * Compared with Build.VERSION.SDK_INT in onCreate; sensor landscape is requested only on API 9
	 * or later.
	 */
	public static final int ANDROID_BUILD_GINGERBREAD = 9;
	
	/**
	 * Set in onCreate before any overlay is built, because the layout builders, the handler cases,
	 * the billing listeners and the UserHead task all reach the activity through this static.
	 */
	public static GameAct instance; 
	
	public static Handler handler = null;
	
	public static boolean IS_CHINESE = false;
	
	/**
	 * Resets the flag first, so a repeat call clears a stale true; only the exact country code
	 * "CN" sets it, so a zh_TW locale still gives false.
	 */
	public static void initLanguage(Resources res) {
		IS_CHINESE = false;
		Locale locale = res.getConfiguration().locale;
		if(locale.getCountry().equals("CN")) {
			IS_CHINESE = true;
		}
	}
	
	/**
	 * Created without reference counting in onCreate, so the single release in onPause undoes the
	 * acquires made in both onCreate and onResume.
	 */
	private PowerManager.WakeLock mWL = null;
	private GameView mGV = null;

	/**
	 * Marks whether a purchase request is still pending. UI_KORTSPAY sets it false; UI_KORGGPAY
	 * launches the purchase only while it is false, then sets it true; UI_KORGGRESEND re-queries
	 * only while it is true.
	 */
	private boolean isResend = true;
	/**
	 * Built with the no-argument constructor at field init, so it binds to the looper of the
	 * thread creating the activity; that is why other threads post codes here instead of touching
	 * views.
	 */
	public Handler mHandler = new MainHandler();
	/**
	 * Each overlay is attached with addContentView only the first time it is shown; after that
	 * only its visibility changes.
	 */
	private boolean hasAddedInputLayout = false;
	private boolean hasAddedChatLayout = false;
	
	/**
	 * channel and subchannel come from string resources in onCreate; UUID is filled once the game
	 * view replaces the intro.
	 */
	public static String channel;
	public static String subchannel;
	public static String UUID;
	
	/**
	 * Read by the UI_DOWNLOAD and UI_WEBBROWSER cases, so they must be set before those codes are
	 * posted.
	 */
	public static String updateUrl;
	public static String webviewUrl;
	
	/**
	 * Set through the setters before a pay code is posted. productID and orderID are read only
	 * when UI_KORGGPAY launches the flow, with orderID passed as the developer payload; Ggurl goes
	 * to every sendGgMsg call.
	 */
	private String productID;
	private String orderID;
	private String Ggurl;
	
	// KOR MobileAppTracker Data
	public double payPriceMAT;
	/**
	 * Price and type reported by the UI_MOBILEAPPTRACKER_PAY case; set them before posting that
	 * code.
	 */
	public String payTypeMAT;
	
	private Chartboost chartboost;
	
	/**
	 * Same value as ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, which exists only from API
	 * 9, hence the SDK check in onCreate.
	 */
	public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 6;

	public void ReadSharedPreferences() {
		
	}
	
	
	public void WriteSharedPreferences() {
		
	}

	static CosViewGroup cvg;
	
	// Debug tag, for logging
	static final String TAG = "cos:";

	static final String SKU_GAS = "android.test.purchased";

	// Does the user have the premium upgrade?
	boolean mIsPremium = false;

	// Does the user have an active subscription to the infinite gas plan?
	boolean mSubscribedToInfiniteGas = false;

	// The helper object
	IabHelper mHelper;

	/**
	 * When true, onCreate switches the install tracker to duplicates-allowed debug mode.
	 */
	public boolean DEBUG = false;
	
	

	// 定义监听程序
	// Callback for when a purchase is finished
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Failure and a rejected payload both set bIsQueryCompleted back to true so a new request
		// can start. On success the flag stays false until the consume listener finishes.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				complain("Purchase failed:" + result);
				bIsQueryCompleted = true;
				return;
			} else if (!verifyDeveloperPayload(purchase)) {
				complain("Purchase failed due to an identification error");
				bIsQueryCompleted = true;
				return;
			}

			Log.d(TAG, "Purchase successful.");
			Log.d(TAG, "Purchase SKU is: " + purchase.getSku());

			// Consuming is what lets the same item be bought again under Play billing; the receipt
			// reaches the game only in mConsumeFinishedListener.
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);

		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// On success, forwards Ggurl, the developer payload and the raw receipt JSON to
		// GameRenderer. When this consume belongs to inventory cleanup (bIsQueryConsuming), it
		// posts UI_KORGGPAY 100 ms later so the pending purchase can start. bIsQueryCompleted is
		// set true on success and on failure alike.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess()) {
				Log.d(TAG, "Consumption successful. Provisioning.");
				GameRenderer.instance.sendGgMsg(getGgurl(), purchase.getDeveloperPayload(), purchase.getOriginalJson());
				if(bIsQueryConsuming){
					instance.mHandler.sendEmptyMessageDelayed(UI_KORGGPAY, 100);
					bIsQueryConsuming = false;
				}
			}//end if
			else {
				complain("Item use error:" + result);
			}

			bIsQueryCompleted = true;	

			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * bIsQueryCompleted is true while no billing query, purchase or consume is in flight; both
	 * query cases refuse to start while it is false. bIsQueryConsuming marks consumption of items
	 * found by the inventory query, so finishing it continues into the purchase flow.
	 */
	static public boolean	bIsQueryCompleted = true;
	static public boolean	bIsQueryConsuming = false;
	
	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// A failed query shows an alert and returns at once.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				complain("Item lookup error: " + result);
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			List<Purchase> iList = inventory.getAllPurchases();
			
						
			// No owned items: go straight to the purchase flow. bIsQueryCompleted stays false
			// until the purchase result arrives, either through the purchase listener or through
			// onActivityResult.
			if(iList.equals(null) || iList.isEmpty()) {
				instance.mHandler.sendEmptyMessageDelayed(UI_KORGGPAY, 100);
				Log.d(TAG, "Initial inventory query finished; enabling main UI.");
			}
			else{
				// consume every owned purchase before starting a new one
				Log.d(TAG, "We have gas. Consuming it.");
				// Set before consumeAsync so that the multi-consume listener knows to continue
				// into UI_KORGGPAY afterwards.
				bIsQueryConsuming = true;
				mHelper.consumeAsync(iList,mConsumeMultiFinishedListener);
			}
		}
	};
	/**
	 * Called once for a batch of owned items. Only the first entry of results decides
	 * isAllSuccess, and an empty results list leaves it true.
	 */
	IabHelper.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper.OnConsumeMultiFinishedListener(){
		@Override
		public void onConsumeMultiFinished(List<Purchase> purchases,
				List<IabResult> results) {
			Log.d(TAG, "Consumption Multittttt finished. Purchase: " + purchases + ", result: " + results);
			boolean isAllSuccess = true;
			Iterator<IabResult> itResult = results.iterator();
			if(itResult.hasNext()){
				if( itResult.next().isFailure() ){
					isAllSuccess = false;					
				}
			}
			else{
				Log.d(TAG, "Result List is null");
			}

			// each purchase that was consumed goes to the game
			for (int i = 0; i < purchases.size(); i++) {
				// results is matched to purchases by index, and only entries whose own result
				// succeeded reach sendGgMsg; for example, results [ok, fail] forward only the
				// first purchase.
				if (results.get(i).isSuccess())
					GameRenderer.instance.sendGgMsg(getGgurl(), purchases.get(i).getDeveloperPayload(), purchases.get(i).getOriginalJson());
			}
			if (isAllSuccess) {
				Log.d(TAG, "Consumption successful. Provisioning.");
				if(bIsQueryConsuming){
					instance.mHandler.sendEmptyMessageDelayed(UI_KORGGPAY, 100);
					bIsQueryConsuming = false;
				}
			}//end if
			else {
				complain("Item use error:" + itResult);
			}

			bIsQueryCompleted = true;	

			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Logs the error, then shows a dialog built on this activity, so it must be called on the UI
	 * thread.
	 */
	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		// A null listener means tapping OK just dismisses the dialog.
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * The purchase flow's result arrives here and is handed to mHelper, which then calls the
	 * purchase listener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}

		// Set for every result, including the location-settings screen started with request code
		// 0.
		bIsQueryCompleted = true;
	}

	boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}
	
	/**
	 * releaseGame and the wake-lock release run before System.exit(0) ends the process, which also
	 * resets every static field for the next launch.
	 */
	@Override
	protected void onDestroy() {
		Log.d(DEBUG_TAG,  "onDestory");
		super.onDestroy();

		if (mGV != null) {
			mGV.mGR.releaseGame();
		}
		if (mWL != null) {
			mWL.release();
		}
		
		
		
		chartboost.onDestroy(this);
		
		System.exit(0);

	}

	
	/**
	 * Releasing the non-counted wake lock once lets the screen sleep again, and removing the
	 * listener stops location updates while the activity is in the background.
	 */
	@Override
	protected void onPause() 
	{
		Log.d(DEBUG_TAG,  "onPause"); //$NON-NLS-1$
		
		if (mGV != null) {
			mGV.mGR.onPause();
		}		
		super.onPause();
		mWL.release();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
		
	}
	
	@Override
	protected void onRestart() {
		Log.d(DEBUG_TAG,  "onRestart");
		super.onRestart();
	}
	
	/**
	 * Re-acquires the wake lock and, if a provider is enabled, asks for fixes at most every 2000
	 * ms or 10 m. Registering the same listener again replaces its earlier request rather than
	 * adding a second one.
	 */
	@Override
	protected void onResume() 
	{
		Log.d(DEBUG_TAG,  "onResume");
		super.onResume();
		if (mGV != null) {
			mGV.mGR.onResume();
		}
		mWL.acquire();
		
		if (getProvider()) {
			locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
		} 
	
		IMAdTracker.getInstance().reportCustomGoal("city.glory.war");
		Settings.publishInstallAsync(getApplicationContext(), "YOUR_FACEBOOK_APP_ID");
		// start Sponsor Pay
 		try {
 			SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, "activity", getApplicationContext());
 		} catch (RuntimeException ex) {
 			Log.d(TAG, ex.getLocalizedMessage());
 		}
		
	
	}

	/**
	 * Analytics sessions started here are ended in onStop, so they span only the visible period.
	 */
	protected void onStart() 
	{
		Log.d(DEBUG_TAG,  "onStart");
		super.onStart();

		FlurryAgent.onStartSession(this,"YOUR_FLURRY_API_KEY");
		
		// 在Session開始時呼叫
		EasyTracker.getInstance().activityStart(this);
		
		chartboost.onStart(this);
		
		// getCallingPackage returns null unless the activity was started for a result.
		mobileAppTracker.setEventReferrer(getCallingPackage());
	}

	/**
	 * The renderer is stopped before super.onStop, mirroring the order used in onPause.
	 */
	protected void onStop() 
	{
		Log.d(DEBUG_TAG,  "onStop");  //$NON-NLS-1$
		
		if (mGV != null) {
			mGV.mGR.onStop();
		}		
		
		super.onStop();
		
		FlurryAgent.onEndSession(this);
		
		// 在Session結束時呼叫
		EasyTracker.getInstance().activityStop(this);

		// Chartboost
		chartboost.onStop(this);
	}

	  /**
	   * When the intro video ends, this runs the same steps as the Skip label: replace the content
	   * with a new GameView, build both overlays (not yet attached), and load or create the device
	   * id.
	   */
	  public void onCompletion(MediaPlayer mp) {
	    mp.stop();
	    mGV = new GameView(getApplication(), GameAct.this);
		setContentView(mGV);
		mGV.requestFocus();
		mGV.setFocusable(true);
		initInputLayout();
		initChatLayout();
		
		UUID = getUUID();
	  }

	  /**
	   * Plays the intro once; its end triggers onCompletion.
	   */
	  public void onPrepared(MediaPlayer mp) {
	    mp.setLooping(false);
	    mp.start();
	  }
	  
	  /**
	   * Returning true marks the error as handled, so no completion callback follows; after a
	   * playback error the game view appears only through the Skip label.
	   */
	  public boolean onError (MediaPlayer mp, int what, int extra) {
		  return true;
	 }
	private  LinearLayout inputlayout;
	/**
	 * Static so game code can check whether the input panel is up; both input buttons clear it.
	 */
	public static boolean isShowInput = false;

	/**
	 * defaultInput also selects the chat mode: the value "leaveMessage" routes the chat OK button
	 * to setEditResult instead of sendChatMsg.
	 */
	public static String defaultInput="";
	public static String chatTitle = "";
	public static boolean isShowChat = false;
	
	/**
	 * Child 0 of chatlayout is the title label and child 1 is the EditText, which extends
	 * TextView, so the box is prefilled with defaultInput. It needs initChatLayout to have run
	 * first; the count check only guards against a layout with fewer children.
	 */
	public void setChatDefault(String title,String defaultInput){
		TextView tmpTitle;
		TextView tmpInput;
		if(chatlayout.getChildCount()>1){
			tmpTitle = (TextView)chatlayout.getChildAt(0);
			tmpTitle.setText(title);
			tmpInput = (TextView)chatlayout.getChildAt(1);
			tmpInput.setText(defaultInput);
		}
	}
	  
	/**
	 * Builds a full-screen black panel with alpha 0xE5 (229 of 255, about 90% opaque), containing
	 * a label, a single-line box and Cancel and OK buttons. It is attached later, by the first
	 * UI_SHOW_INPUT message.
	 */
	private void initInputLayout(){	  		
		final EditText edittext;
		TextView label;
		Button btnOK;
		Button btnCancel;
		
		inputlayout=new LinearLayout(instance);
		
		inputlayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		inputlayout.setBackgroundColor(0xE5000000);
		
		inputlayout.setOrientation(LinearLayout.VERTICAL);
		label=new TextView(instance);
		label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		label.setText(R.string.ui_input_label);
		label.setTextSize(30);
		inputlayout.addView(label);
		edittext=new EditText(instance);
		edittext.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		edittext.setSingleLine(true);
		edittext.setText("");
		inputlayout.addView(edittext);
		RelativeLayout inputlayout2=new RelativeLayout(instance);
		inputlayout2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnCancel=new Button(instance);
		btnCancel.setText(R.string.ui_input_btncancel);
		btnCancel.setWidth(200);
		btnCancel.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancel hides the panel and clears the box without handing anything to the
				// renderer.
				inputlayout.setVisibility(View.GONE);
				isShowInput=false;
				edittext.setText("");
			}
		});
		
		inputlayout2.addView(btnCancel, lp1);
		
		RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnOK=new Button(instance);
		btnOK.setText(R.string.ui_input_btnok);
		btnOK.setWidth(200);
		btnOK.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v)
			{
				// The text is stored before isInputText is raised, so the renderer finds the text
				// in place once it sees the flag.
				GameRenderer.inputText=edittext.getText().toString();//获取输入的编辑框文本信息;   
				GameRenderer.isInputText=true;
				inputlayout.setVisibility(View.GONE);
				isShowInput=false;
				edittext.setText("");
			}
		});
		inputlayout2.addView(btnOK, lp2);
		
		inputlayout.addView(inputlayout2);
		
	}

	
	private  LinearLayout chatlayout;
	/**
	 * Same panel as the input box, plus an Empty button that clears the box and a scrollable 2 × 7
	 * emoticon grid under the buttons.
	 */
	private void initChatLayout(){	  		
		final EditText edittext;
		TextView label;
		Button btnOK;
		Button btnCancel;
		
		chatlayout=new LinearLayout(instance);
		
		chatlayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		chatlayout.setBackgroundColor(0xE5000000);
		
		chatlayout.setOrientation(LinearLayout.VERTICAL);
		label=new TextView(instance);
		label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		label.setText(R.string.ui_input_label);
		label.setTextSize(30);
		chatlayout.addView(label);
		edittext=new EditText(instance);
		edittext.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		edittext.setSingleLine(true);
		edittext.setText("");
		chatlayout.addView(edittext);
		RelativeLayout inputlayout2=new RelativeLayout(instance);
		inputlayout2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
		RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		btnCancel=new Button(instance);
		btnCancel.setText(R.string.ui_input_btncancel);
		btnCancel.setWidth(200);
		btnCancel.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				chatlayout.setVisibility(View.GONE);
				isShowChat=false;
				
			}
		});
		
		inputlayout2.addView(btnCancel, lp1);
		
		RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		Button btnEmo=new Button(instance);
		btnEmo.setText("Empty");
		btnEmo.setWidth(200);
		btnEmo.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				edittext.setText("");
			}
		});
		inputlayout2.addView(btnEmo, lp3);

		RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btnOK=new Button(instance);
		btnOK.setText(R.string.ui_input_btnok);
		btnOK.setWidth(200);
		btnOK.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// In leave-message mode the text goes to setEditResult; otherwise it is sent as a
				// chat message. In both cases the box is then hidden and cleared.
				if("leaveMessage".equals(defaultInput)){
					GameRenderer.instance.setEditResult(edittext.getText().toString());
				}else
					GameRenderer.instance.sendChatMsg(edittext.getText().toString());
				chatlayout.setVisibility(View.GONE);
				isShowChat=false;
				edittext.setText("");
			}
		});
		inputlayout2.addView(btnOK, lp2);
		
		chatlayout.addView(inputlayout2);
		
		RelativeLayout inputlayout3=new RelativeLayout(instance);
		inputlayout3.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams lp4=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		
		HorizontalScrollView sv = new HorizontalScrollView(instance);
		TableLayout tl = new TableLayout(instance);
		for(int y=0; y<2; y++){
			TableRow tr = new TableRow(instance);
			for(int x=0; x<7; x++){
				// curid runs 0 to 13, matching the 14 entries of emoButton; the guard keeps it in
				// range if the loop bounds change. For example, y=1 and x=3 give curid 10, which
				// shows emo11 and inserts "[GIF11]".
				final int curid = y*7+x;
				if(curid>13)
					break;
				ImageButton ibtn = new ImageButton(instance);
				ibtn.setOnClickListener(new Button.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						// Tokens are numbered from 1, one more than the array index.
						edittext.append("[GIF"+(curid+1)+"]");
					}
				});
				ibtn.setImageResource(emoButton[curid]);
				ibtn.setBackgroundColor(Color.TRANSPARENT);
				tr.addView(ibtn);
			}
			tl.addView(tr);
		}
		sv.addView(tl, lp3);
		inputlayout3.addView(sv, lp4);
		
		chatlayout.addView(inputlayout3);
		
	}
	/**
	 * The order of this array matters: entry i is the image for the token [GIF(i+1)].
	 */
	static private int[] emoButton = {
		R.drawable.emo1, R.drawable.emo2, R.drawable.emo3, R.drawable.emo4,
		R.drawable.emo5, R.drawable.emo6, R.drawable.emo7, R.drawable.emo8,
		R.drawable.emo9, R.drawable.emo10, R.drawable.emo11, R.drawable.emo12,
		R.drawable.emo13, R.drawable.emo14
	};
	
	/**
	 * locationManager is set in getLocation during onCreate; provider is refreshed on every
	 * getProvider call.
	 */
	private LocationManager locationManager; 
	private String provider;
	private Location location;
	
	/**
	 * Static location state read by game code: coordinates are two-decimal strings, and "0.00"
	 * together with a false flag means there is no fix.
	 */
	public static boolean isEnableLocation = false;
	public static String Latitude="";
	public static String Longitude="";
	/**
	 * Runs every UI_* request on the activity's thread, so views, dialogs and activity starts stay
	 * on that thread whoever posted the code.
	 */
	private class MainHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UI_SHOW_INPUT:
            	// The visible/gone/visible sequence together with bringToFront puts the panel on
            	// top of the GameView; isShowInput blocks a second show while it is already open.
            	if(!isShowInput){
            		if(!hasAddedInputLayout){
            			GameAct.instance.addContentView(inputlayout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
            			hasAddedInputLayout = true;
            		}
            		inputlayout.bringToFront();
            		inputlayout.setVisibility(View.VISIBLE);
            		inputlayout.setVisibility(View.GONE);
            		inputlayout.bringToFront();
            		inputlayout.setVisibility(View.VISIBLE);
     			
            		isShowInput=true;
     			}
                break;
            case UI_SHOW_CHAT:
            	if(!isShowChat){
            		// The title and default text are written before the panel becomes visible.
            		setChatDefault(chatTitle, defaultInput);
            		if(!hasAddedChatLayout){
            			GameAct.instance.addContentView(chatlayout,new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
            			hasAddedChatLayout = true;
            		}
            		chatlayout.bringToFront();
            		chatlayout.setVisibility(View.VISIBLE);
            		chatlayout.setVisibility(View.GONE);
            		chatlayout.bringToFront();
            		chatlayout.setVisibility(View.VISIBLE);
            		isShowChat=true;
     			}
                break;
            case UI_LOCATION_SETTING:
                // The system location settings return through onActivityResult with request code
                // 0.
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);       
                startActivityForResult(intent,0);
                break;
            case UI_CAMERA:
            	Intent mintent = new Intent(GameAct.instance,AvatarGenLibActivity.class);
            	GameAct.this.startActivity(mintent);
            	// Registers this activity so the avatar screen can report back through
            	// onCompletion(int).
            	AvatarGenLibActivity.setAvatarDoneListener(GameAct.instance);
            	break;
            case UI_UPDATE_USERHEAD:
            	GameRenderer.changeUserHead = true;
            	break;
            case UI_DOWNLOAD:
            	// Opens updateUrl in an external viewer, then finishes; onDestroy then ends the
            	// process.
            	Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(GameAct.updateUrl));
                GameAct.this.startActivity(it);
                GameAct.instance.finish();
            	break;
            case UI_WEBBROWSER:
            	WebBrowser dialog = new WebBrowser(GameAct.instance, GameAct.webviewUrl);
            	dialog.setWebViewClient(new CosWebViewClient(dialog));
        		dialog.show();
            	break;
            // Begins a purchase. Trace: isResend=false → inventory query → empty → UI_KORGGPAY 100
            // ms later → launchPurchaseFlow → onActivityResult → purchase listener → consume →
            // sendGgMsg, bIsQueryCompleted=true. An exception while starting the query resets the
            // flag and shows a toast.
            case UI_KORTSPAY:
      		  // set the flag for resending
      		  isResend = false;
  		 	   if(bIsQueryCompleted)
  			   {
   		 		   try{
   		 			   mHelper.queryInventoryAsync(mGotInventoryListener);
   		 			   bIsQueryCompleted=false;
   		 		   }catch(Exception ex){
   		 			bIsQueryCompleted = true;
 		 			Toast.makeText(GameAct.instance, "Item inquiry error:", 1000).show();
   		 		   }
  		 	    }
  		 	    else
  		 	   	{
   		 		   Toast.makeText(GameAct.instance, "Inquiring, Please wait", 1000).show();
   		 	    }
	      		break;
            case UI_KORGGPAY:
            	// Only a pending request launches a purchase, so a UI_KORGGPAY posted with no
            	// request pending does nothing.
            	if(!isResend){
		  		       mHelper.launchPurchaseFlow(GameAct.this, getProductID(), RC_REQUEST,mPurchaseFinishedListener, getOrderID());
		  		       isResend = true;
            	}
      		  	break;
            case UI_KORGGRESEND:
		      	  // Runs only when no purchase is pending. It re-queries so owned items get
		      	  // consumed and reported; an empty result posts UI_KORGGPAY, which does nothing
		      	  // because isResend is true.
		      	  if(isResend){
		  			   if(bIsQueryCompleted)
		 			   {
		  		 		   try{
		  		 			   mHelper.queryInventoryAsync(mGotInventoryListener);
		  		 			   bIsQueryCompleted=false;
		  		 		   }catch(Exception ex){
		  		 			bIsQueryCompleted = true;
			  		 			Toast.makeText(GameAct.instance, "Item inquiry error:", 1000).show();
		  		 		   }
		 		 	    }
		 		 	    else
		 		 	   	{
		  		 		   Toast.makeText(GameAct.instance, "Inquiring, Please wait", 1000).show();
		 		 	    }
		      	  }
      		break;
      		
            // MobileAppTracker registration.
            case UI_MOBILEAPPTRACKER_REGISTER:            
      		  	mobileAppTracker.trackAction("Registration");
      		 
	        	FiksuTrackingManager.uploadRegistrationEvent(instance, "");
      		break;
      		
      		// MobileAppTracker payment.
      		case UI_MOBILEAPPTRACKER_PAY:
      			// Uses the price and type stored on the activity; the second tracker always gets
      			// the currency USD.
      			mobileAppTracker.trackAction("Purchases", instance.getPayPriceMAT(), instance.getPayTypeMAT());
      			
      			FiksuTrackingManager.uploadPurchaseEvent(instance, "", instance.getPayPriceMAT(), "USD");
      		break;
            default:
            	break;
            }
        }
    }

	/**
	 * Set productID and orderID before posting UI_KORTSPAY. They are read only when UI_KORGGPAY
	 * launches the flow, so a change made in between still takes effect.
	 */
	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}
	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	public String getGgurl() {
		return Ggurl;
	}

	public void setGgurl(String ggurl) {
		Ggurl = ggurl;
	}


	public double getPayPriceMAT() {
		return payPriceMAT;
	}

	public void setPayPriceMAT(double payPriceMAT) {
		this.payPriceMAT = payPriceMAT;
	}

	public String getPayTypeMAT() {
		return payTypeMAT;
	}

	public void setPayTypeMAT(String payTypeMAT) {
		this.payTypeMAT = payTypeMAT;
	}
	
	/**
	 * Avatar callback: code 1 schedules a head refresh 2 seconds later on a new Timer; any other
	 * code is ignored.
	 */
	@Override
	public void onCompletion(int arg)
	{
		switch(arg){
		case 1:
			Timer timer=new Timer();
			timer.schedule(new UserHead(), 2000);
			
			break;
		}
	}
	
	/**
	 * Runs on the Timer's thread, so it hands the work to mHandler instead of setting the renderer
	 * flag directly.
	 */
	class UserHead extends TimerTask
	{
		@Override
		public void run() {
			instance.mHandler.sendEmptyMessageDelayed(UI_UPDATE_USERHEAD,0);
		}
		
	}
	
	/**
	 * Returns the id cached in .galtatro/data/uuid.dat. If the file is missing or unreadable (an
	 * empty file makes readUTF throw EOFException), it derives a new id from ANDROID_ID, the
	 * device id and the SIM serial, and writes that back.
	 */
	private String getUUID(){
		String uuidpath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ ".galtatro/" + "data/";
		String uuidname = "uuid.dat";
		String uniqueId = null;
		File tmpFile = new File(uuidpath);
		if(!tmpFile.exists()){
			tmpFile.mkdirs();
		}
		File ufile = new File(uuidpath+uuidname);
		if(ufile.exists()){
			try (FileInputStream fis = new FileInputStream(ufile);
					DataInputStream dis = new DataInputStream(fis)) {
				uniqueId = dis.readUTF();
				return uniqueId;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else{
			try {
				ufile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
		final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
	
		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null id into the text "null", so a missing value still
		// hashes to the same number each time.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
	
		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
	    // The high 64 bits are androidId.hashCode(); the low 64 bits put the device hash in the
	    // upper half and OR in the serial hash. For example, device hash 1 and serial hash 5 give
	    // 0x0000000100000005.
	    java.util.UUID deviceUuid = new java.util.UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
		uniqueId = deviceUuid.toString();
		Log.d("debug","uuid="+uniqueId);
		
		try (FileOutputStream fos = new FileOutputStream(ufile);
				DataOutputStream dos = new DataOutputStream(fos)) {
			dos.writeUTF(uniqueId);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return uniqueId;
		
	}
		/**
		 * Picks a provider, takes the last known fix only if the secure settings list allows gps,
		 * publishes it or the "0.00" defaults, then registers for updates. It returns null when no
		 * provider is enabled.
		 */
		public Location getLocation(Context mContext)
		{
			locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			
			if (getProvider()) {
				openGPS();
				
				if (isGPSOpen()) {
					location = locationManager.getLastKnownLocation(provider);
				} else {
					location = null;
				}
				
				updateWithNewLocation(location);

				// 绑定监听，有4个参数
				// 参数1，设备：有GPS_PROVIDER和NETWORK_PROVIDER两种
				// 参数2，位置信息更新周期，单位毫秒
				// 参数3，位置变化最小距离：当位置距离变化超过此值时，将更新位置信息
				// 参数4，监听
				// 备注：参数2和3，如果参数3不为0，则以参数3为准；参数3为0，则通过时间来定时更新；两者为0，则随时刷新

				locationManager.requestLocationUpdates(provider, 2000, 10,
						locationListener);
				
			}
			
			return location;
		}
		
		/**
		 * Matches "gps" anywhere in the allowed-providers setting, ignoring case; an
		 * IllegalArgumentException leaves the result false.
		 */
		private boolean isGPSOpen () {
			boolean isOpen = false;
			
			try {				
				String provider = android.provider.Settings.Secure.getString (
					getContentResolver(),			
					android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			
				if (provider.toLowerCase().contains("gps")) {				
					isOpen = true;			
				}
			} catch (IllegalArgumentException e) {								
			}
			
			return isOpen;
		}
		
		// Only checks the provider states; no action is taken.
		private void openGPS(){
			if(locationManager != null) {
				if(!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)){
					if(locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)){
					} 
				}		
			}
		} 
		
		/**
		 * getBestProvider with enabledOnly=true returns null when no enabled provider fits, and
		 * callers then skip registering for updates.
		 */
		private boolean getProvider() {
			// 构建位置查询条件
			Criteria criteria = new Criteria();
			// 查询精度：高
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			// 是否查询海拨：否
			criteria.setAltitudeRequired(false);
			// 是否查询方位角 : 否
			criteria.setBearingRequired(false);
			// 是否允许付费：是
			criteria.setCostAllowed(true);
			// 电量要求：低
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			// 返回最合适的符合条件的provider，第2个参数为true说明 , 如果只有一个provider是有效的,则返回当前provider
			provider = locationManager.getBestProvider(criteria, true);
			
			return (provider != null);
		}
		
		/**
		 * A disabled provider clears the published location to "0.00" and sets the flag to false.
		 */
		private final LocationListener locationListener = new LocationListener() {
			public void onLocationChanged(Location location){
				updateWithNewLocation(location);
			}
			
			public void onProviderDisabled(String provider){
				updateWithNewLocation(null);
			}
			public void onProviderEnabled(String provider){ }
			public void onStatusChanged(String provider, int status, Bundle extras){ }
		};
			
		/**
		 * String.format uses the default locale, so for example a latitude of 31.2304 becomes
		 * "31.23", or "31,23" on a device whose locale uses a decimal comma.
		 */
		private void updateWithNewLocation(Location location) {
			if (location != null) {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				
				isEnableLocation = true;
				Latitude = String.format("%.2f", lat);
				Longitude = String.format("%.2f", lng);
				
			} else {				
				isEnableLocation = false;
				
				Latitude = "0.00";
				Longitude = "0.00";
				
			}
		}
		
	/**
	 * Created in onCreate, which runs before onStart dereferences it.
	 */
	public MobileAppTracker mobileAppTracker = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        // The Build check keeps the API 9 orientation constant off older devices.
        if(Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {        	
        	setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
		initLanguage(getResources());
		
		try {
			// A failed font copy is only logged, so startup goes on without the file.
			initAssets();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// Set before the later calls in onCreate and the listeners that reach the activity through
		// instance.
		instance = this;
		
		getLocation(instance);
		
        handler = new Handler();
		channel = getString(R.string.channel);
		subchannel = getString(R.string.subchannel);

		mWL = ((PowerManager)getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, DEBUG_TAG);
		// Without reference counting, the repeated acquire calls never stack up, so a single
		// release frees the lock.
		mWL.setReferenceCounted(false);
		mWL.acquire();

		
		// 全屏设置
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 标题全屏设置
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        
        // The window flags and the no-title request above must come before the first
        // setContentView, which Android requires for requestWindowFeature.
        final ScaleVideoView videoView = new ScaleVideoView(this);
 
        Uri video = Uri.parse("android.resource://" 
                + getPackageName() 
                + "/" 
                + R.raw.logov);
        videoView.setVideoURI(video);
     
        // This activity handles prepare, completion and error for the intro video.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);        

        RelativeLayout layout = new RelativeLayout(this);
        
        TextView tv = new TextView(this);
        tv.setText("Skip>>");
        tv.setTextSize(24);
        tv.setGravity(Gravity.RIGHT);
        tv.setTextColor(Color.WHITE);
        tv.setId(1);
        
        tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same switch as onCompletion(MediaPlayer): stop the video, then show the game and
				// build the overlays.
				videoView.stopPlayback();
				mGV = new GameView(getApplication(), GameAct.instance);
				setContentView(mGV);
				mGV.requestFocus();
				mGV.setFocusable(true);

                initInputLayout();
                initChatLayout();
                
                UUID = getUUID();
			}
        	
        });
        
        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.addRule(RelativeLayout.ABOVE, tv.getId());
        
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
        
        layout.addView(videoView, videoParams);
        layout.addView(tv, skipParams);
        
        tv.bringToFront();
        // The video with its Skip label stays the content view until the GameView replaces it.
        setContentView(layout);
		
		//init TapJoy
		TapjoyConnect.requestTapjoyConnect(getApplicationContext(), "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		
		
		// Google Analytics MobileAndroid Track SDK 初始化 (必填)
		
		EasyTracker.getInstance().setContext(this);
				
		IMAdTracker.getInstance().init(getApplicationContext(), "YOUR_INMOBI_APP_ID");
		IMAdTracker.getInstance().reportAppDownloadGoal();
		IMCommonUtil.setLogLevel(IMCommonUtil.LOG_LEVEL.DEBUG);
		
		// Chartboost
			chartboost = Chartboost.sharedChartboost();
			
			String appId = "YOUR_CHARTBOOST_APP_ID";
			String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
			
			chartboost.onCreate(this, appId, appSignature, null);		
			chartboost.startSession();
			chartboost.showInterstitial();			

		mobileAppTracker = new MobileAppTracker(this, "YOUR_MAT_ADVERTISER_ID", "YOUR_MAT_KEY");
		mobileAppTracker.setEventReferrer(getCallingPackage());

		if (DEBUG){ 
			mobileAppTracker.setAllowDuplicates(true);
			mobileAppTracker.setDebugMode(true);
		}
		// Reported in every onCreate, so the install tracker's own duplicate handling decides what
		// is counted.
		mobileAppTracker.trackInstall();
		FiksuTrackingManager.initialize(this.getApplication());
		
		
			// base64EncodedPublicKey should be YOUR APPLICATION'S PUBLIC KEY
			// (that you got from the Google Play developer console). This is not your
			// developer public key, it's the app's own public key,
			// which is different from your developer key.
			String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
			// Create the helper, passing it our context and the public key to verify signatures with
			mHelper = new IabHelper(this, base64EncodedPublicKey);
	
			// enable debug logging (for a production application, you should set this to false).
			mHelper.enableDebugLogging(false);
	
			// Start setup. This is asynchronous and the specified listener
			// will be called once setup completes.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				// On failure only an alert is shown; no inventory query is started here in either
				// case, because queries begin only from the pay message codes.
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");
	
					if (!result.isSuccess()) {
						// Oh noes, there was a problem.
						complain("Graphics initialization error:" + result);
						return;
					}
	
					 Log.d("", "Setup successful. Querying inventory.");
				}
			});
	} // end onCreate
    
    /**
     * Back asks for confirmation; OK finishes and ends the process, while Cancel just lets the
     * dialog dismiss itself.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(instance).setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.ui_quit_conment))

                .setPositiveButton(getString(R.string.ui_quit_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	instance.finish();
                        System.exit(0);

                    }
                })

                .setNegativeButton(getString(R.string.ui_quit_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).show();
    	
    }
    
    /**
     * Exit prompt using the custom CDialog: close and cancel both just dismiss it, and OK finishes
     * the activity and ends the process.
     */
    public void GameExit(){
        CDialog dialog = new CDialog(this);
        dialog.setTextSize(32.0f);
     	dialog.setTextColor(Color.WHITE);
     	dialog.btn_ok.setTextSize(24.0f);
     	dialog.btn_cancel.setTextSize(24.0f);
     	dialog.setMargins(dialog.btn_close, 0, 35, 48, 10);
     	dialog.setMargins(dialog.text_content, 15, 0, 0, 0);
     	dialog.setMargins(dialog.btn_ok, 0, 0, 20, 0);
     	dialog.setMargins(dialog.btn_cancel, 20, 0, 0, 0);

     	dialog.btn_ok.setText(R.string.ui_quit_ok);
     	dialog.btn_ok.setTextColor(Color.WHITE);
     	dialog.btn_cancel.setText(R.string.ui_quit_cancel);
     	dialog.btn_cancel.setTextColor(Color.WHITE);
     	
     	dialog.setContent(R.string.ui_quit_conment);
     	dialog.btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	dialog.closeDialog();
            }
        });		
		dialog.btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
            	dialog.closeDialog();
            }
        });		

		dialog.btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            	System.exit(0);
            }
        });
		
		dialog.showDialog();
    }
    
    /**
     * Copies simhei.ttf from the APK assets to galtatro_cos/res_data/ on external storage on every
     * launch, overwriting any earlier copy. A failure while opening either stream is thrown to
     * onCreate; a failure during the copy closes both streams and deletes the partial file.
     */
    public void initAssets() throws IOException {

    	String FONT_PATH = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/"
				+ "galtatro_cos/" + "res_data/";
		String FONT_NAME = "simhei.ttf";
		String ASSETS_NAME = "simhei.ttf";
		
		String outFileName = FONT_PATH + FONT_NAME;// 文件序列化路径
		
		File tmpFile = new File(FONT_PATH);
		if(!tmpFile.exists()){
			tmpFile.mkdirs();
		}

		OutputStream myOutput = new FileOutputStream(outFileName);
		InputStream myInput = this.getAssets().open(ASSETS_NAME);
		try {
			byte[] buffer = new byte[10240];
			int length;
			// read returns -1 at end of stream; it can return 0 only for a zero-length buffer,
			// which the 10 KB buffer rules out.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
			myOutput.close();
		} catch (Exception e) {
			myInput.close();
			myOutput.close();
			// drop the partially copied file
			File deleteFile = new File(outFileName);
			deleteFile.delete();
		}

        Log.i("Assets", "Assets ok!");
    }
	
}
