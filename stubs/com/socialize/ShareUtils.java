// Stand-in for the Socialize SDK's ShareUtils (a hosted social service no registry here serves):
// a dialog lists the networks, and the picked post goes to Android's share sheet.
package com.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.socialize.api.action.share.SocialNetworkDialogListener;
import com.socialize.entity.Entity;
import com.socialize.networks.PostData;
import com.socialize.networks.SocialNetwork;

public class ShareUtils {
	public static void showShareDialog(final Activity context, final Entity entity,
			final SocialNetworkDialogListener listener, int options) {
		final SocialNetwork[] networks = SocialNetwork.values();
		String[] names = new String[networks.length];
		for (int i = 0; i < networks.length; i++) {
			names[i] = networks[i].name();
		}
		new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PostData postData = new PostData(entity);
				if (!listener.onBeforePost(context, networks[which], postData)) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, (String) postData.getPostValues().get("text"));
					context.startActivity(intent);
				}
			}
		}).show();
	}
}
