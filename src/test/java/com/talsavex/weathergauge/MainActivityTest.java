/*
 * Runs MainActivity under Robolectric against a local HTTP weather server that each test starts
 * afresh and stops afterwards. launch() points the activity's ENDPOINT at that server before
 * setup() runs onCreate, then waits until the first fetch shows the default city. Tests pick
 * cities through the popup behind btnNew and check the views, the icon, the menu and the logged
 * errors. Replies arrive off the test thread, so every check on fetched data first polls with
 * waitUntil.
 */
package com.talsavex.weathergauge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import weatherservice.WeatherServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private WeatherServiceStandIn service;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        service = WeatherServiceStandIn.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // get() returns the instance before onCreate has run, so the ENDPOINT change below is in
        // place when the first request is built.
        activity = controller.get();
        // Only the scheme and host are swapped, so the path and query stay as they are; if
        // ENDPOINT lacks that prefix, nothing changes and the wait below times out.
        activity.ENDPOINT = activity.ENDPOINT.replace("http://api.openweathermap.org", service.address());
        controller.setup();
        // The first fetch asks for the default city.
        waitUntil(() -> text(R.id.tvName).equals("Kochi"));
    }

    @After
    public void stopService() {
        service.stop();
    }

    @Test
    public void launchShowsTitleGreetingAndTheDefaultCity() {
        assertEquals(" Weather Gauge", activity.getSupportActionBar().getTitle().toString());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Bands by hour: before 12 is morning, 12 to 15 afternoon, 16 to 20 evening and from 21
        // night; at 16:30 the hour is 16, which gives "Good evening!".
        String greeting = hour < 12 ? "Good Morning!" : hour < 16 ? "Good Afternoon!" : hour < 21 ? "Good evening!" : "Good Night!";
        assertTrue(text(R.id.tvGreeting).endsWith(greeting));
        // The raw query is compared as one string, so the app must send q, units and appid in this
        // order.
        assertEquals("q=Kochi&units=metric&appid=YOUR_API_KEY", service.lastQuery);
    }

    @Test
    public void pickedCityIsFetchedAndShown() throws Exception {
        Dialog popup = pickCity("Rio de Janeiro");
        waitUntil(() -> text(R.id.tvName).equals("Rio de Janeiro"));

        assertEquals("24°C", text(R.id.tvTemp));
        assertEquals("\nHumidity 84.0%", text(R.id.tvHumid));
        assertEquals("Light rain", text(R.id.tvCon));
        assertEquals("\nVisibility 9KM", text(R.id.tvVis));
        assertEquals("\nPressure 1012.0hPa", text(R.id.tvPres));
        assertEquals("\nWind Speed 4.6m/s", text(R.id.tvWind));
        // After Go the popup's field is emptied, but the popup stays open for another pick.
        assertEquals("", ((EditText) popup.findViewById(R.id.etCityPop)).getText().toString());
        assertTrue(popup.isShowing());
    }

    @Test
    public void humidityBelowSixtyNamesTheConditionAndBandsGiveAChance() throws Exception {
        pickCity("Cairo");
        waitUntil(() -> text(R.id.tvName).equals("Cairo"));
        assertEquals("", text(R.id.tvPer));
        assertEquals("No incoming showers Boss! Clear out there!!!", text(R.id.tvFore));

        pickCity("Rio de Janeiro");
        waitUntil(() -> text(R.id.tvName).equals("Rio de Janeiro"));
        // Rio's humidity of 84.0%, as shown in the previous test, comes out as an 85% chance.
        assertEquals("85%", text(R.id.tvPer));
        assertEquals("probability for Heavy Showers.Take Umbrella Boss!", text(R.id.tvFore));
    }

    @Test
    public void conditionIdChoosesTheIcon() throws Exception {
        pickCity("Oslo");
        waitUntil(() -> text(R.id.tvName).equals("Oslo"));
        ImageView icon = activity.findViewById(R.id.i1);
        // getCreatedFromResId reports the resource the drawable was loaded from, so this checks
        // which icon was chosen.
        assertEquals(R.drawable.snow01, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unknownCityLeavesTheLastValues() throws Exception {
        pickCity("Oslo");
        waitUntil(() -> text(R.id.tvName).equals("Oslo"));
        pickCity("Atlantis");
        // Atlantis is not in the server's table, so the server answers 404; the wait needs exactly
        // one entry under the tag, so the Oslo fetch must have logged none.
        waitUntil(() -> errorsLogged() == 1);
        assertEquals("Oslo", text(R.id.tvName));
        assertEquals("-2°C", text(R.id.tvTemp));
    }

    @Test
    public void aboutUsMenuItemOpensAboutUs() {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.btnNew)).getMenu();
        activity.onCreateOptionsMenu(menu);
        MenuItem aboutUs = menu.findItem(R.id.menu_aboutUs);
        assertEquals("About Us", aboutUs.getTitle().toString());

        assertTrue(activity.onOptionsItemSelected(aboutUs));
        // The shadow records the Intent instead of starting it, so AboutUs is built from that
        // Intent below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUs.class.getName(), started.getComponent().getClassName());
        AboutUs about = Robolectric.buildActivity(AboutUs.class, started).setup().get();
        TextView line = about.findViewById(R.id.tvAbout);
        assertTrue(line.isShown());
        assertEquals("Weather Gauge shows the current weather of the city you pick.", line.getText().toString());
    }

    /** Types a city into the popup that btnNew opens, and presses Go. */
    private Dialog pickCity(String city) {
        activity.findViewById(R.id.btnNew).performClick();
        // After each click on btnNew this returns the dialog shown last, so the field and button
        // below belong to the current popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.etCityPop)).setText(city);
        popup.findViewById(R.id.btnPop).performClick();
        return popup;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int errorsLogged() {
        return ShadowLog.getLogsForTag("MainWeather").size();
    }

    /** Lets Volley's threads and the main looper run until done, for ten seconds at most. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idle() runs the tasks posted to the main looper, where replies reach the activity;
            // the sleep gives the network threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
