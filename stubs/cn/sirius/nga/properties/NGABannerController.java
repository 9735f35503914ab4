// Stand-in for the ad SDK, which no registry serves. The placeholder banner is a solid "AD" block
// with a close button.
package cn.sirius.nga.properties;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NGABannerController implements NGAdController {
    private final ViewGroup container;
    private final LinearLayout banner;
    private final NGABannerListener listener;

    NGABannerController(Context context, ViewGroup container, final NGABannerListener listener) {
        this.container = container;
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        ad.setPadding(48, 16, 48, 16);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAd();
            }
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCloseAd();
            }
        });
        banner = new LinearLayout(context);
        banner.addView(ad);
        banner.addView(close);
        this.listener = listener;
    }

    /**
     * Puts the placeholder into the container.
     */
    @Override
    public void showAd() {
        if (banner.getParent() == null) {
            container.addView(banner);
        }
        listener.onShowAd();
    }

    /**
     * Takes the placeholder out without answering.
     */
    public void closeAd() {
        container.removeView(banner);
    }
}
