/*
 * Checks that LogUtil writes its cached lines to a file named from LogConfig.logFilePrefix once
 * the cache reaches LogConfig.maxCacheLines.
 */
package cn.jiguang.logwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fullCacheIsWrittenToAFileNamedFromThePrefix() throws Exception {
		File dir = new File(tmp.getRoot(), "logs");
		LogConfig.logFilePrefix = new File(dir, "app").getPath();
		// With a limit of two, the second call fills the cache.
		LogConfig.maxCacheLines = 2;
		LogUtil.info("Main", "first line");
		LogUtil.warn("Main", "second line");

		File[] files = null;
		// The file is written away from the test thread, so the test polls every 50 ms for up to
		// about 5 s.
		for (int i = 0; i < 100 && (files == null || files.length == 0); i++) {
			Thread.sleep(50);
			files = dir.listFiles();
		}
		assertEquals(1, files.length);
		// The expected name is the prefix, an eight-digit and a six-digit stamp, and the suffix
		// _1.
		assertTrue(files[0].getName(), files[0].getName().matches("app-\\d{8}-\\d{6}_1\\.txt"));
		List<String> lines = Files.readAllLines(files[0].toPath());
		// The file can exist before both lines are in it, so the lines are polled the same way.
		for (int i = 0; i < 100 && lines.size() < 2; i++) {
			Thread.sleep(50);
			lines = Files.readAllLines(files[0].toPath());
		}
		assertEquals(2, lines.size());
		assertTrue(lines.get(0), lines.get(0).endsWith("I/Main: first line"));
		assertTrue(lines.get(1), lines.get(1).endsWith("W/Main: second line"));
	}
}
