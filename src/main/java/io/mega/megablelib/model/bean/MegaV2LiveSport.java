/*
 * Carries three ints set once by the constructor and read through getters, with no setters.
 * toString prints them in pr, status, duration order.
 */
package io.mega.megablelib.model.bean;

public class MegaV2LiveSport {

    private int status;
    private int pr;
    private int duration;

    public MegaV2LiveSport(int status, int pr, int duration) {
        this.status = status;
        this.pr = pr;
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public int getPr() {
        return pr;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "Sport{" + "pr=" + pr + ", status=" + status + ", duration=" + duration + '}';
    }
}
