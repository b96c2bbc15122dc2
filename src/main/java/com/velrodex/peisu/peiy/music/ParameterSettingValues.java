/*
 * Process-wide export settings reached through instance(); the first call creates the object and
 * later calls return the same one. Resolution and bitrate have setters, but default width and
 * height have none, so they stay 0.
 */
package com.velrodex.peisu.peiy.music;

/**
 * 导出参数（单例）：导出分辨率、素材默认宽高、码率（Mbps）。
 */
public class ParameterSettingValues {

    private static ParameterSettingValues parameterValues;

    private int compileVideoRes;
    private int defultWidth;
    private int defultHeight;
    private int compileBitrate;

    /**
     * synchronized makes threads racing on the first call still share one instance.
     */
    public static synchronized ParameterSettingValues instance() {
        if (parameterValues == null) {
            parameterValues = new ParameterSettingValues();
        }
        return parameterValues;
    }

    public int getCompileVideoRes() {
        return compileVideoRes;
    }

    public void setCompileVideoRes(int compileVideoRes) {
        this.compileVideoRes = compileVideoRes;
    }

    public int getDefultWidth() {
        return defultWidth;
    }

    public int getDefultHeight() {
        return defultHeight;
    }

    public int getCompileBitrate() {
        return compileBitrate;
    }

    public void setCompileBitrate(int compileBitrate) {
        this.compileBitrate = compileBitrate;
    }
}
