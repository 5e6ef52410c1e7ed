/*
 * Feeds a ViewPager one page per Item. Each page is inflated from item_random, filled with the
 * item's word and def, added to the container, and returned as its own key. Because the key is the
 * view itself, isViewFromObject is an identity check and destroyItem only has to remove that view.
 */
package lang.arabisk.tosvensk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import lang.arabisk.tosvensk.R;
import lang.arabisk.tosvensk.model.Item;

/** One page a phrase: the Arabic word above its Swedish translation. */
public class RandomAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Keeps the caller's list as given, so the page count and texts follow that same list object.
     */
    private final List<Item> items;

    public RandomAdapter(Context context, List<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Passes false for attachToRoot so the page gets the container's layout params without
        // being attached; it is then added by hand, and the pager expects the returned view to be
        // the one added.
        View page = LayoutInflater.from(context).inflate(R.layout.item_random, container, false);
        ((TextView) page.findViewById(R.id.word)).setText(items.get(position).getWord());
        ((TextView) page.findViewById(R.id.def)).setText(items.get(position).getDef());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
