/*
 * Shows an address field, an OK button and a list of up to five nearby addresses, and finishes
 * with RESULT_OK carrying the chosen or typed text as the address extra. Each onResume reruns
 * nearby, which takes the newest last-known fix from the enabled providers. It reverse-geocodes
 * that fix on a worker thread and refills the list on the UI thread. A tap on a list item and the
 * OK button both go through choose.
 */
package com.oblarel.NewCloudApp.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址：在附近的地址（最近一次定位经 Geocoder 得出）中点选，或输入地址后点确定，
 * 以 RESULT_OK 和 extra "address" 返回。
 */
public class MapPlaceChooseActivity extends Activity {

    Geocoder geocoder;
    ArrayAdapter<String> places;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 16dp to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        final EditText address = new EditText(this);
        address.setHint("地址");
        layout.addView(address, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is returned as is, even when empty.
                choose(address.getText().toString());
            }
        });
        layout.addView(ok, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        geocoder = new Geocoder(this);
        places = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(places);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(places.getItem(position));
            }
        });
        // Height 0 with weight 1 lets the list take the space left below the field and button.
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen refreshes the list.
        nearby();
    }

    private void choose(String address) {
        Intent data = new Intent();
        data.putExtra("address", address);
        setResult(RESULT_OK, data);
        finish();
    }

    /** 附近的地址放进列表 */
    private void nearby() {
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location last = null;
        // Only enabled providers are asked. The fix with the latest timestamp wins, whichever
        // provider it came from.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        // Without a fix or a geocoder backend, the list keeps whatever it showed before.
        if (last == null || !Geocoder.isPresent()) {
            return;
        }
        final Location where = last;
        // getFromLocation blocks during the lookup, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> addresses = geocoder.getFromLocation(where.getLatitude(), where.getLongitude(), 5);
                    final List<String> lines = new ArrayList<String>();
                    for (Address a : addresses) {
                        // Addresses without any address line are skipped, and only the first line
                        // of each is shown.
                        if (a.getMaxAddressLineIndex() >= 0) {
                            lines.add(a.getAddressLine(0));
                        }
                    }
                    // The adapter must be changed on the UI thread. Calling clear and then addAll
                    // replaces the earlier results.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            places.clear();
                            places.addAll(lines);
                        }
                    });
                } catch (Exception e) {
                    // Any failure, such as an unavailable geocoding service, is only logged, and
                    // the list is left unchanged.
                    Log.i("mapplace", "geocoder " + e);
                }
            }
        }).start();
    }
}
