package com.garvoro.accompany.widgets;

/**
 * Told the value a Ruler shows after the user moves it.
 */
public interface OnValueChangeListener {
    void onValueChange(int value);
}
