/*
 * Shows a screen that promotes other apps from the store and leaves this app to open a chosen
 * app's store page. Each app entry has three parts: an image that sends an ACTION_VIEW intent with
 * a market details URI, a name label and a description label. All clicks go through
 * startMarketActivity, which shows a short toast when nothing on the device can handle the link.
 * Once every entry is wired, bindCustomActionBar replaces the stock action bar. The replacement
 * has a styled title, and its back and logo images both open HomeActivity and close this screen.
 */
package com.zendenex.lovequote;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;

/**
 * Holds no fields, so every view, typeface and listener is local to onCreate or
 * bindCustomActionBar and is rebuilt whenever the activity is recreated.
 */
public class MoreAppsActivity extends BaseActivity {
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
			
		// The theme is applied before setContentView so that the inflated moreapps layout picks up
		// its attributes; applying it after inflation would leave the existing views unstyled.
		setTheme(R.style.Theme_Lovequotes);
		setContentView(R.layout.moreapps);	
		
		// Only takes effect until bindCustomActionBar runs at the end of onCreate, which turns the
		// home icon off again.
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// Both typefaces are loaded once and shared by all seven entries, which use the plain face
		// for names and the italic face for descriptions. Typeface.createFromAsset fails with a
		// runtime exception if the named asset is missing, and the activity then never finishes
		// creating.
		Typeface font = Typeface.createFromAsset(getAssets(), "BentonSansComp-Medium.otf"); 
		Typeface fontdes = Typeface.createFromAsset(getAssets(), "BentonSansComp-MediumIt.otf"); 
		// Every entry repeats this pattern, and each id must exist in the moreapps layout. A
		// missing id makes findViewById return null, and the next call then throws a
		// NullPointerException.
		ImageView btnFact = (ImageView) findViewById(R.id.appBtnFact);	
		btnFact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only an installed store app handles the market scheme, so this intent can fail
				// to resolve; that case is handled inside startMarketActivity instead of crashing.
				Uri marketUri = Uri.parse("market://details?id=com.exampledev.fact");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				startMarketActivity(marketIntent);
					
			}
		});
		
		// Set font for app name
		TextView txtFact = (TextView) findViewById(R.id.apptxtFact);
		// Names and descriptions are hard-coded strings rather than resources, so changing or
		// translating an entry means editing this method.
		txtFact.setText("FACT");
		txtFact.setTypeface(font);
		
		// Set font for app description
		TextView txtFactDes = (TextView) findViewById(R.id.apptxtFactDes);
		txtFactDes.setText("Thousands of the best fact & sayings!");
		txtFactDes.setTypeface(fontdes);
		
		ImageView btnQuotes = (ImageView) findViewById(R.id.appBtnQuotes);	
		btnQuotes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri marketUri = Uri.parse("market://details?id=com.exampledev.quotes");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				startMarketActivity(marketIntent);
					
			}
		});
		
		// Set font for app name
		TextView txtQuotes = (TextView) findViewById(R.id.apptxtQuotes);
		txtQuotes.setText("QUOTE COLLECTION");
		txtQuotes.setTypeface(font);
		
		// Set font for app description
		TextView txtQuotesDes = (TextView) findViewById(R.id.apptxtQuotesDes);
		txtQuotesDes.setText("Find your favorite quotes now.");
		txtQuotesDes.setTypeface(fontdes);		
		
		
		ImageView btnLovePoem = (ImageView) findViewById(R.id.appBtnLovePoem);	
		btnLovePoem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri marketUri = Uri.parse("market://details?id=com.exampledev.lovepoem");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				startMarketActivity(marketIntent);
					
			}
		});
		
		// Set font for app name
		TextView txtLovePoem = (TextView) findViewById(R.id.apptxtLovePoem);
		txtLovePoem.setText("LOVE POEMS");
		txtLovePoem.setTypeface(font);
		
		// Set font for app description
		TextView txtLovePoemDes = (TextView) findViewById(R.id.apptxtLovePoemDes);
		txtLovePoemDes.setText("Thousands of the best love poems & sayings!");
		txtLovePoemDes.setTypeface(fontdes);		
				
		
		ImageView btnDonut = (ImageView) findViewById(R.id.appBtnDonut);	
		btnDonut.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri marketUri = Uri.parse("market://details?id=com.exampledev.flowdonuthd");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				startMarketActivity(marketIntent);
					
			}
		});
		
		// Set font for app name
		TextView txtDonut = (TextView) findViewById(R.id.apptxtDonut);
		txtDonut.setText("DONUT FLOW SAGA");
		txtDonut.setTypeface(font);
		
		// Set font for app description
		TextView txtDonutDes = (TextView) findViewById(R.id.apptxtDonutDes);
		txtDonutDes.setText("A great, simple and addictive game.");
		txtDonutDes.setTypeface(fontdes);
		
		ImageView btnDonutBridge = (ImageView) findViewById(R.id.appBtnDonutBridge);	
		btnDonutBridge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri marketUri = Uri.parse("market://details?id=com.exampledev.flowdonutbridgehd");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				startMarketActivity(marketIntent);
					
			}
		});
		
		// Set font for app name
		TextView txtDonutBridge = (TextView) findViewById(R.id.apptxtDonutBridge);
		txtDonutBridge.setText("DONUT FLOW BRIDGE");
		txtDonutBridge.setTypeface(font);
		
		// Set font for app description
		TextView txtDonutBridgeDes = (TextView) findViewById(R.id.apptxtDonutBridgeDes);
		txtDonutBridgeDes.setText("Do you like donut ?");
		txtDonutBridgeDes.setTypeface(fontdes);
		
		ImageView btnFlow = (ImageView) findViewById(R.id.appBtnFlow);	
		btnFlow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri marketUri = Uri.parse("market://details?id=com.exampledev.flowsagafree2");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				startMarketActivity(marketIntent);
					
			}
		});
		
		// Set font for app name
		TextView txtFlow = (TextView) findViewById(R.id.apptxtFlow);
		txtFlow.setText("FLOW SAGA FREE");
		txtFlow.setTypeface(font);
		
		// Set font for app description
		TextView txtFlowDes = (TextView) findViewById(R.id.apptxtFlowDes);
		txtFlowDes.setText("Train your brain with this game.");
		txtFlowDes.setTypeface(fontdes);
		
		// The last of the seven entries; a new entry needs its own image and two text ids in the
		// layout, plus a block like this one.
		ImageView btnFlowBridge = (ImageView) findViewById(R.id.appBtnFlowBridge);	
		btnFlowBridge.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Uri marketUri = Uri.parse("market://details?id=com.exampledev.flowsagabridgefree");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
				startMarketActivity(marketIntent);
					
			}
		});
		
		// Set font for app name
		TextView txtFlowBridge = (TextView) findViewById(R.id.apptxtFlowBridge);
		txtFlowBridge.setText("FLOW BRIDGE SAGA");
		txtFlowBridge.setTypeface(font);
		
		// Set font for app description
		TextView txtFlowBridgeDes = (TextView) findViewById(R.id.apptxtFlowBridgeDes);
		txtFlowBridgeDes.setText("A great game to exercise your memory.");
		txtFlowBridgeDes.setTypeface(fontdes);
		
			
		// Must run after setContentView, because it replaces the action bar state set up earlier
		// in this method.
		this.bindCustomActionBar();
		
	}
	
	/** Opens a store page, or says so when no app on the device can open market links. */
	private void startMarketActivity(Intent marketIntent) {
		// Only ActivityNotFoundException is caught; any other exception from startActivity still
		// reaches the caller.
		try {
			startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, R.string.toast_nomarket, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds the action bar from the custom_actionbar layout and wires its back and logo images to
	 * return to the home screen.
	 */
	private void bindCustomActionBar() {  
	    //Take the default ActionBar  
		ActionBar mActionBar = getSupportActionBar();

	    // Hiding the home icon and the default title leaves the custom view as the only visible
	    // content of the bar.
	    mActionBar.setDisplayShowHomeEnabled(false);
	    mActionBar.setDisplayShowTitleEnabled(false);

	    // The view is inflated with a null parent because setCustomView attaches it below; layout
	    // params from the XML root are therefore not applied.
	    LayoutInflater mInflater = LayoutInflater.from(this);  
	    //Create a customView  
	    View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
	    // Set font for textview title in action bar
		Typeface font = Typeface.createFromAsset(getAssets(), "IntriqueScript_PersonalUse.ttf"); 
	    // The title text comes from a string resource, unlike the entry labels, and uses a third
	    // typeface loaded just for it.
	    TextView mTitleTextView = (TextView)mCustomView.findViewById(R.id.title_text);  
	    mTitleTextView.setText(R.string.moreapps);
	    mTitleTextView.setTypeface(font);
	    
	    ImageView imageButton = (ImageView) mCustomView.findViewById(R.id.btnBack);
		imageButton.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	// Starts HomeActivity explicitly and then finishes this activity, so pressing back
		    	// afterwards does not return to this screen.
		    	Intent intent = new Intent(MoreAppsActivity.this, HomeActivity.class);
				startActivity(intent);
				MoreAppsActivity.this.finish();
		    }
		});
		
		// Same behavior as the back image: tapping the logo also goes to HomeActivity and finishes
		// this screen.
		ImageView imgLogoActionBar = (ImageView) mCustomView.findViewById(R.id.imgLogoActionBar);
		imgLogoActionBar.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreAppsActivity.this, HomeActivity.class);
				startActivity(intent);
				MoreAppsActivity.this.finish();
			}
		});

	    //Attach the customView to the actionBar  
	    mActionBar.setCustomView(mCustomView);  
	    // The custom view only appears once this flag is enabled, so removing this call would
	    // leave the bar with no icon, title or custom content.
	    mActionBar.setDisplayShowCustomEnabled(true);  
	  

	}
	
}
