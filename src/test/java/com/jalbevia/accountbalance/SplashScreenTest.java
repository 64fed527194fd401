/*
 * Checks that launching the app shows the splash screen and that it starts MainActivity by itself
 * within a few seconds. It then opens that main screen on two stored transactions and checks both
 * are listed. Finally it draws the window with native graphics into target/main-screen.png.
 */
package com.jalbevia.accountbalance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Job 1, and the README's start command: the launcher opens the main screen after about a second,
 * which is then drawn into target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashScreenTest {

    @Test
    public void splashOpensMainScreenAfterASecond() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication(), null, null, 1);
        int account = db.addAccount("Checking", 0);
        db.addTransaction(new Transaction(account, "20261201", 1250f, "Pay", "+", "Deposit"));
        db.addTransaction(new Transaction(account, "20261205", 80.5f, "Groceries", "-", "Withdrawal"));

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalbevia.accountbalance");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        // Right after setup nothing has been started, so the main screen is not opened at once.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        long start = System.currentTimeMillis();
        // Polls every 50 ms on the wall clock for up to 5 seconds; if the splash never moves on,
        // next stays null and assertNotNull fails.
        while (next == null && System.currentTimeMillis() - start < 5000) {
            Thread.sleep(50);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // visible() attaches the window, so the decor view has a size to draw at.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        ListView list = main.findViewById(R.id.lstTransactions);
        assertEquals(2, list.getAdapter().getCount());

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
