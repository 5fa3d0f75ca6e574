/*
 * Shows the map bitmap taken from Launch.map, first fitted to the screen and then moved by drag,
 * pinch and the zoom buttons, all through one image matrix. A compass view follows the orientation
 * sensor. The options menu offers a store link, a directions dialog, an info dialog, and adding or
 * removing the map as a favorite. Favorites live in a private file of '&'-prefixed titles.
 * Background tasks read and write that file and set isFavorite, which decides which favorite item
 * the menu shows. The Back key releases the bitmap and clears Launch's static map fields before
 * finishing.
 */
package com.Obsator.MotomApps.Idaho.FREE;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MapView extends Activity implements View.OnTouchListener, SensorEventListener {
	
	ProgressDialog progressDialog;
	ImageView compassView;
	ImageView mapView;
	Bitmap compassstart;
	Bitmap map;
	
	private static final String TAG ="LOG";
	
	int width;
	int height;
	
	Dialog dialog;
	TextView infoText;
	TextView directionsText;
	private Vibrator vibrator;
	
	//Compass and other Sensor stuff
	private boolean sensorrunning;
	private SensorManager sensorManager;
	private MyCompassView myCompassView;

	private float myAzimuth = 0f;
	private float myPitch = 1f;
	private float myRoll = 2f;
	
	Matrix compassMatrix = new Matrix();
	Matrix savedCompassMatrix = new Matrix();
	
    Boolean isFavorite = false;
    /**
     * Current transform from the map bitmap to the view; every gesture and button changes it and
     * then pushes it to mapView. savedMatrix is the snapshot taken when a gesture starts, so each
     * move is applied to that start state instead of piling onto the previous move.
     */
    Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	// We can be in one of these 3 states
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;// Define Constant for Zoom
	/**
	 * DRAG after one finger goes down, ZOOM once a second finger lands more than 10 px from the
	 * first, NONE when any finger lifts.
	 */
	int mode = NONE;
	// Remember some things for zooming
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	/**
	 * Screen centre, set in onCreate, used as the pivot for the zoom buttons.
	 */
	PointF zoomButtonMid = new PointF();
	
	//Buttons
    ImageButton myZoomOutButton; // Define Var for ZoomOut Button
	ImageButton myZoomInButton; // Define Var for ZoomIn Button
	
	//Buttons for Dialogs
    ImageButton directions_yesButton; //Buttons for directions Dialog
    ImageButton directions_noButton;

    //Define Var for buttons on optiosMenu, more in onPrepareOptions
    private static final int BUY_FULL = 0;
	private static final int DIRECTIONS = 1;
	private static final int INFO = 2;
	private static final int ADDFAVORITES = 3;
	private static final int DELFAVORITES = 4;
	private static final int INFODIALOG = 5;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Get the Vibrator service.
		vibrator =(Vibrator)getSystemService(VIBRATOR_SERVICE);
		
		//Get a sensor manager to listen for sensors
		sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		
	    setContentView(R.layout.mapview);
		
	    myCompassView = (MyCompassView)findViewById(R.id.mycompassview);
		
		List<Sensor> mySensors = sensorManager.getSensorList(
		Sensor.TYPE_ORIENTATION);

	    // The listener is registered only when a sensor exists, and sensorrunning records this so
	    // onDestroy unregisters only what was registered.
	    if(mySensors.size() > 0){
	     sensorManager.registerListener(mySensorEventListener, mySensors.get(0),
	    		   SensorManager.SENSOR_DELAY_NORMAL);
	     sensorrunning=true;
	    } else {
	    	Toast.makeText(this, "No ORIENTATION Sensor = No Compass!", Toast.LENGTH_LONG).show();
	    	sensorrunning=false;
	    }
	    
	  //Buttons handling
		myZoomInButton =(ImageButton) findViewById(R.id.Zoom_In_Button);
		myZoomInButton.setOnClickListener(ZoomInListener);
		
		myZoomOutButton =(ImageButton) findViewById(R.id.Zoom_Out_Button);
		myZoomOutButton.setOnClickListener(ZoomOutListener);
	  
	  //get the compass bitmap
	    compassstart = BitmapFactory.decodeResource(getResources(), R.drawable.compass);
		width = compassstart.getWidth();
        height = compassstart.getHeight();
        
        //check if this Map is in user's favorites
        new verifyFavoritesTask().execute(Launch.mapTitle);
	    
        //get the Map from Launch
	    map = Launch.map;

	    // Your display
	    Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
	    .getDefaultDisplay();

	    // Get height and width of the screen
	    float s_height = FloatMath.sqrt(display.getHeight());
	    float s_width = FloatMath.sqrt(display.getWidth());
	    // sqrt(h) * sqrt(w) equals sqrt(h * w), so the ratio of the screen value to the image
	    // value is a linear scale that makes the image's area equal the screen's.
	    float screen = s_height * s_width; 
      
	    // Get a ImageView
	    mapView = (ImageView) findViewById(R.id.imageView);
	    mapView.setImageBitmap(map);

	    // Get height and width of the image
	    float i_height = FloatMath.sqrt(map.getHeight());
	    float i_width = FloatMath.sqrt(map.getWidth());
	    float image = i_height * i_width;
 
	    // Calculate Image size needed to match the Screen Size
	    float myScale = screen/image;

	    // Scale and set our image
	    matrix.postScale(myScale, myScale, 0, 0);
	    // Centres the scaled map horizontally; its top stays at y 0. Example: a 480x800 screen and
	    // a 960x1600 map give sqrt(384000 / 1536000) = 0.5, so translateX = 240 - 960 * 0.5 / 2 =
	    // 0.
	    float translateX = (display.getWidth()/2) - map.getWidth()*myScale/2;
	    
	    matrix.postTranslate(translateX, 0);
	    zoomButtonMid.set(display.getWidth()/2, display.getHeight()/2);
	    
	    mapView.setImageMatrix(matrix);
	    mapView.setOnTouchListener(this);
	}
	
	/**
	 * Reads the favorites file off the UI thread and reports whether Launch.mapTitle is listed.
	 * onPostExecute runs on the UI thread and stores the answer in isFavorite; until then
	 * isFavorite stays false.
	 */
	private class verifyFavoritesTask extends AsyncTask<String, Void, Boolean > {
		
		@Override
		protected void onPostExecute(Boolean result) {
			isFavorite = result;
		}

		@SuppressWarnings("resource")
		@Override
		protected Boolean doInBackground(String... mapTitle) {
			String favoritedata = null;
			String PATH = getFilesDir() + "/";
			File directory = new File(PATH);
			// The app's files folder, where openFileOutput saves the favorites. It is created
			// before the existence check, so a first run finds no file and reports false.
			directory.mkdirs();
			File file = new File(PATH + Launch.myFavoritesFile);
			
			if (file.exists()) {
				FileInputStream in;
				try {
					in = openFileInput(Launch.myFavoritesFile);
					// A single read fills up to 10000 bytes of the buffer. Unfilled bytes decode
					// as NUL characters, and the later trim calls remove them because trim strips
					// characters at or below a space.
					byte[] favoritebyte = new byte [10000];
					in.read(favoritebyte);
					in.close();
					favoritedata = new String(favoritebyte);
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else favoritedata = null;
			
			if( favoritedata != null ) {
				// Example: '&A&B' becomes ' A&B', trims to 'A&B' and splits into [A, B]; any '#'
				// characters are removed before the split. The list is also kept in
				// Launch.myFavorites.
				favoritedata = favoritedata.replaceFirst("&", " ");
				Launch.myFavorites = (favoritedata.replaceAll("#", "").trim()).split("&");
				boolean result = false;
				// Checks every entry without stopping early; a match on any trimmed entry makes
				// the result true.
				for(int j=0,k=Launch.myFavorites.length;j<k;j++) {
					if( Launch.myFavorites[j].trim().contentEquals(mapTitle[0])) {
						result = true;
					}
				}
				return result;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Appends the title to the favorites file in the background. favoriteSaved is written in
	 * doInBackground and read in onPostExecute, where it picks the success or error toast and sets
	 * isFavorite to match.
	 */
	private class saveToFavoritesTask extends AsyncTask<String, Void, String > {
		boolean favoriteSaved;
		
		@Override
		protected void onPostExecute(String result) {
			if(favoriteSaved) {
				isFavorite = true;
				Context context = getApplicationContext();
				CharSequence text = result + " " + "was added to your favorites!";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			} else {
				isFavorite = false;
				Context context = getApplicationContext();
				CharSequence text = "ERROR:" + result + " could not be added to your favorites!";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}
		}

		@Override
		protected String doInBackground(String... mapTitle) {
			//save this Map to user's favorites
			String add_favorite = "&" + mapTitle[0];
			FileOutputStream fos;
			try {
				// MODE_APPEND adds to the end of the file and creates it if absent, so each save
				// writes one '&title' entry and leaves the others alone; saving the same title
				// twice stores it twice.
				fos = openFileOutput(Launch.myFavoritesFile,MODE_APPEND);
				fos.write(add_favorite.getBytes());
				fos.flush();
				fos.close();
				favoriteSaved = true;
			} catch (IOException e) {
				e.printStackTrace();
				favoriteSaved = false;
			}return mapTitle[0];	
		}
	}
	
	/**
	 * Rewrites the favorites file without the current title. On an IOException isFavorite is left
	 * unchanged and only an error toast appears.
	 */
	private class delFromFavoritesTask extends AsyncTask<String, Void, String > {
		boolean favoriteDeleted;
		
		@Override
		protected void onPostExecute(String result) {
			if(favoriteDeleted) {
				isFavorite = false;
				Context context = getApplicationContext();
				CharSequence text = result + " " + "was removed from your favorites.";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			} else {
				Context context = getApplicationContext();
				CharSequence text = "ERROR:" + result + " could not be removed from your favorites.";
				int duration = Toast.LENGTH_LONG;
				Toast toast = Toast.makeText(context, text, duration);
				toast.show();
			}
		}

		@Override
		protected String doInBackground(String... mapTitle) {
			//del this Map from user's favorites
			try {
				FileInputStream in = openFileInput(Launch.myFavoritesFile);
				byte[] favoritebyte = new byte [10000];
				in.read(favoritebyte);
				String favoritedata = new String(favoritebyte);
				in.close();
				// the title is removed literally, not as a regular expression
				// Whole entries are matched, so a title that begins another entry leaves it whole.
				favoritedata = (favoritedata.trim() + "&").replace("&" + mapTitle[0] + "&", "&");
				// Drops the '&' that was appended for matching. Example: '&A&B' becomes '&A&B&',
				// removing A gives '&B&', and cutting the last character leaves '&B'.
				favoritedata = favoritedata.substring(0, favoritedata.length() - 1);
				// MODE_PRIVATE replaces the old contents with the filtered list.
				FileOutputStream fos = openFileOutput(Launch.myFavoritesFile,MODE_PRIVATE); 
				fos.write(favoritedata.getBytes());
				fos.flush();
				fos.close();
				favoriteDeleted = true;
				return mapTitle[0];
		    } catch (IOException e) {
		    	e.printStackTrace();
		    	favoriteDeleted = false;
		    }
		    return mapTitle[0];
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Register this class as a listener for the orientation sensor
		sensorManager.registerListener(this,
		sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
		SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		// Unregister the listener
		super.onPause();
		sensorManager.unregisterListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(sensorrunning) sensorManager.unregisterListener(mySensorEventListener);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}
	
	//Button Listeners
		
		private View.OnClickListener ZoomInListener = new View.OnClickListener() {
			// Each press scales by 1.5 about the screen centre, and zoom out uses .666, so one
			// press of each leaves the scale at 0.999 of where it was.
			public void onClick(View v) {
				vibrator.vibrate(50);
				matrix.postScale(1.5f, 1.5f, zoomButtonMid.x, zoomButtonMid.y);
				mapView.setImageMatrix(matrix);
			}
		};
		
		private View.OnClickListener ZoomOutListener = new View.OnClickListener() {
			public void onClick(View v) {
				vibrator.vibrate(50);
				matrix.postScale(.666f, .666f, zoomButtonMid.x, zoomButtonMid.y);
				mapView.setImageMatrix(matrix);
			}
		};
		
	private SensorEventListener mySensorEventListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		@Override
		public void onSensorChanged(SensorEvent event) {
			// values[0] of an orientation event is the azimuth in degrees; 90 is added before it
			// reaches the compass view.
			myCompassView.updateDirection(event.values[0]+90);
		}
	};
	
	
	private View.OnClickListener directions_yeslistener = new View.OnClickListener() {
		public void onClick(View v) {
			vibrator.vibrate(50);
			dismissDialog(DIRECTIONS);
			// Hands the Launch.mapLoc URI to whatever app handles ACTION_VIEW for it.
			Intent directionsintent = new Intent(Intent.ACTION_VIEW);
			directionsintent.setData(Uri.parse(Launch.mapLoc));
			startActivity(directionsintent);
		}
	};
	
	private View.OnClickListener directions_nolistener = new View.OnClickListener() {
		public void onClick(View v) {
			vibrator.vibrate(50);
			dismissDialog(DIRECTIONS);
		}
	};
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared and rebuilt before every display so the favorites entry follows the current
		// isFavorite: remove when the map is a favorite, add otherwise.
		menu.clear();

		MenuItem buyfull = menu.add(0, BUY_FULL, 0, R.string.getbuyfull);
		buyfull.setIcon(R.drawable.ic_menu_save);
		
		if(isFavorite) {
			MenuItem DELfavorites = menu.add(0, DELFAVORITES, 0, R.string.del_favorites);
			DELfavorites.setIcon(R.drawable.ic_menu_gallery);
		} else {
			MenuItem ADDfavorites = menu.add(0, ADDFAVORITES, 0, R.string.add_favorites);
			ADDfavorites.setIcon(R.drawable.ic_menu_gallery);
		}
		
		MenuItem mapdirections = menu.add(0, DIRECTIONS, 0, R.string.directions_title); 
		mapdirections.setIcon(R.drawable.ic_menu_directions);
				
		MenuItem mapinfo = menu.add(0, INFO, 0, R.string.info_title); 
		mapinfo.setIcon(R.drawable.ic_menu_info_details);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		vibrator.vibrate(50);
		switch (item.getItemId()) {
		case BUY_FULL:
			Intent buyintent = new Intent(Intent.ACTION_VIEW);
			buyintent.setData(Uri.parse("http://market.android.com/search?q=pname:com.Obsator.MotomApps.Idaho"));
			startActivity(buyintent);
			break;
		case DIRECTIONS:
			showDialog(DIRECTIONS);
			break;
		case INFO:
			showDialog(INFODIALOG);
			break;
		case ADDFAVORITES:
			// Both favorite tasks take Launch.mapTitle as their only argument and read it as
			// mapTitle[0].
			new saveToFavoritesTask().execute(Launch.mapTitle);
			break;
		case DELFAVORITES:
			new delFromFavoritesTask().execute(Launch.mapTitle);
		}
		return true;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Runs only the first time an id is shown, after which the dialog is reused. The
		// directions text set here is therefore not refreshed on later shows, while
		// onPrepareDialog sets the info text again each time.
		switch (id) {
		case DIRECTIONS:
			dialog = new Dialog(this, R.style.CustomDialogTheme);
			dialog.setContentView(R.layout.directionsdialog);
			dialog.setTitle(R.string.directions_title);

			directionsText = (TextView) dialog.findViewById(R.id.directionsTextView01);
			directionsText.setText(Launch.mapDirections);

			directions_yesButton = (ImageButton) dialog.findViewById(R.id.directionsButton01);
			directions_yesButton.setOnClickListener(directions_yeslistener);

			directions_noButton = (ImageButton) dialog.findViewById(R.id.directionsButton02);
			directions_noButton.setOnClickListener(directions_nolistener);
			break;
		case INFODIALOG:
			dialog = new Dialog(this, R.style.CustomDialogTheme);
			dialog.setContentView(R.layout.infodialog);
			dialog.setTitle(R.string.info_title);
			infoText = (TextView) dialog.findViewById(R.id.infoTextView01);
			infoText.setText(Launch.mapInfo);
			break;
		default:
			dialog = null;
		}
		return dialog;	
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every show, including the first, so the info text follows any change to
		// Launch.mapInfo.
		switch (id) {
		case INFODIALOG:
			infoText = (TextView) dialog.findViewById(R.id.infoTextView01);
			infoText.setText(Launch.mapInfo);
			break;	
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//if the back button is pressed return to the launch class
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//Do all the memory clearing duties
			//Clear the static variables.
			// The view lets go of the bitmap first, so a frame drawn while finishing draws no recycled bitmap.
			mapView.setImageBitmap(null);
			// map was read from Launch.map in onCreate. Recycling frees its pixels, and Launch.map
			// is then nulled along with the other map details.
			map.recycle();
			Launch.map = null;
			Launch.mapTitle = null;
			Launch.mapName = null;
			Launch.mapInfo= null;
			Launch.mapLoc=null;
			Launch.mapUrl = null;
			Launch.mapDirections = null;
			consumed = true;
			finish(); // taking us back to launch.class
			}
		else
		consumed = super.onKeyDown(keyCode, event);
		return consumed;
	}
	
	/** Return the distance between 2 fingers pressed on the device. */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// Straight-line distance between pointers 0 and 1.
		return FloatMath.sqrt(x * x + y * y);
	}
	
	/** Calculate the mid point of the first to fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		// Average of the two pointer positions, written into the caller's PointF, so it needs no
		// new allocation on each call.
		point.set(x / 2, y / 2);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than 10 px start no zoom, which keeps oldDist away from tiny values
			// that would make newDist / oldDist jump.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				Log.d(TAG, "mode=ZOOM");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG)
			{
				// Restarting from savedMatrix and applying the whole offset since ACTION_DOWN
				// keeps the drag exact: 30 px right and then 20 more gives a translation of 50,
				// not 30 plus 50.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y); // create the transformation in the matrix of points
			}
			else if (mode == ZOOM)
			{
				// pinch zooming
				float newDist = spacing(event);
				if (newDist > 10f)
				{
					matrix.set(savedMatrix);
					// Example: fingers 100 px apart at the start and 150 now give 1.5, applied
					// about the midpoint taken when the second finger went down.
					float scale = newDist / oldDist; // setting the scaling of the matrix...if scale > 1 means zoom in...if scale < 1 means zoom out
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		// Applied after every event, including down and up, where the matrix has not changed.
		mapView.setImageMatrix(matrix); // display the transformation on screen
		return true; // indicate event was handled
	}
}
