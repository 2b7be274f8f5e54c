/*
 * Supplies the song screen's tab fragments and makes a new one each time the pager asks for a
 * position.
 */
package app.core.main.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.audio.cutter.DefaultSongFragment;
import app.audio.cutter.SongPickerFragment;

/**
 * The song screen's pages: tab 0 Storage (device music), tab 1 Default (the bundled songs).
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public int tabCount;

    public TabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        // Only the page on screen moves to the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets the default-song page.
        if (position == 0) {
            return new SongPickerFragment();
        }
        return new DefaultSongFragment();
    }

    @Override
    public int getCount() {
        // Set by the caller; getItem has only two kinds of page to return.
        return tabCount;
    }
}
