/*
 * Full-screen host for an ElectricView, with no title bar and with hardware acceleration. Pressing
 * Back finishes it and starts MainActivity again. This is needed because MainActivity finishes
 * itself when it launches this screen.
 */
package com.valsaro.firescreen.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.valsaro.firescreen.ui.views.ElectricView;

public class ElectricScreenActivity extends Activity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		ElectricView electricView = new ElectricView(this);
		// Window features must be requested before setContentView. That is why this call comes
		// between creating the view and installing it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(electricView);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}

	@Override
	public void onBackPressed() {
		finish();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
}
