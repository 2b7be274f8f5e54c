/*
 * Holds one audio track's metadata and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must always change together. The boolean
 * flags travel as single bytes, and the Parcel constructor also copies them into the two public
 * byte fields.
 */
package com.selnetro.photovideomakerwithsong.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioModel implements Parcelable {
    /**
     * Android uses this factory to rebuild instances from a Parcel and to size arrays;
     * createFromParcel passes straight to the Parcel constructor.
     */
    public static final Creator<AudioModel> CREATOR = new Creator<AudioModel>() {

        @Override
        public AudioModel createFromParcel(Parcel source) {
            return new AudioModel(source);
        }

        @Override
        public AudioModel[] newArray(int size) {
            return new AudioModel[size];
        }
    };
    /**
     * The defaults of 0 and an empty URL apply only to the no-argument constructor; a parcel round
     * trip replaces them with whatever was written.
     */
    public long albumid = 0;
    public String albumurl = "";
    /**
     * Only the Parcel constructor fills these byte copies, so setAudioFile and setPlayed leave
     * them untouched, and they stay 0 on a new instance.
     */
    public byte isAudioFileByte;
    public boolean isAudioFile;
    public byte isPlayedByte;
    public boolean isPlayed;
    public long lastmodified;
    public String name;
    public String path;
    public String size;
    public String thumb;
    public String time;
    public String type;
    public long track_duration;

    public AudioModel() {
    }

    public long getAlbumid() {
        return this.albumid;
    }

    public String getAlbumurl() {
        return this.albumurl;
    }

    public long getLastmodified() {
        return this.lastmodified;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getSize() {
        return this.size;
    }

    public String getThumb() {
        return this.thumb;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public long getduration() {
        return this.track_duration;
    }

    public boolean isAudioFile() {
        return this.isAudioFile;
    }

    public boolean isPlayed() {
        return this.isPlayed;
    }

    public void setAlbumid(long albumid) {
        this.albumid = albumid;
    }

    public void setAlbumurl(String albumurl) {
        this.albumurl = albumurl;
    }

    public void setAudioFile(boolean isAudioFile) {
        this.isAudioFile = isAudioFile;
    }

    public void setLastmodified(long lastmodified) {
        this.lastmodified = lastmodified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setduration(long track_duration) {
        this.track_duration = track_duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is the wire format, so a new field must be appended here and read at the
        // same position in the Parcel constructor, or every later read shifts.
        parcel.writeString(this.name);
        parcel.writeString(this.path);
        parcel.writeString(this.size);
        parcel.writeString(this.time);
        parcel.writeString(this.thumb);
        parcel.writeString(this.type);
        parcel.writeLong(this.track_duration);
        parcel.writeByte((byte) (this.isPlayed ? 1 : 0));
        parcel.writeLong(this.lastmodified);
        parcel.writeLong(this.albumid);
        parcel.writeByte((byte) (this.isAudioFile ? 1 : 0));
        parcel.writeString(this.albumurl);
    }

    public AudioModel(Parcel parcel) {
        // Reads mirror writeToParcel's order; a string written as null comes back as null, not as
        // the field default.
        this.name = parcel.readString();
        this.path = parcel.readString();
        this.size = parcel.readString();
        this.time = parcel.readString();
        this.thumb = parcel.readString();
        this.type = parcel.readString();
        this.track_duration = parcel.readLong();
        // Booleans were written as 1 or 0, and any nonzero byte reads back as true.
        this.isPlayed = parcel.readByte() != 0;
        this.lastmodified = parcel.readLong();
        this.albumid = parcel.readLong();
        this.isAudioFile = parcel.readByte() != 0;
        // Each byte flag takes its own flag's value
        this.isAudioFileByte = (byte) (this.isAudioFile ? 1 : 0);
        this.isPlayedByte = (byte) (this.isPlayed ? 1 : 0);
        // The album URL is read last because it was written last.
        this.albumurl = parcel.readString();
    }
}
