/*
 * Runs LightBackup end to end in the working folder. Each test writes sample files, sends
 * System.out into a buffer and enables the plugin on a new StandInServer over a chosen config.yml.
 * It then runs commands as Alex, Bob or the console and compares what was printed. Backups end on
 * another thread, so outcome listens first and blocks until a complete or fail event arrives.
 */
package nl.bralevex.lightbackup;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import nl.bralevex.lightbackup.customevents.BackupCompleteEvent;
import nl.bralevex.lightbackup.customevents.BackupFailEvent;
import nl.bralevex.lightbackup.customevents.BackupStartEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in the scratch server folder target/server (see pom.xml). */
class LightBackupTest {

    /**
     * Ignores backups/ and logs/, so the zip must hold world/level.dat but not logs/latest.log.
     */
    static final String CONFIG = "SavePath: backups/\nBackupPrefix: test-\nDateFormat: yyyyMMdd\nIgnoredPaths: [backups/, logs/]\n";
    static final String REFUSED = ChatColor.RED + "You do not have permission to do this.\n";

    final ByteArrayOutputStream _out = new ByteArrayOutputStream();
    final PrintStream _stdout = System.out;
    StandInServer _server;

    @BeforeEach
    void newServerFolder() throws IOException {
        // Removing config.yml makes enable(null) copy the jar's default again instead of reusing
        // one left by an earlier test.
        Files.deleteIfExists(Path.of("plugins/LightBackup/config.yml"));
        // Each file holds its own path as content; logs/latest.log checks the ignored paths and
        // listed/old/a.zip feeds the list test.
        for (String file : List.of("world/level.dat", "logs/latest.log", "listed/old/a.zip")) {
            Files.createDirectories(Path.of(file).getParent());
            Files.writeString(Path.of(file), file);
        }
        System.setOut(new PrintStream(_out, true));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(_stdout);
    }

    /** Enables LightBackup as the server does, over this config.yml (null: the jar's or the last). */
    void enable(String config) throws IOException {
        if (config != null) {
            Files.createDirectories(Path.of("plugins/LightBackup"));
            Files.writeString(Path.of("plugins/LightBackup/config.yml"), config);
        }
        // Alex holds lightbackup.notify and Bob holds nothing, so only Alex is told about backups
        // and Bob is refused protected subcommands.
        _server = new StandInServer(List.of(new Player("Alex", List.of("lightbackup.notify")), new Player("Bob", List.of())));
        Bukkit.setServer(_server);
        // A new server per call makes a second enable in one test reload config.yml from disk.
        _server.enable(new LightBackup());
    }

    /** Runs a command as a player, or as the console for null, and returns what was printed. */
    String run(String player, String line) {
        _out.reset();
        _server.dispatch(player == null ? _server.getConsoleSender() : _server.getPlayer(player), line);
        return _out.toString();
    }

    /** Starts a backup and waits for its outcome event. */
    Event outcome(Runnable start) throws Exception {
        CompletableFuture<Event> outcome = new CompletableFuture<>();
        // Registered before start runs, so an event fired quickly by the backup thread is not
        // missed; skipping start events leaves the future to the first complete or fail event.
        _server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void end(Event e) {
                if (!(e instanceof BackupStartEvent)) outcome.complete(e);
            }
        }, LightBackup.getPlugin());
        start.run();
        return outcome.get(30, TimeUnit.SECONDS);
    }

    @Test
    void startWritesTheDefaultConfigAndKeepsAnEditedOne() throws Exception {
        enable(null);
        Path config = Path.of("plugins/LightBackup/config.yml");
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config));
        Files.writeString(config, "SavePath: saved/\n");
        // The second enable must keep the edited file, so SavePath reads saved/.
        enable(null);
        assertEquals("saved/", LightBackupAPI.getInstance().getFileConfiguration().getString("SavePath"));
    }

    @Test
    void helpNeedsNoPermission() throws Exception {
        enable(null);
        String help = run("Bob", "lightbackup help");
        assertEquals(8, help.lines().count());
        assertTrue(help.contains("LightBackup version 1.0.0 by bralevex"));
    }

    @Test
    void createBackupLeavesOutIgnoredPathsAndNotifiesOnlyPermittedPlayers() throws Exception {
        enable(CONFIG);
        BackupCompleteEvent done = (BackupCompleteEvent) outcome(() -> run(null, "lightbackup createbackup"));
        // The expected name joins SavePath, BackupPrefix and today's yyyyMMdd date; the event
        // reports it as an absolute path.
        String name = "backups/test-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".zip";
        assertEquals(Path.of(name).toAbsolutePath().toString(), done.getBackupPath());
        try (ZipFile zip = new ZipFile(name)) {
            assertNotNull(zip.getEntry("world/level.dat"));
            assertNull(zip.getEntry("logs/latest.log"));
        }
        String told = "[to Alex] " + LightBackup.getPrefix();
        // Only Alex, holding lightbackup.notify, is told; the console that ran the command prints
        // nothing, as _out is compared whole.
        assertEquals(told + "Backup started.\n" + told + "Backup completed.\n", _out.toString());
    }

    @Test
    void listShowsBackupFilesOrThatThereAreNone() throws Exception {
        enable("SavePath: listed/\n");
        assertEquals("[LightBackup] Backup file list: \n - a.zip\n", run(null, "lightbackup list"));
        enable("SavePath: none/\n");
        // A SavePath that yields no files gives the failure line in place of file names.
        assertEquals("[LightBackup] Backup file list: \n - Could not load backup files.\n", run(null, "lightbackup list"));
    }

    @Test
    void missingPermissionOrUnknownSubcommandIsRefused() throws Exception {
        enable(null);
        assertEquals("[to Bob] " + LightBackup.getPrefix() + REFUSED, run("Bob", "lightbackup createbackup"));
        // The console has every permission, so refusing restore shows that an unknown subcommand
        // gets the same refusal as a missing permission.
        assertEquals("[LightBackup] " + REFUSED, run(null, "lightbackup restore"));
    }

    @Test
    void backupThatCannotBeWrittenFails() throws Exception {
        // A regular file named blocker stands where the SavePath folder would be, so the zip
        // cannot be written.
        Files.writeString(Path.of("blocker"), "");
        enable(CONFIG.replace("SavePath: backups/", "SavePath: blocker/"));
        assertInstanceOf(BackupFailEvent.class, outcome(() -> run(null, "lightbackup createbackup")));
        assertTrue(_out.toString().endsWith("[to Alex] " + LightBackup.getPrefix() + "Backup failed.\n"));
        // Nested past the path limit, this folder can't be walked.
        String deep = "0".repeat(250);
        // Seventeen nested folders of 250-character names make a path over 4,000 characters; cd
        // before each mkdir keeps every single call relative and short.
        new ProcessBuilder("sh", "-c", "for i in `seq 17`; do mkdir " + deep + "; cd " + deep + "; done").start().waitFor();
        try {
            enable(CONFIG);
            assertInstanceOf(BackupFailEvent.class, outcome(() -> run(null, "lightbackup createbackup")));
        } finally {
            new ProcessBuilder("rm", "-rf", deep).start().waitFor();
        }
    }

    @Test
    void apiCreatesTheBackupAndReportsItThroughEvents() throws Exception {
        enable(CONFIG);
        BackupCompleteEvent done = (BackupCompleteEvent) outcome(() -> LightBackupAPI.getInstance().createBackup());
        assertTrue(Files.isRegularFile(Path.of(done.getBackupPath())));
    }
}
