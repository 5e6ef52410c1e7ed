/*
 * Shows a swipeable pager of random items read from the local database, with buttons to mark a
 * favorite, copy text, play audio, and step back or forward. onCreateView opens the database,
 * fills the pager, wires the listeners, plays the current item's clip and loads ads. onDestroyView
 * stops polling, releases the players and closes the database. Each item's favorite flag is the
 * string "0" or "1", kept the same in the Item, the database and the Fav icon. A shared counter in
 * Constant, raised by page changes and favorite toggles, decides when an interstitial is shown.
 */
package lang.arabisk.tosvensk.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

import lang.arabisk.tosvensk.R;
import lang.arabisk.tosvensk.adapter.RandomAdapter;
import lang.arabisk.tosvensk.data.DatabaseHelper;
import lang.arabisk.tosvensk.model.Item;
import lang.arabisk.tosvensk.utils.AdsUtility;
import lang.arabisk.tosvensk.utils.Constant;
import lang.arabisk.tosvensk.utils.sFunction;

public class FragmentRandom extends Fragment {

    private AdView adView;

    private View view;

    private DatabaseHelper db;

    /**
     * List position equals pager position, so every handler reads the shown item as
     * data.get(viewPager.getCurrentItem()).
     */
    private List<Item> data;

    private ImageButton Fav, Copy, Prev, Next;
    private FloatingActionButton Play;
    /**
     * songPlayer is replaced on each PlayAction call; enMedia is recreated on each StartPlay call.
     */
    private MediaPlayer songPlayer, enMedia;

    private ViewPager viewPager;
    private RandomAdapter mAdapter;

    /**
     * Written only by the Prev and Next handlers, just before they compute the target page.
     */
    private int currentPosition = 0;

    /**
     * Static, so it is shared by all instances; it holds the last list index, e.g. 99 for 100
     * items, and lets Next wrap to page 0.
     */
    private static int lastPage;

    /**
     * Posts mUpdateTimeTask so the player is polled while a clip plays.
     */
    private Handler mHandler = new Handler();

    private InterstitialAd mInterstitialAd;

