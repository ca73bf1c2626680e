/*
 * Shows a dealer's position from the string extras "lat" and "lon" on a screen built in code, and
 * opens it in whatever app handles geo URIs. Missing, unparsable or zero coordinates disable the
 * open button and show a no-position message instead. The back button just finishes.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Where a dealer is: the coordinates of the "lat" and "lon" extras, handed to the device's map application.
 */
public class GCP_Map_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        final String lat = extras == null ? null : extras.getString("lat");
        final String lon = extras == null ? null : extras.getString("lon");

        // 16dp in pixels; a density of 2.0 gives 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        TextView position = new TextView(this);
        position.setTextSize(16);
        root.addView(position);
        Button open = new Button(this);
        open.setText("在地图中查看");
        root.addView(open);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);

        // The layout is set before this check, so both branches show the same screen and differ
        // only in the text and the button's state.
        if (!isCoordinate(lat) || !isCoordinate(lon)) {
            position.setText("暂无该经销商的位置信息");
            open.setEnabled(false);
            return;
        }
        position.setText("经销商位置：纬度 " + lat + "，经度 " + lon);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point is given both as the geo location and as the query; lat 39.9 and lon
                // 116.4 give geo:39.9,116.4?q=39.9,116.4.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon));
                try {
                    // Throws ActivityNotFoundException when no installed app handles the geo
                    // intent; the catch below turns that into a toast.
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(GCP_Map_Activity.this, "没有可用的地图应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True only for a non-empty string that parses as a number other than zero, so "0" and "0.0"
     * count as having no position.
     */
    private static boolean isCoordinate(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        try {
            return Double.parseDouble(value) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
