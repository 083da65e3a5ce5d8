/*
 * Shows a content page from the ad SDK as the video tab. bindViews requests the page only when the
 * SDK reports its union SDK initialised and ControlManager allows the ks_video location; on
 * success the returned fragment is placed into the video_fragment container through the child
 * fragment manager, and on error nothing is shown. Each resume reports tab_video_show.
 */
package app.news.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.box.wifihomelib.R;
import com.box.wifihomelib.config.control.ControlManager;
import com.zenreren.adsdk.callback.impl.XzKsContentPageAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;

import app.ads.AdManager;
import app.wifi.home.base.BaseFragment2;
import app.stats.UserActionReporter;

public class VideoFragment extends BaseFragment2 {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ks_video;
    }

    @Override
    public void bindViews(View rootView) {
        if (XzAdSdkManager.get().hasInitUnionSdk() && ControlManager.getInstance().canShow("ks_video")) {
            XzContentPageAdSettingModel adSettingModel = new
                    XzContentPageAdSettingModel();
            adSettingModel.setCommonInfo(AdManager.getInstance().getCommonInfo());
            adSettingModel.setAdLocationCode("ks_video");
            XzAdSdkManager.get().loadKsContentPage(adSettingModel, new XzKsContentPageAdListener() {
                @Override
                public void onLoadSuccess(Fragment fragment) {
                    showVideoFragment(fragment);
                }
                @Override
                public void onLoadError(String errorMsg) {
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //埋点
        UserActionReporter.report("tab_video_show");
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void loadData() {

    }

    /**
     * 显示视频
     */
    private void showVideoFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (transaction != null) {
                if (!fragment.isAdded()) {
                    // Adding only when not yet added keeps the same fragment from being attached
                    // twice.
                    transaction.add(R.id.video_fragment, fragment);
                }
                transaction.show(fragment);
                // commitAllowingStateLoss lets the commit go through even if the load succeeds
                // after the fragment state was saved; any exception is only printed.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
