/*
 * Tests the page bridge's storage calls: SQL through Execute, Query and IsTableExist, and the file
 * calls, all on paths relative to one folder. setUp opens a page, takes its bridge and records the
 * folder's absolute root in base. Each test then works through the bridge alone, passing most
 * arguments as JSON strings built by json(). The tests show which failures return false or null
 * and which throw: a missing file on read, a bad zip and bad JSON throw.
 */
package com.oblarel.NewCloudApp.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.oblarel.NewCloudApp.Pages;
import com.oblarel.NewCloudApp.activity.AboutActivity;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

/** The bridge's data: the page's SQLite database and its file folder <ext>/<package>/zip/<appsid>/. */
@RunWith(RobolectricTestRunner.class)
public class DataBridgeTest {
    /**
     * Bridge of the page opened in setUp; every call in the tests goes through it.
     */
    private AboutActivity.Javascript js;
    private String base;

    @Before
    public void setUp() throws Exception {
        Pages.firstPage();
        js = Pages.bridge();
        base = js.RelPath2AbsPath("");
    }

    @Test
    public void databaseRunsThePagesSqlAndReturnsRowsAsJson() throws Exception {
        // The table must not exist yet, so each test run starts on an empty database.
        assertFalse(js.IsTableExist("notes"));
        assertTrue(js.Execute("create table notes (id integer primary key, title text, score real)"));
        assertTrue(js.IsTableExist("notes"));
        // The doubled quote is SQL's escape, so the stored title is it's.
        assertTrue(js.Execute("insert into notes (title, score) values ('it''s', 2.5)"));
        assertTrue(js.Execute("insert into notes (title) values ('二')"));
        JSONArray rows = new JSONArray(js.Query("select * from notes order by id"));
        assertEquals(2, rows.length());
        assertEquals("it's", rows.getJSONObject(0).getString("title"));
        assertEquals(2.5, rows.getJSONObject(0).getDouble("score"), 0);
        assertEquals(1, rows.getJSONObject(0).getInt("id"));
        // The second row gave no score, so the JSON row must hold null for it rather than leave
        // the key out.
        assertTrue(rows.getJSONObject(1).isNull("score"));
        // SQL on a missing table is expected to give false from Execute and null from Query, not
        // to throw.
        assertFalse(js.Execute("insert into missing values (1)"));
        assertNull(js.Query("select * from missing"));
    }

    @Test
    public void textFilesAreCreatedReadWrittenAndAppendedInTheirEncoding() throws Exception {
        assertTrue(js.CreateDir("docs/a"));
        assertTrue(js.DirectoryExists("\"docs/a\""));
        // A second create of an existing folder reports false.
        assertFalse(js.CreateDir("docs/a"));
        // The default text is written in GBK and read back in GBK, so it must come back unchanged.
        assertTrue(js.CreateFile(json("path", "docs/a/n.txt", "default", "你好", "encoding", "GBK")));
        assertTrue(js.FileExists("docs/a/n.txt"));
        assertEquals("你好", js.ReadAllText(json("filepath", "docs/a/n.txt", "encoding", "GBK")));
        // Without a default the file is created empty and reads as the empty string.
        assertTrue(js.CreateFile(json("path", "docs/empty.txt")));
        assertEquals("", js.ReadAllText(json("filepath", "docs/empty.txt")));
        // The parent folder docs/b does not exist yet, so WriteAllText must create it.
        assertTrue(js.WriteAllText(json("filepath", "docs/b/w.txt", "filecontent", "一", "encoding", "GBK")));
        // The second write replaces the first, so the append that follows starts from "one",
        // giving "one+二".
        assertTrue(js.WriteAllText(json("filepath", "docs/b/w.txt", "filecontent", "one", "encoding", "GBK")));
        assertTrue(js.AppendText(json("filepath", "docs/b/w.txt", "appendtext", "+二", "encoding", "GBK")));
        assertEquals("one+二", js.ReadAllText(json("filepath", "docs/b/w.txt", "encoding", "GBK")));
        assertEquals(base + "docs/b/w.txt", js.FileOpen(json("filepath", "docs/b/w.txt")));
        assertTrue(new File(js.RelPath2AbsPath("docs/b/w.txt")).isFile());
    }

