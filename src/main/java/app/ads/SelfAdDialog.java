/*
 * Shows a self ad's image in a title-less dialog, with a Close label that dismisses without
 * tracking. A tap on the image opens the ad through AdClickHandler, logs a click with
 * AdEventTracker and dismisses. Set type and placement before showing, since both go into that
 * click.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.appgo.lib.model.SelfAdData;

/**
 * A self ad's image in a dialog. A click on the image opens the ad's link and is tracked.
 */
class SelfAdDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    private final SelfAdData data;
    private final Bitmap image;
    /**
     * Defaults to AdType.SELF. Placement stays null unless set, as SelfInterstitialAd does right
     * after construction.
     */
    String type = AdType.SELF;
    String placement;

    SelfAdDialog(Activity activity, SelfAdData data) {
        super(activity);
        this.activity = activity;
        this.data = data;
        // With null data there is no image, so canShow() returns false.
        image = data == null ? null : SelfAdCache.loadImage(activity, data.res);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout layout = new FrameLayout(activity);
        ImageView view = new ImageView(activity);
        view.setImageBitmap(image);
        view.setOnClickListener(this);
        layout.addView(view);
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.BLACK);
        close.setPadding(20, 10, 20, 10);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The label is added second, so it draws over the image at the top-right corner.
        layout.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setContentView(layout);
    }

    boolean canShow() {
        return image != null && !activity.isFinishing();
    }

    @Override
    public void onClick(View v) {
        AdClickHandler.handleClick(activity, data, type);
        AdEventTracker.getInstance().trackEvent(placement, type, "click", data);
        dismiss();
    }
}
