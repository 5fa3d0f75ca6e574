/*
 * Shows trail locations as markers on a map and, for a chosen trail, fetches its trail-map image
 * and opens a separate map screen to show it. onCreate builds the map: a satellite toggle, one
 * marker per index of the parallel coordinate and title arrays, and a fixed starting view. The
 * static mapSelected takes a trail index and a context, fills Launch's static fields for that
 * trail and starts a DownloadMapTask. That task reads the saved image, replaces it with a fresh
 * download when a network is connected, and hands the bitmap on through Launch.map. The static
 * newContext links these steps: the task uses it for its dialog and to start the map screen, and
 * when that screen returns, onActivityResult shows the ad offer.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.belmetix.mobile.sdk.AdManagerFactory;
import com.belmetix.mobile.sdk.IAdManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * A MapActivity, because the Maps library only lets a MapView live inside one; the trail image
 * itself is shown by a separate activity started from DownloadMapTask.
 */
public class HelloMapView extends MapActivity {

	/**
	 * Context saved by each mapSelected call and read later by DownloadMapTask's onPreExecute and
	 * onPostExecute. It is static, so a newer selection replaces it, and onPostExecute casts it to
	 * Activity, so callers must pass an Activity.
	 */
	static Context newContext;

	/**
	 * Controller and starting point kept from onCreate, where the map is centered on op.
	 */
	MapController mc;
	GeoPoint op;
	/**
	 * Written with its full name so it is not confused with the MapView class in this package that
	 * onPostExecute opens.
	 */
	com.google.android.maps.MapView mapView;
	/**
	 * Satellite toggle; onCreate and the click listener keep its checked state equal to the map's
	 * mode.
	 */
	CheckBox satButton;
	static String mapTitle = null;
	static String mapInfo = null;
	static String mapLoc = null;
	static String mapUrl = null;
	static String mapName = null;
	static String mapDirections = null;
	/**
	 * Directory for saved trail maps; DownloadMapTask joins it with Launch.mapName, so case 5 of
	 * mapSelected saves to PATH/Boise_Foothills_ATV_ride.mmp.
	 */
	static String PATH	= "/sdcard/Moto_mApps/Idaho";

	/**
	 * Request code passed to startActivityForResult for the map screen. onActivityResult shows the
	 * ad offer for this code.
	 */
	private static final int BELMETIX_AD = 1;

	/**
	 * Created at the end of onCreate; onActivityResult uses it to show the offer screen after the
	 * map screen returns.
	 */
	IAdManager adManager;

	/*LOCATION FOR EACH TRAIL MAP. DO NOT MODIFY THESE WITHOUT INSERTING NEW MAP DATA TOO!!!*/
	double[] latitude = { 47.622222, 43.63359, 44.41211, 44.398191, 43.627999, 43.652612, 44.901636, 45.638647, 42.814859,
			44.30157, 46.591635, 44.512849, 43.518991, 46.832974, 44.543964, 44.083485, 44.25104, 44.300633,
			43.616815, 44.475472, 43.901294, 44.379806, 45.905957, 46.357006, 42.98324, 44.493605, 42.377592,
			45.19561, 43.964372, 47.716129, 43.901851, 47.825315, 43.616815 };

	/*LOCATION FOR EACH TRAIL MAP. DO NOT MODIFY THESE WITHOUT INSERTING NEW MAP DATA TOO!!!*/
	double[] longitude = { -116.524167, -113.28239, -114.398789, -114.309096, -113.273764, -116.140251, -115.716441,
			-116.035709, -112.32998, -114.476563, -115.549865, -114.240217, -115.90765, -115.180181, -116.95015,
			-115.612221, -115.40657, -115.250788, -111.529512, -114.208353, -113.620477, -114.719045, -116.116133,
			-115.743048, -116.093431, -114.150803, -114.304086, -113.850583, -111.855154, -116.198831, -114.75769,
			-116.544428, -111.529512 };

