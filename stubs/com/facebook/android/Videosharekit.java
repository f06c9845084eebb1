// Stand-in for the social share kit (not rebuilt): hands the file in the extra "filepath" to the
// system share sheet and finishes.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class Videosharekit extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("video/*");
		send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(getIntent().getStringExtra("filepath"))));
		startActivity(Intent.createChooser(send, "Share video"));
		finish();
	}
}
