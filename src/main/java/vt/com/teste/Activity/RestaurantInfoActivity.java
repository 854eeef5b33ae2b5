/*
 * Shows the details of one restaurant passed in through the launching intent, with buttons that
 * open its delivery or menu page in an embedded web view and a button that dials its phone number.
 * onCreate fills the address texts, then wires the delivery, menu and call buttons in that order,
 * and the call setup also asks for the phone call permission. The delivery and menu buttons share
 * the loading flag, so only one page load runs at a time, and the web chrome callback undoes their
 * progress state when the load reaches 100. The title, the back button and the back key all go
 * through stepBack, which walks the web view history, then hides the web view, then closes the
 * screen.
 */
package vt.com.teste.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import pl.droidsonroids.gif.GifImageView;

import vt.com.teste.R;
import vt.com.teste.models.Restaurant;

public class RestaurantInfoActivity extends AppCompatActivity {

    /**
     * Made visible once a load reaches full progress and hidden by stepBack; whether it is visible
     * decides if a back press hides it or finishes the activity.
     */
    WebView mWebView;
    Restaurant restaurant;
    TextView tvTitle;
    TextView tvAddress;
    TextView tvCityState;
    RelativeLayout rlCall;
    RelativeLayout rlPbAskDelivery;
    RelativeLayout rlPbMenu;
    GifImageView progressBarWebView;
    ProgressBar pbMenu;
    ProgressBar pbAskDelivery;
    Button btMenu;
    Button btAskDelivery;
    Button btCall;
    /**
     * True from a delivery or menu click until that page reports progress 100; while it is set,
     * both buttons ignore clicks.
     */
    boolean loading = false;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int PHONE_CALL_PERMISSION = 0x00;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_info);

        // Requires the intent to carry a Serializable Restaurant under the key RESTAURANT_INFO; an
        // intent with no extras makes getExtras return null and this line throw.
        restaurant = (Restaurant) getIntent().getExtras().getSerializable("RESTAURANT_INFO");

        mWebView = (WebView) findViewById(R.id.webview);

        tvTitle = (TextView) findViewById(R.id.tvtitle);

        // The title works as a back control and takes the same route as the system back button,
        // through stepBack.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitle.setText("Lojas");

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvAddress.setText(restaurant.getAddress());

        tvCityState = (TextView) findViewById(R.id.tvCityState);
        // Example: city Recife and state PE are shown as Recife, PE.
        tvCityState.setText(restaurant.getCity()+", "+restaurant.getState());

        rlCall = (RelativeLayout) findViewById(R.id.rl_call);
        rlPbAskDelivery = (RelativeLayout) findViewById(R.id.rl_pb_ask_delivery);
        rlPbMenu = (RelativeLayout) findViewById(R.id.rl_pb_menu);

        progressBarWebView = (GifImageView) findViewById(R.id.progress_bar_webview);
        // The animated indicator stays hidden until the web view client reports a page start.
        progressBarWebView.setVisibility(View.GONE);

        // prepareCall runs after rlCall has been found above, because it may hide that row, and it
        // is the step that asks for the permission.
        prepareAskDelivery();
        prepareMenu();
        prepareCall();
    }

    private void checkPhoneCallPermission() {
        // When the permission is already granted nothing happens; otherwise the rationale toast
        // may be shown before the request.
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                // Explain to the user why the phone permission is needed
                Toast.makeText(this, "Bloquear o telefone vai impedir de fazer seu pedido direto pelo app.", Toast.LENGTH_LONG).show();
            }
            // Asked again after a denial too, so the call button can work once it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PHONE_CALL_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch(requestCode){
            case PHONE_CALL_PERMISSION:
                // A cancelled request gives an empty grantResults, which is treated like a denial;
                // a grant shows nothing.
                if (!(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Bloquear esta permissão vai impedir de fazer seu pedido direto pelo app.", Toast.LENGTH_LONG).show();
                }
        }
    }

    private void prepareCall() {
        btCall = (Button) findViewById(R.id.call);
        showOrHideCallButton();
        btCall.setText("Ligar "+restaurant.getPhoneNumber());
        btCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + restaurant.getPhoneNumber()));
                // Checked again at click time because the permission may have been denied or
                // revoked since setup; without it the click does nothing.
                int permissionCheck = ContextCompat.checkSelfPermission(RestaurantInfoActivity.this, Manifest.permission.CALL_PHONE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            }
        });

        checkPhoneCallPermission();
    }

    private void prepareMenu() {
        pbMenu = (ProgressBar) findViewById(R.id.pb_menu);

        btMenu = (Button) findViewById(R.id.menu);

        btMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is shared with the delivery button, so a tap here is ignored while
                // either page is still loading.
                if(!loading) {
                    loading = true;
                    btMenu.setVisibility(View.GONE);
                    rlPbMenu.setVisibility(View.VISIBLE);
                    // The menu's own bar is passed so the progress shows in place of the button
                    // that was tapped.
                    renderWebPage(restaurant.getUrlMenu(), pbMenu);
                }
            }
        });
    }

    private void prepareAskDelivery() {
        pbAskDelivery = (ProgressBar) findViewById(R.id.pb_ask_delivery);
        // Starts full; the first finished load resets it to zero.
        pbAskDelivery.setProgress(100);

        btAskDelivery = (Button) findViewById(R.id.askDeliveryOnline);

        btAskDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!loading) {
                    loading = true;
                    btAskDelivery.setVisibility(View.GONE);
                    rlPbAskDelivery.setVisibility(View.VISIBLE);
                    renderWebPage(restaurant.getUrlDelivery(), pbAskDelivery);
                }
            }
        });
    }

    /**
     * Replaces both web view callbacks on each call, so only the latest load drives the passed bar
     * and the shared reset.
     */
    private void renderWebPage(String urlToRender, final ProgressBar progressBar) {
        mWebView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Page loading started
                progressBarWebView.setVisibility(View.VISIBLE);
            }


            public void onPageFinished(WebView view, String url) {
                // Page loading finished
                // Turn the ProgressBar off
                progressBarWebView.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // Full progress ends the load: both buttons and bars are restored whichever one
                // started it, the flag is cleared and the page is revealed.
                if (progress == 100) {
                    loading = false;
                    pbAskDelivery.setProgress(0);
                    pbMenu.setProgress(0);
                    btAskDelivery.setVisibility(View.VISIBLE);
                    btMenu.setVisibility(View.VISIBLE);
                    rlPbAskDelivery.setVisibility(View.GONE);
                    rlPbMenu.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Together with the wide viewport below, the smallest initial scale makes the page start
        // zoomed out to its full width.
        mWebView.setInitialScale(1);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);

        String userAgent = mWebView.getSettings().getUserAgentString();
        // The suffix goes straight onto the current user agent string, so pages can tell requests
        // that come from this app.
        mWebView.getSettings().setUserAgentString(userAgent + "Vitto-app-android");

        // Hardware layers from KitKat (API 19) up, software rendering on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.loadUrl(urlToRender);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the press is handled, and the matching release falls through to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Consuming the back key here routes back through the web view history instead of
                // the default activity back handling.
                case KeyEvent.KEYCODE_BACK:
                case android.R.id.home:
                    stepBack();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The last of the three steps finishes the activity.
        stepBack();
    }

    private void stepBack() {
        // Example: after opening the menu and following one link, the first back returns to the
        // menu page, the second hides the web view and the third closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (mWebView.getVisibility() == View.VISIBLE) {
            mWebView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void showOrHideCallButton() {
        // Only an empty number hides the call row; nothing here shows it again.
        if(restaurant.getPhoneNumber().equalsIgnoreCase("")){
            rlCall.setVisibility(View.GONE);
        }
    }
}
