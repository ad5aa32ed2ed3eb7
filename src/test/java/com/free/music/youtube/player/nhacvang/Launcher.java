/*
 * Shows what the app's first screen renders without a device. main publishes the transfer stub's
 * URLs as system properties and runs this class through JUnit, so the Robolectric runner calls
 * start inside the app's environment. start then launches, idles and records the screen, and main
 * stops the stub and exits with the result.
 */
package com.free.music.youtube.player.nhacvang;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.free.music.youtube.player.nhacvang.pservices.MusicService;

import app.stub.server.OnlineServer;
import app.stub.server.TransferServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric. Starts the replacement transfer server and the
 * replacement online server (with the host's mapping of the online servers to it), takes the launcher intent from the manifest, builds that
 * activity, lets the main looper run past the splash, prints the view tree and writes
 * target/app-screenshot.png and target/app-view-tree.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * The exit code is 0 only when every test passed; failure traces go to standard error before
     * the stub stops.
     */
    public static void main(String[] args) throws Exception {
        // The replacement transfer server of stubs/, and the SDK's server-URL settings pointed at it.
        TransferServer server = new TransferServer();
        System.setProperty("transfer.api.url", server.apiUrl());
        System.setProperty("transfer.push.url", server.pushUrl());
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        OnlineServer online = OnlineHosts.start();
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest's launcher entry, so changing the launcher activity needs no
        // edit here; null when the package declares none.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            System.out.println("The launcher activity (ui.main.MainActivity) is not in the build yet: nothing to start.");
            return;
        }
        // The host binds the app's music service for the screens that ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(new Intent()));
        // The intent only names the class, so it is loaded and checked to be an Activity before
        // building.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The paused main looper runs nothing by itself; idling for 10 seconds advances its clock
        // and runs every task due in that span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        View decor = activity.getWindow().getDecorView();
        StringBuilder tree = new StringBuilder();
        dump(decor, "", tree);
        System.out.print(tree);
        new File("target").mkdirs();
        try (PrintWriter out = new PrintWriter(new File("target/app-view-tree.txt"), "UTF-8")) {
            out.print(tree);
        }
        // createBitmap rejects a zero width or height, so a decor with no size still gives a 1 by
        // 1 image; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        online.stop();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        // INVISIBLE and GONE views are left out together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry, such as generated ones, throw here, and the line
                // then keeps only the class name.
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof android.widget.TextView) {
            out.append(" \"").append(((android.widget.TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each level adds two spaces: a TextView inside a FrameLayout inside the decor is
            // printed after four spaces.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }
}
