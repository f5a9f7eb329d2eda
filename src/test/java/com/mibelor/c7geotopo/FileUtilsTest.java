/*
 * Tests of the file helpers FileUtils, its numbered variants, Grava_Arquivo and SalvaCSV on
 * emulated external storage. They check that a name gets its extension only once and that writes
 * append or overwrite as asked without creating a missing folder. They also check that each
 * variant lists only its own extension, that short lines are dropped on reading, and that assets
 * and CSV rows are copied.
 */
package com.mibelor.c7geotopo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Rule
    public final Device device = new Device();

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void aNameGetsItsExtensionOnce() {
        assertEquals("a.txt", new FileUtils().formataNomeArq("a", ".txt"));
        // A name that already ends in the extension is returned unchanged, while a bare name gets
        // the extension appended.
        assertEquals("area.txt", new FileUtils2().formataNomeArq("area.txt", ".txt"));
        assertEquals("foto.jpg", new FileUtils3().formataNomeArq("foto.jpg", ".jpg"));
        assertEquals("foto.jpg", new FileUtils3().formataNomeArq("foto", ".jpg"));
        assertEquals("rel.pdf", new FileUtils30().formataNomeArq("rel.pdf", ".pdf"));
        assertEquals("pontos.csv", new FileUtils40().formataNomeArq("pontos", ".csv"));
        assertEquals("area", new FileUtils().tiraExtensao("area.txt", ".txt"));
        // In FileUtils40, stripping .csv from a name that is only the extension gives null.
        assertNull(new FileUtils40().tiraExtensao(".csv", ".csv"));
    }

    @Test
    public void writeAppendsOrOverwrites() throws Exception {
        File file = device.file("Mibelor/a.txt");
        FileUtils files = new FileUtils();
        files.escreveArquivo(file.getPath(), "um\n", false);
        // false overwrites and true appends, so the second call adds to the first.
        files.escreveArquivo(file.getPath(), "dois\n", true);
        assertEquals("um\ndois\n", read(file));
        files.escreveArquivo(file.getPath(), "tres\n", false);
        assertEquals("tres\n", read(file));
        // escreveArquivo2 and Grava_Arquivo.escreveArquivo take no flag and append, as the
        // combined content after the overwrite shows.
        FileUtils.escreveArquivo2(file.getPath(), "quatro\n");
        new FileUtils40().escreveArquivo(file.getPath(), "cinco\n", true);
        new Grava_Arquivo().escreveArquivo(file.getPath(), "seis\n");
        assertEquals("tres\nquatro\ncinco\nseis\n", read(file));
        // check_nome_arquivo is false for a path that exists and true for one that does not.
        assertFalse(new Grava_Arquivo().check_nome_arquivo(file.getPath()));
        assertTrue(new Grava_Arquivo().check_nome_arquivo(file.getPath() + ".novo"));
    }

    @Test
    public void aMissingFolderIsNeitherWrittenNorListed() {
        String path = device.file("Mibelor/falta/a.txt").getPath();
        new FileUtils().escreveArquivo(path, "um", false);
        FileUtils.escreveArquivo2(path, "um");
        new FileUtils2().escreveArquivo(path, "um", false);
        new FileUtils3().escreveArquivo(path, "um", false);
        new FileUtils30().escreveArquivo(path, "um", false);
        new FileUtils40().escreveArquivo(path, "um", false);
        new Grava_Arquivo().escreveArquivo(path, "um");
        new Grava_Arquivo().escreveArquivoPontos(path, "um");
        // Mibelor/falta is never created, so every writer must return without throwing and without
        // leaving the file.
        assertFalse(new File(path).exists());
        // Listing a folder that does not exist yields an empty list, not null.
        assertTrue(new FileUtils40().getNomesArquivos(new File(path).getParent()).isEmpty());
    }

    @Test
    public void foldersAreListedByExtension() throws Exception {
        File dir = device.file("Mibelor/lista");
        dir.mkdirs();
        for (String name : new String[] {"a.txt", "b.jpg", "c.pdf", "d.csv", "e.kml"}) {
            new File(dir, name).createNewFile();
        }
        String path = dir.getPath();
        // Of the five files, each helper lists only its own type: txt for FileUtils and
        // FileUtils2, and jpg, pdf and csv for FileUtils3, FileUtils30 and FileUtils40.
        assertEquals(Collections.singletonList("a.txt"), new FileUtils().getNomesArquivos(path));
        assertEquals(Collections.singletonList("a.txt"), new FileUtils2().getNomesArquivos(path));
        assertEquals(Collections.singletonList("b.jpg"), new FileUtils3().getNomesArquivos(path));
        assertEquals(Collections.singletonList("c.pdf"), new FileUtils30().getNomesArquivos(path));
        assertEquals(Collections.singletonList("d.csv"), new FileUtils40().getNomesArquivos(path));
        assertTrue(new FileUtils2().getNomesArquivos(path + "/nada").isEmpty());
    }

    @Test
    public void shortLinesAreDroppedAndAMissingFileIsNull() throws Exception {
        File file = device.file("Mibelor/linhas.txt");
        Files.write(file.toPath(), Arrays.asList("-29.7,-53.8,1,2,0,P", "", "abc", "-29.6,-53.7,3,4,0,Q"));
        List<String> expected = Arrays.asList("-29.7,-53.8,1,2,0,P", "-29.6,-53.7,3,4,0,Q");
        // With 5 as the second argument, the empty line and the three-character abc are dropped,
        // and the two full lines come back in order.
        assertEquals(expected, new FileUtils().lerArquivo(file.getPath(), 5));
        assertEquals(expected, new FileUtils2().lerArquivo(file.getPath(), 5));
        assertEquals(expected, new FileUtils3().lerArquivo(file.getPath(), 5));
        assertEquals(expected, new FileUtils30().lerArquivo(file.getPath(), 5));
        assertEquals(expected, new FileUtils40().lerArquivo(file.getPath(), 5));
        assertNull(new FileUtils2().lerArquivo(file.getPath() + ".falta", 5));
        // A file that does not exist gives null rather than an empty list.
        assertNull(new FileUtils40().lerArquivo(file.getPath() + ".falta", 5));
    }

    @Test
    public void copiesAnAssetTheAppShips() throws Exception {
        File dir = device.file("Mibelor/copia");
        dir.mkdirs();
        FileUtils.copyAssets(RuntimeEnvironment.getApplication(), new String[] {"c7geotopo.pdf", "falta.pdf"}, dir.getPath());
        byte[] copied = Files.readAllBytes(new File(dir, "c7geotopo.pdf").toPath());
        assertTrue(new String(copied, "ISO-8859-1").startsWith("%PDF"));
        // An asset name that the app does not ship is skipped without throwing and leaves no file.
        assertFalse(new File(dir, "falta.pdf").exists());
    }

    @Test
    public void salvaCsvAppendsItsRowsUnderArquivos() throws Exception {
        // SalvaCSV writes under Mibelor/arquivos, which must exist first.
        device.file("Mibelor/arquivos").mkdirs();
        SalvaCSV.escreveArquivo("tabela.csv", new String[] {"a;b", "c;d", "e;f"}, 2);
        SalvaCSV.escreveArquivo("tabela.csv", new String[] {"g;h"}, 1);
        // Only the first count rows are written, so e;f is left out, and the second call appends
        // g;h.
        assertArrayEquals(new String[] {"a;b", "c;d", "g;h"},
                Files.readAllLines(device.file("Mibelor/arquivos/tabela.csv").toPath()).toArray());
    }
}
