package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appgo.lib.IconClickListener;
import com.appgo.lib.model.SelfAdData;

/**
 * The self ad's icon. A click goes to SelfAdIconManager.onIconClick, and to the listener that
 * show() was given, if any.
 */
class SelfAdIconView extends ImageView implements View.OnClickListener {
    private SelfAdData data;
    private Bitmap icon;
    private IconClickListener listener;

    SelfAdIconView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    /**
     * canShowIcon() may run it on the engine's thread too, so the new icon is set on the main
     * thread.
     */
    void setData(SelfAdData data) {
        this.data = data;
        icon = data == null ? null : SelfAdCache.loadImage(getContext(), data.icon);
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(icon);
            }
        });
    }

    boolean isReady() {
        return icon != null;
    }

    /**
     * Must be in its wrapper RelativeLayout: the icon is width x width with x and y as its left
     * and top margins, and the caller's gravity replaces the wrapper's.
     */
    void show(int gravity, int x, int y, int width, IconClickListener listener) {
        this.listener = listener;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
        ((RelativeLayout) getParent()).setGravity(gravity);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.iconClicked(data);
        }
        SelfAdIconManager.getInstance().onIconClick(data);
    }
}