	/*TITLE FOR EACH TRAIL MAP. DO NOT MODIFY THESE WITHOUT INSERTING NEW MAP DATA TOO!!!*/
	String[] titles = { "4th of July Pass", "Arco Pass – Wood Canyon Loop", "Bayhorse Lake – Trealor Creek Loop",
			"Bayhorse Pacific Mine Loop", "Big Southern Butte",

			"Boise Foothills ATV ride", "Buckhorn Bar - Teapot Mountain Loop", "Centennial Trail _ Nez Perce",
			"Chinese Peak - Blackrock Canyon", "Cinnebar – Five Mile Loop",

			"Clarke Mountain Trail", "Custer Motorway", "Danskin Mountains", "Deception", "Hitt Mountain ATV loops",
			"Kirkham Ridge_Boise National Forest 1", "Kirkham Ridge_Boise National Forest 2",
			"Kirkham Ridge_Boise National Forest 3", "Leaning Fir - Stinking Springs", "Lombard Trail",
			"Mackay Mine Tours",

			"Martin Creek – Squaw Creek Loop", "Milner_ Nez Perce", "Musselshell Meadows", "Owyhee Backcountry Byway",
			"Pennal Gulch Trail",

			"Rock Creek ATV Loop", "Sacajawea Motor Sports Park", "St Anthony Sand Dunes", "Steamboat 803",
			"Washington Basin",

			"Windy Ridge – Horse Haven Loop", "Wolverine Creek – Hawley Gulch" };


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires this super call; leaving it out makes the activity fail when it starts.
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, which would otherwise return
		// null.
		setContentView(R.layout.google_mapview);

		satButton = (CheckBox) findViewById(R.id.checkBox1);

		// The listener, defined as a field further down, is already assigned here because field
		// initializers run before onCreate.
		satButton.setOnClickListener(satButtonListener);

		mapView = (com.google.android.maps.MapView) findViewById(R.id.googlemapview);
		// Built-in zoom buttons let the user zoom past the starting level set at the end of
		// onCreate.
		mapView.setBuiltInZoomControls(true);

		// Sets the checkbox from the map's current mode, so the first click switches to the other
		// mode instead of reapplying the one shown.
		if (mapView.isSatellite()) {
			satButton.setChecked(true);
		} else
			satButton.setChecked(false);

		// LOCATIONS FOR TRAIL MARKERS ON MAP
		List<Overlay> mapOverlays = mapView.getOverlays();
		// One shared marker image for every trail; HelloItemizedOverlay also receives this
		// activity.
		Drawable drawable = this.getResources().getDrawable(R.drawable.map_marker);
		HelloItemizedOverlay itemizedoverlay = new HelloItemizedOverlay(drawable, this);

		// Runs over longitude's length and reads the same index from latitude and titles, so those
		// two arrays must hold at least as many entries as longitude, and index i in all three
		// must describe the same trail.
		for (int i = 0; i < longitude.length; i++) {
			// GeoPoint takes integer microdegrees: 47.622222 times 1E6 is about 47622222, and the
			// int cast drops the fraction toward zero, so floating-point error can shift a value
			// by one microdegree, for negative longitudes such as -116.524167 as well.
			GeoPoint point = new GeoPoint((int) (latitude[i] * 1E6), (int) (longitude[i] * 1E6));
			OverlayItem overlayitem = new OverlayItem(point, titles[i], null);
			itemizedoverlay.addOverlay(overlayitem);
		}

		// Added once after the loop, so the map holds a single overlay with all trail markers
		// rather than one overlay per trail.
		mapOverlays.add(itemizedoverlay);

		mc = mapView.getController();
		// Starting center kept as decimal strings and parsed below; they give about 44068193 and
		// -114742037 microdegrees.
		String coordinates[] = { "44.068193", "-114.742037" };
		double lat = Double.parseDouble(coordinates[0]);
		double lng = Double.parseDouble(coordinates[1]);

		op = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		// animateTo moves the view to op, setZoom(7) picks a low zoom level that shows a wide
		// area, and invalidate asks the map to redraw with the new markers.
		mc.animateTo(op);
		mc.setZoom(7);
		mapView.invalidate();

