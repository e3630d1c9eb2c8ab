/*
 * Starts the main activity under Robolectric on a 360x640dp xhdpi screen. It draws the window into
 * a bitmap and writes it to target/app-start.png, then prints the action bar title and the text of
 * each list row. Native graphics mode makes the draw produce real pixels rather than an empty
 * image.
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import in.nishitp.aiuto.c.ActivityMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app under Robolectric: mvn -q test -Dtest=AppStart */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        View decor = activity.getWindow().getDecorView();
        // After setupActivity the decor view has been laid out, so its width and height are the
        // screen size in pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // The content frame's first child is the ListView that ActivityMain sets as its content
        // view.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // getChildCount covers only rows laid out on screen, not every category.
        for (int i = 0; i < list.getChildCount(); i++) {
            // simple_list_item_1 rows are single TextViews, so the cast holds.
            System.out.println("Row: " + ((TextView) list.getChildAt(i)).getText());
        }
    }
}
