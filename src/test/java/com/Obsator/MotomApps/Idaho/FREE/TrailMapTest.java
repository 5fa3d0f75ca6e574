/*
 * Exercises HelloMapView over the maps stubs, using native graphics so PNGs decode, a temporary
 * folder as HelloMapView.PATH, a paused executor for AsyncTasks and a local HttpServer for
 * downloads. It checks the 33 markers and the satellite toggle, and the marker dialog that sets
 * Launch's statics. It also covers mapSelected opening a saved map offline, the viewer's back key
 * clearing the statics and leading to the ad offer, and DownloadMapTask's success, failure and
 * offline cases.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.belmetix.mobile.sdk.activities.BelmetixSDKActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The trail map screen, its marker dialog, and loading a trail map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrailMapTest {
	/**
	 * The folder is new for each test, so no saved map carries over between tests.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	private final PausedExecutorService background = new PausedExecutorService();
	private HelloMapView activity;
	private HttpServer server;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(background);
		// PATH is static and is set before the activity is built, so the activity sees it.
		HelloMapView.PATH = folder.getRoot().getPath() + "/maps";
		// Starting from null lets the cancel case show that cancelling sets nothing.
		Launch.mapTitle = null;
		// Creating a Launch fills Launch.vibrator, which the marker tap uses.
		Robolectric.buildActivity(Launch.class).setup();
		activity = Robolectric.buildActivity(HelloMapView.class).setup().get();
	}

	@After
	public void tearDown() {
		// Only tests that called serve started a server. stop(0) waits for no exchange to finish.
		if (server != null) server.stop(0);
	}

	private HelloItemizedOverlay overlay() {
		// The trail overlay is the map's first overlay.
		return (HelloItemizedOverlay) activity.mapView.getOverlays().get(0);
	}

	/**
	 * Sets mobile and Wi-Fi both connected or both disconnected.
	 */
	private void setNetworks(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, connected, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}

	/**
	 * Writes a blank RGB PNG of the given size, so tests can check the decoded map's width and
	 * height.
	 */
	private static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private void runTasks() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String startedForResult() {
		Intent started = openedForResult();
		return started == null ? null : started.getComponent().getClassName();
	}

	private Intent openedForResult() {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started == null) return null;
		// Every launch of the viewer must use request code 1.
		assertEquals(1, started.requestCode);
		return started.intent;
	}

	/**
	 * Writes a 40x30 PNG, then goes offline, so any map that opens must come from this file.
	 */
	private void saveMap(String name) throws IOException {
		new File(HelloMapView.PATH).mkdirs();
		FileOutputStream saved = new FileOutputStream(HelloMapView.PATH + "/" + name);
		saved.write(png(40, 30));
		saved.close();
		setNetworks(false);
	}

	@Test
	public void mapShowsEveryTrailAndTheCheckBoxSwitchesSatellite() {
		HelloItemizedOverlay overlay = overlay();
		// One marker per map_array entry, in the same order as activity.titles.
		assertEquals(33, overlay.size());
		String[] titles = new String[overlay.size()];
		for (int i = 0; i < titles.length; i++) titles[i] = overlay.createItem(i).getTitle();
		assertArrayEquals(activity.titles, titles);
		assertArrayEquals(activity.getResources().getStringArray(R.array.map_array), titles);

		assertFalse(activity.mapView.isSatellite());
		activity.satButton.performClick();
		assertTrue(activity.mapView.isSatellite());
		activity.satButton.performClick();
		assertFalse(activity.mapView.isSatellite());
	}

	@Test
	public void tappingAMarkerAsksBeforeLoadingThatTrail() {
		// The tap vibrates and shows a dialog titled with trail 7. Its second button cancels and
		// sets nothing, while its first sets mapTitle and mapName.
		overlay().onTap(7);
		assertTrue(shadowOf(Launch.vibrator).isVibrating());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.titles[7], ((TextView) dialog.findViewById(R.id.directions_title)).getText().toString());
		dialog.findViewById(R.id.directionsButton02).performClick();
		assertFalse(dialog.isShowing());
		assertNull(Launch.mapTitle);

		overlay().onTap(7);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.directionsButton01).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(activity.titles[7], Launch.mapTitle);
		assertEquals("Centennial_Trail_Nez_Perce.mmp", Launch.mapName);
	}

	@Test
	public void aSavedMapOpensWithoutANetwork() throws IOException {
		saveMap("Steamboat_803.mmp");

		// mapSelected fills the title, directions and info at once and shows a progress dialog
		// while the map loads in the background.
		HelloMapView.mapSelected(29, activity);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(activity.getResources().getStringArray(R.array.map_array)[29], Launch.mapTitle);
		assertEquals(activity.getString(R.string.directions_Steamboat_803), Launch.mapDirections);
		assertEquals(activity.getString(R.string.info_Steamboat_803), Launch.mapInfo);

		// Once the task runs, the progress dialog is dismissed and MapView opens with the 40x30
		// saved bitmap.
		runTasks();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(MapView.class.getName(), startedForResult());
		assertEquals(40, Launch.map.getWidth());
		assertEquals(30, Launch.map.getHeight());
	}

	@Test
	public void backFromTheViewerClearsTheMapAndShowsTheAdOffer() throws IOException {
		saveMap("Lombard_Trail.mmp");
		HelloMapView.mapSelected(19, activity);
		runTasks();
		Intent opened = openedForResult();
		Bitmap map = Launch.map;
		MapView viewer = Robolectric.buildActivity(MapView.class, opened).setup().get();
		runTasks();

		// Back returns true, finishes the viewer, recycles the shared bitmap and nulls all seven
		// Launch statics.
		assertTrue(viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(viewer.isFinishing());
		assertTrue(map.isRecycled());
		// The draw must complete even though the bitmap is recycled, since Android throws when a
		// canvas draws a recycled bitmap.
		viewer.mapView.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		for (Object field : new Object[] { Launch.map, Launch.mapTitle, Launch.mapName, Launch.mapInfo,
				Launch.mapLoc, Launch.mapUrl, Launch.mapDirections }) {
			assertNull(field);
		}

		// The viewer's result is handed back by hand. HelloMapView answers by starting
		// BelmetixSDKActivity as a new task from the application context.
		shadowOf(activity).receiveResult(opened, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		Intent offer = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(BelmetixSDKActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, offer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	/**
	 * Binds to a free local port and answers every path with the given status and body.
	 */
	private String serve(final int status, final byte[] body) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/map.png";
	}

	private void download(String url) {
		// DownloadMapTask takes its context from the static newContext and saves under mapName, so
		// both are set before execute.
		HelloMapView.newContext = activity;
		Launch.mapName = "Deception.mmp";
		new HelloMapView.DownloadMapTask().execute(url);
		runTasks();
	}

	@Test
	public void aConnectedNetworkDownloadsAndSavesTheMap() throws IOException {
		// On a 200, the PNG becomes Launch.map and is saved as Deception.mmp, whose first four
		// bytes are the PNG signature.
		setNetworks(true);
		download(serve(200, png(50, 20)));

		assertEquals(MapView.class.getName(), startedForResult());
		assertEquals(50, Launch.map.getWidth());
		byte[] head = new byte[4];
		FileInputStream in = new FileInputStream(HelloMapView.PATH + "/Deception.mmp");
		in.read(head);
		in.close();
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
	}

	@Test
	public void aFailedDownloadKeepsTheSavedMap() throws IOException {
		// On a 404 with a saved file, the saved 40x30 map opens and the file keeps its length.
		saveMap("Deception.mmp");
		File saved = new File(HelloMapView.PATH, "Deception.mmp");
		long length = saved.length();
		setNetworks(true);
		download(serve(404, new byte[] { 'x' }));
		assertEquals(MapView.class.getName(), startedForResult());
		assertEquals(40, Launch.map.getWidth());
		assertEquals(length, saved.length());
	}

	@Test
	public void aWifiOnlyDeviceDownloadsTheMap() throws IOException {
		setNetworks(true);
		// With the mobile entry removed entirely, the download must still go ahead on Wi-Fi alone.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		download(serve(200, png(50, 20)));
		assertEquals(MapView.class.getName(), startedForResult());
	}

	@Test
	public void nothingOpensWithoutAMap() throws IOException {
		setNetworks(true);
		// A 404 with nothing saved opens nothing. Offline with nothing saved, nothing opens
		// either, and the progress dialog is still dismissed.
		download(serve(404, new byte[] { 'x' }));
		assertNull(startedForResult());

		setNetworks(false);
		download("http://127.0.0.1:1/none.png");
		assertNull(startedForResult());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void openHttpConnectionRefusesOtherSchemes() {
		try {
			// A file URI gives a connection that is not HTTP, which this method rejects with an
			// IOException.
			HelloMapView.OpenHttpConnection(new File(folder.getRoot(), "map.png").toURI().toString());
			fail();
		} catch (IOException expected) {
			assertEquals("Not an HTTP connection", expected.getMessage());
		}
	}
}
