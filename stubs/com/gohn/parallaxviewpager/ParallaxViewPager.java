/*
 * Stand-in for the ParallaxViewPager library (com.gohn.parallaxviewpager), for this project
 * (cl.lfi.cmo). Not served by any registry, so this is a small working replacement written from
 * the app's calls: a ViewPager where addMovementToView(id, speed) makes the views with that id
 * inside each page shift horizontally against the paging motion (parallax). It does this in
 * onPageScrolled, so it works alongside any PageTransformer the app sets. Nothing else of the
 * real library (attributes, other effects) is provided.
 */
package com.gohn.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParallaxViewPager extends ViewPager {
    /** View id -> speed; a view moves by -(page offset in px) * speed relative to its page. */
    private final Map<Integer, Float> movements = new LinkedHashMap<>();

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the view(s) with {@code viewId} in every page move at {@code speed} relative to the
     * page while paging: 0 moves with the page, 1 stays fixed on screen. Calling again with the
     * same id replaces the speed. May be called before an adapter is set.
     */
    public void addMovementToView(int viewId, float speed) {
        movements.put(viewId, speed);
        applyParallax();
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        applyParallax();
    }

    private void applyParallax() {
        if (movements.isEmpty()) {
            return;
        }
        int scrollX = getScrollX();
        int paddingLeft = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            Object lp = page.getLayoutParams();
            if (lp instanceof LayoutParams && ((LayoutParams) lp).isDecor) {
                continue;
            }
            // Horizontal distance of this page from the resting position, in pixels.
            float pageOffsetPx = page.getLeft() - scrollX - paddingLeft;
            for (Map.Entry<Integer, Float> movement : movements.entrySet()) {
                View target = page.findViewById(movement.getKey());
                if (target != null) {
                    target.setTranslationX(-pageOffsetPx * movement.getValue());
                }
            }
        }
    }
}
