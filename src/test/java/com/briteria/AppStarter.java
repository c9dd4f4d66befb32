/*
 * Launches MainActivity against the stub server with the portal's launch extras. It then prints
 * the title, each tab's label and the first grid's item texts, and writes a PNG of the window. It
 * runs as a test only to get Robolectric's environment, and it asserts nothing.
 */
package com.briteria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the carrier portal does (not a test: run it with the README's start command):
 * the stub server, then MainActivity with the launch extras. Prints what the screen shows and
 * saves a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter extends StubTest {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent().putExtra("PRODUCTNO", MOBILE).putExtra("LOCATION", "01").putExtra("SIG", "sig");
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
		System.out.println("title: " + ((TextView) a.findViewById(R.id.title)).getText());
		// Walks the tabs from last to first, so tab 0 is current again when the screenshot is
		// taken.
		for (int i = 3; i >= 0; i--) {
			MainActivity.tab_host.setCurrentTab(i);
			TabHost.TabSpec spec = shadowOf(MainActivity.tab_host).getCurrentTabSpec();
			System.out.println("tab " + i + ": " + shadowOf(spec).getIndicatorLabel());
		}
		GridView grid = (GridView) a.findViewById(R.id.viewTab1);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			System.out.println("  item: " + ((Map<?, ?>) grid.getAdapter().getItem(i)).get("txt"));

		View root = a.getWindow().getDecorView();
		// createBitmap takes the size that visible() gave the laid-out decor view; NATIVE graphics
		// mode lets draw() render real pixels into it.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// Quality 100 is ignored for PNG, which is lossless; the file lands under target
			// relative to the working directory.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png.getAbsolutePath());
	}
}
