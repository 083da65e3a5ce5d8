/*
 * Binds the rows of a Baidu news channel, filling each with the title of the IBasicCPUData carried
 * by a BaiDuNewsBean.
 */
package app.wifi.home.module.news;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.box.wififull.api.IBasicCPUData;
import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.BaiDuNewsBean;

import app.wifi.home.util.adapter.NewsListAdapter;
import app.wifi.home.util.adapter.entity.NewsItem;

import java.util.List;

/**
 * The rows of a Baidu news channel: title and an image placeholder.
 */
public class NewsAdapterBase extends NewsListAdapter {

    private int channelId;
    private String adCode;

    public NewsAdapterBase(Activity activity, List<NewsItem> data) {
        super(activity, data);
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    protected int getItemLayout(int viewType) {
        // Every view type uses this same row layout.
        return R.layout.item_baidu_news;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, NewsItem item) {
        // Items that are not a BaiDuNewsBean, or that carry no data, get an empty title rather
        // than a stale one from a recycled row.
        IBasicCPUData data = item instanceof BaiDuNewsBean ? ((BaiDuNewsBean) item).getiBasicCPUData() : null;
        TextView title = holder.itemView.findViewById(R.id.news_title);
        title.setText(data == null ? "" : data.getTitle());
    }
}
