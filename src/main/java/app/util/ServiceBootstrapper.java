package app.util;

import app.notification.DescNotifier;
import app.wifi.home.global.AppContext;

/** Starts the app's resident services: the resident notification (posting it again replaces it). */
public class ServiceBootstrapper {

    private static final ServiceBootstrapper instance = new ServiceBootstrapper();

    public static ServiceBootstrapper getInstance() {
        return instance;
    }

    public void start() {
        DescNotifier.show(AppContext.getContext());
    }
}
