/*
 * Stand-in for the URL shortener library, which Maven Central does not serve and whose
 * short-link service is gone: a request always finishes without a short link, so callers share
 * the full link.
 */
package urlshortener;

public class URLShortener {

    public static void shortUrl(String longUrl, LoadingCallback callback) {
        callback.startedLoading();
        callback.finishedLoading(null);
    }

    public interface LoadingCallback {
        void startedLoading();

        void finishedLoading(String shortUrl);
    }
}
