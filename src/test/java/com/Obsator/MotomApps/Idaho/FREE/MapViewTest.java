/*
 * Drives MapView under Robolectric with Launch's statics filled by setUp: a 600x900 bitmap plus
 * fixed title, info, directions and location. AsyncTasks go to a paused executor, so runTasks must
 * run their background work and then idle the main looper for their results. The tests check the
 * image matrix after fitting, button zoom, one-finger pan and two-finger pinch. They also cover
 * the compass fed by the orientation sensor, the favorites file kept by the add and remove items,
 * and the directions, info and buy menu items.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The trail map viewer: zoom, pan, compass and its menus. */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
	private final PausedExecutorService background = new PausedExecutorService();

	@Before
	public void setUp() {
		// AsyncTasks wait in this executor until runAll, so each test chooses when background work
		// happens.
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Refilled before every test because these statics outlive an activity and other tests
		// change or clear them.
		Launch.map = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
		Launch.mapTitle = "Deception";
		Launch.mapDirections = "Directions to Deception.";
		Launch.mapInfo = "Deception: off-road trail.";
		Launch.mapLoc = "http://127.0.0.1/maps?daddr=46.832974,-115.180181";
	}

	/**
	 * setup() runs create to resume, then runTasks finishes any AsyncTask started while opening.
	 */
	private MapView open() {
		MapView viewer = Robolectric.buildActivity(MapView.class).setup().get();
		runTasks();
		return viewer;
	}

	private void runTasks() {
		background.runAll();
		// Background work comes first so that the results it posts are delivered by this idle.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static float[] values(Matrix matrix) {
		float[] v = new float[9];
		matrix.getValues(v);
		return v;
	}

	private static void assertMatrix(Matrix expected, MapView viewer) {
		// Compares all nine values within 0.01, which absorbs float rounding in chained scales.
		float[] e = values(expected), a = values(viewer.mapView.getImageMatrix());
		for (int i = 0; i < 9; i++) assertEquals(e[i], a[i], 0.01f);
	}

	/**
	 * Makes one pointer per x,y pair with ids 0, 1 and so on. For example, four numbers give two
	 * pointers.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * ACTION_POINTER_DOWN with pointer index 1 packed into the index bits: the second finger going
	 * down.
	 */
	private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	@Test
	public void mapFitsTheScreenZoomsAndPans() {
		MapView viewer = open();
		Display display = viewer.getWindowManager().getDefaultDisplay();
		int w = display.getWidth(), h = display.getHeight();
		// The fit scales the bitmap until its area equals the screen's. A 480x800 screen gives
		// sqrt(384000/540000) ≈ 0.843. The map is then centred horizontally at 240 - 253 ≈ -13 and
		// kept at the top.
		float scale = (float) Math.sqrt((double) w * h / (600.0 * 900.0));
		Matrix expected = new Matrix();
		expected.postScale(scale, scale);
		expected.postTranslate(w / 2 - 600 * scale / 2, 0);
		assertMatrix(expected, viewer);

		viewer.findViewById(R.id.Zoom_In_Button).performClick();
		// Each button scales about the screen centre. Since 1.5 × 0.666 = 0.999, one zoom in and
		// one zoom out leave the map slightly smaller than before.
		expected.postScale(1.5f, 1.5f, w / 2, h / 2);
		assertMatrix(expected, viewer);
		viewer.findViewById(R.id.Zoom_Out_Button).performClick();
		expected.postScale(.666f, .666f, w / 2, h / 2);
		assertMatrix(expected, viewer);

		// A one-finger drag from (10,10) to (40,50) pans by the difference, (30,40).
		viewer.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		viewer.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 50));
		expected.postTranslate(30, 40);
		assertMatrix(expected, viewer);
		viewer.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 50));

		// The fingers start 100 px apart. Moving the first to (50,100) makes the gap 150, so the
		// map scales by 150/100 = 1.5 about the midpoint where the pinch began, (150,100).
		viewer.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		viewer.mapView.dispatchTouchEvent(touch(SECOND_DOWN, 100, 100, 200, 100));
		viewer.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 200, 100));
		expected.postScale(1.5f, 1.5f, 150, 100);
		assertMatrix(expected, viewer);
	}

	@Test
	public void fingersTenPixelsApartDoNotZoom() {
		MapView viewer = open();
		Matrix before = new Matrix(viewer.mapView.getImageMatrix());
		// A second finger landing 10 px from the first starts no pinch, so even a 200 px spread
		// leaves the matrix as it was.
		viewer.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		viewer.mapView.dispatchTouchEvent(touch(SECOND_DOWN, 100, 100, 110, 100));
		viewer.mapView.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
		assertMatrix(before, viewer);
	}

	@Test
	public void compassFollowsTheOrientationSensor() {
		// The sensor is added before open so the viewer finds it when it starts.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		MapView viewer = open();
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setTimestamp(1).setValues(new float[] { 300f, 0f, 0f }).build());
		// An azimuth of 300 arrives as 390, which is 90 more.
		assertEquals(390f, ((MyCompassView) viewer.findViewById(R.id.mycompassview)).direction, 0f);
	}

	@Test
	public void withoutAnOrientationSensorAToastSaysSo() {
		// No orientation sensor is added here, so opening only shows the toast.
		open();
		assertEquals("No ORIENTATION Sensor = No Compass!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opening the menu makes the shadow record it as built for the current favorite state; it is
	 * then closed again.
	 */
	private static Menu menu(MapView viewer) {
		viewer.openOptionsMenu();
		Menu menu = shadowOf(viewer).getOptionsMenu();
		viewer.closeOptionsMenu();
		return menu;
	}

	private static String favorites(MapView viewer) throws IOException {
		FileInputStream in = viewer.openFileInput(Launch.myFavoritesFile);
		// One read of up to 10000 bytes is enough for these short files. n is -1 on an empty file,
		// hence Math.max.
		byte[] data = new byte[10000];
		int n = in.read(data);
		in.close();
		return new String(data, 0, Math.max(n, 0)).trim();
	}

	@Test
	public void favoritesAreAddedFoundAgainAndRemoved() throws IOException {
		MapView viewer = open();
		// This entry is written after the viewer opened. The expected file after the add shows the
		// entry is kept.
		FileOutputStream other = viewer.openFileOutput(Launch.myFavoritesFile, Context.MODE_PRIVATE);
		other.write("&Steamboat 803".getBytes());
		other.close();
		// Item 3 (add) appears only while the title is not a favorite; item 4 (remove) replaces it
		// once it is.
		assertNotNull(menu(viewer).findItem(3));

		shadowOf(viewer).clickMenuItem(3);
		runTasks();
		assertEquals("Deception was added to your favorites!", ShadowToast.getTextOfLatestToast());
		assertEquals("&Steamboat 803&Deception", favorites(viewer));
		assertNotNull(menu(viewer).findItem(4));
		assertNull(menu(viewer).findItem(3));

		// A second viewer opened on the same file sees the title as a favorite.
		MapView again = open();
		assertNotNull(menu(again).findItem(4));
		shadowOf(again).clickMenuItem(4);
		runTasks();
		assertEquals("Deception was removed from your favorites.", ShadowToast.getTextOfLatestToast());
		assertEquals("&Steamboat 803", favorites(again));
		assertNotNull(menu(again).findItem(3));
	}

	@Test
	public void directionsDialogOpensTheTrailLocation() {
		MapView viewer = open();
		// Item 1 shows the directions dialog. Its first button closes it and opens mapLoc with
		// ACTION_VIEW, while its second only closes it.
		shadowOf(viewer).clickMenuItem(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(Launch.mapDirections, ((TextView) dialog.findViewById(R.id.directionsTextView01)).getText().toString());
		dialog.findViewById(R.id.directionsButton01).performClick();
		assertFalse(dialog.isShowing());
		Intent view = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Launch.mapLoc, view.getDataString());

		shadowOf(viewer).clickMenuItem(1);
		// The earlier dialog object is showing again, so the second click reuses it.
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.directionsButton02).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(viewer).getNextStartedActivity());
	}

	private static String info(MapView viewer) {
		shadowOf(viewer).clickMenuItem(2);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoTextView01)).getText().toString();
	}

	@Test
	public void infoDialogShowsTheOpenMapsInfo() {
		// A new viewer after mapInfo changes shows the new text.
		assertEquals("Deception: off-road trail.", info(open()));
		Launch.mapInfo = "Steamboat 803: off-road trail.";
		assertEquals("Steamboat 803: off-road trail.", info(open()));
	}

	@Test
	public void buyFullOpensTheStoreLink() {
		MapView viewer = open();
		// Item 0 opens a store search for the full app with ACTION_VIEW.
		shadowOf(viewer).clickMenuItem(0);
		Intent buy = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("http://market.android.com/search?q=pname:com.Obsator.MotomApps.Idaho", buy.getDataString());
	}
}
