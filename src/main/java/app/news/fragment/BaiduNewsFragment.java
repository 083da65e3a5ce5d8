/*
 * Shows one channel of the Baidu native content feed in a pull-to-refresh list with load-more
 * paging. Every load goes through requestAd, which stamps the request time and hands the page and
 * channel to CpuAdCache together with a NativeCPUManager built with this fragment as its listener;
 * answers come back through onAdLoaded or onAdError. The flags refreshing, loadingMore and
 * dataLoaded, together with pageIndex, are the shared state that tells onAdLoaded whether to
 * replace or append the list. Loads are started by the load_baidu_data bus event, by loadData, by
 * onResume after ten idle minutes, and by refresh, load-more and retry.
 */
package app.news.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.box.wififull.api.IBasicCPUData;
import com.box.wififull.api.NativeCPUManager;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.BaiDuNewsBean;
import com.box.wifihomelib.view.widget.SafeLottieAnimationView;
import com.box.wifihomelib.view.widget.irecyclerview.IRecyclerView;
import com.box.wifihomelib.view.widget.irecyclerview.widget.NewsLoadingView;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.utils.JkLogUtils;

import app.wifi.home.ads.cpu.CpuAdCache;
import app.wifi.home.base.BaseFragment2;
import app.wifi.home.global.AppContext;
import app.wifi.home.module.news.NewsAdapterBase;
import app.stats.UserActionReporter;
import app.timer.TimerTaskManager;
import app.wifi.home.ui.widget.refresh.OnRefreshListener;
import app.wifi.home.util.adapter.NewsListAdapter;
import app.wifi.home.util.adapter.entity.NewsItem;
import app.wifi.home.util.bus.MessageBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度新闻页
 */
public class BaiduNewsFragment extends BaseFragment2 implements NativeCPUManager.CPUAdListener {

    public static final String TAG = "XYZ";
    public IRecyclerView recyclerView;

    public NewsAdapterBase adapter;
    /**
     * Set before a load-more or reload request so onAdLoaded appends the page; cleared when any
     * answer arrives.
     */
    public boolean loadingMore;
    /**
     * True while a pull-to-refresh request is pending; onAdLoaded then replaces the list and stops
     * the header spinner.
     */
    public boolean refreshing;
    public int channelId;
    public TextView errorView;
    public List<NewsItem> items = new ArrayList<>();
    /**
     * True after a non-empty page arrives; loadData uses it to choose between checkCache and a
     * forced reload, and failures reset it.
     */
    public boolean dataLoaded;
    /**
     * Page number sent with each request; starts at 1, is advanced by load-more, refresh and
     * reload, and is reset to 1 by onResume.
     */
    public int pageIndex = 1;
    /**
     * Registration on the load_baidu_data bus key, kept so onDestroy can unregister the same
     * observable.
     */
    public Observable<Object> subscription;

    /**
     * Time of the last request in seconds; it stays 0 until the first request, so the first
     * onResume always reloads.
     */
    public long lastLoadTime = 0;

