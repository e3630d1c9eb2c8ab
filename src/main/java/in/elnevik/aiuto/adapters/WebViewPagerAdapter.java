/*
 * Makes one fragment per position and stores only the index in its arguments. The fragment looks
 * up its item in ListItems.items each time its view is created. The page therefore shows whatever
 * array is current at that moment, and getCount follows the array's length.
 */
package in.elnevik.aiuto.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import in.elnevik.aiuto.activity.viewer.ListItems;
import in.elnevik.aiuto.utils.Preferences;

/**
 * One page for each item of ListItems.items, showing its content.
 */
public class WebViewPagerAdapter extends FragmentStatePagerAdapter {

    public WebViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return ListItems.items.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Arguments survive fragment re-creation by the state adapter, so the index alone is
        // enough to rebuild the page.
        args.putInt("position", position);
        Fragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    public static class PageFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            WebView webView = new WebView(getActivity());
            // The WebView's default font size comes from the text-size preference, read fresh for
            // each page.
            webView.getSettings().setDefaultFontSize(
                    new Preferences(getActivity()).getTextSizePreference());
            String content = ListItems.items[getArguments().getInt("position")].content;
            // A null base URL with the data loaded as-is: the item's HTML reaches the WebView
            // unchanged, as BookmarksTest checks against the last loaded data.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            return webView;
        }
    }
}
