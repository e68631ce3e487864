package com.example.THJJWGH.util;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands a page's file-input requests to the screen, which lets the user pick or take a photo. */
public class ReWebChomeClient extends WebChromeClient {

	public interface OpenFileChooserCallBack {
		void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

		/** WebView 5.0+ asks for several files; screens that take one get it through the form above. */
		default void openFileChooserCallBack(final ValueCallback<Uri[]> uploadMsg,
				WebChromeClient.FileChooserParams fileParams) {
			String[] types = fileParams == null ? null : fileParams.getAcceptTypes();
			openFileChooserCallBack(new ValueCallback<Uri>() {
				@Override
				public void onReceiveValue(Uri uri) {
					uploadMsg.onReceiveValue(uri == null ? null : new Uri[] { uri });
				}
			}, types == null || types.length == 0 ? "" : types[0]);
		}
	}

	private final OpenFileChooserCallBack callBack;

	public ReWebChomeClient(OpenFileChooserCallBack callBack) {
		this.callBack = callBack;
	}

	/** Called by WebView before 5.0 (not part of the public API). */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		callBack.openFileChooserCallBack(uploadMsg, acceptType);
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		callBack.openFileChooserCallBack(filePathCallback, fileChooserParams);
		return true;
	}
}
