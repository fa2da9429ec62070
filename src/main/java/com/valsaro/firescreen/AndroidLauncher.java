/*
 * Full-screen host for a FireView, the fire effect, with no title bar and with hardware
 * acceleration. Pressing Back finishes it and starts MainActivity again, because MainActivity
 * finishes itself when it launches this screen.
 */
package com.valsaro.firescreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.valsaro.firescreen.ui.activities.MainActivity;
import com.valsaro.firescreen.ui.views.FireView;

public class AndroidLauncher extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FireView fireView = new FireView(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(fireView);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(this, MainActivity.class));
	}
}
