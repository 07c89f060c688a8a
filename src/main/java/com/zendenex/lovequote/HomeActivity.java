/*
 * Home screen whose two buttons open the other screens: Settings starts NotificationActivity in
 * its settings mode, and More apps starts MoreAppsActivity.
 */
package com.zendenex.lovequote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class HomeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		findViewById(R.id.btnSetting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, NotificationActivity.class);
				// NotificationActivity reads this extra to pick its mode; the notification opens
				// it with "notification" and the tests expect "setting" here.
				intent.putExtra("activity", "setting");
				startActivity(intent);
			}
		});
		findViewById(R.id.btnMoreApps).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, MoreAppsActivity.class));
			}
		});
	}
}
