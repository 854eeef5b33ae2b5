/*
 * Runs one path from the launcher list to the detail screen. It starts whatever activity the
 * launch intent names, checks the text of the second row, taps that row, then builds
 * RestaurantInfoActivity from the exact Intent the tap produced. This ties together the list
 * adapter, the RESTAURANT_INFO extra and the detail layout in a single run.
 */
package vt.com.teste;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vt.com.teste.Activity.RestaurantInfoActivity;
import vt.com.teste.models.Restaurant;

@RunWith(RobolectricTestRunner.class)
public class RestaurantsTest {

    @Test
    public void launcherListsStoresAndTapOpensThatStore() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("vt.com.teste");
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        // android.R.id.list is the ListView id that a ListActivity's layout must use.
        ListView list = (ListView) launcher.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());
        // Calling getView with a null convertView inflates a fresh row for position 1, so the list
        // does not need to be laid out first.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Avenida do Batel, 250", ((TextView) row.findViewById(R.id.address)).getText().toString());
        assertEquals("Batel - Curitiba, PR", ((TextView) row.findViewById(R.id.city_state)).getText().toString());

        // Position and id are both 1, and the Intent that gets started carries that row's
        // Restaurant.
        list.performItemClick(row, 1, 1);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(RestaurantInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Avenida do Batel, 250",
                ((Restaurant) started.getSerializableExtra("RESTAURANT_INFO")).getAddress());

        // Building from the Intent that was actually started shows the detail screen reads the
        // extra the list really sends.
        Activity info = Robolectric.buildActivity(RestaurantInfoActivity.class, started).setup().get();
        assertEquals("Lojas", ((TextView) info.findViewById(R.id.tvtitle)).getText().toString());
        assertEquals("Avenida do Batel, 250", ((TextView) info.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("Curitiba, PR", ((TextView) info.findViewById(R.id.tvCityState)).getText().toString());
    }
}
