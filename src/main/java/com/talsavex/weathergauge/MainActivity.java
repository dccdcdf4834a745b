/*
 * Shows current weather for a city, starting with a default city and then any city typed into a
 * pop-up dialog. onCreate sets up the ad banner and action bar, binds the views, builds the
 * request queue and Gson, sends the first request and picks a greeting by hour. fetchWeather uses
 * fetchCount to choose between the default-city URL and ENDPOINT2, which the dialog builds.
 * Responses go to onWeatherLoaded, which reads the same JSON twice: through Gson for the numeric
 * fields and through org.json for the condition icon and text. Failed requests only reach
 * onWeatherError, which logs them.
 */
package com.talsavex.weathergauge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * URL template in which the literal word "city" is swapped for the encoded city name. The
     * template itself is never changed, so each request builds a fresh URL from it.
     */
    public String ENDPOINT="http://api.openweathermap.org/data/2.5/weather?q=city&units=metric&appid=YOUR_API_KEY";
    /**
     * Built by the dialog's Go button and read by fetchWeather on every call after the first; it
     * stays null until a city has been entered.
     */
    public String ENDPOINT2;

    TextView tvName,tvTemp,tvHumid,tvPres,tvMaxTemp,tvDown,tvVisibility,tvWind,tvLat,tvLon,tvCondition,tvFore,tvPercent,tvGreeting;
    EditText searchField;

    ImageView weatherIcon;
    /**
     * Only requestQueue is created and used for requests here.
     */
    private RequestQueue requestQueue,requestQueue2;
    private Gson gson1,gson2;
    ImageButton btnNew,btnBack;
    SelectCity obj;
    /**
     * fetchCount goes from 0 to 1 on the first fetchWeather call and then stays at 1, which sends
     * every later call to ENDPOINT2.
     */
    int fetchCount=0,hasCustomCity=0;
    String cityInput,dynamicEndpoint,bannerId;
    LinearLayout rootLayout;
    private AdView mAdView;
    /**
     * City used for the very first request, before the user enters one.
     */
    String city="Kochi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The Mobile Ads SDK is initialised before the banner below loads its ad request.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Relies on the theme supplying an action bar, since getSupportActionBar returns null when
        // there is none.
        ActionBar actionbar=getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setIcon(R.mipmap.logo);
        actionbar.setTitle(" Weather Gauge");

        // Every view the response listener writes to is bound here, before fetchWeather is first
        // called further down.
        rootLayout=findViewById(R.id.activity_main);
        tvGreeting=findViewById(R.id.tvGreeting);
        tvMaxTemp=findViewById(R.id.tvUp);
        tvDown=findViewById(R.id.tvDown);
        tvPres=findViewById(R.id.tvPres);
        tvHumid=findViewById(R.id.tvHumid);
        tvVisibility=findViewById(R.id.tvVis);
        tvFore=findViewById(R.id.tvFore);
        tvPercent=findViewById(R.id.tvPer);
        tvWind=findViewById(R.id.tvWind);
        tvLat=findViewById(R.id.tvLat);
        btnNew=findViewById(R.id.btnNew);
        tvLon=findViewById(R.id.tvLon);
        tvName=findViewById(R.id.tvName);
        tvTemp=findViewById(R.id.tvTemp);
        weatherIcon=findViewById(R.id.i1);
        tvCondition=findViewById(R.id.tvCon);

        // The button opens a dialog with a city field and a Go button; each Go press starts a new
        // lookup.
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder mBuilder =new AlertDialog.Builder(MainActivity.this);
                View mView =getLayoutInflater().inflate(R.layout.popup,null);
                final EditText mCity=mView.findViewById(R.id.etCityPop);
                Button bGo=mView.findViewById(R.id.btnPop);
                bGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is read before the field is cleared, so the entered city is
                        // kept in cityInput.
                        cityInput=String.valueOf(mCity.getText());
                        mCity.setText("");
                        hasCustomCity=1;
                        // encode the city so it cannot alter the rest of the query
                        ENDPOINT2=ENDPOINT.replace("city",Uri.encode(cityInput));

                        // fetchCount is already 1 after onCreate, so this call takes the ENDPOINT2
                        // branch. For example, "New York" is encoded as New%20York, giving
                        // q=New%20York.
                        fetchWeather();

                    }
                });
                mBuilder.setView(mView);
                AlertDialog dialog=mBuilder.create();
                dialog.show();
            }
        });

        // The application context keeps the queue from holding a reference to this activity;
        // onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());



        // Create a new Gson instance
        gson1 = new GsonBuilder().create();

        // Must come after the queue and gson1 exist, because fetchWeather adds to requestQueue and
        // the response listener parses with gson1.
        fetchWeather();

        // HOUR_OF_DAY is 0 to 23 in local time, so every hour matches exactly one branch below.
        // For example, 14 falls in the 12 to 16 band and shows the afternoon text.
        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        Typeface custom_font_greeting = Typeface.createFromAsset(getAssets(), "fonts/expressway rg.ttf");
        tvGreeting.setTypeface(custom_font_greeting);
        if(timeOfDay >=0 && timeOfDay <12){
            tvGreeting.setText("Yesterday is for memories.Tomorrow is an imagination.But today is real gift have a pleasant day.Good Morning!");
        }
        else if(timeOfDay >=12 && timeOfDay <16){
            tvGreeting.setText("Meaning of noon is not just only middle of the day but it is the harder time to do anything in our life. So, across this noon happily...Good Afternoon!");
        }
        else if(timeOfDay >=16 && timeOfDay <21){
            tvGreeting.setText("Evenings allow you to forget the bitter worries of the day and get ready for the sweet dreams of night. Good evening!");
        }
        else if(timeOfDay >=21 && timeOfDay <24){
            tvGreeting.setText("Early sleep and early wake up gives health and makes you grow.Good Night!");
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads, so requests still pending are not
        // delivered to this activity after it is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        getMenuInflater().inflate(R.menu.navig, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        boolean returnVal=true;

        switch (id){
            // The checked state is cleared before AboutUs is opened, and the event is reported as
            // consumed.
            case R.id.menu_aboutUs: //to navigate to the #id_of the required option
                if(item.isChecked()){
                    item.setChecked(false);
                }
                startActivity(new Intent(MainActivity.this, AboutUs.class)); //to start the activity of the desired class
                break;
            default:
                // Other items, such as Home, go to the superclass, and its result decides whether
                // the event is consumed.
                returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal; //indicate whether you have consumed the event and it should not be further propagated.
    }

    /**
     * Request the weather from an endpoint.
     */
    public void fetchWeather(){
        // The first call queries ENDPOINT for the default city; every later call queries ENDPOINT2.
        if (fetchCount < 1) {
            // The counter only matters as zero or not zero, so it never needs to grow past 1.
            fetchCount=fetchCount + 1;

        // The default city is percent-encoded the same way as user input before it replaces "city"
        // in the template.
        StringRequest strRequest = new StringRequest(Request.Method.GET, ENDPOINT.replace("city",Uri.encode(city)), onWeatherLoaded, onWeatherError);
        requestQueue.add(strRequest);
        }
        else{
            // In this class the only later caller is the dialog's Go handler, which sets ENDPOINT2
            // just before calling.
            StringRequest strRequest = new StringRequest(Request.Method.GET, ENDPOINT2, onWeatherLoaded, onWeatherError);
            requestQueue.add(strRequest);
        }
    }


    /**
     * When the weather has been successfully loaded from the endpoint.
     */
    private final Response.Listener<String> onWeatherLoaded = new Response.Listener<String>(){
        @Override
        public void onResponse(String response) {
            //the full whether data without spliting
            final MainWeather weather = gson1.fromJson(response, MainWeather.class);
            try {
                JSONObject jsonObj = new JSONObject(response);
                // If the array is missing, the JSONException skips the rest of the try block, but
                // the Gson-based fields after the catch are still shown.
                JSONArray weather1=jsonObj.getJSONArray("weather");

                    // Each entry overwrites the same views, so with several entries the last one
                    // decides the icon, forecast and condition text.
                    for (int i = 0; i < weather1.length(); i++) {

                        JSONObject c = weather1.getJSONObject(i);

                        String description= c.getString("description");
                        String weatherCondn= c.getString("main");
                        int idStat = c.getInt("id");
                        Float humidity=weather.getMain().getHumidity();
                        // Humidity is sorted into bands: 75 gives "70%" with the rain text, 92
                        // gives "90%" with heavy showers, and anything below 60 clears the percent
                        // and shows the condition's main value.
                        if(humidity>=60 && humidity <70 ){
                            tvPercent.setText("60%");
                            tvFore.setText("chance to rain.Take Umbrella Boss!");
                        }
                        else if(humidity>=70 && humidity <80){
                            tvPercent.setText("70%");
                            tvFore.setText("chance to rain.Take Umbrella Boss!");
                        }
                        else if(humidity>=80 && humidity <90){
                            tvPercent.setText("85%");
                            tvFore.setText("probability for Heavy Showers.Take Umbrella Boss!");
                        }
                        else if(humidity>=90){
                            tvPercent.setText("90%");
                            tvFore.setText("probability for Heavy Showers.Take Umbrella Boss!");
                        }
                        else{
                            tvPercent.setText("");
                            tvFore.setText("No incoming showers Boss! "+weatherCondn+" out there!!!");

                        }
                        // The hour only decides between the sun and moon icons when the id is 800.
                        Calendar calendar = Calendar.getInstance();

                        int hour = calendar.get(Calendar.HOUR_OF_DAY);

                        // Condition ids choose the icon: the listed 200s give lightning, 300s
                        // drizzle, 500s rain, 600s snow, 700s fog, 801 to 804 cloud and the listed
                        // 900s tornado. An id not listed leaves the previous icon in place; 800 at
                        // hour 19 shows moon01.
                        if(idStat==200 || idStat==201||idStat==202||idStat==210||idStat==211||idStat==212||idStat==221||idStat==230||idStat==231||idStat==232){
                            weatherIcon.setImageResource(R.drawable.lightning01);
                        }
                        else if(idStat==300 || idStat==301||idStat==302||idStat==310||idStat==311||idStat==312||idStat==313||idStat==314||idStat==321)
                        {
                            weatherIcon.setImageResource(R.drawable.drizzle);
                        }
                        else if(idStat==500 || idStat==501||idStat==502||idStat==503||idStat==504||idStat==511||idStat==520||idStat==521||idStat==522||idStat==531) {
                            weatherIcon.setImageResource(R.drawable.rain01);
                        }
                        else if(idStat==600 || idStat==601||idStat==602||idStat==611||idStat==612||idStat==615||idStat==616||idStat==620||idStat==621||idStat==622){
                            weatherIcon.setImageResource(R.drawable.snow01);
                        }
                        else if(idStat==701 || idStat==711||idStat==721||idStat==731||idStat==741||idStat==751||idStat==761||idStat==762||idStat==771||idStat==781){
                            weatherIcon.setImageResource(R.drawable.fog01);
                        }
                        else if(idStat==800 && (hour <18)) {
                            weatherIcon.setImageResource(R.drawable.sun01);
                        }
                        else if(idStat==800 && (hour >=18)) {
                            weatherIcon.setImageResource(R.drawable.moon01);
                        }
                        else if(idStat==801 || idStat==802||idStat==803||idStat==804){
                            weatherIcon.setImageResource(R.drawable.cloud01);
                        }
                        else if(idStat==900 || idStat==901||idStat==902||idStat==903||idStat==904||idStat==905||idStat==906||idStat==951 || idStat==952||idStat==953||idStat==954||idStat==955||idStat==956||idStat==957||idStat==958||idStat==959||idStat==960||idStat==961||idStat==962){
                            weatherIcon.setImageResource(R.drawable.tornado01);
                        }


                        // The font is loaded from assets again on each loop pass and applied to
                        // the detail views.
                        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/expressway rg.ttf");
                        tvCondition.setTypeface(custom_font);
                        tvPres.setTypeface(custom_font);
                        tvPercent.setTypeface(custom_font);
                        tvLon.setTypeface(custom_font);
                        tvLat.setTypeface(custom_font);
                        tvHumid.setTypeface(custom_font);
                        tvVisibility.setTypeface(custom_font);
                        tvWind.setTypeface(custom_font);
                        tvMaxTemp.setTypeface(custom_font);
                        tvDown.setTypeface(custom_font);
                        tvFore.setTypeface(custom_font);
                        tvPercent.setTypeface(custom_font);

                        // Upper-cases the first character and keeps the rest, so "light rain"
                        // becomes "Light rain".
                        String first = description.substring(0,1).toUpperCase();
                        String rest =description.substring(1);
                         description = first + rest;
                        tvCondition.setText(description);

                }



            }
            catch (JSONException e) {
                // The trace is only printed; nothing on screen shows that the condition section
                // failed.
                e.printStackTrace();
            }
            // The city name and temperature use the same asset font as the detail views.
            Typeface custom_font_city = Typeface.createFromAsset(getAssets(), "fonts/expressway rg.ttf");
            Typeface.createFromAsset(getAssets(), "fonts/mexcellent 3d.ttf");
            tvName.setTypeface(custom_font_city);
            tvTemp.setTypeface(custom_font_city);
            tvName.setText(weather.getName());

            // Math.round turns the float into a whole number, so 27.6 is shown as "28" and "°C" is
            // added at 353.
            tvTemp.setText(Integer.toString(Math.round(weather.getMain().getTemp())));
            if (Math.round(weather.getMain().getTemp())>20){
                rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            }
            else {
                rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            tvTemp.append("°C");
            // Each label starts with a newline, so a blank line appears above the label, followed
            // by the value and its unit.
            tvHumid.setText("\nHumidity ");
            tvHumid.append(Float.toString(weather.getMain().getHumidity()));
            tvHumid.append("%");
            tvPres.setText("\nPressure ");
            tvPres.append(Float.toString(weather.getMain().getPressure()));
            tvPres.append("hPa");

            tvMaxTemp.setText("\nMax. Temperature ");
            tvMaxTemp.append(Float.toString(weather.getMain().getTemp_max()));
            tvMaxTemp.append("°C");
            tvDown.setText("\nMin. Temperature ");
            tvDown.append(Float.toString(weather.getMain().getTemp_min()));
            tvDown.append("°C");

            tvVisibility.setText("\nVisibility ");
            // Integer division drops the remainder, so 9500 becomes "9KM".
            tvVisibility.append(Integer.toString(weather.getVisibility()/1000));
            tvVisibility.append("KM");
            tvWind.setText("\nWind Speed ");
            tvWind.append(Float.toString(weather.getWind().getSpeed()));
            tvWind.append("m/s");
            tvLat.setText("\nLatitude ");
            tvLat.append(Float.toString(weather.getCoord().getLat()));
            tvLat.append("°");
            tvLon.setText("\nLongitude ");
            tvLon.append(Float.toString(weather.getCoord().getLon()));
            tvLon.append("°");

        }
    };



    /**
     * When there is an error loading the weather from an endpoint.
     */
    private final Response.ErrorListener onWeatherError = new Response.ErrorListener(){
        @Override
        public void onErrorResponse(VolleyError error){
            // The error is only logged under MainWeather's simple class name, so the screen keeps
            // whatever values it last showed.
            Log.e(MainWeather.class.getSimpleName(), error.toString());
        }
    };

}
