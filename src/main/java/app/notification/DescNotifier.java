package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.wifi.home.global.AppContext;

import com.box.wifihomelib.R;
import com.box.wifihomelib.entity.NotificaionDescEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DescNotifier {

    public static List<NotificaionDescEntity> descs = new ArrayList<>();
    public static Random random = new Random();
    public static RemoteViews remoteViews;
    private static NotificationManager sNotificationManager;
    private static NotificationCompat.Builder sBuilder;

    public static void show(Context context) {
        initDescs();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "2";
            NotificationChannel channel = new NotificationChannel(channelId, "2", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "2");
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_desc);
        NotificaionDescEntity desc = randomDesc();
        remoteViews.setTextViewText(R.id.tv_notify_desc, desc.getDesc());

        remoteViews.setImageViewResource(R.id.iv_notify_desc_icon, desc.getIconResource());
        remoteViews.setTextViewText(R.id.btn_notify_desc, desc.getBtnDesc());

        Intent clickIntent = new Intent("WIFI_MAIN_NOTIFICATION_ACTION");
        clickIntent.putExtra("notification_flag", desc.getType());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, desc.getType(), clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.layout_desc_root, pendingIntent);

        builder.setSmallIcon(R.drawable.trans_logo);
        builder.setContent(remoteViews);
        builder.setOngoing(true);//通知不能清除
        builder.setSound(null);
        notificationManager.notify(2, builder.build());
        sNotificationManager = notificationManager;
        sBuilder = builder;
        descs.remove(desc);
    }

    public static void initDescs() {
        if (descs.size() == 0) {
            String currentWifiName = AppContext.getCurrentWifiName();
            if ("<unknown ssid>".equals(currentWifiName))
                currentWifiName = "";
            descs.add(new NotificaionDescEntity("首页", "已连接：" + currentWifiName, "立即加速", 0, R.drawable.ic_shortcut_wifi_red));
            int cleanNum = 10 + random.nextInt(35);
            descs.add(new NotificaionDescEntity("强力加速", cleanNum + "款软件正在后台运行", "立即清理", 1, R.drawable.ic_shortcut_speedup_red));
            descs.add(new NotificaionDescEntity("手机降温", "手机严重发热，建议立即降温", "一键降温", 2, R.drawable.ic_shortcut_thermometer_red));
            descs.add(new NotificaionDescEntity("网络测速", "网络速度波动有异常", "立即测速", 3, R.drawable.icon_speed_test_red));
            int bandits = 5 + random.nextInt(20);
            descs.add(new NotificaionDescEntity("防蹭网", "发现" + bandits + "台设备正在连接网络", "一键检测", 4, R.drawable.icon_anti_rub_red));
        }
    }

    public static NotificaionDescEntity randomDesc() {
        if (descs == null || descs.size() == 0)
            initDescs();
        int index = random.nextInt(descs.size());
        if (index <= descs.size()) {
            return descs.get(index);
        } else {
            return descs.get(0);
        }
    }

    public void refresh() {
        if (remoteViews == null) {
            return;
        }
        NotificaionDescEntity desc = randomDesc();
        remoteViews.setTextViewText(R.id.tv_notify_desc, desc.getDesc());
        remoteViews.setImageViewResource(R.id.iv_notify_desc_icon, desc.getIconResource());
        if (sNotificationManager != null && sBuilder != null) {
            sNotificationManager.notify(2, sBuilder.build());
        }
        descs.remove(desc);
    }
}
