/*
 * Drives the plug-in through the stub Server by feeding it action lines and comparing everything
 * printed against expected text. Each test gets a fresh temporary folder, and start() builds a
 * Server there, which enables the plug-in and writes config.yml; the output of that start is kept
 * in start. run() handles its actions in order and then empties the buffer, so each call returns
 * only what those actions printed. edit() changes config.yml as plain text, so that a later
 * "console treload" picks up the new setting.
 */
package de.callalin.teamchat;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {
    /**
     * RELOAD is the stop message followed by START, matching a reload that stops the plug-in and
     * then starts it again.
     */
    static final String START = "[TeamChat] wurde erfolgreich gestartet!\n[TeamChat] Plugin by Vandrel\n";
    static final String RELOAD = "[TeamChat] wurde gestopp!\n" + START;

    @TempDir
    Path dir;
    final StringBuilder out = new StringBuilder();
    Server server;
    String start;

    @BeforeEach
    void start() throws Exception {
        // Player messages also reach out, because the stub Player forwards them to the console
        // after "[name] ".
        server = new Server(dir, line -> out.append(line).append('\n'));
        start = run();
    }

    /** Returns what the console and the players got, without colour codes. */
    String run(String... actions) throws Exception {
        for (String action : actions) {
            server.handle(action);
        }
        // The pattern drops the section sign together with the one character after it, so "§cTeam"
        // becomes "Team".
        String got = out.toString().replaceAll("§.", "");
        out.setLength(0);
        return got;
    }

    void edit(String from, String to) throws Exception {
        Path config = dir.resolve("TeamChat/config.yml");
        // This is a plain text replace, so if from is not in the file nothing changes and only a
        // later assertion shows it.
        Files.writeString(config, Files.readString(config).replace(from, to));
    }

    @Test
    void startWritesConfig() throws Exception {
        assertEquals(START, start);
        assertTrue(Files.readString(dir.resolve("TeamChat/config.yml")).matches("# Write & for a colorcode.*\\n(?s).*Prefix.*NotifyOn.*NotifyOff.*Permissions.*"
                + "TooManyArguments.*'@Team'.*EnableOnJoin.*"));
    }

    @Test
    void teamChat() throws Exception {
        // In a join action the first word is the name, "op" makes the player op, and the other
        // words are permissions; C has neither, so C receives nothing.
        assertEquals("[A] [Team] A |  hi\n[B] [Team] A |  hi\n", run("join A op", "join B teamchat.*", "join C", "A @team hi"));
        // To public chat: without permission, with notify off, with Command.@Team false.
        assertTrue(run("C @team x", "B @team y").matches("(?s).*<C> @team x.*<B> @team y.*"));
        edit("'@Team': true", "'@Team': false");
        // Public chat goes to every player in join order, so C's copy comes last.
        assertTrue(run("console treload", "A @team z").endsWith("[C] <A> @team z\n"));
    }

    @Test
    void tc() throws Exception {
        assertEquals("[A] [Team] A |  hi\n[B] [Team] A |  hi\n[C] System » No Permissions!\n", run("join A op", "join B teamchat.use", "join C", "A /tc hi", "C /tc hi"));
    }

    @Test
    void notifyToggles() throws Exception {
        assertEquals("[A] System » Notify off\n[A] System » Notify on\n[A] System » /notify\n[B] System » No Permissions!\nSystem » You must be a player!\n",
                run("join A system.notify", "join B", "A /notify", "A /notify", "A /notify x", "B /notify", "console notify"));
    }

    @Test
    void teamchat() throws Exception {
        assertEquals("[TeamChat] Plugin by Vandrel [Version1.3]\n", run("console teamchat"));
    }

    @Test
    void reloadStopsAndStarts() throws Exception {
        run("join A op", "join B teamchat.notify teamchat.use", "join R teamchat.reload");
        edit("&cTeam", "&bStaff");
        assertEquals(RELOAD + "[TeamChat] reload complete.\n", run("console treload"));
        // B is on notify by the start; a message arrives once, with the new prefix.
        assertEquals(RELOAD + "[R] [TeamChat] reload complete.\n[A] [Staff] B |  hi\n[B] [Staff] B |  hi\n", run("R /teamchatreload", "B @team hi"));
    }

    @Test
    void join() throws Exception {
        assertEquals("[A] [Team] A |  a\n", run("join A system.notify teamchat.use", "A @team a"));
        edit("EnableOnJoin: true", "EnableOnJoin: false");
        // O joins after the reload with EnableOnJoin off, so O's @team line is expected in public
        // chat.
        assertTrue(run("console treload", "join O op", "O @team o").endsWith("[O] <O> @team o\n"));
    }
}