    public FragmentRandom() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_random, container, false);

        db = new DatabaseHelper(getContext());
        db.openDataBase();

        Fav = view.findViewById(R.id.Fav);
        Copy = view.findViewById(R.id.Copy);
        Play = view.findViewById(R.id.Play);
        Prev = view.findViewById(R.id.Prev);
        Next = view.findViewById(R.id.Next);

        // Edit ViewPager
        viewPager = view.findViewById(R.id.viewPager);
        // The adapter, lastPage and every data.get call below depend on this list.
        data = db.getRandomItems(100);
        mAdapter = new RandomAdapter(getContext(), data);
        viewPager.setAdapter(mAdapter);

        // Play sound
        songPlayer = new MediaPlayer();
        // An empty list gives -1 here, while CheckFav and StartPlay still read position 0.
        lastPage = data.size() - 1;

        // Sets the icon for the first page, because onPageSelected does not fire for the page
        // shown at start.
        CheckFav();
        EditPgView();

        Fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFav();
            }
        });

        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the def text of the item now shown.
                sFunction.Copy(getContext(), data.get(viewPager.getCurrentItem()).getDef());
                TastyToast.makeText(getActivity(), getResources().getString(R.string.copy), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            }
        });

        // songPlayer is new and not playing, so this takes the else branch and plays the first
        // item's clip as soon as the view is built.
        StartPlay();

        Prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = viewPager.getCurrentItem();
                int previousPosition = currentPosition - 1;
                // On the first page, Prev stays on page 0.
                if (previousPosition == -1) {
                    previousPosition = 0;
                }
                // The clip starts before the page moves; setCurrentItem then fires onPageSelected,
                // which refreshes the favorite icon.
                PlayAction(data.get(previousPosition).getId());
                viewPager.setCurrentItem(previousPosition);
            }
        });

        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartPlay();
            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = viewPager.getCurrentItem();
                int nextPosition = currentPosition + 1;
                // Wraps around: on page lastPage, e.g. 99, the target becomes 0 instead of 100.
                if (currentPosition == lastPage) {
                    nextPosition = 0;
                }
                PlayAction(data.get(nextPosition).getId());
                viewPager.setCurrentItem(nextPosition);
            }
        });

        // Load Inter Ads
        loadInter();

        // Banner Ads
        adView = view.findViewById(R.id.adView);
        // The banner request is sent in every case; CheckAds only hides the view when offline.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        CheckAds();
        return  view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending polls first, so mUpdateTimeTask does not query a player after it is
        // released.
        mHandler.removeCallbacks(mUpdateTimeTask);
        songPlayer.release();
        enMedia.release();
        db.close();
    }

    private void StartPlay() {
        // Points at raw resource "v" in this app's package.
        Uri enTrackUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/v");

        if (enMedia != null) {
            enMedia.release();
        }
        enMedia = MediaPlayer.create(getContext(), enTrackUri);

        // Works as a toggle: a playing clip is paused and the icon shows play; otherwise the shown
        // item's clip starts and the icon shows pause.
        if (songPlayer.isPlaying()) {
            songPlayer.pause();
            Play.setImageResource(R.drawable.ic_play);
        } else {
            // Frees the idle player and plays the phrase shown now.
            PlayAction(data.get(viewPager.getCurrentItem()).getId());
            Play.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * Releases the old player, then plays raw resource "sv" plus the id, e.g. id "12" gives
     * ".../raw/sv12"; when playback ends, the completion listener resets the Play icon.
     */
    private void PlayAction(String id) {
        songPlayer.release();
        // The post runs on a later pass of the handler's loop, after songPlayer already holds the
        // new player started below.
        mHandler.post(mUpdateTimeTask);

        Uri trackUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/raw/sv" + id);
        songPlayer = MediaPlayer.create(getContext(), trackUri);
        songPlayer.start();

        songPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Play.setImageResource(R.drawable.ic_play);
            }
        });
    }

    /**
     * Reposts itself every 100 ms while songPlayer is playing and stops once playback ends; it
     * does no other work.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (songPlayer.isPlaying()) {
                mHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * A null network info counts as offline; connecting counts as online.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void CheckAds() {
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads in the background; the callback stores the ad or clears the field, so showInter only
     * shows an ad that finished loading.
     */
    private void loadInter() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(getActivity(), getString(R.string.Admob_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Shows only on multiples of adShow, e.g. with adShow 3 on the 3rd and 6th counted events,
     * then requests a fresh ad for the next turn.
     */
    private void showInter() {
        Constant.adCount++;
        if (Constant.adCount%Constant.adShow==0) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(getActivity());
                loadInter();
            }
        }
    }

    /**
     * Any flag other than "0" or "1" leaves the icon unchanged.
     */
    private void CheckFav() {
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
        }
    }

    /**
     * Flips the icon, writes the new flag with UpdateFav, and updates the in-memory item so
     * CheckFav shows the same state after a swipe; the toggle then counts toward the next
     * interstitial.
     */
    private void setFav() {
        db = new DatabaseHelper(getContext());
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
            db.UpdateFav(1, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("1");
            TastyToast.makeText(getContext(), getContext().getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
            db.UpdateFav(0, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("0");
            TastyToast.makeText(getContext(), getContext().getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
        showInter();
    }

    private void EditPgView() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shares the counter with favorite toggles; when AdsUtility shows an ad, CheckFav
                // waits for its onAdFinished callback.
                Constant.adCount++;
                if (Constant.adCount%Constant.adShow==0) {
                    if (AdsUtility.isInterstitial) {
                        AdsUtility.showInterAds(getActivity(), new AdsUtility.AdFinished() {
                            @Override
                            public void onAdFinished() {
                                CheckFav();
                            }
                        });
                    } else {
                        CheckFav();
                    }
                } else {
                    CheckFav();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Leaves a 100 px gap between pages.
        viewPager.setPageMargin(100);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                int pageWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                int pageHeight = viewPager.getHeight();

                int paddingLeft = viewPager.getPaddingLeft();
                // Measures the page's offset from the current scroll in page widths: 0 is
                // centered, -1 is one page left, 1 is one page right; it is taken from the layout,
                // not from the position argument.
                float transformPos = (float) (page.getLeft() - (viewPager.getScrollX() + paddingLeft)) / pageWidth;

                // If > 1, it is off to the right of the screen
                // If < -1, it is off to the left of the screen
                page.setAlpha(0.8f + Math.abs(Math.abs(transformPos) - 1));

                // The alpha set above is 0.8 + ||pos| - 1|: 1.8 at the center, 0.8 at ±1, and
                // rising again farther out.
                final float MIN_SCALE = 0.7f;
                if (transformPos < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setScaleY(MIN_SCALE);
                    page.setTranslationY(0);
                } else if (transformPos <= 1) { // [-1,1]
                    // This page is centered (0), or might be partially off(ish) screen to the (left),or right (1)
                    page.setScaleY(1);
                    // Lifts the page by one hundredth of its height, scaled down toward the sides;
                    // e.g. height 1000 gives -10 px at the center and 0 at ±1, and the integer
                    // division drops any remainder.
                    page.setTranslationY((-pageHeight / 100) * (1 - Math.abs(transformPos)) );
                } else { // (1,+Infinity)
                    // This page is way off-screen to the right.
                    page.setTranslationY(0);
                    page.setScaleY(MIN_SCALE);
                }
            }
        });
    }
}
