/*
 * Builds the launcher activity under Robolectric with native graphics, draws its decor view into a
 * bitmap saved as a PNG, and walks the view tree to print the texts on screen. setup() runs first
 * so the decor view has been measured and laid out before its width and height size the bitmap.
 * printTexts then recurses depth-first, so texts print in view-tree order.
 */
package com.example.zyp.chargingpile;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zyp.chargingpile.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of `mvn test`): the phone's part under Robolectric. It starts the back-end
 * stand-in, launches the launcher activity, writes target/screen.png and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends BackendSupport {

    @Test
    public void launch() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full colour and alpha; a decor view with zero width or height would make
        // createBitmap throw before anything is written.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect; compress returns false if
            // writing fails, and that fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        printTexts(root);
        System.out.println("screen -> " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A TextView that is not shown is not printed, and buttons print too since they extend
        // TextView; a hidden ViewGroup is still descended into, but isShown checks every ancestor,
        // so its texts are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
