/*
 * Holds a battery value and a status code as two ints. The no-argument constructor leaves both at
 * zero until setters or the two-argument constructor supply them.
 */
package io.mega.megablelib.model.bean;

public class MegaBattLive {

    private int battVal;
    private int status;

    public MegaBattLive() {
    }

    public MegaBattLive(int battVal, int status) {
        this.battVal = battVal;
        this.status = status;
    }

    public int getBattVal() {
        return battVal;
    }

    public void setBattVal(int battVal) {
        this.battVal = battVal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MegaBattLive{" +
                "battVal=" + battVal +
                ", status=" + status +
                '}';
    }
}
