/*
 * Pairs a mode with a state, both fixed at construction since there are no setters; toString shows
 * both.
 */
package io.mega.megablelib.model.bean;

public class MegaV2Mode {

    private int mode;
    private int state;

    public MegaV2Mode(int mode, int state) {
        this.mode = mode;
        this.state = state;
    }

    public int getMode() {
        return mode;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "MegaV2Mode{" + "mode=" + mode + ", state=" + state + '}';
    }
}
