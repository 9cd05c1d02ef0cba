package ca.melsatia.forceupdate;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ForceUpdateTest {
    @TempDir
    Path dir;
    Path config;
    Server server;

    void start(String settings) throws Exception {
        config = Files.createDirectories(dir.resolve("plugins/ForceUpdate")).resolve("config.yml");
        // A null setting writes no file at all; any other value, even an empty one, is appended
        // after the five fixed message keys.
        if (settings != null)
            Files.writeString(config, "prefix: '> '\nyoumustagree: wait\nyoumustagreelogin: hi\nyouagreed: ok\nfunctionalityunrestored: held\n" + settings);
        server = new Server(dir.toFile());
    }

    String run(String lines) {
        String said = "";
        for (String line : lines.split(";"))
            said += server.console(line);
        // Lines that fire no event answer null, which concatenation turns into the text null:
        // "join Al;drop Al" gives "nullAl drop done", trimmed to "Al drop done".
        return said.replace("null", "");
    }

    String told(int ticks, String names) {
        for (int i = 0; i < ticks; i++)
            server.tick();
        // Messages are never cleared, so each call reports everything a player has got so far, in
        // List text such as "[> hi, > held]".
        String told = "";
        for (String name : names.split(" "))
            told += server.players.get(name).messages;
        // Strips each section sign together with the code letter after it.
        return told.replaceAll("\u00a7.", "");
    }

    @Test
    void enableWritesTheBundledConfigWhereNoneExists() throws Exception {
        start(null);
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config));
    }

    @Test
    void joinHoldsOnlyPlayersWithoutOpBypassOrAgreement() throws Exception {
        start("delayedloginmessage: true\nusetimer: false\naccepted: [" + new Player("Ac").uuid + "]\n");
        run("op Op;perm By forceupdate.bypass;join Al;join Op;join By;join Ac");
        // Operands run left to right: after 59 ticks Al has nothing yet, and one tick later only
        // Al has the login text.
        assertEquals("[][> hi][][][]", told(59, "Al") + told(1, "Al Op By Ac"));
        start("enabled: false\n");
        assertEquals("Al drop done", run("join Al;drop Al"));
    }

    @Test
    void heldPlayersActionsAreCancelledWithTheReminder() throws Exception {
        start("");
        String actions = ";drop A;break A;place A;cmd A forceupdate check;chat A hey";
        assertTrue(run("join Al" + actions.replace("A", "Al")).matches("(Al \\w+ cancelled){5}"));
        assertTrue(run("op Fr;join Fr" + actions.replace("A", "Fr")).matches("(Fr \\w+ done){5}"));
        // Al hears Fr's chat because Fr is not held, while Al's own chat was cancelled.
        assertEquals("[> hi" + ", > wait".repeat(5) + ", <Fr> hey]", told(0, "Al"));
    }

    @Test
    void heldPlayerTurnsButDoesNotWalk() throws Exception {
        start("disablemessageonmove: false\n");
        // The reply keeps the old x y z but takes yaw 90 and pitch 10.
        assertEquals("Al is at 0.0 64.0 0.0 90.0 10.0", run("join Al;move Al 5 64 5 90 10"));
        assertEquals("[> hi, > wait]", told(0, "Al"));
        start("");
        run("join Al;move Al 5 64 5");
        assertEquals("[> hi]", told(0, "Al"));
    }

    @Test
    void theTermInAnyCaseReleasesForGood() throws Exception {
        start("");
        run("join Al;chat Al i AGREE");
        told(1, "Al");
        // After the agreeing chat and one tick, drops pass even across a quit and rejoin.
        assertEquals("Al drop doneAl drop done", run("drop Al;quit Al;join Al;drop Al"));
        assertEquals("[> hi, > ok]", told(0, "Al"));
        assertTrue(Files.readString(config).contains(new Player("Al").uuid.toString()));
    }

    @Test
    void leavingEndsTheTrackingUntilRejoin() throws Exception {
        start("");
        run("join Al;quit Al;join Al;kick Al;join Al;drop Al");
        assertEquals("[> hi, > hi, > hi, > wait]", told(0, "Al"));
    }

    @Test
    void timerRemindsHeldPlayersOnlyWhenUsed() throws Exception {
        start("timerseconds: 2\n");
        run("join Al;op Fr;join Fr");
        // Al's first reminder comes at tick 60 and the next 40 ticks later, matching two seconds
        // at 20 ticks each; the op Fr gets nothing.
        assertEquals("[> hi][> hi, > held][> hi, > held, > held][]", told(59, "Al") + told(1, "Al") + told(40, "Al Fr"));
    }

    @Test
    void checkAnswersPlayersOnly() throws Exception {
        start("accepted: [" + new Player("Ok").uuid + "]\n");
        run("join Ok;op No;join No;cmd Ok forceupdate check;cmd No forceupdate check;forceupdate check");
        assertEquals("[> You are currently confirmed!][> You are currently unconfirmed!][]", told(0, "Ok No") + server.console.messages);
    }

    @Test
    void reloadNeedsOpOrPermissionAndRereadsAccepted() throws Exception {
        start("");
        run("op Op;perm Re forceupdate.reload;perm Re forceupdate.bypass;perm By forceupdate.bypass;join Op;join Re;join By");
        Files.writeString(config, "accepted: [" + new Player("Ac").uuid + "]\n", StandardOpenOption.APPEND);
        // By holds only the bypass permission and is refused; Re's reload lets the appended Ac
        // show as confirmed.
        run("cmd By forceupdate reload;cmd Re forceupdate reload;join Ac;cmd Ac forceupdate check;cmd Op forceupdate reload;cmd Op forceupdate;join Ag;chat Ag i agree");
        assertEquals("[> You do not have permission to use this command!][> Configuration reloaded!][> You are currently confirmed!]"
                + "[> Configuration reloaded!, > Incorrect syntax! /forceupdate <check/reload>]", told(1, "By Re Ac Op"));
        // Ag's agreement rewrites config.yml after the reload, and Ac's id must survive that
        // write.
        assertTrue(Files.readString(config).contains(new Player("Ac").uuid.toString()));
    }
}
