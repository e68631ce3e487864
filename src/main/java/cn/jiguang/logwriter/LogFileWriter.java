/*
 * Writes a list of text lines to a new log file named from LogConfig.logFilePrefix, the current
 * time and a numeric suffix. Errors are logged, not thrown. Afterwards LogConfig.logCache is
 * cleared, the writer is closed, and LogConfig.onFileWritten is called even when the write failed.
 */
package cn.jiguang.logwriter;

import cn.jiguang.util.TimeUtil;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 文件日志写出线程
 */
final class LogFileWriter implements Runnable {
    /**
     * Held by reference; each element is cast to String when it is written.
     */
    final ArrayList lines;

    LogFileWriter(ArrayList linesList) {
        lines = linesList;
    }

    @Override
    public final void run() {
        BufferedWriter bw = null;

        try {

            String fileStr = LogConfig.logFilePrefix + "-" +
                    TimeUtil.currentTime() + "_1.txt";

            File file = new File(fileStr);

            file.getParentFile().mkdirs();

            // Suffixes go _1, _2, _3 while the name exists; after building _11 the loop breaks, so
            // that name is used even if taken, and FileWriter then truncates it.
            int index = 2;

            while (file.exists()) {
                fileStr = LogConfig.logFilePrefix + "-" +
                        TimeUtil.currentTime() + "_" + index + ".txt";

                file = new File(fileStr);

                if (index > 10) {
                    LogUtil.warn("Logger", "Unexpected error here, so many existed error file.");
                    break;
                }
                index++;
            }

            LogUtil.info("Logger", "Write log file: " + file.getName());

            if (!file.exists()) {
                file.createNewFile();
            }

            bw = new BufferedWriter(new FileWriter(fileStr));

            Iterator iterator = lines.iterator();

            while (iterator.hasNext()) {
                String line = (String) iterator.next();
                // Every line gets a "\n" terminator whatever the platform.
                bw.write(line + "\n");
            }

        } catch (Throwable writeError) {
            LogUtil.info("Logger", "write logs to file error", writeError);
        } finally {
            try {
                LogConfig.logCache.clear();

                if (bw != null) {
                    bw.close();
                }
            } catch (Throwable closeError) {
                LogUtil.info("Logger", "close file stream error", closeError);
            }
        }

        LogConfig.onFileWritten();
    }
}
