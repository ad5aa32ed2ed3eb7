/*
 * Holds an ItemSectionRenderer, which lists CompactVideoRenderer entries that each wrap one
 * VideoContent.
 */
package com.free.music.youtube.player.nhacvang.youtube.model;

public class Content {
    private ItemSectionRenderer itemSectionRenderer;

    public ItemSectionRenderer getItemSectionRenderer() {
        return itemSectionRenderer;
    }

    public void setItemSectionRenderer(ItemSectionRenderer itemSectionRenderer) {
        this.itemSectionRenderer = itemSectionRenderer;
    }



}
