/*
 * Parses 16-bit PCM WAV files in memory. wavChunks walks the RIFF chunk list once and returns the
 * offsets of the fmt and data chunks, and both public methods start from these. getMusicInfo turns
 * the data size into a duration and fills a MusicInfo that trims or repeats the clip; uniteAMRFile
 * writes a fresh header, the fmt chunk unchanged, and the samples n times. Each method reads the
 * whole file at once and reports any exception as null or an empty string instead of throwing.
 */
package com.velrodex.peisu.peiy;

import com.velrodex.peisu.peiy.music.MusicInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * WAV helpers for mixing: a MusicInfo that covers a length, and a file of joined copies.
 */
public class AudioUtil {

    /**
     * A MusicInfo for the WAV at path that covers lengthMs from time 0, or null when the file
     * can't be read as PCM WAV or holds no audio. A longer file is trimmed to lengthMs; a shorter
     * one repeats, e.g. 10 s of music for 25 s gives the clip, one repeat and a 5 s tail.
     */
    public static MusicInfo getMusicInfo(String path, int lengthMs) {
        long duration;
        try {
            byte[] b = Files.readAllBytes(new File(path).toPath());
            int[] wav = wavChunks(b);
            if (wav == null) {
                return null;
            }
            ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            // Offsets inside the fmt chunk after its 8-byte header: the sample rate starts 4 bytes
            // in, and the block align (bytes per frame) starts 12 bytes in.
            int sampleRate = buf.getInt(wav[0] + 12);
            int blockAlign = buf.getShort(wav[0] + 20);
            // Frames times one million, divided by the rate, gives microseconds; e.g. 320000 bytes
            // at block align 2 and 16000 Hz give 10,000,000. A zero block align or rate throws
            // ArithmeticException, which is caught below and returns null.
            duration = (long) wav[3] / blockAlign * 1000000L / sampleRate;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // An empty data chunk gives 0 and no MusicInfo, which also keeps the divisions below from
        // failing.
        if (duration <= 0) {
            return null;
        }
        long length = lengthMs * 1000L;
        long out = Math.min(duration, length);
        MusicInfo info = new MusicInfo();
        info.setFilePath(path);
        info.setTrimOut(out);
        info.setOriginalOutPoint(out);
        info.setOriginalTrimOut(out);
        if (duration < length) {
            // Repeats after the first play, plus what is left over; for 10 s over 25 s, 25/10 − 1
            // = 1 repeat and 25 mod 10 = 5 s left. An exact multiple, such as 10 s over 30 s,
            // gives 2 repeats and 0 left.
            info.setExtraMusic((int) (length / duration) - 1);
            info.setExtraMusicLeft(length % duration);
        }
        return info;
    }

    /**
     * Joins n copies of the WAV at path into a new WAV beside it (name_n.wav) and returns its
     * path, or "" when path is no readable WAV or the file can't be written.
     */
    public static String uniteAMRFile(String path, int n) {
        try {
            File src = new File(path);
            byte[] b = Files.readAllBytes(src.toPath());
            int[] wav = wavChunks(b);
            if (wav == null) {
                return "";
            }
            String name = src.getName();
            int dot = name.lastIndexOf('.');
            // The output sits beside the source, named after it without the extension, e.g.
            // voice.wav with n = 3 gives voice_3.wav; a name whose only dot is its first character
            // keeps its whole name.
            File out = new File(src.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_" + n + ".wav");
            int dataSize = wav[3] * n;
            // One 4-byte buffer is reused, and putInt at index 0 overwrites it before each write.
            ByteBuffer head = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                os.write("RIFF".getBytes(StandardCharsets.US_ASCII));
                // The RIFF size counts WAVE, the fmt chunk, the data header and the samples; with
                // a 24-byte fmt chunk, 320000 data bytes and n = 3 it is 4 + 24 + 8 + 960000 =
                // 960036.
                os.write(head.putInt(0, 4 + wav[1] + 8 + dataSize).array());
                os.write("WAVE".getBytes(StandardCharsets.US_ASCII));
                // Only fmt is copied, so any other chunks in the source are left out.
                os.write(b, wav[0], wav[1]);
                os.write("data".getBytes(StandardCharsets.US_ASCII));
                os.write(head.putInt(0, dataSize).array());
                // Samples are repeated back to back; n = 0 gives a file with an empty data chunk.
                for (int i = 0; i < n; i++) {
                    os.write(b, wav[2], wav[3]);
                }
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * {fmt chunk start, fmt chunk length with its header, data start, data size} of a 16-bit PCM
     * WAV file's bytes, or null when they are not one.
     */
    private static int[] wavChunks(byte[] b) {
        // At least 12 bytes are needed to read both tags.
        if (b.length < 12 || !id(b, 0).equals("RIFF") || !id(b, 8).equals("WAVE")) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        int fmt = -1;
        int fmtLength = 0;
        // Each step needs a full 8-byte chunk header: a 4-byte id and a little-endian size.
        for (int pos = 12; pos + 8 <= b.length; ) {
            int size = buf.getInt(pos + 4);
            // A negative size, or one running past the end, is cut to the bytes left, so a
            // truncated file still parses.
            if (size < 0 || size > b.length - pos - 8) {
                size = b.length - pos - 8;
            }
            if (id(b, pos).equals("fmt ") && size >= 16) {
                // Rejects the file unless the format code is 1 (PCM) and the bits per sample, 22
                // bytes into the chunk, are 16.
                if (buf.getShort(pos + 8) != 1 || buf.getShort(pos + 22) != 16) {
                    return null;
                }
                fmt = pos;
                // Chunk length including the header and the pad byte RIFF adds after odd-sized
                // chunks.
                fmtLength = 8 + size + (size & 1);
            } else if (id(b, pos).equals("data") && fmt >= 0) {
                // Only a data chunk that comes after fmt counts; the fmt length is cut so it never
                // runs past the end of the array.
                return new int[]{fmt, Math.min(fmtLength, b.length - fmt), pos + 8, size};
            }
            // Odd sizes skip one pad byte, e.g. a 25-byte chunk advances 8 + 25 + 1 = 34.
            pos += 8 + size + (size & 1);
        }
        return null;
    }

    /**
     * Four ASCII bytes at pos, the form every RIFF tag takes.
     */
    private static String id(byte[] b, int pos) {
        return new String(b, pos, 4, StandardCharsets.US_ASCII);
    }
}
