/*
 * Mutable holder for a status code and two int readings, spo and pr. All three are zero after the
 * no-argument constructor.
 */
package io.mega.megablelib.model.bean;

public class MegaV2LiveSpoLive {

    private int status;
    private int spo;
    private int pr;

    public MegaV2LiveSpoLive() {
    }

    public MegaV2LiveSpoLive(int status, int spo, int pr) {
        this.status = status;
        this.spo = spo;
        this.pr = pr;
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

    @Override
    public String toString() {
        // The output is labelled SpoLive rather than with the class name, and status comes last
        // although it is the first constructor argument.
        return "SpoLive{" + "spo=" + spo + ", pr=" + pr +
                ", status=" + status +
                '}';
    }
}
