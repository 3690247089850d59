/*
 * Stand-in for the grid view of the photo-grid library (me.crosswall.photo.pick), which can't be
 * had here: a plain GridView of drawable icons with an optional native-ad cell. A tap on an icon
 * hands its drawable id to the pick listener, which is the view's context.
 */
package me.crosswall.photo.pick.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kovacnicaCmsLibrary.CMSAdManager;
import com.kovacnicaCmsLibrary.data.ads.NativeAd;

import java.util.ArrayList;
import java.util.Arrays;

import me.crosswall.photo.pick.a.b.c;

public class CustomPickPhotoView extends GridView {

    /** Where the items come from. */
    public enum b {
        RESOURCES
    }

    /** The progress setter. */
    public interface a_2 {
        void o();

        void p();

        void q();
    }

    private final ArrayList<Object> items = new ArrayList<>();
    private me.crosswall.photo.pick.c.a_2 nativeSettings;
    private a_2 progressSetter;
    private NativeAd nativeAd;
    private int adPosition;
    private final ArrayAdapter<Object> adapter;

    public CustomPickPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<Object>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Object item = items.get(position);
                if (item instanceof NativeAd) return createAdCell((NativeAd) item);
                ImageView icon = new ImageView(getContext());
                icon.setImageResource((Integer) item);
                return icon;
            }
        };
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = items.get(position);
                if (item instanceof Integer) ((c) getContext()).d(item);
            }
        });
    }

    public void setProgressSetter(a_2 progressSetter) {
        this.progressSetter = progressSetter;
    }

    public void setNativeSettings(me.crosswall.photo.pick.c.a_2 nativeSettings) {
        this.nativeSettings = nativeSettings;
    }

    /**
     * Shows these drawable ids in that many columns, without the ad cell. The ad cell goes at
     * adPosition once it is turned on. The arguments named for their place are not used here.
     */
    public void a(b source, ArrayList<?> ids, int arg2, int columns, int mode, int arg5, boolean arg6,
                  int arg7, int arg8, int arg9, int adPosition) {
        setNumColumns(columns);
        this.adPosition = adPosition;
        this.nativeAd = null;
        items.clear();
        items.addAll(ids);
        adapter.notifyDataSetChanged();
    }

    /** Puts the placement's ad at the ad position, or last when the list is shorter; false removes it. */
    public void a(boolean show, String placementId) {
        items.remove(nativeAd);
        nativeAd = show ? CMSAdManager.getNativeAd(getContext(), placementId) : null;
        if (nativeAd != null) items.add(Math.min(adPosition, items.size()), nativeAd);
        adapter.notifyDataSetChanged();
    }

    /** Refreshes the ad cell when it is on. */
    public void a(String placementId) {
        if (nativeAd != null) a(true, placementId);
    }

    /** Empties the view. */
    public void a() {
        items.clear();
        nativeAd = null;
        adapter.notifyDataSetChanged();
    }

    private View createAdCell(NativeAd ad) {
        Context context = getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setBackgroundColor(nativeSettings.backgroundColor);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextColor(nativeSettings.titleColor);
        TextView callToAction = new TextView(context);
        callToAction.setText(ad.getCallToAction());
        callToAction.setTextColor(nativeSettings.ctaTextColor);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(nativeSettings.ctaBackgroundColor);
        if (nativeSettings.rounded) background.setCornerRadius(5 * density);
        if (nativeSettings.stroke) background.setStroke((int) (2 * density), nativeSettings.strokeColor);
        callToAction.setBackground(background);
        cell.addView(ad.getMustView(context));
        cell.addView(title);
        cell.addView(callToAction);
        ad.registerViewForInteraction((Activity) context, cell, Arrays.<View>asList(title, callToAction));
        return cell;
    }
}
