package shopall.compare.onlineshopping.shopping;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.dorvidor.AppConstants;
import stub.api.ApiServer;

/**
 * What the tests share: the API stand-in, the host's start-up work and waiting for the app.
 */
public final class AppTestSupport {

    /**
     * Static, so the server is started once and every later test reuses it.
     */
    private static ApiServer api;

    private AppTestSupport() {
    }

    /**
     * Points the app at the API stand-in and installs the manifest's providers, as Android does
     * before an app starts.
     */
    public static ApiServer startApp() throws Exception {
        if (api == null) {
            api = ApiServer.start();
        }
        // Both URLs are reassigned on every call, even when the server already runs. Tests that
        // point apiBaseUrl elsewhere are undone by the next test's setUp.
        AppConstants.serverUrl = api.url();
        AppConstants.apiBaseUrl = api.url() + "/api";
        // Picasso.get() takes its context from this provider, and Robolectric does not install
        // manifest providers on its own.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        return api;
    }

    // HomeActivity as the splash opens it, after the stand-in's answers have arrived
    public static HomeActivity startHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        settle();
        return home;
    }

    // Runs the main looper, as the app's frames would, until done or 10 seconds have passed
    public static boolean waitUntil(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms on the looper clock make the 10 seconds. The 10 ms real sleep gives
        // background threads, such as network calls, time to post their results.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        // A timeout is not a failure here. Callers that need the condition assert it themselves.
        return false;
    }

    // Lets the app run for about a second: long enough for the stand-in's answers to arrive
    public static void settle() throws InterruptedException {
        // Measured in wall-clock time, not looper time, because the answers arrive from real
        // sockets.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    // The view of the list's row at position, scrolled into view
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Throws if the row is still not laid out after scrolling and idling.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // The next activity the app started, waiting for it
    public static Intent nextActivity() throws InterruptedException {
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls yield started
        // activities in order. An intent left unconsumed shifts every later call.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Null if nothing was started within the wait.
        return next[0];
    }
}
