/*
 * Starts MainActivity under Robolectric on a 360 by 640 dp extra-high-density screen with native
 * graphics, so the window draws real pixels. It waits for the first screen and prints every text
 * found in the window's view tree. It then draws the decor view into a bitmap and writes that
 * bitmap as a PNG file.
 */
package ir.valrivan.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import ir.valrivan.app.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test (its name is outside surefire's patterns): the host's part of the start. AppTest starts
 * the stand-in server, points the app at it and makes the billing stand-in reachable; this starts
 * MainActivity, lets the first screen load, prints the texts a person would read and writes a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppWindow extends AppTest {

    @Test
    public void show() throws Exception {
        MainActivity activity = startMain();
        // settle runs before the texts are read and the bitmap is drawn, so both reflect the
        // loaded first screen rather than a half-built layout.
        settle();
        View decor = activity.getWindow().getDecorView();
        for (String text : texts(decor)) {
            System.out.println(text);
        }
        // The app.screenshot system property chooses the output file; without it the PNG goes to
        // target/screenshot.png, relative to the working directory.
        File out = new File(System.getProperty("app.screenshot", "target/screenshot.png"));
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour and
        // alpha; PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
