/*
 * Builds a new fragment each time the pager asks for a position. The adapter keeps no fragments or
 * state of its own.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.box.wifihomelib.view.main.WifiMainFragment;

import app.news.fragment.NewsTabFragment;
import app.news.fragment.VideoFragment;

/**
 * MainActivity's three pages, in the order its tabs and trackTabClick name them: news, Wi-Fi, video.
 * Only the page on screen is resumed.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public static final int PAGE_NEWS = 0;
    public static final int PAGE_WIFI = 1;
    public static final int PAGE_VIDEO = 2;

    public MainPagerAdapter(FragmentActivity activity, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PAGE_NEWS:
                return new NewsTabFragment();
            case PAGE_WIFI:
                return new WifiMainFragment();
            // Every position other than 0 or 1 lands here, so position 2 and any out-of-range
            // index both get a VideoFragment.
            default:
                return new VideoFragment();
        }
    }

    @Override
    public int getCount() {
        // Keep this in step with the case labels above, since the pager only ever asks for
        // positions 0 to count minus 1.
        return 3;
    }
}
