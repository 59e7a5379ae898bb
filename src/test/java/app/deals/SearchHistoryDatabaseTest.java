/*
 * Checks the search history on the Robolectric application: searches come back newest first, and
 * after nine saves only the seven newest remain.
 */
package app.deals;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDatabaseTest {

    @Test
    public void savedSearchesComeBackNewestFirst() {
        SearchHistoryDatabase history = new SearchHistoryDatabase(RuntimeEnvironment.getApplication());
        // "shoes" is saved first, so it must come back second.
        history.saveSearch("shoes");
        history.saveSearch("phone");

        assertEquals(Arrays.asList("phone", "shoes"), history.getSearchHistory());
    }

    @Test
    public void historyKeepsTheSevenNewest() {
        SearchHistoryDatabase history = new SearchHistoryDatabase(RuntimeEnvironment.getApplication());
        // Saves "query 1" to "query 9"; with a cap of seven, 9 down to 3 stay and 1 and 2 are
        // dropped.
        for (int i = 1; i <= 9; i++) {
            history.saveSearch("query " + i);
        }

        assertEquals(Arrays.asList("query 9", "query 8", "query 7", "query 6", "query 5", "query 4", "query 3"),
                history.getSearchHistory());
    }
}
