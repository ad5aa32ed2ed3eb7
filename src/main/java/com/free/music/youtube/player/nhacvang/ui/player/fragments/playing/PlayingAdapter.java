/*
 * Keeps no list of its own: the count and each bound row read the queue from MusicPlayerRemote, so
 * rows match the queue as it stood at the last notify. Rows use the platform two-line layout, with
 * the title above the artist.
 */
package com.free.music.youtube.player.nhacvang.ui.player.fragments.playing;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;

/**
 * The play queue; the playing song is in bold and a tap plays the tapped song.
 */
public class PlayingAdapter extends RecyclerView.Adapter<PlayingAdapter.SongHolder> {

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        // Positions index the live queue, so any change to the queue must be followed by a notify
        // before rows bind again.
        Song song = MusicPlayerRemote.getPlayingQueue().get(position);
        holder.title.setText(song.title);
        holder.title.setTypeface(null, song.equals(MusicPlayerRemote.getCurrentSong()) ? Typeface.BOLD : Typeface.NORMAL);
        holder.artist.setText(song.artistName);
    }

    @Override
    public int getItemCount() {
        return MusicPlayerRemote.getPlayingQueue().size();
    }

    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView artist;

        SongHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            artist = itemView.findViewById(android.R.id.text2);
            // The position is read at tap time, so it follows the row's current place in the list.
            itemView.setOnClickListener(v -> MusicPlayerRemote.playSongAt(getAdapterPosition()));
        }
    }
}
