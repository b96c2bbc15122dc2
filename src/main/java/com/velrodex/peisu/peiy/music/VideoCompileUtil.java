/*
 * Exports a time range of a timeline to a file. It stops the context first, clears old compile
 * settings, applies the bitrate stored by getVideoEditResolution (in millions) when it is
 * non-zero, and uses the timeline's own height for the output.
 */
package com.velrodex.peisu.peiy.music;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;

import java.util.Hashtable;

public class VideoCompileUtil {
    public static void compileVideo(NvsStreamingContext mNvsStreamingContext, NvsTimeline mNvsTimeline,
                                    String outputPath,long startTime,long endTime,int type) {
        // outputPath must be non-null; an empty path returns without compiling.
        if (mNvsStreamingContext == null || mNvsTimeline == null || outputPath.isEmpty()) {
            return;
        }
        mNvsStreamingContext.stop();
        // Clearing first means a stored bitrate of 0 leaves no configuration set.
        mNvsStreamingContext.setCompileConfigurations(null);
        double compileVideoBitrate = ParameterSettingValues.instance().getCompileBitrate();
        if (compileVideoBitrate != 0) {
            Hashtable<String, Object> compileConfigurations = new Hashtable<>();
            // For example, a stored value of 20 becomes 20,000,000.
            compileVideoBitrate = compileVideoBitrate * 1000 * 1000;
            compileConfigurations.put("bitrate", compileVideoBitrate);
            mNvsStreamingContext.setCompileConfigurations(compileConfigurations);
        }
        mNvsStreamingContext.setCustomCompileVideoHeight(mNvsTimeline.getVideoRes().imageHeight);
        mNvsStreamingContext.compileTimeline(mNvsTimeline,startTime,endTime,outputPath,256,2,type);
    }
}
