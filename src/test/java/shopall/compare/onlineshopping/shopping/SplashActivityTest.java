/*
 * Robolectric tests that check SplashActivity starts HomeActivity with a "splashdata" bundle. The
 * bundle's url or appPage is taken from a link's query, from intent extras, or left unset. Each
 * test builds the splash screen and reads the started intent with nextActivity. Two tests then
 * build Home from that intent to check it opens the matching screen.
 */
package shopall.compare.onlineshopping.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.nextActivity;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.settle;
import static shopall.compare.onlineshopping.shopping.AppTestSupport.startApp;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.home.ComparisonFragment;
import shopall.compare.onlineshopping.shopping.module.model.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void launcherStartReachesHome() throws Exception {
        // A bare launch carries no data, so the bundle has no url.
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent home = nextActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // getString gives null for a missing key, so this checks the key is absent.
        assertNull(home.getBundleExtra("splashdata").getString("url"));
    }

    @Test
    public void sharedLinkIsPassedOnAndOpenedByHome() throws Exception {
        // Uri.encode escapes ':' and '/', so the query is
        // url=https%3A%2F%2Fwww.myntra.com%2Fshoes; the bundle below holds it decoded.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-compare.app.link/?url=" + Uri.encode("https://www.myntra.com/shoes")));
        Robolectric.buildActivity(SplashActivity.class, link).setup();

        Intent home = nextActivity();
        assertEquals("https://www.myntra.com/shoes", home.getBundleExtra("splashdata").getString("url"));

        // No browser offers custom tabs here, so Home opens the link in its own web view
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        Intent page = nextActivity();
        assertEquals(StoreWebViewActivity.class.getName(), page.getComponent().getClassName());
        // Home passes the link on as a CategoryItem whose url is the shared address.
        assertEquals("https://www.myntra.com/shoes", ((CategoryItem) page.getSerializableExtra("store")).url);
        StoreWebViewActivity webView = Robolectric.buildActivity(StoreWebViewActivity.class, page).setup().get();
        // The store page holds exactly one ComparisonFragment.
        assertEquals(1, webView.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ComparisonFragment).count());
    }

    @Test
    public void pushedAppPageOpensItsScreenFromHome() throws Exception {
        // The link has no url parameter; appPage comes from the intent's extra, not from the link.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop-compare.app.link/?campaign=winter"));
        push.putExtra("appPage", "TODAYSDEALS");
        Robolectric.buildActivity(SplashActivity.class, push).setup();

        Intent home = nextActivity();
        assertEquals("TODAYSDEALS", home.getBundleExtra("splashdata").getString("appPage"));
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        // "TODAYSDEALS" opens DayDealsActivity.
        assertEquals(DayDealsActivity.class.getName(), nextActivity().getComponent().getClassName());
        // once only, though the country data's answer rebuilds the home tabs
        settle();
        // No further activity was started, so a second DayDealsActivity would fail here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushWithoutALinkPassesItsUrlOnToHome() throws Exception {
        // An explicit intent with no data Uri; the url extra alone is passed through to Home.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        push.putExtra("url", "https://www.myntra.com/shoes");
        Robolectric.buildActivity(SplashActivity.class, push).setup();

        assertEquals("https://www.myntra.com/shoes", nextActivity().getBundleExtra("splashdata").getString("url"));
    }
}
