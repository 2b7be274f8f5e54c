/*
 * Lists the .mp3 files of one folder that run for at least five seconds, and when a row is tapped
 * it opens a dialog to preview and trim that track. onCreateView picks the folder and starts a
 * background scan, and the scan's result becomes the list's adapter. A row click stores the chosen
 * path and duration, binds the dialog's views to fields and creates a new MediaPlayer. The
 * dialog's play, done and cancel actions go to separate listener classes that receive this
 * fragment. PlaybackHandler polls the player to keep the icons and the slice seek bar in step. The
 * player, chosen path and chosen audio are static and shared by every instance; onPause pauses the
 * player and onDestroy releases it.
 */
package app.audio.cutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile.AudioSliceSeekBar2;
import com.selnetro.photovideomakerwithsong.FolderGallery.view.WaveformView;
import com.selnetro.photovideomakerwithsong.Model.AudioModel;
import com.selnetro.photovideomakerwithsong.Model.MusicData;
import com.selnetro.photovideomakerwithsong.Model.Songmodel;
import com.selnetro.photovideomakerwithsong.R;
import app.audio.cutter.sound.file.core.SoundFile;
import app.common.io.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DefaultSongFragment extends Fragment {
    public static MusicData musicData;
    /**
     * One player is shared by every instance of the fragment; a row click creates it, and it is
     * released before it is replaced and in onDestroy.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * getView sets this to each row's song as the row is bound, so it holds the last row drawn,
     * which need not be the one tapped.
     */
    public static AudioModel selectedAudio;
    public static String endTime;
    /**
     * Set from the tapped row's path on each click and read when the dialog opens.
     */
    public static String selectedPath;
    public ArrayList<AudioModel> audioFiles;
    public File selectedFile;
    public TextView leftPointerText;
    public MyApplication application;
    public ImageView playIcon;
    public ImageView pauseIcon;
    public RelativeLayout playPauseButton;
    public PlaybackHandler playbackHandler = new PlaybackHandler();
    /**
     * Track duration in milliseconds of the tapped row, taken from the metadata read during the
     * scan.
     */
    public long selectedDuration;
    public Dialog songDialog;
    public SongAdapter songAdapter;
    public ListView songListView;
    public Songmodel songModel = new Songmodel();
    public AudioSliceSeekBar2 sliceSeekBar;
    public TextView rightPointerText;
    public SoundFile soundFile;
    /**
     * Assigned in onCreateView before the scan starts; the scan reads it on its background thread.
     */
    public String folderPath = "";
    public String musicFilePath;
    public String outputPath;
    public String currentPath = "record";
    public String fileExtension;
    public WaveformView waveformView;

    public static String startTime = "00";

    // Formats milliseconds as [h:]m:ss, optionally padding minutes below ten with a leading zero
    public static String formatTime(int millis, boolean padMinutes) {
        int hours = millis / 3600000;
        // This is the total minutes, not minutes within the hour, which is why both branches below
        // print minutes % 60.
        int minutes = millis / 60000;
        // Subtracting the whole minutes leaves the seconds within the current minute, from 0 to
        // 59.
        int seconds = (millis - minutes * 60 * 1000) / 1000;
        String prefix;
        // Example: 65000 ms with padMinutes gives hours 0, minutes 1 and seconds 5, so "0" + "1" +
        // ":" and then "01:05".
        if (hours == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(padMinutes && minutes < 10 ? "0" : "");
            sb.append(minutes % 60);
            sb.append(":");
            prefix = sb.toString();
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(hours);
            sb2.append(":");
            sb2.append(minutes % 60);
            sb2.append(":");
            prefix = sb2.toString();
        }
        // Seconds below ten always get a leading zero, so 3 seconds prints as "03".
        if (seconds < 10) {
            return prefix + "0" + seconds;
        }
        return prefix + seconds;
    }

    /**
     * The name is name followed directly by extension, with no separator. Any file already at
     * that path is deleted, so the returned path is free for a new write.
     */
    public final String buildOutputPath(CharSequence name, String extension) {
        File folder = Main_Activity.tempAudioDir;
        // mkdirs creates any missing parent folders and does nothing if the folder already exists.
        folder.mkdirs();
        File file = new File(folder, name + extension);
        if (file.exists()) {
            FileUtils.delete(file);
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Keeps this fragment instance, and its fields, when the activity is recreated after a
        // configuration change.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 101 returning RESULT_OK is handled. It calls setResult(RESULT_OK) and
        // then finish() on getActivity(); every other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String folder;
        View view = layoutInflater.inflate(R.layout.default_fragment, viewGroup, false);
        this.application = MyApplication.instance;
        this.songListView = (ListView) view.findViewById(R.id.lv_default_song);
        StringBuilder sb = new StringBuilder();
        sb.append(Main_Activity.appDir);
        sb.append("/");
        sb.append("Default Song");
        sb.append("/");
        // Use the app's external files folder when it is usable, else a "Default Song" folder on external storage
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File externalFilesDir = getActivity().getExternalFilesDir("/");
            // getExternalFilesDir returns null when shared storage is unavailable, so the fallback
            // path is used in that case too.
            if (externalFilesDir == null || !externalFilesDir.isDirectory()) {
                folder = new File(Environment.getExternalStorageDirectory(), "Default Song").getPath();
            } else {
                folder = externalFilesDir.getPath();
            }
        } else {
            folder = new File(Environment.getExternalStorageDirectory(), "Default Song").getPath();
        }
        this.folderPath = folder;
        // The scan runs off the main thread; the list only gets an adapter in onPostExecute, so it
        // stays empty until the scan ends.
        new SongScanTask().execute(new Void[0]);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player of a dialog still open when the screen goes away is released with it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public class SongScanTask extends AsyncTask<Void, Void, ArrayList<AudioModel>> {

        @Override
        public ArrayList<AudioModel> doInBackground(Void... voids) {
            // Each run builds a new list and replaces the field, so a repeated scan does not add
            // duplicates.
            DefaultSongFragment.this.audioFiles = new ArrayList<>();
            File folder = new File(DefaultSongFragment.this.folderPath);

            // listFiles returns null when the folder is missing or is not a directory; the null
            // check then yields an empty list.
            File[] files = folder.listFiles();

            if (files != null) {
                for (File songFile : files) {
                    // The suffix match is case-sensitive, so a file named "song.MP3" is not
                    // listed.
                    if (!songFile.isDirectory() && songFile.getName().endsWith(".mp3")) {
                        // The plain path is wrapped in a Uri, and String.valueOf turns it back
                        // into the same path string for setDataSource.
                        Uri uri = Uri.parse(songFile.getAbsolutePath());

                        /*reading the track duration from the file's metadata*/
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        long durationMs = 0;
                        try {
                            retriever.setDataSource(String.valueOf(uri));
                            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            durationMs = Long.parseLong(durationText);
                        } catch (RuntimeException e) {
                            // A file that can't be read or has no duration counts as 0 ms and is
                            // skipped below.
                            e.printStackTrace();
                        }
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        AudioModel audio = new AudioModel();
                        audio.path = songFile.getAbsolutePath();
                        audio.name = songFile.getName();
                        audio.track_duration = durationMs;
                        // Integer division drops the fraction: 4999 ms gives 4 and the file is
                        // left out, while 5000 ms gives 5 and the file is kept.
                        if (durationMs / 1000 >= 5 && !songFile.getName().endsWith(".wav")) {
                            DefaultSongFragment.this.audioFiles.add(audio);
                        }
                    }
                }
            }

            return DefaultSongFragment.this.audioFiles;
        }

        @Override
        public void onPostExecute(ArrayList<AudioModel> result) {
            super.onPostExecute(result);
            // The adapter gets the field list, which is the same object passed in as result.
            DefaultSongFragment.this.songAdapter = new SongAdapter(DefaultSongFragment.this.getActivity(), DefaultSongFragment.this.audioFiles);
            DefaultSongFragment.this.songListView.setAdapter(DefaultSongFragment.this.songAdapter);
        }
    }

    public final void handleError(Exception exc, int messageId) {
        // Shows the string resource messageId as a long toast on the fragment's activity.
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_LONG).show();
    }

    public class PlaybackHandler extends Handler {
        /**
         * True while a message is queued, so scheduleUpdate queues at most one message at a time.
         */
        public boolean pendingUpdate;
        /**
         * Posted with a delay from handleMessage; when it runs it calls scheduleUpdate, which
         * continues the polling loop.
         */
        public Runnable updateTask = new UpdateRunnable();

        public class UpdateRunnable implements Runnable {
            @Override
            public void run() {
                PlaybackHandler.this.scheduleUpdate();
            }
        }

        public PlaybackHandler() {
            this.pendingUpdate = false;
        }

        public void scheduleUpdate() {
            // A call made while a message is already pending is dropped instead of queuing a
            // second update.
            if (!this.pendingUpdate) {
                this.pendingUpdate = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message message) {
            // Cleared first so that the next scheduleUpdate, from the delayed runnable or
            // elsewhere, can queue again.
            this.pendingUpdate = false;
            // The icons and seek bar read here are the views bound when a row's dialog opened, so
            // updates depend on a row click having run first.
            if (DefaultSongFragment.mediaPlayer != null) {
                // While the player is stopped the pause icon view is shown and the play icon
                // hidden; while it plays this is reversed.
                if (!DefaultSongFragment.mediaPlayer.isPlaying()) {
                    DefaultSongFragment.this.pauseIcon.setVisibility(View.VISIBLE);
                    DefaultSongFragment.this.playIcon.setVisibility(View.GONE);
                } else {
                    DefaultSongFragment.this.pauseIcon.setVisibility(View.GONE);
                    DefaultSongFragment.this.playIcon.setVisibility(View.VISIBLE);
                }
                int currentPosition = DefaultSongFragment.mediaPlayer.getCurrentPosition();
                DefaultSongFragment.this.sliceSeekBar.setVideoPosition(currentPosition);
                // Polling stops when playback has stopped or has reached the right slice handle; a
                // playing player is paused there, and the slice is unblocked and redrawn.
                if (!DefaultSongFragment.mediaPlayer.isPlaying() || DefaultSongFragment.mediaPlayer.getCurrentPosition() >= DefaultSongFragment.this.sliceSeekBar.getRightProgress()) {
                    if (DefaultSongFragment.mediaPlayer.isPlaying()) {
                        DefaultSongFragment.mediaPlayer.pause();
                    }
                    DefaultSongFragment.this.sliceSeekBar.setSliceBlocked(false);
                    DefaultSongFragment.this.sliceSeekBar.redraw();
                    return;
                }
                // Otherwise the check repeats in 50 ms, about twenty times a second, until the
                // stop condition above is met.
                postDelayed(this.updateTask, 50);
            }
        }
    }

    public class SongAdapter extends BaseAdapter {
        public Context context;
        /**
         * Index of the last tapped row; it starts at 0 before any tap.
         */
        public int selectedPosition = 0;
        public SparseBooleanArray selectedItems;
        public LinearLayout rowLayout;
        public ArrayList<AudioModel> songs;
        public TextView timeView;
        public TextView titleView;

        public SongAdapter(Context context, ArrayList<AudioModel> audioFiles) {
            this.selectedItems = new SparseBooleanArray();
            this.context = context;
            this.songs = audioFiles;
            // Index -1 belongs to no row, so at first no row position is marked as selected.
            this.selectedItems.put(-1, true);
        }

        @Override
        public int getCount() {
            return this.songs.size();
        }

        @Override
        public Object getItem(int position) {
            return this.songs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled row view is reused; only a new one is inflated.
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(R.layout.row_default_song, viewGroup, false);
            }
            DefaultSongFragment.selectedAudio = this.songs.get(position);
            this.titleView = (TextView) view.findViewById(R.id.name);
            this.timeView = (TextView) view.findViewById(R.id.time);
            ImageView rowPlayIcon = (ImageView) view.findViewById(R.id.play);
            this.rowLayout = (LinearLayout) view.findViewById(R.id.lin_main);
            ImageView profileImage = (ImageView) view.findViewById(R.id.profile_image);
            this.titleView.setText(DefaultSongFragment.selectedAudio.getName());
            // The time view is always hidden, so each row shows only the song name.
            this.timeView.setVisibility(View.GONE);


            // The listener captures this row's position, so the click acts on the song shown in
            // this row when it was bound.
            this.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // Clearing first keeps only one row selected; notifyDataSetChanged then
                    // redraws the rows.
                    SongAdapter.this.selectedItems.clear();
                    SongAdapter.this.selectedPosition = position;
                    SongAdapter.this.selectedItems.put(position, true);
                    SongAdapter.this.notifyDataSetChanged();
                    DefaultSongFragment.selectedPath = SongAdapter.this.songs.get(position).path;
                    DefaultSongFragment.this.selectedDuration = SongAdapter.this.songs.get(position).track_duration;

                    // getActivity is null once the fragment is detached, and then no dialog or
                    // player is created.
                    if (getActivity() != null) {
                        String path = DefaultSongFragment.selectedPath;
                        songDialog = new Dialog(getActivity());
                        songDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable, so back or an outside tap does not close it; only its
                        // own buttons act.
                        songDialog.setCancelable(false);
                        songDialog.setContentView(R.layout.song_dialog);
                        TextView songDone = (TextView) songDialog.findViewById(R.id.song_done);
                        TextView songCancel = (TextView) songDialog.findViewById(R.id.song_cancle);
                        TextView musicFileName = (TextView) songDialog.findViewById(R.id.add_music);
                        // These fragment fields are rebound on every click, so the handler and the
                        // listeners always use the newest dialog's views.
                        leftPointerText = (TextView) songDialog.findViewById(R.id.left_pointer_music);
                        rightPointerText = (TextView) songDialog.findViewById(R.id.right_pointer_music);
                        sliceSeekBar = (AudioSliceSeekBar2) songDialog.findViewById(R.id.seekbar_music);
                        playIcon = (ImageView) songDialog.findViewById(R.id.iv_play);
                        playPauseButton = (RelativeLayout) songDialog.findViewById(R.id.playpausebutton);
                        pauseIcon = (ImageView) songDialog.findViewById(R.id.iv_music_pause);
                        waveformView = (WaveformView) songDialog.findViewById(R.id.waveform);

                        musicFileName.setText(String.valueOf(new File(path).getName()));
                        musicFilePath = new File(path).getAbsolutePath();
                        // Each listener receives the fragment and reaches the player, dialog and
                        // views through its fields.
                        playPauseButton.setOnClickListener(new DefaultSongPlayPauseClickListener(DefaultSongFragment.this));
                        songDone.setOnClickListener(new DefaultSongSaveClickListener(DefaultSongFragment.this));
                        songCancel.setOnClickListener(new DefaultSongCancelClickListener(DefaultSongFragment.this));
                        // Showing a dialog for a finishing activity would fail, so it is only
                        // shown while the activity is alive.
                        if (getActivity() != null && !getActivity().isFinishing() && songDialog != null) {
                            songDialog.show();
                        }
                        if (musicFilePath != null) {
                            try {

                                // mediaPlayer is static, so this releases whichever player the
                                // previous click created, in any instance, before a new one
                                // replaces it.
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                // MediaPlayer.create returns null when the file cannot be opened;
                                // setVolume then throws and the first catch handles it, leaving
                                // mediaPlayer null.
                                mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(musicFilePath));
                                mediaPlayer.setVolume(1.0f, 1.0f);
                                mediaPlayer.setOnPreparedListener(new MediaPreparedListener(DefaultSongFragment.this));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                }
            });
            return view;
        }
    }

}
