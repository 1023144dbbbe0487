package me.alvevo.intime;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each job through the plug-in as the stand-in server loads it, with target/classes as its jar, in target/. */
class intimeTest {
	static final File ordner = new File("plugins/inTime");
	final ByteArrayOutputStream ausgabe = new ByteArrayOutputStream();
	Main server;

	@BeforeEach
	void start() throws Exception {
		// listFiles gives null while the folder is missing; emptying the folder keeps YAML left by
		// an earlier test out of this one.
		File[] dateien = ordner.listFiles();
		for (File datei : dateien == null ? new File[0] : dateien) {
			datei.delete();
		}
		// Output printed during start() stays in the buffer until the first ausgabe() call, which
		// is how the first test sees the load message.
		System.setOut(new PrintStream(ausgabe, true, "UTF-8"));
		// Etc/GMT+12 is UTC−12, because these zone names reverse the sign, so dates taken from the
		// default zone are the same on every machine.
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
		server = new Main();
		server.load(new File("classes"));
		server.line("join Anna");
		server.line("join Ben");
		server.line("Anna /timepasswortset geheim");
	}

	String ausgabe() throws Exception {
		String text = ausgabe.toString("UTF-8");
		ausgabe.reset();
		return text;
	}

	String befehl(String zeile) throws Exception {
		ausgabe();
		server.line(zeile);
		return ausgabe();
	}

	void sekunden(int n) {
		for (int i = 0; i < 20 * n; i++) {
			server.scheduler.tick();
		}
	}

	int zahl(String datei, String name, String schluessel) {
		// A missing key reads as 0, and the player must be online, because getPlayer gives null
		// after a kick.
		return YamlConfiguration.loadConfiguration(new File(ordner, datei)).getInt(Bukkit.getPlayer(name).getUniqueId() + "." + schluessel);
	}

	@Test
	void aktivierenSchreibtTageszeitNurWennSieFehlt() throws Exception {
		assertTrue(ausgabe().contains("[inTime] Wurde geladen!"));
		File datei = new File(ordner, "config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(datei);
		assertEquals(86400, cfg.getInt("Tageszeit"));
		cfg.set("Tageszeit", 60);
		cfg.save(datei);
		// Loading again over the same folder keeps 60, so the default 86400 is written only when
		// Tageszeit is absent.
		new Main().load(new File("classes"));
		assertEquals(60, YamlConfiguration.loadConfiguration(datei).getInt("Tageszeit"));
	}

	@Test
	void beenden() throws Exception {
		assertTrue(befehl("stop").contains("[inTime] Wurde beendet!"));
	}

	@Test
	void passwortSetzen() throws Exception {
		assertTrue(befehl("Ben /timepasswortset pw").contains("Passwort geändert!"));
		assertTrue(befehl("Anna /timepasswortset anders").contains("Passwort bereits erstellt!"));
		assertTrue(befehl("Anna /timepasswortset").contains("Du machst etwas falsch!"));
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File(ordner, "passwort.yml"));
		assertEquals("geheim", cfg.getString(Bukkit.getPlayer("Anna").getUniqueId() + ".passwort"));
		assertEquals("pw", cfg.getString(Bukkit.getPlayer("Ben").getUniqueId() + ".passwort"));
	}

	@Test
	void passwortAendern() throws Exception {
		assertTrue(befehl("Anna /timepasswort falsch neu").contains("Falsches Passwort!"));
		assertTrue(befehl("Anna /timepasswort geheim").contains("Du machst etwas falsch!"));
		befehl("Anna /timepasswort geheim neu");
		assertTrue(befehl("Anna /time4day neu 0 0 1").contains("Zeit geändert!"));
	}

	@Test
	void tageszeitSetzen() throws Exception {
		assertTrue(befehl("Anna /time4day falsch 1 2 3").contains("Das Passwort ist falsch!"));
		assertTrue(befehl("Anna /time4day geheim 1 2").contains("Du machst etwas falsch!"));
		befehl("Anna /time4day geheim 1 2 3");
		assertEquals(3733, zahl("tageszeit.yml", "Anna", "tageszeit"));
	}

	@Test
	void zeitHinzufuegen() throws Exception {
		assertTrue(befehl("Anna /timeadd falsch 0 1 5").contains("Falsches Passwort!"));
		assertTrue(befehl("Anna /timeadd geheim 0 1").contains("Du machst etwas falsch!"));
		befehl("Anna /timeadd geheim 0 1 5");
		befehl("Anna /timeadd geheim 1 0 0");
		// The numbers are hours, minutes and seconds: 0 1 5 adds 65, 1 0 0 adds 3600, and together
		// they make 3665.
		assertEquals(3665, zahl("restzeit.yml", "Anna", "zeit"));
	}

	@Test
	void zeitFuerAndereHinzufuegen() throws Exception {
		assertTrue(befehl("Anna /timeadd2 Carl 0 0 1").contains("Der Spieler ist Offline!"));
		assertTrue(befehl("Anna /timeadd2 Ben 1").contains("Du machst etwas falsch!"));
		befehl("Anna /timeadd2 Ben 1 2 3");
		assertEquals(3723, zahl("restzeit.yml", "Ben", "zeit"));
	}

	@Test
	void zuruecksetzen() throws Exception {
		befehl("Anna /time4day geheim 0 0 50");
		sekunden(2);
		befehl("Anna /time");
		assertFalse(new File(ordner, "restzeit.yml").exists());
		sekunden(1);
		assertEquals(59, zahl("restzeit.yml", "Anna", "zeit"));
	}

	@Test
	void countdownBisZumKick() throws Exception {
		befehl("Anna /time4day geheim 0 0 3");
		// The key is built while Anna is online, because after her kick getPlayer("Anna") is null
		// and zahl can no longer be used for her.
		String anna = Bukkit.getPlayer("Anna").getUniqueId() + ".zeit";
		sekunden(1);
		String text = ausgabe();
		assertTrue(text.contains("[Anna Actionbar] §400§6:§400§6:§402"));
		assertTrue(text.contains("[Ben Actionbar] §423§6:§459§6:§449"));
		sekunden(2);
		assertTrue(ausgabe().contains("[Anna gekickt] §2Die Zeit ist §4ABGELAUFEN"));
		assertNull(Bukkit.getPlayer("Anna"));
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(new File(ordner, "restzeit.yml"));
		assertEquals(20, cfg.getInt(anna));
		assertEquals(86397, zahl("restzeit.yml", "Ben", "zeit"));
		// Etc/GMT-14 is UTC+14, 26 hours ahead, so the local date changes; the test expects 86399
		// rather than a countdown below 86397.
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-14"));
		sekunden(2);
		assertEquals(86399, zahl("restzeit.yml", "Ben", "zeit"));
	}
}
