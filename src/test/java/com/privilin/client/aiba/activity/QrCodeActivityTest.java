/*
 * Tests the QR scanner end to end on Robolectric's camera. The surface callbacks are fired by hand
 * so the scanner opens the camera, and the opened Camera is read from CameraManager's private
 * field. NV21 preview frames built here are pushed into its preview callback. A blank frame must
 * not vibrate, while a frame carrying a code must be decoded, vibrate for 200 ms and show no
 * toast.
 */
package com.privilin.client.aiba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.privilin.client.zxing.camera.CameraManager;
import com.privilin.moofun.R;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The QR scanner on Robolectric's camera: preview frames handed to it are decoded with zxing. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    /** A preview frame (NV21) of the given size showing the text as a QR code, or blank. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 holds a full-size luma plane plus half as many chroma bytes, hence
        // width*height*3/2. For example, 640x480 takes 460,800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 0xff starts from a white image. Only luma bytes in the first width*height
        // are darkened below, and the chroma stays uniform.
        Arrays.fill(frame, (byte) 0xff);
        if (text != null) {
            // The code is a square with the shorter side's length, centred in the frame. For
            // 640x480 that is 480 pixels wide, starting at x 80 and y 0.
            int side = Math.min(size.width, size.height), left = (size.width - side) / 2, top = (size.height - side) / 2;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            // Each dark module sets its luma byte to 0, which is black, and rows are one frame
            // width apart.
            for (int y = 0; y < side; y++)
                for (int x = 0; x < side; x++)
                    if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
        }
        return frame;
    }

    private static void handOnAndWait(Camera camera, byte[] frame) throws Exception {
        // A single frame is handed over. The loop then waits about a second, draining the main
        // looper so that results posted back from the decoding thread are handled.
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCodeInThePreviewIsReadAndHandedOn() throws Exception {
        // The device's player knows the beep.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) scanner.findViewById(R.id.aiba_preview_view)).getFakeSurfaceHolder();
        // No real surface is ever created, so surfaceCreated is called on each registered callback
        // to make the scanner open the camera.
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) callback.surfaceCreated(surface);
        // Reflection reads CameraManager's private camera field to reach the Camera the scanner
        // opened.
        Field opened = CameraManager.class.getDeclaredField("camera");
        opened.setAccessible(true);
        Camera camera = (Camera) opened.get(CameraManager.getInstance());
        Camera.Size size = camera.getParameters().getPreviewSize();
        Vibrator vibrator = (Vibrator) scanner.getSystemService(Context.VIBRATOR_SERVICE);

        handOnAndWait(camera, frame(size, null));
        // A frame with no code must leave the vibrator unused, at 0 ms.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        // A frame without a code asked for the next one, which shows the code.
        handOnAndWait(camera, frame(size, "860000000012345"));
        // The decoded code vibrates for 200 ms and raises no toast.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
