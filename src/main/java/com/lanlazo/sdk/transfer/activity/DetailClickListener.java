/*
 * Click handler that opens a card's details by delegating to the holder's showDetails(), which
 * acts on whatever item the holder currently shows.
 */
package com.lanlazo.sdk.transfer.activity;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final ActivityActivity activity;
    final ActivityActivity.CardViewHolder holder;

    DetailClickListener(ActivityActivity.CardViewHolder holder, ActivityActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        holder.showDetails();
    }
}
