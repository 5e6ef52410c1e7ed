/*
 * Checks getRandomItems on the database copied from assets. Three requested rows must have three
 * distinct ids, and ten large reads must come back in more than one id order, which shows that
 * each query is shuffled.
 */
package lang.arabisk.tosvensk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lang.arabisk.tosvensk.data.DatabaseHelper;
import lang.arabisk.tosvensk.model.Item;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void randomItemsAreAtMostNDistinctPhrasesInChangingOrder() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.openDataBase();
        assertEquals(3, new HashSet<>(ids(db.getRandomItems(3))).size());
        // A set of lists compares order as well as content, so a size above one means at least two
        // reads came back in different orders.
        Set<List<String>> orders = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            orders.add(ids(db.getRandomItems(100)));
        }
        assertTrue(orders.size() > 1);
    }

    private static List<String> ids(List<Item> items) {
        return items.stream().map(Item::getId).collect(java.util.stream.Collectors.toList());
    }
}
