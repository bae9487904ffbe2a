/*
 * Parses a file-name list made of a count byte followed by 16-byte name slots, each decoded with
 * the platform charset and trimmed, which also strips NUL padding.
 */
package doac;

import java.util.Arrays;

public class FileListResponse {
    private String[] fileNames;
    private byte fileCount;

    public FileListResponse(byte[] data) {
        int i = 0;
        fileCount = data[i++];
        fileNames = new String[fileCount];
        // Name i occupies bytes 1 + 16i to 16 + 16i (name 2 at 33..48). If a slot runs past the
        // array end, copyOfRange pads it with zeros.
        for (i = 0; i < fileCount; i++) {
            byte[] fileData = Arrays.copyOfRange(data, 1 + (i * 16), 1 + ((i + 1) * 16)); // 16 bytes per name after the count byte
            fileNames[i] = new String(fileData).trim();
        }
    }

    public String[] getFileNames() {
        return fileNames;
    }

    @Override
    public String toString() {
        return "Er2FileList{" +
                "fileNum=" + fileCount +
                ", fileNames=" + Arrays.toString(fileNames) +
                '}';
    }
}
