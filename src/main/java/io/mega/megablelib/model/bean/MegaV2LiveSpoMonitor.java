/*
 * Holds the same status, spo and pr ints as the live reading plus a duration. All four are zero
 * after the no-argument constructor, and the other constructor sets them by position.
 */
package io.mega.megablelib.model.bean;

public class MegaV2LiveSpoMonitor {

    private int status;
    private int spo;
    private int pr;
    private int duration;

    public MegaV2LiveSpoMonitor() {
    }

    /**
     * The order is status, spo, pr, duration. All are ints, so the compiler will not catch swapped
     * arguments.
     */
    public MegaV2LiveSpoMonitor(int status, int spo, int pr, int duration) {
        this.status = status;
        this.spo = spo;
        this.pr = pr;
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // The output is labelled SpoMonitor rather than with the class name, and status is listed
        // after spo and pr.
        return "SpoMonitor{" +
                "spo=" + spo +
                ", pr=" + pr +
                ", status=" + status +
                ", duration=" + duration +
                '}';
    }
}
