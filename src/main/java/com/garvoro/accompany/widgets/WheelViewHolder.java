/*
 * RecyclerView holder that only keeps the given item view, with no extra fields or binding.
 */
package com.garvoro.accompany.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class WheelViewHolder extends RecyclerView.ViewHolder {

    WheelViewHolder(View itemView) {
        super(itemView);
    }
}
