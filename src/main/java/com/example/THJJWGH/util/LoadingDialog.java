/*
 * Builds a dialog with no title whose content is a spinner followed by a message, laid out in
 * code. Builder collects the message and the cancel flag, and each call to create() assembles a
 * new dialog from them.
 */
package com.example.THJJWGH.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinner and a message, shown while a request runs. */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private String message;
		private boolean cancelable = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public LoadingDialog create() {
			LoadingDialog dialog = new LoadingDialog(context);
			// The feature must be requested before setContentView below, which fixes the window's
			// features.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 16dp in pixels, truncated, e.g. 32 at density 2; used for the outer padding and the
			// gap before the text.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout layout = new LinearLayout(context);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			layout.setPadding(pad, pad, pad, pad);
			layout.addView(new ProgressBar(context));
			TextView text = new TextView(context);
			text.setPadding(pad, 0, 0, 0);
			text.setText(message);
			layout.addView(text);
			dialog.setContentView(layout);
			dialog.setCancelable(cancelable);
			// Back press follows the cancelable flag, but a touch outside never dismisses the
			// dialog.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
