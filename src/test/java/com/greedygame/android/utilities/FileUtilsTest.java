/*
 * Checks FileUtils helpers on files in a temporary folder: download writes bytes to a path but
 * keeps an existing file of the same length, getChecksum gives a hex digest or null for a missing
 * file, readTextFile joins lines without their breaks, getExtension takes the text after the last
 * dot of the file name, and delete removes a whole folder tree.
 */
package com.greedygame.android.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void downloadKeepsAFileOfTheSameLengthAndRewritesAnother() throws Exception {
        File file = new File(folder.getRoot(), "unit");

        assertTrue(FileUtils.download("abc".getBytes("UTF-8"), file.getPath()));
        // "xyz" has the same three-byte length as "abc", so the file keeps "abc" although download
        // still returns true; "longer" differs in length and is rewritten.
        assertTrue(FileUtils.download("xyz".getBytes("UTF-8"), file.getPath()));
        assertEquals("abc", read(file));
        assertTrue(FileUtils.download("longer".getBytes("UTF-8"), file.getPath()));
        assertEquals("longer", read(file));
    }

    @Test
    public void checksumAndTextOfAFile() throws Exception {
        File file = folder.newFile("text");
        Files.write(file.toPath(), "a\nbc".getBytes("UTF-8"));

        // The digest is 32 hex digits, and the text "a\nbc" reads back as "abc" with its line
        // break dropped.
        assertEquals("f7712e5f4c2102af4600d38b83c20ff4", FileUtils.getChecksum(file.getPath()));
        assertEquals("abc", FileUtils.readTextFile(file.getPath()));
        assertNull(FileUtils.getChecksum(new File(folder.getRoot(), "none").getPath()));
    }

    @Test
    public void extensionAndDelete() throws Exception {
        assertEquals("mp4", FileUtils.getExtension("dir/clip.mp4"));
        // A dot in a folder name does not count as an extension, and a null path gives "" rather
        // than throwing.
        assertEquals("", FileUtils.getExtension("dir.v2/file"));
        assertEquals("", FileUtils.getExtension(null));

        File dir = folder.newFolder("campaign", "units");
        new File(dir, "unit").createNewFile();
        // The folder still holds a subfolder with a file in it, so delete must remove the contents
        // before the folder.
        FileUtils.delete(new File(folder.getRoot(), "campaign"));
        assertFalse(new File(folder.getRoot(), "campaign").exists());
    }
}
