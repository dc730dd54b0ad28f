// Stand-in for the in-house banner loader: no ad network; init puts a plain view in the banner
// container and, on the handler, tells the listener the banner loaded.
package core.base.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import adsdk.core.ad.banner.listener.BannerAdListener;

public class BannerLoader {
    private final Context context;
    private final ViewGroup container;
    private final Handler handler;
    public BannerAdListener listener;

    public BannerLoader(Context context, ViewGroup container, Handler handler) {
        this.context = context;
        this.container = container;
        this.handler = handler;
    }

    public void init() {
        container.addView(new View(context));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerLoaded();
                }
            }
        });
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        container.removeAllViews();
        listener = null;
    }
}
