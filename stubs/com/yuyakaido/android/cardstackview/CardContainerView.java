/*
 * Stand-in for CardStackView's card container (com.yuyakaido.android.cardstackview), for this
 * project (cl.lfi.cmo). The library is not served by any registry. One card slot of the stack:
 * a FrameLayout holding the adapter's view for a card, with an empty overlay container drawn above
 * it (alpha 0 at rest) where callers may put or animate overlay views. CardStackView moves,
 * rotates and resets this view while cards are dragged or swiped; it has no logic of its own.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CardContainerView extends FrameLayout {
    private final FrameLayout contentContainer;
    private final FrameLayout overlayContainer;

    public CardContainerView(Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        overlayContainer = new FrameLayout(context);
        overlayContainer.setAlpha(0f);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(overlayContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /** The layer above the card; empty unless the app adds views. Alpha is 0 at rest. */
    public ViewGroup getOverlayContainer() {
        return overlayContainer;
    }

    /** Parent passed to Adapter.getView for this slot. */
    ViewGroup getContentContainer() {
        return contentContainer;
    }

    /** The adapter view currently shown in this slot, or null. */
    View getContentView() {
        return contentContainer.getChildCount() > 0 ? contentContainer.getChildAt(0) : null;
    }

    /** Shows {@code view} in this slot, replacing any previous one. */
    void setContentView(View view) {
        if (view == getContentView()) {
            return;
        }
        contentContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        contentContainer.addView(view, lp);
    }

    /** Puts the slot back at rest: no translation or rotation, fully opaque, overlay hidden. */
    void resetPosition() {
        setTranslationX(0f);
        setTranslationY(0f);
        setRotation(0f);
        setAlpha(1f);
        overlayContainer.setAlpha(0f);
    }
}
