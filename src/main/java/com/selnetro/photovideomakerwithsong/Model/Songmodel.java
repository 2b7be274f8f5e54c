/*
 * Keeps a file name, a message text, a current position and a start and stop range, from which it
 * derives a duration and a validity check. Start, stop and current time begin at 0, so a fresh
 * instance reports duration 0 and is invalid.
 */
package com.selnetro.photovideomakerwithsong.Model;

public class Songmodel {
    private String filename;
    private String messageText;
    private int newcurrentTime = 0;
    private int newstart = 0;
    private int newstop = 0;

    public int getCurrentTime() {
        return this.newcurrentTime;
    }

    /**
     * Computed as stop minus start, so start 1000 and stop 4000 give 3000, and a stop before start
     * yields a negative value.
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
     * Strictly greater is required, so a zero-length range such as 0 to 0 is rejected.
     */
    public boolean isValid() {
        if (this.newstop > this.newstart) {
            return true;
        }
        return false;
    }

    /**
     * Zeroes start and stop only, leaving current time, file name and message as they were.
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
