/*
 * A RecyclerView adapter that binds AudioModel rows to the song's name and time text. On a tap it
 * passes the row's position and the whole list to SongPickerFragment.instance.selectSong, so that
 * instance must already be set before any row is tapped.
 */
package app.ui.styles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnetro.photovideomakerwithsong.Model.AudioModel;
import com.selnetro.photovideomakerwithsong.R;

import java.util.List;

import app.audio.cutter.SongPickerFragment;

/**
 * Rows of the Storage tab: the song's name and length. A tap opens the trim dialog.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    public Context context;
    /**
     * Held by reference, not copied, so changes to this list show in the rows only after a notify
     * call.
     */
    public List<AudioModel> audioList;

    public SongAdapter(Context context, List<AudioModel> audioList) {
        this.context = context;
        this.audioList = audioList;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.row_default_song, parent, false));
    }

    @Override
    public void onBindViewHolder(final SongHolder holder, int position) {
        AudioModel audioModel = audioList.get(position);
        holder.nameText.setText(audioModel.getName());
        holder.timeText.setText(audioModel.getTime());
        // A new listener is set on every bind, and it reads the position only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives the row's current place rather than the bound position,
                // which can be stale after moves. It returns NO_POSITION (-1) while the row is
                // being removed.
                SongPickerFragment.instance.selectSong(holder.getAdapterPosition(), audioList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so later binds skip findViewById.
     */
    public static class SongHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;

        public SongHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            timeText = itemView.findViewById(R.id.time);
        }
    }
}
