/*
 * Hosts the news tabs: a title strip bound to a ViewPager whose pages are BaiduNewsFragment
 * instances, one per channel id. loadData builds everything once, guarded by loaded: titles and
 * their navigator first, then the page listener, the strip-to-pager binding, and finally the
 * pages, whose adapter also receives the title list. Titles and channel ids are matched by
 * position, so both lists must keep the same order and length. Each time the tab becomes visible
 * it posts load_baidu_data, which makes any BaiduNewsFragment with an empty list request its page.
 */
package app.news.fragment;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.box.wifihomelib.R;
import com.box.wifihomelib.view.widget.indicator.MagicIndicator;

import app.wifi.home.base.BaseFragment2;
import app.wifi.home.base.TabPagerAdapter;
import app.wifi.home.global.AppContext;
import app.ui.listener.DebouncedClickListener;
import app.stats.UserActionReporter;
import app.wifi.home.ui.widget.indicator.ColorTitleView;
import app.wifi.home.ui.widget.indicator.IndicatorHelper;
import app.wifi.home.ui.widget.indicator.MagicNavigator;
import app.wifi.home.ui.widget.indicator.TitleAdapter;
import app.wifi.home.ui.widget.indicator.TitleIndicator;
import app.wifi.home.ui.widget.indicator.TitleItem;
import app.util.SpHelper2;
import app.util.StatusBarUtils;
import app.wifi.home.util.bus.MessageBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻 Tab 界面
 */
public class NewsTabFragment extends BaseFragment2 {

    public static boolean ready;
    public MagicIndicator indicator;
    public ViewPager viewPager;

    public List<String> titles;
    public int currentPosition;
    public FrameLayout adLayout;

    public boolean loaded;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bd_news_main;
    }

    @Override
    public void bindViews(View root) {
        indicator = root.findViewById(R.id.magicIndicator);
        viewPager = root.findViewById(R.id.viewPager);
        adLayout = root.findViewById(R.id.layout_ad);
        StatusBarUtils.fitStatusBar(requireActivity(), 0, indicator);
    }

    @Override
    public void initEvents() {
    }

    private void initTitles() {
        titles = new ArrayList<>();
    
        titles.add("推荐");
        titles.add("娱乐");
        titles.add("健康");
        titles.add("生活");
        titles.add("房产");
        titles.add("军事");
        titles.add("小品");
        titles.add("本地");

        final MagicNavigator commonNavigator = new MagicNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdapter(new TitleAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public TitleItem getTitleView(Context context, final int index) {
                ColorTitleView colorTransitionView = new ColorTitleView(context);
                colorTransitionView.setPadding((int) AppContext.getResources().getDimension(R.dimen.fragment_baidu_news_pager_title_padding), 0, (int) AppContext.getResources().getDimension(R.dimen.fragment_baidu_news_pager_title_padding), 0);
                colorTransitionView.setText(titles.get(index));
                // getDimension returns pixels, so the size is passed with COMPLEX_UNIT_PX to keep
                // the value from being scaled a second time.
                colorTransitionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fragment_baidu_news_pager_title_size));
                colorTransitionView.setNormalColor(AppContext.getResources().getColor(R.color.fragment_baidu_news_pager_title_normal));
                colorTransitionView.setSelectedColor(AppContext.getResources().getColor(R.color.fragment_baidu_news_pager_title_selected));
                colorTransitionView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Clicking a title moves the pager to the same index; currentPosition is
                        // also updated by onPageSelected.
                        currentPosition = index;
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionView;
            }

            @Override
            public TitleIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
    }

    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Order must match titles: index 0 pairs 推荐 with 1022, the channel BaiduNewsFragment
        // caches, through index 7, which pairs 本地 with 1080.
        fragments.add(createFragment(1022));

        fragments.add(createFragment(1061));
        fragments.add(createFragment(1043));
        fragments.add(createFragment(1066));
        fragments.add(createFragment(1008));
        fragments.add(createFragment(1012));
        fragments.add(createFragment(1062));
        fragments.add(createFragment(1080));

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //记录上一次选中的顶部 tab 的位置
                currentPosition = position;
                // Saved on every selection, including swipes, not only on title clicks.
                SpHelper2.putInt("channel_last_pos", currentPosition);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Posted on every visibility change; BaiduNewsFragment subscribers act only when their
        // list is empty.
        MessageBus.getInstance().postEvent("load_baidu_data");

    }

    @Override
    public void loadData() {
        // Runs at most once per fragment instance, so the navigator, listener and pages are never
        // built twice.
        if (!loaded) {
            initTitles();
            initPageListener();
            IndicatorHelper.bind(indicator, viewPager);
            initFragments();
            loaded = true;
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        setupOnAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserActionReporter.report("tab_baidu_show");

    }

    /**
     * 创建子 Fragment
     */
    private Fragment createFragment(int channelId) {
        // The channel id is set before the pager attaches the fragment, so it is in place when the
        // fragment binds its views.
        BaiduNewsFragment fragment = new BaiduNewsFragment();
        fragment.setChannelId(channelId);
        return fragment;
    }

}
