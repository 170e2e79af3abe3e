/*
 * Stand-in for CardStackView's SwipeDirection (com.yuyakaido.android.cardstackview), for this
 * project (cl.lfi.cmo). The library is not served by any registry. The directions a card can
 * leave the stack in; the app uses Left, drags in this stand-in produce Left or Right.
 */
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom
}
