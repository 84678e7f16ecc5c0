/*
 * Reads an input stream to its end into a byte array, 4096 bytes per read.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StreamUtils {
    // Looks up the separator and line ending; the results are not kept.
    static {
        char separatorChar = File.separatorChar;
        StringWriter stringWriter = new StringWriter(4);
        new PrintWriter(stringWriter).println();
        stringWriter.toString();
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            // Only -1 ends the loop, so a read that returns 0 just repeats; an empty stream yields
            // an empty array, and the stream is left open.
            int read = inputStream.read(buffer);
            if (-1 == read) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
}
