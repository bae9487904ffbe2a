/*
 * Stateless singleton lookup that turns a key and an action byte into a segment index from 0 to 5,
 * or -1 when either is not recognized. All the listed keys share one action table, written out
 * twice as if chains and twice as nested switches.
 */
package doah;

public final class SegmentMapper {
    public static final SegmentMapper instance = new SegmentMapper();
    private SegmentMapper(){}

    /**
     * F2, F3 and F4 map to 0, E1 to 1, EC to 2, 00 to 3, 04 to 4, and 01, 02 and 03 to 5. Example:
     * segmentIndex(0x10, (byte) 0xE1) returns 1, and key 0x20 returns -1 for any action.
     */
    public final int segmentIndex(int key, byte action){
        return switch (key) {
            case 0x07, 0x08, 0x21, 0x4D -> {
                // The casts are needed because action is signed: 0xF2 as an int literal is 242 and
                // would never equal it.
                if (action == (byte) 0xF2 || action == (byte) 0xF3 || action == (byte) 0xF4) {
                    yield 0;
                }
                if (action == (byte) 0xE1) {
                    yield 1;
                }
                if (action == (byte) 0xEC) {
                    yield 2;
                }
                if (action == 0x00) {
                    yield 3;
                }
                if (action == 0x04) {
                    yield 4;
                }

                if (action == 0x03 || action == 0x02 || action == 0x01) {
                    yield 5;
                }

                yield -1;
            }

            case 0x10 -> {
                if (action == (byte) 0xF2 || action == (byte) 0xF3 || action == (byte) 0xF4) {
                    yield 0;
                }
                if (action == (byte) 0xE1) {
                    yield 1;
                }
                if (action == (byte) 0xEC) {
                    yield 2;
                }
                if (action == 0x00) {
                    yield 3;
                }
                if (action == 0x04) {
                    yield 4;
                }

                if (action == 0x03 || action == 0x02 || action == 0x01) {
                    yield 5;
                }

                yield -1;
            }

            case 0x95, 0x49, 0x4A, 0x4B -> {
                yield switch (action) {
                    case (byte) 0xF2, (byte) 0xF3, (byte) 0xF4 -> 0;
                    case (byte) 0xE1 -> 1;
                    case (byte) 0xEC -> 2;
                    case 0x00 -> 3;
                    case 0x04 -> 4;
                    case 0x03, 0x02, 0x01 -> 5;
                    default -> -1;
                };
            }
            case 0x7F, 0x91, 0x92, 0x93, 0x94 -> {
                yield switch (action) {
                    case (byte) 0xF2, (byte) 0xF3, (byte) 0xF4 -> 0;
                    case (byte) 0xE1 -> 1;
                    case (byte) 0xEC -> 2;
                    case 0x00 -> 3;
                    case 0x04 -> 4;
                    case 0x03, 0x02, 0x01 -> 5;
                    default -> -1;
                };
            }

            // An unknown key gives -1 without the action being looked at.
            default -> -1;
        };
    }
}
