/*
 * Saves the audio bytes of a speech synthesis run into a .pcm file under the audioCache base path.
 * Call initFile before each run: it creates the file and the buffered stream that
 * onSynthesizeDataArrived appends to. Finishing or an error closes the stream through close, and
 * getSavePath then gives the file's path.
 */
package com.velrodex.peisu.baidu.listener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.velrodex.peisu.peiy.File10Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 将合成的音频流保存为pcm文件。
 */
public abstract class SaveFileListener implements SpeechSynthesizerListener {

    private String destDir = File10Util.getBasePath("audioCache");

    private File ttsFile;
    private BufferedOutputStream ttsFileBufferedOutputStream;
    private FileOutputStream ttsFileOutputStream;

    //每次合成都指定文件名
    public void initFile() {
        // The file name is the current millisecond time, so a time of 1234 gives 1234.pcm. An
        // existing file with that name is deleted and recreated empty.
        long time = System.currentTimeMillis();
        ttsFile = new File(destDir, time + ".pcm");
        try {
            if (ttsFile.exists()) {
                ttsFile.delete();
            }
            ttsFile.createNewFile();
            ttsFileBufferedOutputStream = new BufferedOutputStream(new FileOutputStream(ttsFile));
        } catch (Exception uee) {
            uee.printStackTrace();
        }
    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
        try {
            // If initFile was not called or failed, the stream is null and the exception is only
            // printed.
            ttsFileBufferedOutputStream.write(bytes);
        } catch (Exception uee) {
            uee.printStackTrace();
        }
    }


    @Override
    public void onSpeechStart(String s) {
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {
    }

    @Override
    public void onSpeechFinish(String s) {
        close();
    }


    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        new StringBuilder()
                .append("onError   ")
                .append(utteranceId)
                .append("  ")
                .append(speechError.description);
        close();
    }

    protected void close() {
        if (ttsFileBufferedOutputStream != null) {
            try {
                ttsFileBufferedOutputStream.flush();
                ttsFileBufferedOutputStream.close();
                // Setting the stream to null makes a second close call skip this block.
                ttsFileBufferedOutputStream = null;
            } catch (Exception uee) {
                uee.printStackTrace();
            }

        }
        if (ttsFileOutputStream != null) {
            try {
                ttsFileOutputStream.close();
                ttsFileOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取保存路径
     */
    public String getSavePath() {
        // Before the first initFile call there is no file, so an empty string is returned.
        if (null == ttsFile) {
            return "";
        }
        return ttsFile.getAbsolutePath();
    }

}
