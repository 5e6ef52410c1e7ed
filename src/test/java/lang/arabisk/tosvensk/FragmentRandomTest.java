/*
 * Drives the phrase fragment through MainActivity under Robolectric and checks what it visibly
 * does: pager position, the MediaPlayer held in songPlayer, the Fav and Play icons, toasts, the
 * clipboard, the stored fav flag and the number of interstitials shown. Each test calls launch()
 * to build a new activity, then reads the fragment's private fields by reflection. After each
 * click the main looper is run, so posted work has finished before the asserts. setUp resets the
 * static ad counter, which would otherwise carry over between tests and shift which event shows an
 * ad.
 */
package lang.arabisk.tosvensk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lang.arabisk.tosvensk.data.DatabaseHelper;
import lang.arabisk.tosvensk.model.Item;
import lang.arabisk.tosvensk.utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class FragmentRandomTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private View root;
    private Fragment fragment;
    private ViewPager pager;

    @Before
    public void setUp() {
        // Gives every data source media info of 100 ms with no preparation delay, so the shadow
        // players the fragment creates can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Resets the counter so that, with adShow at 3, the third counted event in each test is
        // the one that shows an ad.
        Constant.adCount = 0;
    }

    private void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted main-thread work, including the asynchronous fragment commit, before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        root = fragment.getView();
        pager = root.findViewById(R.id.viewPager);
    }

    /**
     * Reads a private field of the fragment by name, so renaming data, songPlayer or enMedia
     * breaks these tests.
     */
    private Object field(String name) throws Exception {
        java.lang.reflect.Field f = fragment.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(fragment);
    }

    @SuppressWarnings("unchecked")
    private Item item(int position) throws Exception {
        return ((List<Item>) field("data")).get(position);
    }

    private MediaPlayer player() throws Exception {
        return (MediaPlayer) field("songPlayer");
    }

    private void assertPlaying(int position) throws Exception {
        // Builds the expected source from the raw resource named sv plus the item's id; for
        // example, id 12 gives raw/sv12. The player must hold that source and be playing.
        Uri uri = Uri.parse("android.resource://lang.arabisk.tosvensk/raw/sv" + item(position).getId());
        assertEquals(DataSource.toDataSource(context, uri), shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
    }

    private int icon(int id) {
        // Compares the resource id the drawable was created from, which the Robolectric shadow
        // records.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int adsShown() {
        // Counts log lines tagged InterstitialAd; InterstitialAd.show writes one per ad shown.
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void launchShowsEveryPhraseAndItsFavIcon() throws Exception {
        launch();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ids.add(item(i).getId());
        }
        // After launch, the pager is expected to hold eight distinct phrases, show page 0's word,
        // display the outline Fav icon and already be playing page 0's sound.
        assertEquals(8, ids.size());
        assertEquals(item(0).getWord(), ((TextView) pager.getChildAt(0).findViewById(R.id.word)).getText().toString());
        assertEquals(R.drawable.ic_fav_outline, icon(R.id.Fav));
        assertPlaying(0);
    }

    @Test
    public void nextPlaysAndMovesOnThenWrapsFromTheLastPage() throws Exception {
        launch();
        click(R.id.Next);
        assertEquals(1, pager.getCurrentItem());
        assertPlaying(1);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        // From the last page, Next is expected to wrap to page 0 rather than stop.
        click(R.id.Next);
        assertEquals(0, pager.getCurrentItem());
        assertPlaying(0);
    }

    @Test
    public void prevStepsBackFromTheLastPageAndStaysOnTheFirst() throws Exception {
        launch();
        // On the first page, Prev keeps the pager at 0 but still plays that page's sound.
        click(R.id.Prev);
        assertEquals(0, pager.getCurrentItem());
        assertPlaying(0);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        click(R.id.Prev);
        assertEquals(last - 1, pager.getCurrentItem());
        assertPlaying(last - 1);
    }

    @Test
    public void playPausesWhilePlayingAndPlaysTheShownPhraseOtherwise() throws Exception {
        launch();
        MediaPlayer first = player();
        // Reads enMedia before the first click; the click is expected to release it, leaving it in
        // END.
        MediaPlayer en = (MediaPlayer) field("enMedia");
        click(R.id.Play);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(en).getState());
        assertSame(first, player());
        assertFalse(first.isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.Play));

        // The first tap paused the current player; this second tap is expected to build a new
        // player for page 0, release the old one and switch the icon to pause.
        click(R.id.Play);
        assertNotSame(first, player());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertPlaying(0);
        assertEquals(R.drawable.ic_pause, icon(R.id.Play));
    }

    private String favInDatabase(String id) {
        DatabaseHelper db = new DatabaseHelper(context);
        db.openDataBase();
        // Reads the flag through a second helper on the same file, so the stored value is checked
        // rather than the in-memory Item; get() fails if the id is not among the rows returned.
        return db.getRandomItems(100).stream().filter(i -> i.getId().equals(id)).findFirst().get().getFav();
    }

    @Test
    public void favTogglesTheFlagAndEveryThirdEventShowsTheInterstitial() throws Exception {
        launch();
        click(R.id.Fav);
        assertEquals("1", item(0).getFav());
        assertEquals("1", favInDatabase(item(0).getId()));
        assertEquals(R.drawable.ic_fav_solid, icon(R.id.Fav));
        assertEquals(context.getString(R.string.addFav), ShadowToast.getTextOfLatestToast());

        click(R.id.Fav);
        assertEquals("0", item(0).getFav());
        assertEquals("0", favInDatabase(item(0).getId()));
        assertEquals(R.drawable.ic_fav_outline, icon(R.id.Fav));
        assertEquals(context.getString(R.string.removeFav), ShadowToast.getTextOfLatestToast());
        // Two Fav taps are events 1 and 2, so no ad yet; the third tap reaches adShow and logs one
        // interstitial.
        assertEquals(0, adsShown());

        click(R.id.Fav);
        assertEquals(1, adsShown());
    }

    @Test
    public void copyPutsTheShownDefinitionOnTheClipboard() throws Exception {
        launch();
        click(R.id.Next);
        click(R.id.Copy);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Next moved to page 1 first, so the clipboard must hold page 1's def, not page 0's.
        assertEquals(item(1).getDef(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(context.getString(R.string.copy), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeShowsTheNewPagesFavIconAfterTheThirdEventsAd() throws Exception {
        launch();
        // Changes only the fragment's in-memory Item, so the icon on the next page change reflects
        // that list without touching the database.
        item(1).setFav("1");
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_fav_solid, icon(R.id.Fav));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_fav_outline, icon(R.id.Fav));
        assertEquals(0, adsShown());
        // Page changes count as ad events too: the moves to 1, to 0 and to 1 again are events 1 to
        // 3, and the icon must still match page 1 after the ad.
        pager.setCurrentItem(1);
        assertEquals(1, adsShown());
        assertEquals(R.drawable.ic_fav_solid, icon(R.id.Fav));
    }

    @Test
    public void bannerShowsOnlyWithANetwork() {
        launch();
        assertEquals(View.VISIBLE, root.findViewById(R.id.adView).getVisibility());
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With the active network cleared, a fresh launch is expected to hide the banner with
        // GONE.
        launch();
        assertEquals(View.GONE, root.findViewById(R.id.adView).getVisibility());
    }
}
