/*
 * Lists the device's music from MediaStore in a searchable RecyclerView and opens a trim dialog
 * for a chosen song with a MediaPlayer and a range seek bar. Songs load on an AsyncTask into
 * songs, and the search box swaps the adapter's audioList between that list and a filtered copy.
 * Selecting a song builds the dialog, replaces the static mediaPlayer and attaches
 * PreparedListener, which wires the seek bar; PlaybackHandler then polls the player every 50 ms to
 * move the position marker and stop at the right bound. Static fields hold the player, the
 * selected path and the trim bounds as millisecond strings. saveAudioAndFinish records a cut file
 * as the app's selected music and closes the screen.
 */
package app.audio.cutter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.io.utils.FileUtils;
import app.ui.styles.adapter.SongAdapter;
import app.audio.cutter.sound.file.core.SoundFile;

import com.selnetro.photovideomakerwithsong.Activities.Image_Arange_Activity;
import com.selnetro.photovideomakerwithsong.Activities.Main_Activity;
import com.selnetro.photovideomakerwithsong.Activities.PreviewVideoActivity;
import com.selnetro.photovideomakerwithsong.Activities.SongActivity;
import com.selnetro.photovideomakerwithsong.Application.MyApplication;
import com.selnetro.photovideomakerwithsong.FolderGallery.audiocutter.soundfile.AudioSliceSeekBar2;
import com.selnetro.photovideomakerwithsong.FolderGallery.view.WaveformView;
import com.selnetro.photovideomakerwithsong.Model.AudioModel;
import com.selnetro.photovideomakerwithsong.Model.MusicData;
import com.selnetro.photovideomakerwithsong.Model.Songmodel;
import com.selnetro.photovideomakerwithsong.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SongPickerFragment extends Fragment {
    public MyApplication app;
    public EditText searchEdit;


    public RecyclerView recyclerView;
    public List<AudioModel> songs;
    public SongAdapter songAdapter;

    /**
     * Points at the fragment whose view was created last, set in onCreateView.
     */
    public static SongPickerFragment instance = null;

    public ProgressBar progressBar;
    public View rootView;

    public Dialog songDialog;
    /**
     * selectedFilePath holds the absolute path of the song open in the trim dialog, set in
     * selectSong before the player is created.
     */
    public String currentPath = "record", selectedFilePath;

    /**
     * Static copy of the chosen song's path, set by selectSong even when the duration check then
     * refuses to open the dialog.
     */
    public static String selectedPath = "record";
    public MusicData musicData;

    public ImageView playIcon;
    public ImageView pauseIcon;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        searchEdit = rootView.findViewById(R.id.search_song);
        // The task starts before songs and songAdapter are assigned below; that order holds up
        // because onPostExecute is posted to the main thread and so runs only after this method
        // returns.
        new SongLoadTask().execute();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        songs = new ArrayList<>();
        songAdapter = new SongAdapter(getActivity(), songs);
        recyclerView.setAdapter(songAdapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A query that starts with a space only raises a toast and leaves the current list
                // shown.
                if (String.valueOf(charSequence).startsWith(" ")) {
                    Toast.makeText(getContext(), "WhiteSpace not allowed !!", Toast.LENGTH_SHORT).show();
                } else if (charSequence.length() > 0) {
                    // Matching is a case-insensitive substring test on trimmed text, so "rock"
                    // matches "Hard Rock Mix".
                    String query = String.valueOf(charSequence).toLowerCase().trim();
                    List matches = new ArrayList();
                    for (AudioModel audioModel : songs) {
                        if (audioModel.getName().toLowerCase().trim().contains(query)) {
                            matches.add(audioModel);
                        }
                    }
                    if (matches.size() > 0) {
                        // audioList is pointed at a new list of the matches; songs itself is never
                        // changed by filtering, which is what lets an empty box restore it.
                        ArrayList filtered = new ArrayList();
                        songAdapter.audioList = filtered;
                        filtered.addAll(matches);
                        songAdapter.notifyDataSetChanged();
                    } else {
                        // With no match the adapter is given an empty list.
                        ArrayList filtered = new ArrayList();
                        songAdapter.audioList = filtered;
                        filtered.addAll(matches);
                        songAdapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty box shows the whole list again.
                    songAdapter.audioList = songs;
                    songAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup
            ,   Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.storagemusic_fragment, viewGroup, false);
        instance = this;
        app = MyApplication.instance;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player is released in onDestroy or when another song replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (searchEdit != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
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

    /**
     * Runs loadAudioFiles off the main thread and appends the result to songs on the main thread,
     * showing the progress bar meanwhile.
     */
    public class SongLoadTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // Any exception gives null, which onPostExecute treats as nothing loaded: songs
                // stays as is and no toast appears.
                return loadAudioFiles();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Object result) {
            List<AudioModel> loaded = (ArrayList) result;
            super.onPostExecute(loaded);
            if (loaded != null) {
                songs.addAll(loaded);
                songAdapter.notifyDataSetChanged();
                // The empty-list toast appears only when loading returned a list, possibly empty,
                // and songs is still empty after adding it.
                if (songs.size() == 0) {
                    Toast.makeText(getActivity(), "No Audio File Available..!!", Toast.LENGTH_SHORT).show();
                }
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Queries MediaStore for rows with is_music non-zero, newest modification first, and reads
     * columns by their place in the projection: path, title, duration, size and album id. Each
     * accepted row becomes one AudioModel; on an exception the cursor is closed and the models
     * built so far are returned.
     */
    public ArrayList<AudioModel> loadAudioFiles() {
        List musics = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "title", "duration", "_size", "album_id", "date_modified"}, "is_music != 0", null, "date_modified DESC");
            if (cursor != null) {
                // On an empty cursor isAfterLast is already true, so the loop body never runs and
                // an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(0);
                    String title = cursor.getString(1);
                    long duration = cursor.getLong(2);
                    long size = cursor.getLong(3);
                    Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(4));
                    // The cursor moves on before the row is filtered, so skipped rows cannot stall
                    // the loop.
                    cursor.moveToNext();
                    // The suffix test is case-sensitive, so a path ending in ".MP3" is skipped;
                    // rows with a null path or zero duration are dropped too.
                    if (path == null || (!path.endsWith(".mp3") && !path.endsWith(".aac") && !path.endsWith("m4a") && !path.endsWith("wma") && !path.endsWith("wav") && !path.endsWith(".flac"))) {
                        // not a supported audio file
                    } else if (duration != 0) {
                        AudioModel audioModel = null;
                        try {
                            audioModel = new AudioModel();
                            try {
                                audioModel.setPath(path);
                                audioModel.setName(title);
                                audioModel.setduration(duration);
                                audioModel.setTime(formatMinutesSeconds(duration));
                                audioModel.setSize(formatFileSize(size));
                                // The type is the path from its last dot on, for example ".mp3".
                                audioModel.setType(path.substring(path.lastIndexOf(".")));
                                audioModel.setPlayed(false);
                                audioModel.setAudioFile(true);
                                audioModel.setAlbumurl(albumArtUri.toString());
                            } catch (NumberFormatException ignored) {
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            musics.add(null);
                        }
                        musics.add(audioModel);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e2) {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return (ArrayList) musics;
    }

    /**
     * Picks the unit from the base-1024 logarithm of the byte count: 1536 bytes gives
     * log10(1536)/log10(1024), about 1.06, so index 1, and 1536/1024 formats as "1.5 KB". Zero or
     * negative input gives "0" with no unit.
     */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024.0d));
        // One optional decimal and thousands grouping, so 1000 bytes, still under 1024, prints as
        // "1,000 B".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        String format = decimalFormat.format(size / Math.pow(1024.0d, unitIndex));
        StringBuilder sb = new StringBuilder();
        sb.append(format);
        sb.append(" ");
        sb.append(units[unitIndex]);
        return sb.toString();

    }
    /**
     * Formats milliseconds as m:ss, or h:m:ss from one hour up. With padMinutes true, minutes
     * under 10 are zero-padded, so 65000 gives "01:05". As a worked case, 3725000 gives hours 1,
     * minutes 62 and seconds 5, which prints as "1:2:05".
     */
    public static String formatTimeMillis(int millis, boolean padMinutes) {
        int hours = millis / 3600000;
        int minutes = millis / 60000;
        int seconds = (millis - minutes * 60 * 1000) / 1000;
        String text;
        if (hours == 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append((padMinutes && minutes < 10) ? "0" : "");
            stringBuilder.append(minutes % 60);
            stringBuilder.append(":");
            text = stringBuilder.toString();
        } else {
            // Here minutes are not padded and minutes % 60 drops whole hours.
            text = hours + ":" + minutes % 60 + ":";
        }
        if (seconds < 10) {
            text = text + "0" + seconds;
        } else {
            text = text + seconds;
        }
        return text;
    }


    /**
     * Drives the dialog's position marker: each message refreshes the icons and marker and either
     * schedules another tick 50 ms later or stops at the right bound. It uses the Looper of the
     * thread that constructs the fragment.
     */
    public class PlaybackHandler extends Handler {
        /**
         * True while a message is pending, so repeated requestUpdate calls queue at most one;
         * handleMessage clears it first so the next tick can queue again.
         */
        public boolean scheduled = false;
        public Runnable tickRunnable = new TickRunnable();


        public class TickRunnable implements Runnable {

            @Override
            public void run() {
               requestUpdate();
            }

        }

        @Override
        public void handleMessage(Message message) {
            scheduled = false;
            if (mediaPlayer != null) {
                // iv_music_pause is shown while the player is not playing and iv_play while it
                // plays.
                if (!mediaPlayer.isPlaying()) {
                    pauseIcon.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                }else{
                    pauseIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);

                }

                sliceSeekBar.setVideoPosition(mediaPlayer.getCurrentPosition());
                // Polling ends when the player stops or reaches the right bound; with a right
                // bound of 30000 and position 30020 the player is paused here and no tick is
                // posted. If mediaPlayer is null nothing further happens either.
                if (!mediaPlayer.isPlaying() || mediaPlayer.getCurrentPosition() >= sliceSeekBar.getRightProgress()) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();

                    }
                    sliceSeekBar.setSliceBlocked(false);
                    sliceSeekBar.redraw();
                    return;
                }
                // The runnable calls requestUpdate, which sends the next message only if none is
                // pending.
                postDelayed(tickRunnable, 50);
            }
        }

        public void requestUpdate() {
            if (!scheduled) {
                scheduled = true;
                sendEmptyMessage(0);
            }
        }
    }

    /**
     * Static player used by PreparedListener and PlaybackHandler; selectSong releases the previous
     * one before replacing it, and onDestroy releases it and sets it to null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * startTime starts as "00" and endTime as null until PreparedListener writes them.
     */
    public static String startTime="00";
    public static String endTime;

    public WaveformView waveformView;
    public TextView rightPointerText, leftPointerText;
    public RelativeLayout playPauseButton;
    public AudioSliceSeekBar2 sliceSeekBar;
    public File sourceFile;

    public String extension;


    public Songmodel songModel = new Songmodel();
    public PlaybackHandler playbackHandler = new PlaybackHandler();



    /**
     * Toggles the played flag of the item at position. Choosing a new item clears every other flag,
     * so at most one stays marked. The trim dialog is then opened for the chosen item.
     */
    public void selectSong(int position, List<AudioModel> list) {

        // Tapping the marked item only unmarks it and refreshes the list; no dialog opens.
        if (list.get(position).isPlayed()) {
            list.get(position).setPlayed(false);
            songAdapter.notifyDataSetChanged();

        } else {
            for (int index = 0; index < list.size(); index++) {
                if (list.get(index).isPlayed()) {
                    list.get(index).setPlayed(false);
                }
            }
            list.get(position).setPlayed(true);
            SongPickerFragment.selectedPath = list.get(position).path;
            // track_duration is narrowed to int before the zero test, so a zero duration shows a
            // toast and no dialog, though the item stays marked.
            if (((int) list.get(position).track_duration) == 0) {
                Toast.makeText(getContext(), "Duration must be required......", Toast.LENGTH_LONG).show();
            } else if (getActivity() != null) {
                String path = SongPickerFragment.selectedPath;
                songDialog = new Dialog(getActivity());
                songDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so back presses and outside taps do not dismiss it.
                songDialog.setCancelable(false);
                songDialog.setContentView(R.layout.song_dialog);
                TextView songDone = songDialog.findViewById(R.id.song_done);
                TextView songCancel = songDialog.findViewById(R.id.song_cancle);
                TextView musicFileName = songDialog.findViewById(R.id.add_music);
                // PreparedListener and PlaybackHandler read these views through this fragment;
                // each new dialog overwrites them.
                leftPointerText = songDialog.findViewById(R.id.left_pointer_music);
                rightPointerText = songDialog.findViewById(R.id.right_pointer_music);
                sliceSeekBar = songDialog.findViewById(R.id.seekbar_music);
                playIcon = songDialog.findViewById(R.id.iv_play);
                playPauseButton = songDialog.findViewById(R.id.playpausebutton);
                pauseIcon = songDialog.findViewById(R.id.iv_music_pause);
                waveformView = songDialog.findViewById(R.id.waveform);
                musicFileName.setText(String.valueOf(new File(path).getName()));
                selectedFilePath = new File(path).getAbsolutePath();


                playPauseButton.setOnClickListener(new SongPickerPlayPauseClickListener(this));
                songDone.setOnClickListener(new SongPickerSaveClickListener(this));
                songCancel.setOnClickListener(new SongPickerCancelClickListener(this));

                // The dialog is shown only while the activity is attached and not finishing.
                if (getActivity() != null && !this.getActivity().isFinishing()) {

                    if (songDialog != null) {
                        songDialog.show();
                    }
                }
                if (selectedFilePath != null) {
                    try {
                        if (mediaPlayer != null) {
                            // The old player is released before a new one replaces the static field.
                            mediaPlayer.release();
                        }


                        // The absolute path is parsed as a Uri with no scheme. MediaPlayer.create
                        // returns null on failure, which makes setVolume throw a
                        // NullPointerException that is caught and printed, leaving mediaPlayer
                        // null.
                        Uri uri = Uri.parse(selectedFilePath);
                        mediaPlayer = MediaPlayer.create(getActivity(), uri);

                        mediaPlayer.setVolume(1.0f, 1.0f);
                        // PreparedListener sets the seek bar range and starts playback when the
                        // player reports it is prepared.
                        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                }
            }
            // Refreshes the list so the new marking shows, whether or not the dialog opened.
            this.songAdapter.notifyDataSetChanged();
        }
    }




    /**
     * Turns the cut file into the app's selected music and leaves the screen. The values object is
     * filled from the file's path, title, size and duration; MusicData carries only path and
     * duration into MyApplication.selectedMusic.
     */
    public void saveAudioAndFinish(CharSequence title, String outPath, File outFile, int songDuration) {
        long fileSize = outFile.length();
        String artistName = String.valueOf(getResources().getText(R.string.artist_name));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, outPath);
        values.put(MediaStore.Audio.Media.TITLE, title.toString());
        values.put(MediaStore.Audio.Media.SIZE, fileSize);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, artistName);
        values.put(MediaStore.Audio.Media.DURATION, songDuration);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
        musicData = new MusicData();
        musicData.track_data = outPath;
        musicData.track_duration = songDuration;
        MyApplication application = MyApplication.instance;
        // musicReady is cleared while selectedMusic is swapped and set again in either branch
        // below; app and application both come from MyApplication.instance.
        application.musicReady = false;
        application.selectedMusic = musicData;
        // When the flag is set it is cleared, the preview screen is started directly and this
        // activity finishes.
        if (Image_Arange_Activity.songLaunched) {
            Image_Arange_Activity.songLaunched=false;
            app.musicReady = true;
            if (searchEdit != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
            final Intent intent = new Intent(getActivity(), PreviewVideoActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {

            if (searchEdit != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
            app.musicReady = true;
            // Otherwise the activity returns RESULT_OK to its caller and both this activity and
            // SongActivity.instance are finished.
            getActivity().setResult(Activity.RESULT_OK, new Intent(getActivity(), PreviewVideoActivity.class));
            getActivity().finish();
            SongActivity.instance.finish();
        }

    }

    /**
     * Returns tempAudioDir/<name><ext>, deleting any existing file there first. It never returns
     * null.
     */
    public final String createOutputFile(CharSequence newFileName, String newExt) {
        File folder = Main_Activity.tempAudioDir;
        folder.mkdirs();
        // The extension is appended as given, so it must carry its dot: "cut" and ".mp3" give
        // "cut.mp3".
        File file = new File(folder, newFileName + newExt);

        if (file.exists()) {
            FileUtils.delete(file);
        }
        return file.getAbsolutePath();
    }



    /**
     * Read by CutThread, which writes a slice of it to the output file; nothing in this class
     * assigns it.
     */
    public SoundFile soundFile;
    /**
     * Minutes are not capped at 60 and both parts are zero-padded to two digits: 65000 gives
     * "01:05" and 3725000 gives "62:05".
     */
    public static String formatMinutesSeconds(long lMillis) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(lMillis),
                TimeUnit.MILLISECONDS.toSeconds(lMillis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(lMillis))
        );
    }

    /**
     * Shows only the string resource as a long toast; exc is not read.
     */
    public final void showError(Exception exc, int resourceID) {
        Toast.makeText(getActivity(), resourceID, Toast.LENGTH_LONG).show();
    }
}
