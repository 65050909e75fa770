/*
 * Covers location reporting, the in-game web page and the client update. Location updates flow
 * into getLocation, and the listener's registration follows pause and resume. The web dialog keeps
 * followed links inside its WebView. updateClient hands the URL to a viewer and ends the activity.
 */
package cn.galtatro.cossk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Location, web page and client update. */
public class LocationWebTest extends GameTest {
	@Test
	public void locationUpdatesReachGetLocation() {
		GameAct act = startGame();
		GameRenderer gr = GameView.mInstance.mGR;
		ShadowLocationManager lm = shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.234);
		here.setLongitude(121.456);
		lm.simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		// Rounded to two decimals: 31.234 gives 31.23 and 121.456 gives 121.46, with the flag true
		// while the provider is on.
		assertEquals("true,31.23,121.46", gr.getLocation());
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(Looper.getMainLooper()).idle();
		// With GPS disabled, the flag is false and both coordinates fall back to 0.00.
		assertEquals("false,0.00,0.00", gr.getLocation());

		controller.pause();
		// Pausing removes the update listener, and resuming registers exactly one again.
		assertEquals(0, lm.getLocationUpdateListeners().size());
		controller.resume();
		assertEquals(1, lm.getLocationUpdateListeners().size());

		gr.openLocationSetting();
		shadowOf(Looper.getMainLooper()).idle();
		// openLocationSetting opens the system's location settings screen.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
	}

	@Test
	public void webPageShowsAndKeepsLinksInside() {
		startGame();
		GameView.mInstance.mGR.openWebView("http://localhost/notice.html");
		shadowOf(Looper.getMainLooper()).idle();
		WebBrowser browser = (WebBrowser) ShadowDialog.getLatestDialog();
		assertTrue(browser.isShowing());
		WebView page = (WebView) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost/notice.html", shadowOf(page).getLastLoadedUrl());
		// CosWebViewClient loads the link in the same view and returns true, so no outside browser
		// opens.
		assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost/next.html"));
		assertEquals("http://localhost/next.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void updateClientOpensUrlAndFinishes() {
		GameAct act = startGame();
		GameView.mInstance.mGR.updateClient("http://localhost/new.apk");
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/new.apk", view.getDataString());
		// The URL is opened with ACTION_VIEW, and the game activity finishes.
		assertTrue(act.isFinishing());
	}
}
