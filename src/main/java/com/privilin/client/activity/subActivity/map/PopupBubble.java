/*
 * Map popup that shows one line of text with a close button, built from the map_overlay_popup
 * layout when the object is created. Callers set the text with setText, then call showAt with a
 * map point and a pixel offset. The close button hides the popup through PopupCloseListener.
 */
package com.privilin.client.activity.subActivity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.privilin.moofun.R;

public class PopupBubble extends PopupOverlay {
    private TextView textView;

    private ImageButton closeButton;

    View bubbleView;

    private Context context;

    public PopupBubble(final Context context, final MapView mapView, final PopupClickListener listener) {
        super(mapView, listener);
        this.context = context;
        // The view is inflated here, so setText and showAt can be used as soon as construction
        // returns.
        initView(this.context);
    }

    public void showAt(final GeoPoint geoPoint, final int offset) {
        // The offset goes straight to showPopup; InfoOverlay passes half the marker height.
        super.showPopup(bubbleView, geoPoint, offset);
    }

    private void initView(final Context context) {
        bubbleView = LayoutInflater.from(context).inflate(R.layout.map_overlay_popup, null);
        textView = (TextView) bubbleView.findViewById(R.id.map_bubbleText);
        closeButton = (ImageButton) bubbleView.findViewById(R.id.map_bubbleButton);
        closeButton.setOnClickListener(new PopupCloseListener(this));
    }

    public void setText(final String text) {
        String t = text;
        // A null text clears the label instead of reaching setText.
        if (t == null) {
            t = "";
        }
        textView.setText(t);
    }
}
