/* Stand-in for the Kuaishou ad SDK's content page (com.kwad.sdk.api.KsContentPage): its fragment shows a blank placeholder. */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import adstub.Placeholder;

public class KsContentPage {
    private final Fragment fragment = new PageFragment();

    public Fragment getFragment() {
        return fragment;
    }

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return Placeholder.view(inflater.getContext(), () -> { }, "", () -> { });
        }
    }
}