		// Created from the application object; onActivityResult depends on this field being set.
		adManager = AdManagerFactory.createInstance(this.getApplication());
	}

	/**
	 * Copies the checkbox state to the map, so the two stay in agreement after each click.
	 */
	private void SetSatellite() {

		mapView.setSatellite(satButton.isChecked());
	}

	/**
	 * Field-initialized listener that onCreate attaches to the checkbox. A CheckBox flips its
	 * checked state before calling onClick, so SetSatellite reads the new state.
	 */
	private View.OnClickListener satButtonListener = new View.OnClickListener() {
		public void onClick(View v) {

			// Perform action on clicks, depending on whether it's now checked
			satButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

			SetSatellite();

		}
	};

	/**
	 * MapActivity requires this override; false tells it that no route is drawn on this map.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * 
	 * @DownloadMapTask
	 * @Description: Loads the selected trail map from the local copy if present,
	 *               downloads it through OpenHttpConnection when a network is
	 *               connected and saves it to the device, while displaying a
	 *               progress dialog window.
	 * 
	 */
	static class DownloadMapTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Shown from onPreExecute and dismissed in onPostExecute; both run on the UI thread, which
		 * ProgressDialog needs.
		 */
		ProgressDialog progressDialog;
		/**
		 * Result holder: set from the saved file first, then replaced by a successful download,
		 * and left null when neither source gives an image.
		 */
		Bitmap bitmap = null;
		/**
		 * Stream reused by the file read and the download; set back to null after each.
		 */
		InputStream in = null;
		/**
		 * These paths are built when the task object is created, so mapSelected must set
		 * Launch.mapName before calling new DownloadMapTask(); a task made earlier would keep the
		 * old file name.
		 */
		File mapPath = new File(PATH);
		File mapfile = new File(PATH + "/" + Launch.mapName);

		/**
		 * Network state is read once in onPreExecute, and these snapshots decide in doInBackground
		 * whether to download, so a connection that comes or goes during the task is not noticed.
		 */
		ConnectivityManager cm;
		NetworkInfo nimobile;
		NetworkInfo niwifi;
		NetworkInfo niwimax;
		
		/**
		 * Runs on the UI thread before doInBackground and uses newContext, so mapSelected must
		 * have stored it first.
		 */
		@Override
		protected void onPreExecute() {
			// check network connection
			cm = (ConnectivityManager) newContext.getSystemService(Context.CONNECTIVITY_SERVICE);

			// getNetworkInfo returns null for a network type the device does not support, which is
			// why each one is tested for null before use.
			nimobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			niwifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// WiMAX is read too; doInBackground adds its state to the download test only when this
			// returns non-null.
			niwimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

			// The dialog is built on newContext, so that context must be able to show windows, as
			// an Activity can.
			progressDialog = new ProgressDialog(newContext);
			progressDialog.setTitle(R.string.loadingTitle);
			progressDialog.setMessage(newContext.getResources().getString(R.string.loadingMessage));
			// Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it,
			// whatever the download outcome.
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		/**
		 * Runs on a worker thread, and only url[0] is read. The saved copy is read first so it is
		 * there as a fallback; a successful download then replaces both the result and the saved
		 * file.
		 */
		@Override
		protected Bitmap doInBackground(String... url) {

			// Creates the folder and any missing parents, so the FileOutputStream below can open
			// the file; it does nothing if the folder exists.
			mapPath.mkdirs();
			// A zero-length file, such as one left when an earlier save failed after opening the
			// file, is skipped instead of decoded.
			if (mapfile.exists() && mapfile.length() > 0) {
				try {
					in = new FileInputStream(mapfile);
					// BitmapFactory picks the format from the bytes, so the .mmp name does not
					// matter; a file that is not a readable image gives null.
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (FileNotFoundException e) {
					// Errors are only printed; bitmap keeps its null value and the download below
					// can still fill it.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				in = null;
			}

			// The two branches differ only in the test: when the WiMAX entry exists its connection
			// also counts, and otherwise only mobile and Wi-Fi are checked, which keeps
			// isConnected from being called on a null entry.
			if (niwimax != null) {
				
				// Any one connected network is enough; for example, Wi-Fi connected with mobile
				// off starts the download.
				if ((nimobile != null && nimobile.isConnected()) || (niwifi != null && niwifi.isConnected())
						|| niwimax.isConnected()) {

					// Kept apart from bitmap so a failed download cannot wipe out the saved copy
					// already decoded.
					Bitmap downloaded = null;
					try {
						in = OpenHttpConnection(url[0]);
						// OpenHttpConnection returns null on a non-OK response, which is why the
						// close below checks for null.
						downloaded = BitmapFactory.decodeStream(in);
						// Closing releases the connection's stream once decoding has read it.
						if (in != null)
							in.close();
					} catch (IOException e1) {
						// A failed connection is only printed; downloaded stays null and the saved
						// copy is kept.
						e1.printStackTrace();

					}

					// MAPS WILL DOWNLOAD AND BE SAVED TO DEVICE
					// A failed download saves nothing, and the saved map read above, if any, is shown.
					if (downloaded != null) {
						bitmap = downloaded;
						try {
							// Overwrites any earlier saved copy for this trail with the new
							// download.
							FileOutputStream out = new FileOutputStream(mapfile);
							BufferedOutputStream bos = new BufferedOutputStream(out, 1);
							// Re-encodes the decoded bitmap as PNG rather than writing the
							// downloaded bytes, so the saved file is what the next file read
							// decodes.
							bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
							bos.flush();
							bos.close();
						} catch (Exception e) {
							// A failed save is only printed; the downloaded bitmap is still
							// returned for display.
							e.printStackTrace();

						}
					}

					in = null;
				} else {
					// No network: the saved map read above, if any, is shown.
				}
			} else if ((nimobile != null && nimobile.isConnected()) || (niwifi != null && niwifi.isConnected())) {
				// Same download, decode and save steps as the WiMAX branch above, for devices
				// without a WiMAX entry.
				Bitmap downloaded = null;
				try {
					in = OpenHttpConnection(url[0]);
					downloaded = BitmapFactory.decodeStream(in);
					if (in != null)
						in.close();
				} catch (IOException e1) {
					e1.printStackTrace();

				}

				// MAPS WILL DOWNLOAD AND BE SAVED TO DEVICE
				if (downloaded != null) {
					bitmap = downloaded;
					try {
						FileOutputStream out = new FileOutputStream(mapfile);
						BufferedOutputStream bos = new BufferedOutputStream(out, 1);
						bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
						bos.flush();
						bos.close();
					} catch (Exception e) {
						e.printStackTrace();

					}
				}

				in = null;
			} else {
				// No network: the saved map read above, if any, is shown.
			}
			// Null only when no saved copy could be read and no download succeeded; onPostExecute
			// then opens nothing.
			return bitmap;
		}

		/**
		 * Runs on the UI thread with doInBackground's result; the dialog is closed first, so it
		 * never stays up, even when there is no map to show.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			progressDialog.dismiss();

			// A null result means neither source gave an image; the dialog closes and the user
			// stays on this screen.
			if (result != null) {
				// Passes the bitmap to the map screen through Launch's static field rather than
				// through the intent.
				Launch.map = result;

				// An explicit intent naming the target class; it carries no extras, since the
				// bitmap travels in Launch.map instead.
				Intent mapViewIntent = new Intent();
				// Opens the map screen by explicit package and class name. The request code
				// BELMETIX_AD sends the result to its branch in onActivityResult.
				mapViewIntent.setClassName("com.Obsator.MotomApps.Idaho.FREE", "com.Obsator.MotomApps.Idaho.FREE.MapView");
				((Activity) newContext).startActivityForResult(mapViewIntent, BELMETIX_AD);
			}

		}

	}

	/**
	 * 
	 * @mapSelected
	 * @Description: Depending on which trail map the user clicks on, the
	 *               array_Id corresponding map information will be displayed to
	 *               the user.
	 * 
	 * @param id
	 */
	static void mapSelected(int id, Context mContext) {

		// Stored before the task is created, since its onPreExecute and onPostExecute read
		// newContext.
		newContext = mContext;

		// Each case reads its title from this array at index id, so the array must have an entry
		// for each case number.
		String[] mapsInformation = newContext.getResources().getStringArray(R.array.map_array);


		// Ids 0 to 32 each set the same six Launch fields and start one DownloadMapTask; any other
		// id matches no case, so nothing is fetched and only newContext changes.
		switch (id) {

		case 0:

			// Example: id 0 takes its title from mapsInformation[0], saves under
			// 4th_of_July_Pass.mmp in PATH, and downloads from the mapUrl below.
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "4th_of_July_Pass.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/4th_of_July.png?attredirects=0&d=1";
			// mapLoc holds a Google Maps address for the trail, and the directions and info text
			// come from string resources named after the trail.
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=%2B47%C2%B0+37'+20.00%22,+-116%C2%B0+31'+27.00%22+(47.622222,+-116.524167)&hl=en&geocode=FU6o1gIdefsN-Q&mra=ls&sll=47.630462,-116.515589&sspn=0.039043,0.077162&ie=UTF8&t=h&z=14";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_4th_of_July_Pass);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_4th_of_July_Pass);

			// Launch.mapUrl is passed as the task's only parameter and becomes url[0] in
			// doInBackground.
			new DownloadMapTask().execute(new String[] { Launch.mapUrl });

			break;

		case 1:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Arco_Pass_Wood_Canyon_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Arco_Pass_Wood_Canyon.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=43.631377,+-113.291166&hl=en&geocode=FRHDmQIdYlA_-Q&mra=ls&sll=43.63359,-113.28239&sspn=0.020966,0.038581&ie=UTF8&t=h&z=15";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Arco_Pass_Wood_Canyon_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Arco_Pass_Wood_Canyon_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;

		case 2:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Bayhorse_Lake_Trealor_Creek_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/bayhorse_lake.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.41234,-114.404454&geocode=FbStpQIdmlMu-Q&hl=en&mra=ls&sll=44.41211,-114.398789&sspn=0.011005,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Bayhorse_Lake_Trealor_Creek_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Bayhorse_Lake_Trealor_Creek_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;

		case 3:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Bayhorse_Pacific_Mine_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/bayhorse_pacific.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.397425,-114.312771&geocode=FXFzpQIdvbkv-Q&hl=en&mra=ls&sll=44.398191,-114.309096&sspn=0.011008,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Bayhorse_Pacific_Mine_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Bayhorse_Pacific_Mine_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 4:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Big_Southern_Butte.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Big_Southern_Butte.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=43.622889,+-113.282797&hl=en&geocode=FemhmQIdE3E_-Q&mra=ls&sll=43.627999,-113.273764&sspn=0.041936,0.077162&ie=UTF8&t=h&z=14";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Big_Southern_Butte);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Big_Southern_Butte);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 5:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Boise_Foothills_ATV_ride.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Boise_Foothills.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=43.651906,-116.141968&hl=en&geocode=FUITmgIdcNAT-Q&mra=ls&sll=43.652612,-116.140251&sspn=0.01048,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Boise_Foothills_ATV_ride);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Boise_Foothills_ATV_ride);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 6:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Buckhorn_Bar_Teapot_Mountain_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Teapot_Mountain_Payette.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.899301,-115.715837&hl=en&geocode=FeUbrQIdA1Ea-Q&mra=ls&sll=44.901636,-115.716441&sspn=0.010259,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Buckhorn_Bar_Teapot_Mountain_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Buckhorn_Bar_Teapot_Mountain_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 7:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Centennial_Trail_Nez_Perce.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Centennial_Trai.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=45.63101,-116.017041&hl=en&geocode=FSJGuAIdb7gV-Q&mra=ls&sll=45.638647,-116.035709&sspn=0.086176,0.154324&ie=UTF8&t=h&z=13";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Centennial_Trail_Nez_Perce);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Centennial_Trail_Nez_Perce);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 8:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Chinese_Peak_Blackrock_Canyon.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/chinese_peak_blackrock.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=42.814497,-112.330683&geocode=FSFMjQIdRfhN-Q&hl=en&mra=ls&sll=42.814859,-112.32998&sspn=0.005651,0.009645&ie=UTF8&t=h&z=17";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Chinese_Peak_Blackrock_Canyon);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Chinese_Peak_Blackrock_Canyon);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 9:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Cinnebar_Five_Mile_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/cinnebar.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.300788,-114.477907&geocode=&hl=en&mra=ls&sll=44.30157,-114.476563&sspn=0.005513,0.009645&ie=UTF8&t=h&z=17";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Cinnebar_Five_Mile_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Cinnebar_Five_Mile_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 10:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Clarke_Mountain_Trail.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Clarke_Mountain.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=46.585795,-115.552386&hl=en&geocode=FcPXxgIdfs8c-Q&mra=ls&sll=46.591635,-115.549865&sspn=0.021175,0.038581&ie=UTF8&t=h&z=15";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Clarke_Mountain_Trail);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Clarke_Mountain_Trail);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 11:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Custer_Motorway.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Custer_Motorway.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.504188,-114.248049&hl=en&geocode=FXwUpwIdj7Yw-Q&mra=ls&sll=44.512849,-114.240217&sspn=0.043945,0.077162&ie=UTF8&t=h&z=14";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Custer_Motorway);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Custer_Motorway);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 12:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Danskin_Mountains.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Danskin_Mountains.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=43.513417,+-115.923411&hl=en&geocode=FUn2lwIdLSYX-Q&mra=ls&sll=43.518991,-115.90765&sspn=0.042012,0.077162&ie=UTF8&t=h&z=14";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Danskin_Mountains);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Danskin_Mountains);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 13:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Deception.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Deception_OHV_Loop.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=46.832235,-115.179379&hl=en&geocode=FWuaygIdjYAi-Q&mra=ls&sll=46.832974,-115.180181&sspn=0.00527,0.009645&ie=UTF8&t=h&z=17";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Deception);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Deception);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 14:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Hitt_Mountain_ATV_loops.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Hitt_Mountain.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.543333,-116.95236&hl=en&geocode=FWWtpwId2HIH-Q&mra=ls&sll=44.543964,-116.95015&sspn=0.020646,0.038581&ie=UTF8&t=h&z=15";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Hitt_Mountain_ATV_loops);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Hitt_Mountain_ATV_loops);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 15:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Kirkham_Ridge_Boise_National_Forest_1.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Kirkham_Ridge_1.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.082549,-115.61346&hl=en&geocode=FXWloAId7OAb-Q&mra=ls&sll=44.083485,-115.612221&sspn=0.010404,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Kirkham_Ridge_Boise_National_Forest_1);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Kirkham_Ridge_Boise_National_Forest_1);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 16:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Kirkham_Ridge_Boise_National_Forest_2.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Kirkham_Ridge_Trail_2.png?attredirects=0&d=1";
			// Cases 15 to 17 share this mapLoc but have their own image URLs and file names.
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.082549,-115.61346&hl=en&geocode=FXWloAId7OAb-Q&mra=ls&sll=44.083485,-115.612221&sspn=0.010404,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Kirkham_Ridge_Boise_National_Forest_2);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Kirkham_Ridge_Boise_National_Forest_2);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 17:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Kirkham_Ridge_Boise_National_Forest_3.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Kirkham_Ridge_Trai_3.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.082549,-115.61346&hl=en&geocode=FXWloAId7OAb-Q&mra=ls&sll=44.083485,-115.612221&sspn=0.010404,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Kirkham_Ridge_Boise_National_Forest_3);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Kirkham_Ridge_Boise_National_Forest_3);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 18:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Leaning_Fir_Stinking_Springs.mmp";
			// Cases 18 and 32 download the same image URL and share a mapLoc, but each saves it
			// under its own file name, so the image is stored twice.
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Leaning_Fir_Wolverine_Creek.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=n+43+36.93,+w+111+32.34&hl=en&geocode=FQyFmQIdyAxa-Q&mra=ls&sll=43.616815,-111.529512&sspn=0.044616,0.077162&ie=UTF8&t=h&z=14";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Leaning_Fir_Stinking_Springs);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Leaning_Fir_Stinking_Springs);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 19:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Lombard_Trail.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/lombard_trail.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.476254,-114.208677&hl=en&geocode=&mra=ls&sll=44.475472,-114.208353&sspn=0.005497,0.009645&ie=UTF8&t=h&z=17";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Lombard_Trail);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Lombard_Trail);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 20:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Mackay_Mine_Tours.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Mackay_Mine_Hill.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=43.901406,-113.617237&hl=en&geocode=&mra=ls&sll=43.901294,-113.620477&sspn=0.020872,0.038581&ie=UTF8&t=h&z=15";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Mackay_Mine_Tours);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Mackay_Mine_Tours);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 21:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Martin_Creek_Squaw_Creek_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/martin_creek.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.378828,-114.721899&geocode=&hl=en&mra=ls&sll=44.379806,-114.719045&sspn=0.011011,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Martin_Creek_Squaw_Creek_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Martin_Creek_Squaw_Creek_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 22:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Milner_Nez_Perce.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Milner_Nez_Perce.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=45.895823,-116.108395&hl=en&geocode=FY9QvAIdlVMU-Q&mra=ls&sll=45.905957,-116.116133&sspn=0.042882,0.077162&ie=UTF8&t=h&z=14";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Milner_Nez_Perce);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Milner_Nez_Perce);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 23:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Musselshell_Meadows.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Musselshell_Meadows.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=46.357006,-115.743048&hl=en&geocode=FQ5awwIduOYZ-Q&mra=ls&sll=46.357006,-115.743048&sspn=0.009996,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Musselshell_Meadows);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Musselshell_Meadows);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 24:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Owyhee_Backcountry_Byway.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Owyhee_Byway.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=42.98302,-116.097304&geocode=FWzejwId6H4U-Q&hl=en&mra=ls&sll=42.98324,-116.093431&sspn=0.022542,0.038581&ie=UTF8&t=h&z=15";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Owyhee_Backcountry_Byway);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Owyhee_Backcountry_Byway);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 25:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Pennal_Gulch_Trail.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/pennal_gulch.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=44.492836,+-114.151018&hl=en&geocode=FSTopgIdljEy-Q&mra=ls&sll=44.493605,-114.150803&sspn=0.005166,0.009645&ie=UTF8&t=h&z=17";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Pennal_Gulch_Trail);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Pennal_Gulch_Trail);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 26:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Rock_Creek_ATV_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/RockCreek_trails.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=42.37714,-114.305001&hl=en&geocode=&mra=ls&sll=42.377592,-114.304086&sspn=0.00535,0.009645&ie=UTF8&t=h&z=17";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Rock_Creek_ATV_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Rock_Creek_ATV_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 27:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Sacajawea_Motor_Sports_Park.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Sacajawea_Motorsports_Park.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=%2B45%C2%B0+11'+44.20%22,+-113%C2%B0+51'+2.10%22+(45.195610,+-113.850583)&hl=en&geocode=FVqhsQIdKcc2-Q&mra=ls&sll=45.196033,-113.849344&sspn=0.005428,0.009645&ie=UTF8&t=h&z=17";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Sacajawea_Motor_Sports_Park);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Sacajawea_Motor_Sports_Park);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 28:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "St._Anthony_Sand_Dunes.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/st__anthony_sand_dunes.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=43.962567,-111.855929&geocode=&hl=en&mra=ls&sll=43.964372,-111.855154&sspn=0.011089,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_St_Anthony_Sand_Dunes);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_St_Anthony_Sand_Dunes);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 29:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Steamboat_803.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Streamboat.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=47.71669,-116.199434&hl=en&geocode=FVIZ2AId9u8S-Q&mra=ls&sll=47.716129,-116.198831&sspn=0.009745,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Steamboat_803);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Steamboat_803);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 30:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Washington_Basin.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Washington_Basin_Sawtooth.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=43.914782,-114.739567&hl=en&geocode=FR4WngIdkTYp-Q&mra=ls&sll=43.901851,-114.75769&sspn=0.177614,0.308647&ie=UTF8&t=h&z=12";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Washington_Basin);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Washington_Basin);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 31:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Windy_Ridge_Horse_Haven_Loop.mmp";
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Windy_Ridge_HorseHaven.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=47.823548,-116.546509&hl=en&geocode=&mra=ls&sll=47.825315,-116.544428&sspn=0.009724,0.01929&ie=UTF8&t=h&z=16";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Windy_Ridge_Horse_Haven_Loop);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Windy_Ridge_Horse_Haven_Loop);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		case 32:
			Launch.mapTitle = mapsInformation[id];
			Launch.mapName = "Wolverine_Creek_Hawley_Gulch.mmp";
			// Reuses case 18's image URL and mapLoc with a separate file name.
			Launch.mapUrl = "https://sites.google.com/site/sampletrailsite/idaho-maps/Leaning_Fir_Wolverine_Creek.png?attredirects=0&d=1";
			Launch.mapLoc = "http://maps.google.com/maps?f=d&source=s_d&saddr=&daddr=n+43+36.93,+w+111+32.34&hl=en&geocode=FQyFmQIdyAxa-Q&mra=ls&sll=43.616815,-111.529512&sspn=0.044616,0.077162&ie=UTF8&t=h&z=14";
			Launch.mapDirections = mContext.getResources().getString(R.string.directions_Wolverine_Creek_Hawley_Gulch);
			Launch.mapInfo = mContext.getResources().getString(R.string.info_Wolverine_Creek_Hawley_Gulch);

			new DownloadMapTask().execute(new String[] { Launch.mapUrl });
			break;
		}
	}

	/**
	 * 
	 * @OpenHttpConnection
	 * @Description: Opens a GET connection to the given URL and returns its
	 *               stream, or null if the response is not HTTP OK.
	 * 
	 * 
	 * @param urlString
	 * @return
	 * @throws IOException
	 */
	static InputStream OpenHttpConnection(String urlString) throws IOException {
		// Stays null unless the server answers with HTTP OK.
		InputStream in = null;

		// A malformed string throws MalformedURLException, itself an IOException, before any
		// connection is tried.
		URL url = new URL(urlString);
		// openConnection does not contact the server yet; the request is sent by connect below.
		URLConnection conn = url.openConnection();

		// Rejects URLs whose scheme does not give an HttpURLConnection, such as a file URL; https
		// URLs pass, since HttpsURLConnection extends it.
		if (!(conn instanceof HttpURLConnection))
			throw new IOException("Not an HTTP connection");

		try {
			HttpURLConnection httpConn = (HttpURLConnection) conn;
			// No user dialogs, such as for authentication, may be raised for this connection.
			httpConn.setAllowUserInteraction(false);
			// Redirects are followed, so the response code checked below is that of the final
			// target.
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			// connect sends the request; getResponseCode below waits for the status line.
			httpConn.connect();

			// Only 200 returns a stream; any other code disconnects and returns null, which
			// callers must check for.
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK)
				in = httpConn.getInputStream();
			else
				httpConn.disconnect();
		} catch (Exception e) {
			// Any failure while connecting or reading the status is rethrown as an IOException
			// with a fixed message, so callers handle one exception type.
			throw new IOException("Error connecting");

		}
		// The caller owns the returned stream and must close it.
		return in;
	}

	/**
	 * 
	 * @onActivityResult
	 * @Description: When the trail map screen returns, shows the multi offer
	 *               ad activity.
	 * 
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request code BELMETIX_AD is handled. Results for any other request code are
		// ignored.
		switch (requestCode) {

		// Handled whatever resultCode is, so the offer shows after the map screen returns by any
		// means, including the back key. It runs only when newContext was this activity, since the
		// map screen was started from that context.
		case BELMETIX_AD:
			adManager.startMultiOfferActivity();
			break;
		}
	}

}
