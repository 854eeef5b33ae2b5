/*
 * Drives RestaurantInfoActivity with Robolectric, opening it through the same Intent extra the
 * list screen sends and using the stores RestaurantsManager loads. The tests cover the call button
 * and its CALL_PHONE permission flow, the menu and delivery WebView loads with their progress
 * rows, the back key stepping out of WebView history, and a tap on the title closing the screen.
 * Each test builds its own activity with setup(), which runs it through to the resumed state.
 */
package vt.com.teste.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import vt.com.teste.R;
import vt.com.teste.managers.RestaurantsManager;
import vt.com.teste.models.Restaurant;

@RunWith(RobolectricTestRunner.class)
public class RestaurantInfoActivityTest {

    /**
     * Reloads the stores on every call. Index 0 has phone 4130300101 and both URLs, while index 2
     * has an empty phone number.
     */
    private Restaurant store(int index) {
        return new RestaurantsManager().getStores(RuntimeEnvironment.getApplication()).get(index);
    }

    private RestaurantInfoActivity open(Restaurant restaurant) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RestaurantInfoActivity.class)
                .putExtra("RESTAURANT_INFO", restaurant);
        return Robolectric.buildActivity(RestaurantInfoActivity.class, intent).setup().get();
    }

    private int visibility(RestaurantInfoActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void callAsksPermissionAndDialsOnlyWhenGranted() {
        RestaurantInfoActivity activity = open(store(0));
        ShadowActivity shadow = shadowOf(activity);
        Button call = (Button) activity.findViewById(R.id.call);
        assertEquals("Ligar 4130300101", call.getText().toString());
        assertEquals(View.VISIBLE, visibility(activity, R.id.rl_call));
        // The permission is requested as soon as the screen opens, before any tap.
        assertEquals(Manifest.permission.CALL_PHONE, shadow.getLastRequestedPermission().requestedPermissions[0]);

        // Clears intents started during creation, so the next check sees only what the click
        // starts.
        shadow.clearNextStartedActivities();
        call.performClick();
        // Without a grant the click starts nothing.
        assertNull(shadow.getNextStartedActivity());

        // PHONE_CALL_PERMISSION is passed as the request code, and a denial shows the warning
        // toast.
        activity.onRequestPermissionsResult(activity.PHONE_CALL_PERMISSION,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Bloquear esta permissão vai impedir de fazer seu pedido direto pelo app.",
                ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same button starts ACTION_CALL with a tel: URI built
        // from the phone number.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call.performClick();
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4130300101", dial.getDataString());
    }

    @Test
    public void callRowHiddenWithoutNumberAndRationaleToastComesWithTheRequest() {
        // This has to be set before open, because the rationale toast appears together with the
        // request made during creation.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        RestaurantInfoActivity activity = open(store(2));
        // Store 2's empty phone number hides the whole call row, yet the permission is still
        // requested.
        assertEquals(View.GONE, visibility(activity, R.id.rl_call));
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Bloquear o telefone vai impedir de fazer seu pedido direto pelo app.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuAndDeliveryLoadOneAtATimeAndShowThePageWhenDone() {
        Restaurant restaurant = store(0);
        RestaurantInfoActivity activity = open(restaurant);
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        // The WebView stays hidden until a page finishes loading.
        assertEquals(View.GONE, visibility(activity, R.id.webview));

        // Tapping menu loads the menu URL with JavaScript on and a user agent ending in
        // Vitto-app-android. It also swaps the button for its progress row.
        activity.findViewById(R.id.menu).performClick();
        assertEquals(restaurant.getUrlMenu(), shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getUserAgentString().endsWith("Vitto-app-android"));
        assertEquals(View.GONE, visibility(activity, R.id.menu));
        assertEquals(View.VISIBLE, visibility(activity, R.id.rl_pb_menu));

        // While the menu is loading, the delivery tap is ignored. The last URL stays the menu URL
        // and the delivery progress row stays hidden.
        activity.findViewById(R.id.askDeliveryOnline).performClick();
        assertEquals(restaurant.getUrlMenu(), shadowWebView.getLastLoadedUrl());
        assertEquals(View.GONE, visibility(activity, R.id.rl_pb_ask_delivery));

        // Progress 100 counts as done: both buttons come back, the progress row goes away, and the
        // WebView is shown.
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, visibility(activity, R.id.menu));
        assertEquals(View.VISIBLE, visibility(activity, R.id.askDeliveryOnline));
        assertEquals(View.GONE, visibility(activity, R.id.rl_pb_menu));
        assertEquals(View.VISIBLE, visibility(activity, R.id.webview));

        // With nothing loading, the delivery tap now loads its own URL.
        activity.findViewById(R.id.askDeliveryOnline).performClick();
        assertEquals(restaurant.getUrlDelivery(), shadowWebView.getLastLoadedUrl());
        assertEquals(View.GONE, visibility(activity, R.id.askDeliveryOnline));
        assertEquals(View.VISIBLE, visibility(activity, R.id.rl_pb_ask_delivery));
    }

    /**
     * Sends a full down and up pair, as a real key press would.
     */
    private void pressBack(RestaurantInfoActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backStepsThroughHistoryThenDetailsThenCloses() {
        RestaurantInfoActivity activity = open(store(0));
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        activity.findViewById(R.id.menu).performClick();
        shadowWebView.getWebChromeClient().onProgressChanged(webView, 100);
        // Two history entries give the WebView one step it can go back.
        shadowWebView.pushEntryToHistory(shadowWebView.getLastLoadedUrl());
        shadowWebView.pushEntryToHistory("https://www.example.com/cardapio/loja-centro/bebidas");

        // The first back steps back inside the WebView instead of leaving the screen.
        pressBack(activity);
        assertEquals(1, shadowWebView.getGoBackInvocations());
        assertEquals(View.VISIBLE, visibility(activity, R.id.webview));
        assertFalse(activity.isFinishing());

        // With no history left, back hides the WebView and returns to the details.
        pressBack(activity);
        assertEquals(View.GONE, visibility(activity, R.id.webview));
        assertFalse(activity.isFinishing());

        // Back finishes the activity only once the WebView is hidden.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleTapGoesBack() {
        RestaurantInfoActivity activity = open(store(0));
        // The title acts as a back button.
        activity.findViewById(R.id.tvtitle).performClick();
        assertTrue(activity.isFinishing());
    }
}
