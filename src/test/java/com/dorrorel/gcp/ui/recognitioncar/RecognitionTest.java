package com.dorrorel.gcp.ui.recognitioncar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.Phone;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.StandIn;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.car.fragment.CarSeries.CarSeriesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * On the camera opened from Home (its preview shown), a picture picked from the gallery is recognised: the
 * result lists the series of the data set whose pictures are alike, best first, and a series opens its page; a picture
 * like no series gets the no-result panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {
    /**
     * Set in pointed and used by the test and recognise to reach the cache directory and the
     * started activities.
     */
    private Application app;

    /**
     * Runs before each test, so the camera page finds a usable camera.
     */
    @Before
    public void pointed() {
        app = RuntimeEnvironment.getApplication();
        StandIn.point(app);
        // a phone with a back camera, which the app may use
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The app sees the camera feature as present on the package manager.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Camera id 0 faces backwards and is mounted at 90 degrees.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void galleryPictureListsAlikeSeriesAndOpensOne() throws Exception {
        // the stand-in's picture of the BMW 3 series, saved in the gallery
        File bmw = new File(app.getCacheDir(), "bmw.png");
        download(StandIn.server().baseUrl() + "img/series-66.png", bmw);

        Activity result = recognise(bmw);
        RecyclerView list = (RecyclerView) result.findViewById(R.id.recycler_view);
        // Waits until the RecyclerView has at least two attached row views, or 300 steps; only
        // laid-out children are read, not the adapter.
        for (int step = 0; step < 300 && list.getChildCount() < 2; step++) {
            idle();
        }
        List<String> rows = new ArrayList<>();
        View audi = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            // Child views without a name are left out of the rows.
            if (name != null) {
                TextView rate = (TextView) list.getChildAt(i).findViewById(R.id.tv_matching_rate);
                rows.add(name.getText() + " " + rate.getText());
                // contentEquals compares the text with the CharSequence the view holds.
                if ("奥迪A7".contentEquals(name.getText())) {
                    audi = list.getChildAt(i);
                }
            }
        }
        // the series whose pictures are at least 80% alike, best first
        assertEquals("[宝马3系 匹配度：100%, 奥迪A7 匹配度：91%, 秦PLUS 匹配度：83%]", rows.toString());

        // a series opens its page
        audi.performClick();
        // audi stays null when no 奥迪A7 row was found, and the click above then throws.
        Intent seriesPage = shadowOf(app).getNextStartedActivity();
        assertEquals(CarSeriesFragment.class.getName(), seriesPage.getStringExtra("class_name"));
        // The id the Audi row passes to the series page; 0 would mean the extra is missing.
        assertEquals(2734, seriesPage.getIntExtra("series_id", 0));

        // a black picture is like no series
        File black = new File(app.getCacheDir(), "black.png");
        // A 240 × 160 ARGB_8888 bitmap filled with opaque black.
        Bitmap bitmap = Bitmap.createBitmap(240, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000);
        try (OutputStream out = new FileOutputStream(black)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity nothing = recognise(black);
        // Polls up to 300 steps until the failed panel is shown.
        for (int step = 0; step < 300 && nothing.findViewById(R.id.layout_failed).getVisibility() != View.VISIBLE; step++) {
            idle();
        }
        assertEquals(View.VISIBLE, nothing.findViewById(R.id.layout_failed).getVisibility());
        assertEquals("未识别到图片内容", ((TextView) nothing.findViewById(R.id.text_hint)).getText().toString());
    }

    /** Opens the camera as Home does, picks the file from the gallery and follows on to the result page. */
    private Activity recognise(File picture) throws Exception {
        // The class_name extra names the fragment the container is expected to show.
        Intent intent = new Intent(app, FragmentContainerActivity.class);
        intent.putExtra("class_name", ArticleCameraFragment.class.getName());
        FragmentActivity camera = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        idle();
        // Exactly one child in the preview means the camera preview was put in place.
        assertEquals(1, ((ViewGroup) camera.findViewById(R.id.camera_preview)).getChildCount());
        // Cleared so the next started activity is the one the gallery button starts.
        shadowOf(app).clearNextStartedActivities();

        camera.findViewById(R.id.iv_show_img).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick answers with the file's Uri as its data, as a gallery would.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The pick result makes the camera page start the reading page.
        Intent reading = shadowOf(app).getNextStartedActivity();
        assertEquals(ReadPictureFragment.class.getName(), reading.getStringExtra("class_name"));
        FragmentActivity readPage = start(reading);

        Intent resultIntent = null;
        // Up to 1000 idle steps; getNextStartedActivity gives null until the reading page starts
        // the next screen.
        for (int step = 0; step < 1000 && resultIntent == null; step++) {
            idle();
            resultIntent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the upload led nowhere", resultIntent);
        assertEquals(ReadPictureResultFragment.class.getName(), resultIntent.getStringExtra("class_name"));
        // The message is shown only when the reading page is not finishing.
        assertTrue("the reading page stays", readPage.isFinishing());
        return start(resultIntent);
    }

    private static FragmentActivity start(Intent intent) throws ClassNotFoundException {
        // The class in the intent's component is built and set up with the intent itself.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(FragmentActivity.class), intent)
                .setup().get();
    }

    private static void download(String url, File into) throws Exception {
        // Proxy.NO_PROXY connects straight to the server, bypassing any proxy configured on the
        // machine.
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream();
             OutputStream out = new FileOutputStream(into)) {
            byte[] buffer = new byte[8192];
            int count;
            // Copies 8 KB at a time until read returns no more bytes.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        }
    }

    /**
     * A short real sleep, then Phone.run moves the app on by a small step.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        // lets the clock run on too: Picasso hands its pictures over after a delay
        Phone.run(10);
    }
}
