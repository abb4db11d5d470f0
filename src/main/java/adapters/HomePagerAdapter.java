/*
 * Feeds a ViewPager2 a single page that inflates page_home and gives every button listed in
 * BUTTONS to the hosting activity as its click listener. createFragment ignores the position
 * because getItemCount is 1.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gartatra.island.ios.notification.pro.R;
import com.gartatra.island.ios.notification.pro.activites.HomeActivity;

/**
 * The home screen's one page: a button for each screen and one for rating, all handled by
 * HomeActivity.onClick.
 */
public class HomePagerAdapter extends FragmentStateAdapter {

    /**
     * Each id here must exist in page_home, or findViewById returns null and the loop below
     * throws; a new button is wired by adding its id here.
     */
    public static final int[] BUTTONS = {R.id.btn_island_position, R.id.btn_customise,
            R.id.btn_wallpapers, R.id.btn_select_apps, R.id.btn_filter_apps, R.id.btn_rate};

    public HomePagerAdapter(HomeActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new HomePageFragment();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class HomePageFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
            View root = inflater.inflate(R.layout.page_home, container, false);
            for (int id : BUTTONS) {
                // The host activity must implement View.OnClickListener, or this cast throws
                // ClassCastException when the page is created.
                root.findViewById(id).setOnClickListener((View.OnClickListener) requireActivity());
            }
            return root;
        }
    }
}
