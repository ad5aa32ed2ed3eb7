/*
 * RecyclerView holder whose setPosition stores the position and then calls onBind, so subclasses
 * bind after the position is set.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int position;

    public void setPosition(int position) {
        this.position = position;
        onBind();
    }

    protected abstract void onBind();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
