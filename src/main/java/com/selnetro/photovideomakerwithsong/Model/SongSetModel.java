/*
 * Holds a named audio file's start and stop points, a current position and a message text, and
 * derives the duration and validity from start and stop. All three ints begin at 0, so a new
 * instance has duration 0 and is invalid until stop is set past start.
 */
package com.selnetro.photovideomakerwithsong.Model;

public class SongSetModel {
    private String filename;
    private String messageText;
    private int newcurrentTime = 0;
    private int newstart = 0;
    private int newstop = 0;

    public int getCurrentTime() {
        return this.newcurrentTime;
    }

    /**
     * Stop minus start, so start 2000 and stop 5000 give 3000, and the result goes negative when
     * stop is before start.
     */
    public float getDuration() {
        return (float) (this.newstop - this.newstart);
    }

    public String getFilename() {
        return this.filename;
    }

    public String getMessageText() {
        return this.messageText;
    }

    public float getStart() {
        return (float) this.newstart;
    }

    public int getStop() {
        return this.newstop;
    }

    /**
     * True only when stop is strictly after start, so equal points, including both at 0, count as
     * invalid.
     */
    public boolean isValid() {
        if (this.newstop > this.newstart) {
            return true;
        }
        return false;
    }

    /**
     * Clears only the range; current time, file name and message keep their values, and the
     * instance becomes invalid.
     */
    public void reset() {
        this.newstop = 0;
        this.newstart = 0;
    }

    public void setCurrentTime(int currentTime) {
        this.newcurrentTime = currentTime;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setStart(int start) {
        this.newstart = start;
    }

    public void setStop(int stop) {
        this.newstop = stop;
    }
}
