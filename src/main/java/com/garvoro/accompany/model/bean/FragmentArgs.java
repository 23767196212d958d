package com.garvoro.accompany.model.bean;

import android.os.Bundle;

/**
 * Arguments for a fragment opened by FragmentContainerActivity.launch; they become its
 * getArguments().
 */
public class FragmentArgs {

    private final Bundle bundle = new Bundle();

    public void add(String key, int value) {
        bundle.putInt(key, value);
    }

    public Bundle toBundle() {
        return bundle;
    }
}
