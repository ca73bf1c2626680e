/*
 * Part of the vendored player (com.talmerex.MediaPlayer.CpuDirFilter) that the tree lacks, written
 * from its only caller, DeviceInfoCollector.countCpuCores: it lists /sys/devices/system/cpu/ with
 * this filter and takes the number of files as the number of cores, so the filter lets through
 * the per-core entries cpu0, cpu1, ... and nothing else (not cpufreq, cpuidle).
 */
package com.talmerex.MediaPlayer;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

class CpuDirFilter implements FileFilter {
    private static final Pattern CORE = Pattern.compile("cpu[0-9]+");

    final DeviceInfoCollector owner;

    CpuDirFilter(DeviceInfoCollector owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        return CORE.matcher(file.getName()).matches();
    }
}
