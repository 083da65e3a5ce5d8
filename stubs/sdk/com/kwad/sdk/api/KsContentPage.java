// Stand-in for the Kuaishou ad SDK's content (short video) page: no network; a plain androidx Fragment holding the "AD" block, with its load, page and video callbacks.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.box.stubsdk.StubAds;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage {
    private final KsScene scene;
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private PageListener pageListener;
    private VideoListener videoListener;
    private ContentFragment fragment;

    KsContentPage(KsScene scene) {
        this.scene = scene;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new ContentFragment();
            fragment.page = this;
        }
        return fragment;
    }

    /** One item of the page, named from the pos id. */
    public static class ContentItem {
        public final String id;
        public final int position;

        ContentItem(String id, int position) {
            this.id = id;
            this.position = position;
        }
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int loadType);

        void onLoadFinish(KsContentPage page, int loadType);

        void onLoadError(KsContentPage page);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /**
     * The page's fragment: loads when its view is made (an item when the app id and pos id are set,
     * else a load error), enters the item when resumed, pauses it when paused, leaves it when its
     * view goes.
     */
    public static class ContentFragment extends Fragment {
        KsContentPage page;
        private ContentItem item;
        private boolean entered;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            return StubAds.block(inflater.getContext(), null, null);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (page == null) {
                return;
            }
            for (OnPageLoadListener l : page.loadListeners) {
                l.onLoadStart(page, 0);
            }
            StubAds.post(new Runnable() {
                @Override
                public void run() {
                    if (page.scene.posId <= 0 || !StubAds.hasIds(KsAdSDK.appId)) {
                        for (OnPageLoadListener l : page.loadListeners) {
                            l.onLoadError(page);
                        }
                        return;
                    }
                    item = new ContentItem(page.scene.posId + "-1", 0);
                    for (OnPageLoadListener l : page.loadListeners) {
                        l.onLoadFinish(page, 0);
                    }
                    if (isResumed()) {
                        resumeItem();
                    }
                }
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            resumeItem();
        }

        private void resumeItem() {
            if (item == null) {
                return;
            }
            if (!entered) {
                entered = true;
                if (page.pageListener != null) {
                    page.pageListener.onPageEnter(item);
                }
                if (page.videoListener != null) {
                    page.videoListener.onVideoPlayStart(item);
                }
            } else {
                if (page.pageListener != null) {
                    page.pageListener.onPageResume(item);
                }
                if (page.videoListener != null) {
                    page.videoListener.onVideoPlayResume(item);
                }
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (item == null || !entered) {
                return;
            }
            if (page.pageListener != null) {
                page.pageListener.onPagePause(item);
            }
            if (page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(item);
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (item != null && entered && page.pageListener != null) {
                page.pageListener.onPageLeave(item);
            }
            item = null;
            entered = false;
        }
    }
}
