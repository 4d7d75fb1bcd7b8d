package com.vallaria.taptop.ui.fragment.base;

import androidx.fragment.app.Fragment;

/**
 * The page base of every fragment of the app: an androidx Fragment whose lifecycle BaseFragment
 * builds on.
 */
public abstract class BasePageFragment extends Fragment {
}
