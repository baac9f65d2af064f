package com.bradano.jiashi51;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bradano.jiashi51.activity.MainActivity;
import com.bradano.jiashi51.util.AbAppConfig;
import com.bradano.jiashi51.util.AbSharedUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start command (mvn test -Dtest=StartApp): starts the app at its launcher against the backend
 * stand-in, lets the first answers arrive, prints the texts the screen shows and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
	@Test
	public void run() throws Exception {
		MainActivity main = start(MainActivity.class);
		waitFor(() -> AbSharedUtil.getString(app(), AbAppConfig.city_name) != null);
		settle();
		View root = main.getWindow().getDecorView();
		System.out.println("---- screen texts ----\n" + texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/start.png");
	}
}
