/*
 * Settings screen where the user picks a daily notification time, switches the daily notification
 * on or off, and reads quotes that have like, share and comment buttons. onCreate picks one of
 * three quote modes from the launching intent's "activity" extra: a single quote handed over by a
 * notification, five quotes cached in preferences, or five quotes fetched in the background by
 * InsertDataTask. The hour, minute and on/off state live both in the default shared preferences
 * and in mHour, mMinute and notificationStatus, and the toggle, the time picker and processService
 * keep the two in step. scheduleClient is bound in onCreate before any listener can fire and
 * unbound in onDestroy; all alarm scheduling goes through it.
 */
package com.zendenex.lovequote;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.example.androidhive.XMLParser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zendenex.lovequote.db.DBHelper;
import com.zendenex.lovequote.service.NotifyService;
import com.zendenex.lovequote.service.ScheduleClient;
import com.socialize.CommentUtils;
import com.socialize.ShareUtils;
import com.socialize.api.action.share.SocialNetworkDialogListener;
import com.socialize.entity.Entity;
import com.socialize.networks.PostData;
import com.socialize.networks.SocialNetwork;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NotificationActivity extends BaseActivity {
	/**
	 * ID of the notification that removeNotification cancels; it has to equal the ID used when the
	 * notification is posted, or the cancel has no effect.
	 */
	private int notificationID = 100;
	@SuppressWarnings("unused")
	private int numMessages = 0;

	private TextView mTimeDisplay;
    private TextView lblMessageContent;
    private TextView lblMessageContent2;
    private TextView lblMessageContent3;
    private TextView lblMessageContent4;
    private TextView lblMessageContent5;
	/**
	 * These starting values are overwritten in onCreate by loadSavedPreferences, which falls back
	 * to 14:03 and to notifications on when nothing has been stored yet.
	 */
	private int mHour = 12;
	private int mMinute = 0;
	private Boolean notificationStatus = false;
	/**
	 * Keys for the hour, minute and on/off flag in the default shared preferences; renaming them
	 * makes previously saved settings unreachable.
	 */
	private String hourKey = "notificationHour";
	private String minuteKey = "notificationMinute";
	private String notficationKey = "notficationKey";

	private NotificationManager mNotificationManager;
	
	private ScheduleClient scheduleClient;
	/**
	 * Read in onCreate from the lovequotes_language preferences, with english as the default, and
	 * appended to the random-quotes request path.
	 */
	String language = "";
	/**
	 * Mode flags taken from the "activity" extra. Notification mode shows the passed quote, and
	 * widget mode shows five cached quotes; widget mode is also used when there is no extra or an
	 * unknown value. When both flags are false, quotes are downloaded.
	 */
	boolean isNotification = false;
	boolean isWidget = true;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_notification);
		String quotesText = "";
		int quotesId = 0;
        
		Bundle extras = getIntent().getExtras(); 
      if (extras != null) {
    	  String activity= extras.getString("activity");
    	  if(activity !=null && activity.equals("notification")){
    		  isNotification = true;
    		  // These two extras are read only in notification mode; a missing quotesID gives 0.
    		  quotesText = extras.getString("quotesVal"); 
    		  quotesId = extras.getInt("quotesID"); 
    		  isWidget = false;
    	  }else if(activity !=null && activity.equals("setting")){
    		  isWidget = false;
    	  }else if(activity !=null && activity.equals("widget")){
    		  isWidget = true;
    	  }
      }
      
      SharedPreferences languagePreferences = getSharedPreferences("lovequotes_language", MODE_PRIVATE);
  	  language = languagePreferences.getString("language", "english");
      mTimeDisplay = (TextView) findViewById(R.id.dateDisplay);
      lblMessageContent = (TextView) findViewById(R.id.lblMessageContent);
      lblMessageContent2 = (TextView) findViewById(R.id.lblMessageContent2);
      lblMessageContent3 = (TextView) findViewById(R.id.lblMessageContent3);
      lblMessageContent4 = (TextView) findViewById(R.id.lblMessageContent4);
      lblMessageContent5 = (TextView) findViewById(R.id.lblMessageContent5);
      Typeface fontTitle = Typeface.createFromAsset( getAssets(), "BentonSansComp-Medium.otf" );
	  Typeface font = Typeface.createFromAsset( getAssets(), "BentonSansComp-BookIt.otf" );
      TextView lblNotification = (TextView) findViewById(R.id.lblNotification);
      lblNotification.setTypeface(fontTitle);
      mTimeDisplay.setTypeface(fontTitle);
      TextView lblMessage = (TextView) findViewById(R.id.lblMessage);
      lblMessage.setTypeface(fontTitle);
      lblMessageContent.setTypeface(font);
      lblMessageContent2.setTypeface(font);
      lblMessageContent3.setTypeface(font);
      lblMessageContent4.setTypeface(font);
      lblMessageContent5.setTypeface(font);
      ImageView pickTime = (ImageView) findViewById(R.id.pickDate);
        pickTime.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
	                showDialog(TIME_DIALOG_ID);
	            }
	        });
        
      if(isNotification){
    	  bindNotificationPage(quotesId, quotesText);
      }else if(isWidget){
    	  bindWidgetPage();
      }
        // Load the previous preferences
        loadSavedPreferences();

        // Create a new service client and bind our activity to this service
        scheduleClient = new ScheduleClient(this);
        // processService depends on this client, so it is bound before the toggle listener is
        // attached and released in onDestroy.
        scheduleClient.doBindService();

        // Show the saved notification time
        updateDisplay();

        ToggleButton toggle = (ToggleButton) findViewById(R.id.toggleBtnNotification);
        // The saved state is applied before the listener is attached, so restoring it does not
        // re-run the scheduling or cancelling code.
        toggle.setChecked(notificationStatus);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		      @Override
		      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			        if (isChecked) {
			        	notificationStatus = true;
			    		// The flag is saved before processService books the next occurrence of
			    		// mHour:mMinute through scheduleClient.
			    		savePreferences(notficationKey, notificationStatus);
			        	updateDisplay();
				        // Calculate the time that the alarm should be triggered
				        // based on the time that the user chose, rather than
				        // the current time on the device.
				        processService();
			            
			        } else {
			        	// Removes the pending alarm and any shown notification, then stores the
			        	// off state.
			        	cancelNotification();
			        	notificationStatus = false;
			    		savePreferences(notficationKey, notificationStatus);
			            
			        }
			    }});
        this.bindCustomActionBar();
        // Only settings mode downloads quotes; notification and widget modes have already filled
        // their rows above.
        if(!isNotification && !isWidget){
        	new InsertDataTask().execute();
        }
        // Sends a screen view for this activity to the analytics tracker every time the activity
        // is created.
        Tracker t = getTracker(
                TrackerName.APP_TRACKER);
        t.setScreenName("Setting Activity");
        t.send(new HitBuilders.AppViewBuilder().build());
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with doBindService in onCreate so the service connection does not outlive the
		// activity.
		scheduleClient.doUnbindService();
	}
	
	/**
	 * Replaces the action bar's home icon and title with a custom view. Both the back icon and the
	 * logo start HomeActivity and finish this activity, which removes it from the back stack.
	 */
	private void bindCustomActionBar(){
        final ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);

        final View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar, null);
        Typeface font = Typeface.createFromAsset( getAssets(), "IntriqueScript_PersonalUse.ttf" );
        final TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title_text);
        mTitleTextView.setText(R.string.setting);
        mTitleTextView.setTypeface(font);


        ImageView imageButton = (ImageView) mCustomView.findViewById(R.id.btnBack);
        imageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotificationActivity.this, HomeActivity.class);
				NotificationActivity.this.startActivity(intent);
				finish();
			}
		});
        ImageView imgLogoActionBar = (ImageView) mCustomView.findViewById(R.id.imgLogoActionBar);
        imgLogoActionBar.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NotificationActivity.this, HomeActivity.class);
				NotificationActivity.this.startActivity(intent);
				finish();
			}
		});
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
	}
	
	/**
	 * Puts the notification's quote in the first row and wires that row's buttons to its ID. Rows
	 * two to five are hidden with INVISIBLE, so they keep their space in the layout.
	 */
	private void bindNotificationPage(int quotesId, String quotesText){
		lblMessageContent.setText(quotesText);
		lblMessageContent2.setVisibility(View.INVISIBLE);
		lblMessageContent3.setVisibility(View.INVISIBLE);
		lblMessageContent4.setVisibility(View.INVISIBLE);
		lblMessageContent5.setVisibility(View.INVISIBLE);
		bindWidgetSocialButton(R.id.img_like_1, R.id.img_share_1, R.id.img_comment_1, quotesId, quotesText);
	 }
	/**
	 * Fills all five rows from the default shared preferences keys quotes_widget_text_N and
	 * quotes_widget_id_N. A missing entry shows an empty row whose buttons act on ID 0.
	 */
	private void bindWidgetPage(){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(NotificationActivity.this);
		String quotes_text_1 =  sharedPreferences.getString("quotes_widget_text_1", "");
		int quotes_id_1 =  sharedPreferences.getInt("quotes_widget_id_1", 0);
		lblMessageContent.setText(quotes_text_1);
		bindWidgetSocialButton(R.id.img_like_1, R.id.img_share_1, R.id.img_comment_1, quotes_id_1, quotes_text_1);

		String quotes_text_2 =  sharedPreferences.getString("quotes_widget_text_2", "");
		int quotes_id_2 =  sharedPreferences.getInt("quotes_widget_id_2", 0);
		lblMessageContent2.setText(quotes_text_2);
		bindWidgetSocialButton(R.id.img_like_2, R.id.img_share_2, R.id.img_comment_2, quotes_id_2, quotes_text_2);

		String quotes_text_3 =  sharedPreferences.getString("quotes_widget_text_3", "");
		int quotes_id_3 =  sharedPreferences.getInt("quotes_widget_id_3", 0);
		lblMessageContent3.setText(quotes_text_3);
		bindWidgetSocialButton(R.id.img_like_3, R.id.img_share_3, R.id.img_comment_3, quotes_id_3, quotes_text_3);
		
		String quotes_text_4 =  sharedPreferences.getString("quotes_widget_text_4", "");
		int quotes_id_4 =  sharedPreferences.getInt("quotes_widget_id_4", 0);
		lblMessageContent4.setText(quotes_text_4);
		bindWidgetSocialButton(R.id.img_like_4, R.id.img_share_4, R.id.img_comment_4, quotes_id_4, quotes_text_4);
		
		String quotes_text_5 =  sharedPreferences.getString("quotes_widget_text_5", "");
		int quotes_id_5 =  sharedPreferences.getInt("quotes_widget_id_5", 0);
		lblMessageContent5.setText(quotes_text_5);
		bindWidgetSocialButton(R.id.img_like_5, R.id.img_share_5, R.id.img_comment_5, quotes_id_5, quotes_text_5);
	}
	/**
	 * Makes one row's like, share and comment icons visible and binds them to that row's quote;
	 * quotesId and quotesText are final so the click listeners can capture them.
	 */
	private void bindWidgetSocialButton(int imageLikeID, int imageShareID, int imageCommentID, final int quotesId, final String quotesText){
		ImageView imgLike = (ImageView) findViewById(imageLikeID);
		imgLike.setVisibility(View.VISIBLE);
		ImageView imgShare = (ImageView) findViewById(imageShareID);
		imgShare.setVisibility(View.VISIBLE);
		ImageView imgComment = (ImageView) findViewById(imageCommentID);
		imgComment.setVisibility(View.VISIBLE);
		imgLike.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageView imgView = (ImageView) v;
				// The like icon toggles. A quote that is not yet a favourite is stored and the
				// icon changes to liked; otherwise the favourite is deleted and the icon changes
				// back.
				if(!DBHelper.isFav(NotificationActivity.this, quotesId)){
					imgView.setImageResource(R.drawable.btn_liked);
					DBHelper.setFav(NotificationActivity.this, quotesId);
					Toast.makeText(NotificationActivity.this, R.string.toast_markasfav, Toast.LENGTH_SHORT).show();
				}else{
					imgView.setImageResource(R.drawable.btn_unlike);
					DBHelper.deleteFav(NotificationActivity.this, quotesId);
					Toast.makeText(NotificationActivity.this, R.string.toast_removefav, Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	imgShare.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The quote ID, turned into a string, is the entity key, so shares and comments on the
			// same quote land on one entity.
			Entity entity = Entity.newInstance(Integer.toString(quotesId), quotesText);
			ShareUtils.showShareDialog(
					NotificationActivity.this,
					entity, 
					new SocialNetworkDialogListener() {
						@Override
						public boolean onBeforePost(Activity parent,SocialNetwork socialNetwork, PostData postData) {
							// Adds a type value of photo to every outgoing post's values before it
							// is posted.
							postData.getPostValues().put("type", "photo");
							return false;
						}
					}, 111);
		}
	});	
	imgComment.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Uses the same ID-based key as sharing, so comments attach to the same entity as
			// shares.
			Entity entity = Entity.newInstance(Integer.toString(quotesId), quotesText);
			CommentUtils.showCommentView(NotificationActivity.this, entity);
		}
	});
	
	
	}
	private void removeNotification(){
		
		// AlarmManager.cancel matches a PendingIntent by its intent's component, action and data
		// together with request code 0, and ignores extras. This call therefore cancels any
		// NotifyService alarm registered with code 0. It then clears the notification posted under
		// notificationID.
		Intent intent = new Intent(this, NotifyService.class);
		intent.putExtra("ccom.zendenex.lovequote.service.INTENT_NOTIFY", true);
		
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
		
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel( pendingIntent );
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationID);

	}
	
	protected void cancelNotification() {
		// Logs the cancel and then removes both the pending alarm and the shown notification.
		Log.i("Cancel", "notification");

		removeNotification();
	}	
	
	// This is the time dialog
	static final int TIME_DIALOG_ID = 1;

	@Override
	protected Dialog onCreateDialog(int id) {
		// This is a managed dialog, so it is built only the first time TIME_DIALOG_ID is shown. At
		// that point the current hour and minute are persisted, and the picker opens in 24-hour
		// mode on mHour:mMinute.
		Dialog dialog = null;
		switch (id) {
		case TIME_DIALOG_ID:
			savePreferences(minuteKey, mMinute);
			savePreferences(hourKey, mHour);
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour,
					mMinute, true);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {

		// Runs before every showing, so a cached dialog picks up any mHour and mMinute change made
		// since it was first built.
		switch (id) {
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		default:
			break;
		}
	}
	
	// The callback received when the user "sets" the time in the dialog
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Stores and displays the chosen time, and reschedules only while notifications are
			// on; when they are off, the time is only saved for later.
			mHour = hourOfDay;
			mMinute = minute;
			savePreferences(minuteKey, mMinute);
			savePreferences(hourKey, mHour);
			updateDisplay();

			if(notificationStatus){
				processService();
			}
		}
	};

	/* Updates the time in the TextView */
	private void updateDisplay() {
		// Pads both values to two digits; for example 9 and 5 give "Time : 09h 05m ".
		mTimeDisplay.setText(new StringBuilder()
		.append("Time : ").append(String.format("%02d", mHour)).append("h ").
		append(String.format("%02d", mMinute)).append("m "));
		
	}
	
	private void processService(){
		// Builds the next trigger time: today at mHour:mMinute with seconds at 0, moved one day
		// ahead when the current time is at or past that minute. For example, with 14:03 chosen,
		// running at 15:10 or at exactly 14:03 gives tomorrow 14:03, while running at 13:59 keeps
		// today.
		Calendar c = Calendar.getInstance();
		
		c.set(Calendar.HOUR_OF_DAY, mHour);
		c.set(Calendar.MINUTE, mMinute);
		c.set(Calendar.SECOND, 0);
		
		Calendar currentC = Calendar.getInstance();
		int currentHour = currentC.get(Calendar.HOUR_OF_DAY);
		int currentMinute = currentC.get(Calendar.MINUTE);
		
		if(currentHour > mHour || (currentHour == mHour && currentMinute >= mMinute)){
			c.add(Calendar.DATE, 1);
		}
		scheduleClient.setAlarmForNotification(c);
		
	}
	private void loadSavedPreferences() {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(NotificationActivity.this);
		// Defaults apply only when a key was never saved: 14:03 and notifications on, so on a
		// first launch the toggle starts checked.
		mHour = sharedPreferences.getInt(hourKey, 14);
		mMinute = sharedPreferences.getInt(minuteKey, 3);
		notificationStatus = sharedPreferences.getBoolean(notficationKey, true);
	}
	
	/**
	 * Writes one int synchronously with commit; used for the hour and minute keys.
	 */
	private void savePreferences(String key, int value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(NotificationActivity.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	/**
	 * Boolean overload for the on/off flag; commit blocks until the write finishes, and its result
	 * is not checked.
	 */
	private void savePreferences(String key,Boolean value) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(NotificationActivity.this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	// Each row shows its fetched quote; rows 2 to 5 fall back to their built-in default when it is empty.
	private void setMessageContent(ArrayList<HashMap<String, String>> data){
		String quoteRandom1 = getResources().getString(R.string.quoteRandomDefault_1);
		String quoteRandom2 = getResources().getString(R.string.quoteRandomDefault_2);
		String quoteRandom3 = getResources().getString(R.string.quoteRandomDefault_3);
		String quoteRandom4 = getResources().getString(R.string.quoteRandomDefault_4);
		String quoteRandom5 = getResources().getString(R.string.quoteRandomDefault_5);
		// Rows change only when at least five items arrived; with fewer, every row keeps its
		// current text. A null list throws on size(), and onPostExecute catches that. The first
		// row has no fallback, and each body is parsed as HTML so any markup in it is rendered.
		if(data.size() >= 5){
			String body1= data.get(0).get("body");
		    lblMessageContent.setText(Html.fromHtml(body1));
		    
		    String body2= data.get(1).get("body");
		    if(body2.length() == 0)
		    	body2 = quoteRandom2;
			lblMessageContent2.setText(Html.fromHtml(body2));
			String body3= data.get(2).get("body");
		    if(body3.length() == 0)
		    	body3 = quoteRandom3;
		    lblMessageContent3.setText(Html.fromHtml(body3));
		    
		    String body4= data.get(3).get("body");
		    if(body4.length() == 0)
		    	body4 = quoteRandom4;
		    lblMessageContent4.setText(Html.fromHtml(body4));
		    
		    String body5= data.get(4).get("body");
		    if(body5.length() == 0)
		    	body5 = quoteRandom5;
		    lblMessageContent5.setText(Html.fromHtml(body5));
		}
	}
	
	/**
	 * Fetches quotes off the UI thread, then passes them to setMessageContent on the UI thread; it
	 * is started only in settings mode.
	 */
	private class InsertDataTask extends AsyncTask<String, Void, ArrayList<HashMap<String, String>>> {
		@Override
    	protected void onPreExecute() {
			
		}
     
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(String... args) {
    	   // Any failure while downloading or parsing makes the result null instead of a partial
    	   // list.
    	   ArrayList<HashMap<String, String>> catList = null;
    	   ArrayList<HashMap<String, String>> catListTemp = new ArrayList<HashMap<String, String>>();
			try{
				// The request path ends with the language code read in onCreate.
				String url = "http://quotes-admin.example/newlovequoterandomquotes/5/"+language; 
				XMLParser parser = new XMLParser();
				String xml = parser.getXmlFromUrl(url); // getting XML from URL
				Document doc = parser.getDomElement(xml); // getting DOM element
				NodeList nl = doc.getElementsByTagName("item");
				// looping through all <item> nodes
				for (int i = 0; i < nl.getLength(); i++) {
							// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();
					// Each item element becomes a map of its id and body child values;
					// setMessageContent reads only body.
					Element e = (Element) nl.item(i);
					// adding each child node to HashMap key => value
					map.put("id", parser.getValue(e, "id"));
					map.put("body", parser.getValue(e, "body"));
								// adding HashMap to ArrayList
					catListTemp.add(map);
				}
				catList = catListTemp;
			}catch(Exception e){
				catList = null;
			}
			return catList;
			}
     
			@Override
			protected void onPostExecute(ArrayList<HashMap<String, String>> catlist) {
		       
			// An exception while updating the views stops the update where it happened and is
			// dropped, so rows set before that point keep their new text.
			try{
				setMessageContent(catlist);
			}catch(Exception e){
				
			}
		       
		}
	}
}
