/*
 * Converts one raw PCM file into a playable WAV by writing a 44-byte header built from the fixed
 * format constants, then copying the PCM bytes unchanged in 8 KB blocks. Nothing in the input is
 * checked against that format.
 */
package com.velrodex.peisu.baidu.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * pcm转WAV：合成引擎输出 16 kHz、单声道、16 位小端 PCM，前面加 44 字节的 WAV 头。
 */
public class PcmToWavUtil {

    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    public PcmToWavUtil() {
    }

    /**
     * Writes outFilename as the WAV of the PCM in inFilename; on failure it only prints the
     * exception.
     */
    public void pcmToWav(String inFilename, String outFilename) {
        // The input length is read up front to fill the two size fields; a missing file gives 0
        // here and then fails when it is opened below.
        long dataSize = new File(inFilename).length();
        // Bytes per second: 16000 × 1 × 16 / 8 = 32000, so 320000 PCM bytes play for 10 s.
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // Fields in WAV order, little-endian: RIFF size is 36 plus the data (the header after
        // these first 8 bytes), fmt size 16, format 1 for PCM, block align 2, then the data size;
        // e.g. 320000 data bytes give a RIFF size of 320036.
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt((int) (36 + dataSize))
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) CHANNELS).putInt(SAMPLE_RATE).putInt(byteRate)
                .putShort((short) (CHANNELS * BITS / 8)).putShort((short) BITS)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt((int) dataSize);
        // The input opens first, so when it is missing no output file is created; both streams are
        // closed even on failure.
        try (InputStream in = new FileInputStream(inFilename);
             OutputStream out = new BufferedOutputStream(new FileOutputStream(outFilename))) {
            out.write(header.array());
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
