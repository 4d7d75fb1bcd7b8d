/*
 * Supplies the main screen's pages to a FragmentStatePagerAdapter, with the page count taken from
 * MainFragment.pageList. getItem maps each position to the page id stored there and picks the
 * fragment kind by comparing the position with MainFragment's INDEX constants. A fragment created
 * for a page id is cached, so later calls reuse it.
 */
package com.vallaria.taptop.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vallaria.taptop.ui.App;
import com.vallaria.taptop.ui.fragment.MainFragment;
import com.vallaria.taptop.ui.fragment.base.BaseFragment;
import com.vallaria.taptop.ui.fragment.main.LittleVideoFragment;
import com.vallaria.taptop.ui.fragment.main.NewMeFragment;
import com.vallaria.taptop.ui.fragment.main.NewTaskListFragment;
import com.vallaria.taptop.ui.fragment.main.TaskListFragment;
import com.vallaria.taptop.ui.fragment.main.WebviewFragment;
import com.vallaria.taptop.ui.tools.UserPrefs;
import com.vallaria.taptop.util.Config;

import java.util.concurrent.ConcurrentHashMap;

public class MainPagerAdapter extends FragmentStatePagerAdapter {


    /**
     * Cache keyed by the page id's decimal string (id 3 is stored under "3"), holding one fragment
     * per id.
     */
    ConcurrentHashMap<String, BaseFragment> fragmentHashMap = new ConcurrentHashMap<>();

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // The count is read from pageList at call time, so a change to that list only reaches the
        // pager after notifyDataSetChanged.
        return MainFragment.pageList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // This lookup uses the position as key. Every branch inside the following if overwrites
        // it, so it only survives when the position is past the end of pageList.
        BaseFragment fragment = fragmentHashMap.get("" + position);
        if (position < MainFragment.pageList.size()) {
            // The page id becomes the cache key, while the branch below is still chosen by the
            // position itself.
            int index = MainFragment.pageList.get(position);
            BaseFragment item = fragmentHashMap.get("" + index);
            if (position == MainFragment.INDEX_VIDEO) {
                if (item != null) {
                    fragment = item;
                } else {
                    fragment = LittleVideoFragment.newInstance();
                    Bundle bundle = new Bundle();
                    // The feed fragment starts with id -1 and index 0.
                    bundle.putLong("id", -1);
                    bundle.putInt("index", 0);
                    fragment.setArguments(bundle);
                    fragmentHashMap.put(index + "", fragment);
                }
            } else if (position == MainFragment.INDEX_TASK) {
                if (item != null) {
                    fragment = item;
                } else {
                    // Config.autoPlay is read only when the fragment is first created. Once
                    // cached, changing the flag does not swap the task page variant.
                    if (Config.autoPlay) {
                        fragment = new NewTaskListFragment();
                    } else {
                        fragment = new TaskListFragment();
                    }
                    fragmentHashMap.put(index + "", fragment);
                }
            } else if (position == MainFragment.INDEX_GAME_CENTER) {
                if (item != null) {
                    fragment = item;
                } else {
                    fragment = new WebviewFragment();
                    // The remote config value APP_TAB_VALUE is passed as the default to the stored
                    // common config lookup for DICT_APP_TAB_H5. The game and news branches build
                    // the same URL, with the title bar hidden.
                    String value = FirebaseRemoteConfig.getInstance().getString("APP_TAB_VALUE");
                    value = UserPrefs.getCommonConfigValue(App.getInstance(), "DICT_APP_TAB_H5", value);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", value);
                    bundle.putBoolean("showTitleLin", false);
                    fragment.setArguments(bundle);
                    fragmentHashMap.put(index + "", fragment);
                }
            } else if (position == MainFragment.INDEX_NEWS_CENTER) {
                if (item != null) {
                    fragment = item;
                } else {
                    fragment = new WebviewFragment();
                    String value = FirebaseRemoteConfig.getInstance().getString("APP_TAB_VALUE");
                    value = UserPrefs.getCommonConfigValue(App.getInstance(), "DICT_APP_TAB_H5", value);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", value);
                    bundle.putBoolean("showTitleLin", false);
                    fragment.setArguments(bundle);
                    fragmentHashMap.put(index + "", fragment);
                }
            } else {
                // Any position that matches none of the INDEX constants gets the "me" page.
                if (item != null) {
                    fragment = item;
                } else {
                    fragment = NewMeFragment.Companion.newInstance();
                    fragmentHashMap.put(index + "", fragment);
                }
            }
        }
        // This last fallback covers positions past the list with no cached entry. The fragment
        // created here is not put into the cache.
        if (fragment == null) {
            fragment = NewMeFragment.Companion.newInstance();
        }
        return fragment;
    }

}
