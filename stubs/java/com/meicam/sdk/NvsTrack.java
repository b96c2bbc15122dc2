// Stand-in for the Meishe media engine (not rebuilt): a track's clips, kept in timeline order.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsTrack<C extends NvsClip> extends NvsObject {
    final List<C> clips = new ArrayList<>();

    public int getClipCount() {
        return clips.size();
    }

    public C getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    long getDuration() {
        long end = 0;
        for (C clip : clips) {
            end = Math.max(end, clip.outPoint);
        }
        return end;
    }

    C insert(C clip) {
        int i = 0;
        while (i < clips.size() && clips.get(i).inPoint <= clip.inPoint) {
            i++;
        }
        clips.add(i, clip);
        return clip;
    }
}
