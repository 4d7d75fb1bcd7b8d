package com.vallaria.taptop.ui.fragment.base;

import androidx.fragment.app.Fragment;

/**
 * The page base of every fragment of the app: an androidx Fragment whose lifecycle BaseFragment
 * builds on. A page loads its data through fetchData the first time it comes to the front.
 */
public abstract class BasePageFragment extends Fragment {

    private boolean dataFetched;

    @Override
    public void onResume() {
        super.onResume();
        if (!dataFetched) {
            dataFetched = true;
            fetchData();
        }
    }

    /** Loads the page's data; called once, when the page first resumes. */
    public void fetchData() {
    }
}
