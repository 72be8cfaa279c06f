/*
 * Builds a zip archive of the server's world container as a BukkitRunnable, firing a start event,
 * then either a fail or a complete event. It first walks the container to collect regular files
 * not under any IgnoredPaths prefix, then writes them one by one into a zip named from SavePath,
 * BackupPrefix and a formatted timestamp.
 */
package nl.bralevex.lightbackup.tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nl.bralevex.lightbackup.LightBackup;
import nl.bralevex.lightbackup.customevents.BackupCompleteEvent;
import nl.bralevex.lightbackup.customevents.BackupFailEvent;
import nl.bralevex.lightbackup.customevents.BackupStartEvent;
import nl.bralevex.lightbackup.utils.configuration.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class BackupTask extends BukkitRunnable {

    public void run() {
        FileConfiguration config = ConfigManager.getConfig("config").getData();

        Calendar calendar = Calendar.getInstance();

        // Plain string joining with no separator added, so SavePath "backups/" with BackupPrefix
        // "world-" and timestamp T gives "backups/world-T.zip"; without the trailing slash the
        // prefix joins the folder name.
        String backupPath = config.getString("SavePath");
        backupPath += config.getString("BackupPrefix");
        backupPath += new SimpleDateFormat(config.getString("DateFormat")).format(calendar.getTime());
        backupPath = backupPath.trim();
        backupPath += ".zip";

        File backupFile = new File(backupPath);
        // Creates the save folder so the FileOutputStream below can open the file.
        backupFile.getParentFile().mkdirs();

        List<Path> paths = new ArrayList<>();
        List<String> ignoredPaths = config.getStringList("IgnoredPaths");

        Bukkit.getServer().getPluginManager().callEvent(new BackupStartEvent(backupFile.getAbsolutePath()));
        try (Stream<Path> filePathStream = Files.walk(Paths.get(LightBackup.getPlugin().getServer().getWorldContainer().getPath()))) {
            filePathStream.forEach(path -> {
                boolean ignore = false;
                for (String ignoredPath : ignoredPaths) {
                    // Drops the first two characters, so with a world container of "." the path
                    // "./world/level.dat" becomes "world/level.dat", the form IgnoredPaths entries
                    // are compared against.
                    String stringPath = path.toString().length() > 2 ? path.toString().substring(2) : "";
                    // Turns Windows separators into forward slashes so one configured entry
                    // matches on any platform.
                    stringPath = stringPath.replace('\\', '/');

                    // Plain prefix test: entry "logs" excludes "logs/latest.log" and also any
                    // other path starting with those characters.
                    if (stringPath.startsWith(ignoredPath)) ignore = true;
                }
                if (Files.isRegularFile(path) && !ignore) {
                    paths.add(path);
                }
            });
            filePathStream.close();

            // Opened only after the walk has finished, so the archive being written is not itself
            // in the collected list.
            FileOutputStream fileOutputStream = new FileOutputStream(backupFile);
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

            paths.forEach(path -> {
                try {
                    addFileToZip(path.toString().substring(2), zipOutputStream);
                } catch (IOException e1) {
                    // A failure on one file fires a fail event and continues with the rest, so the
                    // run can still finish with a complete event.
                    Bukkit.getServer().getPluginManager().callEvent(new BackupFailEvent(backupFile.getAbsolutePath()));
                }
            });

            zipOutputStream.close();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Bukkit.getServer().getPluginManager().callEvent(new BackupFailEvent(backupFile.getAbsolutePath()));
            return;
        } catch (IOException | UncheckedIOException e) {
            Bukkit.getServer().getPluginManager().callEvent(new BackupFailEvent(backupFile.getAbsolutePath()));
            // Returning here keeps the complete event from firing after a failure to walk or to
            // create the archive.
            return;
        }
        Bukkit.getServer().getPluginManager().callEvent(new BackupCompleteEvent(backupFile.getAbsolutePath()));
    }

    /**
     * Adds a file to the zip file.
     *
     * @param fileName the name of the file.
     * @param out      the zip output stream.
     * @throws FileNotFoundException
     * @throws IOException
     */
    private void addFileToZip(String fileName, ZipOutputStream out) throws FileNotFoundException, IOException {
        // The name is relative, so the file is opened against the process working directory and
        // stored under that same relative name in the archive.
        File file = new File(fileName);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            ZipEntry zipEntry = new ZipEntry(fileName);
            out.putNextEntry(zipEntry);

            byte[] bytes = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((length = fileInputStream.read(bytes)) >= 0) {
                out.write(bytes, 0, length);
            }

            // Each entry must be closed before the next putNextEntry call; try-with-resources
            // closes the input file even when a write fails.
            out.closeEntry();
        }
    }
}
