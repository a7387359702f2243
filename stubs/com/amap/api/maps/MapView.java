// Stand-in for the map SDK's MapView: a plain view with a solid background that draws its AMap's markers and lines.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAE6DF);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The SDK's MapView needs these lifecycle calls to create, run and free its map; in this stub
     * they do nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Object o : map.items) {
            if (o instanceof PolylineOptions) {
                PolylineOptions l = (PolylineOptions) o;
                Path path = new Path();
                for (LatLng p : l.points) {
                    float[] s = screen(p);
                    if (path.isEmpty()) path.moveTo(s[0], s[1]);
                    else path.lineTo(s[0], s[1]);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(l.width);
                paint.setColor(l.color);
                canvas.drawPath(path, paint);
            } else {
                MarkerOptions m = (MarkerOptions) o;
                float[] s = screen(m.position);
                if (m.icon != null) {
                    // The icon stands on the point, its bottom centre at the position.
                    Drawable d = getContext().getDrawable(m.icon.resId);
                    int w = d.getIntrinsicWidth() / 2, x = (int) s[0], y = (int) s[1];
                    d.setBounds(x - w, y - d.getIntrinsicHeight(), x + w, y);
                    d.draw(canvas);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF2E7DF6);
                    canvas.drawCircle(s[0], s[1], 12, paint);
                }
            }
        }
    }

    private float[] screen(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double[] a = AMap.px(p, c.zoom), o = AMap.px(c.target, c.zoom);
        return new float[]{(float) (a[0] - o[0]) + getWidth() / 2f, (float) (a[1] - o[1]) + getHeight() / 2f};
    }
}
