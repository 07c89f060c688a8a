// Stand-in for the Socialize SDK's CommentUtils (a hosted social service no registry here serves):
// a dialog to write a comment on the entity, which is logged instead of posted.
package com.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import com.socialize.entity.Entity;

public class CommentUtils {
	public static void showCommentView(Activity context, final Entity entity) {
		final EditText comment = new EditText(context);
		new AlertDialog.Builder(context)
				.setTitle(entity.getName())
				.setView(comment)
				.setPositiveButton("Post", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.i("Socialize", "comment on " + entity.getKey() + ": " + comment.getText());
					}
				})
				.show();
	}
}