    public SafeLottieAnimationView loadingView;
    public NewsLoadingView loadingHeader;
    public NativeCPUManager cpuManager;
    /**
     * Channel whose first page is cached in CpuAdCache and may be shown from that cache; it is
     * also the first channel NewsTabFragment creates.
     */
    private final int channel_tup = 1022;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baidu_news;
    }

    @Override
    public void bindViews(View root) {
        // The bus handler only requests when the list is empty, so a populated channel ignores
        // repeated load_baidu_data events.
        subscription = MessageBus.getInstance().register("load_baidu_data");
        subscription.observeOn(AndroidSchedulers.mainThread()).subscribe(object -> {
            if (adapter == null) {
                return;
            }
            if (adapter.getData() != null && adapter.getData().size() == 0) {
                JkLogUtils.e(TAG, "onVisible: 2");
                requestAd(pageIndex);
            }
        });

        recyclerView = rootView.findViewById(R.id.recyclerview);
        loadingView = rootView.findViewById(R.id.loadingView);
        errorView = rootView.findViewById(R.id.netError);
        loadingHeader = (NewsLoadingView) LayoutInflater.from(AppContext.getContext()).inflate(R.layout.layout_news_dots_refresh_header, recyclerView.getHeaderContainer(), false);

        // The app id must be set before NativeCPUManager is built below; if no cached model
        // exists, whatever CpuAdCache.appId already holds is used.
        XzNativeCpuModel cpuModel = CpuAdCache.nativeCpuModel;
        if (cpuModel != null) {
            CpuAdCache.appId = cpuModel.getAdAppId();
        } else {
            JkLogUtils.e(TAG, "XzNativeCpuModel is null");
        }


        JkLogUtils.e(TAG, "bdAppId =" + CpuAdCache.appId);

        cpuManager = new NativeCPUManager(this.getActivity(), CpuAdCache.appId, this);

        adapter = new NewsAdapterBase(getActivity(), items);
        adapter.setChannelId(channelId);
        adapter.setAdCode("mobile_adnews_baidu_code");
        adapter.bindToRecyclerView(recyclerView);
        // Two header rows precede the data, which is why the click handler subtracts 2 from the
        // position.
        adapter.setHeaderCount(2);

        //调整 RecyclerView 加载更多
        adapter.setOnLoadMoreListener(new NewsListAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                // The page is advanced before requesting, so the request asks for the next page
                // and onAdLoaded appends it because loadingMore is set.
                pageIndex++;
                requestAd(pageIndex);
            }
        }, recyclerView);

        //RecyclerItem 的点击事件
        adapter.setOnItemClickListener(new NewsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(NewsListAdapter adapter, View v, int position) {
                JkLogUtils.e(TAG, "position:" + position);

                // Positions count the two header rows, so position 2 maps to data index 0; every
                // item is expected to be a BaiDuNewsBean.
                BaiDuNewsBean item = (BaiDuNewsBean) (BaiduNewsFragment.this.adapter.getItem(position - 2));
                if (item == null) {
                    return;
                }
                IBasicCPUData iBasicCPUData = item.getiBasicCPUData();
                if (iBasicCPUData == null) {
                    return;
                }
                UserActionReporter.report("baidu_item_click");
                JkLogUtils.e(TAG, "Title" + iBasicCPUData.getTitle());
                iBasicCPUData.handleClick(v);

                UserActionReporter.reportBaiduEvent("ad_click", "Ad点击");
                TimerTaskManager.exploreActive = true;
            }
        });
        recyclerView.setIAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext()));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setRefreshHeaderView(loadingHeader);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh asks for the next page rather than page 1, so pulling down replaces
                // the list with new content; load-more is re-enabled because a failure turns it
                // off.
                recyclerView.setRefreshing(true);
                errorView.setVisibility(View.GONE);
                refreshing = true;
                pageIndex++;
                adapter.setLoadMoreEnabled(true);
                requestAd(pageIndex);

            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-requests the current page with the spinner shown; the error view stays
                // hidden until a later failure finds the list empty.
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                requestAd(pageIndex);
            }
        });
    }


    /**
     * 列表为空时优先使用缓存的资讯数据，否则请求
     */
    private void checkCache() {
        JkLogUtils.e(TAG, "chenckData: ");
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null) {
            return;
        }

        // The cache is used only when all four conditions hold: channel 1022, a non-empty cache,
        // the static cacheUsed flag still false, and page 1; for example a second channel-1022
        // fragment, or a later page, falls through to requestAd.
        if (adapter.getData().size() == 0) {
            List<IBasicCPUData> ads = CpuAdCache.getInstance().getCachedData();
            //判断是否需要使用缓存
            if (channelId == channel_tup && (ads != null && ads.size() > 0) && !CpuAdCache.cacheUsed && pageIndex == 1) {
                // The cache is marked consumed before it is delivered, so it is shown at most
                // once.
                CpuAdCache.cacheUsed = true;
                onAdLoaded(ads);
                JkLogUtils.e(TAG, "getCpuData 使用缓存数据");
            } else {
                requestAd(pageIndex);
            }
        }
    }


    /**
     * 隐藏加载进度
     */
    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Before any data has loaded this goes through checkCache; afterwards a non-empty list is
     * cleared and the next page is requested with loadingMore set, so onAdLoaded appends it to the
     * now-empty list. An empty list while dataLoaded is true starts no request.
     */
    @Override
    public void loadData() {
        if (!dataLoaded) {
            JkLogUtils.e(TAG, "setUpData channelId:" + channelId);
            checkCache();
        } else {
            if (adapter != null) {
                int size = adapter.getData().size();
                JkLogUtils.e(TAG, "setUpData hasSetupData size=:" + size);
                if (size > 0) {
                    if (loadingView == null) {
                        // The view is looked up again if it has not been bound yet.
                        loadingView = rootView.findViewById(R.id.loadingView);
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    this.adapter.setNewData(new ArrayList());
                    loadingMore = true;
                    pageIndex = pageIndex + 1;
                    requestAd(pageIndex);
                }
            }
        }
    }


    /**
     * 更新 UI
     */
    private void hideLoading() {
        // Called on failure: clearing dataLoaded makes the next loadData retry through checkCache,
        // load-more is turned off, and the error view appears only when nothing is listed.
        hideLoadingView();
        dataLoaded = false;
        if (adapter != null) {
            adapter.setLoadMoreEnabled(false);
            if (adapter.getData() != null && adapter.getData().size() == 0) {
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupOnAttach();
    }

    /**
     * Times are in seconds, so 600 means ten minutes; for example lastLoadTime 1000 and now 1601
     * gives 601 and a full reload from page 1, while now 1600 gives exactly 600 and nothing
     * happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        JkLogUtils.e(TAG, "onResume:" + dataLoaded);
        long currentTime = System.currentTimeMillis() / 1000;
        if (currentTime - lastLoadTime > 600) {
            loadingView.setVisibility(View.VISIBLE);
            adapter.setNewData(new ArrayList());
            pageIndex = 1;
            requestAd(pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JkLogUtils.e(TAG, "Baidu onDestroy");
        if (subscription != null) {
            MessageBus.getInstance().unregister("load_baidu_data", subscription);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        JkLogUtils.e(TAG, "Baidu onStop");
    }


    /**
     * Wraps each result in a type-0 BaiDuNewsBean and routes the list by state. An empty or null
     * result stops the refresh spinner and clears every flag without showing the error view.
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> ads) {
        if (ads != null && ads.size() > 0) {
            //判断是否需要缓存
            if (channelId == channel_tup && pageIndex == 1) {
                // Only page 1 of channel 1022 is stored, which is the data checkCache may later
                // reuse.
                CpuAdCache.getInstance().cacheData(ads);
            }
            UserActionReporter.reportBaiduEvent("ad_request_success", "请求成功");

            UserActionReporter.reportBaiduEvent("ad_show", "Ad展示");
            List<NewsItem> resultAds = new ArrayList<>();
            for (IBasicCPUData ad : ads) {
                BaiDuNewsBean item = new BaiDuNewsBean();
                item.setType(0);
                item.setiBasicCPUData(ad);
                resultAds.add(item);
            }
            //初始化、或者首次还没展示: page 1 replaces the list, so a second page-1 answer does not repeat it
            if (pageIndex == 1 && !refreshing) {
                adapter.setNewData(resultAds);
                recyclerView.setVisibility(View.VISIBLE);
            }
            //刷新需要刷新出来内容
            if (refreshing) {
                recyclerView.setRefreshing(false);
                adapter.setNewData(resultAds);
                refreshing = false;
            }
            //加载更多也有更新
            if (loadingMore) {
                // The append runs after any replacement above; load-more is then marked complete
                // so the adapter can request the next page.
                adapter.addData(resultAds);
                adapter.loadMoreComplete();
                loadingMore = false;
            }
            hideLoadingView();

            errorView.setVisibility(View.GONE);
            dataLoaded = true;
        } else {
            hideLoadingView();
            recyclerView.setRefreshing(false);
            refreshing = false;
            loadingMore = false;
            dataLoaded = false;
        }
        JkLogUtils.e(TAG, "adapter.size =" + adapter.getData().size());
    }

    @Override
    public void onAdError(String message, int statusCode) {
        // The pending flags are cleared before hideLoading so the next refresh or load-more starts
        // from a clean state.
        JkLogUtils.e(TAG, "onAdError ==" + message + ",errorCode=" + statusCode);
        recyclerView.setRefreshing(false);
        refreshing = false;
        loadingMore = false;
        hideLoading();
        UserActionReporter.reportBaiduEvent("ad_error", "请求失败:" + message + ",code:" + statusCode);
    }

    /**
     * 加载网络数据
     */
    public void requestAd(int pageIndex) {
        // The timestamp is taken when the request is sent, not when it answers, and onResume
        // measures the ten-minute gap from it.
        lastLoadTime = System.currentTimeMillis() / 1000;
        CpuAdCache.getInstance().loadData(pageIndex, channelId, cpuManager);
    }


    @Override
    public void onAdStatusChanged(String label) {
    }


    /**
     * Must be called before the views are bound, since bindViews copies channelId into the adapter
     * once.
     */
    public void setChannelId(int value) {
        channelId = value;
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onDisLikeAdClick(int position, String reason) {
        JkLogUtils.e(TAG, "onDisLikeAdClick: ");

    }
}
