/*
 * Adapter for the theme chooser. Each row shows the theme's artwork through Glide and shows a
 * checkbox only on the row whose name matches selectedTheme. selectedTheme starts from the stored
 * JSON and changes when a row is tapped. It is kept only in memory until ChangeThemeActivity reads
 * it through getSelectedThemeName on save.
 */
package com.free.music.youtube.player.nhacvang.ui.theme;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.GsonBuilder;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;
import com.utility.SharedPreference;

import java.util.Arrays;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<ThemeItem> themes;
    private ThemeItem selectedTheme;
    /**
     * Indexed by the same position as themes, so the two lists must keep the same order and
     * length. There are eight drawables for the eight default themes, with the random art last.
     */
    private List<Integer> themeDrawables;

    public ThemeAdapter(Context context, List<ThemeItem> themes) {
        this.context = context;
        this.themes = themes;
        GsonBuilder gson = new GsonBuilder();
        // Starts from the stored theme JSON; with nothing stored it falls back to ThemeManager's
        // default, index 5.
        selectedTheme = gson.create().fromJson(SharedPreference.getString(context, "com.free.music.youtube.player.nhacvang.mp3.mp3playerTHEME_NEWSELECTED", gson.create().toJson(themes.get(5))), ThemeItem.class);
        themeDrawables = Arrays.asList(
                R.drawable.theme_0,
                R.drawable.theme_1,
                R.drawable.theme_2,
                R.drawable.theme_3,
                R.drawable.theme_4,
                R.drawable.theme_5,
                R.drawable.theme_6,
                R.drawable.theme_random
        );
    }

    public String getSelectedThemeName() {
        // Returns the name rather than the item, because the stored item is a Gson copy and not
        // one of the list's objects.
        return selectedTheme.name;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_theme_art)
        ImageView ivItemThemeArt;
        @BindView(R.id.rbSelected)
        CheckBox rbSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);

            // The same position picks both the theme and its artwork, so the nth drawable always
            // belongs to the nth theme.
            final ThemeItem themeItem = themes.get(position);
            DrawableTypeRequest<Integer> requestBuilder = Glide
                    .with(context)
                    .load(themeDrawables.get(position));
            requestBuilder.placeholder(themeDrawables.get(position));
            requestBuilder.error(themeDrawables.get(position));
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            // The placeholder and error images reuse the same artwork.
            requestBuilder.dontAnimate();
            requestBuilder.centerCrop();
            requestBuilder.into(ivItemThemeArt);
            // The checkbox is always checked. Visibility alone marks the selected row.
            rbSelected.setChecked(true);
            // Compares by name, because selectedTheme may be a deserialized copy that is not the
            // same object as the list entry.
            if (themeItem.name.equals(selectedTheme.name)) {
                rbSelected.setVisibility(View.VISIBLE);
            } else {
                rbSelected.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> {
                // Rebinding every row after a tap hides the checkbox on the previously selected
                // row and shows it on the tapped one.
                selectedTheme = themeItem;
                ThemeAdapter.this.notifyDataSetChanged();
            });
        }

        @Override
        protected void onBind() {
            rbSelected.setChecked(true);
        }
    }
}
