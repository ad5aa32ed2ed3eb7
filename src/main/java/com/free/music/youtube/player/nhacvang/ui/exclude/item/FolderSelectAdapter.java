/*
 * Lists folders as rows showing a checkbox, name and path, and keeps the checked folders in
 * selectedFolders, which getSelectedFolders exposes. Each row's icons depend on isBlacklistMode,
 * fixed at construction: blacklist rows get a show button and a blacklist folder image, and other
 * rows a hide button and a plain folder image. onBindViewHolder passes the position to the
 * ViewHolder, whose setPosition fills the text, syncs the checkbox and wires the clicks. Tapping a
 * row toggles its folder in the selection; the show button adds the folder and notifies the
 * listener, and the info button only notifies.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount and setPosition read it directly, so a caller that changes
     * it must notify the adapter.
     */
    private List<Folder> folders;
    /**
     * Membership uses List.contains and remove, so it depends on Folder.equals; getSelectedFolders
     * returns this list itself.
     */
    private List<Folder> selectedFolders = new ArrayList<>();
    private boolean isBlacklistMode = false;
    private FolderActionListener listener;

    public FolderSelectAdapter(Context context, List<Folder> folders, boolean isBlacklistMode, FolderActionListener listener) {
        this.context = context;
        this.folders = folders;
        this.isBlacklistMode = isBlacklistMode;
        this.listener = listener;
    }

    public List<Folder> getSelectedFolders() {
        return selectedFolders;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setPosition(position);
    }

    /**
     * Empties the selection and redraws every row so all checkboxes clear.
     */
    public void clearSelection() {
        this.selectedFolders.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.item_folder_select, parent,
                false);
        return new FolderSelectAdapter.ViewHolder(menuView);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.cbItemFolderSelected)
        CheckBox cbItemFolderSelected;
        @BindView(R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;
        @BindView(R.id.tv_item_folder_path)
        TextView tvItemFolderPath;
        @BindView(R.id.rl_folder)
        RelativeLayout rlFolder;
        @BindView(R.id.btn_show)
        ImageButton btnShow;
        @BindView(R.id.btn_info)
        ImageButton btnInfo;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The mode is read once per holder at creation, so icons set here persist through
            // recycling.
            if (isBlacklistMode) {
                btnShow.setImageResource(R.drawable.ic_show);
                AppUtils.loadImage(itemView.getContext(), R.drawable.folder_blacklist, R.drawable.folder_blacklist, ivItemFolderAvatar);
            } else {
                btnShow.setImageResource(R.drawable.ic_hide);
                AppUtils.loadImage(itemView.getContext(), R.drawable.ic_folder, R.drawable.ic_folder, ivItemFolderAvatar);
            }
        }

        @Override
        protected void onBind() {
            tvItemFolderTitle.setText("");
            tvItemFolderPath.setText("");
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);

            Folder folder=folders.get(position);
            tvItemFolderTitle.setText(folder.getName());
            tvItemFolderPath.setText(folder.getPath());

            // A recycled holder may last have shown another folder, so the checkbox is set
            // explicitly either way.
            if (selectedFolders.contains(folder)) {
                cbItemFolderSelected.setChecked(true);
            } else {
                cbItemFolderSelected.setChecked(false);
            }

            // Click listeners are replaced on every bind so they capture this row's position and
            // folder.
            itemView.setOnClickListener(v -> {
                if (selectedFolders.contains(folder)) {
                    selectedFolders.remove(folder);
                    cbItemFolderSelected.setChecked(false);
                } else {
                    selectedFolders.add(folder);
                    cbItemFolderSelected.setChecked(true);
                }
            });

            btnShow.setOnClickListener(view -> {
                // Adds the folder to the selection before calling onShowClick, so the listener
                // already sees it in getSelectedFolders.
                selectedFolders.add(folder);
                listener.onShowClick(position, folder);
            });
            btnInfo.setOnClickListener(view -> listener.onInfoClick(position, folder));
        }
    }
}
