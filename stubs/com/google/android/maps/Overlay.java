// Stand-in for the device's maps library (com.google.android.maps): something a MapView holds in
// its overlay list. It draws nothing.
package com.google.android.maps;

public abstract class Overlay {
}
