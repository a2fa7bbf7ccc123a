package com.caldatix.dushuwu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: the launcher's splash asks for the phone permission, the user grants it
 * (or refuses it), and after 2 s the home screen shows its three tabs. Writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void splashPassesToHomeTabs() throws Exception {
        // Refused, the phone permission still lets the splash pass to home.
        MainActivity refused = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        started(refused, MainHomeActivity.class);

        final MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        grant(splash);
        MainHomeActivity home = next(splash, MainHomeActivity.class);
        grant(home);
        idle(500);
        assertEquals("书城", text(home.getWindow().getDecorView(), R.id.tvHome));
        assertEquals("书架", text(home.getWindow().getDecorView(), R.id.tvBook));
        assertEquals("我的", text(home.getWindow().getDecorView(), R.id.tvMine));
        screenshot(home, "start.png");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
