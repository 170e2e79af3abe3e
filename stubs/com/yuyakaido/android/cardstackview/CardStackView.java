/*
 * Stand-in for the CardStackView library (com.yuyakaido.android.cardstackview), for this project
 * (cl.lfi.cmo). The library is not served by any registry, so this is a small working replacement
 * written from the app's calls (LessonFragment). It shows the adapter's card at the top index in a
 * CardContainerView, with the next card beneath it; cards leave by swipe(direction, animatorSet)
 * or, when swiping is enabled, by dragging the top card sideways past a quarter of the width
 * (a shorter drag springs back). reverse() brings back the last swiped card (several in a row only
 * when multiple reverse is enabled). Listener order: the top index changes first, then
 * onCardSwiped / onCardReversed is called. setSwipeEnabled only governs dragging; swipe() always
 * works. Not provided: XML attributes, visible-count/scale/elevation settings, overlay layouts,
 * reverse animations and vertical drag swipes.
 */
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class CardStackView extends FrameLayout {

    /** Callbacks for card movements; all are called on the UI thread. */
    public interface CardEventListener {
        /** While the top card is dragged: offsets as fractions of this view's width/height. */
        void onCardDragging(float percentX, float percentY);

        /** After the top card has left and the top index has advanced. */
        void onCardSwiped(SwipeDirection direction);

        /** After reverse() has brought back a card and the top index has gone back by one. */
        void onCardReversed();

        /** After a drag too short to swipe has returned the card to its place. */
        void onCardMovedToOrigin();

        /** The top card (at {@code index}) was tapped outside any clickable child. */
        void onCardClicked(int index);
    }

    private static final long DRAG_ANIMATION_MS = 200L;
    private static final float NEXT_CARD_SCALE = 0.95f;

    private final CardContainerView bottomContainer;
    private final CardContainerView topContainer;
    private final int touchSlop;

    private Adapter adapter;
    private CardEventListener listener;
    private boolean swipeEnabled = true;
    private boolean multipleReverseEnabled = false;
    private int topIndex = 0;
    /** How many swiped cards reverse() may still bring back. */
    private int reversibleCount = 0;

    /** The swipe animation in progress (it completes the swipe when it ends), or null. */
    private Animator swipeAnimation;
    /** The spring-back animation after a short drag, or null. */
    private Animator returnAnimation;

    private boolean dragging;
    private float downX;
    private float downY;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        bottomContainer = new CardContainerView(context);
        topContainer = new CardContainerView(context);
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        topContainer.setOnClickListener(v -> {
            if (listener != null && topIndex < count()) {
                listener.onCardClicked(topIndex);
            }
        });
        refresh();
    }

    /**
     * Shows {@code adapter}'s cards from the first one and follows its data-set changes (the top
     * index is kept, clamped to the new count). Passing null empties the stack.
     */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        abandonAnimations();
        this.adapter = adapter;
        topIndex = 0;
        reversibleCount = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        refresh();
    }

    public void setCardEventListener(CardEventListener listener) {
        this.listener = listener;
    }

    /** Enables or disables dragging the top card; swipe() and reverse() work either way. */
    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    /** When false (the default) reverse() can only bring back the single most recent card. */
    public void setMultipleReverseEnabled(boolean enabled) {
        this.multipleReverseEnabled = enabled;
    }

    /** The slot showing the current top card (hidden once every card has been swiped). */
    public CardContainerView getTopView() {
        return topContainer;
    }

    /**
     * Swipes the top card away in {@code direction}. {@code animatorSet} (targets set by the
     * caller, usually on getTopView()) is played first, and the index advances when it ends;
     * with null the swipe happens at once. Ignored when there is no card left or another swipe
     * animation is still running.
     */
    public void swipe(SwipeDirection direction, AnimatorSet animatorSet) {
        if (topIndex >= count() || swipeAnimation != null) {
            return;
        }
        endReturnAnimation();
        if (animatorSet == null) {
            completeSwipe(direction);
            return;
        }
        swipeAnimation = animatorSet;
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                if (swipeAnimation == animation) {
                    swipeAnimation = null;
                    completeSwipe(direction);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Brings back the most recently swiped card as the top card, then calls onCardReversed.
     * A swipe animation still running is finished first. Does nothing when no card can be
     * brought back.
     */
    public void reverse() {
        if (swipeAnimation != null) {
            swipeAnimation.end();
        }
        endReturnAnimation();
        dragging = false;
        if (topIndex <= 0 || reversibleCount <= 0) {
            return;
        }
        topIndex--;
        reversibleCount--;
        refresh();
        if (listener != null) {
            listener.onCardReversed();
        }
    }

    // ---- internals ----

    private int count() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private void completeSwipe(SwipeDirection direction) {
        topIndex++;
        reversibleCount = multipleReverseEnabled ? reversibleCount + 1 : 1;
        refresh();
        if (listener != null) {
            listener.onCardSwiped(direction);
        }
    }

    /** Rebinds both slots to the cards at topIndex and topIndex + 1 and puts them at rest. */
    private void refresh() {
        int count = count();
        topIndex = Math.max(0, Math.min(topIndex, count));
        reversibleCount = Math.min(reversibleCount, topIndex);
        if (swipeAnimation == null && returnAnimation == null) {
            topContainer.resetPosition();
        }
        bottomContainer.resetPosition();
        bottomContainer.setScaleX(NEXT_CARD_SCALE);
        bottomContainer.setScaleY(NEXT_CARD_SCALE);
        bind(topContainer, topIndex, count);
        bind(bottomContainer, topIndex + 1, count);
    }

    private void bind(CardContainerView slot, int index, int count) {
        if (index < count) {
            View convertView = slot.getContentView();
            View view = adapter.getView(index, convertView, slot.getContentContainer());
            if (view != null) {
                slot.setContentView(view);
            }
            slot.setVisibility(VISIBLE);
        } else {
            slot.setVisibility(GONE);
        }
    }

    /** Drops running animations without completing their swipe (used on adapter change). */
    private void abandonAnimations() {
        Animator swipe = swipeAnimation;
        swipeAnimation = null;
        if (swipe != null) {
            swipe.cancel();
        }
        Animator back = returnAnimation;
        returnAnimation = null;
        if (back != null) {
            back.cancel();
        }
        dragging = false;
    }

    private void endReturnAnimation() {
        if (returnAnimation != null) {
            returnAnimation.end();
        }
    }

    private boolean canDrag() {
        return swipeEnabled && topIndex < count() && swipeAnimation == null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && !canDrag()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    dragTo(ev.getX() - downX, ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    release(ev.getX() - downX);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(0f);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        dragging = true;
        endReturnAnimation();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void dragTo(float dx, float dy) {
        float width = Math.max(getWidth(), 1);
        float height = Math.max(getHeight(), 1);
        topContainer.setTranslationX(dx);
        topContainer.setRotation(15f * dx / width);
        if (listener != null) {
            listener.onCardDragging(dx / width, dy / height);
        }
    }

    /** Ends a drag: past the threshold the card flies out and is swiped, else it springs back. */
    private void release(float dx) {
        float threshold = Math.max(getWidth() / 4f, touchSlop);
        if (Math.abs(dx) > threshold) {
            SwipeDirection direction = dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
            float distance = (getWidth() > 0 ? getWidth() : 1000) * 1.5f;
            AnimatorSet set = new AnimatorSet();
            set.setDuration(DRAG_ANIMATION_MS);
            set.playTogether(ObjectAnimator.ofFloat(topContainer, "translationX",
                    dx < 0 ? -distance : distance));
            swipe(direction, set);
        } else {
            AnimatorSet set = new AnimatorSet();
            set.setDuration(DRAG_ANIMATION_MS);
            set.playTogether(
                    ObjectAnimator.ofFloat(topContainer, "translationX", 0f),
                    ObjectAnimator.ofFloat(topContainer, "translationY", 0f),
                    ObjectAnimator.ofFloat(topContainer, "rotation", 0f));
            returnAnimation = set;
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    if (returnAnimation == animation) {
                        returnAnimation = null;
                        topContainer.resetPosition();
                        if (listener != null) {
                            listener.onCardMovedToOrigin();
                        }
                    }
                }
            });
            set.start();
        }
    }
}
