package com.jalbevia.accountbalance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Shows the splash layout for about one second, then opens MainActivity.
 */
public class SplashScreen extends Activity {

    private static final String TAG = "AccountBalance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Thread td = new Thread() {
            public void run() {

                try {
                    sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e(TAG,e.toString());

                } finally {

                    // Runs in finally, so MainActivity still starts if the sleep is interrupted,
                    // unless the user has already left the splash; a rotation is not leaving it.
                    if (!isFinishing() || isChangingConfigurations()) {
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(i);
                    }
                }
            }
        };

        td.start();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Finishing on pause keeps the splash out of the back stack.
        finish(); // Close this activity so it wont come back.

    }
}
