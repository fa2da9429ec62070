/*
 * Home screen offering a fire effect and an electric effect. It fetches suggested apps into a
 * horizontal list, shows ads, and posts a notification when an effect starts. initRecyclerView
 * inside setUpViews must run before getAdData, because the request callbacks fill appAds and
 * refresh the adapter that it creates. Either button starts its effect and finishes this activity.
 * The first time, a dialog must be acknowledged before the launch, and that choice is saved so it
 * is skipped on later visits. The notification reopens this activity, and onResume removes it.
 */
package com.valsaro.firescreen.ui.activities;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valsaro.firescreen.API.APIClient;
import com.valsaro.firescreen.API.DevTeamAdApi;
import com.valsaro.firescreen.AndroidLauncher;
import com.valsaro.firescreen.R;
import com.valsaro.firescreen.adapter.MoreAppAdapter;
import com.valsaro.firescreen.ads.AdsUtil;
import com.valsaro.firescreen.databinding.ActivityMainBinding;
import com.valsaro.firescreen.helpers.DataShareReference;
import com.valsaro.firescreen.helpers.ResourceHelper;
import com.valsaro.firescreen.models.AppAd;
import com.valsaro.firescreen.models.AppData;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements MoreAppAdapter.OnItemAppsClick {
	private MoreAppAdapter adapter;
	private ArrayList<AppAd> appAds;
	ActivityMainBinding mainBinding;
	private int screenWidth, screenHeight;
	/**
	 * A copy of the saved dialog flag; the dialog callbacks update both this field and the stored
	 * value.
	 */
	private boolean isShowDialog;
	/**
	 * Both notification fields are set once in initNotification, then reused by showNotification
	 * and onResume under id 0.
	 */
	private NotificationManager notificationManager;
	private Notification notification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
		ResourceHelper.init(this);
		DataShareReference.init(this);

		isShowDialog = DataShareReference.getShowDialog();
		setUpViews();
		getAdData();
		AdsUtil.getInstance().initAds(this);
		AdsUtil.getInstance().increaseOpenAppCount();
		AdsUtil.getInstance().showSplashAds();
		AdsUtil.getInstance().showNativeAds(mainBinding.mAdBanner, NativeAdView.Type.HEIGHT_100, AdsUtil.getInstance().fb_native, new AdSize(AdSize.FULL_WIDTH, 100), AdsUtil.getInstance().admob_native_small);

	}

	/**
	 * Set up all views
	 */
	private void setUpViews() {
		initToolbar();

		// The usable height leaves out the toolbar. If the action bar size attribute cannot be
		// resolved, getToolbarHeight returns -1 and this adds one pixel instead.
		screenHeight = ResourceHelper.getHeightScreen() - getToolbarHeight();
		screenWidth = ResourceHelper.getWidthScreen();
		initDefaultCoordinates();

		initRecyclerView();
		initNotification();
	}

	private void initNotification() {

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.mipmap.ic_launcher)
				.setContentTitle(ResourceHelper.getStringResource(R.string.app_name))
				.setContentText(ResourceHelper.getStringResource(R.string.touch_to_stop));

		Intent intent = new Intent(this, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this intent and
		// replaces its extras instead of creating a new one.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				this,
				0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notificationBuilder.setContentIntent(pendingIntent);

		notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


		notification = notificationBuilder.build();
		// Assigning flags replaces the flags build() set, leaving only auto-cancel, so tapping the
		// notification also dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;


	}


	private void initRecyclerView() {

		mainBinding.rcvMoreApps.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mainBinding.rcvMoreApps.setLayoutManager(linearLayoutManager);

		// The request callbacks add items to this list, then call notifyDataSetChanged on the
		// adapter built from it.
		appAds = new ArrayList<>();

		adapter = new MoreAppAdapter(appAds);
		adapter.setOnItemAppsClick(this);
		mainBinding.rcvMoreApps.setAdapter(adapter);
	}

	private void initDefaultCoordinates() {

		int widthItem = (int) (screenWidth * 0.33060002f);
		int heightItem = (int) (screenHeight * 0.32029998f);
		int top = (screenHeight - heightItem) / 2;
		int paddingLeft = (int) (screenWidth * 0.119399995f);
		Bitmap bmpFireButton = BitmapFactory.decodeResource(this.getResources(), R.drawable.btn_fire);


		mainBinding.llFire.getLayoutParams().height = screenHeight;
		mainBinding.llFire.getLayoutParams().width = widthItem;
		mainBinding.llFire.setX(paddingLeft);

		mainBinding.imgFire.getLayoutParams().height = (widthItem * bmpFireButton.getHeight()) / bmpFireButton.getWidth();

		mainBinding.btnFire.setY(10.0f);

		mainBinding.btnFire.getLayoutParams().height = (int) (0.0469 * ResourceHelper.getHeightScreen());
		mainBinding.btnFire.getLayoutParams().width = (int) (0.2611 * screenWidth);


		mainBinding.llElectric.getLayoutParams().height = screenHeight;
		mainBinding.llElectric.getLayoutParams().width = widthItem;
		mainBinding.llElectric.setX((int) (0.5861f * ResourceHelper.getWidthScreen()));

		mainBinding.btnElectric.setY(10.0f);

		mainBinding.imgElectric.getLayoutParams().height = (widthItem * bmpFireButton.getHeight()) / bmpFireButton.getWidth();

		mainBinding.btnElectric.getLayoutParams().height = (int) (0.0469 * ResourceHelper.getHeightScreen());
		mainBinding.btnElectric.getLayoutParams().width = (int) (0.2611 * screenWidth);
	}

	private int getToolbarHeight() {
		int[] abSzAttr;
		// Honeycomb and newer read the platform actionBarSize attribute; older versions read the
		// app's own attribute. getDimensionPixelSize returns -1 when neither resolves.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			abSzAttr = new int[]{android.R.attr.actionBarSize};
		else
			abSzAttr = new int[]{R.attr.actionBarSize};
		TypedArray styledAttributes = obtainStyledAttributes(abSzAttr);
		int toolbarHeight = styledAttributes.getDimensionPixelSize(0, -1);
		styledAttributes.recycle();

		return toolbarHeight;
	}

	private void initCoordinates() {
	}

	private void initToolbar() {
		// getSupportActionBar is called right after and depends on the toolbar just installed
		// here.
		setSupportActionBar(mainBinding.toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_gift:
				// Gift shows a full-screen ad and records the tap as an Answers custom event.
				AdsUtil.getInstance().showFullAdmobAds();
				Answers.getInstance().logCustom(new CustomEvent("Home Tracking Clicked")
						.putCustomAttribute("Button", "Gift"));
				break;
			case R.id.action_rate:
				// Rate opens this package's store page with ACTION_VIEW, then records the tap.
				String appUrl_rate = "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName();
				Intent intent_rate = new Intent(Intent.ACTION_VIEW);
				intent_rate.setData(Uri.parse(appUrl_rate));
				startActivity(intent_rate);
				Answers.getInstance().logCustom(new CustomEvent("Home Tracking Clicked")
						.putCustomAttribute("Button", "Rate"));
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	public void onClickFire(View view) {
		// When the dialog is still pending, the launch waits for its button. The listener starts
		// the fire screen, saves false, posts the notification and finishes. Without the dialog,
		// the same steps run at once and the tap is also logged.
		if (isShowDialog)
			showDialogWithCompleteHandler(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					startActivity(new Intent(MainActivity.this, AndroidLauncher.class));
					DataShareReference.setSaveShowDialog(false);
					isShowDialog = false;
					showNotification();
					finish();
				}
			});
		else {
			startActivity(new Intent(this, AndroidLauncher.class));
			finish();
			showNotification();
			Answers.getInstance().logCustom(new CustomEvent("Home Tracking Clicked")
					.putCustomAttribute("Button", "Fire"));
		}

	}

	public void onClickElectric(View view) {
		// Like onClickFire: the dialog branch launches, saves the flag, posts the notification and
		// finishes. The Answers event comes only from the branch without the dialog.
		if (isShowDialog)
			showDialogWithCompleteHandler(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					startActivity(new Intent(MainActivity.this, ElectricScreenActivity.class));
					DataShareReference.setSaveShowDialog(false);
					isShowDialog = false;
					showNotification();
					finish();
				}
			});
		else {
			startActivity(new Intent(this, ElectricScreenActivity.class));
			finish();
			showNotification();
			Answers.getInstance().logCustom(new CustomEvent("Home Tracking Clicked")
					.putCustomAttribute("Button", "Electric"));
		}

	}

	/**
	 * Set visible or gone more app view
	 *
	 * @param isHidden
	 */
	private void setHiddenMoreAppView(boolean isHidden) {

		// The ads container and its separator always change visibility together.
		if (isHidden) {
			mainBinding.rllAdsView.setVisibility(View.GONE);
			mainBinding.lineSeparator.setVisibility(View.GONE);
		} else {
			mainBinding.rllAdsView.setVisibility(View.VISIBLE);
			mainBinding.lineSeparator.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Get Data from server for suggested app
	 * Save to shared preference
	 * If the request fails, load the saved data from shared preference
	 */
	private void getAdData() {
		// The suggested-apps section stays hidden while the request runs.
		String packageUlti = "devteam.antivirus";
		DevTeamAdApi devTeamApi = APIClient.getListAppAPI();
		Call<AppData> adDataCall = devTeamApi.getMoreApp(packageUlti);

		setHiddenMoreAppView(true);
		adDataCall.enqueue(new Callback<AppData>() {
			@Override
			public void onResponse(Call<AppData> call, Response<AppData> response) {
				AppData appData = response.body();
				// An error status gives no body: that is a failed request, so the cache is shown.
				if (appData == null) {
					onFailure(call, new HttpException(response));
					return;
				}

				// New items are appended to whatever appAds already holds.
				appAds.addAll(appData.getData());
				// This app's own entry is removed before saving, so the cached JSON never contains
				// it either.
				removeThisPackageFromList(getPackageName());
				// The JSON cache is rewritten only when at least one app remains. An empty
				// response hides the title and list but keeps the previous cache.
				if (appAds.size() > 0) {
					DataShareReference.saveMoreApp(new Gson().toJson(appAds));
					adapter.notifyDataSetChanged();
				} else {
					mainBinding.tvRelatedApps.setVisibility(View.GONE);
					mainBinding.rcvMoreApps.setVisibility(View.GONE);
				}
				setHiddenMoreAppView(false);
			}

			@Override
			public void onFailure(Call<AppData> call, Throwable t) {
				String moreAppString = DataShareReference.getMoreApp();
				Gson gson = new Gson();
				// The length check skips parsing when nothing has been cached.
				if (moreAppString.length() > 0) {
					// The TypeToken keeps the generic element type, so Gson builds AppAd objects
					// and not plain maps.
					appAds.addAll(gson.fromJson(moreAppString, new TypeToken<ArrayList<AppAd>>() {
					}.getType()));
				}

				if (appAds.size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					mainBinding.tvRelatedApps.setVisibility(View.GONE);
					mainBinding.rcvMoreApps.setVisibility(View.GONE);
				}
				setHiddenMoreAppView(false);
			}
		});


	}

	/**
	 * Remove this package from list suggested package
	 *
	 * @param pkName
	 */
	private void removeThisPackageFromList(String pkName) {

		int index = -1;
		// A linear scan that removes only the first matching package. For [a, this, b], index 1 is
		// removed, and any later duplicate would stay.
		for (int i = 0; i < appAds.size(); i++) {
			AppAd item = appAds.get(i);
			if (item.get_package().equals(pkName)) {

				index = i;
				break;
			}
		}

		if (index != -1) {
			appAds.remove(index);
		}

	}

	@Override
	public void onItemAppclick(int position) {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Removes notification 0 whenever this screen comes back, including when it was reopened
		// from that notification.
		notificationManager.cancel(0);
	}

	private void showNotification() {

		// The fixed id 0 means a new post replaces any earlier one instead of stacking.
		notificationManager.notify(0, notification);
	}

	private void showDialogWithCompleteHandler(DialogInterface.OnClickListener clickListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.message_notification);
		// The only button is the negative "Got it". AlertDialog is cancelable by default, so
		// dismissing it with Back or an outside tap skips the listener: nothing launches and the
		// flag stays true.
		builder.setNegativeButton("Got it", clickListener);
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
