/*
 * Parses the url extra into a Uri, attaches a MediaController for on-screen playback controls and
 * starts playing at once; the back button only finishes the screen.
 */
package com.example.THJJWGH.ld.qd;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.THJJWGH.R;

/**
 * Plays the video of a check-in (extra "url").
 */
public class qd_video extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qd_video);
        VideoView video = (VideoView) findViewById(R.id.video);
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        video.start();
    }

    public void bt_back(View v) {
        finish();
    }
}
