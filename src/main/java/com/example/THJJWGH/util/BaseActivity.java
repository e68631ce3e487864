package com.example.THJJWGH.util;

import android.support.v7.app.AppCompatActivity;

/** Screen base with a loading dialog that web pages show while they load. */
public class BaseActivity extends AppCompatActivity {
	private LoadingDialog progress;

	public void showProgress(String message) {
		if (progress == null) {
			progress = new LoadingDialog.Builder(this).setMessage(message).setCancelable(true).create();
		}
		if (!isFinishing() && !progress.isShowing()) {
			progress.show();
		}
	}

	public void removeProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
}