    @Test
    public void filesAreCopiedMovedRenamedListedAndDeleted() throws Exception {
        js.WriteAllText(json("filepath", "f/x.txt", "filecontent", "12345"));
        assertTrue(js.CopyTo("f/x.txt", "g/y.txt"));
        assertTrue(js.MoveTo("f/x.txt", "h/z.txt"));
        assertFalse(js.FileExists("f/x.txt"));
        assertTrue(js.RenameFile("h/z.txt", "h/r.txt"));
        // Renaming onto a name that already exists is refused.
        assertFalse(js.RenameFile("g/y.txt", "h/r.txt"));
        // The folder is renamed with its contents, so h/r.txt can be read as k/r.txt.
        assertTrue(js.RenameDir("h", "k"));
        assertEquals("12345", js.ReadAllText(json("filepath", "k/r.txt")));
        js.CreateDir("g/sub");
        // g holds y.txt from the copy and the folder sub, so two entries are expected.
        JSONArray list = new JSONArray(js.ReadDir(json("path", "g")));
        assertEquals(2, list.length());
        for (int i = 0; i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            boolean dir = e.getString("Name").equals("sub");
            // IsDir is the string "yes" or "no", and FileSize is null only for folders.
            assertEquals(dir ? "yes" : "no", e.getString("IsDir"));
            assertEquals(dir, e.isNull("FileSize"));
        }
        assertTrue(js.DeleteFile("\"g/y.txt\""));
        // Deleting the same file a second time reports false.
        assertFalse(js.DeleteFile("g/y.txt"));
        // k still holds r.txt, so DeleteDir must remove a folder that is not empty.
        assertTrue(js.DeleteDir("\"k\""));
        assertFalse(js.DirectoryExists("k"));
    }

    @Test
    public void zipRoundTripRestoresTheFiles() throws Exception {
        js.WriteAllText(json("filepath", "z/a.txt", "filecontent", "alpha"));
        js.WriteAllText(json("filepath", "z/b.log", "filecontent", "beta"));
        js.WriteAllText(json("filepath", "z/c.png", "filecontent", "gamma"));
        js.WriteAllText(json("filepath", "z/d/e.txt", "filecontent", "delta"));
        js.WriteAllText(json("filepath", "z/sub/deep.txt", "filecontent", "deep"));
        assertTrue(js.ArchiveZip("{\"dirname\":\"z\",\"files\":[\"a.txt\",\"sub/deep.txt\",\"d\"],\"filetype\":\"log\",\"targetname\":\"out.zip\"}"));
        assertTrue(js.UnArchiveZip(json("filename", "z/out.zip", "trgdir", "u")));
        assertEquals("alpha", js.ReadAllText(json("filepath", "u/a.txt")));
        assertEquals("beta", js.ReadAllText(json("filepath", "u/b.log")));
        assertEquals("delta", js.ReadAllText(json("filepath", "u/d/e.txt")));
        assertEquals("deep", js.ReadAllText(json("filepath", "u/sub/deep.txt")));
        assertFalse(js.FileExists("u/c.png"));
        // with a password the archive is encrypted and opens only with it
        assertTrue(js.ArchiveZip("{\"dirname\":\"z\",\"files\":[\"a.txt\"],\"password\":\"pw\",\"targetname\":\"p.zip\"}"));
        assertTrue(new net.lingala.zip4j.ZipFile(js.RelPath2AbsPath("z/p.zip")).isEncrypted());
        // Without the password the call throws rather than returning false.
        assertThrows(ZipException.class, () -> js.UnArchiveZip(json("filename", "z/p.zip", "trgdir", "v")));
        assertTrue(js.UnArchiveZip(json("filename", "z/p.zip", "trgdir", "v", "password", "pw")));
        assertEquals("alpha", js.ReadAllText(json("filepath", "v/a.txt")));
    }

    @Test
    public void pathsOutsideTheFolderMissingFilesAndBadJsonAreRefused() throws Exception {
        // The file sits beside the bridge folder, in its parent, so "../secret.txt" from the root
        // reaches it.
        File outside = new File(new File(base).getParentFile(), "secret.txt");
        outside.getParentFile().mkdirs();
        Files.write(outside.toPath(), "s".getBytes());
        assertFalse(js.FileExists("../secret.txt"));
        assertNull(js.ReadAllText(json("filepath", "../secret.txt")));
        assertFalse(js.WriteAllText(json("filepath", "../secret.txt", "filecontent", "x")));
        assertFalse(js.CopyTo("../secret.txt", "s.txt"));
        assertFalse(js.DeleteFile("../secret.txt"));
        assertFalse(js.CreateDir("../../evil"));
        // The refused delete must have left the outside file in place.
        assertTrue(outside.exists());
        assertFalse(js.ArchiveZip("{\"dirname\":\"..\",\"files\":[\"secret.txt\"],\"targetname\":\"s.zip\"}"));

        assertFalse(js.CopyTo("none.txt", "n2.txt"));
        assertFalse(js.RenameFile("none.txt", "n2.txt"));
        assertThrows(FileNotFoundException.class, () -> js.ReadAllText(json("filepath", "none.txt")));
        assertThrows(ZipException.class, () -> js.UnArchiveZip(json("filename", "none.zip", "trgdir", "u")));
        assertNull(js.ReadDir(json("path", "nodir")));

        // Text that is not JSON throws JSONException rather than returning false.
        assertThrows(JSONException.class, () -> js.WriteAllText("filepath=a.txt"));
        assertThrows(JSONException.class, () -> js.ReadDir("{path:"));
    }

    /**
     * Builds a JSON object from alternating keys and string values, so json("a", "1") gives
     * {"a":"1"}. An odd count fails on kv[i + 1].
     */
    private static String json(String... kv) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put(kv[i], kv[i + 1]);
        }
        return o.toString();
    }
}
