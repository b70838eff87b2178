// Stand-in for Baidu's location client (a device service, not rebuilt): it reports the platform's
// last known location (LocationManager) with the city from Geocoder, on the main thread, again
// every scan span (at least 1000 ms) until stopped. With no known location the coordinates are
// Double.MIN_VALUE and the city null, as a failed fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption locOption = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
        geocoder = new Geocoder(context, Locale.CHINA);
    }

    /** The Geocoder that names the city (Robolectric lets a test set its answer). */
    public Geocoder getGeocoder() {
        return geocoder;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public LocationClientOption getLocOption() {
        return locOption;
    }

    public void setLocOption(LocationClientOption option) {
        locOption = option;
    }

    public void start() {
        started = true;
        locate();
    }

    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    private void locate() {
        new Thread(() -> {
            final BDLocation location = lastKnown();
            main.post(() -> {
                if (!started) return;
                for (BDAbstractLocationListener l : listeners) l.onReceiveLocation(location);
                if (started && locOption.getScanSpan() >= 1000) main.postDelayed(this::locate, locOption.getScanSpan());
            });
        }).start();
    }

    @SuppressWarnings("MissingPermission")
    private BDLocation lastKnown() {
        BDLocation result = new BDLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        } catch (SecurityException ignored) {
        }
        if (best == null) return result;
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        if (locOption.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = geocoder.getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) result.setCity(found.get(0).getLocality());
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
