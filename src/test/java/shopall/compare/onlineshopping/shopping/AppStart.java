package shopall.compare.onlineshopping.shopping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shopall.compare.onlineshopping.shopping.module.model.Category;
import shopall.compare.onlineshopping.shopping.module.model.Store;
import stub.api.ApiServer;

/**
 * The start command's host: starts the API stand-in, points the app at it, launches the app at
 * SplashActivity under Robolectric, follows it to HomeActivity, prints the screens reached and what
 * Home lists for the country, and writes target/home.png.
 * Run with: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Without NATIVE graphics mode, Robolectric does not rasterize views, so the PNG written below
     * would come out blank.
     */
    @Test
    public void start() throws Exception {
        // The server and the URLs must be in place before SplashActivity is built, because its
        // first requests go out during setup().
        ApiServer api = AppTestSupport.startApp();
        System.out.println("API stand-in: " + api.url());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        // HomeActivity is built from the intent the splash actually started, so it gets whatever
        // extras the splash passed. If the splash starts nothing within the wait, this is null.
        Intent next = AppTestSupport.nextActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Home's lists below come from the server's answers; reading them before they arrive would
        // find them unset.
        AppTestSupport.settle();
        System.out.println("Screen: " + home.getClass().getSimpleName() + ", country " + home.selectedCountryCode);
        for (Store store : home.storeListResponse.stores) {
            System.out.println("Store: " + store.name + " " + store.url);
        }
        for (Category category : home.appConfig.categories) {
            System.out.println("Category: " + category.name + " (" + category.items.size() + " stores)");
        }

        View screen = home.getWindow().getDecorView();
        // Width and height come from setup()'s layout pass. A zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under Maven,
        // where target/ already exists after compilation.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/home.png");
    }
}
